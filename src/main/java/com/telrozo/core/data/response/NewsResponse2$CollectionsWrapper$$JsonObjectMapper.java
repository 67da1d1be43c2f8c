/*
 * Converts NewsResponse2.CollectionsWrapper to and from a JSON object whose six keys each hold an
 * array of NewsItem. parse loops over the object's fields and calls parseField, which matches the
 * key, builds an ArrayList by running the NewsItem mapper on each element and stores it through
 * the wrapper's setter. serialize writes each list that is not null as an array under the same
 * key, in the fixed order ad-banner, ad-mixed, ad-native, news, polls, videos.
 */
package com.telrozo.core.data.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.NewsItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class NewsResponse2$CollectionsWrapper$$JsonObjectMapper extends JsonMapper<NewsResponse2.CollectionsWrapper> {
  /**
   * A single NewsItem mapper, looked up once for the class, parses and writes the elements of all
   * six lists.
   */
  private static final JsonMapper<NewsItem> COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsItem.class);

  public NewsResponse2.CollectionsWrapper parse(JsonParser jsonParser) throws IOException {
    NewsResponse2.CollectionsWrapper _instance = new NewsResponse2.CollectionsWrapper();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null, and the NewsFeedContent mapper stores that null as its
    // collections.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(_instance, fieldName, jsonParser);
      // parseField ignores keys that match none of the six names, and this call skips their nested
      // value; after a matched array the parser already sits on END_ARRAY, where skipChildren does
      // nothing.
      jsonParser.skipChildren();
    }
    return _instance;
  }

  public void parseField(NewsResponse2.CollectionsWrapper instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Each branch expects the parser on the value token. For "ad-banner": [{...},{...}] the loop's
    // nextToken lands on each element's START_OBJECT, the NewsItem mapper consumes it, and the
    // third nextToken returns END_ARRAY, giving a two-element list; [] gives an empty list.
    if ("ad-banner".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection1 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item1;

          // Whatever the element mapper returns is added unchecked, so list positions follow the
          // JSON array.
          item1 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection1.add(item1);
        }
        instance.setAdBannerList(collection1);
      } else {
        // A value that is not an array, such as null, a string or an object, sets the list to null
        // instead of keeping an earlier value; an object value is then skipped by parse.
        instance.setAdBannerList(null);
      }
    } else if ("ad-mixed".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection2 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item2;

          item2 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection2.add(item2);
        }
        instance.setAdMixedList(collection2);
      } else {
        instance.setAdMixedList(null);
      }
    } else if ("ad-native".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection3 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item3;

          item3 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection3.add(item3);
        }
        instance.setAdNativeList(collection3);
      } else {
        instance.setAdNativeList(null);
      }
    } else if ("news".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection4 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item4;

          item4 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection4.add(item4);
        }
        instance.setNewsItemList(collection4);
      } else {
        instance.setNewsItemList(null);
      }
    } else if ("polls".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection5 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item5;

          item5 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection5.add(item5);
        }
        instance.setPollList(collection5);
      } else {
        instance.setPollList(null);
      }
    } else if ("videos".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NewsItem> collection6 = new ArrayList<NewsItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          NewsItem item6;

          item6 = COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.parse(jsonParser);

          collection6.add(item6);
        }
        instance.setVideoItemList(collection6);
      } else {
        instance.setVideoItemList(null);
      }
    }
  }

  /**
   * With writeStartAndEnd false a caller can place these keys inside an object it has already
   * opened.
   */
  public void serialize(NewsResponse2.CollectionsWrapper object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list is left out entirely while an empty list is written as [], so the two stay
    // distinct after a round trip.
    java.util.List<NewsItem> lslist1 = object.getAdBannerList();
    if (lslist1 != null) {
      jsonGenerator.writeFieldName("ad-banner");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem1 : lslist1) {
        // Null elements are dropped, so a list of [a, null, b] is written as two objects and reads
        // back with two entries.
        if (lslistItem1 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem1, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<NewsItem> lslist2 = object.getAdMixedList();
    if (lslist2 != null) {
      jsonGenerator.writeFieldName("ad-mixed");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem2 : lslist2) {
        if (lslistItem2 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem2, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<NewsItem> lslist3 = object.getAdNativeList();
    if (lslist3 != null) {
      jsonGenerator.writeFieldName("ad-native");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem3 : lslist3) {
        if (lslistItem3 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem3, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<NewsItem> lslist4 = object.getNewsItemList();
    if (lslist4 != null) {
      jsonGenerator.writeFieldName("news");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem4 : lslist4) {
        if (lslistItem4 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem4, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<NewsItem> lslist5 = object.getPollList();
    if (lslist5 != null) {
      jsonGenerator.writeFieldName("polls");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem5 : lslist5) {
        if (lslistItem5 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem5, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    java.util.List<NewsItem> lslist6 = object.getVideoItemList();
    if (lslist6 != null) {
      jsonGenerator.writeFieldName("videos");
      jsonGenerator.writeStartArray();

      for (NewsItem lslistItem6 : lslist6) {
        if (lslistItem6 != null) {
          COM_TELROZO_CORE_DATA_NEWSITEM__JSONOBJECTMAPPER.serialize(lslistItem6, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
