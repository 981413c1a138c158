/*
 * Reads infrared remote data from a local database and turns it into the app's objects, using DAO
 * factories for single-table lookups and raw SQL built with BatchDb for the rest. Stored
 * identifiers are matched against EncryptionUtil.enc2Str values and decrypted again when read
 * back. getAvailableIrData assembles every key of one remote with decoded pulses and localized
 * function names. The getRcTestKey methods and getRcTestKeyV3 pick one test function whose codes
 * best split a list of candidate remotes, narrowing that list over repeated calls from ids the
 * caller sends back. The brand methods merge per-language rows into one object per brand.
 */
package peace.org.tm.ctrl;

import android.database.Cursor;
import android.util.Log;

import com.hzy.tvmao.ir.encode.IrDevice;
import com.seldeno.app.data.BrandHonorList;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.RcTestRemoteKey;
import com.seldeno.app.data.RcTestRemoteKeyList;
import com.seldeno.app.data.RcTestRemoteKeyListV3;
import com.seldeno.app.data.RcTestRemoteKeyV3;
import com.seldeno.sdk.db.DbUtils;
import com.seldeno.util.KKStrUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import peace.org.db.dto.RcBrandRemoteMap;
import peace.org.db.dto.RcCountryFunctions;
import peace.org.db.dto.RcDeviceTypeBrandMap;
import peace.org.db.dto.RcFunctions;
import peace.org.db.dto.RcRemoteController;
import peace.org.db.dto.RcRemoteControllerExt;
import peace.org.db.dto.RcRemoteKey;
import peace.org.db.dto.RcRemoteKeyExt;
import peace.org.db.dto.SpRemoteMap;
import peace.org.db.factory.RcBrandRemoteMapDaoFactory;
import peace.org.db.factory.RcCountryFunctionsDaoFactory;
import peace.org.db.factory.RcDeviceTypeBrandMapDaoFactory;
import peace.org.db.factory.RcFunctionsDaoFactory;
import peace.org.db.factory.RcRemoteControllerDaoFactory;
import peace.org.db.factory.RcRemoteControllerExtDaoFactory;
import peace.org.db.factory.RcRemoteKeyDaoFactory;
import peace.org.db.factory.RcRemoteKeyExtDaoFactory;
import peace.org.db.factory.SpRemoteMapDaoFactory;
import peace.org.struct.RcBrand;
import peace.org.tools.BatchDb;
import peace.org.tools.EncryptionUtil;
import peace.org.tools.StringUtils;

public class RcW2 {
    /**
     * Shared instance returned by i(). The class keeps no other instance fields, so every call
     * works only on its arguments and the database.
     */
    private static final RcW2 instance = new RcW2();
    /**
     * Same value as the literal tag 99999 that getAvailableIrData uses to hold the controller
     * param as hex.
     */
    public static final int REMOTE_PARAM_TAG = 99999;

    /**
     * Matches brand_id against the encrypted brand id and device_type_id against the plain
     * integer. The rows are then sorted in memory, because the DAO call passes no ordering.
     */
    public RcBrandRemoteMap[] getRcBrandRemoteMap(final DbUtils db, int deviceTypeId, int brandId) throws Exception {
        RcBrandRemoteMap[] array = RcBrandRemoteMapDaoFactory.create().find(db, "brand_id= ?  and device_type_id= ? ", new Object[]{EncryptionUtil.enc2Str(String.valueOf(brandId)), Integer.valueOf(deviceTypeId)}, null, 0, 0);
        Arrays.sort(array, new Comparator<RcBrandRemoteMap>() {
            @Override
            public int compare(RcBrandRemoteMap o1, RcBrandRemoteMap o2) {
                // Orders by rank ascending and breaks ties by numeric remote id. For ranks 2 and 5
                // this returns -3, so the rank-2 row comes first. If getRemoteIdInt throws, result
                // stays 0 and the pair is treated as equal after the error is logged.
                int result = o1.getRank() - o2.getRank();
                if (result == 0) {
                    try {
                        result = o1.getRemoteIdInt() - o2.getRemoteIdInt();
                    } catch (Exception e) {
                        Log.e("error", "getRcBrandRemoteMap compare error", e);
                    }
                }
                return result;
            }
        });
        return array;
    }

    /**
     * Same lookup and ordering as the overload above, restricted to one country. The country value
     * is bound as given, not encrypted.
     */
    public RcBrandRemoteMap[] getRcBrandRemoteMap(final DbUtils db, int deviceTypeId, int brandId, String country) throws Exception {
        RcBrandRemoteMap[] array = RcBrandRemoteMapDaoFactory.create().find(db, "brand_id= ?  and device_type_id= ?  and country= ? ", new Object[]{EncryptionUtil.enc2Str(String.valueOf(brandId)), Integer.valueOf(deviceTypeId), country}, null, 0, 0);
        Arrays.sort(array, new Comparator<RcBrandRemoteMap>() {
            @Override
            public int compare(RcBrandRemoteMap o1, RcBrandRemoteMap o2) {
                // Same rank-then-remote-id order as the other overload. A failing getRemoteIdInt
                // leaves the pair equal.
                int result = o1.getRank() - o2.getRank();
                if (result == 0) {
                    try {
                        result = o1.getRemoteIdInt() - o2.getRemoteIdInt();
                    } catch (Exception e) {
                        Log.e("error", "getRcBrandRemoteMap compare error", e);
                    }
                }
                return result;
            }
        });
        return array;
    }

    public RcDeviceTypeBrandMap[] getRcDeviceTypeBrandMap(DbUtils db, int deviceTypeId) throws Exception {
        // Here the rank ordering is done in SQL, and deviceTypeId is the only filter.
        RcDeviceTypeBrandMap[] array = RcDeviceTypeBrandMapDaoFactory.create().find(db, "device_type_id= ? ", new Object[]{Integer.valueOf(deviceTypeId)}, " order by rank asc ", 0, 0);
        return array;
    }

    public RcRemoteController getRcRemoteController(DbUtils db, String remoteId) throws Exception {
        // remoteId must already be in its stored encrypted form. getAvailableIrData passes the
        // enc2Str value.
        RcRemoteController rcRemoteController = RcRemoteControllerDaoFactory.create().findByPrimaryKey(db, remoteId);
        return rcRemoteController;
    }

    /**
     * Returns null when no controller row exists for the remote. Otherwise it copies frequency,
     * type and controller-level extensions, then adds one IrKey per remote key that has a matching
     * RcFunctions row; keys without one are skipped. With deviceId 1, pulses stay as stored, and
     * tag 99999 carries the param as uppercase hex and is kept on keys. For other devices, pulses
     * are decoded through decodePulse unless the type is 2, and key-level tag 99999 is dropped.
     * functionName is the language code handed to getFunctionDisplayName.
     */
    public IrData getAvailableIrData(DbUtils db, int remoteId, int deviceId, String functionName) throws Exception {
        String encryptedRemoteId = EncryptionUtil.enc2Str(String.valueOf(remoteId));
        // The encrypted id computed once above is reused for the controller, extension and key
        // lookups.
        RcRemoteController rcRemoteController = i().getRcRemoteController(db, encryptedRemoteId);
        if (rcRemoteController == null) {
            return null;
        }
        IrData irData = new IrData();
        irData.rid = remoteId;
        irData.fre = rcRemoteController.getFrequency();
        irData.type = rcRemoteController.getType();
        byte[] param = rcRemoteController.getParam();
        HashMap hashMap = new HashMap();
        // Extensions with a repeated tag overwrite earlier ones, so the last row returned for a
        // tag wins.
        for (RcRemoteControllerExt rcRemoteControllerExt2 : i().getRcRemoteControllerExt(db, encryptedRemoteId)) {
            hashMap.put(Integer.valueOf(rcRemoteControllerExt2.getTag()), rcRemoteControllerExt2.getValue());
        }
        // Added after the stored extensions, so for deviceId 1 the hex param replaces any stored
        // tag 99999 value.
        if (deviceId == 1) {
            hashMap.put(99999, KKStrUtil.bytesToHex(param).toUpperCase());
        }
        irData.exts = hashMap;
        ArrayList arrayList = new ArrayList();
        RcRemoteKey[] rcRemoteKeyArr = i().getRcRemoteKeysAvailable(db, encryptedRemoteId);
        for (RcRemoteKey rcRemoteKey : rcRemoteKeyArr) {
            IrData.IrKey irKey = new IrData.IrKey();
            RcFunctions rcFunctions = i().getRcFunction(db, rcRemoteKey.getFunctionId());
            if (rcFunctions != null) {
                irKey.fid = rcRemoteKey.getFunctionId();
                irKey.fkey = rcFunctions.getFunctionName();
                // The display name falls back from the exact language, to its prefix before the
                // underscore, to "en", and finally to the function's own name.
                irKey.fname = getFunctionDisplayName(db, rcFunctions, functionName);
                irKey.format = 0;
                irKey.scode = "";
                irKey.dcode = "";
                String pulseData = rcRemoteKey.getPulseData();
                // deviceId 1 and type 2 get the stored pulse text unchanged. All other cases turn
                // the encoded segments into time patterns using the controller param.
                if (deviceId == 1 || irData.type == 2) {
                    irKey.pulse = pulseData;
                } else {
                    irKey.pulse = decodePulse(param, pulseData);
                }
                HashMap hashMap2 = new HashMap();
                irKey.exts = hashMap2;
                for (RcRemoteKeyExt rcRemoteKeyExt3 : getRcRemoteKeyExt(db, rcRemoteKey.getRemoteKeyId())) {
                    hashMap2.put(Integer.valueOf(rcRemoteKeyExt3.getTag()), rcRemoteKeyExt3.getValue());
                }
                // The key-level tag 99999 entry is kept only for deviceId 1, matching the
                // controller-level hex param added above.
                if (deviceId != 1) {
                    hashMap2.remove(99999);
                }
                arrayList.add(irKey);
            }
        }
        irData.keys = arrayList;
        return irData;
    }

    /**
     * Returns the input unchanged when there is no param, when the text is empty, or when it
     * already contains a comma, meaning it is already a list of numbers. Otherwise the text is
     * split on '&', each segment is read as hex bytes and turned into an int array by
     * IrDevice.getTimePattern, and the numbers are joined with commas while segments stay joined
     * by '&'. Two segments therefore give two comma lists joined by one '&'. A segment that
     * decodes to zero bytes aborts the work and returns the original text.
     */
    public String decodePulse(byte[] param, String pluseData) {
        int[] pulseArray;
        if (param == null || StringUtils.isEmpty(pluseData) || pluseData.contains(",")) {
            return pluseData;
        }
        String[] strArray = pluseData.split("&");
        byte[] byteArray;
        StringBuilder replaceBuilder = new StringBuilder();
        // createRemote and the getTimePattern calls that depend on it run under a lock on
        // IrDevice.class. Other code locking the same class cannot run between them.
        synchronized (IrDevice.class) {
            // Called once with this remote's param before any segment is converted, so every
            // segment is read against the same remote setup.
            IrDevice.createRemote(0, param);
            for (String pulse : strArray) {
                byteArray = KKStrUtil.hex2Bytes(pulse);
                // This early return happens inside the lock, and any segments already converted
                // are discarded in favour of the original string.
                if (byteArray.length == 0) {
                    return pluseData;
                }
                pulseArray = IrDevice.getTimePattern(byteArray);
                for (int value : pulseArray) {
                    replaceBuilder.append(value).append(',');
                }
                // Replaces the trailing comma with the segment separator. The length check keeps
                // an empty first pattern from cutting a character that was never written.
                if (replaceBuilder.length() > 0) {
                    replaceBuilder.setLength(replaceBuilder.length() - 1);
                    replaceBuilder.append('&');
                }
            }
        }
        // Drops the final '&'. A builder that stayed empty returns "".
        if (replaceBuilder.length() > 0) {
            replaceBuilder.setLength(replaceBuilder.length() - 1);
        }
        return replaceBuilder.toString();
    }


    /**
     * Tries the country-function row for the exact language code first, e.g. "pt_BR". If that
     * fails it tries the part before the first underscore, "pt", then "en", and finally returns
     * the function's own name. The prefix step only runs when the underscore is after the first
     * character, so "_x" is not split. functionName must not be null, because indexOf is called on
     * it when the first lookup misses.
     */
    public String getFunctionDisplayName(DbUtils db, RcFunctions rcFunctions, String functionName) throws Exception {
        RcCountryFunctions rcCountryFunctions =
                getRcCountryFunctions(db, rcFunctions.getFunctionId(), functionName);

        if(rcCountryFunctions == null){
            int index = functionName.indexOf("_");
            if(index > 0){
                functionName = functionName.substring(0 , index);
                rcCountryFunctions =
                        getRcCountryFunctions(db, rcFunctions.getFunctionId(), functionName);
            }
        }

        if(rcCountryFunctions == null){
            rcCountryFunctions =
                    getRcCountryFunctions(db, rcFunctions.getFunctionId() , "en");
        }
        return rcCountryFunctions == null ? rcFunctions.getFunctionName()
                : rcCountryFunctions.getDisplayName();
    }

    /**
     * Returns the first matching row in the order the DAO returns rows, or null when no row
     * matches.
     */
    public RcCountryFunctions getRcCountryFunctions(DbUtils db, int functionId, String langCode) throws Exception {
        RcCountryFunctions retData = null;
        RcCountryFunctions[] rcCountryFunctionss = RcCountryFunctionsDaoFactory.create().find(db,
                "function_id= ?  and lang_code= ? ",
                new Object[]{functionId, langCode}, null, 0, 0);
        if (rcCountryFunctionss.length > 0) {
            retData = rcCountryFunctionss[0];
        }
        return retData;
    }

    public RcRemoteKeyExt[] getRcRemoteKeyExt(DbUtils db, int remoteKeyId) throws Exception {
        // The filter is a numeric remote key id, unlike the controller-level lookups below, which
        // take the encrypted remote id string.
        RcRemoteKeyExt[] rcRemoteKeyExt = RcRemoteKeyExtDaoFactory.create().find(db, "remote_key_id= ? ", remoteKeyId, null, 0, 0);
        return rcRemoteKeyExt;
    }


    public RcRemoteControllerExt[] getRcRemoteControllerExt(DbUtils db, String remoteId) throws Exception {
        // remoteId is the stored encrypted id, as produced by enc2Str in getAvailableIrData.
        RcRemoteControllerExt[] remoteControllers = RcRemoteControllerExtDaoFactory.create().find(db, "remote_id= ? ", remoteId, null, 0, 0);
        return remoteControllers;
    }

    public RcRemoteKey[] getRcRemoteKeysAvailable(DbUtils db, String remoteId) throws Exception {
        // Returns every key row stored for the encrypted remote id, with no further filter.
        RcRemoteKey[] rcRemoteKeys = RcRemoteKeyDaoFactory.create().find(db, "remote_id= ? ", remoteId, null, 0, 0);
        return rcRemoteKeys;
    }

    public RcFunctions getRcFunction(DbUtils dbUtils, int functionId) throws Exception {
        // Returns the DAO's primary-key result for functionId. Callers in this class handle a null
        // only in getAvailableIrData.
        RcFunctions rcFunctions = RcFunctionsDaoFactory.create().findByPrimaryKey(dbUtils, functionId);
        return rcFunctions;
    }

    /**
     * On the first round, when testedRemovedIds is empty, builds the candidate list from the
     * provider's remote map and replaces applyRemoteStr with it. Later rounds keep the caller's
     * list. It then delegates to the general getRcTestKey with device type 1.
     */
    public void getRcTestKeyForSTB(DbUtils db, int spId, int areaId, String applyRemoteStr, String excludeIds, int type, String testedRemovedIds, String lang, RcTestRemoteKeyList testRemoteKeyList, int isOnLine) throws Exception {
        String findRemoteSql;
        if (StringUtils.isEmpty(testedRemovedIds)) {
            // City and province come from AddressW2 for the area and are encrypted to match the
            // stored SpRemoteMap and CityArea columns.
            String cityId = EncryptionUtil.enc2Str(AddressW2.getCityIdByAreaId(areaId));
            String provinceId = EncryptionUtil.enc2Str(AddressW2.getProvinceIdByArea(areaId));
            String encryptedSpId = EncryptionUtil.enc2Str(spId);
            String encryptedAreaId = EncryptionUtil.enc2Str(areaId);
            String quotedAreaId = addQuotes(encryptedAreaId);
            // The encrypted area id 0 is the default area, ranked between an exact area match and
            // other areas of the same city.
            String defaultAreaId = addQuotes(EncryptionUtil.enc2Str(0));
            // Each remote gets the smallest of its bucketed ranks. The buckets are 100000 plus
            // rank for the exact area, 200000 for the default area, 300000 for other areas in the
            // city, and 400000 for any city in the province. A remote at rank 3 in the exact area
            // and rank 1 elsewhere in the province scores min(100003, 400001) = 100003, so the
            // area bucket outweighs the raw rank.
            findRemoteSql = " ( " +
                    " select remote_id , min(rank) rank from "
                    + " ( "
                    + " select remote_id , (case when area_id=" + quotedAreaId + " then 100000 + rank when area_id=" + defaultAreaId + " then 200000 + rank else 300000 + rank end) rank from SpRemoteMap where sp_id=" + addQuotes(encryptedSpId) + " and city_id=" + addQuotes(cityId)
                    + " union "
                    + " select remote_id , 400000 + rank rank from SpRemoteMap where sp_id=" + addQuotes(encryptedSpId) + " and city_id in "
                    + " ( "
                    + " select city_id from CityArea where province_id=" + addQuotes(provinceId)
                    + " ) "
                    + " ) "
                    + " a group by remote_id ) ";
            // Keeps only remotes that have a controller row, so every candidate id can later be
            // joined to RcRemoteController.
            String sql = " select a.remote_id from "
                    + findRemoteSql
                    + " a where "
                    + " exists "
                    + " ( "
                    + " select 1 from RcRemoteController b where b.remote_id=a.remote_id"
                    + " ) ";
            List<String> remoteIdsArray = new ArrayList<String>();
            BatchDb.query1Field(db, sql, null, remoteIdsArray);
            // When the query finds nothing, applyRemoteStr keeps the value the caller passed in.
            if (remoteIdsArray.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < remoteIdsArray.size(); i++) {
                    sb.append(",").append(getDecryptedIds(remoteIdsArray.get(i)));
                }
                // substring(1) removes the leading comma added before the first decrypted id.
                applyRemoteStr = sb.substring(1);
            }
        }
        getRcTestKey(db, 1, applyRemoteStr, excludeIds, type, testedRemovedIds, lang, testRemoteKeyList, isOnLine);
    }


    /**
     * On the first round, collects the brand's remotes for the device type as the candidate list,
     * then delegates to the general getRcTestKey. country selects the SQL form, and it is not
     * passed on.
     */
    public void getRcTestKey(final DbUtils db, int brandId, int deviceTypeId, String applyRemoteStr, String excludeIds, int type,
                             String testedRemovedIds, RcTestRemoteKeyList testRemoteKeyList, String country, String lang, int isOnLine) throws Exception {

        if (StringUtils.isEmpty(testedRemovedIds)) {
            String sql;
            // For "CN" only remotes mapped to that country are candidates, in rank order.
            if ("CN".equals(country)) {
                sql = " select remote_id from RcBrandRemoteMap a where country= ?  and brand_id= ?  and device_type_id= ?  order by rank";
            } else {
                // Other countries take the brand's remotes from every country. Rows for the
                // requested country keep their rank and all others get 10000 added, and each
                // remote keeps its minimum. A remote at rank 5 in "US" and rank 2 elsewhere scores
                // min(5, 10002) = 5 for "US".
                sql = " select remote_id , min(rank) rank from "
                        + " (  select a.remote_id , " +
                        " ( case when country= ? then rank else 10000 + rank end ) rank from RcBrandRemoteMap a where brand_id= ?  and device_type_id= ? "
                        + " ) a "
                        + " group by remote_id order by rank";
            }
            List<String> remoteIdsArray = new ArrayList<String>();
            // Both SQL forms bind country, encrypted brand id and device type in the same
            // placeholder order.
            BatchDb.query1Field(db, sql, new Object[]{country, EncryptionUtil.enc2Str(brandId), deviceTypeId}, remoteIdsArray);
            if (remoteIdsArray.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < remoteIdsArray.size(); i++) {
                    String remoteId = remoteIdsArray.get(i);
                    sb.append(",").append(getDecryptedIds(remoteId));
                }
                applyRemoteStr = sb.substring(1);
            }
        }

        getRcTestKey(db, deviceTypeId, applyRemoteStr, excludeIds, type, testedRemovedIds, lang, testRemoteKeyList, isOnLine);
    }

    /**
     * Builds a subquery that yields one function id, the one to test next. The inner query keeps
     * test functions whose joined key rows across the candidates number exactly length. The outer
     * query groups those keys by function, format, system code, and data code; a null data code is
     * replaced by the negated key id, so each such key is its own group. havingClause then drops
     * groups shared by every candidate. With 3 candidates, codes X,X,Y give groups of 2 and 1 and
     * the function qualifies, while X,X,X gives one group of 3 and is dropped. Ties go to lower
     * rank, then larger groups, then lower id. excludeIds here is a ready "and ... not in" clause
     * or "".
     */
    private String getFunctionClause1(int deviceTypeId, int type, String applyRemoteStr, String excludeIds, String havingClause, int length,
                                      int isOnLine) {

        return " ( "
                + " select b.function_id from "
                + " RcRemoteKey b , RcTestKey a "
                + " where a.type=" + type + " and entity_id=" + isOnLine
                + " and b.function_id in "
                + " ( "
                + " select b.function_id from "
                + " RcRemoteKey b , RcTestKey a "
                + " where a.type=" + type + " and entity_id=" + isOnLine
                + " and remote_id in "
                + " ( " + addQuotes(applyRemoteStr) + " ) "
                + " and b.function_id=a.function_id and device_type_id=" + deviceTypeId + excludeIds
                + " group by b.function_id"
                + " having "
                + " count(1) =" + length
                + " ) "
                + " and remote_id in "
                + " ( " + addQuotes(applyRemoteStr) + " ) "
                + " and b.function_id=a.function_id and device_type_id=" + deviceTypeId + excludeIds
                + " group by b.function_id , format_id , ifnull(data_code , -remote_key_id ) "
                + " , system_code" + havingClause
                + " order by rank "
                + " ,  count(1)  desc "
                + " , b.function_id limit  1  "
                + " ) ";

    }

    /**
     * Fallback picker used when the other clauses find no keys. It loads the function ids
     * configured in RcTestKey for this device type, entity and type. If there are any, the choice
     * is limited to them; if there are none, a function also qualifies when every key row has its
     * own code signature. A function qualifies when its keys on the candidates show more than one
     * distinct format, data code and system code signature, so {A,A,B} with 2 signatures passes.
     * The function with the most signatures wins, then the one with fewer rows, then the lower id.
     */
    private String getFunctionClause2(final DbUtils db, String applyRemoteStr, String excludeIds, int isOnLine, int deviceTypeId, int type)
            throws Exception {
        int[] functionIds = BatchDb.queryIntField(db, " select function_id from RcTestKey where device_type_id= ?  and entity_id= ?  and type= ? ", new Object[]{deviceTypeId, isOnLine, type});
        int functionIdsLen = functionIds.length;
        String functionIdsClause = "";
        String havingClause1 = "";
        if (functionIdsLen > 0) {
            StringBuilder tmp = new StringBuilder();
            for (int i = 0; i < functionIdsLen; i++) {
                tmp.append(",").append(functionIds[i]);
            }
            functionIdsClause = " and b.function_id in  ( " + tmp.substring(1) + " ) ";
        } else {
            // This text ends in "or" so it joins the signature-count condition that follows in the
            // having clause.
            havingClause1 = "count(remote_id)=count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  or ";
        }

        return " ( "
                + " select b.function_id from RcRemoteKey b "
                + " where remote_id in ( " + addQuotes(applyRemoteStr) + " ) "
                + excludeIds
                + functionIdsClause
                + " group by b.function_id having "
                + havingClause1
                + " count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  > 1 "
                + " order by count(distinct format_id||','||ifnull(data_code , -remote_key_id ) ||','||system_code )  desc , count(remote_id)"
                + " , function_id limit  1  ) ";
    }

    /**
     * Returns a literal id rather than a subquery: the lowest-rank RcTestKey function for this
     * device type, entity and type that at least one candidate remote has a key for. Because the
     * result is spliced after "function_id=", a plain number works the same as the subquery forms.
     * With no match, or on any query exception (printed), it returns "1".
     */
    private String getFirstTestFunction(final DbUtils db, String applyRemoteStr
            , int deviceTypeId, int isOnLine, int type) {
        try {
            int[] functionIds = BatchDb.queryIntField(db, " select function_id from RcTestKey where device_type_id= ?  and entity_id= ?  and type= ?  and function_id in  ( "
                    + " select function_id from RcRemoteKey where remote_id in ( " + addQuotes(applyRemoteStr) + " ) "
                    + " ) "
                    + " order by rank limit 1", new Object[]{deviceTypeId, isOnLine, type});

            return functionIds.length > 0 ? String.valueOf(functionIds[0]) : "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1";
    }


    /**
     * Takes plain comma lists of remote ids and excluded function ids, and encrypts the remote ids
     * before any query. A non-empty testedRemovedIds marks a later round, where
     * doCheckBeforeRcKeyCalc may end the call or extend the exclusions. The method builds an
     * inline ranked table of candidates, picks a test function through a chain of clauses, and
     * fetches that function's keys on every candidate. It then fills testRemoteKeyList with
     * grouped keys, or with a default remote when nothing is found. applyRemoteStr must not be
     * null by the time it is split.
     */
    public void getRcTestKey(final DbUtils db, int deviceTypeId, String applyRemoteStr, String excludeIds, int type,
                             String testedRemovedIds, String lang, RcTestRemoteKeyList testRemoteKeyList, int isOnLine) throws Exception {

        applyRemoteStr = getEncryptedIds(applyRemoteStr);
        testedRemovedIds = getEncryptedIds(testedRemovedIds);

        if (!StringUtils.isEmpty(testedRemovedIds)) {
            Map<String, String> checkResult = doCheckBeforeRcKeyCalc(db, deviceTypeId, applyRemoteStr, excludeIds,
                    type, testedRemovedIds, testRemoteKeyList);
            // A null result means the round ends here. The check may already have set a default
            // remote id on testRemoteKeyList.
            if (checkResult == null) {
                return;
            } else {
                // rcRemoteIds is the list passed in. rcFunctionIds may have gained ",48,49,50,51".
                applyRemoteStr = checkResult.get("rcRemoteIds");
                excludeIds = checkResult.get("rcFunctionIds");
            }
        }

        String excludeClause = "";
        // The excluded ids go through join, which trims and parses each one as an int, so an entry
        // like " 7" becomes 7.
        if (!StringUtils.isEmpty(excludeIds)) {
            excludeClause = " and b.function_id not in "
                    + " ( "
                    + join(Arrays.asList(excludeIds.split(",")))
                    + " ) ";
        }
        String[] remoteIdArray = applyRemoteStr.split(",");
        StringBuilder remoteIds = new StringBuilder();
        for (int i = 0; i < remoteIdArray.length; i++) {
            String remoteId = remoteIdArray[i];
            // Builds a derived table whose rank is each remote's position in the list. "a,b"
            // becomes ( select 'a' remote_id , 0 rank union all select 'b' remote_id , 1 rank ),
            // after the leading " union all" is cut below. Splitting always yields at least one
            // element, so the cut always has text to remove.
            remoteIds.append(" union all " + " select "
                    + addQuotes(remoteId)
                    + " remote_id , " + i + " rank");
        }
        remoteIds.delete(0, " union all".length());
        remoteIds.insert(0, " ( ");
        remoteIds.append(" ) ");
        String havingClause = "";
        int length = remoteIdArray.length;
        // With a single candidate every code group has a count of 1, so the "fewer than all"
        // filter is only added for two or more.
        if (length > 1) {
            havingClause = " having " + " count(1) " + " < " + length;
        }
        String testFunctionClause;
        // Only a first-round type-0 request with no exclusions starts from the ranked
        // test-function list. Every other case uses the distinguishing-code picker.
        if (type == 0 && StringUtils.isEmpty(excludeIds)) {
            testFunctionClause = getFirstTestFunction(db, applyRemoteStr, deviceTypeId, isOnLine, type);
        } else {
            testFunctionClause = getFunctionClause1(deviceTypeId, type, applyRemoteStr, excludeClause, havingClause, length, isOnLine);
        }
        // ${findFunctionClause} is replaced in executeTestKeySql by the chosen id or subquery.
        // Rows come back in the candidate order given by d.rank.
        String sql = " select c.format_id , c.system_code , c.data_code , c.remote_key_id , c.remote_id , c.function_id , c.pulse_data , "
                + "e.type , e.frequency , d.rank , e.param "
                + " from RcRemoteKey c , "
                + remoteIds
                + " d , RcRemoteController e where c.remote_id=d.remote_id and c.remote_id=e.remote_id and function_id=${findFunctionClause} order by rank";
        List<RcTestRemoteKey> remoteKey = new ArrayList<RcTestRemoteKey>();
        executeTestKeySql(db, sql, testFunctionClause, remoteKey);
        // Each fallback runs only while nothing has been collected, because executeTestKeySql
        // appends to the same list. For the first-round case the order is the ranked function
        // list, then clause1, then clause2; otherwise it is clause1, then clause2.
        if (remoteKey.size() == 0) {
            if (type == 0 && StringUtils.isEmpty(excludeIds)) {
                executeTestKeySql(db, sql,
                        getFunctionClause1(deviceTypeId, type, applyRemoteStr, excludeClause, havingClause, length, isOnLine),
                        remoteKey);
                if (remoteKey.size() == 0) {
                    executeTestKeySql(db, sql, getFunctionClause2(db, applyRemoteStr, excludeClause, isOnLine, deviceTypeId, type), remoteKey);
                }
            } else {
                executeTestKeySql(db, sql, getFunctionClause2(db, applyRemoteStr, excludeClause, isOnLine, deviceTypeId, type), remoteKey);
            }
        }

        // The full candidate list is stored decrypted whether or not a key was found.
        testRemoteKeyList.setAllRemoteIds(getDecryptedIds(applyRemoteStr));

        if (remoteKey.size() == 0) {
            // With no key to test, the first candidate is reported as the default remote. Its id
            // is decrypted, then parsed as an int.
            testRemoteKeyList.setDefaultRemoteId(Integer.valueOf(getDecryptedIds(remoteIdArray[0])));
        } else {
            // Wrapping the list in commas makes the search match the whole id 5695 only.
            // excludeIds is prefixed with "" so a null becomes "null" instead of throwing.
            if (deviceTypeId == 6
                    && ("," + testRemoteKeyList.getAllRemoteIds() + ",").contains(",5695,") && !("" + excludeIds).contains("45")) {
                int functionId = remoteKey.get(0).getFunctionId();
                if (functionId == 47 || functionId == 49 || functionId == 46 || functionId == 48) {
                    // The list is cleared before the rerun because executeTestKeySql appends.
                    // Passing "45" makes the SQL read function_id=45.
                    remoteKey.clear();
                    executeTestKeySql(db, sql, "45", remoteKey);
                }
            }
            // Duplicate keys are collapsed and keys sharing a code are merged into one entry per
            // code.
            List<RcTestRemoteKey> list = boxTestKey(db, lang, remoteKey);
            testRemoteKeyList.setRemoteKeyList(list);
        }
    }

    /**
     * Decides whether a later round may continue, and returns the remote and exclusion lists to
     * use. It only acts when exclusions exist; otherwise it returns the inputs unchanged. The last
     * entry of excludeIds is treated as the function just tested. A null return always stops the
     * caller, sometimes after setting a default remote.
     */
    private Map<String, String> doCheckBeforeRcKeyCalc(final DbUtils db, int deviceTypeId, String applyRemoteStr, String excludeIds, int type,
                                                       String testedRemovedIds, RcTestRemoteKeyList testRemoteKeyList)
            throws Exception {
        Map<String, String> checkResult = new HashMap<String, String>();
        if (!StringUtils.isEmpty(excludeIds)) {
            String[] excludeIdsArray = excludeIds.split(",");
            String excludeIdsLastId = excludeIdsArray[excludeIdsArray.length - 1];
            if (StringUtils.isEmpty(applyRemoteStr)) {
                // With no candidates left, device types above 3 and a last tested function of "1"
                // both end the round with no default remote set.
                if (deviceTypeId > 3) {
                    return null;
                }
                if ("1".equals(excludeIdsLastId)) {
                    return null;
                }
                // count(1) always yields one row, so index 0 below is the count. It counts whether
                // the last tested function is a test key with rank below 100.
                int[] functionIds = BatchDb.queryIntField(db, " select "
                        + " count(1) "
                        + " from RcTestKey where device_type_id= ?  and type= ?  and rank < 100 and function_id= ? ",
                        new Object[]{deviceTypeId, type, excludeIdsLastId});
                if (functionIds[0] > 0) {
                    return null;
                } else {
                    // testedRemovedIds was encrypted by the caller, so its first entry is
                    // decrypted before being parsed as the default remote.
                    testRemoteKeyList.setDefaultRemoteId(Integer.valueOf(getDecryptedIds(testedRemovedIds.split(",")[0])));
                    return null;
                }
            } else {
                // More than three exclusions ends the round with the first candidate as the
                // default remote.
                if (excludeIdsArray.length > 3) {
                    testRemoteKeyList.setDefaultRemoteId(Integer.valueOf(getDecryptedIds(applyRemoteStr.split(",")[0])));
                    return null;
                } else {
                    // Looks for two different candidate remotes that send the same format, system
                    // code and data code on two different functions within 48–51. When a pair
                    // exists, all four functions are added to the exclusions.
                    if (BatchDb.queryIntField(db, " select 1 from RcRemoteKey a where remote_id in ( " + addQuotes(applyRemoteStr) + " ) "
                            + " and function_id in  ( 48,49,50,51 )  "
                            + " and  exists "
                            + " ( "
                            + " select 1 from RcRemoteKey b where remote_id in ( " + addQuotes(applyRemoteStr) + " ) and function_id in  ( 48,49,50,51 )  "
                            + " and a.system_code=b.system_code and a.data_code=b.data_code "
                            + " and a.format_id=b.format_id and a.remote_id <> b.remote_id "
                            + " and a.function_id <> b.function_id "
                            + " ) ", null).length > 0) {
                        excludeIds += ",48,49,50,51";
                    }
                }
            }
        }
        checkResult.put("rcFunctionIds", excludeIds);
        checkResult.put("rcRemoteIds", applyRemoteStr);
        return checkResult;
    }

    /**
     * Wraps each comma-separated value in single quotes for an SQL list: "a,b" gives 'a','b' and
     * "a" gives 'a'. An empty string gives ''. str must not be null.
     */
    private String addQuotes(String str) {
        if (str.contains(",")) {
            String[] strArray = str.split(",");
            StringBuilder result = new StringBuilder();
            for (String s : strArray) {
                result.append(",'").append(s).append("'");
            }
            return result.substring(",".length());
        }
        return "'" + str + "'";
    }

    /**
     * Encrypts each comma-separated id on its own, so "12,34" becomes the two encrypted values
     * joined by a comma. Null or empty input comes back unchanged. getDecryptedIds can only split
     * the result back if encrypted values contain no comma.
     */
    private String getEncryptedIds(String ids) throws Exception {
        if (StringUtils.isEmpty(ids)) {
            return ids;
        }
        if (ids.contains(",")) {
            String[] idsArray = ids.split(",");
            StringBuilder result = new StringBuilder();
            for (String id : idsArray) {
                result.append(",").append(EncryptionUtil.enc2Str(id));
            }
            return result.substring(",".length());
        }
        return EncryptionUtil.enc2Str(ids);
    }

    /**
     * Inverse of getEncryptedIds: decrypts each comma-separated part and keeps the commas. Null or
     * empty input comes back unchanged.
     */
    private String getDecryptedIds(String ids) throws Exception {
        if (StringUtils.isEmpty(ids)) {
            return ids;
        }
        if (ids.contains(",")) {
            String[] idsArray = ids.split(",");
            StringBuilder result = new StringBuilder();
            for (String id : idsArray) {
                result.append(",").append(EncryptionUtil.dec2Str(id));
            }
            return result.substring(",".length());
        }
        return EncryptionUtil.dec2Str(ids);
    }

    /**
     * Maps rows by column position, so the indexes must follow the select list in getRcTestKey.
     * Format id and remote id are decrypted, with format id parsed as an int. The pulse blob is
     * decrypted and then decoded with the controller param blob. Rows are appended to the caller's
     * list, which is why callers only call again on an empty or cleared list.
     */
    private void executeTestKeySql(DbUtils db, String sql, String testFunctionClause,
                                   final List<RcTestRemoteKey> remoteKey) throws Exception {
        BatchDb.Query query = new BatchDb.Query() {
            @Override
            public void op(Cursor cc) throws Exception {
                RcTestRemoteKey rcTestRemoteKey = new RcTestRemoteKey();
                rcTestRemoteKey.setDataCode(cc.getString(2));
                rcTestRemoteKey.setFormatId(Integer.parseInt(getDecryptedIds(cc.getString(0))));
                rcTestRemoteKey.setFunctionId(cc.getInt(5));
                rcTestRemoteKey.setRemoteIds(getDecryptedIds(cc.getString(4)));
                String pulseData = EncryptionUtil.dec2Str(cc.getBlob(6));
                rcTestRemoteKey.setSystemCode(cc.getString(1));
                rcTestRemoteKey.setRemoteKeyId(cc.getInt(3));
                rcTestRemoteKey.setType(cc.getShort(7));
                rcTestRemoteKey.setFrequency(cc.getInt(8));
                rcTestRemoteKey.setRank(cc.getInt(9));
                byte[] param = cc.getBlob(10);
                String pulse = decodePulse(param, pulseData);
                rcTestRemoteKey.setPulseData(pulse);
                remoteKey.add(rcTestRemoteKey);
            }
        };
        // The SQL holds the placeholder once. Replacing it here lets one statement serve every
        // picker clause.
        sql = sql.replace("${findFunctionClause}", testFunctionClause);
        query.exec(db, sql, null);
    }

    /**
     * Drops rows whose remote key id was already seen, then groups the rest by format, system code
     * and data code; a null data code becomes the text "null" in the key. The first row of each
     * group is kept, and its remote ids become the group's ids, so keys from remotes 7 and 9 with
     * equal codes become one entry with "7,9". Function name, display name and key extensions are
     * filled from that row. HashMap order is undefined, so the final sort on RcTestRemoteKey's own
     * ordering sets the output order.
     */
    private List<RcTestRemoteKey> boxTestKey(final DbUtils db, String lang, List<RcTestRemoteKey> remoteKeys) throws Exception {
        Map<String, List<RcTestRemoteKey>> hashMap = new HashMap<String, List<RcTestRemoteKey>>();
        HashSet<Integer> hashSet = new HashSet<Integer>();
        for (RcTestRemoteKey remoteKey : remoteKeys) {
            if (hashSet.add(remoteKey.getRemoteKeyId())) {
                String key = remoteKey.getFormatId() + "," + remoteKey.getSystemCode() + "," + remoteKey.getDataCode();
                if (hashMap.containsKey(key)) {
                    hashMap.get(key).add(remoteKey);
                } else {
                    List<RcTestRemoteKey> list = new ArrayList<RcTestRemoteKey>();
                    list.add(remoteKey);
                    hashMap.put(key, list);
                }
            }
        }

        List<RcTestRemoteKey> result = new ArrayList<RcTestRemoteKey>();
        Set<String> keys = hashMap.keySet();
        for (String key : keys) {
            List<RcTestRemoteKey> list = hashMap.get(key);
            RcTestRemoteKey rcTestRemoteKey = list.get(0);
            List<RcTestRemoteKey> list2 = hashMap.get(key);
            StringBuilder ids = new StringBuilder();
            for (RcTestRemoteKey remoteKey : list2) {
                ids.append(",").append(remoteKey.getRemoteIds());
            }
            RcFunctions rcFunction = getRcFunction(db, rcTestRemoteKey.getFunctionId());
            rcTestRemoteKey.setFunctionName(rcFunction.getFunctionName());
            rcTestRemoteKey.setDisplayName(getFunctionDisplayName(db, rcFunction, lang));
            rcTestRemoteKey.setRemoteIds(ids.substring(",".length()));
            RcRemoteKeyExt[] remoteKeyExts = getRcRemoteKeyExt(db, rcTestRemoteKey.getRemoteKeyId());
            // Reset to 0 only after the extension lookup, which still needs the real key id.
            rcTestRemoteKey.setRemoteKeyId(0);

            if (remoteKeyExts != null && remoteKeyExts.length > 0) {
                List<com.seldeno.app.data.RcRemoteKeyExt> rcRemoteKeyExts = new ArrayList<com.seldeno.app.data.RcRemoteKeyExt>();
                for (RcRemoteKeyExt remoteKeyExt : remoteKeyExts) {
                    com.seldeno.app.data.RcRemoteKeyExt ext = new com.seldeno.app.data.RcRemoteKeyExt();
                    ext.setTag(remoteKeyExt.getTag());
                    ext.setValue(remoteKeyExt.getValue());
                    rcRemoteKeyExts.add(ext);
                }
                rcTestRemoteKey.setRemoteKeyExtList(rcRemoteKeyExts);
            }
            result.add(rcTestRemoteKey);
        }
        Collections.sort(result);
        return result;
    }

    public ArrayList<String> getSpIdsByCityId(DbUtils db, int cityId) throws Exception {
        ArrayList<String> result = new ArrayList<String>();
        // Returns distinct provider ids for the encrypted city id in rank order, left in their
        // stored form.
        BatchDb.query1Field(db, " select  distinct sp_id from SpCityMap where city_id= ?  order by rank", EncryptionUtil.enc2Str(cityId), result);
        return result;
    }


    public SpRemoteMap[] getSpRemoteMapBySpCity(DbUtils db, String spId, String cityId) throws Exception {
        // spId and cityId are bound as given, so they must already be in the stored form.
        SpRemoteMap[] spRemoteMaps = SpRemoteMapDaoFactory.create().find(db, "sp_id= ?  and city_id= ? ", new Object[]{spId, cityId}, null, 0, 0);
        return spRemoteMaps;

    }

    /**
     * Loads a brand's rows for the requested language, for "en", and, when lang has an underscore,
     * for the part before it. Rows are limited to the device type and country and merged by
     * compoundRcBrand. A positive count caps how many brands are returned, and lang must not be
     * null.
     */
    public List<RcBrand> getBrandByDeviceTypeCountryLangCode(DbUtils db, int deviceTypeId, String country, String lang,
                                                             int listType, int count) throws Exception {
        String sql;
        Object[] params;
        int index = lang.indexOf("_");
        if (index > 0) {
            String sublang = lang.substring(0, index);
            sql = " select r.brand_id , r.lang_code , r.initial , r.name , m.rank , r.pinyin from RcCountryBrand r "
                    + " , RcDeviceTypeBrandMap m "
                    + " where r.brand_id=m.brand_id and "
                    + " m.device_type_id= ?  and "
                    + " m.country= ?  and "
                    + " (  r.lang_code= ?  or "
                    + " r.lang_code= ?  or "
                    + " r.lang_code= ? ";
            params = new Object[]{deviceTypeId, country, lang, "en", sublang};
        } else {
            sql = " select r.brand_id , r.lang_code , r.initial , r.name , m.rank , r.pinyin from RcCountryBrand r "
                    + " , RcDeviceTypeBrandMap m "
                    + " where r.brand_id=m.brand_id and "
                    + " m.device_type_id= ?  and "
                    + " m.country= ?  and "
                    + " (  r.lang_code= ?  or "
                    + " r.lang_code= ? ";
            params = new Object[]{deviceTypeId, country, lang, "en"};
        }
        // Closes the parenthesised OR group of language codes opened in either branch.
        sql += " )  order by m.rank";
        final List<RcBrand> brands = new ArrayList<RcBrand>();
        final List<Object[]> temp = new ArrayList<Object[]>();

        BatchDb.Query query = new BatchDb.Query() {
            @Override
            public void op(Cursor cc) throws Exception {
                // Slot layout read back by compoundRcBrand: 0 brand id, 1 language code, 2
                // initial, 3 name, 4 rank, 5 pinyin. Id, initial, name and pinyin are decrypted;
                // code and rank are not.
                Object[] array = new Object[]{EncryptionUtil.dec2Int(cc.getString(0)), cc.getString(1), EncryptionUtil.dec2Str(cc.getString(2)),
                        EncryptionUtil.dec2Str(cc.getString(3)), cc.getInt(4), EncryptionUtil.dec2Str(cc.getString(5))};
                temp.add(array);
            }
        };
        query.exec(db, sql, params);
        if (temp.size() > 0) {
            // compoundRcBrand starts a new brand whenever the id changes. Sorting by rank and then
            // brand id keeps equal-ranked rows of one brand next to each other, and the stable
            // sort keeps their query order.
            Collections.sort(temp, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] o1, Object[] o2) {
                    int rank1 = (Integer) o1[4];
                    int rank2 = (Integer) o2[4];
                    if (rank1 == rank2) {
                        return (Integer) o1[0] - (Integer) o2[0];
                    }
                    return rank1 - rank2;
                }
            });
            compoundRcBrand(lang, temp, brands, listType, count);
        }
        return brands;
    }

    /**
     * Like the country version but with no country filter. It takes the distinct brands mapped to
     * the device type, so no rank is read and slot 4 stays null. Rows are sorted by brand id
     * alone, and there is no count limit.
     */
    public List<RcBrand> getBrandByDeviceTypeLangCode(DbUtils db, int deviceTypeId, String lang) throws Exception {
        String sql;
        Object[] params;
        int index = lang.indexOf("_");
        if (index > 0) {
            String sublang = lang.substring(0, index);
            sql = " select r.brand_id , r.lang_code , r.initial , r.name , r.pinyin from RcCountryBrand r , "
                    + " ( "
                    + "  select  distinct a.brand_id from RcDeviceTypeBrandMap a where "
                    + " a.device_type_id= ?  "
                    + " )  m where r.brand_id=m.brand_id and "
                    + " (  r.lang_code= ?  or "
                    + " r.lang_code= ?  or "
                    + " r.lang_code= ? ";
            params = new Object[]{deviceTypeId, lang, "en", sublang};
        } else {
            sql = " select r.brand_id , r.lang_code , r.initial , r.name , r.pinyin from RcCountryBrand r , "
                    + " ( "
                    + "  select  distinct a.brand_id from RcDeviceTypeBrandMap a where "
                    + " a.device_type_id= ?  "
                    + " )  m where r.brand_id=m.brand_id and "
                    + " (  r.lang_code= ?  or "
                    + " r.lang_code= ? ";
            params = new Object[]{deviceTypeId, lang, "en"};
        }
        sql += " ) ";
        final List<Object[]> temp = new ArrayList<Object[]>();

        BatchDb.Query query = new BatchDb.Query() {
            @Override
            public void op(Cursor cc) throws Exception {
                Object[] array = new Object[6];
                array[0] = EncryptionUtil.dec2Int(cc.getString(0));
                array[1] = cc.getString(1);
                array[2] = EncryptionUtil.dec2Str(cc.getString(2));
                array[3] = EncryptionUtil.dec2Str(cc.getString(3));
                array[5] = EncryptionUtil.dec2Str(cc.getString(4));
                temp.add(array);
            }
        };
        query.exec(db, sql, params);
        List<RcBrand> brands = new ArrayList<RcBrand>();
        if (temp.size() > 0) {
            Collections.sort(temp, new Comparator<Object[]>() {
                @Override
                public int compare(Object[] o1, Object[] o2) {
                    return (Integer) o1[0] - (Integer) o2[0];
                }
            });
            compoundRcBrand(lang, temp, brands, 0, 0);
        }
        return brands;
    }

    /**
     * Walks rows grouped by brand id and creates a new RcBrand at each id change. Before leaving a
     * brand, an empty local name or pinyin is filled from its English name. A positive count stops
     * the walk when a new brand would exceed it. Because tempId starts at 0 and brand starts null,
     * the first row's id must be non-zero.
     */
    private void compoundRcBrand(String lang, List<Object[]> temp, List<RcBrand> brands,
                                 int listType, int count) {
        RcBrand brand = null;
        int tempId = 0;
        for (Object[] result : temp) {
            int brandId = (Integer) result[0];
            String langCode = (String) result[1];
            String initial = (String) result[2];
            String name = (String) result[3];
            String pinyin = (String) result[5];
            if (tempId != brandId) {
                if (brand != null) {
                    if (StringUtils.isEmpty(brand.localName)) {
                        brand.localName = brand.englishName;
                    }
                    if (StringUtils.isEmpty(brand.pinyin)) {
                        brand.pinyin = brand.englishName;
                    }
                }
                if (count > 0) {
                    if (brands.size() == count) {
                        break;
                    }
                }
                brand = new RcBrand();
                brands.add(brand);
            }

            // A zh_CN row always sets pinyin. A zh row sets it only while it is still empty, so
            // zh_CN wins in either order.
            if (langCode.equalsIgnoreCase("zh_CN")) {
                brand.pinyin = pinyin;
            } else if (langCode.equalsIgnoreCase("zh")
                    && StringUtils.isEmpty(brand.pinyin)) {
                brand.pinyin = pinyin;
            }

            // For lang "pt_BR" with rows pt_BR "Fu", en "Foo" and pt "Fx": the pt_BR row sets the
            // local name and initial, and the en row sets englishName "Foo". The pt row only fills
            // the local name if it is still empty, so "Fu" stays.
            if (langCode.equalsIgnoreCase(lang)) {
                brand.localName = name;
                brand.initial = initial;
                if (lang.equals("en")) {
                    brand.englishName = name;
                }
            } else if (langCode.equalsIgnoreCase("en")) {
                brand.englishName = name;
                // An English row supplies the initial only when no row has set one yet.
                if (StringUtils.isEmpty(brand.initial)) {
                    brand.initial = initial;
                }
            } else {
                if (brand.localName == null || brand.localName.length() <= 0) {
                    brand.localName = name;
                    brand.initial = initial;
                }
            }
            // The id is set on the brand's first row only.
            if (brand.brandId == 0) {
                brand.brandId = brandId;
            }
            tempId = brandId;
        }
        // Fills in the last brand, which the loop never reaches a following id change for.
        if (brand != null) {
            if (StringUtils.isEmpty(brand.localName)) {
                brand.localName = brand.englishName;
            }
            if (StringUtils.isEmpty(brand.pinyin)) {
                brand.pinyin = brand.englishName;
            }
        }
    }

    /**
     * brandStr is a '_'-separated history. Each part is either a bare comma list of remote ids or
     * "ids|function|result"; any other shape returns with no output. A result of "1" adds the ids
     * as an applied list, records the function in appfuncs and clears pending removals; any other
     * result queues the ids for removal and the function in tempFunctionIds. Every function from a
     * three-part entry is excluded. Candidates are the last applied list minus every queued id;
     * for "1,2,3_2,3|5|0" that leaves [1] with function 5 excluded.
     */
    public void getRcTestKeyV3(final DbUtils db, int deviceTypeId, int type, String brandStr, String lang,
                               RcTestRemoteKeyListV3 testRemoteKeyList, int isOnLine, boolean skipValidCheck) throws Exception {
        String[] add_remoteIds = brandStr.split("_");
        List<String> tempRemoteIds = new ArrayList<String>();
        List<String> tempFunctionIds = new ArrayList<String>();
        List<String> appfuncs = new ArrayList<String>();
        List<String> applyRemoteIds = new ArrayList<String>();
        List<String> removeFunctions = new ArrayList<String>();

        for (String temp : add_remoteIds) {
            String[] ids = temp.split("\\|");
            if (ids.length == 1) {
                applyRemoteIds.add(ids[0]);
                continue;
            } else if (ids.length == 3) {
                if ("1".equals(ids[2])) {
                    applyRemoteIds.add(ids[0]);
                    tempRemoteIds.clear();
                    appfuncs.add(ids[1]);
                } else {
                    tempRemoteIds.add(ids[0]);
                    tempFunctionIds.add(ids[1]);
                }
                removeFunctions.add(ids[1]);
            } else {
                return;
            }
        }

        String measureIds = null;
        // Only a history with more than one part has a previous measurement. It is the last queued
        // removal, or else the next-to-last applied list, which then must exist.
        if (add_remoteIds.length > 1) {
            if (tempRemoteIds.size() > 0) {
                measureIds = tempRemoteIds.get(tempRemoteIds.size() - 1);
            } else {
                String temp = applyRemoteIds.get(applyRemoteIds.size() - 2);
                measureIds = temp;
            }
        }
        // At least one part must have added an applied list, or this lookup fails.
        String lastApplyRemotes = applyRemoteIds.get(applyRemoteIds.size() - 1);
        List<String> remotes = new ArrayList<String>(Arrays.asList(lastApplyRemotes.split(",")));
        for (String tempRemote : tempRemoteIds) {
            String[] array = tempRemote.split(",");
            for (String temp : array) {
                remotes.remove(temp);
            }
        }

        if (measureIds != null) {
            // Candidates are exhausted or more than three functions are excluded. The call returns
            // with no keys, and only sets a default remote when some applied function exists and
            // no queued function is "1" or a test key ranked below 100. The default is then the
            // first remaining candidate, or the first id of the last measured list when none
            // remain.
            if (remotes.size() == 0 || removeFunctions.size() > 3) {
                if (appfuncs.size() == 0) {
                    return;
                }
                if (tempFunctionIds.size() > 0) {
                    if (tempFunctionIds.contains("1")) {
                        return;
                    } else {
                        if (BatchDb.queryIntField(db, " select 1 from RcTestKey where device_type_id= ?  and type= ? "
                                + " and entity_id= ?  and rank < 100 and function_id in ( "
                                + join(tempFunctionIds) + " ) ", new Object[]{deviceTypeId, type, isOnLine}).length > 0) {
                            return;
                        }
                    }
                }
                if (remotes.size() == 0) {
                    int oldDefaultId = Integer.parseInt(measureIds.split(",")[0]);
                    testRemoteKeyList.defaultRemoteId = oldDefaultId;
                } else {
                    int defaultId = Integer.parseInt(remotes.get(0));
                    testRemoteKeyList.defaultRemoteId = defaultId;
                }
                return;
            } else {
                // May add functions 48–51 to removeFunctions, and so to the exclusion clause built
                // next.
                doCheckBeforeRcKeyCalcV3(db, deviceTypeId, remotes, removeFunctions);
            }
        }

        String excludeIds = "";
        if (removeFunctions.size() > 0) {
            excludeIds = " and b.function_id not in  ( " + join(removeFunctions) + " ) ";
        }
        StringBuilder remoteIds = new StringBuilder();
        int size = remotes.size();
        // The candidates are plain ids here and are encrypted one by one for the inline ranked
        // table, "a,b" giving 'a' at rank 0 and 'b' at rank 1.
        for (int i = 0; i < size; i++) {
            String remoteId = remotes.get(i);
            remoteIds.append(" union all " + " select "
                    + addQuotes(EncryptionUtil.enc2Str(remoteId))
                    + " remote_id , " + i + " rank");
        }
        remoteIds.delete(0, " union all".length());
        remoteIds.insert(0, " ( ");
        remoteIds.append(" ) ");

        String havingClause = "";
        if (size > 1) {
            havingClause = " having " + " count(1) " + " < " + size;
        }
        // Encrypted comma list handed to the picker clauses, which quote each part through
        // addQuotes.
        String applyRemoteStr = joinAndEncrypt(remotes);
        String testFunctionClause;

        if (type == 0 && removeFunctions.size() == 0) {
            testFunctionClause = getFirstTestFunction(db, applyRemoteStr, deviceTypeId, isOnLine, type);
        } else {
            testFunctionClause = getFunctionClause1(deviceTypeId, type, applyRemoteStr, excludeIds, havingClause, size, isOnLine);
        }

        // This select omits e.type, so frequency, rank and param sit at indexes 7–9 in
        // executeTestKeySqlV3, one lower than in the V1 query.
        String sql = " select c.format_id , c.system_code , c.data_code , c.remote_key_id , c.remote_id , c.function_id , c.pulse_data , "
                + "e.frequency , d.rank , e.param "
                + " from RcRemoteKey c , "
                + remoteIds
                + " d , RcRemoteController e where c.remote_id=d.remote_id and c.remote_id=e.remote_id and function_id=${findFunctionClause} order by rank";
        List<RcTestRemoteKeyV3Result> remoteKey = new ArrayList<RcTestRemoteKeyV3Result>();
        executeTestKeySqlV3(db, sql, testFunctionClause, remoteKey);

        // skipValidCheck skips the clause1 and clause2 fallbacks, leaving only the first pick and
        // the retry below.
        if (!skipValidCheck && remoteKey.size() == 0) {
            if (type == 0 && removeFunctions.size() == 0) {
                executeTestKeySqlV3(db, sql,
                        getFunctionClause1(deviceTypeId, type, applyRemoteStr, excludeIds, havingClause, size, isOnLine),
                        remoteKey);
                if (remoteKey.size() == 0) {
                    executeTestKeySqlV3(db, sql,
                            getFunctionClause2(db, applyRemoteStr, excludeIds, isOnLine, deviceTypeId, type), remoteKey);
                }
            } else {
                executeTestKeySqlV3(db, sql, getFunctionClause2(db, applyRemoteStr, excludeIds, isOnLine, deviceTypeId, type), remoteKey);
            }
        }
        // With no exclusions, one more try uses the ranked test-function list. This matters most
        // for non-zero types, whose first try used clause1.
        if (remoteKey.size() == 0 && removeFunctions.size() == 0) {
            testFunctionClause = getFirstTestFunction(db, applyRemoteStr, deviceTypeId, isOnLine, type);
            executeTestKeySqlV3(db, sql, testFunctionClause, remoteKey);
        }

        if (remoteKey.size() == 0) {
            // remotes holds plain ids, so the first one is parsed directly with no decryption.
            int defaultId = Integer.parseInt(remotes.get(0));
            testRemoteKeyList.defaultRemoteId = defaultId;
        } else {
            // remotes.contains needs the exact element "5695". The exclusion check searches the
            // list's text form, such as "[5, 45]".
            if (deviceTypeId == 6
                    && remotes.contains("5695") && !("" + removeFunctions).contains("45")) {
                int functionId = remoteKey.get(0).functionId;
                if (functionId == 47 || functionId == 49 || functionId == 46 || functionId == 48) {
                    remoteKey.clear();
                    // Cleared first because executeTestKeySqlV3 appends. Function 45 is then
                    // queried directly.
                    executeTestKeySqlV3(db, sql, "45", remoteKey);
                }
            }
            List<RcTestRemoteKeyV3> list = boxTestKeyV3(db, lang, remoteKey);
            testRemoteKeyList.remoteKeyList = list;
        }
    }

    /**
     * Runs the same same-code-across-functions test as doCheckBeforeRcKeyCalc on the encrypted
     * candidates. On a match it appends 48–51 to the caller's removeFunctions list, which may
     * already hold some of them; repeats are harmless inside NOT IN.
     */
    private void doCheckBeforeRcKeyCalcV3(DbUtils db, int deviceTypeId, List<String> remotes, List<String> removeFunctions)
            throws Exception {
        String applyRemoteStr = joinAndEncrypt(remotes);
        if (BatchDb.queryIntField(db, " select 1 from RcRemoteKey a where remote_id in ( " + addQuotes(applyRemoteStr) + " ) "
                + " and function_id in  ( 48,49,50,51 )  "
                + " and  exists "
                + " ( "
                + " select 1 from RcRemoteKey b where remote_id in ( " + addQuotes(applyRemoteStr) + " ) and function_id in  ( 48,49,50,51 )  "
                + " and a.system_code=b.system_code and a.data_code=b.data_code "
                + " and a.format_id=b.format_id and a.remote_id <> b.remote_id "
                + " and a.function_id <> b.function_id "
                + " ) ", null).length > 0) {
            String excludeIds = "48,49,50,51";
            String[] removeArray = excludeIds.split(",");
            for (String id : removeArray) {
                removeFunctions.add(String.valueOf(id));
            }
        }
    }

    /**
     * Keeps codes as read and leaves pulse and param as raw blobs. Only the remote id is decrypted
     * here. boxTestKeyV3 decrypts and decodes the pulse only for the one row kept from each group.
     * Rows are appended to the caller's list.
     */
    private void executeTestKeySqlV3(DbUtils db, String sql, String testFunctionClause,
                                     final List<RcTestRemoteKeyV3Result> remoteKey) throws Exception {
        BatchDb.Query query = new BatchDb.Query() {
            @Override
            public void op(Cursor cc) throws Exception {
                RcTestRemoteKeyV3Result rcTestRemoteKey = new RcTestRemoteKeyV3Result();
                rcTestRemoteKey.formatId = cc.getString(0);
                rcTestRemoteKey.sysCode = cc.getString(1);
                rcTestRemoteKey.dataCode = cc.getString(2);
                rcTestRemoteKey.remoteKeyId = cc.getInt(3);
                rcTestRemoteKey.remoteId = getDecryptedIds(cc.getString(4));
                rcTestRemoteKey.functionId = cc.getInt(5);
                rcTestRemoteKey.pulseData = cc.getBlob(6);
                rcTestRemoteKey.frequency = cc.getInt(7);
                rcTestRemoteKey.rank = cc.getInt(8);
                rcTestRemoteKey.param = cc.getBlob(9);
                remoteKey.add(rcTestRemoteKey);
            }
        };
        sql = sql.replace("${findFunctionClause}", testFunctionClause);
        query.exec(db, sql, null);
    }

    /**
     * Trims and parses each entry as an int, so " 7" becomes 7 and a non-numeric entry throws. The
     * list must be non-empty, because substring fails on an empty builder.
     */
    private String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(",").append(Integer.parseInt(str.trim()));
        }
        return sb.substring(",".length());
    }

    /**
     * Encrypts each id and joins them with commas. An empty list fails on substring the same way
     * join does.
     */
    private String joinAndEncrypt(List<String> list) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (String str : list) {
            sb.append(",").append(EncryptionUtil.enc2Str(str));
        }
        return sb.substring(",".length());
    }

    /**
     * Groups rows like boxTestKey: duplicates by remote key id are dropped, and rows are grouped
     * by format, system code and data code. Each group becomes a new RcTestRemoteKeyV3 built from
     * the group's first row, carrying the joined remote ids, function names, frequency, rank and a
     * decrypted, decoded pulse. No key extensions are attached. The final sort uses
     * RcTestRemoteKeyV3's own ordering.
     */
    private List<RcTestRemoteKeyV3> boxTestKeyV3(DbUtils db, String lang, List<RcTestRemoteKeyV3Result> remoteKeys) throws Exception {
        Map<String, List<RcTestRemoteKeyV3Result>> hashMap = new HashMap<String, List<RcTestRemoteKeyV3Result>>();
        HashSet<Integer> hashSet = new HashSet<Integer>();
        for (RcTestRemoteKeyV3Result remoteKey : remoteKeys) {
            if (hashSet.add(remoteKey.remoteKeyId)) {
                String key = remoteKey.formatId + "," + remoteKey.sysCode + "," + remoteKey.dataCode;
                if (hashMap.containsKey(key)) {
                    hashMap.get(key).add(remoteKey);
                } else {
                    List<RcTestRemoteKeyV3Result> list = new ArrayList<RcTestRemoteKeyV3Result>();
                    list.add(remoteKey);
                    hashMap.put(key, list);
                }
            }
        }
        List<RcTestRemoteKeyV3> result = new ArrayList<RcTestRemoteKeyV3>();
        Set<String> keys = hashMap.keySet();
        for (String key : keys) {
            List<RcTestRemoteKeyV3Result> list = hashMap.get(key);
            RcTestRemoteKeyV3Result rcTestRemoteKey = list.get(0);

            List<RcTestRemoteKeyV3Result> list2 = hashMap.get(key);
            StringBuilder ids = new StringBuilder();
            for (RcTestRemoteKeyV3Result remoteKey : list2) {
                ids.append(",").append(remoteKey.remoteId);
            }

            RcFunctions rcFunction = getRcFunction(db, rcTestRemoteKey.functionId);

            RcTestRemoteKeyV3 remoteKey = new RcTestRemoteKeyV3();
            remoteKey.functionId = rcTestRemoteKey.functionId;
            remoteKey.functionName = rcFunction.getFunctionName();
            remoteKey.displayName = getFunctionDisplayName(db, rcFunction, lang);
            String pulseData = EncryptionUtil.dec2Str(rcTestRemoteKey.pulseData);
            remoteKey.pulseData = decodePulse(rcTestRemoteKey.param, pulseData);
            remoteKey.remoteIds = ids.substring(",".length());

            remoteKey.frequency = rcTestRemoteKey.frequency;
            remoteKey.rank = rcTestRemoteKey.rank;
            result.add(remoteKey);
        }
        Collections.sort(result);
        return result;
    }

    /**
     * brandId is bound as given, so it must be in the stored form. The zh, en and zh_TW rows of
     * that one brand are merged with "zh" as the preferred language. Returns null when no rows
     * match. No sort is needed because every row has the same id.
     */
    public BrandHonorList.Brand getBrandById(DbUtils db, String brandId) throws Exception {
        String sql = " select brand_id , lang_code , initial , name , pinyin "
                + " from RcCountryBrand where brand_id= ?  and "
                + " ( lang_code= ?  or lang_code= ?  or lang_code= ?  ) ";
        Object[] params = new Object[]{brandId, "zh", "en", "zh_TW"};
        List<BrandHonorList.Brand> brands = new ArrayList<BrandHonorList.Brand>();
        final List<Object[]> temp = new ArrayList<Object[]>();

        BatchDb.Query query = new BatchDb.Query() {
            @Override
            public void op(Cursor cc) throws Exception {
                Object[] array = new Object[6];
                array[0] = EncryptionUtil.dec2Int(cc.getString(0));
                array[1] = cc.getString(1);
                array[2] = EncryptionUtil.dec2Str(cc.getString(2));
                array[3] = EncryptionUtil.dec2Str(cc.getString(3));
                array[5] = EncryptionUtil.dec2Str(cc.getString(4));
                temp.add(array);
            }
        };
        query.exec(db, sql, params);
        BrandHonorList.Brand brand = null;

        if (temp.size() > 0) {
            compoundRcBrandV2("zh", temp, brands, 0, 0);
        }
        return brands.size() > 0 ? brands.get(0) : brand;
    }


    /**
     * Builds one BrandHonorList.Brand per run of equal ids. zh rows give simName and pinyin, en
     * rows give engName and, only while empty, initial and pinyin, and zh_TW rows give traName.
     * name and initial come from the row matching lang exactly, or else from the first row whose
     * code appears inside lang. A positive count caps the number of brands, and the first row's id
     * must be non-zero.
     */
    public void compoundRcBrandV2(String lang, List<Object[]> temp, List<BrandHonorList.Brand> brands,
                                  int listType, int count) {
        BrandHonorList.Brand brand = null;
        int tempId = 0;
        for (Object[] result : temp) {
            int brandId = (Integer) result[0];
            String langCode = (String) result[1];
            String initial = (String) result[2];
            String name = (String) result[3];
            String pinyin = (String) result[5];
            if (tempId != brandId) {
                if (brand != null) {
                    // The order of fallbacks matters: engName first borrows simName, and then
                    // name, simName, traName and pinyin borrow from the result. With only an
                    // English row "Acme", every name becomes "Acme" and the initial stays as read
                    // or becomes "".
                    if (StringUtils.isEmpty(brand.engName)) {
                        brand.engName = brand.simName;
                    }
                    if (StringUtils.isEmpty(brand.name)) {
                        brand.name = brand.engName;
                    }
                    if (StringUtils.isEmpty(brand.simName)) {
                        brand.simName = brand.engName;
                    }
                    if (StringUtils.isEmpty(brand.traName)) {
                        brand.traName = brand.simName;
                    }
                    if (StringUtils.isEmpty(brand.pinyin)) {
                        brand.pinyin = brand.engName;
                    }
                    if (StringUtils.isEmpty(brand.initial)) {
                        brand.initial = "";
                    }
                }
                if (count > 0) {
                    if (brands.size() == count) {
                        break;
                    }
                }
                brand = new BrandHonorList.Brand();
                brands.add(brand);
            }
            // Within one brand a later zh row overwrites pinyin, while an English row sets it only
            // when still empty.
            if (langCode.equalsIgnoreCase("zh")) {
                brand.simName = name;
                brand.pinyin = pinyin;
            } else if (langCode.equalsIgnoreCase("en")) {
                brand.engName = name;
                if (StringUtils.isEmpty(brand.initial)) {
                    brand.initial = initial;
                }
                if (StringUtils.isEmpty(brand.pinyin)) {
                    brand.pinyin = pinyin;
                }
            } else if (langCode.equalsIgnoreCase("zh_TW")) {
                brand.traName = name;
            }
            if (lang.equals(langCode)) {
                brand.name = name;
                brand.initial = initial;
            } else if (lang.indexOf(langCode) > -1 && StringUtils.isEmpty(brand.name)) {
                brand.name = name;
                brand.initial = initial;
            }
            if (brand.brandId == 0) {
                brand.brandId = brandId;
            }
            tempId = brandId;
        }
        // Applies the same fallbacks to the last brand, which the loop never reaches an id change
        // for.
        if (brand != null) {
            if (StringUtils.isEmpty(brand.engName)) {
                brand.engName = brand.simName;
            }
            if (StringUtils.isEmpty(brand.name)) {
                brand.name = brand.engName;
            }
            if (StringUtils.isEmpty(brand.simName)) {
                brand.simName = brand.engName;
            }
            if (StringUtils.isEmpty(brand.traName)) {
                brand.traName = brand.simName;
            }
            if (StringUtils.isEmpty(brand.pinyin)) {
                brand.pinyin = brand.engName;
            }
            if (StringUtils.isEmpty(brand.initial)) {
                brand.initial = "";
            }
        }
    }

    /**
     * Raw row from the V3 test-key query, held until boxTestKeyV3 decrypts the kept rows and turns
     * them into RcTestRemoteKeyV3 objects.
     */
    private class RcTestRemoteKeyV3Result {
        public String dataCode;
        public String formatId;
        public int frequency;
        public int functionId;
        public byte[] param;
        public byte[] pulseData;
        public int rank;
        public String remoteId;
        public int remoteKeyId;
        public String sysCode;
    }

    /**
     * Returns the shared instance. Methods here reach each other through it or through this, which
     * are the same object when called via i().
     */
    public static RcW2 i() {
        return instance;
    }
}
