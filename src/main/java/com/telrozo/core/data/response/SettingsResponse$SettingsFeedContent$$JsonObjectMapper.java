/*
 * Converts the top-level settings feed content to and from JSON by delegating each nested section
 * to its own LoganSquare mapper. parse checks that the current token opens an object, then passes
 * each field to parseField, which matches the key, reads a string, a nested object or an array of
 * nested objects, and stores the result through a setter. serialize writes the keys in the same
 * order that parseField tests them and skips any property that is null. Some JSON keys differ from
 * the property names: prompts feeds promptWrapper, settings feeds settingsData, and newsProviders
 * feeds newsProviderList.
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

/**
 * Class for automatic mapping of {@link SettingsResponse.SettingsFeedContent}
 */
public final class SettingsResponse$SettingsFeedContent$$JsonObjectMapper extends JsonMapper<SettingsResponse.SettingsFeedContent> {

  /**
   * These ten mappers are looked up once through LoganSquare.mapperFor and reused by both
   * directions; this mapper keeps no state of its own between calls.
   */
  private static final JsonMapper<SettingsResponse.NewsProvider> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_NEWSPROVIDER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.NewsProvider.class);
  private static final JsonMapper<SettingsResponse.PushNotifications> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHNOTIFICATIONS__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.PushNotifications.class);
  private static final JsonMapper<SettingsResponse.AppDataWrapper> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATAWRAPPER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.AppDataWrapper.class);
  private static final JsonMapper<SettingsResponse.RemoteTabNavigationItem> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_REMOTETABNAVIGATIONITEM__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.RemoteTabNavigationItem.class);
  private static final JsonMapper<SettingsResponse.Advertising> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADVERTISING__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Advertising.class);
  private static final JsonMapper<SettingsResponse.Favouriting> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FAVOURITING__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Favouriting.class);
  private static final JsonMapper<SettingsResponse.PromptWrapper> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTWRAPPER__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.PromptWrapper.class);
  private static final JsonMapper<SettingsResponse.Sponsorship> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPONSORSHIP__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.Sponsorship.class);
  private static final JsonMapper<SettingsResponse.FixtureNotification> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FIXTURENOTIFICATION__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.FixtureNotification.class);
  private static final JsonMapper<SettingsResponse.SettingsData> COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSDATA__JSONOBJECTMAPPER = LoganSquare.mapperFor(SettingsResponse.SettingsData.class);

  @Override
  public SettingsResponse.SettingsFeedContent parse(JsonParser jsonParser) throws IOException {
    SettingsResponse.SettingsFeedContent instance = new SettingsResponse.SettingsFeedContent();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, including JSON null, makes the whole content null, so callers must
    // check for null before reading sections.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // A nested mapper's parse leaves the parser on that object's END_OBJECT, where skipChildren
      // does nothing; only unread object or array values, such as those under unknown keys, are
      // skipped here.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(SettingsResponse.SettingsFeedContent instance, String fieldName, JsonParser jsonParser) throws IOException {
    // On entry the parser is already on the value token. Keys that match no branch change nothing,
    // and parse discards their values.
    if ("advertising".equals(fieldName)) {
      instance.setAdvertising(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADVERTISING__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("telrozoApps".equals(fieldName)) {
      instance.setAppDataWrapper(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATAWRAPPER__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("faqsURL".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string or number and returns null for JSON
      // null, an object or an array.
      instance.setFaqUrl(jsonParser.getValueAsString(null));
    } else if ("favouriting".equals(fieldName)) {
      // A JSON array becomes a list, so an empty array gives an empty list rather than null. Any
      // other value, including JSON null, clears the property to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.Favouriting> collection1 = new ArrayList<SettingsResponse.Favouriting>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Each element is parsed in place. A non-object element such as null makes the element
          // mapper return null, and that null is still added, so [{...}, null] yields a
          // two-element list.
          collection1.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FAVOURITING__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setFavouriting(collection1);
      } else {
        // A missing key leaves the property as the constructor set it, but a present non-array
        // value sets it to null.
        instance.setFavouriting(null);
      }
    } else if ("fixtureNotification".equals(fieldName)) {
      instance.setFixtureNotification(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FIXTURENOTIFICATION__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("newsProviders".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.NewsProvider> collection1 = new ArrayList<SettingsResponse.NewsProvider>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_NEWSPROVIDER__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setNewsProviderList(collection1);
      } else {
        instance.setNewsProviderList(null);
      }
    } else if ("prompts".equals(fieldName)) {
      instance.setPromptWrapper(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTWRAPPER__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("pushNotifications".equals(fieldName)) {
      instance.setPushNotifications(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHNOTIFICATIONS__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("remoteTabs".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<SettingsResponse.RemoteTabNavigationItem> collection1 = new ArrayList<SettingsResponse.RemoteTabNavigationItem>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_REMOTETABNAVIGATIONITEM__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.setRemoteTabs(collection1);
      } else {
        instance.setRemoteTabs(null);
      }
    } else if ("settings".equals(fieldName)) {
      // The nested SettingsData mapper reads the fixture-ad flag and the logos object from this
      // value.
      instance.setSettingsData(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSDATA__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("sponsorship".equals(fieldName)) {
      instance.setSponsorship(COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPONSORSHIP__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(SettingsResponse.SettingsFeedContent object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it has already opened; nested
    // sections below always pass true so that each writes its own braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null sections are omitted rather than written as JSON null, so parsing the output leaves
    // them at their constructor values.
    if (object.getAdvertising() != null) {
      jsonGenerator.writeFieldName("advertising");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_ADVERTISING__JSONOBJECTMAPPER.serialize(object.getAdvertising(), jsonGenerator, true);
    }

    if (object.getAppDataWrapper() != null) {
      jsonGenerator.writeFieldName("telrozoApps");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_APPDATAWRAPPER__JSONOBJECTMAPPER.serialize(object.getAppDataWrapper(), jsonGenerator, true);
    }

    if (object.getFaqUrl() != null) {
      jsonGenerator.writeStringField("faqsURL", object.getFaqUrl());
    }

      // A null list is omitted entirely, while an empty list is written as [].
      List<SettingsResponse.Favouriting> llist2 = object.getFavouriting();
      if (llist2 != null) {
        jsonGenerator.writeFieldName("favouriting");
        jsonGenerator.writeStartArray();
        for (SettingsResponse.Favouriting objectlist2 : llist2) {
          // Null elements are skipped, so a list read as [a, null] is written back as [a], and
          // element positions after a null shift down.
          if (objectlist2 != null) {
            COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FAVOURITING__JSONOBJECTMAPPER.serialize(objectlist2, jsonGenerator, true);
          }
        }
        jsonGenerator.writeEndArray();
      }

    if (object.getFixtureNotification() != null) {
      jsonGenerator.writeFieldName("fixtureNotification");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_FIXTURENOTIFICATION__JSONOBJECTMAPPER.serialize(object.getFixtureNotification(), jsonGenerator, true);
    }

      List<SettingsResponse.NewsProvider> llist5 = object.getNewsProviderList();
      if (llist5 != null) {
        jsonGenerator.writeFieldName("newsProviders");
        jsonGenerator.writeStartArray();
        for (SettingsResponse.NewsProvider objectlist5 : llist5) {
          if (objectlist5 != null) {
            COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_NEWSPROVIDER__JSONOBJECTMAPPER.serialize(objectlist5, jsonGenerator, true);
          }
        }
        jsonGenerator.writeEndArray();
      }

    if (object.getPromptWrapper() != null) {
      jsonGenerator.writeFieldName("prompts");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PROMPTWRAPPER__JSONOBJECTMAPPER.serialize(object.getPromptWrapper(), jsonGenerator, true);
    }

    if (object.getPushNotifications() != null) {
      jsonGenerator.writeFieldName("pushNotifications");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_PUSHNOTIFICATIONS__JSONOBJECTMAPPER.serialize(object.getPushNotifications(), jsonGenerator, true);
    }

      List<SettingsResponse.RemoteTabNavigationItem> llist8 = object.getRemoteTabs();
      if (llist8 != null) {
        jsonGenerator.writeFieldName("remoteTabs");
        jsonGenerator.writeStartArray();
        for (SettingsResponse.RemoteTabNavigationItem objectlist8 : llist8) {
          if (objectlist8 != null) {
            COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_REMOTETABNAVIGATIONITEM__JSONOBJECTMAPPER.serialize(objectlist8, jsonGenerator, true);
          }
        }
        jsonGenerator.writeEndArray();
      }

    // The nested mapper always writes the fixture-ad flag, so a present settings section is never
    // written as an empty object.
    if (object.getSettingsData() != null) {
      jsonGenerator.writeFieldName("settings");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SETTINGSDATA__JSONOBJECTMAPPER.serialize(object.getSettingsData(), jsonGenerator, true);
    }

    if (object.getSponsorship() != null) {
      jsonGenerator.writeFieldName("sponsorship");
      COM_TELROZO_CORE_DATA_RESPONSE_SETTINGSRESPONSE_SPONSORSHIP__JSONOBJECTMAPPER.serialize(object.getSponsorship(), jsonGenerator, true);
    }
    // Closes only the object this call opened when writeStartAndEnd was true.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
