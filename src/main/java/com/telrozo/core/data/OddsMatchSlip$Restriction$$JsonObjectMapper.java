/*
 * Converts OddsMatchSlip.Restriction to and from the JSON object under "restrictions" in a slip.
 * parse walks the object's fields, and parseField reads a boolean flag, a type string and a
 * "regions" array of strings. serialize always writes the flag, writes type only when it is set,
 * and writes regions as an array only when the list is not null.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the region restrictions of odds.
 */
public final class OddsMatchSlip$Restriction$$JsonObjectMapper extends JsonMapper<OddsMatchSlip.Restriction> {

  @Override
  public OddsMatchSlip.Restriction parse(JsonParser jsonParser) throws IOException {
    OddsMatchSlip.Restriction instance = new OddsMatchSlip.Restriction();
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
  public void parseField(OddsMatchSlip.Restriction instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("displayIfRegionUnknown".equals(fieldName)) {
      // getValueAsBoolean gives true for true, for a nonzero number or for the text "true". It
      // gives false for anything else, including null.
      instance.setDisplayIfRegionUnknown(jsonParser.getValueAsBoolean());
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("regions".equals(fieldName)) {
      // Only a JSON array fills the list. A null or any other value sets regions to null, which
      // differs from an empty array, which gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection3 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each loop step lands on one element. A JSON null element is kept as a null entry, and
          // a number such as 44 is stored as "44".
          collection3.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString(null));
        }
        instance.setRegions(collection3);
      } else {
        instance.setRegions(null);
      }
    }
  }

  @Override
  public void serialize(OddsMatchSlip.Restriction object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Written even when false, because the field is a primitive with no unset state.
    jsonGenerator.writeBooleanField("displayIfRegionUnknown", object.isDisplayIfRegionUnknown());
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    List<String> list6 = object.getRegions();
    if (list6 != null) {
      jsonGenerator.writeFieldName("regions");
      jsonGenerator.writeStartArray();
      // Null entries are dropped, so a parsed ["GB", null] is written back as ["GB"] and the list
      // length changes on a round trip.
      for (String element6 : list6) {
        if (element6 != null) {
          jsonGenerator.writeString(element6);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
