/*
 * Maps one remote tab navigation entry: URLs, image names, colours, a title, two flags, a tab
 * index and a nested restrictions object. parse dispatches each key to parseField, which converts
 * scalars with Jackson's coercing getters and hands "restrictions" to the restrictions mapper.
 * serialize writes every key back, skipping null strings and null restrictions.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SettingsResponse$RemoteTabNavigationItem$$JsonObjectMapper extends JsonMapper<SettingsResponse.RemoteTabNavigationItem> {
  /**
   * Restrictions mapper fetched once at class load and used for the one nested object in both
   * directions.
   */
  private static final JsonMapper<SettingsResponse.Restrictions> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Restrictions.class);

  @Override
  public SettingsResponse.RemoteTabNavigationItem parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.RemoteTabNavigationItem instance = new SettingsResponse.RemoteTabNavigationItem();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input such as JSON null returns null; an array is skipped to its end first.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the subtree of an unmapped key. For "restrictions" the nested mapper already ends on
      // END_OBJECT, so nothing more is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.RemoteTabNavigationItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    // JSON keys differ from setter names in places (androidURL to setAndroidUrl,
    // androidImageNormal to setImageNormal, androidInsideWebview to setInsideWebView), so renaming
    // one side needs the same change in serialize.
    if ("androidURL".equals(fieldName)) {
      instance.setAndroidUrl(jsonParser.getValueAsString(null));
    } else if ("imageActive".equals(fieldName)) {
      instance.setImageActive(jsonParser.getValueAsString(null));
    } else if ("androidImageNormal".equals(fieldName)) {
      instance.setImageNormal(jsonParser.getValueAsString(null));
    } else if ("androidInsideWebview".equals(fieldName)) {
      instance.setInsideWebView(jsonParser.getValueAsBoolean());
    } else if ("isOddsKey".equals(fieldName)) {
      instance.setIsOddsKey(jsonParser.getValueAsBoolean());
    } else if ("navTintColor".equals(fieldName)) {
      instance.setNavTintColor(jsonParser.getValueAsString(null));
    } else if ("restrictions".equals(fieldName)) {
      // The restrictions mapper returns null when this value is JSON null or not an object, which
      // clears the field.
      instance.setRestrictions(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("tabIndex".equals(fieldName)) {
      // Coerced read: a string such as "2" gives 2, while JSON null gives 0.
      instance.setTabIndex(jsonParser.getValueAsInt());
    } else if ("tintColor".equals(fieldName)) {
      instance.setTintColor(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      instance.setUrl(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.RemoteTabNavigationItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    if (object.getAndroidUrl() != null) {
      jsonGenerator.writeStringField("androidURL", object.getAndroidUrl());
    }
    
    if (object.getImageActive() != null) {
      jsonGenerator.writeStringField("imageActive", object.getImageActive());
    }
    
    if (object.getImageNormal() != null) {
      jsonGenerator.writeStringField("androidImageNormal", object.getImageNormal());
    }
    // These flags and, below, tabIndex are written unconditionally, so an entry read without them
    // comes back out with the model's defaults. String keys and restrictions are omitted when
    // null.
    jsonGenerator.writeBooleanField("androidInsideWebview", object.isInsideWebView());
    jsonGenerator.writeBooleanField("isOddsKey", object.isOddsKey());
    
    if (object.getNavTintColor() != null) {
      jsonGenerator.writeStringField("navTintColor", object.getNavTintColor());
    }
    
    if (object.getRestrictions() != null) {
      jsonGenerator.writeFieldName("restrictions");
      // Passing true makes the nested mapper wrap its fields in an object of its own after the
      // field name.
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.serialize(object.getRestrictions(), jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("tabIndex", object.getTabIndex());
    
    if (object.getTintColor() != null) {
      jsonGenerator.writeStringField("tintColor", object.getTintColor());
    }
    
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
