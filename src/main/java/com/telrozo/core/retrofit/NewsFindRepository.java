/*
 * Runs news searches over Retrofit and returns each result as LiveData. Callers share the one
 * instance from getInstance. loadNewsItems builds the Retrofit client on first use through
 * getRetrofitClient and cancels the request the repository still holds. It then enqueues
 * findNewsItems and posts the articles into a LiveData made for that search.
 */
package com.telrozo.core.retrofit;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.telrozo.core.R;
import com.telrozo.core.data.NewsItem;

import java.util.List;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import timber.log.Timber;

/**
 * This class handles news search.
 */
public class NewsFindRepository {

    /**
     * Built on the first getRetrofitClient call, so the base URL read from that first context's
     * resources serves every later search.
     */
    private static Retrofit retrofit = null;
    /**
     * Holds only the latest search request, so the next search can cancel it before starting its
     * own.
     */
    private Call<NewsFindResponse> call;

    /**
     * Get the singleton object
     * @return instance
     */
    static public NewsFindRepository getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /**
     * Get the retrofit client instance
     * @param ctx context
     * @return retrofit
     */
    public static Retrofit getRetrofitClient(Context ctx) {
        if (retrofit == null) {

            retrofit = new Retrofit.Builder()
                    .baseUrl(ctx.getString(R.string.base_url_string))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(Executors.newSingleThreadExecutor())
                    .build();
        }
        return retrofit;
    }

    /**
     * Get the news items
     * @return live data
     */
    public LiveData<List<NewsItem>> loadNewsItems(Context ctx, String searchTerm) {

        Timber.d("@34 load news items " + searchTerm);
        if (call != null) {
            call.cancel();
        }

        final MutableLiveData<List<NewsItem>> data = new MutableLiveData<>();
        NewsFindService api = getRetrofitClient(ctx).create(NewsFindService.class);
        call = api.findNewsItems(ctx.getString(R.string.feed_country_code), searchTerm);

        call.enqueue(new Callback<NewsFindResponse>() {
            @Override
            public void onResponse(Call<NewsFindResponse> call, Response<NewsFindResponse> response) {
                NewsFindResponse r = response.body();
                // Callbacks run on the single-thread executor given to the builder, which is why
                // the value is posted rather than set. A response without a body, as Retrofit
                // gives for non-success codes, posts null.
                data.postValue(r != null ? r.getArticles() : null);
            }

            @Override
            public void onFailure(Call<NewsFindResponse> call, Throwable t) {
                // Failures, including cancellation by a newer search, post nothing, so observers
                // of that search's LiveData never get a value.
                Timber.d("@34 failure");
            }
        });
        return data;
    }

    /**
     * Singleton helper
     */
    private static class SingletonHelper {
        private static final NewsFindRepository INSTANCE = new NewsFindRepository();
    }
}
