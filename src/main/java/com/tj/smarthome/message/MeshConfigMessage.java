package com.tj.smarthome.message;

/**
 * EventBus event of NrfMeshRepository. State 1: the new node is provisioned and has the
 * application key, so the models can be bound (MatchMeshActivity starts bindKeyThread).
 */
public class MeshConfigMessage {
    private final int state;

    public MeshConfigMessage(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
