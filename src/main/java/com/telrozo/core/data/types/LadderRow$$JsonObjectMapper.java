/*
 * Converts LadderRow objects to and from JSON using the LoganSquare mapper API on top of Jackson's
 * streaming parser and generator. parse checks that the input is an object, then hands each key to
 * parseField, which fills the legend colour, the next-five string, the team id and a two-level
 * list of string cells. serialize writes the same keys back. It skips nulls at every level except
 * the team id, which is always written. isGroupTitle and groupTitle are neither read nor written
 * here.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LadderRow$$JsonObjectMapper extends JsonMapper<LadderRow> {
  @Override
  public LadderRow parse(JsonParser jsonParser) throws IOException {
    LadderRow instance = new LadderRow();
    // Moves a parser that has not started yet to its first token. Any value that is not an object
    // is skipped and gives null.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Calling skipChildren after parseField steps over the nested values of keys that parseField
    // ignores, which keeps the loop lined up on key names.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LadderRow instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("legendColor".equals(fieldName)) {
      instance.setLegendColor(jsonParser.getValueAsString(null));
    }
    else if ("nextFiveHomeAwayValues".equals(fieldName)) {
      instance.setNextFiveHomeAwayValues(jsonParser.getValueAsString(null));
    }
    else if ("teamID".equals(fieldName)) {
      // getValueAsInt gives 0 when the value cannot be read as an integer.
      instance.setTeamId(jsonParser.getValueAsInt());
    }
    else if ("values".equals(fieldName)) {
      // values is read as an array of arrays. Any other token, JSON null included, sets the list
      // to null.
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<List<String>> collection1 = new ArrayList<List<String>>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // An inner element that is not an array is kept as a null entry, so positions match the
          // input. For example, [["1","W"],null] gives a two-entry list whose second entry is
          // null.
          List<String> collection1Item = null;
          if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
            List<String> collection1Item1 = new ArrayList<String>();
            while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              // Each cell is read as text, so a number becomes its string form and a JSON null
              // becomes a null cell.
              collection1Item1.add(jsonParser.getValueAsString(null));
            }
            collection1Item = collection1Item1;
          }
          collection1.add(collection1Item);
        }
        instance.setValues(collection1);
      } else {
        instance.setValues(null);
      }
    }
  }

  @Override
  public void serialize(LadderRow object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLegendColor() != null) {
      jsonGenerator.writeStringField("legendColor", object.getLegendColor());
    }
    if (object.getNextFiveHomeAwayValues() != null) {
      jsonGenerator.writeStringField("nextFiveHomeAwayValues", object.getNextFiveHomeAwayValues());
    }
    // teamID is a primitive, so it is always written, as 0 when it was never set.
    jsonGenerator.writeNumberField("teamID", object.getTeamId());
    List<List<String>> lslist = object.getValues();
    if (lslist != null) {
      jsonGenerator.writeFieldName("values");
      jsonGenerator.writeStartArray();
      // Null inner lists and null cells are left out of the output. For example, a row parsed from
      // [["1"],null] is written back as [["1"]].
      for (List<String> lslistElement : lslist) {
        if (lslistElement != null) {
          if (lslistElement != null) {
            jsonGenerator.writeStartArray();
            for (String stringListElement : lslistElement) {
              if (stringListElement != null) {
                jsonGenerator.writeString(stringListElement);
              }
            }
            jsonGenerator.writeEndArray();
          }
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
