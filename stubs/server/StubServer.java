/*
 * Stand-in for the company server (the ".do" paths of constant.HttpURL and the data layer) and the
 * AIoT server (the "app/..." paths the aiot screens post to through OkGo), which can't be had here.
 * A plain JDK HttpServer on 127.0.0.1 that keeps the records of a JSON data file by collection
 * ("users" among them) and answers each path by its kind, as set in Routes. Nothing is canned:
 * every answer comes from the data file and from what was posted.
 *
 * Company envelope: {"result":bool,"errorCode":n,"errorDesc":"...","data":...}, HTTP 200 always
 * (errorCode 200 on success). The session opened by login.do rides in the path as
 * ";JSESSIONID=..." (a cookie works too). AIoT envelope: {"code":n,"msg":"...","data":...}; its
 * token is sent back as "Authorization: Bearer ...".
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class StubServer {

    /** What a path does; each path of Routes has one. */
    public enum Kind { LOGIN, LOGOUT, LIST, SAVE, UPDATE, DELETE, UPLOAD, COMPUTE, AIOT_LOGIN, CHECK, STATUS, JUDGE, PAGE }

    /** Request fields that page, stamp or describe the call rather than pick records. */
    static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "pageNum", "pageSize", "lastSyncTime", "maxModifyTime", "imei", "atype", "data",
            "__ajax", "mobileLogin", "JSESSIONID"));

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final String contextPath;
    private final Map<String, List<JsonObject>> data = new LinkedHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
    private final Path files;
    private final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    /**
     * Starts on 127.0.0.1:port (0 picks a free port) with the records of dataFile. contextPath is
     * the app's API path setting (what it puts between host:port and the ".do" paths), "" if none.
     */
    public static StubServer start(int port, Path dataFile, String contextPath) throws IOException {
        return new StubServer(port, dataFile, contextPath);
    }

    public static StubServer start(int port, Path dataFile) throws IOException {
        return start(port, dataFile, "");
    }

    /** Runs it alone: StubServer [port] [data file] [context path]. */
    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                Paths.get(args.length > 1 ? args[1] : "stubs/server/sample-data.json"),
                args.length > 2 ? args[2] : "");
        System.out.println("stand-in server at " + s.url());
    }

    private StubServer(int port, Path dataFile, String contextPath) throws IOException {
        this.contextPath = contextPath == null ? "" : contextPath.replaceAll("/+$", "");
        try (Reader r = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement el : e.getValue().getAsJsonArray()) list.add(el.getAsJsonObject());
                data.put(e.getKey(), list);
            }
        }
        files = Files.createTempDirectory("stub-server-files");
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    /** The base the app's server settings point at: http://127.0.0.1:port plus the context path. */
    public String url() { return "http://127.0.0.1:" + port() + contextPath; }

    public void stop() { http.stop(0); }

    /** The records of a collection as they stand now (a copy). */
    public synchronized List<JsonObject> records(String collection) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : data.getOrDefault(collection, new ArrayList<>())) out.add(o.deepCopy());
        return out;
    }

    // ------------------------------------------------------------------ request handling

    /** One call as the handlers see it. */
    static class Call {
        String path;            // the route key: path without context, session and query
        JsonElement body;       // posted JSON, or the form fields as an object
        JsonObject fields;      // the body's (or query's) top-level fields
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        JsonObject user;        // the session's user, or null
        String session;
        boolean aiot;
    }

    private void handle(HttpExchange ex) throws IOException {
        JsonObject answer;
        boolean aiot = false;
        try {
            String raw = ex.getRequestURI().getRawPath();
            String session = null;
            int semi = raw.indexOf(';');
            if (semi >= 0) {
                String param = raw.substring(semi + 1);
                raw = raw.substring(0, semi);
                if (param.toUpperCase().startsWith("JSESSIONID=")) session = param.substring(11);
            }
            String path = URLDecoder.decode(raw, "UTF-8");
            if (path.equals(contextPath) || path.startsWith(contextPath + "/")) path = path.substring(contextPath.length());
            path = path.replaceAll("/+$", "");
            aiot = path.startsWith("/app/");

            if ("GET".equals(ex.getRequestMethod()) && path.contains("/upload/")) {
                serveFile(ex, path.substring(path.lastIndexOf('/') + 1));
                return;
            }
            // the OSS SDK's objects (its endpoint this server by name): PUT /key stores, GET /key serves back
            String object = path.lastIndexOf('/') == 0 ? path.substring(1) : "";
            if ("PUT".equals(ex.getRequestMethod()) && !object.isEmpty()) {
                putObject(ex, object);
                return;
            }
            if ("GET".equals(ex.getRequestMethod()) && !object.isEmpty() && Files.isRegularFile(files.resolve(object))) {
                serveFile(ex, object);
                return;
            }
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (session == null) session = query.get("JSESSIONID");
            if (session == null) session = cookie(ex.getRequestHeaders().getFirst("Cookie"));

            Call call = new Call();
            call.aiot = aiot;
            call.path = path;
            readBody(ex, call, query);

            Routes.Route route = Routes.find(path);
            if (route == null) {
                answer = aiot ? aiot(404, "unknown path " + path, null)
                        : fail(404, "unknown path " + path);
            } else {
                if (aiot) {
                    String auth = ex.getRequestHeaders().getFirst("Authorization");
                    if (auth != null && auth.startsWith("Bearer ")) call.user = tokens.get(auth.substring(7));
                } else if (session != null) {
                    call.user = sessions.get(session);
                    call.session = session;
                }
                if (call.user == null && route.kind != Kind.LOGIN && route.kind != Kind.AIOT_LOGIN && !route.open) {
                    answer = aiot ? aiot(401, "token invalid, log in again", null)
                            : fail(401, "not logged in or session expired");
                } else if (route.kind == Kind.PAGE) {
                    byte[] html = page(route, call).getBytes(StandardCharsets.UTF_8);
                    ex.getResponseHeaders().set("Content-Type", "text/html;charset=UTF-8");
                    ex.sendResponseHeaders(200, html.length);
                    try (OutputStream os = ex.getResponseBody()) { os.write(html); }
                    return;
                } else {
                    answer = run(route, call, ex);
                    if (route.body && answer.has("data")) answer.add("body", answer.remove("data"));
                    if (route.spread && answer.has("data")) for (Map.Entry<String, JsonElement> e : answer.remove("data").getAsJsonObject().entrySet()) answer.add(e.getKey(), e.getValue());
                }
            }
        } catch (RuntimeException e) {   // bad JSON, a field of the wrong type
            e.printStackTrace();
            answer = aiot ? aiot(500, "bad request: " + e.getMessage(), null)
                    : fail(400, "bad request: " + e.getMessage());
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(out); }
    }

    private JsonObject run(Routes.Route route, Call call, HttpExchange ex) {
        synchronized (this) {
            switch (route.kind) {
                case LOGIN: return login(call, ex);
                case LOGOUT: sessions.remove(call.session); return ok(null);
                case AIOT_LOGIN: return aiotLogin(call);
                case LIST: return done(call, page(call, Compute.filter(list(route, call.fields), route.where, call.fields)));
                case SAVE: return taken(route, call) ? fail(1, route.unique + " already exists") : done(call, save(route, call));
                case UPDATE: return update(route, call);
                case DELETE: return delete(route.collection, call);
                case UPLOAD: return upload(call);
                case COMPUTE: {
                    JsonObject req = call.fields.deepCopy();
                    if (route.after != null) req.remove(route.after);
                    JsonElement out = Compute.eval(route.template, this, req);
                    if (!route.paged) return done(call, out);
                    List<JsonObject> recs = new ArrayList<>();
                    for (JsonElement e : out.getAsJsonArray()) recs.add(e.getAsJsonObject());
                    JsonElement cursor = route.after == null ? null : call.fields.get(route.after);
                    for (int i = 0; !isBlank(cursor) && i < recs.size(); i++) {
                        if (same(recs.get(i).get(route.after), cursor)) { recs = recs.subList(i + 1, recs.size()); break; }
                    }
                    return done(call, page(call, recs));
                }
                case CHECK: return check(route, call);
                case JUDGE: return judge(route, call);
                case STATUS: return "D".equals(str(call.fields.get("atype"))) ? delete(route.collection, call) : mark(route, call);
                default: return fail(500, "no handler");
            }
        }
    }

    private JsonObject done(Call call, JsonElement result) {
        return call.aiot ? aiot(200, "ok", result) : ok(result);
    }

    // ------------------------------------------------------------------ kinds

    /** A page path: the template's captions with their values worked out from the records, as a plain HTML table. */
    private String page(Routes.Route route, Call call) {
        JsonElement out;
        synchronized (this) { out = Compute.eval(route.template, this, call.fields); }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><table>");
        for (Map.Entry<String, JsonElement> e : out.getAsJsonObject().entrySet()) {
            html.append("<tr><th>").append(escape(e.getKey())).append("</th><td>").append(escape(str(e.getValue()))).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** login.do: loginName/password (form) against the users' account/passwd; opens a session. */
    private JsonObject login(Call call, HttpExchange ex) {
        String name = str(call.fields.get("loginName"));
        String pass = str(call.fields.get("password"));
        JsonObject user = findUser("account", name, "passwd", pass, call.fields.get("companyID"));
        if (user == null) return fail(1, "account or password wrong");
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(session, user);
        JsonObject out = user.deepCopy();
        out.remove("passwd");
        out.addProperty("sessionID", session);
        ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
        JsonArray arr = new JsonArray();
        arr.add(out);
        return ok(arr);
    }

    /** app/login: username/password against the users' iotAccount/iotPassword; gives a token. */
    private JsonObject aiotLogin(Call call) {
        JsonObject user = findUser("iotAccount", str(call.fields.get("username")),
                "iotPassword", str(call.fields.get("password")), null);
        if (user == null) return aiot(500, "account or password wrong", null);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject out = aiot(200, "ok", null);
        out.addProperty("token", token);
        out.add("userId", user.get("userID"));
        out.add("nickName", user.get("userName"));
        out.add("phoneNumber", user.get("phone"));
        JsonArray depts = new JsonArray();
        for (JsonObject d : select("dept", user)) depts.add(d);
        out.add("deptList", depts);
        return out;
    }

    private JsonObject findUser(String nameField, String name, String passField, String pass, JsonElement company) {
        if (name.isEmpty()) return null;
        for (JsonObject u : data.getOrDefault("users", new ArrayList<>())) {
            if (name.equals(str(u.get(nameField))) && pass.equals(str(u.get(passField)))
                    && (isBlank(company) || !u.has("companyID") || same(u.get("companyID"), company))) {
                return u;
            }
        }
        return null;
    }

    /** The records of a collection whose fields equal the given fields that they carry (a comma-joined value: any one of its values). */
    List<JsonObject> select(String collection, JsonObject filter) {
        List<JsonObject> out = new ArrayList<>();
        int dot = collection.indexOf('.');
        for (JsonObject rec : data.getOrDefault(dot < 0 ? collection : collection.substring(0, dot), new ArrayList<>())) {
            for (JsonObject r : dot < 0 ? Arrays.asList(rec) : items(rec, collection.substring(dot + 1))) {
                if (matches(r, filter)) out.add(r.deepCopy());
            }
        }
        return out;
    }

    /** The objects of rec's list field f (or rec itself if f is null), each with rec's fields where it has none (or a blank one) of its own. */
    static List<JsonObject> items(JsonObject rec, String f) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = f == null ? null : rec.get(f);
        if (f == null) out.add(rec);
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (!e.isJsonObject()) continue;
            JsonObject item = rec.deepCopy();
            item.remove(f);
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) if (!isBlank(m.getValue())) item.add(m.getKey(), m.getValue());
            out.add(item);
        }
        return out;
    }

    /** A list path's records: those matching the request, and its keyword where the route searches. */
    private List<JsonObject> list(Routes.Route route, JsonObject req) {
        if (route.searchParam == null) return select(route.collection, req);
        String word = str(req.get(route.searchParam));
        JsonObject filter = req.deepCopy();
        filter.remove(route.searchParam);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : select(route.collection, filter)) {
            for (String f : route.searchFields) {
                if (str(Compute.field(rec, f)).contains(word)) { out.add(rec); break; }
            }
        }
        return out;
    }

    static boolean matches(JsonObject rec, JsonObject filter) {
        if (filter == null) return true;
        for (Map.Entry<String, JsonElement> f : filter.entrySet()) {
            if (NOT_FILTERS.contains(f.getKey()) || isBlank(f.getValue())) continue;
            JsonElement mine = rec.get(f.getKey());
            if (mine != null && !mine.isJsonNull() && !same(mine, f.getValue())
                    && Arrays.stream(str(f.getValue()).split(",")).noneMatch(v -> same(mine, new JsonPrimitive(v)))) return false;
        }
        return true;
    }

    /** pageNum (from 1) and pageSize, where the request pages. */
    private static JsonArray page(Call call, List<JsonObject> recs) {
        int size = toInt(call.fields.get("pageSize"));
        int num = Math.max(1, toInt(call.fields.get("pageNum")));
        int from = size > 0 ? Math.min(recs.size(), (num - 1) * size) : 0;
        int to = size > 0 ? Math.min(recs.size(), from + size) : recs.size();
        JsonArray arr = new JsonArray();
        for (JsonObject o : recs.subList(from, to)) arr.add(o);
        return arr;
    }

    /** Inserts, or updates by id (or the route's key), the posted records ("data", or the body); a new one without a delete flag gets 0. */
    private JsonElement save(Routes.Route route, Call call) {
        List<JsonObject> list = data.computeIfAbsent(route.collection, k -> new ArrayList<>());
        JsonArray saved = new JsonArray();
        for (JsonObject rec : posted(call, route.from)) {
            if (!route.textDates) rec = dates(rec.deepCopy());
            JsonObject old = null;
            JsonElement key = Compute.field(rec, route.key);
            if (!isBlank(key)) {
                for (JsonObject o : list) if (same(Compute.field(o, route.key), key)) old = o;
            }
            if (old != null) {
                Moves moves = new Moves().undo(route.collection, old);
                for (Map.Entry<String, JsonElement> e : rec.entrySet()) old.add(e.getKey(), e.getValue());
                moves.add(route.collection, old).commit();
                saved.add(old.deepCopy());
            } else {
                JsonObject fresh = rec.deepCopy();
                if (isBlank(fresh.get("id"))) fresh.add("id", isBlank(key) ? new JsonPrimitive(String.valueOf(nextId.incrementAndGet())) : key);
                if (route.number != null && isBlank(fresh.get(route.number))) fresh.addProperty(route.number, "NO" + nextId.incrementAndGet());
                if (route.state != null && isBlank(fresh.get("dstatus"))) fresh.addProperty("dstatus", route.state);
                JsonObject own = fresh.has("baseInfo") ? fresh.getAsJsonObject("baseInfo") : fresh;   // a farmer keeps its flag in baseInfo
                if (isBlank(own.get("delFlag"))) own.addProperty("delFlag", "0");
                list.add(fresh);
                new Moves().add(route.collection, fresh).commit();
                saved.add(fresh.deepCopy());
            }
        }
        if (saved.size() == 0) throw new IllegalArgumentException("nothing to save");
        return saved.size() == 1 && call.body.isJsonObject() && !call.fields.has("data") ? saved.get(0) : saved;
    }

    /** Whether a posted record's field that the route keeps unique is another record's already. */
    private boolean taken(Routes.Route route, Call call) {
        if (route.unique == null) return false;
        for (JsonObject rec : posted(call, route.from)) {
            JsonElement mine = Compute.field(rec, route.unique);
            for (JsonObject o : data.getOrDefault(route.collection, new ArrayList<>())) {
                if (!isBlank(mine) && same(Compute.field(o, route.unique), mine) && !same(Compute.field(o, route.key), Compute.field(rec, route.key))) return true;
            }
        }
        return false;
    }

    /** The record with each text date of a *date field (at any depth) as epoch ms, as the server keeps dates. */
    static <T extends JsonElement> T dates(T e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) dates(x);
        if (!e.isJsonObject()) return e;
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            JsonElement v = f.getValue();
            Long ms = v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && f.getKey().toLowerCase().endsWith("date")
                    && number(v.getAsString()) == null ? millis(v.getAsString()) : null;
            if (ms != null) f.setValue(new JsonPrimitive(ms)); else dates(v);
        }
        return e;
    }

    /** Sets fields of the records that meet the route's conditions: "f=v .. -> f=v .." (v "$x": the request's x). */
    private JsonObject update(Routes.Route route, Call call) {
        String[] spec = route.spec.split("->");
        List<String> conds = Arrays.asList(spec[0].trim().split("\\s+"));
        List<JsonObject> hits = Compute.filter(data.getOrDefault(route.collection, new ArrayList<>()), conds, call.fields);
        if (hits.isEmpty()) return call.aiot ? aiot(500, "no such record", null) : fail(2, "no such record");
        JsonArray updated = new JsonArray();
        for (JsonObject rec : hits) {
            for (String set : spec[1].trim().split("\\s+")) {
                int eq = set.indexOf('=');
                rec.add(set.substring(0, eq), Compute.value(set.substring(eq + 1), call.fields));
            }
            updated.add(rec.deepCopy());
        }
        return done(call, updated);
    }

    /** Sets the route's fields ("f=v ..") on the posted records (by id). */
    private JsonObject mark(Routes.Route route, Call call) {
        JsonArray marked = new JsonArray();
        for (JsonObject rec : posted(call)) {
            for (JsonObject o : data.getOrDefault(route.collection, new ArrayList<>())) {
                if (isBlank(rec.get("id")) || !same(o.get("id"), rec.get("id"))) continue;
                for (String set : route.spec.trim().split("\\s+")) {
                    int eq = set.indexOf('=');
                    o.add(set.substring(0, eq), Compute.value(set.substring(eq + 1), call.fields));
                }
                marked.add(o.deepCopy());
            }
        }
        return marked.size() == 0 ? fail(2, "no such record") : done(call, marked);
    }

    /**
     * The pre-check of a sale (judgeCountByApp.do): the head of the posted sales (data[].itemlist[].amount)
     * and of those already sold from their contract (the route's collection, other ids) against the
     * contract's live head (contractState sitem005); more answers errorCode 400, as the sale forms read it.
     */
    private JsonObject judge(Routes.Route route, Call call) {
        for (JsonObject sale : posted(call)) {
            BigDecimal sold = head(sale);
            for (JsonObject o : data.getOrDefault(route.collection, new ArrayList<>())) {
                if (same(o.get("contractid"), sale.get("contractid")) && !same(o.get("id"), sale.get("id"))) sold = sold.add(head(o));
            }
            JsonObject filter = new JsonObject();
            filter.add("contractid", sale.get("contractid"));
            for (JsonObject state : select("contractState", filter)) {
                BigDecimal live = number(str(state.get("sitem005")));
                if (live != null && sold.compareTo(live) > 0) {
                    JsonObject out = ok(null);
                    out.addProperty("errorCode", 400);
                    out.addProperty("errorDesc", "more head than live");
                    return out;
                }
            }
        }
        return ok(null);
    }

    private static BigDecimal head(JsonObject sale) {
        BigDecimal n = BigDecimal.ZERO;
        for (JsonObject i : items(sale, "itemlist")) {
            BigDecimal a = number(str(i.get("amount")));
            if (a != null) n = n.add(a);
        }
        return n;
    }

    /**
     * A check (duplicates): refused (result false, errorCode 200, as the forms read a check's answer)
     * when a record of the collection meets the route's conditions, "$x" read from each record posted
     * under "data" (over the request's fields), or from the request if none.
     */
    private JsonObject check(Routes.Route route, Call call) {
        List<JsonObject> asked = new ArrayList<>();
        for (JsonObject rec : call.fields.has("data") ? posted(call) : Arrays.asList(call.fields)) {
            JsonObject q = call.fields.deepCopy();
            for (Map.Entry<String, JsonElement> e : rec.entrySet()) q.add(e.getKey(), e.getValue());
            asked.add(q);
        }
        for (JsonObject q : asked) {
            if (!Compute.filter(data.getOrDefault(route.collection, new ArrayList<>()), Arrays.asList(route.spec.trim().split("\\s+")), q).isEmpty()) {
                return fail(200, "already exists");
            }
        }
        return done(call, null);
    }

    /**
     * The stock a change of records moves (Routes.move): for each target record (found by its keys,
     * or new) the change of each of its fields. A record with delFlag 1 moves nothing.
     */
    final class Moves {
        private final Map<JsonObject, Map<String, BigDecimal>> change = new java.util.IdentityHashMap<>();
        private final Map<JsonObject, String> fresh = new java.util.IdentityHashMap<>();

        Moves add(String collection, JsonObject rec) { return move(collection, rec, BigDecimal.ONE); }

        Moves undo(String collection, JsonObject rec) { return move(collection, rec, BigDecimal.ONE.negate()); }

        private Moves move(String collection, JsonObject rec, BigDecimal sign) {
            if ("1".equals(str(rec.get("delFlag")))) return this;
            for (Routes.Move m : Routes.moves(collection)) {
                for (JsonObject src : items(rec, m.items)) {
                    if ("1".equals(str(src.get("delFlag"))) || Compute.filter(Arrays.asList(src), m.when, src).isEmpty()) continue;
                    JsonObject key = new JsonObject();
                    for (Map.Entry<String, String> k : m.keys.entrySet()) key.add(k.getKey(), Compute.field(src, k.getValue()));
                    if (key.entrySet().stream().anyMatch(k -> isBlank(k.getValue()))) continue;
                    JsonObject target = target(m, key, src);
                    Map<String, BigDecimal> fields = change.computeIfAbsent(target, t -> new LinkedHashMap<>());
                    for (Map.Entry<String, String> f : m.plus.entrySet()) {
                        boolean minus = f.getValue().startsWith("-");
                        BigDecimal n = number(str(Compute.field(src, f.getValue().substring(1))));
                        if (n != null) fields.merge(f.getKey(), minus ? n.negate().multiply(sign) : n.multiply(sign), BigDecimal::add);
                    }
                }
            }
            return this;
        }

        /** The record of m's target collection with these keys, or a new one (the source's fields, the keys, m's fields for a new one). */
        private JsonObject target(Routes.Move m, JsonObject key, JsonObject src) {
            List<JsonObject> found = new ArrayList<>(fresh.keySet());
            found.removeIf(t -> !m.target.equals(fresh.get(t)));
            found.addAll(0, data.getOrDefault(m.target, new ArrayList<>()));
            next:
            for (JsonObject t : found) {
                for (Map.Entry<String, JsonElement> k : key.entrySet()) if (!same(t.get(k.getKey()), k.getValue())) continue next;
                return t;
            }
            JsonObject t = new JsonObject();
            for (Map.Entry<String, JsonElement> e : src.entrySet()) if (e.getValue().isJsonPrimitive()) t.add(e.getKey(), e.getValue());
            for (Map.Entry<String, String> f : m.init.entrySet()) t.add(f.getKey(), Compute.field(src, f.getValue()));
            for (Map.Entry<String, JsonElement> k : key.entrySet()) t.add(k.getKey(), k.getValue());
            for (String f : m.plus.keySet()) t.addProperty(f, "0");
            t.addProperty("id", String.valueOf(nextId.incrementAndGet()));
            fresh.put(t, m.target);
            return t;
        }

        void commit() {
            for (Map.Entry<JsonObject, String> t : fresh.entrySet()) data.computeIfAbsent(t.getValue(), k -> new ArrayList<>()).add(t.getKey());
            for (Map.Entry<JsonObject, Map<String, BigDecimal>> t : change.entrySet()) {
                for (Map.Entry<String, BigDecimal> f : t.getValue().entrySet()) {
                    BigDecimal now = number(str(t.getKey().get(f.getKey())));
                    t.getKey().addProperty(f.getKey(), (now == null ? BigDecimal.ZERO : now).add(f.getValue()).stripTrailingZeros().toPlainString());
                }
            }
        }
    }

    /** Removes the records named by "ids" or the posted records' "id" (either a comma list). */
    private JsonObject delete(String collection, Call call) {
        Set<String> ids = new HashSet<>();
        for (String id : str(call.fields.get("ids")).split(",")) if (!id.isEmpty()) ids.add(id);
        for (JsonObject rec : posted(call)) for (String id : str(rec.get("id")).split(",")) if (!id.isEmpty()) ids.add(id);
        JsonArray removed = new JsonArray();
        for (String name : collection.split(",")) {
            List<JsonObject> list = data.getOrDefault(name, new ArrayList<>());
            for (JsonObject o : new ArrayList<>(list)) {
                if (ids.contains(str(o.get("id")))) { list.remove(o); removed.add(o); new Moves().undo(name, o).commit(); }
            }
        }
        if (removed.size() == 0) {
            return call.aiot ? aiot(500, "no such record", null) : fail(2, "no such record");
        }
        return done(call, removed);
    }

    /** mobileController/upload.do: stores each posted file; errorDesc names them, comma-joined. */
    private JsonObject upload(Call call) {
        if (call.uploads.isEmpty()) return fail(400, "bad request: no file");
        try {
            JsonArray names = new JsonArray();
            for (Map.Entry<String, byte[]> f : call.uploads.entrySet()) {
                Files.write(files.resolve(f.getKey()), f.getValue());
                names.add(f.getKey());
            }
            JsonObject out = ok(names);
            out.addProperty("errorDesc", String.join(",", GSON.fromJson(names, String[].class)));
            return out;
        } catch (IOException e) {
            return fail(500, "store failed: " + e.getMessage());
        }
    }

    /** The OSS SDK's PutObject: stored with the uploaded files, served back the same way. */
    private void putObject(HttpExchange ex, String name) throws IOException {
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        Files.write(files.resolve(name.replaceAll("[\\\\/]", "")), body);
        ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(Arrays.hashCode(body)) + "\"");
        ex.sendResponseHeaders(200, -1);
        ex.close();
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path p = files.resolve(name.replaceAll("[\\\\/]", ""));
        byte[] body = Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static List<JsonObject> posted(Call call) {
        return posted(call, "data");
    }

    /** The records posted under the request's field (a JSON list or object), else the body. */
    private static List<JsonObject> posted(Call call, String field) {
        JsonElement src = call.body;
        JsonElement d = call.fields.get(field);
        if (d != null && d.isJsonPrimitive()) d = JsonParser.parseString(d.getAsString());
        if (d != null && (d.isJsonObject() || (d.isJsonArray() && d.getAsJsonArray().size() > 0))) src = d;
        List<JsonObject> out = new ArrayList<>();
        if (src.isJsonArray()) {
            for (JsonElement e : src.getAsJsonArray()) if (e.isJsonObject()) out.add(e.getAsJsonObject());
        } else if (src.isJsonObject()) {
            out.add(src.getAsJsonObject());
        }
        return out;
    }

    // ------------------------------------------------------------------ envelopes

    static JsonObject ok(JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("result", true);
        o.addProperty("errorCode", 200);
        o.addProperty("errorDesc", "");
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    static JsonObject fail(int code, String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        o.addProperty("errorCode", code);
        o.addProperty("errorDesc", desc);
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject aiot(int code, String msg, JsonElement d) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", d == null ? JsonNull.INSTANCE : d);
        return o;
    }

    // ------------------------------------------------------------------ body parsing

    private static void readBody(HttpExchange ex, Call call, Map<String, String> query) throws IOException {
        byte[] bytes;
        try (InputStream in = ex.getRequestBody()) { bytes = in.readAllBytes(); }
        String rawType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String type = rawType.toLowerCase();
        JsonObject form = new JsonObject();
        call.body = form;
        if (type.startsWith("multipart/form-data")) {
            readMultipart(bytes, rawType, call);
        } else if (bytes.length > 0 && type.contains("json")) {
            call.body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } else if (bytes.length > 0) {
            for (Map.Entry<String, String> f : parseForm(new String(bytes, StandardCharsets.UTF_8)).entrySet()) {
                form.addProperty(f.getKey(), f.getValue());
            }
        }
        call.fields = new JsonObject();
        for (Map.Entry<String, String> q : query.entrySet()) call.fields.addProperty(q.getKey(), q.getValue());
        if (call.body.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : call.body.getAsJsonObject().entrySet()) call.fields.add(e.getKey(), e.getValue());
        }
    }

    /** The parts of a multipart body that carry a filename, by that (bare) name. */
    private static void readMultipart(byte[] body, String type, Call call) {
        int b = type.indexOf("boundary=");
        if (b < 0) throw new IllegalArgumentException("multipart without boundary");
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd > 0 && headEnd < next) {
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int fn = head.indexOf("filename=\"");
                if (fn >= 0) {
                    String name = head.substring(fn + 10, head.indexOf('"', fn + 10));
                    name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                    int end = next - 2;   // the CRLF before the next delimiter
                    if (!name.isEmpty() && end >= headEnd + 4) {
                        call.uploads.put(name, Arrays.copyOfRange(body, headEnd + 4, end));
                    }
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            c = c.trim();
            if (c.startsWith("JSESSIONID=")) return c.substring(11);
        }
        return null;
    }

    // ------------------------------------------------------------------ values

    static String str(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean isBlank(JsonElement e) {
        return e == null || e.isJsonNull() || (e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    /** Equal as values: 1, 1.0 and "1" are the same; other values compare as text. */
    static boolean same(JsonElement a, JsonElement b) {
        String x = str(a), y = str(b);
        if (x.equals(y)) return true;
        BigDecimal m = number(x), n = number(y);
        return m != null && n != null && m.compareTo(n) == 0;
    }

    /** A time as epoch ms: a number, or a text date "yyyy-MM-dd[ HH:mm[:ss]]" (the server's zone); else null. */
    static Long millis(String s) {
        BigDecimal n = number(s);
        if (n != null) return n.longValue();
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat(f);
            fmt.setLenient(false);
            java.text.ParsePosition at = new java.text.ParsePosition(0);
            java.util.Date d = fmt.parse(s.trim(), at);
            if (d != null && at.getIndex() == s.trim().length()) return d.getTime();
        }
        return null;
    }

    static BigDecimal number(String s) {
        try { return new BigDecimal(s.trim()); } catch (RuntimeException e) { return null; }
    }

    private static int toInt(JsonElement e) {
        BigDecimal n = number(str(e));
        return n == null ? 0 : n.intValue();
    }

    static JsonPrimitive num(BigDecimal n) {
        BigDecimal m = n.stripTrailingZeros();
        return new JsonPrimitive(m.scale() <= 0 ? (Number) m.toBigInteger() : m);
    }
}
