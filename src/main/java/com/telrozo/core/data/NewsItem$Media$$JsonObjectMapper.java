/*
 * Reads and writes NewsItem.Media as JSON with Jackson's streaming API, for LoganSquare. parse
 * returns null unless the current token, after advancing once from no token, starts an object. It
 * then passes each key to parseField and skips any nested value that was not read. serialize
 * leaves out null strings but always writes the numeric and boolean fields. Because of that, a
 * parsed and re-serialized object gains "width": 0 and "hasVideo": false where the input had no
 * such keys.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the media of a tweet.
 */
public final class NewsItem$Media$$JsonObjectMapper extends JsonMapper<NewsItem.Media> {

  @Override
  public NewsItem.Media parse(JsonParser jsonParser) throws IOException {
    NewsItem.Media instance = new NewsItem.Media();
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
  public void parseField(NewsItem.Media instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("width".equals(fieldName)) {
      // getValueAsInt yields 0 for a value it cannot convert, such as null or a non-numeric
      // string, so a bad width reads as unknown and getRatio returns 0.
      instance.setWidth(jsonParser.getValueAsInt());
    } else if ("height".equals(fieldName)) {
      instance.setHeight(jsonParser.getValueAsInt());
    } else if ("hasVideo".equals(fieldName)) {
      // getValueAsBoolean yields false for values it cannot convert, so a missing or malformed
      // flag means no video.
      instance.setHasVideo(jsonParser.getValueAsBoolean());
    } else if ("videoURL".equals(fieldName)) {
      // The JSON key is "videoURL", spelled unlike the property; renaming either side needs the
      // same change in serialize.
      instance.setVideoUrl(jsonParser.getValueAsString(null));
    } else if ("playInline".equals(fieldName)) {
      instance.setPlayInline(jsonParser.getValueAsBoolean());
    }
  }

  @Override
  public void serialize(NewsItem.Media object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    // Primitives have no null, so these are written unconditionally, including the 0 and false
    // defaults.
    jsonGenerator.writeNumberField("width", object.getWidth());
    jsonGenerator.writeNumberField("height", object.getHeight());
    jsonGenerator.writeBooleanField("hasVideo", object.isHasVideo());
    if (object.getVideoUrl() != null) {
      jsonGenerator.writeStringField("videoURL", object.getVideoUrl());
    }
    jsonGenerator.writeBooleanField("playInline", object.isPlayInline());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
