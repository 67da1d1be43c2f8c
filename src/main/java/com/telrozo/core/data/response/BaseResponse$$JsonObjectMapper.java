/*
 * Handles the shared "v" version key for every BaseResponse subclass. Each subclass mapper passes
 * it the keys it does not know itself and calls it to append "v" when writing. The constructor
 * puts this instance into partialMappers under its own type.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes the envelope key "v" of every feed; each subclass mapper handles "c"
 * and hands the other keys here.
 */
public final class BaseResponse$$JsonObjectMapper<T> extends JsonMapper<BaseResponse<T>> {

  public BaseResponse$$JsonObjectMapper(ParameterizedType type, ParameterizedType typeT, SimpleArrayMap<ParameterizedType, JsonMapper> partialMappers) {
    partialMappers.put(type, this);
  }

  @Override
  public BaseResponse<T> parse(JsonParser jsonParser) throws IOException {
    // The class is abstract: only its subclasses are built, through their own mappers.
    jsonParser.skipChildren();
    return null;
  }

  @Override
  public void parseField(BaseResponse<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("v".equals(fieldName)) {
      // getValueAsLong yields 0 for a null or unreadable value, so a missing version reads as 0;
      // every other key is ignored.
      instance.setVersion(jsonParser.getValueAsLong());
    }
  }

  @Override
  public void serialize(BaseResponse<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The version is a primitive and is always written. The subclass mappers call this with
    // writeStartAndEnd false, so "v" lands inside their object after "c".
    jsonGenerator.writeNumberField("v", object.getVersion());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
