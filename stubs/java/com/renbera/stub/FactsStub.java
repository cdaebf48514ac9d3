/*
 * Answers the OAuth sign-in and the family API from JSON data files read once at construction,
 * registering its routes on the shared StubServer, which runs every handler under one lock.
 * Authorization codes are single-use and map to the nonce of their request. A code or a known
 * refresh token buys a fresh access token, and every API route checks the Bearer header against
 * the set of access tokens issued so far. revokeTokens empties both token sets, so afterwards API
 * calls answer 401 and refreshes fail; codes already handed out can still be exchanged.
 */
package com.renbera.stub;

import static com.renbera.stub.StubServer.GSON;
import static com.renbera.stub.StubServer.string;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renbera.stub.StubServer.Call;
import com.renbera.stub.StubServer.Handler;
import com.renbera.stub.StubServer.Reply;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The factsfamily back end: the OAuth sign-in stand-in (discovery, authorize, token) that signs in
 * the data's user, and the factsfamily API, answered only with an access token it issued.
 */
final class FactsStub {
    private static final long TOKEN_SECONDS = 3600;
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");

    private final StubServer stub;
    private final JsonObject family;
    private final JsonObject directory;
    private final JsonObject lessonPlans;
    private final JsonArray serviceHours;

    /** Each authorization code issued, with the nonce of its request (null when it had none). */
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> refreshTokens = new HashSet<>();
    private final Set<String> accessTokens = new HashSet<>();

    FactsStub(StubServer stub, Path dataDir) throws Exception {
        this.stub = stub;
        family = StubServer.readData(dataDir, "factsfamily.json").getAsJsonObject();
        directory = StubServer.readData(dataDir, "directory.json").getAsJsonObject();
        lessonPlans = StubServer.readData(dataDir, "lessonplans.json").getAsJsonObject();
        serviceHours = StubServer.readData(dataDir, "servicehours.json").getAsJsonArray();
    }

    void addRoutes() {
        stub.route("GET", "/\\.well-known/openid-configuration", c -> Reply.json(200, discovery()));
        stub.route("GET", "/oauth/authorize", this::authorize);
        stub.route("POST", "/oauth/token", this::token);
        api("/api/v1/family/userinfo", c -> Reply.json(200, userInfo()));
        api("/api/v1/family/schools", c -> Reply.json(200, schoolsAndStudents()));
        api("/api/v1/family/schools/([^/]+)/families", c -> families(c.group(1)));
        api("/api/v1/directory/([^/]+)/([^/]+)", c -> people(c.group(1), c.group(2)));
        api("/api/v1/directory/([^/]+)/([^/]+)/([^/]+)", c -> personDetails(c.group(1), c.group(2), c.group(3)));
        api("/api/v1/lessonplans/student/([^/]+)", this::lessonPlans);
        api("/api/v1/servicehours", this::serviceHours);
    }

    /** A GET of the factsfamily API: 401 without a Bearer access token this server issued. */
    private void api(String pathRegex, Handler handler) {
        stub.route("GET", pathRegex, c -> validAccessToken(c.header("Authorization"))
                ? handler.handle(c) : Reply.error(401, "Not signed in"));
    }

    // ---- OAuth ----

    /** AppAuth's discovery document: its mandatory fields (nothing fetches jwks_uri) and the token endpoint. */
    private static JsonObject discovery() {
        JsonObject doc = new JsonObject();
        doc.addProperty("issuer", "{{BASE}}");
        doc.addProperty("authorization_endpoint", "{{BASE}}/oauth/authorize");
        doc.addProperty("token_endpoint", "{{BASE}}/oauth/token");
        // No route answers this URL, so a GET of it gives 404, while OpenID discovery expects the
        // provider's key set to be published there.
        doc.addProperty("jwks_uri", "{{BASE}}/oauth/jwks");
        doc.add("response_types_supported", GSON.toJsonTree(List.of("code")));
        doc.add("subject_types_supported", GSON.toJsonTree(List.of("public")));
        doc.add("id_token_signing_alg_values_supported", GSON.toJsonTree(List.of("none")));
        return doc;
    }

    String issueCode(String nonce) {
        String code = stub.randomToken();
        codes.put(code, nonce);
        return code;
    }

    void revokeTokens() {
        refreshTokens.clear();
        accessTokens.clear();
    }

    /** Signs the data's user in at once: back to redirect_uri with a fresh code and the state. */
    private Reply authorize(Call c) {
        // Unlike an OAuth 2.0 authorization server, this one asks the user nothing, checks no
        // client_id and accepts any redirect_uri, where a real server validates both against the
        // client's registration.
        String redirectUri = c.query("redirect_uri");
        if (redirectUri == null || !"code".equals(c.query("response_type"))) {
            return Reply.error(400, "redirect_uri and response_type=code are required");
        }
        String code = issueCode(c.query("nonce"));
        String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + encode(code)
                + (c.query("state") == null ? "" : "&state=" + encode(c.query("state")));
        return Reply.redirect(location);
    }

    /**
     * Tokens for a code or a refresh token this server issued. The access token carries the claims
     * the app reads; the ID token those AppAuth checks (issuer, audience, times, the code's nonce).
     */
    private Reply token(Call c) {
        Map<String, String> form = c.form();
        String nonce = null;
        String refreshToken;
        // The code exchange checks neither client_id nor redirect_uri against the authorization
        // request, which OAuth 2.0 requires of a server. Codes also never expire here, where the
        // standard has them expire shortly after issue.
        if ("authorization_code".equals(form.get("grant_type"))) {
            if (!codes.containsKey(form.get("code"))) return oauthError("invalid_grant", "Unknown or used authorization code");
            nonce = codes.remove(form.get("code"));
            refreshToken = stub.randomToken();
            refreshTokens.add(refreshToken);
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            // A refresh hands back the same refresh token and leaves every earlier access token
            // accepted.
            refreshToken = form.get("refresh_token");
            if (!refreshTokens.contains(refreshToken)) return oauthError("invalid_grant", "Unknown refresh token");
        } else {
            return oauthError("unsupported_grant_type", "Only authorization_code and refresh_token");
        }
        JsonObject user = family.getAsJsonObject("user");
        long now = System.currentTimeMillis() / 1000;

        JsonObject access = new JsonObject();
        access.addProperty("personId", string(user, "personId"));
        access.addProperty("districtCode", string(user, "districtCode"));
        access.addProperty("loginType", string(user, "loginType"));
        String accessToken = jwt(access);
        // expires_in announces 3600 seconds, but no clock is checked: the token stays accepted
        // until revokeTokens clears it.
        accessTokens.add(accessToken);

        JsonObject id = new JsonObject();
        id.addProperty("iss", c.base());
        id.addProperty("sub", string(user, "personId"));
        id.addProperty("aud", form.get("client_id"));
        id.addProperty("iat", now);
        id.addProperty("exp", now + TOKEN_SECONDS);
        if (nonce != null) id.addProperty("nonce", nonce);

        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", TOKEN_SECONDS);
        body.addProperty("refresh_token", refreshToken);
        body.addProperty("id_token", jwt(id));
        return Reply.json(200, body);
    }

    private static Reply oauthError(String error, String description) {
        JsonObject body = new JsonObject();
        body.addProperty("error", error);
        body.addProperty("error_description", description);
        return Reply.json(400, body);
    }

    /** An unsigned JWT ("alg": "none", empty signature) of the claims. */
    private static String jwt(JsonObject claims) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8)) + ".";
    }

    private boolean validAccessToken(String authorization) {
        return authorization != null && authorization.startsWith("Bearer ")
                && accessTokens.contains(authorization.substring(7).trim());
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    // ---- factsfamily API ----

    /** enabledItems goes out as JSON text: each school code to the items enabled there. */
    private JsonObject userInfo() {
        JsonObject user = family.getAsJsonObject("user");
        JsonObject info = new JsonObject();
        info.addProperty("enabledItems", GSON.toJson(user.get("enabledItems")));
        info.addProperty("pwCode", string(user, "pwCode"));
        return info;
    }

    private boolean enabled(String schoolCode, String item) {
        JsonElement items = family.getAsJsonObject("user").getAsJsonObject("enabledItems").get(schoolCode);
        return items != null && items.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(item));
    }

    private JsonObject schoolsAndStudents() {
        JsonObject result = new JsonObject();
        result.add("schools", family.get("schools").deepCopy());
        result.add("students", family.get("students").deepCopy());
        return result;
    }

    /** The school's families by family id, each with its FamilyId and people. */
    private Reply families(String schoolId) {
        JsonObject bySchool = family.getAsJsonObject("families");
        if (!bySchool.has(schoolId)) return Reply.error(404, "No school " + schoolId);
        JsonObject families = bySchool.getAsJsonObject(schoolId).deepCopy();
        families.entrySet().forEach(e -> e.getValue().getAsJsonObject().addProperty("FamilyId", e.getKey()));
        JsonObject result = new JsonObject();
        result.add("families", families);
        return Reply.json(200, result);
    }

    private JsonArray directoryTab(String schoolCode, String type) {
        JsonObject school = directory.getAsJsonObject(schoolCode);
        return school == null || !school.has(type) ? null : school.getAsJsonArray(type);
    }

    /** A directory tab: each person's id and name; the details come one person at a time. */
    private Reply people(String schoolCode, String type) {
        JsonArray tab = directoryTab(schoolCode, type);
        if (tab == null) return Reply.error(404, "No directory " + type + " at school " + schoolCode);
        JsonArray people = new JsonArray();
        for (JsonElement element : tab) {
            JsonObject person = element.getAsJsonObject();
            JsonObject summary = new JsonObject();
            summary.add("personId", person.get("personId"));
            summary.add("firstName", person.get("firstName"));
            summary.add("lastName", person.get("lastName"));
            people.add(summary);
        }
        return Reply.json(200, people);
    }

    private Reply personDetails(String schoolCode, String type, String personId) {
        JsonArray tab = directoryTab(schoolCode, type);
        for (JsonElement element : tab == null ? new JsonArray() : tab) {
            if (personId.equals(string(element.getAsJsonObject(), "personId"))) {
                JsonObject person = element.getAsJsonObject().deepCopy();
                person.addProperty("schoolCode", schoolCode);
                person.addProperty("type", type);
                return Reply.json(200, person);
            }
        }
        return Reply.error(404, "No person " + personId + " in " + type + " at school " + schoolCode);
    }

    /**
     * The student's lesson plans of a term (termId 0: the term holding today, else the next one,
     * else the last), in weekly ranges from the term's start, with the student's classes and the
     * neighbouring term ids.
     */
    private Reply lessonPlans(Call c) {
        String studentId = c.group(1);
        String schoolCode = c.query("schoolCode");
        String termId = c.query("termId");
        if (!enabled(schoolCode, "Lesson Plans")) return Reply.error(403, "Lesson plans are not enabled");
        List<JsonObject> terms = new ArrayList<>();
        for (JsonElement term : lessonPlans.getAsJsonArray("terms")) {
            JsonObject t = term.getAsJsonObject();
            if (schoolCode.equals(string(t, "schoolCode")) && string(t, "schoolYearId").equals(c.query("schoolYearId"))) terms.add(t);
        }
        terms.sort(Comparator.comparing(t -> LocalDate.parse(string(t, "start"))));
        LocalDate today = LocalDate.now();
        JsonObject term = null;
        for (JsonObject t : terms) {
            boolean chosen = "0".equals(termId)
                    ? !LocalDate.parse(string(t, "end")).isBefore(today) : termId.equals(string(t, "termId"));
            if (chosen) {
                term = t;
                break;
            }
        }
        if (term == null && "0".equals(termId) && !terms.isEmpty()) term = terms.get(terms.size() - 1);
        if (term == null) return Reply.error(404, "No term " + termId + " at school " + schoolCode);

        JsonArray classes = new JsonArray();
        Map<Integer, JsonObject> classById = new HashMap<>();
        for (JsonElement element : lessonPlans.getAsJsonArray("classes")) {
            JsonObject cls = element.getAsJsonObject();
            if (schoolCode.equals(string(cls, "schoolCode"))
                    && cls.getAsJsonArray("studentIds").contains(new com.google.gson.JsonPrimitive(Integer.parseInt(studentId)))) {
                classById.put(cls.get("classId").getAsInt(), cls);
                JsonObject out = new JsonObject();
                out.add("classId", cls.get("classId"));
                out.add("name", cls.get("name"));
                classes.add(out);
            }
        }

        JsonArray ranges = new JsonArray();
        LocalDate end = LocalDate.parse(string(term, "end"));
        for (LocalDate start = LocalDate.parse(string(term, "start")); !start.isAfter(end); start = start.plusDays(7)) {
            LocalDate last = start.plusDays(6).isAfter(end) ? end : start.plusDays(6);
            JsonArray plans = new JsonArray();
            for (JsonElement element : lessonPlans.getAsJsonArray("plans")) {
                JsonObject plan = element.getAsJsonObject();
                JsonObject cls = classById.get(plan.get("classId").getAsInt());
                LocalDate date = LocalDate.parse(string(plan, "planDate"));
                if (cls != null && !date.isBefore(start) && !date.isAfter(last)) {
                    JsonObject out = new JsonObject();
                    out.add("classId", cls.get("classId"));
                    out.add("classTitle", cls.get("name"));
                    out.add("courseTitle", cls.get("courseTitle"));
                    out.add("description", plan.get("description"));
                    out.addProperty("planDate", date.toString());
                    plans.add(out);
                }
            }
            JsonObject range = new JsonObject();
            range.addProperty("start", TIMESTAMP.format(start.atStartOfDay(ZoneId.systemDefault())));
            range.addProperty("end", TIMESTAMP.format(last.atTime(23, 59, 59).atZone(ZoneId.systemDefault())));
            range.add("lessonPlans", plans);
            ranges.add(range);
        }

        int index = terms.indexOf(term);
        JsonObject response = new JsonObject();
        response.add("classes", classes);
        response.add("lessonPlansDateRange", ranges);
        if (index > 0) response.add("previousTermId", terms.get(index - 1).get("termId"));
        if (index < terms.size() - 1) response.add("nextTermId", terms.get(index + 1).get("termId"));
        return Reply.json(200, response);
    }

    /** The person's service hours records at the school, dated from firstDay to lastDay. */
    private Reply serviceHours(Call c) {
        LocalDate first = LocalDate.parse(c.query("firstDay").substring(0, 10));
        LocalDate last = LocalDate.parse(c.query("lastDay").substring(0, 10));
        JsonArray records = new JsonArray();
        for (JsonElement element : serviceHours) {
            JsonObject record = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(string(record, "date"));
            if (c.query("schoolCode").equals(string(record, "schoolCode"))
                    && c.query("personId").equals(string(record, "personId"))
                    && c.query("personType").equals(string(record, "personType"))
                    && !date.isBefore(first) && !date.isAfter(last)) {
                JsonObject out = new JsonObject();
                out.addProperty("date", date.toString());
                out.add("description", record.get("description"));
                out.add("hours", record.get("hours"));
                records.add(out);
            }
        }
        return Reply.json(200, records);
    }
}
