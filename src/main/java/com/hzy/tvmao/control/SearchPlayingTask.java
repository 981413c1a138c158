/*
 * Searches what is playing for a keyword, sends the search parameters in their string form, and
 * returns the whole response as a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.SearchPlayingParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class SearchPlayingTask extends AsyncControl.NetworkControlTask {

    final String             keyword;
    final SearchPlayingParam param;
    final QueryControl owner;

    SearchPlayingTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                      String keyword, SearchPlayingParam param) {
        super(listener, taskName);
        this.owner   = owner;
        this.keyword = keyword;
        this.param   = param;
    }

    @Override
    protected ControlResult doInBackground() {
        // param must be non-null here because toString is called on it; its string output is what
        // the API receives.
        ApiResponse resp = DataApi.searchPlaying(keyword, param.toString());
        return new ControlResult(resp);
    }
}
