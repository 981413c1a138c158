/*
 * Holds a uuid with two sequence counters, one for sending and one for receiving. It is a plain
 * object with public fields and matching getters and setters; nothing here checks or advances the
 * counters.
 */
package no.nordicsemi.android.mesh.database;

public class SequenceNumber {

    //mesh 地址
    public  String uuid;

    //发送的序列号
    public long sequence_number_of_send;

    //接收到的序列号
    public long sequence_number_of_received;

    /**
     * Both counters start at 0.
     */
    public SequenceNumber(String uuid) {
        this.uuid = uuid;
    }

    /**
     * The received counter comes before the send counter in the arguments, the opposite of the
     * field order. For example, (uuid, 5, 9) sets received to 5 and send to 9.
     */
    public SequenceNumber(String uuid, long sequence_number_of_received,long sequence_number_of_send) {
        this.uuid = uuid;
        this.sequence_number_of_received = sequence_number_of_received;
        this.sequence_number_of_send     = sequence_number_of_send;
    }

    public long getSequence_number_of_received() {
        return sequence_number_of_received;
    }

    public long getSequence_number_of_send() {
        return sequence_number_of_send;
    }

    public String getUuid() {
        return uuid;
    }

    public void setSequence_number_of_received(long sequence_number_of_received) {
        this.sequence_number_of_received = sequence_number_of_received;
    }

    public void setSequence_number_of_send(long sequence_number_of_send) {
        this.sequence_number_of_send = sequence_number_of_send;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
