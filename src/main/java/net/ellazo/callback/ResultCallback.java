/*
 * A single-method callback that delivers an ApiResult.
 */
package net.ellazo.callback;

public interface ResultCallback {
	
	
	void onResult(ApiResult result);
	
}
