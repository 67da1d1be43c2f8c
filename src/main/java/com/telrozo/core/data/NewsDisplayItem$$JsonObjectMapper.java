/*
 * Converts NewsDisplayItem to and from JSON with a Jackson streaming parser and generator, as a
 * LoganSquare JsonMapper. parse walks the object's fields and hands each one to parseField; nested
 * tag objects go through the shared NewsDisplayTag mapper. serialize writes the same keys back and
 * leaves out nulls. Some JSON keys differ from the property names: stringItems maps to itemIdList,
 * displayItems to tagList and autoplay to isAutoPlay.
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

public final class NewsDisplayItem$$JsonObjectMapper extends JsonMapper<NewsDisplayItem> {
  /**
   * Looked up once from LoganSquare and shared by parse and serialize for the tag objects inside
   * the displayItems array.
   */
  private static final JsonMapper<NewsDisplayTag> COM_TELROZO_CORE_DATA_NEWSDISPLAYTAG__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsDisplayTag.class);

  @Override
  public NewsDisplayItem parse(JsonParser jsonParser) throws IOException {
    NewsDisplayItem instance = new NewsDisplayItem();
    // A fresh parser has no current token yet, so it first steps onto one; when this is called for
    // an array element, the parser already sits on that element's START_OBJECT and this step is
    // skipped.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as null, a string or an array, is skipped whole and
    // yields null; list callers then add that null as an entry.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value before dispatch. The skipChildren after parseField
      // jumps over object or array values that parseField ignored, and does nothing once
      // parseField has read an array up to its END_ARRAY.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NewsDisplayItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("autoplay".equals(fieldName)) {
      // getValueAsBoolean gives false for values Jackson can't read as a boolean; a missing
      // autoplay key leaves the field at its default of false.
      instance.setIsAutoPlay(jsonParser.getValueAsBoolean());
    } else if ("stringItems".equals(fieldName)) {
      // A value that is not an array, for example a JSON null, sets itemIdList to null rather than
      // to an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> itemIds = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String itemId;

          itemId = jsonParser.getValueAsString(null);

          itemIds.add(itemId);
        }
        instance.setItemIdList(itemIds);
      } else {
        instance.setItemIdList(null);
      }
    } else if ("size".equals(fieldName)) {
      instance.setSize(jsonParser.getValueAsString(null));
    } else if ("subtitle".equals(fieldName)) {
      instance.setSubtitle(jsonParser.getValueAsString(null));
    } else if ("displayItems".equals(fieldName)) {
      // Each element is parsed by the tag mapper, which reads the element's whole object itself,
      // so the loop resumes at the next element or at END_ARRAY.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<NewsDisplayTag> tags = new ArrayList<NewsDisplayTag>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsDisplayTag tag;

          tag = COM_TELROZO_CORE_DATA_NEWSDISPLAYTAG__JSONOBJECTMAPPER.parse(jsonParser);

          tags.add(tag);
        }
        instance.setTagList(tags);
      } else {
        instance.setTagList(null);
      }
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("type".equals(fieldName)) {
      instance.setType(jsonParser.getValueAsString(null));
    } else if ("viewType".equals(fieldName)) {
      instance.setViewType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(NewsDisplayItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }

    // autoplay is always written, even when false, because a primitive has no null to leave out.
    jsonGenerator.writeBooleanField("autoplay", object.isAutoPlay());

    java.util.List<String> itemIdList = object.getItemIdList();
    if (itemIdList != null) {
      jsonGenerator.writeFieldName("stringItems");
      jsonGenerator.writeStartArray();

      // Null ids are dropped, so a list ["a", null] is written as ["a"] and parses back with one
      // element.
      for (String itemId : itemIdList) {
        if (itemId != null) {
          jsonGenerator.writeString(itemId);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getSize() != null) {
      jsonGenerator.writeStringField("size", object.getSize());
    }

    if (object.getSubtitle() != null) {
      jsonGenerator.writeStringField("subtitle", object.getSubtitle());
    }

    java.util.List<NewsDisplayTag> tagList = object.getTagList();
    if (tagList != null) {
      jsonGenerator.writeFieldName("displayItems");
      jsonGenerator.writeStartArray();

      // Null tags are dropped in the same way; each tag is written as a complete object with its
      // own braces, because writeStartAndEnd is true.
      for (NewsDisplayTag tag : tagList) {
        if (tag != null) {
          COM_TELROZO_CORE_DATA_NEWSDISPLAYTAG__JSONOBJECTMAPPER.serialize(tag, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }

    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }

    if (object.getViewType() != null) {
      jsonGenerator.writeStringField("viewType", object.getViewType());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
