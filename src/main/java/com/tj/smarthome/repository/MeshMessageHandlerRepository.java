/*
 * Queues outgoing vendor-model PDUs, sends them one at a time over the mesh proxy, then decodes
 * incoming vendor messages and applies them to provisioned nodes. Senders enqueue SendMeshPduBean
 * objects. nextSendMeshMessage peeks at the queue head, records it in executeTaskMap under the
 * PDU's first byte, and arms a main-looper timeout that uses that byte as its message code.
 * parseAIMeshData runs on the application thread pool: it decodes header, ports, opcode and
 * parameter, drops repeats, and hands the result to messageProcessing, which completes the pending
 * send through handlerMessageResult and updates the node in aiMeshParse. The head leaves the queue
 * only on a matched reply, a final timeout or a missing proxy connection, so retries resend the
 * same bean.
 */
package com.tj.smarthome.repository;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.hjq.gson.factory.GsonFactory;
import com.tj.smarthome.MyApplication;
import com.tj.smarthome.bean.BaseMeshMessageBean;
import com.tj.smarthome.callback.OnBleReceiveResultListener;
import com.tj.smarthome.entity.MeshMessageDataBean;
import com.tj.smarthome.entity.SendMeshPduBean;
import com.tj.smarthome.entity.UnKnownPduBean;
import com.tj.smarthome.myenum.DeviceLocationCode;
import com.tj.smarthome.myenum.ProductTypeCode;
import com.tj.smarthome.utils.HexUtils;
import com.tj.smarthome.utils.LocationTypeConvertUtils;
import com.tj.smarthome.utils.MmkvUtil;
import com.tj.smarthome.utils.MyOneUtils;
import com.tj.smarthome.viewmodels.NrfMeshRepository;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.ApplicationKey;
import no.nordicsemi.android.mesh.database.NodeTypeInfo;
import no.nordicsemi.android.mesh.transport.ProvisionedMeshNode;
import no.nordicsemi.android.mesh.transport.VendorModelMessageUnacked;
import no.nordicsemi.android.mesh.utils.MeshParserUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe sig mesh 消息处理类
 */
public class MeshMessageHandlerRepository {

    /**
     * 消息执行成功
     */
    public static final int MESH_MESSAGE_SUCCESS_CODE = 0;
    /**
     * 消息发送前校验代理的连接状态，未连接则提示.
     */
    public static final int MESH_MESSAGE_NOT_CONNECTED_CODE = 201;
    /**
     * 通讯超时失败
     */
    public static final int MESH_MESSAGE_TIMEOUT_CODE = 202;
    /**
     * 超长消息提示，超长并不是超时，是超出规定的最大容量（当前最大容量为30）
     */
    public static final int MESH_MESSAGE_SIZEOUT_CODE = 203;

    //消息队列
    private Deque<SendMeshPduBean> readyTaskList = new ArrayDeque<>();
    /**
     * Sends awaiting a reply, keyed by the first PDU byte parsed as hex (0 to 255). The same key
     * is the Handler message code of the timeout and is matched against the reply header. Two
     * queued PDUs with the same first byte share one entry, and the later put replaces the earlier
     * one.
     */
    private HashMap<Integer, SendMeshPduBean> executeTaskMap = new HashMap<>();
    //接收消息超时时间
    private int receiveTimeout = 1500;
    /**
     * Supplies the proxy connection state, the selected application key, the mesh manager used to
     * send, and the node update call.
     */
    private NrfMeshRepository nRfMeshRepository;

    /**
     * Last accepted decoded message per source unicast address, used only to drop identical
     * repeats that arrive within 500 ms.
     */
    private Map<Integer, MeshMessageDataBean> mIntegerAIMeshDataEntityMap;
    // 消息接收发送处理器
    private Handler mMainHandler;
    //执行中的进度
    private boolean isExecuteProgress = false;
    //延时发送下一条指令
    private final int DELAYED_NEXT_MESSAGE_CODE = 10011;

    /**
     * Start time of the last send attempt. If more than 5000 ms have passed, a new submission
     * restarts sending even while isExecuteProgress is still true.
     */
    private long lastSendMessageTime = 0;

    //构造方法
    public MeshMessageHandlerRepository(NrfMeshRepository nRfMeshRepository) {
        this.nRfMeshRepository = nRfMeshRepository;
        this.mIntegerAIMeshDataEntityMap = new HashMap<>();
        // The Handler uses the main looper, so timeout callbacks and the posted reply handling run
        // on the main thread. handlerCallback is an instance field initializer, which Java runs
        // before this constructor body, so it is already set here.
        this.mMainHandler = new Handler(Looper.getMainLooper(), handlerCallback);
    }

    /**
     * 发送单条
     */
    public void sendMeshMessageInfo(SendMeshPduBean meshPduBean, boolean isInsertFirst) {
        // Once more than 30 beans wait, the new bean is refused with MESH_MESSAGE_SIZEOUT_CODE.
        // With 30 queued the bean is still accepted, making 31, and the next one is refused. On
        // refusal nothing is queued, and the listener, if any, hears the result synchronously on
        // the caller's thread.
        if (readyTaskList.size() > 30) {
            if (meshPduBean.getOnMeshMessageListener() != null) {
                BaseMeshMessageBean baseMessageBean = new BaseMeshMessageBean();
                baseMessageBean.setCode(MESH_MESSAGE_SIZEOUT_CODE);
                baseMessageBean.setMsg("消息繁忙，请稍后再试");
                meshPduBean.getOnMeshMessageListener().onMessageResult(baseMessageBean);
            }
            return;
        }
        // Inserting first makes this bean the next one sent. If a send is already pending, the
        // head then differs from the pending bean, so its reply or timeout leaves the head in
        // place and this bean is sent next.
        if (isInsertFirst) {
            readyTaskList.addFirst(meshPduBean);
        } else {
            readyTaskList.add(meshPduBean);
        }
        // Sending starts here only when idle, or as a watchdog when the last send started more
        // than 5 s ago. Otherwise the bean waits until the current reply or timeout calls
        // nextSendMeshMessage. Example: busy, with lastSendMessageTime 6000 ms in the past, the
        // head is sent again at once.
        if (!isExecuteProgress || (System.currentTimeMillis() - lastSendMessageTime) > 5000) {
            nextSendMeshMessage();
        }
    }

    /**
     * 发送多条
     */
    public void sendMeshMessageList(List<SendMeshPduBean> meshPduBeanList) {
        // The batch is taken or refused as a whole. It is refused if it alone has more than 30
        // beans or would bring the queue above 50. Example: 25 queued plus 26 new gives 51, so
        // every bean in the batch gets MESH_MESSAGE_SIZEOUT_CODE and none is queued.
        if (readyTaskList.size() + meshPduBeanList.size() > 50 || meshPduBeanList.size() > 30) {
            for (SendMeshPduBean bean : meshPduBeanList) {
                if (bean.getOnMeshMessageListener() != null) {
                    BaseMeshMessageBean baseMessageBean = new BaseMeshMessageBean();
                    baseMessageBean.setCode(MESH_MESSAGE_SIZEOUT_CODE);
                    baseMessageBean.setMsg("消息繁忙，请稍后再试");
                    bean.getOnMeshMessageListener().onMessageResult(baseMessageBean);
                }
            }
        } else {
            // Beans are appended to the tail in list order. The same idle-or-5 s rule as in
            // sendMeshMessageInfo decides whether sending starts now.
            readyTaskList.addAll(meshPduBeanList);
            if (!isExecuteProgress || (System.currentTimeMillis() - lastSendMessageTime) > 5000) {
                nextSendMeshMessage();
            }
        }
    }

    /**
     * Sends the head without removing it, so a retry after a timeout resends the same bean. An
     * empty queue marks the sender idle and clears all pending entries.
     */
    private void nextSendMeshMessage() {
        if (!readyTaskList.isEmpty()) {
            isExecuteProgress = true;
            lastSendMessageTime = System.currentTimeMillis();
            SendMeshPduBean sendMeshPduBean = readyTaskList.getFirst();
            // The proxy connection state is read from LiveData; a null value counts as not
            // connected.
            Boolean isConnectedToProxy = nRfMeshRepository.isConnectedToProxy().getValue();
            if (Boolean.TRUE.equals(isConnectedToProxy)) {
                String pduData = sendMeshPduBean.getPduData();
                // The first two hex characters of the PDU become the key: a PDU starting with "65"
                // gets key 0x65 = 101. A PDU shorter than two characters, or not starting with
                // hex, throws here.
                String substring = pduData.substring(0, 2);
                int key = Integer.parseInt(substring, 16);
                executeTaskMap.put(key, sendMeshPduBean);
                // The whole hex PDU, key byte included, becomes the byte payload.
                byte[] unicastData = MeshParserUtils.toByteArray(pduData);
                ApplicationKey selectedAppKey = nRfMeshRepository.getMeshNetworkLiveData().getSelectedAppKey();
                // The bytes are wrapped in an unacknowledged vendor model message under the
                // network's selected application key, with zero for the three integer arguments.
                // Delivery is confirmed only by the matching reply or by the timeout below.
                VendorModelMessageUnacked sendMessage = new VendorModelMessageUnacked(selectedAppKey, 0, 0, 0, unicastData);
                // The destination is the bean's unicast address; the mesh manager API builds and
                // sends the PDU.
                nRfMeshRepository.getMeshManagerApi().createMeshPdu(sendMeshPduBean.getUnicastAddress(), sendMessage);

                // A per-bean timeout of 1000 ms or more wins. Anything lower, including 0, falls
                // back to receiveTimeout, which is 1500 ms unless setReceiveTimeout changed it.
                // The message code is the key, so handlerCallback can find the pending bean and a
                // reply can cancel the timer with removeMessages(key).
                if (sendMeshPduBean.getReceiveTimeout() >= 1000) {
                    mMainHandler.sendEmptyMessageDelayed(key, sendMeshPduBean.getReceiveTimeout());
                } else {
                    mMainHandler.sendEmptyMessageDelayed(key, receiveTimeout);
                }
            } else {
                // Without a proxy, the head is dropped at once with
                // MESH_MESSAGE_NOT_CONNECTED_CODE and no retry, whatever its retry count.
                readyTaskList.remove();
                if (sendMeshPduBean.getOnMeshMessageListener() != null) {
                    BaseMeshMessageBean baseMessageBean = new BaseMeshMessageBean();
                    baseMessageBean.setCode(MESH_MESSAGE_NOT_CONNECTED_CODE);
                    baseMessageBean.setMsg("设备未连接");
                    sendMeshPduBean.getOnMeshMessageListener().onMessageResult(baseMessageBean);
                }
                // The next bean is tried after 500 ms rather than at once, so an unconnected queue
                // empties at one bean per half second. The code 10011 lies outside the 0 to 255
                // key range, so it never matches a pending send.
                mMainHandler.sendEmptyMessageDelayed(DELAYED_NEXT_MESSAGE_CODE, 500);
            }
        } else {
            // Reached only when the queue is empty; clearing the map drops any stale pending
            // entries.
            isExecuteProgress = false;
            executeTaskMap.clear();
        }
    }

    //消息处理监听
    private Handler.Callback handlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This is the delayed step after a missing connection; it tries the current head.
            if (msg.what == DELAYED_NEXT_MESSAGE_CODE) {
                nextSendMeshMessage();
            } else {
                // Any other code is a send timeout whose code is the key. A null bean means a
                // reply already completed that send.
                SendMeshPduBean meshPduBean = executeTaskMap.get(msg.what);
                if (meshPduBean != null) {
                    int retryCount = meshPduBean.getRetryCount();
                    // retryCount counts the resends left. A bean sent with retryCount 2 times out,
                    // drops to 1 and is resent; times out again, drops to 0 and is resent; then
                    // fails on the third timeout, after three sends in all.
                    if (retryCount <= 0) {
                        executeTaskMap.remove(msg.what);
                        // The head is removed only if it is still the timed-out bean, checked by
                        // address and PDU text, because an addFirst may have put another bean in
                        // front of it.
                        SendMeshPduBean meshPduBean1 = readyTaskList.getFirst();
                        if ((meshPduBean1.getUnicastAddress() == meshPduBean.getUnicastAddress()) && meshPduBean.getPduData().equals(meshPduBean1.getPduData())) {
                            readyTaskList.remove();
                        }

                        // The failure is reported with MESH_MESSAGE_TIMEOUT_CODE on the main
                        // thread.
                        if (meshPduBean.getOnMeshMessageListener() != null) {
                            BaseMeshMessageBean baseMessageBean = new BaseMeshMessageBean();
                            baseMessageBean.setCode(MESH_MESSAGE_TIMEOUT_CODE);
                            baseMessageBean.setMsg("通讯超时失败");
                            meshPduBean.getOnMeshMessageListener().onMessageResult(baseMessageBean);
                        }
                    } else {
                        // The bean stays at the head and in executeTaskMap, so the
                        // nextSendMeshMessage call below resends it and arms a fresh timeout.
                        retryCount -= 1;
                        meshPduBean.setRetryCount(retryCount);
                    }
                }
                // Runs after every timeout message, whether or not a bean was found. It sends the
                // new head, resends the same bean on a retry, or marks the queue idle.
                nextSendMeshMessage();
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    };

    /**
     * 处理消息发送通讯返回的结果
     */
    private void handlerMessageResult(MeshMessageDataBean meshMessageBean, ProvisionedMeshNode node) {
        // The two hex characters of the reply header give the key, parsed on the calling pool
        // thread. A reply header "65" completes the send whose PDU began with 65.
        int key = Integer.parseInt(meshMessageBean.getMessageHeader(), 16);
        // The queue and pending map are only touched on the main thread, like the timeouts.
        mMainHandler.post(() -> {
        // A reply with no pending send under its key leaves the queue unchanged. Examples are a
        // status the device reports on its own, or a reply that arrives after the final timeout.
        SendMeshPduBean meshPduBean = executeTaskMap.get(key);
        if (meshPduBean != null) {
            // Cancelling the timer first keeps handlerCallback from counting a retry or reporting
            // a timeout for a send that has already been answered.
            mMainHandler.removeMessages(key); //移除对应定时器消息
            executeTaskMap.remove(key);
            // Same head check as the timeout path: only the matching bean is removed.
            SendMeshPduBean meshPduBean1 = readyTaskList.getFirst();
            if ((meshPduBean1.getUnicastAddress() == meshPduBean.getUnicastAddress()) && meshPduBean.getPduData().equals(meshPduBean1.getPduData())) {
                readyTaskList.remove();
            }

            if (meshPduBean.getOnMeshMessageListener() != null) {
                BaseMeshMessageBean baseMessageBean = new BaseMeshMessageBean();
                baseMessageBean.setCode(MESH_MESSAGE_SUCCESS_CODE);
                baseMessageBean.setMsg("success");
                // The decoded MeshMessageDataBean is handed to the sender's listener as the result
                // data.
                baseMessageBean.setData(meshMessageBean);
                meshPduBean.getOnMeshMessageListener().onMessageResult(baseMessageBean);
            }
            // Moves to the next bean only when a pending send was matched.
            nextSendMeshMessage();
        }
        });
    }

    //释放资源
    public void releaseData() {
        // Cancels every pending timeout and delayed retry before the queue is emptied, so no
        // callback fires against the cleared state. Listeners of the queued beans are not
        // notified.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        readyTaskList.clear();
        executeTaskMap.clear();
        isExecuteProgress = false;
    }

    /**
     * 解析接收的数据
     */
    public void parseAIMeshData(ProvisionedMeshNode node, int srcAddress, int dstAddress, byte[] data, byte[] totalData) {
        // Decoding, node updates and the result listener all run on the application thread pool,
        // not on the caller's thread. Only the queue completion is posted to the main thread.
        MyApplication.getThreadPoolExecutor().execute(() -> {
            LogUtils.d("消息开始处理，来源地址=" + srcAddress + ":目的地址=" + dstAddress, MeshParserUtils.bytesToHex(totalData, true));
            String message = MeshParserUtils.bytesToHex(data, false);
            String opCodeStr;
            try {
                // Removes the first occurrence of D0E502 from the hex text, wherever it is, before
                // the fixed-position fields are read.
                String str = message.replaceFirst("D0E502", "");
                // The layout after that is fixed. Characters 0-1 are the header byte later used as
                // the reply key. Characters 2 and 3 are single hex digits, passed along with the
                // source and destination addresses. Everything from character 4 on is the message,
                // which holds the opcode and parameter. A text shorter than 4 characters throws
                // StringIndexOutOfBoundsException, caught below.
                MeshMessageDataBean aiMeshDataEntity = new MeshMessageDataBean(
                        str.substring(0, 2),//消息头
                        srcAddress,
                        Integer.parseInt(str.substring(2, 3), 16),
                        dstAddress,
                        Integer.parseInt(str.substring(3, 4), 16),
                        str.substring(4, str.length())
                );
                aiMeshDataEntity.setTime(System.currentTimeMillis());
                // Messages from unicast address 255 or below are logged and dropped before opcode
                // decoding or duplicate filtering.
                if (aiMeshDataEntity.getSrcAddress() <= 255) {
                    LogUtils.d("消息不处理:来源地址:" + aiMeshDataEntity.getSrcAddress());
                    return;
                }
                // 取出头2个字符并转换为二进制
                String startChar = aiMeshDataEntity.getMessage().substring(0, 2);
                // The leading bits of the message's first byte choose the opcode size: 0 means one
                // byte, 10 means two bytes and 11 means three bytes.
                String binaryString = HexUtils.hexToBinary(startChar);
                String binaryStringFront = binaryString.substring(0, 2);
                int index = 2;
                // One-byte opcode: bit 1 is rw, bit 2 is ack, and bits 3-7 are the code as two hex
                // digits. Example: "65" is 01100101, giving rw 1, ack 1 and code 00101 = 0x05.
                if ("0".equals(binaryStringFront.substring(0, 1))) {
                    opCodeStr = aiMeshDataEntity.getMessage().substring(0, 2);
                    String binaryStr = HexUtils.hexToBinary(opCodeStr);
                    aiMeshDataEntity.setRw(Integer.parseInt(binaryStr.substring(1, 2)));
                    aiMeshDataEntity.setAck(Integer.parseInt(binaryStr.substring(2, 3)));
                    aiMeshDataEntity.setCode(HexUtils.toHex(2, Long.parseLong(binaryStr.substring(3, binaryStr.length()), 2)));
                } else if ("10".equals(binaryStringFront)) {
                    opCodeStr = aiMeshDataEntity.getMessage().substring(0, 4);
                    String binaryStr = HexUtils.hexToBinary(opCodeStr);
                    aiMeshDataEntity.setRw(Integer.parseInt(binaryStr.substring(2, 3)));
                    aiMeshDataEntity.setAck(Integer.parseInt(binaryStr.substring(3, 4)));
                    aiMeshDataEntity.setCode(HexUtils.toHex(4, Long.parseLong(binaryStr.substring(4, binaryStr.length()), 2)));
                    index = 4;
                } else if ("11".equals(binaryStringFront)) {
                    opCodeStr = aiMeshDataEntity.getMessage().substring(0, 6);
                    String binaryStr = HexUtils.hexToBinary(opCodeStr);
                    aiMeshDataEntity.setRw(Integer.parseInt(binaryStr.substring(2, 3)));
                    aiMeshDataEntity.setAck(Integer.parseInt(binaryStr.substring(3, 4)));
                    aiMeshDataEntity.setCode(HexUtils.toHex(6, Long.parseLong(binaryStr.substring(4, binaryStr.length()), 2)));
                    index = 6;
                } else {
                    // Reached only if the binary string starts with none of 0, 10 or 11. The
                    // opcode then stays empty and index stays 2.
                    opCodeStr = "";
                }
                // opCodeLength counts hex characters (2, 4 or 6), not bytes; messageProcessing
                // halves it.
                aiMeshDataEntity.setOpCodeLength(index);
                aiMeshDataEntity.setOpCode(opCodeStr);
                // The parameter is everything after the opcode and may be empty. Several
                // aiMeshParse cases treat an empty parameter as nothing to apply.
                aiMeshDataEntity.setParameter(aiMeshDataEntity.getMessage().substring(index, aiMeshDataEntity.getMessage().length()));

                // Kept for the debug-mode EventBus post; it carries the raw PDU and the decoded
                // message.
                UnKnownPduBean unKnownPduBean = new UnKnownPduBean(System.currentTimeMillis(), srcAddress, totalData);
                unKnownPduBean.setMeshMessageDataBean(aiMeshDataEntity);

                // Duplicate filter per source. A message with a different header or message text
                // replaces the stored one. An identical one within 500 ms of the stored one is
                // dropped, and the stored time is not updated. Example: the same status at 0, 300
                // and 600 ms keeps 0, drops 300 and accepts 600, because 600 - 0 is not under 500.
                MeshMessageDataBean aiMeshDataEntityLocal = mIntegerAIMeshDataEntityMap.get(aiMeshDataEntity.getSrcAddress());
                if (aiMeshDataEntityLocal == null) {
                    mIntegerAIMeshDataEntityMap.put(aiMeshDataEntity.getSrcAddress(), aiMeshDataEntity);
                } else {
                    //不是第一次收到消息，对比是否相同，不相同保存最新的。相同对比时间是不是小于500ms，小于则拦截.
                    if (!aiMeshDataEntityLocal.getMessageHeader().equalsIgnoreCase(aiMeshDataEntity.getMessageHeader())
                            || !aiMeshDataEntityLocal.getMessage().equals(aiMeshDataEntity.getMessage())) {
                        mIntegerAIMeshDataEntityMap.put(aiMeshDataEntity.getSrcAddress(), aiMeshDataEntity);
                    } else {
                        if ((aiMeshDataEntity.getTime() - aiMeshDataEntityLocal.getTime()) < 500) {
                            LogUtils.d("AIMesh协议短时间收到多条相同数据:拦截:", "本次数据:" + aiMeshDataEntity, "上次数据:" + aiMeshDataEntityLocal);
                            // A dropped repeat never reaches messageProcessing, so it completes no
                            // pending send and fires no listener.
                            return;
                        } else {
                            mIntegerAIMeshDataEntityMap.put(aiMeshDataEntity.getSrcAddress(), aiMeshDataEntity);
                        }
                    }
                }
                // Passes rw, ack and the hex-parsed code and opcode. messageProcessing branches
                // only on rw and ack and reads the rest from the bean.
                messageProcessing(aiMeshDataEntity, node, aiMeshDataEntity.getRw(), aiMeshDataEntity.getAck(), aiMeshDataEntity.getSrcPort(), Integer.parseInt(aiMeshDataEntity.getCode(), 16), Integer.parseInt(aiMeshDataEntity.getOpCode(), 16), aiMeshDataEntity.getSrcAddress(), aiMeshDataEntity.getParameter(), unKnownPduBean);//解析

            } catch (StringIndexOutOfBoundsException e) {
                // When a field is too short, the message is logged and dropped as a whole, so it
                // completes no pending send.
                e.printStackTrace();
                LogUtils.d("AIMesh协议:解析异常:" + e.getMessage());
            }
        });
    }


    /**
     * 消息处理
     */
    private void messageProcessing(MeshMessageDataBean data, ProvisionedMeshNode node, int rw, int ack, int srcPort, int code, int opCode, int srcAddress, String parameter, UnKnownPduBean unKnownPduBean) {
        // Only three rw/ack pairs are handled. rw 1 with ack 0 neither completes a pending send
        // nor updates a node, though it still reaches the debug log below.
        if (rw == 0 && ack == 1) {
            String length2Content = "";
            int opCodeLength = data.getOpCodeLength();
            // The parameter is compared, ignoring case, with the result of
            // stringPositionReplacement on an empty string with position (9 - opCodeLength / 2) *
            // 2 and "F". The position is 16 for a one-byte opcode, 14 for two bytes and 12 for
            // three.
            length2Content = MyOneUtils.stringPositionReplacement(length2Content, (9 - (opCodeLength / 2)) * 2, "F");
            boolean b = parameter.equalsIgnoreCase(length2Content);

            // The send's completion is posted before parsing, so a parse failure cannot leave the
            // queue waiting for this reply.
            handlerMessageResult(data, node);
            aiMeshParse(!b, true, data, node, unKnownPduBean);//参数全为F时不更新节点数据

        } else if (rw == 1 && ack == 1) {
            // rw 1 with ack 1, and rw 0 with ack 0, both complete the pending send and apply the
            // parameter to the node without the all-F check. The ack flag passed to aiMeshParse is
            // only logged.
            handlerMessageResult(data, node);
            aiMeshParse(true, false, data, node, unKnownPduBean);

        } else if (rw == 0 && ack == 0) {
            handlerMessageResult(data, node);
            aiMeshParse(true, false, data, node, unKnownPduBean);

        }
        // Runs after aiMeshParse, so any interpretation that aiMeshParse sets for port 0x0D codes
        // is already on the bean when it is posted.
        deviceTestLogEventBus(unKnownPduBean);
    }

    private void deviceTestLogEventBus(UnKnownPduBean unKnownPduBean){
        // Posts only while the MMKV flag setting_debug_mode is true. Subscribers then get every
        // message that reached messageProcessing, whatever its rw/ack pair.
        if (MmkvUtil.getBooble("setting_debug_mode", false)) {
            EventBus.getDefault().post(unKnownPduBean);
        }
    }


    /**
     * AiMesh协议解析提取
     */
    private void aiMeshParse(boolean rw, boolean ack, MeshMessageDataBean entity, ProvisionedMeshNode node, UnKnownPduBean unKnownPduBean) {
        // The rw argument decides whether node fields are written. It is the negated all-F check
        // for rw 0 / ack 1 replies and true otherwise, not the decoded rw bit.
        String parameter = entity.getParameter();
        int address = entity.getSrcAddress();
        int code = Integer.parseInt(entity.getCode(), 16);
        int opCode = Integer.parseInt(entity.getOpCode(), 16);
        int srcPort = entity.getSrcPort();
        LogUtils.d("AiMesh协议:ack=" + ack, "srcPort=" + srcPort + ", opCode=" + code, "parameter=" + parameter);
        try {
            // Dispatches on the port digit, then on the decoded code. Ports other than 0x00, 0x01
            // and 0x0D change nothing. Cases that call updateMeshNode pass a flag saying whether
            // the database should be written as well.
            switch (srcPort) {
                case 0x00: {
                    switch (code) {
                        case 0x01: {//设备型号
                            LogUtils.d(address, "设备产品型号:" + parameter);
                            boolean updateDatabase = false;
                            if (rw) {
                                // The product ID is set only once: a value already on the node is
                                // kept, and the node is refreshed without a database write.
                                if (!TextUtils.isEmpty(parameter) && TextUtils.isEmpty(node.getProductId())) {
                                    node.setProductId(parameter);
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x03: {//设备软件号
                            StringBuilder sb = new StringBuilder();
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    sb.append(Integer.parseInt(parameter.substring(0, 2), 16)).append(".");
                                    sb.append(Integer.parseInt(parameter.substring(2, 4), 16)).append(".");
                                    sb.append(Integer.parseInt(parameter.substring(4, 6), 16)).append(".");
                                    sb.append(Integer.parseInt(parameter.substring(6, 8), 16));
                                    sb.append("_");
                                    sb.append(Integer.parseInt(parameter.substring(8, 12), 16));
                                    sb.append("_");
                                    sb.append(Integer.parseInt(parameter.substring(12, 16), 16));
                                    node.setBleSoftwareVersion(sb.toString());
                                    LogUtils.d(address, "设备软件号:" + parameter, sb.toString());
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        // Logged only; the node is neither touched nor refreshed.
                        case 0x0a: {//设备地址
                            LogUtils.d(address, "设备地址:" + parameter);
                            break;
                        }
                    }
                    break;
                }
                case 0x01: {
                    switch (code) {
                        case 0x02: {//主位置
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    List<DeviceLocationCode> mainLocationList = LocationTypeConvertUtils.getInstence().getMainLocationList();
                                    // Main location: the parameter is matched, ignoring case,
                                    // against the main location IDs, and the database is written
                                    // only on a match.
                                    for (DeviceLocationCode w : mainLocationList) {
                                        if (w.getLocationId().equalsIgnoreCase(parameter)) {
                                            node.setMainLocName(w.getLocationName());
                                            node.setMainLocValue(w.getLocationId());
                                            updateDatabase = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x03: {//二级位置
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    try {
                                        List<DeviceLocationCode> twoLocationList = LocationTypeConvertUtils.getInstence().getTwoLocationList();
                                        for (DeviceLocationCode w : twoLocationList) {
                                            // The second-level location uses an exact match. The
                                            // database write is flagged even when no ID matched or
                                            // the lookup threw, in which case the node keeps its
                                            // old second-level values.
                                            if (parameter.equals(w.getLocationId())) {
                                                node.setTwoLocName(w.getLocationName());
                                                node.setTwoLocValue(w.getLocationId());
                                                break;
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x05: {//设备开关状态上报
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    // Any value other than "01", such as "00" or "FF", is stored
                                    // as off (0).
                                    boolean isOn = "01".equals(parameter) ? true : false;
                                    LogUtils.d(address, "设备开关状态:" + (isOn ? "开" : "关"));

                                    node.setSwitchStatus("01".equals(parameter) ? 1 : 0);

                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x10: {//调光亮度/色温
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    int value = -1;
                                    // The first byte selects the payload, each value being one hex
                                    // byte: 00 carries brightness then color temperature, 01
                                    // brightness only, and 02 color temperature only. Example:
                                    // "003264" sets brightness 50 and color temperature 100. Other
                                    // selectors leave value at -1 and change nothing, but still
                                    // flag the database write.
                                    switch (parameter.substring(0, 2)) {
                                        case "00":
                                            value = 0;
                                            break;
                                        case "01":
                                            value = 1;
                                            break;
                                        case "02":
                                            value = 2;
                                            break;
                                    }
                                    switch (value) {
                                        case 0: {
                                            int bright = Integer.parseInt(parameter.substring(2, 4), 16);
                                            int color = Integer.parseInt(parameter.substring(4, 6), 16);
                                            node.getAttrDetailInfo().setDimmerBrightValue(bright);
                                            node.getAttrDetailInfo().setDimmerColorTempValue(color);
                                            break;
                                        }
                                        case 1:
                                            int bright = Integer.parseInt(parameter.substring(2, 4), 16);
                                            node.getAttrDetailInfo().setDimmerBrightValue(bright);
                                            break;
                                        case 2:
                                            int color = Integer.parseInt(parameter.substring(2, 4), 16);
                                            node.getAttrDetailInfo().setDimmerColorTempValue(color);
                                            break;
                                    }
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x11: {//次要位置
                            boolean updateDatabase = false;
                            if (rw) {
                                try {
                                    if (!TextUtils.isEmpty(parameter)) {
                                        // MyOneUtils.stringToList splits the parameter into chunks
                                        // of size 2. Each chunk is looked up, ignoring case, in
                                        // the main location list; unmatched chunks are skipped and
                                        // repeats are kept in order. The matches are stored on the
                                        // node as a Gson JSON array.
                                        List<String> parameterList = MyOneUtils.stringToList(parameter, 2);
                                        List<DeviceLocationCode> resultSecondaryLocationList = new ArrayList<>();
                                        List<DeviceLocationCode> secondaryLocationList = LocationTypeConvertUtils.getInstence().getMainLocationList();
                                        for (String s : parameterList) {
                                            for (DeviceLocationCode d : secondaryLocationList) {
                                                if (s.equalsIgnoreCase(d.getLocationId())) {
                                                    resultSecondaryLocationList.add(d);
                                                    break;
                                                }
                                            }
                                        }
                                        String deviceTypeListStr = GsonFactory.getSingletonGson().toJson(resultSecondaryLocationList);
                                        node.setSecondaryLocationList(deviceTypeListStr);
                                        LogUtils.d(address, "设备次要一级位置:" + deviceTypeListStr);
                                    } else {
                                        // An empty parameter clears the stored list.
                                        node.setSecondaryLocationList("");
                                    }
                                } catch (Exception ignored) {
                                }
                                // The database write is flagged whenever rw is set, even if the
                                // lookup threw.
                                updateDatabase = true;
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x14: {//设备种类
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    try {
                                        List<NodeTypeInfo> parameterList = new ArrayList<>();
                                        // Device types are looked up in the product-type list for
                                        // the node's product ID. If that list is null or empty,
                                        // the node's types stay unchanged.
                                        List<NodeTypeInfo> deviceTypeList = LocationTypeConvertUtils.getInstence().getProductTypeList(node.getProductId());
                                        if (deviceTypeList != null && deviceTypeList.size() != 0) {
                                            List<String> deviceList = MyOneUtils.stringToList(parameter, 4);
                                            int oftenLampType = 0;
                                            // The parameter is read in four-character chunks.
                                            // "01A0", matched case-sensitively, only sets
                                            // oftenLampType to 1 and is not looked up. Other
                                            // chunks are matched, ignoring case, against
                                            // typeValue. Example: "01A00102" sets oftenLampType to
                                            // 1 and adds the type with value 0102, if it is
                                            // listed.
                                            for (String s : deviceList) {
                                                if (!s.equals("01A0")) {
                                                    for (NodeTypeInfo d : deviceTypeList) {
                                                        if (s.equalsIgnoreCase(d.getTypeValue())) {
                                                            parameterList.add(d);
                                                            break;
                                                        }
                                                    }
                                                } else {
                                                    oftenLampType = 1;
                                                }
                                                // These are set on each pass, so after the loop the
                                                // node holds the full list and the final lamp flag.
                                                // Once 1, oftenLampType stays 1.
                                                node.setOftenLampType(oftenLampType);
                                                node.setDeviceTypeList(parameterList);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0x19: {//上电默认状态
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    LogUtils.d(address, "上电记忆开关:" + parameter);
                                    // 00, 01 and 02 map to the three power-on states. Any other
                                    // value changes nothing but still flags the database write.
                                    if ("00".equals(parameter)) {
                                        node.getAttrDetailInfo().setDefaultPowerStateCode(0);
                                        node.getAttrDetailInfo().setDefaultPowerStateName("上电通电");
                                    } else if ("01".equals(parameter)) {
                                        node.getAttrDetailInfo().setDefaultPowerStateCode(1);
                                        node.getAttrDetailInfo().setDefaultPowerStateName("上电断电");
                                    } else if ("02".equals(parameter)) {
                                        node.getAttrDetailInfo().setDefaultPowerStateCode(2);
                                        node.getAttrDetailInfo().setDefaultPowerStateName("上电记忆");
                                    }
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0xA0: {//空调插座状态
                            // Handled only for the air-conditioner wall socket product; other
                            // products are skipped without a refresh, even when they carry a
                            // parameter. A node without a product ID throws here, and the outer
                            // catch skips it.
                            if (node.getProductId().equals(ProductTypeCode.AIR_CONDITIONER_WALL_SOCKET.getProductId())) {
                                if (rw) {
                                    if (!TextUtils.isEmpty(parameter)) {
                                        // The first byte names the field and the rest is the
                                        // value, so "0318" means field 03 with value 18.
                                        String prefix = parameter.substring(0, 2);
                                        String content = parameter.substring(2, parameter.length());
                                        if (prefix.startsWith("01")) {
                                            // Here "00" means on (1) and any other value off (0),
                                            // unlike code 0x05, where "01" means on.
                                            node.setSwitchStatus("00".equals(content) ? 1 : 0);
                                        }
                                        if (prefix.startsWith("02")) {
                                            if ("00".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionModeName("制冷模式");
                                            } else if ("01".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionModeName("制热模式");
                                            } else if ("02".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionModeName("自动模式");
                                            } else if ("03".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionModeName("通风模式");
                                            } else if ("04".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionModeName("除湿模式");
                                            }
                                        }
                                        if (prefix.startsWith("03")) {
                                            // The temperature is read as hex and kept only within
                                            // 16-30 inclusive: "0318" stores 24, while "0320" (32)
                                            // is ignored. A non-hex value throws, and the outer
                                            // catch skips the rest.
                                            int modeDefault = Integer.parseInt(content, 16);
                                            if (16 <= modeDefault && 30 >= modeDefault) {
                                                node.getAttrDetailInfo().setAirConditionTemp(modeDefault);
                                            }
                                        }
                                        if (prefix.startsWith("05")) {//风速
                                            if ("00".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionVelocityName("自动风");
                                            }
                                            if ("01".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionVelocityName("最小风");
                                            }
                                            if ("02".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionVelocityName("中等风");
                                            }
                                            if ("03".equals(content)) {
                                                node.getAttrDetailInfo().setAirConditionVelocityName("最大风");
                                            }
                                        }
                                        // The sweep state is read from the prefix of the whole
                                        // parameter, 0600 for on and 0701 for off, not from the
                                        // field byte and value checks above.
                                        if (parameter.startsWith("0600")) {//左右扫风打开
                                            node.getAttrDetailInfo().setAirConditionSweepName("扫风打开");
                                        }
                                        if (parameter.startsWith("0701")) {//左右扫风关闭
                                            node.getAttrDetailInfo().setAirConditionSweepName("扫风关闭");
                                        }
                                    }
                                }
                                // Refreshes the node without a database write, whether or not rw
                                // allowed the changes.
                                nRfMeshRepository.updateMeshNode(node, false);
                            }
                            break;
                        }
                        case 0xA6: {//空调信息
                            LogUtils.d("空调信息::参数:" + parameter);
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    if (parameter.startsWith("01")) {//开关状态
                                    }
                                    if (parameter.startsWith("02")) {//空调的制冷/制热模式
                                    }
                                    // Field 03 carries a brand name as hex-encoded ASCII, which is
                                    // decoded for the log only. Fields 01 and 02 have no handling,
                                    // and for code 0xA6 the node is neither changed nor refreshed.
                                    if (parameter.startsWith("03")) {
                                        String mark = parameter.substring(2, parameter.length());
                                        if (mark.length() > 0) {
                                            String hexString = HexUtils.hexToAscii(mark);
                                            LogUtils.d("空调品牌:" + hexString);
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case 0xFFE10: {//窗帘轨道状态
                            // The curtain track status accepts a non-empty parameter of at most 6
                            // hex characters. Anything else is ignored without a refresh.
                            if (!TextUtils.isEmpty(parameter) && parameter.length() <= 6) {
                                boolean updateDatabase = false;
                                if (rw) {
                                    if (parameter.startsWith("00")) {
                                        node.getAttrDetailInfo().setCurtainTrackStatusCode(0);
                                        node.getAttrDetailInfo().setCurtainTrackStatusName("停止窗帘");
                                    }
                                    if (parameter.startsWith("01")) {
                                        node.getAttrDetailInfo().setCurtainTrackStatusCode(1);
                                        node.getAttrDetailInfo().setCurtainTrackStatusName("打开窗帘");
                                    }
                                    if (parameter.startsWith("02")) {
                                        node.getAttrDetailInfo().setCurtainTrackStatusCode(2);
                                        node.getAttrDetailInfo().setCurtainTrackStatusName("关闭窗帘");
                                    }
                                    updateDatabase = true;
                                }
                                nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            }
                            break;
                        }
                        case 0xFFE11: {//窗帘电机方向
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    if (parameter.startsWith("00")) {
                                        // The full parameter is stored as the motor code, with 00
                                        // meaning forward and 01 reverse. Other prefixes still
                                        // flag the database write.
                                        node.getAttrDetailInfo().setCurtainMotorCode(parameter);
                                        node.getAttrDetailInfo().setCurtainMotorStatus("正转");
                                    }
                                    if (parameter.startsWith("01")) {
                                        node.getAttrDetailInfo().setCurtainMotorCode(parameter);
                                        node.getAttrDetailInfo().setCurtainMotorStatus("反转");
                                    }
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        case 0xFFE12: {//窗帘轨道计量
                            boolean updateDatabase = false;
                            if (rw) {
                                if (!TextUtils.isEmpty(parameter)) {
                                    // The whole parameter is read as one hex number, so "64"
                                    // stores scale 100. Values beyond int range throw, and the
                                    // outer catch skips the update.
                                    int scale = Integer.parseInt(parameter, 16);
                                    node.getAttrDetailInfo().setCurtainTrackScale(scale);
                                    updateDatabase = true;
                                }
                            }
                            nRfMeshRepository.updateMeshNode(node, updateDatabase);
                            break;
                        }
                        // The all-ones 20-bit code can be reached only through a three-byte opcode
                        // such as "FFFFFF" (rw 1, ack 1). When rw allows, it sets the node's
                        // unicast address to -1 and saves it.
                        case 0x0fffff: {
                            if (rw) {
                                node.setUnicastAddress(-1);
                                nRfMeshRepository.updateMeshNode(node, true);
                            }
                            break;
                        }
                        default: {
                            LogUtils.d("未知code:" + code + ":端口:" + srcPort);
                        }
                        break;
                    }
                    break;
                }
                // Port 0x0D codes only log and set a readable interpretation on the debug bean.
                // They do not check rw and do not change the node.
                case 0x0D: {
                    switch (code) {
                        // Two 16-bit hex values give the delay window in ms: "01F403E8" reads as
                        // 500 ms to 1000 ms. Fewer than 8 characters throws, and the outer catch
                        // skips it.
                        case 0xFFB: {//网络日志参数延时区间
                            String startStr = parameter.substring(0, 4);
                            String endStr = parameter.substring(4, 8);
                            int startMs = Integer.parseInt(startStr, 16);
                            int endMs = Integer.parseInt(endStr, 16);
                            String message = "网络日志参数延时区间:" + startMs + "ms-" + endMs + "ms";
                            LogUtils.d(address, message);
                            unKnownPduBean.getMeshMessageDataBean().setMeshInterpretation(message);
                            break;
                        }
                        case 0xFFC: {//剩余时间上报+日志模式
                            String str1 = parameter.substring(0, 2);//01：唤醒日志
                            // A first byte of 01 labels wake logging. The next two bytes are the
                            // remaining minutes, with 65535 meaning permanent. Example: "01003C"
                            // reads as wake log, 60 m.
                            int hexTime = Integer.parseInt(parameter.substring(2, 6), 16);//剩余时间，单位：m
                            String message =
                                    "网络日志参数:" +
                                            ("01".equals(str1) ? "唤醒日志" : "") + ":" +
                                            "输出剩余时间:" + (hexTime == 65535 ? "永久" : hexTime) + "m";
                            LogUtils.d(address, message);
                            unKnownPduBean.getMeshMessageDataBean().setMeshInterpretation(message);
                            break;
                        }
                        default: {
                            LogUtils.d("未知code:" + code + ":端口:" + srcPort);
                        }
                    }
                    break;
                }
            }
        } catch (Exception e) {
            // An exception ends only the case it occurs in; the listener below still receives the
            // entity.
            e.printStackTrace();
        }
        // The registered listener gets every message that reaches aiMeshParse, whether or not the
        // node changed, on the pool thread that parsed it.
        if (bleReceiveResultListener != null) {
            bleReceiveResultListener.setResult(entity);
        }
    }

    /**
     * Only one listener is held at a time; setting a new one replaces the old one.
     */
    private OnBleReceiveResultListener bleReceiveResultListener;

    /**
     * Removing the listener stops result delivery from the next parsed message on.
     */
    public void clearBleReceiveResultListener() {
        if (bleReceiveResultListener != null) {
            bleReceiveResultListener = null;
        }
    }

    public void setOnBleReceiveResultListener(OnBleReceiveResultListener listener) {
        this.bleReceiveResultListener = listener;
    }

    /**
     * Default timeout for beans whose own timeout is under 1000 ms. It applies to sends started
     * after the call, and returning this allows chaining after construction.
     */
    public MeshMessageHandlerRepository setReceiveTimeout(int receiveTimeout) {
        this.receiveTimeout = receiveTimeout;
        return this;
    }
}
