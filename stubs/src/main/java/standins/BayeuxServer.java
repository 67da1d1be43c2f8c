// Stand-in for the hosted Bayeux (Faye) server the live-match push uses: a small Bayeux server over
// WebSocket (Java-WebSocket). It answers handshake, connect (held for the advised timeout, as the
// long-poll loop expects), subscribe, unsubscribe and disconnect, and relays each message published on a
// channel to that channel's subscribers. A test publishes with publish(channel, json).
// Command line: java -cp <stubs class path> standins.BayeuxServer [port]   (default 8001; the client
// reaches it with -Dfayeclient.url=ws://localhost:<port>/bayeux).
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BayeuxServer extends WebSocketServer {
    /** How long a /meta/connect is held before it is answered (ms). */
    public static final long CONNECT_TIMEOUT = 25000;

    /**
     * Clients leave this map only when their socket closes or when they send /meta/disconnect.
     * Faye also drops clients that stop sending /meta/connect within the advised timeout.
     */
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "bayeux-connect");
        thread.setDaemon(true);
        return thread;
    });

    private static class Client {
        final WebSocket connection;
        final Set<String> channels = new HashSet<>();

        Client(WebSocket connection) {
            this.connection = connection;
        }
    }

    /** Listens on this machine's loopback address; port 0 takes a free port (see getPort()). */
    public BayeuxServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    /** Starts the server and returns once it listens. */
    public BayeuxServer startServer() throws InterruptedException {
        start();
        started.await(10, TimeUnit.SECONDS);
        return this;
    }

    /** The URL a client connects to. */
    public String getUrl() {
        return "ws://localhost:" + getPort() + "/bayeux";
    }

    /** Publishes the JSON data on a channel; returns how many subscribers it reached. */
    public synchronized int publish(String channel, String json) {
        return deliver(channel, JsonParser.parseString(json));
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
    }

    /** Not synchronized: stop() holds this server's lock while it waits for the closing connections. */
    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
        clients.values().removeIf(client -> client.connection == connection);
    }

    @Override
    public void onError(WebSocket connection, Exception e) {
        if (connection == null) {
            started.countDown();
        }
    }

    @Override
    public synchronized void onMessage(WebSocket connection, String text) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return;
        }
        JsonArray messages = new JsonArray();
        if (parsed.isJsonArray()) {
            messages = parsed.getAsJsonArray();
        } else if (parsed.isJsonObject()) {
            messages.add(parsed);
        }
        JsonArray replies = new JsonArray();
        for (JsonElement message : messages) {
            if (message.isJsonObject()) {
                JsonObject reply = handle(connection, message.getAsJsonObject());
                if (reply != null) {
                    replies.add(reply);
                }
            }
        }
        if (replies.size() > 0) {
            send(connection, replies);
        }
    }

    private JsonObject handle(WebSocket connection, JsonObject message) {
        String channel = string(message, "channel");
        String clientId = string(message, "clientId");
        JsonObject reply = new JsonObject();
        reply.addProperty("channel", channel);
        if (message.has("id")) {
            reply.add("id", message.get("id"));
        }
        if (channel == null) {
            return fail(reply, "400::no channel", null);
        }
        // The handshake succeeds whatever version and supportedConnectionTypes the client sends. A
        // Bayeux server fails the handshake when it shares no connection type with the client.
        if (channel.equals("/meta/handshake")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            clients.put(id, new Client(connection));
            reply.addProperty("version", "1.0");
            JsonArray types = new JsonArray();
            types.add("websocket");
            reply.add("supportedConnectionTypes", types);
            reply.addProperty("clientId", id);
            reply.addProperty("successful", true);
            reply.add("advice", advice("retry"));
            return reply;
        }
        Client client = clientId == null ? null : clients.get(clientId);
        if (channel.startsWith("/meta/") && client == null) {
            return fail(reply, "401::unknown client", "handshake");
        }
        reply.addProperty("clientId", clientId);
        switch (channel) {
            case "/meta/connect":
                reply.addProperty("successful", true);
                reply.add("advice", advice("retry"));
                timer.schedule(() -> send(connection, reply), CONNECT_TIMEOUT, TimeUnit.MILLISECONDS);
                return null;
            case "/meta/subscribe":
            case "/meta/unsubscribe":
                String subscription = string(message, "subscription");
                if (subscription == null) {
                    return fail(reply, "400::no subscription", null);
                }
                if (channel.equals("/meta/subscribe")) {
                    client.channels.add(subscription);
                } else {
                    client.channels.remove(subscription);
                }
                reply.addProperty("subscription", subscription);
                reply.addProperty("successful", true);
                return reply;
            case "/meta/disconnect":
                clients.remove(clientId);
                reply.addProperty("successful", true);
                return reply;
            default:
                if (channel.startsWith("/meta/") || !message.has("data")) {
                    return fail(reply, "400::unknown message", null);
                }
                deliver(channel, message.get("data"));
                reply.addProperty("successful", true);
                return reply;
        }
    }

    private int deliver(String channel, JsonElement data) {
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.add("data", data);
        JsonArray batch = new JsonArray();
        batch.add(message);
        int count = 0;
        for (Client client : clients.values()) {
            if (client.channels.contains(channel) && send(client.connection, batch)) {
                count++;
            }
        }
        return count;
    }

    private static boolean send(WebSocket connection, JsonElement batch) {
        if (!connection.isOpen()) {
            return false;
        }
        if (batch.isJsonObject()) {
            JsonArray array = new JsonArray();
            array.add(batch);
            batch = array;
        }
        try {
            connection.send(batch.toString());
            return true;
        } catch (WebsocketNotConnectedException e) {
            return false;
        }
    }

    private static JsonObject fail(JsonObject reply, String error, String reconnect) {
        reply.addProperty("successful", false);
        reply.addProperty("error", error);
        if (reconnect != null) {
            reply.add("advice", advice(reconnect));
        }
        return reply;
    }

    private static JsonObject advice(String reconnect) {
        JsonObject advice = new JsonObject();
        advice.addProperty("reconnect", reconnect);
        advice.addProperty("interval", 0);
        advice.addProperty("timeout", CONNECT_TIMEOUT);
        return advice;
    }

    private static String string(JsonObject message, String key) {
        JsonElement value = message.get(key);
        return value == null || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    public static void main(String[] args) throws InterruptedException {
        BayeuxServer server = new BayeuxServer(args.length > 0 ? Integer.parseInt(args[0]) : 8001).startServer();
        System.out.println("Bayeux stand-in listening at " + server.getUrl());
    }
}
