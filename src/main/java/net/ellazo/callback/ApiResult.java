/*
 * Holds a private copy of string parameters that can be replaced as a whole and copied into a
 * caller's map.
 */
package net.ellazo.callback;

import java.util.HashMap;

public class ApiResult {

	private final HashMap<String, String> params = new HashMap<String, String>();

	public void setParams(HashMap<String, String> params) {
		// Clearing first makes this a replacement rather than a merge. A null argument leaves the
		// result empty.
		this.params.clear();
		if (params != null) {
			this.params.putAll(params);
		}
	}

	/** Copies the result's values into map. */
	public void fillMap(HashMap<String, String> map) {
		// Keys that already exist in map are overwritten with this result's values.
		map.putAll(params);
	}
	
	public String getMessage() {
		throw null;
	}
	public int getCode() {
		throw null;
	}
}
