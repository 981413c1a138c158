/*
 * Builds AiMesh command messages as hex text through a single shared instance. Every builder first
 * calls splicingAiMeshParameterComposition, which takes a fresh sequence number from
 * getSequenceNumber and appends a two-character message type. The builder then appends an opcode,
 * either a fixed hex literal or one packed by getAiMeshOpCode, followed by its payload fields. The
 * only shared state is the AtomicInteger sequence counter. It is seeded from MmkvUtil when the
 * instance is first built and written back through MmkvUtil on every call. Each builder call
 * advances the counter, even when the resulting string is never used.
 */
package com.tj.smarthome.utils;

import android.text.TextUtils;
import android.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicInteger;

import no.nordicsemi.android.mesh.utils.MeshParserUtils;

/**
 * Builders work on local StringBuilders and touch no fields, so the sequence counter is the only
 * state that calls share.
 */
public class AIMeshUtils {

    // 序列号范围 192(0xc0)-255(0xff)
    public final static int MIN_SEQ = 192;
    /**
     * A counter value above MAX_SEQ is replaced by MIN_SEQ, so from the default seed the sequence
     * byte cycles within C0..FF.
     */
    public final static int MAX_SEQ = 255;

    /**
     * Source-retention annotation types that serve here only as holders of int constants; the
     * constants are compile-time values, so callers can use them even though the annotations are
     * dropped after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OpCodeLength {
        /**
         * Selects the 8-bit layout in getAiMeshOpCode, which leaves 5 bits for the opcode itself.
         */
        int LENGTH1 = 1;//1字节
        /**
         * Selects the 16-bit layout, which leaves 12 bits for the opcode.
         */
        int LENGTH2 = 2;//2字节
        /**
         * Selects the 24-bit layout with 20 opcode bits; getAiMeshOpCode also falls into this
         * layout for any length other than 1 or 2.
         */
        int LENGTH3 = 3;//3字节
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface RwType {
        /**
         * Written as a 0 in the read/write bit position of the packed opcode.
         */
        int TYPE_W = 0;
        /**
         * Written as a 1, so a one-byte opcode 5 packs to 0x45 instead of 0x05.
         */
        int TYPE_R = 1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AckType {
        /**
         * Written as a 0 in the ack bit, right after the read/write bit.
         */
        int TYPE0 = 0;
        /**
         * Written as a 1 in the ack bit, which adds 0x20 to a one-byte opcode.
         */
        int TYPE1 = 1;
    }

    /**
     * Volatile so that the double-checked creation in getInstance never hands out a partly built
     * object.
     */
    private static volatile AIMeshUtils instance = null;

    /**
     * Holds the last sequence number handed out, not the next one, because getSequenceNumber
     * increments before it reads.
     */
    private volatile AtomicInteger mAtomicInteger;

    private AIMeshUtils() {
        mAtomicInteger = new AtomicInteger();
        // Seeds the counter from the stored value, or from MIN_SEQ when none is stored; because
        // increments happen before use, the first message on a fresh store carries 193 ("C1").
        int temp_mAtomicInteger = MmkvUtil.getInt("aimesh_seq_number", MIN_SEQ);
        mAtomicInteger.set(temp_mAtomicInteger);
    }

    /**
     * The static synchronized method and the inner class lock both guard creation, so at most one
     * instance is built and later calls return the cached object.
     */
    public synchronized static AIMeshUtils getInstance() {
        if (null == instance) {
            synchronized (AIMeshUtils.class) {
                if (null == instance) {
                    instance = new AIMeshUtils();
                }
            }
        }
        return instance;
    }

    /**
     * AiMesh协议PDU部分增加了SEQ字段
     * 在生成PDU之前调用，生成报文的时候SEQ自增
     *
     * @return 序列号 String
     */
    public synchronized String getSequenceNumber() {
        // Increment, wrap and store run as one step under the instance lock, so two callers never
        // receive the same number and the stored value always matches the last one returned.
        synchronized (this) {
            int aimSeq = mAtomicInteger.incrementAndGet();
            // Example: a counter at 255 increments to 256, is reset to 192 and yields "C0"; the
            // next call yields "C1".
            if (aimSeq > MAX_SEQ) {
                mAtomicInteger.set(MIN_SEQ);
                aimSeq = MIN_SEQ;
            }
            // Stored under the same key that the constructor reads, so a later instance resumes
            // after this value.
            MmkvUtil.putInt("aimesh_seq_number", aimSeq);
            // %02x gives two lowercase digits and toUpperCase converts them, so 200 becomes "c8"
            // and then "C8".
            String sequenceNumber = String.format("%02x", aimSeq);
            return sequenceNumber.toUpperCase();
        }
    }

    /**
     * 通用厂商传输层控制消息
     *
     * @param messageType 消息类型
     * @param length      PDU数据内容长度
     * @param pdu         PDU数据内容
     * @return
     */
    public String getAiMeshCustomizationMessage(String messageType, String length, String pdu) {
        // The caller supplies both length and pdu as hex text; they are appended verbatim after
        // the header, length first, with nothing computed here.
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, messageType);
        stringBuilder.append(length).append(pdu);
        return stringBuilder.toString();
    }

    /**
     * AiMesh 模组硬件版本号
     *
     * @return
     */
    public String getDeviceHardwareVersion() {
        StringBuilder stringBuilder = new StringBuilder();
        // Type "0" is padded to "00" and toHexString(66) adds "42", so with sequence C1 the result
        // is "C10042".
        splicingAiMeshParameterComposition(stringBuilder, "0");
        stringBuilder.append(Integer.toHexString(66));
        return stringBuilder.toString();
    }

    /**
     * AiMesh 模组软件版本号
     *
     * @return
     */
    public String getSoftwareVersionVersion() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Same shape as the hardware version query, but toHexString(67) adds "43" instead.
        stringBuilder.append(Integer.toHexString(67));
        return stringBuilder.toString();
    }

    /**
     * 底层触发的Ota代码
     *
     * @return
     */
    public String getBachOta() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Integer.toHexString gives lowercase "cffff1" here, while the sequence number ahead of it
        // is uppercase.
        stringBuilder.append(Integer.toHexString(13631473));
        return stringBuilder.toString();
    }


    /**
     * 上层触发的Ota代码
     *
     * @return
     */
    public String getNewOta() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Appends the lowercase literal "cffff4"; setAirConditioningSearchState uses the same
        // value before its payload.
        stringBuilder.append(Integer.toHexString(13631476));
        return stringBuilder.toString();
    }

    /**
     * CMESH版本号
     *
     * @return
     */
    public String getBleNumber() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Appends "effff2", six characters, after the "00" type.
        stringBuilder.append(Integer.toHexString(15728626));
        return stringBuilder.toString();
    }

    /**
     * CMESH硬件版本号
     *
     * @return
     */
    public String getBleHardwareNumber() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Appends "4503", four characters, with no further payload.
        stringBuilder.append(Integer.toHexString(17667));
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 设置LED指示灯的开启关闭
     *
     * @param onOff true-开启 false-关闭
     * @return 生成PDU
     */
    public String setDeviceOnOff(boolean onOff) {
        StringBuilder stringBuilder = new StringBuilder();
        // Type "1" becomes "01", then HexUtils.toHex(2, 5L) provides the opcode field ahead of the
        // one-byte on/off flag.
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(HexUtils.toHex(2, 5L));
        if (onOff) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 空调开关
     *
     * @param onOff true-开启 false-关闭
     * @return 生成PDU
     */
    public String setConditioningOnOff(boolean onOff) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 160 in the two-byte write layout packs as 10 0 0 000010100000, which is 0x80A0.
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, RwType.TYPE_W, AckType.TYPE0));
        // True appends "0100" and false appends "0101", so both states share the leading "01"
        // field byte.
        if (onOff) {
            stringBuilder.append("0100");
        } else {
            stringBuilder.append("0101");
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a curtain motion command with three-byte write opcode 1048080, which packs to
     * 0xCFFE10, followed by a single state byte.
     */
    public String setCurtainDeviceOnOff(Boolean onOff) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(1048080, OpCodeLength.LENGTH3, RwType.TYPE_W, AckType.TYPE0));
        // Null is tested before the Boolean is read, so an absent value is never unboxed; null
        // gives "00", true gives "01" and false gives "02".
        if (onOff == null) {
            stringBuilder.append("00");
        } else {
            if (onOff) {
                stringBuilder.append("01");
            } else {
                stringBuilder.append("02");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 获取LED指示灯的开启关闭状态
     *
     * @return 生成PDU
     */
    public String getDeviceOnOff() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // toHexString(69) adds "45"; it has no width argument, but the value already has two
        // digits.
        stringBuilder.append(Integer.toHexString(69));
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 获取空调开关
     *
     * @return 生成PDU
     */
    public String getConditioningOnOff() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // The same opcode 160 with the read bit set packs to 0xA0A0, compared with 0x80A0 on the
        // write side; the trailing "01" matches the first field byte of the on/off payloads.
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, RwType.TYPE_R, AckType.TYPE0));
        stringBuilder.append("01");
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 进入空调匹配
     *
     * @param controlSystemType 控制品牌类型
     * @return 生成PDU
     */
    public String setGoToAirConditioningMatching(String controlSystemType) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048565 at three bytes packs to 0xCFFFF5; controlSystemType is then appended as
        // given, and nothing converts it to hex here.
        stringBuilder.append(getAiMeshOpCode(1048567, OpCodeLength.LENGTH3, RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(controlSystemType);
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 空调匹配开始
     *
     * @return 生成PDU
     */
    public String setAirConditioningMatchingStart() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048565 with write and ack 0 gives 0xCFFFF5, followed by a fixed "00" byte.
        stringBuilder.append(getAiMeshOpCode(1048565, OpCodeLength.LENGTH3, RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append("00");
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 配对状态查询
     *
     * @return 生成PDU
     */
    public String getAirConditioningMatchingStateBrandId() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 166 read packs to 0xA0A6; the three matching-state queries share it and differ
        // only in the trailing byte 01, 02 or 03.
        stringBuilder.append(getAiMeshOpCode(166, OpCodeLength.LENGTH2, RwType.TYPE_R, AckType.TYPE0));
        stringBuilder.append("01");
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 配对状态查询
     *
     * @return 生成PDU
     */
    public String getAirConditioningMatchingStateRemoteId() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Same 0xA0A6 read opcode as the brand-id query, with trailing byte "02".
        stringBuilder.append(getAiMeshOpCode(166, OpCodeLength.LENGTH2, RwType.TYPE_R, AckType.TYPE0));
        stringBuilder.append("02");
        return stringBuilder.toString();
    }

    /**
     * AIMesh
     * 配对状态查询
     *
     * @return 生成PDU
     */
    public String getAirConditioningMatchingStateBrandName() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Same 0xA0A6 read opcode, with trailing byte "03".
        stringBuilder.append(getAiMeshOpCode(166, OpCodeLength.LENGTH2, RwType.TYPE_R, AckType.TYPE0));
        stringBuilder.append("03");
        return stringBuilder.toString();
    }

    /**
     * 空调配对状态监听
     *
     * @param before 状态参数
     * @return
     */
    public String setAirConditioningSearchState(String before) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Appends the same "cffff4" literal as getNewOta, and then the caller's before text
        // unconverted.
        stringBuilder.append(Integer.toHexString(13631476));
        stringBuilder.append(before);
        return stringBuilder.toString();
    }

    /**
     * AiMesh模组通知OTA事件 (将模组切换到bach模式进行操作)
     */
    public String getBleJoinOta() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Appends "cffff2" and a fixed "01" after the "00" type.
        stringBuilder.append(Integer.toHexString(13631474));
        stringBuilder.append("01");
        return stringBuilder.toString();
    }

    /**
     * AiMesh模组属性状态
     *
     * @param property 设备属性
     * @return 报文
     */
    public String getDeviceProperty(String property) {
        StringBuilder stringBuilder = new StringBuilder();
        // The property text supplies the whole opcode-and-payload part; only the header is added
        // here.
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(property);
        return stringBuilder.toString();
    }

    /**
     * AiMesh模组序列号
     *
     * @param deviceCode 设备代码
     * @return 报文
     */
    public String getDeviceCode(String deviceCode) {
        StringBuilder stringBuilder = new StringBuilder();
        // As in getDeviceProperty, deviceCode follows the "01" header unchanged.
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(deviceCode);
        return stringBuilder.toString();
    }

    /**
     * Query with type "00" and the HexUtils.toHex(2, 65L) field as its only content after the
     * header.
     */
    public String getDevicePid() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        stringBuilder.append(HexUtils.toHex(2, 65L));
        return stringBuilder.toString();
    }

    /**
     * 保存设备当前特定头的所有场景
     * 2	0x0C
     * N	场景头
     * <p>
     * 回复：AI标准错误报文或者以下报文
     * 2	0x0D
     * N	场景头
     * 1	场景索引
     *
     * @return
     */
    public String getSceneHeadPdu(String sceneId) {
        StringBuilder stringBuilder = new StringBuilder();
        // sceneId is passed as the message type, so an odd-length id gains a leading "0": "3"
        // becomes "03", while "12" stays "12".
        splicingAiMeshParameterComposition(stringBuilder, sceneId);
        // HexUtils.toHex(2, 12L) supplies the two-character command field named 0x0C in the
        // comment above.
        stringBuilder.append(HexUtils.toHex(2, 12L));
        return stringBuilder.toString();
    }

    /**
     * APP 给设备发送时间，进行同步
     *
     * @param time
     * @return
     */
    public String getTimeSynchronization(String time) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // The literal "04" comes before time, which is appended with no conversion or length
        // field.
        stringBuilder.append("04").append(time);
        return stringBuilder.toString();
    }

    /**
     *     下发网络系统属性
     * @param deviceSystemProperty
     * @return
     */
    public String getDeviceSystemProperty(String deviceSystemProperty) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // deviceSystemProperty carries everything after the "00" header.
        stringBuilder.append(deviceSystemProperty);
        return stringBuilder.toString();
    }

    /**
     * 主设备回应模组参数配置结果（模组发起）
     *
     * @param result 00:成功   01:失败
     * @return
     */
    public String checkParameterConfig(String result) {
        StringBuilder stringBuilder = new StringBuilder();
        // Type "F" pads to "0F", and toHexString(16) then adds "10" before the result text.
        splicingAiMeshParameterComposition(stringBuilder, "F");
        stringBuilder.append(Integer.toHexString(16)).append(result);
        return stringBuilder.toString();
    }

    /**
     * daemon服务选择模式配置
     *
     * @param serverMode
     * @return
     */
    public String sendDsrParameter(String serverMode, String interval) {
        StringBuilder stringBuilder = new StringBuilder();
        // interval is written before serverMode, the reverse of the parameter order.
        splicingAiMeshParameterComposition(stringBuilder, "F");
        stringBuilder.append(interval).append(serverMode);
        return stringBuilder.toString();
    }

    /**
     * 下发网络状态参数
     *
     * @param netEnable 网络状态
     * @return
     */
    public String sendNetDelayParameter(String netEnable) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "F");
        // HexUtils.toHex(4, 767L) is a four-character field written ahead of netEnable.
        stringBuilder.append(HexUtils.toHex(4, 767L)).append(netEnable);
        return stringBuilder.toString();
    }

    /**
     * 配网秒查询配网结果 0x51
     * 00质询失败需要再次尝试
     * 01质询成功,App可以退出配网页面
     * 02质询失败,为死锁,需要更换设备重新执行本流程.
     * @param result
     * @return
     */
    public String sendNetQueryResult(String result) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "F");
        // toHexString(81) yields "51", the 0x51 named in the comment above, before the result
        // text.
        stringBuilder.append(Integer.toHexString(81)).append(result);
        return stringBuilder.toString();
    }

    /**
     * 设置子节点设备开启和关闭
     *
     * @param deviceType 设备类型
     * @param onOff      true-开启 false-关闭
     * @return
     */
    public String setChildDeviceOnOff(int deviceType, boolean onOff) {
        StringBuilder stringBuilder = new StringBuilder();
        // Child-node messages use type "2", padded to "02".
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Opcode 5 in the one-byte write layout is "000"+"00101", which is 0x05.
        stringBuilder.append(getAiMeshOpCode(5, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // deviceType follows as a width-2 hex field, so 10 gives the value 0x0A.
        stringBuilder.append(HexUtils.toHex(2, deviceType));
        if (onOff) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("00");
        }
        return stringBuilder.toString();
    }

    /**
     * 获取子节点设备开启关闭状态
     *
     * @param deviceType 设备类型
     * @return
     */
    public String getChildDeviceOnOff(int deviceType) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Uses the literal "45" as its opcode instead of calling getAiMeshOpCode, then the width-2
        // device type.
        stringBuilder.append(Integer.toHexString(69));
        stringBuilder.append(HexUtils.toHex(2, deviceType));
        return stringBuilder.toString();
    }

    /**
     * 获取子节点绑定房间
     *
     * @param locationId 位置编号
     * @return
     */
    public String getChildNodeDeviceLocation(int deviceType, String locationId) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Opcode 2 one-byte write packs to 0x02; the device type and the caller's locationId text
        // follow.
        stringBuilder.append(getAiMeshOpCode(2, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, deviceType));
        stringBuilder.append(locationId);
        return stringBuilder.toString();
    }

    /**
     * 获取子节点绑定楼层
     *
     * @param locationId 位置编号
     * @return
     */
    public String getChildNodeTwoLocation(int deviceType, String locationId) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Opcode 3 packs to 0x03; the layout is otherwise the same as getChildNodeDeviceLocation.
        stringBuilder.append(getAiMeshOpCode(3, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, deviceType));
        stringBuilder.append(locationId);
        return stringBuilder.toString();
    }

    /**
     * 获取子节点二级位置编码
     *
     * @param secondaryLocation 位置值列表
     * @return
     */
    public String getChildNodeSecondaryLocation(int deviceType, String secondaryLocation) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Opcode 17 one-byte write is "000"+"10001", which is 0x11.
        stringBuilder.append(getAiMeshOpCode(17, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, deviceType));
        stringBuilder.append(secondaryLocation);
        return stringBuilder.toString();
    }

    /**
     * 子节点设备类型
     *
     * @param isChild       是否是子节点消息转发
     * @param deviceType    设备类型
     * @param isNeedAppOnly 是否增加01A0的消息
     * @return
     */
    public String getChildNodeDeviceType(int isChild, String deviceType, boolean isNeedAppOnly) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        // Opcode 20 one-byte write is "000"+"10100", which is 0x14; isChild then follows as a
        // width-2 field.
        stringBuilder.append(getAiMeshOpCode(20, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, isChild));
        // TextUtils.isEmpty treats null and "" alike, so either one yields "01A0" alone and
        // isNeedAppOnly is then ignored.
        if (TextUtils.isEmpty(deviceType)) {
            stringBuilder.append("01A0");
        } else {
            if (isNeedAppOnly) {
                stringBuilder.append(deviceType + "01A0");
            } else {
                stringBuilder.append(deviceType);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Builds a key binding for a child node: one-byte write opcode 26 (000 11010, 0x1A), then
     * sceneId and keyNumber as width-2 fields. Which fields follow depends on keyType.
     */
    public String getChildKeyStrokePdu(
            int sceneId,
            int keyNumber,
            int keyType,
            String macA,
            String macB,
            String sceneName,
            String industry,
            boolean isNeedAppOnly) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "2");
        stringBuilder.append(getAiMeshOpCode(26, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, sceneId));
        stringBuilder.append(HexUtils.toHex(2, keyNumber));
        // keyType 1 adds only macA, which is written as "FF" when it is empty or null.
        if (keyType == 1) {
            if (TextUtils.isEmpty(macA)) {
                stringBuilder.append("FF");
            } else {
                stringBuilder.append(macA);
            }
        }
        // keyType 2 and 3 add macB, industry and the scene name, each with its own default when
        // empty, and then the fixed tail "000001"; any other keyType ends after the key number.
        if (keyType == 2 || keyType == 3) {
            if (TextUtils.isEmpty(macB)) {
                stringBuilder.append("FF");
            } else {
                stringBuilder.append(macB);
            }

            if (TextUtils.isEmpty(industry)) {
                stringBuilder.append("FF");
            } else {
                stringBuilder.append(industry);
            }

            if (TextUtils.isEmpty(sceneName)) {
                stringBuilder.append("01A0");
            } else {
                // Both values of isNeedAppOnly append sceneName unchanged.
                if (isNeedAppOnly) {
                    stringBuilder.append(sceneName);
                } else {
                    stringBuilder.append(sceneName);
                }
            }
            stringBuilder.append("000001");
        }

        return stringBuilder.toString();
    }

    /**
     * 获取设备自定义属性
     *
     * @param keyLength
     * @param deviceKey
     * @return
     */
    public String getDeviceCustomAttribute(int keyLength, String[] deviceKey) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // toHexString(80) adds "50"; each deviceKey element is then appended in array order, and
        // an empty array leaves just the header and "50".
        stringBuilder.append(Integer.toHexString(80));
        for (int i = 0; i < deviceKey.length; i++) {
            stringBuilder.append(deviceKey[i]);
        }
        return stringBuilder.toString();
    }

    /**
     * 设置设备主位置
     *
     * @param locationId 位置编号
     * @return
     */
    public String setDeviceMainLocation(String locationId) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // HexUtils.toHex(2, 2L) is the command field, followed by the locationId text.
        stringBuilder.append(HexUtils.toHex(2, 2L));
        stringBuilder.append(locationId);
        return stringBuilder.toString();
    }

    /**
     * 设置设备2级位置
     *
     * @param locationId 位置编号
     * @return
     */
    public String setDevicTwoLocation(String locationId) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Same layout as setDeviceMainLocation, but with toHex(2, 3L) as the command field.
        stringBuilder.append(HexUtils.toHex(2, 3L));
        stringBuilder.append(locationId);
        return stringBuilder.toString();
    }

    /**
     * 设置设备二级位置
     *
     * @param secondaryLocation 位置值列表
     * @return
     */
    public String setDeviceSecondaryLocation(String secondaryLocation) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // toHex(2, 17L) as the command field, then the secondary location text as given.
        stringBuilder.append(HexUtils.toHex(2, 17L));
        stringBuilder.append(secondaryLocation);
        return stringBuilder.toString();
    }

    /**
     * 获取设备二级位置编码
     *
     * @return
     */
    public String getDeviceSecondaryLocation() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // toHexString(81) adds "51", with no payload.
        stringBuilder.append(Integer.toHexString(81));
        return stringBuilder.toString();
    }

    /**
     * 用于设备类型下发
     *
     * @param deviceType 设备类型值列表
     * @return
     */
    public String setDeviceTypeList(String deviceType) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // toHexString(20) adds "14", then the device type list text.
        stringBuilder.append(Integer.toHexString(20));
        stringBuilder.append(deviceType);
        return stringBuilder.toString();
    }

    /**
     * 设置时间
     *
     * @return
     */
    public String getDeviceTime() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 21 one-byte write packs to 0x15.
        stringBuilder.append(getAiMeshOpCode(21, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Current Unix time in whole seconds as a width-8 field; for example, 1,700,000,000
        // seconds is 0x6553F100.
        stringBuilder.append(HexUtils.toHex(8, System.currentTimeMillis() / 1000L));
        return stringBuilder.toString();
    }

    /**
     * 读取色温和亮度
     *
     * @return
     */
    public String queryTemperatureAndBrightness() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 16 with the read bit is "010"+"10000", which is 0x50, followed by a "00" byte.
        stringBuilder.append(getAiMeshOpCode(16, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        stringBuilder.append("00");
        return stringBuilder.toString();
    }

    /**
     * 设置色温和亮度
     *
     * @return
     */
    public String setTemperatureAndBrightness(String temperature, String brightness) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // The write form of opcode 16 is 0x10; temperature and brightness follow as the caller's
        // hex text, in that order.
        stringBuilder.append(getAiMeshOpCode(16, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(temperature).append(brightness);
        return stringBuilder.toString();
    }

    /**
     * 获取开关指示灯
     *
     * @return
     */
    public String querySwitchIndicatorLight() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048570 in the three-byte read layout packs to 0xEFFFFA, with no payload.
        stringBuilder.append(getAiMeshOpCode(1048570, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 获取开关唤醒灯
     *
     * @return
     */
    public String querySwitchWakeLight() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048571 read packs to 0xEFFFFB.
        stringBuilder.append(getAiMeshOpCode(1048571, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 获取面板智能开关状态
     *
     * @return
     */
    public String queryDeviceSmartSwitch() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // getInstance() returns this same object, so the result matches a direct call; opcode 24
        // read is "010"+"11000", which is 0x58.
        stringBuilder.append(getInstance().
                getAiMeshOpCode(24, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 获取面板默认上电设置
     *
     * @return
     */
    public String queryDeviceDefaultPowerOnSetting() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 25 read packs to 0x59.
        stringBuilder.append(getInstance().
                getAiMeshOpCode(25, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 设置空调温度设置
     *
     * @param airConditioningTemperature
     * @return
     */
    public String setAirConditioningTemperature(int airConditioningTemperature) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Field byte "03", then the temperature as a width-2 field; for example, 26 becomes 0x1A.
        stringBuilder.append("03").append(HexUtils.toHex(2, airConditioningTemperature));
        return stringBuilder.toString();
    }

    /**
     * 获取空调温度设置状态
     *
     * @return
     */
    public String getAirConditioningTemperature() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        // Read opcode 0xA0A0 followed by the same "03" field byte that the temperature write uses.
        stringBuilder.append("03");
        return stringBuilder.toString();
    }

    /**
     * 设置空调模式
     *
     * @param airConditioningMode
     * @return
     */
    public String setAirConditioningMode(int airConditioningMode) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Field byte "02", then the mode value as a width-2 field.
        stringBuilder.append("02").append(HexUtils.toHex(2, airConditioningMode));
        return stringBuilder.toString();
    }

    /**
     * 一般空调模式设置状态获取
     *
     * @return
     */
    public String getAirConditioningMode() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        // Reads field "02", the byte that setAirConditioningMode writes.
        stringBuilder.append("02");
        return stringBuilder.toString();
    }


    /**
     * 设置空调风力类型
     *
     * @return
     */
    public String setAirConditioningVelocityType(int airConditioningVelocityType) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Field byte "05", then the fan-speed value as a width-2 field.
        stringBuilder.append("05").append(HexUtils.toHex(2, airConditioningVelocityType));
        return stringBuilder.toString();
    }

    /**
     * 一般空调风力类型设置获取
     *
     * @return
     */
    public String getAirConditioningVelocityType() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        // Reads field "05", matching setAirConditioningVelocityType.
        stringBuilder.append("05");
        return stringBuilder.toString();
    }

    /**
     * 打开空调扫风
     *
     * @return
     */
    public String setOpenAirConditioningSweeping() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Write opcode 0x80A0 followed by the fixed bytes "0600".
        stringBuilder.append("0600");
        return stringBuilder.toString();
    }

    /**
     * 关闭空调扫风
     *
     * @return
     */
    public String setCloseAirConditioningSweeping() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(160, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Write opcode 0x80A0 followed by the fixed bytes "0701".
        stringBuilder.append("0701");
        return stringBuilder.toString();
    }

    /**
     * 申请获取空调波包数据
     *
     * @return
     */
    public String getAcWaveCode(String acType) {
        StringBuilder stringBuilder = new StringBuilder();
        // The result is only the header: the sequence number followed by "00".
        splicingAiMeshParameterComposition(stringBuilder, "0");
        return stringBuilder.toString();
    }

    /**
     * 窗帘开合比例 写
     *
     * @param scale 下发设置
     * @return
     */
    public String getCurtainOpeningAndClosingRatioWrite(int scale) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048082 write packs to 0xCFFE12; the scale follows as a width-2 field, so 50
        // gives 0x32.
        stringBuilder.append(getAiMeshOpCode(1048082, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(HexUtils.toHex(2, scale));
        return stringBuilder.toString();
    }

    /**
     * 窗帘开合比例 读
     *
     * @return
     */
    public String getCurtainOpeningAndClosingRatioRead() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // The same opcode with the read bit set packs to 0xEFFE12, with no payload.
        stringBuilder.append(getAiMeshOpCode(1048082, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 窗帘马达状态 读
     *
     * @return
     */
    public String getCurtainMotorStatus() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048081 read packs to 0xEFFE11.
        stringBuilder.append(getAiMeshOpCode(1048081, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 无线开关按键动作参数
     *
     * @param macAddress          MAC地址
     * @param keyNumber           无线开关按键编号
     * @param actionType          无线开关动作类型
     * @param consecutivePoints   连点间隔
     * @param parameter           参数
     * @param parameterLength     参数长度
     * @param naturalSceneId      自然语言场景 ID 场景编号可作为场景标识使用
     * @param naturalSceneName    场景名字
     * @param naturalSceneRemarks 备注
     * @return
     */
    public String getWirelessSwitchActionParameter(String macAddress, int keyNumber, int actionType, String consecutivePoints, String parameter, String parameterLength, String naturalSceneId, String naturalSceneName, String naturalSceneRemarks) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // One-byte write opcode 26 packs to 0x1A; the wireless-switch builders all share it and
        // differ only in the fields that follow.
        stringBuilder.append(getAiMeshOpCode(26, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Colons are removed and letters uppercased, so "aa:bb:cc:dd:ee:ff" becomes
        // "AABBCCDDEEFF"; a null macAddress throws NullPointerException here.
        stringBuilder.append(macAddress.replaceAll(":", "").toUpperCase());
        stringBuilder.append(HexUtils.toHex(2, keyNumber));
        // actionType 1 adds only the double-press interval; 2 and 3 add the five scene fields in
        // order; other values end after the key number.
        if (actionType == 1) {
            stringBuilder.append(consecutivePoints);
        }
        if (actionType == 2 || actionType == 3) {
            stringBuilder.append(parameter);
            stringBuilder.append(parameterLength);
            stringBuilder.append(naturalSceneId);
            stringBuilder.append(naturalSceneName);
            stringBuilder.append(naturalSceneRemarks);
        }
        // Logs the full message at debug level under the tag "TAG".
        Log.d("TAG", "getWirelessSwitchActionParameter: " + actionType + "---" + stringBuilder.toString());
        return stringBuilder.toString();
    }

    /**
     * 删除无线开关
     *
     * @param macAddress MAC地址
     * @return
     */
    public String getWirelessSwitchDelete(String macAddress) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(26, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // Only the MAC address follows the opcode, with no key number.
        stringBuilder.append(macAddress.replaceAll(":", "").toUpperCase());
        return stringBuilder.toString();
    }


    /**
     * 根据keyIndex删除指定按键
     *
     * @param macAddress MAC地址
     * @return
     */
    public String getWirelessSwitchDeleteKeyIndex(String macAddress, int keyIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(26, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        stringBuilder.append(macAddress.replaceAll(":", "").toUpperCase());
        // The key index follows the MAC address as a width-2 field.
        stringBuilder.append(HexUtils.toHex(2, keyIndex));
        return stringBuilder.toString();
    }

    /**
     * 对子设备发送定时任务、局域设备定时任务关联的参数
     *
     * @param schTaskType 类型
     * @param taskIndex   任务编号
     * @param actionWeeks 执行周几的ASCII码
     * @param execTime    执行时间
     * @param targetMode  设备模式
     * @param targetAddr  目标设备,位置,或led数量
     * @param paramDatas  设备模式参数段具体参数
     * @return
     */
    public String getTimerTaskAddParameter(boolean schTaskType, int taskIndex, String actionWeeks, String execTime, int targetMode, String targetAddr, String paramDatas) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // True selects opcode 19 (0x13) and includes execTime; false selects opcode 18 (0x12) and
        // leaves execTime out.
        if (schTaskType) {
            stringBuilder.append(getAiMeshOpCode(19, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
            // taskIndex uses width 1, unlike the width-2 fields around it, and the paramDatas byte
            // count is its hex length halved: "0A0B0C" gives 3.
            stringBuilder.append(HexUtils.toHex(1, taskIndex)).append(actionWeeks).append(execTime).append(HexUtils.toHex(2, targetMode)).append(targetAddr).append(HexUtils.toHex(2, paramDatas.length() / 2)).append(paramDatas);
        } else {
            stringBuilder.append(getAiMeshOpCode(18, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
            // Same fields as the true branch but with execTime omitted.
            stringBuilder.append(HexUtils.toHex(1, taskIndex)).append(actionWeeks).append(HexUtils.toHex(2, targetMode)).append(targetAddr).append(HexUtils.toHex(2, paramDatas.length() / 2)).append(paramDatas);
        }
        return stringBuilder.toString();
    }

    /**
     * 对子设备定制定时任务、局域设备定时任务关联的参数
     *
     * @param schTaskType 类型
     * @param taskIndex   任务编号
     * @param actionWeeks 执行周几的ASCII码
     * @param execTime    执行时间
     * @param targetMode  设备模式
     * @param targetAddr  目标设备,位置,或led数量
     * @return
     */
    public String getTimerTaskCustomParameter(boolean schTaskType, int taskIndex, String actionWeeks, String execTime, int targetMode, String targetAddr) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Same branching as getTimerTaskAddParameter, ending at targetAddr with no parameter
        // length or data.
        if (schTaskType) {
            stringBuilder.append(getAiMeshOpCode(19, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
            stringBuilder.append(HexUtils.toHex(1, taskIndex)).append(actionWeeks).append(execTime).append(HexUtils.toHex(2, targetMode)).append(targetAddr);
        } else {
            stringBuilder.append(getAiMeshOpCode(18, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
            stringBuilder.append(HexUtils.toHex(1, taskIndex)).append(actionWeeks).append(HexUtils.toHex(2, targetMode)).append(targetAddr);
        }
        return stringBuilder.toString();
    }

    /**
     * 删除修改的定时任务编号
     *
     * @param schTaskType 类型
     * @param taskIndex   任务编号
     * @return
     */
    public String getTimerTaskDeleteParameter(boolean schTaskType, int taskIndex) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        if (schTaskType) {
            stringBuilder.append(getAiMeshOpCode(19, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        } else {
            stringBuilder.append(getAiMeshOpCode(18, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        }
        // taskIndex is written here at width 2, while the add and custom builders write it at
        // width 1.
        stringBuilder.append(HexUtils.toHex(2, taskIndex));
        return stringBuilder.toString();
    }

    /**
     * 设备倒计时任务
     *
     * @param countdownTime 设置倒计时时间
     * @return
     */
    public String getCountdownTaskTimeParameter(int countdownTime) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        stringBuilder.append(getAiMeshOpCode(82, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // The countdown value follows the opcode as a width-2 field.
        stringBuilder.append(HexUtils.toHex(2, countdownTime));
        return stringBuilder.toString();
    }

    /**
     * 查询面板插座用电量配置 读
     *
     * @return 报文
     */
    public String queryPanelSocketElectricityQuantity() {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 1048572 read packs to 0xEFFFFC, with no payload.
        stringBuilder.append(getAiMeshOpCode(1048572, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_R, AckType.TYPE0));
        return stringBuilder.toString();
    }

    /**
     * 发送红外码
     *
     * @return 报文
     */
    public String getAirConditioningInfraredTimeCode(byte[] bytes, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 164 two-byte write packs to 0x80A4.
        stringBuilder.append(getAiMeshOpCode(164, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // The byte count comes from bytes.length at width 4, then the caller's length at width 8,
        // then the bytes as hex; for example, 3 bytes give a count of 3 and 6 data characters.
        stringBuilder.append(HexUtils.toHex(4, bytes.length))
                .append(HexUtils.toHex(8, length))
                .append(MeshParserUtils.bytesToHex(bytes, false));
        return stringBuilder.toString();
    }

    /**
     * 获取 Ac 空调波包序列
     *
     * @return 报文
     */
    public String getAirConditioningAcHex(String standardWave, int switchStatus, String wxName, int electricityId) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");
        // Opcode 163 write packs to 0x80A3; switchStatus and electricityId follow as width-8
        // fields.
        stringBuilder.append(getAiMeshOpCode(163, OpCodeLength.LENGTH2, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0)).append(HexUtils.toHex(8, switchStatus))
                .append(HexUtils.toHex(8, electricityId));
        // wxName is converted to hex first so that its length field counts bytes: a 6-character
        // hex result is written as 3.
        String wxNameHex = HexUtils.str2HexStr(wxName);
        // standardWave is appended as given and counted at two characters per byte, each length
        // field placed directly ahead of its data.
        stringBuilder.append(HexUtils.toHex(4, wxNameHex.length() / 2))
                .append(wxNameHex)
                .append(HexUtils.toHex(4, standardWave.length() / 2))
                .append(standardWave);
        return stringBuilder.toString();
    }

    /**
     * 设置面板开关特征值
     *
     * @param isOpen 是否打开
     * @return 报文
     */
    public String getSwitchGattService(boolean isOpen) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Type "00" and opcode 7 in the one-byte write layout, which is 0x07.
        stringBuilder.append(getAiMeshOpCode(7, OpCodeLength.LENGTH1, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        if (isOpen) {
            stringBuilder.append("01");
        } else {
            stringBuilder.append("02");
        }
        return stringBuilder.toString();
    }

    /**
     * 网络设置 平铺版WIFI配网
     *
     * @param wifiSSID 热点名
     * @param wifiPwd  密码
     * @return 报文
     */
    public String getWifiLocalConfigPdu(String wifiSSID, String wifiPwd) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Opcode 1048560 write packs to 0xCFFFF0.
        stringBuilder.append(getAiMeshOpCode(1048560, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        String wifiSSIDHex = HexUtils.asciiToHex(wifiSSID);
        String wifiPwdHex = HexUtils.asciiToHex(wifiPwd);
        // Both length fields come before both strings, each being its hex length halved; an
        // 8-character SSID hex gives 4.
        stringBuilder.append(HexUtils.toHex(2, wifiSSIDHex.length() / 2))
                .append(HexUtils.toHex(2, wifiPwdHex.length() / 2))
                .append(wifiSSIDHex)
                .append(wifiPwdHex);
        return stringBuilder.toString();
    }

    /**
     * 通过BLE+MESH的方式给设备发送wifi配网信息
     *
     * @param wifiSSID 热点名
     * @param wifiPwd  密码
     * @return 报文
     */
    public String getWifiConfigDevicePdu(String wifiSSID, String wifiPwd) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "0");
        // Opcode 1048564 write packs to 0xCFFFF4.
        stringBuilder.append(getAiMeshOpCode(1048564, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        // A fixed "00" byte sits between the opcode and the length fields, which
        // getWifiLocalConfigPdu does not have.
        stringBuilder.append("00");
        String wifiSSIDHex = HexUtils.asciiToHex(wifiSSID);
        String wifiPwdHex = HexUtils.asciiToHex(wifiPwd);
        stringBuilder.append(HexUtils.toHex(2, wifiSSIDHex.length() / 2))
                .append(HexUtils.toHex(2, wifiPwdHex.length() / 2))
                .append(wifiSSIDHex)
                .append(wifiPwdHex);
        return stringBuilder.toString();
    }

    /**
     * Same layout as getWifiLocalConfigPdu but with type "01", and the SSID is converted by
     * HexUtils.stringToHex rather than asciiToHex; the password still goes through asciiToHex.
     */
    public String getWifiRemoteConfigPdu(String wifiSSID, String wifiPwd) {
        StringBuilder stringBuilder = new StringBuilder();
        splicingAiMeshParameterComposition(stringBuilder, "1");

        stringBuilder.append(getAiMeshOpCode(1048560, OpCodeLength.LENGTH3, AIMeshUtils.RwType.TYPE_W, AckType.TYPE0));
        String wifiSSIDHex = HexUtils.stringToHex(wifiSSID);
        String wifiPwdHex = HexUtils.asciiToHex(wifiPwd);
        stringBuilder.append(HexUtils.toHex(2, wifiSSIDHex.length() / 2))
                .append(HexUtils.toHex(2, wifiPwdHex.length() / 2))
                .append(wifiSSIDHex)
                .append(wifiPwdHex);
        return stringBuilder.toString();
    }

    /**
     * 打包AiMesh报文格式（操作码、Payload）
     *              opCode, 		操作码、指令、命令字
     *              payloadlength,	操作码长度 1、2、3 字节
     *              RWType,  		读写类型 读：1  写：0
     *              ackType	 		注意肯定应答和否定应答  1：否定  0：肯定（默认）
     */
    public String getAiMeshOpCode(int opCode, int payloadlength, int rwType, int ackType) {
        String aiOpCode;
        // The top bits give the size: "0" for one byte, "10" for two, "11" for three. They are
        // followed by the read/write bit, the ack bit and the opcode in 5, 12 or 20 binary digits;
        // parseInt base 2 turns this into the number written at width 2, 4 or 6.
        if (payloadlength == OpCodeLength.LENGTH1) {
            // Example: opCode 5, write, ack 0 builds "0"+"0"+"0"+"00101", which is 5, the 0x05
            // used by setChildDeviceOnOff.
            aiOpCode = HexUtils.toHex(2, Integer.parseInt("0" + rwType + ackType + HexUtils.decimalToBinary(opCode, 5), 2));
        } else if (payloadlength == OpCodeLength.LENGTH2) {
            // Example: opCode 160 read builds "10"+"1"+"0"+"000010100000", which is 0xA0A0
            // (41120).
            aiOpCode = HexUtils.toHex(4, Integer.parseInt("10" + rwType + ackType + HexUtils.decimalToBinary(opCode, 12), 2));
        } else {
            // Example: opCode 1048080 write builds "1100"+"11111111111000010000", which is
            // 0xCFFE10; 24 binary digits fit in an int.
            aiOpCode = HexUtils.toHex(6, Integer.parseInt("11" + rwType + ackType + HexUtils.decimalToBinary(opCode, 20), 2));
        }
        return aiOpCode;
    }

    /**
     * MESH数据区的组装：序列号 + 报文类型（奇数位时补0）
     *
     * @param stringBuilder 字符转拼接
     * @param type          报文类型
     */
    private void splicingAiMeshParameterComposition(StringBuilder stringBuilder, String type) {
        // Each builder calls this exactly once, so each built message advances and stores the
        // counter exactly once.
        stringBuilder.append(getSequenceNumber());
        // An odd-length type gets one leading "0" so the header stays whole bytes: "1" gives "01"
        // and "F" gives "0F", while even-length types such as "12" pass through unchanged.
        if (type.length() % 2 == 0) {
            stringBuilder.append(type);
        } else {
            stringBuilder.append("0").append(type);
        }
    }
}
