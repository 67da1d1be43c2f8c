/*
 * Reads and writes the single "type" key of EventType with Jackson's streaming API. Every other
 * key is skipped, so only the type is taken out of a larger message object.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads the "type" of a web socket message.
 */
public final class EventType$$JsonObjectMapper extends JsonMapper<EventType> {

  /**
   * Returns null when the value is not an object; inside an object, values under other keys,
   * nested objects and arrays included, are passed over by skipChildren without being read.
   */
  @Override
  public EventType parse(JsonParser jsonParser) throws IOException {
    EventType instance = new EventType();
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
  public void parseField(EventType instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A numeric type is read as its text, so 3 becomes "3"; JSON null, objects and arrays give
    // null.
    if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(EventType object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
