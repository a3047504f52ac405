/*
 * A single-method callback that delivers one String value.
 */
package net.ellazo.callback;

public interface StringCallback {

	void onResult(String _object);

}
