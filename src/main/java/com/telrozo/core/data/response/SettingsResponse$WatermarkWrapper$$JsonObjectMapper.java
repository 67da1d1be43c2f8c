/*
 * Maps SettingsResponse.WatermarkWrapper, which holds a default Watermark plus a map of Watermarks
 * keyed by region name, read from the JSON object under "regions". Every nested watermark goes
 * through one shared Watermark mapper, both when parsing and when serializing. parse runs the
 * field loop, and parseField builds the region map entry by entry.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps the watermarks: "default" and one per region under "regions".
 */
public final class SettingsResponse$WatermarkWrapper$$JsonObjectMapper extends JsonMapper<SettingsResponse.WatermarkWrapper> {
  /**
   * Resolved once when the class loads. Shared by parseField and serialize for the default entry
   * and for every region.
   */
  private static final JsonMapper<SettingsResponse.Watermark> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARK__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Watermark.class);

  @Override
  public SettingsResponse.WatermarkWrapper parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.WatermarkWrapper instance = new SettingsResponse.WatermarkWrapper();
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
  public void parseField(SettingsResponse.WatermarkWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A JSON null or a non-object default leaves defaultValue null, because the Watermark parse
    // returns null for those.
    if ("default".equals(fieldName)) {
      instance.setDefaultValue(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARK__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("regions".equals(fieldName)) {
      // Only a JSON object becomes a map. JSON null, an array or a scalar sets the region map to
      // null, and parse's skipChildren then steps over an array.
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        HashMap<String, SettingsResponse.Watermark> map2 = new HashMap<String, SettingsResponse.Watermark>();
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
          // On a FIELD_NAME token, getText returns the key. A repeated key keeps only its last
          // value, because HashMap.put overwrites.
          String key2 = jsonParser.getText();
          jsonParser.nextToken();
          // A null region is kept as a key with a null value. For example, {"a":{...},"b":null}
          // gives a two-entry map with b mapped to null.
          if (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) {
            map2.put(key2, null);
          } else {
            // The nested parse stops on the region's END_OBJECT. The next nextToken therefore
            // reads the following key or the closing brace of "regions".
            map2.put(key2, COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARK__JSONOBJECTMAPPER.parse(jsonParser));
          }
        }
        instance.setRegion(map2);
      } else {
        instance.setRegion(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.WatermarkWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getDefaultValue() != null) {
      jsonGenerator.writeFieldName("default");
      // Passing true makes the nested mapper write its own braces, since only the field name has
      // been written here.
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARK__JSONOBJECTMAPPER.serialize(object.getDefaultValue(), jsonGenerator, true);
    }
    // Entries are written in the map's iteration order. For a map built by parseField that is
    // HashMap order, not input order.
    Map<String, SettingsResponse.Watermark> map4 = object.getRegion();
    if (map4 != null) {
      jsonGenerator.writeFieldName("regions");
      jsonGenerator.writeStartObject();
      for (Map.Entry<String, SettingsResponse.Watermark> entry4 : map4.entrySet()) {
        jsonGenerator.writeFieldName(entry4.getKey());
        // Null entries are written as JSON null so that they survive a round trip. Null string
        // fields inside a Watermark, by contrast, are dropped.
        if (entry4.getValue() != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_WATERMARK__JSONOBJECTMAPPER.serialize(entry4.getValue(), jsonGenerator, true);
        } else {
          jsonGenerator.writeNull();
        }
      }
      jsonGenerator.writeEndObject();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
