package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import com.tj.smarthome.utils.ProvisionerStates;

import java.util.ArrayList;

/**
 * Its value is itself. Observers read the latest step via getProvisionerProgress; the whole
 * history of the current device stays in the list until clear().
 */
public class ProvisioningStatusLiveData extends LiveData<ProvisioningStatusLiveData> {
    private final ArrayList<ProvisionerProgress> mProvisioningProgress = new ArrayList<>();

    public void clear() {
        mProvisioningProgress.clear();
        postValue(this);
    }

    /**
     * Returns null before any step has been recorded or after clear().
     */
    public ProvisionerProgress getProvisionerProgress() {
        if (mProvisioningProgress.size() == 0) {
            return null;
        }
        return mProvisioningProgress.get(mProvisioningProgress.size() - 1);
    }

    public void onMeshNodeStateUpdated(final ProvisionerStates state) {
        onMeshNodeStateUpdated(state, 0);
    }

    /**
     * statusReceived is the failure code for PROVISIONING_FAILED (MatchMeshActivity shows its
     * text), 0 otherwise.
     */
    public void onMeshNodeStateUpdated(final ProvisionerStates state, final int statusReceived) {
        final String message;
        switch (state) {
            case PROVISIONING_INVITE:
                message = "发送配网邀请";
                break;
            case PROVISIONING_CAPABILITIES:
                message = "收到设备配网能力";
                break;
            case PROVISIONING_START:
                message = "开始配网";
                break;
            case PROVISIONING_DATA_SENT:
                message = "发送配网数据";
                break;
            case PROVISIONING_COMPLETE:
                message = "配网完成";
                break;
            case PROVISIONING_FAILED:
                message = "配网失败";
                break;
            case COMPOSITION_DATA_GET_SENT:
                message = "获取设备组成数据";
                break;
            case COMPOSITION_DATA_STATUS_RECEIVED:
                message = "收到设备组成数据";
                break;
            case SENDING_APP_KEY_ADD:
                message = "发送应用密钥";
                break;
            case APP_KEY_STATUS_RECEIVED:
                message = "应用密钥已添加";
                break;
            default:
                message = "";
                break;
        }
        mProvisioningProgress.add(new ProvisionerProgress(state, statusReceived, message, 0));
        // postValue may merge quick successive steps into one notification; the list keeps all.
        postValue(this);
    }
}
