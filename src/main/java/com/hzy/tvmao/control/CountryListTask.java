/*
 * Serves the country list from a timed local cache when the cache holds JSON that parses;
 * otherwise it falls back to the network fetch in CountryListControl, which refills the cache.
 */
package com.hzy.tvmao.control;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.TimedCache;
import com.seldeno.app.data.CountryList;

/**
 * Extends ControlTask rather than the NetworkControlTask used by most other tasks here.
 */
class CountryListTask extends AsyncControl.ControlTask {

    final CountryListControl owner;

    CountryListTask(CountryListControl owner, AsyncControl.ControlListener listener, String taskName) {
        super(listener, taskName);
        this.owner = owner;
    }

    @Override
    protected ControlResult doInBackground() {
        // 86400000 ms is 24 hours; that duration is passed to the cache, which is stored under the
        // name "ctry".
        TimedCache cache = new TimedCache(KookongSDK.getContext(), "ctry", 86400000L);
        String json = cache.read();
        if (TextUtils.isEmpty(json)) {
            return owner.fetchCountryList(cache);
        }
        CountryList cl = KookongSDK.getJsonProxy().fromJsonByClass(json, CountryList.class);
        // A null parse result also falls through to a fresh network fetch.
        if (cl != null) {
            Logger.log("getCountry from cache");
            return new ControlResult(1, "", cl);
        }
        return owner.fetchCountryList(cache);
    }
}
