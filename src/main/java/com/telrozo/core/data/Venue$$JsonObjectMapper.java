/*
 * Converts a venue between JSON and a Venue object with streaming Jackson calls. parse walks one
 * object's fields and hands each to parseField, which sets the matching property. serialize writes
 * the three properties back under the same keys. The id travels under the key "venueID", while
 * Venue's database column for it is "id".
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps a venue of the fixture feed.
 */
public final class Venue$$JsonObjectMapper extends JsonMapper<Venue> {

  @Override
  public Venue parse(JsonParser jsonParser) throws IOException {
    Venue instance = new Venue();
    // A fresh parser has no current token yet; a parser handed down by an enclosing mapper already
    // sits on the value, so only the first case advances.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as null or a string, is skipped and yields null, so a
    // parsed list of venues can hold null entries.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each turn starts on a field name, steps to its value and lets parseField read it;
    // skipChildren then jumps past an object or array value that parseField ignored, and does
    // nothing after a scalar.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Venue instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("venueID".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null or a non-scalar value; keys matching no
      // branch leave the venue untouched.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("location".equals(fieldName)) {
      instance.setLocation(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Venue object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false the fields go into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null properties are left out, so a venue holding only an id writes as {"venueID":"..."}.
    if (object.getId() != null) {
      jsonGenerator.writeStringField("venueID", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getLocation() != null) {
      jsonGenerator.writeStringField("location", object.getLocation());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
