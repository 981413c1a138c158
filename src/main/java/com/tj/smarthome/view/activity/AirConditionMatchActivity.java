/*
 * Walks through the rids list that the view model loads for one brand, so the user can test each
 * id on the air conditioner and confirm the one that works. The brand id and name arrive as intent
 * extras. Each change of position is sent through switchNextIrData, and getAcMatchingStatus
 * reports progress back as loading, success or failure feedback. currentRidList and
 * currentRidsPosition are shared by the buttons, the observers and the confirm dialog. The flow
 * ends in AirConditionResultActivity with a success flag, or in an exit dialog that tells the node
 * to leave matching.
 */
package com.tj.smarthome.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tj.smarthome.databinding.ActivityAirConditionMatchBinding;
import com.tj.smarthome.entity.AcMatchIrDataBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.AcMatchingStates;
import com.tj.smarthome.view.dialog.AcBrandMatchDialog;
import com.tj.smarthome.view.dialog.CommonAllDialog;
import com.tj.smarthome.viewmodels.AcBrandMatchViewModel;
import com.tj.smarthome.viewmodels.AcMatchingProgress;

import java.util.ArrayList;
import java.util.List;

import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

/**
 * 空调匹配
 */
public class AirConditionMatchActivity extends Hilt_AirConditionMatchActivity {
    /**
     * Snapshot of the selected node taken in initData; the exit dialog reads its unicast address.
     */
    private ProvisionedMeshNode mProvisionedMeshNode;
    private AcBrandMatchViewModel mViewModel;

    private ActivityAirConditionMatchBinding mBinding;

    /**
     * Starts empty, so the test and next buttons do nothing until the view model delivers a
     * non-empty rids list to replace it.
     */
    private List<Integer> currentRidList = new ArrayList<>();

    /**
     * Index into currentRidList of the id under test. goNextAcRids wraps it back to the start,
     * while the previous button stops at 0.
     */
    private int currentRidsPosition = 0;
    private int acBrandId = 0;
    private String acBrandName = "";

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityAirConditionMatchBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        mViewModel = new ViewModelProvider(this).get(AcBrandMatchViewModel.class);
        initDataObserve();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // These keys match the extras written by AirConditionBrandActivity; a missing id reads as
        // 0.
        acBrandId = intent.getIntExtra("AIR_CONDITION_BRAND_ID", 0);
        acBrandName = intent.getStringExtra("AIR_CONDITION_BRAND_NAME");
        mProvisionedMeshNode = mViewModel.getSelectOperateMeshNode().getValue();

        mViewModel.switchBleNotice();
        // The brand's rids list arrives later through getAcRemoteListLiveData, observed in
        // initDataObserve.
        mViewModel.initBrandAllRemoteList(acBrandId);
        mViewModel.isConnectedToProxy().observe(this, connected -> {
            // Only an explicit false shows the disconnect toast; null, meaning the state is not
            // known yet, is ignored.
            if (connected != null && !connected) {
                ToastUtils.show("设备异常断开，请退出重试");
            }
        });
    }

    @Override
    protected void initListener() {
        mBinding.ivTestSwitch.setOnClickListener(v -> {
            if (currentRidList.isEmpty()) {
                return;
            }
            // A null connection state counts as not connected, so nothing is sent and a toast asks
            // for a new match.
            Boolean connected = mViewModel.isConnectedToProxy().getValue();
            boolean isConnected = connected != null && connected;
            if (isConnected) {
                Integer remoteId = currentRidList.get(currentRidsPosition);
                mViewModel.sendAirConditionerInfraredControlData(remoteId);
            } else {
                ToastUtils.show("设备未连接，请重新匹配");
            }
        });

        mBinding.ivClickNext.setOnClickListener(v -> goNextAcRids());

        // Moving back stops at the first id instead of wrapping, unlike goNextAcRids.
        mBinding.ivClickLast.setOnClickListener(v -> {
            if (currentRidsPosition > 0) {
                currentRidsPosition--;
                Integer currentId = currentRidList.get(currentRidsPosition);
                mViewModel.switchNextIrData(currentId + "");
            }
        });
    }

    /**
     * 监听码库列表、红外数据及匹配状态
     */
    private void initDataObserve() {
        mViewModel.getAcRemoteListLiveData().observe(this, brandAllRemoteList -> {
            // A missing or empty list shows an unsupported-brand toast and keeps the previous
            // state. Otherwise the list replaces currentRidList, and the id at the current
            // position (0 on first load) is switched to at once.
            if (brandAllRemoteList == null || brandAllRemoteList.rids == null || brandAllRemoteList.rids.size() == 0) {
                ToastUtils.show("当前品牌不支持匹配");
                return;
            }
            currentRidList = brandAllRemoteList.rids;
            updateAcRidsSwitchUi();
            Integer currentRid = brandAllRemoteList.rids.get(currentRidsPosition);
            mViewModel.switchNextIrData(currentRid + "");
        });


        // Each new IR data bean refreshes both the id label and the settings text.
        mViewModel.getAcManagerStateLiveData().observe(this, (acMatchIrDataBean -> {
            if (acMatchIrDataBean != null) {
                updateAcRidsSwitchUi();
                updateAcIrData(acMatchIrDataBean);
            }
        }));

        mViewModel.getAcMatchingStatus().observe(this, (data) -> {
            if (data == null) {
                return;
            }
            AcMatchingProgress acMatchingProgress = data.getAcMatchingProgress();
            if (acMatchingProgress == null) {
                return;
            }
            AcMatchingStates states = acMatchingProgress.getState();
            // The three waiting states show loading. SEND_ACHEX_FINISH shows success and opens the
            // success result screen after a 510 ms delay on the main looper.
            // SEND_TIME_WAVECODE_FINISH opens AcBrandMatchDialog so the user can say whether the
            // air conditioner responded.
            switch (states) {
                case AC_MATCHING_STATES_GET_ACHEX_WAITING:
                    showLoading();
                    break;
                case AC_MATCHING_STATES_SEND_ACHEX_FINISH:
                    showSuccess();
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        setAcMatchResult(true);
                    }, 510);
                    break;
                case AC_MATCHING_STATES_GET_TIME_WAVECODE_WAITING:
                    showLoading();
                    break;
                case AC_MATCHING_STATES_GET_TIME_WAVECODE_FINISH:
                    showSuccess("码库切换成功");
                    break;
                case AC_MATCHING_STATES_GET_TIME_WAVECODE_FAIL:
                    showFail("码库切换失败");
                    break;
                case AC_MATCHING_STATES_SEND_TIME_WAVECODE_WAITING:
                    showLoading();
                    break;
                case AC_MATCHING_STATES_SEND_TIME_WAVECODE_FINISH:
                    showSuccess();
                    AcBrandMatchDialog dialog = new AcBrandMatchDialog(this, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirm only reports the brand as correct to the view model; this
                            // listener does not open the result screen itself.
                            mViewModel.airConditioningMatchingCorrect(acBrandId, acBrandName, "");
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            // Cancel on the last id ends with a failed result; otherwise the next
                            // id is tried. Example: with 4 ids, position 3 gives failure, and
                            // position 1 moves to index 2.
                            if (currentRidsPosition >= (currentRidList.size() - 1)) {
                                setAcMatchResult(false);
                            } else {
                                goNextAcRids();
                            }
                        }
                    });
                    new XPopup.Builder(this)
                            .isDestroyOnDismiss(true)
                            .isRequestFocus(false)
                            .asCustom(dialog)
                            .show();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Advances one id and wraps past the end: with 3 ids, position 2 becomes 3 and is reset to 0.
     * Does nothing while the list is empty.
     */
    private void goNextAcRids() {
        if (currentRidList.isEmpty()) {
            return;
        }
        currentRidsPosition++;
        if (currentRidsPosition >= currentRidList.size()) {
            currentRidsPosition = 0;
        }
        Integer currentId = currentRidList.get(currentRidsPosition);
        mViewModel.switchNextIrData(currentId + "");
    }

    /**
     * Sets button visibility from the position. At 0, previous is hidden. Past the end, the
     * position is clamped to the list size and next is hidden. Anywhere in between, both are
     * shown. The id label is refreshed afterwards.
     */
    private void updateAcRidsSwitchUi() {
        if (currentRidsPosition <= 0) {
            currentRidsPosition = 0;
            mBinding.ivClickLast.setVisibility(View.INVISIBLE);
            mBinding.ivClickNext.setVisibility(View.VISIBLE);
            if (currentRidList != null && currentRidsPosition >= currentRidList.size()) {
                mBinding.ivClickNext.setVisibility(View.INVISIBLE);
            }
        } else {
            if (currentRidList != null && currentRidsPosition >= currentRidList.size()) {
                currentRidsPosition = currentRidList.size();
                mBinding.ivClickNext.setVisibility(View.INVISIBLE);
                mBinding.ivClickLast.setVisibility(View.VISIBLE);
            } else {
                mBinding.ivClickLast.setVisibility(View.VISIBLE);
                mBinding.ivClickNext.setVisibility(View.VISIBLE);
            }
        }
        initRidData();
    }

    /**
     * 显示当前码库ID及其序号
     */
    private void initRidData() {
        // Label format: id 17 at position 0 in a list of 5 reads "ID:17(1/5)", with a 1-based
        // count.
        if (currentRidList == null) {
            return;
        }
        StringBuilder sbBrand = new StringBuilder();
        sbBrand.append("ID:").append(currentRidList.get(currentRidsPosition)).append("(").append(currentRidsPosition + 1).append("/").append(currentRidList.size()).append(")");
        mBinding.tvBrandDesc.setText(sbBrand.toString());
    }

    private void updateAcIrData(AcMatchIrDataBean bean) {
        // Builds two lines: the power text, then mode, temperature and wind speed joined by "/".
        // An empty mode or speed is left out, and so is a temperature of 0. Example: mode "A", 26,
        // speed "B" gives "A/26℃/B".
        StringBuilder sbConfig = new StringBuilder();
        sbConfig.append(bean.getPowerOn()).append("\n");
        String targetModel = bean.getaCTargetModel();
        sbConfig.append(TextUtils.isEmpty(targetModel) ? "" : targetModel + "/");
        int targetTemp = bean.getTargetTemp();
        sbConfig.append(targetTemp == 0 ? "" : targetTemp + "℃/");
        String targetWindSpeed = bean.getTargetWindSpeed();
        sbConfig.append(TextUtils.isEmpty(targetWindSpeed) ? "" : targetWindSpeed);
        mBinding.tvConfigDesc.setText(sbConfig.toString());
    }

    private void setAcMatchResult(boolean isMatchSuccess) {
        // Stores the result on the node through the view model before opening the result screen.
        // Finishing removes this screen from the back stack.
        mViewModel.updateNodeMatchResult(isMatchSuccess, acBrandName, String.valueOf(acBrandId));
        Intent intent = new Intent(this, AirConditionResultActivity.class);
        intent.putExtra("CONDITION_MATCH_RESULT", isMatchSuccess);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so that the exit dialog decides whether to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLeftClick(TitleBar titleBar) {
        showExitDialog();
    }

    private void showExitDialog() {
        new CommonAllDialog.Builder(this)
                .setIsShowTitle(false)
                .setDescContent("空调匹配未完成，是否退出？")
                .setOnConfirmListener(() -> {
                    // Uses the node snapshot from initData. Unlike the brand screen's exit, it
                    // sends the exit command without switching the BLE mesh service.
                    int destNodeUniCastAddress = mProvisionedMeshNode.getUnicastAddress();
                    String exitAirConditioningMatching = AIMeshUtils.getInstance().setGoToAirConditioningMatching("02");
                    mViewModel.createUnicastMeshPdu(destNodeUniCastAddress, exitAirConditioningMatching);
                    getOnBackPressedDispatcher().onBackPressed();
                }).build();
    }
}
