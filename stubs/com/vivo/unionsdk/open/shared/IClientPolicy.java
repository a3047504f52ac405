// Stand-in for vivo union SDK's com.vivo.unionsdk.open.shared.IClientPolicy (makes the SDK client).
package com.vivo.unionsdk.open.shared;

import android.content.Context;
import android.util.SparseArray;

public interface IClientPolicy {
    ISdkClient createDegradeClient(Context context);

    ISdkClient createClient(Context context, String name, SparseArray<ActivityInfo> activities, int clientType);
}
