/*
 * Starts a single-key match request through a MatchTask; every call uses the same task name,
 * matchTaskName.
 */
package com.hzy.tvmao.control;

public class MatchControl extends AsyncControl {

    public static String matchTaskName = "MATCH_TASK_SINGLEKEYV3";

    public void matchSingleKey(String brandName, String keyword,
                               String modelName, boolean isStrict, ControlListener listener) {
        new MatchTask(this, listener, matchTaskName, brandName, modelName, keyword, isStrict).exec();
    }
}
