// Stand-in for the IR SDK's (Kookong/seldeno) interface of an SDK implementation (OfflineSdkImpl online, e offline).
package com.hzy.tvmao.offline;

import android.content.Context;

import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

public interface BaseSDK {

    void getBrandList(int remoteType, String countryCode, IRequestResult<BrandList> callback);

    void getAllRemoteIds(int brandId, int remoteType, int stbBrandId, int subId, String stbBrandState,
                         IRequestResult<RemoteList> callback);

    void getRemoteDataById(IrDataParam param, IRequestResult<IrDataList> callback);

    void getAreaId(String stbBrandState, String prov, String city, IRequestResult<Integer> callback);

    void getOperater(int areaId, IRequestResult<SpList> callback);

    void getIptvBrandList(int spId, IRequestResult<StbList> callback);

    void getCountryList(IRequestResult<CountryList> callback);

    Context getContext();

    void getSingleKeyTestIrData(String brandId, String stbBrandId, String ksId, boolean isExtractFeature,
                                boolean compress, AsyncControl.ControlListener callback);

    void getDvbsStb(IRequestResult<RemoteList> callback);
}
