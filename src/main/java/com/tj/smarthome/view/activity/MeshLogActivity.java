/*
 * Runs a mesh debugging screen. It loads preset commands from an asset JSON and lets the user pick
 * or type hex addresses, ports and a payload. These are sent either once as an acked vendor
 * message or repeatedly from a queued list on a worker thread. Packets posted on EventBus are
 * formatted off the UI thread and appended as sized and colored rows to a scrolling log panel.
 * initData may start a scan whose first result the observer set up in initViewMode connects to.
 * The debug-mode flag in MMKV is set in initData and cleared in onDestroy.
 */
package com.tj.smarthome.view.activity;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.contrarywind.listener.OnItemSelectedListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.ToastUtils;
import com.lxj.xpopup.XPopup;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.R;
import com.tj.smarthome.ble.BleMeshManager;
import com.tj.smarthome.callback.OnItemClickListener;
import com.tj.smarthome.databinding.ActivityMeshLogBinding;
import com.tj.smarthome.entity.DebugConfigMessageBean;
import com.tj.smarthome.entity.DebugDestMessageBean;
import com.tj.smarthome.entity.ExtendedBluetoothDevice;
import com.tj.smarthome.entity.UnKnownPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.GeneralUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.StreamUtils;
import com.tj.smarthome.view.customize.SwitchButton;
import com.tj.smarthome.view.dialog.MyCommonPickerDialog;
import com.tj.smarthome.viewmodels.ScannerViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import me.jessyan.autosize.utils.AutoSizeUtils;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageAcked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MeshLogActivity extends Hilt_MeshLogActivity {
    private ScannerViewModel mViewModel;
    private ActivityMeshLogBinding mBinding;
    private StringBuilder mStringBuilder;
    private Date mDate;
    /**
     * True while the log panel is expanded; the full-screen icon toggles it, and
     * switchScrollviewHeight reads it to choose between a screen-relative height and the fixed
     * 200dp height.
     */
    private boolean mIsLogFullScreen;
    /**
     * Holds the destination address as an int, not the local source. A hex target address typed
     * into the edit dialog or picked from the node list updates it; 0xFFF is the broadcast
     * default. The loop sender reads it.
     */
    private int mSrcAddress;
    /**
     * Preset commands parsed from DebugConfigMessage.json; each entry supplies a title, a hex
     * value and a target port for the send picker.
     */
    private List<DebugConfigMessageBean> debugConfigMessageList;
    /**
     * Queued PDU strings for the loop sender, kept in the same order as the rows in
     * llLoopPduLayout so that a row's index is also its list index.
     */
    private List<String> sendPduList;
    /**
     * Number of log rows counted since the panel was last cleared; it is only touched on the UI
     * thread.
     */
    private int meshLogCount;

    @Override
    protected ViewBinding getViewBinding() {
        mBinding = ActivityMeshLogBinding.inflate(getLayoutInflater());
        return mBinding;
    }

    @Override
    protected void initViewMode() {
        // The observer below only acts on results from a scan started elsewhere, such as the
        // delayed startScan in initData.
        mViewModel = new ViewModelProvider(this).get(ScannerViewModel.class);
        initConnectStatusListener(mViewModel);

        mViewModel.getScannerRepository().getScannerResults().observe(this, data -> {
            // If a device is currently connected, ignore the scan results
            final Boolean connected = mViewModel.isConnectedToProxy().getValue();
            // A null LiveData value counts as disconnected, so the first scan result still
            // triggers a connect before any status has been posted.
            if (connected == null || !connected) {
                final List<ExtendedBluetoothDevice> devices = data.getDevices();
                if (!devices.isEmpty()) {
                    // Get first device
                    final ExtendedBluetoothDevice device = devices.get(0);
                    // Only the first device in the result list is used. Scanning stops right after
                    // connect so later results cannot start a second connection.
                    mViewModel.connect(MeshLogActivity.this, device);
                    // Stop scanning
                    mViewModel.getScannerRepository().stopScan();
                }
            }
        });
    }

    @Override
    protected void initData() {
        mIsLogFullScreen = false;
        mBinding.ivFullScreen.setImageResource(R.drawable.icon_mesh_log_full_screen);
        sendPduList = new ArrayList<>();
        meshLogCount = 0;
        // Registration is paired with unregister in onDestroy; it must happen before packets are
        // posted or unKnownPduEntity will not receive them.
        EventBus.getDefault().register(this);
        MmkvUtil.putBooble("setting_debug_mode", true);
        //使用Gson将debugConfigMessageJson读取到Bean对象中
        String debugConfigMessageJson = StreamUtils.readAssetContent(this, "DebugConfigMessage.json");
        Type debugConfigMessageListType = new TypeToken<List<DebugConfigMessageBean>>() {
        }.getType();
        Gson gson = new Gson();
        // The parsed list must hold at least 98 entries, because the default command below is read
        // by fixed index and get throws otherwise.
        debugConfigMessageList = gson.fromJson(debugConfigMessageJson, debugConfigMessageListType);
        //初始化本机源地址为001
        mBinding.tvSourceAddress.setText("001");
        //初始化本机源端口号为0
        mBinding.tvSourcePort.setText("0");
        //初始化目标地址为FFF 广播
        mBinding.tvTargetAddressValue.setText("FFF");
        //初始化默认目标端口号为1
        mBinding.tvTargetPortValue.setText("1");
        //目标地址默认为广播地址FFF
        mSrcAddress = 0xfff;
        //发送的控制指令默认选定为配置列表中的第98项
        DebugConfigMessageBean sendMessageBean = debugConfigMessageList.get(97);
        mBinding.tvSendParameterTitle.setText(sendMessageBean.getTitle());
        mBinding.tvSendParameterValue.setText(sendMessageBean.getValue());

        // Reads the first application key of the network, so the network needs at least one app
        // key before this screen opens.
        ApplicationKey key = mViewModel.getMeshManagerApi().getMeshNetwork().getAppKey(0);
        mBinding.tvAppKey.setText("AppKey:" + MeshParserUtils.bytesToHex(key.getKey(), false));

        //获取到本机的seq数字并且显示
        ProvisionedMeshNode phoneMeshNode = mViewModel.getPhoneNodeLiveData().getValue();
        // Without a phone node, the seq field and address label fall back to 0;
        // savePhoneSeqNumberValue will then refuse to save.
        if (phoneMeshNode != null) {
            mBinding.etSeqNumber.setText(String.valueOf(phoneMeshNode.getSequenceNumber()));
            mBinding.tvPhoneMeshAddress.setText("PhoneMeshAddress: " + phoneMeshNode.getUnicastAddress());
        } else {
            mBinding.etSeqNumber.setText("0");
            mBinding.tvPhoneMeshAddress.setText("PhoneMeshAddress: " + "0");
        }

        //需要在初始化的时候去扫描然后连接上以便可以直接发送指令
        try {
            List<ProvisionedMeshNode> nodes = mViewModel.getNodeListLiveData().getValue();
            // A scan is only started when provisioned nodes exist and no proxy is connected. The
            // 200 ms delay posts the start to the main looper after initData returns.
            if (nodes != null && !nodes.isEmpty()) {
                Boolean isConnection = mViewModel.isConnectedToProxy().getValue();
                if (isConnection == null || !isConnection) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> mViewModel.getScannerRepository().startScan(BleMeshManager.MESH_PROXY_UUID, null, 600000L), 200);
                }
            }
        } catch (Exception e) {

        }
        //获取本机保存的OTA版本开关状态
        boolean isOtaVersionInclude = MmkvUtil.getBooble("ota_version_free", false);
        mBinding.sbOtaVersion.setChecked(isOtaVersionInclude);

        String otaUrl = MmkvUtil.getString("test_mode_ota_url", "http://192.168.200.40:8102");
        String otaUrlValue = "192.168.200.40";
        // The label is derived from the stored URL: any stored value that lacks the first option's
        // host is shown as the second option, including values not in the picker list.
        if (!otaUrl.contains("192.168.200.40")) {
            otaUrlValue="speech2/iot_api";
        }
        mBinding.tvSelectTestOtaurl.setText(otaUrlValue);
    }

    @Override
    protected void initListener() {
        mBinding.ivFullScreen.setOnClickListener(v -> {
            // Flipping the flag before switchScrollviewHeight runs is what selects the new height.
            mIsLogFullScreen = !mIsLogFullScreen;
            mBinding.ivFullScreen.setImageResource(mIsLogFullScreen ? R.drawable.icon_mesh_log_small_screen : R.drawable.icon_mesh_log_full_screen);
            switchScrollviewHeight();
        });
        // The last argument is the maximum hex length the dialog accepts: 3 digits for addresses,
        // 1 for ports, unlimited for the payload. Only the target-address dialog passes true, so
        // only it updates mSrcAddress.
        mBinding.tvSourceAddress.setOnClickListener(v -> showEditTextDialog(false, mBinding.tvSourceAddress, 3));
        mBinding.tvSourcePort.setOnClickListener(v -> showEditTextDialog(false, mBinding.tvSourcePort, 1));
        // Tapping the key labels opens pickers, while tapping the value fields opens free hex
        // input; both write into the same value views.
        mBinding.tvTargetAddressKey.setOnClickListener(v -> selectDeviceDestAddress());
        mBinding.tvTargetAddressValue.setOnClickListener(v -> showEditTextDialog(true, mBinding.tvTargetAddressValue, 3));
        mBinding.tvTargetPortKey.setOnClickListener(v -> selectDeviceDestPort());
        mBinding.tvTargetPortValue.setOnClickListener(v -> showEditTextDialog(false, mBinding.tvTargetPortValue, 1));
        mBinding.tvSendParameterKey.setOnClickListener(v -> selectSendMessage());
        mBinding.tvSendParameterValue.setOnClickListener(v -> showEditTextDialog(false, mBinding.tvSendParameterValue, Integer.MAX_VALUE));
        mBinding.btnAddPduData.setOnClickListener(v -> addPduToList());

        mBinding.btnSendPdu.setOnClickListener(v -> startSendMessagePdu());
        mBinding.btnLoopSendPdu.setOnClickListener(v -> startSendLoopPdu());
        mBinding.sbOtaVersion.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override

            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Only the switch state is persisted here; the OTA code that reads this key is
                // outside this class.
                MmkvUtil.putBooble("ota_version_free", isChecked);
            }
        });
        mBinding.btnSaveSeqnumber.setOnClickListener(v-> savePhoneSeqNumberValue());
        mBinding.tvSelectTestOtaurl.setOnClickListener(v->{
            List<String> networkUrls=new ArrayList<>();
            networkUrls.add("192.168.200.40");
            networkUrls.add("speech2/iot_api");
            // The picker's position maps to a stored URL: 0 selects the first option and any other
            // position selects the second. The label is then set from the same list so it matches
            // what the initData mapping would show.
            showSwitchPickerDialog("OTA域名",networkUrls, mBinding.tvSelectTestOtaurl.getText().toString(), position -> {
                if (position == 0) {
                    MmkvUtil.putString("test_mode_ota_url", "http://192.168.200.40:8102");
                } else {
                    MmkvUtil.putString("test_mode_ota_url", "https://ota.example/iot_api/");
                }
                mBinding.tvSelectTestOtaurl.setText(networkUrls.get(position));
            });
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The height percentages differ by orientation, so the log panel is resized after rotation
        // even if the full-screen state is unchanged.
        switchScrollviewHeight();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan started in initData. Unregistering after super.onDestroy still prevents
        // further deliveries to this instance.
        mViewModel.getScannerRepository().stopScan();
        EventBus.getDefault().unregister(this);
        MmkvUtil.putBooble("setting_debug_mode", false);
    }

    //接受不知是MESH_LIB还是非MESH_LIB的蓝牙数据
    @Subscribe
    public void unKnownPduEntity(UnKnownPduBean unKnownPduBean) {

        // EventBus delivers on the posting thread by default, so formatting is moved to a cached
        // pool to keep the caller free.
        Executor executor = ThreadUtils.getCachedPool();
        executor.execute(() -> {
            // The lock serializes workers because mStringBuilder and mDate are reused across
            // packets; without it, two packets could interleave text in one builder.
            synchronized (MeshLogActivity.this) {

            if (mStringBuilder == null) {
                mStringBuilder = new StringBuilder();
            }
            mStringBuilder.delete(0, mStringBuilder.length());
            if (mDate == null) {
                mDate = new Date();
            }
            mDate.setTime(unKnownPduBean.getTime());
            String dateString = TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(mDate);
            String payload = MeshParserUtils.bytesToHex(unKnownPduBean.getAccessPayload(), false);
            mStringBuilder.append(dateString).append("|||");
            float textSize = 0;
            // The source value chooses the label and text size: -1 is raw BLE data at size 6, 0 is
            // this node's own data at size 10, and any other value is an AIMesh packet at size 15.
            // For example, src 0x12 appends "(地址:12" plus the interpretation text, if there is
            // one, and ")".
            switch (unKnownPduBean.getSrc()){
                case -1:
                    textSize=6;
                    mStringBuilder.append("BLE数据:").append(payload);
                    break;
                case 0:
                    textSize=10;
                    mStringBuilder.append("本节点数据:").append(payload);
                    break;
                default:
                    textSize=15;
                    mStringBuilder.append("AIMesh:").append(payload)
                            .append("(").append("地址:").append(Integer.toHexString(unKnownPduBean.getSrc())).append(unKnownPduBean.getMeshMessageDataBean().getMeshInterpretation() == null ? "" : unKnownPduBean.getMeshMessageDataBean().getMeshInterpretation()).append(")");
                    break;
            }

            float finalTextSize = textSize;
            // The text is copied out while the lock is held, because the builder is cleared by the
            // next packet before the UI runnable may run.
            String logLine = mStringBuilder.toString();
            ThreadUtils.runOnUiThread(() -> {

                TextView textView = new TextView(MeshLogActivity.this);
                textView.setTextSize(finalTextSize);
                textView.setText(logLine);
                // The color is chosen by searching the built text, so only the AIMesh branch,
                // whose label contains that word, gets green.
                if (logLine.contains("AIMesh")) {
                    textView.setTextColor(getResources().getColor(R.color.green));
                }
                meshLogCount += 1;
                // The cap is checked after increment, so the 1001st arrival empties the panel
                // instead of being appended, and counting restarts from 0.
                if (meshLogCount > 1000) {
                    mBinding.llLogLayout.removeAllViews();
                    meshLogCount = 0;
                } else {
                    mBinding.llLogLayout.addView(textView);
                    // The scroll is delayed so it runs after the new row has been laid out;
                    // scrolling at once would stop short of the last line.
                    new Handler(Looper.getMainLooper()).postDelayed(()->{
                        mBinding.scrollLogView.fullScroll(View.FOCUS_DOWN);
                    },100);
                }
            });
            }


        });


    }


    /**
     * Builds a picker with a broadcast entry first, then one entry per provisioned node showing
     * its title and hex unicast address. Choosing an entry updates the description, the target
     * field and mSrcAddress together. It returns silently when no nodes are known.
     */
    private void selectDeviceDestAddress() {

        List<ProvisionedMeshNode> nodes = mViewModel.getNodeListLiveData().getValue();
        if (nodes == null || nodes.size() == 0) return;
        StringBuilder itemString = new StringBuilder();
        List<DebugDestMessageBean> destMessageList = new ArrayList<>();
        destMessageList.add(new DebugDestMessageBean("广播", "", "FFF"));
        for (ProvisionedMeshNode node : nodes) {
            itemString.delete(0, itemString.length());
            String nodeNameTitle = GeneralUtils.getInstence().getShowNodeTitle(node);
            itemString.append(nodeNameTitle);
            // The address is kept as lowercase hex without padding, e.g. unicast 2 becomes "2",
            // and the select handler parses it back with radix 16.
            String address = Integer.toHexString(node.getUnicastAddress());
            itemString.append(" 地址:").append(address);
            destMessageList.add(new DebugDestMessageBean(itemString.toString(), "", address));
        }

        MyCommonPickerDialog targetAddressDialog = new MyCommonPickerDialog(this);
        targetAddressDialog.setTitleName(destMessageList.get(0).getTitle())
                .setPickerData(destMessageList)
                .setCurrentItem(0)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DebugDestMessageBean>() {
                    @Override
                    public void onSelectResult(int position, DebugDestMessageBean data) {
                        mBinding.tvTargetDeviceDesc.setText(data.getTitle());
                        if (!TextUtils.isEmpty(data.getAddress())) {
                            mBinding.tvTargetAddressValue.setText(data.getAddress());
                            // Parsing as hex keeps mSrcAddress consistent with the text; picking
                            // the broadcast entry restores 0xFFF, which the loop sender maps to
                            // 0xEFFF.
                            mSrcAddress = Integer.parseInt(data.getAddress(), 16);
                        } else {
                            ToastUtils.show("地址不存在");
                        }
                    }
                }).setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        targetAddressDialog.setTitleText(destMessageList.get(index).getTitle());
                    }
                });


        new XPopup.Builder(MeshLogActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(targetAddressDialog)
                .show();
    }

    private void selectDeviceDestPort() {
        List<String> portList = new ArrayList<>();
        int defaultIndex = 0;
        // Ports are the 16 single hex digits 0 to F, which matches the one-digit limit of the port
        // edit dialog.
        for (int i = 0; i <= 0xf; i++) {
            String port = Integer.toHexString(i).toUpperCase();
            portList.add(port);
        }
        for (int i = 0; i < portList.size(); i++) {
            // The current field value preselects its row case-insensitively, e.g. a typed "a"
            // matches "A" at index 10; unmatched text falls back to index 0.
            if (portList.get(i).equalsIgnoreCase(mBinding.tvTargetPortValue.getText().toString())) {
                defaultIndex = i;
                break;
            }
        }
        MyCommonPickerDialog targetPortPickerDialog = new MyCommonPickerDialog(this);
        targetPortPickerDialog.setTitleName(portList.get(defaultIndex))
                .setPickerData(portList)
                .setCurrentItem(defaultIndex)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<String>() {
                    @Override
                    public void onSelectResult(int position, String data) {
                        mBinding.tvTargetPortValue.setText(data);
                    }
                }).setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        targetPortPickerDialog.setTitleText(portList.get(index));
                    }
                });

        new XPopup.Builder(MeshLogActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(targetPortPickerDialog)
                .show();
    }

    /**
     * Preselects the preset whose title matches the shown title. Choosing one also overwrites the
     * target port with that preset's port, so a port picked earlier is replaced.
     */
    private void selectSendMessage() {
        int defaultIndex = 0;
        String oldTitle = mBinding.tvSendParameterTitle.getText().toString();
        if (!TextUtils.isEmpty(oldTitle)) {
            for (int i = 0; i < debugConfigMessageList.size(); i++) {
                if (debugConfigMessageList.get(i).getTitle().equalsIgnoreCase(oldTitle)) {
                    defaultIndex = i;
                    break;
                }
            }
        }
        MyCommonPickerDialog debugConfigMessageDialog = new MyCommonPickerDialog(this);
        debugConfigMessageDialog.setTitleName(debugConfigMessageList.get(defaultIndex).getTitle())
                .setCurrentItem(defaultIndex)
                .setPickerData(debugConfigMessageList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<DebugConfigMessageBean>() {
                    @Override
                    public void onSelectResult(int position, DebugConfigMessageBean data) {
                        mBinding.tvTargetPortValue.setText(data.getPort());
                        mBinding.tvSendParameterTitle.setText(data.getTitle());
                        mBinding.tvSendParameterValue.setText(data.getValue());
                    }
                }).setOnItemSelectedListener(new OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int index) {
                        debugConfigMessageDialog.setTitleText(debugConfigMessageList.get(index).getTitle());
                    }
                });

        new XPopup.Builder(MeshLogActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(debugConfigMessageDialog)
                .show();
    }


    //发送单次PDU
    private void startSendMessagePdu() {

        try {
            // isConnectStatus is inherited and read here on the UI thread. Without a connection
            // the send is refused before any parsing.
            if (!isConnectStatus) {
                ToastUtils.show("设备未连接");
                return;
            }
            String src = mBinding.tvSourceAddress.getText().toString();
            String srcPort = mBinding.tvSourcePort.getText().toString();
            String dest = mBinding.tvTargetAddressValue.getText().toString();
            String destPort = mBinding.tvTargetPortValue.getText().toString();
            String destMessage = mBinding.tvSendParameterValue.getText().toString();

            // The target text is parsed as hex: "FFF" gives 0xFFF, which selects the broadcast
            // branch below, while "1A" gives 26. Non-hex text throws into the catch, which writes
            // the message into the log panel.
            int destInt = Integer.parseInt(dest, 16);

            // Only the target port and the payload go into the message; the empty third argument
            // is passed through to AIMeshUtils as is.
            String sendMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(destPort, destMessage, "");
            ApplicationKey key = mViewModel.getNetworkLiveData().getSelectedAppKey();
            byte[] data = MeshParserUtils.toByteArray(sendMessage);

            VendorModelMessageAcked vendorModelMessageAcked = new VendorModelMessageAcked(key, 0, 0, 0, data);
            //广播地址FFF映射为0xEFFF
            if (destInt == 0xfff) {
                mViewModel.getMeshManagerApi().createMeshPdu(0xefff, vendorModelMessageAcked);
            } else {
                mViewModel.getMeshManagerApi().createMeshPdu(destInt, vendorModelMessageAcked);
            }

        } catch (Exception e) {
            TextView textView = new TextView(MeshLogActivity.this);
            textView.setText(e.getMessage());
            mBinding.llLogLayout.addView(textView);
            new Handler(Looper.getMainLooper()).postDelayed(()->{
                mBinding.scrollLogView.fullScroll(View.FOCUS_DOWN);
            },40);
            e.printStackTrace();
        }


    }


    /**
     * Sends every queued PDU in order, once per loop round, with the typed interval between sends,
     * on the application thread pool. The button is disabled for the run. The queue is copied
     * first so deletes during a run do not change what is sent.
     */
    private void startSendLoopPdu() {
        if(!isConnectStatus){
            return;
        }
        if (sendPduList.size() <= 0) {
            ToastUtils.show("请添加指令");
            return;
        }
        mBinding.btnLoopSendPdu.setEnabled(false);
        List<String> loopPduList = new ArrayList<>(sendPduList);
        MyApplication.getThreadPoolExecutor().execute(() -> {

            try {
            String loopNumber = mBinding.etLoopNumber.getText().toString();
            // The loop count is re-read from the field on each check. An empty or non-numeric
            // value throws NumberFormatException, which ends the run and reaches the re-enable
            // step below.
            for (int i = 0; i < Integer.parseInt(loopNumber); i++) {
                if(isDestroyed()){
                    return;
                }
                int finalI = i;
                runOnUiThread(() -> {
                    String btnTip=("循环发送" + (finalI + 1));
                    mBinding.btnLoopSendPdu.setText(btnTip);
                });
                // For example, a loop number of 3, two queued PDUs and an interval of 100 give six
                // sends, each followed by a 100 ms sleep, about 600 ms in all.
                for (int k = 0; k < loopPduList.size(); k++) {
                    String sendPdu = loopPduList.get(k);
                    String sequence = AIMeshUtils.getInstance().getSequenceNumber();
                    // Each send is prefixed with a fresh sequence number, placed ahead
                    // of the port+port+message string built in addPduToList.
                    sendPdu = sequence + sendPdu;
                    Log.d("", "++++++++++++++：" + "循环发送");
                    // The connection is rechecked before each send, so a dropped link skips sends
                    // without ending the loop or its sleeps.
                    if (isConnectStatus) {
                        // mSrcAddress is the target, not a source; the broadcast value 0xFFF is
                        // mapped to 0xEFFF the same way as in the single send.
                        mViewModel.createUnicastMeshPdu(mSrcAddress == 0xfff ? 0xefff : mSrcAddress, sendPdu);
                    }
                    long time = Integer.parseInt(mBinding.etIntervalTime.getText().toString());

                    try {
                        Thread.sleep(time);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }


                }
            }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                mBinding.btnLoopSendPdu.setEnabled(true);
            });

        });


    }



    /**
     * Parses the typed value as a decimal int, writes it into the phone node's sequence number,
     * persists the node and closes the screen. Empty input, a non-numeric value or a missing phone
     * node each produce a toast instead.
     */
    private void savePhoneSeqNumberValue() {
        String seqNumberString = mBinding.etSeqNumber.getEditableText().toString();
        if (TextUtils.isEmpty(seqNumberString)) {
            ToastUtils.show("请输入SeqNumber");
            return;
        }
        try {
            int i = Integer.parseInt(seqNumberString);
            ProvisionedMeshNode meshNode = mViewModel.getPhoneNodeLiveData().getValue();
            if(meshNode!=null){
                meshNode.setSequenceNumber(i);
                mViewModel.updateNodeDataBase(meshNode);
                ToastUtils.show("SeqNumber已保存");
                finish();
            }else {
                ToastUtils.show("SeqNumber保存失败");
            }
        } catch (NumberFormatException ex) {
            ToastUtils.show("SeqNumber值无效");
        }
    }

    private void switchScrollviewHeight() {
        if (ScreenUtils.isPortrait()) {
            //设置竖屏的日志区高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.scrollLogView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            int screenHeight = ScreenUtils.getAppScreenHeight();
            //原本的高度限制
            int noFullScreenHeight = AutoSizeUtils.dp2px(this, 200);
            // In portrait the expanded log takes 86% of the app screen height, e.g. 2000 px gives
            // 1720 px; otherwise it uses a fixed 200dp.
            layoutParams.height = mIsLogFullScreen ? (int) (screenHeight * 0.86) : noFullScreenHeight;
            mBinding.scrollLogView.setLayoutParams(layoutParams);
        } else {
            //设置横屏的日志区高度
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBinding.scrollLogView.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            int screenHeight = ScreenUtils.getAppScreenHeight();
            //原本的高度限制
            int noFullScreenHeight = AutoSizeUtils.dp2px(this, 200);
            // Landscape uses 78% of the app screen height, e.g. 1000 px gives 780 px, leaving room
            // for the controls in the shorter dimension.
            layoutParams.height = mIsLogFullScreen ? (int) (screenHeight * 0.78) : noFullScreenHeight;
            mBinding.scrollLogView.setLayoutParams(layoutParams);

        }

    }


    //展示输入文本对话框
    private void showEditTextDialog(boolean isTargetAddress, TextView target, int maxLength) {

        EditText editText = new EditText(this);
        editText.setText(target.getText().toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请输入16进制参数");
        builder.setView(editText);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", (dialog, which) -> {
            String strText = editText.getEditableText().toString();
            int strLength = strText.length();
            if (TextUtils.isEmpty(strText) || strText.contains(" ") || !HexUtils.isHex(strText) || strLength > maxLength) {
                ToastUtils.show("参数异常");
            } else {
                if (isTargetAddress) {
                    // Only the target-address dialog updates mSrcAddress, e.g. "1A" stores 26.
                    // Source and port edits change the text alone.
                    mSrcAddress = Integer.parseInt(strText, 16);
                }
                target.setText(strText);
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // The buttons are styled after show(), because an AlertDialog creates its buttons only
        // when it is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.svg_them));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(0xffaeaeae);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The dialog width is 80% of the smaller screen dimension, so it fits in both
        // orientations.
        if (screenWidth < screenHeight) {
            params.width = (int) (screenWidth / 10 * 8);
        } else {
            params.width = (int) (screenHeight / 10 * 8);
        }
        params.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(params);
    }


    /**
     * Queues one loop PDU made of the source port, target port and payload text joined directly,
     * e.g. "0", "1" and "ABCD" give "01ABCD". The loop sender prefixes a sequence number later.
     * Each row pairs a label with a delete button.
     */
    private void addPduToList() {
        StringBuilder sendPduData = new StringBuilder();
        String localSrc = mBinding.tvSourceAddress.getText().toString();
        String localSrcPort = mBinding.tvSourcePort.getText().toString();
        String destSrc = mBinding.tvTargetAddressValue.getText().toString();
        String destPort = mBinding.tvTargetPortValue.getText().toString();
        String controllerMessage = mBinding.tvSendParameterValue.getText().toString();
        sendPduData.append(localSrcPort).append(destPort).append(controllerMessage);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(this);
        textView.setText(sendPduData.toString());
        linearLayout.addView(textView);
        Button deleteButton = new Button(this);
        deleteButton.setText("删除");
        deleteButton.setOnClickListener(v -> {
            // The delete handler finds its own row by comparing the clicked view with child 1 of
            // each row. It then removes the same index from sendPduList, which works because rows
            // and list entries are added and removed together.
            int viewCount = mBinding.llLoopPduLayout.getChildCount();
            for (int i = 0; i < viewCount; i++) {
                LinearLayout view = (LinearLayout) mBinding.llLoopPduLayout.getChildAt(i);
                if (v == view.getChildAt(1)) {
                    mBinding.llLoopPduLayout.removeView(view);
                    sendPduList.remove(i);
                    break;
                }
            }

        });
        linearLayout.addView(deleteButton);
        mBinding.llLoopPduLayout.addView(linearLayout);
        // The list entry is added in the same call as its row, keeping the index pairing the
        // delete handler relies on.
        sendPduList.add(sendPduData.toString());
    }


    /**
     * Shows a string picker preselected on the entry that equals currentValue case-insensitively,
     * or on index 0 if none match or the value is empty. It reports only the chosen position to
     * the caller.
     */
    private void showSwitchPickerDialog(String title, List<String> showDataList, String currentValue, OnItemClickListener onItemClickListener) {
        int defaultIndex = 0;
        if (!TextUtils.isEmpty(currentValue)) {
            for (int i = 0; i < showDataList.size(); i++) {
                String string = showDataList.get(i);
                if (currentValue.equalsIgnoreCase(string)) {
                    defaultIndex = i;
                    break;
                }
            }
        }

        MyCommonPickerDialog musicPickerDialog = new MyCommonPickerDialog(this);
        musicPickerDialog.setCurrentItem(defaultIndex)
                .setTitleName(title)
                .setPickerData(showDataList)
                .setCommonPickerListener(new MyCommonPickerDialog.OnCommonPickerListener<String>() {
                    @Override
                    public void onSelectResult(int position, String data) {
                        // Only the position is passed on, so the caller maps it back to its own
                        // list, as the OTA URL handler does.
                        onItemClickListener.onItemClick(position);
                    }
                });

        new XPopup.Builder(MeshLogActivity.this)
                .isDestroyOnDismiss(true)
                .asCustom(musicPickerDialog)
                .show();
    }

}
