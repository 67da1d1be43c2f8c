/*
 * Reads the sockets settings object into SocketsConfig through its setters and writes it back.
 * Only "type" and "matchUpdateEventTriggersFeedRefresh" are read; anything else is skipped by the
 * parse loop. The boolean is always written, while type is written only when set.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the web socket settings of the quick scores feed.
 */
public final class QuickScoresResponse$QuickScoresFeedContent$SocketsConfig$$JsonObjectMapper extends JsonMapper<QuickScoresResponse.QuickScoresFeedContent.SocketsConfig> {

  @Override
  public QuickScoresResponse.QuickScoresFeedContent.SocketsConfig parse(JsonParser jsonParser) throws IOException {
    QuickScoresResponse.QuickScoresFeedContent.SocketsConfig instance = new QuickScoresResponse.QuickScoresFeedContent.SocketsConfig();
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
  public void parseField(QuickScoresResponse.QuickScoresFeedContent.SocketsConfig instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("type".equals(fieldName)) {
      // Non-string scalars are kept as text. A JSON null gives a null type.
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("matchUpdateEventTriggersFeedRefresh".equals(fieldName)) {
      // getValueAsBoolean coerces values. true stays true, a non-zero integer or the string "true"
      // counts as true, and null, false or other values give false.
      instance.setMatchUpdateEventTriggersFeedRefresh(jsonParser.getValueAsBoolean());
    }
  }

  @Override
  public void serialize(QuickScoresResponse.QuickScoresFeedContent.SocketsConfig object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null type omits the key, so a reader sees it as absent rather than as JSON null.
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    // Always written, even when false, since a primitive has no absent state. A missing key and
    // false therefore read back the same.
    jsonGenerator.writeBooleanField("matchUpdateEventTriggersFeedRefresh", object.isMatchUpdateEventTriggersFeedRefresh());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
