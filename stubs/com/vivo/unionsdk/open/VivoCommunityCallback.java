// Stand-in for vivo union SDK's community-info callback.
package com.vivo.unionsdk.open;

public interface VivoCommunityCallback {
    void onCommunityResult(boolean success, String data, String message);
}
