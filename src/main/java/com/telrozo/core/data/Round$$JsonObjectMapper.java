/*
 * Converts Round to and from the fixture JSON. parseField fills id, name and type, and builds the
 * match list by passing each array element to the Match mapper. serialize writes the same keys
 * back. competitionId is not among the JSON keys, so a parsed round has it null until other code
 * sets it.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a round of the fixture feed with its matches; "type" is "standart" or "date".
 */
public final class Round$$JsonObjectMapper extends JsonMapper<Round> {
  /**
   * Looked up once at class load and shared by parse and serialize for every match element.
   */
  private static final JsonMapper<Match> COM_TELROZO_CORE_DATA_MATCH__JSONOBJECTMAPPER = LoganSquare.mapperFor(Match.class);

  @Override
  public Round parse(JsonParser jsonParser) throws IOException {
    Round instance = new Round();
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
  public void parseField(Round instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("roundID".equals(fieldName)) {
      // The JSON key "roundID" fills the id field, and serialize writes it back under the same
      // key.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      // Round.parseType turns anything but "date" into standart, so a misspelled or null type
      // still parses.
      instance.setType(Round.parseType(jsonParser.getValueAsString(null)));
    } else if ("matches".equals(fieldName)) {
      // An array becomes a new list. A null or any other value sets matches to null, whereas []
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Match> collection4 = new ArrayList<Match>();
        // Each nextToken moves onto an element's first token, and the Match mapper consumes that
        // element to its end before the loop advances again.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection4.add(COM_TELROZO_CORE_DATA_MATCH__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setMatches(collection4);
      } else {
        instance.setMatches(null);
      }
    }
  }

  @Override
  public void serialize(Round object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("roundID", object.getId());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    // type is written by its constant name, the form parseType reads back. It is not null-checked,
    // so the round must hold a type.
    jsonGenerator.writeStringField("type", object.getType().name());
    List<Match> list8 = object.getMatches();
    if (list8 != null) {
      jsonGenerator.writeFieldName("matches");
      jsonGenerator.writeStartArray();
      for (Match element8 : list8) {
        // Null matches in the list are skipped, so the written array can be shorter than the list.
        if (element8 != null) {
          COM_TELROZO_CORE_DATA_MATCH__JSONOBJECTMAPPER.serialize(element8, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
