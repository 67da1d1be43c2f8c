/*
 * Maps the feed content of an ask-the-expert response to and from JSON. Eight string keys map
 * straight to setters, "currentExpert" and "nextExpert" are read by the ExpertSwitch mapper, and
 * the "experts" and "questionGroups" arrays are built element by element with the Expert and
 * QuestionGroup mappers. Serializing walks the same keys, leaves out each null field, and writes
 * the two lists as JSON arrays. Unknown keys are ignored by parseField and skipped by the loop in
 * parse.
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

public final class AskTheExpertResponse$AskTheExpertFeedContent$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse.AskTheExpertFeedContent> {
  /**
   * The three nested mappers are looked up once, when the class loads, and shared by every
   * instance; the ExpertSwitch mapper serves both currentExpert and nextExpert.
   */
  private static final JsonMapper<AskTheExpertResponse.ExpertSwitch> COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERTSWITCH__JSONOBJECTMAPPER = LoganSquare.mapperFor(AskTheExpertResponse.ExpertSwitch.class);
  private static final JsonMapper<AskTheExpertResponse.QuestionGroup> COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTIONGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(AskTheExpertResponse.QuestionGroup.class);
  private static final JsonMapper<AskTheExpertResponse.Expert> COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERT__JSONOBJECTMAPPER = LoganSquare.mapperFor(AskTheExpertResponse.Expert.class);

  public AskTheExpertResponse.AskTheExpertFeedContent parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse.AskTheExpertFeedContent instance = new AskTheExpertResponse.AskTheExpertFeedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Returning null for a non-object value lets a JSON null inside an "experts" or
    // "questionGroups" array become a null reference instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads one key, moves to its value and dispatches it; the loop ends at the object's
    // closing brace.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  public void parseField(AskTheExpertResponse.AskTheExpertFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("backgroundColor".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so a key sent as null sets the field
      // to null rather than storing text.
      instance.setBackgroundColor(jsonParser.getValueAsString(null));
      return;
    }
    if ("backgroundImage".equals(fieldName)) {
      instance.setBackgroundImage(jsonParser.getValueAsString(null));
      return;
    }
    if ("bannerImage".equals(fieldName)) {
      instance.setBannerImage(jsonParser.getValueAsString(null));
      return;
    }
    if ("bannerImageLarge".equals(fieldName)) {
      instance.setBannerImageLarge(jsonParser.getValueAsString(null));
      return;
    }
    if ("currentExpert".equals(fieldName)) {
      // The ExpertSwitch mapper consumes the whole nested object, so the skipChildren call in
      // parse finds nothing left to skip afterwards.
      instance.setCurrentExpert(COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERTSWITCH__JSONOBJECTMAPPER.parse(jsonParser));
      return;
    }
    if ("experts".equals(fieldName)) {
      // Only an actual array builds a list; a JSON null or any other value sets the list to null.
      // Each element goes through the Expert mapper, which returns null for a non-object element,
      // and that null is added as it is. For example, [ {...}, null ] gives a list of two with a
      // null second entry.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<AskTheExpertResponse.Expert> list = new ArrayList<AskTheExpertResponse.Expert>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          AskTheExpertResponse.Expert item = COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERT__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setExpertList(list);
      } else {
        instance.setExpertList(null);
      }
      return;
    }
    if ("meetTheTeamImage".equals(fieldName)) {
      instance.setMeetTheTeamImage(jsonParser.getValueAsString(null));
      return;
    }
    if ("meetTheTeamText".equals(fieldName)) {
      instance.setMeetTheTeamText(jsonParser.getValueAsString(null));
      return;
    }
    if ("nextExpert".equals(fieldName)) {
      instance.setNextExpert(COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERTSWITCH__JSONOBJECTMAPPER.parse(jsonParser));
      return;
    }
    if ("questionGroups".equals(fieldName)) {
      // Same rule as for experts: a non-array value gives a null list, and each element is read by
      // the QuestionGroup mapper.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<AskTheExpertResponse.QuestionGroup> list = new ArrayList<AskTheExpertResponse.QuestionGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          AskTheExpertResponse.QuestionGroup item = COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTIONGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setQuestionGroupList(list);
      } else {
        instance.setQuestionGroupList(null);
      }
      return;
    }
    if ("sponsorColor".equals(fieldName)) {
      instance.setSponsorColor(jsonParser.getValueAsString(null));
      return;
    }
    if ("titleImage".equals(fieldName)) {
      instance.setTitleImage(jsonParser.getValueAsString(null));
      return;
    }
  }

  /**
   * When writeStartAndEnd is false the fields are written into an object the caller has already
   * opened. Null fields are left out, so parsing the output leaves them null again.
   */
  public void serialize(AskTheExpertResponse.AskTheExpertFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBackgroundColor() != null) {
      jsonGenerator.writeStringField("backgroundColor", object.getBackgroundColor());
    }
    if (object.getBackgroundImage() != null) {
      jsonGenerator.writeStringField("backgroundImage", object.getBackgroundImage());
    }
    if (object.getBannerImage() != null) {
      jsonGenerator.writeStringField("bannerImage", object.getBannerImage());
    }
    if (object.getBannerImageLarge() != null) {
      jsonGenerator.writeStringField("bannerImageLarge", object.getBannerImageLarge());
    }
    if (object.getCurrentExpert() != null) {
      jsonGenerator.writeFieldName("currentExpert");
      COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERTSWITCH__JSONOBJECTMAPPER.serialize(object.getCurrentExpert(), jsonGenerator, true);
    }
    // A null list writes no key, while an empty list writes "experts": []. Null elements are
    // skipped, so the two-entry list from the parsing example is written with one element and
    // reads back with size one.
    List<AskTheExpertResponse.Expert> lists = object.getExpertList();
    if (lists != null) {
      jsonGenerator.writeFieldName("experts");
      jsonGenerator.writeStartArray();
      for (AskTheExpertResponse.Expert listItem : lists) {
        if (listItem != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERT__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getMeetTheTeamImage() != null) {
      jsonGenerator.writeStringField("meetTheTeamImage", object.getMeetTheTeamImage());
    }
    if (object.getMeetTheTeamText() != null) {
      jsonGenerator.writeStringField("meetTheTeamText", object.getMeetTheTeamText());
    }
    if (object.getNextExpert() != null) {
      jsonGenerator.writeFieldName("nextExpert");
      COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_EXPERTSWITCH__JSONOBJECTMAPPER.serialize(object.getNextExpert(), jsonGenerator, true);
    }
    List<AskTheExpertResponse.QuestionGroup> lists2 = object.getQuestionGroupList();
    if (lists2 != null) {
      jsonGenerator.writeFieldName("questionGroups");
      jsonGenerator.writeStartArray();
      for (AskTheExpertResponse.QuestionGroup listItem : lists2) {
        if (listItem != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_ASKTHEEXPERTRESPONSE_QUESTIONGROUP__JSONOBJECTMAPPER.serialize(listItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSponsorColor() != null) {
      jsonGenerator.writeStringField("sponsorColor", object.getSponsorColor());
    }
    if (object.getTitleImage() != null) {
      jsonGenerator.writeStringField("titleImage", object.getTitleImage());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
