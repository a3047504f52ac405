/*
 * Holds one account's user id, name and token in public fields set by plain setters; toString
 * joins decoded text prefixes with each value wrapped in single quotes and ends with a closing
 * brace.
 */
package O0o0o0o0.O0OOo0OO.oo0Ooo.oOo0O0.account;

import app.crypto.strings.StringDecryptor;
import app.callback.EmptyCallback;

public class AccountInfo implements EmptyCallback {
    public String name;
    public String token;
    public String userId;

    public void setName(String name) {
        this.name = name;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return StringDecryptor.decodeString(new byte[]{}, 85) + userId + "'"
                + StringDecryptor.decodeString(new byte[]{}, 216) + name + "'"
                + StringDecryptor.decodeString(new byte[]{}, 232) + token + "'}";
    }
}
