/*
 * Bridges Gson and LoganSquare for the news search result. Gson uses the Adapter named in the
 * annotation. read parses the whole value into a tree, takes "articles" and parses its text again
 * with LoganSquare. write does the reverse by splicing LoganSquare's output in as raw JSON.
 */
package com.telrozo.core.retrofit;

import com.bluelinelabs.logansquare.LoganSquare;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.telrozo.core.data.NewsItem;

import java.io.IOException;
import java.util.List;

/**
 * Result of a news search: {"articles": [news items]}. Retrofit reads it with Gson; the items are
 * handed to LoganSquare so they are read with the same keys as in every news feed.
 */
@JsonAdapter(NewsFindResponse.Adapter.class)
public class NewsFindResponse {

    private List<NewsItem> articles;

    public List<NewsItem> getArticles() {
        return articles;
    }

    public void setArticles(List<NewsItem> articles) {
        this.articles = articles;
    }

    static class Adapter extends TypeAdapter<NewsFindResponse> {
        @Override
        public void write(JsonWriter out, NewsFindResponse value) throws IOException {
            // A response with no articles is written as JSON null, not as an object; reading that
            // back gives null, not an empty response.
            if (value == null || value.articles == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("articles");
            out.jsonValue(LoganSquare.serialize(value.articles, NewsItem.class));
            out.endObject();
        }

        @Override
        public NewsFindResponse read(JsonReader in) throws IOException {
            // Consumes the whole value from the reader, whatever its shape.
            JsonElement json = JsonParser.parseReader(in);
            // Anything other than an object, such as null, an array or a string, gives a null
            // response.
            if (!json.isJsonObject()) {
                return null;
            }
            NewsFindResponse response = new NewsFindResponse();
            JsonElement articles = json.getAsJsonObject().get("articles");
            // A missing or non-array "articles" leaves the list null, not empty, so getArticles
            // can return null.
            if (articles != null && articles.isJsonArray()) {
                // The array is turned back into text because LoganSquare parses strings, not Gson
                // trees.
                response.articles = LoganSquare.parseList(articles.toString(), NewsItem.class);
            }
            return response;
        }
    }
}
