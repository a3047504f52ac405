/*
 * Chooses a way to obtain a device identifier by comparing the upper-cased Build.MANUFACTURER with
 * looked-up names, plus system-property checks for some devices. Branches that answer at once set
 * oaid, and the end of fetchDeviceId passes it to the callback. LegacyIdReader receives the
 * callback directly. Binder-based readers run in a thread from startBackgroundFetch, which repeats
 * the manufacturer test to pick IdServiceConnector, BoundServiceIdReader, RemoteIdQuery or
 * IntentIdReader. So the callback can run on the caller's thread or a new thread, and in the last
 * branch it can run twice.
 */
package device.identity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class OaidFetcher {
    /**
     * Shared with every reader. fetchDeviceId and the readers shown here check it for null before
     * calling it.
     */
    public final OaidCallback callback;

    /**
     * Receives the identifier string, or null when nothing was read on that path.
     */
    public interface OaidCallback {
        void onResult(String oaid);
    }

    public OaidFetcher(OaidCallback callback) {
        this.callback = callback;
    }

    // Picks a reader by the device manufacturer; some readers work on a background thread.
    public void fetchDeviceId(Context context) {
        // Stays null unless a synchronous branch assigns it. Manufacturers that match no branch,
        // and the last background branch, report this null.
        String oaid = null;
        if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            // Returns here, so only the background reader reports a result.
            startBackgroundFetch(context);
            return;
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            // LegacyIdReader is given the callback itself, and this method returns without
            // reporting anything.
            new LegacyIdReader(context).read(callback);
            return;
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            // Synchronous readers fall through to the shared callback call at the end of the
            // method.
            oaid = new PropIdReader(context).read();
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            startBackgroundFetch(context);
            return;
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            oaid = new ContentProviderReader(context).queryProviderString();
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            oaid = new ReflectiveStringProvider(context).invokeProvider();
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {

            oaid = new ReflectiveStringProvider(context).invokeProvider();
        } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || isKnownVendorProp()
                || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(
                android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                || isUnknownVendorProp()) {

            // Unlike the earlier background branches, this one does not return. The callback first
            // receives null below and may receive the background result later.
            startBackgroundFetch(context);
        }

        // Reached by the synchronous readers, by the last background branch, and by any
        // manufacturer that matches no branch.
        if (callback != null) {
            callback.onResult(oaid);
        }
    }

    /**
     * Loads a class by a looked-up name, finds a two-String getter on it, and invokes it with the
     * property name and a looked-up default. Returns null for a null name or when loading, lookup
     * or invocation throws.
     */
    public final String readSystemProperty(String name) {
        if (name == null) return null;
        String result = null;
        try {
            Class<?> spClass = Class.forName((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
            Method getMethod = spClass.getMethod((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]), String.class, String.class);
            // Passing the Class object as the receiver works only because invoke ignores the
            // receiver for a static method.
            result = (String) getMethod.invoke(spClass, name, (String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * True only when the property is non-empty and equals the looked-up value, ignoring case.
     */
    public boolean isKnownVendorProp() {
        String safe = readSystemProperty((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        return !TextUtils.isEmpty(safe) && safe.equalsIgnoreCase((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
    }

    /**
     * True when the property holds any value other than the looked-up one. An empty or missing
     * property gives false.
     */
    public boolean isUnknownVendorProp() {
        String unknown = readSystemProperty((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
        return !TextUtils.isEmpty(unknown) && !unknown.equalsIgnoreCase((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0]));
    }

    /**
     * Runs the manufacturer dispatch on a new unnamed thread because the readers below block while
     * waiting for a service connection. Every Throwable is swallowed, so a failed read reports
     * nothing.
     */
    public final void startBackgroundFetch(Context context) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // The first matching comparison wins. A manufacturer that matches none of them
                    // ends the thread with nothing done.
                    if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        IdServiceConnector connector = new IdServiceConnector(context);
                        connector.bindAndFetch(callback);
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        BoundServiceIdReader deviceIdFetcher = new BoundServiceIdReader(context);
                        deviceIdFetcher.queryIdFromService(callback);
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        RemoteIdQuery remoteClient = new RemoteIdQuery(context);
                        remoteClient.queryIdBlocking(callback);

                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        RemoteIdQuery remoteClient = new RemoteIdQuery(context);
                        remoteClient.queryIdBlocking(callback);
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                            || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())
                            || isKnownVendorProp()
                            || ((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        // These manufacturers and property matches end the thread without a read
                        // or a callback.
                        return;
                    } else if (isUnknownVendorProp()) {
                        return;
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        return;
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        IntentIdReader vendorClient = new IntentIdReader(context);
                        vendorClient.queryIdFromIntent(callback);
                    } else if (((String) PglStrings.lookup(16777217, 0, 0L, "", new byte[0])).equals(android.os.Build.MANUFACTURER.toUpperCase().toUpperCase())) {
                        IntentIdReader oppoClient = new IntentIdReader(context);
                        oppoClient.queryIdFromIntent(callback);
                    }
                } catch (Throwable ignored) {
                }
            }
        });
        thread.start();
    }
}
