// Stand-in backend routes: the paths of the app's Retrofit interfaces and full-URL posts, each reading or changing the Store.
package com.draremex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

final class Routes {
    /** One request; params are the {name} segments of the matched route. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> query;
        final Headers headers;
        final byte[] body;
        final String baseUrl;
        final Map<String, String> params = new HashMap<>();
        Store.Session session;

        Req(String method, String path, Map<String, String> query, Headers headers, byte[] body, String baseUrl) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.baseUrl = baseUrl;
        }

        String p(String name) {
            return params.get(name);
        }

        String q(String name) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        /** The body as a JSON object; a String body that Gson sent as a quoted JSON string is unwrapped first. */
        JsonObject json() {
            if (body.length == 0) {
                return new JsonObject();
            }
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new HashMap<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private interface Handler {
        Resp handle(Req r);
    }

    private record Route(String method, Pattern pattern, List<String> names, boolean open, Handler handler) {
    }

    private static final Pattern PARAM = Pattern.compile("\\{(\\w+)}");
    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Routes(Store store) {
        this.store = store;
        // log-in, password reset, MFA
        open("POST", "/api/v1/authenticate", this::login);
        open("POST", "/api/{v}/resetpassword", this::resetPassword);
        on("POST", "/api/v1/users/mfa/confirm-code", this::confirmMfaCode);
        on("POST", "/api/v1/users/{method}/request-code", this::requestCode);
        on("POST", "/api/v1/users/{method}/request-confirm", this::requestCode);
        on("POST", "/api/v1/users/{method}/confirm", this::confirmMethod);
        on("GET", "/api/v1/users/authenticator/request-qr", this::requestQr);
        on("POST", "/api/v1/users/authenticator/confirm-qr", this::confirmQr);
        on("POST", "/api/v1/users/authenticator/reset", this::resetAuthenticator);
        // office data
        on("GET", "/api/{v}/offices/{o}/settings", this::settings);
        on("GET", "/api/{v}/offices/{o}/templates", this::templates);
        on("GET", "/api/{v}/offices/{o}/templates/{uuid}", this::template);
        on("GET", "/api/{v}/offices/{o}/documentTemplates/{uuid}", this::template);
        on("GET", "/api/{v}/offices/{o}/adhoctasks", r -> json(officeOf(r, "officeAdhocTasks")));
        on("GET", "/api/{v}/offices/{o}/bookings", this::bookings);
        on("GET", "/api/{v}/offices/{o}/taskSync", this::taskSync);
        on("GET", "/api/{v}/offices/{o}/careworkers", r -> json(wrap("careworkers", officeOf(r, "careworkers"))));
        on("GET", "/api/{v}/offices/{o}/careworkers/{cw}", this::careworker);
        on("GET", "/api/{v}/offices/{o}/careworkers/{cw}/full", this::careworker);
        on("POST", "/api/{v}/offices/{o}/journal", this::journal);
        on("GET", "/api/{v}/appPpeStock", this::ppeStock);
        on("POST", "/api/{v}/offices/{o}/ppeStock", this::postPpeStock);
        on("POST", "/api/{v}/offices/{o}/careworkers/{cw}/ppeStock", this::postPpeStock);
        // customers
        on("GET", "/api/{v}/offices/{o}/customers", r -> json(wrap("customers", officeOf(r, "customers"))));
        on("GET", "/api/{v}/offices/{o}/customers/{c}", this::customerWithDocuments);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/full", this::customerFull);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/details", r -> found(customer(r)));
        on("POST", "/api/{v}/offices/{o}/customers/{c}", this::updateCustomer);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/summary", this::summary);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/assign-nfc", this::assignNfc);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/family/invite", this::familyInvite);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/careplan/adhoctasks", this::customerAdhocTasks);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/careplans/{version}/json", this::carePlan);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/careplan", this::postCarePlan);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/supportingData/{type}", this::supportingData);
        on("GET", "/api/{v}/offices/{o}/customers/{c}/doneTasks", this::doneTasks);
        on("POST", "/api/{v}/{o}/customer/{c}/medhistory", this::medHistory);
        on("POST", "/api/{v}/{o}/customer/{c}/medhistory/{id}", this::medHistory);
        // visits and tasks
        on("POST", "/api/{v}/offices/{o}/customers/{c}/tasks/{t}/start", this::startVisit);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/adhoc-tasks/start", this::startNonLeadVisit);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/tasks/{t}/cancel", this::cancelVisit);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/tasks/{t}/update", this::taskNotes);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/tasks/{t}", this::postTask);
        on("POST", "/api/{v}/offices/{o}/customers/{c}/adhoctasks", this::adhocTask);
        // messages, documents, images
        on("GET", "/api/{v}/offices/{o}/{owner}/{ownerBid}/messages", this::messages);
        on("POST", "/api/{v}/offices/{o}/{owner}/{ownerBid}/messages/{m}", this::postMessage);
        on("GET", "/api/{v}/offices/{o}/{owner}/{ownerBid}/documents/{uuid}", this::document);
        on("POST", "/api/{v}/offices/{o}/{owner}/{ownerBid}/documentTypes/{type}/document/{uuid}", this::postDocument);
        on("POST", "/api/{v}/offices/{o}/{owner}/{ownerBid}/{group}/{item}/images/{id}", this::postImage);
        on("GET", "/api/{v}/offices/{o}/{owner}/{ownerBid}/{group}/{item}/images/{id}", this::image);
        on("POST", "/api/{o}/{owner}/{ownerBid}/imageUpload", this::ownerImage);
        open("GET", "/assets/photos/{key}", this::image);
        open("GET", "/assets/webview/{file}", r -> new Resp(200, "application/gzip", webviewBundle()));
        // diagnostics
        on("POST", "/api/{v}/applogs/{group}/{file}", this::appLog);
        on("POST", "/api/{v}/safeHarbour", this::safeHarbour);
    }

    private void on(String method, String template, Handler handler) {
        add(method, template, false, handler);
    }

    private void open(String method, String template, Handler handler) {
        add(method, template, true, handler);
    }

    private void add(String method, String template, boolean open, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = PARAM.matcher(template);
        StringBuilder regex = new StringBuilder();
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(template.substring(last, m.start())));
            regex.append(m.group(1).equals("v") ? "(v[0-9.]+)" : "([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(template.substring(last))).append("/?");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, open, handler));
    }

    Resp dispatch(Req r) {
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(r.path);
            if (!route.method.equals(r.method) || !m.matches()) {
                continue;
            }
            for (int i = 0; i < route.names.size(); i++) {
                r.params.put(route.names.get(i), m.group(i + 1));
            }
            if (!route.open) {
                r.session = store.session(r.header("Authorization"));
                if (r.session == null) {
                    return error(401, "missing or unknown access token");
                }
                if (!r.session.full && !r.path.contains("/users/")) {
                    return error(401, "MFA verification required");
                }
                String office = r.p("o");
                if (office != null) {
                    if (!contains(user(r).getAsJsonArray("offices"), office)) {
                        return error(403, "no access to office " + office);
                    }
                    r.session.office = office;
                }
            }
            return route.handler.handle(r);
        }
        return error(404, "no route for " + r.method + " " + r.path);
    }

    // ---- responses

    static Resp json(JsonElement body) {
        return new Resp(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok() {
        return json(new JsonObject());
    }

    static Resp error(int status, String message) {
        return error(status, message, new JsonObject());
    }

    static Resp error(int status, String message, JsonObject body) {
        body.addProperty("error", message);
        body.addProperty("errorDisplay", message);
        return new Resp(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Resp found(JsonObject o) {
        return o == null ? error(404, "not found") : json(o);
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    // ---- lookups

    private JsonObject user(Req r) {
        return store.find("users", "username", r.session.user);
    }

    /** The signed-in user's care worker record in an office. */
    private JsonObject me(Req r, String office) {
        return store.find("careworkers", "officeBid", office, "username", r.session.user);
    }

    private JsonArray officeOf(Req r, String collection) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list(collection)) {
            if (r.p("o").equals(Store.str(e.getAsJsonObject(), "officeBid"))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonObject customer(Req r) {
        return store.find("customers", "officeBid", r.p("o"), "bid", r.p("c"));
    }

    private JsonObject task(Req r, String id) {
        return store.find("tasks", "officeBid", r.p("o"), "id", id);
    }

    /** "customers", "customer" and "Customers" name the same owner kind. */
    private static String owner(String segment) {
        String s = segment.toLowerCase();
        return s.endsWith("s") ? s.substring(0, s.length() - 1) : s;
    }

    private JsonArray documents(String office, String owner, String ownerBid) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("documents")) {
            JsonObject d = e.getAsJsonObject();
            if (office.equals(Store.str(d, "officeBid")) && owner.equals(Store.str(d, "owner")) && ownerBid.equals(Store.str(d, "ownerBid"))) {
                out.add(d);
            }
        }
        return out;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) {
            for (JsonElement e : array) {
                if (value.equals(e.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean flag(JsonObject o, String key) {
        return Store.has(o, key) && o.get(key).getAsBoolean();
    }

    private static void touch(JsonObject o) {
        o.addProperty("modified", Store.now());
    }

    private static String plusMinutes(String time, int minutes) {
        return LocalDateTime.parse(time.substring(0, 19)).plusMinutes(minutes).format(Store.TIME);
    }

    // ---- log-in and MFA

    private Resp login(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) {
            return error(401, "missing credentials");
        }
        String pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.ISO_8859_1);
        int colon = pair.indexOf(':');
        String name = colon < 0 ? pair : pair.substring(0, colon);
        JsonObject user = store.find("users", "username", name);
        if (user == null || colon < 0 || !pair.substring(colon + 1).equals(Store.str(user, "password"))) {
            return error(401, "Invalid username or password");
        }
        if (flag(user, "temporaryPassword")) {
            JsonObject body = new JsonObject();
            body.addProperty("temporaryPasswordToken", store.issueResetToken(name));
            return error(403, "password reset required", body);
        }
        String action = Store.str(user, "requiredAction");
        String device = r.header("x-device-token");
        if (action != null && device != null && contains(user.getAsJsonArray("trustedDevices"), device)) {
            action = null;
        }
        JsonArray officeBids = user.getAsJsonArray("offices");
        String token = store.issueToken(name, action == null, officeBids.get(0).getAsString());
        if (action != null) {
            store.issueCode(name);
        }
        JsonArray offices = new JsonArray();
        for (JsonElement bid : officeBids) {
            JsonObject office = store.find("offices", "bid", bid.getAsString());
            JsonObject cdn = new JsonObject();
            cdn.addProperty("baseUrl", r.baseUrl + "/assets");
            cdn.addProperty("policy", "stub-policy");
            cdn.addProperty("signature", "stub-signature");
            cdn.addProperty("keyPairId", "stub-key");
            JsonObject o = new JsonObject();
            o.addProperty("bid", bid.getAsString());
            o.addProperty("display", Store.str(office, "display"));
            o.addProperty("v2", true);
            o.add("cdn", cdn);
            offices.add(o);
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("intercomUserId", name);
        body.add("offices", offices);
        for (String key : List.of("email", "emailVerified", "mobileNumber", "mobileNumberVerified", "authenticatorVerified",
                "mfaEnabled", "configureMfa", "mobileMfaAllowed", "displayName")) {
            body.add(key, user.has(key) ? user.get(key) : JsonNull.INSTANCE);
        }
        body.addProperty("mobileMfaAllowed", flag(user, "mobileMfaAllowed"));
        body.addProperty("mfaEnabled", flag(user, "mfaEnabled") || action != null);
        Resp resp = json(body);
        if (action != null) {
            resp.headers.put("Required-Action", action);
        }
        return resp;
    }

    private Resp resetPassword(Req r) {
        JsonObject body = r.json();
        String name = store.takeResetToken(Store.str(body, "token"));
        if (name == null || !Store.has(body, "password")) {
            return error(400, "invalid or used password reset token");
        }
        JsonObject user = store.find("users", "username", name);
        user.addProperty("password", Store.str(body, "password"));
        user.addProperty("temporaryPassword", false);
        return ok();
    }

    private Resp requestCode(Req r) {
        JsonObject user = user(r);
        String method = r.p("method");
        if (Store.has(r.json(), method)) {
            user.addProperty("pending." + method, Store.str(r.json(), method));
        }
        store.issueCode(r.session.user);
        JsonObject body = new JsonObject();
        body.addProperty("otpExpiry", LocalDateTime.now().plusMinutes(10).format(Store.TIME));
        return json(body);
    }

    private Resp confirmMethod(Req r) {
        JsonObject user = user(r);
        if (!store.checkCode(user, Store.str(r.json(), "otpCode"))) {
            return error(400, "invalid code");
        }
        String method = r.p("method");
        String field = method.equals("mobile") ? "mobileNumber" : method;
        if (Store.has(user, "pending." + method)) {
            user.add(field, user.remove("pending." + method));
        }
        user.addProperty(field + "Verified", true);
        return ok();
    }

    private Resp confirmMfaCode(Req r) {
        JsonObject user = user(r);
        if (!store.checkCode(user, Store.str(r.json(), "otpCode"))) {
            return error(400, "invalid code");
        }
        return trustDevice(r, user);
    }

    /** The device is trusted from now on: a device token, and a new access token that opens every route. */
    private Resp trustDevice(Req r, JsonObject user) {
        String device = Store.newId();
        if (!user.has("trustedDevices")) {
            user.add("trustedDevices", new JsonArray());
        }
        user.getAsJsonArray("trustedDevices").add(device);
        Resp resp = ok();
        resp.headers.put("x-access-token", store.issueToken(r.session.user, true, r.session.office));
        resp.headers.put("x-device-token", device);
        return resp;
    }

    private Resp requestQr(Req r) {
        JsonObject user = user(r);
        String secret = store.newSecret();
        user.addProperty("authenticatorPendingSecret", secret);
        int size = r.q("size") == null ? 330 : Integer.parseInt(r.q("size"));
        JsonObject body = new JsonObject();
        body.addProperty("image", Base64.getEncoder().encodeToString(png(secret, size)));
        body.addProperty("secret", secret);
        body.addProperty("keyURI", "otpauth://totp/BackendStub:" + URLEncoder.encode(r.session.user, StandardCharsets.UTF_8)
                + "?secret=" + secret + "&issuer=BackendStub");
        return json(body);
    }

    /** A PNG of the requested size drawn from the secret's bits; it is a placeholder, not a scannable QR code. */
    private static byte[] png(String secret, int size) {
        int cells = 16;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        byte[] bits = secret.getBytes(StandardCharsets.US_ASCII);
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int cell = (y * cells / size) * cells + x * cells / size;
                boolean dark = ((bits[cell / 8 % bits.length] >> (cell % 8)) & 1) == 1;
                image.setRGB(x, y, dark ? Color.BLACK.getRGB() : Color.WHITE.getRGB());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Resp confirmQr(Req r) {
        JsonObject user = user(r);
        String secret = Store.str(user, "authenticatorPendingSecret");
        if (secret == null || !Store.checkTotp(secret, Store.str(r.json(), "authenticatorCode"))) {
            return error(400, "invalid code");
        }
        user.add("authenticatorSecret", user.remove("authenticatorPendingSecret"));
        user.addProperty("authenticatorVerified", true);
        user.addProperty("mfaEnabled", true);
        return trustDevice(r, user);
    }

    private Resp resetAuthenticator(Req r) {
        JsonObject user = user(r);
        user.remove("authenticatorSecret");
        user.remove("authenticatorPendingSecret");
        user.addProperty("authenticatorVerified", false);
        return ok();
    }

    // ---- office data

    private Resp settings(Req r) {
        JsonObject office = store.find("offices", "bid", r.p("o"));
        JsonObject me = me(r, r.p("o"));
        if (office == null || me == null) {
            return error(404, "no settings for this user in office " + r.p("o"));
        }
        JsonObject careworker = new JsonObject();
        careworker.add("businessId", me.get("businessId"));
        careworker.add("uuid", me.get("uuid"));
        careworker.addProperty("display", Store.str(me, "firstname") + " " + Store.str(me, "surname"));
        careworker.add("photoKey", me.has("photoKey") ? me.get("photoKey") : JsonNull.INSTANCE);
        careworker.addProperty("isManager", flag(me, "isManager"));
        JsonObject body = new JsonObject();
        body.add("careworker", careworker);
        body.add("settings", office.get("settings"));
        body.add("webviewOptions", office.has("webviewOptions") ? office.get("webviewOptions") : new JsonObject());
        body.addProperty("dmdDatabaseUrl", "");
        body.addProperty("webviewBundleUrl", r.baseUrl + "/assets/webview/bundle.tar.gz");
        body.add("office", office.get("details"));
        body.add("terms", office.has("terms") ? office.get("terms") : new JsonObject());
        body.add("permissions", me.has("permissions") ? me.get("permissions") : office.get("permissions"));
        return json(body);
    }

    private Resp templates(Req r) {
        JsonObject customer = new JsonObject();
        JsonObject careworker = new JsonObject();
        JsonArray ordering = new JsonArray();
        for (JsonElement e : officeOf(r, "templates")) {
            JsonObject t = e.getAsJsonObject();
            boolean ofCareworker = "careworker".equals(Store.str(t, "owner"));
            (ofCareworker ? careworker : customer).add(Store.str(t, "uuid"), t);
            if (!ofCareworker && flag(t, "assessment")) {
                ordering.add(Store.str(t, "uuid"));
            }
        }
        JsonObject types = new JsonObject();
        types.add("customerAssessmentsOrdering", ordering);
        types.add("customer", customer);
        types.add("careworker", careworker);
        return json(wrap("_documentTypes", types));
    }

    private Resp template(Req r) {
        JsonObject t = store.find("templates", "officeBid", r.p("o"), "uuid", r.p("uuid"));
        // the app also asks by document type bid, which it reads from a template's "name"
        return found(t != null ? t : store.find("templates", "officeBid", r.p("o"), "name", r.p("uuid")));
    }

    private Resp bookings(Req r) {
        JsonObject me = me(r, r.p("o"));
        String mine = me == null ? null : Store.str(me, "businessId");
        JsonArray bookings = new JsonArray();
        for (JsonElement e : officeOf(r, "bookings")) {
            String cw = Store.str(e.getAsJsonObject(), "careworkerBid");
            if (cw == null || cw.equals(mine)) {
                bookings.add(e);
            }
        }
        LocalDate today = store.today;
        JsonObject body = new JsonObject();
        body.addProperty("start", today.atStartOfDay().format(Store.TIME));
        body.addProperty("end", today.plusDays(2).atStartOfDay().format(Store.TIME));
        body.add("bookings", bookings);
        return json(body);
    }

    /**
     * view (no lastSync): the office's tasks overlapping [start, end), default today. sync (lastSync given): tasks changed
     * since lastSync, deleted ones included, plus those starting in the newly added window [prevEnd, end).
     */
    private Resp taskSync(Req r) {
        LocalDate today = store.today;
        String start = r.q("start") != null ? r.q("start") : today.atStartOfDay().format(Store.TIME);
        String end = r.q("end") != null ? r.q("end") : today.plusDays(1).atStartOfDay().format(Store.TIME);
        String lastSync = r.q("lastSync");
        String prevEnd = r.q("prevEnd");
        JsonArray tasks = new JsonArray();
        for (JsonElement e : officeOf(r, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            String ts = Store.str(t, "start");
            String te = Store.str(t, "end");
            boolean inWindow = ts.compareTo(end) < 0 && te.compareTo(start) >= 0;
            boolean include;
            if (lastSync == null) {
                include = inWindow && !"DELETED".equals(Store.str(t, "status"));
            } else {
                String modified = Store.str(t, "modified");
                include = (modified != null && modified.compareTo(lastSync.substring(0, Math.min(19, lastSync.length()))) >= 0)
                        || (prevEnd != null && ts.compareTo(prevEnd) >= 0 && ts.compareTo(end) < 0);
            }
            if (include) {
                tasks.add(t);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("mode", lastSync == null ? "view" : "sync");
        body.addProperty("start", start);
        body.addProperty("end", end);
        body.addProperty("now", Store.now());
        body.add("tasks", tasks);
        return json(body);
    }

    private Resp careworker(Req r) {
        JsonObject cw = store.find("careworkers", "officeBid", r.p("o"), "businessId", r.p("cw"));
        if (cw == null) {
            return error(404, "no care worker " + r.p("cw"));
        }
        JsonObject body = new JsonObject();
        body.add("details", cw);
        body.add("documents", documents(r.p("o"), "careworker", r.p("cw")));
        return json(body);
    }

    private Resp journal(Req r) {
        JsonObject in = r.json();
        JsonObject entry = new JsonObject();
        entry.addProperty("id", Store.newId());
        entry.addProperty("officeBid", r.p("o"));
        entry.addProperty("status", "published");
        for (String key : List.of("category", "date", "itemDetails")) {
            entry.add(key, in.has(key) ? in.get(key) : JsonNull.INSTANCE);
        }
        entry.addProperty("minRead", Store.has(in, "minRead") ? in.get("minRead").toString().replace("\"", "") : "");
        for (String key : List.of("employeesRead", "employeesRelated", "customersRelated", "files")) {
            entry.add(key, Store.has(in, key) ? in.get(key) : new JsonArray());
        }
        entry.add("comments", new JsonArray());
        entry.addProperty("created", Store.has(in, "createdOverride") ? Store.str(in, "createdOverride") : Store.now());
        entry.addProperty("createdByDisplayName", Store.str(user(r), "displayName"));
        store.list("journal").add(entry);
        return json(entry);
    }

    /** The stock of the office the user last worked in, for the office and for the user's care worker record. */
    private Resp ppeStock(Req r) {
        String office = r.session.office;
        JsonObject me = me(r, office);
        JsonObject body = new JsonObject();
        body.add("_careworkerPpeStock", me == null ? JsonNull.INSTANCE : stock(office, Store.str(me, "businessId")));
        body.add("_officePpeStock", stock(office, null));
        return json(body);
    }

    private JsonElement stock(String office, String careworker) {
        JsonObject s = store.find("ppeStock", "officeBid", office, "careworkerBid", careworker);
        if (s == null) {
            return JsonNull.INSTANCE;
        }
        JsonObject out = new JsonObject();
        out.add("lastUpdatedAt", s.get("lastUpdatedAt"));
        out.add("items", s.get("items"));
        return out;
    }

    private Resp postPpeStock(Req r) {
        JsonObject s = store.find("ppeStock", "officeBid", r.p("o"), "careworkerBid", r.p("cw"));
        if (s == null) {
            s = new JsonObject();
            s.addProperty("officeBid", r.p("o"));
            if (r.p("cw") != null) {
                s.addProperty("careworkerBid", r.p("cw"));
            }
            store.list("ppeStock").add(s);
        }
        JsonObject in = r.json();
        s.add("items", in.has("items") ? in.get("items") : new JsonArray());
        s.addProperty("lastUpdatedAt", Store.now());
        JsonObject body = new JsonObject();
        // The app's PostPpeSuppliesResult reads a full ISO date-time (milliseconds and offset)
        body.addProperty("lastUpdateAt", java.time.OffsetDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")));
        return json(body);
    }

    // ---- customers

    private String commsLastModified(Req r) {
        String last = null;
        for (JsonElement e : store.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (r.p("c").equals(Store.str(m, "ownerBid")) && "customer".equals(Store.str(m, "owner"))
                    && (last == null || Store.str(m, "modified").compareTo(last) > 0)) {
                last = Store.str(m, "modified");
            }
        }
        return last;
    }

    private Resp customerWithDocuments(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        JsonObject body = new JsonObject();
        body.add("modified", c.get("modified"));
        body.add("cpVersion", c.get("cpVersion"));
        body.add("detailsModified", c.get("detailsModified"));
        body.addProperty("commsLastModified", commsLastModified(r));
        body.add("status", c.get("status"));
        body.add("documents", documents(r.p("o"), "customer", r.p("c")));
        return json(body);
    }

    private Resp customerFull(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        JsonObject body = new JsonObject();
        body.add("modified", c.get("modified"));
        body.add("detailsModified", c.get("detailsModified"));
        body.add("cpVersion", c.get("cpVersion"));
        body.add("careplan", c.has("careplan") ? c.get("careplan") : JsonNull.INSTANCE);
        body.addProperty("commsLastModified", commsLastModified(r));
        body.add("details", c);
        body.add("adhoc", c.has("adhoc") ? c.get("adhoc") : new JsonArray());
        body.add("documents", documents(r.p("o"), "customer", r.p("c")));
        return json(body);
    }

    private static final Map<String, String> CUSTOMER_FIELDS = Map.of("surgerytel", "surgeryTel", "nextofkin", "nextOfKin",
            "nextofkintel", "nextOfKinTel", "dolsDetails", "dolsDetail");

    /**
     * Stores the update's fields under the details' names and answers the details (Moshi) and {customer} (Gson).
     * A bid the server does not know is a customer created on the device (a manager's new customer): it is added.
     */
    private Resp updateCustomer(Req r) {
        JsonObject in = r.json();
        JsonObject c = customer(r);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("officeBid", r.p("o"));
            c.addProperty("bid", r.p("c"));
            c.addProperty("uuid", Store.has(in, "uuid") ? Store.str(in, "uuid") : r.p("c"));
            c.addProperty("status", "ASSESSMENT_BOOKED");
            store.list("customers").add(c);
        }
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equals("medHistory") && e.getValue().isJsonArray()) {
                JsonArray history = new JsonArray();
                for (JsonElement item : e.getValue().getAsJsonArray()) {
                    JsonObject h = item.getAsJsonObject().deepCopy();
                    if (h.has("dateofdiagnosis")) {
                        h.add("dateOfDiagnosis", h.remove("dateofdiagnosis"));
                    }
                    history.add(h);
                }
                c.add("medHistory", history);
            } else if (!e.getKey().equals("uuid")) {
                c.add(CUSTOMER_FIELDS.getOrDefault(e.getKey(), e.getKey()), e.getValue());
            }
        }
        touch(c);
        c.addProperty("detailsModified", Store.str(c, "modified"));
        JsonObject body = c.deepCopy();
        body.add("customer", in);
        return json(body);
    }

    private Resp summary(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        c.add("aboutMe", r.json());
        touch(c);
        return ok();
    }

    private Resp assignNfc(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        JsonObject in = r.json();
        c.add("nfcAssignedTimestamp", in.get("nfcAssignedTimestamp"));
        c.add("nfcAssignedAppVersion", in.get("nfcAssignedAppVersion"));
        touch(c);
        return ok();
    }

    private Resp familyInvite(Req r) {
        if (customer(r) == null) {
            return error(404, "no customer " + r.p("c"));
        }
        JsonObject invite = r.json();
        invite.addProperty("officeBid", r.p("o"));
        invite.addProperty("customerBid", r.p("c"));
        invite.addProperty("invitedBy", r.session.user);
        invite.addProperty("received", Store.now());
        store.list("familyInvites").add(invite);
        JsonObject body = new JsonObject();
        body.addProperty("success", "invite sent");
        return json(body);
    }

    private Resp customerAdhocTasks(Req r) {
        JsonObject c = customer(r);
        return c == null ? error(404, "no customer " + r.p("c")) : json(c.has("adhoc") ? c.get("adhoc") : new JsonArray());
    }

    private Resp carePlan(Req r) {
        JsonObject c = customer(r);
        return c == null || !c.has("careplan") ? error(404, "no care plan") : json(c.get("careplan"));
    }

    private Resp postCarePlan(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        c.add("careplan", r.json());
        c.addProperty("cpVersion", Store.has(c, "cpVersion") ? c.get("cpVersion").getAsInt() + 1 : 1);
        touch(c);
        return ok();
    }

    /** The notes of the customer's last done task of that schema, and the customer's care plan outcomes. */
    private Resp supportingData(Req r) {
        JsonObject last = null;
        for (JsonElement e : officeOf(r, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (r.p("c").equals(Store.str(t, "customerBid")) && r.p("type").equals(Store.str(t, "schema"))
                    && "DONE".equals(Store.str(t, "status"))
                    && (last == null || Store.str(t, "end").compareTo(Store.str(last, "end")) > 0)) {
                last = t;
            }
        }
        JsonObject c = customer(r);
        JsonObject body = new JsonObject();
        JsonObject result = last == null ? null : last.getAsJsonObject("result");
        body.add("notes", result != null && result.has("notes") ? result.get("notes") : JsonNull.INSTANCE);
        body.add("outcomes", c != null && c.has("outcomes") ? c.get("outcomes") : new JsonArray());
        JsonObject office = store.find("offices", "bid", r.p("o"));
        JsonObject extra = office == null || !office.has("supportingData") ? null
                : office.getAsJsonObject("supportingData").getAsJsonObject(r.p("type"));
        if (extra != null) { // the office's data for that schema, e.g. the kinds of fluid a fluid chart offers
            extra.entrySet().forEach(en -> body.add(en.getKey(), en.getValue()));
        }
        return json(body);
    }

    /** Done tasks of the customer, newest first, ended at or before "from", filtered by the given fields. */
    private Resp doneTasks(Req r) {
        List<JsonObject> done = new ArrayList<>();
        for (JsonElement e : officeOf(r, "tasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject result = t.has("result") && t.get("result").isJsonObject() ? t.getAsJsonObject("result") : new JsonObject();
            JsonObject careplan = t.has("careplanInfo") && t.get("careplanInfo").isJsonObject() ? t.getAsJsonObject("careplanInfo") : new JsonObject();
            if (r.p("c").equals(Store.str(t, "customerBid")) && "DONE".equals(Store.str(t, "status"))
                    && (r.q("from") == null || Store.str(t, "end").compareTo(r.q("from")) <= 0)
                    && (r.q("uuid") == null || r.q("uuid").equals(Store.str(t, "id")))
                    && (r.q("schema") == null || r.q("schema").equals(Store.str(t, "schema")))
                    && (r.q("taskBid") == null || r.q("taskBid").equals(Store.str(careplan, "taskBid")))
                    && (r.q("docTypeBid") == null || r.q("docTypeBid").equals(Store.str(result, "docTypeBid")))
                    && (r.q("snomedCode") == null || r.q("snomedCode").equals(Store.str(result, "snomedCode")))) {
                done.add(t);
            }
        }
        done.sort((a, b) -> Store.str(b, "end").compareTo(Store.str(a, "end")));
        int limit = r.q("limit") == null ? done.size() : Math.min(done.size(), Integer.parseInt(r.q("limit")));
        JsonArray tasks = new JsonArray();
        done.subList(0, limit).forEach(tasks::add);
        return json(wrap("tasks", tasks));
    }

    private Resp medHistory(Req r) {
        JsonObject c = customer(r);
        if (c == null) {
            return error(404, "no customer " + r.p("c"));
        }
        if (!c.has("medHistory") || c.get("medHistory").isJsonNull()) {
            c.add("medHistory", new JsonArray());
        }
        JsonArray history = c.getAsJsonArray("medHistory");
        JsonObject record = null;
        if (r.p("id") == null) {
            int next = 1;
            for (JsonElement e : history) {
                next = Math.max(next, e.getAsJsonObject().get("id").getAsInt() + 1);
            }
            record = new JsonObject();
            record.addProperty("id", next);
            record.addProperty("createdby", r.session.user);
            record.addProperty("created", Store.now());
            history.add(record);
        } else {
            for (JsonElement e : history) {
                if (r.p("id").equals(Store.str(e.getAsJsonObject(), "id"))) {
                    record = e.getAsJsonObject();
                }
            }
            if (record == null) {
                return error(404, "no medical history record " + r.p("id"));
            }
        }
        JsonObject in = r.json();
        record.add("diagnosis", in.get("diagnosis"));
        record.add("dateOfDiagnosis", in.get("dateofdiagnosis"));
        record.add("notes", in.get("notes"));
        record.addProperty("modifiedby", r.session.user);
        touch(record);
        touch(c);
        JsonObject body = new JsonObject();
        body.add("id", record.get("id"));
        body.add("diagnosis", record.get("diagnosis"));
        body.add("dateofdiagnosis", record.get("dateOfDiagnosis"));
        body.add("notes", record.get("notes"));
        body.addProperty("customerName", Store.str(c, "firstname") + " " + Store.str(c, "surname"));
        body.add("createdby", record.get("createdby"));
        body.add("modifiedby", record.get("modifiedby"));
        body.add("created", record.get("created"));
        body.add("modified", record.get("modified"));
        return json(body);
    }

    // ---- visits and tasks

    private Resp startVisit(Req r) {
        JsonObject t = task(r, r.p("t"));
        if (t == null) {
            return error(404, "no task " + r.p("t"));
        }
        t.addProperty("status", "STARTED");
        t.add("checkin", r.json());
        t.addProperty("startedBy", r.session.user);
        touch(t);
        booking(r, t, r.json(), "STARTED");
        return ok();
    }

    /** The visit's booking (by the posted bookingSourceId, else the task's scheduledInfo) takes the visit's new status. */
    private void booking(Req r, JsonObject task, JsonObject in, String status) {
        JsonObject info = task.has("scheduledInfo") && task.get("scheduledInfo").isJsonObject()
                ? task.getAsJsonObject("scheduledInfo").getAsJsonObject("bookingInfo") : null;
        String sourceId = Store.has(in, "bookingSourceId") ? Store.str(in, "bookingSourceId") : info == null ? null : Store.str(info, "sourceId");
        JsonObject booking = sourceId == null ? null : store.find("bookings", "officeBid", r.p("o"), "sourceId", sourceId);
        if (booking != null) {
            booking.addProperty("status", status);
        }
        if (info != null) {
            info.addProperty("status", status);
        }
    }

    /** A second care worker joins a visit: a new STARTED visit task of theirs beside the lead visit. */
    private Resp startNonLeadVisit(Req r) {
        JsonObject in = r.json();
        JsonObject c = customer(r);
        String id = Store.has(in, "id") ? Store.str(in, "id") : Store.newId();
        JsonObject t = task(r, id);
        if (t == null) {
            JsonObject lead = Store.has(in, "leadVisitId") ? task(r, Store.str(in, "leadVisitId")) : null;
            String start = Store.has(in, "start") ? Store.str(in, "start") : Store.now();
            t = new JsonObject();
            t.addProperty("officeBid", r.p("o"));
            t.addProperty("id", id);
            t.addProperty("taskDisplay", lead != null ? Store.str(lead, "taskDisplay") : "Visit");
            t.addProperty("start", start.substring(0, 19));
            t.addProperty("end", lead != null ? Store.str(lead, "end") : plusMinutes(start, 60));
            t.addProperty("customerBid", r.p("c"));
            if (c != null) {
                t.add("customerId", c.get("uuid"));
                t.addProperty("customerDisplay", Store.str(c, "firstname") + " " + Store.str(c, "surname"));
            }
            t.addProperty("schema", Store.has(in, "schema") ? Store.str(in, "schema") : "VisitTask");
            t.add("leadVisitId", in.get("leadVisitId"));
            store.list("tasks").add(t);
        }
        t.addProperty("status", "STARTED");
        t.add("checkin", in);
        t.addProperty("startedBy", r.session.user);
        touch(t);
        return ok();
    }

    /** A started visit that is cancelled goes back to READY. */
    private Resp cancelVisit(Req r) {
        JsonObject t = task(r, r.p("t"));
        if (t == null) {
            return error(404, "no task " + r.p("t"));
        }
        t.addProperty("status", "READY");
        t.remove("checkin");
        t.remove("startedBy");
        t.add("cancel", r.json());
        touch(t);
        booking(r, t, new JsonObject(), "SCHEDULED");
        return ok();
    }

    private Resp taskNotes(Req r) {
        JsonObject t = task(r, r.p("t"));
        if (t == null) {
            return error(404, "no task " + r.p("t"));
        }
        t.add("notes", r.json().get("notes"));
        touch(t);
        return ok();
    }

    /** v4 finishes a visit; the other versions complete a task (an unknown id is a task done on the device: it is added). */
    private Resp postTask(Req r) {
        JsonObject in = r.json();
        JsonObject t = task(r, r.p("t"));
        if (r.p("v").equals("v4")) {
            if (t == null) {
                return error(404, "no visit " + r.p("t"));
            }
            t.add("checkout", in);
            booking(r, t, in, "COMPLETED");
        } else if (t == null) {
            t = newTask(r, r.p("t"), in);
        }
        t.addProperty("status", "DONE");
        t.add("result", result(in));
        t.addProperty("doneBy", r.session.user);
        touch(t);
        return ok();
    }

    private Resp adhocTask(Req r) {
        JsonObject in = r.json();
        String id = Store.has(in, "id") ? Store.str(in, "id") : Store.has(in, "uuid") ? Store.str(in, "uuid") : Store.newId();
        JsonObject t = task(r, id);
        if (t == null) {
            t = newTask(r, id, in);
        }
        t.addProperty("status", "DONE");
        t.addProperty("adhoc", true);
        t.add("result", result(in));
        t.addProperty("doneBy", r.session.user);
        touch(t);
        return ok();
    }

    private JsonObject newTask(Req r, String id, JsonObject in) {
        JsonObject c = customer(r);
        String start = Store.has(in, "start") ? Store.str(in, "start") : Store.now();
        JsonObject t = new JsonObject();
        t.addProperty("officeBid", r.p("o"));
        t.addProperty("id", id);
        t.add("taskDisplay", in.has("taskDisplay") ? in.get("taskDisplay") : JsonNull.INSTANCE);
        t.addProperty("start", start.substring(0, 19));
        t.addProperty("end", (Store.has(in, "end") ? Store.str(in, "end") : start).substring(0, 19));
        t.addProperty("customerBid", r.p("c"));
        if (c != null) {
            t.add("customerId", c.get("uuid"));
            t.addProperty("customerDisplay", Store.str(c, "firstname") + " " + Store.str(c, "surname"));
        }
        t.add("schema", in.has("schema") ? in.get("schema") : JsonNull.INSTANCE);
        t.add("visitTaskId", in.has("visitTaskId") ? in.get("visitTaskId") : JsonNull.INSTANCE);
        store.list("tasks").add(t);
        return t;
    }

    /** The posted body as the task's result; "status" kept a string and "bookingInfo" an object, as the app reads them. */
    private static JsonObject result(JsonObject in) {
        JsonObject result = in.deepCopy();
        if (!Store.has(result, "status") || !result.get("status").isJsonPrimitive()) {
            result.addProperty("status", "DONE");
        }
        if (result.has("bookingInfo") && !result.get("bookingInfo").isJsonObject()) {
            result.remove("bookingInfo");
        }
        return result;
    }

    // ---- messages, documents, images

    private Resp messages(Req r) {
        String owner = owner(r.p("owner"));
        List<JsonObject> found = new ArrayList<>();
        String last = null;
        for (JsonElement e : officeOf(r, "messages")) {
            JsonObject m = e.getAsJsonObject();
            if (owner.equals(Store.str(m, "owner")) && r.p("ownerBid").equals(Store.str(m, "ownerBid"))
                    && (r.q("uuid") == null || r.q("uuid").equals(Store.str(m, "taskBid")))) {
                found.add(m);
                last = last == null || Store.str(m, "modified").compareTo(last) > 0 ? Store.str(m, "modified") : last;
            }
        }
        found.sort((a, b) -> Store.str(b, "created").compareTo(Store.str(a, "created")));
        int limit = r.q("limit") == null ? 50 : Integer.parseInt(r.q("limit"));
        int skip = r.q("page") == null ? 0 : Math.max(0, Integer.parseInt(r.q("page")) - 1) * limit;
        JsonArray messages = new JsonArray();
        found.stream().skip(skip).limit(limit).forEach(messages::add);
        JsonObject body = new JsonObject();
        body.addProperty("lastModified", last);
        body.add("messages", messages);
        return json(body);
    }

    private Resp postMessage(Req r) {
        JsonObject in = r.json();
        String owner = owner(r.p("owner"));
        JsonObject m = store.find("messages", "officeBid", r.p("o"), "owner", owner, "ownerBid", r.p("ownerBid"), "messageId", r.p("m"));
        if (m == null) {
            m = new JsonObject();
            m.addProperty("officeBid", r.p("o"));
            m.addProperty("owner", owner);
            m.addProperty("ownerBid", r.p("ownerBid"));
            m.addProperty("messageId", r.p("m"));
            m.addProperty("messageBid", Store.newId());
            m.addProperty("created", Store.has(in, "created") ? Store.str(in, "created") : Store.now() + ".000");
            store.list("messages").add(m);
        }
        JsonObject user = user(r);
        m.addProperty("content", Store.has(in, "content") ? Store.str(in, "content") : "");
        m.addProperty("visibility", Store.has(in, "visibility") ? Store.str(in, "visibility") : "all");
        m.addProperty("authorDisplayName", Store.str(user, "displayName"));
        m.addProperty("authorUsername", r.session.user);
        // the app reads message times with milliseconds
        m.addProperty("modified", Store.now() + ".000");
        return json(m);
    }

    private Resp document(Req r) {
        return found(store.find("documents", "officeBid", r.p("o"), "owner", owner(r.p("owner")), "ownerBid", r.p("ownerBid"), "uuid", r.p("uuid")));
    }

    /** Adds or replaces a document; each post raises its version. The "" key is the one the app's NetDocument adapter reads as written. */
    private Resp postDocument(Req r) {
        JsonObject in = r.json();
        String owner = owner(r.p("owner"));
        JsonObject d = store.find("documents", "officeBid", r.p("o"), "owner", owner, "ownerBid", r.p("ownerBid"), "uuid", r.p("uuid"));
        if (d == null) {
            d = new JsonObject();
            d.addProperty("officeBid", r.p("o"));
            d.addProperty("owner", owner);
            d.addProperty("ownerBid", r.p("ownerBid"));
            d.addProperty("uuid", r.p("uuid"));
            d.addProperty("version", 0);
            d.addProperty("prefetch", false);
            store.list("documents").add(d);
        }
        String display = Store.has(in, "_displayName") ? Store.str(in, "_displayName") : r.p("type");
        d.addProperty("", display);
        d.addProperty("displayName", display);
        d.addProperty("documentType", r.p("type"));
        d.addProperty("status", "GREEN");
        d.add("_data", in.get("_data"));
        d.add("review", in.get("review"));
        d.addProperty("templateVersionUuid", Store.has(in, "docTypeUuid") ? Store.str(in, "docTypeUuid") : r.p("type"));
        d.addProperty("version", d.get("version").getAsInt() + 1);
        touch(d);
        JsonObject body = new JsonObject();
        body.addProperty("businessID", r.p("uuid"));
        body.addProperty("uuid", r.p("uuid"));
        body.add("version", d.get("version"));
        return json(body);
    }

    private Resp postImage(Req r) {
        store.imageBytes.put(r.path, r.body);
        JsonObject image = new JsonObject();
        image.addProperty("path", r.path);
        image.addProperty("officeBid", r.p("o"));
        image.addProperty("owner", owner(r.p("owner")));
        image.addProperty("ownerBid", r.p("ownerBid"));
        image.addProperty("group", r.p("group"));
        image.addProperty("item", r.p("item"));
        image.addProperty("imageId", r.p("id"));
        image.addProperty("contentType", r.header("Content-Type"));
        image.addProperty("size", r.body.length);
        touch(image);
        store.list("images").add(image);
        return ok();
    }

    private Resp image(Req r) {
        byte[] bytes = store.imageBytes.get(r.path);
        return bytes == null ? error(404, "no image at " + r.path) : new Resp(200, "image/jpeg", bytes);
    }

    /**
     * The document / care-plan renderer bundle (a tar.gz holding webview.html) that the app unpacks and loads in its WebView.
     * A stand-in page, not the product's renderer: under the host the WebView runs no script anyway.
     */
    static byte[] webviewBundle() {
        byte[] page = "<!DOCTYPE html><html><body>Stand-in renderer</body></html>".getBytes(StandardCharsets.UTF_8);
        byte[] header = new byte[512];
        String[][] fields = {{"webview.html", "0"}, {"0000644", "100"}, {"0000000", "108"}, {"0000000", "116"},
                {String.format("%011o", page.length), "124"}, {String.format("%011o", 0), "136"}, {"        ", "148"},
                {"0", "156"}, {"ustar", "257"}, {"00", "263"}};
        for (String[] f : fields) {
            byte[] v = f[0].getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(v, 0, header, Integer.parseInt(f[1]), v.length);
        }
        int sum = 0;
        for (byte b : header) {
            sum += b & 0xff;
        }
        byte[] check = String.format("%06o\0 ", sum).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(check, 0, header, 148, check.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.GZIPOutputStream gz = new java.util.zip.GZIPOutputStream(out)) {
            gz.write(header);
            gz.write(page);
            gz.write(new byte[512 - page.length % 512 + 1024]);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A multipart profile photo: stored under /assets/photos/{key}, and the key becomes the owner's photoKey. */
    private Resp ownerImage(Req r) {
        String owner = owner(r.p("owner"));
        JsonObject record = owner.equals("careworker")
                ? store.find("careworkers", "officeBid", r.p("o"), "businessId", r.p("ownerBid"))
                : store.find("customers", "officeBid", r.p("o"), "bid", r.p("ownerBid"));
        if (record == null) {
            return error(404, "no " + owner + " " + r.p("ownerBid"));
        }
        String key = Store.newId();
        byte[] bytes = firstPart(r);
        store.imageBytes.put("/assets/photos/" + key, bytes);
        record.addProperty("photoKey", key);
        touch(record);
        JsonObject image = new JsonObject();
        image.addProperty("path", "/assets/photos/" + key);
        image.addProperty("officeBid", r.p("o"));
        image.addProperty("owner", owner);
        image.addProperty("ownerBid", r.p("ownerBid"));
        image.addProperty("size", bytes.length);
        touch(image);
        store.list("images").add(image);
        return json(wrap(owner, wrap("photoKey", new com.google.gson.JsonPrimitive(key)))); // the app reads it under its owner
    }

    private Resp appLog(Req r) {
        JsonObject log = new JsonObject();
        log.addProperty("group", r.p("group"));
        log.addProperty("file", r.p("file"));
        log.addProperty("careworker", r.header("Careworker-Name"));
        log.addProperty("size", firstPart(r).length);
        log.addProperty("received", Store.now());
        store.list("applogs").add(log);
        return ok();
    }

    private Resp safeHarbour(Req r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("originalUrl", r.header("original_url"));
        entry.add("request", r.json());
        entry.addProperty("received", Store.now());
        store.list("safeHarbour").add(entry);
        return ok();
    }

    /** The content of the first part of a multipart/form-data body (the whole body when it is not multipart). */
    private static byte[] firstPart(Req r) {
        String type = r.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return r.body;
        }
        String boundary = type.substring(at + 9).split(";")[0].replace("\"", "").trim();
        int start = indexOf(r.body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), 0);
        int from = start < 0 ? -1 : indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
        if (from < 0) {
            return r.body;
        }
        from += 4;
        int end = indexOf(r.body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), from);
        return Arrays.copyOfRange(r.body, from, end < 0 ? r.body.length : end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
