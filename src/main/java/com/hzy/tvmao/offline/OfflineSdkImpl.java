/*
 * Implements BaseSDK by delegating each query to a newly created control object, with the caller's
 * IRequestResult converted into a control callback by ControlUtils.toControlCallback. Brand,
 * country, area, operator, IPTV and DVB-S set-top-box queries go to BrandControl,
 * CountryListControl and TvControl. Remote-id and IR-data queries go through two private helpers
 * to RemoteDataController. Single-key tests are the exception: they reuse one MatchControl and
 * take a ControlListener directly.
 */
package com.hzy.tvmao.offline;

import android.content.Context;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.BrandControl;
import com.hzy.tvmao.control.ControlUtils;
import com.hzy.tvmao.control.CountryListControl;
import com.hzy.tvmao.control.MatchControl;
import com.hzy.tvmao.control.RemoteDataController;
import com.hzy.tvmao.control.TvControl;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;

public class OfflineSdkImpl implements BaseSDK {

	/**
	 * Created on the first single-key test and then reused by every later call on this object.
	 */
	private MatchControl keyTestController;

	@Override
	public void getBrandList(int remoteType, String countryCode, IRequestResult<BrandList> callback) {
		BrandControl brandControl = new BrandControl();
		brandControl.loadBrands(remoteType, countryCode, ControlUtils.toControlCallback(callback));
	}

	@Override
	public void getAllRemoteIds(int brandId, int remoteType, int stbBrandId, int subId, String stbBrandState,
			IRequestResult<RemoteList> callback) {
		// the last two ids are passed in swapped order
		fetchAllRemoteIds(brandId, remoteType, subId, stbBrandId, stbBrandState, callback);
	}

	@Override
	public void getRemoteDataById(IrDataParam param, IRequestResult<IrDataList> callback) {
		fetchRemoteData(param, callback);
	}

	@Override
	public void getAreaId(String stbBrandState, String prov, String city, IRequestResult<Integer> callback) {
		// Each call builds its own TvControl; no controller instance is kept between calls.
		new TvControl().queryAreaId(stbBrandState, prov, city, ControlUtils.toControlCallback(callback));
	}

	@Override
	public void getOperater(int areaId, IRequestResult<SpList> callback) {
		new TvControl().queryOperators(areaId, ControlUtils.toControlCallback(callback));
	}

	@Override
	public void getIptvBrandList(int spId, IRequestResult<StbList> callback) {
		new TvControl().queryIptvBrands(spId, ControlUtils.toControlCallback(callback));
	}

	@Override
	public void getCountryList(IRequestResult<CountryList> callback) {
		new CountryListControl().loadCountryList(ControlUtils.toControlCallback(callback));
	}

	@Override
	public Context getContext() {
		// Returns the context held globally by KookongSDK, not one owned by this object.
		return KookongSDK.getContext();
	}

	@Override
	public void getSingleKeyTestIrData(String brandId, String stbBrandId, String ksId, boolean isExtractFeature, boolean compress, AsyncControl.ControlListener callback) {
		if(keyTestController == null) {
			keyTestController = new MatchControl();
		}

		// The listener is passed straight through, without the toControlCallback wrapping that the
		// other methods use.
		keyTestController.matchSingleKey(brandId, stbBrandId, ksId, isExtractFeature, callback);
	}

	@Override
	public void getDvbsStb(IRequestResult<RemoteList> callback) {
		new TvControl().queryDvbsStb(ControlUtils.toControlCallback(callback));
	}

	/**
	 * Parameter order here, with subId before stbBrandId, matches loadRemoteIds.
	 */
	private static void fetchAllRemoteIds(int brandId, int remoteType, int subId, int stbBrandId, String stbBrandState, IRequestResult<RemoteList> callback) {
		new RemoteDataController().loadRemoteIds(brandId, remoteType, subId, stbBrandId, stbBrandState, ControlUtils.toControlCallback(callback));
	}

	/**
	 * Each call creates its own RemoteDataController.
	 */
	private static void fetchRemoteData(IrDataParam param, IRequestResult<IrDataList> callback) {
		new RemoteDataController().loadRemoteData(param, ControlUtils.toControlCallback(callback));
	}
}
