/*
 * Keeps the history of AC matching states and publishes itself as its own value, so observers call
 * getAcMatchingProgress for the latest entry, or get null when the history is empty. Each update
 * appends, then posts. Because postValue keeps only the latest pending value, quick updates such
 * as GET_ACHEX followed by GET_ACHEX_WAITING may reach observers once, while the list still holds
 * both.
 */
package com.tj.smarthome.viewmodels;

import androidx.lifecycle.LiveData;

import com.tj.smarthome.utils.AcMatchingStates;

import java.util.ArrayList;

public class AcMatchingStatusLiveData extends LiveData<AcMatchingStatusLiveData> {
    private final ArrayList<AcMatchingProgress> mAcMatchingProgresses = new ArrayList<>();

    public void clear() {
        mAcMatchingProgresses.clear();
        postValue(this);
    }

    public AcMatchingProgress getAcMatchingProgress() {
        if (mAcMatchingProgresses.size() == 0) {
            return null;
        }
        return mAcMatchingProgresses.get(mAcMatchingProgresses.size() - 1);
    }

    public void onStateUpdated(final AcMatchingStates state) {
        AcMatchingProgress progress = new AcMatchingProgress(state, "");
        mAcMatchingProgresses.add(progress);
        switch (state) {
            case AC_MATCHING_STATES_END:
                break;
        }
        postValue(this);
    }
}
