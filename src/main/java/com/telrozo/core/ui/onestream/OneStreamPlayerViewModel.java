/*
 * Holds one live query of all stream sources. The query is created on the first loadSources call
 * and returned again on later calls, so observers in a recreated fragment share the same query.
 */
package com.telrozo.core.ui.onestream;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.data.OneStreamSource;

import java.util.List;

public class OneStreamPlayerViewModel extends ViewModel
{

    private LiveData<List<OneStreamSource>> sources;

    public LiveData<List<OneStreamSource>> loadSources()
    {
        if (sources == null)
        {
            sources = SMApplicationCore.getInstance().getDatabase().getOneStreamSourceDao().loadAll();
        }

        return sources;
    }
}
