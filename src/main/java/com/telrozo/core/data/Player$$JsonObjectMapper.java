/*
 * Converts Player objects to and from JSON with Jackson's streaming API. parse walks one JSON
 * object and hands each field value to parseField, which copies eight known keys into Player
 * setters and ignores the rest; serialize writes the same keys. knownName and names never pass
 * through here.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Player$$JsonObjectMapper extends JsonMapper<Player> {
  @Override
  public Player parse(JsonParser jp) throws IOException {
    Player instance = new com.telrozo.core.data.Player();
    // A fresh parser has no current token, so it is advanced once onto the first one.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // A non-object value such as JSON null is skipped whole and yields null.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // Does nothing after a scalar; after an unmapped object or array it jumps to the closing
      // token, so the loop's next step lands on a field name.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Player instance, String fieldName, JsonParser jp) throws IOException {
    if ("firstName".equals(fieldName)) {
      instance.setFirstName(jp.getValueAsString(null));
    } else if ("fullName".equals(fieldName)) {
      instance.setFullName(jp.getValueAsString(null));
    } else if ("playerID".equals(fieldName)) {
      instance.setId(jp.getValueAsString(null));
    } else if ("imageVersion".equals(fieldName)) {
      instance.setImageVersion(jp.getValueAsString(null));
    } else if ("lastName".equals(fieldName)) {
      instance.setLastName(jp.getValueAsString(null));
    } else if ("playerNumber".equals(fieldName)) {
      // getValueAsInt gives 0 for values it can't convert, such as JSON null; an absent key leaves
      // num at Player's default of -1.
      instance.setNum(jp.getValueAsInt());
    } else if ("positionPrimary".equals(fieldName)) {
      instance.setP(jp.getValueAsString(null));
    } else if ("teamID".equals(fieldName)) {
      instance.setTeamId(jp.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Player object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.getFirstName() != null) {
      jgen.writeStringField("firstName", object.getFirstName());
    }
    if (object.getFullName() != null) {
      jgen.writeStringField("fullName", object.getFullName());
    }
    if (object.getId() != null) {
      jgen.writeStringField("playerID", object.getId());
    }
    if (object.getImageVersion() != null) {
      jgen.writeStringField("imageVersion", object.getImageVersion());
    }
    if (object.getLastName() != null) {
      jgen.writeStringField("lastName", object.getLastName());
    }
    // Written even when unset, so a Player without a number serializes playerNumber as -1.
    jgen.writeNumberField("playerNumber", object.getNum());
    if (object.getP() != null) {
      jgen.writeStringField("positionPrimary", object.getP());
    }
    if (object.getTeamId() != null) {
      jgen.writeStringField("teamID", object.getTeamId());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
