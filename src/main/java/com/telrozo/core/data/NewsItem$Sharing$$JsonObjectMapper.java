/*
 * Reads and writes NewsItem.Sharing as JSON with Jackson's streaming API, for LoganSquare. parse
 * returns null when the current token, after one advance from no token, is not the start of an
 * object. Otherwise it walks the keys through parseField. That method matches text, url and the
 * key "retweetID" and ignores the rest, whose nested values skipChildren then discards. serialize
 * writes only the non-null fields, so absent keys stay absent on a round trip.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the sharing block of a news item.
 */
public final class NewsItem$Sharing$$JsonObjectMapper extends JsonMapper<NewsItem.Sharing> {

  @Override
  public NewsItem.Sharing parse(JsonParser jsonParser) throws IOException {
    NewsItem.Sharing instance = new NewsItem.Sharing();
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
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsItem.Sharing instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("text".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null and for objects or arrays, so such
      // values leave the field null rather than failing.
      instance.setText(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("retweetID".equals(fieldName)) {
      // The key uses "ID" in capitals while the property is retweetId; serialize writes the same
      // key back.
      instance.setRetweetId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NewsItem.Sharing object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getText() != null) {
      jsonGenerator.writeStringField("text", object.getText());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (object.getRetweetId() != null) {
      jsonGenerator.writeStringField("retweetID", object.getRetweetId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
