/*
 * Converts a Sponsorship object to and from JSON as two optional nested sections, a splash and a
 * watermarks wrapper, each handled by its own LoganSquare mapper. parse confirms an object and
 * passes each field to parseField, which hands the value to the matching nested mapper; serialize
 * writes each section under the same key and skips any that is null.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class for automatic mapping of {@link SettingsResponse.Sponsorship}
 */
public final class SettingsResponse$Sponsorship$$JsonObjectMapper extends JsonMapper<SettingsResponse.Sponsorship> {

  /**
   * Both nested mappers are resolved once at class load; the watermark wrapper is read from and
   * written to the key watermarks.
   */
  private static final JsonMapper<SettingsResponse.WatermarkWrapper> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARKWRAPPER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.WatermarkWrapper.class);
  private static final JsonMapper<SettingsResponse.Splash> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPLASH__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Splash.class);

  @Override
  public SettingsResponse.Sponsorship parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Sponsorship instance = new SettingsResponse.Sponsorship();

    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, including JSON null, returns null instead of an empty sponsorship.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the object or array value of any unknown key; after a nested parse the parser is on
      // an end token and nothing is skipped.
      jsonParser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(SettingsResponse.Sponsorship instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A non-object splash value makes the Splash mapper return null, which is stored, so a present
    // but invalid section replaces any earlier value with null.
    if ("splash".equals(fieldName)) {
      instance.setSplash(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPLASH__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("watermarks".equals(fieldName)) {
      instance.setWatermarkWrapper(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARKWRAPPER__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(SettingsResponse.Sponsorship object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Omitting null sections means a parse of this output leaves them unset rather than reading a
    // JSON null.
    if (object.getSplash() != null) {
      jsonGenerator.writeFieldName("splash");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPLASH__JSONOBJECTMAPPER.serialize(object.getSplash(), jsonGenerator, true);
    }

    if (object.getWatermarkWrapper() != null) {
      jsonGenerator.writeFieldName("watermarks");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARKWRAPPER__JSONOBJECTMAPPER.serialize(object.getWatermarkWrapper(), jsonGenerator, true);
    }
    // Closes the object only when this call opened it, so callers that pass false must close it
    // themselves.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
