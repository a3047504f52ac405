/*
 * Gathers facts about the running app from the Context kept in ContextHolder: target SDK,
 * debuggable flag, version name, package name and signing data. collectApkInfo is the main path.
 * It records the installed APK path, checks that path against a prefix built from the package
 * name, and reads the first certificate out of the APK's signing block through ZipSignatureParser.
 * It then appends the platform-reported signer hashes. Every method reads the static
 * ContextHolder.context and falls back to 0, "" or null when it is absent. Lookup names, map keys
 * and error texts are all built at run time from the string codec.
 */
package com.vivo.mobilead.antifraud.device;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.codec.ReflectionUtil;
import com.vivo.mobilead.antifraud.device.zip.ZipSignatureParser;

import java.io.RandomAccessFile;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ApkSignatureUtils {
    private static final String KEY_ERROR = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 195));
    private static final String KEY_SIGNATURE_HASH = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 95));
    private static final String KEY_PATH = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 231));
    private static final String KEY_SIGNERS = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 84));

    public static final class Settings2 {
        private Map<String, Object> values;
        private int targetSdk = 0;
        private int count = 0;
        private String label;
        private List<String> items;
    }

    /**
     * Returns the targetSdkVersion declared in the app's ApplicationInfo, or 0 when no Context has
     * been stored yet.
     */
    public static int getTargetSdkVersion() {
        Context ctx = ContextHolder.context;
        if (ctx == null) return 0;
        return ctx.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Takes the certificate as a plain Object and fetches its encoded bytes through a reflective
     * no-argument call. It rebuilds an X509Certificate from those bytes with a CertificateFactory
     * and returns its subject DN text. Any failure returns "", as does a null argument, so callers
     * cannot tell a missing certificate from a parse error.
     */
    public static String parseSubjectDn(Object certificate) {
        if (certificate == null) return "";
        try {
            byte[] encoded = (byte[]) ReflectionUtil.invokeMethod(certificate, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 100)));
            java.security.cert.CertificateFactory cf = java.security.cert.CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, 49));
            java.security.cert.X509Certificate cert = (java.security.cert.X509Certificate) cf.generateCertificate(new java.io.ByteArrayInputStream(encoded));
            return cert.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds the list of apk-content signer hash codes under KEY_SIGNERS, but only on API 28 and
     * above, where SigningInfo exists. On older devices the map is left unchanged.
     */
    private static void addSignerHashes(Map<String, Object> map) {
        Context ctx = ContextHolder.context;
        if (ctx == null) return;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                PackageManager pm = ctx.getPackageManager();
                // 134217728 is the value of PackageManager.GET_SIGNING_CERTIFICATES, which is
                // needed for pi.signingInfo to be filled in.
                PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), 134217728);
                SigningInfo si = pi.signingInfo;
                Signature[] signers = si.getApkContentsSigners();
                List<Integer> hashes = new ArrayList<Integer>();
                for (Signature sig : signers) {
                    // Signature.hashCode is derived from the signature bytes, so identical
                    // certificates give identical integers.
                    hashes.add(sig.hashCode());
                }
                map.put(KEY_SIGNERS, hashes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same path check and signing-block read as collectApkInfo, but for a caller-supplied
     * path and without adding signer hashes.
     */
    private static void addFileSignature(Map<String, Object> map, String path) {
        if (TextUtils.isEmpty(path)) {
            map.put(KEY_ERROR, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 233)));
            return;
        }
        map.put(KEY_PATH, path);
        String expected = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 16)) + getPackageName();
        // A prefix mismatch only records an error; parsing still goes ahead. A later exception
        // message overwrites this error under the same key.
        if (!path.startsWith(expected)) {
            String err = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 123)) + getPackageName() + StringDecryptor.decrypt(new byte[]{}, 111);
            map.put(KEY_ERROR, err);
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(path, StringDecoder.decode(new byte[]{}, 186));
            // Uses the first certificate of the first signer. If either array is empty, the
            // resulting exception is caught below and its message is stored as the error.
            X509Certificate cert = ZipSignatureParser.readCertificates(raf, ZipSignatureParser.readSigningBlock(raf)).certificates[0][0];
            byte[] der = cert.getEncoded();
            Signature sig = new Signature(der);
            map.put(KEY_SIGNATURE_HASH, sig.hashCode());
        } catch (Throwable e) {
            map.put(KEY_ERROR, e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Queries package info for the given name reflectively with flag 64 and reads a signature
     * array field from the result. It returns null when there is no Context, the lookup or field
     * is missing, the array is empty, or any Throwable occurs, so callers need to check for only
     * one failure value.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context ctx = ContextHolder.context;
        if (ctx == null) return null;
        try {
            Object pi = ReflectionUtil.invokeMethod(ctx.getPackageManager(), com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 162)), new Class[]{String.class, int.class}, new Object[]{packageName, 64});
            if (pi == null) return null;
            Object[] sigs = (Object[]) ReflectionUtil.getFieldValue(pi, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 252)));
            if (sigs != null && sigs.length > 0) return sigs;
        } catch (Throwable e) {
        }
        return null;
    }

    /**
     * Fetches the package name through a reflective call on the Context instead of
     * ctx.getPackageName(). Any failure gives "", which turns the expected-path prefixes into just
     * their fixed part.
     */
    public static String getPackageName() {
        Context ctx = ContextHolder.context;
        if (ctx == null) return "";
        try {
            return (String) ReflectionUtil.invokeMethod(ctx, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 95)));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the first element of getPackageSignatures for this app, or null when none can be
     * read.
     */
    public static Object getPackageSignature() {
        Context ctx = ContextHolder.context;
        if (ctx == null) return null;
        Object[] sigs = getPackageSignatures(ctx.getPackageName());
        if (sigs != null && sigs.length > 0) return sigs[0];
        return null;
    }

    /**
     * Reads versionName for the package name returned by getPackageName(). A null versionName, a
     * lookup failure or a missing Context all give "".
     */
    public static String getVersionName() {
        Context ctx = ContextHolder.context;
        if (ctx == null) return "";
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            String name = pi.versionName;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds a hex string from a digest of the signature's bytes. The digest object comes from a
     * reflective static factory and is reset, fed and finished by reflection. Each hash byte
     * becomes two characters, so, for example, a 20-byte hash gives 40 characters. Any Throwable
     * gives "".
     */
    private static String signatureToHex(Object sig) {
        if (sig == null) return "";
        try {
            StringBuilder sb = new StringBuilder();
            Object data = ReflectionUtil.invokeMethod(sig, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 190)));
            Object digest = ReflectionUtil.invokeMethod(com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 130)), com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 148)), new Class[]{String.class}, new String[]{com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 252))});
            ReflectionUtil.invokeMethod(digest, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 57)));
            ReflectionUtil.invokeMethod(digest, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 132)), new Class[]{byte[].class}, new Object[]{data});
            byte[] hash = (byte[]) ReflectionUtil.invokeMethod(digest, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 234)));
            // single-digit hex values get a prefix before being appended
            for (byte b : hash) {
                // Masking with 0xff turns negative bytes into 0..255; for example, byte -1 becomes
                // 255, written "ff".
                int v = b & 0xff;
                if (Integer.toHexString(v).length() == 1) {
                    sb.append(StringDecoder.decode(new byte[]{}, 66));
                    sb.append(Integer.toHexString(v));
                } else {
                    sb.append(Integer.toHexString(v));
                }
            }
            return sb.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String decodeString(String encoded) {
        return com.vivo.mobilead.antifraud.codec.StringDecoder.decode(encoded);
    }

    /**
     * Returns a new map on every call. With no Context it holds only an error entry. With an empty
     * sourceDir it holds an error entry plus any signer hashes. Otherwise it holds the path, an
     * optional prefix error, the signing-block certificate hash or the parse error, and then the
     * signer hashes.
     */
    public static Map<String, Object> collectApkInfo() {
        Map<String, Object> map = new HashMap<String, Object>();
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            map.put(KEY_ERROR, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 168)));
            return map;
        }
        // sourceDir is the path of the installed base APK, which is opened directly for reading
        // below.
        String apkPath = ctx.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(apkPath)) {
            map.put(KEY_ERROR, com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecoder.decode(new byte[]{}, 248)));
            addSignerHashes(map);
            return map;
        }
        map.put(KEY_PATH, apkPath);
        String expected = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 67)) + getPackageName();
        // A mismatch is noted but does not stop the certificate read.
        if (!apkPath.startsWith(expected)) {
            String err = com.vivo.mobilead.antifraud.codec.StringDecoder.decode(StringDecryptor.decrypt(new byte[]{}, 26)) + getPackageName() + StringDecoder.decode(new byte[]{}, 149);
            map.put(KEY_ERROR, err);
        }
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 122));
            X509Certificate cert = ZipSignatureParser.readCertificates(raf, ZipSignatureParser.readSigningBlock(raf)).certificates[0][0];
            byte[] der = cert.getEncoded();
            Signature sig = new Signature(der);
            map.put(KEY_SIGNATURE_HASH, sig.hashCode());
        } catch (Throwable e) {
            map.put(KEY_ERROR, e.getMessage());
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Runs after the file read whatever its outcome, so signer hashes appear even when parsing
        // failed. The file-derived and platform-derived values can then be compared by whoever
        // reads the map.
        addSignerHashes(map);
        return map;
    }

    /**
     * Returns 1 when FLAG_DEBUGGABLE is set in the app's ApplicationInfo flags and 0 otherwise,
     * including when no Context is available.
     */
    public static int isDebuggable() {
        Context ctx = ContextHolder.context;
        if (ctx == null) return 0;
        if ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
