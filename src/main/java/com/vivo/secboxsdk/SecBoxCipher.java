/*
 * Wraps native AES and RSA routines in a packet format and offers encrypt and decrypt helpers over
 * strings, maps, query-style text and raw bytes. Every encrypt path ends in encryptBytes, which
 * checks its inputs and calls buildEnvelope: a fresh 16-byte IV, native AES over the data, native
 * RSA over the key, then EnvelopePacker.pack. Decryption runs decryptBase64String, decodeBase64,
 * decryptBytes and then decryptEnvelope, which checks the packet length and a version field of
 * 500, parses with PacketParser and decrypts natively with the caller's key. Public methods log
 * each failure and rethrow SecBoxCipherException unchanged; any other Throwable becomes a
 * SecBoxCipherException with code -1000, except in decodeBase64, which uses -17. The lazily
 * created shared instance is the only state the class holds.
 */
package com.vivo.secboxsdk;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.secboxsdk.util.HashUtil;
import com.vivo.secboxsdk.util.LogUtil;
import com.vivo.secboxsdk.util.QueryCodec;
import com.vivo.secboxsdk.jni.SecBoxNative;
import com.vivo.secboxsdk.protocol.ByteReader;
import com.vivo.secboxsdk.protocol.CryptoHeader;
import com.vivo.secboxsdk.protocol.EnvelopePacker;
import com.vivo.secboxsdk.protocol.PacketParser;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SecBoxCipher {
    /**
     * Shared instance; it is null until the first getInstance call and is never reset afterwards.
     */
    private static SecBoxCipher sInstance;

    /**
     * Checks the field both before and after taking the class lock. Callers that find it already
     * set skip synchronization, and a thread that waited on the lock does not build a second
     * instance.
     */
    public static SecBoxCipher getInstance() {
        if (sInstance == null) {
            synchronized (SecBoxCipher.class) {
                if (sInstance == null) {
                    sInstance = new SecBoxCipher();
                }
            }
        }
        return sInstance;
    }
    /**
     * Returns 16 random bytes, the same length buildEnvelope uses for each IV.
     */
    public byte[] randomKey() throws SecBoxCipherException {
        return randomBytes(16);
    }

    /**
     * A zero or negative length is rejected with code -2, and the requested length is appended to
     * the message. Without this check, new byte[-1] would throw a NegativeArraySizeException
     * instead of a coded error. A new SecureRandom is created on every call.
     */
    public byte[] randomBytes(int length) throws SecBoxCipherException {
        if (length <= 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 189) + length, -2);
        }
        SecureRandom random = new SecureRandom();
        byte[] shardBytes = new byte[length];
        random.nextBytes(shardBytes);
        return shardBytes;
    }

    /**
     * The map from encryptStringToMap has at most one entry, so keys are not sorted before the
     * JSON is built. A null map, meaning the ciphertext came out empty, is logged and returned as
     * null. A JSON failure inside mapToJson instead yields an empty string.
     */
    public String encryptToJson(String content, byte[] key) throws SecBoxCipherException {
        Map<String, String> cipherMap = encryptStringToMap(content, key);
        if (cipherMap != null) {
            return mapToJson(cipherMap, false);
        }
        LogUtil.error(StringDecryptor.decode(new byte[]{}, 97), StringDecryptor.decode(new byte[]{}, 20));
        return null;
    }

    public String encryptWithPrefix(String content, byte[] key) throws SecBoxCipherException {
        return encryptPrefixed(content, key);
    }

    public Map<String, String> encryptMapEntries(Map<String, String> content, byte[] key) throws SecBoxCipherException {
        return encryptMapValues(content, key);
    }

    /**
     * A null or empty map fails early with -19, before any encryption is attempted.
     */
    public byte[] encryptMapToQueryBytes(Map<String, String> content, byte[] key) throws SecBoxCipherException {
        if (content == null || content.size() == 0) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 232), -19);
        }
        try {
            Map<String, String> map = encryptMapEntries(content, key);
            // Pairs are written in the key-set order of the returned map. Each pair is key,
            // separator, value, and every pair except the last is followed by a delimiter, so the
            // output has no trailing delimiter.
            List<String> keys = new ArrayList<>(map.keySet());
            StringBuilder cipherBuilder = new StringBuilder();
            for (int i = 0; i < keys.size(); i++) {
                String keyName = keys.get(i);
                String value = (String) map.get(keyName);
                if (i == keys.size() - 1) {
                    cipherBuilder.append(keyName).append(StringDecoder.decode(new byte[]{}, 78)).append(value);
                } else {
                    cipherBuilder.append(keyName).append(StringDecoder.decode(new byte[]{}, 49)).append(value).append(StringDecoder.decode(new byte[]{}, 122));
                }
            }
            // No charset is passed to getBytes here, so the platform default charset is used.
            return cipherBuilder.toString().getBytes();
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 8) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 159), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 114) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 37), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * Null or empty content gives code -19. Otherwise the text is encoded with a named charset and
     * encrypted, and the ciphertext is stored as URL-safe Base64 without padding or line breaks
     * under a single fixed key. The method returns null when encryptBytes yields no bytes. An
     * unknown charset is reported with code -26.
     */
    private Map<String, String> encryptStringToMap(String content, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(content)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 160), -19);
        }

        try {
            byte[] cipherBytes = encryptBytes(content.getBytes(StringDecryptor.decode(new byte[]{}, 179)), key);
            Map<String, String> cipherMap = null;
            if (cipherBytes != null && cipherBytes.length != 0) {
                cipherMap = new HashMap<>();
                cipherMap.put(StringDecoder.decode(new byte[]{}, 81), Base64.encodeToString(cipherBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            }

            return cipherMap;
        } catch (UnsupportedEncodingException e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 88) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 239), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 255) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 201), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 153) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 33), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * Content must contain a marker. The text before its first occurrence becomes the prefix, and
     * the whole content is parsed as parameters, re-encoded, encrypted and formatted together with
     * the prefix into a template string.
     */
    private String encryptPrefixed(String content, byte[] key) throws SecBoxCipherException {
        if (TextUtils.isEmpty(content)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 188), -1);
        } else {
            // prePath stays null when the marker is absent. Content that starts with the marker
            // gives an empty prefix. Both cases fail with code -19 below.
            String prePath = null;
            if (!TextUtils.isEmpty(content) && content.contains(StringDecoder.decode(new byte[]{}, 19))) {
                // The limit of 2 splits only at the first match, so any later markers stay inside
                // the second part.
                String[] preArr = content.split(StringDecryptor.decode(new byte[]{}, 136), 2);
                prePath = preArr[0];
            }

            if (TextUtils.isEmpty(prePath)) {
                throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 52), -19);
            } else {
                // The full content, prefix included, is passed to the parser, not just the text
                // after the marker.
                Map<String, String> contentMap = QueryCodec.parseParams(content);
                if (contentMap != null && contentMap.size() != 0) {
                    try {
                        // This empty string is what the caller gets when encryption returns no
                        // bytes, not null as in the map-based methods.
                        String cipherStr = "";
                        byte[] cipherBytes = encryptBytes(
                                QueryCodec.encodeParams(contentMap).getBytes(StringDecoder.decode(new byte[]{}, 29)), key);
                        if (cipherBytes != null && cipherBytes.length != 0) {
                            String encoded = Base64.encodeToString(cipherBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                            cipherStr = String.format(StringDecryptor.decode(new byte[]{}, 97), prePath, encoded);
                        }

                        return cipherStr;
                    } catch (UnsupportedEncodingException e) {
                        String errorDetail = StringDecryptor.decode(new byte[]{}, 86) + e.getMessage();
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 78), errorDetail);
                        throw new SecBoxCipherException(e.getMessage(), e, -26);
                    } catch (SecBoxCipherException e) {
                        String errorDetail = StringDecryptor.decode(new byte[]{}, 8) + e.getMessage();
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 124), errorDetail);
                        throw e;
                    } catch (Throwable e) {
                        String errorDetail = StringDecryptor.decode(new byte[]{}, 229) + e.getMessage();
                        LogUtil.error(StringDecryptor.decode(new byte[]{}, 5), errorDetail);
                        throw new SecBoxCipherException(e.getMessage(), e, -1000);
                    }
                } else {
                    throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 92), -19);
                }
            }
        }
    }
    /**
     * The whole map is serialized by QueryCodec.encodeParams into one string and encrypted once.
     * The result is therefore a new map with a single fixed key, not the input keys with each
     * value encrypted separately. An empty or null input map gives code -19.
     */
    private Map<String, String> encryptMapValues(Map<String, String> contentMap, byte[] key) throws SecBoxCipherException {
        if (contentMap == null || contentMap.size() == 0) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 222), -19);
        }

        try {
            byte[] cipherBytes = encryptBytes(QueryCodec.encodeParams(contentMap).getBytes(StringDecoder.decode(new byte[]{}, 86)), key);
            Map<String, String> cipherMap = null;
            if (cipherBytes != null && cipherBytes.length != 0) {
                cipherMap = new HashMap<>();
                cipherMap.put(StringDecryptor.decode(new byte[]{}, 203), Base64.encodeToString(cipherBytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
            }
            return cipherMap;
        } catch (UnsupportedEncodingException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 29) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 75), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -26);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 234) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 219), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 252) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 227), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * This method does no empty check of its own. Empty content reaches encryptBytes and fails
     * with code -1, while null content raises an exception that is caught as a Throwable and
     * reported with -1000. getBytes with no argument uses the platform default charset.
     */
    public String encryptStringToBase64(String content, byte[] key) throws SecBoxCipherException {
        try {
            byte[] enc = encryptBytes(content.getBytes(), key);
            return encodeBase64(enc);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 100) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 181), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 230) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 219), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    // AES-encrypts the data with a random IV and attaches the RSA-encrypted key
    private byte[] buildEnvelope(byte[] data, byte[] key) throws SecBoxCipherException {
        // A new IV is drawn on each call, so encrypting the same data with the same key twice
        // gives different output.
        byte[] iv = randomBytes(16);
        byte[] cipherBytes = SecBoxNative.aesEncrypt(data, key, iv);
        byte[] rsaKey = SecBoxNative.rsaEncrypt(key);
        // The fixed 1 and 19 fill the header's major and minor fields. decryptEnvelope passes
        // arguments to this constructor in the same order: name, major, minor, ciphertext, IV,
        // wrapped key.
        EnvelopePacker packer = new EnvelopePacker(StringDecryptor.decode(new byte[]{}, 47), 1, 19, cipherBytes, iv, rsaKey);
        return packer.pack();
    }

    /**
     * Error codes: -1 for empty data or key, -20 for a packet shorter than 12 bytes or with no
     * usable header or name, -21 for a version other than 500, and -23 when no ciphertext can be
     * parsed.
     */
    private byte[] decryptEnvelope(byte[] data, byte[] key) throws SecBoxCipherException {
        if (HashUtil.isEmpty(data) || HashUtil.isEmpty(key)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 133), -1);
        }

        byte[] cipherVersion = new byte[2];
        // Reading the two version bytes needs at least 12 bytes; shorter input would make
        // arraycopy throw.
        if (data.length < 12) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 64), -20);
        } else {
            // the protocol version sits at bytes 10 and 11 of the packet
            System.arraycopy(data, 10, cipherVersion, 0, 2);
            int cipherVersionInt = ByteReader.readUnsignedShort(cipherVersion);
            if (cipherVersionInt != 500) {
                // The rejected version number is embedded in the message to help diagnose packets
                // from another format.
                String msg = StringDecoder.decode(new byte[]{}, 29) + cipherVersionInt + StringDecryptor.decode(new byte[]{}, 150);
                throw new SecBoxCipherException(msg, -21);
            } else {
                PacketParser parser = new PacketParser(data);
                CryptoHeader header = parser.getHeader();
                if (header == null) {
                    LogUtil.error(StringDecryptor.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 237));
                    throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 232), -20);
                } else {
                    String algoType = header.getName();
                    if (TextUtils.isEmpty(algoType)) {
                        LogUtil.error(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 247));
                        throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 70), -20);
                    } else {
                        byte[] CIPHER = parser.getCipherText();
                        if (CIPHER == null) {
                            LogUtil.error(StringDecryptor.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 16));
                            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 186), -23);
                        } else {
                            // The packer is rebuilt from the parsed fields, but only its
                            // ciphertext and IV are read back for decryption. The AES key is the
                            // one the caller passed in.
                            EnvelopePacker packer = new EnvelopePacker(algoType,
                                    header.getMajor(),
                                    header.getMinor(),
                                    CIPHER,
                                    parser.getIv(),
                                    parser.getRsaKey());
                            // Tag, MAC and padding are copied onto the packer; the aesDecrypt call
                            // below does not read them.
                            packer.setTag(parser.getTag());
                            packer.setMac(parser.getMac());
                            packer.setPadding(parser.getPadding());
                            return SecBoxNative.aesDecrypt(
                                    packer.getCipherText(),
                                    key,
                                    packer.getIv()
                            );
                        }
                    }
                }
            }
        }
    }
    /**
     * Data or key rejected by HashUtil.isEmpty fails with code -1 before any native call. Errors
     * from buildEnvelope are logged and rethrown, and unexpected ones become -1000.
     */
    public byte[] encryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        if (HashUtil.isEmpty(data) || HashUtil.isEmpty(key)) {
            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 242), -1);
        }

        try {
            return buildEnvelope(data, key);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 237) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 242), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 33) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 99), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * With sorted true, keys are put in natural String order; otherwise they follow the map's own
     * iteration order. A JSONException is logged with its cause and turned into an empty string
     * rather than thrown.
     */
    private String mapToJson(Map<String, String> map, boolean sorted) {
        try {
            List<String> keys = new ArrayList<>(map.keySet());
            if (sorted) {
                Collections.sort(keys);
            }

            JSONObject object = new JSONObject();

            for (int i = 0; i < keys.size(); i++) {
                String key = (String) keys.get(i);
                String value = (String) map.get(key);
                object.put(key, value);
            }

            return object.toString();
        } catch (JSONException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 215) + e.getMessage();
            LogUtil.errorWithCause(StringDecryptor.decode(new byte[]{}, 78), errorDetail, e);
            return "";
        }
    }
    /**
     * Same as decryptBase64String; it exists only as a second public name.
     */
    public String decryptString(String cipherText, byte[] key) throws SecBoxCipherException {
        return decryptBase64String(cipherText, key);
    }
    /**
     * Empty input is rejected with code -1 before HashUtil.hash is called.
     */
    private String hashToHex(byte[] data) throws SecBoxCipherException {
        if (HashUtil.isEmpty(data)) {
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 105), -1);
        }
        return HashUtil.hash(data);
    }
    /**
     * The input is expected in the URL-safe, unpadded Base64 form that encodeBase64 produces. The
     * plaintext bytes are turned back into text with the platform default charset, which matches
     * the getBytes call in encryptStringToBase64.
     */
    public String decryptBase64String(String base64Text, byte[] key) throws SecBoxCipherException {
        try {
            byte[] decodeBytes = decodeBase64(base64Text);
            byte[] clearBytes = decryptBytes(decodeBytes, key);
            return new String(clearBytes);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 150) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 152), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 52) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 5), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * This method adds only logging and wrapping around decryptEnvelope: coded errors pass through
     * unchanged, and anything else becomes -1000.
     */
    public byte[] decryptBytes(byte[] data, byte[] key) throws SecBoxCipherException {
        try {
           return decryptEnvelope(data, key);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 37) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 30), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 36) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 240), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * Despite its name, this method throws like the others. Empty input surfaces as code -1 after
     * being logged here.
     */
    public String hashToHexSafe(byte[] data) throws SecBoxCipherException {
        try {
            return hashToHex(data);
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecryptor.decode(new byte[]{}, 77) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 92), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 115) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 66), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * The exception for empty input is thrown inside the try block, so it is caught by the first
     * catch, logged and rethrown, and the caller still sees code -1. The flags match decodeBase64,
     * so output from this method decodes there unchanged.
     */
    public String encodeBase64(byte[] bytes) throws SecBoxCipherException {
        try {
            if (HashUtil.isEmpty(bytes)) {
                throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 15), -1);
            } else {
                return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            }
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 150) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 255), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 120) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 27), errorDetail);
            throw new SecBoxCipherException(e.getMessage(), e, -1000);
        }
    }
    /**
     * Empty input gives -1. Malformed Base64 makes Base64.decode throw IllegalArgumentException,
     * which is caught as a Throwable and replaced by code -17 with a fixed message; the original
     * exception is not attached as the cause.
     */
    public byte[] decodeBase64(String base64Str) throws SecBoxCipherException {
        try {
            if (HashUtil.isEmpty(base64Str)) {
                throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 187), -1);
            } else {
                return Base64.decode(base64Str, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            }
        } catch (SecBoxCipherException e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 217) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 8), errorDetail);
            throw e;
        } catch (Throwable e) {
            String errorDetail = StringDecoder.decode(new byte[]{}, 2) + e.getMessage();
            LogUtil.error(StringDecryptor.decode(new byte[]{}, 176), errorDetail);
            throw new SecBoxCipherException(StringDecryptor.decode(new byte[]{}, 14), -17);
        }
    }
    /**
     * Returns a constant string that is decoded anew on every call.
     */
    public static String getSdkTag() {
        return StringDecoder.decode(new byte[]{}, 114);
    }
    /**
     * Fixed version number of the cipher API. It is separate from the packet version of 500 that
     * decryptEnvelope checks.
     */
    public static int getVersionCode() {
        return 1;
    }
}
