/*
 * Adapts an IRequestResult to a ControlListener for single-key test data: success becomes a
 * ControlResult with code 1 holding the RcTestRemoteKeyListV3, and failure becomes a code-0
 * result.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RcTestRemoteKeyListV3;

/**
 * 获取单个按键的TestIrData
 */
class RemoteKeyTestCallback implements IRequestResult {

	final RemoteRequestSource owner;
	final AsyncControl.ControlListener callback;

	RemoteKeyTestCallback(RemoteRequestSource owner, AsyncControl.ControlListener callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String parent, Object result) {
		// The result must be an RcTestRemoteKeyListV3, or the cast throws ClassCastException.
		deliverResult(parent, (RcTestRemoteKeyListV3) result);
	}

	public void deliverResult(String parent, RcTestRemoteKeyListV3 list) {
		ControlResult<RcTestRemoteKeyListV3> controlResult = new ControlResult<>(1, "", list);
		callback.onControlResponse(controlResult);
	}

	@Override
	public void onFail(Integer code, String msg) {
		// The failure code and message are not carried into the result; the listener only sees
		// code 0.
		ControlResult<RcTestRemoteKeyListV3> controlResult = new ControlResult<>(0);
		callback.onControlResponse(controlResult);
	}
}
