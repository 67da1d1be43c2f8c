/*
 * Converts OddsMatchSlip.OddsUrl to and from the JSON object found under "android" in a slip.
 * parse follows the same token walk as the slip mapper and returns null for anything but an
 * object. parseField fills the three link strings by exact key. serialize writes back only the
 * links that are not null, so an OddsUrl with no links becomes {}.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the three betting links.
 */
public final class OddsMatchSlip$OddsUrl$$JsonObjectMapper extends JsonMapper<OddsMatchSlip.OddsUrl> {

  @Override
  public OddsMatchSlip.OddsUrl parse(JsonParser jsonParser) throws IOException {
    OddsMatchSlip.OddsUrl instance = new OddsMatchSlip.OddsUrl();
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

  /**
   * Any other key is ignored. A link given as null, an object or an array is stored as null by
   * getValueAsString(null).
   */
  @Override
  public void parseField(OddsMatchSlip.OddsUrl instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("leftOddsURL".equals(fieldName)) {
      instance.setLeftOddsURL(jsonParser.getValueAsString(null));
    } else if ("drawOddsURL".equals(fieldName)) {
      instance.setDrawOddsURL(jsonParser.getValueAsString(null));
    } else if ("rightOddsURL".equals(fieldName)) {
      instance.setRightOddsURL(jsonParser.getValueAsString(null));
    }
  }

  /**
   * The slip mapper calls this with writeStartAndEnd true, so the object's braces are written
   * here.
   */
  @Override
  public void serialize(OddsMatchSlip.OddsUrl object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getLeftOddsURL() != null) {
      jsonGenerator.writeStringField("leftOddsURL", object.getLeftOddsURL());
    }
    if (object.getDrawOddsURL() != null) {
      jsonGenerator.writeStringField("drawOddsURL", object.getDrawOddsURL());
    }
    if (object.getRightOddsURL() != null) {
      jsonGenerator.writeStringField("rightOddsURL", object.getRightOddsURL());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
