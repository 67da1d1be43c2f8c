/*
 * Maps the feed-versions object to FeedVersions and back. The only key read is "versions", whose
 * object value is copied into a HashMap of string keys and string values; any other key is skipped
 * by the parse loop. Serializing writes the map back as a nested object, or omits the key when the
 * map is null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps "versions": feed key "name:version:id" to its version.
 */
public final class QuickScoresResponse$QuickScoresFeedContent$FeedVersions$$JsonObjectMapper extends JsonMapper<QuickScoresResponse.QuickScoresFeedContent.FeedVersions> {

  @Override
  public QuickScoresResponse.QuickScoresFeedContent.FeedVersions parse(JsonParser jsonParser) throws IOException {
    QuickScoresResponse.QuickScoresFeedContent.FeedVersions instance = new QuickScoresResponse.QuickScoresFeedContent.FeedVersions();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or non-object value returns null, so the content's feedVersion ends up null.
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
  public void parseField(QuickScoresResponse.QuickScoresFeedContent.FeedVersions instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("versions".equals(fieldName)) {
      // Any value that is not an object, including JSON null, sets versions to null. An empty
      // object gives an empty map.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> map1 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // The key comes from the FIELD_NAME token. A repeated key overwrites the earlier entry
          // in the HashMap.
          String key1 = jsonParser.getText();
          jsonParser.nextToken();
          // A JSON null value is stored under its key instead of removing the key.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map1.put(key1, null);
          } else {
            // Numbers and booleans are stored as their text, so 7 becomes "7".
            map1.put(key1, jsonParser.getValueAsString(null));
          }
        }
        instance.setVersions(map1);
      } else {
        instance.setVersions(null);
      }
    }
  }

  @Override
  public void serialize(QuickScoresResponse.QuickScoresFeedContent.FeedVersions object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    Map<String, String> map2 = object.getVersions();
    // A null map writes no "versions" key, so it reads back as null.
    if (map2 != null) {
      jsonGenerator.writeFieldName("versions");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, String> entry2 : map2.entrySet()) {
        jsonGenerator.writeFieldName(entry2.getKey());
        // Null values become JSON null, matching how parseField stores them, so a round trip keeps
        // every key.
        if (entry2.getValue() != null) {
          jsonGenerator.writeString(entry2.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
