// A stand-in for the Twitter API (see the class comment): a small HTTP server on loopback.
package twitterstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import twitter4j.JSONArray;
import twitter4j.JSONObject;

/**
 * A stand-in for the Twitter API: a small HTTP server on loopback that serves
 * statuses/user_timeline.json in the API's JSON form from the accounts and tweets it is given
 * (honouring screen_name, count and since_id), and the accounts' avatar images. The OAuth
 * signature of requests is ignored. Point twitter4j at it with the system property
 * twitter4j.restBaseURL set to restBaseUrl().
 */
public final class TwitterApiServer {
    private static final Pattern ENTITY = Pattern.compile("@(\\w+)|#(\\w+)|https?://\\S+");
    private final HttpServer server;
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, byte[]> avatars = new HashMap<>();
    /** Tweets by id, newest first. */
    private final TreeMap<Long, JSONObject> tweets = new TreeMap<>(Collections.reverseOrder());

    /** Listens on 127.0.0.1 at port, or at a free port for 0. */
    public TwitterApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/1.1/statuses/user_timeline.json", this::timeline);
        server.createContext("/avatars/", this::avatar);
        server.start();
    }

    public String restBaseUrl() {
        return address() + "1.1/";
    }

    private String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds an account; its avatar (PNG bytes) is served at its profile image address. */
    public synchronized void addUser(long id, String screenName, String name, byte[] avatar) {
        String image = address() + "avatars/" + screenName + ".png";
        users.put(screenName, new JSONObject().put("id", id).put("id_str", String.valueOf(id))
                .put("name", name).put("screen_name", screenName)
                .put("profile_image_url", image).put("profile_image_url_https", image));
        avatars.put(screenName + ".png", avatar);
    }

    /** Adds a tweet by an added account; its mentions, hashtags and links become its entities. */
    public synchronized void addTweet(long id, String screenName, Date createdAt, String text) {
        SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONArray mentions = new JSONArray(), hashtags = new JSONArray(), urls = new JSONArray();
        Matcher matcher = ENTITY.matcher(text);
        while (matcher.find()) {
            // The API counts indices in code points.
            JSONArray indices = new JSONArray().put(text.codePointCount(0, matcher.start()))
                    .put(text.codePointCount(0, matcher.end()));
            if (matcher.group(1) != null) {
                JSONObject mentioned = users.get(matcher.group(1));
                mentions.put(new JSONObject().put("screen_name", matcher.group(1)).put("indices", indices)
                        .putOpt("name", mentioned == null ? null : mentioned.get("name"))
                        .putOpt("id", mentioned == null ? null : mentioned.get("id")));
            } else if (matcher.group(2) != null) {
                hashtags.put(new JSONObject().put("text", matcher.group(2)).put("indices", indices));
            } else {
                urls.put(new JSONObject().put("url", matcher.group()).put("expanded_url", matcher.group())
                        .put("display_url", matcher.group().replaceFirst("^https?://", ""))
                        .put("indices", indices));
            }
        }
        tweets.put(id, new JSONObject().put("id", id).put("id_str", String.valueOf(id)).put("text", text)
                .put("created_at", format.format(createdAt)).put("user", users.get(screenName))
                .put("entities", new JSONObject().put("user_mentions", mentions)
                        .put("hashtags", hashtags).put("urls", urls)));
    }

    private void timeline(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], "UTF-8"),
                    parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String screenName = query.get("screen_name");
        // The API caps count at 200 per request; this stub returns as many tweets as are asked
        // for.
        int count = Integer.parseInt(query.getOrDefault("count", "20"));
        // max_id, which the API honours, is ignored here; only since_id narrows the range.
        long sinceId = Long.parseLong(query.getOrDefault("since_id", "0"));
        JSONArray timeline = new JSONArray();
        synchronized (this) {
            // A request without screen_name gets 404 here. The API accepts user_id instead, and
            // with neither it returns the authenticating user's timeline.
            if (!users.containsKey(screenName)) {
                send(exchange, 404, "application/json",
                        "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}");
                return;
            }
            for (JSONObject tweet : tweets.headMap(sinceId).values()) {
                if (timeline.length() < count
                        && screenName.equals(tweet.getJSONObject("user").getString("screen_name"))) {
                    timeline.put(tweet);
                }
            }
        }
        send(exchange, 200, "application/json", timeline.toString());
    }

    private void avatar(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image;
        synchronized (this) {
            image = avatars.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (image == null) {
            send(exchange, 404, "text/plain", "Not found");
        } else {
            send(exchange, 200, "image/png", image);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
