// Stand-in for the IR SDK's (Kookong/seldeno) extra AC key (swing, light, ...) with its states.
package com.hzy.tvmao.ir.ac;

import java.util.ArrayList;
import java.util.List;

public class ACExpandKey {
    int fid;
    private List<Integer> stateList = new ArrayList<>();
    private int curState;

    /**
     * Ignored when the key has no such state.
     */
    public void changeToTargetState(int state) {
        if (stateList.contains(state)) curState = state;
    }

    /**
     * The next state, after the last the first.
     */
    void changeToNextState() {
        if (stateList.isEmpty()) return;
        curState = stateList.get((stateList.indexOf(curState) + 1) % stateList.size());
    }

    public boolean keyIsSingleState() {
        return stateList.size() <= 1;
    }

    /**
     * State 0 is "off".
     */
    public boolean keyIsSupportClose() {
        return stateList.contains(0);
    }

    public int getCurState() {
        return curState;
    }
}
