/*
 * Converts the nested score record Match.Qs to and from JSON, reading and writing its public
 * fields directly. parse follows the same loop as the Match mapper: it requires an opening object,
 * dispatches each field to parseField and skips any nested value left unread. The "odds" key is
 * handed to the OddsMatchSlip mapper and stored in oddsItems, and the "video" key is read as a
 * list of strings into videoList. serialize writes keys in alphabetical order and leaves out null
 * references; the private videoJson field is neither read nor written here.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Match$Qs$$JsonObjectMapper extends JsonMapper<Match.Qs> {
  private static final JsonMapper<OddsMatchSlip> COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(OddsMatchSlip.class);

  @Override
  public Match.Qs parse(JsonParser jsonParser) throws IOException {
    Match.Qs object = new Match.Qs();
    // Advances a parser that has not read any token yet, so parse also works when called first on
    // a new parser.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything but an object, such as a JSON null, is skipped and returns null, which the Match
    // mapper then stores as a null Qs.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      // Skips a nested value that parseField did not consume, for example an object under an
      // unknown key, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Match.Qs object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("as".equals(fieldName)) {
      object.as = jsonParser.getValueAsString(null);
    }
    else if ("assub".equals(fieldName)) {
      object.assub = jsonParser.getValueAsString(null);
    }
    else if ("cc".equals(fieldName)) {
      object.cc = jsonParser.getValueAsString(null);
    }
    else if ("cp".equals(fieldName)) {
      // getValueAsInt returns 0 when the value cannot be read as a number, and the same holds for
      // significantScores and tp below.
      object.cp = jsonParser.getValueAsInt();
    }
    else if ("cs".equals(fieldName)) {
      object.cs = jsonParser.getValueAsString(null);
    }
    else if ("csf".equals(fieldName)) {
      object.csf = jsonParser.getValueAsString(null);
    }
    else if ("hs".equals(fieldName)) {
      object.hs = jsonParser.getValueAsString(null);
    }
    else if ("hssub".equals(fieldName)) {
      object.hssub = jsonParser.getValueAsString(null);
    }
    else if ("margin".equals(fieldName)) {
      object.margin = jsonParser.getValueAsString(null);
    }
    else if ("ms".equals(fieldName)) {
      object.ms = jsonParser.getValueAsString(null);
    }
    else if ("odds".equals(fieldName)) {
      // The JSON key is "odds" while the field is oddsItems; serialize writes it back under
      // "odds".
      object.oddsItems = COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.parse(jsonParser);
      return;
    }
    else if ("significantScores".equals(fieldName)) {
      object.significantScores = jsonParser.getValueAsInt();
    }
    else if ("tp".equals(fieldName)) {
      object.tp = jsonParser.getValueAsInt();
    }
    else if ("video".equals(fieldName)) {
      // Each array element is read as a string, so a JSON null element is added as null; a
      // non-array value clears the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(jsonParser.getValueAsString(null));
        }
        object.videoList = collection1;
      } else {
        object.videoList = null;
      }
    }
    else if ("wt".equals(fieldName)) {
      object.wt = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Match.Qs object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.as != null) {
      jsonGenerator.writeStringField("as", object.as);
    }
    if (object.assub != null) {
      jsonGenerator.writeStringField("assub", object.assub);
    }
    if (object.cc != null) {
      jsonGenerator.writeStringField("cc", object.cc);
    }
    // cp, significantScores and tp are primitives and are therefore always written, as 0 when
    // unset.
    jsonGenerator.writeNumberField("cp", object.cp);
    if (object.cs != null) {
      jsonGenerator.writeStringField("cs", object.cs);
    }
    if (object.csf != null) {
      jsonGenerator.writeStringField("csf", object.csf);
    }
    if (object.hs != null) {
      jsonGenerator.writeStringField("hs", object.hs);
    }
    if (object.hssub != null) {
      jsonGenerator.writeStringField("hssub", object.hssub);
    }
    if (object.margin != null) {
      jsonGenerator.writeStringField("margin", object.margin);
    }
    if (object.ms != null) {
      jsonGenerator.writeStringField("ms", object.ms);
    }
    if (object.oddsItems != null) {
      jsonGenerator.writeFieldName("odds");
      COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.serialize(object.oddsItems, jsonGenerator, true);
    }
    jsonGenerator.writeNumberField("significantScores", object.significantScores);
    jsonGenerator.writeNumberField("tp", object.tp);
    List<String> lists = object.videoList;
    if (lists != null) {
      jsonGenerator.writeFieldName("video");
      jsonGenerator.writeStartArray();
      for (String stringItem1 : lists) {
        // Null entries are left out, so a list holding a null serializes to a shorter array.
        if (stringItem1 != null) {
          jsonGenerator.writeString(stringItem1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.wt != null) {
      jsonGenerator.writeStringField("wt", object.wt);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
