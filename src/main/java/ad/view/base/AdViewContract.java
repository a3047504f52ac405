/*
 * Calls an ad view exposes: host registration, close listener, destroy, click.
 */
package ad.view.base;

import ad.control.AdHostCallback;

public interface AdViewContract {

    void register(AdHostCallback adHostCallback);

    void setCloseListener(AdCloseListener closeListener);

    void destroy();

    void onClick();

}
