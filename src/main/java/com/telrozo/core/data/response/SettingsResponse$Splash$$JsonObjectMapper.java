/*
 * Converts a Splash object to and from JSON: a default image string plus a regions object that
 * maps string keys to string values. parse checks for an object and passes each field to
 * parseField, which reads the string or builds a HashMap entry by entry; serialize writes both
 * back, omitting either one when it is null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class for automatic mapping of {@link SettingsResponse.Splash}
 */
public final class SettingsResponse$Splash$$JsonObjectMapper extends JsonMapper<SettingsResponse.Splash> {

  @Override
  public SettingsResponse.Splash parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Splash instance = new SettingsResponse.Splash();

    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, returns null for the whole splash.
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
  public void parseField(SettingsResponse.Splash instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("default".equals(fieldName)) {
      instance.setDefaultImage(jsonParser.getValueAsString(null));
    } else if ("regions".equals(fieldName)) {
      // Only a JSON object becomes a map, so {} gives an empty map and any other value sets the
      // region to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, String> lmap = new HashMap<String, String>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On a FIELD_NAME token getText returns the key itself; a repeated key overwrites the
          // earlier entry.
          String mapKey = jsonParser.getText();
          jsonParser.nextToken();
          // An explicit null is kept as a key with a null value, so {"a":"x","b":null} gives a map
          // of two entries where containsKey("b") is true.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            lmap.put(mapKey, null);
          } else {
            // Numbers and booleans are stored as their text, so 3 becomes "3".
            lmap.put(mapKey, jsonParser.getValueAsString(null));
          }
        }
        instance.setRegion(lmap);
      } else {
        instance.setRegion(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.Splash object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getDefaultImage() != null) {
      jsonGenerator.writeStringField("default", object.getDefaultImage());
    }

      // The map is read raw, and every key and non-null value must be a String or the casts below
      // throw ClassCastException; entries are written in the map's own iteration order, which a
      // HashMap does not fix.
      Map lmap1 = object.getRegion();
      if (lmap1 != null) {
        jsonGenerator.writeFieldName("regions");
        jsonGenerator.writeStartObject();
        for (Map.Entry entry1 : (Set<Map.Entry>) lmap1.entrySet()) {
          jsonGenerator.writeFieldName(((String) entry1.getKey()).toString());
          // A null value is written as JSON null after its field name.
          if (entry1.getValue() != null) {
            jsonGenerator.writeString((String) entry1.getValue());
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
