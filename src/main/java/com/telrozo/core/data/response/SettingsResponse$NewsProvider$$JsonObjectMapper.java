/*
 * Maps one NewsProvider, which has an int id, a name and a boolean flag. parse drives the field
 * loop and serialize writes the values back.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one news provider.
 */
public final class SettingsResponse$NewsProvider$$JsonObjectMapper extends JsonMapper<SettingsResponse.NewsProvider> {

  @Override
  public SettingsResponse.NewsProvider parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.NewsProvider instance = new SettingsResponse.NewsProvider();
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
  public void parseField(SettingsResponse.NewsProvider instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsInt gives 0 for a JSON null or a non-numeric value, and parses a numeric string
      // such as "12" to 12.
      instance.setId(jsonParser.getValueAsInt());
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("canBeRemoved".equals(fieldName)) {
      // getValueAsBoolean turns a null or unreadable value into false.
      instance.setCanBeRemoved(jsonParser.getValueAsBoolean());
    }
  }

  @Override
  public void serialize(SettingsResponse.NewsProvider object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id and canBeRemoved are primitives and always written, while name is written only when
    // non-null. A provider parsed without an "id" key is written with whatever id the new instance
    // held.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    jsonGenerator.writeBooleanField("canBeRemoved", object.isCanBeRemoved());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
