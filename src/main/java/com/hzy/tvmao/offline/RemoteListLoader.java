/*
 * Loader that synchronously fetches a RemoteList from RemoteListServlet, using the owner's service
 * context and the ids given at construction.
 */
package com.hzy.tvmao.offline;

import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.service.RemoteListServlet;

/**
 * 遥控器ID源(Remote ID source)
 */
class RemoteListLoader implements RemoteRequestSource.Loader {

	final RemoteRequestSource owner;	
	final int listType;
	final String countryCode;			// 国家或地区码(eg.CN)
	final int brandId;
	final int stbBrandId;
	final int subId;

	RemoteListLoader(RemoteRequestSource owner, int listType, String countryCode, int brandId, int stbBrandId, int subId) {
		this.owner = owner;
		this.listType = listType;
		this.countryCode = countryCode;
		this.brandId = brandId;
		this.stbBrandId = stbBrandId;
		this.subId = subId;
	}


	@Override
	public Object load() throws Exception {
		return fetchRemoteList();
	}


	/**
	 * 获取所有遥控器ID（Get All Remote IDs synchronously）
	 *
	 * @return RemoteList
	 */
	public RemoteList fetchRemoteList() throws Exception {
		// True only for list type 1 in CN with neither brand id positive. For example, listType 1,
		// CN, brandId 0 and stbBrandId -1 give true, while brandId 5 gives false. Calling equals
		// on the literal makes a null country code yield false.
		boolean forceStbBrand = listType == 1 && "CN".equals(countryCode) && brandId <= 0 && stbBrandId <= 0;

		Logger.debug("forceStbBrand:" + forceStbBrand);

		RemoteListServlet remoteIdServlet = new RemoteListServlet();
		// The servlet takes subId, stbBrandId, brandId, the reverse of the constructor's order.
		return remoteIdServlet.serviceImpl(owner.getServiceContext(), listType, subId, stbBrandId, brandId, countryCode, forceStbBrand);
	}
}
