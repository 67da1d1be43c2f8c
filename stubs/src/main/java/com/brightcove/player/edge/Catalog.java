// Stand-in for the Brightcove player SDK: the catalog (Playback API) look-up. It asks the app's feed server, whose
// address is the app's own setting base_url_string (so here the local feed stand-in), for the document
// <base_url_string>feeds/m/<account>/video-playback/1/<id> (the policy key in the Accept header, as the Playback
// API takes it); the feed stand-in answers it from its folder as video-playback/1/<id>.json. The JSON answer, in the
// Playback API's form (id, name, duration in ms, sources[].src/type), becomes a Video; the listener is called on the
// main thread.
package com.brightcove.player.edge;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Catalog {
    private final EventEmitter eventEmitter;
    private final String account;
    private final String policyKey;

    public Catalog(EventEmitter eventEmitter, String account, String policyKey) {
        this.eventEmitter = eventEmitter;
        this.account = account;
        this.policyKey = policyKey;
    }

    public void findVideoByID(String videoId, VideoListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        String baseUrl = baseUrl(eventEmitter.getContext());
        if (baseUrl == null || videoId == null) {
            main.post(() -> listener.onError("no base_url_string setting or no video id"));
            return;
        }
        String url = baseUrl + "feeds/m/" + Uri.encode(account) + "/video-playback/1/" + Uri.encode(videoId);
        new Thread(() -> {
            try {
                Video video = parse(get(url));
                main.post(() -> listener.onVideo(video));
            } catch (Exception e) {
                main.post(() -> listener.onError(e.getMessage()));
            }
        }, "catalog").start();
    }

    private static String baseUrl(Context context) {
        int id = context.getResources().getIdentifier("base_url_string", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    private String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("Accept", "application/json;pk=" + policyKey);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new Exception("HTTP " + code + " for " + url);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Only duration and each source's src are read, and id, name and type are dropped, while the
     * SDK's catalog fills them into the Video.
     */
    private static Video parse(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        List<Source> sources = new ArrayList<>();
        JSONArray array = json.optJSONArray("sources");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject source = array.getJSONObject(i);
            sources.add(new Source(source.optString("src")));
        }
        return new Video(json.optLong("duration"), sources);
    }
}
