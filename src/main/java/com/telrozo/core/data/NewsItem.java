/*
 * Holds one feed item as a mutable bean: flat fields plus nested Sharing, Media and Author parts,
 * which the JSON mappers fill. Db names the provider columns. getContentValues and parseCursor
 * move only those columns, so lists, media, author, the retweet id and the transient fields do not
 * survive the provider. The Parcel constructor and writeToParcel carry every field and must read
 * and write in the same order. Derived checks such as hasMediaVideo and isTeamPlaceholder fold
 * null handling into one call for the screens.
 */
package com.telrozo.core.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.common.base.Function;
import com.telrozo.core.data.response.SettingsResponse;
import com.telrozo.core.util.Utils;
import com.tjeannin.provigen.ProviGenBaseContract;
import com.tjeannin.provigen.annotation.Column;
import com.tjeannin.provigen.annotation.ContentUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One item of the news feeds: an article, a video, a tweet, a poll or an ad slot. The same object
 * is read from the feeds by LoganSquare, kept in the Room table news (one row per tab type) and,
 * with its list columns, in the provider table news, and handed between screens as a Parcelable.
 */
public class NewsItem implements DbObject, Parcelable, Serializable {

    /**
     * ProviGen takes the table's columns from these annotated constants. getContentValues and
     * parseCursor use the same names, so a column added here needs both methods changed.
     */
    public interface Db extends ProviGenBaseContract {
        @Column(Column.Type.TEXT) String ID = "id";
        @Column(Column.Type.INTEGER) String TYPE = "type";
        @Column(Column.Type.TEXT) String TEAM_ID = "teamId";
        @Column(Column.Type.TEXT) String VIEW_TYPE = "viewType";
        @Column(Column.Type.TEXT) String DISPLAY_TYPE = "displayType";
        @Column(Column.Type.INTEGER) String PROVIDER_ID = "providerId";
        @Column(Column.Type.TEXT) String IMAGE_URL = "imageUrl";
        @Column(Column.Type.INTEGER) String DATE_TIME = "dateTime";
        @Column(Column.Type.TEXT) String HEADLINE = "headline";
        @Column(Column.Type.TEXT) String TITLE = "title";
        @Column(Column.Type.TEXT) String ABSTRACT_TEXT = "abstractText";
        @Column(Column.Type.TEXT) String LINK = "link";
        @Column(Column.Type.TEXT) String BRIGHTCOVE_ID = "brightcoveId";
        @Column(Column.Type.TEXT) String BODY_JSON = "bodyJson";
        @Column(Column.Type.TEXT) String ADV_TAG = "advTag";
        @Column(Column.Type.TEXT) String SHARING_TEXT = "sharingText";
        @Column(Column.Type.TEXT) String SHARING_URL = "sharingUrl";

        @ContentUri
        Uri CONTENT_URI = Uri.parse("content://english.premier.live/news");
    }

    /**
     * The first row of a cursor as an item, or an empty item when the cursor is empty (the loaders
     * take no null).
     */
    public static final Function<Cursor, NewsItem> WRAP_CURSOR_FULL = new Function<Cursor, NewsItem>() {
        @Override
        public NewsItem apply(Cursor cursor) {
            // Only the first row is read; moveToFirst returns false on an empty cursor, and the
            // item returned then has null strings and zero numbers.
            if (cursor != null && cursor.moveToFirst()) {
                return parseCursor(cursor);
            }
            return new NewsItem();
        }
    };

    /**
     * Stored in the TEXT column ID, so a cursor gives it back as written.
     */
    private String id;
    private String pollId;
    private String viewType;
    private String displayType;
    private String headline;
    private String title;
    /**
     * Kept as a long in the DATE_TIME column; it stays 0 when a projection leaves that column out.
     */
    private long dateTime;
    private int providerId;
    private boolean leadArticle;
    private String imageUrl;
    /**
     * Ids of the teams the item is about; Room stores them as [12,34] for the team queries.
     */
    public List<String> teams;
    private String abstractText;
    private String subHeadline;
    private String navTitle;
    private String link;
    private String article;
    private boolean nativeScrollSpeed;
    private boolean isYouTube;
    private String imagePlaceholder;
    private String newsSourceImage;
    private String brightcoverId;
    private String featuredHeadline;
    private String featuredColor;
    private String featuredImage;
    private String tintColor;
    private String question;
    private String overrideAdURL;
    private boolean prerollAd;
    private long duration;
    /**
     * Crosses a Parcel as a Serializable ArrayList; it is not part of the provider row.
     */
    private List<PollOption> pollOptions;
    /**
     * Transient, so Java serialization drops it and it comes back null; a Parcel still carries it
     * through writeTypedList.
     */
    private transient List<SettingsResponse.Banner> bannerList;
    /**
     * tabType and index travel only through the Parcel; type is also stored in the TYPE column.
     */
    private int tabType;
    private int type;
    private int index;
    private String teamId;
    private String advTag;
    private String bodyJson;
    private String feedIdentifier;
    /**
     * May be null; the three setSharing* methods create it when first needed.
     */
    private Sharing sharing;
    private Media media;
    private OddsMatchSlip oddsItems;
    private Author author;
    /**
     * Transient like bannerList, so it is lost through Java serialization but kept through a
     * Parcel.
     */
    private transient SettingsResponse.Restrictions restrictions;

    public NewsItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPollId() {
        return pollId;
    }

    public void setPollId(String pollId) {
        this.pollId = pollId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getProviderId() {
        return providerId;
    }

    public void setProviderId(int providerId) {
        this.providerId = providerId;
    }

    public boolean isLeadArticle() {
        return leadArticle;
    }

    public void setLeadArticle(boolean leadArticle) {
        this.leadArticle = leadArticle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<String> getTeams() {
        return teams;
    }

    public void setTeams(List<String> teams) {
        this.teams = teams;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }

    public String getSubHeadline() {
        return subHeadline;
    }

    public void setSubHeadline(String subHeadline) {
        this.subHeadline = subHeadline;
    }

    public String getNavTitle() {
        return navTitle;
    }

    public void setNavTitle(String navTitle) {
        this.navTitle = navTitle;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public boolean isNativeScrollSpeed() {
        return nativeScrollSpeed;
    }

    public void setNativeScrollSpeed(boolean nativeScrollSpeed) {
        this.nativeScrollSpeed = nativeScrollSpeed;
    }

    public boolean isYouTube() {
        return isYouTube;
    }

    public void setYouTube(boolean youTube) {
        this.isYouTube = youTube;
    }

    public String getImagePlaceholder() {
        return imagePlaceholder;
    }

    public void setImagePlaceholder(String imagePlaceholder) {
        this.imagePlaceholder = imagePlaceholder;
    }

    public String getNewsSourceImage() {
        return newsSourceImage;
    }

    public void setNewsSourceImage(String newsSourceImage) {
        this.newsSourceImage = newsSourceImage;
    }

    public String getBrightcoverId() {
        return brightcoverId;
    }

    public void setBrightcoverId(String brightcoverId) {
        this.brightcoverId = brightcoverId;
    }

    public String getFeaturedHeadline() {
        return featuredHeadline;
    }

    public void setFeaturedHeadline(String featuredHeadline) {
        this.featuredHeadline = featuredHeadline;
    }

    public String getFeaturedColor() {
        return featuredColor;
    }

    public void setFeaturedColor(String featuredColor) {
        this.featuredColor = featuredColor;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public void setFeaturedImage(String featuredImage) {
        this.featuredImage = featuredImage;
    }

    public String getTintColor() {
        return tintColor;
    }

    public void setTintColor(String tintColor) {
        this.tintColor = tintColor;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOverrideAdURL() {
        return overrideAdURL;
    }

    public void setOverrideAdURL(String overrideAdURL) {
        this.overrideAdURL = overrideAdURL;
    }

    public boolean isPrerollAd() {
        return prerollAd;
    }

    public void setPrerollAd(boolean prerollAd) {
        this.prerollAd = prerollAd;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<PollOption> getPollOptions() {
        return pollOptions;
    }

    public void setPollOptions(List<PollOption> pollOptions) {
        this.pollOptions = pollOptions;
    }

    public List<SettingsResponse.Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<SettingsResponse.Banner> bannerList) {
        this.bannerList = bannerList;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getAdvTag() {
        return advTag;
    }

    public void setAdvTag(String advTag) {
        this.advTag = advTag;
    }

    public String getBodyJson() {
        return bodyJson;
    }

    public void setBodyJson(String bodyJson) {
        this.bodyJson = bodyJson;
    }

    public String getFeedIdentifier() {
        return feedIdentifier;
    }

    public void setFeedIdentifier(String feedIdentifier) {
        this.feedIdentifier = feedIdentifier;
    }

    public Sharing getSharing() {
        return sharing;
    }

    public void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }

    public Media getMedia() {
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public OddsMatchSlip getOddsItems() {
        return oddsItems;
    }

    public void setOddsItems(OddsMatchSlip oddsItems) {
        this.oddsItems = oddsItems;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public SettingsResponse.Restrictions getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(SettingsResponse.Restrictions restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Creating Sharing on demand lets parseCursor and other callers set one part without a null
     * check; afterwards getSharing is non-null even if text was null.
     */
    public void setSharingText(String text) {
        getOrCreateSharing().setText(text);
    }

    public void setSharingUrl(String url) {
        getOrCreateSharing().setUrl(url);
    }

    public void setSharingRetweetId(String retweetId) {
        getOrCreateSharing().setRetweetId(retweetId);
    }

    /**
     * Shared by the three setSharing* methods so they all fill the same instance instead of
     * replacing one another's values.
     */
    private Sharing getOrCreateSharing() {
        if (sharing == null) {
            sharing = new Sharing();
        }
        return sharing;
    }

    /**
     * True when the item's region restrictions exclude the current region.
     */
    public boolean isRestricted() {
        return !Utils.checkIsRegionAllowed(restrictions);
    }

    /**
     * An ad slot can be shown only when it carries at least one banner.
     */
    public boolean hasValidAd() {
        return !Utils.isEmpty(bannerList);
    }

    public boolean hasMediaVideo() {
        // False when there is no media object at all, so callers need not check getMedia for null
        // first.
        return media != null && media.isHasVideo();
    }

    /**
     * Items without an image of their own show their team placeholder image.
     */
    public boolean isTeamPlaceholder() {
        // TextUtils.isEmpty treats null and "" alike. With no imageUrl and a placeholder set this
        // is true; once imageUrl is set it is false whatever the placeholder holds.
        return TextUtils.isEmpty(imageUrl) && !TextUtils.isEmpty(imagePlaceholder);
    }

    @Override
    public ContentValues getContentValues() {
        // Writes 17 columns. teams, pollOptions, media, author, the retweet id and the other
        // fields not named in Db are not stored.
        ContentValues values = new ContentValues();
        values.put(Db.ID, id);
        values.put(Db.TYPE, type);
        values.put(Db.TEAM_ID, teamId);
        values.put(Db.VIEW_TYPE, viewType);
        values.put(Db.DISPLAY_TYPE, displayType);
        values.put(Db.PROVIDER_ID, providerId);
        values.put(Db.IMAGE_URL, imageUrl);
        values.put(Db.DATE_TIME, dateTime);
        values.put(Db.HEADLINE, headline);
        values.put(Db.TITLE, title);
        values.put(Db.ABSTRACT_TEXT, abstractText);
        values.put(Db.LINK, link);
        values.put(Db.BRIGHTCOVE_ID, brightcoverId);
        values.put(Db.BODY_JSON, bodyJson);
        values.put(Db.ADV_TAG, advTag);
        // Without a Sharing object both sharing columns are written as null.
        values.put(Db.SHARING_TEXT, sharing != null ? sharing.getText() : null);
        values.put(Db.SHARING_URL, sharing != null ? sharing.getUrl() : null);
        return values;
    }

    /**
     * Reads the provider columns the cursor has; columns left out of a projection keep their
     * defaults.
     */
    public static NewsItem parseCursor(Cursor cursor) {
        NewsItem item = new NewsItem();
        item.setId(getString(cursor, Db.ID));
        item.setType(getInt(cursor, Db.TYPE));
        item.setTeamId(getString(cursor, Db.TEAM_ID));
        item.setViewType(getString(cursor, Db.VIEW_TYPE));
        item.setDisplayType(getString(cursor, Db.DISPLAY_TYPE));
        item.setProviderId(getInt(cursor, Db.PROVIDER_ID));
        item.setImageUrl(getString(cursor, Db.IMAGE_URL));
        // Read inline because there is no long helper; a missing column leaves dateTime at 0, the
        // same as getInt does for int columns.
        int index = cursor.getColumnIndex(Db.DATE_TIME);
        if (index != -1) {
            item.setDateTime(cursor.getLong(index));
        }
        item.setHeadline(getString(cursor, Db.HEADLINE));
        item.setTitle(getString(cursor, Db.TITLE));
        item.setAbstractText(getString(cursor, Db.ABSTRACT_TEXT));
        item.setLink(getString(cursor, Db.LINK));
        item.setBrightcoverId(getString(cursor, Db.BRIGHTCOVE_ID));
        item.setBodyJson(getString(cursor, Db.BODY_JSON));
        item.setAdvTag(getString(cursor, Db.ADV_TAG));
        String sharingText = getString(cursor, Db.SHARING_TEXT);
        String sharingUrl = getString(cursor, Db.SHARING_URL);
        // Sharing is built only when a sharing column holds a value, so a row without sharing data
        // gives an item whose getSharing stays null. The retweet id is never restored here.
        if (sharingText != null || sharingUrl != null) {
            item.setSharingText(sharingText);
            item.setSharingUrl(sharingUrl);
        }
        return item;
    }

    private static String getString(Cursor cursor, String column) {
        // getColumnIndex returns -1 when the projection lacks the column; checking first gives
        // null instead of calling getString with an invalid index.
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getString(index) : null;
    }

    private static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index != -1 ? cursor.getInt(index) : 0;
    }

    @SuppressWarnings("unchecked")
    protected NewsItem(Parcel in) {
        id = in.readString();
        pollId = in.readString();
        viewType = in.readString();
        displayType = in.readString();
        headline = in.readString();
        title = in.readString();
        dateTime = in.readLong();
        providerId = in.readInt();
        // Booleans travel as one byte; any non-zero byte reads as true.
        leadArticle = in.readByte() != 0;
        imageUrl = in.readString();
        // Returns null when writeStringList was given null, so teams keeps its null-ness across
        // the parcel.
        teams = in.createStringArrayList();
        abstractText = in.readString();
        subHeadline = in.readString();
        navTitle = in.readString();
        link = in.readString();
        article = in.readString();
        nativeScrollSpeed = in.readByte() != 0;
        isYouTube = in.readByte() != 0;
        imagePlaceholder = in.readString();
        newsSourceImage = in.readString();
        brightcoverId = in.readString();
        featuredHeadline = in.readString();
        featuredColor = in.readString();
        featuredImage = in.readString();
        tintColor = in.readString();
        question = in.readString();
        overrideAdURL = in.readString();
        prerollAd = in.readByte() != 0;
        duration = in.readLong();
        // The cast holds because writeToParcel always writes an ArrayList copy or null.
        pollOptions = (ArrayList<PollOption>) in.readSerializable();
        // Uses Banner.CREATOR to rebuild what writeTypedList wrote; it yields null when the list
        // was null.
        bannerList = in.createTypedArrayList(SettingsResponse.Banner.CREATOR);
        tabType = in.readInt();
        type = in.readInt();
        index = in.readInt();
        teamId = in.readString();
        advTag = in.readString();
        bodyJson = in.readString();
        feedIdentifier = in.readString();
        // Sharing, Media and Author travel as Serializable rather than Parcelable, so every field
        // added to them must itself be serializable.
        sharing = (Sharing) in.readSerializable();
        media = (Media) in.readSerializable();
        // The class loader of OddsMatchSlip lets the Parcel find that class when it rebuilds the
        // object.
        oddsItems = in.readParcelable(OddsMatchSlip.class.getClassLoader());
        author = (Author) in.readSerializable();
        restrictions = in.readParcelable(SettingsResponse.Restrictions.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pollId);
        dest.writeString(viewType);
        dest.writeString(displayType);
        dest.writeString(headline);
        dest.writeString(title);
        dest.writeLong(dateTime);
        dest.writeInt(providerId);
        dest.writeByte((byte) (leadArticle ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeStringList(teams);
        dest.writeString(abstractText);
        dest.writeString(subHeadline);
        dest.writeString(navTitle);
        dest.writeString(link);
        dest.writeString(article);
        dest.writeByte((byte) (nativeScrollSpeed ? 1 : 0));
        dest.writeByte((byte) (isYouTube ? 1 : 0));
        dest.writeString(imagePlaceholder);
        dest.writeString(newsSourceImage);
        dest.writeString(brightcoverId);
        dest.writeString(featuredHeadline);
        dest.writeString(featuredColor);
        dest.writeString(featuredImage);
        dest.writeString(tintColor);
        dest.writeString(question);
        dest.writeString(overrideAdURL);
        dest.writeByte((byte) (prerollAd ? 1 : 0));
        dest.writeLong(duration);
        // Copying into an ArrayList, whatever List was set, makes the written object match the
        // ArrayList cast in the constructor.
        dest.writeSerializable(pollOptions != null ? new ArrayList<>(pollOptions) : null);
        dest.writeTypedList(bannerList);
        dest.writeInt(tabType);
        dest.writeInt(type);
        dest.writeInt(index);
        dest.writeString(teamId);
        dest.writeString(advTag);
        dest.writeString(bodyJson);
        dest.writeString(feedIdentifier);
        dest.writeSerializable(sharing);
        dest.writeSerializable(media);
        dest.writeParcelable(oddsItems, flags);
        dest.writeSerializable(author);
        dest.writeParcelable(restrictions, flags);
    }

    /**
     * Android uses CREATOR to rebuild items and arrays of items from a Parcel; it forwards to the
     * protected Parcel constructor.
     */
    public static final Creator<NewsItem> CREATOR = new Creator<NewsItem>() {
        @Override
        public NewsItem createFromParcel(Parcel source) {
            return new NewsItem(source);
        }

        @Override
        public NewsItem[] newArray(int size) {
            return new NewsItem[size];
        }
    };

    /**
     * The text and link used when the item is shared; tweets also carry the id to retweet.
     */
    public static class Sharing implements Serializable {
        private String text;
        private String url;
        /**
         * Exists only in JSON, the Parcel and Java serialization; the provider table has no column
         * for it.
         */
        private String retweetId;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRetweetId() {
            return retweetId;
        }

        public void setRetweetId(String retweetId) {
            this.retweetId = retweetId;
        }
    }

    /**
     * The media attached to a tweet: an image, or a video when hasVideo is set.
     */
    public static class Media implements Serializable {
        private String url;
        private String type;
        /**
         * Width and height stay 0 when the feed sends none; getRatio treats width 0 as unknown.
         */
        private int width;
        private int height;
        private boolean hasVideo;
        private String videoUrl;
        private boolean playInline;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public boolean isPlayInline() {
            return playInline;
        }

        public void setPlayInline(boolean playInline) {
            this.playInline = playInline;
        }

        /**
         * Height over width, 0 when the width is unknown.
         */
        public float getRatio() {
            // Casting before dividing avoids integer division. For example, width 1200 and height
            // 675 give 0.5625, where int division would give 0. The width check keeps a zero width
            // from producing Infinity or NaN.
            return width > 0 ? (float) height / width : 0;
        }
    }

    /**
     * The author of an article.
     */
    public static class Author implements Serializable {
        /**
         * name and image are filled from the JSON keys of the same names and are left out of the
         * output when null.
         */
        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
