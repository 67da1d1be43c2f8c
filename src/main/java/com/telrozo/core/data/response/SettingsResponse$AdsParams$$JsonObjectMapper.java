/*
 * Reads an ad-slot object into SettingsResponse.AdsParams and writes it back. All eleven
 * recognised keys are single string values, each read with getValueAsString and stored through its
 * setter, and each written with writeStringField only when its getter returns non-null. A
 * read-then-write round trip therefore drops keys that were null or absent. Unknown keys are
 * ignored, and any nested value under them is skipped by the parse loop.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the parameters of an ad slot.
 */
public final class SettingsResponse$AdsParams$$JsonObjectMapper extends JsonMapper<SettingsResponse.AdsParams> {

  @Override
  public SettingsResponse.AdsParams parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.AdsParams instance = new SettingsResponse.AdsParams();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A null or non-object value produces no AdsParams at all, so the caller gets null rather than
    // an object with empty fields.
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
  public void parseField(SettingsResponse.AdsParams instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Key matching is exact and case-sensitive, so "adUnitID" would not match and would be
    // ignored.
    if ("adUnitId".equals(fieldName)) {
      // Any scalar is accepted as text, so a numeric ad unit id 12345 is stored as "12345". A JSON
      // null stores null.
      instance.setAdUnitId(jsonParser.getValueAsString(null));
    } else if ("target".equals(fieldName)) {
      instance.setTarget(jsonParser.getValueAsString(null));
    } else if ("placement".equals(fieldName)) {
      instance.setPlacement(jsonParser.getValueAsString(null));
    } else if ("placementId".equals(fieldName)) {
      instance.setPlacementId(jsonParser.getValueAsString(null));
    } else if ("space".equals(fieldName)) {
      instance.setSpace(jsonParser.getValueAsString(null));
    } else if ("url".equals(fieldName)) {
      // Stored as given; no URL check happens here.
      instance.setUrl(jsonParser.getValueAsString(null));
    } else if ("channelId".equals(fieldName)) {
      instance.setChannelId(jsonParser.getValueAsString(null));
    } else if ("logoURL".equals(fieldName)) {
      instance.setLogoURL(jsonParser.getValueAsString(null));
    } else if ("color".equals(fieldName)) {
      instance.setColor(jsonParser.getValueAsString(null));
    } else if ("clickURL".equals(fieldName)) {
      instance.setClickURL(jsonParser.getValueAsString(null));
    } else if ("analyticsIdentifier".equals(fieldName)) {
      // Keys not listed in this chain fall through without effect.
      instance.setAnalyticsIdentifier(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.AdsParams object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Every string field follows the same rule: a null value omits its key entirely rather than
    // writing JSON null.
    if (object.getAdUnitId() != null) {
      jsonGenerator.writeStringField("adUnitId", object.getAdUnitId());
    }
    if (object.getTarget() != null) {
      jsonGenerator.writeStringField("target", object.getTarget());
    }
    if (object.getPlacement() != null) {
      jsonGenerator.writeStringField("placement", object.getPlacement());
    }
    if (object.getPlacementId() != null) {
      jsonGenerator.writeStringField("placementId", object.getPlacementId());
    }
    if (object.getSpace() != null) {
      jsonGenerator.writeStringField("space", object.getSpace());
    }
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    if (object.getChannelId() != null) {
      jsonGenerator.writeStringField("channelId", object.getChannelId());
    }
    if (object.getLogoURL() != null) {
      jsonGenerator.writeStringField("logoURL", object.getLogoURL());
    }
    if (object.getColor() != null) {
      jsonGenerator.writeStringField("color", object.getColor());
    }
    if (object.getClickURL() != null) {
      jsonGenerator.writeStringField("clickURL", object.getClickURL());
    }
    if (object.getAnalyticsIdentifier() != null) {
      jsonGenerator.writeStringField("analyticsIdentifier", object.getAnalyticsIdentifier());
    }
    // Closes the object only if this call opened it. With false, the caller writes both braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
