/*
 * Converts a SettingsData object to and from JSON with the Jackson streaming API, following the
 * LoganSquare JsonMapper contract. parse walks the fields of one object and passes each value to
 * parseField, which either sets the fixture-ad flag or hands the nested logos object to the
 * OfficialLogos mapper; serialize writes the same two keys back out.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Class for automatic mapping of {@link SettingsResponse.SettingsData}
 */
public final class SettingsResponse$SettingsData$$JsonObjectMapper extends JsonMapper<SettingsResponse.SettingsData> {

  /**
   * Resolved once when the class loads and shared by every call; the nested value sits under the
   * JSON key useOfficialLogos.
   */
  private static final JsonMapper<SettingsResponse.OfficialLogos> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_OFFICIALLOGOS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.OfficialLogos.class);

  @Override
  public SettingsResponse.SettingsData parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.SettingsData instance = new SettingsResponse.SettingsData();

    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // JSON null, a scalar or an array gives null rather than an empty object; skipChildren
    // consumes a whole array so the caller's parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any object or array value that parseField left unread, for example under an unknown
      // key, so the next loop pass starts on a field name.
      jsonParser.skipChildren();
    }

    return instance;
  }

  @Override
  public void parseField(SettingsResponse.SettingsData instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("fixtureAd".equals(fieldName)) {
      // JSON false, null or a value Jackson cannot read as a boolean gives false.
      instance.setHasFixtureAd(jsonParser.getValueAsBoolean());
    } else if ("useOfficialLogos".equals(fieldName)) {
      instance.setOfficialLogos(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_OFFICIALLOGOS__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(SettingsResponse.SettingsData object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

      // Always written, even when false, whereas the logos object below is left out when null.
      jsonGenerator.writeBooleanField("fixtureAd", object.isHasFixtureAd());

    if (object.getOfficialLogos() != null) {
      jsonGenerator.writeFieldName("useOfficialLogos");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_OFFICIALLOGOS__JSONOBJECTMAPPER.serialize(object.getOfficialLogos(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
