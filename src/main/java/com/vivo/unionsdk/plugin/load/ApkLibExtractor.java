/*
 * Extracts native libraries for a single ABI from a plugin archive into a folder. extractAbiLibs
 * first builds a preference list of ABIs by intersecting the ABI directories packaged in the host
 * app's own apk with the device's supported ABIs. extractLibs then walks that list against the
 * plugin archive and stops at the first ABI for which extractEntry reports success. The ABI choice
 * therefore comes from the host apk, not from the plugin archive being extracted.
 */
package com.vivo.unionsdk.plugin.load;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkLibExtractor {
    public static void extractAbiLibs(Context context, String apkPath, String destPath) throws IOException {
        File destFolder = new File(destPath);
        // Created before any copy so extractEntry can write library files straight into it.
        destFolder.mkdirs();

        ArrayList<String> abiList = findSupportedAbis(context);
        extractLibs(apkPath, destFolder, abiList);
    }

    private static void extractLibs(String apkPath, File destFolder, ArrayList<String> abiList) throws IOException {
        try (ZipFile zip = new ZipFile(apkPath)) {
            // ABIs are tried in device preference order; if every ABI returns false, nothing is
            // copied and no error is raised.
            for (String abi : abiList) {
                if (extractEntry(zip, abi, destFolder)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 41), StringDecoder.decode(new byte[]{}, 57) + abi);
                    break;
                }
            }
        }
    }

    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        // collects the ABI names found in the host apk
        ArrayList<String> apkAbis = new ArrayList<>();
        try (ZipFile zip = new ZipFile(context.getApplicationInfo().sourceDir)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                // Only entries with the expected prefix and suffix count as candidate native
                // libraries.
                if (!name.startsWith(StringDecoder.decode(new byte[]{}, 221)) || !name.endsWith(StringDecoder.decode(new byte[]{}, 197))) {
                    continue;
                }
                String[] segs = name.split(StringDecryptor.decodeString(new byte[]{}, 95));
                // Exactly three path segments are required, so the middle segment is the ABI
                // directory; deeper or shallower entries are ignored.
                if (segs.length != 3) {
                    continue;
                }

                String abi = segs[1];
                // Many libraries share one ABI directory, which would otherwise be listed once per
                // library.
                if (apkAbis.contains(abi)) {
                    continue;
                }

                apkAbis.add(segs[1]);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 159) + apkAbis);

        // get device abi
        ArrayList<String> deviceAbis = new ArrayList<>();
        // Lollipop and later report a full ordered list; older releases expose only a primary ABI
        // and an optional secondary one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            deviceAbis.add(Build.CPU_ABI);
            String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                deviceAbis.add(abi2);
            }
        }
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 25) + deviceAbis);

        // compare abis
        ArrayList<String> supportedAbis = new ArrayList<>();
        // Iterating deviceAbis keeps the device's preference order, e.g. device [arm64-v8a,
        // armeabi-v7a, armeabi] with host entries for armeabi and armeabi-v7a gives [armeabi-v7a,
        // armeabi].
        for (String abi : deviceAbis) {
            if (apkAbis.contains(abi)) {
                supportedAbis.add(abi);
            }
        }

        // When the host packages no ABI the device supports, or none at all, a single fixed
        // default ABI is used so extraction still tries something.
        if (supportedAbis.isEmpty()) {
            supportedAbis.add(StringDecoder.decode(new byte[]{}, 163));
        }

        LOG.d(StringDecryptor.decodeString(new byte[]{}, 126), StringDecoder.decode(new byte[]{}, 161) + supportedAbis);
        return supportedAbis;
    }

    /**
     * Copies the native libraries of the given ABI from the archive into destFolder.
     *
     * @return true if any library was copied, or if the archive has no library entries
     */
    private static boolean extractEntry(ZipFile zip, String abi, File destFolder) throws IOException {
        LOG.d(StringDecryptor.decodeString(new byte[]{}, 45), StringDecoder.decode(new byte[]{}, 40) + abi);

        // Full prefix an entry must start with to belong to the requested ABI.
        final String entryName1 = StringDecryptor.decodeString(new byte[]{}, 133) + abi + StringDecryptor.decodeString(new byte[]{}, 154);

        boolean isAbiEntry = false;
        byte[] buf = null;
        Enumeration<? extends ZipEntry> entries = zip.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();

            // only names starting with 'l' are considered; entries come in no set order
            if (entryName.charAt(0) != 'l') {
                continue;
            }

            // Until one name with the general prefix is seen, other names are skipped; after that
            // the flag stays true, so later names bypass this prefix test and rely only on the
            // check below.
            if (!isAbiEntry && !entryName.startsWith(StringDecoder.decode(new byte[]{}, 49))) {
                continue;
            }

            isAbiEntry = true;

            if (entryName.endsWith(StringDecryptor.decodeString(new byte[]{}, 154)) &&
                    entryName.startsWith(entryName1)) {
                // buf is set on the first matching entry and serves as the marker that at least
                // one library was copied.
                if (buf == null) {
                    buf = new byte[8 * 1024];
                    LOG.d(StringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 101) + abi);
                }

                // Only the file name after the last '/' is kept, so libraries are written flat
                // into destFolder.
                int start = entryName.lastIndexOf('/');
                String libName = entryName.substring(start + 1);

                final File newFile = new File(destFolder, libName);
                LOG.d(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 207) + entry.getName() + StringDecryptor.decodeString(new byte[]{}, 177) + abi);
                FileUtils.copyToFile(zip.getInputStream(entry), newFile, true);
            }
        }
        // An archive with no prefixed entries counts as success, which makes extractLibs stop at
        // the first ABI.
        if (!isAbiEntry) {
            LOG.d(StringDecryptor.decodeString(new byte[]{}, 117), StringDecryptor.decodeString(new byte[]{}, 161));
            return true;
        } else {
            return buf != null;
        }
    }
}
