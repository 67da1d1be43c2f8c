/*
 * Converts LadderSortSection to and from JSON as a LoganSquare JsonMapper, using Jackson's
 * streaming parser and generator. parse walks one JSON object and hands each field to parseField,
 * which handles the four known keys and ignores all others. serialize writes the same keys back.
 * The JSON keys "separator" and "teamIDs" differ from the Java property names.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LadderSortSection$$JsonObjectMapper extends JsonMapper<LadderSortSection> {
  @Override
  public LadderSortSection parse(JsonParser jsonParser) throws IOException {
    LadderSortSection instance = new LadderSortSection();
    // A parser that has not been advanced yet has no current token, so one step moves it onto the
    // first token of the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null or an array, is skipped whole and yields
    // null rather than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField, the current token is the value just read. skipChildren consumes the rest
      // of any object or array under an unknown key, and does nothing for scalars or for arrays
      // already read up to END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LadderSortSection instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("groupTitle".equals(fieldName)) {
      instance.setGroupTitle(jsonParser.getValueAsString(null));
    } else if ("separator".equals(fieldName)) {
      // getValueAsInt falls back to 0 when the value cannot be read as a number.
      instance.setSeparatorIndex(jsonParser.getValueAsInt());
    } else if ("teamIDs".equals(fieldName)) {
      // A non-array value such as null clears the list. JSON nulls inside the array are kept, so
      // [3, null, 7] becomes 3, null, 7.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Integer> teamIds = new ArrayList<Integer>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Integer teamId;
          
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            teamId = null;
          } else {
            teamId = jsonParser.getValueAsInt();
          }
          
          teamIds.add(teamId);
        }
        
        instance.setTeamIds(teamIds);
      } else {
        instance.setTeamIds(null);
      }
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LadderSortSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false only the fields are written, for a caller that has already
    // opened the enclosing object.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    if (object.getGroupTitle() != null) {
      jsonGenerator.writeStringField("groupTitle", object.getGroupTitle());
    }
    // separator is always written, even when it is 0, while a null string or a null list is left
    // out.
    jsonGenerator.writeNumberField("separator", object.getSeparatorIndex());
    List<Integer> teamIds = object.getTeamIds();
    if (teamIds != null) {
      jsonGenerator.writeFieldName("teamIDs");
      jsonGenerator.writeStartArray();
      
      // Null elements are not written, so a list read as 3, null, 7 is written back as [3,7].
      for (Integer teamId : teamIds) {
        if (teamId != null) {
          jsonGenerator.writeNumber(teamId);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
