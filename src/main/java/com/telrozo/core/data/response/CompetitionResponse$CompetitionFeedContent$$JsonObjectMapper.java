/*
 * Converts the competition feed content, with its "teams" and "players" arrays, to and from JSON.
 * parse walks the object's fields into parseField, which builds each list by handing every array
 * element to the Team or Player mapper. serialize writes each non-null list back as an array
 * through the same mappers. Any other key is skipped.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.Player;
import com.telrozo.core.data.Team;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps "teams" and "players" of the competition feed.
 */
public final class CompetitionResponse$CompetitionFeedContent$$JsonObjectMapper extends JsonMapper<CompetitionResponse.CompetitionFeedContent> {
  private static final JsonMapper<Player> COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER = LoganSquare.mapperFor(Player.class);
  private static final JsonMapper<Team> COM_TELROZO_CORE_DATA_TEAM__JSONOBJECTMAPPER = LoganSquare.mapperFor(Team.class);

  @Override
  public CompetitionResponse.CompetitionFeedContent parse(JsonParser jsonParser) throws IOException {
    CompetitionResponse.CompetitionFeedContent instance = new CompetitionResponse.CompetitionFeedContent();
    // Advance only on a fresh parser; the response mapper hands this one over already on the "c"
    // value.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // skipChildren after parseField steps over values of unknown keys; after an array that
    // parseField has read, the parser sits on END_ARRAY and nothing is skipped.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CompetitionResponse.CompetitionFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("teams".equals(fieldName)) {
      // A JSON null or any non-array value sets the list to null rather than an empty list, while
      // an absent key leaves the list untouched.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Team> collection1 = new ArrayList<Team>();
        // Each element is passed to the Team mapper positioned on its first token, and whatever it
        // returns, null included, is added, so the list has one entry per array element.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_TELROZO_CORE_DATA_TEAM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setTeamsList(collection1);
      } else {
        instance.setTeamsList(null);
      }
    } else if ("players".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Player> collection2 = new ArrayList<Player>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection2.add(COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setPlayersList(collection2);
      } else {
        instance.setPlayersList(null);
      }
    }
  }

  @Override
  public void serialize(CompetitionResponse.CompetitionFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list omits the "teams" key entirely, while an empty list writes "teams":[].
    List<Team> list3 = object.getTeamsList();
    if (list3 != null) {
      jsonGenerator.writeFieldName("teams");
      jsonGenerator.writeStartArray();
      for (Team element3 : list3) {
        // Null entries are dropped on write, so a list holding [team, null] is written as a
        // one-element array and reads back with one entry.
        if (element3 != null) {
          COM_TELROZO_CORE_DATA_TEAM__JSONOBJECTMAPPER.serialize(element3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<Player> list4 = object.getPlayersList();
    if (list4 != null) {
      jsonGenerator.writeFieldName("players");
      jsonGenerator.writeStartArray();
      for (Player element4 : list4) {
        if (element4 != null) {
          COM_TELROZO_CORE_DATA_PLAYER__JSONOBJECTMAPPER.serialize(element4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
