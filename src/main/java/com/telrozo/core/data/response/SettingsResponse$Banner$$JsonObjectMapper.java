/*
 * Maps one Banner: mostly plain string properties, plus two nested objects handled by the
 * AdsParams and Restrictions mappers, and one int counter. parse checks the object start and loops
 * over fields, and parseField routes each known key. serialize writes strings and nested objects
 * only when they are non-null, but always writes the counter.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one ad slot.
 */
public final class SettingsResponse$Banner$$JsonObjectMapper extends JsonMapper<SettingsResponse.Banner> {
  /**
   * Both nested mappers are fetched once when the class loads and reused for every Banner.
   */
  private static final JsonMapper<SettingsResponse.AdsParams> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSPARAMS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.AdsParams.class);
  private static final JsonMapper<SettingsResponse.Restrictions> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Restrictions.class);

  @Override
  public SettingsResponse.Banner parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Banner instance = new SettingsResponse.Banner();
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
  public void parseField(SettingsResponse.Banner instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("device".equals(fieldName)) {
      // Strings are read with getValueAsString(null): a JSON null, nested object or array gives
      // null. Numbers and booleans are kept as their text, so "size": 300 becomes "300".
      instance.setDevice(jsonParser.getValueAsString(null));
    } else if ("viewIdentifier".equals(fieldName)) {
      instance.setViewIdentifier(jsonParser.getValueAsString(null));
    } else if ("service".equals(fieldName)) {
      instance.setService(jsonParser.getValueAsString(null));
    } else if ("size".equals(fieldName)) {
      instance.setSize(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("style".equals(fieldName)) {
      instance.setStyle(jsonParser.getValueAsString(null));
    } else if ("adsParams".equals(fieldName)) {
      // The parser sits on the value's first token, which is where the nested mapper starts
      // reading, and its result is stored unchanged.
      instance.setAdsParams(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSPARAMS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("restrictions".equals(fieldName)) {
      instance.setRestrictions(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("dispersionRange".equals(fieldName)) {
      instance.setDispersionRange(jsonParser.getValueAsString(null));
    } else if ("promptCounter".equals(fieldName)) {
      // getValueAsInt returns 0 for a null or non-numeric value, and parses a numeric string such
      // as "3" to 3.
      instance.setPromptCounter(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(SettingsResponse.Banner object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDevice() != null) {
      jsonGenerator.writeStringField("device", object.getDevice());
    }
    if (object.getViewIdentifier() != null) {
      jsonGenerator.writeStringField("viewIdentifier", object.getViewIdentifier());
    }
    if (object.getService() != null) {
      jsonGenerator.writeStringField("service", object.getService());
    }
    if (object.getSize() != null) {
      jsonGenerator.writeStringField("size", object.getSize());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (object.getStyle() != null) {
      jsonGenerator.writeStringField("style", object.getStyle());
    }
    // Each nested value is written as a field name followed by the mapper's own braced object, and
    // is left out when null.
    if (object.getAdsParams() != null) {
      jsonGenerator.writeFieldName("adsParams");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSPARAMS__JSONOBJECTMAPPER.serialize(object.getAdsParams(), jsonGenerator, true);
    }
    if (object.getRestrictions() != null) {
      jsonGenerator.writeFieldName("restrictions");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.serialize(object.getRestrictions(), jsonGenerator, true);
    }
    if (object.getDispersionRange() != null) {
      jsonGenerator.writeStringField("dispersionRange", object.getDispersionRange());
    }
    // An int cannot be null, so promptCounter is always in the output, even when the input never
    // had it. On a round trip, a missing counter comes back as whatever value the fresh Banner
    // held.
    jsonGenerator.writeNumberField("promptCounter", object.getPromptCounter());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
