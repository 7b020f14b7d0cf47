// Stands in for the school's back-end server that the student app talks to through HttpMethods.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the school's server: loads its data from a JSON file, answers
 * each call of the app on that in-memory state (accounts, tokens, SMS codes, courses, homework,
 * attendance, questions, collections, uploads) and serves the plain pages the app opens.
 * Answers are {errCode, errMsg, data}; "{base}" in any text becomes this server's address.
 * Tests read or change {@link #state()} inside {@code synchronized (server)}.
 */
public final class StubServer {
    public static final String OK = "0000";
    public static final String FAIL = "0400";
    public static final String TOKEN_INVALID = "0401";
    public static final String SIGN_WRONG = "0403";
    public static final String NOT_FOUND = "0404";
    public static final String UNBOUND = "8201";
    private static final String SIGN_KEY = "renvira-student-sign";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** One request: its parameters, uploaded files, the caller once the token is checked and the server address. */
    static final class Call {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> uploads = new LinkedHashMap<>();
        JsonObject user;
        String base;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int def) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        int uid() {
            return in(user, "id");
        }
    }

    interface Handler {
        Object handle(Call c) throws Fail;
    }

    /** A refused call: its errCode and the message the app shows. */
    static final class Fail extends Exception {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Random random = new Random();
    private int nextId = 10000;

    private StubServer(int port, Path dataFile) throws IOException {
        state = GSON.fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), JsonObject.class);
        for (String kind : new String[]{"tokens", "processPictures"}) {
            state.add(kind, new JsonObject());
        }
        state.add("sms", new JsonArray());
        state.add("paperUploads", new JsonArray());
        long now = System.currentTimeMillis();
        for (JsonObject s : list("attendance", x -> true)) {
            // A positive remainSec is a session running from now on; the others ended after ten minutes.
            int remain = in(s, "remainSec");
            if (remain > 0) {
                s.addProperty("startTime", LocalDateTime.now().format(FMT));
            }
            s.addProperty("endAt", remain > 0 ? now + remain * 1000L : millis(st(s, "startTime")) + 600_000L);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port with the data of dataFile. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        return new StubServer(port, dataFile);
    }

    /** Starts it with the file the system property stub.server.data names, else stubs/server/data.json. */
    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty("stub.server.data", "stubs/server/data.json")));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + server.port() + "/");
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The live data: the arrays of data.json plus tokens {token: userId}, sms [{phone, code, purpose, time}],
     *  processPictures {"userId:itemId": [url]} and paperUploads [{assignmentId, userId, files, time}]. */
    public JsonObject state() {
        return state;
    }

    /** The last SMS code sent to phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        JsonArray sms = state.getAsJsonArray("sms");
        for (int i = sms.size() - 1; i >= 0; i--) {
            JsonObject m = sms.get(i).getAsJsonObject();
            if (phone.equals(st(m, "phone"))) {
                return st(m, "code");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            Call c = new Call();
            c.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (ex.getRequestURI().getPath().equals("/bugly")) { // Bugly's crash reports, taken as they are
                ex.getRequestBody().readAllBytes();
                send(ex, 200, "application/octet-stream", new byte[0]);
                return;
            }
            readParams(ex, c);
            if (c.s("token").isEmpty() && ex.getRequestHeaders().getFirst("XZ_ACCESS_TOKEN") != null) {
                c.p.put("token", ex.getRequestHeaders().getFirst("XZ_ACCESS_TOKEN"));
            }
            String path = ex.getRequestURI().getPath();
            synchronized (this) {
                if (path.startsWith("/api/")) {
                    api(ex, c, ex.getRequestMethod() + " " + path.substring(5));
                } else {
                    page(ex, c, path.startsWith("/jump/") ? path.substring(5) : path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void readParams(HttpExchange ex, Call c) throws IOException {
        decodeForm(ex.getRequestURI().getRawQuery(), c.p);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), c.p);
        } else if (type.startsWith("multipart/form-data")) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + Pattern.quote(type.substring(type.indexOf("boundary=") + 9)))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                String headers = utf8(part.substring(0, head));
                String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (file.find()) {
                    c.uploads.put((c.uploads.size() + 1) + "-" + file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                } else if (name.find()) {
                    c.p.put(name.group(1), utf8(content));
                }
            }
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static void decodeForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }

    private void api(HttpExchange ex, Call c, String route) throws IOException {
        JsonObject answer = new JsonObject();
        JsonElement data;
        try {
            Handler h = routes.get(route);
            if (h == null) {
                throw new Fail(NOT_FOUND, "没有这个接口：" + route);
            }
            if (c.p.containsKey("sign") && !md5(c.s("timestamp") + SIGN_KEY).equals(c.s("sign"))) {
                throw new Fail(SIGN_WRONG, "签名校验失败");
            }
            if (!open.contains(route)) {
                c.user = caller(c);
            }
            data = GSON.toJsonTree(h.handle(c));
            answer.addProperty("errCode", OK);
            answer.addProperty("errMsg", "成功");
        } catch (Fail f) {
            data = null;
            answer.addProperty("errCode", f.code);
            answer.addProperty("errMsg", f.getMessage());
        }
        answer.add("data", data);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).replace("{base}", c.base));
    }

    private JsonObject caller(Call c) throws Fail {
        JsonElement id = state.getAsJsonObject("tokens").get(c.s("token"));
        JsonObject user = id == null ? null : find("users", id.getAsInt());
        if (user == null) {
            throw new Fail(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user;
    }

    private void on(String route, Handler h) {
        routes.put(route, h);
    }

    /** A route that needs no login. */
    private void pub(String route, Handler h) {
        routes.put(route, h);
        open.add(route);
    }

    // ---------------------------------------------------------------- helpers

    static Fail fail(String message) {
        return new Fail(FAIL, message);
    }

    /** Refuses the call with message when the condition holds. */
    static void refuse(boolean when, String message) throws Fail {
        if (when) {
            throw fail(message);
        }
    }

    static int in(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    static String st(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static boolean has(JsonObject o, String arrayKey, int value) {
        for (JsonElement e : o.getAsJsonArray(arrayKey)) {
            if (e.getAsInt() == value) {
                return true;
            }
        }
        return false;
    }

    /** An object of key, value pairs. */
    static JsonObject obj(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], GSON.toJsonTree(keyValues[i + 1]));
        }
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(FMT);
    }

    static long millis(String date) {
        return LocalDateTime.parse(date, FMT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** 0 not started, 1 running, 2 ended. */
    static int period(String start, String end) {
        long now = System.currentTimeMillis();
        return now < millis(start) ? 0 : now > millis(end) ? 2 : 1;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    List<JsonObject> list(String kind, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray(kind)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    JsonObject first(String kind, Predicate<JsonObject> keep) {
        List<JsonObject> found = list(kind, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    JsonObject find(String kind, int id) {
        return first(kind, o -> in(o, "id") == id);
    }

    JsonObject need(String kind, int id, String message) throws Fail {
        JsonObject o = find(kind, id);
        if (o == null) {
            throw new Fail(NOT_FOUND, message);
        }
        return o;
    }

    /** Newest first by the date field (then by id). */
    static List<JsonObject> newest(List<JsonObject> rows, String dateKey) {
        rows.sort(Comparator.comparing((JsonObject o) -> st(o, dateKey)).thenComparing(o -> in(o, "id")).reversed());
        return rows;
    }

    static <T> List<Object> map(List<T> rows, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T row : rows) {
            out.add(f.apply(row));
        }
        return out;
    }

    /** Page page (1-based; 0 or less is the first) of rows rows: {rows, total, nowpage}. */
    static JsonObject page(List<?> all, Call c) {
        int rows = Math.max(1, c.i("rows", 10));
        int page = Math.max(1, c.i("page", 1));
        int from = Math.min(all.size(), (page - 1) * rows);
        return obj("rows", all.subList(from, Math.min(all.size(), from + rows)), "total", all.size(), "nowpage", page);
    }

    static List<JsonObject> limit(List<JsonObject> rows, int max) {
        return max > 0 && rows.size() > max ? rows.subList(0, max) : rows;
    }

    private int newId() {
        return ++nextId;
    }

    private String phone(Call c) throws Fail {
        String phone = c.s("phone");
        refuse(!phone.matches("1\\d{10}"), "请输入正确的手机号");
        return phone;
    }

    private JsonObject userByPhone(String phone) {
        return first("users", u -> phone.equals(st(u, "telephone")));
    }

    private void sms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.getAsJsonArray("sms").add(obj("phone", phone, "code", code, "purpose", purpose, "time", now()));
        System.out.println("[stub-server] SMS " + purpose + " code for " + phone + ": " + code);
    }

    /** True when code is the last unused one sent to phone for that purpose; used marks it spent. */
    private boolean codeOk(String phone, String code, String purpose, boolean use) {
        JsonObject last = null;
        for (JsonObject m : list("sms", m -> phone.equals(st(m, "phone")) && purpose.equals(st(m, "purpose")))) {
            last = m;
        }
        boolean ok = last != null && !bool(last, "used") && last.get("code").getAsString().equals(code);
        if (ok && use) {
            last.addProperty("used", true);
        }
        return ok;
    }

    private JsonObject department(JsonObject school, int id) {
        for (JsonElement e : school == null ? new JsonArray() : school.getAsJsonArray("departments")) {
            if (in(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject userInfo(JsonObject u) {
        JsonObject school = find("schools", in(u, "schoolId"));
        return obj("id", in(u, "id"), "name", st(u, "name"), "avatar", st(u, "avatar"), "email", st(u, "email"),
                "telephone", st(u, "telephone"), "telephoneActive", bool(u, "telephoneActive"),
                "schoolName", st(school, "name"), "departmentName", st(department(school, in(u, "departmentId")), "name"),
                "studentNumber", st(u, "studentNumber"));
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.getAsJsonObject("tokens").addProperty(token, in(u, "id"));
        return obj("token", token, "userId", in(u, "id"), "username", st(u, "telephone"), "roleType", in(u, "roleType"),
                "otherInfo", userInfo(u));
    }

    private boolean member(JsonObject course, Call c) {
        return has(course, "students", c.uid()) || in(course, "teacherId") == c.uid();
    }

    /** True when the caller studies in the course of o (its courseId). */
    private boolean enrolled(JsonObject o, Call c) {
        return has(find("courses", in(o, "courseId")), "students", c.uid());
    }

    /** The course, if the caller belongs to it. */
    private JsonObject course(Call c, int id) throws Fail {
        JsonObject course = need("courses", id, "班级不存在");
        refuse(!member(course, c), "您不在该班级中");
        return course;
    }

    private String courseTitle(int id) {
        return st(find("courses", id), "title");
    }

    private JsonObject latest(JsonObject course, int status) {
        return obj("id", in(course, "id"), "title", st(course, "title"), "curriculumName", st(course, "curriculumName"),
                "note", st(course, "note"), "picPath", st(course, "picPath"),
                "teacherName", st(find("users", in(course, "teacherId")), "name"), "startDate", st(course, "startDate"),
                "endDate", st(course, "endDate"), "courseStatus", status, "studentNum", course.getAsJsonArray("students").size());
    }

    /** The courses of a page grouped by curriculum, in order: TeacherCourseList rows. */
    private JsonObject grouped(List<JsonObject> courses, Call c) {
        JsonObject page = page(map(courses, x -> latest(x, in(x, "courseStatus"))), c);
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonElement e : page.getAsJsonArray("rows")) {
            String name = st(e.getAsJsonObject(), "curriculumName");
            if (group == null || !name.equals(st(group, "curriculumName"))) {
                group = obj("curriculumName", name, "courses", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("courses").add(e);
        }
        page.add("rows", groups);
        return page;
    }

    /** A recent event (Homework): type "1" opens assignment targetUrl, "6" the questions of course targetUrl. */
    private JsonObject event(String type, JsonObject source, int targetUrl, String title, String content, String time) {
        return obj("id", in(source, "id"), "type", type, "targetUrl", targetUrl, "courseId", in(source, "courseId"),
                "courseName", courseTitle(in(source, "courseId")), "title", title, "content", content, "createTime", time);
    }

    private JsonObject classCard(JsonObject course) {
        JsonObject teacher = find("users", in(course, "teacherId"));
        JsonObject school = find("schools", in(teacher, "schoolId"));
        return obj("id", in(course, "id"), "title", st(course, "title"), "curriculumName", st(course, "curriculumName"),
                "schoolName", st(school, "name"), "departmentName", st(department(school, in(teacher, "departmentId")), "name"),
                "teacherName", st(teacher, "name"), "picPath", st(teacher, "avatar"), "startDate", st(course, "startDate"),
                "endDate", st(course, "endDate"), "grantCode", st(course, "grantCode"));
    }

    private JsonObject byGrantCode(Call c) throws Fail {
        String code = c.s("grantCode");
        refuse(code.isEmpty(), "口令不能为空");
        JsonObject course = first("courses", x -> code.equalsIgnoreCase(st(x, "grantCode")));
        refuse(course == null, "口令无效，未找到对应的班级");
        return course;
    }

    // attendance

    private static boolean running(JsonObject s) {
        return System.currentTimeMillis() < s.get("endAt").getAsLong();
    }

    private static int left(JsonObject s) {
        return (int) Math.max(0, (s.get("endAt").getAsLong() - System.currentTimeMillis()) / 1000);
    }

    private static JsonObject record(JsonObject s, int uid) {
        for (JsonElement e : s.getAsJsonArray("records")) {
            if (in(e.getAsJsonObject(), "userId") == uid) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject session(Call c, int id) throws Fail {
        JsonObject s = need("attendance", id, "签到不存在");
        course(c, in(s, "courseId"));
        return s;
    }

    /** A running session of the quiz kind (type 4) or of a code kind (QR 1, code 2). */
    private JsonObject running(JsonObject s, boolean quiz) throws Fail {
        refuse(quiz != (in(s, "attendanceType") == 4), "签到方式不符");
        refuse(!running(s), "签到已结束");
        return s;
    }

    private Object signIn(Call c, JsonObject s) throws Fail {
        refuse(!running(s), "签到已结束");
        refuse(record(s, c.uid()) != null, "您已签到过了");
        s.getAsJsonArray("records").add(obj("userId", c.uid(), "attendanceTime", now(), "value", 1));
        return null;
    }

    // homework and exams

    private int workStatus(JsonObject a) {
        return period(st(a, "startDate"), st(a, "endDate"));
    }

    /** The caller's paper of an assignment: paperStatus 0 none, 14 answering, 15 submitted. */
    private JsonObject paper(JsonObject a, Call c) {
        JsonObject papers = a.getAsJsonObject("papers");
        String key = String.valueOf(c.uid());
        if (!papers.has(key)) {
            papers.add(key, obj("paperStatus", 0, "currCount", 0, "highestScore", 0, "lastScore", 0));
        }
        return papers.getAsJsonObject(key);
    }

    /** Published assignments of the caller's courses, newest first. */
    private List<JsonObject> myWork(Call c, Predicate<JsonObject> keep) {
        return newest(list("assignments", a -> workStatus(a) != 0 && enrolled(a, c)
                && keep.test(a)), "startDate");
    }

    private JsonObject assignment(Call c, int id) throws Fail {
        JsonObject a = need("assignments", id, "作业不存在");
        course(c, in(a, "courseId"));
        return a;
    }

    private JsonObject homework(JsonObject a, Call c) {
        return obj("id", in(a, "id"), "name", st(a, "name"), "courseId", in(a, "courseId"),
                "courseName", courseTitle(in(a, "courseId")), "chapterName", st(a, "chapterName"),
                "startDate", st(a, "startDate"), "endDate", st(a, "endDate"), "homeworkStatus", workStatus(a),
                "paperStatus", in(paper(a, c), "paperStatus"), "released", bool(a, "released"));
    }

    private JsonObject situation(JsonObject a, Call c) {
        JsonObject paper = paper(a, c);
        Map<String, JsonObject> types = new java.util.TreeMap<>();
        int total = 0;
        for (JsonElement e : a.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String type = st(item, "questionType");
            JsonObject t = types.computeIfAbsent(type, k -> obj("questionType", k,
                    "questionName", st(state.getAsJsonObject("questionTypes"), k), "questionNum", 0, "questionTScore", 0));
            t.addProperty("questionNum", in(t, "questionNum") + 1);
            t.addProperty("questionTScore", in(t, "questionTScore") + in(item, "score"));
            total += in(item, "score");
        }
        JsonObject answers = paper.getAsJsonObject("answers");
        return obj("id", in(a, "id"), "name", st(a, "name"), "courseName", courseTitle(in(a, "courseId")),
                "endDate", st(a, "endDate"), "totalScore", total, "types", new ArrayList<>(types.values()),
                "assignNums", in(a, "assignNums"), "currCount", in(paper, "currCount"), "assignTimes", in(a, "assignTimes"),
                "expire", workStatus(a) == 2, "paperStatus", in(paper, "paperStatus"),
                "currIndex", answers == null ? 0 : answers.size(), "totNum", a.getAsJsonArray("items").size(),
                "highestScore", paper.get("highestScore").getAsDouble(), "lastScore", paper.get("lastScore").getAsDouble());
    }

    private int remaining(JsonObject a, JsonObject paper) {
        if (in(paper, "paperStatus") != 14 || in(a, "assignTimes") == 0) {
            return -1;
        }
        long end = paper.get("startAt").getAsLong() + in(a, "assignTimes") * 60_000L;
        return (int) Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    private Object submit(JsonObject a, Call c) throws Fail {
        JsonObject paper = paper(a, c);
        refuse(in(paper, "paperStatus") != 14, "没有正在作答的试卷");
        JsonObject answers = paper.getAsJsonObject("answers");
        int score = 0;
        for (JsonElement e : a.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonElement given = answers.get(st(item, "id"));
            if (given != null && given.getAsInt() == in(item, "answer")) {
                score += in(item, "score");
            }
        }
        int count = in(paper, "currCount") + 1;
        paper.addProperty("paperStatus", 15);
        paper.addProperty("currCount", count);
        paper.addProperty("lastScore", score);
        paper.add("lastAnswers", answers);
        if (count == 1 || score >= paper.get("highestScore").getAsDouble()) {
            paper.addProperty("highestScore", score);
            paper.add("bestAnswers", answers);
        }
        return null;
    }

    private JsonObject assignmentOfItem(String itemId) {
        for (JsonObject a : list("assignments", x -> true)) {
            for (JsonElement e : a.getAsJsonArray("items")) {
                if (st(e.getAsJsonObject(), "id").equals(itemId)) {
                    return a;
                }
            }
        }
        return null;
    }

    /** Keeps the uploaded files and returns their addresses. */
    private JsonArray store(Call c) throws Fail {
        refuse(c.uploads.isEmpty(), "请选择要上传的图片");
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, byte[]> upload : c.uploads.entrySet()) {
            String name = "u" + c.uid() + "-" + newId() + "-" + upload.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, upload.getValue());
            urls.add("{base}files/" + name);
        }
        return urls;
    }

    private JsonObject paperAssignment(Call c, int id) throws Fail {
        JsonObject p = need("paperAssignments", id, "作业不存在");
        course(c, in(p, "courseId"));
        return p;
    }

    private int paperStatus(JsonObject p) {
        return period(st(p, "startDate"), st(p, "submitEndDate"));
    }

    // questions, collections, videos

    private JsonObject qa(JsonObject q) {
        JsonObject asker = find("users", in(q, "userId"));
        return obj("id", in(q, "id"), "courseId", in(q, "courseId"), "courseName", courseTitle(in(q, "courseId")),
                "title", st(q, "title"), "question", st(q, "question"), "answer", st(q, "answer"),
                "userName", st(asker, "name"), "avatar", st(asker, "avatar"), "createTime", st(q, "createTime"),
                "isReplyed", st(q, "answer").isEmpty() ? 0 : 1);
    }

    private JsonObject mine(String kind, int id, Call c) throws Fail {
        JsonObject o = find(kind, id);
        if (o == null || in(o, "userId") != c.uid()) {
            throw new Fail(NOT_FOUND, "收藏不存在");
        }
        return o;
    }

    private JsonObject video(JsonObject v, Call c) {
        JsonObject uploader = find("users", in(v, "userId"));
        int id = in(v, "id");
        return obj("id", id, "title", st(v, "title"), "userName", st(uploader, "name"), "avatar", st(uploader, "avatar"),
                "snapshot", st(v, "snapshot"), "videoUrl", st(v, "videoUrl"), "createTime", st(v, "createTime"),
                "commentNum", list("comments", x -> in(x, "videoId") == id).size(),
                "isCollect", first("videoCollections", x -> in(x, "videoId") == id && in(x, "userId") == c.uid()) == null ? 0 : 1);
    }

    private JsonObject comment(JsonObject m) {
        JsonObject author = find("users", in(m, "userId"));
        return obj("id", in(m, "id"), "videoId", in(m, "videoId"), "userName", st(author, "name"),
                "avatar", st(author, "avatar"), "content", st(m, "content"), "createTime", st(m, "createTime"));
    }

    // ---------------------------------------------------------------- the calls

    private void routes() {
        // account
        pub("POST login", c -> {
            if (c.s("sign").isEmpty()) {
                throw new Fail(SIGN_WRONG, "签名校验失败");
            }
            JsonObject u = userByPhone(c.s("phone"));
            refuse(u == null || !st(u, "password").equals(c.s("password")), "手机号或密码错误");
            return login(u);
        });
        pub("POST login/third", c -> {
            JsonObject u = first("users", x -> !c.s("openId").isEmpty() && c.s("openId").equals(st(x, "openId")));
            if (u == null) {
                throw new Fail(UNBOUND, "该微信尚未绑定学生账号");
            }
            return login(u);
        });
        pub("POST login/bind", c -> {
            JsonObject school = first("schools", x -> st(x, "threeParty").equals(c.s("threeParty")));
            refuse(c.s("openId").isEmpty() || school == null, "请先选择学校");
            JsonObject u = first("users", x -> in(x, "roleType") == 1 && in(x, "schoolId") == in(school, "id")
                    && st(x, "studentNumber").equals(c.s("studentNumber")) && st(x, "name").equals(c.s("realName")));
            refuse(u == null, "学号与姓名不匹配，请核对后重试");
            refuse(!st(u, "openId").isEmpty() && !st(u, "openId").equals(c.s("openId")), "该学生账号已绑定其他微信");
            u.addProperty("openId", c.s("openId"));
            return login(u);
        });
        pub("POST sms/register", c -> {
            String phone = phone(c);
            refuse(userByPhone(phone) != null, "该手机号已注册");
            sms(phone, "register");
            return phone;
        });
        pub("POST sms/reset", c -> {
            String phone = phone(c);
            refuse(userByPhone(phone) == null, "该手机号未注册");
            sms(phone, "reset");
            return phone;
        });
        pub("POST sms/verify", c -> codeOk(c.s("phone"), c.s("code"), "register", false));
        pub("POST password", c -> {
            JsonObject u = userByPhone(c.s("phone"));
            refuse(u == null, "该手机号未注册");
            refuse(c.s("password").isEmpty(), "新密码不能为空");
            refuse(!codeOk(c.s("phone"), c.s("code"), "reset", true), "验证码错误");
            u.addProperty("password", c.s("password"));
            return st(u, "telephone");
        });
        pub("GET schools", c -> map(list("schools", x -> true), x -> obj("id", in(x, "id"), "name", st(x, "name"))));
        pub("GET departments", c -> need("schools", c.i("schoolId", 0), "学校不存在").getAsJsonArray("departments"));
        pub("GET schools/supported", c -> map(list("schools", x -> true), x -> obj("id", st(x, "id"), "name", st(x, "name"),
                "pinyin", st(x, "pinyin"), "threeParty", st(x, "threeParty"))));
        pub("POST register", c -> {
            String phone = phone(c);
            refuse(userByPhone(phone) != null, "该手机号已注册");
            JsonObject school = find("schools", c.i("schoolId", 0));
            refuse(school == null || department(school, c.i("departmentId", 0)) == null, "请选择学校和学院");
            refuse(c.s("password").isEmpty() || c.s("realName").isEmpty() || c.s("studentNumber").isEmpty(), "请填写完整的注册信息");
            refuse(!codeOk(phone, c.s("code"), "register", true), "验证码错误");
            state.getAsJsonArray("users").add(obj("id", newId(), "roleType", "teacher".equals(c.s("type")) ? 2 : 1,
                    "telephone", phone, "telephoneActive", true, "password", c.s("password"), "name", c.s("realName"),
                    "studentNumber", c.s("studentNumber"), "schoolId", in(school, "id"), "departmentId", c.i("departmentId", 0),
                    "email", c.s("email"), "avatar", "", "openId", "", "pushAll", 1));
            return true;
        });
        on("GET user/info", c -> userInfo(c.user));
        on("GET user/card", c -> userInfo(need("users", c.i("studentId", 0), "该同学不存在")));
        on("GET user/settings", c -> obj("pushAll", in(c.user, "pushAll")));
        on("POST user/settings", c -> {
            int pushAll = c.i("pushAll", -1);
            refuse(pushAll != 0 && pushAll != 1, "设置值无效");
            c.user.addProperty("pushAll", pushAll);
            return "设置已保存";
        });
        on("POST phone/new", c -> {
            String phone = phone(c);
            JsonObject owner = userByPhone(phone);
            refuse(owner != null && owner != c.user, "该手机号已被其他账号使用");
            sms(phone, "bind");
            return phone;
        });
        on("POST phone/bound", c -> {
            refuse(!bool(c.user, "telephoneActive"), "尚未绑定手机");
            sms(st(c.user, "telephone"), "verify");
            return true;
        });
        on("POST phone/verify", c -> {
            String phone = c.s("phone");
            boolean own = phone.equals(st(c.user, "telephone")) && bool(c.user, "telephoneActive");
            refuse(!codeOk(phone, c.s("code"), own ? "verify" : "bind", true), "验证码错误");
            c.user.addProperty("telephone", phone);
            c.user.addProperty("telephoneActive", true);
            return phone;
        });

        // home, courses, class
        on("GET banners", c -> limit(newest(list("banners", x -> true), "createTime"), c.i("rows", 10)));
        on("GET links", c -> list("links", x -> st(x, "type").equals(c.s("type"))));
        on("GET events", c -> {
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject a : myWork(c, a -> workStatus(a) == 1)) {
                events.add(event("1", a, in(a, "id"), st(a, "name"), "截止时间：" + st(a, "endDate"), st(a, "startDate")));
            }
            for (JsonObject q : list("questions", q -> in(q, "userId") == c.uid() && !st(q, "answer").isEmpty())) {
                events.add(event("6", q, in(q, "courseId"), "您的提问已回复：" + st(q, "title"), st(q, "answer"), st(q, "replyTime")));
            }
            for (JsonObject n : list("notices", n -> enrolled(n, c))) {
                events.add(event("3", n, in(n, "courseId"), st(n, "title"), st(n, "content"), st(n, "createTime")));
            }
            return limit(newest(events, "createTime"), c.i("rows", 10));
        });
        on("GET courses", c -> grouped(newest(list("courses", x -> has(x, "students", c.uid())
                && in(x, "courseStatus") == c.i("courseStatus", 2)), "startDate"), c));
        on("GET courses/waiting", c -> page(map(newest(list("courses", x -> has(x, "applications", c.uid())), "startDate"),
                x -> latest(x, 0)), c));
        on("GET courses/search", c -> {
            String k = c.s("keyword");
            refuse(k.isEmpty(), "请输入搜索内容");
            return grouped(newest(list("courses", x -> has(x, "students", c.uid()) && (st(x, "title").contains(k)
                    || st(x, "curriculumName").contains(k) || st(find("users", in(x, "teacherId")), "name").contains(k))),
                    "startDate"), c);
        });
        on("GET course", c -> {
            JsonObject course = course(c, c.i("courseId", 0));
            return latest(course, in(course, "courseStatus"));
        });
        on("GET course/attendanceBrief", c -> {
            int id = course(c, c.i("courseId", 0)).get("id").getAsInt();
            List<JsonObject> sessions = list("attendance", s -> in(s, "courseId") == id);
            int signed = 0;
            JsonObject now = null;
            for (JsonObject s : sessions) {
                signed += record(s, c.uid()) != null ? 1 : 0;
                now = running(s) ? s : now;
            }
            return obj("attendanceRate", sessions.isEmpty() ? 0 : signed / (double) sessions.size(), "attending", now != null,
                    "attendanceId", in(now, "id"), "attendanceType", in(now, "attendanceType"));
        });
        on("GET course/assignmentBrief", c -> {
            int id = course(c, c.i("courseId", 0)).get("id").getAsInt();
            List<JsonObject> all = list("assignments", a -> in(a, "courseId") == id && in(a, "type") == c.i("type", 2));
            int unpublished = 0;
            int unfinished = 0;
            for (JsonObject a : all) {
                unpublished += workStatus(a) == 0 ? 1 : 0;
                unfinished += workStatus(a) != 0 && in(paper(a, c), "paperStatus") != 15 ? 1 : 0;
            }
            return obj("total", all.size(), "unpublished", unpublished, "unfinished", unfinished);
        });
        on("GET course/studentNum", c -> obj("studentNum", course(c, c.i("courseId", 0)).getAsJsonArray("students").size()));
        on("GET course/qaBrief", c -> {
            int id = course(c, c.i("courseId", 0)).get("id").getAsInt();
            List<JsonObject> all = list("questions", q -> in(q, "courseId") == id);
            return obj("questionNum", all.size(), "answeredNum", all.stream().filter(q -> !st(q, "answer").isEmpty()).count());
        });
        on("GET course/students", c -> {
            List<Object> students = new ArrayList<>();
            for (JsonElement e : course(c, c.i("courseId", 0)).getAsJsonArray("students")) {
                JsonObject u = find("users", e.getAsInt());
                students.add(obj("id", in(u, "id"), "userId", in(u, "id"), "name", st(u, "name"), "avatar", st(u, "avatar"),
                        "studentNumber", st(u, "studentNumber")));
            }
            return page(students, c);
        });
        on("GET class/cardByCode", c -> classCard(byGrantCode(c)));
        on("GET class/card", c -> classCard(need("courses", c.i("courseId", 0), "该班级不存在，请联系老师")));
        on("POST class/apply", c -> {
            JsonObject course = byGrantCode(c);
            refuse(has(course, "students", c.uid()), "您已在该班级中");
            refuse(has(course, "applications", c.uid()), "已提交过申请，请等待老师审核");
            refuse(in(course, "courseStatus") == 3, "该班级已结课");
            course.getAsJsonArray("applications").add(c.uid());
            return true;
        });

        // attendance
        on("GET attendance/status", c -> {
            JsonObject s = session(c, c.i("attendanceId", 0));
            JsonObject r = record(s, c.uid());
            return obj("attendanceId", in(s, "id"), "value", in(r, "value"), "attendanceTime", r == null ? null : st(r, "attendanceTime"));
        });
        on("GET attendance/running", c -> map(list("attendance", s -> running(s)
                        && enrolled(s, c)),
                s -> obj("attendanceId", in(s, "id"), "attendanceType", in(s, "attendanceType"), "courseId", in(s, "courseId"),
                        "name", courseTitle(in(s, "courseId")) + " " + st(s, "name"))));
        on("GET attendance/person", c -> {
            int id = course(c, c.i("courseId", 0)).get("id").getAsInt();
            return map(newest(list("attendance", s -> in(s, "courseId") == id), "startTime"), s -> {
                JsonObject r = record(s, c.uid());
                return obj("attendanceId", in(s, "id"), "attendanceType", in(s, "attendanceType"), "value", in(r, "value"),
                        "startTime", st(s, "startTime"), "attendanceTime", r == null ? null : st(r, "attendanceTime"));
            });
        });
        on("GET attendance/time", c -> obj("time", left(session(c, c.i("attendanceId", 0)))));
        on("GET attendance/info", c -> {
            JsonObject s = running(session(c, c.i("attendanceId", 0)), false);
            // a code session's code is the student's to type, and only the sign-in checks it
            return obj("time", left(s), "content", in(s, "attendanceType") == 2 ? null : st(s, "code"));
        });
        on("GET attendance/quiz", c -> {
            JsonObject s = running(session(c, c.i("attendanceId", 0)), true);
            return obj("time", left(s), "content", s.getAsJsonArray("questions"));
        });
        on("POST attendance/sign", c -> {
            JsonObject s = session(c, c.i("attendanceId", 0));
            refuse(in(s, "attendanceType") == 1, "请扫描老师展示的二维码签到");
            refuse(in(s, "attendanceType") == 2 && !st(s, "code").equals(c.s("signCode")), "签到码错误");
            return signIn(c, s);
        });
        on("POST attendance/signQr", c -> {
            JsonObject s = first("attendance", x -> in(x, "attendanceType") == 1 && st(x, "code").equals(c.s("qrcode")));
            refuse(s == null || !running(s), "二维码无效或签到已结束");
            course(c, in(s, "courseId"));
            return signIn(c, s);
        });

        // homework, exams, uploads
        on("GET work/list", c -> {
            int courseId = c.i("courseId", -1);
            return page(map(myWork(c, a -> (courseId <= 0 || in(a, "courseId") == courseId)
                    && (c.s("type").isEmpty() || c.s("type").equals(st(a, "type")))), a -> homework(a, c)), c);
        });
        on("GET work/search", c -> {
            String k = c.s("keyword");
            refuse(k.isEmpty(), "请输入搜索内容");
            return page(map(myWork(c, a -> st(a, "name").contains(k) || st(a, "chapterName").contains(k)
                    || courseTitle(in(a, "courseId")).contains(k)), a -> homework(a, c)), c);
        });
        on("GET work/preview", c -> "{base}work/preview/" + in(assignment(c, c.i("assignmentId", 0)), "id"));
        on("GET work/situation", c -> situation(assignment(c, c.i("assignmentId", 0)), c));
        on("GET work/delay", c -> st(state.getAsJsonObject("settings"), "requestDelay"));
        on("POST work/do", c -> {
            JsonObject a = assignment(c, c.i("assignmentId", 0));
            refuse(workStatus(a) != 1, workStatus(a) == 0 ? "作业尚未开始" : "作业已截止");
            JsonObject paper = paper(a, c);
            if (in(paper, "paperStatus") != 14) {
                refuse(in(a, "assignNums") > 0 && in(paper, "currCount") >= in(a, "assignNums"), "作答次数已用完");
                paper.addProperty("paperStatus", 14);
                paper.addProperty("startAt", System.currentTimeMillis());
                paper.add("answers", new JsonObject());
            }
            return "{base}work/do/" + in(a, "id");
        });
        on("GET work/review", c -> {
            JsonObject a = assignment(c, c.i("assignmentId", 0));
            refuse(in(paper(a, c), "currCount") == 0, "还没有提交过试卷");
            return "{base}work/view/" + in(a, "id") + "/" + (c.i("type", 1) == 2 ? 2 : 1);
        });
        on("GET work/remaining", c -> {
            JsonObject a = assignment(c, c.i("assignmentId", 0));
            return obj("remainingTime", remaining(a, paper(a, c)));
        });
        on("POST work/submit", c -> submit(assignment(c, c.i("assignmentId", 0)), c));
        on("GET work/pictures", c -> {
            JsonElement urls = state.getAsJsonObject("processPictures").get(c.uid() + ":" + c.s("itemId"));
            return urls == null ? new JsonArray() : urls;
        });
        on("POST work/pictures", c -> {
            JsonObject a = assignmentOfItem(c.s("itemId"));
            if (a == null) {
                throw new Fail(NOT_FOUND, "题目不存在");
            }
            course(c, in(a, "courseId"));
            JsonObject pictures = state.getAsJsonObject("processPictures");
            String key = c.uid() + ":" + c.s("itemId");
            JsonArray urls = pictures.has(key) ? pictures.getAsJsonArray(key) : new JsonArray();
            urls.addAll(store(c));
            pictures.add(key, urls);
            return c.s("itemId");
        });
        on("GET paper/list", c -> page(map(newest(list("paperAssignments", p -> paperStatus(p) != 0
                        && enrolled(p, c)), "startDate"),
                p -> obj("id", in(p, "id"), "name", st(p, "name"), "courseName", courseTitle(in(p, "courseId")),
                        "submitEndDate", st(p, "submitEndDate"), "homeworkStatus", paperStatus(p))), c));
        on("POST paper/check", c -> {
            refuse(paperStatus(paperAssignment(c, c.i("assignmentId", 0))) != 1, "作业不在提交时间内");
            return null;
        });
        on("POST paper/upload", c -> {
            JsonObject p = paperAssignment(c, c.i("itemId", 0));
            refuse(paperStatus(p) != 1, "作业不在提交时间内");
            state.getAsJsonArray("paperUploads").add(obj("assignmentId", in(p, "id"), "userId", c.uid(), "files", store(c),
                    "time", now()));
            return c.s("itemId");
        });

        // questions
        on("GET qa/mine", c -> {
            int courseId = c.i("courseId", -1);
            return page(map(newest(list("questions", q -> in(q, "userId") == c.uid()
                    && (courseId <= 0 || in(q, "courseId") == courseId)), "createTime"), this::qa), c);
        });
        on("GET qa/course", c -> {
            int id = course(c, c.i("courseId", 0)).get("id").getAsInt();
            return page(map(newest(list("questions", q -> in(q, "courseId") == id), "createTime"), this::qa), c);
        });
        on("GET qa/detail", c -> {
            JsonObject q = need("questions", c.i("id", 0), "问题不存在");
            course(c, in(q, "courseId"));
            return qa(q);
        });
        on("POST qa/answer", c -> {
            JsonObject q = need("questions", c.i("id", 0), "问题不存在");
            course(c, in(q, "courseId"));
            refuse(c.s("answer").isEmpty(), "回答内容不能为空");
            q.addProperty("answer", c.s("answer"));
            q.addProperty("replyTime", now());
            return null;
        });
        on("POST qa/ask", c -> {
            JsonObject course = course(c, c.i("courseId", 0));
            refuse(c.s("title").isEmpty() || c.s("question").isEmpty(), "提问标题和内容不能为空");
            state.getAsJsonArray("questions").add(obj("id", newId(), "courseId", in(course, "id"), "userId", c.uid(),
                    "title", c.s("title"), "question", c.s("question"), "answer", "", "createTime", now(), "replyTime", ""));
            return null;
        });

        // collected questions
        on("GET topic/types", c -> {
            Map<String, JsonObject> types = new java.util.TreeMap<>();
            for (JsonObject m : list("topicCollections", m -> in(m, "userId") == c.uid())) {
                String type = st(find("topics", in(m, "topicId")), "questionType");
                JsonObject t = types.computeIfAbsent(type, k -> obj("questionType", k,
                        "questionName", st(state.getAsJsonObject("questionTypes"), k), "questionNum", 0, "questionTScore", 0));
                t.addProperty("questionNum", in(t, "questionNum") + 1);
            }
            return types.values();
        });
        on("GET topic/collections", c -> page(map(newest(list("topicCollections", m -> in(m, "userId") == c.uid()
                && (c.s("questionType").isEmpty() || c.s("questionType").equals(st(find("topics", in(m, "topicId")), "questionType")))),
                "collectTime"), m -> {
            JsonObject t = find("topics", in(m, "topicId"));
            return obj("id", in(m, "id"), "questionId", in(t, "id"), "questionType", st(t, "questionType"),
                    "content", st(t, "content"), "courseName", courseTitle(in(t, "courseId")), "collectTime", st(m, "collectTime"));
        }), c));
        on("GET topic/url", c -> "{base}topic/" + in(mine("topicCollections", c.i("collectionId", 0), c), "id"));
        on("POST topic/cancel", c -> {
            state.getAsJsonArray("topicCollections").remove(mine("topicCollections", c.i("collectionId", 0), c));
            return null;
        });

        // videos
        on("GET videos", c -> page(map(newest(list("videos", v -> in(v, "videoStatus") == 1), "createTime"), v -> video(v, c)), c));
        on("POST video/collect", c -> {
            JsonObject v = need("videos", c.i("videoId", 0), "视频不存在");
            refuse(in(video(v, c), "isCollect") == 1, "该视频已收藏");
            state.getAsJsonArray("videoCollections").add(obj("id", newId(), "userId", c.uid(), "videoId", in(v, "id"),
                    "collectTime", now()));
            return null;
        });
        on("GET video/collections", c -> page(map(newest(list("videoCollections", m -> in(m, "userId") == c.uid()), "collectTime"),
                m -> {
                    JsonObject v = find("videos", in(m, "videoId"));
                    JsonObject uploader = find("users", in(v, "userId"));
                    return obj("id", in(m, "id"), "videoId", in(v, "id"), "videoTitle", st(v, "title"),
                            "uploader", st(uploader, "name"), "uploaderAvatar", st(uploader, "avatar"),
                            "collectTime", st(m, "collectTime"), "videoStatus", in(v, "videoStatus"));
                }), c));
        on("POST video/cancel", c -> {
            state.getAsJsonArray("videoCollections").remove(mine("videoCollections", c.i("collectionId", 0), c));
            return null;
        });
        on("POST video/comment", c -> {
            JsonObject v = need("videos", c.i("videoId", 0), "视频不存在");
            refuse(c.s("content").isEmpty(), "评论内容不能为空");
            JsonObject m = obj("id", newId(), "videoId", in(v, "id"), "userId", c.uid(), "content", c.s("content"), "createTime", now());
            state.getAsJsonArray("comments").add(m);
            return comment(m);
        });
        on("GET video/comments", c -> {
            int id = in(need("videos", c.i("videoId", 0), "视频不存在"), "id");
            return page(map(newest(list("comments", m -> in(m, "videoId") == id), "createTime"), this::comment), c);
        });
    }

    // ---------------------------------------------------------------- pages

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private void page(HttpExchange ex, Call c, String path) throws IOException {
        String[] parts = path.substring(1).split("/");
        if (parts[0].equals("pages") && parts.length == 2 && state.getAsJsonObject("pages").has(parts[1])) {
            JsonObject p = state.getAsJsonObject("pages").getAsJsonObject(parts[1]);
            send(ex, 200, "text/html; charset=utf-8", html(st(p, "title"), st(p, "body")).replace("{base}", c.base));
            return;
        }
        if (parts[0].equals("files") && parts.length == 2 && files.containsKey(parts[1])) {
            String name = parts[1].toLowerCase();
            send(ex, 200, name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg"
                    : "application/octet-stream", files.get(parts[1]));
            return;
        }
        String body;
        int status = 200;
        try {
            c.user = caller(c);
            body = userPage(c, parts);
        } catch (Fail f) {
            status = TOKEN_INVALID.equals(f.code) ? 401 : 404;
            body = html("无法打开页面", "<p>" + esc(f.getMessage()) + "</p>");
        }
        send(ex, status, "text/html; charset=utf-8", body.replace("{base}", c.base));
    }

    /** The pages that need a login: work/do|view|preview, work/submit-item and topic. */
    private String userPage(Call c, String[] parts) throws Fail {
        if (parts[0].equals("topic") && parts.length == 2) {
            JsonObject t = find("topics", in(mine("topicCollections", Integer.parseInt(parts[1]), c), "topicId"));
            return html(st(state.getAsJsonObject("questionTypes"), st(t, "questionType")) + " · " + courseTitle(in(t, "courseId")),
                    "<p>" + esc(st(t, "content")) + "</p><p>参考答案：" + esc(st(t, "answer")) + "</p>");
        }
        if (!parts[0].equals("work") || parts.length < 2) {
            throw new Fail(NOT_FOUND, "页面不存在");
        }
        if (parts[1].equals("submit-item")) {
            JsonObject a = assignment(c, c.i("assignmentId", 0));
            JsonObject paper = paper(a, c);
            refuse(in(paper, "paperStatus") != 14, "当前没有正在作答的试卷");
            paper.getAsJsonObject("answers").addProperty(c.s("itemId"), c.i("answer", -1));
            parts = new String[]{"work", "do", String.valueOf(in(a, "id"))};
        }
        JsonObject a = assignment(c, parts.length > 2 ? Integer.parseInt(parts[2]) : 0);
        JsonObject paper = paper(a, c);
        String mode = parts[1];
        JsonObject answers = mode.equals("do") ? paper.getAsJsonObject("answers")
                : mode.equals("view") ? paper.getAsJsonObject(parts.length > 3 && parts[3].equals("2") ? "bestAnswers" : "lastAnswers")
                : null;
        refuse(mode.equals("do") && in(paper, "paperStatus") != 14, "当前没有正在作答的试卷");
        refuse(mode.equals("view") && answers == null, "还没有提交过试卷");
        StringBuilder b = new StringBuilder();
        if (mode.equals("view")) {
            b.append("<p>得分：").append(paper.get(parts.length > 3 && parts[3].equals("2") ? "highestScore" : "lastScore").getAsDouble())
                    .append("</p><p><a href=\"{base}jump/work/preview/").append(in(a, "id")).append("\">查看原卷</a></p>");
        }
        int n = 0;
        for (JsonElement e : a.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            String id = st(item, "id");
            JsonArray ops = item.getAsJsonArray("ops");
            JsonElement given = answers == null ? null : answers.get(id);
            b.append("<div class=\"item\"><p>").append(++n).append(". ").append(esc(st(item, "title"))).append("</p>");
            if (mode.equals("do")) {
                b.append("<form method=\"post\" action=\"{base}work/submit-item?token=").append(c.s("token"))
                        .append("&assignmentId=").append(in(a, "id")).append("&itemId=").append(id).append("\">");
                for (int i = 0; i < ops.size(); i++) {
                    b.append("<label><input type=\"radio\" name=\"answer\" value=\"").append(i).append('"')
                            .append(given != null && given.getAsInt() == i ? " checked" : "").append('>')
                            .append(esc(ops.get(i).getAsString())).append("</label><br>");
                }
                b.append("<button type=\"submit\">保存答案</button></form>");
                if (st(item, "questionType").equals("6")) {
                    b.append("<p><a href=\"yz://openCamera?isEdit=1&itemId=").append(id).append("\">上传计算过程</a></p>");
                }
            } else {
                for (int i = 0; i < ops.size(); i++) {
                    b.append("<p>").append((char) ('A' + i)).append(". ").append(esc(ops.get(i).getAsString())).append("</p>");
                }
                if (mode.equals("view")) {
                    b.append("<p>你的答案：").append(given == null ? "未作答" : String.valueOf((char) ('A' + given.getAsInt())))
                            .append(bool(a, "released") ? "　正确答案：" + (char) ('A' + in(item, "answer")) : "").append("</p>");
                    if (st(item, "questionType").equals("6")) {
                        b.append("<p><a href=\"yz://openCamera?isEdit=0&itemId=").append(id).append("\">计算过程</a>　<a href=\"yz://openPreview?isEdit=0&itemId=")
                                .append(id).append("\">查看大图</a></p>");
                    }
                }
            }
            b.append("</div>");
        }
        return html(st(a, "name"), b.toString());
    }
}
