/*
 * Maps a Tipping row to and from a JSON object of three strings: title, home and away. parse walks
 * the fields and calls parseField for each one, and serialize writes back only the values that are
 * set.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one tipping row of a match.
 */
public final class Tipping$$JsonObjectMapper extends JsonMapper<Tipping> {

  @Override
  public Tipping parse(JsonParser jsonParser) throws IOException {
    Tipping instance = new Tipping();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, gives null rather than an empty row.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested value under an unknown name, so the next token read is a field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Tipping instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Names other than these three are ignored. JSON null leaves the field null.
    if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("home".equals(fieldName)) {
      instance.setHome(jsonParser.getValueAsString(null));
    } else if ("away".equals(fieldName)) {
      instance.setAway(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Tipping object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    // Home and away are written independently, so a row can come back with only one side.
    if (object.getHome() != null) {
      jsonGenerator.writeStringField("home", object.getHome());
    }
    if (object.getAway() != null) {
      jsonGenerator.writeStringField("away", object.getAway());
    }
    // Closes the object only when this call opened it. Otherwise the caller closes it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
