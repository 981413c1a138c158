/*
 * Enumerates the preset scene modes, pairing each two-digit scene id with its display name. Only
 * accessors exist, so turning an id back into a constant takes a scan of values() comparing
 * getSceneId.
 */
package com.tj.smarthome.myenum;

public enum SceneModeCode {
    COME_HOME_MODE("01", "回家模式"),
    LEAVE_HOME_MODE("02", "外出模式"),
    UP_BED_MODE("03", "起床模式"),
    SLEEP_MODE("04", "睡眠模式"),
    PLAY_MODE("05", "娱乐模式"),
    MEET_GUEST_MODE("06", "会客模式"),
    USE_EAT_MODE("07", "用餐模式"),
    REST_MODE("09", "观影模式"),
    MOVIE_MODE("11", "休息模式"),
    CANDLE_LIGHT_MODE("12", "烛光模式"),
    BRIGHT_MODE("13", "明亮模式"),
    NIGHT_LIGHT_MODE("14", "夜灯模式");

    private String sceneId;
    private String sceneName;


    SceneModeCode(String sceneId, String sceneName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }


    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }
}
