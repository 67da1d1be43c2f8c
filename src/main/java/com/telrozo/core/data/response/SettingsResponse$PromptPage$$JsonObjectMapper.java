/*
 * Turns one JSON object into a SettingsResponse.PromptPage and writes a page back out, using six
 * string fields that run from title to nextButtonUrl. parse walks the object's fields and hands
 * each one to parseField, which sends its value to the matching setter. serialize writes only the
 * non-null fields, so a field missing from the input is also missing from the output.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one page of a prompt.
 */
public final class SettingsResponse$PromptPage$$JsonObjectMapper extends JsonMapper<SettingsResponse.PromptPage> {

  /**
   * Returns null, not an empty page, when the input is not an object. Otherwise it stops on the
   * object's own END_OBJECT, so an enclosing parser can carry on from there.
   */
  @Override
  public SettingsResponse.PromptPage parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.PromptPage instance = new SettingsResponse.PromptPage();
    // A fresh parser has no current token yet, so it is moved to the first one. A parser that an
    // enclosing mapper has already positioned is left where it is.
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
      // Steps over any object or array value that parseField did not consume, such as an unknown
      // field holding an object, so that the next nextToken lands on the following field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.PromptPage instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Field names not listed here are ignored. Each value is read with getValueAsString(null), so
    // a JSON null gives a null field.
    if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("subtitle".equals(fieldName)) {
      instance.setSubtitle(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("backButtonTitle".equals(fieldName)) {
      instance.setBackButtonTitle(jsonParser.getValueAsString(null));
    } else if ("nextButtonTitle".equals(fieldName)) {
      instance.setNextButtonTitle(jsonParser.getValueAsString(null));
    } else if ("nextButtonUrl".equals(fieldName)) {
      instance.setNextButtonUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.PromptPage object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When this is false, the caller has already opened the object and these fields are written
    // into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getSubtitle() != null) {
      jsonGenerator.writeStringField("subtitle", object.getSubtitle());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getBackButtonTitle() != null) {
      jsonGenerator.writeStringField("backButtonTitle", object.getBackButtonTitle());
    }
    if (object.getNextButtonTitle() != null) {
      jsonGenerator.writeStringField("nextButtonTitle", object.getNextButtonTitle());
    }
    if (object.getNextButtonUrl() != null) {
      jsonGenerator.writeStringField("nextButtonUrl", object.getNextButtonUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
