/*
 * Turns the news content object into a NewsFeedContent and back. Only the "items" key is read; any
 * other key is passed over by the skipChildren call in the parse loop. Each array element goes
 * through the NewsItem mapper, and the resulting list is stored through the setter.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.NewsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the "items" list of the onestream news.
 */
public final class NewsResponse$NewsFeedContent$$JsonObjectMapper extends JsonMapper<NewsResponse.NewsFeedContent> {
  private static final JsonMapper<NewsItem> COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsItem.class);

  @Override
  public NewsResponse.NewsFeedContent parse(JsonParser jsonParser) throws IOException {
    NewsResponse.NewsFeedContent instance = new NewsResponse.NewsFeedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any non-object value returns null rather than an empty content holder.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsResponse.NewsFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      // An empty array gives an empty list. A null or any non-array value for "items" sets the
      // list to null instead.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection1 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setNewsItemsList(collection1);
      } else {
        instance.setNewsItemsList(null);
      }
    }
  }

  @Override
  public void serialize(NewsResponse.NewsFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<NewsItem> list2 = object.getNewsItemsList();
    // A null list writes no "items" key at all, so it reads back as null. An empty list writes []
    // and reads back empty.
    if (list2 != null) {
      jsonGenerator.writeFieldName("items");
      jsonGenerator.writeStartArray();
      for (NewsItem element2 : list2) {
        // Null elements are dropped, so a list [a, null, b] is written as a two-element array.
        if (element2 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
