/*
 * Maps one Favouriting group: two strings, a boolean, and a list of integers under "teams". parse
 * and parseField read them, and serialize writes them back, always including the boolean.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps one favouriting group.
 */
public final class SettingsResponse$Favouriting$$JsonObjectMapper extends JsonMapper<SettingsResponse.Favouriting> {

  @Override
  public SettingsResponse.Favouriting parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Favouriting instance = new SettingsResponse.Favouriting();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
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
  public void parseField(SettingsResponse.Favouriting instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("primary".equals(fieldName)) {
      // getValueAsBoolean gives false for a JSON null or for any value it cannot read as a
      // boolean, so those look the same as an explicit false.
      instance.setPrimary(jsonParser.getValueAsBoolean());
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("teams".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection4 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // JSON nulls are kept as null entries. Any other element is read with getValueAsInt,
          // which gives 0 for a non-numeric value, so [1, null, "x"] becomes [1, null, 0].
          collection4.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.setTeams(collection4);
      } else {
        instance.setTeams(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.Favouriting object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    // The boolean is always written, so a round trip turns an absent "primary" into an explicit
    // value.
    jsonGenerator.writeBooleanField("primary", object.isPrimary());
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    List<Integer> list8 = object.getTeams();
    if (list8 != null) {
      jsonGenerator.writeFieldName("teams");
      jsonGenerator.writeStartArray();
      for (Integer element8 : list8) {
        // Null entries are dropped when writing, so [1, null, 3] is written as [1, 3] and the list
        // shrinks on a round trip.
        if (element8 != null) {
          jsonGenerator.writeNumber(element8);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
