// Stand-in for the Faye client library's MetaMessage (com.telrozo.fayeclient, served by no registry):
// builds the Bayeux meta messages (handshake, connect, subscribe, disconnect) the client sends.
package com.telrozo.fayeclient;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class MetaMessage {
    static final String HANDSHAKE = "/meta/handshake";
    static final String CONNECT = "/meta/connect";
    static final String SUBSCRIBE = "/meta/subscribe";
    static final String DISCONNECT = "/meta/disconnect";

    private int nextId;

    public MetaMessage() {
    }

    JsonObject handshake() {
        JsonObject message = message(HANDSHAKE, null);
        message.addProperty("version", "1.0");
        message.addProperty("minimumVersion", "1.0");
        JsonArray types = new JsonArray();
        types.add("websocket");
        message.add("supportedConnectionTypes", types);
        return message;
    }

    JsonObject connect(String clientId) {
        JsonObject message = message(CONNECT, clientId);
        message.addProperty("connectionType", "websocket");
        return message;
    }

    JsonObject subscribe(String clientId, String channel) {
        JsonObject message = message(SUBSCRIBE, clientId);
        message.addProperty("subscription", channel);
        return message;
    }

    JsonObject disconnect(String clientId) {
        return message(DISCONNECT, clientId);
    }

    private synchronized JsonObject message(String channel, String clientId) {
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        if (clientId != null) {
            message.addProperty("clientId", clientId);
        }
        message.addProperty("id", String.valueOf(++nextId));
        return message;
    }
}
