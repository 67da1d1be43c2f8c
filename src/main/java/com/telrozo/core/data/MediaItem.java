/*
 * Holds one media item and opens it. The data part is plain getters and setters. startMedia reads
 * the Brightcove id, the news id and the audio URL, and starts a screen or app for the first one
 * that is non-empty, checked in that order. An item with both a Brightcove id and an audio URL
 * therefore always plays as video.
 */
package com.telrozo.core.data;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.telrozo.core.data.types.NewsItemBody;
import com.telrozo.core.ui.news.NewsStartActivity;
import com.telrozo.core.ui.video.BrightcoveVideoActivity;

/**
 * Room row of table medias: one media item of the collections feed (a podcast episode, a video or
 * an article), read by Moshi.
 */
public class MediaItem {
    private String id;
    private String title;
    private String description;
    private String image;
    private String datetime;
    private String type;
    /**
     * length, an int, and duration, a string, are separate fields, and startMedia uses neither.
     */
    private int length;
    private String duration;
    private String audioUrl;
    private String brightcoveId;
    private String newsId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getBrightcoveId() {
        return brightcoveId;
    }

    public void setBrightcoveId(String brightcoveId) {
        this.brightcoveId = brightcoveId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * Plays a media item: a video by its Brightcove id, an article by its news id, else the audio
     * file in a player that handles audio.
     */
    public static void startMedia(Activity activity, MediaItem item, View view) {
        // With a null activity or item the method just returns, starting nothing and raising no
        // error.
        if (activity == null || item == null) {
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty Brightcove id falls through to
        // the news id.
        if (!TextUtils.isEmpty(item.getBrightcoveId())) {
            // The video item is built from only the Brightcove id, image and title; the remaining
            // constructor arguments are null or false.
            NewsItem video = new NewsItemBody.BrightcoveVideo(item.getBrightcoveId(), item.getImage(), item.getTitle(), null, false, false, null, null).asNewsItem();
            video.setHeadline(item.getTitle());
            BrightcoveVideoActivity.startVideoActivity(activity, video, false);
        } else if (!TextUtils.isEmpty(item.getNewsId())) {
            // The article is opened by id alone, sent under the extra "articleID" with its title
            // under "title"; renaming either key changes what the started screen receives.
            Intent intent = new Intent(activity, NewsStartActivity.class);
            intent.putExtra("articleID", item.getNewsId());
            intent.putExtra("title", item.getTitle());
            activity.startActivity(intent);
        } else if (!TextUtils.isEmpty(item.getAudioUrl())) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(item.getAudioUrl()), "audio/*");
            // With no matching app, startActivity would throw ActivityNotFoundException, so the
            // tap then does nothing.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
    }
}
