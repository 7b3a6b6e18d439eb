// Stand-in for the app's backend server: a small HTTP server on a loopback port that answers every
// path of YundianApi and the products' pay_url from an in-memory state seeded from seed.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Runs an HTTP server on a free loopback port that answers the app's calls from in-memory JSON
 * tables. start binds port 0 and loads seed.json, with "{base}" replaced by the server's URL, into
 * the tables; every array except shopClasses becomes a table. Seeded devices that have "left" get
 * an end time and two four-digit passwords. serve merges the query and body form fields and
 * returns a PNG for "img/" paths, either an upload or a generated square. Any other path goes to
 * call, which records the form, applies a one-shot refusal, maps session_id to a user and runs the
 * handler that Endpoints registered. All state is static and changed under the class lock, and
 * reset reloads the seed.
 */
public class YundianBackend {
    interface H { Object run(Map<String, String> f, JsonObject u); }
    record Route(boolean session, H h) {}

    static String base;
    static JsonObject conf;
    static final Map<String, List<JsonObject>> db = new HashMap<>();
    static final Map<String, String> sessions = new HashMap<>();
    static final Map<String, byte[]> images = new HashMap<>();
    static final Map<String, Route> routes = new HashMap<>();
    static final Map<String, Map<String, String>> forms = new HashMap<>();
    static final Map<String, String> refusals = new HashMap<>();
    static final Random rnd = new Random();
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static int seq = 1000;

    /** Starts the server once and returns its base URL, e.g. "http://127.0.0.1:PORT/". */
    public static synchronized String start() {
        if (base != null) return base;
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            load();
            Endpoints.register();
            server.createContext("/", YundianBackend::serve);
            server.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "yundian-backend");
                t.setDaemon(true);
                return t;
            }));
            // Started from a daemon thread, so the server's own threads do not keep the JVM alive.
            Thread t = new Thread(server::start);
            t.setDaemon(true);
            t.start();
            t.join();
        } catch (Exception e) {
            base = null;
            throw new RuntimeException(e);
        }
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start());
        Thread.currentThread().join();
    }

    /** A copy of one table of the state (users, shops, devices, orders, charges, logs, records, ...). */
    public static synchronized JsonArray table(String name) {
        JsonArray a = new JsonArray();
        for (JsonObject o : L(name)) a.add(o.deepCopy());
        return a;
    }

    /** Puts the state back to the seed; sessions and uploads are dropped too. */
    public static synchronized void reset() {
        if (base == null) {
            start();
            return;
        }
        db.clear();
        sessions.clear();
        images.clear();
        forms.clear();
        refusals.clear();
        try {
            load();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void load() throws IOException {
        try (InputStream in = YundianBackend.class.getResourceAsStream("/backend/seed.json")) {
            conf = JsonParser.parseString(new String(in.readAllBytes(), UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        for (String k : conf.keySet()) {
            if (!conf.get(k).isJsonArray() || k.equals("shopClasses")) continue;
            for (JsonElement e : conf.getAsJsonArray(k)) L(k).add(e.getAsJsonObject());
        }
        for (JsonObject d : L("devices")) {
            if (d.has("left")) {
                d.addProperty("end", System.currentTimeMillis() + d.get("left").getAsLong() * 1000);
                d.addProperty("pwd", pwd());
                d.addProperty("next_pwd", pwd());
            }
        }
    }

    static void serve(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = x.getRequestURI().getPath().replaceFirst("^/+", "");
            Map<String, String> f = new HashMap<>();
            form(x.getRequestURI().getRawQuery(), f);
            form(new String(x.getRequestBody().readAllBytes(), UTF_8), f);
            Object out = path.startsWith("img/") ? image(path.substring(4).replace(".png", "")) : call(path, f);
            if (out == null) {
                status = 404;
                out = msg("404", "no such path: " + path);
            }
            if (out instanceof byte[]) type = "image/png";
            else if (out instanceof String) type = "text/plain; charset=utf-8";
            body = out instanceof byte[] ? (byte[]) out : out.toString().getBytes(UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = msg("500", String.valueOf(e)).toString().getBytes(UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(body);
        }
    }

    /** The form fields of the last call of a path (what the app sent), or null. */
    public static synchronized Map<String, String> lastForm(String path) {
        return forms.get(path);
    }

    /** Adds a row to a table of the state, as if it had been seeded. */
    public static synchronized void add(String table, JsonObject row) {
        L(table).add(row);
    }

    /** The next call of the path is refused with this code (a busy server), whatever it sends. */
    public static synchronized void refuseNext(String path, String code) {
        refusals.put(path, code);
    }

    static synchronized Object call(String path, Map<String, String> f) {
        forms.put(path, f);
        Route r = routes.get(path);
        if (r == null) return null;
        if (refusals.containsKey(path)) return msg(refusals.remove(path), "服务器繁忙，请稍后再试");
        JsonObject u = user(sessions.get(f.getOrDefault("session_id", "")));
        if (r.session() && u == null) return msg("1005", "登录已失效，请重新登录");
        return r.h().run(f, u);
    }

    static void form(String s, Map<String, String> f) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) f.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    static synchronized byte[] image(String name) throws IOException {
        byte[] b = images.get(name);
        if (b != null) return b;
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, 64, 64);
        g.setColor(Color.WHITE);
        g.fillOval(16, 16, 32, 32);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        images.put(name, o.toByteArray());
        return o.toByteArray();
    }

    /** Stores a base64 image sent by the app and returns the URL it is served at, or null. */
    static String upload(String b64) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(b64);
            if (b.length == 0) return null;
            String name = "up" + (++seq);
            images.put(name, b);
            return base + "img/" + name + ".png";
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- JSON and table helpers

    static List<JsonObject> L(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    static JsonObject find(String table, String key, String v) {
        if (v == null || v.isEmpty()) return null;
        for (JsonObject o : L(table)) if (s(o, key).equals(v)) return o;
        return null;
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : L(table)) if (p.test(o)) l.add(o);
        return l;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double n(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static int i(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static String fmt(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String id() {
        return String.valueOf(++seq);
    }

    static String pwd() {
        return String.format("%04d", rnd.nextInt(10000));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            Object v = kv[k + 1];
            if (v instanceof JsonElement) o.add((String) kv[k], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[k], (Number) v);
            else o.addProperty((String) kv[k], v == null ? null : v.toString());
        }
        return o;
    }

    static JsonObject msg(String code, String m) {
        return obj("code", code, "msg", m);
    }

    static JsonObject ok(String m) {
        return msg("0", m);
    }

    static JsonObject err(String m) {
        return msg("1", m);
    }

    /** The CommonResultsBean envelope: rows is the list size, 1 for a single object. */
    static JsonObject res(JsonElement r) {
        JsonObject o = ok("成功");
        o.add("results", r);
        o.addProperty("rows", r.isJsonArray() ? r.getAsJsonArray().size() : 1);
        return o;
    }

    /** One page of rows; first is the number of the first page (0 for device-point, else 1). */
    static JsonObject page(List<JsonObject> all, Map<String, String> f, int first) {
        int size = Math.max(1, i(f.get("pagesize"), 10));
        int from = Math.max(0, i(f.get("page"), first) - first) * size;
        JsonArray a = new JsonArray();
        for (int k = from; k < Math.min(all.size(), from + size); k++) a.add(all.get(k));
        return res(a);
    }

    // ---- users and money

    static JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    static String uid(JsonObject u) {
        return s(u, "user_id");
    }

    /** The user of a phone whose SMS code checks out, made on first login; null if the code is wrong. */
    static JsonObject smsUser(Map<String, String> f) {
        String phone = f.get("phone");
        if (blank(phone) || !cn.smssdk.SMSSDK.verify(phone, f.get("check_code"))) return null;
        JsonObject u = find("users", "phone", phone);
        if (u != null) return u;
        int max = 10000;
        for (JsonObject o : L("users")) max = Math.max(max, i(uid(o), 0));
        u = conf.getAsJsonObject("newUser").deepCopy();
        u.addProperty("user_id", String.valueOf(max + 1));
        u.addProperty("phone", phone);
        u.addProperty("nickname", s(u, "nickname") + phone.substring(Math.max(0, phone.length() - 4)));
        u.addProperty("create_time", now());
        L("users").add(u);
        return u;
    }

    static JsonObject login(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, uid(u));
        return obj("code", "0", "msg", "登录成功", "session_id", sid);
    }

    static List<JsonObject> members(String userId) {
        return where("users", m -> !userId.isEmpty() && s(m, "one_from").equals(userId));
    }

    static JsonObject member(JsonObject m) {
        return obj("user_id", uid(m), "avatarUrl", s(m, "avatarUrl"), "name", s(m, "nickname"), "nickname", s(m, "nickname"),
                "phone", s(m, "phone"), "agent_grade", i(s(m, "agent_grade"), 0), "create_time", s(m, "create_time"),
                "cc", String.valueOf(members(uid(m)).size()), "reward_money", fmt(n(s(m, "push_reward"))));
    }

    static double pushIncome(JsonObject u) {
        double t = 0;
        for (JsonObject m : members(uid(u))) t += n(s(m, "push_reward"));
        return t;
    }

    static double sum(List<JsonObject> rows, String key) {
        double t = 0;
        for (JsonObject r : rows) t += n(s(r, key));
        return t;
    }

    /** Income not yet withdrawn or exchanged: push, charge and area rewards less the source-1 records. */
    static double reward(JsonObject u) {
        return pushIncome(u) + sum(rewards(u, false, ""), "reward_money") + sum(rewards(u, true, ""), "reward_money")
                - sum(where("records", r -> s(r, "user_id").equals(uid(u)) && s(r, "source").equals("1")), "money");
    }

    /** Adds (type 1) or takes (2 use, 3 gift, 4 withdrawn) an amount of a balance ("coupon" or "voucher") and logs it. */
    static void log(JsonObject u, String kind, int type, double amount, String listRemark, String remark) {
        double bal = n(s(u, kind)) + (type == 1 ? amount : -amount);
        u.addProperty(kind, fmt(bal));
        L("logs").add(0, obj("user_id", uid(u), "kind", kind, "type", type, "money", fmt(amount), "balance", fmt(bal),
                "list_remark", listRemark, "remark", remark, "create_time", now()));
    }

    // ---- shops, devices and charges

    static JsonObject shopOf(JsonObject d) {
        return find("shops", "id", s(d, "address_id"));
    }

    static JsonObject myShop(JsonObject u, String id) {
        JsonObject sh = find("shops", "id", id);
        return sh != null && s(sh, "user_id").equals(uid(u)) ? sh : null;
    }

    static List<JsonObject> devicesOf(String shopId) {
        return where("devices", d -> !shopId.isEmpty() && s(d, "address_id").equals(shopId));
    }

    static List<JsonObject> myDevices(JsonObject u) {
        return where("devices", d -> s(shopOf(d), "user_id").equals(uid(u)));
    }

    static String addr(JsonObject sh) {
        return s(sh, "province") + s(sh, "city") + s(sh, "area") + s(sh, "detail_address");
    }

    static boolean inUse(JsonObject d) {
        return d.has("end") && d.get("end").getAsLong() > System.currentTimeMillis();
    }

    static void startCharge(JsonObject u, JsonObject d, int payType) {
        d.addProperty("user_id", uid(u));
        d.addProperty("end", System.currentTimeMillis() + conf.get("chargeSeconds").getAsLong() * 1000);
        d.addProperty("pwd", pwd());
        d.addProperty("next_pwd", pwd());
        L("charges").add(obj("id", ++seq, "device_id", s(d, "device_id"), "address_id", s(d, "address_id"), "user_id", uid(u),
                "pay_type", payType, "money", s(d, "price"), "pay_time", now(), "is_test", 0));
    }

    /** Charges on the user's own shops, or (area) on other owners' shops in the user's area; newest first. */
    static List<JsonObject> rewards(JsonObject u, boolean area, String classes) {
        List<JsonObject> out = new ArrayList<>();
        List<String> cls = List.of(classes == null ? new String[0] : classes.split(","));
        List<JsonObject> charges = L("charges");
        for (int k = charges.size() - 1; k >= 0; k--) {
            JsonObject c = charges.get(k), sh = find("shops", "id", s(c, "address_id")), p = user(s(c, "user_id"));
            if (sh == null) continue;
            boolean own = s(sh, "user_id").equals(uid(u));
            if (area ? own || s(u, "area").isEmpty() || !s(u, "area").equals(s(sh, "city")) : !own) continue;
            if (!blank(classes) && !cls.contains(s(sh, "shop_class"))) continue;
            String dev = s(c, "device_id"), money = s(c, "money");
            out.add(obj("id", c.get("id"), "pay_type", c.get("pay_type"), "type", dev.length() == 12 ? 0 : dev.length() == 13 ? 1 : 2,
                    "sex", i(s(p, "sex"), 1), "is_test", c.get("is_test"), "name", s(p, "nickname"), "phone", s(p, "phone"),
                    "title", s(sh, "title"), "address", addr(sh), "user_id", s(c, "user_id"), "avatarUrl", s(p, "avatarUrl"),
                    "img", s(sh, "img"), "device_id", dev, "pay_time", s(c, "pay_time"), "money", money,
                    "reward_money", fmt(n(money) * conf.get(area ? "areaRate" : "chargeRate").getAsDouble())));
        }
        return out;
    }

    // ---- payments

    /** WeChat (1) prepay fields or an Alipay (2) order string; the payment stays unpaid. */
    static Object thirdPay(String payType, String tradeNo, double money, String subject, JsonObject u) {
        if (!payType.equals("1") && !payType.equals("2")) return err("不支持的支付方式");
        L("payments").add(obj("out_trade_no", tradeNo, "user_id", uid(u), "pay_type", payType, "money", fmt(money),
                "subject", subject, "status", "0", "create_time", now()));
        if (payType.equals("1")) {
            JsonObject w = conf.getAsJsonObject("wx");
            JsonObject o = obj("appid", s(w, "appid"), "partnerid", s(w, "partnerid"), "prepayid", "wx" + tradeNo,
                    "package", "Sign=WXPay", "noncestr", Long.toHexString(rnd.nextLong()),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder sb = new StringBuilder();
            for (String k : new TreeSet<>(o.keySet())) sb.append(k).append('=').append(s(o, k)).append('&');
            o.addProperty("sign", hash("MD5", sb + "key=" + s(w, "key")).toUpperCase());
            return o;
        }
        String q = "alipay_sdk=alipay-sdk-java-stand-in&app_id=" + s(conf.getAsJsonObject("alipay"), "app_id")
                + "&biz_content=" + URLEncoder.encode(obj("out_trade_no", tradeNo, "total_amount", fmt(money), "subject", subject,
                "product_code", "QUICK_MSECURITY_PAY").toString(), UTF_8)
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + URLEncoder.encode(now(), UTF_8) + "&version=1.0";
        // The sign is the lowercase hex SHA-256 of the query, not the base64 RSA2 signature Alipay
        // uses for sign_type=RSA2.
        return q + "&sign=" + hash("SHA-256", q);
    }

    static String hash(String alg, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(alg).digest(text.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Pays an unpaid order: vouchers (5) at once, WeChat or Alipay left unpaid. */
    static Object payOrder(JsonObject u, JsonObject o, String payType) {
        double money = n(s(o, "money"));
        if (!payType.equals("5")) return thirdPay(payType, s(o, "out_trade_no"), money, s(o, "name"), u);
        if (!s(o, "use_coupon").equals("1")) return err("该商品不能使用购物券");
        if (n(s(u, "voucher")) < money) return err("购物券余额不足");
        log(u, "voucher", 2, money, "购买商品", "商品:" + s(o, "name") + ";订单号:" + s(o, "out_trade_no"));
        o.addProperty("status", "1");
        JsonObject p = find("products", "id", s(o, "product_id"));
        if (!s(p, "apply_grade").isEmpty()) {
            if (i(s(p, "apply_grade"), 0) > i(s(u, "agent_grade"), 0)) {
                u.addProperty("agent_grade", i(s(p, "apply_grade"), 0));
                u.addProperty("agent_time", now().substring(0, 10));
            }
            if (s(u, "one_from").isEmpty() && user(s(o, "one_from")) != null) {
                u.addProperty("one_from", s(o, "one_from"));
                u.addProperty("push_reward", fmt(n(s(u, "push_reward")) + n(s(p, "reward"))));
            }
        }
        return ok("支付成功");
    }
}
