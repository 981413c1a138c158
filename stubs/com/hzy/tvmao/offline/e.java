// Stand-in for the IR SDK's (Kookong/seldeno) ProGuard-named offline implementation: brands, remote ids, IR data
// and operators come from the local IR database through the SDK's loaders and servlets, run by RequestDispatcher;
// the rest goes to the online implementation.
package com.hzy.tvmao.offline;

import android.content.Context;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.service.IrDataServlet;
import com.seldeno.app.service.SpListServlet;
import com.seldeno.sdk.db.DbUtils;

import java.io.IOException;

import peace.org.struct.RcBrand;
import peace.org.tm.ctrl.RcW2;

public class e extends RemoteRequestSource implements BaseSDK {

    private final Context context;
    private final SDKSwitcher switcher;
    private final RequestDispatcher dispatcher;
    private DbUtils db;

    e(Context context, SDKSwitcher switcher) {
        this.context = context;
        this.switcher = switcher;
        this.dispatcher = new RequestDispatcher(switcher, true);
    }

    /**
     * The local IR database, opened on first use.
     */
    public synchronized DbUtils a() {
        if (db == null) {
            try {
                db = c.open(context);
            } catch (IOException ex) {
                throw new IllegalStateException("IR database not available", ex);
            }
        }
        return db;
    }

    @Override
    public DbUtils getServiceContext() {
        return a();
    }

    @Override
    public void getBrandList(final int remoteType, final String countryCode, IRequestResult<BrandList> callback) {
        dispatcher.execute(new Loader<BrandList>() {
            @Override
            public BrandList load() throws Exception {
                BrandList list = new BrandList();
                for (RcBrand rcBrand : RcW2.i().getBrandByDeviceTypeCountryLangCode(a(), remoteType, countryCode,
                        KookongSDK.LANG, 0, 0)) {
                    BrandList.Brand brand = new BrandList.Brand();
                    brand.brandId = rcBrand.getBrandId();
                    brand.cname = rcBrand.getLocalName();
                    brand.ename = rcBrand.getEnglishName();
                    brand.initial = rcBrand.getInitial();
                    list.brandList.add(brand);
                }
                return list;
            }
        }, callback);
    }

    @Override
    public void getAllRemoteIds(int brandId, int remoteType, int stbBrandId, int subId, String stbBrandState,
                                IRequestResult<RemoteList> callback) {
        dispatcher.execute(new RemoteListLoader(this, remoteType, KookongSDK.COUNTRY, brandId, stbBrandId, subId),
                callback);
    }

    @Override
    public void getRemoteDataById(final IrDataParam param, IRequestResult<IrDataList> callback) {
        dispatcher.execute(new Loader<IrDataList>() {
            @Override
            public IrDataList load() throws Exception {
                return new IrDataServlet().serviceImpl(a(), param, KookongSDK.LANG);
            }
        }, callback);
    }

    @Override
    public void getOperater(final int areaId, IRequestResult<SpList> callback) {
        dispatcher.execute(new Loader<SpList>() {
            @Override
            public SpList load() throws Exception {
                return new SpListServlet().serviceImpl(a(), areaId);
            }
        }, callback);
    }

    @Override
    public void getAreaId(String stbBrandState, String prov, String city, IRequestResult<Integer> callback) {
        switcher.getOnlineSDK().getAreaId(stbBrandState, prov, city, callback);
    }

    @Override
    public void getIptvBrandList(int spId, IRequestResult<StbList> callback) {
        switcher.getOnlineSDK().getIptvBrandList(spId, callback);
    }

    @Override
    public void getCountryList(IRequestResult<CountryList> callback) {
        switcher.getOnlineSDK().getCountryList(callback);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void getSingleKeyTestIrData(String brandId, String stbBrandId, String ksId, boolean isExtractFeature,
                                       boolean compress, AsyncControl.ControlListener callback) {
        switcher.getOnlineSDK().getSingleKeyTestIrData(brandId, stbBrandId, ksId, isExtractFeature, compress, callback);
    }

    @Override
    public void getDvbsStb(IRequestResult<RemoteList> callback) {
        switcher.getOnlineSDK().getDvbsStb(callback);
    }
}
