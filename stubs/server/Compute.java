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
 *   #group ... [max=f:n ..]                the largest number f of the group's records as n (0 if none)
 *   #unique coll f v                       v, or v-2, v-3 .. the first that no record's f holds
 *   #points coll f [cond..]                the matching records, each array of f's length (f and its
 *                                          series) cut to the points whose f meets the conds on f
 * A cond is f=v, f!=v, f~v (one of v's comma-separated values), f%v (f holds the text v), f>=v, f<=v,
 * f>v, f<v (as times: ms or date texts; a record without f fails them) or f@v (f falls on the day v,
 * or on a day of the range "a~b"). v is a literal, "$x" (the request's field x) or "#now", and
 * "+Nd"/"-Nd" after "$x" or "#now" gives the start of that day plus or minus N days. An empty v of
 * the request is no bound for %, the comparisons and @; "c|d" holds when either holds; "f=$x?" is
 * no condition when x is empty or -1 (the app's "all"). f may be a dotted path into nested objects.
 * A directive inside an array template that gives an array (#list, #group) puts its elements in that
 * array. Every directive also keeps only the records whose fields equal the request's fields that
 * they carry, as lists do.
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
            case "points": return points(s, req, w);
            case "unique": {   // v, else v-2, v-3 .. the first that no record's f holds
                String v = StubServer.str(value(w[3], req)), out = v;
                java.util.Set<String> taken = new java.util.HashSet<>();
                for (JsonObject rec : s.select(w[1], null)) taken.add(StubServer.str(field(rec, w[2])));
                for (int n = 2; taken.contains(out); n++) out = v + "-" + n;
                return new JsonPrimitive(out);
            }
            default: throw new IllegalStateException("unknown directive #" + w[0]);
        }
    }

    private static JsonArray group(StubServer s, JsonObject req, String[] w) {
        String[] by = {};
        String count = "count", listName = null;
        Map<String, String> sums = new LinkedHashMap<>();   // sum name -> field
        Map<String, String> fixed = new LinkedHashMap<>();  // field -> value every group carries
        Map<String, String> maxes = new LinkedHashMap<>();  // max name -> field
        List<String> conds = new ArrayList<>();
        for (int i = 2; i < w.length; i++) {
            if (w[i].startsWith("by=")) by = w[i].substring(3).split(",");
            else if (w[i].startsWith("count=")) count = w[i].substring(6);
            else if (w[i].startsWith("sum=")) { String[] p = w[i].substring(4).split(":"); sums.put(p[1], p[0]); }
            else if (w[i].startsWith("list=")) listName = w[i].substring(5);
            else if (w[i].startsWith("set=")) { String[] p = w[i].substring(4).split(":"); fixed.put(p[0], p[1]); }
            else if (w[i].startsWith("max=")) { String[] p = w[i].substring(4).split(":"); maxes.put(p[1], p[0]); }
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
                for (String n : maxes.keySet()) g.addProperty(n, 0);
                if (listName != null) g.add(listName, new JsonArray());
                groups.put(key.toString(), g);
            }
            g.addProperty(count, g.get(count).getAsInt() + 1);
            if (listName != null) g.getAsJsonArray(listName).add(rec);
            for (Map.Entry<String, String> max : maxes.entrySet()) {
                BigDecimal n = StubServer.number(StubServer.str(field(rec, max.getValue())));
                if (n != null && n.compareTo(g.get(max.getKey()).getAsBigDecimal()) > 0) g.add(max.getKey(), StubServer.num(n));
            }
            for (Map.Entry<String, String> sum : sums.entrySet()) {
                g.add(sum.getKey(), StubServer.num(g.get(sum.getKey()).getAsBigDecimal().add(product(rec, sum.getValue()))));
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject g : groups.values()) a.add(g);
        return a;
    }

    /** #points coll f [cond..]: the records (conds on other fields), their arrays of f's length cut to the points met. */
    private static JsonArray points(StubServer s, JsonObject req, String[] w) {
        List<String> mine = new ArrayList<>(), others = new ArrayList<>();
        for (int i = 3; i < w.length; i++) (w[i].startsWith(w[2]) && !Character.isLetterOrDigit(w[i].charAt(w[2].length())) ? mine : others).add(w[i]);
        JsonArray out = new JsonArray();
        for (JsonObject rec : filter(s.select(w[1], req), others, req)) {
            JsonArray x = rec.has(w[2]) && rec.get(w[2]).isJsonArray() ? rec.getAsJsonArray(w[2]) : new JsonArray();
            List<Integer> kept = new ArrayList<>();
            for (int i = 0; i < x.size(); i++) {
                JsonObject point = new JsonObject();
                point.add(w[2], x.get(i));
                if (!filter(java.util.Collections.singletonList(point), mine, req).isEmpty()) kept.add(i);
            }
            for (Map.Entry<String, JsonElement> f : rec.entrySet()) {
                if (!f.getValue().isJsonArray() || f.getValue().getAsJsonArray().size() != x.size()) continue;
                JsonArray cut = new JsonArray();
                for (int i : kept) cut.add(f.getValue().getAsJsonArray().get(i));
                f.setValue(cut);
            }
            out.add(rec);
        }
        return out;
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
        return StubServer.millis(StubServer.str(e));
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

    /** A literal, "$x" (the request's field x) or "#now"; "+Nd"/"-Nd" after either: that day's start plus N days. */
    static JsonElement value(String v, JsonObject req) {
        java.util.regex.Matcher days = DAYS.matcher(v);
        if (days.matches()) {
            Long at = time(value(days.group(1), req));
            return at == null ? JsonNull.INSTANCE : new JsonPrimitive(day(at).plusDays(Long.parseLong(days.group(2)))
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        if (v.equals("#now")) return new JsonPrimitive(System.currentTimeMillis());
        if (!v.startsWith("$")) return new JsonPrimitive(v);
        JsonElement e = req.get(v.substring(1));
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static final java.util.regex.Pattern DAYS = java.util.regex.Pattern.compile("([$#].*?)([+-]\\d+)d");
    private static final java.util.regex.Pattern COND = java.util.regex.Pattern.compile("([\\w.]+)(>=|<=|!=|=|~|@|%|<|>)(.*)");

    static List<JsonObject> filter(List<JsonObject> recs, List<String> conds, JsonObject req) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonObject rec : recs) {
            for (String c : conds) {
                if (c.contains("|")) {   // either of its parts
                    boolean any = false;
                    for (String part : c.split("\\|")) any |= !filter(java.util.Collections.singletonList(rec), java.util.Collections.singletonList(part), req).isEmpty();
                    if (!any) continue next;
                    continue;
                }
                java.util.regex.Matcher m = COND.matcher(c);
                if (!m.matches()) throw new IllegalStateException("bad condition " + c);
                String op = m.group(2), v = m.group(3);
                boolean optional = op.equals("=") && v.startsWith("$") && v.endsWith("?");
                JsonElement w = value(optional ? v.substring(0, v.length() - 1) : v, req);
                JsonElement f = field(rec, m.group(1));
                String want = StubServer.str(w), mine = StubServer.str(f);
                if (optional && (want.isEmpty() || want.equals("-1"))) continue;
                switch (op) {
                    case "=": if (!StubServer.same(f, w)) continue next; break;
                    case "!=": if (StubServer.same(f, w)) continue next; break;
                    case "~": if (!Arrays.asList(want.split(",")).contains(mine)) continue next; break;
                    case "%": if (!mine.contains(want)) continue next; break;
                    case "@": {   // on the day v, or a day of "a~b"
                        if (want.isEmpty()) break;
                        String[] range = want.split("~");
                        Long at = time(f), from = time(new JsonPrimitive(range[0])), to = time(new JsonPrimitive(range[range.length - 1]));
                        if (at == null || from == null || to == null || day(at).isBefore(day(from)) || day(at).isAfter(day(to))) continue next;
                        break;
                    }
                    default: {   // >= <= > <, as times
                        if (want.isEmpty()) break;
                        Long a = time(f), b = time(w);
                        if (a == null || b == null) continue next;
                        int cmp = a.compareTo(b);
                        if (op.equals(">=") ? cmp < 0 : op.equals("<=") ? cmp > 0 : op.equals(">") ? cmp <= 0 : cmp >= 0) continue next;
                    }
                }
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
