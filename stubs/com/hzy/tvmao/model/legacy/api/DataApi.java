// Stand-in for the IR SDK's (Kookong/seldeno) client of its cloud API. Neither the service nor its endpoint paths
// are in the project (the app key is a placeholder), so every call answers with a failure response (code 0). The
// SDK's local IR database (KookongSDK -> offline SDK) serves the brand, remote and IR data the app uses.
package com.hzy.tvmao.model.legacy.api;

import com.hzy.tvmao.control.AsyncControl;
import com.hzy.tvmao.control.param.PageParam;
import com.hzy.tvmao.utils.Logger;
import com.seldeno.app.data.BrandList;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.CountryList;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.RemoteList;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.SpList;
import com.seldeno.app.data.StbList;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;

import org.json.JSONArray;

/**
 * Each call here ignores its arguments and makes no request: it logs a debug line and returns at
 * once with a failure response (code 0 and a fixed message). The SDK's cloud client instead sends
 * each request to its service. getObjectPicUrl gives null, and a Request's fetch marks the failure
 * as cancelled (-2) when its task was cancelled.
 */
public class DataApi {

    private static final String NO_CLOUD = "cloud service not available";

    private static <T> ApiResponse<T> unavailable() {
        Logger.debug(NO_CLOUD);
        ApiResponse<T> response = new ApiResponse<>();
        response.setResult(0, NO_CLOUD);
        return response;
    }

    /**
     * A request whose answer is fetched later, for a given task.
     */
    public static class Request {
        public ApiResponse<Object> fetch(AsyncControl.ControlTask task) {
            return DataApi.<Object>unavailable().bindTask(task);
        }
    }

    public static ApiResponse<Object> getAllData() {
        return unavailable();
    }

    public static ApiResponse<BrandList> getBrandList(String typeId, String ctryCode) {
        return unavailable();
    }

    public static ApiResponse<CountryList> getCountryList() {
        return unavailable();
    }

    public static ApiResponse<StbList> getStbList(int spId) {
        return unavailable();
    }

    public static Request stbIdRequest(int spId) {
        return new Request();
    }

    public static ApiResponse<Integer> getAreaId(String stbBrandState, String prov, String city) {
        return unavailable();
    }

    public static ApiResponse<SpList> getOperators(int areaId) {
        return unavailable();
    }

    public static ApiResponse<RemoteList> getDvbsStb() {
        return unavailable();
    }

    public static ApiResponse<Object> getFeedbackList() {
        return unavailable();
    }

    public static ApiResponse<Object> matchSingleKey(String brandName, String modelName, String keyword, boolean strict) {
        return unavailable();
    }

    public static ApiResponse<Object> searchByKeyword(String keyword, int page) {
        return unavailable();
    }

    public static ApiResponse<Object> getProgramData(String typeId, String ctryCode, String keyword) {
        return unavailable();
    }

    public static ApiResponse<Object> queryConfig(int typeId, int subTypeId, String brandName, String modelName) {
        return unavailable();
    }

    public static ApiResponse<Object> queryDevice(short deviceType, String brandName) {
        return unavailable();
    }

    public static ApiResponse<Object> queryPaged(short deviceType, String brandName, int deviceTypeId, String keyword,
                                                 PageParam page, boolean forceRefresh) {
        return unavailable();
    }

    public static ApiResponse<Object> queryProgram(int typeId, String brandName, int pageSize) {
        return unavailable();
    }

    public static ApiResponse<Object> queryRemote(String apiName, short apiType) {
        return unavailable();
    }

    public static ApiResponse<Object> fetchModel(String apiName, short apiType) {
        return unavailable();
    }

    public static ApiResponse<Object> fetchModelById(String apiName, int argId) {
        return unavailable();
    }

    public static ApiResponse<Object> fetchModelIndexed(String apiName, short apiType, int pageIndex) {
        return unavailable();
    }

    public static ApiResponse<Object> fetchModelPaged(short apiType, String apiName, int page, int pageSize) {
        return unavailable();
    }

    public static ApiResponse<DramaDetailData> getDramaDetail(String mediaId) {
        return unavailable();
    }

    public static ApiResponse<MovieDetailData> getMovieDetail(String mediaId) {
        return unavailable();
    }

    public static ApiResponse<CompetitionDetailData> getSportsDetail(String mediaId) {
        return unavailable();
    }

    public static ApiResponse<TvcolumnDetailData> getTvColumnDetail(String mediaId) {
        return unavailable();
    }

    public static ApiResponse<TvcsectionData> getTvcSectionData(String mediaId, String section) {
        return unavailable();
    }

    public static ApiResponse<SearchData> searchAll(String keyword, boolean searchLocal) {
        return unavailable();
    }

    public static ApiResponse<ChannelData> searchChannel(String keyword) {
        return unavailable();
    }

    public static ApiResponse<Object> searchPlaying(String keyword, String param) {
        return unavailable();
    }

    public static ApiResponse<Object> getPlayingProgramByChannel(String channelId) {
        return unavailable();
    }

    /**
     * The cloud's answer is [status (1 = ok), ?, picture url]; null here.
     */
    public static JSONArray getObjectPicUrl(String objectId, String objectType, String imDbId) {
        Logger.debug(NO_CLOUD);
        return null;
    }
}
