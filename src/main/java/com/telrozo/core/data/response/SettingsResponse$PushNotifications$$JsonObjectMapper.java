/*
 * Maps the push notifications section, whose one mapped key, "channelGroups", holds an array of
 * channel groups. parseField delegates each array element to the shared group mapper, which in
 * turn parses the channels inside it. serialize writes each group back through that mapper,
 * nesting the same way.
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

public final class SettingsResponse$PushNotifications$$JsonObjectMapper extends JsonMapper<SettingsResponse.PushNotifications> {
  private static final JsonMapper<SettingsResponse.PushChannelGroup> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNELGROUP__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.PushChannelGroup.class);

  @Override
  public SettingsResponse.PushNotifications parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.PushNotifications instance = new SettingsResponse.PushNotifications();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A value that is not an object, such as JSON null, yields null rather than an empty object.
      // An array there is first skipped to its end so later reading stays aligned.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Needed for keys parseField ignores: their object or array is skipped so the next nextToken
      // lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.PushNotifications instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("channelGroups".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.PushChannelGroup> groups = new ArrayList<SettingsResponse.PushChannelGroup>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Returns null for a null or non-object element, and that null is kept in the list.
          SettingsResponse.PushChannelGroup item = COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNELGROUP__JSONOBJECTMAPPER.parse(jsonParser);
          groups.add(item);
        }
        instance.setGroupList(groups);
      } else {
        // Non-array value: the list becomes null, so serialize will omit "channelGroups" entirely.
        instance.setGroupList(null);
      }
    }
  }

  @Override
  public void serialize(SettingsResponse.PushNotifications object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    
    List<SettingsResponse.PushChannelGroup> list = object.getGroupList();
    if (list != null) {
      jsonGenerator.writeFieldName("channelGroups");
      jsonGenerator.writeStartArray();
      
      for (SettingsResponse.PushChannelGroup element : list) {
        // Null groups are skipped so the written array holds only objects.
        if (element != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHCHANNELGROUP__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
        }
      }
      
      jsonGenerator.writeEndArray();
    }
    
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
