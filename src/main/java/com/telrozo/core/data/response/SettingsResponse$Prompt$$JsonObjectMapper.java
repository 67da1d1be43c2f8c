/*
 * Maps one Prompt: an int id, type and description strings, a version range held as two strings,
 * an int threshold, and an ordered list of PromptPage objects. parse checks the object start and
 * loops over fields. parseField fills the properties and builds the page list through the
 * PromptPage mapper, and serialize writes them back in the same shape.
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

/**
 * Maps one prompt with its pages.
 */
public final class SettingsResponse$Prompt$$JsonObjectMapper extends JsonMapper<SettingsResponse.Prompt> {
  /**
   * Looked up once when the class loads and used for every page, both when reading and when
   * writing.
   */
  private static final JsonMapper<SettingsResponse.PromptPage> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTPAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.PromptPage.class);

  @Override
  public SettingsResponse.Prompt parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.Prompt instance = new SettingsResponse.Prompt();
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
  public void parseField(SettingsResponse.Prompt instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsInt());
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("minimumVersion".equals(fieldName)) {
      // The version bounds are stored as raw strings, with no parsing or order check here. A
      // numeric value such as 5 is kept as "5", and null stays null.
      instance.setMinimumVersion(jsonParser.getValueAsString(null));
    } else if ("maximumVersion".equals(fieldName)) {
      instance.setMaximumVersion(jsonParser.getValueAsString(null));
    } else if ("maybeLaterThreshold".equals(fieldName)) {
      // getValueAsInt yields 0 for null or non-numeric input.
      instance.setMaybeLaterThreshold(jsonParser.getValueAsInt());
    } else if ("pages".equals(fieldName)) {
      // A "pages" value that is not an array stores null, and an empty array stores an empty list.
      // Whatever the PromptPage mapper returns for each element is added, including null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.PromptPage> collection7 = new ArrayList<SettingsResponse.PromptPage>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection7.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTPAGE__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setPages(collection7);
      } else {
        instance.setPages(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.Prompt object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id and maybeLaterThreshold are primitives and always written, while the strings and the page
    // list appear only when non-null.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getMinimumVersion() != null) {
      jsonGenerator.writeStringField("minimumVersion", object.getMinimumVersion());
    }
    if (object.getMaximumVersion() != null) {
      jsonGenerator.writeStringField("maximumVersion", object.getMaximumVersion());
    }
    jsonGenerator.writeNumberField("maybeLaterThreshold", object.getMaybeLaterThreshold());
    List<SettingsResponse.PromptPage> list14 = object.getPages();
    if (list14 != null) {
      jsonGenerator.writeFieldName("pages");
      jsonGenerator.writeStartArray();
      // Null pages are skipped and the list order is kept, so [p1, null, p2] is written as [p1,
      // p2].
      for (SettingsResponse.PromptPage element14 : list14) {
        if (element14 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTPAGE__JSONOBJECTMAPPER.serialize(element14, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
