/*
 * Converts Team objects to and from JSON with Jackson's streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks one JSON object and passes each field name and
 * value to parseField. parseField maps the JSON names onto Team setters and hands nested colors
 * and player elements to the two static mappers. serialize writes the same names back, so its
 * output can be read by parse.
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

public final class Team$$JsonObjectMapper extends JsonMapper<Team> {
  private static final JsonMapper<Team.TeamColor> COM_TELROZO_CORE_DATA_TEAM_TEAMCOLOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(Team.TeamColor.class);
  private static final JsonMapper<Player> COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Player.class);

  @Override
  public Team parse(JsonParser jsonParser) throws IOException {
    Team instance = new Team();
    // A fresh parser has no current token yet, so one step is needed to reach the opening brace; a
    // nested call already sits on it.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as JSON null, yields null instead of a Team; skipChildren passes
    // over an array value whole so the parser stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // The second nextToken moves from the field name onto its value; the trailing skipChildren
    // skips any object or array that parseField left unread, such as an unknown field holding an
    // object.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Unlisted names are ignored. nameShort feeds abbreviation, nameLong feeds name and nameMedium
   * feeds nickName. getValueAsString(null) stores null for a JSON null or a nested value, and
   * getValueAsBoolean gives false for tokens it cannot read as a boolean.
   */
  @Override
  public void parseField(Team instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("nameShort".equals(fieldName)) {
      instance.setAbbreviation(jsonParser.getValueAsString(null));
    } else if ("colors".equals(fieldName)) {
      instance.setColors(COM_TELROZO_CORE_DATA_TEAM_TEAMCOLOR__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("teamID".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("imageVersion".equals(fieldName)) {
      instance.setImageVersion(jsonParser.getValueAsString(null));
    } else if ("isPrimaryTeam".equals(fieldName)) {
      instance.setIsPrimaryTeam(jsonParser.getValueAsBoolean());
    } else if ("nameLong".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("nameMedium".equals(fieldName)) {
      instance.setNickName(jsonParser.getValueAsString(null));
    } else if ("players".equals(fieldName)) {
      // Any non-array value, including JSON null, stores null, while [] stores an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Player> collection72 = new ArrayList<Player>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          Player item72 = COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER.parse(jsonParser);
          collection72.add(item72);
        }
        instance.setPlayers(collection72);
      } else {
        instance.setPlayers(null);
      }
    } else if ("primaryCompetitionName".equals(fieldName)) {
      instance.setPrimaryCompetitionName(jsonParser.getValueAsString(null));
    } else if ("nameTwoLine".equals(fieldName)) {
      instance.setTwoLineName(jsonParser.getValueAsString(null));
    } else if ("useOfficialLogo".equals(fieldName)) {
      instance.setUseOfficialLogo(jsonParser.getValueAsBoolean());
    }
  }

  /**
   * Null strings, null colors and a null players list are omitted, but both booleans are always
   * written. Passing writeStartAndEnd as false lets a caller embed these fields in an object it
   * opened itself.
   */
  @Override
  public void serialize(Team object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAbbreviation() != null) {
      jsonGenerator.writeStringField("nameShort", object.getAbbreviation());
    }
    if (object.getColors() != null) {
      jsonGenerator.writeFieldName("colors");
      COM_TELROZO_CORE_DATA_TEAM_TEAMCOLOR__JSONOBJECTMAPPER.serialize(object.getColors(), jsonGenerator, true);
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("teamID", object.getId());
    }
    if (object.getImageVersion() != null) {
      jsonGenerator.writeStringField("imageVersion", object.getImageVersion());
    }
    jsonGenerator.writeBooleanField("isPrimaryTeam", object.isPrimaryTeam());
    if (object.getName() != null) {
      jsonGenerator.writeStringField("nameLong", object.getName());
    }
    if (object.getNickName() != null) {
      jsonGenerator.writeStringField("nameMedium", object.getNickName());
    }
    List<Player> lplayers = object.getPlayers();
    if (lplayers != null) {
      jsonGenerator.writeFieldName("players");
      jsonGenerator.writeStartArray();
      for (Player element : lplayers) {
        // Null entries are dropped, so a three-item list with one null writes a two-element array.
        if (element != null) {
          COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getPrimaryCompetitionName() != null) {
      jsonGenerator.writeStringField("primaryCompetitionName", object.getPrimaryCompetitionName());
    }
    if (object.getTwoLineName() != null) {
      jsonGenerator.writeStringField("nameTwoLine", object.getTwoLineName());
    }
    jsonGenerator.writeBooleanField("useOfficialLogo", object.isUseOfficialLogo());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
