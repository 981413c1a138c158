/*
 * Pairs a type name with a type value and lets the pair travel in a Parcel. writeToParcel writes
 * typeName and then typeValue. Both readFromParcel and the Parcel constructor called by CREATOR
 * read them back in that order, so all three must stay in step.
 */
package no.nordicsemi.android.mesh.database;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeTypeInfo implements Parcelable {

    protected String typeName;
    protected String typeValue;

    /**
     * The only public way to build an instance, as there is no no-arg constructor. Neither
     * argument is checked, so either may be null.
     */
    public NodeTypeInfo(String typeName, String typeValue) {
        this.typeName = typeName;
        this.typeValue = typeValue;
    }

    /**
     * Replaces both fields of this existing instance from the Parcel instead of creating a new
     * object, which is what CREATOR does.
     */
    public void readFromParcel(Parcel source) {
        this.typeName = source.readString();
        this.typeValue = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeName);
        dest.writeString(this.typeValue);
    }

    protected NodeTypeInfo(Parcel in) {
        this.typeName = in.readString();
        this.typeValue = in.readString();
    }

    public static final Creator<NodeTypeInfo> CREATOR = new Creator<NodeTypeInfo>() {
        @Override
        public NodeTypeInfo createFromParcel(Parcel source) {
            return new NodeTypeInfo(source);
        }

        @Override
        public NodeTypeInfo[] newArray(int size) {
            return new NodeTypeInfo[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

}
