/*
 * Maps VisualStatStyles.AdItem between JSON and Java. It carries two strings, adTag and adUnitId,
 * and a list of SettingsResponse.Banner read from the "banners" array. parse runs the field loop,
 * parseField builds the banner list element by element through a shared Banner mapper, and
 * serialize writes the list back through the same mapper.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.response.SettingsResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps an ad item of an article body: its tag or ad unit and its banners.
 */
public final class VisualStatStyles$AdItem$$JsonObjectMapper extends JsonMapper<VisualStatStyles.AdItem> {
  /**
   * Looked up once when the class loads and reused for every banner, both when parsing and when
   * writing.
   */
  private static final JsonMapper<SettingsResponse.Banner> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Banner.class);

  @Override
  public VisualStatStyles.AdItem parse(JsonParser jsonParser) throws IOException {
    VisualStatStyles.AdItem instance = new VisualStatStyles.AdItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object item, JSON null included, is returned as null.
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
  public void parseField(VisualStatStyles.AdItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("adTag".equals(fieldName)) {
      instance.setAdTag(jsonParser.getValueAsString(null));
    } else if ("adUnitId".equals(fieldName)) {
      instance.setAdUnitId(jsonParser.getValueAsString(null));
    } else if ("banners".equals(fieldName)) {
      // Only a JSON array becomes a list. JSON null or an object sets bannerList to null, and an
      // object is then skipped by parse's skipChildren.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection3 = new ArrayList<SettingsResponse.Banner>();
        // Each nextToken lands on an element's first token. The Banner parse consumes an object up
        // to its END_OBJECT, and it returns null for JSON null or a scalar, which is added as a
        // null entry.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection3.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        // An empty array gives an empty list, not null.
        instance.setBannerList(collection3);
      } else {
        instance.setBannerList(null);
      }
    }
  }

  @Override
  public void serialize(VisualStatStyles.AdItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAdTag() != null) {
      jsonGenerator.writeStringField("adTag", object.getAdTag());
    }
    if (object.getAdUnitId() != null) {
      jsonGenerator.writeStringField("adUnitId", object.getAdUnitId());
    }
    List<SettingsResponse.Banner> list6 = object.getBannerList();
    if (list6 != null) {
      jsonGenerator.writeFieldName("banners");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element6 : list6) {
        // Null entries are dropped on output, so [b1, null, b2] is written back as [b1, b2].
        if (element6 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element6, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Closes the object only when this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
