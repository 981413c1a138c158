/*
 * Holds one timer task, identified by an int task id, with its display strings, an enable flag and
 * an execution timestamp, and makes it a Parcelable. writeToParcel, readFromParcel and the Parcel
 * constructor each process the same ten fields in the same order. CREATOR builds instances through
 * that constructor.
 */
package no.nordicsemi.android.mesh.database;

import android.os.Parcel;
import android.os.Parcelable;

public class TimerTaskNodeInfo implements Parcelable {
    private int taskId;
    private String timeName;
    //例如11:20
    private String timeValue;
    private String titileName;
    //开灯
    private String actionName;
    //亮度
    private String actionValue;
    //是否开启灯
    private String repeatName;
    //1->true  0->false
    private String repeatValue;
    //任务是否执行过
    //0 没有
    //1,执行过
    private boolean enableStatus;

    //任务执行的毫秒数
    private long executeTimestamp;

    /**
     * Only taskId is set here; the strings start as null, enableStatus as false and
     * executeTimestamp as 0.
     */
    public TimerTaskNodeInfo(int taskId) {
        this.taskId = taskId;
    }

    public String getTitileName() {
        return titileName;
    }

    public void setTitileName(String titileName) {
        this.titileName = titileName;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public String getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(String repeatValue) {
        this.repeatValue = repeatValue;
    }

    public boolean isEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    public long getExecuteTimestamp() {
        return executeTimestamp;
    }

    public void setExecuteTimestamp(long executeTimestamp) {
        this.executeTimestamp = executeTimestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here is the parcel format. readFromParcel and the Parcel constructor read in
     * exactly this order, so a new field must be added to all three at the same position, or every
     * later value shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.taskId);
        dest.writeString(this.timeName);
        dest.writeString(this.timeValue);
        dest.writeString(this.titileName);
        dest.writeString(this.actionName);
        dest.writeString(this.actionValue);
        dest.writeString(this.repeatName);
        dest.writeString(this.repeatValue);
        // The flag is written as a single byte, 1 for true and 0 for false, and both readers treat
        // any nonzero byte as true.
        dest.writeByte(this.enableStatus ? (byte) 1 : (byte) 0);
        dest.writeLong(this.executeTimestamp);
    }

    /**
     * Overwrites every field of an existing object from a parcel, in writeToParcel order.
     */
    public void readFromParcel(Parcel source) {
        this.taskId = source.readInt();
        this.timeName = source.readString();
        this.timeValue = source.readString();
        this.titileName = source.readString();
        this.actionName = source.readString();
        this.actionValue = source.readString();
        this.repeatName = source.readString();
        this.repeatValue = source.readString();
        this.enableStatus = source.readByte() != 0;
        this.executeTimestamp = source.readLong();
    }

    /**
     * Parcel-reading constructor used by CREATOR; it must stay in step with readFromParcel.
     */
    protected TimerTaskNodeInfo(Parcel in) {
        this.taskId = in.readInt();
        this.timeName = in.readString();
        this.timeValue = in.readString();
        this.titileName = in.readString();
        this.actionName = in.readString();
        this.actionValue = in.readString();
        this.repeatName = in.readString();
        this.repeatValue = in.readString();
        this.enableStatus = in.readByte() != 0;
        this.executeTimestamp = in.readLong();
    }

    /**
     * Required by the Parcelable contract; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<TimerTaskNodeInfo> CREATOR = new Parcelable.Creator<TimerTaskNodeInfo>() {
        @Override
        public TimerTaskNodeInfo createFromParcel(Parcel source) {
            return new TimerTaskNodeInfo(source);
        }

        @Override
        public TimerTaskNodeInfo[] newArray(int size) {
            return new TimerTaskNodeInfo[size];
        }
    };
}
