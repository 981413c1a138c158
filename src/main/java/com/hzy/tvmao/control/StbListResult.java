/*
 * ControlResult for a StbList response that keeps the task which produced it, so its serialize
 * message can name that task's spId.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.StbList;

class StbListResult extends ControlResult<StbList> {

    final StbListTask task;

    // Returns an error message when the list is empty, null otherwise.
    @Override
    public String serialize(StbList data) {
        // data and its stbList must be non-null; an empty list with spId 7 gives "null list
        // ,spId=7".
        if (data.stbList.size() > 0) {
            return null;
        } else {
            return "null list ,spId=" + (task == null ? null : task.spId);
        }
    }

    StbListResult(StbListTask task, ApiResponse<StbList> response) {
        super(response);
        this.task = task;
    }
}
