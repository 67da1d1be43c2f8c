// Stand-in for the feed server the app reads (base_url_string): a small local HTTP server (JDK
// com.sun.net.httpserver) that answers from a folder of feed documents, one file per feed, version and id:
//   GET  <base>feeds/m/<country>/<feed>/<version>/<id>[/]   -> <folder>/<feed>/<version>/<id>.json
// (any country; an id sent with a query string, as the head-to-head and news-article services send it,
// names the file <id>_<query> with '&' as '_' and no trailing '/', e.g. default_t1=1_t2=2.json), 404 when
// there is none. Computed from the folder's documents:
//   GET  .../news-list/3/search/?searchTerm=T   -> {"articles":[...]}: the "news" items of every news-list
//        document whose headline contains T (any case), each once;
//   POST .../onestream-dynamic/1/view.php with form data={"2":[sources]} -> {"v":<now>,"c":{"items":[...]}}:
//        the "news" items of every news-list document whose providerID is one of the posted sources.
// Versioned images, any size asked for (the app scales them):
//   GET  <base>versioned-images/<imageType>/<WxH>/<version>/<imageId>.png -> <folder>/versioned-images/<imageType>/<imageId>.png
// The VAST ad server, which records every request it gets (adRequests), beacons included:
//   GET  <base>vast/<channel>      -> <folder>/vast/<channel>.xml   (a VAST document; {base} in it stands for <base>)
//   GET  <base>vast/<file>.<ext>   -> <folder>/vast/<file>.<ext>
//   GET  <base>vast/beacon/...     -> 204
// One more computed endpoint is added with route(method, "<feed>/<version>/<id>", handler); pollVote is
// such a handler, kept ready for the poll-vote POST (votes kept in memory, counts answered).
// Command line: java -cp <stubs class path> standins.FeedServer [port] [folder]   (default 8002 and
// stubs/feeds); the app reaches it when base_url_string is http://localhost:<port>/ (the ad server: spotx_ad_server_url,
// http://localhost:<port>/vast/).
package standins;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public class FeedServer {
    private static final String FEEDS = "feeds/m/";
    private static final String IMAGES = "/versioned-images/";
    private static final String ADS = "/vast/";

    /** What the ad server was asked for, in order: each path after /vast/, with its query. */
    public final List<String> adRequests = new CopyOnWriteArrayList<>();

    /** One computed endpoint: the JSON answer to a request, or null for 404. */
    public interface Handler {
        String answer(Request request) throws IOException;
    }

    /** A request, with its path after "feeds/m/<country>/" and its query and form parameters decoded. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;

        Request(String method, String path, Map<String, String> query, Map<String, String> form) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.form = form;
        }

        /** A form parameter, else a query parameter of that name. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }
    }

    private final Path folder;
    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Map<Integer, JsonObject>> polls = new HashMap<>();

    /** Listens on this machine's loopback address; port 0 takes a free port (see getPort()). */
    public FeedServer(int port, Path folder) throws IOException {
        this.folder = folder.toAbsolutePath().normalize();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "feed-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.createContext("/", this::serve);
        route("GET", "news-list/3/search", this::search);
        route("POST", "onestream-dynamic/1/view.php", this::oneStream);
        route("POST", "poll-vote/1/default", this::pollVote);
    }

    /** Adds a computed endpoint at feeds/m/<country>/<path>, with or without a last '/'. */
    public FeedServer route(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
        return this;
    }

    public FeedServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The value base_url_string takes to reach this server. */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(IMAGES)) {
            image(exchange);
            return;
        }
        if (exchange.getRequestURI().getPath().startsWith(ADS)) {
            ad(exchange);
            return;
        }
        String answer = null;
        try {
            String rawPath = exchange.getRequestURI().getPath();
            int feeds = rawPath.indexOf(FEEDS);
            if (feeds >= 0) {
                String path = rawPath.substring(feeds + FEEDS.length());
                path = path.substring(path.indexOf('/') + 1);
                if (path.endsWith("/")) {
                    path = path.substring(0, path.length() - 1);
                }
                String rawQuery = exchange.getRequestURI().getRawQuery();
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String method = exchange.getRequestMethod();
                Request request = new Request(method, path, decode(rawQuery), decode(body));
                Handler handler = routes.get(method + " " + path);
                if (handler != null) {
                    answer = handler.answer(request);
                } else if (method.equals("GET")) {
                    answer = document(path, rawQuery);
                }
            }
        } catch (RuntimeException e) {
            answer = null;
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The folder's image of that type and id, whatever size and version are asked for; 404 when there is none. */
    private void image(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring(IMAGES.length()).split("/");
        Path file = parts.length != 4 ? null
                : folder.resolve("versioned-images").resolve(parts[0]).resolve(parts[3]).normalize();
        byte[] bytes = file != null && file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** A VAST document or media file of the ad server, or a beacon it records. */
    private void ad(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ADS.length());
        String query = exchange.getRequestURI().getRawQuery();
        adRequests.add(query == null ? name : name + "?" + query);
        Path file = folder.resolve("vast").resolve(name.contains(".") ? name : name + ".xml").normalize();
        byte[] bytes = file.startsWith(folder) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        if (bytes != null && file.toString().endsWith(".xml")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        }
        exchange.sendResponseHeaders(bytes != null ? 200 : name.startsWith("beacon/") ? 204 : 404, bytes == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (bytes != null) {
                out.write(bytes);
            }
        }
    }

    /** The stored document <feed>/<version>/<id>[_<query>].json, or null. */
    private String document(String path, String rawQuery) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 3) {
            return null;
        }
        String id = parts[2];
        if (rawQuery != null && !rawQuery.isEmpty()) {
            id += "_" + rawQuery.replaceAll("/+$", "").replace('&', '_');
        }
        Path file = folder.resolve(parts[0]).resolve(parts[1]).resolve(id + ".json").normalize();
        if (!file.startsWith(folder) || !Files.isRegularFile(file)) {
            return null;
        }
        return Files.readString(file);
    }

    private String search(Request request) throws IOException {
        String term = request.param("searchTerm");
        if (term == null) {
            return null;
        }
        term = term.toLowerCase(Locale.ROOT);
        JsonArray articles = new JsonArray();
        for (JsonObject item : newsItems()) {
            JsonElement headline = item.get("headline");
            if (headline != null && headline.isJsonPrimitive()
                    && headline.getAsString().toLowerCase(Locale.ROOT).contains(term)) {
                articles.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("articles", articles);
        return answer.toString();
    }

    private String oneStream(Request request) throws IOException {
        String data = request.param("data");
        if (data == null) {
            return null;
        }
        Set<String> sources = new HashSet<>();
        for (Map.Entry<String, JsonElement> group : JsonParser.parseString(data).getAsJsonObject().entrySet()) {
            if (group.getValue().isJsonArray()) {
                for (JsonElement source : group.getValue().getAsJsonArray()) {
                    sources.add(source.getAsString());
                }
            }
        }
        JsonArray items = new JsonArray();
        for (JsonObject item : newsItems()) {
            JsonElement provider = item.get("providerID");
            if (provider != null && provider.isJsonPrimitive() && sources.contains(provider.getAsString())) {
                items.add(item);
            }
        }
        JsonObject content = new JsonObject();
        content.add("items", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("v", System.currentTimeMillis());
        answer.add("c", content);
        return answer.toString();
    }

    /**
     * A poll vote, parameters poll_id and poll_option_id: adds one to that option of the poll whose
     * "pollID" a document in the folder holds (its "options", each {"id","label","count"}, are the counts
     * it starts from) and answers {"pollID":..., "options":[...]} with the counts so far; null (404) for an
     * unknown poll or option.
     */
    public synchronized String pollVote(Request request) throws IOException {
        String pollId = request.param("poll_id");
        String optionId = request.param("poll_option_id");
        if (pollId == null || optionId == null) {
            return null;
        }
        Map<Integer, JsonObject> options = polls.get(pollId);
        if (options == null) {
            JsonObject poll = findPoll(pollId);
            if (poll == null) {
                return null;
            }
            options = new LinkedHashMap<>();
            for (JsonElement option : poll.getAsJsonArray("options")) {
                JsonObject copy = option.getAsJsonObject().deepCopy();
                options.put(copy.get("id").getAsInt(), copy);
            }
            polls.put(pollId, options);
        }
        JsonObject option = options.get(Integer.parseInt(optionId));
        if (option == null) {
            return null;
        }
        option.addProperty("count", option.has("count") ? option.get("count").getAsInt() + 1 : 1);
        JsonArray counts = new JsonArray();
        options.values().forEach(counts::add);
        JsonObject answer = new JsonObject();
        answer.addProperty("pollID", pollId);
        answer.add("options", counts);
        return answer.toString();
    }

    private JsonObject findPoll(String pollId) throws IOException {
        try (Stream<Path> files = Files.walk(folder)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JsonObject poll = findPoll(JsonParser.parseString(Files.readString(file)), pollId);
                if (poll != null) {
                    return poll;
                }
            }
        }
        return null;
    }

    private static JsonObject findPoll(JsonElement element, String pollId) {
        if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                JsonObject poll = findPoll(child, pollId);
                if (poll != null) {
                    return poll;
                }
            }
        } else if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            JsonElement id = object.get("pollID");
            if (id != null && id.isJsonPrimitive() && id.getAsString().equals(pollId)
                    && object.has("options") && object.get("options").isJsonArray()) {
                return object;
            }
            for (Map.Entry<String, JsonElement> child : object.entrySet()) {
                JsonObject poll = findPoll(child.getValue(), pollId);
                if (poll != null) {
                    return poll;
                }
            }
        }
        return null;
    }

    /** The "news" items ({"c":{"items":{"news":[...]}}}) of every news-list document, each contentID once. */
    private List<JsonObject> newsItems() throws IOException {
        List<JsonObject> items = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        Path feed = folder.resolve("news-list");
        if (!Files.isDirectory(feed)) {
            return items;
        }
        try (Stream<Path> files = Files.walk(feed)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JsonElement news = path(JsonParser.parseString(Files.readString(file)), "c", "items", "news");
                if (news == null || !news.isJsonArray()) {
                    continue;
                }
                for (JsonElement item : news.getAsJsonArray()) {
                    JsonElement id = item.isJsonObject() ? item.getAsJsonObject().get("contentID") : null;
                    if (id != null && seen.add(id.getAsString())) {
                        items.add(item.getAsJsonObject());
                    }
                }
            }
        }
        return items;
    }

    private static JsonElement path(JsonElement element, String... keys) {
        for (String key : keys) {
            if (element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element;
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> values = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8002;
        Path folder = Paths.get(args.length > 1 ? args[1] : "stubs/feeds").toAbsolutePath();
        FeedServer server = new FeedServer(port, folder).start();
        System.out.println("Feed stand-in at " + server.getBaseUrl() + " serving " + folder);
    }
}
