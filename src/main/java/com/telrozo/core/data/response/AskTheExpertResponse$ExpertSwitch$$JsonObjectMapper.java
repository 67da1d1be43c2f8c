/*
 * Maps an ExpertSwitch, the entry the feed uses for its current and next expert, to and from a
 * JSON object with three string keys and the integer "expertID". Unknown keys are ignored, and
 * null fields are left out on output.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AskTheExpertResponse$ExpertSwitch$$JsonObjectMapper extends JsonMapper<AskTheExpertResponse.ExpertSwitch> {
  public AskTheExpertResponse.ExpertSwitch parse(JsonParser jsonParser) throws IOException {
    AskTheExpertResponse.ExpertSwitch instance = new AskTheExpertResponse.ExpertSwitch();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // So a feed sending "nextExpert": null gets a null ExpertSwitch rather than an empty one.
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

  public void parseField(AskTheExpertResponse.ExpertSwitch instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("expertHeading".equals(fieldName)) {
      instance.setExpertHeading(jsonParser.getValueAsString(null));
      return;
    }
    if ("expertID".equals(fieldName)) {
      // A JSON null keeps the id null; any other value is read as an int, so 5 stores 5.
      instance.setExpertID(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null);
      return;
    }
    if ("expertName".equals(fieldName)) {
      instance.setExpertName(jsonParser.getValueAsString(null));
      return;
    }
    if ("switchOverDate".equals(fieldName)) {
      // The switchover date stays the raw string from the JSON; no date parsing happens here.
      instance.setSwitchOverDate(jsonParser.getValueAsString(null));
      return;
    }
  }

  public void serialize(AskTheExpertResponse.ExpertSwitch object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getExpertHeading() != null) {
      jsonGenerator.writeStringField("expertHeading", object.getExpertHeading());
    }
    if (object.getExpertID() != null) {
      jsonGenerator.writeNumberField("expertID", object.getExpertID());
    }
    if (object.getExpertName() != null) {
      jsonGenerator.writeStringField("expertName", object.getExpertName());
    }
    if (object.getSwitchOverDate() != null) {
      jsonGenerator.writeStringField("switchOverDate", object.getSwitchOverDate());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
