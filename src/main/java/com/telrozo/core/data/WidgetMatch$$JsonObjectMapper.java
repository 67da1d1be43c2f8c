/*
 * Converts a widget match between JSON and a WidgetMatch with streaming Jackson calls. parse walks
 * an object's fields into parseField, which sets one property per known key, and serialize writes
 * them back under the same keys. The key "timeString" fills startTime. The team ids are read as
 * numbers, while everything else, the scores included, stays text.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps a match of the scores widget feed.
 */
public final class WidgetMatch$$JsonObjectMapper extends JsonMapper<WidgetMatch> {

  @Override
  public WidgetMatch parse(JsonParser jsonParser) throws IOException {
    WidgetMatch instance = new WidgetMatch();
    // Advance only when the parser has not started; a parser handed down by an enclosing mapper
    // already sits on the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value is skipped and gives null rather than an empty match.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // After each field, skipChildren moves past any object or array value that parseField did not
    // consume; after a scalar it does nothing, so the loop lands on the next field name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(WidgetMatch instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("timeString".equals(fieldName)) {
      // The feed key "timeString" lands in startTime, and serialize writes it back under that same
      // key.
      instance.setStartTime(jsonParser.getValueAsString(null));
    } else if ("state".equals(fieldName)) {
      instance.setState(jsonParser.getValueAsString(null));
    } else if ("quarterString".equals(fieldName)) {
      instance.setQuarterString(jsonParser.getValueAsString(null));
    } else if ("venueName".equals(fieldName)) {
      instance.setVenueName(jsonParser.getValueAsString(null));
    } else if ("homeTeamID".equals(fieldName)) {
      // getValueAsInt gives 0 for a null or non-numeric value such as "abc", while a numeric
      // string like "12" gives 12, so a missing or odd id reads as 0.
      instance.setHomeTeamId(jsonParser.getValueAsInt());
    } else if ("homeTeamName".equals(fieldName)) {
      instance.setHomeTeamName(jsonParser.getValueAsString(null));
    } else if ("homeScore".equals(fieldName)) {
      // Scores stay strings, so an empty or non-numeric score passes through unchanged.
      instance.setHomeScore(jsonParser.getValueAsString(null));
    } else if ("awayTeamID".equals(fieldName)) {
      instance.setAwayTeamId(jsonParser.getValueAsInt());
    } else if ("awayTeamName".equals(fieldName)) {
      instance.setAwayTeamName(jsonParser.getValueAsString(null));
    } else if ("awayScore".equals(fieldName)) {
      instance.setAwayScore(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(WidgetMatch object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With writeStartAndEnd false the fields go into an object the caller has opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getStartTime() != null) {
      jsonGenerator.writeStringField("timeString", object.getStartTime());
    }
    if (object.getState() != null) {
      jsonGenerator.writeStringField("state", object.getState());
    }
    if (object.getQuarterString() != null) {
      jsonGenerator.writeStringField("quarterString", object.getQuarterString());
    }
    if (object.getVenueName() != null) {
      jsonGenerator.writeStringField("venueName", object.getVenueName());
    }
    // Team ids are primitives and are always written, even as 0 when the feed had none; the string
    // fields are written only when not null.
    jsonGenerator.writeNumberField("homeTeamID", object.getHomeTeamId());
    if (object.getHomeTeamName() != null) {
      jsonGenerator.writeStringField("homeTeamName", object.getHomeTeamName());
    }
    if (object.getHomeScore() != null) {
      jsonGenerator.writeStringField("homeScore", object.getHomeScore());
    }
    jsonGenerator.writeNumberField("awayTeamID", object.getAwayTeamId());
    if (object.getAwayTeamName() != null) {
      jsonGenerator.writeStringField("awayTeamName", object.getAwayTeamName());
    }
    if (object.getAwayScore() != null) {
      jsonGenerator.writeStringField("awayScore", object.getAwayScore());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
