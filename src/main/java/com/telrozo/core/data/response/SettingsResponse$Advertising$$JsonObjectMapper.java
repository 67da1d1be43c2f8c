/*
 * Reads and writes the Advertising object, whose only mapped key, "android", is passed to the
 * AdsWrapper mapper. Other keys are skipped when reading, and nothing is written for a null
 * wrapper.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the advertising block: the Android ad settings under "android".
 */
public final class SettingsResponse$Advertising$$JsonObjectMapper extends JsonMapper<SettingsResponse.Advertising> {
  private static final JsonMapper<SettingsResponse.AdsWrapper> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSWRAPPER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.AdsWrapper.class);

  @Override
  public SettingsResponse.Advertising parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Advertising instance = new SettingsResponse.Advertising();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object returns null after being skipped, so the caller gets null rather
    // than an empty Advertising.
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
  public void parseField(SettingsResponse.Advertising instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android".equals(fieldName)) {
      // If "android" holds null or an array, AdsWrapper's parse returns null and the wrapper is
      // set to null. An array value has already been skipped inside that call.
      instance.setWrapper(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSWRAPPER__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(SettingsResponse.Advertising object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getWrapper() != null) {
      jsonGenerator.writeFieldName("android");
      // Passing true makes the nested mapper write its own braces after the field name.
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADSWRAPPER__JSONOBJECTMAPPER.serialize(object.getWrapper(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
