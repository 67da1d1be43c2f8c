/*
 * Maps an AskTheExpertResponse to and from a JSON object. The mapper handles only the "c" key,
 * which holds the feed content and is passed to the AskTheExpertFeedContent mapper. Every other
 * key goes to the parent mapper for BaseResponse, so base fields are read and written without
 * being listed here. Serializing writes "c" first and then lets the parent add its fields into the
 * same object.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AskTheExpertResponse$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse> {
  private static final JsonMapper<AskTheExpertResponse.AskTheExpertFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_ASKTHEEXPERTFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(AskTheExpertResponse.AskTheExpertFeedContent.class);
  /**
   * Obtained through an anonymous ParameterizedType so LoganSquare can find the mapper for the
   * generic BaseResponse type rather than its raw class.
   */
  private JsonMapper<BaseResponse<AskTheExpertResponse.AskTheExpertFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<AskTheExpertResponse.AskTheExpertFeedContent>>(){});

  public AskTheExpertResponse parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse instance = new AskTheExpertResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as a JSON null, returns null; skipChildren passes over
    // an array so the surrounding parse stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes an object or array that parseField left unread, as happens for an unknown key;
      // after a fully parsed nested value the parser sits on its end token and nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(AskTheExpertResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("c".equals(fieldName)) {
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_ASKTHEEXPERTFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
      return;
    }
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  public void serialize(AskTheExpertResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_ASKTHEEXPERTFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
