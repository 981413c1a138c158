// Stand-in for the IR SDK's (Kookong/seldeno) air-conditioner remote: it keeps the AC state of one remote and
// encodes it, through the SDK's encoder (BaseCodeHelper -> CodeHelper) and IrDevice, into the IR time pattern.
// The remote's data are its exts from the local IR database: 99999 its AC code blob (hex), 1 its modes,
// 2 its temperature range "min,max", 3 its wind speeds.
package com.hzy.tvmao;

import com.hzy.tvmao.ir.ac.ACStateV2;
import com.hzy.tvmao.ir.encode.BaseCodeHelper;
import com.hzy.tvmao.ir.encode.IrDevice;
import com.hzy.tvmao.utils.PulseParser;
import com.seldeno.app.data.IrData;
import com.seldeno.util.KKStrUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import peace.org.tm.ctrl.RcW2;

public class KKACManagerV2 extends BaseCodeHelper {

    private static final int EXT_MODES = 1;
    private static final int EXT_TEMP_RANGE = 2;
    private static final int EXT_WIND_SPEEDS = 3;

    private int remoteId;
    private HashMap<Integer, String> exts;
    private byte[] acCode;
    private ACStateV2 state;

    /**
     * Loads a remote (replacing the one loaded before). The keys' own codes are not needed: every state is
     * encoded from the AC code blob.
     */
    public void initIRData(int rid, HashMap<Integer, String> exts, List<IrData.IrKey> keys) {
        release(0);
        this.remoteId = rid;
        this.exts = exts;
        String hex = exts.get(RcW2.REMOTE_PARAM_TAG);
        acCode = KKStrUtil.hex2Bytes(hex);
        initRemote(acCode[0], 0, new String[]{hex});
    }

    /**
     * null: the remote's default state (see ACStateV2); otherwise a state saved as JSON.
     */
    public void setACStateV2FromString(String stateStr) {
        if (stateStr == null) {
            int[] range = PulseParser.splitToInts(exts.get(EXT_TEMP_RANGE), ",");
            state = new ACStateV2(PulseParser.splitToInts(exts.get(EXT_MODES), ","), range[0], range[1],
                    PulseParser.splitToInts(exts.get(EXT_WIND_SPEEDS), ","));
        } else {
            state = KookongSDK.getJsonProxy().fromJsonByClass(stateStr, ACStateV2.class);
        }
    }

    /**
     * 0 = on, 1 = off.
     */
    public boolean changePowerState(int powerState) {
        return state.setPowerState(powerState);
    }

    /**
     * 0 cool, 1 heat, 2 auto, 3 fan, 4 dry; false when the remote lacks the mode.
     */
    public boolean changeACTargetModel(int modelType) {
        return state.changeModel(modelType);
    }

    public boolean setTargetTemp(int temperature) {
        return state.setTemperature(temperature);
    }

    /**
     * 0 auto, 1 low, 2 middle, 3 high.
     */
    public boolean setTargetWindSpeed(int windSpeed) {
        return state.setWindSpeed(windSpeed);
    }

    public int getRemoteId() {
        return remoteId;
    }

    /**
     * The time pattern (µs, mark first) that sends the current state; null when the remote's code could not be
     * loaded.
     */
    public int[] getACIRPatternIntArray() {
        byte[][] frames = encProxy(acCode[0], state.getCurModelType(), state.getPowerState(), state.getTemperature(),
                state.getWindSpeed(), state.getFunctionId(), 0, 0, null, null);
        if (frames == null) return null;
        List<int[]> parts = new ArrayList<>();
        int length = 0;
        synchronized (IrDevice.class) {
            IrDevice.createRemote(0, acCode);
            for (byte[] frame : frames) {
                int[] part = IrDevice.getTimePattern(frame);
                parts.add(part);
                length += part.length;
            }
        }
        int[] pattern = new int[length];
        int at = 0;
        for (int[] part : parts) {
            System.arraycopy(part, 0, pattern, at, part.length);
            at += part.length;
        }
        return pattern;
    }
}
