/*
 * Defines the content blocks a news item body can hold: excerpt, plain text, poll, video and
 * Brightcove video. Each block extends VisualStatStyles.BaseFeedItem and passes a fixed
 * FeedItemDisplayFragment.FeedItemType to the base constructor. NewsItemBody has no state of its
 * own and only groups these nested classes.
 */
package com.telrozo.core.data.types;

import com.telrozo.core.data.NewsItem;
import com.telrozo.core.ui.FeedItemDisplayFragment;

import java.util.List;

public class NewsItemBody {

    /**
     * An excerpt block, tagged EXCERPT, that carries one string.
     */
    public static class Excerpt extends VisualStatStyles.BaseFeedItem {
        private String value;

        public Excerpt(String value) {
            super(FeedItemDisplayFragment.FeedItemType.EXCERPT);
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A plain text block tagged TEXT. It has the same shape as Excerpt and differs only in its
     * type tag.
     */
    public static class Text extends VisualStatStyles.BaseFeedItem {
        private String value;

        public Text(String value) {
            super(FeedItemDisplayFragment.FeedItemType.TEXT);
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A poll block tagged POLL, holding the poll id, title, question, tint colour, sponsor image
     * and a list of answer options. Only the options can be replaced after construction; the other
     * fields are fixed.
     */
    public static class Poll extends VisualStatStyles.BaseFeedItem{
        private String pollId;
        private String title;
        private String question;
        private String tintColor;
        private String sponsorImage;
        private List<Option> options;

        public String getPollId() {
            return pollId;
        }

        public String getTintColor() {
            return tintColor;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestion() {
            return question;
        }

        public String getSponsorImage() {
            return sponsorImage;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        /**
         * One answer in a poll. Its count can be updated in place through setCount.
         */
        public static class Option {
            private int id;
            private String label;
            private int count;

            /**
             * Arguments come as label, count, id, unlike the field order. Both count and id are
             * int, so swapping them still compiles.
             */
            public Option(String label, int count, int id) {
                this.label = label;
                this.id = id;
                this.count = count;
            }

            public String getLabel() {
                return label;
            }

            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            /**
             * Decimal text of the count; for example, 42 gives "42".
             */
            public String getCountString() {
                return String.valueOf(count);
            }

            public int getId() {
                return id;
            }
        }

        /**
         * tintColor comes before title here, unlike the field order. All five leading arguments
         * are Strings, so a swap is not caught by the compiler.
         */
        public Poll(String pollId, String tintColor, String title, String question, String sponsorImage, List<Option> options) {
            super(FeedItemDisplayFragment.FeedItemType.POLL);
            this.pollId = pollId;
            this.tintColor = tintColor;
            this.title = title;
            this.question = question;
            this.sponsorImage = sponsorImage;
            this.options = options;
        }

    }

    /**
     * A video block tagged VIDEO, with YouTube and preroll ad flags, image and video URLs, a tag
     * line, and region restriction data.
     */
    public static class Video extends VisualStatStyles.BaseFeedItem {
        private boolean isYouTube;
        private boolean prerollAd;
        private String imageUrl;
        private String videoUrl;
        private String tagLine;
        private String restrictionType;
        private List<String> restrictionRegions;

        /**
         * isYouTube and prerollAd arrive as boxed Booleans and are unboxed into primitives, so
         * passing null throws a NullPointerException.
         */
        public Video(Boolean isYouTube, Boolean prerollAd, String imageUrl, String videoUrl, String tagLine, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.VIDEO);
            this.isYouTube = isYouTube;
            this.prerollAd = prerollAd;
            this.imageUrl = imageUrl;
            this.videoUrl = videoUrl;
            this.tagLine = tagLine;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }

        public boolean isYouTube() {
            return isYouTube;
        }

        public boolean isPrerollAd() {
            return prerollAd;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTagLine() {
            return tagLine;
        }
    }

    /**
     * A Brightcove video block tagged VIDEO_BRIGHTCOVE. Unlike Video, its preroll and autoplay
     * flags have setters.
     */
    public static class BrightcoveVideo extends VisualStatStyles.BaseFeedItem {
        private String brightcoveId;
        private String image;
        private String tagLine;
        private String overrideAdURL;
        private boolean prerollAd;
        private String restrictionType;
        private List<String> restrictionRegions;
        private boolean autoplay;

        /**
         * Argument order puts prerollAd and autoplay before the restriction type and regions.
         */
        public BrightcoveVideo(String brightcoveId, String image, String tagLine, String overrideAdURL, boolean prerollAd, boolean autoplay, String restrictionType, List<String> restrictionRegions) {
            super(FeedItemDisplayFragment.FeedItemType.VIDEO_BRIGHTCOVE);
            this.brightcoveId = brightcoveId;
            this.image = image;
            this.tagLine = tagLine;
            this.overrideAdURL = overrideAdURL;
            this.prerollAd = prerollAd;
            this.autoplay = autoplay;
            this.restrictionType = restrictionType;
            this.restrictionRegions = restrictionRegions;
        }

        public String getBrightcoveId() {
            return brightcoveId;
        }

        public String getImage() {
            return image;
        }

        public String getTagLine() {
            return tagLine;
        }

        public String getOverrideAdURL() {
            return overrideAdURL;
        }

        public boolean isPrerollAd() {
            return prerollAd;
        }

        public void setPrerollAd(boolean prerollAd) {
            this.prerollAd = prerollAd;
        }

        public boolean isAutoplay() {
            return autoplay;
        }

        public void setAutoplay(boolean autoplay) {
            this.autoplay = autoplay;
        }

        public String getRestrictionType() {
            return restrictionType;
        }

        public List<String> getRestrictionRegions() {
            return restrictionRegions;
        }

        /**
         * Builds a new NewsItem that uses brightcoveId as both its id and its Brightcove id, plus
         * the image and the preroll flag. The tag line, ad URL, autoplay and restrictions are not
         * carried over.
         */
        public NewsItem asNewsItem() {
            NewsItem newsItem = new NewsItem();
            newsItem.setId(brightcoveId);
            newsItem.setBrightcoverId(brightcoveId);
            newsItem.setImageUrl(image);
            newsItem.setPrerollAd(prerollAd);
            return newsItem;
        }
    }
}
