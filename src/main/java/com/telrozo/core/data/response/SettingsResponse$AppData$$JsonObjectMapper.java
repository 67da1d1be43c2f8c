/*
 * Converts one app entry between JSON and AppData, which has five string fields, each read and
 * written under the same key. parse loops over the object's fields, parseField copies the ones it
 * knows, and unknown keys are skipped.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one app of the apps list.
 */
public final class SettingsResponse$AppData$$JsonObjectMapper extends JsonMapper<SettingsResponse.AppData> {

  @Override
  public SettingsResponse.AppData parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.AppData instance = new SettingsResponse.AppData();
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
  public void parseField(SettingsResponse.AppData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      // getValueAsString(null) yields null for a JSON null, object or array, and the text form for
      // other scalars. So "id": 42 is stored as the string "42".
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("identifier".equals(fieldName)) {
      instance.setIdentifier(jsonParser.getValueAsString(null));
    } else if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("imageVersion".equals(fieldName)) {
      instance.setImageVersion(jsonParser.getValueAsString(null));
    }
  }

  /**
   * With writeStartAndEnd false, only the fields are written, so a caller that has already opened
   * an object can append them to it.
   */
  @Override
  public void serialize(SettingsResponse.AppData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null. Parsing the output again leaves
    // those properties at whatever a new AppData holds.
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (object.getIdentifier() != null) {
      jsonGenerator.writeStringField("identifier", object.getIdentifier());
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getImageVersion() != null) {
      jsonGenerator.writeStringField("imageVersion", object.getImageVersion());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
