/*
 * Maps SettingsResponse.Watermark to and from a JSON object of three strings: lineups,
 * lineupsLight and worm. The watermark wrapper mapper obtains a Watermark mapper through
 * LoganSquare.mapperFor and calls parse once for its default entry and once per region. For that
 * reason parse must stop on the watermark's own END_OBJECT and must return null for a JSON null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the watermark images of one region.
 */
public final class SettingsResponse$Watermark$$JsonObjectMapper extends JsonMapper<SettingsResponse.Watermark> {

  @Override
  public SettingsResponse.Watermark parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Watermark instance = new SettingsResponse.Watermark();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A region given as JSON null arrives here as VALUE_NULL. skipChildren does nothing for it,
    // and the result is null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under an unknown name, leaving the parser ready for the
      // next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.Watermark instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Each value is read as text. JSON null leaves the field null, and unlisted names are ignored.
    if ("lineups".equals(fieldName)) {
      instance.setLineups(jsonParser.getValueAsString(null));
    } else if ("lineupsLight".equals(fieldName)) {
      instance.setLineupsLight(jsonParser.getValueAsString(null));
    } else if ("worm".equals(fieldName)) {
      instance.setWorm(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.Watermark object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null, so they read back as null.
    if (object.getLineups() != null) {
      jsonGenerator.writeStringField("lineups", object.getLineups());
    }
    if (object.getLineupsLight() != null) {
      jsonGenerator.writeStringField("lineupsLight", object.getLineupsLight());
    }
    if (object.getWorm() != null) {
      jsonGenerator.writeStringField("worm", object.getWorm());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
