/*
 * Match-result callback that can carry the CallerInfo of whoever started it. With the no-argument
 * constructor, getCaller returns null, so CallerInfo.from(Object) falls back to this object's
 * class name.
 */
package com.hzy.tvmao.interf;

import com.hzy.tvmao.control.caller.CallerAware;
import com.hzy.tvmao.control.caller.CallerInfo;

public abstract class ISingleMatchResult2 implements CallerAware,ISingleMatchResult {
	private CallerInfo caller;

	public ISingleMatchResult2() {
	}

	public ISingleMatchResult2(CallerInfo caller) {
		this.caller = caller;
	}

	public final CallerInfo getCaller() {
		return caller;
	}

	public void onCannelled() {

	}
}
