/*
 * Converts LadderSort objects to and from JSON using the LoganSquare mapper API over Jackson's
 * streaming parser and generator. parse reads one object and hands each key to parseField, which
 * fills the sort title and a list of sections. Each section is parsed by the shared
 * LadderSortSection mapper. The list is stored through setSortSections, so header positions are
 * recomputed as soon as it is set. serialize writes sections first, then sortTitle, and skips null
 * values.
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

public final class LadderSort$$JsonObjectMapper extends JsonMapper<LadderSort> {
  /**
   * Shared mapper for each element of the sections array, looked up once through LoganSquare.
   */
  private static final JsonMapper<LadderSortSection> COM_TELROZO_CORE_DATA_TYPES_LADDERSORTSECTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderSortSection.class);

  @Override
  public LadderSort parse(JsonParser jsonParser) throws IOException {
    LadderSort instance = new LadderSort();
    // Moves a parser that has not started yet to its first token. Anything other than an object is
    // skipped and gives null.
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
  public void parseField(LadderSort instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("sections".equals(fieldName)) {
      // A sections value that is not an array, JSON null included, sets the list to null. Through
      // setSortSections this also sets the header indexes to null.
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<LadderSortSection> list1 = new ArrayList<LadderSortSection>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element goes through the section mapper, which gives null for entries that are
          // not objects; those are left out.
          LadderSortSection section = COM_TELROZO_CORE_DATA_TYPES_LADDERSORTSECTION__JSONOBJECTMAPPER.parse(jsonParser);
          if (section != null) {
            list1.add(section);
          }
        }
        instance.setSortSections(list1);
      } else {
        instance.setSortSections(null);
      }
    }
    else if ("sortTitle".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LadderSort object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null entries in the list are left out of the array.
    List<LadderSortSection> list = object.getSortSections();
    if (list != null) {
      jsonGenerator.writeFieldName("sections");
      jsonGenerator.writeStartArray();
      for (LadderSortSection ladderSortSection : list) {
        if (ladderSortSection != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERSORTSECTION__JSONOBJECTMAPPER.serialize(ladderSortSection, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("sortTitle", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
