/*
 * Converts CollectionItem to and from JSON with Jackson's streaming parser and generator,
 * following LoganSquare's JsonMapper methods. parse walks one object key by key and hands each
 * value to parseField, which sets the matching property. serialize writes the properties back
 * under the same keys. Unknown keys are ignored on read and null properties are left out on write,
 * so a parse followed by serialize keeps only known, non-null values.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps a collection, with the same keys as the collections feed.
 */
public final class CollectionItem$$JsonObjectMapper extends JsonMapper<CollectionItem> {

  /**
   * Returns null rather than an empty item when the current value is not an object, for example a
   * JSON null or a string, so callers must check for null.
   */
  @Override
  public CollectionItem parse(JsonParser jsonParser) throws IOException {
    CollectionItem instance = new CollectionItem();
    // A freshly created parser has no current token, so it is moved onto the first one; a parser
    // handed over by an enclosing mapper already sits on this value and stays there.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // parseField expects the parser on the value, not on the key name.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the whole value of an unknown key when it is an object or array; values that
      // parseField read to their end already leave the parser on their last token, so nothing more
      // is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * getValueAsString(null) returns a string's text and the text form of other scalars, so an id
   * sent as 42 is stored as "42"; a JSON null, object or array gives null.
   */
  @Override
  public void parseField(CollectionItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("description".equals(fieldName)) {
      instance.setDescription(jsonParser.getValueAsString(null));
    } else if ("featuredImage".equals(fieldName)) {
      instance.setFeaturedImage(jsonParser.getValueAsString(null));
    } else if ("thumbImage".equals(fieldName)) {
      instance.setThumbImage(jsonParser.getValueAsString(null));
    } else if ("color".equals(fieldName)) {
      instance.setColor(jsonParser.getValueAsString(null));
    } else if ("typeTitle".equals(fieldName)) {
      instance.setTypeTitle(jsonParser.getValueAsString(null));
    } else if ("relatedCollectionIdList".equals(fieldName)) {
      // Any value other than an array, JSON null included, sets the list to null. Null elements
      // are kept as entries, so ["a", null] gives a list of two.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection8 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection8.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString(null));
        }
        instance.setRelatedCollectionIdList(collection8);
      } else {
        instance.setRelatedCollectionIdList(null);
      }
    } else if ("mediaIdList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection9 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection9.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsString(null));
        }
        instance.setMediaIdList(collection9);
      } else {
        instance.setMediaIdList(null);
      }
    }
  }

  /**
   * With writeStartAndEnd false only the fields are written, into an object the caller has already
   * opened.
   */
  @Override
  public void serialize(CollectionItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("id", object.getId());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (object.getDescription() != null) {
      jsonGenerator.writeStringField("description", object.getDescription());
    }
    if (object.getFeaturedImage() != null) {
      jsonGenerator.writeStringField("featuredImage", object.getFeaturedImage());
    }
    if (object.getThumbImage() != null) {
      jsonGenerator.writeStringField("thumbImage", object.getThumbImage());
    }
    if (object.getColor() != null) {
      jsonGenerator.writeStringField("color", object.getColor());
    }
    if (object.getTypeTitle() != null) {
      jsonGenerator.writeStringField("typeTitle", object.getTypeTitle());
    }
    // A null list leaves the key out, and an empty list is written as []; null elements are
    // dropped, so ["a", null] is written as ["a"].
    List<String> list17 = object.getRelatedCollectionIdList();
    if (list17 != null) {
      jsonGenerator.writeFieldName("relatedCollectionIdList");
      jsonGenerator.writeStartArray();
      for (String element17 : list17) {
        if (element17 != null) {
          jsonGenerator.writeString(element17);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<String> list18 = object.getMediaIdList();
    if (list18 != null) {
      jsonGenerator.writeFieldName("mediaIdList");
      jsonGenerator.writeStartArray();
      for (String element18 : list18) {
        if (element18 != null) {
          jsonGenerator.writeString(element18);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
