/*
 * Describes one configuration file: its stored and display names, size, status, URL, local path
 * and two ids. It can be passed through a Parcel or shown as a MySpinnerView item. writeToParcel
 * and the Parcel constructor handle the eight fields in one fixed order, so a field added to one
 * must be added at the same position in the other.
 */
package com.tj.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tj.smarthome.view.customize.MySpinnerView;

public class FileConfigInfo implements Parcelable, MySpinnerView.MySpinnerBean {


    private String fileName;
    private String showName;
    private int size;
    private int status;
    private String url;
    private String filePath;
    private long jsonId;
    private long orderFileId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is fileName, showName, size, status, url, filePath, jsonId, orderFileId. Each int
     * and long must be read back with the matching readInt or readLong, or every later field is
     * misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.fileName);
        dest.writeString(this.showName);
        dest.writeInt(this.size);
        dest.writeInt(this.status);
        dest.writeString(this.url);
        dest.writeString(this.filePath);
        dest.writeLong(this.jsonId);
        dest.writeLong(this.orderFileId);
    }

    /**
     * The empty constructor leaves the strings null and the numbers 0 until setters fill them.
     */
    public FileConfigInfo() {
    }

    /**
     * Used by CREATOR. Because the reads follow the write order, an object written with size 3 and
     * status 1 comes back with size 3 and status 1.
     */
    protected FileConfigInfo(Parcel in) {
        this.fileName = in.readString();
        this.showName = in.readString();
        this.size = in.readInt();
        this.status = in.readInt();
        this.url = in.readString();
        this.filePath = in.readString();
        this.jsonId = in.readLong();
        this.orderFileId = in.readLong();
    }

    public static final Parcelable.Creator<FileConfigInfo> CREATOR = new Parcelable.Creator<FileConfigInfo>() {
        @Override
        public FileConfigInfo createFromParcel(Parcel source) {
            return new FileConfigInfo(source);
        }

        @Override
        public FileConfigInfo[] newArray(int size) {
            return new FileConfigInfo[size];
        }
    };

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getJsonId() {
        return jsonId;
    }

    /**
     * The spinner label comes from showName, so getName and getShowName return the same value.
     * fileName is not used for the label.
     */
    @Override
    public String getName() {
        return showName;
    }

    public long getOrderFileId() {
        return orderFileId;
    }

    public String getShowName() {
        return showName;
    }

    public int getSize() {
        return size;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setJsonId(long jsonId) {
        this.jsonId = jsonId;
    }

    public void setOrderFileId(long orderFileId) {
        this.orderFileId = orderFileId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
