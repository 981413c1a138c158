/*
 * Checks feedback before submitting it, and loads the feedback list; each action runs on its own
 * task.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;

import com.hzy.tvmao.control.param.FeedbackParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.utils.callback.ProgressCallback;

public class FeedbackControl extends AsyncControl {

    public void submitFeedback(FeedbackParam param, ProgressCallback progress, final ControlListener listener) {
        // A null or empty description never starts a task: the listener gets code 0 with "desc is
        // null" at once, on the calling thread.
        if (TextUtils.isEmpty(param.getDesc())) {
            listener.onControlResponse(new ControlResult(0, "desc is null", null));
            return;
        } else {
            new FeedbackTask(this, listener, param, progress).exec();
        }
    }

    public void loadFeedbackList(final ControlListener listener) {
        new FeedbackListTask(this, listener).exec();
    }
}
