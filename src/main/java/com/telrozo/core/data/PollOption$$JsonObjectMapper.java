/*
 * Converts PollOption to and from JSON. parse walks one object's fields, parseField copies id,
 * label and count, and serialize writes them back with label left out when null.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one poll answer.
 */
public final class PollOption$$JsonObjectMapper extends JsonMapper<PollOption> {

  @Override
  public PollOption parse(JsonParser jsonParser) throws IOException {
    PollOption instance = new PollOption();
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
  public void parseField(PollOption instance, String fieldName, JsonParser jsonParser) throws IOException {
    // getValueAsInt turns a numeric string such as "7" into 7 and gives 0 for null or non-numeric
    // values. A missing key leaves the field at 0.
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsInt());
    } else if ("label".equals(fieldName)) {
      instance.setLabel(jsonParser.getValueAsString(null));
    } else if ("count".equals(fieldName)) {
      instance.setCount(jsonParser.getValueAsInt());
    }
  }

  /**
   * id and count are primitives and are always written, so an option parsed from {"label":"Yes"}
   * serializes as {"id":0,"label":"Yes","count":0}.
   */
  @Override
  public void serialize(PollOption object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getLabel() != null) {
      jsonGenerator.writeStringField("label", object.getLabel());
    }
    jsonGenerator.writeNumberField("count", object.getCount());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
