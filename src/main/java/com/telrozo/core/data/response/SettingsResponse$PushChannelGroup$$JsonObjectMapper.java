/*
 * Maps a push channel group: a title string and a "channels" array of push channel objects. parse
 * dispatches each key to parseField, which builds the channel list by handing every element to the
 * shared channel mapper. serialize writes the list through that mapper before the title.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SettingsResponse$PushChannelGroup$$JsonObjectMapper extends JsonMapper<SettingsResponse.PushChannelGroup> {
  /**
   * Channel mapper resolved once at class load; its parse and serialize handle each nested object.
   */
  private static final JsonMapper<SettingsResponse.PushChannel> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.PushChannel.class);

  @Override
  public SettingsResponse.PushChannelGroup parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.PushChannelGroup instance = new SettingsResponse.PushChannelGroup();
    // Advances only a parser not yet started, so a parser already placed on this object by an
    // enclosing mapper is not moved past it.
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
  public void parseField(SettingsResponse.PushChannelGroup instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("channels".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.PushChannel> channels = new ArrayList<SettingsResponse.PushChannel>();
        // Each pass leaves the parser on an element's first token. The channel mapper reads
        // through its END_OBJECT, or returns null for a null or non-object element, and that null
        // is still added to the list.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          SettingsResponse.PushChannel item = COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNEL__JSONOBJECTMAPPER.parse(jsonParser);
          channels.add(item);
        }
        instance.setChannelsList(channels);
      } else {
        // A non-array value such as JSON null sets the list to null instead of an empty list.
        instance.setChannelsList(null);
      }
    } else if ("title".equals(fieldName)) {
      // Null for a JSON null or a nested value; scalars are read as their text.
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(SettingsResponse.PushChannelGroup object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    List<SettingsResponse.PushChannel> list = object.getChannelsList();
    if (list != null) {
      jsonGenerator.writeFieldName("channels");
      jsonGenerator.writeStartArray();
      
      for (SettingsResponse.PushChannel element : list) {
        if (element != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNEL__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
