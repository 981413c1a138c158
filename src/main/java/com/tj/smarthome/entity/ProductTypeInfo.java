/*
 * Carries a product's name, title, type code, default node type and list of node types, and
 * travels between Android components as a Parcelable. writeToParcel writes the five fields in a
 * fixed order. The Parcel constructor (reached through CREATOR) and readFromParcel read them back
 * in that same order, so all three must change together.
 */
package com.tj.smarthome.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import no.nordicsemi.android.mesh.database.NodeTypeInfo;

public class ProductTypeInfo implements Parcelable {
    private String productName;
    private String productTitle;
    private String productTypeCode;
    private NodeTypeInfo defaultType;
    private List<NodeTypeInfo> typeList;

    public ProductTypeInfo() {
    }

    /**
     * 0 means the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Performs the same reads, in the same order, as the Parcel constructor, but fills an existing
     * object. If it falls out of step with writeToParcel, values are read into the wrong fields.
     */
    public void readFromParcel(Parcel source) {
        productName = source.readString();
        productTitle = source.readString();
        productTypeCode = source.readString();
        // Uses NodeTypeInfo's class loader to rebuild the single default type written by
        // writeParcelable.
        defaultType = source.readParcelable(NodeTypeInfo.class.getClassLoader());
        // Pairs with writeTypedList, rebuilding each element through NodeTypeInfo.CREATOR.
        typeList = source.createTypedArrayList(NodeTypeInfo.CREATOR);
    }

    protected ProductTypeInfo(Parcel in) {
        productName = in.readString();
        productTitle = in.readString();
        productTypeCode = in.readString();
        defaultType = in.readParcelable(NodeTypeInfo.class.getClassLoader());
        typeList = in.createTypedArrayList(NodeTypeInfo.CREATOR);
    }

    /**
     * Android unmarshals instances through this. createFromParcel delegates to the protected
     * constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<ProductTypeInfo> CREATOR = new Creator<ProductTypeInfo>() {
        @Override
        public ProductTypeInfo createFromParcel(Parcel in) {
            return new ProductTypeInfo(in);
        }

        @Override
        public ProductTypeInfo[] newArray(int size) {
            return new ProductTypeInfo[size];
        }
    };

    public NodeTypeInfo getDefaultType() {
        return defaultType;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public String getProductTypeCode() {
        return productTypeCode;
    }

    public List<NodeTypeInfo> getTypeList() {
        return typeList;
    }

    public void setDefaultType(NodeTypeInfo defaultType) {
        this.defaultType = defaultType;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public void setProductTypeCode(String productTypeCode) {
        this.productTypeCode = productTypeCode;
    }

    public void setTypeList(List<NodeTypeInfo> typeList) {
        this.typeList = typeList;
    }


    /**
     * Writes name, title, type code, default type, then type list; any change to this order must
     * be made in both readers as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productName);
        dest.writeString(this.productTitle);
        dest.writeString(this.productTypeCode);
        dest.writeParcelable(this.defaultType, flags);
        dest.writeTypedList(this.typeList);
    }
}
