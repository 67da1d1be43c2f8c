/*
 * Converts LadderTab to and from JSON as a LoganSquare JsonMapper, reading and writing the keys
 * columns, teamStyle and title. Each element of the columns array goes to the LadderColumn mapper,
 * which parses and writes the nested columns. This class handles only the array around them and
 * the two string fields.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LadderTab$$JsonObjectMapper extends JsonMapper<LadderTab> {
  /**
   * Looked up from LoganSquare once, when this class is initialised, and shared by parse and
   * serialize.
   */
  private static final JsonMapper<LadderColumn> COM_TELROZO_CORE_DATA_TYPES_LADDERCOLUMN__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderColumn.class);

  @Override
  public LadderTab parse(JsonParser jsonParser) throws IOException {
    LadderTab instance = new LadderTab();
    // Steps a fresh parser onto its first token. A value that is not an object is then skipped and
    // gives null.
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
      // Consumes any nested value left under an unknown key, so the loop resumes at the next field
      // name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LadderTab instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("columns".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LadderColumn> columns = new ArrayList<LadderColumn>();
        // Each element is parsed by the column mapper. An element that is not an object, such as
        // null, is added as a null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LadderColumn column;
            
            column = COM_TELROZO_CORE_DATA_TYPES_LADDERCOLUMN__JSONOBJECTMAPPER.parse(jsonParser);
          
          columns.add(column);
        }
        
        instance.setLadderColumn(columns);
      } else {
        // A columns value that is not an array, for example null, leaves the tab with no column
        // list.
        instance.setLadderColumn(null);
      }
    } else if ("teamStyle".equals(fieldName)) {
      instance.setTeamStyle(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LadderTab object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    List<LadderColumn> columns = object.getLadderColumn();
    if (columns != null) {
      jsonGenerator.writeFieldName("columns");
      jsonGenerator.writeStartArray();
      
      // Each column is written as its own object, hence writeStartAndEnd true. Null columns are
      // dropped, and teamStyle and title are written only when set.
      for (LadderColumn column : columns) {
        if (column != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERCOLUMN__JSONOBJECTMAPPER.serialize(column, jsonGenerator, true);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    if (object.getTeamStyle() != null) {
      jsonGenerator.writeStringField("teamStyle", object.getTeamStyle());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
