/*
 * Sends one mesh PDU for a device's timer or delayed task, waits up to 2500 ms for a matching
 * Bluetooth reply, and reports success or failure through two single-event streams. It also saves
 * a node's task lists locally and to the server, and turns an hour and minute into a millisecond
 * timestamp. sendPduData resets the state, posts the loading state, registers the reply listener
 * and calls handlerNextMessage, which transmits the PDU and starts the wait timer. A matching
 * reply goes through setResult to handlerReceiveResult, while the timer or a failed send goes to
 * requestTimeoutFail, and both paths cancel the timer. Reply handling, the timeout and timer start
 * and cancel all hold the view model's own monitor, so they cannot interleave.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.hjq.http.listener.OnHttpListener;
import com.tj.smarthome.bean.LoadingStatusInfo;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.network.HttpData;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;
import com.tj.smarthome.viewmodels.SingleLiveEvent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import no.nordicsemi.android.mesh.database.TimerTaskNodeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;

public class TimerTaskViewModel extends BaseViewModel {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Position of the PDU awaiting a reply; once it reaches or passes the list size, replies fail
     * the check in setResult and the send counts as finished.
     */
    private int sendPduIndex=0;
    /**
     * Copied onto every posted result so observers can tell which request a result answers.
     */
    private int eventCode = 0;
    /**
     * Cleared and refilled with exactly one PDU by each sendPduData call, so it never holds more
     * than one entry.
     */
    private List<SendMeshPduBean> myPduList=new ArrayList<>();
    private SingleLiveEvent<MeshMessageDataBean> aimeshMessageLiveData = new SingleLiveEvent<>();
    private SingleLiveEvent<LoadingStatusInfo> loadingStatusLiveData = new SingleLiveEvent<>();
    /**
     * One shared object that is changed in place and posted again, so observers receive the same
     * instance each time.
     */
    private LoadingStatusInfo loadingStatusInfo=new LoadingStatusInfo();

    @Inject
    TimerTaskViewModel(NrfMeshRepository repository, NetWorkRepository netWorkRepository) {
        super(repository, netWorkRepository);
    }

    private String lastMessageHeader="";

    private OnBleReceiveResultListener bleReceiveResultListener=new OnBleReceiveResultListener() {
        @Override
        public void setResult(MeshMessageDataBean meshMessageDataBean) {
            synchronized (TimerTaskViewModel.this) {
            // A reply counts only while a PDU is pending and that PDU's data begins with the
            // reply's header; for example, pending data "A1B2..." is matched by the header "A1".
            if (myPduList.size()!=0&&sendPduIndex< myPduList.size()
                    && myPduList.get(sendPduIndex).getPduData()
                    .startsWith(meshMessageDataBean.getMessageHeader())) {
                // lastMessageHeader is reset by sendPduData, so only a repeated reply within
                // the same send is ignored here.
                if (!meshMessageDataBean.getMessageHeader().equals(lastMessageHeader)) {
                    //忽略与上一条相同消息头的重复回复
                    lastMessageHeader=meshMessageDataBean.getMessageHeader();
                    // Cancelling before handling stops the 2500 ms timer from also reporting a
                    // failure for this same send.
                    cancelTimerTask();
                    handlerReceiveResult(meshMessageDataBean);
                }

            }
            }
        }
    };

    private void handlerReceiveResult(MeshMessageDataBean meshMessageDataBean){
        meshMessageDataBean.setEventCode(eventCode);
        meshMessageDataBean.setSuccessStatus(true);
        aimeshMessageLiveData.postValue(meshMessageDataBean);
        // Moving past the single entry makes handlerNextMessage take its finished branch, and
        // later replies then fail the index check.
        sendPduIndex++;
        handlerNextMessage();
    }

    public void sendPduData(SendMeshPduBean meshPduBean,int eventCode){
        this.eventCode=eventCode;
        myPduList.clear();
        myPduList.add(meshPduBean);
        sendPduIndex=0;
        lastMessageHeader="";
        // Code 207 sends with no loading indicator, 208 shows it with its own text, and any other
        // code shows the default indicator.
        if (eventCode == 207) {
            //不显示加载框
            loadingStatusInfo.dismissLoading();
        }else if (eventCode==208){
            loadingStatusInfo.showLoading("取消中...");
        }else {
            loadingStatusInfo.showLoading();
        }
        loadingStatusLiveData.setValue(loadingStatusInfo);
        // The listener is registered before transmitting so that a quick reply is not lost.
        mNrfMeshRepository.setOnBleReceiveResultListener(bleReceiveResultListener);
        handlerNextMessage();
    }

    public synchronized void requestTimeoutFail() {
        // 100 lies past the end of the one-entry list, so a reply that arrives after a failure is
        // ignored by setResult.
        sendPduIndex=100;
        // The loading state is changed only if it is currently shown; 207 dismisses it plainly,
        // and other codes pass 1003 to the dismissal.
        if (loadingStatusLiveData.getValue() != null && loadingStatusLiveData.getValue().isShowLoading()) {
            if (eventCode==207){
                loadingStatusInfo.dismissLoading();
            }else {
                loadingStatusInfo.dismissLoading(1003);
            }
            loadingStatusLiveData.postValue(loadingStatusInfo);
        }
        // The failure result is posted even when no loading indicator was visible.
        MeshMessageDataBean meshMessageDataBean = new MeshMessageDataBean();
        meshMessageDataBean.setEventCode(eventCode);
        meshMessageDataBean.setSuccessStatus(false);
        aimeshMessageLiveData.postValue(meshMessageDataBean);
        cancelTimerTask();
    }

    private void handlerNextMessage(){
        if (sendPduIndex< myPduList.size()){
            SendMeshPduBean meshPduBean= myPduList.get(sendPduIndex);
            // A send that fails is reported at once through the timeout path, without waiting for
            // the timer.
            boolean sendSuccess= createUnicastMeshPdu(meshPduBean.getUnicastAddress(),meshPduBean.getPduData());
            if (sendSuccess){
                startWaitResultTimer();
            }else {
                requestTimeoutFail();
            }
        }else { //表示执行完毕
            // Reached after a reply has advanced the index: hides the loader and stops any timer.
            loadingStatusInfo.dismissLoading();
            loadingStatusLiveData.postValue(loadingStatusInfo);
            cancelTimerTask();
        }
    }

    public void saveTaskDatabase(boolean isTiming,List<TimerTaskNodeInfo> timerTaskList){
        long orderId=getMeshManagerApi().getMeshNetwork().getOrderId();
        // Changes the selected node in place; isTiming picks whether the timer list or the delayed
        // list is replaced.
        ProvisionedMeshNode meshNodeInfo=(ProvisionedMeshNode) getSelectOperateMeshNode().getValue();
        if (isTiming){
            meshNodeInfo.setTimerTaskList(timerTaskList);
        }else {
            meshNodeInfo.setDelayedTaskList(timerTaskList);
        }
        //更新数据库
        mNrfMeshRepository.updateMeshNode(meshNodeInfo,true);
        // The server sync is skipped when either id is 0, leaving only the local save.
        if (orderId!=0&&meshNodeInfo.getNodeId()!=0){
            mNetWorkRepository.updateDeviceTimerTaskList(this, orderId, meshNodeInfo, new OnHttpListener<HttpData<Long>>() {
                @Override
                public void onHttpSuccess(HttpData<Long> resultedData) {
                    if(resultedData!=null&&resultedData.isRequestSucceed()){
                        // After a successful sync, the flag is cleared and saved only if it was
                        // set, which avoids a needless write.
                        if (meshNodeInfo.getUpdateStatus()==1){
                            meshNodeInfo.setUpdateStatus(0);
                            updateOperateMeshNode(meshNodeInfo,true);
                        }
                    }else {
                        // An unsuccessful response and an HTTP failure both set updateStatus to 1
                        // and save the node, so the unsynced state is kept locally.
                        meshNodeInfo.setUpdateStatus(1);
                        updateOperateMeshNode(meshNodeInfo,true);
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    meshNodeInfo.setUpdateStatus(1);
                    updateOperateMeshNode(meshNodeInfo,true);
                }
            });
        }

    }

    /**
     * 根据时分，获取到该时分的时间戳
     * @param timerTaskHours
     * @param timerTaskMinutes
     * @param isNextDay 是否是第二天 true 表示是第2天
     * @return
     */
    public long getExecuteTimestamp(int timerTaskHours,int timerTaskMinutes ,boolean isNextDay){
        Calendar calendar = Calendar.getInstance();
        if (isNextDay) { //表示第二天
            // Calendar.add rolls over month and year ends, so the last day of a month becomes the
            // first day of the next.
            calendar.add(Calendar.DATE, 1); // 将日期增加1天
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1; // 月份从0开始，需要加1
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // Numbers are appended without zero padding; for example, 7 hours and 5 minutes give
        // "...-7:5:00", which the pattern in dateToTimestamp still parses.
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(year);
        stringBuffer.append("-").append(month);
        stringBuffer.append("-").append(day);
        stringBuffer.append("-").append(timerTaskHours);
        stringBuffer.append(":").append(timerTaskMinutes);
        stringBuffer.append(":00");
        return dateToTimestamp(stringBuffer.toString());
    }

    /**
     * Parses with the device's default locale and time zone, so the same string yields different
     * timestamps on devices in different zones.
     */
    private long dateToTimestamp(String dateString)  {
        // 定义日期时间格式
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault());
        // 解析字符串并转换为 Date 对象
        try {
            Date date = dateFormat.parse(dateString);
            // 返回时间戳（毫秒）
            return date.getTime();
        } catch (ParseException e) {
            // Unparseable input returns 0 instead of throwing, so callers must treat 0 as no
            // result.
            return 0;
        }
    }


    private synchronized void startWaitResultTimer(){
        // Any earlier wait is cancelled first, so only one timeout can be pending.
        cancelTimerTask();
        timer=new Timer();
        timerTask=new TimerTask() {
            @Override
            public void run() {
                synchronized (TimerTaskViewModel.this) {
                    // A task that was replaced or cancelled after it had already started running
                    // finds it is no longer current and reports nothing.
                    if (timerTask == this) {
                        requestTimeoutFail();
                    }
                }
            }
        };
        // One-shot delay of 2500 ms; the Timer thread is discarded by cancelTimerTask.
        timer.schedule(timerTask,2500);
    }

    /**
     * Nulling both fields makes a late-running task fail the identity check in
     * startWaitResultTimer.
     */
    public synchronized void cancelTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Detaching the listener and stopping the timer keeps replies and timeouts from posting
        // after the view model is gone.
        mNrfMeshRepository.clearBleReceiveResultListener();
        cancelTimerTask();
    }

    public SingleLiveEvent<MeshMessageDataBean> getAimeshMessageLiveData() {
        return aimeshMessageLiveData;
    }

    public SingleLiveEvent<LoadingStatusInfo> getLoadingStatusLiveData() {
        return loadingStatusLiveData;
    }
}
