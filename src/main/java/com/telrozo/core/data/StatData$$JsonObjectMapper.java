/*
 * Converts StatData to and from JSON with Jackson's streaming parser and generator. parse checks
 * that the input starts an object, then hands each field's value to parseField, which sets key,
 * title, players or teams on a fresh instance and ignores any other name. serialize writes the
 * same four names back and leaves out null fields. Null list entries and the isTeamData flag are
 * not carried through a round trip, since neither side writes them.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StatData$$JsonObjectMapper extends JsonMapper<StatData> {

  @Override
  public StatData parse(JsonParser jsonParser) throws IOException {
    StatData instance = new StatData();
    // A parser that has not been advanced yet has no current token, so one step is taken to reach
    // the first token of the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Anything other than an object (an array, a scalar or JSON null) is skipped as a whole and
      // yields null instead of an empty instance.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested object or array of a field parseField did not consume, such as an unknown
      // field; after a handled list the current token is END_ARRAY and this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StatData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("key".equals(fieldName)) {
      instance.setKey(jsonParser.getValueAsString(null));
    } else if ("players".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // JSON null stays a null element; other values go through getValueAsInt, so "7" becomes
          // 7 and text that is not a number becomes 0.
          collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
        }
        instance.setPlayers(collection1);
      } else {
        // A value that is not an array, including JSON null, sets the list to null rather than
        // keeping the old one.
        instance.setPlayers(null);
      }
    } else if ("teams".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> collection1 = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsInt());
        }
        instance.setTeams(collection1);
      } else {
        instance.setTeams(null);
      }
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(StatData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getKey() != null) {
      jsonGenerator.writeStringField("key", object.getKey());
    }
    {
      List<Integer> lists = object.getPlayers();
      if (lists != null) {
        jsonGenerator.writeFieldName("players");
        jsonGenerator.writeStartArray();

        for (Integer lists1 : lists) {
          // Null elements are left out, so a list holding 1, null, 2 is written as [1,2].
          if (lists1 != null) {
            jsonGenerator.writeNumber(lists1);
          }
        }
        jsonGenerator.writeEndArray();
      }
    }
    {
      List<Integer> lists = object.getTeams();
      if (lists != null) {
        jsonGenerator.writeFieldName("teams");
        jsonGenerator.writeStartArray();

        for (Integer lists1 : lists) {
          if (lists1 != null) {
            jsonGenerator.writeNumber(lists1);
          }
        }
        jsonGenerator.writeEndArray();
      }
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
