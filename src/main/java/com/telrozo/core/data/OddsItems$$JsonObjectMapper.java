/*
 * Converts OddsItems to and from JSON as a LoganSquare JsonMapper. parse handles the keys after
 * and oddsItem and skips the values of any other key. The nested slip is read and written by the
 * shared OddsMatchSlip mapper, and serialize leaves out null fields.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OddsItems$$JsonObjectMapper extends JsonMapper<OddsItems> {
  private static final JsonMapper<OddsMatchSlip> COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(OddsMatchSlip.class);

  @Override
  public OddsItems parse(JsonParser jsonParser) throws IOException {
    OddsItems instance = new OddsItems();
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
  public void parseField(OddsItems instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("after".equals(fieldName)) {
      instance.setAfter(jsonParser.getValueAsString(null));
    } else if ("oddsItem".equals(fieldName)) {
      // The value of oddsItem is handed as a whole to the OddsMatchSlip mapper, which reads it at
      // the parser's current position.
      instance.setOddsMatchSlipItem(COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(OddsItems object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getAfter() != null) {
      jsonGenerator.writeStringField("after", object.getAfter());
    }

    // The slip is written under oddsItem as a complete object with its own braces; when it is null
    // the key is left out, just as it is for a null after.
    if (object.getOddsMatchSlipItem() != null) {
      jsonGenerator.writeFieldName("oddsItem");
      COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.serialize(object.getOddsMatchSlipItem(), jsonGenerator, true);
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
