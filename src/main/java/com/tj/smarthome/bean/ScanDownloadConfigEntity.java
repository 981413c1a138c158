/*
 * Carries an order's download configuration, one nested order-file record and a list of JSON file
 * entries, and flattens them into an Android Parcel so the object can be passed between
 * components. Each of the three types writes its fields in a fixed sequence in writeToParcel and
 * reads them back in that same sequence, both in its Parcel constructor (called by CREATOR) and in
 * readFromParcel. The outer type embeds OrderFileDTO with writeParcelable and the JsonDTO entries
 * with writeList, so unpacking the outer object goes through the nested types' CREATORs.
 */
package com.tj.smarthome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ScanDownloadConfigEntity implements Parcelable {

    /**
     * id and type are boxed Integers, so null is a legal value; they use writeValue/readValue,
     * which write a type tag and can carry null, rather than writeInt.
     */
    private Integer id;
    private String orderNo;
    private String userName;
    private String userTel;
    private String address;
    private String company;
    private Integer type;
    private String createDate;
    /**
     * A single nested record; it may be null, and writeParcelable/readParcelable carry that null
     * across.
     */
    private OrderFileDTO orderFile;
    /**
     * After unparcelling this is always a freshly created ArrayList, because both read paths build
     * the list before filling it.
     */
    private List<JsonDTO> json;

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.orderNo);
        dest.writeString(this.userName);
        dest.writeString(this.userTel);
        dest.writeString(this.address);
        dest.writeString(this.company);
        dest.writeValue(this.type);
        dest.writeString(this.createDate);
        // The incoming flags are passed on so the nested object is written under the same
        // conditions as this one.
        dest.writeParcelable(this.orderFile, flags);
        // writeList records the element count and then each element with a type tag, which lets
        // the reader rebuild JsonDTO objects.
        dest.writeList(this.json);
    }

    /**
     * Refills an existing instance instead of creating one, overwriting every field and replacing
     * json with a new list. It must stay in step with both writeToParcel and the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel source) {
        this.id = (Integer) source.readValue(Integer.class.getClassLoader());
        this.orderNo = source.readString();
        this.userName = source.readString();
        this.userTel = source.readString();
        this.address = source.readString();
        this.company = source.readString();
        this.type = (Integer) source.readValue(Integer.class.getClassLoader());
        this.createDate = source.readString();
        // OrderFileDTO's class loader lets readParcelable find that type's CREATOR.
        this.orderFile = source.readParcelable(OrderFileDTO.class.getClassLoader());
        // readList appends into a list supplied by the caller instead of returning one, so the
        // list has to exist before the call.
        this.json = new ArrayList<JsonDTO>();
        source.readList(this.json, JsonDTO.class.getClassLoader());
    }

    /**
     * Leaves every field null, so an instance can be built field by field through the setters.
     */
    public ScanDownloadConfigEntity() {
    }

    /**
     * Used by CREATOR.createFromParcel. Its sequence must match writeToParcel exactly, as
     * readFromParcel's does.
     */
    protected ScanDownloadConfigEntity(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.orderNo = in.readString();
        this.userName = in.readString();
        this.userTel = in.readString();
        this.address = in.readString();
        this.company = in.readString();
        this.type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createDate = in.readString();
        this.orderFile = in.readParcelable(OrderFileDTO.class.getClassLoader());
        this.json = new ArrayList<JsonDTO>();
        in.readList(this.json, JsonDTO.class.getClassLoader());
    }

    /**
     * Android's Parcel looks up this static field by name to rebuild the type; newArray supports
     * parcelled arrays of it.
     */
    public static final Creator<ScanDownloadConfigEntity> CREATOR = new Creator<ScanDownloadConfigEntity>() {
        @Override
        public ScanDownloadConfigEntity createFromParcel(Parcel source) {
            return new ScanDownloadConfigEntity(source);
        }

        @Override
        public ScanDownloadConfigEntity[] newArray(int size) {
            return new ScanDownloadConfigEntity[size];
        }
    };

    /**
     * The nested file record follows the same rule: four Integer values through writeValue and six
     * Strings through writeString, interleaved in the order the fields are declared.
     */
    public static class OrderFileDTO implements Parcelable {

        private Integer id;
        private Integer orderId;
        private String url;
        private String createDate;
        private Integer createUserId;
        private Integer status;
        private String groupIndex;
        private String newUrl;
        private String name;
        private String houseNum;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.orderId);
            dest.writeString(this.url);
            dest.writeString(this.createDate);
            dest.writeValue(this.createUserId);
            dest.writeValue(this.status);
            dest.writeString(this.groupIndex);
            dest.writeString(this.newUrl);
            dest.writeString(this.name);
            dest.writeString(this.houseNum);
        }

        /**
         * Refills this object in place from a Parcel positioned at an OrderFileDTO written by
         * writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.orderId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.url = source.readString();
            this.createDate = source.readString();
            this.createUserId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.status = (Integer) source.readValue(Integer.class.getClassLoader());
            this.groupIndex = source.readString();
            this.newUrl = source.readString();
            this.name = source.readString();
            this.houseNum = source.readString();
        }

        public OrderFileDTO() {
        }

        /**
         * Called through CREATOR when the outer class calls readParcelable; it mirrors
         * writeToParcel value for value.
         */
        protected OrderFileDTO(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.url = in.readString();
            this.createDate = in.readString();
            this.createUserId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.status = (Integer) in.readValue(Integer.class.getClassLoader());
            this.groupIndex = in.readString();
            this.newUrl = in.readString();
            this.name = in.readString();
            this.houseNum = in.readString();
        }

        /**
         * Found by readParcelable through OrderFileDTO's class loader.
         */
        public static final Creator<OrderFileDTO> CREATOR = new Creator<OrderFileDTO>() {
            @Override
            public OrderFileDTO createFromParcel(Parcel source) {
                return new OrderFileDTO(source);
            }

            @Override
            public OrderFileDTO[] newArray(int size) {
                return new OrderFileDTO[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrderId() {
            return orderId;
        }

        public void setOrderId(Integer orderId) {
            this.orderId = orderId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Integer getCreateUserId() {
            return createUserId;
        }

        public void setCreateUserId(Integer createUserId) {
            this.createUserId = createUserId;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getGroupIndex() {
            return groupIndex;
        }

        public void setGroupIndex(String groupIndex) {
            this.groupIndex = groupIndex;
        }

        public String getNewUrl() {
            return newUrl;
        }

        public void setNewUrl(String newUrl) {
            this.newUrl = newUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHouseNum() {
            return houseNum;
        }

        public void setHouseNum(String houseNum) {
            this.houseNum = houseNum;
        }
    }

    /**
     * One entry of the outer json list, rebuilt by readList through this type's CREATOR. It
     * parcels two Integer values followed by four Strings, and fileSize is kept as text.
     */
    public static class JsonDTO implements Parcelable {

        private Integer id;
        private Integer orderFileId;
        private String url;
        private String createDate;
        private String addressName;
        private String fileSize;

        public JsonDTO() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.id);
            dest.writeValue(this.orderFileId);
            dest.writeString(this.url);
            dest.writeString(this.createDate);
            dest.writeString(this.addressName);
            dest.writeString(this.fileSize);
        }

        /**
         * Refills this entry in place; same sequence as writeToParcel.
         */
        public void readFromParcel(Parcel source) {
            this.id = (Integer) source.readValue(Integer.class.getClassLoader());
            this.orderFileId = (Integer) source.readValue(Integer.class.getClassLoader());
            this.url = source.readString();
            this.createDate = source.readString();
            this.addressName = source.readString();
            this.fileSize = source.readString();
        }

        /**
         * Called through CREATOR for each list element that readList rebuilds.
         */
        protected JsonDTO(Parcel in) {
            this.id = (Integer) in.readValue(Integer.class.getClassLoader());
            this.orderFileId = (Integer) in.readValue(Integer.class.getClassLoader());
            this.url = in.readString();
            this.createDate = in.readString();
            this.addressName = in.readString();
            this.fileSize = in.readString();
        }

        public static final Creator<JsonDTO> CREATOR = new Creator<JsonDTO>() {
            @Override
            public JsonDTO createFromParcel(Parcel source) {
                return new JsonDTO(source);
            }

            @Override
            public JsonDTO[] newArray(int size) {
                return new JsonDTO[size];
            }
        };

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getOrderFileId() {
            return orderFileId;
        }

        public void setOrderFileId(Integer orderFileId) {
            this.orderFileId = orderFileId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getCompany() {
        return company;
    }

    public String getCreateDate() {
        return createDate;
    }

    public Integer getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object and in
     * the next writeToParcel.
     */
    public List<JsonDTO> getJson() {
        return json;
    }

    /**
     * Returns the live nested object, not a copy.
     */
    public OrderFileDTO getOrderFile() {
        return orderFile;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setJson(List<JsonDTO> json) {
        this.json = json;
    }

    public void setOrderFile(OrderFileDTO orderFile) {
        this.orderFile = orderFile;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
