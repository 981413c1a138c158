/*
 * Runs a paged device query by device type, brand, type id and keyword. It passes the page
 * settings and the refresh flag through to DataApi.queryPaged and copies the response's code,
 * message and data into a ControlResult.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.PageParam;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;

class PagedQueryTask extends AsyncControl.NetworkControlTask {

    final short     deviceType;
    final String    brandName;
    final int       deviceTypeId;
    final String    keyword;
    /**
     * The PageParam reference is stored rather than copied, so it is shared with the caller.
     */
    final PageParam page;
    /**
     * forceRefresh is only forwarded; its effect is decided inside DataApi.queryPaged.
     */
    final boolean   forceRefresh;
    final QueryControl owner;

    PagedQueryTask(QueryControl owner, AsyncControl.ControlListener listener, String taskName,
                   short deviceType, String brandName, int deviceTypeId, String keyword,
                   PageParam page, boolean forceRefresh) {
        super(listener, taskName);
        this.owner        = owner;
        this.deviceType   = deviceType;
        this.brandName    = brandName;
        this.deviceTypeId = deviceTypeId;
        this.keyword      = keyword;
        this.page         = page;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected ControlResult doInBackground() {
        ApiResponse resp = DataApi.queryPaged(deviceType, brandName, deviceTypeId, keyword, page, forceRefresh);
        return new ControlResult(resp.code, resp.msg, resp.data);
    }
}
