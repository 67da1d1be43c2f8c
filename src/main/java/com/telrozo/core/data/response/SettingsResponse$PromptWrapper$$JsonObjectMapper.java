/*
 * Reads and writes a prompt wrapper, whose one mapped JSON key, "android", holds an array of
 * prompts. parse walks the object's fields and passes each value to parseField, which delegates
 * every array element to the shared prompt mapper. serialize writes the list back through that
 * same mapper.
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

public final class SettingsResponse$PromptWrapper$$JsonObjectMapper extends JsonMapper<SettingsResponse.PromptWrapper> {
  /**
   * Prompt mapper looked up once when the class loads and reused for every element in both
   * directions.
   */
  private static final JsonMapper<SettingsResponse.Prompt> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPT__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Prompt.class);

  @Override
  public SettingsResponse.PromptWrapper parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.PromptWrapper instance = new SettingsResponse.PromptWrapper();
    // A parser not yet started has no current token, so it is advanced once. Input that is not an
    // object, such as JSON null, is skipped and yields null.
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
      // Skips the whole value of any key parseField ignored when that value is an object or array.
      // After a parsed array the parser sits on END_ARRAY, so nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.PromptWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Prompt> prompts = new ArrayList<SettingsResponse.Prompt>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SettingsResponse.Prompt item = COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPT__JSONOBJECTMAPPER.parse(jsonParser);
          prompts.add(item);
        }
        instance.setPrompts(prompts);
      } else {
        instance.setPrompts(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.PromptWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    List<SettingsResponse.Prompt> list = object.getPrompts();
    if (list != null) {
      jsonGenerator.writeFieldName("android");
      jsonGenerator.writeStartArray();
      
      for (SettingsResponse.Prompt element : list) {
        // Null entries, which parse yields for null or non-object array items, are left out of the
        // output.
        if (element != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPT__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
