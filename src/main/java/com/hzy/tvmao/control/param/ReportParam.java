/*
 * Builds one JSONObject for a report, with fixed keys action, params and time plus any extra keys.
 * getObj returns that same live object, so setters called later still change what the caller
 * holds.
 */
package com.hzy.tvmao.control.param;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParam {
	private JSONObject obj;

	public ReportParam() {
		obj = new JSONObject();
	}

	public void setAction(String action) {
		try {
			obj.put("action", action);
		} catch (JSONException e) {
			// Each setter rethrows the checked JSONException as an unchecked one, so callers need
			// no try block.
			throw new RuntimeException(e);
		}
	}

	public void setParams(String params) {
		try {
			obj.put("params", params);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public void putTime() {
		try {
			obj.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public void putExtra(String key, String value) {
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
	}

	public JSONObject getObj() {
		return obj;
	}
}
