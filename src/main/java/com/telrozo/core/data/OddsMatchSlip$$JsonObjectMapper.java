/*
 * Converts OddsMatchSlip to and from JSON with LoganSquare, using a Jackson streaming parser and
 * generator. parse walks one object's fields in order and hands each value to parseField.
 * parseField copies the known keys into setters and passes the nested "android" and "restrictions"
 * objects to the OddsUrl and Restriction mappers. serialize writes the same keys back, leaving out
 * null strings and null nested objects. The two nested mappers are looked up once when the class
 * loads and are shared by every call, so a change to a nested class's keys takes effect here with
 * no edit to this file.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps betting odds: the prices with their titles, the Android links under "android" and the
 * region "restrictions".
 */
public final class OddsMatchSlip$$JsonObjectMapper extends JsonMapper<OddsMatchSlip> {
  /**
   * Fetched from LoganSquare's mapper registry at class load and reused for every "android" value
   * in both parse and serialize.
   */
  private static final JsonMapper<OddsMatchSlip.OddsUrl> COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_ODDSURL__JSONOBJECTMAPPER = LoganSquare.mapperFor(OddsMatchSlip.OddsUrl.class);
  /**
   * Fetched the same way for "restrictions". Both constants are final and hold no per-call state,
   * so one mapper instance serves every slip.
   */
  private static final JsonMapper<OddsMatchSlip.Restriction> COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_RESTRICTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(OddsMatchSlip.Restriction.class);

  /**
   * Builds a slip from the parser's current position, or returns null when that position is not an
   * object. On return the parser sits on the object's END_OBJECT, so a caller reading an array can
   * simply advance to the next element.
   */
  @Override
  public OddsMatchSlip parse(JsonParser jsonParser) throws IOException {
    OddsMatchSlip instance = new OddsMatchSlip();
    // A fresh parser has no current token yet, so it is advanced once. A parser already placed on
    // the value, as when another mapper calls in, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A scalar or array is stepped over whole and the result is null. skipChildren skips an array
    // and does nothing on a scalar. So "odds": 5 or "odds": null yields no slip rather than an
    // exception.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Steps from the field name onto its value, which is where parseField expects the parser to
      // stand.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Steps over any object or array that parseField did not read, such as one under an unknown
      // key. It does nothing for scalars, and nothing for values a nested mapper already consumed,
      // since the parser then stands on END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Keys are compared exactly and case-sensitively, so "imageUrl" in place of "imageURL" is
   * ignored. String fields use getValueAsString(null): a JSON null, object or array becomes null,
   * while a number such as 1.85 becomes the text "1.85".
   */
  @Override
  public void parseField(OddsMatchSlip instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("matchID".equals(fieldName)) {
      // A missing key leaves matchID at 0, and a null or non-numeric value sets it to 0. A numeric
      // string such as "123" is converted to 123.
      instance.setMatchID(jsonParser.getValueAsLong());
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("tracking".equals(fieldName)) {
      instance.setTracking(jsonParser.getValueAsString(null));
    } else if ("color".equals(fieldName)) {
      instance.setColor(jsonParser.getValueAsString(null));
    } else if ("image".equals(fieldName)) {
      instance.setImage(jsonParser.getValueAsString(null));
    } else if ("imageURL".equals(fieldName)) {
      instance.setImageUrl(jsonParser.getValueAsString(null));
    } else if ("leftOdds".equals(fieldName)) {
      instance.setLeftOdds(jsonParser.getValueAsString(null));
    } else if ("leftOddsTitle".equals(fieldName)) {
      instance.setLeftOddsTitle(jsonParser.getValueAsString(null));
    } else if ("drawOdds".equals(fieldName)) {
      instance.setDrawOdds(jsonParser.getValueAsString(null));
    } else if ("drawOddsTitle".equals(fieldName)) {
      instance.setDrawOddsTitle(jsonParser.getValueAsString(null));
    } else if ("rightOdds".equals(fieldName)) {
      instance.setRightOdds(jsonParser.getValueAsString(null));
    } else if ("rightOddsTitle".equals(fieldName)) {
      instance.setRightOddsTitle(jsonParser.getValueAsString(null));
    } else if ("android".equals(fieldName)) {
      // The nested mapper returns null when "android" is not an object, which clears any link
      // object set earlier.
      instance.setOddsUrl(COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_ODDSURL__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("restrictions".equals(fieldName)) {
      instance.setRestrictionRegions(COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_RESTRICTION__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  /**
   * writeStartAndEnd is false when the caller has already opened the enclosing object and wants
   * these fields written into it.
   */
  @Override
  public void serialize(OddsMatchSlip object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    // matchID is a primitive and is always written, so a slip parsed without it serializes with
    // "matchID": 0.
    jsonGenerator.writeNumberField("matchID", object.getMatchID());
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getTracking() != null) {
      jsonGenerator.writeStringField("tracking", object.getTracking());
    }
    if (object.getColor() != null) {
      jsonGenerator.writeStringField("color", object.getColor());
    }
    if (object.getImage() != null) {
      jsonGenerator.writeStringField("image", object.getImage());
    }
    if (object.getImageUrl() != null) {
      jsonGenerator.writeStringField("imageURL", object.getImageUrl());
    }
    if (object.getLeftOdds() != null) {
      jsonGenerator.writeStringField("leftOdds", object.getLeftOdds());
    }
    if (object.getLeftOddsTitle() != null) {
      jsonGenerator.writeStringField("leftOddsTitle", object.getLeftOddsTitle());
    }
    if (object.getDrawOdds() != null) {
      jsonGenerator.writeStringField("drawOdds", object.getDrawOdds());
    }
    if (object.getDrawOddsTitle() != null) {
      jsonGenerator.writeStringField("drawOddsTitle", object.getDrawOddsTitle());
    }
    if (object.getRightOdds() != null) {
      jsonGenerator.writeStringField("rightOdds", object.getRightOdds());
    }
    if (object.getRightOddsTitle() != null) {
      jsonGenerator.writeStringField("rightOddsTitle", object.getRightOddsTitle());
    }
    if (object.getOddsUrl() != null) {
      jsonGenerator.writeFieldName("android");
      // Passing true makes the nested mapper write its own braces, producing "android": {...}
      // under the field name written just above.
      COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_ODDSURL__JSONOBJECTMAPPER.serialize(object.getOddsUrl(), jsonGenerator, true);
    }
    if (object.getRestrictionRegions() != null) {
      jsonGenerator.writeFieldName("restrictions");
      COM_TELROZO_CORE_DATA_ODDSMATCHSLIP_RESTRICTION__JSONOBJECTMAPPER.serialize(object.getRestrictionRegions(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
