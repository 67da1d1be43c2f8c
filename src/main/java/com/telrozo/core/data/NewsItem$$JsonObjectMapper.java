/*
 * Converts NewsItem to and from JSON with Jackson's streaming API. parse walks one object and
 * passes each key to parseField, which maps the feed keys onto properties that often have other
 * names. Nested objects and arrays go to the mappers of Author, Media, Sharing, OddsMatchSlip,
 * PollOption and SettingsResponse's Banner and Restrictions, both for reading and writing. Dates
 * go through DateTimeConverter in both directions. Properties that have no key here are neither
 * read nor written.
 */
package com.telrozo.core.data;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.db.StringListConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes a news item with the keys of the news feeds ("contentID", "datetime" as a
 * date string, "image", "brightcoveID", ...). Fields kept only on the device (tab type, type,
 * index, body) are not part of the JSON.
 */
public final class NewsItem$$JsonObjectMapper extends JsonMapper<NewsItem> {
  /**
   * One converter instance is shared by every parse and serialize call of this class.
   */
  private static final DateTimeConverter DATETIMECONVERTER = new DateTimeConverter();
  /**
   * The nested mappers are looked up through LoganSquare once, when the class loads, and reused
   * for every item.
   */
  private static final JsonMapper<NewsItem.Author> COM_TELROZO_CORE_DATA_NEWSITEM_AUTHOR__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsItem.Author.class);
  private static final JsonMapper<NewsItem.Media> COM_TELROZO_CORE_DATA_NEWSITEM_MEDIA__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsItem.Media.class);
  private static final JsonMapper<NewsItem.Sharing> COM_TELROZO_CORE_DATA_NEWSITEM_SHARING__JSONOBJECTMAPPER = LoganSquare.mapperFor(NewsItem.Sharing.class);
  private static final JsonMapper<OddsMatchSlip> COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(OddsMatchSlip.class);
  private static final JsonMapper<PollOption> COM_TELROZO_CORE_DATA_POLLOPTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(PollOption.class);
  private static final JsonMapper<SettingsResponse.Banner> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Banner.class);
  private static final JsonMapper<SettingsResponse.Restrictions> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Restrictions.class);

  /**
   * Returns null instead of an item when the value is not an object. Otherwise keys are handed to
   * parseField in the order they appear, so a later key overwrites an earlier one that sets the
   * same property.
   */
  @Override
  public NewsItem parse(JsonParser jsonParser) throws IOException {
    NewsItem instance = new NewsItem();
    // A freshly created parser has no current token, so it is moved onto the first one; a parser
    // passed in by an enclosing mapper already sits on this value.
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
      // For an unknown key whose value is an object or array, this skips the whole value, so the
      // loop's nextToken reaches the next key; values that parseField consumed already end on
      // their last token.
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Strings come from getValueAsString(null), which turns any scalar into text (contentID 1234
   * becomes "1234") and gives null for JSON null, objects and arrays. The int, long and boolean
   * reads fall back to 0 or false when a value cannot be converted, so "providerID": "x" gives 0.
   */
  @Override
  public void parseField(NewsItem instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("contentID".equals(fieldName)) {
      instance.setId(jsonParser.getValueAsString(null));
    } else if ("pollID".equals(fieldName)) {
      instance.setPollId(jsonParser.getValueAsString(null));
    } else if ("viewType".equals(fieldName)) {
      instance.setViewType(jsonParser.getValueAsString(null));
    } else if ("displayType".equals(fieldName)) {
      instance.setDisplayType(jsonParser.getValueAsString(null));
    } else if ("headline".equals(fieldName)) {
      instance.setHeadline(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    } else if ("datetime".equals(fieldName)) {
      // The converter reads the value at the current token; what it accepts, and what it returns
      // for a date it cannot parse, is decided by DateTimeConverter.
      instance.setDateTime(DATETIMECONVERTER.parse(jsonParser));
    } else if ("providerID".equals(fieldName)) {
      // A numeric string is converted as well, so "providerID": "7" gives 7.
      instance.setProviderId(jsonParser.getValueAsInt());
    } else if ("leadArticle".equals(fieldName)) {
      // A number counts as true when it is non-zero, so 1 gives true, and JSON null gives false.
      instance.setLeadArticle(jsonParser.getValueAsBoolean());
    } else if ("image".equals(fieldName)) {
      instance.setImageUrl(jsonParser.getValueAsString(null));
    } else if ("teams".equals(fieldName)) {
      // JSON null elements are not checked separately here, but getValueAsString still turns them
      // into null entries.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection0 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection0.add(jsonParser.getValueAsString(null));
        }
        instance.teams = collection0;
      } else {
        // The feed may also send the list as one text, e.g. "[12,34]".
        instance.teams = StringListConverter.fromString(jsonParser.getValueAsString(null));
      }
    } else if ("abstract".equals(fieldName)) {
      // "abstract" and "newsAbstract" both set abstractText, so when both are present the one
      // appearing later in the object wins; serialize writes it back only under "abstract".
      instance.setAbstractText(jsonParser.getValueAsString(null));
    } else if ("newsAbstract".equals(fieldName)) {
      instance.setAbstractText(jsonParser.getValueAsString(null));
    } else if ("subHeadline".equals(fieldName)) {
      instance.setSubHeadline(jsonParser.getValueAsString(null));
    } else if ("navTitle".equals(fieldName)) {
      instance.setNavTitle(jsonParser.getValueAsString(null));
    } else if ("link".equals(fieldName)) {
      instance.setLink(jsonParser.getValueAsString(null));
    } else if ("article".equals(fieldName)) {
      instance.setArticle(jsonParser.getValueAsString(null));
    } else if ("nativeScrollSpeed".equals(fieldName)) {
      instance.setNativeScrollSpeed(jsonParser.getValueAsBoolean());
    } else if ("isYouTube".equals(fieldName)) {
      instance.setYouTube(jsonParser.getValueAsBoolean());
    } else if ("imagePlaceholder".equals(fieldName)) {
      instance.setImagePlaceholder(jsonParser.getValueAsString(null));
    } else if ("newsSourceImage".equals(fieldName)) {
      instance.setNewsSourceImage(jsonParser.getValueAsString(null));
    } else if ("brightcoveID".equals(fieldName)) {
      // The feed key brightcoveID is stored through the setter named setBrightcoverId.
      instance.setBrightcoverId(jsonParser.getValueAsString(null));
    } else if ("featuredHeadline".equals(fieldName)) {
      instance.setFeaturedHeadline(jsonParser.getValueAsString(null));
    } else if ("featuredColor".equals(fieldName)) {
      instance.setFeaturedColor(jsonParser.getValueAsString(null));
    } else if ("featuredImage".equals(fieldName)) {
      instance.setFeaturedImage(jsonParser.getValueAsString(null));
    } else if ("tintColor".equals(fieldName)) {
      instance.setTintColor(jsonParser.getValueAsString(null));
    } else if ("question".equals(fieldName)) {
      instance.setQuestion(jsonParser.getValueAsString(null));
    } else if ("overrideAdURL".equals(fieldName)) {
      instance.setOverrideAdURL(jsonParser.getValueAsString(null));
    } else if ("prerollAd".equals(fieldName)) {
      instance.setPrerollAd(jsonParser.getValueAsBoolean());
    } else if ("duration".equals(fieldName)) {
      // A fractional number is truncated by getValueAsLong, so 12.9 gives 12.
      instance.setDuration(jsonParser.getValueAsLong());
    } else if ("options".equals(fieldName)) {
      // Each element goes through the PollOption mapper, which returns null for a JSON null
      // element, so the list can hold nulls. A non-array value, null included, sets the options to
      // null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<PollOption> collection31 = new ArrayList<PollOption>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection31.add(COM_TELROZO_CORE_DATA_POLLOPTION__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setPollOptions(collection31);
      } else {
        instance.setPollOptions(null);
      }
    } else if ("banners".equals(fieldName)) {
      // Banners follow the same rules as the poll options.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Banner> collection32 = new ArrayList<SettingsResponse.Banner>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection32.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setBannerList(collection32);
      } else {
        instance.setBannerList(null);
      }
    } else if ("teamID".equals(fieldName)) {
      instance.setTeamId(jsonParser.getValueAsString(null));
    } else if ("ad".equals(fieldName)) {
      instance.setAdvTag(jsonParser.getValueAsString(null));
    } else if ("feedIdentifier".equals(fieldName)) {
      instance.setFeedIdentifier(jsonParser.getValueAsString(null));
    } else if ("sharing".equals(fieldName)) {
      // Each nested mapper returns null for JSON null or any non-object value, so the setter then
      // receives null.
      instance.setSharing(COM_TELROZO_CORE_DATA_NEWSITEM_SHARING__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("media".equals(fieldName)) {
      instance.setMedia(COM_TELROZO_CORE_DATA_NEWSITEM_MEDIA__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("odds".equals(fieldName)) {
      instance.setOddsItems(COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("author".equals(fieldName)) {
      instance.setAuthor(COM_TELROZO_CORE_DATA_NEWSITEM_AUTHOR__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("restrictions".equals(fieldName)) {
      instance.setRestrictions(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  /**
   * Strings, lists and objects are written only when non-null, but providerID, leadArticle,
   * nativeScrollSpeed, isYouTube, prerollAd and duration are always written. An item with none of
   * them set still produces "providerID": 0 and "leadArticle": false.
   */
  @Override
  public void serialize(NewsItem object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getId() != null) {
      jsonGenerator.writeStringField("contentID", object.getId());
    }
    if (object.getPollId() != null) {
      jsonGenerator.writeStringField("pollID", object.getPollId());
    }
    if (object.getViewType() != null) {
      jsonGenerator.writeStringField("viewType", object.getViewType());
    }
    if (object.getDisplayType() != null) {
      jsonGenerator.writeStringField("displayType", object.getDisplayType());
    }
    if (object.getHeadline() != null) {
      jsonGenerator.writeStringField("headline", object.getHeadline());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    // The converter writes the "datetime" key itself and is called whatever the date holds; what
    // it writes for a null date is decided by DateTimeConverter.
    DATETIMECONVERTER.serialize(object.getDateTime(), "datetime", true, jsonGenerator);
    jsonGenerator.writeNumberField("providerID", object.getProviderId());
    jsonGenerator.writeBooleanField("leadArticle", object.isLeadArticle());
    if (object.getImageUrl() != null) {
      jsonGenerator.writeStringField("image", object.getImageUrl());
    }
    // A null list leaves the key out, and null entries are dropped, so ["1", null] comes out as
    // ["1"].
    List<String> teams = object.teams;
    if (teams != null) {
      jsonGenerator.writeFieldName("teams");
      jsonGenerator.writeStartArray();
      for (String team : teams) {
        if (team != null) {
          jsonGenerator.writeString(team);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getAbstractText() != null) {
      jsonGenerator.writeStringField("abstract", object.getAbstractText());
    }
    if (object.getSubHeadline() != null) {
      jsonGenerator.writeStringField("subHeadline", object.getSubHeadline());
    }
    if (object.getNavTitle() != null) {
      jsonGenerator.writeStringField("navTitle", object.getNavTitle());
    }
    if (object.getLink() != null) {
      jsonGenerator.writeStringField("link", object.getLink());
    }
    if (object.getArticle() != null) {
      jsonGenerator.writeStringField("article", object.getArticle());
    }
    jsonGenerator.writeBooleanField("nativeScrollSpeed", object.isNativeScrollSpeed());
    jsonGenerator.writeBooleanField("isYouTube", object.isYouTube());
    if (object.getImagePlaceholder() != null) {
      jsonGenerator.writeStringField("imagePlaceholder", object.getImagePlaceholder());
    }
    if (object.getNewsSourceImage() != null) {
      jsonGenerator.writeStringField("newsSourceImage", object.getNewsSourceImage());
    }
    if (object.getBrightcoverId() != null) {
      jsonGenerator.writeStringField("brightcoveID", object.getBrightcoverId());
    }
    if (object.getFeaturedHeadline() != null) {
      jsonGenerator.writeStringField("featuredHeadline", object.getFeaturedHeadline());
    }
    if (object.getFeaturedColor() != null) {
      jsonGenerator.writeStringField("featuredColor", object.getFeaturedColor());
    }
    if (object.getFeaturedImage() != null) {
      jsonGenerator.writeStringField("featuredImage", object.getFeaturedImage());
    }
    if (object.getTintColor() != null) {
      jsonGenerator.writeStringField("tintColor", object.getTintColor());
    }
    if (object.getQuestion() != null) {
      jsonGenerator.writeStringField("question", object.getQuestion());
    }
    if (object.getOverrideAdURL() != null) {
      jsonGenerator.writeStringField("overrideAdURL", object.getOverrideAdURL());
    }
    jsonGenerator.writeBooleanField("prerollAd", object.isPrerollAd());
    jsonGenerator.writeNumberField("duration", object.getDuration());
    // Null options are skipped, and each other option is written as a complete object, braces
    // included, because the flag passed is true.
    List<PollOption> list70 = object.getPollOptions();
    if (list70 != null) {
      jsonGenerator.writeFieldName("options");
      jsonGenerator.writeStartArray();
      for (PollOption element70 : list70) {
        if (element70 != null) {
          COM_TELROZO_CORE_DATA_POLLOPTION__JSONOBJECTMAPPER.serialize(element70, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    List<SettingsResponse.Banner> list71 = object.getBannerList();
    if (list71 != null) {
      jsonGenerator.writeFieldName("banners");
      jsonGenerator.writeStartArray();
      for (SettingsResponse.Banner element71 : list71) {
        if (element71 != null) {
          COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_BANNER__JSONOBJECTMAPPER.serialize(element71, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getTeamId() != null) {
      jsonGenerator.writeStringField("teamID", object.getTeamId());
    }
    if (object.getAdvTag() != null) {
      jsonGenerator.writeStringField("ad", object.getAdvTag());
    }
    if (object.getFeedIdentifier() != null) {
      jsonGenerator.writeStringField("feedIdentifier", object.getFeedIdentifier());
    }
    // The key is written first, and the nested mapper then writes the whole object after it,
    // braces included.
    if (object.getSharing() != null) {
      jsonGenerator.writeFieldName("sharing");
      COM_TELROZO_CORE_DATA_NEWSITEM_SHARING__JSONOBJECTMAPPER.serialize(object.getSharing(), jsonGenerator, true);
    }
    if (object.getMedia() != null) {
      jsonGenerator.writeFieldName("media");
      COM_TELROZO_CORE_DATA_NEWSITEM_MEDIA__JSONOBJECTMAPPER.serialize(object.getMedia(), jsonGenerator, true);
    }
    if (object.getOddsItems() != null) {
      jsonGenerator.writeFieldName("odds");
      COM_TELROZO_CORE_DATA_ODDSMATCHSLIP__JSONOBJECTMAPPER.serialize(object.getOddsItems(), jsonGenerator, true);
    }
    if (object.getAuthor() != null) {
      jsonGenerator.writeFieldName("author");
      COM_TELROZO_CORE_DATA_NEWSITEM_AUTHOR__JSONOBJECTMAPPER.serialize(object.getAuthor(), jsonGenerator, true);
    }
    if (object.getRestrictions() != null) {
      jsonGenerator.writeFieldName("restrictions");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_RESTRICTIONS__JSONOBJECTMAPPER.serialize(object.getRestrictions(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
