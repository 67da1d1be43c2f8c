/*
 * Converts RankingFeedContent to and from JSON, mapping the keys "playerStats", "teamStats" and
 * "sections" to lists whose elements go through the shared StatItem and RankingSection mappers.
 * parse loops over one object's fields and calls parseField for each. Keys other than these three
 * are ignored, and parse skips their values. serialize writes each non-null list as a JSON array
 * in the order playerStats, sections, teamStats. Reading that output back gives the same lists,
 * except that null elements are left out.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.StatItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * JSON parser class which provides parsing and serializing
 * methods for every object of type com.telrozo.core.data.response.RankingResponse.RankingFeedContent
 */
public final class RankingResponse$RankingFeedContent$$JsonObjectMapper extends JsonMapper<RankingResponse.RankingFeedContent> {
    
    /**
     * One mapper serves both stat lists, playerStats and teamStats.
     */
    private static final JsonMapper<StatItem> COM_TELROZO_CORE_DATA_STATITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(StatItem.class);
    private static final JsonMapper<com.telrozo.core.data.RankingSection> COM_TELROZO_CORE_DATA_RANKINGSECTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.telrozo.core.data.RankingSection.class);
    
    @Override
    public RankingResponse.RankingFeedContent parse(JsonParser jsonParser) throws IOException {
        RankingResponse.RankingFeedContent instance = new RankingResponse.RankingFeedContent();
        // Only a parser with no current token is advanced, so a nested call that is already on the
        // value starts from that value.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value is skipped and gives null, which is what the enclosing mapper stores
        // under "c".
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Skips the subtree of any object or array value whose key matched no branch; after a
            // fully read list the parser is on END_ARRAY and nothing moves.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankingResponse.RankingFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("playerStats".equals(fieldName)) {
            // Only a JSON array builds a list; any other value, including null or an object, sets
            // the property to null rather than to an empty list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<StatItem> collection1 = new ArrayList<StatItem>();
                // Each nextToken steps onto the next element's first token, and the element mapper
                // reads it through to its end; an element that is not an object parses to null and
                // is still added, so [{...}, 5] gives a two-entry list whose second entry is null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    StatItem item1;
                    item1 = COM_TELROZO_CORE_DATA_STATITEM__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                // An empty array [] sets an empty ArrayList, not null, so absent, null and empty
                // stay distinguishable.
                instance.setPlayerStats(collection1);
            } else {
                instance.setPlayerStats(null);
            }
        } else if ("sections".equals(fieldName)) {
            // Same array rule as playerStats, with RankingSection elements.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.telrozo.core.data.RankingSection> collection2 = new ArrayList<com.telrozo.core.data.RankingSection>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    com.telrozo.core.data.RankingSection item2;
                    item2 = COM_TELROZO_CORE_DATA_RANKINGSECTION__JSONOBJECTMAPPER.parse(jsonParser);
                    collection2.add(item2);
                }
                instance.setSections(collection2);
            } else {
                instance.setSections(null);
            }
        } else if ("teamStats".equals(fieldName)) {
            // Same array rule again; a field name matching none of the three branches falls
            // through and stores nothing.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<StatItem> collection3 = new ArrayList<StatItem>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    StatItem item3;
                    item3 = COM_TELROZO_CORE_DATA_STATITEM__JSONOBJECTMAPPER.parse(jsonParser);
                    collection3.add(item3);
                }
                instance.setTeamStats(collection3);
            } else {
                instance.setTeamStats(null);
            }
        }
    }

    @Override
    public void serialize(RankingResponse.RankingFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        java.util.List<StatItem> list1 = object.getPlayerStats();
        // A null list omits the key entirely, so reading the output back leaves the property null;
        // an empty list writes [].
        if (list1 != null) {
            jsonGenerator.writeFieldName("playerStats");
            jsonGenerator.writeStartArray();
            for (StatItem element1 : list1) {
                // Null entries are dropped, so a list [a, null, b] is written as a two-element
                // array and reads back with two entries.
                if (element1 != null) {
                    COM_TELROZO_CORE_DATA_STATITEM__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        java.util.List<com.telrozo.core.data.RankingSection> list2 = object.getSections();
        // Written only when non-null, like playerStats, and placed between the two stat arrays.
        if (list2 != null) {
            jsonGenerator.writeFieldName("sections");
            jsonGenerator.writeStartArray();
            for (com.telrozo.core.data.RankingSection element2 : list2) {
                if (element2 != null) {
                    COM_TELROZO_CORE_DATA_RANKINGSECTION__JSONOBJECTMAPPER.serialize(element2, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        java.util.List<StatItem> list3 = object.getTeamStats();
        // Same null rules as the other lists; this array is written last.
        if (list3 != null) {
            jsonGenerator.writeFieldName("teamStats");
            jsonGenerator.writeStartArray();
            for (StatItem element3 : list3) {
                if (element3 != null) {
                    COM_TELROZO_CORE_DATA_STATITEM__JSONOBJECTMAPPER.serialize(element3, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        // Closes the object only when this call opened it; with false, the caller finishes the
        // enclosing object.
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

}
