/*
 * Wraps a brand list API response and turns an empty list into an error text naming the task's
 * type id and country code.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.seldeno.app.data.BrandList;

class BrandListResult extends ControlResult<BrandList> {

    final BrandListTask task;

    BrandListResult(BrandListTask task, ApiResponse<BrandList> resp) {
        super(resp);
        this.task = task;
    }

    // Returns an error description for an empty brand list, null otherwise
    @Override
    public String serialize(BrandList bl) {
        // For typeId 2 and ctryCode "CN", an empty list yields "null list typeId=2,ctryCode=CN"; a
        // null task prints null for both values.
        return bl.brandList.size() > 0 ? null :
            "null list typeId=" + (task == null ? null : task.typeId) + ",ctryCode=" + (task == null ? null : task.ctryCode);
    }
}
