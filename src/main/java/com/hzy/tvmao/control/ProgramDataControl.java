/*
 * Provides one shared instance, created on the first getInstance call and reused after that, which
 * starts program data loads under the task name GET_PROGRAM_DATA_NAME.
 */
package com.hzy.tvmao.control;

public class ProgramDataControl extends AsyncControl {

    public static String GET_PROGRAM_DATA_NAME = "getProgramData";
    public static ProgramDataControl instance;

    public static ProgramDataControl getInstance() {
        if (instance == null) {
            instance = new ProgramDataControl();
        }
        return instance;
    }

    public void loadProgramData(int typeId, String ctryCode, ControlListener listener) {
        // ctryCode is stored in ProgramDataTask's keyword field.
        new ProgramDataTask(this, listener, GET_PROGRAM_DATA_NAME, typeId, ctryCode).exec();
    }
}
