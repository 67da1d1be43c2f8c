/*
 * Reads and writes NewsResponse2 as JSON through Jackson's streaming parser and generator. parse
 * walks the top-level object and hands each field to parseField, which decodes key "c" with the
 * NewsFeedContent mapper and passes every other key to the mapper for the parent type
 * BaseResponse<NewsFeedContent>. serialize does the same split in reverse, writing "c" first and
 * then the parent's fields into the same object.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NewsResponse2$$JsonObjectMapper extends JsonMapper<NewsResponse2> {
  private static final JsonMapper<NewsResponse2.NewsFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_NEWSFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsResponse2.NewsFeedContent.class);
  private JsonMapper<BaseResponse<NewsResponse2.NewsFeedContent>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<NewsResponse2.NewsFeedContent>>(){});

  public NewsResponse2 parse(JsonParser jsonParser) throws IOException {
    NewsResponse2 _instance = new NewsResponse2();
    // A parser that has not been advanced yet has no current token, so it steps onto the first one
    // before checking for an object.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null, is skipped whole and gives null rather
    // than an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(_instance, fieldName, jsonParser);
      // If parseField left the parser on the opening token of an object or array it did not read,
      // this skips to its end so the next nextToken lands on a field name.
      jsonParser.skipChildren();
    }
    return _instance;
  }

  public void parseField(NewsResponse2 instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("c".equals(fieldName)) {
      instance.content = COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_NEWSFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
      return;
    }
    parentObjectMapper.parseField(instance, fieldName, jsonParser);
  }

  public void serialize(NewsResponse2 object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getContent() != null) {
      jsonGenerator.writeFieldName("c");
      COM_TELROZO_CORE_DATA_RESPONSE_NEWSRESPONSE2_NEWSFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
    }
    // Passing false stops the parent mapper from opening and closing its own object, so its fields
    // sit beside "c".
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
