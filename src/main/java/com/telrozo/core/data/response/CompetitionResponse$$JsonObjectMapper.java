/*
 * Converts a CompetitionResponse to and from JSON by splitting the work. The "c" object goes to
 * the competition content mapper. Every other key, such as "v", goes to the BaseResponse mapper,
 * which sets the version on this same instance. Writing produces "c" first and then lets the
 * parent mapper append "v" inside the same object.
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
 * Reads and writes CompetitionResponse: its content under "c", the envelope through the
 * BaseResponse mapper.
 */
public final class CompetitionResponse$$JsonObjectMapper extends JsonMapper<CompetitionResponse> {
  private static final JsonMapper<CompetitionResponse.CompetitionFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_COMPETITIONRESPONSE_COMPETITIONFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(CompetitionResponse.CompetitionFeedContent.class);
  /**
   * The anonymous ParameterizedType subclass captures the full type
   * BaseResponse<CompetitionFeedContent>, so the lookup asks for that parameterization rather than
   * the raw class.
   */
  private JsonMapper<BaseResponse<CompetitionResponse.CompetitionFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<CompetitionResponse.CompetitionFeedContent>>(){});

  @Override
  public CompetitionResponse parse(JsonParser jsonParser) throws IOException {
    CompetitionResponse instance = new CompetitionResponse();
    // The parser is started only when nothing has been read yet; nested calls arrive already on
    // the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The parent mapper reads scalars only, and skipChildren after each field jumps over any
    // object or array left unhandled.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CompetitionResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("c".equals(fieldName)) {
      // If "c" is not an object, the content mapper returns null and content stays null.
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_COMPETITIONRESPONSE_COMPETITIONFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CompetitionResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_COMPETITIONRESPONSE_COMPETITIONFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    // Passing false keeps the parent from opening its own object, so "v" is written beside "c": a
    // response with content writes as {"c":{...},"v":3}.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
