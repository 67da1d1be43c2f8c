/*
 * Reads a settings response object by routing "c" to the SettingsFeedContent mapper and every
 * other key to the BaseResponse mapper, which sets the inherited envelope fields on the same
 * SettingsResponse. Writing emits "c" first when content is non-null, then asks the parent mapper
 * to add its fields without opening a second object.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes SettingsResponse: its content under "c", the envelope through the
 * BaseResponse mapper.
 */
public final class SettingsResponse$$JsonObjectMapper extends JsonMapper<SettingsResponse> {
  private static final JsonMapper<SettingsResponse.SettingsFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.SettingsFeedContent.class);
  /**
   * Resolved per instance through a ParameterizedType, so the parent lookup uses BaseResponse with
   * the SettingsFeedContent argument.
   */
  private JsonMapper<BaseResponse<SettingsResponse.SettingsFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<SettingsResponse.SettingsFeedContent>>(){});

  @Override
  public SettingsResponse parse(JsonParser jsonParser) throws IOException {
    SettingsResponse instance = new SettingsResponse();
    // Moves an unstarted parser onto its first token before the shape check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or array returns null instead of a SettingsResponse. skipChildren consumes the
    // whole array so later reads stay aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass sits on a FIELD_NAME, reads the name, then steps onto its value before
    // dispatching.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the value only if it is an object or array that was left unread, for example an
      // unknown key handled by neither mapper.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A null or non-object "c" value leaves content null, because the content mapper returns null
    // for it.
    if ("c".equals(fieldName)) {
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      // Every key other than "c" is left to the BaseResponse mapper on the same instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(SettingsResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null content omits the "c" key entirely rather than writing JSON null.
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    // false means the parent adds only fields, not braces, so its keys follow "c" inside one
    // object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
