/*
 * Reads a quick scores response object key by key. "c" goes to the QuickScoresFeedContent mapper,
 * and all remaining keys go to the BaseResponse mapper, so the inherited envelope fields are set
 * on the same instance. Writing mirrors this: "c" first when present, then the parent's fields
 * inside the same object.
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
 * Reads and writes QuickScoresResponse: its content under "c", the envelope through the
 * BaseResponse mapper.
 */
public final class QuickScoresResponse$$JsonObjectMapper extends JsonMapper<QuickScoresResponse> {
  private static final JsonMapper<QuickScoresResponse.QuickScoresFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(QuickScoresResponse.QuickScoresFeedContent.class);
  /**
   * Built once per mapper instance from a ParameterizedType, so the parent mapper is the one for
   * BaseResponse with this content type.
   */
  private JsonMapper<BaseResponse<QuickScoresResponse.QuickScoresFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<QuickScoresResponse.QuickScoresFeedContent>>(){});

  @Override
  public QuickScoresResponse parse(JsonParser jsonParser) throws IOException {
    QuickScoresResponse instance = new QuickScoresResponse();
    // Advances a fresh parser to its first token so the object check below sees real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, for example a top-level array, is skipped whole and null is returned
    // rather than an empty response.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Does nothing when the field was fully consumed, since the parser then sits on the value's
      // closing token. Otherwise it jumps past an unread object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(QuickScoresResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A later duplicate "c" key replaces the earlier content, because each match simply reassigns
    // the field.
    if ("c".equals(fieldName)) {
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      // Keys other than "c" are handled by the BaseResponse mapper, which works on the same
      // instance.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(QuickScoresResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_QUICKSCORESRESPONSE_QUICKSCORESFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    // Passing false means this method alone opens and closes the object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
