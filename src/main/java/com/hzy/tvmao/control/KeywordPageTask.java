/*
 * Network task that runs a paged keyword search through DataApi.searchByKeyword for the given
 * keyword and page, copying the response's code, message and data into a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class KeywordPageTask extends AsyncControl.NetworkControlTask {

    final String keyword;
    final int page;

    final TvControl owner;

    KeywordPageTask(TvControl control, AsyncControl.ControlListener listener,
                           String listenerName,
                           String keyword, int page) {
        super(listener, listenerName);
        this.owner = control;
        this.keyword = keyword;
        this.page = page;
    }

    @Override
    protected ControlResult doInBackground() {
        ControlResult searchResult = null;
        try {
            // Any exception, including one from a null response, is dropped without logging; the
            // null result then becomes ControlResult(0) in onPostExecute.
            ApiResponse response = DataApi.searchByKeyword(keyword, page);
            searchResult = new ControlResult(response.code, response.message, response.data);
        } catch (Exception e) {

        }
        return searchResult;
    }
}
