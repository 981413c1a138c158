/*
 * Holds the outcome of a control request: a response code, a message, typed data and raw bytes,
 * either copied from an ApiResponse or given directly. A code of 1 means success and -2 a network
 * error. Every path that sets data runs applyData.
 */
package com.hzy.tvmao.control.response;

import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.utils.Logger;

import java.util.List;

public class ControlResult<T> {
	private String taskKey;
	private int respCode;
	private String respMsg;
	private T data = null;
	private byte[] rawData = null;
	private List<?> items = null;// 数据列表

	public ControlResult(int respCode) {
		this.respCode = respCode;
	}

	public ControlResult(ApiResponse<T> model) {
		if (model != null) {
			respCode = model.respCode;
			respMsg = model.respMsg;
			rawData = model.rawData;
			data = model.data;
			this.applyData(data);
		} else {
			// A missing response becomes failure code 0 with a fixed message, and data and rawData
			// stay null.
			respCode = 0;
			respMsg = "null was responsed";
		}
	}

	public static ControlResult fromMessage(String msg) {
		return new ControlResult(0, msg, null);
	}

	public ControlResult(int respCode, String respMsg, T data) {
		this.respCode = respCode;
		this.respMsg = respMsg;
		this.data = data;
		applyData(data);
	}

	/**
	 * The base serialize always returns null, so this step changes nothing unless a subclass
	 * overrides serialize. A non-null result forces code 0 and becomes the message. When a
	 * constructor calls it, the override runs before the subclass's own field initialisers.
	 */
	private void applyData(T data) {
		if (data != null) {
			String msg = serialize(data);
			if (msg != null) {
				respCode = 0;
				respMsg = msg;
				Logger.error(msg);
			}
		}
	}

	public void setData(T data) {
		this.data = data;
		applyData(data);
	}

	public String toString() {
		return "ModelBean [ taskKey=" + taskKey + ", respCode=" + respCode + ", respMsg=" + respMsg + ", data=" + data + "]";
	}

	public int getRespCode() {
		return respCode;
	}

	public String serialize(T data) {
		return null;
	}

	public void setRespCode(int respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setTaskKey(String taskKey) {
		this.taskKey = taskKey;
	}

	public Object getData() {
		return data;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public boolean isSuccess() {
		return respCode == 1 ? true : false;
	}

	public boolean isNetError() {
		return respCode == -2 ? true : false;
	}

}
