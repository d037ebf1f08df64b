package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * STAND-IN for the app's backend servers (the passport, app, apidata and exam hosts, the avatar
 * upload host and the file hosts), which can't be had here. The app reaches it through the host
 * setting (system property xmz.server = url()), path and query kept, so one server answers every
 * host. It serves exactly the endpoints the app calls, with real logic over an in-memory store
 * seeded from server/seed.json (on the classpath): accounts, SMS codes, one-key and WeChat sign-in,
 * courses with per-user access, manuals, favourites, practice, study time, exams, feedback, orders,
 * invitations, versions, avatar upload, and files served with Range support.
 *
 * No SMS gateway exists and no payment is ever taken. Stub-only paths, for runs and tests:
 * GET /_stub/sms?phone=P answers the last code "sent" to P (404 if none); GET /_stub/starts the
 * start-up reports the apps sent, oldest first;
 * POST /_stub/pay?orderNo=N marks order N paid (only a test's own call does this), which grants
 * its lessons. Orders stay unpaid otherwise (friend02's seeded order too), and no seeded user owns a course.
 *
 * Start: CourseServer.start(0) (any free port) in tests, or main(port) for runs.
 */
public class CourseServer {

    static final class User {
        String uid, mobile, password, username, nickname, truename, sex, bir, email, eduLeval, company, job,
                salary, courseOfInterest, openId, inviter, createtime;
        String ordered; // lessons of an unpaid order the user made elsewhere, seeded
        byte[] avatar;
        int examLeft;
        String lastShareDay;
        final Set<Integer> ownedLessons = new HashSet<>();
        final Map<String, Integer> secondsByDay = new LinkedHashMap<>();
        final List<Object[]> watched = new ArrayList<>(); // {day, lesson_id, seconds}
        int lastLessonId;
        final Map<String, JsonObject> favorites = new LinkedHashMap<>(); // "type:id" -> favourite
        final Map<Integer, String> practiceAnswers = new LinkedHashMap<>(); // question id -> answer
        final List<JsonObject> examRecords = new ArrayList<>();
    }

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // "purpose:phone" -> code
    private final Map<String, String> lastSms = new HashMap<>(); // phone -> code
    private final Map<Integer, Integer> manualClicks = new HashMap<>(), manualStars = new HashMap<>();
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<String, String[]> examTans = new HashMap<>(); // tan -> {uid, nameId}
    private final Map<String, String> sessions = new HashMap<>(); // sample login cookie -> uid
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final List<Map<String, String>> starts = new ArrayList<>(); // the apps' start-up reports
    private final Random random = new Random();
    private int nextUid = 20001, nextId = 1;

    private CourseServer(int port) throws IOException {
        InputStream in = CourseServer.class.getResourceAsStream("/server/seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.examLeft = exam().get("attempts").getAsInt();
            users.put(u.uid, u);
            if (u.ordered != null) {
                Map<String, String> order = new HashMap<>();
                order.put("action", "apicreate");
                order.put("uid", u.uid);
                order.put("lesson_idlist", u.ordered);
                createOrder(order);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("manuals")) {
            JsonObject m = e.getAsJsonObject();
            manualClicks.put(m.get("id").getAsInt(), m.get("clicksNum").getAsInt());
            manualStars.put(m.get("id").getAsInt(), m.get("collectionNum").getAsInt());
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static CourseServer start(int port) {
        try {
            return new CourseServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        CourseServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Course server stand-in on " + server.url());
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (RuntimeException e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        if (type.startsWith("application/x-www-form-urlencoded")) {
            p.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        String func = p.getOrDefault("func", "");
        switch (path) {
            case "/_stub/sms": text(ex, lastSms.containsKey(p.get("phone")) ? 200 : 404, String.valueOf(lastSms.get(p.get("phone")))); return;
            case "/_stub/pay": text(ex, "POST".equals(ex.getRequestMethod()) && markPaid(p.get("orderNo")) ? 200 : 404, "paid"); return;
            case "/ajax/checkMobile.aspx": text(ex, 200, byMobile(p.get("mobile")) != null ? "1" : "0"); return;
            case "/ajax/sendCodeSms.aspx": text(ex, 200, sendLoginCode(p)); return;
            case "/app_client_api_v2/sendRegisterCode": json(ex, sendCode("register", p.get("mobile"), false)); return;
            case "/app_client_api_v2/sendFindPwdCode": json(ex, sendCode("reset", p.get("mobile"), true)); return;
            case "/app_client_api_v2/Register.aspx": json(ex, register(p)); return;
            case "/app_client_api_v2/login.aspx": json(ex, login(p)); return;
            case "/app_client_api_v2/resetPwd": json(ex, resetPassword(p)); return;
            case "/app_client_api_v2/app_useStat": starts.add(p); text(ex, 200, "1"); return;
            case "/_stub/starts": json(ex, starts); return;
            case "/app_client_api_v2/submit_user_detailinfo.aspx": json(ex, saveTrueName(p)); return;
            case "/app_client_api_v2/userinfo.aspx": json(ex, userInfoAll(user(p))); return;
            case "/app_client_api_v2/user_detailinfo.aspx": json(ex, personInfo(p)); return;
            case "/app_client_api_v2/suggest.aspx": json(ex, suggest(p)); return;
            case "/app_client_api_v2/pay/createOrder.aspx": json(ex, createOrder(p)); return;
            case "/app_client_api_v2/pay/orderState.aspx": json(ex, orderState(p)); return;
            case "/app_client_api_v2/playHistory.aspx": json(ex, playHistory(p)); return;
            case "/app_client_api_v2/videoInfo.aspx": case "/course/see.aspx": json(ex, seeLesson(p)); return;
            case "/app_client_api/upload_uimg2.aspx": json(ex, uploadAvatar(p, type, body)); return;
            case "/user/uimg.aspx": avatar(ex, users.get(p.get("lid"))); return;
            case "/faultCode/versionCode.aspx": json(ex, version(p)); return;
            case "/oauth/root/oauth_handle.aspx": json(ex, bindCheck(p)); return;
            case "/oauth/binding-information.aspx": html(ex, "Bind WeChat", bindWechat(p)); return;
            case "/series_register.aspx": html(ex, "Register", registerInvited(p)); return;
            case "/user/login": json(ex, "code".equals(func) ? codeLogin(p) : sampleLogin(ex, p)); return;
            case "/user/logout/json": sessions.remove(session(ex)); json(ex, map("errcode", 0, "errmsg", "")); return;
            case "/banner/json": json(ex, map("errcode", 0, "errmsg", "", "data", seed.getAsJsonObject("sample").get("banners"))); return;
            case "/kcyz/login": json(ex, kcyzLogin(ex, body)); return;
            case "/user/mobLogin.aspx": json(ex, oneKeyLogin(p)); return;
            case "/user/userInfo.aspx": json(ex, savePersonInfo(p)); return;
            case "/order/list.aspx": json(ex, "delOrder".equals(func) ? deleteOrder(p) : orderList(p)); return;
            case "/course/list.aspx": json(ex, courseList(user(p))); return;
            case "/course/detail.aspx": json(ex, courseDetail()); return;
            case "/study/record.aspx": json(ex, studyRecord(user(p))); return;
            case "/study/days.aspx": json(ex, "daysLessonDetail".equals(func) ? studyDetail(p) : studyDays(p)); return;
            case "/manual/list.aspx": json(ex, manuals(p, func)); return;
            case "/favorite/toggle.aspx": json(ex, toggleFavorite(p, p.getOrDefault("object_type", p.get("objectType")))); return;
            case "/practice/list.aspx": json(ex, "favorite".equals(func) ? collectedPractice(p) : lessonPractice(p)); return;
            case "/practice/analyze.aspx": json(ex, analyze(p)); return;
            case "/practice/submit.aspx": json(ex, submitPractice(p)); return;
            case "/practice/lessons.aspx": json(ex, practiceLessons(p)); return;
            case "/activity/Activity": json(ex, "share".equals(func) ? share(p) : invitations(p)); return;
            case "/timestamp.aspx": json(ex, map("timestamp", String.valueOf(System.currentTimeMillis() / 1000))); return;
            case "/exam/list.aspx": json(ex, examCall(p, func)); return;
            case "/comment/list.aspx": json(ex, "Collect".equals(func) ? toggleFavorite(p, "1231") : comment(p)); return;
            // Unlike WeChat Pay's unifiedorder, which checks the signed request and signs its
            // reply, this stub ignores the body and always answers SUCCESS with a made-up
            // prepay_id and no sign.
            case "/pay/unifiedorder": reply(ex, 200, "text/xml", ("<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
                    + "<prepay_id>wx" + System.nanoTime() + "</prepay_id></xml>").getBytes(StandardCharsets.UTF_8)); return;
            default:
        }
        if (path.startsWith("/data/sk/")) {
            JsonElement city = seed.getAsJsonObject("sample").getAsJsonObject("weather").get(path.replaceAll(".*/|\\.html$", ""));
            json(ex, city == null ? map() : map("weatherinfo", city));
            return;
        }
        if (path.matches("/lg/collect/list/\\d+/json")) {
            json(ex, collectedArticles(users.get(sessions.get(session(ex))), num(path.split("/")[4])));
            return;
        }
        JsonElement size = seed.getAsJsonObject("files").get(path);
        if (size != null) {
            file(ex, path, size.getAsInt());
        } else if (path.endsWith(".html") || path.endsWith("courseDetail.aspx")) {
            html(ex, path.substring(path.lastIndexOf('/') + 1), "");
        } else {
            text(ex, 404, "no such endpoint: " + path);
        }
    }

    // ---------------------------------------------------------------- accounts

    private User byMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile != null && u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    private User user(Map<String, String> p) {
        return users.get(p.get("uid"));
    }

    private String newCode(String purpose, String phone, int digits) {
        String code = String.valueOf((int) Math.pow(10, digits - 1) + random.nextInt(9 * (int) Math.pow(10, digits - 1)));
        smsCodes.put(purpose + ":" + phone, code);
        lastSms.put(phone, code);
        return code;
    }

    /** A code is good once: a right one is used up. */
    private boolean useCode(String purpose, String phone, String code) {
        String key = purpose + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }

    /** Login code (5 digits) for a registered number; the number may come Base64-coded in "code". */
    private String sendLoginCode(Map<String, String> p) {
        String phone = p.get("mobile");
        if (phone == null && p.get("code") != null) {
            phone = new String(Base64.getMimeDecoder().decode(p.get("code")), StandardCharsets.UTF_8);
        }
        if (byMobile(phone) == null) {
            return "0";
        }
        newCode("login", phone, 5);
        return "1";
    }

    private Map<String, Object> sendCode(String purpose, String phone, boolean mustExist) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return map("error", "1", "msg", "手机号码有误");
        }
        if ((byMobile(phone) != null) != mustExist) {
            return map("error", "1", "msg", mustExist ? "该手机号未注册" : "该手机号已注册");
        }
        newCode(purpose, phone, 6);
        return map("error", "0", "msg", "验证码已发送");
    }

    private User newUser(String mobile, String password, String nickname) {
        User u = new User();
        u.uid = String.valueOf(nextUid++);
        u.mobile = mobile;
        u.password = password;
        u.username = mobile;
        u.nickname = nickname;
        u.examLeft = exam().get("attempts").getAsInt();
        u.createtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        users.put(u.uid, u);
        return u;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String phone = p.get("utel");
        if (byMobile(phone) != null) {
            return map("error", "1", "msg", "该手机号已注册");
        }
        if (!useCode("register", phone, p.get("code"))) {
            return map("error", "1", "msg", "验证码错误");
        }
        User u = newUser(phone, p.get("upass"), p.get("nickname"));
        return map("error", "0", "msg", "注册成功", "uid", u.uid);
    }

    private Map<String, Object> loginBean(User u) {
        String mobile = Base64.getEncoder().encodeToString(u.mobile.getBytes(StandardCharsets.UTF_8));
        try {
            mobile = URLEncoder.encode(mobile, "utf-8");
        } catch (IOException ignored) {
        }
        return map("error", "0", "uid", u.uid, "username", u.username, "nickname", u.nickname, "mobile", mobile, "img", avatarUrl(u));
    }

    /** With a uid: that user's data. Otherwise a password login with username (or mobile) and upass. */
    private Map<String, Object> login(Map<String, String> p) {
        User u = user(p);
        if (u == null && p.get("username") != null) {
            u = byMobile(p.get("username"));
            for (User each : users.values()) {
                if (u == null && p.get("username").equals(each.username)) {
                    u = each;
                }
            }
            if (u != null && !String.valueOf(u.password).equals(p.get("upass"))) {
                u = null;
            }
        }
        return u == null ? map("error", "1", "msg", "用户名或密码错误") : loginBean(u);
    }

    private Map<String, Object> resetPassword(Map<String, String> p) {
        User u = byMobile(p.get("utel"));
        if (u == null) {
            return map("error", "1", "msg", "该手机号未注册");
        }
        if (p.get("upass") == null || p.get("upass").length() < 6 || !p.get("upass").equals(p.get("upass2"))) {
            return map("error", "1", "msg", "密码不一致或少于6位");
        }
        if (!useCode("reset", u.mobile, p.get("code"))) {
            return map("error", "1", "msg", "验证码错误");
        }
        u.password = p.get("upass");
        return map("error", "0", "msg", "密码修改成功");
    }

    private Map<String, Object> codeLogin(Map<String, String> p) {
        User u = byMobile(p.get("uName"));
        if (u == null || !signed(p, "token")) {
            return map("errcode", 1, "errmsg", "请求无效");
        }
        if (!useCode("login", u.mobile, p.get("code"))) {
            return map("errcode", 1, "errmsg", "验证码错误");
        }
        return map("errcode", 0, "errmsg", "", "data", u.uid);
    }

    /** One-key login: the carrier token is the phone number; an unknown number is registered (201). */
    private Map<String, Object> oneKeyLogin(Map<String, String> p) {
        String phone = p.get("clientToken");
        if (phone == null || !phone.matches("1\\d{10}") || !signed(p, "sign")) {
            return map("errcode", 1, "errmsg", "一键登录失败");
        }
        User u = byMobile(phone);
        int state = 200;
        if (u == null) {
            u = newUser(phone, null, phone.substring(7));
            state = 201;
        }
        return map("errcode", 0, "errmsg", "", "data", map("state", state, "learnerId", u.uid));
    }

    private Map<String, Object> bindCheck(Map<String, String> p) {
        for (User u : users.values()) {
            if (u.openId != null && u.openId.equals(p.get("open_id"))) {
                return map("errcode", 0, "errmsg", "", "data", u.uid);
            }
        }
        return map("errcode", 1, "errmsg", "未绑定账号");
    }

    /** The binding page: with open_id, mobile and upass of an account, binds the open id to it. */
    private String bindWechat(Map<String, String> p) {
        User u = byMobile(p.get("mobile"));
        if (p.get("open_id") == null || u == null || !String.valueOf(u.password).equals(p.get("upass"))) {
            return form("open_id", p.get("open_id"), "mobile", "upass");
        }
        u.openId = p.get("open_id");
        return "<p>绑定成功</p>";
    }

    /** The invitation page: registers mobile/upass with the inviter Code. */
    private String registerInvited(Map<String, String> p) {
        String phone = p.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}") || p.get("upass") == null || byMobile(phone) != null) {
            return form("Code", p.get("Code"), "mobile", "upass");
        }
        newUser(phone, p.get("upass"), phone.substring(7)).inviter = p.get("Code");
        return "<p>注册成功</p>";
    }

    private Map<String, Object> saveTrueName(Map<String, String> p) {
        User u = user(p);
        if (u == null || p.get("truename") == null || p.get("truename").trim().isEmpty()) {
            return map("error", "1", "msg", "保存失败");
        }
        u.truename = p.get("truename").trim();
        return map("error", "0", "msg", "保存成功");
    }

    private Map<String, Object> userInfoAll(User u) {
        if (u == null) {
            return map("error", 1);
        }
        return map("error", 0, "username", u.username, "nickname", u.nickname, "img", avatarUrl(u),
                "grade", u.ownedLessons.isEmpty() ? "普通会员" : "学员", "orderNum", myOrders(u.uid, -1).size(),
                "vipExpiretime", "", "learningtime", String.valueOf(total(u) / 60));
    }

    private Map<String, Object> personInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null || !signed(p, "token")) {
            return map("errcode", 1, "errmsg", "请求无效");
        }
        return map("errcode", 0, "errmsg", "ok", "truename", u.truename, "nickname", u.nickname, "sex", u.sex,
                "bir", u.bir, "email", u.email, "eduLeval", u.eduLeval, "company", u.company, "job", u.job,
                "salary", u.salary, "courseOfInterest", u.courseOfInterest);
    }

    private Map<String, Object> savePersonInfo(Map<String, String> p) {
        User u = user(p);
        if (u == null || !"save".equals(p.get("func"))) {
            return map("errcode", 1, "errmsg", "保存失败");
        }
        u.truename = p.getOrDefault("truename", u.truename);
        u.nickname = p.getOrDefault("nickname", u.nickname);
        u.sex = p.getOrDefault("sex", u.sex);
        u.bir = p.getOrDefault("bir", u.bir);
        u.email = p.getOrDefault("email", u.email);
        u.eduLeval = p.getOrDefault("eduLeval", u.eduLeval);
        u.company = p.getOrDefault("company", u.company);
        u.job = p.getOrDefault("job", u.job);
        u.salary = p.getOrDefault("salary", u.salary);
        u.courseOfInterest = p.getOrDefault("courseOfInterest", u.courseOfInterest);
        return map("errcode", 0, "errmsg", "ok");
    }

    private Map<String, Object> suggest(Map<String, String> p) {
        if (p.get("content") == null || p.get("content").trim().isEmpty()) {
            return map("error", "1", "msg", "内容为空");
        }
        feedback.add(p);
        return map("error", "0", "msg", "提交成功");
    }

    private Map<String, Object> comment(Map<String, String> p) {
        if (users.get(p.get("uid")) == null || p.get("comment") == null || p.get("comment").trim().isEmpty()) {
            return map("errcode", 1, "errmsg", "内容为空或未登录");
        }
        feedback.add(p);
        return map("errcode", 0, "errmsg", "ok");
    }

    private String avatarUrl(User u) {
        return u.avatar == null ? "" : "http://www.edu-portal.example/user/uimg.aspx?lid=" + u.uid;
    }

    private Map<String, Object> uploadAvatar(Map<String, String> p, String type, byte[] body) {
        User u = user(p);
        byte[] image = type.contains("boundary=") ? part(body, type.substring(type.indexOf("boundary=") + 9), "uimg") : null;
        if (u == null || image == null || image.length == 0) {
            return map("error", "1", "msg", "上传失败");
        }
        u.avatar = image;
        return map("error", "0", "path", avatarUrl(u));
    }

    private Map<String, Object> version(Map<String, String> p) {
        for (JsonElement e : seed.getAsJsonArray("versions")) {
            if (e.getAsJsonObject().get("app_type").getAsString().equals(p.get("app_type"))) {
                return map("error", 0, "data", e);
            }
        }
        return map("error", 1, "data", map("version", "0", "apkurl", "", "description", ""));
    }

    // ---------------------------------------------------------------- the template's sample services

    private String session(HttpExchange ex) {
        String cookie = String.valueOf(ex.getRequestHeaders().getFirst("Cookie"));
        return cookie.contains("session=") ? cookie.replaceAll(".*session=([^;]*).*", "$1") : "";
    }

    /** Sample login (form username/password): sets the session cookie of that user. */
    private Map<String, Object> sampleLogin(HttpExchange ex, Map<String, String> p) {
        User u = byMobile(p.get("username"));
        if (u == null || !String.valueOf(u.password).equals(p.get("password"))) {
            return map("errcode", 1, "errmsg", "账号密码不匹配");
        }
        String token = Long.toHexString(random.nextLong());
        sessions.put(token, u.uid);
        ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/");
        return map("errcode", 0, "errmsg", "");
    }

    /** The signed-in user's favourites, as articles, 20 a page from page 0. */
    private Map<String, Object> collectedArticles(User u, int page) {
        if (u == null) {
            return map("errcode", -1001, "errmsg", "请先登录");
        }
        List<Object> all = new ArrayList<>();
        for (Map.Entry<String, JsonObject> f : u.favorites.entrySet()) {
            all.add(map("id", num(f.getKey().substring(f.getKey().indexOf(':') + 1)), "title", f.getValue().has("title") ? f.getValue().get("title") : "", "link", ""));
        }
        List<Object> rows = page(all, map2("page", String.valueOf(page + 1), "pageSize", "20"));
        return map("errcode", 0, "errmsg", "", "data", map("curPage", page, "pageCount", (all.size() + 19) / 20, "datas", rows));
    }

    /** Local JSON login: the "kcyz" header must carry the protocol code, the body the query. */
    private Map<String, Object> kcyzLogin(HttpExchange ex, byte[] body) {
        try {
            JsonObject head = JsonParser.parseString(ex.getRequestHeaders().getFirst("kcyz")).getAsJsonObject();
            JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (head.has("protocol-code")) {
                return map("errcode", 0, "errmsg", "");
            }
        } catch (RuntimeException ignored) {
        }
        return map("errcode", 1, "errmsg", "请求无效");
    }

    // ---------------------------------------------------------------- courses and study

    private JsonObject course() {
        return seed.getAsJsonObject("course");
    }

    private List<JsonObject> lessons() {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement c : course().getAsJsonArray("chapters")) {
            for (JsonElement l : c.getAsJsonObject().getAsJsonArray("lessons")) {
                all.add(l.getAsJsonObject());
            }
        }
        return all;
    }

    private JsonObject lesson(int id) {
        for (JsonObject l : lessons()) {
            if (l.get("lesson_id").getAsInt() == id) {
                return l;
            }
        }
        return null;
    }

    /** Free trial lessons are open to all; the others only to a user whose paid order holds them. */
    private boolean open(User u, JsonObject lesson) {
        return lesson != null && (lesson.has("free") && lesson.get("free").getAsBoolean()
                || u != null && u.ownedLessons.contains(lesson.get("lesson_id").getAsInt()));
    }

    private boolean ownsCourse(User u) {
        for (JsonObject l : lessons()) {
            if (u == null || !u.ownedLessons.contains(l.get("lesson_id").getAsInt())) {
                return false;
            }
        }
        return true;
    }

    private Map<String, Object> courseList(User u) {
        JsonObject c = course();
        List<Object> chapters = new ArrayList<>();
        for (JsonElement ce : c.getAsJsonArray("chapters")) {
            JsonObject ch = ce.getAsJsonObject();
            List<Object> lessonList = new ArrayList<>();
            for (JsonElement le : ch.getAsJsonArray("lessons")) {
                JsonObject l = le.getAsJsonObject().deepCopy();
                l.addProperty("auth", open(u, l) ? 1 : 0);
                lessonList.add(l);
            }
            chapters.add(map("chapter_id", ch.get("chapter_id"), "course_id", c.get("course_id"), "chaptername", ch.get("chaptername"), "lessonList", lessonList));
        }
        return map("errcode", 0, "errmsg", "ok", "data", map("course_id", c.get("course_id"), "auth", ownsCourse(u) ? 1 : 0,
                "course_name", c.get("course_name"), "courseimg", c.get("courseimg"), "promotionsprice", c.get("price"),
                "introduction", c.get("introduction"), "teachername", c.get("teachername"), "learningdownload", c.get("learningdownload"),
                "chapterlist", chapters));
    }

    private Map<String, Object> courseDetail() {
        JsonObject c = course();
        return map("errcode", 0, "errmsg", "ok", "data", map("content", c.get("introduction"), "courseInfo",
                map("course_id", c.get("course_id"), "name", c.get("course_name"), "cover", c.get("courseimg"),
                        "lesson_num", lessons().size(), "price", c.get("price"))));
    }

    private Map<String, Object> seeLesson(Map<String, String> p) {
        User u = user(p);
        int id = num(p.getOrDefault("lesson_id", p.get("lessonid")));
        if (u == null || lesson(id) == null) {
            return map("errcode", 1, "errmsg", "参数错误");
        }
        u.lastLessonId = id;
        return map("errcode", 0, "errmsg", "ok");
    }

    /** A lesson watched: its seconds count for today's study time and make it the last lesson. */
    private Map<String, Object> playHistory(Map<String, String> p) {
        User u = user(p);
        JsonObject l = lesson(num(p.get("lessonid")));
        int seconds = num(p.get("timelength"));
        if (u == null || l == null || seconds <= 0 || !open(u, l)) {
            return map("errcode", 1, "errmsg", "记录无效");
        }
        String day = day(0);
        u.secondsByDay.merge(day, seconds, Integer::sum);
        u.watched.add(new Object[]{day, l.get("lesson_id").getAsInt(), seconds});
        u.lastLessonId = l.get("lesson_id").getAsInt();
        return map("errcode", 0, "errmsg", "ok", "data", u.secondsByDay.get(day));
    }

    private int total(User u) {
        int sum = 0;
        for (int s : u.secondsByDay.values()) {
            sum += s;
        }
        return sum;
    }

    private Map<String, Object> studyDays(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录", "data", map("daysList", new ArrayList<>()));
        }
        int days = Math.max(1, num(p.getOrDefault("days", "7")));
        List<Object> list = new ArrayList<>();
        for (int i = days - 1; i >= 0; i--) {
            list.add(map("date", day(-i).substring(5), "length", u.secondsByDay.getOrDefault(day(-i), 0) / 60));
        }
        int continued = 0;
        while (u.secondsByDay.getOrDefault(day(-continued), 0) > 0) {
            continued++;
        }
        return map("errcode", 0, "errmsg", "ok", "data", map("daysList", list, "todayStudyTime", u.secondsByDay.getOrDefault(day(0), 0) / 60,
                "continuedDays", continued, "totalStudyTime", total(u) / 60));
    }

    private Map<String, Object> studyDetail(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        int days = Math.max(1, num(p.getOrDefault("days", "7")));
        List<Object> list = new ArrayList<>();
        for (int i = days - 1; i >= 0; i--) {
            List<Object> detail = new ArrayList<>();
            for (Object[] w : u.watched) {
                if (w[0].equals(day(-i))) {
                    detail.add(map("lesson_id", w[1], "coursename", course().get("course_name"),
                            "lessonname", lesson((Integer) w[1]).get("name"), "watchTime", ((Integer) w[2] + 59) / 60 + "分钟"));
                }
            }
            list.add(map("date", day(-i), "detailList", detail));
        }
        return map("errcode", 0, "errmsg", "ok", "data", list);
    }

    private Map<String, Object> studyRecord(User u) {
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        Set<Integer> seen = new HashSet<>();
        for (Object[] w : u.watched) {
            seen.add((Integer) w[1]);
        }
        JsonObject last = lesson(u.lastLessonId);
        return map("errcode", 0, "errmsg", "ok", "data", map("lessonName", last == null ? "" : last.get("name"),
                "auth", ownsCourse(u) ? 1 : 0, "lessonNum", lessons().size(), "seeNum", seen.size(), "rate", seen.size(),
                "lastLessonId", u.lastLessonId, "courseimg", course().get("courseimg")));
    }

    // ---------------------------------------------------------------- manuals and favourites

    private Map<String, Object> manuals(Map<String, String> p, String func) {
        if (func.startsWith("Update")) {
            int id = num(p.get("id"));
            if (!manualClicks.containsKey(id)) {
                return map("errcode", 1, "errmsg", "手册不存在");
            }
            if ("UpdateClickNum".equals(func)) {
                manualClicks.merge(id, 1, Integer::sum);
            }
            return map("errcode", 0, "errmsg", "ok");
        }
        User u = user(p);
        if ("favorite".equals(func) && u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("manuals")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int id = m.get("id").getAsInt();
            boolean wanted = "favorite".equals(func) ? u.favorites.containsKey("3:" + id)
                    : m.get("series_id").getAsString().equals(p.get("series_id"));
            if (wanted) {
                m.addProperty("clicksNum", manualClicks.get(id));
                m.addProperty("collectionNum", manualStars.get(id));
                rows.add(m);
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", page(rows, p));
    }

    /** Collects the object if it isn't collected, else removes it; data 1 = now collected. */
    private Map<String, Object> toggleFavorite(Map<String, String> p, String objectType) {
        User u = user(p);
        int id = num(p.get("id"));
        if (u == null || objectType == null || id == 0) {
            return map("errcode", 1, "errmsg", "操作失败");
        }
        String key = objectType + ":" + id;
        boolean now = u.favorites.remove(key) == null;
        if (now) {
            u.favorites.put(key, gson.toJsonTree(p).getAsJsonObject());
        }
        if ("3".equals(objectType) && manualStars.containsKey(id)) {
            manualStars.merge(id, now ? 1 : -1, Integer::sum);
        }
        return map("errcode", 0, "errmsg", "ok", "data", now ? 1 : 0);
    }

    // ---------------------------------------------------------------- practice

    private List<JsonObject> questions(int lessonId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("practice")) {
            if (lessonId == 0 || e.getAsJsonObject().get("lesson_id").getAsInt() == lessonId) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject practiceRow(JsonObject q) {
        JsonObject row = new JsonObject();
        for (String k : new String[]{"id", "lesson_id", "type", "question", "options"}) {
            row.add(k, q.get(k));
        }
        row.add("course_id", course().get("course_id"));
        row.add("lessonname", lesson(q.get("lesson_id").getAsInt()).get("name"));
        return row;
    }

    private Map<String, Object> lessonPractice(Map<String, String> p) {
        User u = user(p);
        JsonObject l = lesson(num(p.get("lesson_id")));
        if (u == null || !open(u, l)) {
            return map("errcode", 1, "errmsg", "无权限");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject q : questions(l.get("lesson_id").getAsInt())) {
            rows.add(practiceRow(q));
        }
        return map("errcode", 0, "errmsg", "ok", "data", rows);
    }

    private Map<String, Object> collectedPractice(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject q : questions(0)) {
            if (u.favorites.containsKey("1232:" + q.get("id").getAsInt())) {
                rows.add(practiceRow(q));
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", page(rows, p));
    }

    private static String letters(String answer) {
        char[] c = String.valueOf(answer).replaceAll("[^A-Za-z]", "").toUpperCase().toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    /** Scores the answers of a lesson practice; data = number right. */
    private Map<String, Object> submitPractice(Map<String, String> p) {
        User u = user(p);
        JsonObject l = lesson(num(p.get("lesson_id")));
        if (u == null || !open(u, l) || p.get("answerList") == null) {
            return map("errcode", 1, "errmsg", "提交失败");
        }
        int right = 0;
        for (JsonElement e : JsonParser.parseString(p.get("answerList")).getAsJsonObject().getAsJsonArray("answerList")) {
            int id = num(e.getAsJsonObject().get("id").getAsString());
            for (JsonObject q : questions(l.get("lesson_id").getAsInt())) {
                if (q.get("id").getAsInt() == id) {
                    String answer = e.getAsJsonObject().get("answer").getAsString();
                    u.practiceAnswers.put(id, answer);
                    right += letters(answer).equals(letters(q.get("answer").getAsString())) ? 1 : 0;
                }
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", right);
    }

    /** The answered questions of a lesson (or of the course, without lesson_id), right or wrong. */
    private Map<String, Object> analyze(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject q : questions(num(p.get("lesson_id")))) {
            String mine = u.practiceAnswers.get(q.get("id").getAsInt());
            if (mine != null) {
                JsonObject row = practiceRow(q);
                row.add("questionId", q.get("id"));
                row.add("answer", q.get("answer"));
                row.add("explain", q.get("explain"));
                row.addProperty("uAnswer", mine);
                row.addProperty("isright", letters(mine).equals(letters(q.get("answer").getAsString())) ? 1 : 0);
                rows.add(row);
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", rows);
    }

    private Map<String, Object> practiceLessons(Map<String, String> p) {
        User u = user(p);
        List<Object> rows = new ArrayList<>();
        for (JsonObject l : lessons()) {
            if (!questions(l.get("lesson_id").getAsInt()).isEmpty()) {
                rows.add(map("name", l.get("name"), "auth", open(u, l) ? 1 : 0, "course_id", course().get("course_id"), "lesson_id", l.get("lesson_id")));
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", page(rows, p));
    }

    // ---------------------------------------------------------------- exams

    private JsonObject exam() {
        return seed.getAsJsonObject("exam");
    }

    private Map<String, Object> examCall(Map<String, String> p, String func) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        if ("getExamNumber".equals(func)) {
            return map("errcode", 0, "errmsg", "ok", "data", map("left", u.examLeft));
        }
        if ("getQuestions".equals(func)) {
            if (!exam().get("nameId").getAsString().equals(p.get("nameId"))) {
                return map("errcode", 1, "errmsg", "试卷不存在");
            }
            String tan = Long.toHexString(random.nextLong()) + "+" + u.uid;
            examTans.put(tan, new String[]{u.uid, p.get("nameId")});
            List<Object> qs = new ArrayList<>();
            for (JsonElement e : exam().getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                qs.add(map("id", q.get("id"), "type", q.get("type"), "point", q.get("point"), "answer", q.get("answer"),
                        "options", map("options", q.get("options"), "opt_desc", q.get("opt_desc")), "question", map("question", q.get("question"))));
            }
            return map("errcode", 0, "errmsg", "ok", "data", map("tan", tan, "questions", qs));
        }
        if ("submitQuestions".equals(func)) {
            return submitExam(u, p);
        }
        if ("getExamRecord".equals(func)) {
            List<Object> records = new ArrayList<>();
            for (JsonObject kept : u.examRecords) {
                JsonObject record = kept.deepCopy();
                JsonArray collected = new JsonArray();
                for (JsonElement q : record.getAsJsonArray("questions")) {
                    boolean on = u.favorites.containsKey("1231:" + q.getAsJsonObject().get("questionId").getAsInt());
                    q.getAsJsonObject().addProperty("iscollect", on ? 1 : 0);
                    if (on) {
                        collected.add(q);
                    }
                }
                record.add("collect", collected);
                records.add(0, record);
            }
            return map("errcode", 0, "errmsg", "ok", "data", page(records, p));
        }
        return map("errcode", 1, "errmsg", "未知操作");
    }

    /** Scores an attempt from the server's own answers; each attempt uses one of the user's quota. */
    private Map<String, Object> submitExam(User u, Map<String, String> p) {
        String tan = String.valueOf(p.get("tan")).replace("%2B", "+");
        String[] attempt = examTans.get(tan);
        if (!signedQuery(p)) {
            return map("errcode", 1, "errmsg", "签名错误");
        }
        if (attempt == null || !attempt[0].equals(u.uid)) {
            return map("errcode", 1, "errmsg", "考试无效");
        }
        if (u.examLeft <= 0) {
            return map("errcode", 1, "errmsg", "暂无答题次数");
        }
        examTans.remove(tan);
        u.examLeft--;
        Map<Integer, String> given = new HashMap<>();
        for (JsonElement e : JsonParser.parseString(p.get("answer")).getAsJsonObject().getAsJsonArray("answer")) {
            JsonObject a = e.getAsJsonObject();
            given.put(a.get("questionId").getAsInt(), a.has("uAnswer") ? a.get("uAnswer").getAsString() : "");
        }
        int point = 0, recordId = nextId++;
        List<Object> questions = new ArrayList<>();
        for (JsonElement e : exam().getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String mine = given.getOrDefault(q.get("id").getAsInt(), "0");
            boolean right = letters(mine).equals(letters(q.get("answer").getAsString()));
            point += right ? q.get("point").getAsInt() : 0;
            questions.add(map("questionId", q.get("id"), "examscoreId", recordId, "isright", right ? 1 : 0,
                    "answer", q.get("answer"), "uAnswer", mine, "type", q.get("type"), "options", map("options", q.get("options"), "opt_desc", q.get("opt_desc")), "question", map("question", q.get("question")),
                    "explain", map("answer_explain", q.get("explain"))));
        }
        JsonObject record = gson.toJsonTree(map("id", recordId, "nameId", num(attempt[1]), "name", exam().get("name"),
                "time", Math.max(0, num(p.get("time"))), "point", point,
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), "questions", questions)).getAsJsonObject();
        u.examRecords.add(record);
        return map("errcode", 0, "errmsg", "ok", "data", map("ranking", map("point", point)));
    }

    /** The exam's signature: md5 of the lower-cased query (all but sign, in order, tan with its "+") and the token. */
    private boolean signedQuery(Map<String, String> p) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("sign")) {
                String v = "tan".equals(e.getKey()) ? e.getValue().replace("%2B", "+") : e.getValue();
                q.append(q.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(v);
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((q + p.get("token")).toLowerCase().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(p.get("sign"));
        } catch (Exception e) {
            return false;
        }
    }

    /** A shared result gives one more exam attempt, once a day. */
    private Map<String, Object> share(Map<String, String> p) {
        User u = user(p);
        if (u == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        if (!day(0).equals(u.lastShareDay)) {
            u.lastShareDay = day(0);
            u.examLeft++;
        }
        return map("errcode", 0, "errmsg", "ok", "data", u.examLeft);
    }

    private Map<String, Object> invitations(Map<String, String> p) {
        if (user(p) == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        for (User each : users.values()) {
            if (p.get("uid").equals(each.inviter)) {
                rows.add(map("truename", each.truename != null ? each.truename : each.nickname, "createtime", each.createtime));
            }
        }
        return map("errcode", 0, "errmsg", "ok", "data", page(rows, p));
    }

    // ---------------------------------------------------------------- orders (billing stand-in)

    private List<Map<String, Object>> myOrders(String uid, int payState) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (o.get("uid").equals(uid) && !Boolean.TRUE.equals(o.get("deleted")) && (payState < 0 || o.get("paystate").equals(payState))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** A new unpaid order for lessons of the course; the price comes from the course, not the app. */
    private Map<String, Object> createOrder(Map<String, String> p) {
        User u = user(p);
        if (u == null || !"apicreate".equals(p.get("action"))) {
            return map("error", 1, "msg", "下单失败");
        }
        List<Integer> ids = new ArrayList<>();
        for (String s : String.valueOf(p.get("lesson_idlist")).split("[,;|]")) {
            if (lesson(num(s)) != null) {
                ids.add(num(s));
            }
        }
        if (ids.isEmpty()) {
            return map("error", 1, "msg", "没有可购买的课节");
        }
        double price = course().get("price").getAsDouble() * ids.size() / lessons().size();
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++);
        orders.add(map("order_id", nextId++, "orderNumber", no, "order_no", no, "uid", u.uid, "orderName", course().get("course_name").getAsString(),
                "orderPrice", price, "payPrice", price, "pimg", course().get("courseimg").getAsString(), "course_id", course().get("course_id").getAsString(),
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "paystate", 0, "lessons", ids));
        return map("error", 0, "no", no);
    }

    private Map<String, Object> findOrder(String key, String value) {
        for (Map<String, Object> o : orders) {
            if (String.valueOf(o.get(key)).equals(value)) {
                return o;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private boolean markPaid(String no) {
        Map<String, Object> o = findOrder("orderNumber", no);
        if (o == null || !o.get("paystate").equals(0)) {
            return false;
        }
        o.put("paystate", 2);
        o.put("paytime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        users.get(o.get("uid")).ownedLessons.addAll((List<Integer>) o.get("lessons"));
        return true;
    }

    private Map<String, Object> orderState(Map<String, String> p) {
        Map<String, Object> o = findOrder("orderNumber", p.get("no"));
        if (o == null || !o.get("uid").equals(p.get("uid"))) {
            return map("error", 1, "state", "0");
        }
        return map("error", 0, "state", String.valueOf(o.get("paystate")));
    }

    private Map<String, Object> orderList(Map<String, String> p) {
        if (user(p) == null) {
            return map("errcode", 1, "errmsg", "未登录");
        }
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> o : myOrders(p.get("uid"), p.containsKey("pay_state") ? num(p.get("pay_state")) : -1)) {
            Map<String, Object> row = new LinkedHashMap<>(o);
            row.remove("lessons");
            rows.add(row);
        }
        int size = Math.max(1, num(p.getOrDefault("pageSize", "15")));
        return map("errcode", 0, "errmsg", "ok", "page", map("page", Math.max(1, num(p.get("page"))), "pagesize", size, "totalrows", rows.size()),
                "data", page(rows, p));
    }

    /** An unpaid order is closed (cancelled); a closed one is deleted; a paid one stays. */
    private Map<String, Object> deleteOrder(Map<String, String> p) {
        Map<String, Object> o = findOrder("order_id", p.get("orderid"));
        if (o == null || !o.get("uid").equals(p.get("uid")) || Boolean.TRUE.equals(o.get("deleted"))) {
            return map("errcode", 1, "errmsg", "订单不存在");
        }
        if (o.get("paystate").equals(2)) {
            return map("errcode", 1, "errmsg", "已支付的订单不能取消");
        }
        if (o.get("paystate").equals(0)) {
            o.put("paystate", 1);
        } else {
            o.put("deleted", true);
        }
        return map("errcode", 0, "errmsg", "ok");
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The app's request signature (RequestSigner): MD5 hex of "k=v&..." of the other parameters, in
     * order, leaving out the "token" the client's TokenInterceptor adds to unsigned queries.
     */
    private boolean signed(Map<String, String> p, String signKey) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals(signKey) && !e.getKey().equals("token")) {
                q.append(q.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(q.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString().equals(p.get(signKey));
        } catch (Exception e) {
            return false;
        }
    }

    private List<Object> page(List<Object> rows, Map<String, String> p) {
        if (!p.containsKey("page")) {
            return rows;
        }
        int size = Math.max(1, num(p.getOrDefault("pageSize", "15")));
        int from = Math.max(0, (num(p.get("page")) - 1) * size);
        return new ArrayList<>(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(String.valueOf(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> map2(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null) {
            return m;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) {
                continue;
            }
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
            }
        }
        return m;
    }

    /** The bytes of the named part of a multipart/form-data body. */
    private static byte[] part(byte[] body, String boundary, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String marker = "--" + boundary.replace("\"", "");
        for (String section : text.split(java.util.regex.Pattern.quote(marker))) {
            int head = section.indexOf("\r\n\r\n");
            if (head > 0 && section.substring(0, head).contains("name=\"" + name + "\"")) {
                String data = section.substring(head + 4);
                return data.substring(0, Math.max(0, data.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    private static String form(String hiddenKey, String hiddenValue, String... fields) {
        StringBuilder f = new StringBuilder("<form><input type=\"hidden\" name=\"" + hiddenKey + "\" value=\"" + String.valueOf(hiddenValue).replace("\"", "") + "\">");
        for (String field : fields) {
            f.append("<p>").append(field).append(" <input name=\"").append(field).append("\"></p>");
        }
        return f.append("<button>OK</button></form>").toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void avatar(HttpExchange ex, User u) throws IOException {
        if (u == null || u.avatar == null) {
            text(ex, 404, "no image");
        } else {
            reply(ex, 200, "image/png", u.avatar);
        }
    }

    /** A generated file of the seeded size (byte i = i % 251), with single-range support. */
    private void file(HttpExchange ex, String path, int size) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = 0, to = size - 1;
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", 2);
            from = num(r[0]);
            to = r.length > 1 && !r[1].isEmpty() ? Math.min(num(r[1]), size - 1) : size - 1;
            if (from >= size) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                reply(ex, 416, "text/plain", new byte[0]);
                return;
            }
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        byte[] data = new byte[to - from + 1];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) ((from + i) % 251);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        reply(ex, range != null ? 206 : 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream", data);
    }

    private void json(HttpExchange ex, Object value) throws IOException {
        reply(ex, 200, "application/json;charset=utf-8", gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private void text(HttpExchange ex, int code, String value) throws IOException {
        reply(ex, code, "text/plain;charset=utf-8", value.getBytes(StandardCharsets.UTF_8));
    }

    private void html(HttpExchange ex, String title, String content) throws IOException {
        reply(ex, 200, "text/html;charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + content + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
