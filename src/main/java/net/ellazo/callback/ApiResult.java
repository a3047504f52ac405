package net.ellazo.callback;

import java.util.HashMap;

public class ApiResult {
	
	public void setParams(HashMap<String, String> params) {
		throw null;
	}
	
	public String getMessage() {
		throw null;
	}
	public int getCode() {
		throw null;
	}
}
