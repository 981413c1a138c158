/*
 * Drives one VRF air-conditioner child node over the Bluetooth mesh. The read and setter methods
 * each build one command and hand it to sendPduData, which fills myPduList, shows loading,
 * registers bleReceiveResultListener and starts sending. handlerNextMessage sends the entry at
 * sendPduIndex and arms a 1.5 s timer. A reply with code 00A0 updates dbChildNodeInfo and advances
 * the index, while a timeout retries once and then fails. When the index passes the end of the
 * list, the node goes to resultLiveData and loading is dismissed; initChildDeviceInfo must have
 * loaded dbChildNodeInfo before the temperature and delete methods are used.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.toast.ToastUtils;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.callback.OnCommonResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.VrfAirConditionUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.DbChildNodeInfo;

/**
 * VRF控制器面板界面的数据业务层
 */
public class VrfControllerPanelViewModel extends BaseViewModel {

    /**发送到mesh设备的数据*/
    private List<SendMeshPduBean> myPduList = new ArrayList<>();
    /**发送数据时的索引*/
    private int sendPduIndex = 0;
    /**业务发送消息的ID*/
    private int eventCode = 0;
    //等待结果的定时器
    private Timer timer;
    /**
     * The currently armed timeout; the timer's run compares itself against this field so that a
     * replaced or cancelled task does nothing.
     */
    private TimerTask timerTask;
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    /**
     * A single instance reused for every loading update: each step mutates it and re-emits the
     * same object through loadingStatusLiveData.
     */
    private LoadingStatusInfo loadingStatusInfo = new LoadingStatusInfo();
    /**
     * Receives dbChildNodeInfo when handlerNextMessage finds the queue finished.
     */
    private SingleLiveEvent<DbChildNodeInfo> resultLiveData = new SingleLiveEvent<>();
    /**唯一的从设备节点信息*/
    private DbChildNodeInfo dbChildNodeInfo;
    /**重试次数*/
    private int retryCount = 0;

    @Inject
    public VrfControllerPanelViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository,netWorkRepository);
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }

    public SingleLiveEvent<DbChildNodeInfo> getResultLiveData() {
        return resultLiveData;
    }

    /**mesh设备底层数据接收回调*/
    private OnBleReceiveResultListener bleReceiveResultListener = new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageDataBean) {
            // Receives every mesh message the repository delivers while this listener is
            // registered; the send methods register it and onCleared removes it.
            handlerReceiveResult(meshMessageDataBean);
        }
    };

    /**
     * 分析mesh设备发送给Android的数据
     * */
    private synchronized void handlerReceiveResult(MeshMessageDataBean meshMessageDataBean) {
        // Only code 00A0 is handled. Any 00A0 reply, even one with an empty or unrecognized
        // parameter, still clears retryCount and advances the queue, while other codes leave the
        // timer running.
        String parameter = meshMessageDataBean.getParameter();
        if(meshMessageDataBean.getCode().equals("00A0")){
            if(!TextUtils.isEmpty(parameter)){
                // An 8-character parameter is a full status report: the second byte packs the
                // switch, mode and speed bits, and the third byte is the temperature.
                if(parameter.length()==8){
                    String head = parameter.substring(0, 2);
                    String binary = parameter.substring(2, 4);
                    String temperatureHex = parameter.substring(4, 6);
                    String velocityHex = parameter.substring(6);

                    // Example: byte 13 hex is 19, which is 00010011 when eight digits come back,
                    // giving onOff 1, mode bits 001 and speed bits 001; a temperature byte of 1A
                    // gives 26.
                    String binaryData = HexUtils.decimalToBinary(Integer.parseInt(binary, 16), 8);
                    int temperature = Integer.parseInt(temperatureHex, 16);

                    if(dbChildNodeInfo!=null&&binaryData.length()==8){
                        String onOff = binaryData.substring(7);
                        String onAirModeValue = binaryData.substring(4,7);
                        String onAirVelocityValue = binaryData.substring(1,4);
                        //开关状态
                        boolean onStatus = "0".equals(onOff);
                        // A last bit of 0 means on, so the example's 1 stores the switch as off.
                        dbChildNodeInfo.setSwitchStatus(onStatus);
                        //温度
                        dbChildNodeInfo.setAirConditionTemperature(temperature);
                        //空调模式
                        dbChildNodeInfo.setAirConditionModeValue(onAirModeValue);
                        String modeName = VrfAirConditionUtils.getWindModeName(onAirModeValue);
                        dbChildNodeInfo.setAirConditionModeName(modeName);
                        //风速
                        dbChildNodeInfo.setAirConditionVelocityValue(onAirVelocityValue);
                        String velocityName = VrfAirConditionUtils.getWindVelocityName(onAirVelocityValue);
                        dbChildNodeInfo.setAirConditionVelocityName(velocityName);
                        // The node goes to the repository once, after all four fields are set.
                        mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                    }
                }else if(parameter.length()==6&&dbChildNodeInfo!=null){
                    // A 6-character parameter reports one change. The group byte is 01 for switch,
                    // 02 for mode, 03 for temperature and 05 for speed, and the last byte is the
                    // value.
                    String head = parameter.substring(0, 2);
                    String actionGroup = parameter.substring(2, 4);
                    String actionValue = parameter.substring(4);
                    //开关状态
                    if(actionGroup.equals("01")){
                        // 00 means on; any other value is stored as off.
                        boolean onStatus = "00".equals(actionValue);
                        dbChildNodeInfo.setSwitchStatus(onStatus);
                        mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                    }else {
                        // Mode and speed codes are stored as the same three-bit strings the
                        // 8-character report carries, so mode 03 becomes 011, and unlisted values
                        // change nothing. These groups only change dbChildNodeInfo in memory and
                        // reach the UI through resultLiveData.
                        if(actionGroup.equals("02")){
                            //空调模式
                            if("00".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionModeName("制冷");
                                dbChildNodeInfo.setAirConditionModeValue("000");
                            }else if("01".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionModeName("制热");
                                dbChildNodeInfo.setAirConditionModeValue("001");
                            }else if("02".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionModeName("自动");
                                dbChildNodeInfo.setAirConditionModeValue("010");
                            }else if("03".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionModeName("通风");
                                dbChildNodeInfo.setAirConditionModeValue("011");
                            }else if("04".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionModeName("除湿");
                                dbChildNodeInfo.setAirConditionModeValue("100");
                            }
                        }else if(actionGroup.equals("03")){
                            //空调温度
                            int temperature = Integer.parseInt(actionValue, 16);
                            //0x10~0x1E表示16~30摄氏度
                            if(16<=temperature&&30>=temperature){
                                // For example, 1A parses to 26 and is kept, while 1F parses to 31
                                // and is dropped.
                                dbChildNodeInfo.setAirConditionTemperature(temperature);
                            }
                        }else if(actionGroup.equals("05")){
                            //风速
                            if("00".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionVelocityName("自动");
                                dbChildNodeInfo.setAirConditionVelocityValue("000");
                            }else if("01".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionVelocityName("最小风");
                                dbChildNodeInfo.setAirConditionVelocityValue("001");
                            }else if("02".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionVelocityName("中等风");
                                dbChildNodeInfo.setAirConditionVelocityValue("010");
                            }else if("03".equals(actionValue)){
                                dbChildNodeInfo.setAirConditionVelocityName("最大风");
                                dbChildNodeInfo.setAirConditionVelocityValue("011");
                            }
                        }
                    }
                }
            }
            //在接收到正确的mesh设备的数据之后，需要将重试次数改为0
            retryCount=0;
            // Advancing the index ends the current timeout window: handlerNextMessage either sends
            // the next entry and re-arms the timer, or finishes the queue.
            sendPduIndex++;
            handlerNextMessage();
        }
    };

    /**
     * 业务外部发送mesh指令数据调用的方法（发送单个指令请选择这个方法）
     * */
    public synchronized void sendPduData(SendMeshPduBean sendMeshPduBean,int eventCode){
        // Replaces any queue in progress with this single command. Sending starts only if the
        // proxy is connected and the address is not -1; otherwise loading is never shown, and a
        // toast appears unless eventCode is 101. setValue requires the main thread.
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.add(sendMeshPduBean);
        //连接到proxy节点
        if(Boolean.TRUE.equals(isConnectedToProxy().getValue())&&myPduList.size()!=0&&myPduList.get(0).getUnicastAddress()!=-1){
            sendPduIndex=0;
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        }else {
            if(eventCode!=101){
                ToastUtils.show("设备未连接");
            }
        }
    }

    /**
     * 批量发送指令的方法
     * */
    public synchronized void sendPduListData(List<SendMeshPduBean> childPduList,int eventCode){
        // Same flow as sendPduData for a whole list. Only the first entry's address is checked,
        // and an empty list leads straight to the not-connected branch.
        this.eventCode = eventCode;
        myPduList.clear();
        myPduList.addAll(childPduList);
        sendPduIndex=0;
        //连接到proxy节点
        if(Boolean.TRUE.equals(isConnectedToProxy().getValue())&&myPduList.size()!=0&&myPduList.get(0).getUnicastAddress()!=-1){
            loadingStatusInfo.showLoading();
            loadingStatusLiveData.setValue(loadingStatusInfo);
            mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
            handlerNextMessage();
        }else {
            if(eventCode!=101){
                ToastUtils.show("设备未连接");
            }
        }
    }

    /**
     * 发送指令超时失败的方法
     * */
    public void requestTimeoutFail(boolean isTimerTask){
        // The first timer expiry for a command resends it once (retryCount goes from 0 to 1). A
        // second expiry, or a send that createUnicastMeshPdu rejects (isTimerTask false), reports
        // failure instead.
        if(retryCount==0&&isTimerTask){
            retryCount=1;
            handlerNextMessage();
            return;
        }
        // Failure is reported only while loading is still shown; postValue is needed because the
        // timer thread calls this method.
        if((loadingStatusLiveData.getValue()!=null&&loadingStatusLiveData.getValue().isShowLoading())){
            // With eventCode 101 on the first command, loading closes with a text message instead
            // of code 1003.
            if(eventCode == 101&&sendPduIndex==0){
                //获取在线状态超时
                sendPduIndex=100;
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusInfo.dismissLoading("设备连接超时");
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }else {
                sendPduIndex=100;
                loadingStatusInfo.setEventCode(eventCode);
                loadingStatusInfo.dismissLoading(1003);
                loadingStatusLiveData.postValue(loadingStatusInfo);
            }
        }
        retryCount=0;
        cancelTimerTask();
    }



    /**
     * 发送下一条指令到mesh网管的方法
     * */
    private void handlerNextMessage(){
        // A false result from createUnicastMeshPdu goes straight to requestTimeoutFail(false),
        // which skips the retry.
        if(sendPduIndex < myPduList.size()){
            SendMeshPduBean meshPduBean = myPduList.get(sendPduIndex);
            if(createUnicastMeshPdu(meshPduBean.getUnicastAddress(),meshPduBean.getPduData())){
                startWaitResultTimer();//启动定时器检测重试超时的方法
            }else {
                requestTimeoutFail(false);
            }
        }else {
            // The queue is finished. The node is posted even if it is still null because
            // initChildDeviceInfo never completed, and eventCode 101 dismisses loading without
            // code 1002.
            retryCount=0;
            //将最新的节点数据发送给界面进行展示
            resultLiveData.postValue(dbChildNodeInfo);
            if(eventCode==101){
                loadingStatusInfo.dismissLoading();
            }else {
                loadingStatusInfo.dismissLoading(1002);
            }
            loadingStatusInfo.setEventCode(eventCode);
            loadingStatusLiveData.postValue(loadingStatusInfo);
            cancelTimerTask();
        }
    }

    /**初始化子设备信息的方法**/
    public void initChildDeviceInfo(String nodeName, int unicastAddress, OnCommonResultListener onCommonResultListener){
        // The node is loaded only once: if dbChildNodeInfo is already set, the listener is never
        // called. Otherwise the query runs on a cached background thread, and success stores the
        // node and passes true to the listener.
        if(dbChildNodeInfo==null){
            ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<DbChildNodeInfo>() {
                @Override
                public DbChildNodeInfo doInBackground() {
                    return mNrfMeshRepository.queryChildNodeInfo(nodeName,unicastAddress);
                }
                @Override
                public void onSuccess(DbChildNodeInfo nodeInfo) {
                    dbChildNodeInfo = nodeInfo;
                    onCommonResultListener.setResult(true);
                }
            });
        }
    }

    /**监听空调PUB设备数据*/
    public void readAirConditionerData(int unicastAddress,String networkLayer,boolean isSilentMode){
        // An address of -1 sends nothing. isSilentMode selects eventCode 101, which hides the
        // not-connected toast and changes the dismiss messages.
        if(unicastAddress==-1){
            return;
        }
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x01, 0x00);
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                "1", aiMeshOpCode, networkLayer);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
        if(isSilentMode){
            sendPduData(sendMeshPduBean,101);
        }else {
            sendPduData(sendMeshPduBean,0);
        }
    }

    /**VRF主控设备开关监听*/
    public void startDeviceSwitchStatus(int unicastAddress,String networkLayer){
        // Unlike readAirConditionerData, this passes 0x00 as the third opcode argument and always
        // uses eventCode 0; the -1 address check happens inside sendPduData.
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x00, 0x00);
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                "1", aiMeshOpCode, networkLayer);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
        sendPduData(sendMeshPduBean,0);
    }

    /**设置空调温度加*/
    public boolean setTemperatureAdd(int unicastAddress,String value){
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x00, 0x00);
        // Requires dbChildNodeInfo to be loaded. The payload is value plus 03 plus the next
        // temperature in hex, so 25 gives 1A. At 30 nothing is sent and false is returned, and the
        // stored temperature changes only when the device's 03 reply arrives.
        int airConditionTemperature = dbChildNodeInfo.getAirConditionTemperature();
        if(airConditionTemperature<30){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(value);
            stringBuffer.append("03");
            stringBuffer.append(HexUtils.toHex(2,airConditionTemperature+1));
            String networkLayer = stringBuffer.toString();
            String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                    "1", aiMeshOpCode, networkLayer);
            SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
            sendPduData(sendMeshPduBean,0);
            return true;
        }
        return false;
    }

    /**设置空调温度减*/
    public boolean setTemperatureLess(int unicastAddress,String value){
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x00, 0x00);
        int airConditionTemperature = dbChildNodeInfo.getAirConditionTemperature();
        // Mirrors setTemperatureAdd with a floor of 16; for example, 26 sends 19 hex (25).
        if(airConditionTemperature>16){
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(value);
            stringBuffer.append("03");
            stringBuffer.append(HexUtils.toHex(2,airConditionTemperature-1));
            String networkLayer = stringBuffer.toString();
            String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                    "1", aiMeshOpCode, networkLayer);
            SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
            sendPduData(sendMeshPduBean,0);
            return true;
        }
        return false;
    }

    /**设置风速*/
    public void setVelocityType(int unicastAddress,String value,int velocityValue){
        StringBuffer stringBuffer = new StringBuffer();
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x00, 0x00);
        stringBuffer.append(value);
        // Group 05 with velocityValue in hex matches the speed replies 00 to 03 that
        // handlerReceiveResult maps.
        stringBuffer.append("05");
        stringBuffer.append(HexUtils.toHex(2,velocityValue));
        String networkLayer = stringBuffer.toString();
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                "1", aiMeshOpCode, networkLayer);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
        sendPduData(sendMeshPduBean,0);
    }

    /**设置空调模式*/
    public void setAirConditioningMode(int unicastAddress,String value,int mode){
        StringBuffer stringBuffer = new StringBuffer();
        String aiMeshOpCode = AIMeshUtils.getInstance().getAiMeshOpCode(0xA0, 0x02, 0x00, 0x00);
        stringBuffer.append(value);
        // Group 02 carries the mode; replies 00 to 04 map to the mode values in
        // handlerReceiveResult.
        stringBuffer.append("02");
        stringBuffer.append(HexUtils.toHex(2,mode));
        String networkLayer = stringBuffer.toString();
        String aiMeshCustomizationMessage = AIMeshUtils.getInstance().getAiMeshCustomizationMessage(
                "1", aiMeshOpCode, networkLayer);
        SendMeshPduBean sendMeshPduBean = new SendMeshPduBean(unicastAddress, aiMeshCustomizationMessage);
        sendPduData(sendMeshPduBean,0);
    }

    /**删除从设备的方法*/
    public void deleteChildDevice(){
        // Requires dbChildNodeInfo to be loaded. The enable status changes in memory at once and
        // is then written through the repository on a cached background thread; the success
        // callback does nothing.
        dbChildNodeInfo.setEnableStatus(0);
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                mNrfMeshRepository.updateDbChildNodeInfo(dbChildNodeInfo);
                return null;
            }
            @Override
            public void onSuccess(Object null1) { }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops any pending timeout and detaches the receive listener, so the repository no longer
        // calls into this cleared view model.
        cancelTimerTask();
        mNrfMeshRepository.clearBleReceiveResultListener();
    }


    /**启动定时器*/
    private void startWaitResultTimer() {
        // Cancelling first keeps at most one timeout armed. A new Timer is created each time
        // because a cancelled Timer cannot schedule again.
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This lock is the same one the synchronized send and receive methods use. The
                // identity check drops a task that was replaced or cancelled while it waited for
                // the lock.
                synchronized (VrfControllerPanelViewModel.this) {
                    if (timerTask == this) {
                        requestTimeoutFail(true);
                    }
                }
            }
        };
        // Each attempt waits 1500 ms, so with its single retry one command fails after about 3 s.
        timer.schedule(timerTask, 1500L);
    }

    /**取消定时器*/
    public void cancelTimerTask() {
        // Setting timerTask to null is what makes a task that is already running fail its identity
        // check.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }
}
