/*
 * Converts the quick scores payload object into a QuickScoresFeedContent and back. Parsing
 * dispatches on six keys: two nested objects go to their own mappers, "currentRounds" is read
 * inline into a string map, "matches" becomes a list via the match mapper, and the two refresh
 * periods are read as ints. Unknown keys are skipped by the parse loop. Serializing writes
 * reference-typed entries only when non-null but always writes both refresh periods.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the quick scores content: "feedVersion", "currentRounds", "matches", the refresh
 * periods and "socketsConfig".
 */
public final class QuickScoresResponse$QuickScoresFeedContent$$JsonObjectMapper extends JsonMapper<QuickScoresResponse.QuickScoresFeedContent> {
  /**
   * Child mappers are static, so they are looked up once and shared by every instance of this
   * mapper.
   */
  private static final JsonMapper<QuickScoresResponse.QuickScoresFeedContent.FeedVersions> COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_FEEDVERSIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(QuickScoresResponse.QuickScoresFeedContent.FeedVersions.class);
  private static final JsonMapper<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch> COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_QUICKSCORESMATCH__JSONOBJECTMAPPER = LoganSquare.mapperFor(QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch.class);
  private static final JsonMapper<QuickScoresResponse.QuickScoresFeedContent.SocketsConfig> COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_SOCKETSCONFIG__JSONOBJECTMAPPER = LoganSquare.mapperFor(QuickScoresResponse.QuickScoresFeedContent.SocketsConfig.class);

  @Override
  public QuickScoresResponse.QuickScoresFeedContent parse(JsonParser jsonParser) throws IOException {
    QuickScoresResponse.QuickScoresFeedContent instance = new QuickScoresResponse.QuickScoresFeedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null for the payload returns null, leaving the caller's content field null.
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
  public void parseField(QuickScoresResponse.QuickScoresFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("feedVersion".equals(fieldName)) {
      instance.setFeedVersion(COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_FEEDVERSIONS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("currentRounds".equals(fieldName)) {
      // Only an object is read as a map. A null or any other value for "currentRounds" sets the
      // map to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> map2 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // Inside the map loop the current token is the key's FIELD_NAME, so getText returns the
          // key itself.
          String key2 = jsonParser.getText();
          jsonParser.nextToken();
          // An explicit JSON null is kept as a key with a null value, so containsKey still finds
          // that competition.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map2.put(key2, null);
          } else {
            // Non-string scalars are stored as text, so a round given as 5 is kept as "5".
            map2.put(key2, jsonParser.getValueAsString(null));
          }
        }
        instance.setCurrentRounds(map2);
      } else {
        instance.setCurrentRounds(null);
      }
    } else if ("matches".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch> collection3 = new ArrayList<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The match mapper returns null for an element that is not an object. For example, an
          // array holding one match object and then null yields a two-element list whose second
          // entry is null.
          collection3.add(COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_QUICKSCORESMATCH__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setMatchList(collection3);
      } else {
        // A null or non-array "matches" value sets the list to null, while [] gives an empty list.
        instance.setMatchList(null);
      }
    } else if ("liveRefreshPeriod".equals(fieldName)) {
      // getValueAsInt converts rather than failing. A string "30" gives 30, and null or a
      // non-numeric string gives 0.
      instance.setLiveRefreshPeriod(jsonParser.getValueAsInt());
    } else if ("quickScoreRefreshPeriod".equals(fieldName)) {
      // Uses the same coercion as the live period. With no such key, the field keeps its default
      // 0.
      instance.setQuickScoreRefreshPeriod(jsonParser.getValueAsInt());
    } else if ("socketsConfig".equals(fieldName)) {
      // A null or non-object value leaves socketsConfig null, because the nested mapper returns
      // null for it.
      instance.setSocketsConfig(COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_SOCKETSCONFIG__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(QuickScoresResponse.QuickScoresFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getFeedVersion() != null) {
      jsonGenerator.writeFieldName("feedVersion");
      COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_FEEDVERSIONS__JSONOBJECTMAPPER.serialize(object.getFeedVersion(), jsonGenerator, true);
    }
    Map<String, String> map8 = object.getCurrentRounds();
    if (map8 != null) {
      jsonGenerator.writeFieldName("currentRounds");
      jsonGenerator.writeStartObject();
      // Entries are written in the map's iteration order, which for a HashMap need not match the
      // order in which they were read.
      for (Map.Entry<String, String> entry8 : map8.entrySet()) {
        jsonGenerator.writeFieldName(entry8.getKey());
        // Null values are written as JSON null rather than dropped, so parsing back restores the
        // key with a null value.
        if (entry8.getValue() != null) {
          jsonGenerator.writeString(entry8.getValue());
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    List<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch> list9 = object.getMatchList();
    if (list9 != null) {
      jsonGenerator.writeFieldName("matches");
      jsonGenerator.writeStartArray();
      for (QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch element9 : list9) {
        // Null matches are skipped, so a null that parsing put into the list is not written back
        // out.
        if (element9 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_QUICKSCORESMATCH__JSONOBJECTMAPPER.serialize(element9, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Primitive fields have no null state, so these two keys are always written, as 0 when never
    // set.
    jsonGenerator.writeNumberField("liveRefreshPeriod", object.getLiveRefreshPeriod());
    jsonGenerator.writeNumberField("quickScoreRefreshPeriod", object.getQuickScoreRefreshPeriod());
    // Omitted when null, so a round trip of a response without "socketsConfig" still has none.
    if (object.getSocketsConfig() != null) {
      jsonGenerator.writeFieldName("socketsConfig");
      COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT_SOCKETSCONFIG__JSONOBJECTMAPPER.serialize(object.getSocketsConfig(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
