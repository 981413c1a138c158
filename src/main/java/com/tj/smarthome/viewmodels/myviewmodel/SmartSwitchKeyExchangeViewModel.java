/*
 * Reads and writes a switch's key map with one request and one reply at a time. Each call sends a
 * unicast PDU, arms a 3 s timer and reports to the current OnResultListener: true with the reply
 * parameter, or false with an empty string when the send fails or the timer expires. initViewModel
 * must be called first to register the reply handler. The reply path and the timer both lock on
 * the view model, and whichever runs first cancels the timer, so the other does nothing.
 */
package com.tj.smarthome.viewmodels.myviewmodel;

import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.utils.AIMeshUtils;
import com.tj.smarthome.viewmodels.BaseViewModel;
import com.tj.smarthome.viewmodels.NetWorkRepository;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class SmartSwitchKeyExchangeViewModel extends BaseViewModel {

    /**
     * Holds the last non-null listener passed in; passing null keeps the earlier one.
     */
    private OnResultListener resultlistener;
    private Timer timer;
    private TimerTask timerTask;

    @Inject
    SmartSwitchKeyExchangeViewModel(NrfMeshRepository nrfMeshRepository, NetWorkRepository netWorkRepository) {
        super(nrfMeshRepository, netWorkRepository);
    }

    /**
     * The parseInt calls throw NumberFormatException when the code or opcode is not hex, and then
     * the reply never reaches handlerNextMessage.
     */
    public void initViewModel() {
        mNrfMeshRepository.setOnBleReceiveResultListener(new OnBleReceiveResultListener() {
            @Override
            public void setResult(MeshMessageDataBean aimeshMessageBean) {
                String pdu = aimeshMessageBean.getParameter();
                aimeshMessageBean.getSrcAddress();
                Integer.parseInt(aimeshMessageBean.getCode(), 16);
                Integer.parseInt(aimeshMessageBean.getOpCode(), 16);
                aimeshMessageBean.getSrcPort();
                handlerNextMessage(pdu);
            }
        });
    }

    /**
     * deliver received Mesh pdu data to the listener
     *
     */
    private synchronized void handlerNextMessage(String pdudata) {
        // A null task means no request is pending, because it was already answered or timed out,
        // so the late reply is dropped.
        if (timerTask == null) {
            return;
        }
        cancelTimerTask();
        if (resultlistener != null) {
            resultlistener.setResult(true, pdudata);
        }
    }

    //获取密钥状态
    public void readKeyMapStatus(int unicastAddr, OnResultListener listener) {
        if(listener!=null) this.resultlistener = listener;
        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(1048080, 0x03, 1, 0);
        String  pget = "";
        String  pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, pget);
        // No timer is armed when the send fails, so the failure is reported at once on the
        // caller's thread, and only when a listener was passed.
        boolean isSucess= createUnicastMeshPdu(unicastAddr, pdu);
        if(isSucess){
            startWaitResultTimer();
        }else if(listener!=null){
            listener.setResult(false,"");
        }
    }

    //写入密钥内容
    public void writeKeyMapData(int unicastAddr,String pget, OnResultListener listener){
        if(listener!=null) this.resultlistener = listener;
        String opcode = AIMeshUtils.getInstance().getAiMeshOpCode(1048080, 0x03, 0, 0);
        String  pdu = AIMeshUtils.getInstance().getAiMeshCustomizationMessage("1", opcode, pget);
        boolean isSucess= createUnicastMeshPdu(unicastAddr, pdu);
        if(isSucess){
            startWaitResultTimer();
        }else if(listener!=null){
            listener.setResult(false,"");
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        mNrfMeshRepository.clearBleReceiveResultListener();
        cancelTimerTask();
    }

    private synchronized void startWaitResultTimer() {
        cancelTimerTask();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (SmartSwitchKeyExchangeViewModel.this) {
                    // Drops a run whose task was cancelled or replaced while it waited for the
                    // lock.
                    if (timerTask != this) {
                        return;
                    }
                    cancelTimerTask();
                    if (resultlistener != null) {
                        resultlistener.setResult(false, "");
                    }
                }
            }
        };
        // Unlike SmartAlarmViewModel, the wait here is fixed at 3000 ms.
        timer.schedule(timerTask, 3000);
    }

    /**
     * Synchronized and reentrant, so it can be called from the other synchronized methods and from
     * the timer task that holds the same lock.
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


    /**
     * On timeout it is called on the Timer's thread; isSuccess true always comes with the reply's
     * parameter string.
     */
    public interface OnResultListener {
        void setResult(boolean isSuccess, String pdudata);
    }

}
