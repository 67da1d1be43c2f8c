/*
 * Maps one question entry, four string keys holding question, author, location and answer, to and
 * from a JSON object. Each key is read with getValueAsString, so a JSON null leaves the field
 * null, and keys not listed are ignored.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AskTheExpertResponse$Question$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse.Question> {
  public AskTheExpertResponse.Question parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse.Question instance = new AskTheExpertResponse.Question();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Non-object elements in a "questions" array, such as null, become null entries in the
      // group's list.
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

  public void parseField(AskTheExpertResponse.Question instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("answer".equals(fieldName)) {
      instance.setAnswer(jsonParser.getValueAsString(null));
      return;
    }
    if ("author".equals(fieldName)) {
      instance.setAuthor(jsonParser.getValueAsString(null));
      return;
    }
    if ("location".equals(fieldName)) {
      instance.setLocation(jsonParser.getValueAsString(null));
      return;
    }
    if ("question".equals(fieldName)) {
      instance.setQuestion(jsonParser.getValueAsString(null));
      return;
    }
  }

  /**
   * Fields are written in key order, each only when non-null. A question with no author produces
   * no "author" key and reads back with author null.
   */
  public void serialize(AskTheExpertResponse.Question object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAnswer() != null) {
      jsonGenerator.writeStringField("answer", object.getAnswer());
    }
    if (object.getAuthor() != null) {
      jsonGenerator.writeStringField("author", object.getAuthor());
    }
    if (object.getLocation() != null) {
      jsonGenerator.writeStringField("location", object.getLocation());
    }
    if (object.getQuestion() != null) {
      jsonGenerator.writeStringField("question", object.getQuestion());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
