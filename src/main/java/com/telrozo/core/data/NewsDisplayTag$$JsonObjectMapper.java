/*
 * Converts NewsDisplayTag to and from JSON with Jackson's streaming API. parse walks one object
 * and gives each key to parseField, and serialize writes the id, the title and the id list back.
 * The list is held as itemIdList but keyed "stringItems" in JSON, so renaming either side breaks
 * the match between them.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a tag of a news display item: "title" and the ids of its items in "stringItems".
 */
public final class NewsDisplayTag$$JsonObjectMapper extends JsonMapper<NewsDisplayTag> {

  @Override
  public NewsDisplayTag parse(JsonParser jsonParser) throws IOException {
    NewsDisplayTag instance = new NewsDisplayTag();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When the value is not an object, for example JSON null, it is skipped and null is returned
    // instead of an empty tag.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Passes over an unread object or array under an unknown key; after a list has been read to
      // its end this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsDisplayTag instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("stringItems".equals(fieldName)) {
      // Anything but an array, JSON null included, sets the list to null; null entries inside the
      // array are kept.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection3 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection3.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString(null));
        }
        instance.setItemIdList(collection3);
      } else {
        instance.setItemIdList(null);
      }
    }
  }

  @Override
  public void serialize(NewsDisplayTag object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    // A null list leaves out "stringItems"; null entries are dropped, so ["a", null] is written as
    // ["a"].
    List<String> list6 = object.getItemIdList();
    if (list6 != null) {
      jsonGenerator.writeFieldName("stringItems");
      jsonGenerator.writeStartArray();
      for (String element6 : list6) {
        if (element6 != null) {
          jsonGenerator.writeString(element6);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
