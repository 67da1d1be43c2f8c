/*
 * Maps one expert to and from a flat JSON object of six string keys and the integer "expertID".
 * Parsing fills a new Expert through its setters and ignores unknown keys. Serializing writes only
 * the non-null fields, with the id as a JSON number. The key "twitterURL" is held in the
 * twitterUrl property.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AskTheExpertResponse$Expert$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse.Expert> {
  public AskTheExpertResponse.Expert parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse.Expert instance = new AskTheExpertResponse.Expert();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object element in the "experts" array, such as null, comes back as null here.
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

  public void parseField(AskTheExpertResponse.Expert instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bio".equals(fieldName)) {
      instance.setBio(jsonParser.getValueAsString(null));
      return;
    }
    if ("expertID".equals(fieldName)) {
      // The explicit null check keeps a JSON null as a null id, since getValueAsInt alone would
      // give 0. So "expertID": 12 sets 12 and "expertID": null sets null.
      instance.setExpertID(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
      return;
    }
    if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
      return;
    }
    if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
      return;
    }
    if ("stats".equals(fieldName)) {
      instance.setStats(jsonParser.getValueAsString(null));
      return;
    }
    if ("twitter".equals(fieldName)) {
      instance.setTwitter(jsonParser.getValueAsString(null));
      return;
    }
    if ("twitterURL".equals(fieldName)) {
      instance.setTwitterUrl(jsonParser.getValueAsString(null));
      return;
    }
  }

  public void serialize(AskTheExpertResponse.Expert object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getBio() != null) {
      jsonGenerator.writeStringField("bio", object.getBio());
    }
    if (object.getExpertID() != null) {
      // writeNumberField takes an unboxed int, so the null check keeps a missing id from failing
      // and leaves the key out instead.
      jsonGenerator.writeNumberField("expertID", object.getExpertID());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getStats() != null) {
      jsonGenerator.writeStringField("stats", object.getStats());
    }
    if (object.getTwitter() != null) {
      jsonGenerator.writeStringField("twitter", object.getTwitter());
    }
    if (object.getTwitterUrl() != null) {
      jsonGenerator.writeStringField("twitterURL", object.getTwitterUrl());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
