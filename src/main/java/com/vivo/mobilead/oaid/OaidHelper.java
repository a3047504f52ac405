/*
 * Lazily fetches OAID and VAID identifiers through a process-wide singleton. On manufacturers
 * accepted by isSupportedManufacturer the values come synchronously from OaidReader. Elsewhere
 * initSdk starts MdidSdkHelper with a reflective listener proxy and also registers an IdListener
 * with AsyncOaidReader, and the values are filled in by those callbacks, so an early getOaid or
 * getVaid may return null. setContext must be called before any getter, since every read uses the
 * stored context. The loading flag stops initSdk from starting another SDK request while one is
 * pending.
 */
package com.vivo.mobilead.oaid;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.cache.OaidReader;
import com.vivo.mobilead.rom.IdListener;
import com.vivo.mobilead.rom.AsyncOaidReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class OaidHelper {

    private Context context;
    /**
     * Written by getOaid, by the SDK proxy and by the IdListener, and whichever write comes last
     * wins.
     */
    private String oaid;
    private String vaid;
    private boolean idCallbackOk;
    /**
     * Volatile so that a reset made inside a callback, possibly on another thread, is visible to
     * the next initSdk check.
     */
    private volatile boolean loading = false;
    private static volatile OaidHelper instance;
    /**
     * Means not yet queried; getOaidStatus replaces it with 0, 1 or 2 on supported manufacturers
     * only.
     */
    private int oaidStatus = -1;
    /**
     * Passed to AsyncOaidReader; a received id overwrites oaid, while an error only clears
     * idCallbackOk and keeps the previous oaid.
     */
    private IdListener listener = new IdListener() {

        @Override
        public void onIdReceived(String str) {
            idCallbackOk = true;
            oaid = str;
        }

        @Override
        public void onError(Exception exc) {
            idCallbackOk = false;
        }
    };

    private OaidHelper() {
    }

    /**
     * Double-checked locking, which relies on instance being volatile so other threads never see a
     * partly built object.
     */
    public static OaidHelper getInstance() {
        if (instance == null) {
            synchronized (OaidHelper.class) {
                if (instance == null) {
                    instance = new OaidHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Null contexts and contexts without an application context are ignored, keeping the previous
     * one; the given context itself is stored, not its application context.
     */
    public void setContext(Context context) {
        if (context != null && context.getApplicationContext() != null) {
            this.context = context;
        }
    }

    public String getVaid() {
        // A null or empty value triggers a fetch; on unsupported devices initSdk only starts a
        // request, so this call can still return null until a callback fills vaid.
        if (TextUtils.isEmpty(vaid)) {
            if (isSupportedManufacturer()) {
                vaid = OaidReader.getVaid(context);
            } else {
                initSdk(context);
            }
        }
        return vaid;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if (isSupportedManufacturer()) {
                oaid = OaidReader.getOaid(context);
            } else {
                initSdk(context);
            }
        }
        return oaid;
    }

    public void initSdk(Context context) {
        // Skips the SDK start while a request is pending; note that this early return also skips
        // AsyncOaidReader registration.
        if (loading) {
            return;
        }
        try {
            loading = true;
            try {
                // These lookups throw if required SDK classes are missing, which jumps to the
                // catch before InitSdk is reached.
                Class.forName(StringDecryptor.decode(new byte[]{}, 147));
                Class.forName(StringDecoder.decode(new byte[]{}, 44));
                Class.forName(StringDecoder.decode(new byte[]{}, 185));
                // A dynamic proxy implements IIdentifierListener so every callback method,
                // whatever its signature, arrives in invoke.
                MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(), new Class[]{IIdentifierListener.class}, new InvocationHandler() {

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // the supplier is the only argument or the second of two
                        if (args != null) {
                            if (args.length == 1) {
                                handleSupplier(args[0]);
                            } else if (args.length == 2) {
                                handleSupplier(args[1]);
                            }
                        }
                        // Cleared after every callback, even when no supplier was found, so a
                        // later getter can start a new request.
                        loading = false;
                        return null;
                    }

                    private void handleSupplier(Object args0) {
                        if (args0 instanceof IdSupplier) {
                            IdSupplier supplier = (IdSupplier) args0;
                            try {
                                // If getOAID succeeds but getVAID throws, oaid is updated and vaid
                                // keeps its earlier value.
                                oaid = supplier.getOAID();
                                vaid = supplier.getVAID();
                            } catch (Throwable exception) {
                            }
                        }
                    }

                }));
            } catch (Throwable throwable) {
                loading = false;
                sdk.logging.SdkLogger.error(StringDecryptor.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 183));
            }
            // Runs whether or not the SDK started, giving the IdListener a second chance to supply
            // oaid.
            AsyncOaidReader.register(context, listener);
        } catch (Exception e) {
        }
    }

    /**
     * 是否支持当前mdempro检测的厂商
     */
    private static boolean isSupportedManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        // Lowercasing makes the check case-insensitive on the manufacturer side.
        manufacturer = manufacturer.toLowerCase();

        return manufacturer.contains(StringDecryptor.decode(new byte[]{}, 26)) || manufacturer.startsWith(StringDecoder.decode(new byte[]{}, 75));
    }

    /**
     * 获取厂商提供的oaid状态是否可用
     */
    private int queryOaidStatus(Context context) {
        try {
            String supportState = OaidReader.getOaidSupportState(context);
            // One decoded state maps to 1 and another to 0; any other value, including null, or an
            // exception from the reader gives 2.
            if (StringDecryptor.decode(new byte[]{}, 109).equals(supportState)) {
                return 1;
            } else if (StringDecoder.decode(new byte[]{}, 35).equals(supportState)) {
                return 0;
            } else {
                return 2;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    public int getOaidStatus() {
        // Queried once and then cached; on unsupported manufacturers the status stays -1 for the
        // life of the singleton.
        if (oaidStatus == -1 && isSupportedManufacturer()) {// 未定/
            oaidStatus = queryOaidStatus(context);
        }
        return oaidStatus;
    }
}
