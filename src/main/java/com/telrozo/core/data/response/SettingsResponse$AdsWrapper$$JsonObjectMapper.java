/*
 * Turns a JSON object into an AdsWrapper and back, one streaming token at a time. parse checks the
 * opening token and hands each field to parseField, which fills four Banner lists and one
 * VisualStats value through the static mappers. serialize writes the same keys and leaves out any
 * that are null. The two directions share no state except those static mappers, so one instance
 * can serve any number of calls.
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
 * Maps the banner lists by placement: "banners", "mixed", "video", "interstitial", and
 * "visualStats".
 */
public final class SettingsResponse$AdsWrapper$$JsonObjectMapper extends JsonMapper<SettingsResponse.AdsWrapper> {
  /**
   * Looked up once when the class loads, then reused for every element of all four banner arrays,
   * both when reading and when writing.
   */
  private static final JsonMapper<SettingsResponse.Banner> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Banner.class);
  private static final JsonMapper<SettingsResponse.VisualStats> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_VISUALSTATS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.VisualStats.class);

  @Override
  public SettingsResponse.AdsWrapper parse(JsonParser jsonParser) throws IOException {
    // The instance is built before the token check, so on the early-return path it is simply
    // thrown away.
    SettingsResponse.AdsWrapper instance = new SettingsResponse.AdsWrapper();
    // A fresh parser has no current token yet. Advancing once lets the same method work on a new
    // stream and also when a caller has already moved onto the value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a JSON null or an array, yields null. skipChildren
    // consumes an array or object so the caller resumes after it, and does nothing on a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which is the token parseField expects.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField ignored the key, the parser still sits on the value's opening token, and
      // this skips the whole nested value. If a list or nested object was read, the parser is
      // already on its closing token and nothing is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.AdsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("banners".equals(fieldName)) {
      // Any value that is not an array, such as null or an object, stores null. An empty array
      // stores an empty list, not null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection1 = new ArrayList<SettingsResponse.Banner>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element goes to the Banner mapper, which returns null for an element that is not
          // an object. Those nulls are kept, so [{...}, null] gives a list of size two.
          collection1.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setBannerList(collection1);
      } else {
        instance.setBannerList(null);
      }
    } else if ("visualStats".equals(fieldName)) {
      // The parser sits on the value's first token, which is where the nested mapper starts
      // reading, and its result is stored unchanged.
      instance.setVisualStats(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_VISUALSTATS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("mixed".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection3 = new ArrayList<SettingsResponse.Banner>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection3.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setMixedList(collection3);
      } else {
        instance.setMixedList(null);
      }
    } else if ("video".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection4 = new ArrayList<SettingsResponse.Banner>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection4.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setVideoAdsList(collection4);
      } else {
        instance.setVideoAdsList(null);
      }
    } else if ("interstitial".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection5 = new ArrayList<SettingsResponse.Banner>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection5.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setInterstitialList(collection5);
      } else {
        instance.setInterstitialList(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.AdsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list is left out entirely, and null elements inside a list are dropped. A list
    // holding one Banner and one null is written as a one-element array.
    List<SettingsResponse.Banner> list6 = object.getBannerList();
    if (list6 != null) {
      jsonGenerator.writeFieldName("banners");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element6 : list6) {
        if (element6 != null) {
          // Passing true makes each Banner write its own braces, because it is an array element
          // and not fields merged into an object already open.
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element6, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getVisualStats() != null) {
      jsonGenerator.writeFieldName("visualStats");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_VISUALSTATS__JSONOBJECTMAPPER.serialize(object.getVisualStats(), jsonGenerator, true);
    }
    List<SettingsResponse.Banner> list8 = object.getMixedList();
    if (list8 != null) {
      jsonGenerator.writeFieldName("mixed");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element8 : list8) {
        if (element8 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element8, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SettingsResponse.Banner> list9 = object.getVideoAdsList();
    if (list9 != null) {
      jsonGenerator.writeFieldName("video");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element9 : list9) {
        if (element9 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element9, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SettingsResponse.Banner> list10 = object.getInterstitialList();
    if (list10 != null) {
      jsonGenerator.writeFieldName("interstitial");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element10 : list10) {
        if (element10 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element10, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
