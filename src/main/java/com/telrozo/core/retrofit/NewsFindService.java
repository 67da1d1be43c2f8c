package com.telrozo.core.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit API interface.  This will expose the RESTful requests to the news search api.
 */
public interface NewsFindService {
    /**
     * Find news items given the search term
     * @param country country code
     * @param searchTerm the search term
     * @return response
     */
    @GET("feeds/m/{lang}/news-list/3/search/")
    Call<NewsFindResponse> findNewsItems(@Path("lang") String country, @Query("searchTerm") String searchTerm);
}
