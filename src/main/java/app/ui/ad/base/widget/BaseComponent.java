/*
 * Holds a private int status that this class lets callers set but never read.
 */
package app.ui.ad.base.widget;

public class BaseComponent {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
