/*
 * Static facade over the detail, search, lineup and playing-program loaders, plus a set of
 * endpoint URLs built from one configured host. Each get method wraps the caller's IRequestResult
 * with ControlUtils.toControlCallback and starts one load on a new DetailControl, a new
 * PlayingProgramControl or the LineupControl singleton. Results therefore come back through that
 * callback. The replaceParams overloads add the shared client parameters to an outgoing request.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.param.SearchPlayingParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.model.legacy.api.HttpRequester;
import com.hzy.tvmao.model.legacy.api.RequestParams;
import com.seldeno.app.data.ChannelData;
import com.seldeno.app.data.CompetitionDetailData;
import com.seldeno.app.data.DefaultChannelList;
import com.seldeno.app.data.DramaDetailData;
import com.seldeno.app.data.DramaEpisodeData;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.MovieDetailData;
import com.seldeno.app.data.ObjectCounter;
import com.seldeno.app.data.ObjectHeadData;
import com.seldeno.app.data.PlayingProgramData;
import com.seldeno.app.data.SearchData;
import com.seldeno.app.data.StillsData;
import com.seldeno.app.data.TvcolumnDetailData;
import com.seldeno.app.data.TvcsectionData;
import com.seldeno.config.SDKConfig;

import java.util.HashMap;

public class KKSpecControl {

    /**
     * The host is read once, when the class is initialized, and every URL constant below is
     * concatenated from it then, so changing the configured host later does not change these
     * constants.
     */
    private static final String URL_WEB_SITE_WITH_SCHEMA = SDKConfig.getKKSpecHOST();


    /**
     * 获取对象的图片地址
     */
    public static final String URL_API_OBJECT_PICURL = URL_WEB_SITE_WITH_SCHEMA + "/m/picurl";


    public static final String URL_API_GET_OBJECT_HEADDATA = URL_WEB_SITE_WITH_SCHEMA + "/m/objectheaddata";
    /**
     * 获取电影详情
     */
    public static final String URL_API_GET_MOVIE_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/moviedetail";
    /**
     * 获取电视剧详情
     */
    public static final String URL_API_GET_DRAMA_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/dramadetail";
    /**
     * 获取体育节目详情
     */
    public static final String URL_API_GET_SPORT_DETAIL = URL_WEB_SITE_WITH_SCHEMA + "/m/compdetail";
    /**
     * 获取综艺节目简要信息
     */
    public static final String URL_API_GET_TVCOLUMN_SUMAMARY = URL_WEB_SITE_WITH_SCHEMA + "/m/tvcolumndetail";
    /**
     * 获取综艺节目节目期数信息
     */
    public static final String URL_API_GET_TVCOLUMN_PERIODS = URL_WEB_SITE_WITH_SCHEMA + "/m/tvcsectiondata";
    public static final String URL_API_DRAMA_EPI = URL_WEB_SITE_WITH_SCHEMA + "/m/dramaepidata";

    public static final String URL_API_SEARCH_CHANNEL = URL_WEB_SITE_WITH_SCHEMA + "/m/searchchannel";
    public static final String URL_API_GETIRDATABYID_TEST = URL_WEB_SITE_WITH_SCHEMA + "/m/testrc1";
    public static final String URL_API_SEARCH_ALL = URL_WEB_SITE_WITH_SCHEMA + "/m/search";

    /**
     * 获取某个频道当前正在播放的节目列表
     */
    public static final String URL_API_PLAYINGPROGRAM = URL_WEB_SITE_WITH_SCHEMA + "/m/playingprogram";

    /**
     * 获取默认频道列表
     */
    public static final String GET_LINEUP_DEFAULT = URL_WEB_SITE_WITH_SCHEMA + "/m/defaultchannels";


    /**
     * 根据媒体 ID 查询数量统计数据
     */
    public static final String URL_API_GET_OBJECT_COUNTER = URL_WEB_SITE_WITH_SCHEMA + "/m/objcounter";

    /**
     * 获取某个媒体的剧照列表
     */
    public static final String URL_API_GET_STILLS_LIST = URL_WEB_SITE_WITH_SCHEMA + "/m/stillslist";

    /**
     * Public and non-final, so reassigning it changes the channel value that both replaceParams
     * overloads add to later requests.
     */
    public static String CHANNEL_FOR_APP = "seldeno";


    /**
     * Mutates the given map in place and returns that same map; existing "s" and "channel" entries
     * are overwritten, and a null map throws NullPointerException.
     */
    public static HashMap<String, String> replaceParams(HashMap<String, String> params) {
        params.put("s", "android-seldeno");
        params.put("channel", CHANNEL_FOR_APP);
        return params;
    }

    /**
     * Adds the same two parameters as the map overload, also forces the request method to
     * RequestMethod.http, and returns the same object.
     */
    public static RequestParams replaceParams(RequestParams params) {
        params.setMethod(RequestParams.RequestMethod.http);
        params.put("s", "android-seldeno");
        params.put("channel", CHANNEL_FOR_APP);
        return params;
    }


    /**
     * 根据类型和 id 查询媒体统计数据
     */
    public static void getCountData(final short classId, String mediaId, IRequestResult<ObjectCounter> iRequestResult) {
        // The arguments are reordered: classId comes first here but after mediaId in
        // loadCountData.
        new DetailControl().loadCountData(mediaId, classId, ControlUtils.toControlCallback(iRequestResult));
    }

    /**
     * 获取剧照
     */
    public static void getStillsData(final short classId, String mediaId, IRequestResult<StillsData> iRequestResult) {
        // Same reordering as getCountData: mediaId is passed before classId.
        new DetailControl().loadStillsData(mediaId, classId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取对象的图片地址
     */
    public static void getObjectPicUrl(String objectId, String objectType, String imDbId, IRequestResult<String> iRequestResult) {
        new DetailControl().loadObjectPicUrl(objectId, objectType, imDbId, ControlUtils.toControlCallback(iRequestResult));
    }

    /**
     * 通过media id 和类型获取某个分类的头部基本信息
     */
    public static void getDetailHeadData(String mediaId, short classId, int mediaType, IRequestResult<ObjectHeadData> iRequestResult) {
        // mediaType is passed on as the typeId argument.
        new DetailControl().loadDetailHeadData(mediaId, classId, mediaType, ControlUtils.toControlCallback(iRequestResult));
    }

    /**
     * 获取某部电视剧的基本信息
     */
    public static void getDramaBaseData(String mediaId, IRequestResult<DramaDetailData> iRequestResult) {
        // Each of these get methods builds a throwaway DetailControl per call; it has no instance
        // state, so nothing is shared between requests.
        new DetailControl().loadDramaBaseData(mediaId, ControlUtils.toControlCallback(iRequestResult));
    }

    /**
     * 获取某个体育节目的基本信息
     */
    public static void getSportsBaseData(String mediaId, IRequestResult<CompetitionDetailData> iRequestResult) {
        new DetailControl().loadSportsBaseData(mediaId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取某部电影的基本信息
     */
    public static void getMovieBaseData(String mediaId, IRequestResult<MovieDetailData> iRequestResult) {
        new DetailControl().loadMovieBaseData(mediaId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取某个综艺节目的基本信息
     */
    public static void getTVShowBaseData(String mediaId, IRequestResult<TvcolumnDetailData> iRequestResult) {
        new DetailControl().loadTvShowBaseData(mediaId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取某个综艺节目的分期信息
     */
    public static void getTVShowSectionData(String mediaId, IRequestResult<TvcsectionData> iRequestResult) {
        new DetailControl().loadTvShowSectionData(mediaId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取电视剧的分集信息
     */
    public static void getDramaEpiData(String mediaId, int index, IRequestResult<DramaEpisodeData> iRequestResult) {
        // index passes unchanged to loadDramaEpiData, which hands it to its task together with the
        // mediaId.
        new DetailControl().loadDramaEpiData(mediaId, index, ControlUtils.toControlCallback(iRequestResult));
    }

    public static void getSearchChannelDataFromNet(final String keyword, IRequestResult<ChannelData> iRequestResult) {
        // Searches channels by keyword; the callback receives the result typed as ChannelData.
        new DetailControl().loadSearchChannelDataFromNet(keyword, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * Search by keyword
     */
    public static void searchAllProgram(String keyword, boolean searchLocal, IRequestResult<SearchData> iRequestResult) {
        // The keyword is also used as the task key of the search result; see
        // DetailControl.loadSearchAll.
        new DetailControl().loadSearchAll(keyword, searchLocal, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * 获取某个频道当前正在播放的节目列表
     */
    public static void getChannelPlayingProgram(SearchPlayingParam playingParam, String channelId, IRequestResult<PlayingProgramData> iRequestResult) {
        // The playing parameter is sent in its toString() form, so it must not be null.
        new PlayingProgramControl().loadPlayingProgram(playingParam.toString(), channelId, ControlUtils.toControlCallback(iRequestResult));
    }

    public static void getAllDefaultLineUps(final int cid, final int rnum, IRequestResult<DefaultChannelList> iRequestResult) {
        // Unlike the other loaders, this goes through the shared LineupControl instance rather
        // than a new controller.
        LineupControl.getInstance().loadDefaultLineUps(cid, rnum, ControlUtils.toControlCallback(iRequestResult));
    }


    public static void getIrDataById_test(final String irDataId, IRequestResult<IrData> iRequestResult) {
        // The IR data id is passed as the first argument of loadPlayingProgramByChannel, and the
        // result is typed as IrData.
        new PlayingProgramControl().loadPlayingProgramByChannel(irDataId, ControlUtils.toControlCallback(iRequestResult));
    }


    /**
     * RequestListener whose onRequest does nothing with the RequestParams it receives.
     */
    public static class NoOpApiListener implements HttpRequester.RequestListener {
        @Override
        public void onRequest(RequestParams value) {

        }
    }
}
