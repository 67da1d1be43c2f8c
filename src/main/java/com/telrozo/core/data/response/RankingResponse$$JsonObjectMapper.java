/*
 * Reads and writes RankingResponse objects as JSON with LoganSquare's streaming API. parse walks
 * one JSON object field by field and hands each field to parseField. parseField fills the "c" key
 * through the RankingFeedContent mapper and passes every other key to the BaseResponse mapper, so
 * both mappers write into the same instance. serialize writes "c" first, then lets that parent
 * mapper add its own fields inside the same open object.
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
 * methods for every object of type com.telrozo.core.data.response.RankingResponse
 */
public final class RankingResponse$$JsonObjectMapper extends JsonMapper<RankingResponse> {
    
    /**
     * Resolved once when the class loads and shared by every instance; it decodes and encodes the
     * object found under the "c" key.
     */
    private static final JsonMapper<RankingResponse.RankingFeedContent> COM_TELROZO_CORE_DATA_RESPONSE_RANKINGRESPONSE_RANKINGFEEDCONTENT__JSONOBJECTMAPPER = LoganSquare.mapperFor(RankingResponse.RankingFeedContent.class);
    /**
     * Mapper for the generic parent type, obtained through an anonymous ParameterizedType subclass
     * so the RankingFeedContent type argument survives erasure; it is held per instance, not
     * static, and receives every key this class does not handle itself.
     */
    private JsonMapper<BaseResponse<RankingResponse.RankingFeedContent> > parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseResponse<RankingResponse.RankingFeedContent> >() {
        }); 
    
    @Override
    public RankingResponse parse(JsonParser jsonParser) throws IOException {
        RankingResponse instance = new RankingResponse();
        // A fresh parser has no current token yet, so it is advanced once; a parser already placed
        // on a value by an enclosing mapper is left where it is.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as JSON null or a number, is skipped and yields null
        // rather than an empty RankingResponse.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads a field name, steps onto its value and dispatches it; for
        // {"c":{...},"x":1} parseField runs with "c" and then "x".
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // If the value was an object or array that no mapper consumed, the parser still sits
            // on its start token and this skips the whole subtree, so the loop resumes at the next
            // field name; after a consumed value it does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(RankingResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("c".equals(fieldName)) {
            // The nested mapper returns null for a non-object value, so "c": null leaves content
            // null.
            instance.content = COM_TELROZO_CORE_DATA_RESPONSE_RANKINGRESPONSE_RANKINGFEEDCONTENT__JSONOBJECTMAPPER.parse(jsonParser);
            return;
        } else {
            parentObjectMapper.parseField(instance, fieldName, jsonParser);
        }
    }

    @Override
    public void serialize(RankingResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false lets an enclosing mapper own the braces and write these fields into its
        // object.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        if (object.getContent() != null) {
            jsonGenerator.writeFieldName("c");
            COM_TELROZO_CORE_DATA_RESPONSE_RANKINGRESPONSE_RANKINGFEEDCONTENT__JSONOBJECTMAPPER.serialize(object.getContent(), jsonGenerator, true);
        }
        // false makes the parent write only its fields, after "c" and inside this object's braces.
        parentObjectMapper.serialize(object, jsonGenerator, false);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

}
