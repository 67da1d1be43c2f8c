/*
 * Converts a Ladder to and from JSON by streaming tokens with Jackson, in the form LoganSquare
 * expects of a mapper. parse walks one object and hands each field to parseField. parseField fills
 * the scalar fields and builds the four lists, passing each element to the matching nested mapper.
 * serialize writes the same keys back, reading the lists through Ladder's getters. Parsing sets
 * only the list fields, and Ladder's JSON-string fields keep whatever they held.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.types.LadderLegend;
import com.telrozo.core.data.types.LadderRow;
import com.telrozo.core.data.types.LadderSort;
import com.telrozo.core.data.types.LadderTab;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Ladder$$JsonObjectMapper extends JsonMapper<Ladder> {
  /**
   * Nested mappers are looked up once when this class loads, then shared by every parse and
   * serialize call.
   */
  private static final JsonMapper<LadderRow> COM_TELROZO_CORE_DATA_TYPES_LADDERROW__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderRow.class);
  private static final JsonMapper<LadderSort> COM_TELROZO_CORE_DATA_TYPES_LADDERSORT__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderSort.class);
  private static final JsonMapper<LadderTab> COM_TELROZO_CORE_DATA_TYPES_LADDERTAB__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderTab.class);
  private static final JsonMapper<LadderLegend> COM_TELROZO_CORE_DATA_TYPES_LADDERLEGEND__JSONOBJECTMAPPER = LoganSquare.mapperFor(LadderLegend.class);

  @Override
  public Ladder parse(JsonParser jsonParser) throws IOException {
    Ladder instance = new Ladder();
    // A fresh parser has no current token yet, so one step is taken to reach the opening brace. A
    // parser already positioned by an enclosing mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null or an array, is skipped whole and yields
    // null instead of a Ladder.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the field name to its value before dispatch. The skipChildren call afterwards
      // jumps over object or array values of unknown keys. It does nothing for scalars, or for
      // arrays that parseField has already read up to END_ARRAY.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Ladder instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched case-sensitively. getValueAsString(null) returns null for a JSON null or a
    // non-scalar value.
    if ("competitionID".equals(fieldName)) {
      instance.setCompetitionId(jsonParser.getValueAsString(null));
    } else if ("legend".equals(fieldName)) {
      // A value that is not an array, for example null, sets the list to null rather than leaving
      // it unchanged. An empty array gives an empty list. Elements are added just as the nested
      // mapper returns them, including any null it returns.
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LadderLegend> collection1 = new ArrayList<LadderLegend>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LadderLegend collection1Item = COM_TELROZO_CORE_DATA_TYPES_LADDERLEGEND__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(collection1Item);
        }
        instance.setLegendList(collection1);
      } else {
        instance.setLegendList(null);
      }
    } else if ("rows".equals(fieldName)) {
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LadderRow> collection2 = new ArrayList<LadderRow>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LadderRow collection2Item = COM_TELROZO_CORE_DATA_TYPES_LADDERROW__JSONOBJECTMAPPER.parse(jsonParser);
          collection2.add(collection2Item);
        }
        instance.setRowList(collection2);
      } else {
        instance.setRowList(null);
      }
    } else if ("sort".equals(fieldName)) {
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LadderSort> collection3 = new ArrayList<LadderSort>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LadderSort collection3Item = COM_TELROZO_CORE_DATA_TYPES_LADDERSORT__JSONOBJECTMAPPER.parse(jsonParser);
          collection3.add(collection3Item);
        }
        instance.setSortList(collection3);
      } else {
        instance.setSortList(null);
      }
    } else if ("tabs".equals(fieldName)) {
      if(jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LadderTab> collection4 = new ArrayList<LadderTab>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          LadderTab collection4Item = COM_TELROZO_CORE_DATA_TYPES_LADDERTAB__JSONOBJECTMAPPER.parse(jsonParser);
          collection4.add(collection4Item);
        }
        instance.setTabList(collection4);
      } else {
        instance.setTabList(null);
      }
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Ladder object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields inside an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null scalars and null lists are left out rather than written as JSON null. Null elements
    // inside a list are dropped, so an all-null list is written as [].
    if (object.getCompetitionId() != null) {
      jsonGenerator.writeStringField("competitionID", object.getCompetitionId());
    }
    // getLegendList may parse legendJson lazily, so serializing a Ladder loaded from the database
    // still writes its stored lists.
    List<LadderLegend> lslegend = object.getLegendList();
    if (lslegend != null) {
      jsonGenerator.writeFieldName("legend");
      jsonGenerator.writeStartArray();
      for (LadderLegend ladderlegend : lslegend) {
        if (ladderlegend != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERLEGEND__JSONOBJECTMAPPER.serialize(ladderlegend, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<LadderRow> lsrow = object.getRowList();
    if (lsrow != null) {
      jsonGenerator.writeFieldName("rows");
      jsonGenerator.writeStartArray();
      for (LadderRow ladderrow : lsrow) {
        if (ladderrow != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERROW__JSONOBJECTMAPPER.serialize(ladderrow, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<LadderSort> lssort = object.getSortList();
    if (lssort != null) {
      jsonGenerator.writeFieldName("sort");
      jsonGenerator.writeStartArray();
      for (LadderSort laddersort : lssort) {
        if (laddersort != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERSORT__JSONOBJECTMAPPER.serialize(laddersort, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<LadderTab> lstab = object.getTabList();
    if (lstab != null) {
      jsonGenerator.writeFieldName("tabs");
      jsonGenerator.writeStartArray();
      for (LadderTab laddertab : lstab) {
        if (laddertab != null) {
          COM_TELROZO_CORE_DATA_TYPES_LADDERTAB__JSONOBJECTMAPPER.serialize(laddertab, jsonGenerator, true);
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
