/*
 * Converts NewsResponse2.NewsFeedContent to and from a JSON object with two keys: "items", a
 * nested object decoded by the CollectionsWrapper mapper, and "sections", an array decoded element
 * by element with the NewsSection mapper. parse drives the field loop and parseField fills the
 * instance through its setters; serialize writes back whichever of the two values is not null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.NewsSection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NewsResponse2$NewsFeedContent$$JsonObjectMapper extends JsonMapper<NewsResponse2.NewsFeedContent> {
  private static final JsonMapper<NewsSection> COM_TELROZO_CORE_DATA_NEWSSECTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsSection.class);
  private static final JsonMapper<NewsResponse2.CollectionsWrapper> COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_COLLECTIONSWRAPPER__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsResponse2.CollectionsWrapper.class);

  public NewsResponse2.NewsFeedContent parse(JsonParser jsonParser) throws IOException {
    NewsResponse2.NewsFeedContent _instance = new NewsResponse2.NewsFeedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input yields null, which the NewsResponse2 mapper then stores as content.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(_instance, fieldName, jsonParser);
      // Skips the nested value of any key other than "items" or "sections", which parseField
      // leaves untouched.
      jsonParser.skipChildren();
    }
    return _instance;
  }

  public void parseField(NewsResponse2.NewsFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("items".equals(fieldName)) {
      // The nested mapper returns null when "items" is not an object, so a null or malformed value
      // leaves collections null and every item-list getter on the content returns null.
      instance.setCollections(COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_COLLECTIONSWRAPPER__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("sections".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsSection> collection7 = new ArrayList<NewsSection>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsSection item7;

          item7 = COM_TELROZO_CORE_DATA_NEWSSECTION__JSONOBJECTMAPPER.parse(jsonParser);

          collection7.add(item7);
        }
        instance.setSectionList(collection7);
      } else {
        // Any non-array "sections" value sets the list to null; an empty array gives an empty
        // list.
        instance.setSectionList(null);
      }
    }
  }

  public void serialize(NewsResponse2.NewsFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }



    if (object.getCollections() != null) {
      jsonGenerator.writeFieldName("items");
      // true makes the nested mapper open and close its own object, since the "items" value is a
      // separate object.
      COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_COLLECTIONSWRAPPER__JSONOBJECTMAPPER.serialize(object.getCollections(), jsonGenerator, true);
    }
    java.util.List<NewsSection> lslist7 = object.getSectionList();
    if (lslist7 != null) {
      jsonGenerator.writeFieldName("sections");
      jsonGenerator.writeStartArray();

      for (NewsSection lslistItem7 : lslist7) {
        // Null sections are skipped on write, so they do not survive a round trip.
        if (lslistItem7 != null) {
          COM_TELROZO_CORE_DATA_NEWSSECTION__JSONOBJECTMAPPER.serialize(lslistItem7, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
