/*
 * Part of the stand-in company/AIoT server (see StubServer): the COMPUTE kind. A route's template
 * is JSON in the shape the app parses; its "#..." strings are worked out from the records at each
 * call, so counts, sums and the server time follow the data:
 *   #now                                   the server's time (ms)
 *   #url                                   the server's own base address (with the API path)
 *   #param f                               the request's field f
 *   #first coll f [cond..]                 field f of the first matching record
 *   #count coll [cond..]                   how many records match
 *   #sum coll f [cond..]   #avg coll f [cond..]
 *   #list coll [cond..]                    the matching records
 *   #one coll [cond..]                     the first matching record (or null)
 *   #group coll by=f1,f2 count=n [sum=f:n ..] [list=n] [cond..]   one object a distinct (f1,f2), with its
 *                                          count, the sum of each f as n (and its records under n)
 *                                          [set=f:v ..] gives each group the field f = v; a by field
 *                                          f:n is named n in the groups; a sum of f*g sums the products
 *   #calc a op b ..                        + - * / (* and / first) over numbers, $x and the fields the
 *                                          same object's template gave before it
 *   #days a b                              the days from time a to time b (ms or date text; $x or such a field)
 * #list and #one take as=f:n,.. (each record also carries its field f as n) and date=f:n (its time f
 * as the day's text "yyyy-MM-dd", as n). In an object template the key "..." puts the fields of its
 * value (an object) in the object. A coll "x.items" is the items of each record of x (its list field
 * items), each with the record's fields where it has none of its own.
 * A cond is f=v, f!=v, f~v (one of v's comma-separated values), f>=v / f<=v (as numbers; a record
 * without f fails them) or f@v (times in ms on the same day) (v "$x" is the request's field x; f may be a dotted path into nested
 * objects). A directive inside an array template that gives an array (#list, #group) puts its
 * elements in that array. Every directive also keeps only the records whose fields equal the request's fields
 * that they carry, as lists do.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Compute {
    private Compute() {}

    static JsonElement eval(JsonElement t, StubServer s, JsonObject req) {
        return eval(t, s, req, new JsonObject());
    }

    /** scope: the object whose template holds t, as far as it is worked out (what #calc names). */
    private static JsonElement eval(JsonElement t, StubServer s, JsonObject req, JsonObject scope) {
        if (t.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : t.getAsJsonObject().entrySet()) {
                JsonElement v = eval(e.getValue(), s, req, o);
                if (!"...".equals(e.getKey())) o.add(e.getKey(), v);
                else if (v.isJsonObject()) for (Map.Entry<String, JsonElement> f : v.getAsJsonObject().entrySet()) o.add(f.getKey(), f.getValue());
            }
            return o;
        }
        if (t.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement e : t.getAsJsonArray()) {
                JsonElement v = eval(e, s, req, scope);
                if (v.isJsonArray() && !e.isJsonArray()) a.addAll(v.getAsJsonArray()); else a.add(v);
            }
            return a;
        }
        if (t.isJsonPrimitive() && t.getAsJsonPrimitive().isString() && t.getAsString().startsWith("#")) {
            return directive(t.getAsString().substring(1).trim().split("\\s+"), s, req, scope);
        }
        return t;
    }

    private static JsonElement directive(String[] w, StubServer s, JsonObject req, JsonObject scope) {
        switch (w[0]) {
            case "now": return new JsonPrimitive(System.currentTimeMillis());
            case "url": return new JsonPrimitive(s.url());
            case "param": return req.has(w[1]) ? req.get(w[1]) : JsonNull.INSTANCE;
            case "first": {
                List<JsonObject> recs = pick(s, req, w, 3);
                JsonElement v = recs.isEmpty() ? null : field(recs.get(0), w[2]);
                return v == null ? JsonNull.INSTANCE : v;
            }
            case "count": return new JsonPrimitive(pick(s, req, w, 2).size());
            case "sum": return StubServer.num(sum(pick(s, req, w, 3), w[2]));
            case "avg": {
                List<JsonObject> recs = pick(s, req, w, 3);
                return recs.isEmpty() ? new JsonPrimitive(0) : StubServer.num(
                        sum(recs, w[2]).divide(BigDecimal.valueOf(recs.size()), 2, RoundingMode.HALF_UP));
            }
            case "list": {
                JsonArray a = new JsonArray();
                for (JsonObject o : pick(s, req, w, 2)) a.add(o);
                return a;
            }
            case "one": {
                List<JsonObject> recs = pick(s, req, w, 2);
                return recs.isEmpty() ? JsonNull.INSTANCE : recs.get(0);
            }
            case "group": return group(s, req, w);
            case "calc": return StubServer.num(calc(w, req, scope));
            case "days": {
                Long from = time(operand(w[1], req, scope)), to = time(operand(w[2], req, scope));
                return from == null || to == null ? JsonNull.INSTANCE : new JsonPrimitive(java.time.temporal.ChronoUnit.DAYS.between(day(from), day(to)));
            }
            default: throw new IllegalStateException("unknown directive #" + w[0]);
        }
    }

    private static JsonArray group(StubServer s, JsonObject req, String[] w) {
        String[] by = {};
        String count = "count", listName = null;
        Map<String, String> sums = new LinkedHashMap<>();   // sum name -> field
        Map<String, String> fixed = new LinkedHashMap<>();  // field -> value every group carries
        List<String> conds = new ArrayList<>();
        for (int i = 2; i < w.length; i++) {
            if (w[i].startsWith("by=")) by = w[i].substring(3).split(",");
            else if (w[i].startsWith("count=")) count = w[i].substring(6);
            else if (w[i].startsWith("sum=")) { String[] p = w[i].substring(4).split(":"); sums.put(p[1], p[0]); }
            else if (w[i].startsWith("list=")) listName = w[i].substring(5);
            else if (w[i].startsWith("set=")) { String[] p = w[i].substring(4).split(":"); fixed.put(p[0], p[1]); }
            else conds.add(w[i]);
        }
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject rec : filter(s.select(w[1], req), conds, req)) {
            StringBuilder key = new StringBuilder();
            for (String f : by) key.append(StubServer.str(field(rec, f.split(":")[0]))).append('\u0001');
            JsonObject g = groups.get(key.toString());
            if (g == null) {
                g = new JsonObject();
                for (String f : by) { JsonElement v = field(rec, f.split(":")[0]); g.add(f.substring(f.indexOf(':') + 1), v == null ? JsonNull.INSTANCE : v); }
                for (Map.Entry<String, String> f : fixed.entrySet()) g.addProperty(f.getKey(), f.getValue());
                g.addProperty(count, 0);
                for (String n : sums.keySet()) g.addProperty(n, 0);
                if (listName != null) g.add(listName, new JsonArray());
                groups.put(key.toString(), g);
            }
            g.addProperty(count, g.get(count).getAsInt() + 1);
            if (listName != null) g.getAsJsonArray(listName).add(rec);
            for (Map.Entry<String, String> sum : sums.entrySet()) {
                g.add(sum.getKey(), StubServer.num(g.get(sum.getKey()).getAsBigDecimal().add(product(rec, sum.getValue()))));
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject g : groups.values()) a.add(g);
        return a;
    }

    /** The records of collection w[1] that match the request and the conditions from w[from]. */
    private static List<JsonObject> pick(StubServer s, JsonObject req, String[] w, int from) {
        List<String> conds = new ArrayList<>(), as = new ArrayList<>(), dates = new ArrayList<>();
        for (int i = from; i < w.length; i++) {
            if (w[i].startsWith("as=")) as.addAll(Arrays.asList(w[i].substring(3).split(",")));
            else if (w[i].startsWith("date=")) dates.addAll(Arrays.asList(w[i].substring(5).split(",")));
            else conds.add(w[i]);
        }
        List<JsonObject> recs = filter(s.select(w[1], req), conds, req);
        for (JsonObject rec : recs) {
            for (String a : as) {
                JsonElement v = field(rec, a.split(":")[0]);
                if (v != null) rec.add(a.split(":")[1], v);
            }
            for (String d : dates) {
                Long t = time(field(rec, d.split(":")[0]));
                if (t != null) rec.addProperty(d.split(":")[1], day(t).toString());
            }
        }
        return recs;
    }

    /** #calc: the operands w[1], w[3] .. joined by the operators w[2], w[4] .. (* and / before + and -). */
    private static BigDecimal calc(String[] w, JsonObject req, JsonObject scope) {
        BigDecimal total = BigDecimal.ZERO, term = number(operand(w[1], req, scope));
        for (int i = 2; i + 1 < w.length; i += 2) {
            BigDecimal n = number(operand(w[i + 1], req, scope));
            if ("*".equals(w[i])) term = term.multiply(n);
            else if ("/".equals(w[i])) term = n.signum() == 0 ? BigDecimal.ZERO : term.divide(n, 2, RoundingMode.HALF_UP);
            else { total = total.add(term); term = "-".equals(w[i]) ? n.negate() : n; }
        }
        return total.add(term);
    }

    /** A number, $x (the request's x) or a field the object's template gave before. */
    private static JsonElement operand(String v, JsonObject req, JsonObject scope) {
        return v.startsWith("$") ? value(v, req) : scope.has(v) ? scope.get(v) : new JsonPrimitive(v);
    }

    private static BigDecimal number(JsonElement e) {
        BigDecimal n = StubServer.number(StubServer.str(e));
        return n == null ? BigDecimal.ZERO : n;
    }

    /** A time: ms, or a date text "yyyy-MM-dd[ HH:mm[:ss]]" (the device's zone); null if neither. */
    static Long time(JsonElement e) {
        String v = StubServer.str(e).trim();
        BigDecimal n = StubServer.number(v);
        if (n != null) return n.longValue();
        try {
            return java.time.LocalDateTime.parse(v.length() == 10 ? v + " 00:00:00" : v.length() == 16 ? v + ":00" : v,
                    java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static java.time.LocalDate day(long ms) {
        return java.time.Instant.ofEpochMilli(ms).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
    }

    /** Field f of rec as a number, or the product of the fields of "f*g" (0 for what is no number). */
    private static BigDecimal product(JsonObject rec, String f) {
        BigDecimal n = BigDecimal.ONE;
        for (String part : f.split("\\*")) n = n.multiply(number(field(rec, part)));
        return n;
    }

    /** A literal, or "$x": the request's field x. */
    static JsonElement value(String v, JsonObject req) {
        if (!v.startsWith("$")) return new JsonPrimitive(v);
        JsonElement e = req.get(v.substring(1));
        return e == null ? JsonNull.INSTANCE : e;
    }

    static List<JsonObject> filter(List<JsonObject> recs, List<String> conds, JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject rec : recs) {
            for (String c : conds) {
                int cmp = c.indexOf(">=") > 0 ? 1 : c.indexOf("<=") > 0 ? -1 : 0;
                if (cmp != 0) {
                    int at = c.indexOf(cmp > 0 ? ">=" : "<=");
                    BigDecimal mine = StubServer.number(StubServer.str(field(rec, c.substring(0, at))));
                    BigDecimal bound = StubServer.number(StubServer.str(value(c.substring(at + 2), req)));
                    if (mine == null || bound == null || mine.compareTo(bound) * cmp < 0) continue next;
                    continue;
                }
                if (c.indexOf('@') > 0) {   // f@v: the times (ms) f and v fall on the same day
                    int at = c.indexOf('@');
                    BigDecimal mine = StubServer.number(StubServer.str(field(rec, c.substring(0, at))));
                    BigDecimal day = StubServer.number(StubServer.str(value(c.substring(at + 1), req)));
                    if (mine == null || day == null || !java.time.Instant.ofEpochMilli(mine.longValue()).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                            .equals(java.time.Instant.ofEpochMilli(day.longValue()).atZone(java.time.ZoneId.systemDefault()).toLocalDate())) continue next;
                    continue;
                }
                boolean not = c.contains("!="), in = !c.contains("=");
                int at = c.indexOf(not ? "!=" : in ? "~" : "=");
                JsonElement w = value(c.substring(at + (not ? 2 : 1)), req);
                if (in) {
                    if (!Arrays.asList(StubServer.str(w).split(",")).contains(StubServer.str(field(rec, c.substring(0, at))))) continue next;
                } else if (StubServer.same(field(rec, c.substring(0, at)), w) == not) continue next;
            }
            out.add(rec);
        }
        return out;
    }

    private static BigDecimal sum(List<JsonObject> recs, String f) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject rec : recs) {
            BigDecimal n = StubServer.number(StubServer.str(field(rec, f)));
            if (n != null) total = total.add(n);
        }
        return total;
    }

    /** A field by dotted path (a.b.c), or null. */
    static JsonElement field(JsonObject rec, String path) {
        JsonElement cur = rec;
        for (String p : path.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) return null;
            cur = cur.getAsJsonObject().get(p);
        }
        return cur;
    }
}
