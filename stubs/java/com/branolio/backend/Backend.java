// Stand-in for the app's servers (VIP/user/coupon/pay server, H5 pay, feedback, report and log servers, the ad platform,
// the switch config, the reward-video mock, the content SDK's draw feed and author works), not reachable here. It listens on
// 127.0.0.1 and is reached through com.branolio.calculator.net.BackendHost (system property backend.url): a request
// arrives as /<original host><path>.
// Answers are built from stubs/backend-data.json (or the file named by -Dbackend.data); every request is recorded.
// Each path a caller uses has its own handler; any other path answers 404.
// A pay order stays unpaid and nothing here grants VIP.
package com.branolio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

public class Backend {
    public static final String DATA_FILE = "stubs/backend-data.json";
    /** Host segment of the stand-in's own links (ad tracking, images, landing pages). */
    public static final String SELF = "stand-in";
    private static final byte[] PIXEL_PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, (byte) 0x90, 0x77, 0x53, (byte) 0xde, 0, 0, 0, 12, 'I', 'D', 'A', 'T',
            0x78, (byte) 0xda, 0x63, 0x30, 0x4e, 0x3b, 3, 0, 2, 0x35, 1, 0x66, (byte) 0xb4, 0x6f, (byte) 0x97, (byte) 0x9e,
            0, 0, 0, 0, 'I', 'E', 'N', 'D', (byte) 0xae, 0x42, 0x60, (byte) 0x82};

    /** One request as received: the server it was meant for, its path (without that host), query and body. */
    public static final class Request {
        public final String method;
        public final String host;
        public final String path;
        public final String query;
        public final String body;
        public final Map<String, String> params;

        Request(String method, String host, String path, String query, String body, Map<String, String> params) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.query = query;
            this.body = body;
            this.params = params;
        }

        public String param(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
        }
    }

    private final HttpServer server;
    private final JsonObject data;
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> userByDevice = new ConcurrentHashMap<>();
    private final Map<String, String> userByToken = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> ticketsByUser = new ConcurrentHashMap<>();
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    private Backend(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    public static Backend start() {
        return start(0);
    }

    /** Starts on the given port (0: any free one) with the data file. */
    public static Backend start(int port) {
        try {
            File file = new File(System.getProperty("backend.data", DATA_FILE));
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new Backend(port, JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: " + e, e);
        }
    }

    /** The address to put in the backend.url setting, e.g. http://127.0.0.1:38211 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request received so far, oldest first. */
    public List<Request> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The received requests whose host + path contains the text. */
    public List<Request> received(String hostOrPath) {
        List<Request> out = new ArrayList<>();
        for (Request r : received()) {
            if ((r.host + r.path).contains(hostOrPath)) {
                out.add(r);
            }
        }
        return out;
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + backend.url() + "  (run the app with -Dbackend.url=" + backend.url() + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------ serving

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath();
            String rest = raw.startsWith("/") ? raw.substring(1) : raw;
            int slash = rest.indexOf('/');
            String host = slash < 0 ? rest : rest.substring(0, slash);
            String path = slash < 0 ? "/" : rest.substring(slash);
            String query = ex.getRequestURI().getRawQuery();
            String body = readBody(ex);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(query, params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) {
                            params.put(e.getKey(), e.getValue().getAsString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: kept as the raw body
                }
            } else if (type == null || type.contains("form")) {
                parseForm(body, params);
            }
            Request request = new Request(ex.getRequestMethod(), host, path, query, body, params);
            received.add(request);
            if (SELF.equals(host) && path.startsWith("/img/")) {
                send(ex, 200, "image/png", PIXEL_PNG);
            } else if (SELF.equals(host) && path.startsWith("/landing")) {
                send(ex, 200, "text/html; charset=utf-8", "<html><body>stand-in landing page</body></html>".getBytes(StandardCharsets.UTF_8));
            } else if (SELF.equals(host) && path.startsWith("/h5pay/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>stand-in pay page, order " + path.substring(7) + ": nothing is paid here</body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                JsonElement answer = answer(request);
                send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", String.valueOf(answer == null ? fail(404, "no such path") : answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to one request, by what the endpoint is for; reports and logs get a plain ok; null: no such path. */
    private JsonElement answer(Request r) {
        String p = r.path;
        JsonObject vip = obj(data, "vip");
        if (p.endsWith("/pay/getprices")) {
            return ok("detail", arr(vip, "prices"));
        } else if (p.endsWith("/vip/GetVIP_DetailByLevelId")) {
            return findPrice(r.param("levelid")) != null ? ok("detail", arr(vip, "privileges")) : fail(404, "no such level");
        } else if (p.endsWith("/vip/GetVIP_PermanentDetailByPkgName")) {
            return ok("detail", arr(vip, "privileges"));
        } else if (p.endsWith("/user/DeviceRegist")) {
            return register(r.param("deviceId"));
        } else if (p.endsWith("/user/GetUserInfo")) {
            return userInfo(r.param("token"));
        } else if (p.endsWith("/user/GetChannalByPkg")) {
            return ok("detail", obj(vip, "agreement"));
        } else if (p.endsWith("/ticket/GetTicketListByPkgName")) {
            JsonArray coupons = new JsonArray();
            for (JsonElement e : arr(vip, "coupons")) {
                coupons.add(coupon(e.getAsJsonObject()));
            }
            return ok("detail", coupons);
        } else if (p.endsWith("/ticket/InitUserTicket")) {
            return initTicket(r.param("userid"));
        } else if (p.endsWith("/ticket/InsertUserTicket")) {
            return insertTicket(r.param("userid"), r.param("ticketId"), r.param("money"));
        } else if (p.endsWith("/ticket/GetTicketListByUser")) {
            JsonArray list = new JsonArray();
            for (JsonObject t : tickets(r.param("userId"))) {
                list.add(t);
            }
            return ok("detail", list);
        } else if (p.endsWith("/pay/wxvippay") || p.endsWith("/pay/AliVIPPay")) {
            return order(r, p.endsWith("/pay/wxvippay"));
        } else if (p.endsWith("/pay/QueryTran")) {
            // Nothing is ever paid here.
            return fail(201, orders.containsKey(String.valueOf(r.param("transno"))) ? "未支付" : "no such order");
        } else if (p.endsWith("/getAppUserIsFreeEncry")) {
            return ok("data", obj(vip, "userIsFree"));
        } else if (p.endsWith("/api/ad/getOrderList")) {
            return ok("data", obj(data, "adOrder"));
        } else if (p.endsWith("/getAppSwtichConfig")) {
            JsonObject o = ok("data", obj(data, "appSwitch"));
            o.addProperty("Msg", "ok");
            return o;
        } else if (p.endsWith("/api/app/getActionConfig")) {
            return ok("data", obj(data, "actionConfig"));
        } else if (p.endsWith("/data/adv.data")) {
            JsonObject mediation = obj(data, "mediation");
            JsonObject o = new JsonObject();
            o.add("adv_polling_interval", mediation.get("adv_polling_interval"));
            o.add("did", mediation.get("did"));
            // the cloud config's switches and links; a link to a server points at this stand-in
            JsonObject cloud = new JsonObject();
            for (Map.Entry<String, JsonElement> e : obj(mediation, "cloud_config").entrySet()) {
                cloud.addProperty(e.getKey(), e.getValue().getAsString().replaceFirst("^https?://", url() + "/"));
            }
            o.add("cloud_config", cloud);
            JsonObject advs = new JsonObject();
            advs.add("adv_position", obj(mediation, "adv_position"));
            o.add("advs", advs);
            return o;
        } else if (p.endsWith("/sdknative/appmaterial")) {
            return materials(r.param("tagid"), r.param("adcount"));
        } else if (p.endsWith("/sdknative/union")) {
            // the union request sends its fields as one JSON text, paramjson
            JsonObject q = JsonParser.parseString(String.valueOf(r.param("paramjson"))).getAsJsonObject();
            JsonObject o = materials(q.has("tagid") ? q.get("tagid").getAsString() : null, q.has("adcount") ? q.get("adcount").getAsString() : null);
            o.addProperty("passback", "p" + sequence.incrementAndGet());
            return o;
        } else if (p.endsWith("/getRewardVideo")) {
            return data.has("rewardVideo") ? ok("data", data.get("rewardVideo")) : fail(404, "no reward video");
        } else if (p.endsWith("/draw/feed")) {
            return ok("data", arr(data, "drawFeed"));
        } else if (p.endsWith("/author/works")) {
            JsonObject works = obj(data, "authorWorks");
            return works.has(String.valueOf(r.param("author_id"))) ? ok("data", works.get(r.param("author_id"))) : fail(404, "no such author");
        } else if (p.endsWith("/api/suggestion/submit")) {
            // the text, contact and device id stay in the received list
            return r.param("content") == null || r.param("content").trim().isEmpty() ? fail(400, "no content") : ok(null, null);
        } else if (p.endsWith("/api/pay/createOrder")) {
            return h5Order(r.param("token"), r.param("money"));
        } else if (p.endsWith("/api/pay/queryOrder")) {
            // Nothing is ever paid here.
            JsonObject paid = new JsonObject();
            paid.addProperty("paid", false);
            return orders.containsKey(String.valueOf(r.param("payNo"))) ? ok("data", paid) : fail(404, "no such order");
        } else if (p.endsWith("/user/ExchangeCode")) {
            // No code is valid here: nothing grants VIP.
            return userByToken.containsKey(String.valueOf(r.param("token"))) ? fail(404, "no such code") : fail(401, "unknown token");
        } else if (p.endsWith("/adv/areaCode.data")) {
            // The posted position is the area ext; without one (the AMap stand-in answers with an error) there is none.
            String lat = r.param("lat"), lng = r.param("lng");
            boolean located = lat != null && lng != null && lat.matches(".*[1-9].*") && lng.matches(".*[1-9].*");
            JsonObject o = fail(located ? 1 : 0, located ? "ok" : "no location");
            if (located) {
                JsonObject area = new JsonObject();
                area.addProperty("ext", lat + "," + lng);
                o.add("data", area);
            }
            return o;
        } else if (p.endsWith("/infonative/hbaselink")) {
            // the device's link record, which the fs SDK stores and sends back with its ad requests
            JsonObject link = new JsonObject();
            for (String key : new String[]{"uniqueid", "ime", "oaid", "deviceid"}) {
                link.addProperty(key, String.valueOf(r.param(key)));
            }
            return link;
        } else if (p.contains("/apppubliclogs/") || p.contains("/appbatchlogs/") || p.contains("/user_behavior/")
                || p.endsWith("/applist.report") || p.startsWith("/te/tk/") || SELF.equals(r.host) && p.startsWith("/track/")) {
            // reports and logs: recorded above
            return ok(null, null);
        }
        return null;
    }

    /** An H5 pay order of a signed-in user: its number and the pay page on this server; it stays unpaid. */
    private JsonObject h5Order(String token, String money) {
        try {
            if (token == null || token.isEmpty() || Double.parseDouble(money) <= 0) {
                return fail(400, "no token or money");
            }
        } catch (RuntimeException e) {
            return fail(400, "bad money");
        }
        String payNo = "H" + System.currentTimeMillis() + sequence.incrementAndGet();
        orders.put(payNo, money);
        JsonObject o = new JsonObject();
        o.addProperty("payNo", payNo);
        o.addProperty("payLink", url() + "/" + SELF + "/h5pay/" + payNo);
        return ok("data", o);
    }

    private JsonObject register(String deviceId) {
        // A device without an id (e.g. no ANDROID_ID) gets a new user each time.
        String userId = deviceId == null || deviceId.isEmpty() || "null".equals(deviceId)
                ? "u" + sequence.incrementAndGet()
                : userByDevice.computeIfAbsent(deviceId, d -> "u" + sequence.incrementAndGet());
        String token = UUID.randomUUID().toString().replace("-", "");
        userByToken.put(token, userId);
        JsonObject o = ok(null, null);
        o.addProperty("token", token);
        o.addProperty("userid", userId);
        return o;
    }

    private JsonObject userInfo(String token) {
        String userId = token == null ? null : userByToken.get(token);
        if (userId == null) {
            return fail(401, "unknown token");
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("userid", userId);
        detail.addProperty("TokenExpired", day(obj(data, "vip").get("tokenDays").getAsInt(), "yyyy-MM-dd HH:mm:ss"));
        // No VIP: nothing here ever grants it.
        detail.addProperty("VIPExpired", "");
        detail.addProperty("VIPLevelName", "");
        return ok("detail", detail);
    }

    /** The first coupon of the data file the user doesn't hold yet. */
    private JsonObject initTicket(String userId) {
        for (JsonElement e : arr(obj(data, "vip"), "coupons")) {
            JsonObject c = coupon(e.getAsJsonObject());
            boolean held = false;
            for (JsonObject t : tickets(userId)) {
                held |= c.get("ticketId").getAsString().equals(t.getAsJsonObject("ticketInfos").get("ticketId").getAsString());
            }
            if (!held) {
                return ok("detail", c);
            }
        }
        return fail(204, "no coupon");
    }

    private JsonObject insertTicket(String userId, String ticketId, String money) {
        if (userId == null || !userByToken.containsValue(userId)) {
            return fail(401, "unknown user");
        }
        for (JsonElement e : arr(obj(data, "vip"), "coupons")) {
            JsonObject c = coupon(e.getAsJsonObject());
            if (c.get("ticketId").getAsString().equals(ticketId)) {
                JsonObject t = new JsonObject();
                t.addProperty("isUsed", false);
                t.addProperty("money", money == null ? c.get("ticketValue").getAsDouble() : Double.parseDouble(money));
                t.add("ticketInfos", c);
                tickets(userId).add(t);
                return ok(null, null);
            }
        }
        return fail(404, "no such coupon");
    }

    private List<JsonObject> tickets(String userId) {
        return ticketsByUser.computeIfAbsent(String.valueOf(userId), u -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    private JsonObject coupon(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("ticketId", c.get("ticketId"));
        o.add("ticketValue", c.get("ticketValue"));
        o.add("trigerMoney", c.get("trigerMoney"));
        o.addProperty("validEnd", day(c.get("validDays").getAsInt(), "yyyyMMdd HH:mm:ss"));
        return o;
    }

    /** A new order: it gets a trade number and stays unpaid; the pay detail carries no credentials. */
    private JsonObject order(Request r, boolean wechat) {
        JsonObject price = findPrice(r.param("goodsId"));
        if (price == null) {
            return fail(404, "no such goods");
        }
        String tradeNo = "T" + System.currentTimeMillis() + sequence.incrementAndGet();
        orders.put(tradeNo, price.get("goodsId").getAsString());
        JsonObject o = ok(null, null);
        o.addProperty("tradeNo", tradeNo);
        if (wechat) {
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "");
            pay.addProperty("partnerid", "");
            pay.addProperty("prepayid", tradeNo);
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", System.currentTimeMillis() / 1000);
            pay.addProperty("sign", "");
            o.addProperty("detail", pay.toString());
        } else {
            o.addProperty("detail", "out_trade_no=" + tradeNo);
        }
        return o;
    }

    /** A plain ad list for the requested slot: adcount ads whose links all lead back to this server. */
    private JsonObject materials(String tagId, String adCount) {
        String tag = tagId == null || tagId.isEmpty() ? "slot" : tagId;
        int count = 1;
        try {
            count = Math.max(1, Math.min(10, Integer.parseInt(adCount)));
        } catch (RuntimeException ignored) {
            // no or bad adcount: one ad
        }
        JsonObject m = obj(data, "material");
        JsonArray ads = new JsonArray();
        for (int i = 0; i < count; i++) {
            String adId = tag + "-" + sequence.incrementAndGet();
            String q = "?adid=" + enc(adId) + "&tagid=" + enc(tag);
            String self = url() + "/" + SELF;
            JsonObject ad = new JsonObject();
            ad.addProperty("adid", adId);
            ad.add("title", m.get("title"));
            ad.add("desc", m.get("desc"));
            ad.add("appname", m.get("appname"));
            // a video ad (its video isn't served: it doesn't play), which the draw and embedded loads both take
            ad.add("style", m.get("style"));
            ad.addProperty("video", self + "/video/" + enc(adId) + ".mp4");
            ad.addProperty("icon", self + "/img/icon.png");
            ad.addProperty("url", self + "/landing" + q);
            ad.addProperty("reqid", UUID.randomUUID().toString());
            JsonArray imgs = new JsonArray();
            JsonObject img = new JsonObject();
            img.addProperty("src", self + "/img/" + enc(adId) + ".png");
            img.addProperty("w", 640);
            img.addProperty("h", 360);
            imgs.add(img);
            ad.add("imgs", imgs);
            // tracking links: by event for a union ad, by report code (21 fill, 3 show, 4 click) for a feed ad
            JsonObject reports = new JsonObject();
            for (String kind : new String[]{"fill", "show", "click"}) {
                JsonArray urls = new JsonArray();
                urls.add(self + "/track/" + kind + q);
                ad.add(kind, urls);
                reports.add(kind.equals("fill") ? "21" : kind.equals("show") ? "3" : "4", urls);
            }
            ad.add("reports", reports);
            ads.add(ad);
        }
        JsonObject o = ok("data", ads);
        // the ad platform's success code
        o.addProperty("code", 0);
        return o;
    }

    private JsonObject findPrice(String goodsId) {
        for (JsonElement e : arr(obj(data, "vip"), "prices")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("msg", "ok");
        if (key != null) {
            o.add(key, value);
        }
        return o;
    }

    private static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static JsonArray arr(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    private static String day(int daysFromNow, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(System.currentTimeMillis() + daysFromNow * 86400000L));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException | IllegalArgumentException ignored) {
                // not form text
            }
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
