/*
 * Converts WidgetFeedContent to and from JSON, where the single list property widgetMatchList
 * appears under the key "matches". Each list element goes through the WidgetMatch mapper. parse
 * iterates over one object's fields and dispatches each to parseField, which acts only on
 * "matches". serialize writes the list back under that same key.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * JSON parser class which provides parsing and serializing
 * methods for every object of type com.telrozo.core.data.response.WidgetResponse.WidgetFeedContent
 */
public final class WidgetResponse$WidgetFeedContent$$JsonObjectMapper extends JsonMapper<WidgetResponse.WidgetFeedContent> {
    
    /**
     * Shared mapper for each element of the "matches" array.
     */
    private static final JsonMapper<com.telrozo.core.data.WidgetMatch> COM_TELROZO_CORE_DATA_WIDGETMATCH__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.telrozo.core.data.WidgetMatch.class);
    
    @Override
    public WidgetResponse.WidgetFeedContent parse(JsonParser jsonParser) throws IOException {
        WidgetResponse.WidgetFeedContent instance = new WidgetResponse.WidgetFeedContent();
        // Starts a fresh parser; a parser already on a value from the enclosing mapper is left in
        // place.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A non-object value such as null yields null, which the outer mapper stores as content.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Every key except "matches" is ignored, and this skips its object or array value so
            // the loop continues at the next name.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(WidgetResponse.WidgetFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("matches".equals(fieldName)) {
            // A non-array value, including JSON null, sets the list to null; [] sets an empty
            // list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<com.telrozo.core.data.WidgetMatch> collection1 = new ArrayList<com.telrozo.core.data.WidgetMatch>();
                // Each element is read by the WidgetMatch mapper; one that is not an object
                // becomes a null entry, so [{...}, true] gives a list of size 2 with a trailing
                // null.
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    com.telrozo.core.data.WidgetMatch item1;
                    item1 = COM_TELROZO_CORE_DATA_WIDGETMATCH__JSONOBJECTMAPPER.parse(jsonParser);
                    collection1.add(item1);
                }
                instance.setWidgetMatchList(collection1);
            } else {
                instance.setWidgetMatchList(null);
            }
        }
    }

    @Override
    public void serialize(WidgetResponse.WidgetFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        java.util.List<com.telrozo.core.data.WidgetMatch> list1 = object.getWidgetMatchList();
        // A null list leaves out the "matches" key, so it reads back as null; an empty list is
        // written as [].
        if (list1 != null) {
            jsonGenerator.writeFieldName("matches");
            jsonGenerator.writeStartArray();
            for (com.telrozo.core.data.WidgetMatch element1 : list1) {
                // Null entries are not written, so [m1, null] is emitted as a one-element array.
                if (element1 != null) {
                    COM_TELROZO_CORE_DATA_WIDGETMATCH__JSONOBJECTMAPPER.serialize(element1, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

}
