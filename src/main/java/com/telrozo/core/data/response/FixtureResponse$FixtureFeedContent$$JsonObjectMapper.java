/*
 * Converts the fixture feed content to and from JSON: a default competition id string plus arrays
 * of competitions and venues. parse walks the object's fields into parseField, which reads the id
 * as text and builds each list element by element through the Competition and Venue mappers.
 * serialize writes back whatever is not null under the same keys. Any other key is skipped.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.Competition;
import com.telrozo.core.data.Venue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps the fixture feed content: "defaultCompetitionID", "competitions" and "venues".
 */
public final class FixtureResponse$FixtureFeedContent$$JsonObjectMapper extends JsonMapper<FixtureResponse.FixtureFeedContent> {
  private static final JsonMapper<Competition> COM_TELROZO_CORE_DATA_COMPETITION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Competition.class);
  private static final JsonMapper<Venue> COM_TELROZO_CORE_DATA_VENUE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Venue.class);

  @Override
  public FixtureResponse.FixtureFeedContent parse(JsonParser jsonParser) throws IOException {
    FixtureResponse.FixtureFeedContent instance = new FixtureResponse.FixtureFeedContent();
    // The response mapper passes a parser that is already on the "c" value, so only a fresh parser
    // is advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // For keys parseField ignores, skipChildren jumps over an object or array value; an array that
    // parseField consumed ends on END_ARRAY, where skipChildren does nothing.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(FixtureResponse.FixtureFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("defaultCompetitionID".equals(fieldName)) {
      // getValueAsString(null) keeps a numeric id as its text, so 12 becomes "12", and a JSON null
      // gives null.
      instance.setDefaultCompetitionId(jsonParser.getValueAsString(null));
    } else if ("competitions".equals(fieldName)) {
      // Only an array builds a list; null or any other value sets the list to null, and a missing
      // key leaves the field unset.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Competition> collection2 = new ArrayList<Competition>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Every element goes to the Competition mapper and its result, null included, is
          // appended, so the list keeps the array's length.
          collection2.add(COM_TELROZO_CORE_DATA_COMPETITION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setCompetitionList(collection2);
      } else {
        instance.setCompetitionList(null);
      }
    } else if ("venues".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Venue> collection3 = new ArrayList<Venue>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The Venue mapper skips an element that is not an object and returns null, which is
          // still appended, so a venue list can hold null entries.
          collection3.add(COM_TELROZO_CORE_DATA_VENUE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setVenueList(collection3);
      } else {
        instance.setVenueList(null);
      }
    }
  }

  @Override
  public void serialize(FixtureResponse.FixtureFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Fields are written only when not null, so an absent default id leaves its key out.
    if (object.getDefaultCompetitionId() != null) {
      jsonGenerator.writeStringField("defaultCompetitionID", object.getDefaultCompetitionId());
    }
    List<Competition> list5 = object.getCompetitionList();
    if (list5 != null) {
      jsonGenerator.writeFieldName("competitions");
      jsonGenerator.writeStartArray();
      for (Competition element5 : list5) {
        if (element5 != null) {
          COM_TELROZO_CORE_DATA_COMPETITION__JSONOBJECTMAPPER.serialize(element5, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Venue> list6 = object.getVenueList();
    if (list6 != null) {
      jsonGenerator.writeFieldName("venues");
      jsonGenerator.writeStartArray();
      for (Venue element6 : list6) {
        // Null venues are skipped, so a null read from a non-object element disappears on the next
        // write.
        if (element6 != null) {
          COM_TELROZO_CORE_DATA_VENUE__JSONOBJECTMAPPER.serialize(element6, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
