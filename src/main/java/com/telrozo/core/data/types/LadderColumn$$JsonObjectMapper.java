/*
 * Converts LadderColumn objects to and from JSON using the LoganSquare mapper API on top of
 * Jackson's streaming parser and generator. parse checks that the input is an object, then passes
 * each key and its value to parseField, which sets the matching property. The nested restrictions
 * object is handed to the shared Restrictions mapper in both directions. serialize writes the same
 * keys back, leaving out null strings and a null restrictions, but it always writes the three
 * boolean flags.
 */
package com.telrozo.core.data.types;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.response.SettingsResponse;

import java.io.IOException;

public final class LadderColumn$$JsonObjectMapper extends JsonMapper<LadderColumn> {
  /**
   * Mapper for the nested restrictions object. It is looked up once through LoganSquare and shared
   * by parseField and serialize.
   */
  private static final JsonMapper<SettingsResponse.Restrictions> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Restrictions.class);

  /**
   * Returns null when the input is not a JSON object, such as a JSON null or an array, after
   * skipping that whole value. Otherwise it returns a LadderColumn where only the keys present in
   * the input are set.
   */
  @Override
  public LadderColumn parse(JsonParser jsonParser) throws IOException {
    LadderColumn instance = new LadderColumn();
    // A parser that has not been advanced yet has no current token, so it is moved once to reach
    // the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, moves to its value and lets parseField read it. skipChildren then
    // jumps past any object or array that parseField left unread, so an unknown key with a nested
    // value does not push the loop off the key names.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Unknown keys are ignored. getValueAsString(null) gives null for a JSON null or a non-scalar
   * value. getValueAsBoolean gives false when the value cannot be read as a boolean.
   */
  @Override
  public void parseField(LadderColumn instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("androidURL".equals(fieldName)) {
      instance.setAndroidUrl(jsonParser.getValueAsString(null));
    }
    else if ("columnType".equals(fieldName)) {
      instance.setColumn(jsonParser.getValueAsString(null));
    }
    else if ("isBold".equals(fieldName)) {
      instance.setIsBold(jsonParser.getValueAsBoolean());
    }
    else if ("isLabel".equals(fieldName)) {
      instance.setIsLabel(jsonParser.getValueAsBoolean());
    }
    else if ("isOddsKey".equals(fieldName)) {
      instance.setIsOddsKey(jsonParser.getValueAsBoolean());
    }
    else if ("labelColor".equals(fieldName)) {
      instance.setLabelColour(jsonParser.getValueAsString(null));
    }
    else if ("restrictions".equals(fieldName)) {
      // The nested mapper returns null when restrictions is not an object, so the property ends up
      // null.
      instance.setRestrictions(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.parse(jsonParser));
    }
    else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  /**
   * Passing false for writeStartAndEnd lets a caller write these fields into an object it has
   * already opened.
   */
  @Override
  public void serialize(LadderColumn object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAndroidUrl() != null) {
      jsonGenerator.writeStringField("androidURL", object.getAndroidUrl());
    }
    if (object.getColumn() != null) {
      jsonGenerator.writeStringField("columnType", object.getColumn());
    }
    // The flags are primitives, so they are always written. A key that is missing on parse comes
    // back as false.
    jsonGenerator.writeBooleanField("isBold", object.isBold());
    jsonGenerator.writeBooleanField("isLabel", object.isLabel());
    jsonGenerator.writeBooleanField("isOddsKey", object.isOddsKey());
    if (object.getLabelColour() != null) {
      jsonGenerator.writeStringField("labelColor", object.getLabelColour());
    }
    if (object.getRestrictions() != null) {
      jsonGenerator.writeFieldName("restrictions");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.serialize(object.getRestrictions(), jsonGenerator, true);
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
