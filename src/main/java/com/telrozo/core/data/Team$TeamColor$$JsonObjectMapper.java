/*
 * Reads and writes the four color strings of Team.TeamColor as a flat JSON object with Jackson,
 * using the same steps as the Team mapper. parse moves onto the opening brace and loops over the
 * fields, and parseField stores only the four recognised names. serialize writes back only the
 * strings that are not null, under those same names.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Team$TeamColor$$JsonObjectMapper extends JsonMapper<Team.TeamColor> {

  /**
   * A non-object value yields null rather than an empty TeamColor.
   */
  @Override
  public Team.TeamColor parse(JsonParser jsonParser) throws IOException {
    Team.TeamColor instance = new Team.TeamColor();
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

  /**
   * Every value is read as text, so a numeric value such as 255 is stored as the string "255", and
   * a JSON null or a nested value is stored as null.
   */
  @Override
  public void parseField(Team.TeamColor instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("iconColor".equals(fieldName)) {
      instance.setIconColor(jsonParser.getValueAsString(null));
    } else if ("jumperTextColor".equals(fieldName)) {
      instance.setJumperTextColor(jsonParser.getValueAsString(null));
    } else if ("primaryColor".equals(fieldName)) {
      instance.setPrimaryColor(jsonParser.getValueAsString(null));
    } else if ("secondaryColor".equals(fieldName)) {
      instance.setSecondaryColor(jsonParser.getValueAsString(null));
    }
  }

  /**
   * With no colors set and writeStartAndEnd true, the output is just {}.
   */
  @Override
  public void serialize(Team.TeamColor object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getIconColor() != null) {
      jsonGenerator.writeStringField("iconColor", object.getIconColor());
    }
    if (object.getJumperTextColor() != null) {
      jsonGenerator.writeStringField("jumperTextColor", object.getJumperTextColor());
    }
    if (object.getPrimaryColor() != null) {
      jsonGenerator.writeStringField("primaryColor", object.getPrimaryColor());
    }
    if (object.getSecondaryColor() != null) {
      jsonGenerator.writeStringField("secondaryColor", object.getSecondaryColor());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
