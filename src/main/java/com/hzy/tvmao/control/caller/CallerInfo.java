/*
 * Wraps a class name that identifies who issued a call. The Object overload prefers the caller
 * carried by a CallerAware object and otherwise uses the object's runtime class name.
 */
package com.hzy.tvmao.control.caller;

public class CallerInfo {
	private String className;

	private CallerInfo(String simpleName) {
		this.className = simpleName;
	}

	public static CallerInfo from(String className) {
		return new CallerInfo(className);
	}

	public static CallerInfo from(Class<?> mClass) {
		return new CallerInfo(mClass.getName());
	}

	public static CallerInfo from(Object mCaller) {
		if (mCaller instanceof CallerAware) {
			CallerAware aware = (CallerAware) mCaller;
			// Example: a CallerAware whose getCaller() returns null falls through to its own
			// runtime class name.
			if (aware.getCaller() != null) {
				return CallerInfo.from((CallerAware) mCaller);
			}
		}
		return new CallerInfo(mCaller.getClass().getName());
	}

	public static CallerInfo from(CallerAware mCaller) {
		CallerInfo caller = new CallerInfo(mCaller.getCaller().className);
		return caller;
	}

	public String getClassName() {
		return className;
	}
}
