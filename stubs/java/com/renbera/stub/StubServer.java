/*
 * Serves every registered route from one HttpServer on 127.0.0.1. Each request's method and whole
 * path are matched against the routes in the order they were added, and the first match runs under
 * the server's lock, so handlers never run at once and can share its maps. Data comes from JSON
 * files whose {{DAY+n}} and {{DAY-n}} markers become dates relative to today, and in JSON replies
 * every {{BASE}} becomes the URL the client used. Encrypted payloads are opened with an RSA key
 * pair made once per JVM and shared by every instance. What the app posts (activity, push tokens,
 * messages, end users) lives only in memory, so a new instance starts again from the files. A
 * handler's exception answers 500 and an unmatched request 404, both with a {"message": ...} body.
 */
package com.renbera.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * One small HTTP server on 127.0.0.1 that stands in for all the app's back ends: the setup server,
 * the push token server, the encryption key endpoint, the chat and profile APIs, and (in
 * {@link FactsStub}) the factsfamily API with its OAuth sign-in. It serves from the JSON files of
 * its data directory and keeps in memory what the app posts.
 */
public final class StubServer {
    static final Gson GSON = new Gson();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    /** RSA 4096: PKCS1 then takes up to 501 bytes, room for a push token payload (about 300). Made once. */
    private static KeyPair keyPair;
    private final FactsStub facts;

    // setup server
    private final Map<String, JsonObject> setups = new LinkedHashMap<>();
    private final Map<String, String> setupOf = new HashMap<>();
    private String lastContainerId;
    private boolean linkedAppSet;
    private String linkedAppId;
    private final JsonObject pushes;
    private final List<String> activityLog = new ArrayList<>();
    private final Map<String, JsonObject> appTokens = new HashMap<>();
    private final Map<String, Set<String>> pushTokens = new HashMap<>();
    // chat: channels per app id, read message ids per app/channel/device
    private final JsonObject chat;
    private final Map<String, Set<String>> readMessages = new HashMap<>();
    private int nextMessageId = 1;
    // profile: end users per app id, each with its "devices"
    private final JsonObject profiles;
    private int nextEndUserId = 2001;
    private final Map<String, byte[]> images = new HashMap<>();

    private StubServer(int port) throws Exception {
        Path dataDir = Paths.get(System.getProperty("renbera.stub.data", "stubs/data"));
        synchronized (StubServer.class) {
            if (keyPair == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(4096);
                keyPair = generator.generateKeyPair();
            }
        }

        for (JsonElement setup : readData(dataDir, "setups.json").getAsJsonArray()) {
            setups.put(setup.getAsJsonObject().get("id").getAsString(), setup.getAsJsonObject());
        }
        pushes = readData(dataDir, "pushes.json").getAsJsonObject();
        chat = readData(dataDir, "chat.json").getAsJsonObject();
        profiles = readData(dataDir, "profiles.json").getAsJsonObject();
        facts = new FactsStub(this, dataDir);

        route("GET", "/api/system/encrypt/key", c -> Reply.text(200, "text/plain", publicKeyPem()));
        route("GET", "/api/system/app/setup", this::appSetup);
        route("GET", "/api/v1/system/graph", c -> linkedApp());
        route("POST", "/api/v1/system/setup", this::appList);
        route("POST", "/api/v1/auth/token", this::authToken);
        route("GET", "/api/v4/public/pushes/client/([^/]+)", c -> pushesFor(c.group(1), null));
        route("GET", "/api/v4/public/pushes/client/([^/]+)/profile/([^/]+)", c -> pushesFor(c.group(1), c.group(2)));
        route("POST", "/api/system/activity", c -> {
            activityLog.add(c.bodyText());
            return Reply.json(200, JsonParser.parseString(c.bodyText()));
        });
        route("POST", "/api/v1/push/register", c -> pushToken(c, true));
        route("POST", "/api/v1/push/unregister", c -> pushToken(c, false));
        route("GET", "/api/v1/chat/([^/]+)/channels", c -> channels(c.group(1), c.query("device_id")));
        route("GET", "/api/v1/chat/([^/]+)/channels/([^/]+)/messages", this::messages);
        route("POST", "/api/v1/chat/([^/]+)/channels/([^/]+)/messages", this::sendMessage);
        route("DELETE", "/api/v1/chat/([^/]+)/channels/([^/]+)/messages/([^/]+)", this::deleteMessage);
        route("POST", "/api/v1/chat/([^/]+)/channels/([^/]+)/read", this::markRead);
        route("GET", "/api/v1/profile/([^/]+)/device/([^/]+)", this::endUserByDevice);
        route("POST", "/api/v1/profile/([^/]+)/device/([^/]+)", this::saveEndUser);
        route("POST", "/api/v1/profile/([^/]+)/device/([^/]+)/verify", this::verifyEndUser);
        route("POST", "/api/v1/profile/([^/]+)/device/([^/]+)/passcode/reset", this::resetPasscode);
        route("POST", "/api/v1/profile/([^/]+)/device/([^/]+)/delete", this::deleteEndUser);
        route("POST", "/api/v1/profile/([^/]+)/webform", c -> Reply.json(200, new JsonObject()));
        route("GET", "/api/v1/profile/([^/]+)/user/([^/]+)/payments/active", this::activePayments);
        route("GET", "/images/([^/]+)\\.png", c -> Reply.bytes(200, "image/png", image(c.group(1))));
        facts.addRoutes();

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a stub server on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (Exception e) {
            throw new IllegalStateException("stub server could not start: " + e, e);
        }
    }

    /** The server's base URL, e.g. "http://127.0.0.1:8089". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server at " + stub.url());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            stub.stop();
        }
    }

    // ---- test methods ----

    /** Requests for the setup of appId are answered with the data's setup setupId. */
    public synchronized void useSetup(String appId, String setupId) {
        setupOf.put(appId, setupId);
    }

    /**
     * The app the linked app lookup answers from now on (null: none). Without it, the lookup
     * answers the linked_app_id of the last container setup served.
     */
    public synchronized void setLinkedApp(String appIdOrNull) {
        linkedAppSet = true;
        linkedAppId = appIdOrNull;
    }

    /** The push tokens registered (and not unregistered) for the app. */
    public synchronized List<String> registeredTokens(String appId) {
        return new ArrayList<>(pushTokens.getOrDefault(appId, Set.of()));
    }

    /** The bodies posted to the activity log, oldest first. */
    public synchronized List<String> activityLog() {
        return new ArrayList<>(activityLog);
    }

    /**
     * An authorization code as the authorize endpoint hands out, for the data's user, carrying
     * the nonce of the app's authorization request into the ID token.
     */
    public synchronized String issueAuthorizationCode(String nonce) {
        return facts.issueCode(nonce);
    }

    /** Forgets every access and refresh token issued: API calls answer 401, refreshes fail. */
    public synchronized void revokeTokens() {
        facts.revokeTokens();
    }

    // ---- setup server ----

    private Reply appSetup(Call c) {
        String appId = c.header("X-A3-ClientId");
        JsonObject setup = setup(setupOf.getOrDefault(appId, appId));
        if (setup == null) return Reply.error(404, "No app setup for app " + appId);
        if ("container".equals(string(setup, "type"))) lastContainerId = string(setup, "id");
        return Reply.json(200, setup);
    }

    /** A setup of the data; one with "extends" takes the fields of that setup and overrides some. */
    private JsonObject setup(String id) {
        JsonObject own = id == null ? null : setups.get(id);
        if (own == null || !own.has("extends")) return own;
        JsonObject merged = setup(own.get("extends").getAsString()).deepCopy();
        own.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue()));
        merged.remove("extends");
        return merged;
    }

    private Reply linkedApp() {
        String id = linkedAppSet ? linkedAppId
                : lastContainerId == null ? null : string(setup(lastContainerId), "linked_app_id");
        return Reply.json(200, id == null || setup(id) == null ? new JsonObject() : appObject(setup(id)));
    }

    /** Searches the apps (not containers) whose name holds the payload's "search" text. */
    private Reply appList(Call c) {
        JsonObject payload = decryptJson(unquote(c.bodyText()));
        if (payload == null) return Reply.error(400, "Payload could not be decrypted");
        String search = string(payload, "search");
        JsonArray apps = new JsonArray();
        for (String id : setups.keySet()) {
            JsonObject setup = setup(id);
            String name = string(setup, "name");
            if (!"container".equals(string(setup, "type")) && name != null
                    && (search == null || name.toLowerCase(Locale.ROOT).contains(search.toLowerCase(Locale.ROOT)))) {
                apps.add(appObject(setup));
            }
        }
        JsonObject data = new JsonObject();
        data.add("apps", apps);
        JsonObject resource = new JsonObject();
        resource.addProperty("status", "SUCCESS");
        resource.add("data", data);
        return Reply.json(200, resource);
    }

    private static JsonObject appObject(JsonObject setup) {
        JsonObject app = new JsonObject();
        app.addProperty("app_id", string(setup, "id"));
        app.addProperty("name", string(setup, "name"));
        return app;
    }

    /** The app's token for an install: issued for a payload that names its app. */
    private Reply authToken(Call c) {
        JsonObject payload = decryptJson(unquote(c.multipartPart("encrypted_payload")));
        if (payload == null || string(payload, "app_id") == null) {
            return Reply.error(400, "Payload could not be decrypted");
        }
        String token = randomToken();
        appTokens.put(token, payload);
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return Reply.json(200, body);
    }

    /** The app's pushes: those to every user, plus those to the profile guid when one is given. */
    private Reply pushesFor(String appId, String guid) {
        JsonArray list = new JsonArray();
        JsonArray all = pushes.has(appId) ? pushes.getAsJsonArray(appId) : new JsonArray();
        for (JsonElement push : all) {
            String profile = string(push.getAsJsonObject(), "profile");
            if (profile == null || profile.equals(guid)) {
                JsonObject copy = push.getAsJsonObject().deepCopy();
                copy.remove("profile");
                list.add(copy);
            }
        }
        JsonObject body = new JsonObject();
        body.add("pushes", list);
        return Reply.json(200, body);
    }

    private Reply pushToken(Call c, boolean register) {
        JsonObject payload = decryptJson(c.form().get("encrypted_payload"));
        if (payload == null || string(payload, "app_id") == null || string(payload, "token") == null) {
            return Reply.error(400, "Payload could not be decrypted or lacks app_id/token");
        }
        Set<String> tokens = pushTokens.computeIfAbsent(string(payload, "app_id"), k -> new LinkedHashSet<>());
        if (register) tokens.add(string(payload, "token"));
        else tokens.remove(string(payload, "token"));
        return Reply.json(200, new JsonObject());
    }

    // ---- chat ----

    private JsonArray channelList(String appId) {
        if (!chat.has(appId)) chat.add(appId, new JsonArray());
        return chat.getAsJsonArray(appId);
    }

    private JsonObject channel(String appId, String channelId) {
        for (JsonElement channel : channelList(appId)) {
            if (channelId.equals(string(channel.getAsJsonObject(), "channel_id"))) return channel.getAsJsonObject();
        }
        return null;
    }

    private Set<String> read(String appId, String channelId, String deviceId) {
        return readMessages.computeIfAbsent(appId + "/" + channelId + "/" + deviceId, k -> new HashSet<>());
    }

    private Reply channels(String appId, String deviceId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : channelList(appId)) {
            JsonObject channel = element.getAsJsonObject();
            Set<String> read = read(appId, string(channel, "channel_id"), deviceId);
            int unread = 0;
            for (JsonElement message : channel.getAsJsonArray("messages")) {
                if (!read.contains(string(message.getAsJsonObject(), "message_id"))) unread++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("channel_id", string(channel, "channel_id"));
            out.addProperty("name", string(channel, "name"));
            out.addProperty("unread_count", unread);
            list.add(out);
        }
        return Reply.json(200, list);
    }

    /** The latest `size` messages of the channel, in the order they were posted. */
    private Reply messages(Call c) {
        JsonObject channel = channel(c.group(1), c.group(2));
        if (channel == null) return Reply.error(404, "No channel " + c.group(2));
        JsonArray messages = channel.getAsJsonArray("messages");
        String sizeParam = c.query("size");
        int size = sizeParam == null ? messages.size() : Integer.parseInt(sizeParam);
        JsonArray latest = new JsonArray();
        for (int i = Math.max(0, messages.size() - size); i < messages.size(); i++) latest.add(messages.get(i));
        return Reply.json(200, latest);
    }

    private Reply sendMessage(Call c) {
        JsonObject channel = channel(c.group(1), c.group(2));
        if (channel == null) return Reply.error(404, "No channel " + c.group(2));
        JsonObject posted = JsonParser.parseString(c.bodyText()).getAsJsonObject();
        if (string(posted, "message") == null) return Reply.error(400, "No message");
        JsonObject message = new JsonObject();
        message.addProperty("message_id", "m" + nextMessageId++);
        message.addProperty("message", string(posted, "message"));
        message.addProperty("created", System.currentTimeMillis());
        message.addProperty("firebase_user", string(posted, "firebase_user"));
        channel.getAsJsonArray("messages").add(message);
        return Reply.json(200, message);
    }

    private Reply deleteMessage(Call c) {
        JsonObject channel = channel(c.group(1), c.group(2));
        if (channel == null) return Reply.error(404, "No channel " + c.group(2));
        JsonArray messages = channel.getAsJsonArray("messages");
        for (int i = 0; i < messages.size(); i++) {
            if (c.group(3).equals(string(messages.get(i).getAsJsonObject(), "message_id"))) {
                messages.remove(i);
                return Reply.json(200, new JsonObject());
            }
        }
        return Reply.error(404, "No message " + c.group(3));
    }

    private Reply markRead(Call c) {
        JsonObject channel = channel(c.group(1), c.group(2));
        if (channel == null) return Reply.error(404, "No channel " + c.group(2));
        Set<String> read = read(c.group(1), c.group(2), c.query("device_id"));
        channel.getAsJsonArray("messages").forEach(m -> read.add(string(m.getAsJsonObject(), "message_id")));
        return Reply.json(200, new JsonObject());
    }

    // ---- profile ----

    private JsonArray endUsers(String appId) {
        if (!profiles.has(appId)) profiles.add(appId, new JsonArray());
        return profiles.getAsJsonArray(appId);
    }

    private JsonObject endUserById(String appId, String id) {
        for (JsonElement user : endUsers(appId)) {
            if (id != null && id.equals(string(user.getAsJsonObject(), "id"))) return user.getAsJsonObject();
        }
        return null;
    }

    private JsonObject endUserOfDevice(String appId, String deviceId) {
        for (JsonElement user : endUsers(appId)) {
            for (JsonElement device : user.getAsJsonObject().getAsJsonArray("devices")) {
                if (device.getAsString().equals(deviceId)) return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** The device becomes this end user's alone. */
    private void attachDevice(String appId, JsonObject user, String deviceId) {
        for (JsonElement other : endUsers(appId)) {
            JsonArray devices = other.getAsJsonObject().getAsJsonArray("devices");
            devices.remove(new com.google.gson.JsonPrimitive(deviceId));
        }
        user.getAsJsonArray("devices").add(deviceId);
    }

    /** The end user as the profile API sends it: without the server's own fields. */
    private static JsonObject served(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.addProperty("has_passcode", string(user, "passcode") != null);
        out.remove("passcode");
        out.remove("devices");
        out.remove("active_payments");
        return out;
    }

    private static JsonObject profileResponse(JsonObject user) {
        JsonObject body = new JsonObject();
        body.add("end_user", user == null ? JsonNull.INSTANCE : served(user));
        return body;
    }

    private Reply endUserByDevice(Call c) {
        JsonObject user = endUserOfDevice(c.group(1), c.group(2));
        return user == null ? Reply.error(404, "No end user for device " + c.group(2)) : Reply.json(200, served(user));
    }

    private Reply saveEndUser(Call c) {
        JsonObject payload = decryptJson(c.form().get("encrypted_payload"));
        if (payload == null) return Reply.error(400, "Payload could not be decrypted");
        String appId = c.group(1);
        JsonObject user = endUserById(appId, string(payload, "id"));
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(nextEndUserId++));
            user.addProperty("firebase_token", "fb-" + UUID.randomUUID());
            user.addProperty("pictures", "[]");
            user.add("devices", new JsonArray());
            endUsers(appId).add(user);
        }
        user.addProperty("first_name", Objects.toString(string(payload, "first_name"), ""));
        user.addProperty("last_name", Objects.toString(string(payload, "last_name"), ""));
        user.addProperty("email", string(payload, "email"));
        user.addProperty("phone", string(payload, "phone"));
        user.addProperty("birthdate", birthdateTimestamp(string(payload, "birthdate")));
        attachDevice(appId, user, c.group(2));
        return Reply.json(200, profileResponse(user));
    }

    /** The app sends MM/dd/yyyy; the profile API keeps and sends "yyyy-MM-dd HH:mm:ss". */
    private static String birthdateTimestamp(String birthdate) {
        if (birthdate == null || birthdate.isEmpty()) return birthdate;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .format(new SimpleDateFormat("MM/dd/yyyy", Locale.US).parse(birthdate));
        } catch (ParseException e) {
            return birthdate;
        }
    }

    private Reply verifyEndUser(Call c) {
        JsonObject payload = decryptJson(c.form().get("encrypted_payload"));
        if (payload == null) return Reply.error(400, "Payload could not be decrypted");
        JsonObject user = endUserById(c.group(1), string(payload, "id"));
        if (user == null) return Reply.error(404, "No end user " + string(payload, "id"));
        if (!Objects.equals(string(user, "passcode"), string(payload, "passcode"))) {
            return Reply.error(401, "Wrong passcode");
        }
        attachDevice(c.group(1), user, c.group(2));
        return Reply.json(200, served(user));
    }

    private Reply resetPasscode(Call c) {
        JsonObject payload = decryptJson(c.form().get("encrypted_payload"));
        if (payload == null) return Reply.error(400, "Payload could not be decrypted");
        JsonObject user = endUserById(c.group(1), string(payload, "id"));
        if (user == null) return Reply.error(404, "No end user " + string(payload, "id"));
        user.addProperty("passcode", String.format("%04d", random.nextInt(10_000)));
        return Reply.json(200, new JsonObject());
    }

    private Reply deleteEndUser(Call c) {
        JsonObject payload = decryptJson(c.form().get("encrypted_payload"));
        if (payload == null) return Reply.error(400, "Payload could not be decrypted");
        JsonObject user = endUserById(c.group(1), string(payload, "id"));
        if (user == null) return Reply.error(404, "No end user " + string(payload, "id"));
        endUsers(c.group(1)).remove(user);
        return Reply.json(200, profileResponse(null));
    }

    private Reply activePayments(Call c) {
        JsonObject user = endUserById(c.group(1), c.group(2));
        if (user == null) return Reply.error(404, "No end user " + c.group(2));
        JsonObject response = new JsonObject();
        response.addProperty("has_active_payments", user.has("active_payments") && user.get("active_payments").getAsBoolean());
        JsonObject body = new JsonObject();
        body.add("response", response);
        return Reply.json(200, body);
    }

    // ---- images and keys ----

    /** A small PNG in one colour, the colour taken from the image's name. */
    private byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.55f, 0.85f);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }

    private String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(keyPair.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----";
    }

    /** A payload the app encrypted with the public key (RSA/PKCS1, base64 with line breaks), as JSON. */
    JsonObject decryptJson(String encrypted) {
        if (encrypted == null || encrypted.isBlank()) return null;
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keyPair.getPrivate());
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(encrypted));
            return JsonParser.parseString(new String(plain, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** A string body sent JSON-encoded ("...") is taken as the string it encodes. */
    private static String unquote(String body) {
        return body != null && body.startsWith("\"") ? GSON.fromJson(body, String.class) : body;
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    static String string(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A data file, with each {{DAY+n}} / {{DAY-n}} replaced by the date n days from today. */
    static JsonElement readData(Path dataDir, String file) throws IOException {
        String text = Files.readString(dataDir.resolve(file));
        Matcher matcher = Pattern.compile("\\{\\{DAY([+-]\\d+)}}").matcher(text);
        StringBuilder resolved = new StringBuilder();
        while (matcher.find()) {
            matcher.appendReplacement(resolved, LocalDate.now().plusDays(Integer.parseInt(matcher.group(1))).toString());
        }
        matcher.appendTail(resolved);
        return JsonParser.parseString(resolved.toString());
    }

    // ---- HTTP plumbing ----

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private record Route(String method, Pattern path, Handler handler) {
    }

    void route(String method, String pathRegex, Handler handler) {
        routes.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            reply = Reply.error(404, "Not found: " + exchange.getRequestMethod() + " " + call.path);
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(call.path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    call.matcher = matcher;
                    synchronized (this) {
                        reply = route.handler.handle(call);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            reply = Reply.error(500, e.toString());
        }
        byte[] body = reply.body;
        if (reply.contentType.startsWith("application/json")) {
            body = new String(body, StandardCharsets.UTF_8).replace("{{BASE}}", base(exchange)).getBytes(StandardCharsets.UTF_8);
        }
        reply.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The base URL the client reached the server by (its Host header). */
    static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    /** One request: its path, path groups, query, headers and body. */
    static final class Call {
        final HttpExchange exchange;
        final String path;
        final byte[] body;
        Matcher matcher;
        private final Map<String, String> query;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = exchange.getRequestBody().readAllBytes();
            this.query = decodePairs(exchange.getRequestURI().getRawQuery());
        }

        String base() {
            return StubServer.base(exchange);
        }

        String group(int i) {
            return matcher.group(i);
        }

        String query(String name) {
            return query.get(name);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The fields of a form-encoded body. */
        Map<String, String> form() {
            return decodePairs(bodyText());
        }

        /** The text of one part of a multipart body. */
        String multipartPart(String name) {
            String contentType = Objects.toString(header("Content-Type"), "");
            int at = contentType.indexOf("boundary=");
            if (at < 0) return null;
            String boundary = "--" + contentType.substring(at + 9).replace("\"", "").split(";")[0].trim();
            for (String part : bodyText().split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split >= 0 && part.substring(0, split).contains("name=\"" + name + "\"")) {
                    String value = part.substring(split + 4);
                    return value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
                }
            }
            return null;
        }

        private static Map<String, String> decodePairs(String text) {
            Map<String, String> pairs = new LinkedHashMap<>();
            if (text == null || text.isEmpty()) return pairs;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
            return pairs;
        }
    }

    /** A response: status, content type, body and extra headers. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        private Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, JsonElement json) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        /** An error with the {"message": ...} body the app's error parsers read. */
        static Reply error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("message", message);
            return json(status, body);
        }

        static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply bytes(int status, String contentType, byte[] bytes) {
            return new Reply(status, contentType, bytes);
        }

        static Reply redirect(String location) {
            Reply reply = new Reply(302, "text/plain", new byte[0]);
            reply.headers.put("Location", location);
            return reply;
        }
    }
}
