/*
 * A plain holder pairing an integer error code with a message; the no-arg constructor leaves them
 * as 0 and null.
 */
package norbefen.sdk.impl.base.util;

public class AdError2 {
  public int errorCode;
  public String errorMessage;

  public AdError2() {}

  public AdError2(int code, String message) {
    this.errorCode = code;
    this.errorMessage = message;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public int getErrorCode() {
    return errorCode;
  }
}
