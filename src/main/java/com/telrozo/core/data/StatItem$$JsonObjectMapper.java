/*
 * Converts StatItem to and from JSON with Jackson's streaming API. parse checks for an opening
 * object and passes each field value to parseField, which fills playerID, teamID and the two
 * string maps subText and text on a fresh instance, ignoring other names. serialize writes those
 * four fields back, leaving out null ids and null maps but writing null map values as JSON null.
 * Map entries with null values therefore survive a round trip in both directions.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class StatItem$$JsonObjectMapper extends JsonMapper<StatItem> {

  @Override
  public StatItem parse(JsonParser jsonParser) throws IOException {
    StatItem instance = new StatItem();
    // An unread parser has no current token yet; one step moves it onto the value's first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value is skipped whole and gives null, not an empty StatItem.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array parseField did not read, for example the value of an unknown
      // field; after a map is read the current token is END_OBJECT and nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StatItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("playerID".equals(fieldName)) {
      // JSON null gives a null id; any other value goes through getValueAsInt, so "12" becomes 12
      // and non-numeric text becomes 0.
      instance.setPlayerId(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
    } else if ("subText".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> collection0 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // Inside the object the current token is a FIELD_NAME, so getText returns the entry's
          // key; nextToken then moves onto its value.
          String key = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection0.put(key, null);
          } else {
            // Numbers and booleans are stored as their text, so a value of 3 becomes "3".
            collection0.put(key, jsonParser.getValueAsString(null));
          }
        }
        instance.setSubText(collection0);
      } else {
        // A non-object value, including JSON null, sets the map to null, replacing the empty map a
        // new StatItem starts with.
        instance.setSubText(null);
      }
    } else if ("teamID".equals(fieldName)) {
      // Same conversion as playerID: null stays null, and other values go through getValueAsInt.
      instance.setTeamId(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
    } else if ("text".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> collection0 = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          String key = jsonParser.getText();
          jsonParser.nextToken();

          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            collection0.put(key, null);
          } else {
            collection0.put(key, jsonParser.getValueAsString(null));
          }
        }
        instance.setText(collection0);
      } else {
        instance.setText(null);
      }
    }
  }

  @Override
  public void serialize(StatItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getPlayerId() != null) {
      // The Integer is unboxed only after the null check, so an absent id writes no field at all.
      jsonGenerator.writeNumberField("playerID", object.getPlayerId());
    }
    {
      Map<String, String> map = object.getSubText();
      if (map != null) {
        jsonGenerator.writeFieldName("subText");
        jsonGenerator.writeStartObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
          // Writes the field name before checking the value, so a null value is written as JSON
          // null.
          jsonGenerator.writeFieldName(((String) entry.getKey()).toString());
          String value = entry.getValue();

          // Null map values are written as JSON null.
          if (value != null) {
            jsonGenerator.writeString(value);
          } else {
            jsonGenerator.writeNull();
          }
        }
        jsonGenerator.writeEndObject();
      }
    }
    if (object.getTeamId() != null) {
      jsonGenerator.writeNumberField("teamID", object.getTeamId());
    }
    {
      Map<String, String> map = object.getText();
      if (map != null) {
        jsonGenerator.writeFieldName("text");
        jsonGenerator.writeStartObject();

        for (Map.Entry<String, String> entry : map.entrySet()) {
          // Entries come out in HashMap iteration order, which need not match the order they were
          // added or parsed in.
          jsonGenerator.writeFieldName(((String) entry.getKey()).toString());
          String value = entry.getValue();

          if (value != null) {
            jsonGenerator.writeString(value);
          } else {
            jsonGenerator.writeNull();
          }
        }
        jsonGenerator.writeEndObject();
      }
    }
    if (writeStartAndEnd) {
      // Closes the object only when this call opened it; with writeStartAndEnd false the caller
      // writes both braces.
      jsonGenerator.writeEndObject();
    }
  }
}
