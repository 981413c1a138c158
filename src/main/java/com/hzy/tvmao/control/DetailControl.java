/*
 * Loads media details: each load method builds one network task from the caller's listener, a
 * fixed task key taken from the static fields, and the request arguments, then calls exec() at
 * once. Results arrive through the listener's onControlResponse, on the calling thread when the
 * listener runs synchronously. The instance holds no state of its own; the shown tasks keep it as
 * their owner field.
 */
package com.hzy.tvmao.control;

import com.hzy.tvmao.control.AsyncControl.ControlListener;

public class DetailControl extends AsyncControl {

    /**
     * Each key becomes the task key stamped on the result, so a listener shared by several loads
     * can tell them apart; the fields are public and non-final, so reassigning one changes the key
     * of later tasks.
     */
    public static String dramaBaseKey = "getDramaBaseData";
    public static String sportsBaseKey = "getSportsBaseData";
    public static String movieBaseKey = "getMovieBaseData";
    public static String tvShowBaseKey = "getTvShowBaseData";
    public static String tvShowSectionKey = "getTvShowSectionData";


    public static String countDataKey = "getCountData";
    public static String stillsDataKey = "getStillsData";
    public static String detailHeadDataKey = "getDetailHeadData";

    public static String dramaEpiKey = "getDramaEpiData";
    public static String searchChannelKey = "getSearchChannelDataFromNet";
    public static String objectPicUrlKey = "TASKKEY_GETOBJECTPICURL";


    public void loadDramaBaseData(String mediaId, ControlListener listener) {
        new DramaBaseTask(this, listener, dramaBaseKey, mediaId).exec();
    }


    public void loadSportsBaseData(String mediaId, ControlListener listener) {
        new SportsBaseTask(this, listener, sportsBaseKey, mediaId).exec();
    }

    public void loadMovieBaseData(String mediaId, ControlListener listener) {
        new MovieBaseTask(this, listener, movieBaseKey, mediaId).exec();
    }

    public void loadTvShowBaseData(String mediaId, ControlListener listener) {
        new TvShowBaseTask(this, listener, tvShowBaseKey, mediaId).exec();
    }

    public void loadTvShowSectionData(String mediaId, ControlListener listener) {
        new TvShowSectionTask(this, listener, tvShowSectionKey, mediaId).exec();
    }


    /**
     * classId follows mediaId here, while loadStillsData hands its task classId before mediaId.
     */
    public void loadCountData(String mediaId, short classId, ControlListener listener) {
        new ModelFetchTask(this, listener, countDataKey, mediaId, classId).exec();
    }

    public void loadStillsData(String mediaId, short classId, ControlListener listener) {
        new ModelFetchPagedTask(this, listener, stillsDataKey, classId, mediaId).exec();
    }


    public void loadDetailHeadData(String mediaId, short classId, int typeId, ControlListener listener) {
        new ModelFetchIndexedTask(this, listener, detailHeadDataKey, mediaId, classId, typeId).exec();
    }


    public void loadDramaEpiData(String mediaId, int index, ControlListener listener) {
        new ModelFetchByIdTask(this, listener, dramaEpiKey, mediaId, index).exec();
    }

    public void loadSearchChannelDataFromNet(String keyword, ControlListener listener) {
        new SearchChannelTask(this, listener, searchChannelKey, keyword).exec();
    }

    public void loadObjectPicUrl(String objectId, String objectType, String imDbId, ControlListener listener) {
        new ObjectPicUrlTask(this, listener, objectPicUrlKey, objectId, objectType, imDbId).exec();
    }

    /**
     * The keyword is passed twice, as the listener name and as the request, so it also becomes the
     * task key on the result instead of a fixed key.
     */
    public void loadSearchAll(String keyword, boolean searchLocal, ControlListener listener) {
        SearchAllTask task = new SearchAllTask(this, listener, keyword, keyword, searchLocal);
        task.exec();
    }
}
