/*
 * Stands in for the app's backend server (base URL .../platform-admin/, each answer a JSON {errno, errmsg, code, data}) and for
 * its object store (path-style PUT/GET /<bucket>/<key> at the server root). The SMS code it writes to stdout stands in
 * for the SMS gateway. State lives in memory, seeded from the classpath resource /localbackend/seed.json, else from
 * stubs/localbackend/seed.json under the working directory; the pictures that data names are all seed.png, a plain
 * placeholder; the invite QR pictures it names are made from their codes with zxing.
 * Start: java localbackend.LocalBackend PORT
 */
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class LocalBackend {
    private static final String PREFIX = "/platform-admin/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final int CANCELLED = 101;

    private interface Handler { Object handle(Req r); }

    private record Route(boolean signed, boolean token, Handler handler) { }

    /** A refusal: answered as {"errno":n,"errmsg":message,"code":n}. */
    private static final class Fail extends RuntimeException {
        final int errno;
        Fail(int errno, String message) { super(message); this.errno = errno; }
    }

    /** One request: its fields (query and form) and the user its token belongs to. */
    private static final class Req {
        final Map<String, String> p;
        JsonObject user;
        Req(Map<String, String> p) { this.p = p; }
        String get(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        String need(String k) {
            String v = get(k);
            if (v.isEmpty()) throw fail(2, "缺少参数 " + k);
            return v;
        }
        int num(String k, int def) {
            String v = get(k);
            if (v.isEmpty()) return def;
            try { return Integer.parseInt(v); } catch (NumberFormatException e) { throw fail(2, "参数格式不正确 " + k); }
        }
        String uid() { return s(user, "userId"); }
    }

    private final String seed = readSeed();
    private final byte[] seedPicture = read("seed.png");
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final List<String> served = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private JsonObject state;

    public static void main(String[] args) throws IOException {
        LocalBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("[backend] serving " + b.baseUrl());
    }

    public static LocalBackend start(int port) throws IOException { return new LocalBackend(port); }

    private LocalBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "local-backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::exchange);
        routes();
        reset();
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return host() + PREFIX; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** Back to the seed state: users, goods, carts, orders ... as in seed.json; tokens, SMS codes and uploads dropped. */
    public synchronized void reset() {
        state = JsonParser.parseString(seed.replace("${host}", host())).getAsJsonObject();
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (JsonObject g : all("goods")) {
            if (g.has("limit_offset_minutes")) g.addProperty("timestamp", now + n(g, "limit_offset_minutes") * 60000L);
        }
        for (JsonObject c : all("userCoupons")) {
            if (c.has("days_left")) c.addProperty("enddate", LocalDate.now().plusDays(n(c, "days_left")).toString());
        }
        objects.clear();
        served.clear();
        // the pictures the seed data names are in the object store from the start (one placeholder picture)
        Matcher picture = Pattern.compile("/swiftbees/seed/[\\w.]+").matcher(seed);
        while (picture.find()) objects.put(picture.group(), seedPicture);
    }

    private static String readSeed() { return new String(read("seed.json"), StandardCharsets.UTF_8); }

    private static byte[] read(String name) {
        try (InputStream in = LocalBackend.class.getResourceAsStream("/localbackend/" + name)) {
            return in != null ? in.readAllBytes() : Files.readAllBytes(Path.of("stubs/localbackend/" + name));
        } catch (IOException e) {
            throw new IllegalStateException(name + " not found on the classpath (/localbackend/) nor in stubs/localbackend/", e);
        }
    }

    /** The last SMS code made for this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        JsonObject c = sms().getAsJsonObject(phone);
        return c == null ? null : s(c, "code");
    }

    /** The live state (users, tokens, carts, orders ...); synchronize on this backend when changing it. */
    public JsonObject state() { return state; }

    /** The bytes stored by a PUT to /<bucket>/<key> (e.g. "/swiftbees/gardetro/image/a.jpg"), or null. */
    public synchronized byte[] storedObject(String path) { return objects.get(path); }

    /** "METHOD path" of each request served since the last reset, in order. */
    public synchronized List<String> served() { return new ArrayList<>(served); }

    private String host() { return "http://127.0.0.1:" + port(); }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getRawPath();
        System.out.println("[backend] " + method + " " + ex.getRequestURI());
        synchronized (this) { served.add(method + " " + path); }
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String key = path.startsWith(PREFIX) ? path.substring(PREFIX.length() - 1) : path;
            boolean stored;
            synchronized (this) { stored = objects.containsKey(key); }
            if ("PUT".equals(method) || stored || !path.startsWith(PREFIX)) {
                objectStore(ex, method, key, body);
                return;
            }
            String route = path.substring(PREFIX.length()).replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), params);
            Route r = routes.get(route);
            if (r == null) {
                send(ex, 404, "text/plain", ("no route " + route).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer;
            synchronized (this) { answer = call(r, params, ex.getRequestHeaders().getFirst("X-Nideshop-Token")); }
            if (n(answer, "errno") != 0) System.out.println("[backend]   errno " + n(answer, "errno") + " " + s(answer, "errmsg"));
            send(ex, 200, "application/json;charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    private JsonObject call(Route route, Map<String, String> params, String token) {
        JsonObject env = new JsonObject();
        try {
            Req r = new Req(params);
            if (route.signed) checkSign(params);
            if (route.token) {
                String uid = token == null ? "" : s(state.getAsJsonObject("tokens"), token);
                r.user = byId("users", "userId", uid);
                if (r.user == null) throw fail(401, "登录已失效，请重新登录");
            }
            Object data = route.handler.handle(r);
            env.addProperty("errno", 0);
            env.addProperty("errmsg", "");
            env.addProperty("code", 0);
            if (data != null) env.add("data", el(data));
        } catch (Fail f) {
            env.addProperty("errno", f.errno);
            env.addProperty("errmsg", f.getMessage());
            env.addProperty("code", f.errno);
        } catch (RuntimeException e) {
            e.printStackTrace();
            env.addProperty("errno", 500);
            env.addProperty("errmsg", "服务器错误");
            env.addProperty("code", 500);
        }
        return env;
    }

    /** sign = lowercase hex MD5 of the other fields sorted by name, joined k=v&k=v; timestamp is required. */
    private static void checkSign(Map<String, String> p) {
        if (!p.containsKey("timestamp") || !p.containsKey("sign")) throw fail(1, "sign error");
        String joined = new TreeMap<>(p).entrySet().stream().filter(e -> !e.getKey().equals("sign"))
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        if (!md5(joined.getBytes(StandardCharsets.UTF_8)).equals(p.get("sign"))) throw fail(1, "sign error");
    }

    private void objectStore(HttpExchange ex, String method, String path, byte[] body) throws IOException {
        if ("PUT".equals(method)) {
            synchronized (this) { objects.put(path, body); }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", ""));
            send(ex, 200, null, new byte[0]);
            return;
        }
        byte[] bytes;
        synchronized (this) {
            bytes = objects.get(path);
            // the web pages that rich texts link to (UrlActivity opens them)
            JsonObject page = bytes == null ? byId("richtexts", "link", host() + path) : null;
            if (page != null) {
                send(ex, 200, "text/html;charset=utf-8", ("<html><body>" + s(page, "richtext") + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
        }
        if (bytes == null || !("GET".equals(method) || "HEAD".equals(method))) {
            send(ex, bytes == null ? 404 : 405, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String lower = path.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png" : lower.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
        ex.getResponseHeaders().set("ETag", "\"" + md5(bytes).toUpperCase() + "\"");
        send(ex, 200, type, "HEAD".equals(method) ? null : bytes);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) ex.getResponseBody().write(body);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- routes

    private void signed(String path, boolean token, Handler h) { routes.put(path, new Route(true, token, h)); }

    private void plain(String path, boolean token, Handler h) { routes.put(path, new Route(false, token, h)); }

    private void routes() {
        // account
        signed("api/auth/sendverifycode", false, this::sendCode);
        signed("api/auth/VerifyCodeIsVaild", false, this::verifyCode);
        signed("api/auth/register", false, this::register);
        signed("v1/login", false, this::login);
        signed("api/auth/updatepwd", false, this::updatePassword);
        signed("api/member/myinfo", true, r -> userView(r.user));
        signed("v1/userInfoUpdate", true, this::updateUserInfo);
        signed("api/oss/uploadtoken", false, this::uploadToken);
        plain("api/upload/token", false, this::uploadToken);
        signed("api/member/getcompanyinfo", true, this::companyInfo);
        signed("api/member/submitverifyinfo", true, this::submitVerifyInfo);
        signed("api/goods/getarearegion", false, r -> all("areas"));
        signed("api/member/accountmanage", true, r -> where("users", u -> s(u, "parentId").equals(r.uid())));
        signed("api/auth/addaccount", true, this::addAccount);
        signed("api/member/deleteaccount", true, this::deleteAccount);
        signed("v1/accountDetail", true, r -> o("employee", s(r.user, "employee"), "integral", s(r.user, "integral"), "total", s(r.user, "total")));
        signed("v1/withdrawSubmit", true, this::withdraw);
        signed("api/member/qrcode", true, this::qrCode);
        // catalog
        plain("api/index/index", true, this::home);
        plain("api/goods/detail", true, this::detail);
        signed("api/businesscart/getbcimage", false, this::bcImage);
        signed("api/configure/article", false, this::richText);
        signed("api/category/categorylist", false, this::categoryList);
        signed("api/category/listpagecategorybychannelid", false, this::categoriesByChannel);
        signed("api/goods/listpagegoodsbychannelid", false, r -> {
            JsonObject ch = one("channels", r.need("channelid"), "频道");
            return goodsPage(r, g -> s(g, "channel_id").equals(s(ch, "id")), ch);
        });
        signed("api/goods/listpagehotgoods", false, r -> goodsPage(r, g -> n(g, "is_hot") == r.num("ishot", 1), null));
        signed("api/goods/listpagenewgoods", false, r -> goodsPage(r, g -> n(g, "is_new") == r.num("isnew", 1), null));
        signed("api/goods/listgoodsinfoforapp", false, r -> goodsPage(r, g -> n(g, "is_timelimit") == r.num("is_timelimit", 1), null));
        signed("api/goods/searchlist", false, this::search);
        // coupons
        signed("api/coupon/newusercoupon", false, r -> where("coupons", c -> n(c, "newuser") == 1).stream().map(c -> couponView(c, null)).toList());
        signed("api/coupon/getcoupon", true, this::claimNewUserCoupons);
        signed("api/coupon/couponlist", true, this::couponList);
        // cart and addresses
        signed("api/cart/index", true, r -> cartView(r.user));
        signed("api/cart/add", true, this::cartAdd);
        signed("v1/checkAll", true, this::cartCheck);
        signed("api/cart/update", true, this::cartUpdate);
        signed("api/cart/delete", true, this::cartDelete);
        signed("api/cart/cartcheckout", true, this::checkout);
        signed("v1/buydirect", true, this::buyDirect);
        signed("v1/addressList", true, r -> where("addresses", a -> s(a, "userId").equals(r.uid())));
        signed("v1/address", true, this::saveAddress);
        signed("v1/deleteAddress", true, r -> { table("addresses").remove(ownAddress(r, r.need("id"))); return "删除成功"; });
        // orders and payment
        signed("v1/submitOrder", true, this::submitCartOrder);
        signed("v1/createBuyOrder", true, this::submitBuyOrder);
        signed("api/order/list", true, r -> orderList(r, false));
        signed("api/order/commentlist", true, r -> orderList(r, true));
        signed("api/order/detailbyother", true, this::orderDetail);
        signed("v1/orderCancel", true, this::cancelOrder);
        signed("v1/orderConfirm", true, this::confirmOrder);
        signed("api/order/checkpayorder", true, this::checkPay);
        signed("api/order/checkpaymarketorder", true, this::checkCompanyPay);
        signed("api/alipaysdk/alipayapp", true, this::aliPaySign);
        signed("v1/orderWechatPrepay", true, r -> wechatPrepay(r, unpaid(r, ownOrder(r, r.need("order_sign"), ""))));
        signed("v1/proxyPayWechatPrepay", true, r -> wechatPrepay(r, unpaid(r, ownOrder(r, "", r.need("order_id")))));
        signed("v1/proxyPaySubmit", true, this::upgradeVip);
        signed("api/order/commentcontent", true, this::postComment);
        signed("api/logistics/logisticsinfo", false, this::logistics);
        signed("api/fee/feelist", true, this::feeList);
        // repair booking
        signed("api/goods/getfaultbycategoryid", false, r -> where("faults", f -> s(f, "categoryid").equals(s(serviceCategory(r), "id"))));
        signed("api/goods/getspeclistbycategoryid", false, r -> where("deviceSpecs", f -> s(f, "categoryid").equals(s(serviceCategory(r), "id"))));
        signed("api/order/appointsubmit", true, this::submitRepair);
        signed("api/order/appointlist", true, r -> where("orders", x -> s(x, "userId").equals(r.uid()) && n(x, "type") == 1
                && Set.of(0, 201, 202, 300).contains(n(x, "order_status"))).stream().sorted(byIdDesc()).map(this::orderView).toList());
        signed("api/order/appointhistory", true, r -> page(where("orders", x -> s(x, "userId").equals(r.uid()) && n(x, "type") == 1)
                .stream().sorted(byIdDesc()).map(this::orderView).toList(), r));
        // notices
        signed("api/member/noticemsglist", true, this::noticeList);
        signed("api/member/noticemsgread", true, this::noticeRead);
        signed("api/member/deletenoticemsg", true, r -> {
            JsonObject m = byId("notices", "id", r.need("messageid"));
            if (m == null || !s(m, "userId").equals(r.uid())) throw fail(3, "消息不存在");
            table("notices").remove(m);
            return "删除成功";
        });
    }

    // ---------------------------------------------------------------- account

    private Object sendCode(Req r) {
        String mobile = phone(r.need("mobile"));
        String code = String.format("%06d", random.nextInt(1_000_000));
        sms().add(mobile, o("code", code, "time", System.currentTimeMillis(), "type", r.get("type"), "verified", 0));
        System.out.println("[sms] code for " + mobile + ": " + code);
        return "验证码已发送";
    }

    /** The code last sent to this phone; consumed when used for register / password reset / phone change. */
    private JsonObject checkCode(String mobile, String code) {
        if (code.isEmpty()) throw fail(2, "请输入验证码");
        JsonObject c = sms().getAsJsonObject(mobile);
        if (c == null || !s(c, "code").equals(code)) throw fail(5, "验证码错误");
        if (System.currentTimeMillis() - c.get("time").getAsLong() > 10 * 60_000L) throw fail(5, "验证码已过期");
        return c;
    }

    private Object verifyCode(Req r) {
        checkCode(phone(r.need("mobile")), r.get("code")).addProperty("verified", 1);
        return "验证成功";
    }

    private Object register(Req r) {
        String mobile = phone(r.need("mobile"));
        String password = password(r.need("password"));
        int role = r.num("role", 0);
        if (role != 0 && role != 1) throw fail(2, "用户类型不正确");
        if (userByAccount(mobile) != null) throw fail(4, "该手机号已注册");
        checkCode(mobile, r.get("code"));
        sms().remove(mobile);
        JsonObject u = o("userId", String.valueOf(nextId("users", "userId")), "username", mobile, "mobile", mobile, "password", password,
                "cardnumber", "", "realname", "", "role", role, "companyid", 0, "extend", 0,
                "user_level_id", "0", "appkey", "", "parentId", "", "integral", "0", "total", "0.00", "employee", "0",
                "fromsource", r.get("fromsource"));
        table("users").add(u);
        notice(s(u, "userId"), "欢迎", "注册成功，欢迎使用本平台。");
        return loginData(u);
    }

    private Object login(Req r) {
        String account = r.need("account");
        String password = r.need("password");
        JsonObject u = userByAccount(account);
        if (u == null) throw fail(3, "账号不存在");
        if (!s(u, "password").equals(password)) throw fail(5, "密码错误");
        return loginData(u);
    }

    private Object updatePassword(Req r) {
        String mobile = phone(r.need("mobile"));
        JsonObject u = userByAccount(mobile);
        if (u == null) throw fail(3, "该手机号未注册");
        String password = password(r.need("password"));
        checkCode(mobile, r.get("code"));
        sms().remove(mobile);
        u.addProperty("password", password);
        dropTokens(s(u, "userId"));
        return "密码修改成功";
    }

    private Object updateUserInfo(Req r) {
        JsonObject u = r.user;
        String card = r.get("id_card_no");
        if (!card.isEmpty() && !card.matches("\\d{17}[\\dXx]|\\d{15}")) throw fail(2, "身份证号格式不正确");
        String mobile = r.get("phone");
        if (!mobile.isEmpty() && !mobile.equals(s(u, "mobile"))) {
            phone(mobile);
            if (userByAccount(mobile) != null) throw fail(4, "该手机号已被使用");
            JsonObject c = sms().getAsJsonObject(mobile);
            if (c == null || n(c, "verified") != 1) throw fail(5, "请先验证新手机号");
            sms().remove(mobile);
            if (s(u, "username").equals(s(u, "mobile"))) u.addProperty("username", mobile);
            u.addProperty("mobile", mobile);
        }
        String[][] fields = {{"nickname", "nickname"}, {"name", "realname"}, {"image", "avatar"}, {"id_card_no", "cardnumber"}};
        for (String[] f : fields) {
            if (!r.get(f[0]).isEmpty()) u.addProperty(f[1], f[1].equals("avatar") ? url(r.get(f[0])) : r.get(f[0]));
        }
        return "保存成功";
    }

    private Object uploadToken(Req r) {
        return o("AccessKeyId", "STS." + hex(8), "AccessKeySecret", hex(16), "SecurityToken", hex(32),
                "Expiration", Instant.now().plusSeconds(3600).truncatedTo(ChronoUnit.SECONDS).toString(), "status", "200");
    }

    private Object companyInfo(Req r) {
        JsonObject c = byId("companies", "userId", companyOwner(r.user));
        return c != null ? c : o("status", 0, "companyname", "", "phone", "", "bankaccount", "", "cityid", 0);
    }

    private Object submitVerifyInfo(Req r) {
        if (n(r.user, "role") != 1 || !s(r.user, "parentId").isEmpty()) throw fail(4, "仅企业主账号可以提交认证");
        JsonObject c = byId("companies", "userId", r.uid());
        if (c != null && n(c, "status") == 2) throw fail(4, "企业已通过认证");
        JsonObject fresh = o("userId", r.uid(), "companyname", r.need("companyname"), "phone", phone(r.need("phone")),
                "bankaccount", r.need("bankaccount"), "cityid", n(one("areas", String.valueOf(r.num("cityid", 0)), "城市"), "id"),
                "zhizhao", url(r.get("zhizhao")), "status", 1);
        if (r.get("zhizhao").isEmpty()) throw fail(2, "请上传营业执照");
        if (c != null) table("companies").remove(c);
        table("companies").add(fresh);
        r.user.addProperty("extend", 1);
        return "资料提交成功";
    }

    private Object addAccount(Req r) {
        if (n(r.user, "role") != 1 || n(r.user, "companyid") == 0 || !s(r.user, "parentId").isEmpty()) {
            throw fail(4, "企业认证通过后才能添加子账号");
        }
        String username = phone(r.need("username"));
        String password = password(r.need("password"));
        String remark = r.need("remark");
        JsonObject known = userByAccount(username);
        if (known != null && s(known, "parentId").equals(r.uid())) {
            // the same form edits one of this company's sub-accounts
            known.addProperty("password", password);
            known.addProperty("appkey", remark);
            return "修改成功";
        }
        if (known != null) throw fail(4, "该账号已存在");
        table("users").add(o("userId", String.valueOf(nextId("users", "userId")), "username", username, "mobile", username,
                "password", password, "cardnumber", "", "realname", "", "role", 1,
                "companyid", n(r.user, "companyid"), "extend", n(r.user, "extend"), "user_level_id", "0", "appkey", remark,
                "parentId", r.uid(), "integral", "0", "total", "0.00", "employee", "0"));
        return "添加成功";
    }

    private Object deleteAccount(Req r) {
        JsonObject sub = byId("users", "userId", r.need("userid"));
        if (sub == null || !s(sub, "parentId").equals(r.uid())) throw fail(3, "账号不存在");
        table("users").remove(sub);
        dropTokens(s(sub, "userId"));
        return "删除成功";
    }

    /** A withdrawal of 金豆 (integral): count whole beans, at most what the user holds. */
    private Object withdraw(Req r) {
        int count = r.num("count", 0);
        if (count <= 0) throw fail(2, "提现数量不正确");
        int integral = n(r.user, "integral");
        if (count > integral) throw fail(4, "金豆不足");
        r.user.addProperty("integral", String.valueOf(integral - count));
        table("withdrawals").add(o("userId", r.uid(), "count", count, "time", now()));
        return "提现申请已提交";
    }

    private Object qrCode(Req r) {
        String id = r.get("userid");
        if (!id.isEmpty() && !id.equals(r.uid())) throw fail(4, "无权查看该邀请码");
        String code = "INV" + String.format("%06d", n(r.user, "userId"));
        String key = "/swiftbees/qrcode/" + code + ".png";
        objects.computeIfAbsent(key, k -> qrPicture(code));
        return o("code", code, "path", host() + key);
    }

    /** A PNG of the QR code that holds text, as the object store serves it. */
    private static byte[] qrPicture(String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            MatrixToImageWriter.writeToStream(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300), "PNG", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- catalog

    private Object home(Req r) {
        return o("channel", all("channels"),
                "banner", where("banners", b -> s(b, "position").equals("banner")),
                "homebc", where("bcimages", b -> n(b, "type") == 1),
                "hotGoodsList", where("goods", g -> n(g, "is_hot") == 1).stream().map(this::productView).toList(),
                "centerbanner", where("banners", b -> s(b, "position").equals("center")),
                "bottombanner", where("banners", b -> s(b, "position").equals("bottom")),
                "channelimage", where("bcimages", b -> n(b, "type") == 2));
    }

    private Object bcImage(Req r) {
        int type = r.num("type", 0);
        List<JsonObject> list = where("bcimages", b -> n(b, "type") == type);
        if (list.isEmpty()) throw fail(3, "没有该类型的图片");
        return list;
    }

    private Object richText(Req r) {
        int type = r.num("type", -1);
        List<JsonObject> list = where("richtexts", t -> n(t, "type") == type);
        if (list.isEmpty()) throw fail(3, "内容不存在");
        return o("richtext", list.stream().map(t -> o("richtext", s(t, "richtext"), "link", s(t, "link"))).toList());
    }

    private JsonObject categoryView(JsonObject c) {
        JsonObject v = c.deepCopy();
        v.add("subCategoryList", el(where("categories", x -> s(x, "parent_id").equals(s(c, "id")))));
        return v;
    }

    /** categoryid 0: the top level of the type; else the children of that category; name filters the leaf categories. */
    private Object categoryList(Req r) {
        int type = r.num("type", 0);
        if (type != 0 && type != 1) throw fail(2, "分类类型不正确");
        String parent = String.valueOf(r.num("categoryid", 0));
        JsonObject current = parent.equals("0") ? null : one("categories", parent, "分类");
        if (current != null && n(current, "type") != type) throw fail(3, "分类不存在");
        String name = r.get("name");
        List<JsonObject> list = where("categories", c -> n(c, "type") == type && (name.isEmpty()
                ? s(c, "parent_id").equals(parent)
                : !s(c, "parent_id").equals("0") && s(c, "name").contains(name) && (parent.equals("0") || s(c, "parent_id").equals(parent))));
        List<JsonObject> views = list.stream().map(this::categoryView).toList();
        JsonObject cur = current != null ? categoryView(current) : views.isEmpty() ? new JsonObject() : views.get(0);
        return o("categoryList", views, "currentCategory", cur, "subCategoryList", cur.has("subCategoryList") ? cur.get("subCategoryList") : new JsonArray());
    }

    private Object categoriesByChannel(Req r) {
        JsonObject ch = one("channels", r.need("channelid"), "频道");
        List<JsonObject> list = where("categories", c -> s(c, "channelid").equals(s(ch, "id")) && !s(c, "parent_id").equals("0"));
        return o("id", n(ch, "id"), "name", s(ch, "name"), "categoryList", page(list.stream().map(this::categoryView).toList(), r));
    }

    private Object goodsPage(Req r, Predicate<JsonObject> filter, JsonObject channel) {
        JsonObject data = o("goodsList", page(where("goods", filter).stream().map(this::productView).toList(), r));
        if (channel != null) data.add("extend", channel);
        return data;
    }

    private Object search(Req r) {
        String keyword = r.get("keyword");
        String goodsKeyword = r.get("goodskeyword");
        int category = r.num("categoryId", 0);
        BigDecimal low = price(r.get("lowprice"));
        BigDecimal high = price(r.get("highprice"));
        String sort = r.get("sort").isEmpty() ? "id" : r.get("sort");
        if (!Set.of("id", "retail_price", "sellvolume").contains(sort)) throw fail(2, "排序方式不正确");
        Comparator<JsonObject> cmp = sort.equals("id") ? Comparator.comparingInt(g -> n(g, "id"))
                : sort.equals("sellvolume") ? Comparator.comparingInt(g -> n(g, "sellvolume"))
                : Comparator.comparing(g -> money(g, "retail_price"));
        if (!r.get("order").equalsIgnoreCase("asc")) cmp = cmp.reversed();
        List<JsonObject> found = where("goods", g -> {
            JsonObject c = byId("categories", "id", s(g, "category_id"));
            String text = s(g, "name") + " " + s(g, "keywords") + " " + s(g, "goods_brief");
            return (category == 0 || n(g, "category_id") == category || (c != null && n(c, "parent_id") == category))
                    && (keyword.isEmpty() || text.contains(keyword))
                    && (goodsKeyword.isEmpty() || s(g, "keywords").contains(goodsKeyword))
                    && (low == null || money(g, "retail_price").compareTo(low) >= 0)
                    && (high == null || money(g, "retail_price").compareTo(high) <= 0);
        });
        return page(found.stream().sorted(cmp).map(this::goodsVo).toList(), r);
    }

    private Object detail(Req r) {
        JsonObject g = one("goods", r.need("id"), "商品");
        List<JsonObject> comments = where("comments", c -> s(c, "goodsid").equals(s(g, "id")));
        List<JsonObject> specs = new ArrayList<>();
        for (JsonObject sp : objects(g, "specifications")) {
            specs.add(o("specification_id", n(sp, "specification_id"), "name", s(sp, "name"), "valueList", objects(sp, "values").stream()
                    .map(v -> o("id", n(v, "id"), "specification_id", n(sp, "specification_id"), "value", s(v, "value"))).toList()));
        }
        return o("gallery", strings(g, "gallery").stream().map(u -> o("img_url", u)).toList(),
                "info", o("id", s(g, "id"), "name", s(g, "name"), "keywords", s(g, "keywords"), "goods_brief", s(g, "goods_brief"),
                        "promotionDesc", s(g, "promotionDesc"), "market_price", s(g, "market_price"), "price", s(g, "retail_price"),
                        "list_pic_url", s(g, "list_pic_url"), "images", g.get("images")),
                "productList", where("products", p -> s(p, "goods_id").equals(s(g, "id"))).stream().map(p -> skuView(p, g)).toList(),
                "specificationList", specs,
                "comment", o("count", comments.size(), "data", comments.stream().sorted(byIdDesc()).map(c -> {
                    JsonObject u = byId("users", "userId", s(c, "userId"));
                    String nick = s(u, "nickname").isEmpty() ? mask(s(u, "mobile")) : s(u, "nickname");
                    return o("info", o("nickname", nick, "content", s(c, "content"), "avatar", s(u, "avatar"),
                            "pic_list", strings(c, "pics").stream().map(p -> o("pic_url", p)).toList()));
                }).toList()));
    }

    // ---------------------------------------------------------------- coupons

    private JsonObject couponView(JsonObject template, JsonObject owned) {
        LocalDate end = owned != null ? LocalDate.parse(s(owned, "enddate")) : LocalDate.now().plusDays(n(template, "days") - 1L);
        long due = owned != null && n(owned, "used") == 1 ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end) + 1);
        return o("id", owned != null ? n(owned, "id") : n(template, "id"), "name", s(template, "name"),
                "type_money", template.get("type_money"), "min_goods_amount", template.get("min_goods_amount"),
                "send_type", n(template, "send_type"), "enddate", end.toString(), "due", due, "days", n(template, "days"),
                "isdevice", n(template, "isdevice"), "used", owned != null ? n(owned, "used") : 0);
    }

    private Object claimNewUserCoupons(Req r) {
        List<JsonObject> fresh = where("coupons", c -> n(c, "newuser") == 1);
        boolean had = where("userCoupons", uc -> s(uc, "userId").equals(r.uid())).stream()
                .anyMatch(uc -> fresh.stream().anyMatch(c -> s(c, "id").equals(s(uc, "couponId"))));
        if (had) throw fail(4, "您已领取过新人优惠券");
        if (fresh.isEmpty()) throw fail(3, "暂无可领取的优惠券");
        for (JsonObject c : fresh) {
            table("userCoupons").add(o("id", nextId("userCoupons", "id"), "userId", r.uid(), "couponId", n(c, "id"),
                    "enddate", LocalDate.now().plusDays(n(c, "days") - 1L).toString(), "used", 0));
        }
        return "领取成功，共" + fresh.size() + "张优惠券";
    }

    /** type -1 all, 0 usable, 1 expired; isdevice -1 any, 0 shop, 1 repair. */
    private Object couponList(Req r) {
        int type = r.num("type", -1);
        int device = r.num("isdevice", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject uc : where("userCoupons", uc -> s(uc, "userId").equals(r.uid()))) {
            JsonObject v = couponView(one("coupons", s(uc, "couponId"), "优惠券"), uc);
            boolean usable = n(v, "due") > 0;
            boolean expired = n(uc, "used") == 0 && !usable;
            if ((type == 0 && !usable) || (type == 1 && !expired)) continue;
            if (device != -1 && n(v, "isdevice") != -1 && n(v, "isdevice") != device) continue;
            list.add(v);
        }
        return list;
    }

    /** The user's coupon couponId ("" or "0" = none), checked against the amount and the kind of order. */
    private JsonObject[] coupon(Req r, String couponId, BigDecimal amount, int device) {
        if (couponId.isEmpty() || couponId.equals("0")) return null;
        JsonObject uc = byId("userCoupons", "id", couponId);
        if (uc == null || !s(uc, "userId").equals(r.uid())) throw fail(3, "优惠券不存在");
        JsonObject c = one("coupons", s(uc, "couponId"), "优惠券");
        if (n(uc, "used") == 1) throw fail(4, "优惠券已使用");
        if (n(couponView(c, uc), "due") <= 0) throw fail(4, "优惠券已过期");
        if (n(c, "isdevice") != -1 && n(c, "isdevice") != device) throw fail(4, "该优惠券不能用于此订单");
        if (amount.compareTo(money(c, "min_goods_amount")) < 0) throw fail(4, "未满足优惠券使用条件");
        return new JsonObject[]{uc, c};
    }

    // ---------------------------------------------------------------- cart

    private JsonObject cartView(JsonObject u) {
        JsonArray list = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO, checkedAmount = BigDecimal.ZERO;
        int count = 0, checkedCount = 0;
        for (JsonObject row : where("carts", c -> s(c, "userId").equals(s(u, "userId")))) {
            JsonObject sku = byId("products", "id", s(row, "productId"));
            JsonObject g = byId("goods", "id", s(sku, "goods_id"));
            BigDecimal price = unitPrice(g, sku);
            int number = n(row, "number");
            list.add(o("id", s(row, "id"), "goodsId", s(g, "id"), "productId", s(sku, "id"), "number", number, "checked", n(row, "checked"),
                    "goodsName", s(g, "name"), "listPicUrl", s(sku, "picurl"), "retailPrice", fmt(price), "specification", specText(g, sku)));
            amount = amount.add(price.multiply(BigDecimal.valueOf(number)));
            count += number;
            if (n(row, "checked") == 1) {
                checkedAmount = checkedAmount.add(price.multiply(BigDecimal.valueOf(number)));
                checkedCount += number;
            }
        }
        return o("cartList", list, "cartTotal", o("goodsCount", String.valueOf(count), "goodsAmount", fmt(amount),
                "checkedGoodsCount", String.valueOf(checkedCount), "checkedGoodsAmount", fmt(checkedAmount)));
    }

    private Object cartAdd(Req r) {
        JsonObject g = one("goods", r.need("goods_id"), "商品");
        JsonObject sku = one("products", r.need("goods_productid"), "商品规格");
        if (!s(sku, "goods_id").equals(s(g, "id"))) throw fail(3, "商品规格不存在");
        int number = r.num("number", 1);
        if (number < 1) throw fail(2, "购买数量不正确");
        JsonObject row = where("carts", c -> s(c, "userId").equals(r.uid()) && s(c, "productId").equals(s(sku, "id"))).stream().findFirst().orElse(null);
        int total = number + (row == null ? 0 : n(row, "number"));
        stock(g, sku, total);
        if (row == null) {
            table("carts").add(o("id", nextId("carts", "id"), "userId", r.uid(), "goodsId", n(g, "id"), "productId", n(sku, "id"), "number", total, "checked", 1));
        } else {
            row.addProperty("number", total);
        }
        return "添加成功";
    }

    private Object cartCheck(Req r) {
        int checked = r.num("isChecked", -1);
        if (checked != 0 && checked != 1) throw fail(2, "参数格式不正确 isChecked");
        List<String> ids = Arrays.asList(r.need("productIds").split(","));
        List<JsonObject> rows = where("carts", c -> s(c, "userId").equals(r.uid()) && ids.contains(s(c, "productId")));
        if (rows.isEmpty()) throw fail(3, "购物车中没有该商品");
        rows.forEach(c -> c.addProperty("checked", checked));
        return cartView(r.user);
    }

    private Object cartUpdate(Req r) {
        JsonObject row = byId("carts", "id", r.need("cartid"));
        if (row == null || !s(row, "userId").equals(r.uid())) throw fail(3, "购物车中没有该商品");
        String productId = r.get("productid").isEmpty() ? s(row, "productId") : r.get("productid");
        JsonObject sku = one("products", productId, "商品规格");
        if (!s(sku, "goods_id").equals(s(row, "goodsId"))) throw fail(3, "商品规格不存在");
        int qty = r.num("qty", 0);
        if (qty < 1) throw fail(2, "购买数量不正确");
        stock(byId("goods", "id", s(sku, "goods_id")), sku, qty);
        row.addProperty("productId", n(sku, "id"));
        row.addProperty("number", qty);
        return cartView(r.user);
    }

    /** The app sends the product (SKU) ids of the rows to delete under "cartid", comma-separated. */
    private Object cartDelete(Req r) {
        List<String> ids = Arrays.asList(r.need("cartid").split(","));
        List<JsonObject> rows = where("carts", c -> s(c, "userId").equals(r.uid()) && ids.contains(s(c, "productId")));
        if (rows.isEmpty()) throw fail(3, "购物车中没有该商品");
        rows.forEach(table("carts")::remove);
        return cartView(r.user);
    }

    /** The checked cart rows priced, with the given address (or the default one) and the freight. */
    private Object checkout(Req r) {
        JsonObject address = address(r, r.get("address_id"));
        List<JsonObject[]> items = checkedItems(r);
        BigDecimal goods = total(items);
        JsonObject[] coupon = coupon(r, r.get("couponid"), goods, 0);
        BigDecimal freight = coupon != null && n(coupon[1], "send_type") == 7 ? BigDecimal.ZERO : freight(items);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : money(coupon[1], "type_money").min(goods);
        JsonObject cart = cartView(r.user);
        List<JsonObject> checked = objects(cart, "cartList").stream().filter(c -> n(c, "checked") == 1).toList();
        JsonObject data = o("checkedGoodsList", checked, "goodsTotalPrice", fmt(goods), "freightPrice", fmt(freight),
                "actualPrice", fmt(goods.add(freight).subtract(discount)));
        if (address != null) data.add("checkedAddress", address);
        return data;
    }

    private Object buyDirect(Req r) {
        address(r, r.get("address_id"));
        JsonObject sku = one("products", r.need("goods_ids"), "商品");
        JsonObject g = one("goods", s(sku, "goods_id"), "商品");
        return o("goods", goodsVo(g), "product", skuView(sku, g));
    }

    // ---------------------------------------------------------------- addresses

    /** address_id "" or "0": the default address (null when there is none); otherwise the user's address with that id. */
    private JsonObject address(Req r, String id) {
        if (id.isEmpty() || id.equals("0")) {
            List<JsonObject> mine = where("addresses", x -> s(x, "userId").equals(r.uid()));
            return mine.stream().filter(x -> s(x, "is_default").equals("1")).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
        }
        return ownAddress(r, id);
    }

    private JsonObject ownAddress(Req r, String id) {
        JsonObject x = byId("addresses", "id", id);
        if (x == null || !s(x, "userId").equals(r.uid())) throw fail(3, "地址不存在");
        return x;
    }

    /** Fields as the app sends them: name (receiver), phone, address (region), detail; no id or "0" = a new address. */
    private Object saveAddress(Req r) {
        String id = r.get("id");
        boolean create = id.isEmpty() || id.equals("0") || id.equals("null");
        JsonObject x = create ? o("id", nextId("addresses", "id"), "userId", r.uid(), "nationalCode", 86, "is_default", "0") : ownAddress(r, id);
        x.addProperty("userName", r.need("name"));
        x.addProperty("telNumber", phone(r.need("phone")));
        x.addProperty("full_region", r.need("address"));
        x.addProperty("detailInfo", r.need("detail"));
        for (String k : List.of("provinceName", "cityName", "countyName", "province_id", "city_id", "district_id")) {
            if (!r.get(k).isEmpty()) x.addProperty(k, r.get(k));
        }
        List<JsonObject> mine = where("addresses", y -> s(y, "userId").equals(r.uid()));
        if (r.get("is_default").equals("1") || (create && mine.isEmpty())) {
            mine.forEach(y -> y.addProperty("is_default", "0"));
            x.addProperty("is_default", "1");
        }
        if (create) table("addresses").add(x);
        return x;
    }

    // ---------------------------------------------------------------- orders

    private List<JsonObject[]> checkedItems(Req r) {
        List<JsonObject[]> items = new ArrayList<>();
        for (JsonObject row : where("carts", c -> s(c, "userId").equals(r.uid()) && n(c, "checked") == 1)) {
            JsonObject sku = byId("products", "id", s(row, "productId"));
            items.add(new JsonObject[]{byId("goods", "id", s(sku, "goods_id")), sku, row});
        }
        return items;
    }

    private BigDecimal total(List<JsonObject[]> items) {
        return items.stream().map(i -> unitPrice(i[0], i[1]).multiply(BigDecimal.valueOf(n(i[2], "number")))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    private static BigDecimal freight(List<JsonObject[]> items) {
        return items.stream().map(i -> money(i[0], "freightPrice")).max(BigDecimal::compareTo).orElse(BigDecimal.ZERO);
    }

    private Object submitCartOrder(Req r) {
        List<JsonObject[]> items = checkedItems(r);
        if (items.isEmpty()) throw fail(4, "购物车中没有选中的商品");
        JsonObject order = createOrder(r, items);
        items.forEach(i -> table("carts").remove(i[2]));
        return o("orderInfo", orderView(order));
    }

    private Object submitBuyOrder(Req r) {
        JsonObject sku = one("products", r.need("goodsId"), "商品");
        int count = r.num("count", 1);
        if (count < 1) throw fail(2, "购买数量不正确");
        List<JsonObject[]> items = new ArrayList<>();
        items.add(new JsonObject[]{one("goods", s(sku, "goods_id"), "商品"), sku, o("number", count)});
        return o("orderInfo", orderView(createOrder(r, items)));
    }

    /** Items are {goods, sku, row with "number"}; checks address, stock, coupon and invoice, then takes the stock. */
    private JsonObject createOrder(Req r, List<JsonObject[]> items) {
        String addressId = r.get("addressId");
        if (addressId.isEmpty() || addressId.equals("0")) throw fail(2, "请先填写地址");
        JsonObject address = ownAddress(r, addressId);
        for (JsonObject[] i : items) stock(i[0], i[1], n(i[2], "number"));
        String invoiceName = r.get("companynamecontent"), invoiceTax = r.get("companytaxcontent");
        if (invoiceName.isEmpty() != invoiceTax.isEmpty()) throw fail(2, "发票信息不完整");
        BigDecimal goods = total(items);
        JsonObject[] coupon = coupon(r, r.get("couponId"), goods, 0);
        BigDecimal freight = coupon != null && n(coupon[1], "send_type") == 7 ? BigDecimal.ZERO : freight(items);
        BigDecimal discount = coupon == null ? BigDecimal.ZERO : money(coupon[1], "type_money").min(goods);
        JsonArray goodList = new JsonArray();
        for (JsonObject[] i : items) {
            int number = n(i[2], "number");
            i[1].addProperty("goods_number", n(i[1], "goods_number") - number);
            i[0].addProperty("sellvolume", n(i[0], "sellvolume") + number);
            goodList.add(o("goodsId", s(i[0], "id"), "productId", s(i[1], "id"), "goodsName", s(i[0], "name"), "listPicUrl", s(i[1], "picurl"),
                    "retailPrice", fmt(unitPrice(i[0], i[1])), "number", number, "specification", specText(i[0], i[1])));
        }
        if (coupon != null) coupon[0].addProperty("used", 1);
        JsonObject order = newOrder(r, 0, goods.add(freight).subtract(discount));
        order.addProperty("goods_price", fmt(goods));
        order.addProperty("freight_price", fmt(freight));
        order.addProperty("coupon_price", fmt(discount));
        order.addProperty("coupon_id", coupon == null ? "" : s(coupon[0], "id"));
        order.addProperty("consignee", s(address, "userName"));
        order.addProperty("mobile", s(address, "telNumber"));
        order.addProperty("phone", s(address, "telNumber"));
        order.addProperty("address", s(address, "detailInfo"));
        order.addProperty("full_region", s(address, "full_region"));
        order.addProperty("goodsid", s(items.get(0)[0], "id"));
        order.addProperty("invoice_title", invoiceName);
        order.addProperty("invoice_tax", invoiceTax);
        order.add("goodList", goodList);
        return order;
    }

    private JsonObject newOrder(Req r, int type, BigDecimal price) {
        int id = nextId("orders", "id");
        JsonObject order = o("id", id, "order_sn", LocalDateTime.now().format(SN) + String.format("%04d", id % 10000), "userId", r.uid(),
                "type", type, "order_status", 0, "pay_status", 0, "add_time", now(), "actual_price", fmt(price.max(BigDecimal.ZERO)),
                "shipping_code", "", "shipping_no", "", "commented", 0, "handleinfo", new JsonArray(), "goodList", new JsonArray());
        table("orders").add(order);
        return order;
    }

    private static String statusText(JsonObject x) {
        int type = n(x, "type");
        return switch (n(x, "order_status")) {
            case 0 -> "待付款";
            case CANCELLED -> "已取消";
            case 201 -> "待发货";
            case 202 -> type == 1 ? "待核销" : "待收货";
            case 300 -> type == 1 ? "待验收" : "待收货";
            case 301 -> "已完成";
            default -> "";
        };
    }

    /** An order with the keys of both Order and OrderVo. */
    private JsonObject orderView(JsonObject x) {
        JsonObject v = x.deepCopy();
        JsonObject owner = byId("users", "userId", s(x, "userId"));
        List<JsonObject> goods = objects(x, "goodList");
        v.addProperty("order_status_text", statusText(x));
        v.addProperty("goodsCount", goods.stream().mapToInt(g -> n(g, "number")).sum());
        v.addProperty("converttime", s(x, "add_time"));
        v.addProperty("repairmobile", s(x, "mobile"));
        if (!v.has("realname")) v.addProperty("realname", s(x, "consignee"));
        v.addProperty("role", n(owner, "role"));
        v.addProperty("avatar", s(owner, "avatar"));
        v.addProperty("postscript", goods.stream().map(g -> s(g, "goodsName")).collect(Collectors.joining(",")));
        if (n(x, "type") == 1 && goods.isEmpty()) {
            // a repair order shows in the order lists as one row: its device
            JsonObject c = byId("categories", "id", s(x, "categoryid"));
            v.add("goodList", el(List.of(o("goodsName", s(x, "deivcename"), "listPicUrl", c == null ? "" : s(c, "banner_url"),
                    "retailPrice", s(x, "actual_price"), "number", 1))));
            v.addProperty("goodsCount", 1);
        }
        return v;
    }

    /** orderstatus "" = all; pager = page from 1 (20 a page); type "" = shop orders, 1 = repair orders. */
    private Object orderList(Req r, boolean finished) {
        int status = finished ? 301 : r.num("orderstatus", -1);
        int type = r.num("type", 0);
        int pager = Math.max(1, r.num("pager", 1));
        return where("orders", x -> s(x, "userId").equals(r.uid()) && n(x, "type") == type && (status == -1 || n(x, "order_status") == status))
                .stream().sorted(byIdDesc()).skip((pager - 1) * 20L).limit(20).map(this::orderView).toList();
    }

    /** An order of the user, or of one of the user's sub-accounts; by sn, else by id. */
    private JsonObject ownOrder(Req r, String sn, String id) {
        if (sn.isEmpty() && id.isEmpty()) throw fail(2, "缺少参数 ordersn");
        JsonObject x = sn.isEmpty() ? byId("orders", "id", id) : byId("orders", "order_sn", sn);
        JsonObject owner = x == null ? null : byId("users", "userId", s(x, "userId"));
        if (owner == null || !(s(owner, "userId").equals(r.uid()) || s(owner, "parentId").equals(r.uid()))) throw fail(3, "订单不存在");
        return x;
    }

    private static JsonObject unpaid(Req r, JsonObject x) {
        if (n(x, "order_status") != 0) throw fail(4, "订单状态不允许支付");
        return x;
    }

    private Object orderDetail(Req r) {
        return o("orderInfo", orderView(ownOrder(r, r.get("ordersn"), r.get("orderid"))));
    }

    private Object cancelOrder(Req r) {
        JsonObject x = ownOrder(r, r.need("order_sign"), "");
        if (n(x, "order_status") != 0 || n(x, "pay_status") != 0) throw fail(4, "订单状态不允许取消");
        x.addProperty("order_status", CANCELLED);
        for (JsonObject g : objects(x, "goodList")) {
            JsonObject sku = byId("products", "id", s(g, "productId"));
            if (sku != null) sku.addProperty("goods_number", n(sku, "goods_number") + n(g, "number"));
        }
        JsonObject uc = byId("userCoupons", "id", s(x, "coupon_id"));
        if (uc != null) uc.addProperty("used", 0);
        return "订单已取消";
    }

    private Object confirmOrder(Req r) {
        JsonObject x = ownOrder(r, r.need("order_sign"), "");
        if (n(x, "order_status") != 202 && n(x, "order_status") != 300) throw fail(4, "订单状态不允许确认收货");
        x.addProperty("order_status", 301);
        return "确认收货成功";
    }

    /** Offline payment (company accounts): the order goes to review, pay_status -1. */
    private Object checkPay(Req r) {
        if (n(r.user, "role") != 1) throw fail(4, "仅企业用户可以提交付款审核");
        JsonObject x = unpaid(r, ownOrder(r, r.need("ordersn"), ""));
        if (n(x, "pay_status") != 0) throw fail(4, "付款审核已提交");
        x.addProperty("pay_status", -1);
        return "付款审核已提交";
    }

    private Object checkCompanyPay(Req r) {
        if (n(r.user, "role") != 1) throw fail(4, "仅企业用户可以提交付款审核");
        int done = 0;
        for (String sn : r.need("ordersn").split(",")) {
            if (sn.isBlank()) continue;
            JsonObject x = ownOrder(r, sn.trim(), "");
            if (n(x, "order_status") == 0 && n(x, "pay_status") == 0) {
                x.addProperty("pay_status", -1);
                done++;
            }
        }
        if (done == 0) throw fail(4, "没有待付款的订单");
        return "付款审核已提交";
    }

    /** The order string handed to the Alipay SDK; the app key stays a placeholder. */
    private Object aliPaySign(Req r) {
        JsonObject x = unpaid(r, ownOrder(r, r.need("ordersn"), ""));
        String biz = o("out_trade_no", s(x, "order_sn"), "total_amount", s(x, "actual_price"), "subject", "订单" + s(x, "order_sn"),
                "product_code", "QUICK_MSECURITY_PAY").toString();
        String unsigned = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                + now() + "&version=1.0";
        // The sign is a plain MD5 hex of the unsigned string, although the string names RSA2;
        // Alipay's RSA2 sign is an SHA256withRSA signature made with the merchant's private key
        // and Base64-encoded.
        return unsigned + "&sign=" + md5(unsigned.getBytes(StandardCharsets.UTF_8));
    }

    private Object wechatPrepay(Req r, JsonObject x) {
        String nonce = hex(16);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // WeChat Pay issues real prepay ids through its unified order API; this one is only built
        // from the current time and the order id.
        String prepay = "wx" + LocalDateTime.now().format(SN) + s(x, "id");
        // The sign is the uppercase MD5 of these fields alone; WeChat Pay's MD5 sign appends the
        // merchant's API key as a final &key= field before hashing.
        String sign = md5(("appid=YOUR_WECHAT_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=YOUR_PARTNER_ID&prepayid=" + prepay
                + "&timestamp=" + time).getBytes(StandardCharsets.UTF_8)).toUpperCase();
        return o("appId", "YOUR_WECHAT_APP_ID", "partnerId", "YOUR_PARTNER_ID", "prepayId", prepay, "package", "Sign=WXPay",
                "package_", "Sign=WXPay", "nonceStr", nonce, "timeStamp", time, "sign", sign, "signType", "MD5");
    }

    /** agency "0" or "1": an unpaid VIP order at the seed's price for that level. */
    private Object upgradeVip(Req r) {
        String agency = r.need("agency");
        JsonObject fees = state.getAsJsonObject("config").getAsJsonObject("vipFees");
        if (!fees.has(agency)) throw fail(2, "会员类型不正确");
        if (s(r.user, "user_level_id").equals(agency.equals("0") ? "2" : "1")) throw fail(4, "您已是该等级会员");
        JsonObject order = newOrder(r, 2, money(fees, agency));
        order.addProperty("postscript", "会员升级");
        order.addProperty("agency", agency);
        return o("orderInfo", orderView(order));
    }

    private Object postComment(Req r) {
        String content = r.get("commentcontent");
        if (content.isEmpty()) throw fail(2, "评价内容不能为空");
        JsonObject x = ownOrder(r, r.need("ordersn"), "");
        if (n(x, "order_status") != 301) throw fail(4, "订单未完成，不能评价");
        if (n(x, "commented") == 1) throw fail(4, "订单已评价");
        List<String> goods = objects(x, "goodList").stream().map(g -> s(g, "goodsId")).distinct().toList();
        String goodsId = r.get("goodsid");
        if (!goodsId.isEmpty() && !goods.isEmpty() && !goods.contains(goodsId)) throw fail(3, "订单中没有该商品");
        List<String> pics = Arrays.stream(r.get("imagelist").split(",")).filter(p -> !p.isBlank()).map(p -> url(p.trim())).toList();
        double score;
        try { score = r.get("babyscore").isEmpty() ? 0 : Double.parseDouble(r.get("babyscore")); } catch (NumberFormatException e) { throw fail(2, "评分不正确"); }
        for (String g : goodsId.isEmpty() ? (goods.isEmpty() ? List.of("") : goods) : List.of(goodsId)) {
            table("comments").add(o("id", nextId("comments", "id"), "goodsid", g, "userId", r.uid(), "orderId", s(x, "id"), "content", content,
                    "pics", pics, "score", score, "merchantscore", r.get("merchantscore"), "logisticsscore", r.get("logisticsscore"), "add_time", now()));
        }
        x.addProperty("commented", 1);
        return orderView(x);
    }

    private Object logistics(Req r) {
        String code = r.need("code"), no = r.need("logisticCode");
        JsonObject l = where("logistics", x -> s(x, "code").equals(code) && s(x, "logisticCode").equals(no)).stream().findFirst().orElse(null);
        if (l == null) throw fail(3, "暂无物流信息");
        return o("traces", l.get("traces"));
    }

    /** The user's (or a sub-account's) shop and repair orders: total money, all of them, and one page. */
    private Object feeList(Req r) {
        String id = r.get("userid").isEmpty() ? r.uid() : r.get("userid");
        JsonObject target = byId("users", "userId", id);
        if (target == null || !(id.equals(r.uid()) || s(target, "parentId").equals(r.uid()))) throw fail(4, "无权查看该账号的费用");
        List<JsonObject> list = where("orders", x -> s(x, "userId").equals(id) && n(x, "type") != 2 && n(x, "order_status") != CANCELLED)
                .stream().sorted(byIdDesc()).map(this::orderView).toList();
        BigDecimal money = list.stream().map(x -> money(x, "actual_price")).reduce(BigDecimal.ZERO, BigDecimal::add);
        return o("money", fmt(money), "all", list, "datas", page(list, r));
    }

    // ---------------------------------------------------------------- repair booking

    private JsonObject serviceCategory(Req r) {
        JsonObject c = one("categories", String.valueOf(r.num("categoryid", 0)), "分类");
        if (n(c, "type") != 1) throw fail(3, "分类不存在");
        return c;
    }

    /** Price = base fee + the named faults (leaves) of the category, minus the coupon; must equal actual_price. Answers the order sn. */
    private Object submitRepair(Req r) {
        if (n(r.user, "role") == 1 && n(r.user, "companyid") == 0) throw fail(4, "您还未认证，暂无法下单");
        JsonObject category = serviceCategory(r);
        JsonObject area = one("areas", String.valueOf(r.num("areaid", 0)), "城市区域");
        String realname = r.need("realname"), mobile = phone(r.need("mobile")), address = r.need("address");
        String appoint = r.need("appointtime");
        try {
            if (LocalDateTime.parse(appoint, MINUTE).toLocalDate().isBefore(LocalDate.now())) throw fail(2, "预约时间不能早于今天");
        } catch (DateTimeParseException e) {
            throw fail(2, "预约时间格式不正确");
        }
        BigDecimal price = BigDecimal.valueOf(n(state.getAsJsonObject("config"), "repairBaseFee"));
        List<String> names = Arrays.stream(r.get("deviceproblem").split(",")).map(String::trim).filter(x -> !x.isEmpty()).toList();
        if (names.isEmpty()) throw fail(2, "请选择故障分类");
        List<JsonObject> leaves = new ArrayList<>();
        for (JsonObject f : where("faults", f -> s(f, "categoryid").equals(s(category, "id")))) {
            leaves.add(f);
            leaves.addAll(objects(f, "sublist"));
        }
        for (String name : names) {
            JsonObject f = leaves.stream().filter(x -> s(x, "name").equals(name)).findFirst().orElseThrow(() -> fail(3, "故障不存在: " + name));
            price = price.add(BigDecimal.valueOf(n(f, "price")));
        }
        JsonObject[] coupon = coupon(r, r.get("couponid"), price, 1);
        if (coupon != null) price = price.subtract(BigDecimal.valueOf(money(coupon[1], "type_money").intValue()));
        BigDecimal sent;
        try { sent = new BigDecimal(r.need("actual_price")); } catch (NumberFormatException e) { throw fail(2, "订单金额不正确"); }
        if (sent.compareTo(price) != 0) throw fail(4, "订单金额不正确，应为" + fmt(price));
        if (coupon != null) coupon[0].addProperty("used", 1);
        JsonObject x = newOrder(r, 1, price);
        String[] copy = {"longitude", "latitude", "remark", "deivcename", "deviceproblem", "devicecolor", "imageremark", "appointtime"};
        for (String k : copy) x.addProperty(k, r.get(k));
        x.addProperty("imageremark", url(r.get("imageremark")));
        x.addProperty("categoryid", n(category, "id"));
        x.addProperty("areaid", n(area, "id"));
        x.addProperty("full_region", s(area, "name"));
        x.addProperty("address", address);
        x.addProperty("realname", realname);
        x.addProperty("consignee", realname);
        x.addProperty("mobile", mobile);
        x.addProperty("phone", mobile);
        x.addProperty("repairstyle", "上门维修");
        x.addProperty("goodsid", "");
        x.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
        x.addProperty("coupon_id", coupon == null ? "" : s(coupon[0], "id"));
        return s(x, "order_sn");
    }

    // ---------------------------------------------------------------- notices

    private void notice(String userId, String title, String content) {
        table("notices").add(o("id", nextId("notices", "id"), "userId", userId, "title", title, "content", content,
                "convertime", LocalDateTime.now().format(MINUTE), "isread", 0));
    }

    /** isread -1 all, 0 unread, 1 read. */
    private Object noticeList(Req r) {
        int read = r.num("isread", -1);
        return where("notices", m -> s(m, "userId").equals(r.uid()) && (read == -1 || n(m, "isread") == read)).stream().sorted(byIdDesc()).toList();
    }

    /** messageid "" marks all of the user's notices read. */
    private Object noticeRead(Req r) {
        String id = r.get("messageid");
        List<JsonObject> mine = where("notices", m -> s(m, "userId").equals(r.uid()) && (id.isEmpty() || s(m, "id").equals(id)));
        if (!id.isEmpty() && mine.isEmpty()) throw fail(3, "消息不存在");
        int read = r.num("isread", 1);
        mine.forEach(m -> m.addProperty("isread", read));
        return "已读";
    }

    // ---------------------------------------------------------------- views and checks

    private JsonObject productView(JsonObject g) {
        List<JsonObject> skus = where("products", p -> s(p, "goods_id").equals(s(g, "id")));
        JsonObject v = o("id", s(g, "id"), "product_id", skus.isEmpty() ? "" : s(skus.get(0), "id"), "name", s(g, "name"),
                "list_pic_url", s(g, "list_pic_url"), "picurl", s(g, "list_pic_url"), "primary_pic_url", s(g, "primary_pic_url"),
                "retail_price", s(g, "retail_price"), "is_timelimit", n(g, "is_timelimit"), "goods_number", skus.stream().mapToInt(p -> n(p, "goods_number")).sum(),
                "goods_specification_ids", skus.isEmpty() ? "" : s(skus.get(0), "goods_specification_ids"), "freightPrice", s(g, "freightPrice"),
                "limit_days", n(g, "limit_days"));
        if (n(g, "is_timelimit") == 1) {
            long ts = g.get("timestamp").getAsLong();
            v.addProperty("timelimit_price", s(g, "timelimit_price"));
            v.addProperty("timestamp", ts);
            v.addProperty("convertlimitime", LocalDateTime.ofInstant(Instant.ofEpochMilli(ts), ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm")));
            v.addProperty("limitStatus", System.currentTimeMillis() < ts ? "即将开抢" : "抢购中");
        }
        return v;
    }

    private JsonObject skuView(JsonObject p, JsonObject g) {
        JsonObject v = productView(g);
        v.addProperty("id", s(p, "id"));
        v.addProperty("product_id", s(p, "id"));
        v.addProperty("goods_id", s(g, "id"));
        v.addProperty("goods_specification_ids", s(p, "goods_specification_ids"));
        v.addProperty("goods_number", n(p, "goods_number"));
        v.addProperty("retail_price", s(p, "retail_price"));
        v.addProperty("picurl", s(p, "picurl"));
        return v;
    }

    private JsonObject goodsVo(JsonObject g) {
        List<JsonObject> comments = where("comments", c -> s(c, "goodsid").equals(s(g, "id")));
        List<JsonObject> rated = comments.stream().filter(c -> c.has("score") && c.get("score").getAsDouble() > 0).toList();
        long good = rated.stream().filter(c -> c.get("score").getAsDouble() >= 3).count();
        return o("id", s(g, "id"), "name", s(g, "name"), "list_pic_url", s(g, "list_pic_url"), "goods_brief", s(g, "goods_brief"),
                "retail_price", s(g, "retail_price"), "market_price", s(g, "market_price"), "keywords", s(g, "keywords"),
                "commentcount", comments.size(), "praise", rated.isEmpty() ? 100 : Math.round(100.0 * good / rated.size()));
    }

    /** The time-limit price while the sale runs (from timestamp for limit_days days), else the SKU's price. */
    private static BigDecimal unitPrice(JsonObject g, JsonObject sku) {
        if (n(g, "is_timelimit") == 1 && g.has("timestamp")) {
            long start = g.get("timestamp").getAsLong(), now = System.currentTimeMillis();
            if (now >= start && (n(g, "limit_days") == 0 || now < start + n(g, "limit_days") * 86_400_000L)) return money(g, "timelimit_price");
        }
        return money(sku, "retail_price");
    }

    private static String specText(JsonObject g, JsonObject sku) {
        List<String> ids = Arrays.asList(s(sku, "goods_specification_ids").split("_"));
        List<String> names = new ArrayList<>();
        for (JsonObject sp : objects(g, "specifications")) {
            for (JsonObject v : objects(sp, "values")) if (ids.contains(s(v, "id"))) names.add(s(v, "value"));
        }
        return String.join(" ", names);
    }

    private static void stock(JsonObject g, JsonObject sku, int number) {
        if (n(sku, "goods_number") < number) throw fail(4, s(g, "name") + " 库存不足");
    }

    private JsonObject loginData(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("tokens").addProperty(token, s(u, "userId"));
        return o("token", o("token", token), "user", userView(u));
    }

    private void dropTokens(String userId) {
        JsonObject tokens = state.getAsJsonObject("tokens");
        tokens.entrySet().removeIf(e -> e.getValue().getAsString().equals(userId));
    }

    private static JsonObject userView(JsonObject u) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        return v;
    }

    private JsonObject userByAccount(String account) {
        return where("users", u -> s(u, "mobile").equals(account) || s(u, "username").equals(account)).stream().findFirst().orElse(null);
    }

    /** A sub-account sees its parent's company. */
    private static String companyOwner(JsonObject u) { return s(u, "parentId").isEmpty() ? s(u, "userId") : s(u, "parentId"); }

    private JsonObject sms() { return state.getAsJsonObject("sms"); }

    private static String phone(String v) {
        if (!v.matches("1\\d{10}")) throw fail(2, "手机号格式不正确");
        return v;
    }

    private static String password(String v) {
        if (v.length() < 6) throw fail(2, "密码长度不能少于6位");
        return v;
    }

    private static BigDecimal price(String v) {
        if (v.isEmpty()) return null;
        try { return new BigDecimal(v); } catch (NumberFormatException e) { throw fail(2, "价格格式不正确"); }
    }

    /** An object key as the app's upload hands it back ("gardetro/image/a.jpg") becomes the object store's URL. */
    private String url(String v) {
        return v.isEmpty() || v.matches("(?i)https?://.*") ? v : host() + "/swiftbees/" + v.replaceFirst("^/+", "");
    }

    private static String mask(String mobile) { return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile; }

    /** Page from 1 ("page"), "size" a page (default 20). */
    private static List<JsonObject> page(List<JsonObject> list, Req r) {
        int page = Math.max(1, r.num("page", 1)), size = r.num("size", 20);
        if (size <= 0) size = 20;
        return list.stream().skip((long) (page - 1) * size).limit(size).toList();
    }

    // ---------------------------------------------------------------- JSON helpers

    private JsonArray table(String name) {
        if (!state.has(name)) state.add(name, new JsonArray());
        return state.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) { return objects(state, name); }

    private List<JsonObject> where(String name, Predicate<JsonObject> f) { return all(name).stream().filter(f).collect(Collectors.toList()); }

    private JsonObject byId(String name, String key, String value) {
        return all(name).stream().filter(x -> s(x, key).equals(value)).findFirst().orElse(null);
    }

    private JsonObject one(String name, String id, String what) {
        JsonObject x = byId(name, "id", id);
        if (x == null) throw fail(3, what + "不存在");
        return x;
    }

    private int nextId(String name, String key) { return all(name).stream().mapToInt(x -> n(x, key)).max().orElse(0) + 1; }

    private static List<JsonObject> objects(JsonObject o, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) list.add(x.getAsJsonObject());
        return list;
    }

    private static List<String> strings(JsonObject o, String key) {
        List<String> list = new ArrayList<>();
        JsonElement e = o.get(key);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
        return list;
    }

    private static Comparator<JsonObject> byIdDesc() { return Comparator.comparingInt((JsonObject x) -> n(x, "id")).reversed(); }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int n(JsonObject o, String k) {
        try { return (int) Double.parseDouble(s(o, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static BigDecimal money(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String fmt(BigDecimal b) { return b.setScale(2, RoundingMode.HALF_UP).toPlainString(); }

    private static String now() { return LocalDateTime.now().format(TIME); }

    private static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    private static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement e) return e;
        if (v instanceof Number x) return new JsonPrimitive(x);
        if (v instanceof Boolean x) return new JsonPrimitive(x);
        if (v instanceof Collection<?> c) {
            JsonArray arr = new JsonArray();
            c.forEach(x -> arr.add(el(x)));
            return arr;
        }
        return new JsonPrimitive(v.toString());
    }

    private static Fail fail(int errno, String message) { return new Fail(errno, message); }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
