/*
 * Reads and writes WidgetResponse objects as JSON through LoganSquare's streaming API. parse loops
 * over the fields of one JSON object and sends each to parseField. parseField decodes the "c" key
 * with the WidgetFeedContent mapper and hands any other key to the BaseResponse mapper, filling
 * the same instance. serialize emits "c" first and then has the parent mapper write its fields
 * into the same object.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * JSON parser class which provides parsing and serializing
 * methods for every object of type com.telrozo.core.data.response.WidgetResponse
 */
public final class WidgetResponse$$JsonObjectMapper extends JsonMapper<WidgetResponse> {
    
    /**
     * Static and shared: decodes and encodes the payload object stored under "c".
     */
    private static final JsonMapper<WidgetResponse.WidgetFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_WIDGETRESPONSE_WIDGETFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(WidgetResponse.WidgetFeedContent.class);
    /**
     * Parent-type mapper, built from an anonymous ParameterizedType so the WidgetFeedContent type
     * argument is kept at runtime; one is resolved per mapper instance.
     */
    private JsonMapper<BaseResponse<WidgetResponse.WidgetFeedContent> > parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<WidgetResponse.WidgetFeedContent> >() {
        }); 
    
    @Override
    public WidgetResponse parse(JsonParser jsonParser) throws IOException {
        WidgetResponse instance = new WidgetResponse();
        // Advances only when the parser has not started, so a value-positioned parser from an
        // outer mapper is read in place.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Non-object input such as null or a string is skipped, and null is returned in place of
        // an instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // For {"c":{...},"code":0}, parseField is called with "c" and then with "code".
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past any object or array value that was left unread, so the next iteration
            // lands on a field name; it is a no-op for values that were read.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(WidgetResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("c".equals(fieldName)) {
            // Set to null when "c" holds anything other than an object.
            instance.content = COM_TELROZO_CORE_DATA_RESPONSE_WIDGETRESPONSE_WIDGETFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
            return;
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(WidgetResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // false means the caller has already opened an object and these fields are added to it.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getContent() != null) {
            jsonGenerator.writeFieldName("c");
            COM_TELROZO_CORE_DATA_RESPONSE_WIDGETRESPONSE_WIDGETFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
        }
        // Parent fields follow "c" in the same object, because false suppresses the parent's own
        // braces.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

}
