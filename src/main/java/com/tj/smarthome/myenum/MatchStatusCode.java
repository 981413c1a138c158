package com.tj.smarthome.myenum;

/**
 * Plain int codes from 0 to 4. Nothing checks that a value is in this range.
 */
public interface MatchStatusCode {
    int UNBIND = 0;//传感器未绑定
    int WAIT_MATCH = 1;//等待配对
    int START_MATCH = 2;//开始匹配
    int MATCH_SUCCESS = 3;//匹配成功
    int MATCH_FIAL = 4;//匹配失败

}
