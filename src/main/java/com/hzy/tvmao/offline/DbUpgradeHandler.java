package com.hzy.tvmao.offline;

import com.seldeno.sdk.db.DbUpgradeListener;

/**
 * 数据库升级
 */
class DbUpgradeHandler implements DbUpgradeListener {

}
