/*
 * Looks up the service providers for a city or area id and returns them as an SpList holding each
 * provider's decoded id, type and decoded name. It resolves the city id first, then fetches the
 * provider ids for that city, then loads each provider record.
 */
package com.seldeno.app.service;

import com.seldeno.app.data.SpList;
import com.seldeno.sdk.db.DbUtils;

import java.util.ArrayList;

import peace.org.db.dto.SpServiceProvider;
import peace.org.tm.ctrl.AddressW2;
import peace.org.tm.ctrl.LineupW2;
import peace.org.tm.ctrl.RcW2;
import peace.org.tools.EncryptionUtil;

public class SpListServlet {

	public SpList serviceImpl(DbUtils dbUtils, int cityId) throws Exception {
		SpList result = null;
		// Non-positive ids return null, and so does a city with no provider ids, so callers must
		// check for null rather than for an empty list.
		if(cityId <= 0) return null;

		cityId = AddressW2.i().getCityIdByAreaId(cityId);
		ArrayList<String> spIds = RcW2.i().getSpIdsByCityId(dbUtils, cityId);
		// 能找到Sp
		if(spIds.size() > 0) {
			result = new SpList();
			for(String spId: spIds) {
				SpServiceProvider sp = LineupW2.i().getServiceProvider(dbUtils, spId);
				SpList.Sp s = new SpList.Sp();

				s.spId = EncryptionUtil.dec2Int(spId);
				s.type = sp.getType();
				s.spName = EncryptionUtil.dec2Str(sp.getName());
				result.spList.add(s);

			}
		}
		return result;
	}

}
