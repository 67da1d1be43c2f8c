/*
 * Exposes ladder rows from the app database as LiveData, plus a separate loaded flag. The database
 * query is started once in the constructor. setLadderLoaded(true) pushes true into isLoaded, while
 * setLoaded drops repeats of the current value.
 */
package com.telrozo.core.ui.ladder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.Ladder;

import java.util.List;

public class LadderViewModel extends ViewModel {

    private boolean isLadderLoaded;
    private final MutableLiveData<Boolean> isLoaded = new MutableLiveData<>();
    private LiveData<List<Ladder>> ladderItems;

    public LadderViewModel() {
        ladderItems = SMApplicationCore.getInstance().getDatabase().getLadderDao().loadAllLadderData();
    }

    public LiveData<List<Ladder>> loadLadderItems() {
        return ladderItems;
    }

    public void setLadderLoaded(boolean isLoaded) {
        // A false value is stored but never pushed, because notifyLoadedUpdate only forwards true.
        isLadderLoaded =  isLoaded;
        notifyLoadedUpdate();
    }

    public void setLoaded(boolean isLoaded) {
        if (this.isLoaded.getValue() != null && this.isLoaded.getValue() == isLoaded) return;
        // LiveData.setValue must run on the main thread, so setLoaded and setLadderLoaded must be
        // called from the UI thread.
        this.isLoaded.setValue(isLoaded);
    }

    public LiveData<Boolean> isLoaded() {
        return isLoaded;
    }

    private void notifyLoadedUpdate() {
        if (isLadderLoaded) {
            setLoaded(true);
        }
    }

    public List<Ladder> getLadderItems() {
        // Returns null until the database LiveData has delivered its first value.
        return ladderItems == null ? null : ladderItems.getValue();
    }

}
