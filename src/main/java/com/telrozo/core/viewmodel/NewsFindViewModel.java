/*
 * Keeps one search's news results for the UI, loaded through the repository singleton.
 */
package com.telrozo.core.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.retrofit.NewsFindRepository;

import java.util.List;

public class NewsFindViewModel extends AndroidViewModel {
    private LiveData<List<NewsItem>> data;
    private String param;

    public NewsFindViewModel(Application application) {
        super(application);
    }

    /**
     * Reloads only on the first call or on a new term; repeating the last term returns the same
     * LiveData object, so no new load starts.
     */
    public LiveData<List<NewsItem>> findNewsItems(String param) {
        if (data == null || !param.equals(this.param)) {
            data = NewsFindRepository.getInstance().loadNewsItems(getApplication().getApplicationContext(), param);
            this.param = param;
        }
        return data;
    }
}
