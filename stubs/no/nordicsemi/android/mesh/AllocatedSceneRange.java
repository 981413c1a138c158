/*
 * Replacement for the Nordic mesh library's AllocatedSceneRange (no.nordicsemi.android.mesh), not
 * served here: one scene number range of a provisioner, stored as JSON with the provisioner.
 */
package no.nordicsemi.android.mesh;

public class AllocatedSceneRange {
    private int firstScene;
    private int lastScene;

    public AllocatedSceneRange(final int firstScene, final int lastScene) {
        this.firstScene = firstScene;
        this.lastScene = lastScene;
    }

    public int getFirstScene() {
        return firstScene;
    }

    public int getLastScene() {
        return lastScene;
    }
}
