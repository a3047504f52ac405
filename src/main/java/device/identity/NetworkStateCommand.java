/*
 * Command handler that returns the ConnectivityManager type constant of the active network, such
 * as TYPE_WIFI. It returns -1 when there is no service or no active network, or when the network
 * is not connected.
 */
package device.identity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkStateCommand extends CommandHost.Handler {

    // type of the connected network (ConnectivityManager.TYPE_*), -1 when offline
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        // Both branches return a boxed Integer.
        return network != null && network.isConnected() ? network.getType() : -1;
    }
}
