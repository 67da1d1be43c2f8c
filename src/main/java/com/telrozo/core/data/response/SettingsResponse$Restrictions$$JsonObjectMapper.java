/*
 * Maps a restrictions object: a display flag, a "regions" string array and a type string. parse
 * dispatches each key to parseField. serialize writes the flag first and always, then regions and
 * type only when they are non-null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SettingsResponse$Restrictions$$JsonObjectMapper extends JsonMapper<SettingsResponse.Restrictions> {
  @Override
  public SettingsResponse.Restrictions parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Restrictions instance = new SettingsResponse.Restrictions();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null yields null; an array is skipped to its matching end.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Unmapped keys holding an object or array are skipped here so the loop stays on key
      // boundaries.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.Restrictions instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("displayIfRegionUnknown".equals(fieldName)) {
      instance.setDisplayIfRegionUnknown(jsonParser.getValueAsBoolean());
    } else if ("regions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> regions = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each item is read as text: 5 becomes "5", and a JSON null becomes a null entry.
          String item = jsonParser.getValueAsString(null);
          regions.add(item);
        }
        instance.setRegions(regions);
      } else {
        // Any non-array value, JSON null included, sets regions to null, not to an empty list.
        instance.setRegions(null);
      }
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.Restrictions object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeBooleanField("displayIfRegionUnknown", object.isDisplayIfRegionUnknown());
    
    List<String> list = object.getRegions();
    if (list != null) {
      jsonGenerator.writeFieldName("regions");
      jsonGenerator.writeStartArray();
      
      for (String element : list) {
        // Null entries are not written, so ["a", null] round-trips as ["a"].
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
