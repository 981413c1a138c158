/*
 * Executor that runs each Loader on an OfflineRequestTask and reports back through the caller's
 * IRequestResult.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.control.ControlUtils;
import com.hzy.tvmao.interf.IRequestResult;

/**
 * 请求调度(Requested scheduling)
 * 执行者(executionist)
 */
class RequestDispatcher implements RemoteRequestSource.Executor {

    public RequestDispatcher(SDKSwitcher SDKSwitcher, boolean networkAvailable) {
        this.switcher = SDKSwitcher;
        this.networkAvailable = networkAvailable;
    }

    final SDKSwitcher switcher;
    /**
     * Fixed at construction; every task this dispatcher starts checks it before loading.
     */
    final boolean networkAvailable;

    @Override
    public <T> void execute(RemoteRequestSource.Loader<T> source, IRequestResult<T> requestResult) {
        new OfflineRequestTask(this, ControlUtils.toControlCallback(requestResult),source).exec();
    }

}
