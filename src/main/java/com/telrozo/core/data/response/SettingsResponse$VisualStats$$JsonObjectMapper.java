/*
 * Reads and writes SettingsResponse.VisualStats as a JSON object with two string fields, adUnitId
 * and target. parse drives the field loop, parseField stores one value, and serialize writes back
 * whichever of the two is non-null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the ad unit of the visual stats.
 */
public final class SettingsResponse$VisualStats$$JsonObjectMapper extends JsonMapper<SettingsResponse.VisualStats> {

  @Override
  public SettingsResponse.VisualStats parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.VisualStats instance = new SettingsResponse.VisualStats();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, JSON null included, yields null. skipChildren steps over an
    // array so that an enclosing parse stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes a nested value left by an unknown field, so the loop always resumes at a field
      // name or at the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.VisualStats instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Other names are ignored. A JSON null value leaves that field null.
    if ("adUnitId".equals(fieldName)) {
      instance.setAdUnitId(jsonParser.getValueAsString(null));
    } else if ("target".equals(fieldName)) {
      instance.setTarget(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.VisualStats object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, the caller owns the surrounding braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdUnitId() != null) {
      jsonGenerator.writeStringField("adUnitId", object.getAdUnitId());
    }
    if (object.getTarget() != null) {
      jsonGenerator.writeStringField("target", object.getTarget());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
