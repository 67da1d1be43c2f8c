/*
 * Maps the object that carries the app list. It builds the list one element at a time with the
 * AppData mapper and writes it back the same way. parse drives the field loop, parseField builds
 * the list, and serialize writes one array.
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
 * Maps the Android apps list under "android".
 */
public final class SettingsResponse$AppDataWrapper$$JsonObjectMapper extends JsonMapper<SettingsResponse.AppDataWrapper> {
  /**
   * A single mapper, looked up when the class loads, handles every list element in both
   * directions.
   */
  private static final JsonMapper<SettingsResponse.AppData> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.AppData.class);

  @Override
  public SettingsResponse.AppDataWrapper parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.AppDataWrapper instance = new SettingsResponse.AppDataWrapper();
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
  public void parseField(SettingsResponse.AppDataWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android".equals(fieldName)) {
      // An "android" value that is not an array stores null. An empty array stores an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.AppData> collection1 = new ArrayList<SettingsResponse.AppData>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // nextToken leaves the parser on each element's first token, which AppData's parse takes
          // as its start. A null element is added as null.
          collection1.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATA__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setAppDataList(collection1);
      } else {
        instance.setAppDataList(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.AppDataWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<SettingsResponse.AppData> list2 = object.getAppDataList();
    // A null list writes no "android" key at all. Null elements are skipped, so [app, null] is
    // written out as [app].
    if (list2 != null) {
      jsonGenerator.writeFieldName("android");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.AppData element2 : list2) {
        if (element2 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATA__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
