/*
 * Replacement for the Nordic mesh library's ProvisionedMeshNode (no.nordicsemi.android.mesh.transport),
 * not served here: the public node class on the held ProvisionedBaseMeshNode, which holds nearly all
 * fields. Adds the key and element accessors of the nodes table and a Parcelable form; the parcel
 * carries the node as JSON, so every field survives an intent extra ("selectedMeshNode").
 */
package no.nordicsemi.android.mesh.transport;

import android.os.Parcel;

import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import no.nordicsemi.android.mesh.NodeKey;

public class ProvisionedMeshNode extends ProvisionedBaseMeshNode {
    private static final Gson GSON = new Gson();

    public ProvisionedMeshNode() {
        super();
    }

    public List<NodeKey> getAddedNetKeys() {
        return mAddedNetKeys;
    }

    public void setAddedNetKeys(final List<NodeKey> addedNetKeys) {
        this.mAddedNetKeys = addedNetKeys;
    }

    public List<NodeKey> getAddedAppKeys() {
        return mAddedAppKeys;
    }

    public void setAddedAppKeys(final List<NodeKey> addedAppKeys) {
        this.mAddedAppKeys = addedAppKeys;
    }

    /** Elements keyed by element address, in element order. */
    public Map<Integer, Element> getElements() {
        return mElements;
    }

    public void setElements(final Map<Integer, Element> elements) {
        this.mElements = elements;
    }

    /**
     * True if any element of this node has a model with this id.
     */
    public boolean isExist(final int modelId) {
        if (mElements != null) {
            for (Element element : mElements.values()) {
                if (element.getMeshModels().containsKey(modelId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(GSON.toJson(this));
    }

    public static final Creator<ProvisionedMeshNode> CREATOR = new Creator<ProvisionedMeshNode>() {
        @Override
        public ProvisionedMeshNode createFromParcel(final Parcel in) {
            return GSON.fromJson(in.readString(), ProvisionedMeshNode.class);
        }

        @Override
        public ProvisionedMeshNode[] newArray(final int size) {
            return new ProvisionedMeshNode[size];
        }
    };
}
