/*
 * Hashes the app's first signing certificate with SHA-1 and returns it as lowercase hex. When
 * PackageManager lists no signatures, the answer is null.
 */
package device.identity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public final class SignatureProvider extends CommandHost.Handler {

    // SHA-1 of the app's first signing certificate, as hex; null when there is none
    @Override
    public Object compute(int type, long id, String args, Object result) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        // The package is the app's own, so the lookup names an installed package; any exception
        // still reaches the caller of compute.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (info.signatures == null || info.signatures.length == 0) {
            return null;
        }
        // Only signatures[0] is hashed; further signers do not change the result.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking turns a negative byte such as -1 into 255, printed as "ff"; two digits per
            // byte give 40 characters for the 20-byte digest.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
