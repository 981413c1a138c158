// Stand-in for the IR SDK's (Kookong/seldeno) task that loads the user's earlier feedback from the cloud (DataApi).
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.DataApi;

class FeedbackListTask extends AsyncControl.NetworkControlTask {

    final FeedbackControl owner;

    FeedbackListTask(FeedbackControl owner, AsyncControl.ControlListener listener) {
        super(listener);
        this.owner = owner;
    }

    @Override
    protected ControlResult doInBackground() {
        return new ControlResult(DataApi.getFeedbackList());
    }
}
