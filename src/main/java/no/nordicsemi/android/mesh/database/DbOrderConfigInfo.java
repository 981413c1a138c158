/*
 * Holds one order_config_info row as a plain object that DbOrderConfigDao_Impl fills from cursors
 * and binds into statements. It does no checking of its own.
 */
package no.nordicsemi.android.mesh.database;

public class DbOrderConfigInfo {
    /**
     * Public, so the DAO reads and writes it directly. Left at 0, it makes the DAO's insert send
     * NULL for app_id, and update and delete find their row by this value.
     */
    public long appId = 0;
    private long orderId = 0;
    private String meshUuid;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * Stored as an integer in test_total_switch, and nothing here limits its value;
     * remoteOperateSwitch is handled the same way.
     */
    private int testTotalSwitch;
    private int remoteOperateSwitch;
    /**
     * 读取版本号指令次数
     */
    private int readBleVersionCount;
    /**
     * 修改时间
     */
    private long updateTime;

    public String getMeshUuid() {
        return meshUuid;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getReadBleVersionCount() {
        return readBleVersionCount;
    }

    public int getRemoteOperateSwitch() {
        return remoteOperateSwitch;
    }

    public int getTestTotalSwitch() {
        return testTotalSwitch;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setMeshUuid(String meshUuid) {
        this.meshUuid = meshUuid;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setReadBleVersionCount(int readBleVersionCount) {
        this.readBleVersionCount = readBleVersionCount;
    }

    public void setRemoteOperateSwitch(int remoteOperateSwitch) {
        this.remoteOperateSwitch = remoteOperateSwitch;
    }

    public void setTestTotalSwitch(int testTotalSwitch) {
        this.testTotalSwitch = testTotalSwitch;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
