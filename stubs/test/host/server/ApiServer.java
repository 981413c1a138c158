/*
 * Stand-in for the app's cloud API (network/HttpReleaseServerUrl, https://api.smarthome.example/pro_house_web_api),
 * which can't be had here. Test-only: a small HTTP server on the JDK's com.sun.net.httpserver with an
 * in-memory store, answering the paths the app calls, on this machine's loopback address.
 *
 * Every answer is HTTP 200 with the HttpData shape network/RequestHandler reads:
 *   {"code": "0", "msg": "...", "data": ...}   code "0" = success; "1" = a failed request (missing id, ...)
 * Requests are JSON bodies (EasyHttp's JSON server) or GETs with the id in the path. Every path but
 * /app/auth and /app/login needs the header tjToken with a token from /app/login: none gives
 * LOGIN_0009, one that was never given out or has been expired (expireTokens) gives LOGIN_0006.
 * Unknown paths get HTTP 404.
 *
 * Paths (under the base path /pro_house_web_api):
 *   sign-in      /app/auth {code} -> a new device id; /app/login {code: device id} -> {token}
 *   app version  GET /app/version/get/{brandCode} -> {appVersion, message, mode, type} (publishAppVersion)
 *   homes        /api/app/insert -> {meshNetworkInfo}: a new home (order) with a new mesh network;
 *                /xcx/order/update/name {id, projectName}; /api/update/mesh {orderFileId, meshVersion};
 *                /api/get/order/detail {id} and /api/get/json {id: order number} -> the home's network;
 *                /api/get/order/img {id} -> URL of the home's QR code image (PNG, no token needed),
 *                whose text is the order number that /api/get/json takes
 *   nodes        /api/insert/nodes (a node, by nodeId, else by uuid in its home, else new) -> nodeId;
 *                /api/update/nodes (fields of a stored node) -> nodeId; /api/get/node {nodeId};
 *                /api/delete/detail {id}
 *   scenes       /api/insert/scene (by id, else by number in its home, else new) -> id;
 *                /api/insert/scene/list {list} -> ids in list order; /api/delete/scene {id}
 *   child panels /api/insert/nodes/panel (by id, else new) -> id; /api/del/nodes/panel {id}
 *   phone        /api/get/address {orderFileId, code} -> {address, seqNumber}, the phone's unicast
 *                address in the home (1..254, the first free one on its first request);
 *                /api/update/address {orderFileId, code, seqNumber} -> the same, with the number stored
 *   positions    /position/insert -> id; /position/update/number; /position/delete {id};
 *                GET /position/get/user/{orderId} -> the home's list, by serialNumber
 *   custom scenes /scene/... the same as /position/...
 *   alarm        /call/address/insert -> id; /call/address/update {id, tel}; GET /call/address/list/{orderId};
 *                GET /call/address/delete/{id}; GET /call/config/get/{orderId} (data null when none yet);
 *                /call/config/insert and /call/config/update {orderFileId, senNum, senTime, address, doorPassWord}
 *   feedback     /user/advise/insert {message, tel} -> {id}
 *   remote switch /key/stroke/update/switch: the app's answer to an MQTT command, kept (getSwitchReports)
 *
 * A home's network is FileMeshNetworkInfo JSON with the server's field names (meshUuid, orderFileId,
 * netKeys[].indexKey/keyVal, appKeys[].indexApp/keyApp, provisioners[].uuid, orderInfo{id, orderNo,
 * projectName}, version = the reported mesh version), its stored nodes, scenes and childNodeList.
 */
package host.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ApiServer {

    static final String BASE_PATH = "/pro_house_web_api";
    private static final String QRCODE_PATH = "/qrcode/";
    private static final String TOKEN_HEADER = "tjToken";
    private static final String CODE_OK = "0";
    private static final String CODE_FAILED = "1";
    private static final String CODE_TOKEN_EXPIRED = "LOGIN_0006";
    private static final String CODE_NO_TOKEN = "LOGIN_0009";

    /** One path family: answers with the data of a successful request, or throws Failure. */
    private interface Family {
        Object answer(Call call) throws Failure;
    }

    /** A request as a family sees it. */
    private static final class Call {
        /** The path after the family's prefix, e.g. "get/order/detail" under /api/. */
        final String path;
        final JsonObject body;
        /** The device id the token was given to; null for sign-in. */
        final String deviceId;

        Call(String path, JsonObject body, String deviceId) {
            this.path = path;
            this.body = body;
            this.deviceId = deviceId;
        }
    }

    /** A failed request: its HttpData code and message; a null code means an unknown path (404). */
    private static final class Failure extends Exception {
        final String code;

        Failure(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    // The store. Every request runs holding this server's lock.
    private long lastId;
    private final Set<String> deviceIds = new HashSet<>();
    /** token -> device id */
    private final Map<String, String> tokens = new HashMap<>();
    /** order id -> {id, orderNo, projectName, meshVersion, network} */
    private final Map<Long, JsonObject> homes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> nodes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> scenes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> panels = new LinkedHashMap<>();
    private final Map<Long, JsonObject> positions = new LinkedHashMap<>();
    private final Map<Long, JsonObject> customScenes = new LinkedHashMap<>();
    private final Map<Long, JsonObject> alarmPhones = new LinkedHashMap<>();
    /** order id -> SMS alarm config */
    private final Map<Long, JsonObject> smsConfigs = new HashMap<>();
    private final Map<Long, JsonObject> feedback = new LinkedHashMap<>();
    /** order id -> phone device code -> {address, seqNumber} */
    private final Map<Long, Map<String, JsonObject>> phones = new HashMap<>();
    private final List<JsonObject> switchReports = new ArrayList<>();
    /** brand code -> the version the app check reports */
    private final Map<Integer, JsonObject> appVersions = new HashMap<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        family("/app/", this::app);
        family("/api/", this::api);
        family("/xcx/", this::xcx);
        family("/key/", this::key);
        family("/user/", this::user);
        family("/position/", call -> customEntries(positions, call));
        family("/scene/", call -> customEntries(customScenes, call));
        family("/call/", this::alarm);
        server.createContext(BASE_PATH + QRCODE_PATH, this::qrcode);
    }

    /** Starts a server on the loopback address; port 0 takes a free port. */
    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    /** The value for the app's API host, base path included: http://127.0.0.1:{port}/pro_house_web_api */
    public String getHost() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Forgets every token given out, so the next request with one is answered LOGIN_0006. */
    public synchronized void expireTokens() {
        tokens.clear();
    }

    /** What /app/version/get/{brandCode} reports from now on. */
    public synchronized void publishAppVersion(int brandCode, int appVersion, String message, int mode) {
        JsonObject version = new JsonObject();
        version.addProperty("appVersion", appVersion);
        version.addProperty("message", message);
        version.addProperty("mode", mode);
        version.addProperty("type", brandCode);
        appVersions.put(brandCode, version);
    }

    /** Adds a custom scene name to a home's list, as /scene/insert does (SceneManagerActivity's call). */
    public synchronized long addCustomScene(long orderId, String name, String scenesId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("orderId", orderId);
        entry.addProperty("type", name);
        entry.addProperty("scenesId", scenesId);
        entry.addProperty("serialNumber", ofHome(customScenes, "orderId", orderId).size());
        try {
            return (long) customEntries(customScenes, new Call("insert", entry, null));
        } catch (Failure failure) {
            throw new IllegalArgumentException(failure.getMessage());
        }
    }

    /** Adds a custom location to a home's list, as /position/insert does (LocationManagerActivity's call). */
    public synchronized long addCustomLocation(long orderId, String name, String locationId) {
        JsonObject entry = new JsonObject();
        entry.addProperty("orderId", orderId);
        entry.addProperty("type", name);
        entry.addProperty("locationId", locationId);
        entry.addProperty("serialNumber", 101 + ofHome(positions, "orderId", orderId).size());
        try {
            return (long) customEntries(positions, new Call("insert", entry, null));
        } catch (Failure failure) {
            throw new IllegalArgumentException(failure.getMessage());
        }
    }

    /** Deletes a custom location or scene, as /position/delete and /scene/delete do (from another phone of the home). */
    public synchronized void removeCustomEntry(long id) {
        positions.remove(id);
        customScenes.remove(id);
    }

    /** The custom locations of a home, as /position/get/user/{orderId} gives them (by serialNumber). */
    public synchronized List<JsonObject> getPositions(long orderId) {
        return customEntries(positions, orderId);
    }

    /** The custom scenes of a home, as /scene/get/user/{orderId} gives them (by serialNumber). */
    public synchronized List<JsonObject> getCustomScenes(long orderId) {
        return customEntries(customScenes, orderId);
    }

    private List<JsonObject> customEntries(Map<Long, JsonObject> store, long orderId) {
        List<JsonObject> list = new ArrayList<>();
        try {
            for (JsonElement entry : (JsonArray) customEntries(store, new Call("get/user/" + orderId, new JsonObject(), null))) {
                list.add(entry.getAsJsonObject().deepCopy());
            }
        } catch (Failure failure) {
            throw new IllegalArgumentException(failure.getMessage());
        }
        return list;
    }

    /** The scenes stored for a home (/api/insert/scene), in the order they were stored. */
    public synchronized List<JsonObject> getScenes(long orderId) {
        return listOfHome(scenes, "orderFileId", orderId);
    }

    /** The bodies the app posted to /key/stroke/update/switch, oldest first. */
    public synchronized List<JsonObject> getSwitchReports() {
        List<JsonObject> reports = new ArrayList<>();
        for (JsonObject report : switchReports) {
            reports.add(report.deepCopy());
        }
        return reports;
    }

    /** The home's name (projectName) as the server keeps it. */
    public synchronized String getHomeName(long orderId) {
        return text(homes.get(orderId), "projectName");
    }

    /** A new home with the given name, as another phone makes it (/api/app/insert, then a rename); its order id. */
    public synchronized long addHome(String projectName) {
        JsonObject home = createHome();
        home.addProperty("projectName", projectName);
        return number(home, "id");
    }

    /**
     * A device planned in a home (an installer's config file): a node with its product id, place,
     * unicast address and keys, not yet bound to a physical device (no MAC, match status 0); its node id.
     */
    public synchronized long addPlannedDevice(long orderId, String productId, String unicastAddress, String mainLocName, String mainLocValue) {
        JsonObject node = new JsonObject();
        node.addProperty("orderFileId", orderId);
        node.addProperty("uuid", UUID.randomUUID().toString().toUpperCase(Locale.US));
        node.addProperty("productId", productId);
        node.addProperty("unicastAddress", unicastAddress);
        node.addProperty("deviceKey", randomHex(16));
        node.addProperty("mainLocName", mainLocName);
        node.addProperty("mainLocValue", mainLocValue);
        node.addProperty("matchStatus", 0);
        node.addProperty("defaultTtl", 5);
        JsonObject keyIndex = new JsonObject();
        keyIndex.addProperty("index", 0);
        node.add("netKeys", arrayOf(keyIndex));
        node.add("appKeys", arrayOf(keyIndex.deepCopy()));
        long nodeId = nextId();
        node.addProperty("nodeId", nodeId);
        nodes.put(nodeId, node);
        return nodeId;
    }

    /** A stored node (/api/insert/nodes, /api/update/nodes), or null. */
    public synchronized JsonObject getNode(long nodeId) {
        JsonObject node = nodes.get(nodeId);
        return node == null ? null : node.deepCopy();
    }

    /** Changes fields of a stored node, as /api/update/nodes does (an upload of the app's). */
    public synchronized void updateNode(long nodeId, JsonObject fields) {
        merge(nodes.get(nodeId), fields, "nodeId");
    }

    /** The VRF panels stored for a home (/api/insert/nodes/panel), in the order they were stored. */
    public synchronized List<JsonObject> getPanels(long orderId) {
        return listOfHome(panels, "orderFileId", orderId);
    }

    /** The alarm phones stored for a home (/call/address/...), in the order they were added. */
    public synchronized List<JsonObject> getAlarmPhones(long orderId) {
        return listOfHome(alarmPhones, "orderFileId", orderId);
    }

    /** The alarm SMS configuration stored for a home (/call/config/...), or null. */
    public synchronized JsonObject getSmsConfig(long orderId) {
        JsonObject config = smsConfigs.get(orderId);
        return config == null ? null : config.deepCopy();
    }

    /** The feedback stored from /user/advise/insert, oldest first. */
    public synchronized List<JsonObject> getFeedback() {
        List<JsonObject> stored = new ArrayList<>();
        for (JsonObject advice : feedback.values()) {
            stored.add(advice.deepCopy());
        }
        return stored;
    }

    /** Starts the API server alone: java host.server.ApiServer [port], default a free port. */
    public static void main(String[] args) throws IOException {
        ApiServer apiServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server: " + apiServer.getHost());
        System.out.println("Point the app at it with -D" + Hosts.API_HOST_PROPERTY + "=" + apiServer.getHost());
    }

    // ================================================================== plumbing

    private void family(String prefix, Family family) {
        String contextPath = BASE_PATH + prefix;
        server.createContext(contextPath, exchange -> {
            String path = exchange.getRequestURI().getPath().substring(contextPath.length());
            JsonObject answer;
            try {
                JsonObject body = readBody(exchange);
                synchronized (this) {
                    boolean signIn = "/app/".equals(prefix) && ("auth".equals(path) || "login".equals(path));
                    String deviceId = signIn ? null : checkToken(exchange);
                    answer = envelope(CODE_OK, "成功", gson.toJsonTree(family.answer(new Call(path, body, deviceId))));
                }
            } catch (Failure failure) {
                if (failure.code == null) {
                    send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                answer = envelope(failure.code, failure.getMessage(), null);
            } catch (RuntimeException e) {
                // A body that is no JSON object, a field of the wrong type, ...
                answer = envelope(CODE_FAILED, "参数错误: " + e.getMessage(), null);
            }
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    private String checkToken(HttpExchange exchange) throws Failure {
        String token = exchange.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null || token.isEmpty()) {
            throw new Failure(CODE_NO_TOKEN, "请先登录");
        }
        String deviceId = tokens.get(token);
        if (deviceId == null) {
            throw new Failure(CODE_TOKEN_EXPIRED, "登录已失效，请重新登录");
        }
        return deviceId;
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** The HttpData shape; a null data leaves the key out. */
    static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null && !data.isJsonNull()) {
            answer.add("data", data);
        }
        return answer;
    }

    static void send(HttpExchange exchange, int status, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Failure failed(String message) {
        return new Failure(CODE_FAILED, message);
    }

    private static Failure unknownPath() {
        return new Failure(null, null);
    }

    private long nextId() {
        return ++lastId;
    }

    private static long number(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The number that ends a path such as "get/user/12". */
    private static long pathId(String path, String prefix) throws Failure {
        try {
            return Long.parseLong(path.substring(prefix.length()));
        } catch (NumberFormatException e) {
            throw failed("无效的id: " + path.substring(prefix.length()));
        }
    }

    private static JsonObject existing(Map<Long, JsonObject> store, long id, String what) throws Failure {
        JsonObject record = store.get(id);
        if (record == null) {
            throw failed(what + "不存在: " + id);
        }
        return record;
    }

    private static long remove(Map<Long, JsonObject> store, long id, String what) throws Failure {
        if (store.remove(id) == null) {
            throw failed(what + "不存在: " + id);
        }
        return id;
    }

    /** Copies the fields of the request into the stored record, but not those named in keep. */
    private static void merge(JsonObject stored, JsonObject request, String... keep) {
        Set<String> kept = new HashSet<>(Arrays.asList(keep));
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!kept.contains(field.getKey())) {
                stored.add(field.getKey(), field.getValue().deepCopy());
            }
        }
    }

    /** ofHome as a list of (copied) records. */
    private static List<JsonObject> listOfHome(Map<Long, JsonObject> store, String homeKey, long orderId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement record : ofHome(store, homeKey, orderId)) {
            list.add(record.getAsJsonObject());
        }
        return list;
    }

    /** The records of a home (copies), in the order they were stored. */
    private static JsonArray ofHome(Map<Long, JsonObject> store, String homeKey, long orderId) {
        JsonArray list = new JsonArray();
        for (JsonObject record : store.values()) {
            if (number(record, homeKey) == orderId) {
                list.add(record.deepCopy());
            }
        }
        return list;
    }

    private JsonObject home(long orderId) throws Failure {
        return existing(homes, orderId, "家庭方案");
    }

    // ================================================================== /app/

    private Object app(Call call) throws Failure {
        if ("auth".equals(call.path)) {
            if (text(call.body, "code").isEmpty()) {
                throw failed("授权码为空");
            }
            String deviceId = secret();
            deviceIds.add(deviceId);
            return deviceId;
        }
        if ("login".equals(call.path)) {
            String deviceId = text(call.body, "code");
            if (!deviceIds.contains(deviceId)) {
                throw failed("设备未授权");
            }
            String token = secret();
            tokens.put(token, deviceId);
            JsonObject login = new JsonObject();
            login.addProperty("token", token);
            return login;
        }
        if (call.path.startsWith("version/get/")) {
            JsonObject version = appVersions.get((int) pathId(call.path, "version/get/"));
            if (version == null) {
                throw failed("暂无版本信息");
            }
            return version;
        }
        throw unknownPath();
    }

    private String secret() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    // ================================================================== /api/

    private Object api(Call call) throws Failure {
        JsonObject body = call.body;
        switch (call.path) {
            case "app/insert":
                JsonObject created = new JsonObject();
                created.add("meshNetworkInfo", network(createHome()));
                return created;
            case "get/order/detail":
                return network(home(number(body, "id")));
            case "get/json":
                return network(homeByOrderNo(text(body, "id")));
            case "get/order/img": {
                long orderId = number(body, "id");
                home(orderId);
                return getHost() + QRCODE_PATH + orderId + ".png";
            }
            case "update/mesh":
                home(number(body, "orderFileId")).addProperty("meshVersion", text(body, "meshVersion"));
                return text(body, "meshVersion");
            case "insert/nodes":
                return upsert(nodes, body, "nodeId", "uuid");
            case "update/nodes": {
                long nodeId = number(body, "nodeId");
                merge(existing(nodes, nodeId, "设备"), body, "nodeId");
                return nodeId;
            }
            case "get/node":
                return existing(nodes, number(body, "nodeId"), "设备");
            case "delete/detail":
                return remove(nodes, number(body, "id"), "设备");
            case "insert/scene":
                return upsert(scenes, sceneRecord(body), "id", "number");
            case "insert/scene/list": {
                JsonArray list = body.has("list") ? body.getAsJsonArray("list") : new JsonArray();
                for (JsonElement scene : list) {
                    home(number(scene.getAsJsonObject(), "orderFileId"));
                }
                JsonArray ids = new JsonArray();
                for (JsonElement scene : list) {
                    ids.add(upsert(scenes, sceneRecord(scene.getAsJsonObject()), "id", "number"));
                }
                return ids;
            }
            case "delete/scene":
                return remove(scenes, number(body, "id"), "场景");
            case "insert/nodes/panel":
                return upsert(panels, body, "id", null);
            case "del/nodes/panel":
                return remove(panels, number(body, "id"), "子设备");
            case "get/address":
                return phone(body, false);
            case "update/address":
                return phone(body, true);
            default:
                throw unknownPath();
        }
    }

    /**
     * A new home: an order with a new mesh network (mesh UUID, net key, app key, a provisioner and
     * the phone's node at 0001, whose uuid is the provisioner's) for the signed-in device.
     */
    private JsonObject createHome() {
        long orderId = nextId();
        String meshUuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        String provisionerUuid = UUID.randomUUID().toString().toUpperCase(Locale.US);
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date());

        JsonObject network = new JsonObject();
        network.addProperty("meshUuid", meshUuid);
        network.addProperty("meshName", "TJ Mesh Network");
        network.addProperty("orderFileId", orderId);
        network.addProperty("timestamp", now);

        JsonObject netKey = new JsonObject();
        netKey.addProperty("id", nextId());
        netKey.addProperty("orderFileId", orderId);
        netKey.addProperty("name", "Network Key 1");
        netKey.addProperty("indexKey", 0);
        netKey.addProperty("keyVal", randomHex(16));
        netKey.addProperty("phase", 0);
        netKey.addProperty("minSecurity", "insecure");
        netKey.addProperty("timestamp", now);
        network.add("netKeys", arrayOf(netKey));

        JsonObject appKey = new JsonObject();
        appKey.addProperty("id", nextId());
        appKey.addProperty("orderFileId", orderId);
        appKey.addProperty("name", "Application Key 1");
        appKey.addProperty("indexApp", 0);
        appKey.addProperty("keyApp", randomHex(16));
        appKey.addProperty("boundNetKey", 0);
        network.add("appKeys", arrayOf(appKey));

        // Phones take unicast addresses up to 00FE, devices 0100 and up.
        JsonObject provisioner = new JsonObject();
        provisioner.addProperty("id", nextId());
        provisioner.addProperty("orderFileId", orderId);
        provisioner.addProperty("provisionerName", "nRF Mesh Provisioner");
        provisioner.addProperty("uuid", provisionerUuid);
        provisioner.add("allocatedUnicastRange", arrayOf(range("lowAddress", "0100", "highAddress", "7FFF")));
        provisioner.add("allocatedGroupRange", arrayOf(range("lowAddress", "C000", "highAddress", "FEFF")));
        provisioner.add("allocatedSceneRange", arrayOf(range("firstScene", "0001", "lastScene", "FFFF")));
        network.add("provisioners", arrayOf(provisioner));
        network.add("groups", new JsonArray());
        network.add("networkExclusions", new JsonArray());

        JsonObject home = new JsonObject();
        home.addProperty("id", orderId);
        home.addProperty("orderNo", String.format(Locale.US, "SH%08d", orderId));
        home.addProperty("projectName", "");
        home.add("network", network);
        homes.put(orderId, home);

        JsonObject phoneNode = new JsonObject();
        long nodeId = nextId();
        phoneNode.addProperty("nodeId", nodeId);
        phoneNode.addProperty("orderFileId", orderId);
        phoneNode.addProperty("uuid", provisionerUuid);
        phoneNode.addProperty("bleName", "nRF Mesh Provisioner");
        phoneNode.addProperty("unicastAddress", "0001");
        phoneNode.addProperty("deviceKey", randomHex(16));
        phoneNode.addProperty("security", "insecure");
        phoneNode.addProperty("defaultTtl", 5);
        phoneNode.addProperty("cid", "02E5");
        phoneNode.addProperty("pid", "0000");
        phoneNode.addProperty("vid", "0000");
        phoneNode.addProperty("crpl", "00C8");
        phoneNode.addProperty("matchStatus", 3);
        JsonObject keyIndex = new JsonObject();
        keyIndex.addProperty("index", 0);
        phoneNode.add("netKeys", arrayOf(keyIndex));
        phoneNode.add("appKeys", arrayOf(keyIndex.deepCopy()));
        JsonObject element = new JsonObject();
        element.addProperty("index", 0);
        element.addProperty("location", "0000");
        element.add("models", new JsonArray());
        phoneNode.add("elements", arrayOf(element));
        nodes.put(nodeId, phoneNode);
        return home;
    }

    private static JsonObject range(String lowKey, String low, String highKey, String high) {
        JsonObject range = new JsonObject();
        range.addProperty(lowKey, low);
        range.addProperty(highKey, high);
        return range;
    }

    private static JsonArray arrayOf(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private String randomHex(int bytes) {
        byte[] key = new byte[bytes];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format(Locale.US, "%02X", b));
        }
        return hex.toString();
    }

    /** The home's mesh network as the app downloads it. */
    private JsonObject network(JsonObject home) {
        long orderId = number(home, "id");
        JsonObject network = home.getAsJsonObject("network").deepCopy();
        network.add("nodes", ofHome(nodes, "orderFileId", orderId));
        network.add("scenes", ofHome(scenes, "orderFileId", orderId));
        network.add("childNodeList", ofHome(panels, "orderFileId", orderId));
        if (home.has("meshVersion")) {
            network.addProperty("version", text(home, "meshVersion"));
        }
        JsonObject orderInfo = new JsonObject();
        orderInfo.addProperty("id", orderId);
        orderInfo.addProperty("orderNo", text(home, "orderNo"));
        orderInfo.addProperty("projectName", text(home, "projectName"));
        network.add("orderInfo", orderInfo);
        return network;
    }

    private JsonObject homeByOrderNo(String orderNo) throws Failure {
        for (JsonObject home : homes.values()) {
            if (text(home, "orderNo").equals(orderNo)) {
                return home;
            }
        }
        throw failed("家庭方案不存在: " + orderNo);
    }

    /**
     * Stores a record of a home (its orderFileId must name one): into the stored record with the
     * record's id, else into the one of the same home with the same (non-empty) sameKey value, else as a new
     * record under a new id. Returns the id.
     */
    private long upsert(Map<Long, JsonObject> store, JsonObject record, String idKey, String sameKey) throws Failure {
        long orderId = number(record, "orderFileId");
        home(orderId);
        long id = number(record, idKey);
        JsonObject stored = store.get(id);
        String same = sameKey == null ? "" : text(record, sameKey);
        if (stored == null && !same.isEmpty()) {
            for (Map.Entry<Long, JsonObject> entry : store.entrySet()) {
                JsonObject candidate = entry.getValue();
                if (number(candidate, "orderFileId") == orderId && same.equals(text(candidate, sameKey))) {
                    id = entry.getKey();
                    stored = candidate;
                    break;
                }
            }
        }
        if (stored == null) {
            id = nextId();
            stored = new JsonObject();
            store.put(id, stored);
        }
        merge(stored, record, idKey);
        stored.addProperty(idKey, id);
        return id;
    }

    /** A scene as stored: its number as four hex digits (mesh Scene objects send it as a number). */
    private static JsonObject sceneRecord(JsonObject scene) {
        JsonObject record = scene.deepCopy();
        JsonElement number = record.get("number");
        if (number != null && number.isJsonPrimitive() && ((JsonPrimitive) number).isNumber()) {
            record.addProperty("number", String.format(Locale.US, "%04X", number.getAsInt()));
        }
        return record;
    }

    private JsonObject phone(JsonObject body, boolean storeSequence) throws Failure {
        long orderId = number(body, "orderFileId");
        home(orderId);
        String code = text(body, "code");
        if (code.isEmpty()) {
            throw failed("手机标识为空");
        }
        Map<String, JsonObject> homePhones = phones.computeIfAbsent(orderId, id -> new LinkedHashMap<>());
        JsonObject phone = homePhones.get(code);
        if (phone == null) {
            Set<Integer> used = new HashSet<>();
            for (JsonObject other : homePhones.values()) {
                used.add((int) number(other, "address"));
            }
            int address = 1;
            while (used.contains(address)) {
                address++;
            }
            if (address > 0xFE) {
                throw failed("手机地址已用完");
            }
            phone = new JsonObject();
            phone.addProperty("address", address);
            phone.addProperty("seqNumber", 0);
            homePhones.put(code, phone);
        }
        if (storeSequence) {
            phone.addProperty("seqNumber", number(body, "seqNumber"));
        }
        return phone;
    }

    /** The QR code image of a home: a PNG whose text is the order number /api/get/json takes. */
    private void qrcode(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring((BASE_PATH + QRCODE_PATH).length());
        String orderNo = null;
        synchronized (this) {
            try {
                JsonObject home = homes.get(Long.parseLong(name.replaceFirst("\\.png$", "")));
                if (home != null) {
                    orderNo = text(home, "orderNo");
                }
            } catch (NumberFormatException ignored) {
                // no such home
            }
        }
        if (orderNo == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(orderNo, BarcodeFormat.QR_CODE, 300, 300);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    // ================================================================== /xcx/, /key/, /user/

    private Object xcx(Call call) throws Failure {
        if ("order/update/name".equals(call.path)) {
            long orderId = number(call.body, "id");
            home(orderId).addProperty("projectName", text(call.body, "projectName"));
            return orderId;
        }
        throw unknownPath();
    }

    private Object key(Call call) throws Failure {
        if ("stroke/update/switch".equals(call.path)) {
            switchReports.add(call.body.deepCopy());
            return switchReports.size();
        }
        throw unknownPath();
    }

    private Object user(Call call) throws Failure {
        if ("advise/insert".equals(call.path)) {
            if (text(call.body, "message").isEmpty()) {
                throw failed("反馈内容为空");
            }
            long id = nextId();
            JsonObject advice = call.body.deepCopy();
            advice.addProperty("id", id);
            advice.addProperty("deviceId", call.deviceId);
            feedback.put(id, advice);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", id);
            return answer;
        }
        throw unknownPath();
    }

    // ================================================================== /position/, /scene/

    /** Custom locations and custom scenes: {id, orderId, type (the name), locationId, scenesId, serialNumber, ...}. */
    private Object customEntries(Map<Long, JsonObject> store, Call call) throws Failure {
        JsonObject body = call.body;
        switch (call.path) {
            case "insert": {
                home(number(body, "orderId"));
                long id = nextId();
                JsonObject entry = body.deepCopy();
                entry.addProperty("id", id);
                store.put(id, entry);
                return id;
            }
            case "update/number": {
                long id = number(body, "id");
                merge(existing(store, id, "记录"), body, "id", "orderId");
                return String.valueOf(id);
            }
            case "delete":
                return String.valueOf(remove(store, number(body, "id"), "记录"));
            default:
                if (call.path.startsWith("get/user/")) {
                    long orderId = pathId(call.path, "get/user/");
                    home(orderId);
                    List<JsonObject> entries = new ArrayList<>();
                    for (JsonElement entry : ofHome(store, "orderId", orderId)) {
                        entries.add(entry.getAsJsonObject());
                    }
                    entries.sort(Comparator.comparingLong(entry -> number(entry, "serialNumber")));
                    JsonArray list = new JsonArray();
                    entries.forEach(list::add);
                    return list;
                }
                throw unknownPath();
        }
    }

    // ================================================================== /call/

    private Object alarm(Call call) throws Failure {
        JsonObject body = call.body;
        String path = call.path;
        switch (path) {
            case "address/insert": {
                home(number(body, "orderFileId"));
                if (text(body, "tel").isEmpty()) {
                    throw failed("手机号为空");
                }
                long id = nextId();
                JsonObject phone = body.deepCopy();
                phone.addProperty("id", id);
                alarmPhones.put(id, phone);
                return id;
            }
            case "address/update": {
                long id = number(body, "id");
                merge(existing(alarmPhones, id, "手机号"), body, "id", "orderFileId");
                return String.valueOf(id);
            }
            case "config/insert": {
                long orderId = number(body, "orderFileId");
                home(orderId);
                if (smsConfigs.containsKey(orderId)) {
                    throw failed("短信配置已存在");
                }
                smsConfigs.put(orderId, body.deepCopy());
                return String.valueOf(orderId);
            }
            case "config/update": {
                long orderId = number(body, "orderFileId");
                merge(existing(smsConfigs, orderId, "短信配置"), body, "orderFileId");
                return String.valueOf(orderId);
            }
            default:
                if (path.startsWith("address/list/")) {
                    long orderId = pathId(path, "address/list/");
                    home(orderId);
                    return ofHome(alarmPhones, "orderFileId", orderId);
                }
                if (path.startsWith("address/delete/")) {
                    return remove(alarmPhones, pathId(path, "address/delete/"), "手机号");
                }
                if (path.startsWith("config/get/")) {
                    long orderId = pathId(path, "config/get/");
                    home(orderId);
                    return smsConfigs.get(orderId);
                }
                throw unknownPath();
        }
    }
}
