// Stand-in for vivo union SDK's com.vivo.unionsdk.open.VivoConstants.
package com.vivo.unionsdk.open;

public final class VivoConstants {

    private VivoConstants() {
    }

    /** Pages of the game center the SDK can open. */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
