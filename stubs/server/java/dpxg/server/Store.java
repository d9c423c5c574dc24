// Stand-in for the app's backend server (not available): in-memory store seeded from seed.json, its routes and test-only calls.
package dpxg.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import dpxg.server.DpxgServer.Req;

import static java.nio.charset.StandardCharsets.UTF_8;

public class Store {
    static final String V1 = "https://api.shop.example:8001/";
    public final List<JSONObject> users = new ArrayList<>(), brands = new ArrayList<>(), malls = new ArrayList<>(),
            stores = new ArrayList<>(), activities = new ArrayList<>(), articles = new ArrayList<>(), orders = new ArrayList<>(),
            addresses = new ArrayList<>(), receipts = new ArrayList<>(), reports = new ArrayList<>(), chatItems = new ArrayList<>();
    /** "userId:brandId" and "userId:activityId" pairs. */
    public final Set<String> follows = new HashSet<>(), favs = new HashSet<>();
    /** phone to SMS code, token to user id, social sign-up uuid to phone. */
    public final Map<String, String> codes = new HashMap<>(), tokens = new HashMap<>(), pending = new HashMap<>();
    /** Served files by relative path ("upload/..", "img/..png"). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final JSONObject seed;
    private long seq = 1000;
    private final Random rnd = new Random();

    public Store() {
        try {
            seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(System.getProperty("dpxg.seed", "stubs/server/seed.json"))), UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        long now = System.currentTimeMillis();
        for (JSONObject b : list("brands", brands)) b.put("imgUrl", img("brand" + b.get("id")));
        for (JSONObject m : list("malls", malls)) m.put("icon", img("mall" + m.get("id")));
        list("stores", stores);
        for (JSONObject c : list("clerks", users)) {
            JSONObject st = get(stores, c, "storeId");
            c.put("role", "clerk");
            c.put("image", img("clerk" + c.get("id")));
            c.put("storeName", st.get("name"));
            c.put("brandName", get(brands, st, "brandId").get("name"));
            c.put("chatPassword", des(c.getString("phone")));
        }
        for (JSONObject a : list("activities", activities)) {
            List<JSONObject> items = new ArrayList<>();
            for (Object p : a.getJSONArray("pics")) items.add(obj("imageUrl", img((String) p)));
            a.put("activityItems", items);
            a.put("createTime", now - a.getLongValue("ago") * 3600000);
            a.put("endTime", now + a.getLongValue("days") * 86400000);
            if (!a.containsKey("available")) a.put("available", true);
            if (!a.containsKey("detail")) a.put("detail", a.get("content"));
        }
        Collections.reverse(activities);
        for (JSONObject a : list("articles", articles)) {
            a.put("url", V1 + "article/" + a.get("id") + "/view.html");
            a.put("picUrl", img("article" + a.get("id")));
            a.put("dataType", "article");
        }
    }

    // ---- test-only calls ----

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    public synchronized JSONObject user(String phone) {
        for (JSONObject u : users) if (phone.equals(u.getString("phone"))) return u;
        return null;
    }

    public synchronized JSONObject order(long id) {
        return byId(orders, id);
    }

    /** Marks an awaiting-payment order (2) paid (3); the only way an order gets paid. */
    public synchronized boolean payOrder(long id) {
        JSONObject o = byId(orders, id);
        if (o == null || o.getIntValue("orderStatus") != 2) return false;
        o.put("orderStatus", 3);
        o.put("paid", System.currentTimeMillis());
        return true;
    }

    /** Ships a paid order (3 to 4) with its receipt and courier photo URLs. */
    public synchronized boolean shipOrder(long id, String... photos) {
        JSONObject o = byId(orders, id);
        if (o == null || o.getIntValue("orderStatus") != 3) return false;
        o.put("orderStatus", 4);
        for (int i = 0; i < photos.length && i < 2; i++) o.put("imageUrl" + (i + 1), photos[i]);
        return true;
    }

    // ---- helpers ----

    List<JSONObject> list(String k, List<JSONObject> to) {
        List<JSONObject> l = new ArrayList<>();
        for (Object o : seed.getJSONArray(k)) l.add((JSONObject) o);
        to.addAll(l);
        return l;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONObject ok(Object data) {
        return obj("result", true, "code", 0, "msg", "ok", "data", data);
    }

    static JSONObject err(int code, String msg) {
        return obj("result", false, "code", code, "msg", msg);
    }

    static JSONObject res(boolean ok, String msg) {
        return obj("result", ok, "msg", msg);
    }

    static List<Object> one(Object o) {
        return new ArrayList<>(Arrays.asList(o));
    }

    static JSONObject byId(List<JSONObject> l, long id) {
        for (JSONObject o : l) if (o.getLongValue("id") == id) return o;
        return null;
    }

    static JSONObject get(List<JSONObject> l, JSONObject from, String k) {
        return byId(l, from.getLongValue(k));
    }

    static String img(String n) {
        return "http://cdn.example/img/" + n + ".png";
    }

    static String rel(String url) {
        return url == null ? null : url.replaceFirst("^https?://[^/]+/", "");
    }

    static String key(JSONObject u, JSONObject o) {
        return (u == null ? 0 : u.getLongValue("id")) + ":" + o.get("id");
    }

    static boolean in(String ids, JSONObject o) {
        return ids.isEmpty() || ("," + ids + ",").contains("," + o.get("id") + ",");
    }

    static <T> List<T> sub(List<T> l, int from, int n) {
        return new ArrayList<>(l.subList(Math.min(Math.max(from, 0), l.size()), Math.min(Math.max(from + n, 0), l.size())));
    }

    /** Cursor (start = last id) when start > 0, else page * size. */
    static List<JSONObject> page(List<JSONObject> l, Req r) {
        int n = (int) (r.l("size") > 0 ? r.l("size") : r.l("count") > 0 ? r.l("count") : 20);
        int from = (int) Math.max(0, r.l("page")) * n;
        if (r.l("start") > 0) {
            from = l.size();
            for (int i = 0; i < l.size(); i++) if (l.get(i).getLongValue("id") == r.l("start")) from = i + 1;
        }
        return sub(l, from, n);
    }

    long next() {
        return ++seq;
    }

    static String des(String plain) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("12345678".getBytes(UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    static JSONObject need(Req r) {
        if (r.u == null) throw new DpxgServer.NoUser();
        return r.u;
    }

    JSONObject pub(JSONObject u) {
        JSONObject o = (JSONObject) u.clone();
        o.remove("password");
        o.remove("role");
        return o;
    }

    JSONObject brand(JSONObject b, JSONObject u) {
        JSONObject o = (JSONObject) b.clone();
        o.put("following", follows.contains(key(u, b)));
        return o;
    }

    JSONObject act(JSONObject a, JSONObject u) {
        JSONObject o = (JSONObject) a.clone(), st = get(stores, get(users, a, "clerkId"), "storeId");
        o.put("brand", brand(get(brands, st, "brandId"), u));
        o.put("store", st.clone());
        o.put("mallName", get(malls, st, "mallId").get("name"));
        o.put("author", pub(get(users, a, "clerkId")));
        o.put("collect", favs.contains(key(u, a)));
        o.put("dataType", "activity");
        return o;
    }

    /** The activity shape of the old screens (dpxg.model.Activity). */
    JSONObject old(JSONObject a, JSONObject u) {
        JSONObject c = get(users, a, "clerkId"), st = get(stores, c, "storeId"), m = get(malls, st, "mallId");
        int t = a.getIntValue("type");
        JSONObject o = obj("id", a.get("id"), "content", a.get("content"), "type", t == 4 ? 0 : Math.min(t, 2),
                "collectCount", a.get("collectCount"), "collect", favs.contains(key(u, a)), "storeName", st.get("name"),
                "x", m.get("lng"), "y", m.get("lat"), "startTime", date(a.getLongValue("createTime")), "endTime", date(a.getLongValue("endTime")),
                "author", obj("id", c.get("id"), "nickname", c.get("nickname"), "image", rel(c.getString("image")), "brandName", c.get("brandName")),
                "img1Width", 200, "img1Height", 200);
        JSONArray pics = a.getJSONArray("pics");
        for (int i = 0; i < pics.size(); i++) o.put("img" + (i + 1), rel(img(pics.getString(i))));
        return o;
    }

    /** Activities (newest first) filtered by the request: s, brandIds, mallIds, type, cityCode; mode 1 = favourites, 2 = followed brands unless s. */
    List<JSONObject> acts(Req r, int mode, long clerk) {
        List<JSONObject> l = new ArrayList<>();
        String s = r.s("s").toLowerCase();
        for (JSONObject a : activities) {
            JSONObject st = get(stores, get(users, a, "clerkId"), "storeId"), b = get(brands, st, "brandId"), m = get(malls, st, "mallId");
            if (!s.isEmpty() && !(a.getString("title") + a.getString("content") + b.getString("name") + b.getString("pinyin")).toLowerCase().contains(s)
                    || !in(r.s("brandIds"), b) || !in(r.s("mallIds"), m) || !r.s("type").isEmpty() && !r.s("type").equals(a.getString("type"))
                    || !r.s("cityCode").isEmpty() && !r.s("cityCode").equals(m.getString("city"))
                    || mode == 1 && !favs.contains(key(r.u, a)) || mode == 2 && s.isEmpty() && !follows.contains(key(r.u, b))
                    || clerk > 0 && a.getLongValue("clerkId") != clerk) continue;
            JSONObject o = act(a, r.u);
            o.put("d", Math.hypot(m.getDoubleValue("lat") - r.d("x"), m.getDoubleValue("lng") - r.d("y")));
            l.add(o);
        }
        if ("1".equals(r.s("positionSort")) && r.d("x") != 0)
            Collections.sort(l, new Comparator<JSONObject>() {
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(a.getDoubleValue("d"), b.getDoubleValue("d"));
                }
            });
        for (JSONObject o : l) o.remove("d");
        return l;
    }

    List<JSONObject> brandList(Req r, String s, String mallId, boolean rec) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject b : brands) {
            boolean inMall = mallId == null;
            for (JSONObject st : stores) inMall |= st.getLongValue("brandId") == b.getLongValue("id") && st.getString("mallId").equals(mallId);
            if (inMall && (!rec || b.containsKey("rec")) && (b.getString("name") + b.getString("pinyin")).toLowerCase().contains(s.toLowerCase()))
                l.add(brand(b, r.u));
        }
        return l;
    }

    List<JSONObject> mine(List<JSONObject> l, Req r) {
        List<JSONObject> m = new ArrayList<>();
        for (JSONObject o : l) if (o.getLongValue("userId") == need(r).getLongValue("id")) m.add(o);
        return m;
    }

    JSONObject mine(List<JSONObject> l, Req r, String k) {
        return byId(mine(l, r), r.l(k));
    }

    String sms(String phone) {
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(phone, c);
        System.out.println("[SMS] " + phone + " 验证码: " + c);
        return c;
    }

    JSONObject login(JSONObject u) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, u.getString("id"));
        return obj("value", t, "user", pub(u));
    }

    public JSONObject newUser(String phone, String pwd) {
        JSONObject u = obj("id", next(), "phone", phone, "password", pwd, "nickname", "用户" + phone.substring(7), "role", "client",
                "chatPassword", des(Long.toHexString(rnd.nextLong())));
        users.add(u);
        return u;
    }

    /** Invite code and password check for sign-up; null when fine. */
    JSONObject signupError(Req r) {
        if (!r.s("in").isEmpty() && !seed.getJSONArray("invites").contains(r.s("in"))) return err(4, "邀请码不存在");
        if (r.s("pwd").length() < 6 || r.s("pwd").length() > 16) return err(5, "密码长度应为6-16位");
        return null;
    }

    Object file(String k) throws Exception {
        if (!files.containsKey(k) && k.matches("img/[\\w.-]+\\.png")) {
            BufferedImage im = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            Arrays.fill(((DataBufferInt) im.getRaster().getDataBuffer()).getData(), k.hashCode() | 0x808080);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(im, "png", out);
            files.put(k, out.toByteArray());
        }
        return files.containsKey(k) ? files.get(k) : null;
    }

    static String html(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---- routes ----

    Object route(String p, Req r) throws Exception {
        for (String t : new String[]{r.bearer, r.p.get("access_token")})
            if (r.u == null && t != null && tokens.containsKey(t)) r.u = byId(users, Long.parseLong(tokens.get(t)));
        JSONObject u = r.u, o, a;
        Matcher mm = Pattern.compile("/(\\d+)/").matcher(p);
        long id = mm.find() ? Long.parseLong(mm.group(1)) : -1;
        String k = p.replaceAll("/\\d+/", "/{id}/");
        Object f = null;
        if (p.contains("/img/") || p.contains("/upload/"))
            f = file(p.substring(p.lastIndexOf(p.contains("/img/") ? "/img/" : "/upload/") + 1));
        else if (k.equals("/simage.mapi"))
            f = file(rel(r.s("path")).replaceFirst("^/", "").replaceAll("_\\d+(\\.\\w+)$", "$1"));
        if (f != null) return f;
        switch (k) {
            // (1) feed, details, pages
            case "/api/getSelected": {
                List<JSONObject> l = new ArrayList<>(articles);
                for (JSONObject x : activities) l.add(act(x, u));
                return ok(page(l, r));
            }
            case "/api/getActivity":
                a = byId(activities, r.l("id"));
                return a == null ? err(404, "活动不存在") : ok(one(act(a, u)));
            case "/api/article/get.mapi":
                a = byId(articles, r.l("id"));
                return a == null ? err(404, "文章不存在") : ok(one(a));
            case "/special/{id}/userinfo.mapi":
                a = byId(users, id);
                return a == null ? res(false, "用户不存在")
                        : obj("result", true, "object", obj("id", id, "username", "" + id, "nickname", a.get("nickname"), "avatar", a.get("image")));
            case "/article/{id}/view.html": {
                a = byId(articles, id);
                if (a == null) break;
                StringBuilder b = new StringBuilder("<p>" + a.get("content") + "</p>");
                for (Object i : a.getJSONArray("acts"))
                    b.append("<p><a href=\"dpxg://activity?id=").append(i).append("\">").append(byId(activities, ((Number) i).longValue()).get("title")).append("</a></p>");
                return html(a.getString("title"), b.toString());
            }
            case "/viewactivity/{id}/view.html":
                a = byId(activities, id);
                if (a == null) break;
                return html(a.getString("title"), "<img src=\"" + img(a.getJSONArray("pics").getString(0)) + "\" width=\"100%\"><p>" + a.get("content") + "</p><p>¥" + a.get("currentPrice") + "</p>");
            case "/agreement/app_agreement.html":
            case "/agreement/user_agreement.html":
                return html("东拼西购用户使用协议", "<p>使用本应用即表示您同意遵守本协议。</p>");
            // (2) accounts
            case "/client/login.mapi":
            case "/client/assistant/login.mapi":
                o = user(r.s("username"));
                if (o == null || !o.getString("password").equals(r.s("password")) || k.contains("assistant") != "clerk".equals(o.get("role"))) {
                    r.status = 400;
                    return obj("detailMessage", "Bad credentials");
                }
                return obj("value", login(o).get("value"));
            case "/api/userinfo.mapi":
            case "/api/assistantinfo.mapi":
                return obj("result", true, "object", pub(need(r)));
            case "/user/code.mapi":
                if (!r.s("t").matches("\\d{11}")) return err(1, "请输入正确的手机号码");
                if ("1".equals(r.s("type")) && user(r.s("t")) != null) return err(2, "号码已被注册");
                sms(r.s("t"));
                return ok(null);
            case "/user/verify.mapi": {
                String t = r.s("t");
                if (!r.s("code").equals(codes.get(t))) return err(3, "验证码错误");
                o = user(t);
                if (!r.s("openid").isEmpty()) {
                    codes.remove(t);
                    if (o != null) return ok(login(o));
                    String uuid = UUID.randomUUID().toString();
                    pending.put(uuid, t);
                    return ok(obj("uuid", uuid));
                }
                if (o != null) return err(2, "号码已被注册");
                JSONObject e = signupError(r);
                if (e != null) return e;
                codes.remove(t);
                return ok(login(newUser(t, r.s("pwd"))));
            }
            case "/user/signup.mapi": {
                String t = pending.get(r.s("uuid"));
                JSONObject e = t == null ? err(6, "注册信息已失效") : signupError(r);
                if (e != null) {
                    e.put("data", new JSONObject());
                    return e;
                }
                pending.remove(r.s("uuid"));
                return ok(login(newUser(t, r.s("pwd"))));
            }
            case "/client/user/fp/1.mapi":
                if (user(r.s("t")) == null) return res(false, "该手机号未注册");
                sms(r.s("t"));
                return res(true, "验证码已发送");
            case "/client/user/fp/2.mapi":
                o = user(r.s("t"));
                if (o == null || !r.s("code").equals(codes.get(r.s("t")))) return res(false, "验证码错误");
                if (r.s("newpassword").length() < 6) return res(false, "密码长度应为6-16位");
                codes.remove(r.s("t"));
                o.put("password", r.s("newpassword"));
                return res(true, "ok");
            case "/api/changePassword.mapi":
                if (!need(r).getString("password").equals(r.s("o"))) return res(false, "The old password is not valid.");
                if (r.s("n").equals(r.s("o"))) return res(false, "新密码不能与原密码相同");
                if (r.s("n").length() < 6 || r.s("n").length() > 16) return res(false, "密码长度应为6-16位");
                u.put("password", r.s("n"));
                return res(true, "ok");
            case "/api/client/user/update.mapi": {
                need(r);
                String v;
                if (r.p.containsKey("nickname") && !(v = r.s("nickname")).isEmpty() && v.length() <= 64) u.put("nickname", v);
                else if (r.l("age") >= 1 && r.l("age") <= 99) u.put("age", r.l("age"));
                else if (r.p.containsKey("gender") && (r.l("gender") == 0 || r.l("gender") == 1)) u.put("gender", r.l("gender"));
                else if (!(v = r.s("imagePath")).isEmpty()) u.put("image", v);
                else return res(false, "参数错误");
                return res(true, "ok");
            }
            case "/common/image": {
                byte[] b = r.files.get("file");
                if (b == null) return res(false, "没有文件");
                String name = "upload/" + next() + "_" + r.names.get("file").replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.-]", "_");
                files.put(name, b);
                return res(true, V1 + name);
            }
            // (3) favourites, clerks, brands, malls, search
            case "/api/{id}/activity/collect2.mapi":
            case "/api/{id}/activity/unCollect2.mapi":
            case "/api/{id}/activity/collect.mapi":
            case "/api/{id}/activity/unCollect.mapi": {
                need(r);
                a = byId(activities, id);
                if (a == null) return err(404, "活动不存在");
                boolean on = !k.contains("unC");
                if (on ? favs.add(key(u, a)) : favs.remove(key(u, a))) a.put("collectCount", a.getIntValue("collectCount") + (on ? 1 : -1));
                return ok(null);
            }
            case "/api/{id}/activity/report.mapi":
                reports.add(obj("userId", u == null ? 0 : u.get("id"), "activityId", id, "type", r.l("type")));
                return ok(null);
            case "/api/activity/myCollection2.mapi":
                need(r);
                return ok(page(acts(r, 1, 0), r));
            case "/api/activity/myFollowing2.mapi":
                return ok(page(acts(r, 2, 0), r));
            case "/api/activity/filterFromAllActivities.mapi":
            case "/api/activity/get.mapi":
                return ok(page(acts(r, 0, 0), r));
            case "/api/activity/{id}/assistant2.mapi":
                return ok(page(acts(r, 0, id), r));
            case "/api/client/brand.mapi":
            case "/client/brand.mapi": {
                List<JSONObject> l = brandList(r, "", null, false);
                for (JSONObject b : l) b.put("pinyin", b.getString("pinyin").substring(0, 1).toUpperCase());
                return l;
            }
            case "/api/client/store/top5.mapi":
                return sub(brandList(r, "", null, false), 0, 5);
            case "/api/brand/getRecommend.mapi":
                return ok(page(brandList(r, "", null, true), r));
            case "/api/brand/get.mapi":
                return ok(brandList(r, "", r.s("mallId"), false));
            case "/api/brand/watchUnwatch.mapi":
            case "/api/store/addCategoryAll.mapi":
                need(r);
                for (String i : (r.s("watchIds") + "," + r.s("ids")).split(",")) if (!i.isEmpty()) follows.add(u.get("id") + ":" + i);
                for (String i : r.s("unWatchIds").split(",")) follows.remove(u.get("id") + ":" + i);
                return ok(null);
            case "/api/search.mapi": {
                List<JSONObject> b = brandList(r, r.s("s"), null, false);
                boolean all = "brand".equals(r.s("searchType"));
                return ok(obj("brands", all ? b : sub(b, 0, 3), "activities", all ? new ArrayList<>() : sub(acts(r, 0, 0), 0, 3)));
            }
            case "/api/pushChatItem":
                need(r);
                a = byId(activities, r.l("activityID"));
                if (a == null) return err(404, "活动不存在");
                chatItems.add(obj("userId", u.get("id"), "activityId", a.get("id"), "assistantId", a.get("clerkId")));
                return ok(null);
            // (4) addresses, invoice titles, orders
            case "/api/shippingAddress/get":
                return ok(page(mine(addresses, r), r));
            case "/api/receipt/get":
                return ok(page(mine(receipts, r), r));
            case "/api/shippingAddress/add":
            case "/api/shippingAddress/update":
            case "/api/receipt/add":
            case "/api/receipt/update": {
                boolean rc = k.contains("receipt");
                if (rc && (r.s("title").isEmpty() || r.s("title").length() > 30)) return err(1, "发票抬头不能为空且不超过30字");
                o = mine(rc ? receipts : addresses, r, "id");
                if (o == null) (rc ? receipts : addresses).add(0, o = obj("id", next(), "userId", u.get("id")));
                for (String fl : (rc ? "title" : "title,name,phone,province,city,county,address").split(",")) o.put(fl, r.s(fl));
                return ok(one(o));
            }
            case "/api/shippingAddress/delete":
            case "/api/receipt/delete": {
                List<JSONObject> l = k.contains("receipt") ? receipts : addresses;
                return l.remove(mine(l, r, "id")) ? ok(null) : err(404, "记录不存在");
            }
            case "/api/createOrder": {
                need(r);
                a = byId(activities, r.l("activityID"));
                JSONObject ad = mine(addresses, r, "shippingAddressID");
                long q = r.l("quantity");
                if (a == null || !a.getBooleanValue("available")) return err(1, "已售罄");
                if (ad == null) return err(2, "请选择收货地址");
                if (q < 1 || q > 99) return err(3, "数量错误");
                long oid = next(), now = System.currentTimeMillis();
                o = obj("id", oid, "orderNum", new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + oid, "createTime", now, "quantity", q,
                        "total", a.getDoubleValue("currentPrice") * q, "orderStatus", 2, "activity", act(a, u), "assistant", pub(get(users, a, "clerkId")),
                        "shippingAddress", ad.clone(), "userComment", r.s("userComment"), "receipt", r.s("receipt"), "userId", u.get("id"));
                orders.add(0, o);
                return ok(one(o));
            }
            case "/api/getOrder":
                if (!r.p.containsKey("orderID")) return ok(page(mine(orders, r), r));
                o = mine(orders, r, "orderID");
                return o == null ? err(404, "订单不存在") : ok(one(o));
            case "/api/updateOrder": {
                o = mine(orders, r, "orderID");
                long s = r.l("orderStatus"), c = o == null ? 0 : o.getIntValue("orderStatus");
                if (!(s == -1 && c == 2 || s == 5 && c == 4)) return err(1, "订单状态错误");
                o.put("orderStatus", s);
                return ok(one(o));
            }
            case "/api/createCharge": {
                o = mine(orders, r, "orderID");
                String ch = r.s("channel");
                if (o == null || o.getIntValue("orderStatus") != 2) {
                    r.status = 400;
                    return obj("error", obj("message", "订单不可支付"));
                }
                o.put("channel", ch);
                String t = o.getJSONObject("activity").getString("title");
                // Shaped like a Ping++ charge, with amount in fen (total 19.9 gives 1990), but the
                // channel's credential is an empty object, where Ping++ puts the signed data the
                // payment app needs.
                return obj("id", "ch_" + next(), "object", "charge", "created", System.currentTimeMillis() / 1000, "livemode", false, "paid", false,
                        "channel", ch, "order_no", o.get("orderNum"), "amount", Math.round(o.getDoubleValue("total") * 100), "currency", "cny",
                        "subject", t, "body", t, "credential", obj("object", "credential", ch, new JSONObject()));
            }
            case "/api/getOrderPaid":
                o = mine(orders, r, "orderID");
                return o != null && o.getIntValue("orderStatus") >= 3 ? ok(one(o)) : err(1, "订单未支付");
            // (5) area tree
            case "/config/city.txt":
                return seed.getJSONArray("areas");
            // (6) old screens
            case "/provinceCity/getZones.mapi": {
                List<JSONObject> l = new ArrayList<>();
                for (Object z : seed.getJSONArray("zones"))
                    if (r.s("cityCode").length() > 3 && ((JSONObject) z).getString("code").startsWith(r.s("cityCode").substring(0, 4))) l.add((JSONObject) z);
                return l;
            }
            case "/client/user/add/3.mapi": {
                r.p.put("pwd", r.s("password"));
                if (!r.s("t").matches("\\d{11}") || user(r.s("t")) != null || signupError(r) != null) return res(false, "注册失败");
                o = newUser(r.s("t"), r.s("pwd"));
                o.put("nickname", r.s("nickname"));
                o.put("age", r.l("age"));
                o.put("gender", r.l("gender"));
                o.put("zonelist", r.s("zonelist"));
                if (!r.s("imagePath").isEmpty()) o.put("image", r.s("imagePath").startsWith("http") ? r.s("imagePath") : V1 + r.s("imagePath"));
                return res(true, "ok");
            }
            case "/api/activity/all.mapi":
            case "/api/activity/typeList.mapi":
            case "/api/activity/myFollowing.mapi": {
                List<JSONObject> l = new ArrayList<>();
                String type = r.p.remove("type");
                for (JSONObject x : acts(r, 0, 0)) {
                    JSONObject ol = old(byId(activities, x.getLongValue("id")), u);
                    if (type == null || type.equals(ol.getString("type"))) l.add(ol);
                }
                return sub(l, (int) (Math.max(1, r.l("pageNumber")) - 1) * 10, 10);
            }
            case "/api/alertList.mapi": {
                need(r);
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject x : acts(r, 1, 0)) {
                    JSONObject ol = old(byId(activities, x.getLongValue("id")), u);
                    ol.put("start", x.getLongValue("createTime") <= System.currentTimeMillis());
                    ol.put("remindDays", Math.max(0, (x.getLongValue("endTime") - System.currentTimeMillis()) / 86400000));
                    l.add(ol);
                }
                return l;
            }
        }
        r.status = 404;
        return err(404, "接口不存在");
    }
}
