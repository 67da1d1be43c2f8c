/*
 * Reads and writes the four string properties of FixtureNotification. parse walks the object and
 * hands each key to parseField, and serialize writes back only the non-null properties.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the fixture notification settings.
 */
public final class SettingsResponse$FixtureNotification$$JsonObjectMapper extends JsonMapper<SettingsResponse.FixtureNotification> {

  @Override
  public SettingsResponse.FixtureNotification parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.FixtureNotification instance = new SettingsResponse.FixtureNotification();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returns null for anything that is not an object, after skipping an array so the parser is
    // past it.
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
  public void parseField(SettingsResponse.FixtureNotification instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("title".equals(fieldName)) {
      // A JSON null, object or array gives null here. Numbers and booleans are kept as their text.
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("text".equals(fieldName)) {
      instance.setText(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("competitionID".equals(fieldName)) {
      instance.setCompetitionId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.FixtureNotification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out rather than written as JSON null.
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getText() != null) {
      jsonGenerator.writeStringField("text", object.getText());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getCompetitionId() != null) {
      jsonGenerator.writeStringField("competitionID", object.getCompetitionId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
