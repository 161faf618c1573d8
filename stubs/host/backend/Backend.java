/*
 * Stand-in for the app's company backend: the data and the rules behind every path the app calls
 * (Api.java, the raw OkHttp/Volley URLs and the web pages), served by BackendServer. Data comes from
 * seed.json and lives in memory; answers use the app's envelope {"code":1,"msg":"","data":...},
 * code 2 when the uid/token pair is not a live session, any other code with a message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer.Reply;
import backend.BackendServer.Req;

class Backend {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern VIP_COURSE = Pattern.compile("/home/vipapp2020/courses?vip/id/(\\d+)\\.html");
    private static final Pattern TS_AUDIO = Pattern.compile("/home/vipapp2020/gettsaudio/video_id/(\\d+)\\.html");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** token -> uid of every live session */
    private final Map<String, Integer> sessions = new ConcurrentHashMap<>();
    private JsonObject db;

    Backend() {
        reset();
    }

    /** Reloads the seed data; live sessions stay (their tokens are random, seeded users keep their ids). */
    synchronized void reset() {
        db = new JsonParser().parse(new String(seed(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    synchronized String[] session(String mobile) {
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no seeded user " + mobile);
        }
        return new String[]{String.valueOf(id(u)), newToken(id(u))};
    }

    /** Tests only: a seeded user becomes a member with a year left (skip 1) who bought the given courses. */
    synchronized void pay(String mobile, int... courses) {
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            throw new IllegalArgumentException("no seeded user " + mobile);
        }
        LocalDateTime end = LocalDateTime.now(ZoneId.systemDefault()).plusYears(1);
        u.addProperty("member_level", 1);
        u.addProperty("skip", 1);
        u.addProperty("key_exptime", end.atZone(ZoneId.systemDefault()).toEpochSecond());
        u.addProperty("level_endtime", end.format(TIME));
        u.addProperty("remainVip", "365");
        for (int c : courses) {
            u.getAsJsonArray("bought").add(c);
        }
    }

    synchronized String logs(String kind) {
        return gson.toJson(arr(kind));
    }

    private static byte[] seed() {
        File f = new File("stubs/host/backend/seed.json");
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot read seed data at " + f.getAbsolutePath(), e);
        }
    }

    // ------------------------------------------------------------------ routing

    synchronized Reply route(Req r) {
        String p = r.path;
        // files and pages
        if (p.startsWith("/media/")) {
            // Every /media/ path gets the same one-second, 8 kHz, 8-bit mono WAV of silence,
            // whatever the file name; a name ending in .mp4 changes only the content type, and the
            // bytes are still WAV, unlike a real media host, which returns the stored file.
            return new Reply(200, p.endsWith(".mp4") ? "video/mp4" : "audio/wav", Media.silence());
        }
        if (p.startsWith("/uploads/")) {
            return image(p);
        }
        if (p.startsWith("/device/")) {
            return activeDevice(r);
        }
        if (p.startsWith("/home/") || p.startsWith("/app/page/")) {
            return page(r);
        }
        // calls that need no session
        switch (p) {
            case "/app/open/tologin":
                return login(r);
            case "/app/login/register":
                return register(r);
            case "/app/open/bannersingle":
                return bannersingle(r);
            case "/app/open/appupdate":
                return appupdate(r);
            case "/app/open/single":
                return single(r);
            default:
                break;
        }
        JsonObject u = sessionUser(r.uid, r.token);
        if (u == null && p.startsWith("/api/baidu_api/")) {
            // the face calls carry uid/token as form fields
            u = sessionUser(r.param("uid"), r.param("token"));
        }
        if (u == null) {
            return expired();
        }
        switch (p) {
            case "/app/auth/refreshtoken":
                return refreshToken(r, u);
            case "/app/index/userdata":
                return ok(userView(u));
            case "/app/index/index":
                return home();
            case "/app/index/location":
                return ok(db.get("location"));
            case "/app/index/settalent":
                return settalent(r, u);
            case "/app/index/loginlog":
                return log("login_log", u, r);
            case "/app/vip/servicelog":
                return servicelog(u);
            case "/app/index/usekey":
                return usekey();
            case "/app/member/pistock":
                return pistock(u);
            case "/app/signin/index":
                return service(u);
            case "/app/signin/friends":
                return paged(arr("friends"), r);
            case "/app/signin/tosign":
                return sign(r, u);
            case "/app/course/index":
                return courseIndex();
            case "/app/study/classify":
            case "/app/study/classifyauth":
                return ok(classifyList("column/" + r.param("id")));
            case "/app/study/column":
                return column(u);
            case "/app/consult/video":
                return consultVideo();
            case "/app/signin/article":
                return paged(arr("articles"), r);
            case "/app/study/studydata":
                return studydata(r, u);
            case "/app/study/studyresult":
                return studyresult(r, u);
            case "/app/study/testres":
                return testres(r, u);
            case "/app/study/train":
                return train(r);
            case "/app/course/buycourse":
                return buycourse(r, u);
            case "/app/course/detail":
                return courseDetail(r, u);
            case "/app/course/comment":
                return comments(r);
            case "/app/course/talentlist":
                return talentlist(r);
            case "/app/course/docomment":
                return docomment(r, u);
            case "/app/course/getmedia":
                return getmedia(r, u);
            case "/api/baidu_api/archives":
                return ok(archivesOf(u));
            case "/app/auth/uploadpic":
                return uploadpic(r, u);
            case "/api/baidu_api/adduserimgv2":
                return adduserimgv2(r, u);
            case "/api/baidu_api/checkface":
                return checkface(r, u);
            case "/app/index/userdatamore":
                return userdatamore(u);
            case "/app/index/setconsulttalent":
                return setconsulttalent(r, u);
            case "/app/study/listenlog":
                return log("listen_log", u, r);
            case "/app/study/addaudiolog":
            case "/app/vip/addaudiolog":
                return log("audio_log", u, r);
            default:
                return new Reply(404, "application/json; charset=utf-8",
                        envelope(404, "接口不存在: " + p, JsonNull.INSTANCE).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ------------------------------------------------------------------ envelope

    private String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return gson.toJson(o);
    }

    private Reply ok(JsonElement data) {
        return Reply.json(envelope(1, "", data));
    }

    private Reply ok(JsonElement data, String msg) {
        return Reply.json(envelope(1, msg, data));
    }

    private Reply fail(String msg) {
        return Reply.json(envelope(0, msg, JsonNull.INSTANCE));
    }

    private Reply expired() {
        return Reply.json(envelope(2, "登录已过期，请重新登录", JsonNull.INSTANCE));
    }

    // ------------------------------------------------------------------ users and sessions

    private String newToken(int uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, uid);
        return token;
    }

    private JsonObject sessionUser(String uid, String token) {
        if (uid == null || token == null || token.isEmpty()) {
            return null;
        }
        Integer owner = sessions.get(token);
        if (owner == null || !String.valueOf(owner).equals(uid.trim())) {
            return null;
        }
        return byId(arr("users"), owner);
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonElement e : arr("users")) {
            if (str(e.getAsJsonObject(), "mobile").equals(mobile)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The profile as userdata and login return it; face/archive flags come from the archives. */
    private JsonObject userView(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : new String[]{"id", "headimgurl", "nickname", "mobile", "truename", "member_level",
                "app_talent", "key_exptime", "skip", "parent_name", "parent_mobile", "money",
                "is_validation_face", "level_endtime"}) {
            v.add(k, u.has(k) ? u.get(k) : JsonNull.INSTANCE);
        }
        int hasP = 0, hasS = 0, faceP = 0, faceS = 0;
        for (JsonElement e : archivesOf(u)) {
            JsonObject a = e.getAsJsonObject();
            boolean face = num(a, "baidu_face_status") == 1;
            if (num(a, "identity") == 1) {
                hasP = 1;
                faceP = face ? 1 : faceP;
            } else {
                hasS = 1;
                faceS = face ? 1 : faceS;
            }
        }
        v.addProperty("has_archive_p", hasP);
        v.addProperty("has_archive_son", hasS);
        v.addProperty("baidu_face_parent", faceP);
        v.addProperty("baidu_face_son", faceS);
        return v;
    }

    private Reply login(Req r) {
        String mobile = r.param("mobile").trim();
        String password = r.param("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail("请输入手机号和密码");
        }
        JsonObject u = userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!str(u, "password").equals(password)) {
            return fail("密码错误");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(id(u)));
        data.addProperty("uid", String.valueOf(id(u)));
        data.add("user", userView(u));
        return ok(data, "登录成功");
    }

    private Reply register(Req r) {
        String mobile = r.param("mobile").trim();
        String password = r.param("password");
        if (mobile.isEmpty() || password.isEmpty()) {
            return fail("请输入手机号和密码");
        }
        if (userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId(arr("users")));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", mobile);
        u.addProperty("truename", "");
        u.addProperty("headimgurl", "");
        u.addProperty("member_level", 0);
        u.addProperty("app_talent", "");
        u.addProperty("key_exptime", 0);
        u.addProperty("skip", 0);
        u.add("parent_name", JsonNull.INSTANCE);
        u.add("parent_mobile", JsonNull.INSTANCE);
        u.addProperty("money", "");
        u.addProperty("actual", "0.00");
        u.addProperty("remainVip", "0");
        u.addProperty("is_validation_face", "0");
        // not a VIP: the VIP time ends when the account starts
        u.addProperty("level_endtime", now());
        u.addProperty("consult_id", 0);
        u.addProperty("consult_start", "");
        u.addProperty("consult_talent", "");
        u.addProperty("status_type", "0");
        u.addProperty("study_subject", "");
        u.addProperty("total_integral", 0);
        u.addProperty("sign_day", 0);
        u.addProperty("last_sign", "");
        u.add("bought", new JsonArray());
        arr("users").add(u);
        JsonObject data = new JsonObject();
        data.addProperty("uid", String.valueOf(id(u)));
        return ok(data, "注册成功");
    }

    private Reply refreshToken(Req r, JsonObject u) {
        sessions.remove(r.token);
        JsonObject data = new JsonObject();
        data.addProperty("token", newToken(id(u)));
        return ok(data);
    }

    private Reply settalent(Req r, JsonObject u) {
        String talent = r.param("talent").trim();
        if (talent.isEmpty()) {
            return fail("请选择天赋类型");
        }
        JsonArray chosen = new JsonArray();
        for (String t : talent.split(",")) {
            if (!contains(arr("talents"), t.trim())) {
                return fail("天赋类型错误: " + t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("talent", t.trim());
            chosen.add(o);
        }
        u.addProperty("app_talent", talent);
        return ok(chosen, "设置成功");
    }

    /** Activation codes are licences: the stand-in holds none, so every code is refused and nothing changes. */
    private Reply usekey() {
        return fail("激活码无效");
    }

    private Reply pistock(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("money", str(u, "money"));
        data.addProperty("actual", str(u, "actual"));
        data.addProperty("remainVip", str(u, "remainVip"));
        return ok(data);
    }

    private Reply servicelog(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("status_type", str(u, "status_type"));
        return ok(data);
    }

    private Reply userdatamore(JsonObject u) {
        JsonObject data = new JsonObject();
        data.addProperty("consult_talent", str(u, "consult_talent"));
        return ok(data);
    }

    private Reply setconsulttalent(Req r, JsonObject u) {
        String talent = r.param("talent").trim();
        for (String t : talent.split(",")) {
            if (!contains(arr("talents"), t.trim())) {
                return fail("天赋类型错误: " + t);
            }
        }
        u.addProperty("consult_talent", talent);
        return ok(new JsonObject(), "设置成功");
    }

    /** Records a log line (login, listen, audio) with the user, the time and the posted fields. */
    private Reply log(String kind, JsonObject u, Req r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", id(u));
        entry.addProperty("time", now());
        entry.addProperty("path", r.path);
        for (Map.Entry<String, String> f : r.form.entrySet()) {
            entry.addProperty(f.getKey(), f.getValue());
        }
        arr(kind).add(entry);
        return ok(new JsonObject());
    }

    // ------------------------------------------------------------------ open content

    private Reply bannersingle(Req r) {
        for (JsonElement e : arr("bannersingle")) {
            if (String.valueOf(num(e.getAsJsonObject(), "type")).equals(r.param("type"))) {
                JsonObject data = new JsonObject();
                data.add("img", e.getAsJsonObject().get("img"));
                return ok(data);
            }
        }
        return fail("没有该类型的图片");
    }

    private Reply appupdate(Req r) {
        for (JsonElement e : arr("appversion")) {
            if (String.valueOf(num(e.getAsJsonObject(), "type")).equals(r.param("type"))) {
                JsonObject data = e.getAsJsonObject().deepCopy();
                data.remove("type");
                return ok(data);
            }
        }
        return fail("没有该类型的版本");
    }

    private Reply single(Req r) {
        JsonObject s = byId(arr("singles"), intParam(r, "id"));
        if (s == null) {
            return fail("页面不存在");
        }
        return ok(s);
    }

    private Reply home() {
        JsonObject data = new JsonObject();
        JsonArray cases = new JsonArray();
        for (JsonElement e : arr("cases")) {
            JsonObject c = new JsonObject();
            for (String k : new String[]{"img", "title", "url"}) {
                c.add(k, e.getAsJsonObject().get(k));
            }
            cases.add(c);
        }
        data.add("case", cases);
        return ok(data);
    }

    /** Page `page` (from 1) of `num` records, newest first. */
    private Reply paged(JsonArray all, Req r) {
        int page = Math.max(1, intParam(r, "page"));
        int num = intParam(r, "num") > 0 ? intParam(r, "num") : 10;
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * num; i < all.size() && i < page * num; i++) {
            out.add(all.get(all.size() - 1 - i));
        }
        return ok(out);
    }

    // ------------------------------------------------------------------ courses

    private Reply courseIndex() {
        JsonObject data = new JsonObject();
        data.add("banner", arr("course_banner"));
        JsonArray classify = new JsonArray();
        for (JsonElement cat : arr("course_classify")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : arr("courses")) {
                if (str(e.getAsJsonObject(), "category").equals(cat.getAsString())) {
                    list.add(courseRow(e.getAsJsonObject()));
                }
            }
            JsonObject c = new JsonObject();
            c.add("title", cat);
            c.addProperty("classTotal", list.size());
            c.add("course", list);
            classify.add(c);
        }
        data.add("classify", classify);
        JsonArray recommend = new JsonArray();
        for (JsonElement e : arr("courses")) {
            if (e.getAsJsonObject().get("recommend").getAsBoolean()) {
                recommend.add(courseRow(e.getAsJsonObject()));
            }
        }
        data.add("recommend", recommend);
        return ok(data);
    }

    private JsonObject courseRow(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.add("img", c.get("img"));
        o.add("title", c.get("title"));
        o.add("typeText", c.get("talent"));
        o.addProperty("classTotal", c.getAsJsonArray("audio").size());
        o.add("price", c.get("price"));
        return o;
    }

    private Reply talentlist(Req r) {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("courses")) {
            if (str(e.getAsJsonObject(), "talent").equals(r.param("talent"))) {
                list.add(courseRow(e.getAsJsonObject()));
            }
        }
        return ok(list);
    }

    private boolean bought(JsonObject u, int courseId) {
        return contains(u.getAsJsonArray("bought"), courseId);
    }

    private Reply courseDetail(Req r, JsonObject u) {
        JsonObject c = byId(arr("courses"), intParam(r, "id"));
        if (c == null) {
            return fail("课程不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("buy", bought(u, id(c)) ? 1 : 0);
        JsonObject course = new JsonObject();
        for (String k : new String[]{"id", "title", "img", "price", "content"}) {
            course.add(k, c.get(k));
        }
        course.add("typeText", c.get("talent"));
        data.add("course", course);
        JsonArray audio = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("audio")) {
            JsonObject a = new JsonObject();
            a.add("id", e.getAsJsonObject().get("id"));
            a.add("title", e.getAsJsonObject().get("title"));
            audio.add(a);
        }
        data.add("audio", audio);
        return ok(data);
    }

    private Reply buycourse(Req r, JsonObject u) {
        JsonObject c = byId(arr("courses"), intParam(r, "id"));
        if (c == null) {
            return fail("课程不存在");
        }
        if (bought(u, id(c))) {
            return ok(new JsonObject(), "已购买");
        }
        if (Double.parseDouble(str(c, "price")) > 0) {
            return fail("付费课程请先支付");
        }
        u.getAsJsonArray("bought").add(id(c));
        return ok(new JsonObject(), "领取成功");
    }

    private Reply getmedia(Req r, JsonObject u) {
        int audioId = intParam(r, "id");
        for (JsonElement ce : arr("courses")) {
            JsonObject a = byId(ce.getAsJsonObject().getAsJsonArray("audio"), audioId);
            if (a != null) {
                JsonObject c = ce.getAsJsonObject();
                if (Double.parseDouble(str(c, "price")) > 0 && !bought(u, id(c))) {
                    return fail("付费课程请先购买");
                }
                JsonObject data = new JsonObject();
                JsonObject base = new JsonObject();
                base.add("CoverURL", a.get("cover"));
                base.add("Title", a.get("title"));
                data.add("VideoBase", base);
                JsonObject play = new JsonObject();
                play.add("PlayURL", a.get("url"));
                JsonArray plays = new JsonArray();
                plays.add(play);
                JsonObject list = new JsonObject();
                list.add("PlayInfo", plays);
                data.add("PlayInfoList", list);
                data.addProperty("RequestId", UUID.randomUUID().toString());
                return ok(data);
            }
        }
        return fail("视频不存在");
    }

    private Reply comments(Req r) {
        int courseId = intParam(r, "id");
        JsonArray list = new JsonArray();
        JsonArray all = arr("comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject c = all.get(i).getAsJsonObject();
            if (num(c, "course_id") == courseId) {
                JsonObject author = byId(arr("users"), num(c, "uid"));
                JsonObject o = new JsonObject();
                o.addProperty("headimgurl", author == null ? "" : str(author, "headimgurl"));
                o.addProperty("nickname", author == null ? "" : str(author, "nickname"));
                o.add("content", c.get("content"));
                o.add("create_time", c.get("create_time"));
                list.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private Reply docomment(Req r, JsonObject u) {
        int courseId = intParam(r, "id");
        String content = r.param("content").trim();
        if (byId(arr("courses"), courseId) == null) {
            return fail("课程不存在");
        }
        if (content.isEmpty()) {
            return fail("请输入评论内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("course_id", courseId);
        c.addProperty("uid", id(u));
        c.addProperty("content", content);
        c.addProperty("create_time", now());
        arr("comments").add(c);
        return ok(new JsonPrimitive("评论成功"));
    }

    // ------------------------------------------------------------------ VIP study

    /** The audio entries of one list: "column/<id>", "getaudio/<type>" or "gettsaudio/<video id>". */
    private JsonArray classifyList(String list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("classifies")) {
            JsonObject c = e.getAsJsonObject();
            if (contains(c.getAsJsonArray("lists"), list)) {
                JsonObject o = c.deepCopy();
                o.remove("lists");
                out.add(o);
            }
        }
        return out;
    }

    private Reply column(JsonObject u) {
        JsonObject data = new JsonObject();
        List<List<int[]>> days = new ArrayList<>(pairsByDay(u).values());
        data.addProperty("promote", days.size() < 2 ? 0 : percent(score(days.get(days.size() - 2)), score(days.get(days.size() - 1))));
        JsonObject col = db.getAsJsonObject("column");
        data.add("column", idList(col.getAsJsonArray("column")));
        data.add("topcolumn", idList(col.getAsJsonArray("topcolumn")));
        JsonObject consult = byId(arr("consultants"), num(u, "consult_id"));
        if (consult == null) {
            data.add("consult", JsonNull.INSTANCE);
        } else {
            int allDay = num(consult, "all_day");
            long used = ChronoUnit.DAYS.between(LocalDate.parse(str(u, "consult_start")), today());
            int remain = (int) Math.max(0, Math.min(allDay, allDay - used));
            JsonObject o = new JsonObject();
            o.add("headimgurl", consult.get("headimgurl"));
            o.add("truename", consult.get("truename"));
            o.add("city", consult.get("city"));
            o.addProperty("remainTime", remain);
            o.addProperty("allDay", allDay);
            o.addProperty("remainDay", String.valueOf(remain));
            data.add("consult", o);
        }
        return ok(data);
    }

    private JsonArray idList(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement e : ids) {
            JsonObject o = new JsonObject();
            o.add("id", e);
            out.add(o);
        }
        return out;
    }

    private Reply consultVideo() {
        JsonArray list = new JsonArray();
        for (JsonElement e : arr("consultants")) {
            JsonObject o = new JsonObject();
            o.add("truename", e.getAsJsonObject().get("truename"));
            o.add("video", e.getAsJsonObject().get("video"));
            list.add(o);
        }
        return ok(list);
    }

    private Reply train(Req r) {
        JsonObject t = byId(arr("trains"), intParam(r, "id"));
        if (t == null) {
            return fail("暂无训练内容");
        }
        JsonObject data = new JsonObject();
        data.add("info", t.get("info"));
        data.add("imgs", t.get("imgs"));
        return ok(data);
    }

    /** AddVipVideoBase for a VIP (coursevip) or heritage (coursesvip) lesson. */
    private Reply vipCourse(JsonObject u, int courseId) {
        JsonObject course = byId(arr("vipcourses"), courseId);
        if (course == null) {
            return fail("课程不存在");
        }
        JsonObject data = new JsonObject();
        int consult = num(u, "consult_id");
        data.add("hasConsult", consult > 0 ? new JsonPrimitive(String.valueOf(consult)) : JsonNull.INSTANCE);
        data.addProperty("isPay", vip(u) ? 1 : 0);
        if (str(u, "study_subject").isEmpty()) {
            data.add("studyLog", JsonNull.INSTANCE);
        } else {
            JsonObject log = new JsonObject();
            log.add("subject", u.get("study_subject"));
            data.add("studyLog", log);
        }
        data.addProperty("counselorSetType", consult > 0 ? 1 : 0);
        JsonObject info = course.deepCopy();
        info.remove("type");
        info.addProperty("is_study", studied(u, courseId) ? 1 : 0);
        data.add("courseInfo", info);
        JsonArray lists = new JsonArray();
        for (JsonElement e : arr("vipcourses")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "type") == num(course, "type")) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "lock", "title", "subtitle", "desc"}) {
                    o.add(k, c.get(k));
                }
                lists.add(o);
            }
        }
        data.add("courseLists", lists);
        return ok(data);
    }

    private boolean vip(JsonObject u) {
        String end = str(u, "level_endtime");
        return !end.isEmpty() && LocalDateTime.parse(end, TIME).isAfter(LocalDateTime.now());
    }

    private boolean studied(JsonObject u, int courseId) {
        for (JsonElement e : arr("speed_log")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "uid") == id(u) && str(s, "course_id").equals(String.valueOf(courseId))) {
                return true;
            }
        }
        return false;
    }

    private Reply audioList(String list) {
        JsonObject data = new JsonObject();
        data.add("lists", classifyList(list));
        return ok(data);
    }

    // ------------------------------------------------------------------ sign-in and points

    private Reply service(JsonObject u) {
        JsonObject data = new JsonObject();
        data.add("headimgurl", u.get("headimgurl"));
        String today = today().format(DAY);
        int signToday = 0, learnToday = 0;
        for (JsonElement e : arr("integral_log")) {
            JsonObject l = e.getAsJsonObject();
            if (num(l, "uid") == id(u) && str(l, "date").equals(today)) {
                if (str(l, "kind").equals("sign")) {
                    signToday += num(l, "points");
                } else {
                    learnToday += num(l, "points");
                }
            }
        }
        int total = num(u, "total_integral");
        String level = "";
        int next = 0;
        for (JsonElement e : arr("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (total >= num(l, "min")) {
                level = str(l, "level");
                next = num(l, "min");
            } else {
                next = num(l, "min");
                break;
            }
        }
        data.addProperty("today_total", signToday + learnToday);
        data.addProperty("level", level);
        data.addProperty("today_sign", signToday);
        data.addProperty("today_learn", learnToday);
        int seconds = 0, secondsToday = 0;
        for (JsonElement e : arr("study")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "uid") != id(u)) {
                continue;
            }
            for (JsonElement pair : s.getAsJsonArray("data")) {
                if (pair.getAsJsonArray().get(0).getAsInt() >= 60) {
                    seconds++;
                    if (str(s, "time").startsWith(today)) {
                        secondsToday++;
                    }
                }
            }
        }
        JsonObject high = new JsonObject();
        high.addProperty("total", seconds / 60);
        high.addProperty("today", secondsToday / 60);
        data.add("high_min", high);
        JsonObject course = null;
        for (JsonElement e : arr("courses")) {
            if (str(e.getAsJsonObject(), "talent").equals(str(u, "app_talent"))) {
                course = new JsonObject();
                course.add("img", e.getAsJsonObject().get("img"));
                course.add("title", e.getAsJsonObject().get("title"));
                break;
            }
        }
        data.add("course", course == null ? JsonNull.INSTANCE : course);
        data.addProperty("next_level", next);
        data.addProperty("total_integral", total);
        data.addProperty("sign_day", num(u, "sign_day"));
        data.add("sign_data", db.get("sign_points"));
        JsonArray audio = new JsonArray();
        for (JsonElement e : classifyList("column/21")) {
            JsonObject a = new JsonObject();
            a.add("url", e.getAsJsonObject().get("learn_url"));
            audio.add(a);
        }
        data.add("audio", audio);
        return ok(data);
    }

    /** Signs the next day of the 7-day cycle, once per calendar day. */
    private Reply sign(Req r, JsonObject u) {
        String today = today().format(DAY);
        if (str(u, "last_sign").equals(today)) {
            return fail("今天已经签到过了");
        }
        int day = num(u, "sign_day") % 7 + 1;
        int points = num(db.getAsJsonObject("sign_points"), String.valueOf(day));
        u.addProperty("sign_day", day);
        u.addProperty("last_sign", today);
        u.addProperty("total_integral", num(u, "total_integral") + points);
        addPoints(u, "sign", points);
        JsonObject data = new JsonObject();
        data.addProperty("day", day);
        data.addProperty("points", points);
        return ok(data, "签到成功");
    }

    private void addPoints(JsonObject u, String kind, int points) {
        JsonObject l = new JsonObject();
        l.addProperty("uid", id(u));
        l.addProperty("date", today().format(DAY));
        l.addProperty("kind", kind);
        l.addProperty("points", points);
        arr("integral_log").add(l);
    }

    // ------------------------------------------------------------------ study data and results

    private Reply studydata(Req r, JsonObject u) {
        JsonArray pairs;
        try {
            pairs = new JsonParser().parse(r.param("data")).getAsJsonArray();
            for (JsonElement p : pairs) {
                JsonArray a = p.getAsJsonArray();
                if (a.size() != 2) {
                    return fail("学习数据格式错误");
                }
                a.get(0).getAsInt();
                a.get(1).getAsInt();
            }
        } catch (RuntimeException e) {
            return fail("学习数据格式错误");
        }
        if (pairs.size() == 0) {
            return fail("学习数据为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("uid", id(u));
        s.addProperty("time", now());
        s.add("data", pairs);
        arr("study").add(s);
        u.addProperty("total_integral", num(u, "total_integral") + 1);
        addPoints(u, "learn", 1);
        return ok(new JsonObject());
    }

    /** The user's (attention, meditation) samples per study day, oldest day first. */
    private Map<String, List<int[]>> pairsByDay(JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : arr("study")) {
            if (num(e.getAsJsonObject(), "uid") == id(u)) {
                rows.add(e.getAsJsonObject());
            }
        }
        rows.sort((a, b) -> str(a, "time").compareTo(str(b, "time")));
        Map<String, List<int[]>> byDay = new LinkedHashMap<>();
        for (JsonObject s : rows) {
            List<int[]> day = byDay.computeIfAbsent(str(s, "time").substring(0, 10), k -> new ArrayList<>());
            for (JsonElement p : s.getAsJsonArray("data")) {
                day.add(new int[]{p.getAsJsonArray().get(0).getAsInt(), p.getAsJsonArray().get(1).getAsInt()});
            }
        }
        return byDay;
    }

    /** A day's score: the mean of attention and meditation over its samples. */
    private static int score(List<int[]> pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (int[] p : pairs) {
            sum += p[0] + p[1];
        }
        return Math.round(sum / (2f * pairs.size()));
    }

    private static int percent(int from, int to) {
        return from == 0 ? 0 : Math.round((to - from) * 100f / from);
    }

    private Reply testres(Req r, JsonObject u) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, List<int[]>> e : pairsByDay(u).entrySet()) {
            LocalDate d = LocalDate.parse(e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("date", e.getKey());
            o.addProperty("date_text", d.getMonthValue() + "月" + d.getDayOfMonth() + "日");
            o.addProperty("talent", str(u, "app_talent"));
            o.addProperty("score", score(e.getValue()));
            rows.add(o);
        }
        return paged(rows, r);
    }

    /** Compares the day `afterday` (the earlier result) with the day `beforday` (the current one). */
    private Reply studyresult(Req r, JsonObject u) {
        Map<String, List<int[]>> days = pairsByDay(u);
        List<int[]> last = days.get(r.param("afterday"));
        List<int[]> cur = days.get(r.param("beforday"));
        if (last == null || cur == null) {
            return fail("没有该日期的学习数据");
        }
        int att = 0, med = 0, maxAtt = 0, maxMed = 0, focused = 0;
        for (int[] p : cur) {
            att += p[0];
            med += p[1];
            maxAtt = Math.max(maxAtt, p[0]);
            maxMed = Math.max(maxMed, p[1]);
            focused += p[0] >= 60 ? 1 : 0;
        }
        int lastScore = score(last);
        int curScore = score(cur);
        JsonObject data = new JsonObject();
        data.add("name", u.get("truename"));
        data.add("headimg", u.get("headimgurl"));
        data.addProperty("ability", lastScore);
        data.addProperty("strain", att / cur.size());
        data.addProperty("logic", med / cur.size());
        data.addProperty("memory", maxAtt);
        data.addProperty("memory_b", maxMed);
        data.addProperty("attitude", focused * 100 / cur.size());
        data.addProperty("create_time", r.param("beforday"));
        data.addProperty("today_score", curScore);
        data.addProperty("up_score", curScore - lastScore);
        data.addProperty("ability_up", percent(lastScore, curScore));
        data.addProperty("promote", percent(score(lastMed(last)), score(lastMed(cur))));
        data.addProperty("train_min", (cur.size() + 59) / 60);
        data.addProperty("url_qrcode", "/home/share/result/uid/" + id(u) + "/day/" + r.param("beforday") + ".html");
        return ok(data);
    }

    /** The meditation samples only, as pairs (m, m), so score() gives their mean. */
    private static List<int[]> lastMed(List<int[]> pairs) {
        List<int[]> out = new ArrayList<>();
        for (int[] p : pairs) {
            out.add(new int[]{p[1], p[1]});
        }
        return out;
    }

    // ------------------------------------------------------------------ archives and faces

    private JsonArray archivesOf(JsonObject u) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr("archives")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid") == id(u)) {
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "identity", "baidu_face_status"}) {
                    o.add(k, a.get(k));
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject archive(JsonObject u, int archiveId) {
        JsonObject a = byId(arr("archives"), archiveId);
        return a != null && num(a, "uid") == id(u) ? a : null;
    }

    /** is_son "1" is the child's archive, anything else the parent's. */
    private JsonObject archiveFor(JsonObject u, String isSon) {
        int identity = "1".equals(isSon) ? 2 : 1;
        for (JsonElement e : arr("archives")) {
            JsonObject a = e.getAsJsonObject();
            if (num(a, "uid") == id(u) && num(a, "identity") == identity) {
                return a;
            }
        }
        return null;
    }

    private static byte[] imageBytes(String img) {
        String b64 = img.trim();
        int comma = b64.indexOf("base64,");
        if (comma >= 0) {
            b64 = b64.substring(comma + "base64,".length());
        }
        try {
            return Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private JsonObject storeImage(JsonObject u, byte[] bytes) {
        JsonObject img = new JsonObject();
        img.addProperty("id", nextId(arr("images")));
        img.addProperty("uid", id(u));
        img.addProperty("data", Base64.getEncoder().encodeToString(bytes));
        arr("images").add(img);
        return img;
    }

    private Reply uploadpic(Req r, JsonObject u) {
        byte[] bytes = imageBytes(r.param("img"));
        if (bytes == null || bytes.length == 0) {
            return fail("图片格式错误");
        }
        JsonObject img = storeImage(u, bytes);
        JsonObject data = new JsonObject();
        data.add("id", img.get("id"));
        data.addProperty("url", "/uploads/face/" + id(img) + ".png");
        return ok(data);
    }

    private Reply adduserimgv2(Req r, JsonObject u) {
        JsonObject a = archive(u, intParam(r, "archives_id"));
        if (a == null) {
            return fail("档案不存在");
        }
        JsonObject img = byId(arr("images"), intParam(r, "img"));
        if (img == null || num(img, "uid") != id(u)) {
            return fail("图片不存在，请重新采集");
        }
        a.addProperty("face_img", id(img));
        a.addProperty("baidu_face_status", 1);
        return ok(new JsonObject(), "人脸采集成功");
    }

    private Reply checkface(Req r, JsonObject u) {
        JsonObject a = archiveFor(u, r.param("is_son"));
        if (a == null) {
            return fail("档案不存在");
        }
        JsonObject stored = num(a, "baidu_face_status") == 1 ? byId(arr("images"), num(a, "face_img")) : null;
        if (stored == null) {
            return fail("请先录入人脸");
        }
        byte[] probe = imageBytes(r.param("img"));
        if (probe == null || probe.length == 0) {
            return fail("图片格式错误");
        }
        if (!Faces.same(Base64.getDecoder().decode(str(stored, "data")), probe)) {
            return fail("人脸验证失败，不是本人");
        }
        return ok(new JsonObject(), "人脸验证成功");
    }

    // ------------------------------------------------------------------ device cloud (port 8092)

    /** Headset registration; this service answers code 0 on success. */
    private Reply activeDevice(Req r) {
        if (!r.path.equals("/device/device/deviceinfoaction/activedevice")) {
            return new Reply(404, "application/json; charset=utf-8", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
        String deviceId = r.param("deviceId");
        if (deviceId.isEmpty()) {
            return Reply.json("{\"code\":1,\"msg\":\"deviceId is required\"}");
        }
        JsonObject d = new JsonObject();
        d.addProperty("deviceId", deviceId);
        d.addProperty("userId", r.param("userId"));
        d.addProperty("connectionTime", r.param("connectionTime"));
        arr("devices").add(d);
        return Reply.json("{\"code\":0,\"msg\":\"success\"}");
    }

    // ------------------------------------------------------------------ web pages and files

    private Reply page(Req r) {
        String p = r.path;
        // the pages take the session from the query: ?token=T&uid=U
        JsonObject u = sessionUser(r.query.get("uid"), r.query.get("token"));
        Matcher m = VIP_COURSE.matcher(p);
        if (m.matches()) {
            return u == null ? expired() : vipCourse(u, Integer.parseInt(m.group(1)));
        }
        if (p.equals("/home/vipapp2020/getaudio")) {
            return u == null ? expired() : audioList("getaudio/" + r.param("type"));
        }
        m = TS_AUDIO.matcher(p);
        if (m.matches()) {
            return u == null ? expired() : audioList("gettsaudio/" + m.group(1));
        }
        if (p.equals("/home/vipapp2020/upspeed")) {
            if (u == null) {
                return expired();
            }
            if (byId(arr("vipcourses"), intParam(r, "course_id")) == null) {
                return fail("课程不存在");
            }
            JsonObject s = new JsonObject();
            s.addProperty("uid", id(u));
            s.addProperty("course_id", r.param("course_id"));
            s.addProperty("log_type", r.param("log_type"));
            s.addProperty("time", now());
            arr("speed_log").add(s);
            return ok(new JsonObject());
        }
        Matcher single = Pattern.compile("/home/index/single/id/(\\d+)(\\.html)?").matcher(p);
        if (single.matches()) {
            JsonObject s = byId(arr("singles"), Integer.parseInt(single.group(1)));
            return s == null ? notFound() : Reply.html(html(str(s, "title"), str(s, "content")));
        }
        // public pages: success cases and articles (by their url), shared study results
        for (String kind : new String[]{"cases", "articles"}) {
            for (JsonElement e : arr(kind)) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "url").toLowerCase().endsWith(p)) {
                    return Reply.html(html(str(o, "title"), "<h3>" + str(o, "title") + "</h3>" + str(o, "content")));
                }
            }
        }
        Matcher share = Pattern.compile("/home/share/result/uid/(\\d+)/day/([0-9-]+)\\.html").matcher(p);
        if (share.matches()) {
            JsonObject owner = byId(arr("users"), Integer.parseInt(share.group(1)));
            List<int[]> day = owner == null ? null : pairsByDay(owner).get(share.group(2));
            return day == null ? notFound() : Reply.html(html("学习成果", "<p>" + str(owner, "nickname") + " "
                    + share.group(2) + " 学习得分 " + score(day) + "</p>"));
        }
        if (u == null) {
            return Reply.html(html("登录已过期", "<p>登录已过期，请重新登录</p>"));
        }
        String q = "?token=" + r.query.get("token") + "&uid=" + r.query.get("uid");
        if (p.equals("/home/vipapp2020/.html")) {
            StringBuilder b = new StringBuilder("<h3>VIP 课程</h3><ul>");
            for (JsonElement e : arr("vipcourses")) {
                JsonObject c = e.getAsJsonObject();
                String kind = num(c, "type") == 3 ? "coursevip" : "coursesvip";
                b.append("<li><a href=\"/home/vipapp2020/").append(kind).append("/id/").append(id(c)).append(".html\">")
                        .append(str(c, "title")).append("</a></li>");
            }
            b.append("</ul><h3>训练</h3><ul>");
            for (JsonElement e : db.getAsJsonObject("column").getAsJsonArray("column")) {
                b.append("<li><a href=\"/home/vipapp2020/vipfx?id=").append(e.getAsInt()).append("\">训练 ").append(e.getAsInt()).append("</a></li>");
            }
            b.append("<li><a href=\"/home/vipapp2020/vipfx?id=11\">幸福引力</a></li>");
            b.append("<li><a href=\"/home/vipapp2020/vipfx?id=-1\">VIP 专区</a></li>");
            b.append("<li><a href=\"/home/vipapp2020/coursets.html").append(q.replace("&", "&amp;")).append("\">听说课程</a></li></ul>");
            return Reply.html(html("VIP", b.toString()));
        }
        if (p.equals("/home/vipapp2020/coursets.html")) {
            return Reply.html(html("听说课程", "<ul><li><a href=\"/home/vipapp2020/gettsaudio/video_id/1.html\">天赋之门</a></li>"
                    + "<li><a href=\"/home/vipapp2020/gettsaudio/video_id/3.html\">家长引导</a></li></ul>"));
        }
        if (p.equals("/home/vipapp2020/coursecommentlog")) {
            return Reply.html(html("学习记录", "<p>" + str(u, "nickname") + " 学习了课程 " + r.param("course_id") + "："
                    + (studied(u, intParam(r, "course_id")) ? "已学习" : "未完成") + "</p>"));
        }
        if (p.equals("/app/page/today.html")) {
            List<int[]> today = pairsByDay(u).get(today().format(DAY));
            return Reply.html(html("今日报告", today == null ? "<p>今天还没有学习数据</p>"
                    : "<p>今日得分 " + score(today) + "，训练 " + (today.size() + 59) / 60 + " 分钟</p>"));
        }
        if (p.equals("/home/course/index")) {
            StringBuilder b = new StringBuilder("<ul>");
            for (JsonElement e : arr("courses")) {
                b.append("<li>").append(str(e.getAsJsonObject(), "title")).append("</li>");
            }
            return Reply.html(html("课程", b.append("</ul>").toString()));
        }
        // the "me" pages and other articles: a plain page naming the user
        return Reply.html(html(p.substring(p.lastIndexOf('/') + 1), "<p>" + str(u, "nickname") + "</p><p>" + p + q.replace("&", "&amp;") + "</p>"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + body + "</body></html>";
    }

    private Reply notFound() {
        return new Reply(404, "text/html; charset=utf-8", html("404", "<p>页面不存在</p>").getBytes(StandardCharsets.UTF_8));
    }

    /** /uploads/face/<id>.png is an uploaded image; any other /uploads/ name a plain placeholder. */
    private Reply image(String p) {
        Matcher m = Pattern.compile("/uploads/face/(\\d+)\\.png").matcher(p);
        if (m.matches()) {
            JsonObject img = byId(arr("images"), Integer.parseInt(m.group(1)));
            return img == null ? notFound() : new Reply(200, "image/png", Base64.getDecoder().decode(str(img, "data")));
        }
        return new Reply(200, "image/png", Media.placeholder(p));
    }

    // ------------------------------------------------------------------ JSON helpers

    private JsonArray arr(String kind) {
        if (!db.has(kind)) {
            db.add(kind, new JsonArray());
        }
        return db.getAsJsonArray(kind);
    }

    private static JsonObject byId(JsonArray a, int id) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && num(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int nextId(JsonArray a) {
        int max = 0;
        for (JsonElement e : a) {
            max = Math.max(max, num(e.getAsJsonObject(), "id"));
        }
        return max + 1;
    }

    private static boolean contains(JsonArray a, Object value) {
        for (JsonElement e : a) {
            if (value instanceof Integer ? e.getAsInt() == (Integer) value : e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static int id(JsonObject o) {
        return num(o, "id");
    }

    private static int num(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        try {
            return e.getAsInt();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intParam(Req r, String name) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    private static String now() {
        return LocalDateTime.now(ZoneId.systemDefault()).format(TIME);
    }

    /** Plain stand-in of the face service: the same image, or a near-identical one, is the same face. */
    static class Faces {
        static boolean same(byte[] a, byte[] b) {
            if (java.util.Arrays.equals(a, b)) {
                return true;
            }
            int[] fa = print(a), fb = print(b);
            if (fa == null || fb == null) {
                return false;
            }
            long diff = 0;
            for (int i = 0; i < fa.length; i++) {
                diff += Math.abs(fa[i] - fb[i]);
            }
            return diff / fa.length < 16;
        }

        /** 16x16 grey levels of an image, or null when the bytes are not an image. */
        private static int[] print(byte[] bytes) {
            try {
                BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
                if (img == null) {
                    return null;
                }
                int[] out = new int[256];
                for (int y = 0; y < 16; y++) {
                    for (int x = 0; x < 16; x++) {
                        int rgb = img.getRGB(x * img.getWidth() / 16, y * img.getHeight() / 16);
                        out[y * 16 + x] = (((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff)) / 3;
                    }
                }
                return out;
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }
    }

    /** Files the stand-in serves: one second of silence for media, a solid-colour PNG per image name. */
    static class Media {
        private static byte[] silence;

        static synchronized byte[] silence() {
            if (silence == null) {
                int rate = 8000;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                writeAscii(out, "RIFF");
                writeInt(out, 36 + rate);
                writeAscii(out, "WAVEfmt ");
                writeInt(out, 16);
                writeShort(out, 1);
                writeShort(out, 1);
                writeInt(out, rate);
                writeInt(out, rate);
                writeShort(out, 1);
                writeShort(out, 8);
                writeAscii(out, "data");
                writeInt(out, rate);
                for (int i = 0; i < rate; i++) {
                    out.write(128);
                }
                silence = out.toByteArray();
            }
            return silence;
        }

        static byte[] placeholder(String name) {
            int h = name.hashCode();
            int rgb = 0x404040 | (h & 0xbfbfbf);
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 64; y++) {
                for (int x = 0; x < 64; x++) {
                    img.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        private static void writeAscii(ByteArrayOutputStream out, String s) {
            out.write(s.getBytes(StandardCharsets.US_ASCII), 0, s.length());
        }

        private static void writeInt(ByteArrayOutputStream out, int v) {
            writeShort(out, v & 0xffff);
            writeShort(out, (v >>> 16) & 0xffff);
        }

        private static void writeShort(ByteArrayOutputStream out, int v) {
            out.write(v & 0xff);
            out.write((v >>> 8) & 0xff);
        }
    }
}
