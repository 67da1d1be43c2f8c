/*
 * Models a settings response as a tree of plain holder classes, rooted at the SettingsFeedContent
 * returned by getContent. Most nested types only store values through getters and setters. A few
 * derive values: prompt version bounds, banner dispersion checks, the tab URL choice, locale-based
 * splash and watermark lookup, and the filtered push channel lists. Restrictions, PromptPage,
 * Prompt, PromptWrapper, AdsParams and Banner implement Parcelable, so each of their writeToParcel
 * methods must write fields in exactly the order their Parcel constructor reads them.
 * SettingsFeedContent can also be turned back into a JSON string through LoganSquare.
 */
package com.telrozo.core.data.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bluelinelabs.logansquare.LoganSquare;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import javax.annotation.Nullable;

import timber.log.Timber;

/**
 * Class for the settings json
 */
public class SettingsResponse extends BaseResponse<SettingsResponse.SettingsFeedContent> {


    /**
     * Root of the settings tree; it stays null until it is assigned directly, and getContent hands
     * it out without a copy.
     */
    public SettingsFeedContent content;

    /**
     * Implements the BaseResponse contract by returning the content field as is, so callers must
     * handle a null result.
     */
    @Override
    public SettingsFeedContent getContent() {
        return content;
    }

    /**
     * Holds every top-level settings section. Any section may be null, so the derived getters
     * below check for null before delegating.
     */
    public static class SettingsFeedContent {
        @Nullable
        private PromptWrapper promptWrapper;
        private Advertising advertising;
        private AppDataWrapper appDataWrapper;
        private List<NewsProvider> newsProviderList;
        private SettingsData settingsData;
        private PushNotifications pushNotifications;
        private FixtureNotification fixtureNotification;
        private Sponsorship sponsorship;

        @Nullable
        private List<Favouriting> favouriting;

        @Nullable
        private List<RemoteTabNavigationItem> remoteTabs;
        /**
         * Package-private, unlike the other fields, so classes in this package can read and write
         * it without the accessors.
         */
        String faqUrl;

        /**
         * Serializes this content object with LoganSquare. On an IOException the error is logged
         * through Timber and an empty string is returned instead of throwing, so callers never see
         * the exception.
         */
        public String serialize() {

            try {
                return LoganSquare.serialize(this);
            } catch (IOException e) {
                Timber.e(e, "Can't serialize");
            }

            return "";
        }

        /**
         * Unwraps the prompt list. It returns null when there is no prompt wrapper, and the
         * wrapper's own list may also be null, so callers need a null check either way.
         */
        public List<Prompt> getPrompts() {
            if (promptWrapper != null) {
                return promptWrapper.getPrompts();
            } else {
                return null;
            }
        }

        @Nullable
        public PromptWrapper getPromptWrapper() {
            return promptWrapper;
        }

        public void setPromptWrapper(@Nullable PromptWrapper promptWrapper) {
            this.promptWrapper = promptWrapper;
        }

        public Advertising getAdvertising() {
            return advertising;
        }

        public void setAdvertising(Advertising advertising) {
            this.advertising = advertising;
        }

        public AppDataWrapper getAppDataWrapper() {
            return appDataWrapper;
        }

        public void setAppDataWrapper(AppDataWrapper appDataWrapper) {
            this.appDataWrapper = appDataWrapper;
        }

        public List<NewsProvider> getNewsProviderList() {
            return newsProviderList;
        }

        public void setNewsProviderList(List<NewsProvider> newsProviderList) {
            this.newsProviderList = newsProviderList;
        }

        public SettingsData getSettingsData() {
            return settingsData;
        }

        public void setSettingsData(SettingsData settingsData) {
            this.settingsData = settingsData;
        }

        public PushNotifications getPushNotifications() {
            return pushNotifications;
        }

        public void setPushNotifications(PushNotifications pushNotifications) {
            this.pushNotifications = pushNotifications;
        }

        public FixtureNotification getFixtureNotification() {
            return fixtureNotification;
        }

        public void setFixtureNotification(FixtureNotification fixtureNotification) {
            this.fixtureNotification = fixtureNotification;
        }

        public Sponsorship getSponsorship() {
            return sponsorship;
        }

        public void setSponsorship(Sponsorship sponsorship) {
            this.sponsorship = sponsorship;
        }

        public List<RemoteTabNavigationItem> getRemoteTabs() {
            return remoteTabs;
        }

        public void setRemoteTabs(List<RemoteTabNavigationItem> remoteTabs) {
            this.remoteTabs = remoteTabs;
        }

        public String getFaqUrl() {
            return faqUrl;
        }

        public void setFaqUrl(String faqUrl) {
            this.faqUrl = faqUrl;
        }

        /**
         * Guards both pushNotifications and its group list before delegating, so the result is
         * null whenever either is missing. PushNotifications can also return null for an empty
         * group list.
         */
        public List<PushChannel> getOnBoardingPushChannels() {
            if (pushNotifications == null
                    || pushNotifications.getGroupList() == null) {
                return null;
            }

            return pushNotifications.getOnBoardingPushChannels();
        }

        /**
         * Same guard as getOnBoardingPushChannels, but the delegate keeps team-specific channels
         * rather than suggested ones.
         */
        public List<PushChannel> getTeamPushChannels() {
            if (pushNotifications == null
                    || pushNotifications.getGroupList() == null) {
                return null;
            }

            return pushNotifications.getTeamPushChannels();
        }

        @Nullable
        public List<Favouriting> getFavouriting() {
            return favouriting;
        }

        public void setFavouriting(@Nullable List<Favouriting> favouriting) {
            this.favouriting = favouriting;
        }
    }

    /**
     * Holds a restriction made of a region list, a type string and a flag, and can be written to
     * and rebuilt from a Parcel. Banner and RemoteTabNavigationItem both carry one.
     */
    public static class Restrictions implements Parcelable {
        private boolean displayIfRegionUnknown;
        private List<String> regions;
        private String type;

        public boolean isDisplayIfRegionUnknown() {
            return displayIfRegionUnknown;
        }

        public void setDisplayIfRegionUnknown(boolean displayIfRegionUnknown) {
            this.displayIfRegionUnknown = displayIfRegionUnknown;
        }

        public List<String> getRegions() {
            return regions;
        }

        public void setRegions(List<String> regions) {
            this.regions = regions;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the flag, then the regions, then the type. Parcel has no boolean writer here, so
         * the flag is stored as a byte: 1 for true, 0 for false.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.displayIfRegionUnknown ? (byte) 1 : (byte) 0);
            dest.writeStringList(this.regions);
            dest.writeString(this.type);
        }

        /**
         * Declared explicitly because the Parcel constructor below would otherwise remove Java's
         * implicit no-argument constructor.
         */
        public Restrictions() {
        }

        /**
         * Reads fields in the same order writeToParcel wrote them. Changing one side without the
         * other shifts every later value.
         */
        protected Restrictions(Parcel in) {
            // Any non-zero byte reads back as true, which matches the 1 written for true.
            this.displayIfRegionUnknown = in.readByte() != 0;
            this.regions = in.createStringArrayList();
            this.type = in.readString();
        }

        /**
         * The static CREATOR field lets Android rebuild Restrictions objects and arrays from a
         * Parcel. createFromParcel delegates to the protected Parcel constructor.
         */
        public static final Creator<Restrictions> CREATOR = new Creator<Restrictions>() {
            @Override
            public Restrictions createFromParcel(Parcel source) {
                return new Restrictions(source);
            }

            @Override
            public Restrictions[] newArray(int size) {
                return new Restrictions[size];
            }
        };
    }

    /**
     * One page of a prompt: display strings plus the title and URL of its next button. Pages
     * travel inside a Prompt's parcel as a typed list.
     */
    public static class PromptPage implements Parcelable {
        private String title;
        private String subtitle;
        private String image;

        private String backButtonTitle;

        private String nextButtonTitle;
        private String nextButtonUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNextButtonUrl() {
            return nextButtonUrl;
        }

        public void setNextButtonUrl(String nextButtonUrl) {
            this.nextButtonUrl = nextButtonUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getBackButtonTitle() {
            return backButtonTitle;
        }

        public void setBackButtonTitle(String backButtonTitle) {
            this.backButtonTitle = backButtonTitle;
        }

        public String getNextButtonTitle() {
            return nextButtonTitle;
        }

        public void setNextButtonTitle(String nextButtonTitle) {
            this.nextButtonTitle = nextButtonTitle;
        }



        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Explicit no-argument constructor, kept alongside the Parcel constructor so instances can
         * still be created empty and filled by setters.
         */
        public PromptPage() {
        }

        /**
         * Writes the six strings in field declaration order, not in getter order: title, subtitle,
         * image, backButtonTitle, nextButtonTitle, nextButtonUrl. The Parcel constructor must read
         * them in that same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.subtitle);
            dest.writeString(this.image);
            dest.writeString(this.backButtonTitle);
            dest.writeString(this.nextButtonTitle);
            dest.writeString(this.nextButtonUrl);

        }

        /**
         * Mirror of writeToParcel. Each readString consumes the next string slot, so the
         * assignment order here is the contract with writeToParcel.
         */
        protected PromptPage(Parcel in) {
            this.title = in.readString();
            this.subtitle = in.readString();
            this.image = in.readString();
            this.backButtonTitle = in.readString();
            this.nextButtonTitle = in.readString();
            this.nextButtonUrl = in.readString();
        }

        public static final Creator<PromptPage> CREATOR = new Creator<PromptPage>() {
            @Override
            public PromptPage createFromParcel(Parcel source) {
                return new PromptPage(source);
            }

            @Override
            public PromptPage[] newArray(int size) {
                return new PromptPage[size];
            }
        };
    }

    /**
     * A prompt definition with an id, type, version bounds, an integer threshold and a list of
     * pages, plus a pending flag that is carried through the parcel.
     */
    public static class Prompt implements Parcelable {
        private int id;
        private String type;
        private String description;
        private String minimumVersion;
        @Nullable
        private String maximumVersion;
        private int maybeLaterThreshold;

        private List<PromptPage> pages;

        private boolean isPending;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getMinimumVersion() {
            return minimumVersion;
        }


        /**
         * Parses minimumVersion as a decimal int. A null or unparsable value falls back to 0. For
         * example "42" gives 42, while "4.2" throws NumberFormatException inside and gives 0.
         */
        public int getMinimumVersionCode() {
            if (minimumVersion == null) {
                return 0;
            }

            try {
                return Integer.parseInt(minimumVersion);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /**
         * Parses maximumVersion as a decimal int. A null or unparsable value falls back to
         * Integer.MAX_VALUE. With both bounds unset, the pair spans 0 to Integer.MAX_VALUE. For
         * example "120" gives 120, while "abc" gives MAX_VALUE. This catch takes any Exception,
         * not only NumberFormatException.
         */
        public int getMaximumVersionCode() {
            if (maximumVersion == null) {
                return Integer.MAX_VALUE;
            }
            try {
                return Integer.parseInt(maximumVersion);
            } catch (Exception ex) {
                return Integer.MAX_VALUE;
            }
        }

        public void setMinimumVersion(String minimumVersion) {
            this.minimumVersion = minimumVersion;
        }

        public int getMaybeLaterThreshold() {
            return maybeLaterThreshold;
        }

        public void setMaybeLaterThreshold(int maybeLaterThreshold) {
            this.maybeLaterThreshold = maybeLaterThreshold;
        }

        public String getMaximumVersion() {
            return maximumVersion;
        }

        public void setMaximumVersion(String maximumVersion) {
            this.maximumVersion = maximumVersion;
        }

        public List<PromptPage> getPages() {
            return pages;
        }


        /**
         * Casts the stored list to ArrayList, so it needs pages to be null or an actual ArrayList.
         * A null list returns null, and any other List implementation throws ClassCastException.
         */
        public ArrayList<PromptPage> getPagesArrayList() {
            return (ArrayList<PromptPage>) pages;
        }

        public void setPages(List<PromptPage> pages) {
            this.pages = pages;
        }

        public boolean isPending() {
            return isPending;
        }

        public void setPending(boolean pending) {
            isPending = pending;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Every field is written, with description, maximumVersion and isPending after pages. The
         * write order must match the read order in Prompt(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.type);
            dest.writeString(this.minimumVersion);
            dest.writeInt(this.maybeLaterThreshold);
            // writeTypedList writes each PromptPage through its own writeToParcel. The constructor
            // reads the list back with PromptPage.CREATOR.
            dest.writeTypedList(this.pages);
            dest.writeString(this.description);
            dest.writeString(this.maximumVersion);
            dest.writeByte(this.isPending ? (byte) 1 : (byte) 0);
        }

        public Prompt() {
        }

        /**
         * Reads in the same order writeToParcel used. createTypedArrayList returns an ArrayList,
         * so getPagesArrayList's cast holds for a prompt rebuilt from a Parcel.
         */
        protected Prompt(Parcel in) {
            this.id = in.readInt();
            this.type = in.readString();
            this.minimumVersion = in.readString();
            this.maybeLaterThreshold = in.readInt();
            this.pages = in.createTypedArrayList(PromptPage.CREATOR);
            this.description = in.readString();
            this.maximumVersion = in.readString();
            // Any non-zero byte becomes true, matching the 1 written for a pending prompt.
            this.isPending = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Prompt> CREATOR = new Parcelable.Creator<Prompt>() {
            @Override
            public Prompt createFromParcel(Parcel source) {
                return new Prompt(source);
            }

            @Override
            public Prompt[] newArray(int size) {
                return new Prompt[size];
            }
        };

        /**
         * Compares case-insensitively against the constant, so "FORCED" also matches. Calling
         * equalsIgnoreCase on the literal means a null type returns false instead of throwing.
         */
        public boolean isForcedType() {
            return "forced".equalsIgnoreCase(getType());
        }
    }

    /**
     * Wraps the prompt list so it can be parceled as one object. Its parcel holds only the typed
     * list of prompts.
     */
    public static class PromptWrapper implements Parcelable {
        private List<Prompt> prompts;

        public List<Prompt> getPrompts() {
            return prompts;
        }

        public void setPrompts(List<Prompt> prompts) {
            this.prompts = prompts;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.prompts);
        }

        public PromptWrapper() {
        }

        /**
         * createTypedArrayList rebuilds each Prompt through Prompt.CREATOR, which in turn rebuilds
         * each page.
         */
        protected PromptWrapper(Parcel in) {
            this.prompts = in.createTypedArrayList(Prompt.CREATOR);
        }

        public static final Parcelable.Creator<PromptWrapper> CREATOR = new Parcelable.Creator<PromptWrapper>() {
            @Override
            public PromptWrapper createFromParcel(Parcel source) {
                return new PromptWrapper(source);
            }

            @Override
            public PromptWrapper[] newArray(int size) {
                return new PromptWrapper[size];
            }
        };
    }


    /**
     * Eleven nullable string parameters for one ad placement, parceled as plain strings.
     */
    public static class AdsParams implements Parcelable {

        @Nullable
        private String adUnitId;
        @Nullable
        private String target;
        @Nullable
        private String placement;
        @Nullable
        private String placementId;
        @Nullable
        private String space;
        @Nullable
        private String url;
        @Nullable
        private String channelId;
        @Nullable
        private String logoURL;
        @Nullable
        private String color;
        @Nullable
        private String clickURL;
        @Nullable
        private String analyticsIdentifier;

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public String getPlacement() {
            return placement;
        }

        public void setPlacement(String placement) {
            this.placement = placement;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        @Nullable
        public String getSpace() {
            return space;
        }

        public void setSpace(@Nullable String space) {
            this.space = space;
        }

        @Nullable
        public String getUrl() {
            return url;
        }

        public void setUrl(@Nullable String url) {
            this.url = url;
        }

        @Nullable
        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(@Nullable String channelId) {
            this.channelId = channelId;
        }

        @Nullable
        public String getLogoURL() {
            return logoURL;
        }

        public void setLogoURL(@Nullable String logoURL) {
            this.logoURL = logoURL;
        }

        @Nullable
        public String getColor() {
            return color;
        }

        public void setColor(@Nullable String color) {
            this.color = color;
        }

        @Nullable
        public String getClickURL() {
            return clickURL;
        }

        public void setClickURL(@Nullable String clickURL) {
            this.clickURL = clickURL;
        }

        @Nullable
        public String getAnalyticsIdentifier() {
            return analyticsIdentifier;
        }

        public void setAnalyticsIdentifier(@Nullable String analyticsIdentifier) {
            this.analyticsIdentifier = analyticsIdentifier;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes all eleven strings in field declaration order. The Parcel constructor below reads
         * them back in that same order, so new fields must be added at the same position in both
         * methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.adUnitId);
            dest.writeString(this.target);
            dest.writeString(this.placement);
            dest.writeString(this.placementId);
            dest.writeString(this.space);
            dest.writeString(this.url);
            dest.writeString(this.channelId);
            dest.writeString(this.logoURL);
            dest.writeString(this.color);
            dest.writeString(this.clickURL);
            dest.writeString(this.analyticsIdentifier);
        }

        public AdsParams() {
        }

        /**
         * Mirror of writeToParcel. Each readString takes the next slot, so one missing read would
         * assign every later value to the wrong field.
         */
        protected AdsParams(Parcel in) {
            this.adUnitId = in.readString();
            this.target = in.readString();
            this.placement = in.readString();
            this.placementId = in.readString();
            this.space = in.readString();
            this.url = in.readString();
            this.channelId = in.readString();
            this.logoURL = in.readString();
            this.color = in.readString();
            this.clickURL = in.readString();
            this.analyticsIdentifier = in.readString();
        }

        public static final Parcelable.Creator<AdsParams> CREATOR = new Parcelable.Creator<AdsParams>() {
            @Override
            public AdsParams createFromParcel(Parcel in) {
                return new AdsParams(in);
            }

            @Override
            public AdsParams[] newArray(int size) {
                return new AdsParams[size];
            }
        };
    }

    /**
     * One ad slot: device, view identifier, service and size, plus optional AdsParams,
     * Restrictions, a dispersion range string and a counter. It is parceled with its nested
     * Parcelables.
     */
    public static class Banner implements Parcelable {
        private String device;

        private String viewIdentifier;
        private String service;

        private String size;

        /**
         * Defaults to "Premium" only for a Banner created by the no-argument constructor and not
         * changed afterwards. The Parcel constructor overwrites it with whatever value was
         * written.
         */
        @Nullable
        private String type = "Premium";

        @Nullable
        private String style;

        private AdsParams adsParams;
        @Nullable
        private Restrictions restrictions;

        @Nullable
        private String dispersionRange;


        @Nullable
        private int promptCounter;

        public Banner(){}

        /**
         * Reads fields in the order writeToParcel wrote them. Nested objects are read with their
         * own class's loader so the matching CREATOR can be found.
         */
        protected Banner(Parcel in) {
            this.device = in.readString();
            this.viewIdentifier = in.readString();
            this.service = in.readString();
            this.size = in.readString();
            this.type = in.readString();
            this.adsParams = in.readParcelable(AdsParams.class.getClassLoader());
            this.restrictions = in.readParcelable(Restrictions.class.getClassLoader());
            this.dispersionRange = in.readString();
            this.promptCounter = in.readInt();
        }

        /**
         * Treats dispersionRange as "min-max" and tests whether the argument lies within it,
         * bounds included. A null or empty range means no restriction and returns true. For
         * example, with "10-20", 10 and 20 pass but 21 fails.
         */
        public boolean isDispersionInRange(int dispersion) {
            if (TextUtils.isEmpty(dispersionRange)) {
                return true;
            }

            int min = 0, max = 0;

            try {
                // Because '-' is the delimiter, negative bounds cannot be expressed. "-5-5" yields
                // the tokens "5" and "5".
                StringTokenizer st = new StringTokenizer(dispersionRange, "-");
                min = Integer.parseInt(st.nextToken());
                max = Integer.parseInt(st.nextToken());
            } catch (Exception e) {
                Timber.e(e);
                // Any parse failure counts as in range, including a missing second token such as
                // "10" alone or a non-numeric part. The error is logged first.
                return true;
            }

            // If min is greater than max, for example "20-10", no value can satisfy both tests, so
            // every call returns false.
            return dispersion >= min && dispersion <= max;
        }

        public AdsParams getAdsParams() {
            return adsParams;
        }

        public void setAdsParams(AdsParams aps) {
            this.adsParams = aps;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getViewIdentifier() {
            return viewIdentifier;
        }

        public void setViewIdentifier(String viewIdentifier) {
            this.viewIdentifier = viewIdentifier;
        }

        @Nullable
        public String getStyle() {
            return style;
        }

        public void setStyle(@Nullable String style) {
            this.style = style;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        @Nullable
        public String getType() {
            return type;
        }

        public void setType(@Nullable String type) {
            this.type = type;
        }

        public Restrictions getRestrictions() {
            return restrictions;
        }

        public void setRestrictions(Restrictions restrictions) {
            this.restrictions = restrictions;
        }

        @Nullable
        public String getDispersionRange() {
            return dispersionRange;
        }

        public void setDispersionRange(@Nullable String dispersionRange) {
            this.dispersionRange = dispersionRange;
        }

        public int getPromptCounter() {
            return promptCounter;
        }

        public void setPromptCounter(int promptCounter) {
            this.promptCounter = promptCounter;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * writeParcelable records each nested object's class together with its data, so the
         * constructor's readParcelable calls can rebuild it. A null nested object is also allowed.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.device);
            dest.writeString(this.viewIdentifier);
            dest.writeString(this.service);
            dest.writeString(this.size);
            dest.writeString(this.type);
            dest.writeParcelable(this.adsParams, flags);
            dest.writeParcelable(this.restrictions, flags);
            dest.writeString(this.dispersionRange);
            dest.writeInt(this.promptCounter);
        }

        public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
            @Override
            public Banner createFromParcel(Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(int size) {
                return new Banner[size];
            }
        };
    }

    /**
     * Groups the ad lists and visual stats. Unlike Banner, it is not Parcelable, so it exists only
     * in the deserialized settings tree.
     */
    public static class AdsWrapper {
        @Nullable
        private List<Banner> bannerList;

        @Nullable
        private VisualStats visualStats;

        @Nullable
        private List<Banner> mixedList;

        @Nullable
        private List<Banner> videoAdsList;

        @Nullable
        private List<Banner> interstitialList;

        public List<Banner> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<Banner> bannerList) {
            this.bannerList = bannerList;
        }

        public VisualStats getVisualStats() {
            return visualStats;
        }

        public void setVisualStats(VisualStats visualStats) {
            this.visualStats = visualStats;
        }

        @Nullable
        public List<Banner> getMixedList() {
            return mixedList;
        }

        public void setMixedList(@Nullable List<Banner> mixedList) {
            this.mixedList = mixedList;
        }

        public List<Banner> getVideoAdsList() {
            return videoAdsList;
        }

        public void setVideoAdsList(List<Banner> videoAdsList) {
            this.videoAdsList = videoAdsList;
        }

        @Nullable
        public List<Banner> getInterstitialList() {
            return interstitialList;
        }

        public void setInterstitialList(@Nullable List<Banner> interstitialList) {
            this.interstitialList = interstitialList;
        }
    }

    /**
     * One favouriting entry with a title, a primary flag, a type and a list of team ids. Note that
     * type is public while the other fields are private.
     */
    public static class Favouriting {

        private String title;
        private boolean primary;
        public String type;
        private ArrayList<Integer> teams;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isPrimary() {
            return primary;
        }

        public void setPrimary(boolean primary) {
            this.primary = primary;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ArrayList<Integer> getTeams() {
            return teams;
        }

        public void setTeams(ArrayList<Integer> teams) {
            this.teams = teams;
        }
    }

    /**
     * Wraps the ad lists. Only the banner list and visual stats have null-safe shortcuts here; the
     * mixed, video and interstitial lists must be reached through getWrapper.
     */
    public static class Advertising {

        private AdsWrapper wrapper;

        public AdsWrapper getWrapper() {
            return wrapper;
        }

        public void setWrapper(AdsWrapper wrapper) {
            this.wrapper = wrapper;
        }

        /**
         * Returns null when the wrapper is absent. Otherwise it returns the wrapper's banner list,
         * which may itself be null.
         */
        public List<Banner> getBannerList() {
            if (wrapper != null) {
                return wrapper.getBannerList();
            } else {
                return null;
            }
        }

        public VisualStats getVisualStats() {
            if (wrapper != null) {
                return wrapper.getVisualStats();
            } else {
                return null;
            }
        }
    }

    /**
     * Ad unit id and target for visual stats, reached through Advertising or AdsWrapper.
     */
    public static class VisualStats {
        private String adUnitId;
        private String target;

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public String getTarget() {
            return target;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }

    /**
     * One remote tab: title, index, images, colours, URLs, two flags and optional restrictions.
     */
    public static class RemoteTabNavigationItem {
        private String title;
        private int tabIndex;

        @Nullable
        private String androidUrl;

        private String url;
        private String imageNormal;
        private String imageActive;

        @Nullable
        private String tintColor;
        @Nullable
        private String navTintColor;

        @Nullable
        private boolean insideWebView = true;

        @Nullable
        private boolean isOddsKey;

        @Nullable
        private Restrictions restrictions;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        public void setTabIndex(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        /**
         * Prefers androidUrl whenever it is non-empty and otherwise falls back to url. For
         * example, with androidUrl "a" and url "b" the result is "a". So setUrl only changes this
         * result while androidUrl is null or empty.
         */
        public String getUrl() {
            if (!TextUtils.isEmpty(androidUrl)) {
                return androidUrl;
            }
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageNormal() {
            return imageNormal;
        }

        public void setImageNormal(String imageNormal) {
            this.imageNormal = imageNormal;
        }

        public String getImageActive() {
            return imageActive;
        }

        public void setImageActive(String imageActive) {
            this.imageActive = imageActive;
        }

        @Nullable
        public String getTintColor() {
            return tintColor;
        }

        public void setTintColor(@Nullable String tintColor) {
            this.tintColor = tintColor;
        }

        @Nullable
        public String getNavTintColor() {
            return navTintColor;
        }

        public void setNavTintColor(@Nullable String navTintColor) {
            this.navTintColor = navTintColor;
        }

        @Nullable
        public boolean isInsideWebView() {
            return insideWebView;
        }

        public void setInsideWebView(@Nullable boolean insideWebView) {
            this.insideWebView = insideWebView;
        }

        @Nullable
        public boolean isOddsKey() {
            return isOddsKey;
        }

        public void setIsOddsKey(@Nullable boolean oddsKey) {
            isOddsKey = oddsKey;
        }

        @Nullable
        public String getAndroidUrl() {
            return androidUrl;
        }

        public void setAndroidUrl(@Nullable String androidUrl) {
            this.androidUrl = androidUrl;
        }

        @Nullable
        public Restrictions getRestrictions() {
            return restrictions;
        }

        public void setRestrictions(@Nullable Restrictions restrictions) {
            this.restrictions = restrictions;
        }
    }

    /**
     * Three image strings, chosen per locale by Sponsorship.getWaterMark.
     */
    public static class Watermark {
        private String lineups;
        private String lineupsLight;
        private String worm;

        public String getLineups() {
            return lineups;
        }

        public void setLineups(String lineups) {
            this.lineups = lineups;
        }

        public String getLineupsLight() {
            return lineupsLight;
        }

        public void setLineupsLight(String lineupsLight) {
            this.lineupsLight = lineupsLight;
        }

        public String getWorm() {
            return worm;
        }

        public void setWorm(String worm) {
            this.worm = worm;
        }
    }

    /**
     * Per-locale watermarks keyed by the app's locale string, plus a fallback used when the locale
     * has no entry.
     */
    public static class WatermarkWrapper {

        private HashMap<String, Watermark> region;

        private Watermark defaultValue;

        public HashMap<String, Watermark> getRegion() {
            return region;
        }

        public void setRegion(HashMap<String, Watermark> region) {
            this.region = region;
        }

        public Watermark getDefaultValue() {
            return defaultValue;
        }

        public void setDefaultValue(Watermark defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    /**
     * Per-locale splash image strings keyed by the app's locale string, plus a default image.
     */
    public static class Splash {
        private HashMap<String, String> region;

        private String defaultImage;

        public HashMap<String, String> getRegion() {
            return region;
        }

        public void setRegion(HashMap<String, String> region) {
            this.region = region;
        }

        public String getDefaultImage() {
            return defaultImage;
        }

        public void setDefaultImage(String defaultImage) {
            this.defaultImage = defaultImage;
        }
    }

    /**
     * Sponsorship assets. The two lookup methods pick the entry for the app's current locale,
     * taken from the SMApplicationCore singleton at call time.
     */
    public static class Sponsorship {
        private Splash splash;

        private WatermarkWrapper watermarkWrapper;

        public Splash getSplash() {
            return splash;
        }

        public void setSplash(Splash splash) {
            this.splash = splash;
        }

        public WatermarkWrapper getWatermarkWrapper() {
            return watermarkWrapper;
        }

        public void setWatermarkWrapper(WatermarkWrapper watermarkWrapper) {
            this.watermarkWrapper = watermarkWrapper;
        }

        /**
         * Returns null without a splash. Otherwise, if the current locale is a key of the region
         * map, its mapped value is returned, even a null one. If the map is absent or lacks that
         * key, the default image is returned.
         */
        public String getSplashImage() {
            if (splash == null) {
                return null;
            }
            final String locale = SMApplicationCore.getInstance().getLocale();
            if (splash.getRegion() != null && splash.getRegion().containsKey(locale)) {
                return splash.getRegion().get(locale);
            } else {
                return splash.getDefaultImage();
            }
        }

        /**
         * Same lookup as getSplashImage over the watermark map: null without a wrapper, the region
         * entry when the locale key is present, and the default watermark otherwise.
         */
        public Watermark getWaterMark() {
            if (watermarkWrapper == null) {
                return null;
            }
            final String locale = SMApplicationCore.getInstance().getLocale();
            if (watermarkWrapper.getRegion() != null && watermarkWrapper.getRegion().containsKey(locale)) {
                return watermarkWrapper.getRegion().get(locale);
            } else {
                return watermarkWrapper.getDefaultValue();
            }
        }
    }

    /**
     * Text, image and competition id strings for a fixture notification.
     */
    public static class FixtureNotification {
        private String title;
        private String text;
        private String image;
        private String competitionId;

        public String getCompetitionId() {
            return competitionId;
        }

        public void setCompetitionId(String competitionId) {
            this.competitionId = competitionId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * One push channel. The teamSpecific and suggested flags decide which of PushNotifications'
     * filtered lists it appears in, and a channel may appear in both.
     */
    public static class PushChannel {
        private String channel;
        private String label;
        private String description;
        private boolean teamSpecific;
        private ArrayList<Integer> teams;

        private boolean suggested;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isTeamSpecific() {
            return teamSpecific;
        }

        public void setTeamSpecific(boolean teamSpecific) {
            this.teamSpecific = teamSpecific;
        }

        public ArrayList<Integer> getTeams() {
            return teams;
        }

        public void setTeams(ArrayList<Integer> teams) {
            this.teams = teams;
        }

        public boolean isSuggested() {
            return suggested;
        }

        public void setSuggested(boolean suggested) {
            this.suggested = suggested;
        }
    }

    /**
     * A titled group of push channels. The filters in PushNotifications iterate its channelsList
     * directly, so that list must not be null.
     */
    public static class PushChannelGroup {

        private String title;
        private List<PushChannel> channelsList;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<PushChannel> getChannelsList() {
            return channelsList;
        }

        public void setChannelsList(List<PushChannel> channelsList) {
            this.channelsList = channelsList;
        }
    }

    /**
     * Holds the channel groups and derives filtered, flattened channel lists from them.
     */
    public static class PushNotifications {
        private List<PushChannelGroup> groupList;

        public List<PushChannelGroup> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<PushChannelGroup> groupList) {
            this.groupList = groupList;
        }

        /**
         * Returns null when Utils.isEmpty reports the group list empty. Otherwise it collects
         * suggested channels group by group, keeping their order. For example, groups [A: c1
         * suggested, c2] and [B: c3 suggested] give [c1, c3]. When nothing matches the result is
         * an empty list, not null.
         */
        public List<PushChannel> getOnBoardingPushChannels() {
            if (Utils.isEmpty(groupList)) {
                return null;
            }
            List<PushChannel> result = new ArrayList<>();
            for (PushChannelGroup group : groupList) {
                // The for-each calls iterator() on each group's channel list, so a group with a
                // null channelsList throws NullPointerException here.
                for (PushChannel channel : group.getChannelsList()) {
                    if (channel.isSuggested()) {
                        result.add(channel);
                    }
                }
            }

            return result;
        }

        /**
         * Same flattening as getOnBoardingPushChannels, but it keeps channels whose teamSpecific
         * flag is set. A channel listed in two groups is added twice.
         */
        public List<PushChannel> getTeamPushChannels() {
            if (Utils.isEmpty(groupList)) {
                return null;
            }
            List<PushChannel> result = new ArrayList<>();
            for (PushChannelGroup group : groupList) {
                for (PushChannel channel : group.getChannelsList()) {
                    if (channel.isTeamSpecific()){
                        result.add(channel);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Holds one public flag, read through SettingsData.isUseOfficialLogos.
     */
    public static class OfficialLogos {
        public boolean isUseOfficialLogos;
    }

    public static class SettingsData {
        private OfficialLogos officialLogos;
        private boolean hasFixtureAd;



        public OfficialLogos getOfficialLogos() {
            return officialLogos;
        }

        public void setOfficialLogos(OfficialLogos officialLogos) {
            this.officialLogos = officialLogos;
        }

        /**
         * Returns false when no OfficialLogos object is present, so callers need no null check.
         */
        public boolean isUseOfficialLogos() {
            if (officialLogos !=null){
            return officialLogos.isUseOfficialLogos;}
            else return false;
        }

        public boolean isHasFixtureAd() {
            return hasFixtureAd;
        }

        public void setHasFixtureAd(boolean hasFixtureAd) {
            this.hasFixtureAd = hasFixtureAd;
        }
    }

    /**
     * A news provider with an integer id, a name and a flag read through isCanBeRemoved.
     */
    public static class NewsProvider {
        private int id;
        private String name;
        private boolean canBeRemoved;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCanBeRemoved() {
            return canBeRemoved;
        }

        public void setCanBeRemoved(boolean canBeRemoved) {
            this.canBeRemoved = canBeRemoved;
        }
    }

    /**
     * One app entry. Its id is a String here, unlike NewsProvider's int id.
     */
    public static class AppData {
        private String name;
        private String url;
        private String identifier;
        private String id;
        private String imageVersion;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImageVersion() {
            return imageVersion;
        }

        public void setImageVersion(String imageVersion) {
            this.imageVersion = imageVersion;
        }
    }

    /**
     * Wraps the app entry list so it can sit in SettingsFeedContent as a single section.
     */
    public static class AppDataWrapper {
        private List<AppData> appDataList;

        public List<AppData> getAppDataList() {
            return appDataList;
        }

        public void setAppDataList(List<AppData> appDataList) {
            this.appDataList = appDataList;
        }
    }
}
