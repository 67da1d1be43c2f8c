/*
 * Maps a push channel between its JSON object and the model: three strings, two booleans and an
 * array of team numbers. parse positions on the object and dispatches each key to parseField,
 * which converts the value with Jackson's coercing getters. serialize writes the same keys,
 * omitting null strings and a null team list but always writing both booleans.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SettingsResponse$PushChannel$$JsonObjectMapper extends JsonMapper<SettingsResponse.PushChannel> {
  @Override
  public SettingsResponse.PushChannel parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.PushChannel instance = new SettingsResponse.PushChannel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null or an array, is skipped whole and the
    // channel comes back null.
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
  public void parseField(SettingsResponse.PushChannel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("channel".equals(fieldName)) {
      // getValueAsString(null) turns numbers and booleans into their text and gives null for a
      // JSON null or a nested structure.
      instance.setChannel(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("label".equals(fieldName)) {
      instance.setLabel(jsonParser.getValueAsString(null));
    } else if ("isSuggested".equals(fieldName)) {
      // Coerced read: a JSON null gives false and the string "true" gives true.
      instance.setSuggested(jsonParser.getValueAsBoolean());
    } else if ("teamSpecific".equals(fieldName)) {
      instance.setTeamSpecific(jsonParser.getValueAsBoolean());
    } else if ("teams".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> teams = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null entry is kept as a null Integer rather than read through getValueAsInt,
          // which would give 0. A string such as "7" becomes 7.
          Integer item = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
          teams.add(item);
        }
        instance.setTeams(teams);
      } else {
        // Any non-array value, JSON null included, clears the list, and serialize then leaves out
        // the key.
        instance.setTeams(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.PushChannel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    if (object.getChannel() != null) {
      jsonGenerator.writeStringField("channel", object.getChannel());
    }
    
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    
    if (object.getLabel() != null) {
      jsonGenerator.writeStringField("label", object.getLabel());
    }
    // Both flags are written even if the input lacked them, so the output always carries these two
    // keys.
    jsonGenerator.writeBooleanField("isSuggested", object.isSuggested());
    jsonGenerator.writeBooleanField("teamSpecific", object.isTeamSpecific());
    
    List<Integer> list = object.getTeams();
    if (list != null) {
      jsonGenerator.writeFieldName("teams");
      jsonGenerator.writeStartArray();
      
      for (Integer element : list) {
        // Null entries are dropped, so [1, null, 3] read in is written back as [1, 3].
        if (element != null) {
          jsonGenerator.writeNumber(element.intValue());
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
