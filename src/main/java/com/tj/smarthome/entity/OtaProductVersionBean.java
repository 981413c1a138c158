/*
 * Describes one firmware version of a product together with list-row state: whether an update is
 * available, whether the row is checked, and how far its file download has got. Every field is set
 * and read through plain accessors with no checks.
 */
package com.tj.smarthome.entity;

public class OtaProductVersionBean {

    private String createTime;
    private String filePath;
    /**
     * The id, pid and status fields are boxed Integers and may be null; unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer id;
    private Integer pid;
    private Integer status;
    private String productId;
    private String releaseNote;
    private String version;
    private String webPath;
    private boolean avaiUpdate;
    private boolean isCheckBox;

    /**
     * Starts at DEFAULT, so a new bean reports the not-yet-editing state until setFmFileState is
     * called.
     */
    private FmFileState fmFileState = FmFileState.DEFAULT;


    public enum FmFileState {
        DEFAULT, //默认，还没点击编辑时的状态
        NORMAL, //点了编辑，但还没点击真正的下载和暂停
        LOADING,
        SUCCESS,
        FAIL,
        DONE
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    public FmFileState getFmFileState() {
        return fmFileState;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPid() {
        return pid;
    }


    public String getProductId() {
        return productId;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public Integer getStatus() {
        return status;
    }

    public String getVersion() {
        return version;
    }

    public String getWebPath() {
        return webPath;
    }


    public boolean isAvaiUpdate() {
        return avaiUpdate;
    }

    public boolean isCheckBox() {
        return isCheckBox;
    }

    public void setAvaiUpdate(boolean avaiUpdate) {
        this.avaiUpdate = avaiUpdate;
    }

    /**
     * Writes the isCheckBox field that isCheckBox() reads.
     */
    public void setCheckBox(boolean checkBox) {
        isCheckBox = checkBox;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFmFileState(FmFileState fmFileState) {
        this.fmFileState = fmFileState;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }


    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }
}
