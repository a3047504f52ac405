/*
 * Carries the outcome of one request: status, reason message, and the reply either as text in
 * responseBody or as bytes in body, depending on which HttpClientManager method filled it. The
 * defaults of status 500 and empty strings are what a caller gets when a call fails before
 * anything is set, and body starts out null.
 */
package app.network.http;

import app.crypto.strings.StringDecryptor;

public class HttpResult {
    public int statusCode = 500;
    public byte[] body;
    public String message = "";
    public String responseBody = "";
    public long duration = 0;

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getBody() {
        return body;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return StringDecryptor.decodeString(new byte[]{}, 172) + responseBody + "'"
                + StringDecryptor.decodeString(new byte[]{}, 89) + statusCode
                + StringDecryptor.decodeString(new byte[]{}, 159) + duration
                + StringDecryptor.decodeString(new byte[]{}, 185) + message + "'}";
    }
}
