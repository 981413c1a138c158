/*
 * Drives air-conditioner remote matching for the selected mesh node. It fetches a brand's remote
 * list and IR data from KookongSDK, loads one remote into a KKACManagerV2 with a fixed test state,
 * and sends either that state's IR pattern or the remote's AC hex string to the device over GATT.
 * Each payload is split into headed PDUs in mSendDataPdu and sent one at a time: onDataSent pushes
 * the next PDU, and onDataReceived turns the device's reply into a finish or fail state in
 * mAcMatchingStatusLiveData. The IR send, and an AC hex request with an empty id, both use the
 * remote loaded by switchNextIrData, so that call must succeed first. A confirmed match is saved
 * on the node and synced to the server.
 */
package com.tj.smarthome.viewmodels;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.http.listener.OnHttpListener;
import com.hzy.tvmao.KKACManagerV2;
import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.control.param.IrDataParam;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.app.data.RemoteList;
import com.tj.smarthome.entity.AcMatchIrDataBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.repository.BluetoothDataRepository;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.AcMatchingStates;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MyOneUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.callback.DataSentCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.mesh.database.DeviceAttrDetailInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

public class AcBrandMatchViewModel extends BaseViewModel implements DataSentCallback, DataReceivedCallback {
    /**
     * Display labels of the test state applied by handlerAcIrData; null when the IR list was null.
     */
    private final MutableLiveData<AcMatchIrDataBean> acManagerStateLiveData = new MutableLiveData<>();
    /**
     * Remote list for the brand last requested in initBrandAllRemoteList; null after a failed
     * request.
     */
    private final MutableLiveData<RemoteList> brandRemoteLivedate = new MutableLiveData<>();


    public void switchBleMeshService() {
    }

    /**
     * Requests all remote ids for brandId with the fixed arguments 5, 0 and 0, and posts the
     * result asynchronously. A failure posts null, so observers must check for it.
     */
    public void initBrandAllRemoteList(int brandId) {
        KookongSDK.getAllRemoteIds(5, brandId, 0, 0, new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String s, RemoteList remoteList) {
                brandRemoteLivedate.postValue(remoteList);
            }

            @Override
            public void onFail(Integer integer, String s) {
                brandRemoteLivedate.postValue(null);
            }
        });
    }

    /**
     * Loads the IR data of one candidate remote. It posts GET_TIME_WAVECODE_WAITING, then either
     * FINISH before handlerAcIrData applies the data, or FAIL on error. The loaded remote stays in
     * mKKACManager for the later send calls.
     */
    public void switchNextIrData(String switchRemoteId) {
        mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_TIME_WAVECODE_WAITING);
        KookongSDK.getIRDataById(switchRemoteId, 5, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_TIME_WAVECODE_FINISH);
                handlerAcIrData(irDataList);
            }

            @Override
            public void onFail(Integer integer, String s) {
                mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_TIME_WAVECODE_FAIL);
                if (integer != -3) {
                    integer.intValue();
                }
            }
        });

    }

    /**
     * Expects at least one IrData entry and uses only the first. It applies a fixed test state
     * (power 0, mode 0, 26 degrees, wind speed 0) and fills each label only when the manager
     * accepted that change. For example, if setTargetTemp(26) returns false, the bean carries 0
     * instead of 26.
     */
    private void handlerAcIrData(IrDataList irDataList) {
        if (irDataList != null) {
            IrData data = irDataList.getIrDataList().get(0);
            mKKACManager.initIRData(data.rid, data.exts, data.keys);
            mKKACManager.setACStateV2FromString(null);

            AcMatchIrDataBean bean = new AcMatchIrDataBean();

            mKKACManager.changePowerState(0);
            // The power label is set whatever changePowerState did; the labels read on, cooling,
            // and auto.
            bean.setPowerOn("开启");
            boolean b = mKKACManager.changeACTargetModel(0);
            bean.setaCTargetModel(b ? "制冷" : "");
            b = mKKACManager.setTargetTemp(26);
            bean.setTargetTemp(b ? 26 : 0);
            b = mKKACManager.setTargetWindSpeed(0);
            bean.setTargetWindSpeed(b ? "自动" : "");
            acManagerStateLiveData.postValue(bean);
        } else {
            acManagerStateLiveData.postValue(null);
        }
    }

    /**
     * Holds the remote and AC state loaded by handlerAcIrData. Its remote id is what the send
     * methods compare against and fall back to.
     */
    private KKACManagerV2 mKKACManager = new KKACManagerV2();


    @Inject
    AcBrandMatchViewModel(
            NrfMeshRepository nrfMeshRepository,
            NetWorkRepository netWorkRepository
    ) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * Sends the remote's AC hex string to the device. An empty rid_top2 falls back to the remote
     * id loaded in mKKACManager. The request asks for setAcext(false) and setBinary(2).
     */
    public void airConditioningMatchingCorrect(int brand_id, String brandName, String rid_top2) {
        if (TextUtils.isEmpty(rid_top2)) {
            rid_top2 = mKKACManager.getRemoteId() + "";
        }
        IrDataParam param = new IrDataParam(rid_top2 + "", 5);
        param.setAcext(false).setBinary(2);
        mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_ACHEX);
        mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_ACHEX_WAITING);
        KookongSDK.getIRDataById(param, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                // Expects a non-empty list. The hex is the exts entry keyed 99999, and data.rid,
                // not the requested id, is passed on to sendAirConditionerAcHex.
                IrData data = irDataList.getIrDataList().get(0);
                String acexs = data.exts.get(99999);
                if (TextUtils.isEmpty(acexs)) {
                    LogUtils.d("空调HexData获取值为空");
                    mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_ACHEX_FAIL);
                } else {
                    mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_ACHEX_FINISH);
                    sendAirConditionerAcHex(acexs, brand_id, brandName, data.rid);
                }
            }

            @Override
            public void onFail(Integer integer, String s) {
                LogUtils.d("空调HexData获取异常" + s);
                mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_GET_ACHEX_FAIL);
            }
        });

    }

    /**
     * Sends the IR pattern for the current test state. It fails at once unless matchRemoteId
     * equals the remote loaded by switchNextIrData; for example, an id from an earlier candidate
     * posts SEND_TIME_WAVECODE_FAIL and nothing is sent.
     */
    public void sendAirConditionerInfraredControlData(int matchRemoteId) {
        if (mKKACManager == null) {
            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_FAIL);
            return;
        }
        if (mKKACManager.getRemoteId() != matchRemoteId) {
            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_FAIL);
            return;
        }
        mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_WAITING);
        // The pattern ints become bytes, AIMeshUtils wraps them with the remote id into a hex
        // string, and that string is split into PDUs.
        int[] intArray = mKKACManager.getACIRPatternIntArray();
        byte[] bytes = HexUtils.intArrayToByteArray(intArray);
        int rid_top2 = mKKACManager.getRemoteId();
        String core = AIMeshUtils.getInstance().getAirConditioningInfraredTimeCode(bytes, rid_top2);
        byte[] data = MeshParserUtils.toByteArray(core);
        mSendDataPdu = splicingGattData(data);
        // Resetting the index before the first send lets onDataSent walk the new list from its
        // start.
        mSendDataNumber = 0;
        // An empty list, which happens when no node is selected, is reported as a send failure.
        if (mSendDataPdu.isEmpty()) {
            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_FAIL);
            return;
        }
        // Only the first PDU is sent here; the rest follow one by one from onDataSent.
        getBleMeshManager().sendNotMeshPdu(mSendDataPdu.get(mSendDataNumber), this);
    }


    /**
     * Uses the same send path as the IR pattern, with the AC hex wrapped together with the brand
     * id, brand name and remote id. The outcome arrives in onDataReceived as SEND_ACHEX_FINISH or
     * SEND_ACHEX_FAIL.
     */
    private void sendAirConditionerAcHex(String acexs, int brand_id, String brandName, int rid_top2) {
        mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_ACHEX_WAITING);
        String core = AIMeshUtils.getInstance().getAirConditioningAcHex(acexs, brand_id, brandName, rid_top2);
        byte[] data = MeshParserUtils.toByteArray(core);
        mSendDataPdu = splicingGattData(data);
        mSendDataNumber = 0;
        if (mSendDataPdu.isEmpty()) {
            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_ACHEX_FAIL);
            return;
        }
        getBleMeshManager().sendNotMeshPdu(mSendDataPdu.get(mSendDataNumber), this);
    }

    private BluetoothDataRepository bluetoothDataRepository = new BluetoothDataRepository();

    /**
     * PDUs of the transfer in progress. Both send paths overwrite it, and onDataReceived reads its
     * first PDU to tell which transfer a reply belongs to.
     */
    private List<byte[]> mSendDataPdu;

    /**
     * 数据数组
     *
     * @param data 蓝牙数据
     * @return 拆分后的数组
     */
    private List<byte[]> splicingGattData(@NonNull byte[] data) {
        // Splits data into chunks with MyOneUtils.gattData at mtu - 10 and prefixes each chunk
        // with a header. The header holds the total length (toHex width 4), the packet logotype
        // (2), a last-chunk flag (2, 1 only for the final chunk), the offset i * (mtu - 10) (4),
        // the constant 01, and the first two hex digits of the chunk's sumCheck. Returns an empty
        // list when no node is selected.
        List<byte[]> pdus = new ArrayList<>();
        ProvisionedMeshNode node = mNrfMeshRepository.getSelectOperateMeshNode().getValue();//获取当前的操作节点
        if (node != null) {
            final int mtu = getBleMeshManager().getMaximumPacketSize();
            List<byte[]> gattData = MyOneUtils.gattData(data, mtu - 10);
            String a = HexUtils.toHex(4, data.length);
            String b = HexUtils.toHex(2, MyOneUtils.getGattPacketLogotype());
            for (int i = 0; i < gattData.size(); i++) {
                // Example: with mtu 100 and 300 bytes split into 90-byte chunks, four PDUs get
                // offsets 0, 90, 180 and 270. All carry length 300, and only the fourth has flag
                // 1.
                String sJ = a + b + HexUtils.toHex(2, i == gattData.size() - 1 ? 1L : 0L) + HexUtils.toHex(4, (long) i * (mtu - 10)) + "01";
                byte[] bytes = gattData.get(i);
                int sum = bluetoothDataRepository.sumCheck(bytes);
                sJ = sJ + HexUtils.toHex(2, sum).substring(0, 2) + MeshParserUtils.bytesToHex(bytes, false);
                byte[] pdu = MeshParserUtils.toByteArray(sJ);
                pdus.add(pdu);
            }
        }
        return pdus;
    }

    /**
     * Index of the PDU most recently handed to sendNotMeshPdu.
     */
    private int mSendDataNumber = 0;


    public AcMatchingStatusLiveData getAcMatchingStatus() {
        return mAcMatchingStatusLiveData;
    }

    public LiveData<AcMatchIrDataBean> getAcManagerStateLiveData() {
        return acManagerStateLiveData;
    }

    /**
     * History of matching states; each step of the flow above appends to it.
     */
    private final AcMatchingStatusLiveData mAcMatchingStatusLiveData = new AcMatchingStatusLiveData();

    public void switchBleNotice() {
        mNrfMeshRepository.getBleMeshManager().switchBleServiceGatt(this);
    }


    /**
     * On a confirmed match, stores the brand and rid on the selected node with the same defaults
     * as the test state (26 degrees, cooling mode, auto sweep and speed) and syncs them to the
     * server. Otherwise it sends the node a unicast mesh PDU built from code 02. Without a
     * selected node, nothing happens.
     */
    public void updateNodeMatchResult(boolean state, String brandName, String rid) {
        if (state) {
            ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
            if (node != null) {
                DeviceAttrDetailInfo info = node.getAttrDetailInfo();
                info.setAirConditionBrandCode(rid);
                info.setAirConditionBrandName(brandName);
                info.setAirConditionMatchStatus(1);
                info.setAirConditionTemp(26);
                info.setAirConditionModeName("制冷模式");
                info.setAirConditionSweepName("自动");
                info.setAirConditionVelocityName("自动");
                addOrUpdateDeviceInfo();
            }
        } else {
            ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
            if (node != null) {
                String pdu = AIMeshUtils.getInstance().setGoToAirConditioningMatching("02");
                createUnicastMeshPdu(node.getUnicastAddress(), pdu);
            }
        }
    }

    public LiveData<RemoteList> getAcRemoteListLiveData() {
        return brandRemoteLivedate;
    }

    /**
     * Syncs the selected node to the server; this is skipped while the network's orderId is 0.
     * updateStatus records the outcome: 1 after a failed or unsuccessful request, 0 after success.
     */
    public void addOrUpdateDeviceInfo() {
        long orderId = getMeshManagerApi().getMeshNetwork().getOrderId();
        ProvisionedMeshNode node = getSelectOperateMeshNode().getValue();
        if (orderId == 0) {
            return;
        }
        mNetWorkRepository.addOrUpdateDeviceInfo(this, orderId, node, new OnHttpListener<HttpData<Long>>() {
            @Override
            public void onHttpSuccess(HttpData<Long> result) {
                if (result.isRequestSucceed() && result.getData() != null) {
                    Long data = result.getData();
                    // Example: a node id of 12 with a reply of 15 adopts 15. A reply of 0 or 12
                    // only clears an updateStatus of 1; otherwise nothing is written.
                    if (data != 0 && node.getNodeId() != data) {
                        node.setNodeId(data);
                        node.setUpdateStatus(0);
                        updateOperateMeshNode(node, true);//更新已选中的节点数据
                    } else if (node.getUpdateStatus() == 1) {
                        node.setUpdateStatus(0);
                        updateOperateMeshNode(node, true);//更新已选中的节点数据
                    }
                } else {
                    node.setUpdateStatus(1);
                    updateOperateMeshNode(node, true);//更新已选中的节点数据
                }

            }

            @Override
            public void onHttpFail(Exception e) {
                node.setUpdateStatus(1);
                updateOperateMeshNode(node, true);//更新已选中的节点数据
            }
        });
    }


    @Override
    protected void onCleared() {
        // The status history is emptied and the empty state posted before the base class clears.
        switchBleMeshService();
        mAcMatchingStatusLiveData.clear();
        mAcMatchingStatusLiveData.clear();
        super.onCleared();
    }

    @Override
    public void onDataSent(@NonNull BluetoothDevice device, @NonNull Data data) {
        // Advances through mSendDataPdu after each write completes. With three PDUs, the callbacks
        // move the index to 1 and 2 and send each, then the third callback sets it to 3 and sends
        // nothing. This first check stops further increments once the index has passed the list
        // size.
        if (mSendDataNumber > mSendDataPdu.size()) return;
        mSendDataNumber++;
        if (mSendDataNumber <= mSendDataPdu.size() - 1) {
            getBleMeshManager().sendNotMeshPdu(mSendDataPdu.get(mSendDataNumber), this);

        }
    }

    @Override
    public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
        LogUtils.d("GATT收到数据:" + device.getAddress() + ":" + MeshParserUtils.bytesToHex(data.getValue(), false));
        byte[] values = data.getValue();
        if (values != null) {
            // Only replies longer than 8 bytes with 0xfe at index 6 count as transfer results;
            // byte 8 equal to 0 means success.
            if (values.length > 8 && values[6] == (byte) 0xfe) {
                if (mSendDataPdu != null && mSendDataPdu.size() > 0) {
                    // Bytes 10 and 11 of the first sent PDU pick the transfer: 80A4 maps to the
                    // time-wave-code states and 80A3 to the AC hex states. So a reply is credited
                    // to whichever transfer last filled mSendDataPdu.
                    byte[] allData = mSendDataPdu.get(0);
                    byte[] bytes = new byte[]{allData[10], allData[11]};
                    if ("80A4".equals(MeshParserUtils.bytesToHex(bytes, false))) {
                        if (values[8] == 00) {
                            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_FINISH);
                        } else {
                            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_TIME_WAVECODE_FAIL);
                        }
                    }
                    if ("80A3".equals(MeshParserUtils.bytesToHex(bytes, false))) {
                        if (values[8] == 00) {
                            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_ACHEX_FINISH);
                        } else {
                            mAcMatchingStatusLiveData.onStateUpdated(AcMatchingStates.AC_MATCHING_STATES_SEND_ACHEX_FAIL);
                        }
                    }
                }
            }
        } else {
            LogUtils.d("收到数据:数据为空");
        }
    }
}
