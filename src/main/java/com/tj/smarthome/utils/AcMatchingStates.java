/*
 * Enumerates the stages of an air-conditioner matching exchange, each tied to an integer status
 * code, and maps an incoming code back to its stage through fromStatusCode.
 */
package com.tj.smarthome.utils;

public enum AcMatchingStates {

    AC_MATCHING_STATES_START(0x00),
    AC_MATCHING_STATES_START_SUCCESS(0x01),
    AC_MATCHING_STATES_GET_TIME_WAVECODE(0x0A),
    AC_MATCHING_STATES_GET_TIME_WAVECODE_WAITING(0x0B),
    AC_MATCHING_STATES_GET_TIME_WAVECODE_FINISH(0x0C),
    AC_MATCHING_STATES_GET_TIME_WAVECODE_FAIL(0x0D),
    AC_MATCHING_STATES_SEND_TIME_WAVECODE(0x0E),
    AC_MATCHING_STATES_SEND_TIME_WAVECODE_WAITING(0x0F),
    AC_MATCHING_STATES_SEND_TIME_WAVECODE_FINISH(0x10),
    AC_MATCHING_STATES_SEND_TIME_WAVECODE_FAIL(0x11),
    AC_MATCHING_STATES_GET_ACHEX(0x14),
    AC_MATCHING_STATES_GET_ACHEX_WAITING(0x15),
    AC_MATCHING_STATES_GET_ACHEX_FINISH(0x16),
    AC_MATCHING_STATES_GET_ACHEX_FAIL(0x17),
    AC_MATCHING_STATES_SEND_ACHEX(0x19),
    AC_MATCHING_STATES_SEND_ACHEX_WAITING(0x18),
    AC_MATCHING_STATES_SEND_ACHEX_FINISH(0x19),
    AC_MATCHING_STATES_SEND_ACHEX_FAIL(0x1A),

    AC_MATCHING_STATES_END(0x64);

    private int state;

    AcMatchingStates(int state) {
        this.state = state;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals
     * statusCode; a code held by no constant, such as 0x02, throws IllegalStateException, so
     * callers must only pass known codes.
     */
    public static AcMatchingStates fromStatusCode(int statusCode) {
        for (AcMatchingStates state : AcMatchingStates.values()) {

            if (state.getState() == statusCode) {
                return state;
            }
        }
        throw new IllegalStateException("Invalid state");
    }


    public int getState() {
        return state;
    }

}
