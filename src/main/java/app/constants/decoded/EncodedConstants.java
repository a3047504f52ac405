/*
 * Runs a fixed sequence of calls into StringDecoder.decode and StringDecryptor.decodeString once,
 * during class initialization, and publishes the result of one StringDecryptor.decodeString call
 * in the static field decodedText. Each call gets its own newly allocated byte array literal and
 * an int literal, and the calls run strictly in source order, switching between the two helpers
 * without a regular pattern. Other code only needs to read decodedText, because the first read
 * triggers the static block, so the whole sequence has finished, or failed, before any value is
 * seen.
 */
package app.constants.decoded;

import app.crypto.strings.StringDecoder;
import app.crypto.strings.StringDecryptor;

/**
 * Has no instance members, so the class is used only through its static field and the static block
 * below.
 */
public class EncodedConstants {
    /**
     * Being public, static and not final, the field is not a compile-time constant, so every read
     * goes through the class and the first one forces initialization. It holds null until the
     * assignment in the static block has run, and any code can overwrite it afterward.
     */
    public static String decodedText;
    static {
        // Only one decoded value is kept; the results of the other calls are discarded.

        StringDecoder.decode(
                new byte []{}, 242);

        // The assignment sits second in the sequence, so the field is set after one earlier call.
        // If any later call throws, initialization still fails with ExceptionInInitializerError,
        // and the assigned value can't be read, because later uses of the class get
        // NoClassDefFoundError.
        decodedText = StringDecryptor.decodeString(
                new byte []{}, 202);

        // From here on no result is stored, but each call still runs at class load. Deleting or
        // reordering one changes what executes then, including any exception it could raise, even
        // though decodedText would not change.
        StringDecoder.decode(
                new byte []{}, 245);

        StringDecryptor.decodeString(
                new byte []{}, 222);

        StringDecoder.decode(
                new byte []{}, 248);

        // The same helper is called again later with these same arguments. Each repeat is a
        // separate call that allocates a new array, because nothing here caches or merges
        // identical calls.
        StringDecryptor.decodeString(
                new byte []{}, 44);

        StringDecryptor.decodeString(
                new byte []{}, 219);

        StringDecoder.decode(
                new byte []{}, 91);

        StringDecoder.decode(
                new byte []{}, 70);

        StringDecoder.decode(
                new byte []{}, 28);

        StringDecryptor.decodeString(
                new byte []{}, 134);

        StringDecoder.decode(
                new byte []{}, 13);

        StringDecryptor.decodeString(
                new byte []{}, 112);

        StringDecryptor.decodeString(
                new byte []{}, 84);

        StringDecryptor.decodeString(
                new byte []{}, 22);

        StringDecryptor.decodeString(
                new byte []{}, 46);

        StringDecryptor.decodeString(
                new byte []{}, 145);

        StringDecoder.decode(
                new byte []{}, 131);

        // The same helper is called again later with identical arguments. As with other repeats,
        // both calls execute in order.
        StringDecryptor.decodeString(
                new byte []{}, 240);

        StringDecryptor.decodeString(
                new byte []{}, 124);

        StringDecryptor.decodeString(
                new byte []{}, 165);

        StringDecryptor.decodeString(
                new byte []{}, 44);

        StringDecryptor.decodeString(
                new byte []{}, 155);

        // This key was earlier passed to StringDecoder.decode rather than
        // StringDecryptor.decodeString. A shared int literal does not tie two calls together,
        // because they go to different methods.
        StringDecryptor.decodeString(
                new byte []{}, 248);

        StringDecoder.decode(
                new byte []{}, 215);

        StringDecoder.decode(
                new byte []{}, 29);

        StringDecryptor.decodeString(
                new byte []{}, 135);

        StringDecryptor.decodeString(
                new byte []{}, 189);

        StringDecryptor.decodeString(
                new byte []{}, 164);

        StringDecoder.decode(
                new byte []{}, 103);

        StringDecryptor.decodeString(
                new byte []{}, 81);

        StringDecoder.decode(
                new byte []{}, 182);

        StringDecoder.decode(
                new byte []{}, 91);

        StringDecryptor.decodeString(
                new byte []{}, 241);

        StringDecoder.decode(
                new byte []{}, 207);

        StringDecoder.decode(
                new byte []{}, 192);

        StringDecryptor.decodeString(
                new byte []{}, 142);

        StringDecoder.decode(
                new byte []{}, 26);

        StringDecoder.decode(
                new byte []{}, 107);

        StringDecoder.decode(
                new byte []{}, 36);

        StringDecoder.decode(
                new byte []{}, 54);

        StringDecoder.decode(
                new byte []{}, 228);

        StringDecryptor.decodeString(
                new byte []{}, 240);

        // The key 44 was already passed twice to StringDecryptor.decodeString, and here it goes to
        // the other helper. When editing, match calls by both method and argument, not by the
        // number alone.
        StringDecoder.decode(
                new byte []{}, 44);

        StringDecoder.decode(
                new byte []{}, 166);

        StringDecryptor.decodeString(
                new byte []{}, 198);

        StringDecoder.decode(
                new byte []{}, 230);

        StringDecoder.decode(
                new byte []{}, 45);

        StringDecoder.decode(
                new byte []{}, 37);

        StringDecryptor.decodeString(
                new byte []{}, 131);

        StringDecoder.decode(
                new byte []{}, 142);

        StringDecoder.decode(
                new byte []{}, 244);

        StringDecryptor.decodeString(
                new byte []{}, 40);

        StringDecoder.decode(
                new byte []{}, 135);

        StringDecryptor.decodeString(
                new byte []{}, 69);

        StringDecryptor.decodeString(
                new byte []{}, 235);

        StringDecryptor.decodeString(
                new byte []{}, 105);

        StringDecoder.decode(
                new byte []{}, 35);

        StringDecoder.decode(
                new byte []{}, 139);

        StringDecryptor.decodeString(
                new byte []{}, 13);

        StringDecoder.decode(
                new byte []{}, 146);

        StringDecoder.decode(
                new byte []{}, 18);

        StringDecryptor.decodeString(
                new byte []{}, 54);

        StringDecoder.decode(
                new byte []{}, 145);

        StringDecryptor.decodeString(
                new byte []{}, 122);

        StringDecryptor.decodeString(
                new byte []{}, 20);

        StringDecoder.decode(
                new byte []{}, 15);

        // Repeats the arguments of an earlier StringDecryptor.decodeString call with key 54, and
        // another call uses the same key with StringDecoder.decode. All three stay independent
        // steps in the sequence.
        StringDecryptor.decodeString(
                new byte []{}, 54);

        StringDecryptor.decodeString(
                new byte []{}, 104);

        StringDecoder.decode(
                new byte []{}, 100);

        StringDecryptor.decodeString(
                new byte []{}, 230);

        StringDecoder.decode(
                new byte []{}, 199);

        StringDecoder.decode(
                new byte []{}, 183);

        StringDecoder.decode(
                new byte []{}, 6);

        StringDecryptor.decodeString(
                new byte []{}, 208);

        StringDecryptor.decodeString(
                new byte []{}, 244);

        StringDecoder.decode(
                new byte []{}, 169);

        StringDecoder.decode(
                new byte []{}, 57);

        StringDecoder.decode(
                new byte []{}, 196);

        StringDecryptor.decodeString(
                new byte []{}, 219);

        StringDecryptor.decodeString(
                new byte []{}, 209);

        StringDecryptor.decodeString(
                new byte []{}, 138);

        StringDecryptor.decodeString(
                new byte []{}, 87);

        StringDecryptor.decodeString(
                new byte []{}, 210);

        StringDecryptor.decodeString(
                new byte []{}, 199);

        StringDecryptor.decodeString(
                new byte []{}, 243);

        StringDecoder.decode(
                new byte []{}, 254);

        StringDecoder.decode(
                new byte []{}, 176);

        StringDecryptor.decodeString(
                new byte []{}, 84);

        StringDecryptor.decodeString(
                new byte []{}, 10);

        StringDecryptor.decodeString(
                new byte []{}, 135);

        StringDecryptor.decodeString(
                new byte []{}, 249);

        StringDecoder.decode(
                new byte []{}, 87);

        StringDecryptor.decodeString(
                new byte []{}, 253);

        StringDecryptor.decodeString(
                new byte []{}, 143);

        // StringDecoder.decode with key 230 already appeared earlier. Leaving out either
        // occurrence would shorten the sequence run during initialization.
        StringDecoder.decode(
                new byte []{}, 230);

        StringDecryptor.decodeString(
                new byte []{}, 217);

        StringDecryptor.decodeString(
                new byte []{}, 194);

        StringDecoder.decode(
                new byte []{}, 100);

        StringDecoder.decode(
                new byte []{}, 92);

        StringDecoder.decode(
                new byte []{}, 145);

        StringDecoder.decode(
                new byte []{}, 188);

        StringDecoder.decode(
                new byte []{}, 244);

        StringDecryptor.decodeString(
                new byte []{}, 55);

        StringDecryptor.decodeString(
                new byte []{}, 183);

        StringDecryptor.decodeString(
                new byte []{}, 218);

        StringDecoder.decode(
                new byte []{}, 90);

        StringDecoder.decode(
                new byte []{}, 159);

        StringDecryptor.decodeString(
                new byte []{}, 208);

        StringDecoder.decode(
                new byte []{}, 214);

        StringDecoder.decode(
                new byte []{}, 222);

        StringDecoder.decode(
                new byte []{}, 105);

        StringDecryptor.decodeString(
                new byte []{}, 173);

        StringDecoder.decode(
                new byte []{}, 122);

        StringDecoder.decode(
                new byte []{}, 63);

        StringDecoder.decode(
                new byte []{}, 199);

        StringDecoder.decode(
                new byte []{}, 176);

        StringDecryptor.decodeString(
                new byte []{}, 200);

        StringDecoder.decode(
                new byte []{}, 143);

        StringDecryptor.decodeString(
                new byte []{}, 232);

        StringDecoder.decode(
                new byte []{}, 111);

        StringDecoder.decode(
                new byte []{}, 148);

        StringDecryptor.decodeString(
                new byte []{}, 210);

        StringDecryptor.decodeString(
                new byte []{}, 76);

        StringDecryptor.decodeString(
                new byte []{}, 196);

        // This is the last call, so initialization ends only after it returns normally. An
        // exception thrown here makes the class unusable in the same way as a failure in any
        // earlier call.
        StringDecoder.decode(
                new byte []{}, 74);
    }
}
