/*
 * Holds one mesh message as plain fields. The six-argument constructor fills the addressing part
 * (header, source and destination address and port, raw message). Setters later fill the parsed
 * part, such as code, rw, ack, opcode, parameter and interpretation. No field is derived from
 * another here, so whoever parses the message must keep opCode, opCodeLength and parameter
 * consistent. toString renders the fields for logging.
 */
package com.tj.smarthome.entity;

/**
 * A decoded mesh message with its addressing and parsed fields.
 */
public class MeshMessageDataBean {
    private String messageHeader;
    private int srcAddress;
    private int srcPort;
    private int dstAddress;
    private int dstPort;
    private String message;
    private String code;
    private int rw;
    private int ack;
    private String opCode;
    private String parameter;
    private String meshInterpretation;
    /**
     * Stored independently of opCode; nothing here checks that it matches the length of the opcode
     * string.
     */
    private int opCodeLength;
    /**
     * A long with no unit or clock applied by this class; the value is whatever setTime was given.
     */
    private long time;
    /**
     * eventCode and successStatus start at 0 and false and are set only by their setters, never by
     * either constructor.
     */
    private int eventCode;
    private boolean successStatus;

    /**
     * Leaves every field at its default (null, 0 or false) for callers that fill it entirely
     * through setters.
     */
    public MeshMessageDataBean() {
    }

    /**
     * Sets only the six addressing and payload fields; the parsed fields and time keep their
     * defaults until set.
     */
    public MeshMessageDataBean(String messageHeader, int srcAddress, int srcPort,
            int dstAddress, int dstPort, String message) {
        this.messageHeader = messageHeader;
        this.srcAddress = srcAddress;
        this.srcPort = srcPort;
        this.dstAddress = dstAddress;
        this.dstPort = dstPort;
        this.message = message;
    }

    /**
     * The printed label is AIMeshMsgLayerEntity, not the class name. eventCode and successStatus
     * are not included, so log output shows neither value.
     */
    @Override
    public String toString() {
        return "AIMeshMsgLayerEntity{" +
                "messageHeader='" + messageHeader + '\'' +
                ", srcAddress=" + srcAddress +
                ", srcPort=" + srcPort +
                ", dstAddress=" + dstAddress +
                ", dstPort=" + dstPort +
                ", message='" + message + '\'' +
                ", code='" + code + '\'' +
                ", rw=" + rw +
                ", ack=" + ack +
                ", opCode='" + opCode + '\'' +
                ", parameter='" + parameter + '\'' +
                ", meshInterpretation='" + meshInterpretation + '\'' +
                ", opCodeLength=" + opCodeLength +
                ", time=" + time +
                '}';
    }

    public int getAck() {
        return ack;
    }

    public String getCode() {
        return code;
    }

    public int getDstAddress() {
        return dstAddress;
    }

    public int getDstPort() {
        return dstPort;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getMeshInterpretation() {
        return meshInterpretation;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageHeader() {
        return messageHeader;
    }

    public String getOpCode() {
        return opCode;
    }

    public int getOpCodeLength() {
        return opCodeLength;
    }

    public String getParameter() {
        return parameter;
    }

    public int getRw() {
        return rw;
    }

    public int getSrcAddress() {
        return srcAddress;
    }

    public int getSrcPort() {
        return srcPort;
    }

    public long getTime() {
        return time;
    }

    public boolean isSuccessStatus() {
        return successStatus;
    }

    public void setAck(int ack) {
        this.ack = ack;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDstAddress(int dstAddress) {
        this.dstAddress = dstAddress;
    }

    public void setDstPort(int dstPort) {
        this.dstPort = dstPort;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public void setMeshInterpretation(String meshInterpretation) {
        this.meshInterpretation = meshInterpretation;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageHeader(String messageHeader) {
        this.messageHeader = messageHeader;
    }

    public void setOpCode(String opCode) {
        this.opCode = opCode;
    }

    public void setOpCodeLength(int opCodeLength) {
        this.opCodeLength = opCodeLength;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public void setRw(int rw) {
        this.rw = rw;
    }

    public void setSrcAddress(int srcAddress) {
        this.srcAddress = srcAddress;
    }

    public void setSrcPort(int srcPort) {
        this.srcPort = srcPort;
    }

    public void setSuccessStatus(boolean successStatus) {
        this.successStatus = successStatus;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
