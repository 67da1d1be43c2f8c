/*
 * Maps one line-ups stats table column between JSON and
 * LiveMatchOld.LiveMatchLineUpsStatsTableColumn. It carries three strings (title, type,
 * description), a nullable Boolean higherIsBetter and a primitive isDefault. parse loops over the
 * fields, and parseField converts each value to its field's type. serialize treats the two flags
 * differently from the strings.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps a column of the line-ups stats table.
 */
public final class LiveMatchOld$LiveMatchLineUpsStatsTableColumn$$JsonObjectMapper extends JsonMapper<LiveMatchOld.LiveMatchLineUpsStatsTableColumn> {

  @Override
  public LiveMatchOld.LiveMatchLineUpsStatsTableColumn parse(JsonParser jsonParser) throws IOException {
    LiveMatchOld.LiveMatchLineUpsStatsTableColumn instance = new LiveMatchOld.LiveMatchLineUpsStatsTableColumn();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, JSON null included, produces null rather than a column with default
    // flags.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the loop on field names when an unknown field holds an object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(LiveMatchOld.LiveMatchLineUpsStatsTableColumn instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("higherIsBetter".equals(fieldName)) {
      // higherIsBetter is a nullable Boolean, so JSON null keeps it null. getValueAsBoolean turns
      // any other value into true or false, and a value it cannot read as a boolean gives false.
      instance.setHigherIsBetter(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Boolean.valueOf(jsonParser.getValueAsBoolean()));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("isDefault".equals(fieldName)) {
      // isDefault is a plain boolean, so a JSON null or an unreadable value becomes false.
      instance.setIsDefault(jsonParser.getValueAsBoolean());
    }
  }

  @Override
  public void serialize(LiveMatchOld.LiveMatchLineUpsStatsTableColumn object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    // Skipped when null, so a higherIsBetter that was absent from the input stays absent after a
    // round trip.
    if (object.getHigherIsBetter() != null) {
      jsonGenerator.writeBooleanField("higherIsBetter", object.getHigherIsBetter());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    // Always written. A column parsed without isDefault is therefore written back with
    // "isDefault": false.
    jsonGenerator.writeBooleanField("isDefault", object.isDefault());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
