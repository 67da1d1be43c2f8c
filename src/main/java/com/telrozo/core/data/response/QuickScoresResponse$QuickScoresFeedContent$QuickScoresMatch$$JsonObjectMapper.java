/*
 * Reads one match object into a QuickScoresMatch by setting its id and handing the "qs" value to
 * the Match.Qs mapper. It writes the match back with only its non-null fields. parse returns null
 * for anything that is not an object, which is how a null entry in a matches array becomes a null
 * list element.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.Match;

import java.io.IOException;

/**
 * Maps one match of the quick scores feed or of a socket message: "id" and its score "qs".
 */
public final class QuickScoresResponse$QuickScoresFeedContent$QuickScoresMatch$$JsonObjectMapper extends JsonMapper<QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch> {
  private static final JsonMapper<Match.Qs> COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER = LoganSquare.mapperFor(Match.Qs.class);

  @Override
  public QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch parse(JsonParser jsonParser) throws IOException {
    QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch instance = new QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For an array element that is null or a plain value, this returns null and the caller stores
    // null in the list.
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
  public void parseField(QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // A numeric id such as 1024 is kept as the string "1024". A JSON null gives a null id.
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("qs".equals(fieldName)) {
      instance.setQuickScore(COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(QuickScoresResponse.QuickScoresFeedContent.QuickScoresMatch object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // An absent id writes no "id" key, so the output may hold only "qs" or be an empty object.
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    // The score object is delegated to the Match.Qs mapper with true, so it is written as its own
    // nested object.
    if (object.getQuickScore() != null) {
      jsonGenerator.writeFieldName("qs");
      COM_TELROZO_CORE_DATA_MATCH_QS__JSONOBJECTMAPPER.serialize(object.getQuickScore(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
