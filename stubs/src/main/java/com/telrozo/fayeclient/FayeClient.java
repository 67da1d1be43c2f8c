// Stand-in for the Faye client library (com.telrozo.fayeclient, served by no registry): a small Bayeux
// client over OkHttp's WebSocket, with only the members WebSocketThread calls. It handshakes, keeps the
// /meta/connect loop going, subscribes channels and hands the data of each message published on them to
// the listener as JSON text. The system property "fayeclient.url", when set (e.g.
// ws://127.0.0.1:8001/bayeux), replaces the URL given to createInstance, so a run or a test reaches the
// local Bayeux stand-in (standins.BayeuxServer) instead of the hosted one.
package com.telrozo.fayeclient;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class FayeClient {
    public static final String URL_PROPERTY = "fayeclient.url";

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static FayeClient instance;

    private final String url;
    private final MetaMessage metaMessage;
    private final Set<String> channels = new LinkedHashSet<>();
    private FayeClientListener listener;
    private WebSocket webSocket;
    private String clientId;

    private FayeClient(String url, MetaMessage metaMessage) {
        this.url = url;
        this.metaMessage = metaMessage;
    }

    /** Makes the shared client on the first call; later calls keep the one there is. */
    public static synchronized FayeClient createInstance(String url, MetaMessage metaMessage) {
        if (instance == null) {
            instance = new FayeClient(System.getProperty(URL_PROPERTY, url), metaMessage);
        }
        return instance;
    }

    public static synchronized FayeClient getInstance() {
        return instance;
    }

    public synchronized void setListener(FayeClientListener listener) {
        this.listener = listener;
    }

    /** True once the server has accepted the handshake, until the connection ends. */
    public synchronized boolean isConnectedServer() {
        return webSocket != null && clientId != null;
    }

    public synchronized void connectServer() {
        if (webSocket == null) {
            webSocket = HTTP.newWebSocket(new Request.Builder().url(url).build(), new Listener());
        }
    }

    /** Subscribes now if connected, else on the next handshake; a channel already subscribed is skipped. */
    public synchronized void subscribeChannel(String channel) {
        if (channels.add(channel) && clientId != null) {
            send(metaMessage.subscribe(clientId, channel));
        }
    }

    /** Disconnects and drops the shared client, so the next createInstance makes a new one. */
    public void release() {
        synchronized (this) {
            if (webSocket != null) {
                if (clientId != null) {
                    send(metaMessage.disconnect(clientId));
                }
                webSocket.close(1000, null);
            }
            webSocket = null;
            clientId = null;
        }
        synchronized (FayeClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private void send(JsonObject message) {
        JsonArray batch = new JsonArray();
        batch.add(message);
        webSocket.send(batch.toString());
    }

    private void onMessage(JsonObject message) {
        String channel = message.has("channel") ? message.get("channel").getAsString() : "";
        boolean successful = message.has("successful") && message.get("successful").getAsBoolean();
        FayeClientListener callback = null;
        String data = null;
        synchronized (this) {
            if (MetaMessage.HANDSHAKE.equals(channel)) {
                if (!successful) {
                    return;
                }
                clientId = message.get("clientId").getAsString();
                send(metaMessage.connect(clientId));
                for (String subscribed : channels) {
                    send(metaMessage.subscribe(clientId, subscribed));
                }
                callback = listener;
            } else if (MetaMessage.CONNECT.equals(channel)) {
                String reconnect = reconnectAdvice(message);
                if ("handshake".equals(reconnect) || (!successful && reconnect == null)) {
                    clientId = null;
                    send(metaMessage.handshake());
                } else if (!"none".equals(reconnect) && clientId != null) {
                    send(metaMessage.connect(clientId));
                }
            } else if (!channel.startsWith("/meta/") && message.has("data")) {
                JsonElement element = message.get("data");
                data = element.isJsonPrimitive() ? element.getAsString() : element.toString();
                callback = listener;
            }
        }
        if (callback == null) {
            return;
        }
        if (data == null) {
            callback.onConnectedServer(this);
        } else {
            callback.onReceivedMessage(this, data);
        }
    }

    private static String reconnectAdvice(JsonObject message) {
        JsonElement advice = message.get("advice");
        if (advice == null || !advice.isJsonObject() || !advice.getAsJsonObject().has("reconnect")) {
            return null;
        }
        return advice.getAsJsonObject().get("reconnect").getAsString();
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket ws, Response response) {
            synchronized (FayeClient.this) {
                if (ws == webSocket) {
                    send(metaMessage.handshake());
                }
            }
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            synchronized (FayeClient.this) {
                if (ws != webSocket) {
                    return;
                }
            }
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonArray()) {
                for (JsonElement message : parsed.getAsJsonArray()) {
                    FayeClient.this.onMessage(message.getAsJsonObject());
                }
            } else if (parsed.isJsonObject()) {
                FayeClient.this.onMessage(parsed.getAsJsonObject());
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            ws.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            ended(ws);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            ended(ws);
        }

        private void ended(WebSocket ws) {
            FayeClientListener callback;
            synchronized (FayeClient.this) {
                if (ws == webSocket) {
                    webSocket = null;
                    clientId = null;
                }
                callback = listener;
            }
            if (callback != null) {
                callback.onDisconnectedServer(FayeClient.this);
            }
        }
    }
}
