// Stand-in for the IR SDK's (Kookong/seldeno) AC state: power, mode, temperature and wind speed within what the
// remote supports, plus the mode list and blade (wind direction) state used by UDFLableumControl.
package com.hzy.tvmao.ir.ac;

import java.util.ArrayList;
import java.util.List;

public class ACStateV2 {

    public enum UDDirectType {
        UDDIRECT_NONE, UDDIRECT_ONLY_FIX, UDDIRECT_FULL
    }

    // 0 = on, 1 = off
    private int powerState = 1;
    private int curModelType;
    private int temperature;
    private int windSpeed;
    private final int minTemp;
    private final int maxTemp;
    private final List<Integer> windSpeedList = new ArrayList<>();
    private final List<ACModelV2> modelList = new ArrayList<>();
    private int functionId;
    private UDDirectType curUDDirectType = UDDirectType.UDDIRECT_NONE;
    private final List<Integer> udWindDirectList = new ArrayList<>();
    private int curUDDirect;

    /**
     * Starts powered off in the first mode, at the middle of the temperature range and the first wind speed.
     */
    public ACStateV2(int[] modes, int minTemp, int maxTemp, int[] windSpeeds) {
        for (int mode : modes) modelList.add(new ACModelV2(mode));
        for (int speed : windSpeeds) windSpeedList.add(speed);
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        curModelType = modes[0];
        temperature = (minTemp + maxTemp) / 2;
        windSpeed = windSpeeds[0];
    }

    public int getPowerState() {
        return powerState;
    }

    public boolean setPowerState(int powerState) {
        if (powerState != 0 && powerState != 1) return false;
        this.powerState = powerState;
        return true;
    }

    public int getCurModelType() {
        return curModelType;
    }

    /**
     * False when the remote has no such mode.
     */
    public boolean changeModel(int modelType) {
        for (ACModelV2 model : modelList) {
            if (model.getModelType() == modelType) {
                curModelType = modelType;
                return true;
            }
        }
        return false;
    }

    public int getTemperature() {
        return temperature;
    }

    public boolean setTemperature(int temperature) {
        if (temperature < minTemp || temperature > maxTemp) return false;
        this.temperature = temperature;
        return true;
    }

    public int getWindSpeed() {
        return windSpeed;
    }

    public boolean setWindSpeed(int windSpeed) {
        if (!windSpeedList.contains(windSpeed)) return false;
        this.windSpeed = windSpeed;
        return true;
    }

    public List<ACModelV2> getModelList() {
        return modelList;
    }

    public ACModelV2 getACCurModel() {
        for (ACModelV2 model : modelList) {
            if (model.getModelType() == curModelType) return model;
        }
        return null;
    }

    public ACExpandKey getExpandKeyById(int fid) {
        ACModelV2 model = getACCurModel();
        return model == null ? null : model.getExpandKeyByFid(fid);
    }

    public void changeExpandKeyState(int fid) {
        ACExpandKey key = getExpandKeyById(fid);
        if (key != null) key.changeToNextState();
    }

    /**
     * The key of that function was pressed: it becomes the current function and steps to its next state.
     */
    public void changeKeyStateByFunction(int fid) {
        functionId = fid;
        changeExpandKeyState(fid);
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public UDDirectType getCurUDDirectType() {
        return curUDDirectType;
    }

    public List<Integer> getUdWindDirectList() {
        return udWindDirectList;
    }

    public void setCurUDDirect(int curUDDirect) {
        this.curUDDirect = curUDDirect;
    }
}
