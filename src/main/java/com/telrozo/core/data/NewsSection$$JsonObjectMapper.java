/*
 * Converts NewsSection to and from JSON as a LoganSquare JsonMapper, handling only displayItems,
 * subtitle and title. parse walks the object's fields and passes each to parseField, skipping
 * values of unknown keys; each display item goes through the shared NewsDisplayItem mapper.
 * serialize writes the same three keys and leaves out nulls.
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

public final class NewsSection$$JsonObjectMapper extends JsonMapper<NewsSection> {
  private static final JsonMapper<NewsDisplayItem> COM_TELROZO_CORE_DATA_NEWSDISPLAYITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsDisplayItem.class);

  @Override
  public NewsSection parse(JsonParser jsonParser) throws IOException {
    NewsSection instance = new NewsSection();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Keys that parseField does not handle are skipped, and the id and tabType fields have no key
    // here, so they never go through this mapper.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsSection instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("displayItems".equals(fieldName)) {
      // Each element goes to the display-item mapper, so an element that is not an object, such as
      // null, becomes a null entry; a displayItems value that is not an array sets the list to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<NewsDisplayItem> items = new ArrayList<NewsDisplayItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsDisplayItem item;

          item = COM_TELROZO_CORE_DATA_NEWSDISPLAYITEM__JSONOBJECTMAPPER.parse(jsonParser);

          items.add(item);
        }
        instance.setDisplayItems(items);
      } else {
        instance.setDisplayItems(null);
      }
    } else if ("subtitle".equals(fieldName)) {
      instance.setSubtitle(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NewsSection object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Reads through getDisplayItems, so when the in-memory list is empty but displayItemsJson is
    // set, the items written are the ones parsed from that JSON.
    java.util.List<NewsDisplayItem> displayItems = object.getDisplayItems();
    if (displayItems != null) {
      jsonGenerator.writeFieldName("displayItems");
      jsonGenerator.writeStartArray();

      // Null items are left out of the written array.
      for (NewsDisplayItem item : displayItems) {
        if (item != null) {
          COM_TELROZO_CORE_DATA_NEWSDISPLAYITEM__JSONOBJECTMAPPER.serialize(item, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getSubtitle() != null) {
      jsonGenerator.writeStringField("subtitle", object.getSubtitle());
    }

    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
