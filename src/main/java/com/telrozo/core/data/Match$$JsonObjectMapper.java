/*
 * Converts a Match to and from JSON with the streaming Jackson parser and generator, using short
 * keys such as "a", "h", "qs" and "tipping". parse checks for an opening object, then walks it
 * field by field, handing each value to parseField and skipping whatever that call left unread, so
 * unknown keys and their nested values are passed over. The nested stats object and each tipping
 * entry are handed to the Qs and Tipping mappers held in the static fields. serialize writes the
 * same keys back and leaves out null references.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.types.Tipping;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Match$$JsonObjectMapper extends JsonMapper<Match> {
  private static final JsonMapper<Tipping> COM_TELROZO_CORE_DATA_TYPES_TIPPING__JSONOBJECTMAPPER = LoganSquare.mapperFor(Tipping.class);

  private static final JsonMapper<Match.Qs> COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER = LoganSquare.mapperFor(Match.Qs.class);

  @Override
  public Match parse(JsonParser jsonParser) throws IOException {
    Match object = new Match();
    // A fresh parser has no current token yet, so it is advanced once; when called on a nested
    // value the parser already sits on that value's first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, for example a JSON null or an array, is skipped and yields
    // null instead of a Match.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // If parseField did not read a nested object or array value, this skips it whole, so the
      // next nextToken lands on the following field name or the closing brace.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Match object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("a".equals(fieldName)) {
      object.setA(jsonParser.getValueAsInt());
    }
    else if ("h".equals(fieldName)) {
      object.setH(jsonParser.getValueAsInt());
    }
    else if ("id".equals(fieldName)) {
      object.setId(jsonParser.getValueAsString(null));
    }
    else if ("qs".equals(fieldName)) {
      object.setQs(COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER.parse(jsonParser));
      return;
    }
    else if ("s".equals(fieldName)) {
      object.setS(jsonParser.getValueAsString(null));
    }
    else if ("tipping".equals(fieldName)) {
      // Each array element is parsed by the Tipping mapper in turn; any non-array value, including
      // JSON null, stores a null list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Tipping> collection1 = new ArrayList<Tipping>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_TELROZO_CORE_DATA_TYPES_TIPPING__JSONOBJECTMAPPER.parse(jsonParser));
        }
        object.setTipping(collection1);
      } else {
        object.setTipping(null);
      }
    }
    else if ("v".equals(fieldName)) {
      object.setV(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Match object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened and will
    // close itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Home and away ids are primitives, so they are always written, as 0 when never set.
    jsonGenerator.writeNumberField("a", object.getA());
    jsonGenerator.writeNumberField("h", object.getH());
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getQs() != null) {
      jsonGenerator.writeFieldName("qs");
      COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER.serialize(object.getQs(), jsonGenerator, true);
    }
    if (object.getS() != null) {
      jsonGenerator.writeStringField("s", object.getS());
    }
    List<Tipping> lists = object.getTipping();
    if (lists != null) {
      jsonGenerator.writeFieldName("tipping");
      jsonGenerator.writeStartArray();
      for (Tipping tipping1 : lists) {
        // Null list entries are dropped, so the written array can be shorter than the list.
        if (tipping1 != null) {
          COM_TELROZO_CORE_DATA_TYPES_TIPPING__JSONOBJECTMAPPER.serialize(tipping1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getV() != null) {
      jsonGenerator.writeStringField("v", object.getV());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
