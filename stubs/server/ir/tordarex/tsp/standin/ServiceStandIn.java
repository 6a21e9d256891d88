// Stand-in for the tax service provider's hosts (portal, core, validator, gateway, sign-in, update).
// It is NOT the real service: one local HTTP server with in-memory state seeded from standin-seed.json.
package ir.tordarex.tsp.standin;

import com.google.gson.*;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * One HTTP server on 127.0.0.1 answering for the hosts /portal, /core, /validator, /gateway and /auth.
 * All state lives in memory; tests may read and change it through the accessors (call them while no
 * request is in flight, or synchronize on this object).
 */
public final class ServiceStandIn {
    public static final int DEFAULT_PORT = 18765;
    public static final String DEFAULT_SEED = "stubs/server/standin-seed.json";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Logger MWS_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final String[] HOSTS = {"portal", "core", "validator", "gateway", "auth"};

    final List<JsonObject> users, goods, taxpayers, categories, favoriteStuff, buyers, temporaryInvoices;
    final List<JsonObject> submittedInvoices = Collections.synchronizedList(new ArrayList<>());
    final JsonArray forms;
    JsonObject account, selectedTaxFile, userConfig, update;
    final Map<String, byte[]> files = new HashMap<>();
    final StandInAuth auth = new StandInAuth(this);
    final StandInInvoices invoices = new StandInInvoices(this);
    private MockWebServer server;
    private int port;

    private ServiceStandIn(JsonObject seed) {
        users = list(seed, "users"); goods = list(seed, "goods"); taxpayers = list(seed, "taxpayers");
        categories = list(seed, "categories"); favoriteStuff = list(seed, "favorite_stuff");
        buyers = list(seed, "favorite_buyers"); temporaryInvoices = list(seed, "temporary_invoices");
        forms = seed.getAsJsonArray("invoice_forms");
        account = seed.getAsJsonObject("account"); selectedTaxFile = seed.getAsJsonObject("selected_tax_file");
        userConfig = seed.getAsJsonObject("user_config"); update = seed.getAsJsonObject("update");
        files.put("app.apk", "PK\u0003\u0004stand-in apk, not a real package".getBytes(StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- lifecycle

    /** Starts on the port (0 = any free port) with the seed at stubs/server/standin-seed.json or -Dstandin.seed. */
    public static ServiceStandIn start(int port) {
        return start(port, System.getProperty("standin.seed", DEFAULT_SEED));
    }

    public static ServiceStandIn start(int port, String seedPath) {
        try {
            JsonObject seed = JsonParser.parseString(Files.readString(Path.of(seedPath))).getAsJsonObject();
            ServiceStandIn s = new ServiceStandIn(seed);
            s.listen(port);
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in: cannot start (seed " + Path.of(seedPath).toAbsolutePath() + ")", e);
        }
    }

    private void listen(int wanted) throws IOException {
        MWS_LOG.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return handle(request); }
        });
        // MockWebServer sets SO_REUSEADDR only for a fixed port, so port 0 is resolved here to keep restart() possible.
        if (wanted == 0) try (java.net.ServerSocket probe = new java.net.ServerSocket(0)) { wanted = probe.getLocalPort(); }
        server.start(InetAddress.getByName("127.0.0.1"), wanted);
        port = server.getPort();
    }

    /** Base URL, e.g. http://127.0.0.1:18765; the hosts are url() + "/portal", "/core", ... */
    public String url() { return "http://127.0.0.1:" + port; }

    public int port() { return port; }

    public void shutdown() {
        try { if (server != null) server.shutdown(); } catch (IOException ignored) { }
        server = null;
    }

    /** Takes the server down (if up) and brings it back on the same port, keeping all state and tokens. */
    public void restart() {
        shutdown();
        try { listen(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public static void main(String[] args) throws InterruptedException {
        ServiceStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in for the tax service provider's hosts listening on " + s.url());
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- accessors for tests

    public List<JsonObject> buyers() { return buyers; }
    public List<JsonObject> favoriteStuff() { return favoriteStuff; }
    public List<JsonObject> categories() { return categories; }
    public List<JsonObject> temporaryInvoices() { return temporaryInvoices; }
    public List<JsonObject> submittedInvoices() { return submittedInvoices; }
    public List<JsonObject> goods() { return goods; }
    public JsonObject account() { return account; }
    public JsonObject selectedTaxFile() { return selectedTaxFile; }
    public JsonObject userConfig() { return userConfig; }
    public JsonObject updateRecord() { return update; }
    public String accountPhone() { return str(users.get(0), "phone"); }
    public String accountPassword() { return str(users.get(0), "password"); }

    /** Makes every access token issued so far expired (refresh tokens stay valid). */
    public synchronized void expireTokens() { auth.expireAll(); }

    /** forced = true sets min_supported_version_code to code; url null keeps the current APK url. */
    public synchronized void setLatestVersion(int code, String name, boolean forced, String url) {
        JsonObject u = update.getAsJsonObject("update");
        u.addProperty("latest_version_code", code);
        u.addProperty("latest_version_name", name);
        u.addProperty("min_supported_version_code", forced ? code : 1);
        if (url != null) update.getAsJsonObject("download").addProperty("url", url);
    }

    // ---------------------------------------------------------------- dispatch

    synchronized MockResponse handle(RecordedRequest rr) {
        HttpUrl u = rr.getRequestUrl();
        String path = u == null ? rr.getPath() : u.encodedPath();
        for (String host : HOSTS) {
            String p = "/" + host;
            if (!path.equals(p) && !path.startsWith(p + "/")) continue;
            Req r = new Req(rr, path.substring(p.length()));
            try {
                MockResponse res;
                if (host.equals("auth")) res = auth.handle(r);
                else if (host.equals("portal") && r.path.startsWith("files/")) res = file(r.path.substring(6));
                else if (!auth.validAccess(r.bearer()))
                    return json(401, obj("detail", "Authentication credentials were not provided or are invalid."))
                            .setHeader("WWW-Authenticate", "Bearer error=\"invalid_token\"");
                else if (host.equals("portal")) res = portal(r);
                else if (host.equals("core")) res = invoices.core(r);
                else if (host.equals("validator")) res = invoices.validator(r);
                else res = invoices.gateway(r);
                if (res != null) return res;
                return json(r.pathMatched ? 405 : 404, obj("detail", r.pathMatched ? "Method not allowed." : "Not found."));
            } catch (Fail f) {
                return json(f.code, f.body);
            } catch (RuntimeException e) {
                return json(400, obj("detail", "Malformed request: " + e));
            }
        }
        return json(404, obj("detail", "Unknown host path " + path));
    }

    private MockResponse portal(Req r) {
        String[] m;
        if (r.match("GET", "core/stuff") != null)
            return json(200, page(r, filter(goods, g -> r.q("sstid") == null || r.q("sstid").equals(str(g, "sstid"))),
                    "pageNumber", "pageSize", 100, this::goodAsBei));
        if (r.match("GET", "core/stuff/search") != null) return searchStuff(r);
        if (r.match("GET", "core/gs1/search") != null) {
            String code = r.required("code");
            JsonArray out = new JsonArray();
            for (JsonObject g : goods) if (code.equals(str(g, "gs1"))) out.add(goodAsGs1(g));
            return json(200, out);
        }
        // favourite stuff
        if (r.match("GET", "core/taxpayer/favorite/stuff") != null)
            return json(200, page(r, filter(favoriteStuff, s -> likeOrNull(r.q("fav_sstid"), str(s, "fav_sstid"), true)
                    && likeOrNull(r.q("fav_sstt"), str(s, "fav_sstt"), false)), "pageNumber", "pageSize", 100, this::stuffOut));
        if (r.match("POST", "core/taxpayer/favorite/stuff") != null) return json(201, stuffOut(saveStuff(r, null)));
        if ((m = r.match("PUT", "core/taxpayer/favorite/stuff/*")) != null)
            return json(200, stuffOut(saveStuff(r, byId(favoriteStuff, m[0]))));
        if ((m = r.match("DELETE", "core/taxpayer/favorite/stuff/*")) != null) {
            favoriteStuff.remove(byId(favoriteStuff, m[0]));
            return noContent();
        }
        if ((m = r.match("POST", "core/taxpayer/favorite/stuff/*/category")) != null) {
            JsonObject s = byId(favoriteStuff, m[0]);
            JsonElement id = r.jsonObject().get("category_id");
            if (id == null || id.isJsonNull()) throw Fail.field("category_id", "This field is required.");
            byId(categories, id.getAsString(), 400);
            JsonArray cats = s.getAsJsonArray("category");
            if (!cats.contains(new JsonPrimitive(id.getAsInt()))) cats.add(id.getAsInt());
            return json(200, obj("id", s.get("id"), "category", cats));
        }
        if ((m = r.match("DELETE", "core/taxpayer/favorite/stuff/*/category")) != null) {
            JsonObject s = byId(favoriteStuff, m[0]);
            List<String> ids = new ArrayList<>(r.qs("category_id"));   // ids from the query or a JSON body
            JsonElement b = r.body.length > 0 ? r.jsonObject().get("category_id") : null;
            if (b != null && !b.isJsonNull()) ids.add(b.getAsString());
            if (ids.isEmpty()) throw Fail.field("category_id", "This field is required.");
            for (String id : ids) s.getAsJsonArray("category").remove(new JsonPrimitive(Integer.parseInt(id)));
            return json(200, obj("id", s.get("id"), "category", s.get("category")));
        }
        // categories
        if (r.match("GET", "core/taxpayer/favorite/stuff_category") != null)
            return json(200, page(r, categories, "pageNumber", "pageSize", 100, Function.identity()));
        if (r.match("POST", "core/taxpayer/favorite/stuff_category") != null) {
            JsonObject c = obj("id", nextId(categories), "name", categoryName(r, null));
            categories.add(c);
            return json(201, c);
        }
        if ((m = r.match("GET", "core/taxpayer/favorite/stuff_category/*")) != null) return json(200, byId(categories, m[0]));
        if ((m = r.match("PATCH", "core/taxpayer/favorite/stuff_category/*")) != null) {
            JsonObject c = byId(categories, m[0]);
            c.addProperty("name", categoryName(r, c));
            return json(200, c);
        }
        if ((m = r.match("DELETE", "core/taxpayer/favorite/stuff_category/*")) != null) {
            JsonObject c = byId(categories, m[0]);
            categories.remove(c);
            favoriteStuff.forEach(s -> s.getAsJsonArray("category").remove(c.get("id")));
            return json(200, c);
        }
        if ((m = r.match("GET", "core/taxpayer/favorite/stuff_category/*/stuffs")) != null) {
            JsonElement id = byId(categories, m[0]).get("id");
            return json(200, page(r, filter(favoriteStuff, s -> s.getAsJsonArray("category").contains(id)),
                    "pageNumber", "pageSize", 100, this::stuffOut));
        }
        // favourite buyers and temporary invoices (drafts kept at the service)
        if ((m = r.match("GET", "core/taxpayer/favorite/buyer/inquiry/*")) != null) {
            JsonObject t = taxpayer(m[0]);
            if (t == null) throw new Fail(404, obj("detail", "No taxpayer with economic code " + m[0]));
            return json(200, obj("buyer_name", t.get("nameTrade"), "buyer_type", t.get("buyerType"),
                    "buyer_national_id", t.get("nationalId"), "buyer_status", t.get("status"),
                    "buyer_postal_code", t.get("postalCode"), "buyer_address", t.get("address")));
        }
        MockResponse res = crud(r, "core/taxpayer/favorite/buyer", buyers, b -> likeOrNull(r.q("bid"), str(b, "bid"), true)
                && likeOrNull(r.q("tinb"), str(b, "tinb"), true) && likeOrNull(r.q("tob"), str(b, "tob"), true)
                && likeOrNull(r.q("fav_name"), str(b, "fav_name"), false)
                && likeOrNull(r.q("fav_phone"), str(b, "fav_phone"), false), this::buyerBody);
        if (res == null) res = crud(r, "core/invoice/extensions/temporary", temporaryInvoices, t -> true, Req::jsonObject);
        if (res != null) return res;
        // invoice form and computation
        if (r.match("POST", "core/invoice/extensions/computational/engine/body") != null) return invoices.compute(r);
        if (r.match("GET", "core/invoice/extensions/form/generate/pos") != null) {
            int inty = r.requiredInt("inty"), inp = r.requiredInt("inp");
            JsonObject form = formFor(inty, inp);
            if (form == null) throw new Fail(404, obj("detail", "No invoice form for inty=" + inty + ", inp=" + inp));
            form = form.deepCopy();
            form.addProperty("inty", inty);
            form.addProperty("inp", inp);
            JsonObject fields = form.getAsJsonObject("primaryInfo").getAsJsonObject("fields");
            if (fields.has("inty")) fields.getAsJsonObject("inty").addProperty("value", String.valueOf(inty));
            if (fields.has("inp")) fields.getAsJsonObject("inp").addProperty("value", String.valueOf(inp));
            return json(200, form);
        }
        // account, tax file, configuration
        if (r.match("GET", "account") != null) return json(200, account);
        if (r.match("GET", "account/taxfile/selected") != null) return json(200, selectedTaxFile);
        if (r.match("PATCH", "registration/taxfile/edit") != null) {
            JsonElement v = r.jsonObject().get("is_vat_included");
            if (v == null || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isBoolean())
                throw Fail.field("is_vat_included", "A boolean is required.");
            selectedTaxFile.add("is_vat_included", v);
            account.add("is_vat_included", v);
            return json(200, obj("is_vat_included", v));
        }
        if (r.match("GET", "core/taxpayer/config") != null) return json(200, userConfig);
        if (r.match("PUT", "core/taxpayer/config") != null) {
            JsonObject c = r.jsonObject();
            c.add("id", userConfig.get("id"));
            userConfig = c;
            return json(200, c);
        }
        if ((m = r.match("GET", "pos/update/latest/*")) != null) {
            JsonObject u = update.deepCopy(), d = u.getAsJsonObject("download");
            if (str(d, "url").startsWith("/")) d.addProperty("url", url() + str(d, "url"));
            if (str(d, "url").equals(url() + "/portal/files/app.apk")) d.addProperty("file_size", files.get("app.apk").length);
            u.getAsJsonObject("metadata").addProperty("platform", m[0]);
            u.getAsJsonObject("metadata").addProperty("last_check_timestamp", java.time.Instant.now().toString());
            return json(200, u);
        }
        return null;
    }

    // ---------------------------------------------------------------- portal helpers

    /** JSON CRUD on base/ (paged list, create) and base/{id}/ (get, replace, delete). */
    private MockResponse crud(Req r, String base, List<JsonObject> l, Predicate<JsonObject> where, Function<Req, JsonObject> read) {
        String[] m;
        if (r.match("GET", base) != null) return json(200, page(r, filter(l, where), "pageNumber", "pageSize", 100, Function.identity()));
        if (r.match("POST", base) != null) {
            JsonObject o = read.apply(r);
            o.addProperty("id", nextId(l));
            l.add(o);
            return json(201, o);
        }
        if ((m = r.match("GET", base + "/*")) != null) return json(200, byId(l, m[0]));
        if ((m = r.match("PUT", base + "/*")) != null) {
            JsonObject old = byId(l, m[0]), o = read.apply(r);
            o.add("id", old.get("id"));
            l.set(l.indexOf(old), o);
            return json(200, o);
        }
        if ((m = r.match("DELETE", base + "/*")) != null) {
            l.remove(byId(l, m[0]));
            return noContent();
        }
        return null;
    }

    private MockResponse searchStuff(Req r) {
        String k = r.required("keyword").toLowerCase(Locale.ROOT);
        JsonArray refs = new JsonArray(), favs = new JsonArray();
        for (JsonObject g : goods)
            if ((str(g, "sstt") + " " + str(g, "description") + " " + str(g, "sstid")).toLowerCase(Locale.ROOT).contains(k))
                refs.add(goodAsBei(g));
        for (JsonObject s : favoriteStuff) {
            JsonObject g = good(str(s, "ref_sstid"));
            String text = str(s, "fav_sstt") + " " + (g == null ? "" : str(g, "sstt") + " " + str(g, "description"));
            if (text.toLowerCase(Locale.ROOT).contains(k)) favs.add(stuffOut(s));
        }
        return json(200, obj("fav_stuffs", favs, "ref_stuffs", refs));
    }

    /** Creates (old == null) or updates a favourite stuff from the multipart request. */
    private JsonObject saveStuff(Req r, JsonObject old) {
        Map<String, Part> parts = r.multipart();
        JsonObject s = old == null ? new JsonObject() : old.deepCopy();
        String ref = parts.containsKey("ref_stuff_sstid") ? parts.get("ref_stuff_sstid").text() : null;
        if (ref == null && old != null) ref = str(old, "ref_sstid");
        if (ref == null) throw Fail.field("ref_stuff_sstid", "This field is required.");
        if (good(ref) == null) throw Fail.field("ref_stuff_sstid", "No stuff with sstid " + ref + ".");
        if (old == null && (!parts.containsKey("fav_sstt") || parts.get("fav_sstt").text() == null))
            throw Fail.field("fav_sstt", "This field is required.");
        List<Integer> cats = new ArrayList<>();
        boolean catsSent = false;
        for (Part p : parts.values()) {
            if (!p.name.startsWith("category_id")) continue;
            catsSent = true;
            int id = Integer.parseInt(p.text().trim());
            if (id == -1) continue;
            byId(categories, String.valueOf(id), 400);
            if (!cats.contains(id)) cats.add(id);
        }
        if (old == null) {
            s.addProperty("id", nextId(favoriteStuff));
            s.add("fav_image", null);
        }
        s.addProperty("ref_sstid", ref);
        s.addProperty("fav_sstid", parts.containsKey("fav_sstid") && parts.get("fav_sstid").text() != null
                ? parts.get("fav_sstid").text() : old != null ? str(old, "fav_sstid") : ref);
        for (String k : new String[]{"fav_sstt", "submission_sstt", "mu"})
            if (parts.containsKey(k)) s.addProperty(k, parts.get(k).text());
        for (String k : new String[]{"fee", "dis"})
            if (parts.containsKey(k)) s.add(k, parts.get(k).text() == null ? null : num(Double.parseDouble(parts.get(k).text())));
        if (catsSent || old == null) {
            JsonArray a = new JsonArray();
            cats.forEach(a::add);
            s.add("category", a);
        }
        Part img = parts.get("fav_image");
        if (img != null && img.filename != null) {
            String name = "fav/" + str(s, "id") + "/" + img.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, img.data);
            s.addProperty("fav_image", url() + "/portal/files/" + name);
        }
        if (old == null) favoriteStuff.add(s); else favoriteStuff.set(favoriteStuff.indexOf(old), s);
        return s;
    }

    private String categoryName(Req r, JsonObject self) {
        JsonElement n = r.jsonObject().get("name");
        if (n == null || n.isJsonNull() || n.getAsString().isBlank()) throw Fail.field("name", "This field is required.");
        for (JsonObject c : categories)
            if (c != self && str(c, "name").equalsIgnoreCase(n.getAsString().trim()))
                throw Fail.field("name", "A category with this name already exists.");
        return n.getAsString().trim();
    }

    private JsonObject buyerBody(Req r) {
        JsonObject b = r.jsonObject();
        if (str(b, "fav_name").isBlank()) throw Fail.field("fav_name", "This field is required.");
        return b;
    }

    JsonObject stuffOut(JsonObject s) {
        JsonObject o = s.deepCopy(), g = good(str(s, "ref_sstid"));
        o.add("ref_stuff", g == null ? null : goodAsBei(g));
        if (!o.has("vra") || o.get("vra").isJsonNull()) o.add("vra", g == null ? null : g.get("vra"));
        return o;
    }

    JsonObject goodAsBei(JsonObject g) {
        return obj("id", g.get("id"), "sstid", g.get("sstid"), "sstt", g.get("sstt"), "vra", g.get("vra"), "mu", g.get("mu"));
    }

    private JsonObject goodAsGs1(JsonObject g) {
        return obj("id", g.get("id").getAsInt(), "sstid", Long.parseLong(str(g, "sstid")), "sstt", g.get("sstt"),
                "vra", g.get("vra"), "type", g.get("type"), "stuff_or_service", g.get("type"), "edit_date", "2024-01-01");
    }

    JsonObject good(String sstid) {
        for (JsonObject g : goods) if (str(g, "sstid").equals(sstid)) return g;
        return null;
    }

    /** A seeded taxpayer by economic code, national id or fiscal id. */
    JsonObject taxpayer(String code) {
        if (code == null || code.isBlank()) return null;
        for (JsonObject t : taxpayers)
            if (code.equals(str(t, "economicCode")) || code.equals(str(t, "nationalId")) || code.equalsIgnoreCase(str(t, "fiscalId")))
                return t;
        return null;
    }

    JsonObject formFor(int inty, int inp) {
        for (JsonElement e : forms) {
            JsonObject f = e.getAsJsonObject();
            if (f.getAsJsonArray("inty").contains(new JsonPrimitive(inty)) && f.getAsJsonArray("inp").contains(new JsonPrimitive(inp)))
                return f.getAsJsonObject("form");
        }
        return null;
    }

    private MockResponse file(String name) {
        byte[] b = files.get(name);
        if (b == null) return json(404, obj("detail", "Not found."));
        return new MockResponse().setBody(new Buffer().write(b)).setHeader("Content-Type",
                name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
    }

    /** Portal paged envelope (PagedResponse): count, pageNumber, pageSize, items. */
    static JsonObject page(Req r, List<JsonObject> all, String pn, String ps, int defSize, Function<JsonObject, JsonObject> map) {
        int number = r.intOr(pn, 1), size = r.intOr(ps, defSize);
        if (number < 1 || size < 1) throw Fail.field(number < 1 ? pn : ps, "Must be 1 or more.");
        long from = Math.min((long) (number - 1) * size, all.size()), to = Math.min(from + size, all.size());
        JsonArray items = new JsonArray();
        all.subList((int) from, (int) to).forEach(o -> items.add(map.apply(o)));
        return obj("count", all.size(), "pageNumber", number, "pageSize", size, "items", items);
    }

    // ---------------------------------------------------------------- small utilities

    static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> l = Collections.synchronizedList(new ArrayList<>());
        if (seed.has(key)) seed.getAsJsonArray(key).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    static List<JsonObject> filter(List<JsonObject> l, Predicate<JsonObject> p) {
        synchronized (l) { return l.stream().filter(p).collect(Collectors.toList()); }
    }

    static JsonObject byId(List<JsonObject> l, String id) { return byId(l, id, 404); }

    static JsonObject byId(List<JsonObject> l, String id, int missingCode) {
        synchronized (l) {
            for (JsonObject o : l) if (id.equals(str(o, "id"))) return o;
        }
        throw new Fail(missingCode, obj("detail", "No item with id " + id + "."));
    }

    static int nextId(List<JsonObject> l) {
        int max = 0;
        synchronized (l) { for (JsonObject o : l) max = Math.max(max, o.get("id").getAsInt()); }
        return max + 1;
    }

    /** Null/"null"/empty filter matches everything; otherwise exact or case-insensitive contains. */
    static boolean likeOrNull(String filter, String value, boolean exact) {
        if (filter == null || filter.isEmpty() || filter.equals("null")) return true;
        return exact ? filter.equals(value) : value.toLowerCase(Locale.ROOT).contains(filter.toLowerCase(Locale.ROOT));
    }

    /** The member as a string ("" when absent or null); numbers without a trailing ".0". */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return plain(e.getAsString());
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String plain(String number) {
        try { return new BigDecimal(number).stripTrailingZeros().toPlainString(); } catch (NumberFormatException e) { return number; }
    }

    /** A JSON number without exponent: whole values as long. */
    static JsonPrimitive num(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return new JsonPrimitive((long) d);
        return new JsonPrimitive(new BigDecimal(Double.toString(d)));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    static MockResponse noContent() { return new MockResponse().setResponseCode(204); }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** An HTTP error answer thrown from anywhere inside a route. */
    static final class Fail extends RuntimeException {
        final int code; final JsonElement body;
        private static final long serialVersionUID = 1L;
        Fail(int code, JsonElement body) { super(null, null, false, false); this.code = code; this.body = body; }
        static Fail field(String field, String message) {
            JsonArray a = new JsonArray();
            a.add(message);
            return new Fail(400, obj(field, a));
        }
    }

    static final class Part {
        String name, filename; byte[] data;
        /** The part as UTF-8 text; the app's "null" placeholder counts as no value. */
        String text() {
            String t = new String(data, StandardCharsets.UTF_8);
            return t.equals("null") || t.isEmpty() ? null : t;
        }
    }

    /** One request with the host prefix removed from its path. */
    static final class Req {
        final RecordedRequest raw; final String method, path; final byte[] body; boolean pathMatched;
        Req(RecordedRequest raw, String rest) {
            this.raw = raw;
            this.method = raw.getMethod();
            this.path = rest.replaceAll("^/+|/+$", "");
            this.body = raw.getBody().readByteArray();
        }

        /** Captured '*' segments when method and path match, else null. */
        String[] match(String m, String pattern) {
            String[] p = pattern.split("/"), s = path.split("/");
            if (p.length != s.length) return null;
            List<String> caps = new ArrayList<>();
            for (int i = 0; i < p.length; i++) {
                if (p[i].equals("*")) caps.add(s[i]);
                else if (!p[i].equals(s[i])) return null;
            }
            if (!m.equals(method)) { pathMatched = true; return null; }
            return caps.toArray(new String[0]);
        }

        String q(String name) { HttpUrl u = raw.getRequestUrl(); return u == null ? null : u.queryParameter(name); }
        List<String> qs(String name) { HttpUrl u = raw.getRequestUrl(); return u == null ? List.of() : u.queryParameterValues(name); }

        String required(String name) {
            String v = q(name);
            if (v == null || v.isBlank()) throw Fail.field(name, "This query parameter is required.");
            return v;
        }

        int requiredInt(String name) {
            try { return Integer.parseInt(required(name)); } catch (NumberFormatException e) { throw Fail.field(name, "An integer is required."); }
        }

        int intOr(String name, int def) {
            String v = q(name);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v); } catch (NumberFormatException e) { throw Fail.field(name, "An integer is required."); }
        }

        String bearer() {
            String h = raw.getHeader("Authorization");
            return h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : null;
        }

        String text() { return new String(body, StandardCharsets.UTF_8); }

        JsonElement json() {
            try { return JsonParser.parseString(text()); } catch (RuntimeException e) { throw new Fail(400, obj("detail", "Body is not JSON.")); }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Fail(400, obj("detail", "Body must be a JSON object."));
            return e.getAsJsonObject();
        }

        /** Form-encoded body fields (first value of each name). */
        Map<String, String> form() {
            Map<String, String> f = new LinkedHashMap<>();
            for (String kv : text().split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = java.net.URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                f.putIfAbsent(k, i < 0 ? "" : java.net.URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
            return f;
        }

        /** multipart/form-data parts by name; the boundary is taken from the body's first line. */
        Map<String, Part> multipart() {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            if (!all.startsWith("--")) throw new Fail(400, obj("detail", "A multipart/form-data body is required."));
            String boundary = all.substring(0, all.indexOf("\r\n"));
            Map<String, Part> parts = new LinkedHashMap<>();
            for (String chunk : all.split(java.util.regex.Pattern.quote(boundary))) {
                int h = chunk.indexOf("\r\n\r\n");
                if (h < 0) continue;
                Part p = new Part();
                for (String line : chunk.substring(0, h).split("\r\n")) {
                    if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                    java.util.regex.Matcher n = java.util.regex.Pattern.compile("(?<![A-Za-z])name=\"([^\"]*)\"").matcher(line);
                    java.util.regex.Matcher f = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(line);
                    if (n.find()) p.name = n.group(1);
                    if (f.find()) p.filename = new String(f.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                }
                String content = chunk.substring(h + 4);
                if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
                p.data = content.getBytes(StandardCharsets.ISO_8859_1);
                if (p.name != null) parts.put(p.name, p);
            }
            return parts;
        }
    }
}
