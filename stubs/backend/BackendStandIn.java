// Stand-in for the app's API server, which is not here (the code names placeholder hosts such as api.example and
// api.host.example): an in-memory HTTP server on a loopback port serving the paths that the Retrofit interfaces
// (ApiService, DeviceInfoApi, ConfigApi, ShakeApi, FeedApi, AvatarApi, UploadApi, LocationApi, IMApi) and the request code
// (Lua bundle check, statistics upload, the FDT debug api under fdt/, the FEP offline config) and the record SDK stand-in (face catalogue) call. Every answer is worked out from its own state and the request, in the
// backend's envelope {errcode, errmsg, data}. It holds the bundled sticker list's packages (assets tiezhi.txt) from its
// start: plain placeholders, each a params.json and one solid image. shared() sets the system property yo.api.base, the base URL ApiClient takes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class BackendStandIn {
    public static final String BASE_PROPERTY = "yo.api.base";
    private static final String SERVER_KEY = "backend.stand-in";

    /** A user, known by the device id (the "uid" header or "_uid_" field) it first called with. */
    public static final class User {
        public final String id;
        public String imToken;
        public int hotStarts, gachas, heartbeats;
        public final Map<String, String> device = new ConcurrentHashMap<>();
        public final Map<String, String> location = new ConcurrentHashMap<>();
        public final List<String> avatars = new CopyOnWriteArrayList<>();
        /** The styles made of each avatar (avatar guid to style guids). */
        public final Map<String, List<String>> styles = new ConcurrentHashMap<>();
        /** When the user last re-shot the avatar (a shell of scene yo_update_avatar); one re-shoot per 7 days. */
        public long reshotAt;

        User(String id) {
            this.id = id;
        }
    }

    private static BackendStandIn shared;
    private final HttpServer server;
    public final String base;
    private final Gson gson = new Gson();
    private final AtomicInteger ids = new AtomicInteger();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** Calls per path, and the fields each path last received (query, form, JSON or multipart). */
    public final Map<String, Integer> counts = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> lastParams = new ConcurrentHashMap<>();
    public final Map<String, Headers> lastHeaders = new ConcurrentHashMap<>();
    /** Remote config blocks by mark, as /yo/app/configv2 hands them out. */
    public final Map<String, JsonObject> configs = new ConcurrentHashMap<>();
    /** Uploaded (or placed) files by name, served back under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    public final List<JsonObject> feed = new CopyOnWriteArrayList<>();
    /** Pay check code by trade number (0 paid, 10001 pending, 10002 unpaid); unknown trades are unpaid (10002). */
    public final Map<String, Integer> paidTrades = new ConcurrentHashMap<>();
    /** Lua bundles: bid to {newest version, zip file name}. */
    public final Map<String, String[]> bundles = new ConcurrentHashMap<>();
    public final List<byte[]> statistics = new CopyOnWriteArrayList<>();
    /** The record SDK's face-sticker catalogue: class id to its title and faces (JSON objects with id, version, zip_url …). */
    public final Map<String, String> faceClasses = new ConcurrentHashMap<>();
    public final Map<String, List<JsonObject>> faces = new ConcurrentHashMap<>();
    public volatile int faceVersion;
    public volatile int gachaLimit = 3, heartbeatSeconds = 60, openDns;
    /** The FDT remote-debug server (under fdt/): each debug client's mac address by the token it shows, and what was uploaded to each. */
    public final Map<String, String> fdtClients = new ConcurrentHashMap<>();
    public final Map<String, Map<String, String>> fdtUploads = new ConcurrentHashMap<>();
    /** MK offline packages the FEP config hands out: bid to newest version. */
    public final Map<String, String> mkPackages = new ConcurrentHashMap<>();
    /** Delay before each answer, to try the clients' timeouts. */
    public volatile long latencyMs;

    private BackendStandIn(HttpServer server) {
        this.server = server;
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        files.put("sticker_heart.zip", stickerPackage(0xFFE53935));
        files.put("sticker_star.zip", stickerPackage(0xFFFDD835));
        files.put("sticker_leaf.zip", stickerPackage(0xFF43A047));
    }

    /** A sticker package as the camera engine reads it: params.json naming its image, and the image (one colour). */
    private static byte[] stickerPackage(int color) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("params.json"));
            out.write("{\"previewPath\":\"sticker.png\",\"stickers\":[{\"stickerType\":\"image\",\"imageFolderPath\":\"sticker.png\"}]}".getBytes(StandardCharsets.UTF_8));
            out.putNextEntry(new ZipEntry("sticker.png"));
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toByteArray();
    }

    private static HttpServer listen(HttpHandler api, HttpHandler fdt) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", api);
        server.createContext("/fdt/", fdt);
        server.start();
        return server;
    }

    /** Starts a stand-in of its own on a free loopback port. */
    public static BackendStandIn start() throws IOException {
        BackendStandIn[] backend = new BackendStandIn[1];
        backend[0] = new BackendStandIn(listen(exchange -> backend[0].handle(exchange), exchange -> backend[0].fdt(exchange)));
        return backend[0];
    }

    /**
     * The one stand-in of this test sandbox, and the app's API base pointed at it. Each sandbox has its own copy of
     * the app's statics, but the API base is one system property: so the test JVM has one loopback server (kept in
     * the system properties, whose JDK types all sandboxes share), and it answers from the stand-in of the sandbox
     * that called here last.
     */
    @SuppressWarnings("unchecked")
    public static synchronized BackendStandIn shared() throws IOException {
        Properties jvm = System.getProperties();
        synchronized (jvm) {
            if (jvm.get(SERVER_KEY) == null) {
                // Routed through JDK types only (the api and fdt handlers), which every sandbox's class loader shares.
                AtomicReference<HttpHandler[]> routed = new AtomicReference<>();
                jvm.put(SERVER_KEY + ".server", listen(exchange -> routed.get()[0].handle(exchange), exchange -> routed.get()[1].handle(exchange)));
                jvm.put(SERVER_KEY, routed);
            }
            if (shared == null) {
                shared = new BackendStandIn((HttpServer) jvm.get(SERVER_KEY + ".server"));
            }
            ((AtomicReference<HttpHandler[]>) jvm.get(SERVER_KEY)).set(new HttpHandler[]{shared::handle, shared::fdt});
        }
        System.setProperty(BASE_PROPERTY, shared.base);
        return shared;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (latencyMs > 0) {
                Thread.sleep(latencyMs);
            }
            String path = exchange.getRequestURI().getPath();
            counts.merge(path, 1, Integer::sum);
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path.substring(7));
                send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
                return;
            }
            if (path.endsWith("/upload_event") || path.startsWith("/mulog/")) {
                statistics.add(body);
                send(exchange, 200, ("{\"ec\":0,\"count\":" + statistics.size() + "}").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, type.startsWith("multipart/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
            if (type.contains("json")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else if (type.startsWith("multipart/")) {
                multipart(text, type.substring(type.indexOf("boundary=") + 9), params);
            } else {
                parse(text, params);
            }
            lastParams.put(path, params);
            lastHeaders.put(path, exchange.getRequestHeaders());
            String uid = exchange.getRequestHeaders().getFirst("uid");
            uid = uid != null ? uid : params.getOrDefault("_uid_", "");
            User user = users.computeIfAbsent(uid, k -> new User("u" + ids.incrementAndGet()));
            JsonObject answer = new JsonObject();
            try {
                answer.add("data", gson.toJsonTree(answer(path, params, user)));
                answer.addProperty("errcode", 0);
                answer.addProperty("errmsg", "");
            } catch (IllegalArgumentException refused) {
                answer.addProperty("errcode", 400);
                answer.addProperty("errmsg", refused.getMessage());
            }
            send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The FDT api: {ec, em, data}; ec 0 when the token or mac address names a known debug client. */
    private void fdt(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        counts.merge(path, 1, Integer::sum);
        Map<String, String> p = new LinkedHashMap<>();
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        lastParams.put(path, p);
        String mac = path.endsWith("/getMacAddress") ? fdtClients.get(String.valueOf(p.get("token"))) : p.get("mac_address");
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        if (mac == null || !fdtClients.containsValue(mac)) {
            answer.addProperty("ec", 404);
            answer.addProperty("em", "no FDT client for " + p);
        } else {
            answer.addProperty("ec", 0);
            data.addProperty("mac_address", mac);
            fdtClients.forEach((token, m) -> {
                if (m.equals(mac)) {
                    data.addProperty("token", token);
                }
            });
            if (path.endsWith("/uploadToken")) {
                fdtUploads.put(mac, p);
            }
        }
        answer.add("data", data);
        send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, Map<String, String> p, User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        switch (path.replaceFirst("^/", "")) {
            case "yo/app/coldStart":
                user.imToken = UUID.randomUUID().toString();
                data.put("imToken", user.imToken);
                data.put("userId", user.id);
                data.put("openDNS", openDns);
                return data;
            case "yo/app/hotStart":
                data.put("userId", user.id);
                data.put("hotStarts", ++user.hotStarts);
                return data;
            case "yo/share/parseCode": {
                // A share code is the sharing user's id, as the text carries it.
                User sharer = byId(required(p, "text").trim());
                data.put("code", 0);
                data.put("shareUserId", sharer.id);
                return data;
            }
            case "yo/log/deviceInfo":
                user.device.putAll(p);
                data.put("userId", user.id);
                return data;
            case "yo/app/configv2":
                for (String mark : required(p, "marks").split(",")) {
                    if (configs.containsKey(mark)) {
                        data.put(mark, configs.get(mark));
                    }
                }
                return data;
            case "yo/nearby/gacha/index": {
                int count = Integer.parseInt(p.getOrDefault("count", "30"));
                List<Map<String, String>> near = new ArrayList<>();
                for (User other : users.values()) {
                    if (other != user && near.size() < count) {
                        near.add(Map.of("userId", other.id, "name", other.id));
                    }
                }
                user.gachas++;
                data.put("remainGacha", Math.max(0, gachaLimit - user.gachas));
                data.put("uploadAvatar", user.avatars.isEmpty() ? 0 : 1);
                data.put("users", near);
                // The shake and the tap each aim at one of the users handed out (the first two).
                data.put("userForShake", near.isEmpty() ? "" : near.get(0).get("userId"));
                data.put("userForClick", near.isEmpty() ? "" : near.get(Math.min(1, near.size() - 1)).get("userId"));
                return data;
            }
            case "yo/nearby/gacha/check":
                byId(required(p, "remoteId"));
                data.put("uploadAvatar", user.avatars.isEmpty() ? 0 : 1);
                return data;
            case "yo/nearby/discover/lists": {
                int index = Integer.parseInt(p.getOrDefault("index", "0"));
                int end = Math.min(feed.size(), index + Integer.parseInt(p.getOrDefault("count", "20")));
                data.put("lists", index < end ? feed.subList(index, end) : List.of());
                data.put("index", end);
                data.put("total", end - Math.min(index, end));
                data.put("remain", feed.size() > end ? 1 : 0);
                return data;
            }
            case "yo/pay/alipay/check":
                data.put("code", paidTrades.getOrDefault(required(p, "tradeNo"), 10002));
                return data;
            case "yo/user/online/heartbeat":
                user.heartbeats++;
                data.put("intervalSeconds", heartbeatSeconds);
                return data;
            case "yo/user/location/upload":
                user.location.putAll(p);
                return null;
            case "yo/user/profile/avatars": {
                List<Map<String, Object>> avatars = new ArrayList<>();
                for (String guid : user.avatars) {
                    List<Map<String, Object>> styleDetail = new ArrayList<>();
                    for (String style : user.styles.getOrDefault(guid, List.of())) {
                        styleDetail.add(Map.of("avatarGuid", style, "avatarLargeUrl", base + "files/" + style, "style", "AI", "extra", Map.of("styleTitle", style)));
                    }
                    avatars.add(Map.of("avatarGuid", guid, "avatarUrl", base + "files/" + guid, "status", 0, "styleDetail", styleDetail));
                }
                data.put("avatars", avatars);
                data.put("reShoot", System.currentTimeMillis() - user.reshotAt > 7 * 24 * 3600_000L);
                data.put("userId", user.id);
                return data;
            }
            case "yo/user/profile/avatar/del":
                user.avatars.remove(required(p, "avatarGuid"));
                user.styles.values().forEach(styles -> styles.remove(p.get("avatarGuid")));
                data.put("left", user.avatars.size());
                return data;
            case "yo/user/profile/avatar/sort": {
                List<String> order = new ArrayList<>();
                for (String guid : required(p, "photos").split(",")) {
                    // A style picked on the style pages stands for its avatar.
                    order.add(user.styles.entrySet().stream().filter(e -> e.getValue().contains(guid))
                            .map(Map.Entry::getKey).findFirst().orElse(guid));
                }
                if (!order.containsAll(user.avatars) || order.size() != user.avatars.size()) {
                    throw new IllegalArgumentException("photos must name each avatar once");
                }
                user.avatars.clear();
                user.avatars.addAll(order);
                return user.avatars;
            }
            case "yo/shell/samples": {
                List<String> samples = new ArrayList<>();
                for (User other : users.values()) {
                    for (String guid : other.avatars) {
                        samples.add(base + "files/" + guid);
                    }
                }
                data.put("samples", samples);
                return data;
            }
            case "yo/shell/create": {
                String guid = required(p, "guid");
                if (!files.containsKey(guid)) {
                    throw new IllegalArgumentException("no upload " + guid);
                }
                if (p.getOrDefault("scene", "").contains("avatar")) {
                    user.avatars.add(guid);
                }
                if ("yo_update_avatar".equals(p.get("scene"))) {
                    user.reshotAt = System.currentTimeMillis();
                }
                data.put("orgGuid", guid);
                return data;
            }
            case "yo/im/recentUsers":
                return recentUsers(user);
            case "yo/upload/avatar":
            case "yo/upload/photoAudio":
            case "yo/upload/chatImage":
            case "yo/upload/chatVideo": {
                String name = required(p, "fileblock");
                data.put("filename", name);
                data.put("url", base + "files/" + name);
                data.put("size", files.get(name).length);
                return data;
            }
            case "v4/config/ext/checkUpdate": {
                String bid = required(p, "bid");
                String[] bundle = bundles.get(bid);
                if (bundle == null) {
                    throw new IllegalArgumentException("no bundle " + bid);
                }
                data.put("bid", bid);
                data.put("newest_version", bundle[0]);
                data.put("zip_url", base + "files/" + bundle[1]);
                return data;
            }
            case "yo/user/profile/batch":
                return profiles(p);
            case "fep/mk_config":
                return mkConfig(p);
            case "record/face/config":
                return faceCatalogue();
            default:
                // Any other address (ApiService.postUrl, the api_post goto): the fields it was sent.
                return p;
        }
    }

    /** The face catalogue {version, class: [{id, title}], items: {class id: [face]}} of the classes that hold faces. */
    private Map<String, Object> faceCatalogue() {
        Map<String, Object> data = new LinkedHashMap<>();
        List<Map<String, String>> classes = new ArrayList<>();
        Map<String, Object> items = new LinkedHashMap<>();
        faceClasses.forEach((id, title) -> {
            List<JsonObject> list = faces.get(id);
            if (list != null && !list.isEmpty()) {
                Map<String, String> c = new LinkedHashMap<>();
                c.put("id", id);
                c.put("title", title);
                classes.add(c);
                items.put(id, list);
            }
        });
        data.put("version", faceVersion);
        data.put("class", classes);
        data.put("items", items);
        return data;
    }

    /** The offline config {mk_config: {downloadMk: [{bid, version}]}} of the known packages among the bids asked for. */
    private Map<String, Object> mkConfig(Map<String, String> p) {
        List<Map<String, String>> download = new ArrayList<>();
        for (String bid : required(p, "bids").split(",")) {
            if (mkPackages.containsKey(bid)) {
                Map<String, String> entry = new LinkedHashMap<>();
                entry.put("bid", bid);
                entry.put("version", mkPackages.get(bid));
                download.add(entry);
            }
        }
        return Map.of("mk_config", Map.of("downloadMk", download));
    }

    /** The IM recent users: every other user the backend knows, with its first avatar. */
    private Map<String, Object> recentUsers(User caller) {
        List<Map<String, Object>> chatList = new ArrayList<>();
        for (User other : users.values()) {
            if (other != caller) {
                Map<String, Object> entry = new LinkedHashMap<>();
                entry.put("userId", other.id);
                entry.put("avatar", other.avatars.isEmpty() ? "" : base + "files/" + other.avatars.get(0));
                chatList.add(entry);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("remain", 0);
        data.put("chatList", chatList);
        return data;
    }

    /** IM profiles of the known users among remoteIds (unknown ids are left out): name as the user gave it in its device info. */
    private Map<String, Object> profiles(Map<String, String> p) {
        Map<String, Object> userMap = new LinkedHashMap<>();
        for (String id : required(p, "remoteIds").split(",")) {
            for (User other : users.values()) {
                if (other.id.equals(id)) {
                    String avatar = other.avatars.isEmpty() ? "" : base + "files/" + other.avatars.get(0);
                    Map<String, Object> profile = new LinkedHashMap<>();
                    profile.put("userId", id);
                    profile.put("name", other.device.getOrDefault("name", id));
                    profile.put("avatarUrl", avatar);
                    profile.put("avatarBgUrl", avatar);
                    profile.put("sex", other.device.getOrDefault("sex", ""));
                    profile.put("sign", "");
                    profile.put("age", 0);
                    userMap.put(id, Map.of("profile", profile, "distanceDesc", "", "onlineStatus", other.heartbeats > 0 ? 1 : 0,
                            "imInfo", Map.of("bgColor", other.device.getOrDefault("bgColor", ""))));
                }
            }
        }
        return Map.of("userMap", userMap);
    }

    private User byId(String id) {
        for (User user : users.values()) {
            if (user.id.equals(id)) {
                return user;
            }
        }
        throw new IllegalArgumentException("unknown share code " + id);
    }

    private static String required(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(name + " missing");
        }
        return value;
    }

    private static void parse(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Fields become params; a file part is kept under a new name, which its field then holds. */
    private void multipart(String text, String boundary, Map<String, String> into) {
        for (String part : text.split(Pattern.quote("--" + boundary.replace("\"", "")))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            if (file.find()) {
                String stored = "f" + ids.incrementAndGet() + "-" + file.group(1);
                files.put(stored, value.getBytes(StandardCharsets.ISO_8859_1));
                into.put(name.group(1), stored);
            } else {
                into.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", bytes.length > 0 && bytes[0] == '{' ? "application/json" : "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
