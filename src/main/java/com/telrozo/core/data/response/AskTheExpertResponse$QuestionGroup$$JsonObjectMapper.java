/*
 * Maps a question group to and from JSON, where the single key "name" carries two fields: a number
 * holds the expert id and a string holds the title. Parsing tells them apart by token type.
 * Serializing writes expertId and title as two separate "name" entries, number first. The
 * "questions" array is read and written element by element with the Question mapper.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AskTheExpertResponse$QuestionGroup$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse.QuestionGroup> {
  /**
   * Looked up once when the class loads, shared by every instance, and used for each element of
   * the "questions" array.
   */
  private static final JsonMapper<AskTheExpertResponse.Question> COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(AskTheExpertResponse.Question.class);

  public AskTheExpertResponse.QuestionGroup parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse.QuestionGroup instance = new AskTheExpertResponse.QuestionGroup();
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

  public void parseField(AskTheExpertResponse.QuestionGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The first "name" branch always wins: a text name is stored as title, and any other value
    // goes to expertId.
    if ("name".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.VALUE_STRING) {
        instance.setTitle(jsonParser.getValueAsString(null));
        return;
      }
      instance.setExpertId(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
      return;
    }
    if ("questions".equals(fieldName)) {
      // A non-array value sets questions to null. Elements pass through the Question mapper, which
      // gives null for a non-object, so an array of [ {...}, null ] yields two entries, the second
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<AskTheExpertResponse.Question> list = new ArrayList<AskTheExpertResponse.Question>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          AskTheExpertResponse.Question item = COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTION__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setQuestions(list);
      } else {
        instance.setQuestions(null);
      }
      return;
    }
    if ("name".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
      return;
    }
  }

  public void serialize(AskTheExpertResponse.QuestionGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getExpertId() != null) {
      // With expertId 4 and title "Diet" the output is {"name":4,"questions":[...],"name":"Diet"}.
      // Parsing reads 4 into expertId and "Diet" into title, restoring both.
      jsonGenerator.writeNumberField("name", object.getExpertId());
    }
    List<AskTheExpertResponse.Question> lists = object.getQuestions();
    if (lists != null) {
      jsonGenerator.writeFieldName("questions");
      jsonGenerator.writeStartArray();
      for (AskTheExpertResponse.Question listItem : lists) {
        // Null entries are skipped, so a round trip drops them from the list.
        if (listItem != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTION__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // This repeats the "name" key; on reading it back, the text value is stored as title.
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("name", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
