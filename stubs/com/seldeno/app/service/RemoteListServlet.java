// Stand-in for the IR SDK's (Kookong/seldeno) local service that lists a brand's remotes of one device type from
// the local IR database (RcBrandRemoteMap), best ranked first.
package com.seldeno.app.service;

import android.text.TextUtils;

import com.seldeno.app.data.RemoteList;
import com.seldeno.sdk.db.DbUtils;

import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.tm.ctrl.RcW2;

public class RemoteListServlet {

    /**
     * subId, stbBrandId and forceStbBrand select set-top boxes by operator; the local database holds no
     * operator-to-remote rows, so only the brand's list is read (empty when brandId is not positive).
     */
    public RemoteList serviceImpl(DbUtils db, int listType, int subId, int stbBrandId, int brandId, String countryCode,
                                  boolean forceStbBrand) throws Exception {
        RcBrandRemoteMap[] maps = TextUtils.isEmpty(countryCode)
                ? RcW2.i().getRcBrandRemoteMap(db, listType, brandId)
                : RcW2.i().getRcBrandRemoteMap(db, listType, brandId, countryCode);
        RemoteList result = new RemoteList();
        for (RcBrandRemoteMap map : maps) {
            result.rids.add(map.getRemoteIdInt());
        }
        return result;
    }
}
