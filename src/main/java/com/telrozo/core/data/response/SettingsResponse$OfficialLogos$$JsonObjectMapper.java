/*
 * Converts OfficialLogos, whose single boolean sits under the "android" key. It reads and writes
 * the isUseOfficialLogos field directly rather than through a setter.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the Android official logo switch under "android".
 */
public final class SettingsResponse$OfficialLogos$$JsonObjectMapper extends JsonMapper<SettingsResponse.OfficialLogos> {

  @Override
  public SettingsResponse.OfficialLogos parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.OfficialLogos instance = new SettingsResponse.OfficialLogos();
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
  public void parseField(SettingsResponse.OfficialLogos instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android".equals(fieldName)) {
      // A JSON null, or a value that is not a boolean, reads as false. A non-zero integer reads as
      // true.
      instance.isUseOfficialLogos = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(SettingsResponse.OfficialLogos object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Always written, so an input without "android" still produces "android" in the output,
    // carrying the field's current value.
    jsonGenerator.writeBooleanField("android", object.isUseOfficialLogos);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
