/*
 * Converts a JSON object holding the strings title and color into a LadderLegend and back. parse
 * fills a new legend through parseField, and serialize writes each non-null field.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one ladder legend entry.
 */
public final class LadderLegend$$JsonObjectMapper extends JsonMapper<LadderLegend> {

  @Override
  public LadderLegend parse(JsonParser jsonParser) throws IOException {
    LadderLegend instance = new LadderLegend();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for a non-object value, such as JSON null, instead of an empty legend.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Lets unknown nested fields be skipped whole, so the loop stays aligned on field names.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LadderLegend instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unlisted names are ignored. JSON null leaves the field null.
    if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("color".equals(fieldName)) {
      instance.setColor(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LadderLegend object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    // A null title or color is left out entirely, not written as JSON null.
    if (object.getColor() != null) {
      jsonGenerator.writeStringField("color", object.getColor());
    }
    // Closes the object only if this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
