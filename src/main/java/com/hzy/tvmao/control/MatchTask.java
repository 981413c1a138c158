/*
 * Runs a single-key match query with brand, model, keyword and a strict flag, and wraps whatever
 * response comes back in a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class MatchTask extends AsyncControl.ControlTask {

    final String brandName;
    final String modelName;
    final String keyword;
    final boolean isStrict;
    final MatchControl owner;

    MatchTask(MatchControl owner, AsyncControl.ControlListener listener, String taskName,
              String brandName, String modelName, String keyword, boolean isStrict) {
        // MatchControl passes modelName before keyword here, the reverse of the order in its own
        // matchSingleKey parameters.
        super(listener, taskName);
        this.owner    = owner;
        this.brandName = brandName;
        this.modelName = modelName;
        this.keyword   = keyword;
        this.isStrict  = isStrict;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = null;
        try {
            resp = DataApi.matchSingleKey(brandName, modelName, keyword, isStrict);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ControlResult(resp);
    }
}
