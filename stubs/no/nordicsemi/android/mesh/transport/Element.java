/*
 * Replacement for the Nordic mesh library's Element (no.nordicsemi.android.mesh.transport), not
 * served here: one element of a node, at its own unicast address, with its models keyed by model id.
 * Stored as JSON in the nodes.elements column.
 */
package no.nordicsemi.android.mesh.transport;

import java.util.LinkedHashMap;
import java.util.Map;

public class Element implements Cloneable {
    private final int elementAddress;
    /** GATT namespace location descriptor (0x0000 unknown). */
    private final int locationDescriptor;
    private String name;
    private final Map<Integer, MeshModel> meshModels;

    public Element(final int elementAddress, final int locationDescriptor, final Map<Integer, MeshModel> models) {
        this.elementAddress = elementAddress;
        this.locationDescriptor = locationDescriptor;
        this.meshModels = models == null ? new LinkedHashMap<>() : models;
        this.name = String.format("Element: 0x%04X", elementAddress);
    }

    /** For Gson, so the model map is set even when the JSON lacks it. */
    private Element() {
        this(0, 0, null);
    }

    public int getElementAddress() {
        return elementAddress;
    }

    public int getLocationDescriptor() {
        return locationDescriptor;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public Map<Integer, MeshModel> getMeshModels() {
        return meshModels;
    }

    /**
     * A copy with copies of the models, so configuring the copy leaves the node's element alone.
     */
    @Override
    public Element clone() throws CloneNotSupportedException {
        final Map<Integer, MeshModel> models = new LinkedHashMap<>();
        for (Map.Entry<Integer, MeshModel> entry : meshModels.entrySet()) {
            models.put(entry.getKey(), entry.getValue().clone());
        }
        final Element copy = new Element(elementAddress, locationDescriptor, models);
        copy.name = name;
        return copy;
    }
}
