// Stand-in for the IR SDK's (Kookong/seldeno) feedback form, read by FeedbackControl/FeedbackTask.
package com.hzy.tvmao.control.param;

public class FeedbackParam {
    private String desc;
    private String brandName;
    private String custUid;
    private String deviceTypeName;
    private int did;
    private String rcFrontImg;
    private String rcBackImg;
    private String nameplateImg;

    public String getDesc() {
        return desc;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCustUid() {
        return custUid;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public int getDid() {
        return did;
    }

    public String getRcFrontImg() {
        return rcFrontImg;
    }

    public String getRcBackImg() {
        return rcBackImg;
    }

    public String getNameplateImg() {
        return nameplateImg;
    }
}
