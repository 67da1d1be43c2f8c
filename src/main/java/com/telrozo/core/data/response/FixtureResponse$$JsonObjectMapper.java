/*
 * Converts a FixtureResponse to and from JSON. The "c" object is passed to the fixture content
 * mapper. Any other key goes to the BaseResponse mapper, which fills the version on this same
 * instance. Writing mirrors that order: "c" first, then the parent's fields without a second pair
 * of braces.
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
 * Reads and writes FixtureResponse: its content under "c", the envelope through the
 * BaseResponse mapper.
 */
public final class FixtureResponse$$JsonObjectMapper extends JsonMapper<FixtureResponse> {
  private static final JsonMapper<FixtureResponse.FixtureFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_FIXTURERESPONSE_FIXTUREFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(FixtureResponse.FixtureFeedContent.class);
  /**
   * The anonymous ParameterizedType subclass keeps the type argument FixtureFeedContent, so the
   * lookup is for BaseResponse<FixtureFeedContent> rather than the raw class.
   */
  private JsonMapper<BaseResponse<FixtureResponse.FixtureFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<FixtureResponse.FixtureFeedContent>>(){});

  @Override
  public FixtureResponse parse(JsonParser jsonParser) throws IOException {
    FixtureResponse instance = new FixtureResponse();
    // Only a parser that has read nothing yet is advanced.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as the literal null, is skipped and gives a null response.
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
  public void parseField(FixtureResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("c".equals(fieldName)) {
      // If "c" is not an object, the content mapper returns null and content stays null.
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_FIXTURERESPONSE_FIXTUREFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      // Unknown keys reach the parent, which sets only "v" and ignores the rest.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(FixtureResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The content is written only when present, while the version from the parent is always
    // written.
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_FIXTURERESPONSE_FIXTUREFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
