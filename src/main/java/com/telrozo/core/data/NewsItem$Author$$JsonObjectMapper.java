/*
 * Reads and writes NewsItem.Author as JSON with Jackson's streaming parser and generator, for
 * LoganSquare. parse moves onto the first token if none is current and returns null for anything
 * but an object. For an object it hands each key to parseField, which keeps only name and image.
 * serialize leaves out null fields, and writeStartAndEnd lets a caller write these fields into an
 * object it has already opened.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the author of an article.
 */
public final class NewsItem$Author$$JsonObjectMapper extends JsonMapper<NewsItem.Author> {

  @Override
  public NewsItem.Author parse(JsonParser jsonParser) throws IOException {
    NewsItem.Author instance = new NewsItem.Author();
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
      // After parseField reads a scalar this call does nothing; when an unknown key holds an
      // object or array it skips the whole subtree, so the loop's next token is always the next
      // field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsItem.Author instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NewsItem.Author object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
