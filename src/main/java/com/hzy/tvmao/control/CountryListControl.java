/*
 * Loads the country list through a CountryListTask. fetchCountryList is the network path that task
 * falls back to: it saves the fetched data as JSON in the given cache before returning it.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.response.ControlResult;
import com.hzy.tvmao.model.legacy.api.ApiResponse;
import com.hzy.tvmao.model.legacy.api.DataApi;
import com.hzy.tvmao.utils.Logger;
import com.hzy.tvmao.utils.TimedCache;

public class CountryListControl extends AsyncControl {

    public static String countryListKey = "countrylist";

    public void loadCountryList(ControlListener listener) {
        new CountryListTask(this, listener, countryListKey).exec();
    }

    ControlResult fetchCountryList(TimedCache cache) {
        ApiResponse resp = DataApi.getCountryList();
        // Saving happens before the result is wrapped, so later loads can read the list back from
        // the cache.
        cache.save(KookongSDK.getJsonProxy().toJson(resp.data));
        Logger.log("getCountry from net");
        return new ControlResult(resp);
    }
}
