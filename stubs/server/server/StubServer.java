/*
 * Answers the app's HTTP calls on the loopback address from an in-memory Store. handle reads the
 * query string, url-encoded, JSON or multipart parameters. answer picks the route by "METHOD
 * path", falling back to the path alone, then checks the session token, required parameters, gates
 * and SMS codes. run carries out the route's operation, and the result goes back in a
 * code/message/body/timestamp envelope, as the raw body, or as an HTML page. Route work runs while
 * holding the store's lock, so concurrent requests share one state one at a time. Nothing here
 * talks to WeChat, RongCloud, Qiniu or an SMS gateway; their answers are computed from stored
 * records.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver plus Gson) on localhost that answers every endpoint the app names
 * (tutuba's RequestUrl and the Retrofit services) from an in-memory Store, by the route table in
 * Routes. Every answer is computed from what was sent and what is stored; records the app can't
 * create come from a seed file. No Android or app class is used, so it runs on a plain JVM too.
 *
 * Settings: the port (0 = any free port) and the seed file, as arguments of main or start, or the
 * system properties "server.port" and "server.seed". The app finds it through SPUtils' serverUrl.
 * Run on its own: java -cp "target/classes:$(cat target/cp.txt)" server.StubServer [port] [seed.json]
 */
public final class StubServer {

    static final String TOKEN_HEADER = "x-tt8-token";
    static final String TOKEN_EXPIRED_HEADER = "x-tt8-get-token";
    static final Set<String> PAGING = new HashSet<>(List.of("pageNo", "pageSize"));
    static final SecureRandom RANDOM = new SecureRandom();
    static final String DEFAULT_AVATAR = "avatar.png";
    private static StubServer running;

    final Store store = new Store();
    final Map<String, Route> routes = new HashMap<>();
    final Map<String, Handler> handlers = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final HttpServer http;
    final String base;

    private StubServer(int port, String seed) throws IOException {
        Routes.load(routes, store);
        HomeBackend.register(handlers);
        WorkBackend.register(handlers);
        MineBackend.register(handlers);
        LeaseBackend.register(handlers);
        DeviceBackend.register(handlers);
        if (seed != null && !seed.isEmpty()) {
            store.seed(seed);
        }
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://" + local.getHostAddress() + ":" + http.getAddress().getPort();
        files.put(DEFAULT_AVATAR, placeholderAvatar());
    }

    /** The avatar a new user has until they upload one: a plain square of one colour. */
    static byte[] placeholderAvatar() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x5B8DEF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** A new user, with the profile the backend gives at sign-up: a name and the default avatar. */
    JsonObject newUser(String key, String value, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty(key, value);
        user.addProperty("nickName", nickName);
        user.addProperty("avatarUrl", base + "/files/" + DEFAULT_AVATAR);
        return store.add("user", user);
    }

    /** Starts the server with the settings "server.port" and "server.seed"; returns its base URL. */
    public static String start() throws IOException {
        return start(Integer.getInteger("server.port", 0), System.getProperty("server.seed"));
    }

    /** Starts the server (stopping one already running) and returns its base URL. */
    public static synchronized String start(int port, String seed) throws IOException {
        stop();
        running = new StubServer(port, seed);
        System.out.println("[server] listening on " + running.base);
        return running.base;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** The store of the running server, or null. */
    public static synchronized Store store() {
        return running == null ? null : running.store;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("server.port", 0),
                args.length > 1 ? args[1] : System.getProperty("server.seed"));
    }

    /**
     * What an area works out for a route where a table line can't say it (HomeBackend, WorkBackend, MineBackend,
     * LeaseBackend, DeviceBackend), registered under the route's key (its path, or "METHOD path"): the whole answer of
     * an "fn" line (body null), or, with the option "then", the line's answer reworked (body is that answer).
     */
    interface Handler {
        JsonElement answer(StubServer s, Route r, Map<String, String> params, JsonObject me, JsonElement body);
    }

    /** One line of the route table: a path, its operation, the collection and its options. */
    static final class Route {
        String key;
        String op;
        String coll;
        final Map<String, String> opts = new HashMap<>();

        boolean has(String flag) {
            return opts.containsKey(flag);
        }

        List<String> list(String opt) {
            String v = opts.get(opt);
            return v == null || v.isEmpty() ? Collections.emptyList() : List.of(v.split(","));
        }
    }

    /** What a route answers: the code, the message and the body of the envelope. */
    static final class Answer extends RuntimeException {
        final int code;
        final JsonElement body;

        Answer(int code, String message, JsonElement body) {
            super(message, null, false, false);
            this.code = code;
            this.body = body;
        }
    }

    static Answer fail(int code, String message) {
        return new Answer(code, message, new JsonPrimitive(""));
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if (path.startsWith("/files/") && files.containsKey(path.substring(7))) {
                send(ex, 200, files.get(path.substring(7)), "application/octet-stream");
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> upload = new HashMap<>();
            readParams(ex, params, upload);
            if (path.equals("/user/checkOnline.json")) {
                // RongCloud's server API (tutuba.device.CheckOnline, through the "rongcloud_api" setting): a helmet is
                // online when its avDevice record says so (online "1"); no device connects to the IM here.
                String online = "0";
                // RongCloud's server API requires App-Key, Nonce, Timestamp and Signature headers
                // and refuses calls without a valid signature. Here no header is checked, and the
                // userId parameter is matched against avDeviceNum in the store.
                synchronized (store) {
                    for (JsonObject d : store.list("avDevice")) {
                        if (String.valueOf(params.get("userId")).equals(Store.text(d.get("avDeviceNum")))
                                && "1".equals(Store.text(d.get("online")))) {
                            online = "1";
                        }
                    }
                }
                send(ex, 200, ("{\"code\":200,\"status\":\"" + online + "\"}").getBytes(StandardCharsets.UTF_8),
                        "application/json;charset=UTF-8");
                return;
            }
            Answer answer;
            synchronized (store) {
                answer = answer(ex, path, params, upload);
            }
            if (answer.code == PAGE) {
                send(ex, 200, answer.body.getAsString().getBytes(StandardCharsets.UTF_8), answer.getMessage());
                return;
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", answer.code);
            env.addProperty("message", answer.getMessage());
            env.add("body", answer.body);
            env.addProperty("timestamp", System.currentTimeMillis());
            Route route = routes.get(path);
            boolean raw = path.equals("/qiniu/upload") || route != null && route.has("raw");
            byte[] out = (raw && answer.code == 0 ? answer.body : env)
                    .toString().getBytes(StandardCharsets.UTF_8);
            send(ex, 200, out, "application/json;charset=UTF-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    Answer answer(HttpExchange ex, String path, Map<String, String> params, Map<String, byte[]> upload) {
        Route r = routes.getOrDefault(ex.getRequestMethod() + " " + path, routes.get(path));
        if (r == null) {
            return fail(404, "接口不存在: " + path);
        }
        JsonObject me = signedIn(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
        if (me == null && !r.has("pub")) {
            Answer expired = fail(401, "登录已失效，请重新登录");
            ex.getResponseHeaders().set(TOKEN_EXPIRED_HEADER, "true");
            return expired;
        }
        try {
            for (String p : r.list("req")) {
                if (params.getOrDefault(p, "").isEmpty()) {
                    throw fail(1, "缺少参数: " + p);
                }
            }
            for (String g : r.list("gate")) {
                String[] cg = g.split(":");
                boolean lacks = cg[1].startsWith("@") ? Store.text(me.get(cg[1].substring(1))) == null
                        || Store.text(me.get(cg[1].substring(1))).isEmpty() : mine(cg[1], me).isEmpty();
                if (lacks) {
                    throw fail(Integer.parseInt(cg[0]), GATES.getOrDefault(cg[0], "请先完善资料"));
                }
            }
            if (r.has("code")) {
                String mobile = params.getOrDefault("mobile", me == null ? null : Store.text(me.get("mobile")));
                checkCode(mobile, params.get("code"));
            }
            JsonElement body = run(r, params, upload, me);
            if (r.has("then")) {
                body = handlers.get(r.key).answer(this, r, params, me, body);
            }
            if (r.has("ans")) {
                body = JsonParser.parseString(r.opts.get("ans"));
            }
            for (String p : r.list("plus")) {
                body.getAsJsonObject().addProperty(p.split(":")[0], p.split(":")[1]);
            }
            if (r.has("wrap")) {
                JsonObject w = new JsonObject();
                w.add(r.opts.get("wrap"), body);
                body = w;
            }
            return new Answer(0, "操作成功", body);
        } catch (Answer a) {
            return a;
        }
    }

    static final Map<String, String> GATES = Map.of(
            "210", "需要进行实名认证", "217", "请先进行实名认证",
            "212", "请先绑定银行卡", "213", "请先完善您的技能");

    JsonElement run(Route r, Map<String, String> params, Map<String, byte[]> upload, JsonObject me) {
        switch (r.op) {
            case "ok":
                return new JsonPrimitive("");
            case "fn":
                return handlers.get(r.key).answer(this, r, params, me, null);
            case "add":
                return add(r, params, me);
            case "upsert": {
                List<JsonObject> mine = mine(r.coll, me);
                if (mine.isEmpty()) {
                    return add(r, params, me);
                }
                merge(mine.get(mine.size() - 1), fields(r, params, me));
                return mine.get(mine.size() - 1);
            }
            case "update": {
                JsonObject rec = target(r, params, me).get(0);
                merge(rec, fields(r, params, me));
                return rec;
            }
            case "delete":
                for (JsonObject rec : target(r, params, me)) {
                    store.remove(r.coll, rec);
                }
                return new JsonPrimitive("");
            case "detail": {
                JsonObject rec = byId(r, params, false);
                if (rec == null) {
                    throw fail(1, r.opts.getOrDefault("nf", "记录不存在"));
                }
                return r.has("pluck") ? text(rec.get(r.opts.get("pluck"))) : rec;
            }
            case "one": {
                List<JsonObject> all = matching(r, params, me);
                return all.isEmpty() ? new JsonObject() : all.get(0);
            }
            case "list":
                return array(matching(r, params, me));
            case "page": {
                JsonObject page = page(matching(r, params, me), params);
                if (r.has("pluck")) {
                    JsonArray values = new JsonArray();
                    page.getAsJsonArray("records").forEach(o -> values.add(o.getAsJsonObject().get(r.opts.get("pluck"))));
                    page.add("records", values);
                }
                return page;
            }
            case "count":
                return new JsonPrimitive(matching(r, params, me).size());
            case "exists": {
                boolean yes = !matching(r, params, me).isEmpty();
                return r.has("01") ? new JsonPrimitive(yes ? "1" : "0") : new JsonPrimitive(yes);
            }
            case "sum": {
                double sum = 0;
                for (JsonObject o : matching(r, params, me)) {
                    sum += number(o.get(r.opts.get("field")));
                }
                return new JsonPrimitive(Math.round(sum * 100) / 100.0);
            }
            case "group": {
                JsonObject groups = new JsonObject();
                for (JsonObject o : matching(r, params, me)) {
                    String k = String.valueOf(Store.text(o.get(r.opts.get("by"))));
                    k = k.length() > 10 && k.charAt(4) == '-' ? k.substring(0, 10) : k;
                    if (!groups.has(k)) {
                        groups.add(k, new JsonArray());
                    }
                    groups.getAsJsonArray(k).add(o);
                }
                return groups;
            }
            case "counts":
            case "lists":
            case "lacks": {
                JsonObject body = new JsonObject();
                for (String spec : r.opts.get("n").split(";")) {
                    String name = spec.substring(0, spec.indexOf(':'));
                    List<JsonObject> found = where(spec.substring(spec.indexOf(':') + 1), r, params, me);
                    if (r.op.equals("counts")) {
                        body.addProperty(name, found.size());
                    } else if (r.op.equals("lacks")) {
                        body.addProperty(name, found.isEmpty());
                    } else if (name.startsWith("^")) {
                        if (!found.isEmpty()) {
                            body.add(name.substring(1), found.get(0));
                        }
                    } else if (name.startsWith("#")) {
                        body.addProperty(name.substring(1), found.size());
                    } else {
                        body.add(name, array(found));
                    }
                }
                return body;
            }
            case "me":
                return me;
            case "meset":
                merge(me, fields(r, params, me));
                return me;
            case "mefield": {
                JsonElement v = me.get(r.opts.get("field"));
                return v == null ? new JsonPrimitive(0) : v;
            }
            case "spend":
            case "earn": {
                String field = r.opts.get(r.op.equals("spend") ? "from" : "to");
                double amount = r.has("cost") ? number(r.opts.get("cost"), 0) : number(params.get(r.opts.get("amount")), -1);
                double balance = number(me.get(field));
                if (amount < 0) {
                    throw fail(1, "金额有误");
                }
                if (r.op.equals("spend") && amount > balance) {
                    throw fail(field.equals("plantPaint") ? 102 : 1, field.equals("plantPaint") ? "植物漆不足" : "余额不足");
                }
                me.addProperty(field, balance + (r.op.equals("spend") ? -amount : amount));
                JsonObject rec = add(r, params, me);
                rec.addProperty("amount", amount);
                return rec;
            }
            case "claim": {
                JsonObject rec = byId(r, params, false);
                if (rec == null) {
                    throw fail(1, "设备不存在");
                }
                String owner = Store.text(rec.get("ownerId"));
                if (owner != null && !owner.isEmpty() && !owner.equals(Store.text(me.get("userId")))) {
                    throw fail(1, "设备已被绑定");
                }
                merge(rec, fields(r, params, me));
                rec.addProperty("ownerId", Store.text(me.get("userId")));
                return new JsonPrimitive("");
            }
            case "befriend":
                return befriend(r, params, me);
            case "devices":
                return devices(r, me);
            case "pay":
                return pay(r, params, me);
            case "upload":
                return upload(r, params, upload, me);
            case "rmfile": {
                String url = params.get("url");
                files.remove(url.substring(url.lastIndexOf('/') + 1));
                return new JsonPrimitive("");
            }
            // A real Qiniu upload token is a signed string that carries an upload policy. Here it
            // is a random UUID that qiniu later only looks up in the uptoken collection, and the
            // bucket's serverUrl points back at this server's /files/ path.
            case "qiniutoken": {
                JsonObject t = new JsonObject();
                t.addProperty("uptoken", UUID.randomUUID().toString());
                t.addProperty("key", params.get("fileName"));
                store.add("uptoken", t);
                JsonObject body = new JsonObject();
                body.add("uptoken", t.get("uptoken"));
                JsonObject bucket = new JsonObject();
                bucket.addProperty("serverUrl", base + "/files/");
                body.add("bucket", bucket);
                return body;
            }
            case "qiniu":
                return qiniu(params, upload);
            case "wxlogin":
                return wechatLogin(params);
            case "sms": {
                String mobile = params.getOrDefault("mobile", me == null ? null : Store.text(me.get("mobile")));
                if (mobile == null || mobile.isEmpty()) {
                    throw fail(1, "手机号码不能为空");
                }
                sendCode(mobile);
                return new JsonPrimitive("");
            }
            case "bind":
                return bindMobile(params);
            case "smslogin":
                return mobileLogin(params);
            case "sign":
                return sign(me);
            case "idcard":
                return idCard(r, params, me);
            case "unregister": {
                store.remove("user", me);
                store.list("session").removeIf(o -> Store.text(me.get("userId")).equals(Store.text(o.get("userId"))));
                return new JsonPrimitive("");
            }
            case "text":
                return new JsonPrimitive(r.opts.get("t").replace("$base", base) + Store.text(me.get("userId")));
            case "chars": {
                JsonArray chars = new JsonArray();
                int n = (int) number(params.get(r.opts.get("n")), 4);
                for (int i = 0; i < n; i++) {
                    chars.add(String.valueOf((char) (0x4e00 + RANDOM.nextInt(0x9fa5 - 0x4e00))));
                }
                return chars;
            }
            default:
                throw new IllegalStateException("unknown operation " + r.op);
        }
    }

    JsonObject add(Route r, Map<String, String> params, JsonObject me) {
        JsonObject rec = fields(r, params, me);
        for (String u : r.list("uniq")) {
            for (JsonObject o : matching(r, params, me)) {
                String mine = u.equals("ownerId") && me != null ? Store.text(me.get("userId")) : Store.text(rec.get(u));
                if (mine != null && mine.equals(Store.text(o.get(u)))) {
                    throw fail(1, "请勿重复提交");
                }
            }
        }
        for (String c : r.list("copy")) {
            String[] cpf = c.split(":");
            JsonObject from = cpf[1].equals("$me") ? me : store.find(cpf[0], null, params.get(cpf[1]));
            for (String f : from == null ? new String[0] : cpf[2].split("/")) {
                String src = f.split(">")[0];
                String dst = f.contains(">") ? f.split(">")[1] : src;
                if (src.equals("*")) {
                    rec.add(dst, from.deepCopy());
                } else if (from.has(src)) {
                    rec.add(dst, from.get(src));
                }
            }
        }
        if (me != null) {
            rec.addProperty("ownerId", Store.text(me.get("userId")));
        }
        return store.add(r.coll, rec);
    }

    static void merge(JsonObject into, JsonObject from) {
        from.entrySet().forEach(e -> into.add(e.getKey(), e.getValue()));
    }

    static JsonPrimitive text(JsonElement e) {
        return new JsonPrimitive(e == null ? "" : Store.text(e));
    }

    /** What update and delete act on: the record named by id (or the key), else the filter matches. */
    List<JsonObject> target(Route r, Map<String, String> params, JsonObject me) {
        List<JsonObject> found;
        if (r.has("id") || !r.has("f") && !r.has("all")) {
            JsonObject rec = byId(r, params, true);
            found = List.of(rec);
        } else {
            found = matching(r, params, me);
        }
        if (found.isEmpty()) {
            throw fail(1, r.opts.getOrDefault("nf", "记录不存在"));
        }
        return r.has("all") ? found : found.subList(0, 1);
    }

    /** The records of "coll[.cond&cond...]" (cond: field=value, field? set, field! unset), within the route's mine. */
    List<JsonObject> where(String spec, Route r, Map<String, String> params, JsonObject me) {
        String coll = spec.contains(".") ? spec.substring(0, spec.indexOf('.')) : spec;
        Route q = new Route();
        q.coll = coll;
        q.opts.putAll(r.opts);
        q.opts.remove("where");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : q.has("mine") || !spec.contains(".") ? mine(coll, me) : matching(q, params, me)) {
            boolean ok = true;
            for (String c : spec.contains(".") ? spec.substring(spec.indexOf('.') + 1).split("&") : new String[0]) {
                String v = Store.text(o.get(c.replaceAll("[?!]$|=.*", "")));
                boolean set = v != null && !v.isEmpty();
                ok &= c.endsWith("?") ? set : c.endsWith("!") ? !set
                        : value(c.substring(c.indexOf('=') + 1), me).equals(v);
            }
            if (ok && (q.list("f").isEmpty() || matches(o, q.list("f"), params, false))) {
                out.add(o);
            }
        }
        return out;
    }

    /** A value of the table: $me is the signed-in userId, $me.field a field of that user. */
    static String value(String v, JsonObject me) {
        if (v.startsWith("$me") && me != null) {
            String field = v.length() > 4 ? v.substring(4) : "userId";
            return String.valueOf(Store.text(me.get(field)) == null ? "" : Store.text(me.get(field)));
        }
        return v;
    }

    /** Friends: the user answers a request; a passed one ("2") makes both users friends of each other. */
    JsonElement befriend(Route r, Map<String, String> params, JsonObject me) {
        JsonObject req = target(r, params, me).get(0);
        merge(req, fields(r, params, me));
        JsonObject other = store.find("user", "userId", params.get("beUserId"));
        if ("2".equals(params.get("state")) && other != null) {
            for (JsonObject[] pair : new JsonObject[][]{{me, other}, {other, me}}) {
                JsonObject f = new JsonObject();
                for (String k : List.of("userId", "nickName", "avatarUrl", "mobile")) {
                    if (pair[1].has(k)) {
                        f.add(k, pair[1].get(k));
                    }
                }
                f.addProperty("ownerId", Store.text(pair[0].get("userId")));
                store.add("friend", f);
            }
        }
        return req;
    }

    /**
     * The ID-card check: an image counts as recognized ("normal") when it is a file uploaded to
     * this server; when both are, the user's ID card is stored, which the real-name gates ask for.
     */
    JsonElement idCard(Route r, Map<String, String> params, JsonObject me) {
        JsonObject body = new JsonObject();
        boolean ok = true;
        for (String[] side : new String[][]{{"headIdCard", "frontImageStatus"}, {"tailIdCard", "backImageStatus"}}) {
            String url = params.get(side[0]);
            boolean known = url.startsWith(base + "/files/") && files.containsKey(url.substring(url.lastIndexOf('/') + 1));
            body.addProperty(side[1], known ? "normal" : "unknown");
            ok &= known;
        }
        if (ok) {
            JsonObject card = add(r.coll == null ? withColl(r, "idcard") : r, params, me);
            // No card recognition runs. The name returned is the user's stored realName, or an
            // empty string, not text read from the images, and gender is always empty.
            card.add("name", me.has("realName") ? me.get("realName") : new JsonPrimitive(""));
            body.add("name", card.get("name"));
            me.addProperty("bindIdCard", "2");
            body.addProperty("gender", "");
        }
        return body;
    }

    static Route withColl(Route r, String coll) {
        Route q = new Route();
        q.coll = coll;
        q.op = r.op;
        return q;
    }

    /** The user that a token was issued to, or null. */
    JsonObject signedIn(String token) {
        JsonObject session = token == null || token.isEmpty() ? null : store.find("session", "token", token);
        return session == null ? null : store.find("user", "userId", Store.text(session.get("userId")));
    }

    String issueToken(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("userId", Store.text(user.get("userId")));
        return store.add("session", session).get("token").getAsString();
    }

    /** The sent fields as a record: paging left out, renames (ren=param:field) and set= values applied. */
    JsonObject fields(Route r, Map<String, String> params, JsonObject me) {
        Map<String, String> ren = new HashMap<>();
        for (String m : r.list("ren")) {
            ren.put(m.split(":")[0], m.split(":")[1]);
        }
        JsonObject rec = new JsonObject();
        params.forEach((k, v) -> {
            String field = ren.getOrDefault(k, k);
            if (!PAGING.contains(field) && !field.equals("id")) {
                rec.addProperty(field, v);
            }
        });
        for (String s : r.list("set")) {
            rec.addProperty(s.substring(0, s.indexOf(':')), value(s.substring(s.indexOf(':') + 1), me));
        }
        return rec;
    }

    /** The record named by the route's id parameter (id=, else the collection key, else "id"). */
    JsonObject byId(Route r, Map<String, String> params, boolean required) {
        String p = r.opts.get("id");
        if (p == null) {
            String key = store.keyOf(r.coll);
            p = key != null && params.containsKey(key) ? key : "id";
        }
        String field = p.contains(":") ? p.substring(p.indexOf(':') + 1) : p;
        String param = p.contains(":") ? p.substring(0, p.indexOf(':')) : p;
        JsonObject rec = store.find(r.coll, field, params.get(param));
        if (rec == null && required) {
            throw fail(1, r.opts.getOrDefault("nf", "记录不存在"));
        }
        return rec;
    }

    List<JsonObject> mine(String coll, JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(coll)) {
            if (me != null && Store.text(me.get("userId")).equals(Store.text(o.get("ownerId")))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * The records of the route's collection that match: the sent filter fields (f=param[:field]),
     * the sent search texts (like=param[:field]), the signed-in owner (mine) and today's date
     * (today); newest first unless asc.
     */
    List<JsonObject> matching(Route r, Map<String, String> params, JsonObject me) {
        Set<String> via = new HashSet<>();
        if (r.has("via")) {
            String[] cf = r.opts.get("via").split(":");
            mine(cf[0], me).forEach(o -> via.add(Store.text(o.get(cf[1]))));
        }
        Set<String> listed = new HashSet<>();
        if (r.has("inme")) {
            listed.addAll(List.of(String.valueOf(Store.text(me.get(r.opts.get("inme")))).split("[,、]")));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.list(r.coll)) {
            boolean mine = me != null && Store.text(me.get("userId")).equals(Store.text(o.get("ownerId")));
            boolean linked = via.contains(Store.text(o.get("id")));
            if ((r.has("mine") || r.has("via")) && !(r.has("mine") && mine) && !linked) {
                continue;
            }
            if (r.has("inme") && !listed.contains(Store.text(o.get("id")))) {
                continue;
            }
            boolean fixed = true;
            for (String w : r.list("where")) {
                fixed &= value(w.substring(w.indexOf(':') + 1), me).equals(String.valueOf(Store.text(o.get(w.substring(0, w.indexOf(':'))))));
            }
            if (!fixed) {
                continue;
            }
            if (r.has("today") && !String.valueOf(Store.text(o.get("createTime"))).startsWith(Store.now().substring(0, 10))) {
                continue;
            }
            if (matches(o, r.list("f"), params, false) && matches(o, r.list("like"), params, true)) {
                out.add(o);
            }
        }
        if (!r.has("asc")) {
            Collections.reverse(out);
        }
        return out;
    }

    static boolean matches(JsonObject o, List<String> filters, Map<String, String> params, boolean like) {
        for (String f : filters) {
            String param = f.contains(":") ? f.substring(0, f.indexOf(':')) : f;
            String field = f.contains(":") ? f.substring(f.indexOf(':') + 1) : f;
            String want = params.get(param);
            if (want == null || want.isEmpty()) {
                continue;
            }
            String have = Store.text(o.get(field));
            if (have == null || (like ? !have.contains(want) : !have.equals(want))) {
                return false;
            }
        }
        return true;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** One page in the shape the app's page beans read: records, totalSize, pageNo, pageSize, pages. */
    static JsonObject page(List<JsonObject> all, Map<String, String> params) {
        int no = Math.max(1, (int) number(params.get("pageNo"), 1));
        int size = Math.max(1, (int) number(params.get("pageSize"), 10));
        int from = Math.min(all.size(), (no - 1) * size);
        JsonObject page = new JsonObject();
        page.add("records", array(all.subList(from, Math.min(all.size(), from + size))));
        page.addProperty("totalSize", all.size());
        page.addProperty("pageNo", no);
        page.addProperty("pageSize", size);
        page.addProperty("pages", (all.size() + size - 1) / size);
        return page;
    }

    static double number(JsonElement e) {
        return number(Store.text(e), 0);
    }

    static double number(String s, double otherwise) {
        try {
            return s == null ? otherwise : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The distance in km between two points given by latitude and longitude (haversine). */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** {"own": the devices the user owns, "authorized": those another owner empowered the user to use}. */
    JsonObject devices(Route r, JsonObject me) {
        String userId = Store.text(me.get("userId"));
        JsonArray authorized = new JsonArray();
        for (JsonObject e : store.list("empower")) {
            if (userId.equals(Store.text(e.get("empowerUserId")))) {
                JsonObject d = store.find(r.coll, null, Store.text(e.get("avDeviceId")));
                if (d != null) {
                    authorized.add(d);
                }
            }
        }
        JsonObject body = new JsonObject();
        body.add("own", array(mine(r.coll, me)));
        body.add("authorized", authorized);
        return body;
    }

    /**
     * Stores the order with what was sent (the JSON of payData and its kin spread into fields),
     * unpaid, and answers the WeChat pay parameters that the app hands to the WeChat SDK; nothing
     * here marks an order paid. Paying with the plant-paint balance takes the price (rechargeMoney of the order, in
     * yuan, ten buckets a yuan as the pay screen shows it) from the user's plantPaint and keeps the order paid; 102
     * when the balance is short.
     */
    JsonObject pay(Route r, Map<String, String> params, JsonObject me) {
        JsonObject order = fields(r, params, me);
        for (String k : List.of("payData", "renewalPayData", "AdvancePayData", "advertPayVoData")) {
            String v = params.get(k);
            if (v != null && v.trim().startsWith("{")) {
                JsonParser.parseString(v).getAsJsonObject().entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            }
        }
        order.addProperty("ownerId", Store.text(me.get("userId")));
        order.addProperty("orderNo", "NO" + System.currentTimeMillis() + RANDOM.nextInt(1000));
        order.addProperty("payState", 0);
        if (String.valueOf(params.get("thirdType")).toLowerCase().contains("plant")) {
            double cost = number(order.get("rechargeMoney")) * 10;
            double balance = number(me.get("plantPaint"));
            if (cost > balance) {
                throw fail(102, "植物漆余额不足");
            }
            me.addProperty("plantPaint", balance - cost);
            order.addProperty("payState", 2);
            store.add(r.coll, order);
            return order;
        }
        store.add(r.coll, order);
        JsonObject p = new JsonObject();
        // WeChat Pay's app parameters come from its unified-order call and are signed with the
        // merchant key. Here appId and partnerId are fixed texts, prepayId is the stored orderNo,
        // and sign is a fixed word, so no merchant account issued these values.
        p.addProperty("appId", "stand-in");
        p.addProperty("partnerId", "stand-in");
        p.addProperty("prepayId", order.get("orderNo").getAsString());
        p.addProperty("packageValue", "Sign=WXPay");
        p.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
        p.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        p.addProperty("sign", "unsigned");
        JsonObject body = new JsonObject();
        body.add("orderNo", order.get("orderNo"));
        body.add("payParams", p);
        return body;
    }

    /** Keeps the uploaded bytes and answers the URL on this server that serves them back. */
    JsonElement upload(Route r, Map<String, String> params, Map<String, byte[]> upload, JsonObject me) {
        if (upload.isEmpty()) {
            throw fail(1, "请选择文件");
        }
        String name = params.getOrDefault("fileName", "file");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        String key = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(key, upload.values().iterator().next());
        String url = base + "/files/" + key;
        if (r.opts.containsKey("tome")) {
            me.addProperty(r.opts.get("tome"), url);
        }
        return new JsonPrimitive(url);
    }

    /** The Qiniu stand-in's upload: fields token, key and file; answers {"key","hash"}. */
    JsonElement qiniu(Map<String, String> params, Map<String, byte[]> upload) {
        String key = params.get("key");
        if (store.find("uptoken", "uptoken", params.get("token")) == null || upload.isEmpty() || key == null) {
            throw fail(403, "bad upload token");
        }
        byte[] bytes = upload.values().iterator().next();
        files.put(key, bytes);
        JsonObject body = new JsonObject();
        body.addProperty("key", key);
        // Qiniu reports hash as the file's etag, derived from SHA-1 digests of its blocks. This
        // value is the hex of Java's Arrays.hashCode, so it differs from what Qiniu would give for
        // the same bytes.
        body.addProperty("hash", Integer.toHexString(java.util.Arrays.hashCode(bytes)));
        return body;
    }

    /**
     * WeChat sign-in with an auth code: a code bound to a phone signs in at once (the token); a
     * code not yet bound answers 208 with the userId that BindMobile then binds a phone to.
     */
    JsonElement wechatLogin(Map<String, String> params) {
        // A WeChat auth code is single-use and is exchanged with WeChat for the user's openid.
        // Here the code itself is stored as wxCode and identifies the user, so sending the same
        // code again finds the same user.
        String code = params.get("code");
        JsonObject user = store.find("user", "wxCode", code);
        if (user != null && Store.text(user.get("mobile")) != null) {
            return new JsonPrimitive(issueToken(user));
        }
        if (user == null) {
            user = newUser("wxCode", code, "微信用户");
        }
        JsonObject body = new JsonObject();
        body.add("userId", user.get("userId"));
        throw new Answer(208, "请绑定手机号", body);
    }

    /** The SMS gateway stand-in: keeps a fresh 6-digit code for the phone and logs it. */
    void sendCode(String mobile) {
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        store.add("sms", sms);
        System.out.println("[server] SMS to " + mobile + ": code " + sms.get("code").getAsString());
    }

    void checkCode(String mobile, String code) {
        List<JsonObject> sent = store.list("sms");
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (Store.text(sent.get(i).get("mobile")).equals(mobile)) {
                if (Store.text(sent.get(i).get("code")).equals(code)) {
                    return;
                }
                break;
            }
        }
        throw fail(1, "验证码错误");
    }

    /** Binds the phone (checked by its code) to the WeChat user, or that WeChat code to the phone's user. */
    JsonElement bindMobile(Map<String, String> params) {
        String mobile = params.get("mobile");
        checkCode(mobile, params.get("code"));
        JsonObject user = store.find("user", "userId", params.get("userId"));
        if (user == null) {
            throw fail(1, "用户不存在");
        }
        JsonObject owner = store.find("user", "mobile", mobile);
        if (owner != null && owner != user) {
            owner.add("wxCode", user.get("wxCode"));
            store.remove("user", user);
            user = owner;
        }
        user.addProperty("mobile", mobile);
        return new JsonPrimitive(issueToken(user));
    }

    /** Sign-in with a phone and its SMS code; a new phone gets a new user. */
    JsonElement mobileLogin(Map<String, String> params) {
        String mobile = params.get("mobile");
        checkCode(mobile, params.get("code"));
        JsonObject user = store.find("user", "mobile", mobile);
        if (user == null) {
            user = newUser("mobile", mobile, "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        }
        return new JsonPrimitive(issueToken(user));
    }

    /** The daily sign-in: once a day, adds to the user's industrious index; answers {"industrious": n}. */
    JsonElement sign(JsonObject me) {
        Route today = new Route();
        today.coll = "sign";
        today.opts.put("mine", "");
        today.opts.put("today", "");
        if (!matching(today, Map.of(), me).isEmpty()) {
            throw fail(1, "今天已经签到过了");
        }
        int gain = 10;
        JsonObject s = new JsonObject();
        s.addProperty("ownerId", Store.text(me.get("userId")));
        s.addProperty("industrious", gain);
        store.add("sign", s);
        me.addProperty("industrious", (long) number(me.get("industrious")) + gain);
        JsonObject body = new JsonObject();
        body.addProperty("industrious", String.valueOf(gain));
        return body;
    }

    /** Query string, url-encoded or JSON body, and multipart fields (files go to upload). */
    static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> upload) throws IOException {
        form(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, upload);
        } else if (type.contains("json") && body.length > 0) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                json.getAsJsonObject().entrySet().forEach(e -> params.put(e.getKey(), Store.text(e.getValue())));
            }
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    static void form(String raw, Map<String, String> params) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> upload) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                upload.put(name, value);
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    static final int PAGE = -200;

    /** A web page that a handler answers in place of the JSON envelope (an invoice, a contract to sign): throw page(html). */
    static Answer page(String html) {
        return new Answer(PAGE, "text/html;charset=UTF-8", new JsonPrimitive(html));
    }
}
