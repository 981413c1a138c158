/*
 * Holds scanned mesh devices and a selected index, and is its own LiveData value: list replacement
 * and RSSI updates post this same object to observers.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import com.tj.smarthome.entity.MatchBleMeshBean;

import java.util.ArrayList;
import java.util.List;

public class ProvisionerLiveData extends LiveData<ProvisionerLiveData> {
    private int selectPosition = 0;
    private List<MatchBleMeshBean> matchBleMeshList;

    public ProvisionerLiveData() {
        super();
        matchBleMeshList = new ArrayList<>();
    }

    public void setMatchBleMeshList(List<MatchBleMeshBean> matchBleMeshList) {
        // Keeps the caller's list object itself and leaves selectPosition unchanged.
        this.matchBleMeshList = matchBleMeshList;
        postUpdate();
    }

    public MatchBleMeshBean getMatchBleMeshBean(){
        // Throws when selectPosition is past the end, so check isItemNext first.
        return matchBleMeshList.get(selectPosition);
    }

    public void updateMatchBleMeshRssi(int rssi, int rssiPosition){
        // Updates the RSSI on the stored element itself and then posts, so observers see the new
        // value.
        MatchBleMeshBean matchBleMeshBean = matchBleMeshList.get(rssiPosition);
        matchBleMeshBean.setRssi(rssi);//设置值
        matchBleMeshList.set(rssiPosition,matchBleMeshBean);
        postUpdate();
    }

    /**
     * True while selectPosition points at an existing item, e.g. position 0 of a one-item list.
     */
    public  boolean isItemNext(){
        return selectPosition < matchBleMeshList.size();
    }

    public void postUpdate() {
        this.postValue(this);
    }

    public List<MatchBleMeshBean> getMatchBleMeshList() {
        return matchBleMeshList;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    public void next() {
        ++this.selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }
}
