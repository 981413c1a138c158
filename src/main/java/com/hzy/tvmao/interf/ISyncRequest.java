/*
 * Stores the outcome of a request callback in fields so the getters can read it once the request
 * has finished. Each callback overwrites only its own fields: onFail keeps data left by an earlier
 * onSuccess, and onSuccess keeps an earlier errCode.
 */
package com.hzy.tvmao.interf;

public final class ISyncRequest<T> implements IRequestResult<T> {
	private boolean success;
	private String msg;
	private T data;
	private int errCode;

	@Override
	public final void onSuccess(String msg, T data) {
		this.msg = msg;
		this.data = data;
		this.success = true;
	}

	@Override
	public final void onFail(Integer code, String msg) {
		this.msg = msg;
		this.errCode = code;
		this.success = false;
	}

	public T getData() {
		return data;
	}

	public int getErrCode() {
		return errCode;
	}

	public String getMsg() {
		return msg;
	}

	public boolean isSuccess() {
		return success;
	}
}
