package com.tj.smarthome.myenum;

/**
 * Declared in rising order of binding. Reordering changes ordinal() and compareTo results.
 */
public enum BindStatus {
    UNBIND,//未绑定
    BIND_PART,//未全部绑定
    BIND_ALL//全部绑定
}
