/*
 * Replacement for the Nordic mesh library's Scene (no.nordicsemi.android.mesh), not served here: the
 * Room entity of table scene (key: number), as the held SceneDao_Impl and ScenesDao_Impl read and
 * write it, plus the app's scene fields. Parcelable, since scenes travel in intents
 * ("select_scene_info"). Gson also sends scenes to the server, so the field names are the server's.
 */
package no.nordicsemi.android.mesh;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Scene implements Parcelable {
    /** Id of the scene on the app's server (column id). */
    private long id;
    private final String meshUuid;
    private String name;
    private List<Integer> addresses = new ArrayList<>();
    /** Two hex digits, e.g. "08". */
    private String sceneId;
    /** Two hex digits of the location; "FE" is the whole home. */
    private String sceneLocationId;
    /** sceneId and sceneLocationId read together as hex, e.g. "02"+"FE" gives 0x02FE = 766. */
    private int number;
    /** Delay in minutes. */
    private int delayedTime;
    /** JSON list of the scene's devices, written by the app. */
    private String deviceList;
    private int updateStatus;
    private int version;
    /** Not stored: 0 a stored scene, 1 a new scene id, 2 an id already used elsewhere, -1 none. */
    private int sceneType;
    /** Not stored: the network's order id, sent with the scene to the server. */
    private long orderFileId;
    /**
     * The number under which this scene sits in the network and the scene table, or -1 if it is
     * not stored. MeshNetwork.updateScene uses it to move a renumbered scene. Kept through the parcel,
     * left out of Gson.
     */
    transient int storedNumber = -1;

    public Scene(final int number, final String meshUuid) {
        this.number = number;
        this.meshUuid = meshUuid;
    }

    protected Scene(final Parcel in) {
        id = in.readLong();
        meshUuid = in.readString();
        name = in.readString();
        addresses = new ArrayList<>();
        in.readList(addresses, Integer.class.getClassLoader());
        sceneId = in.readString();
        sceneLocationId = in.readString();
        number = in.readInt();
        delayedTime = in.readInt();
        deviceList = in.readString();
        updateStatus = in.readInt();
        version = in.readInt();
        sceneType = in.readInt();
        orderFileId = in.readLong();
        storedNumber = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(id);
        dest.writeString(meshUuid);
        dest.writeString(name);
        dest.writeList(addresses);
        dest.writeString(sceneId);
        dest.writeString(sceneLocationId);
        dest.writeInt(number);
        dest.writeInt(delayedTime);
        dest.writeString(deviceList);
        dest.writeInt(updateStatus);
        dest.writeInt(version);
        dest.writeInt(sceneType);
        dest.writeLong(orderFileId);
        dest.writeInt(storedNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Scene> CREATOR = new Creator<Scene>() {
        @Override
        public Scene createFromParcel(final Parcel in) {
            return new Scene(in);
        }

        @Override
        public Scene[] newArray(final int size) {
            return new Scene[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public String getMeshUuid() {
        return meshUuid;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public List<Integer> getAddresses() {
        return addresses;
    }

    public void setAddresses(final List<Integer> addresses) {
        this.addresses = addresses;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(final String sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneLocationId() {
        return sceneLocationId;
    }

    public void setSceneLocationId(final String sceneLocationId) {
        this.sceneLocationId = sceneLocationId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(final int number) {
        this.number = number;
    }

    public int getDelayedTime() {
        return delayedTime;
    }

    public void setDelayedTime(final int delayedTime) {
        this.delayedTime = delayedTime;
    }

    public String getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(final String deviceList) {
        this.deviceList = deviceList;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(final int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(final int version) {
        this.version = version;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(final int sceneType) {
        this.sceneType = sceneType;
    }

    public long getOrderFileId() {
        return orderFileId;
    }

    public void setOrderFileId(final long orderFileId) {
        this.orderFileId = orderFileId;
    }
}
