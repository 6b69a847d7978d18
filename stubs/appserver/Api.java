// Stand-in for the app's server: every endpoint the app calls, each reply computed from the request and the state.
package appserver;

import appserver.Store.At;
import appserver.Store.Audio;
import appserver.Store.Comment;
import appserver.Store.Message;
import appserver.Store.Money;
import appserver.Store.Race;
import appserver.Store.Team;
import appserver.Store.User;
import appserver.Store.Video;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

class Api {
    static final int PAGE = 10;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    static class Fail extends RuntimeException {
        final String code;
        final Object datas;

        Fail(String code, String message) {
            this(code, message, null);
        }

        Fail(String code, String message, Object datas) {
            super(message);
            this.code = code;
            this.datas = datas;
        }
    }

    static class Call {
        JsonObject req;
        User me;
        String token, versionCode;
        long now = System.currentTimeMillis();
    }

    interface H {
        Object run(Call c);
    }

    final Store st;
    final Map<String, H> api = new HashMap<>();
    final Random random = new Random();
    long appVersion = 2018111409L;
    String appVersionName = "1.0.0";
    boolean forceUpdate;

    Api(Store st) {
        this.st = st;
        loginAndRegister();
        personalCenter();
        messages();
        publish();
        main();
        race();
    }

    /** Returns resultCode, message and the plain datas JSON ("" for none). */
    synchronized String[] call(String path, String json, String userId, String token, String versionCode) {
        Call c = new Call();
        JsonElement e = json == null || json.trim().isEmpty() ? null : new JsonParser().parse(json);
        c.req = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        c.versionCode = versionCode;
        Long sid = token == null ? null : st.sessions.get(token);
        if (sid != null && String.valueOf(sid).equals(userId) && st.user(sid) != null) {
            c.me = st.user(sid);
            c.token = token;
        }
        H h = api.get(path);
        if (h == null) return new String[]{"404", "接口不存在", ""};
        if (path.startsWith("/a/l/") && c.me == null && !path.equals("/a/l/user/logout.json")) {
            return new String[]{"-4", "请重新登录", ""};
        }
        try {
            Object d = h.run(c);
            return new String[]{"0", "操作成功", GSON.toJson(d == null ? new HashMap<>() : d)};
        } catch (Fail f) {
            return new String[]{f.code, f.getMessage(), f.datas == null ? "" : GSON.toJson(f.datas)};
        }
    }

    // ---- request and reply helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String s(Call c, String k) {
        JsonElement e = c.req.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String need(Call c, String k, String message) {
        String v = s(c, k);
        if (v == null || v.trim().isEmpty()) throw new Fail("1", message);
        return v.trim();
    }

    static long l(Call c, String k) {
        try {
            String v = s(c, k);
            return v == null ? 0 : (long) Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int i(Call c, String k) {
        return (int) l(c, k);
    }

    static <T> Map<String, Object> page(Call c, List<T> all, Function<T, Object> f) {
        int p = Math.max(1, i(c, "currentPage"));
        List<Object> out = new ArrayList<>();
        for (int k = (p - 1) * PAGE; k < Math.min(all.size(), p * PAGE); k++) out.add(f.apply(all.get(k)));
        return m("haveNext", all.size() > p * PAGE, "datas", out);
    }

    static <T> List<Object> each(List<T> all, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : all) out.add(f.apply(t));
        return out;
    }

    static <T> List<T> where(Iterable<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) {
            if (p.test(t)) out.add(t);
        }
        return out;
    }

    static String url(String keyOrUrl) {
        return keyOrUrl.startsWith("http") ? keyOrUrl : Store.FILES + keyOrUrl;
    }

    static long day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
    }

    User userArg(Call c, String k) {
        User u = st.user(l(c, k));
        if (u == null) throw new Fail("1", "用户不存在");
        return u;
    }

    Video videoArg(Call c) {
        Video v = st.video(l(c, "videoId"));
        if (!visible(v, c.me)) throw new Fail("10012", "视频已被删除");
        return v;
    }

    Video ownVideo(Call c) {
        Video v = st.video(l(c, "videoId"));
        if (v == null || v.deleted) throw new Fail("10012", "视频已被删除");
        if (v.userId != c.me.id) throw new Fail("1", "只能操作自己的视频");
        return v;
    }

    Race raceArg(Call c) {
        Race r = st.races.get(l(c, "activityId"));
        if (r == null || r.deleted) throw new Fail("1", "活动不存在");
        return r;
    }

    Audio audioArg(Call c) {
        Audio a = st.audios.get(l(c, "audioId"));
        if (a == null) throw new Fail("1", "音乐不存在");
        return a;
    }

    boolean visible(Video v, User viewer) {
        return v != null && !v.deleted && st.user(v.userId) != null && (v.priv == 0 || viewer != null && v.userId == viewer.id);
    }

    List<Video> videos(User viewer, Predicate<Video> p) {
        List<Video> out = where(st.videos.values(), v -> visible(v, viewer) && p.test(v));
        out.sort(Comparator.comparingLong((Video v) -> v.publishTime).thenComparingLong(v -> v.id).reversed());
        return out;
    }

    int status(User viewer, User u) {
        if (viewer == null || viewer.id == u.id || !st.follows.containsKey(viewer.id + ":" + u.id)) return 0;
        return st.follows.containsKey(u.id + ":" + viewer.id) ? 2 : 1;
    }

    boolean liked(User u, Video v) {
        return u != null && st.likes.containsKey(u.id + ":" + v.id);
    }

    int commentCount(Video v) {
        return where(st.comments.values(), x -> x.videoId == v.id && !x.deleted).size();
    }

    // ---- JSON shapes

    Map<String, Object> user(User u, User viewer) {
        int praise = 0;
        for (Video v : videos(null, v -> v.userId == u.id)) praise += st.likeCount(v.id);
        return m("userId", u.id, "userNickName", u.nickName, "userIcon", u.icon, "userBackground", u.background,
                "userSex", u.sex, "userBirthday", u.birthday, "provinceName", u.province, "cityName", u.city,
                "userSchool", u.school, "schoolId", u.schoolId, "userSign", u.sign, "userOutsideHome", u.outsideHome,
                "userRole", u.role, "userLevel", u.level, "userLevelIcon", Store.FILES + "f/level.png",
                "attentionCnt", where(st.follows.keySet(), k -> k.startsWith(u.id + ":")).size(),
                "fansCnt", where(st.follows.keySet(), k -> k.endsWith(":" + u.id)).size(),
                "totalPraiseCnt", praise, "videoCnt", videos(viewer, v -> v.userId == u.id).size(),
                "attentionStatus", status(viewer, u));
    }

    Map<String, Object> brief(User u) {
        return m("userId", u.id, "userNickName", u.nickName, "userIcon", u.icon, "userRole", u.role);
    }

    Map<String, Object> video(Video v, User viewer) {
        User o = st.user(v.userId);
        List<Object> shared = new ArrayList<>();
        for (long id : v.shareUsers) {
            if (st.user(id) != null) shared.add(brief(st.user(id)));
        }
        Audio a = st.audios.get(v.audioId);
        Race r = st.races.get(v.activityId);
        return m("videoId", v.id, "videoIcon", v.icon, "videoUrl", v.url, "videoAliyunId", v.aliyunId, "videoDesc", v.desc,
                "videoUserId", o.id, "videoUserName", o.nickName, "videoUserRole", o.role, "videoUserLevel", o.level,
                "videoUserIcon", o.icon, "videoUserSex", o.sex, "videoUserSign", o.sign, "videoUserBirthday", o.birthday,
                "attentionStatus", status(viewer, o), "commentCnt", commentCount(v), "praiseCnt", st.likeCount(v.id),
                "praised", liked(viewer, v), "shareCnt", v.shareCnt, "videoPrivate", v.priv, "videoShareUsers", shared,
                "publishTime", v.publishTime, "pv", v.pv, "audio", a == null ? null : music(a, viewer),
                "activity", r == null || r.deleted ? null : m("activityId", r.id, "activityName", r.name),
                "videoCommodity", v.shop == null ? null : shop(v, myTeam(v, viewer)));
    }

    Map<String, Object> shop(Video v, Team t) {
        Store.Shop s = v.shop;
        return m("commodityTitle", s.title, "commodityIcon", s.icon, "commodityUrl", s.url, "commodityPrice", s.price,
                "discountedPrice", s.discounted, "commodityDesc", s.desc, "commodityImages", s.images,
                "commodityType", s.type, "commodityTeamLimit", s.teamLimit, "videoId", v.id,
                "videoTeamCard", t == null ? null : m("teamId", t.id, "teamCreateTime", t.created, "teamEndTime", t.end,
                        "teamStatus", teamStatus(t), "commodityTeamCnt", t.members.size(),
                        "members", each(where(t.members, id -> st.user(id) != null), id -> brief(st.user(id)))));
    }

    int teamStatus(Team t) {
        Video v = st.video(t.videoId);
        if (v != null && v.shop != null && t.members.size() >= v.shop.teamLimit) return 2;
        return System.currentTimeMillis() > t.end ? 3 : 1;
    }

    Team myTeam(Video v, User viewer) {
        Team found = null;
        for (Team t : st.teams) {
            if (viewer != null && t.videoId == v.id && t.members.contains(viewer.id)) found = t;
        }
        return found;
    }

    Map<String, Object> music(Audio a, User viewer) {
        User u = st.user(a.userId);
        return m("audioId", a.id, "audioUserId", a.userId, "audioName", a.name, "audioIcon", a.icon, "audioUrl", a.url,
                "audioUserName", u == null ? "" : u.nickName, "audioAuthor", a.author, "audioUserIcon", u == null ? null : u.icon,
                "audioType", a.type, "favorite", viewer != null && st.audioFavs.containsKey(viewer.id + ":" + a.id));
    }

    int usage(Audio a) {
        return a.used + where(st.videos.values(), v -> !v.deleted && v.audioId == a.id).size();
    }

    Map<String, Object> race(Race r, User viewer) {
        User u = st.user(r.userId);
        List<Object> names = new ArrayList<>();
        String[] d = st.dict.get("activity-type");
        for (String code : r.types) {
            for (int k = 0; k < d.length; k += 2) {
                if (d[k].equals(code)) names.add(d[k + 1]);
            }
        }
        List<Video> enrolled = videos(null, v -> v.activityId == r.id);
        return m("activityId", r.id, "activityName", r.name, "activityDesc", r.desc, "activityIcon", r.icon, "activityTypes", names,
                "activityUserId", r.userId, "activityUserName", u == null ? "" : u.nickName, "activityUserIcon", u == null ? null : u.icon,
                "activityUserRole", u == null ? 1 : u.role, "attentionStatus", viewer != null && st.raceFollows.contains(viewer.id + ":" + r.id),
                "pv", r.pv, "createTime", r.created, "enrollCnt", enrolled.size(),
                "videoEnrollsList", each(enrolled.subList(0, Math.min(4, enrolled.size())), v -> m("videoId", v.id, "videoIcon", v.icon)));
    }

    // ---- accounts

    void checkCode(String phone, int source, String code) {
        String[] c = st.codes.get(phone + "#" + source);
        if (c == null || !c[0].equals(code) || Long.parseLong(c[1]) < System.currentTimeMillis()) {
            throw new Fail("10014", "验证码错误");
        }
        st.codes.remove(phone + "#" + source);
    }

    Map<String, Object> login(User u) {
        if (u.disabled) throw new Fail("-5", "该账号被禁用");
        String token = UUID.randomUUID().toString().replace("-", "");
        st.sessions.put(token, u.id);
        return m("userSessionToken", token, "userLogin", user(u, u));
    }

    static String thirdId(User u, String p) {
        return p.equals("wx") ? u.wx : p.equals("qq") ? u.qq : u.sina;
    }

    H third(String p) {
        return c -> {
            String id = need(c, "thrUserId", "第三方授权失败");
            User owner = null;
            for (User u : st.users.values()) {
                if (id.equals(thirdId(u, p))) owner = u;
            }
            if (c.me != null) {
                if (owner != null && owner != c.me) throw new Fail("1", "该第三方账号已绑定其他用户");
                if (p.equals("wx")) {
                    c.me.wx = id;
                    c.me.wxUnion = s(c, "unionId");
                } else if (p.equals("qq")) {
                    c.me.qq = id;
                } else {
                    c.me.sina = id;
                }
                return m("userSessionToken", c.token, "userLogin", user(c.me, c.me));
            }
            if (owner == null) throw new Fail("-999", "该账号未注册");
            return login(owner);
        };
    }

    void loginAndRegister() {
        api.put("/a/n/send-validate-code.json", c -> {
            String phone = need(c, "phone", "请输入手机号");
            int source = i(c, "source");
            if (!phone.matches("1\\d{10}")) throw new Fail("1", "手机号格式不正确");
            if (source < 1 || source > 3) throw new Fail("1", "验证码类型错误");
            User u = st.userByPhone(phone);
            if (source != 2 && u == null) throw new Fail("-999", "该手机号未注册");
            if (source == 2 && u != null) throw new Fail("10002", "该手机号已被绑定");
            // The code is printed to standard output and kept in lastCode, not delivered to the
            // phone as a real verification-code service must do. It stays valid for ten minutes
            // and is removed by checkCode on first success.
            String code = String.format("%06d", random.nextInt(1000000));
            st.codes.put(phone + "#" + source, new String[]{code, String.valueOf(c.now + 10 * 60 * 1000L)});
            st.lastCode.put(phone, code);
            System.out.println("[appserver] verify code for " + phone + " (source " + source + "): " + code);
            return null;
        });
        api.put("/a/n/login-validate-code.json", c -> {
            String phone = need(c, "phone", "请输入手机号");
            User u = st.userByPhone(phone);
            if (u == null) throw new Fail("-999", "该手机号未注册");
            checkCode(phone, 1, need(c, "validateCode", "请输入验证码"));
            return login(u);
        });
        api.put("/a/n/login.json", c -> {
            User u = st.userByPhone(need(c, "account", "请输入账号"));
            if (u == null) throw new Fail("-999", "该账号未注册");
            if (u.passwd == null || !u.passwd.equals(s(c, "passwd"))) throw new Fail("1", "账号或密码错误");
            return login(u);
        });
        api.put("/a/n/register.json", c -> {
            String phone = need(c, "phone", "请输入手机号");
            String passwd = need(c, "passwd", "请输入密码");
            if (st.userByPhone(phone) != null) throw new Fail("10002", "该手机号已注册");
            checkCode(phone, 2, need(c, "validateCode", "请输入验证码"));
            User u = new User();
            u.id = st.next();
            u.phone = phone;
            u.passwd = passwd;
            u.nickName = "用户" + phone.substring(phone.length() - 4);
            u.icon = Store.FILES + "f/icon" + (u.id % 4 + 1) + ".png";
            u.background = Store.FILES + "f/cover.png";
            u.inviteIdentify = "INV" + u.id;
            u.created = c.now;
            st.users.put(u.id, u);
            return login(u);
        });
        api.put("/a/n/forget-passwd.json", c -> {
            String phone = need(c, "phone", "请输入手机号");
            String passwd = need(c, "newpasswd", "请输入新密码");
            User u = st.userByPhone(phone);
            if (u == null) throw new Fail("-999", "该手机号未注册");
            checkCode(phone, 3, need(c, "validateCode", "请输入验证码"));
            u.passwd = passwd;
            st.sessions.values().removeIf(id -> id == u.id);
            return null;
        });
        api.put("/a/n/login-wx.json", third("wx"));
        api.put("/a/n/login-qq.json", third("qq"));
        api.put("/a/n/login-sina.json", third("sina"));
        api.put("/a/l/user/logout.json", c -> {
            if (c.me != null) {
                st.sessions.remove(c.token);
                c.me.registerId = null;
            }
            return null;
        });
        api.put("/a/n/start.json", c -> {
            long v;
            try {
                v = Long.parseLong(c.versionCode == null ? "" : c.versionCode.trim());
            } catch (NumberFormatException e) {
                v = Long.MAX_VALUE;
            }
            if (v < appVersion) {
                throw new Fail(forceUpdate ? "-1000" : "-2000", "发现新版本 " + appVersionName,
                        m("apkDownloadUrl", Store.FILES + "f/app.apk", "versionName", appVersionName));
            }
            return null;
        });
        api.put("/a/l/connection/recommend-attention-list.json", c -> {
            List<User> us = where(st.users.values(), u -> u.id != c.me.id && !u.disabled && status(c.me, u) == 0);
            us.sort(Comparator.comparingInt((User u) -> -where(st.follows.keySet(), k -> k.endsWith(":" + u.id)).size()));
            return m("recommendUserCardList", each(us.subList(0, Math.min(10, us.size())), u -> {
                Map<String, Object> row = user(u, c.me);
                List<Video> vs = videos(c.me, v -> v.userId == u.id);
                row.put("videos", each(vs.subList(0, Math.min(3, vs.size())), v -> m("videoId", v.id, "videoIcon", v.icon)));
                return row;
            }));
        });
    }

    // ---- personal centre

    Map<String, Object> signModel(User u, int exp) {
        long today = day(System.currentTimeMillis());
        return m("exp", exp, "userExp", u.exp, "hasBindPhone", u.phone != null,
                "inviteUserCnt", where(st.money, x -> x.userId == u.id && x.targetUserId != 0).size(),
                "publishVideoCnt", where(st.videos.values(), v -> v.userId == u.id && !v.deleted).size(),
                "questionnaire", u.questionnaire ? "" : Store.WAP + "h5/questionnaire.html",
                "continuityCnt", u.lastSign != 0 && day(u.lastSign) >= today - 1 ? u.continuity : 0,
                "hasSign", u.lastSign != 0 && day(u.lastSign) == today);
    }

    void personalCenter() {
        api.put("/a/l/user/home.json", c -> m("userHome", user(c.me, c.me)));
        api.put("/a/l/user/other.json", c -> {
            User u = userArg(c, "targetUserId");
            if (u.disabled) throw new Fail("-5", "该账号被禁用");
            return m("userHome", user(u, c.me));
        });
        api.put("/a/l/user/bind-phone.json", c -> {
            String phone = need(c, "phone", "请输入手机号");
            User other = st.userByPhone(phone);
            if (other != null && other != c.me) throw new Fail("10002", "该手机号已被绑定");
            checkCode(phone, 2, need(c, "validateCode", "请输入验证码"));
            String passwd = s(c, "passwd");
            if (passwd != null && !passwd.isEmpty()) {
                if (c.me.passwd != null && !c.me.passwd.equals(passwd)) throw new Fail("1", "密码错误");
                c.me.passwd = passwd;
            }
            c.me.phone = phone;
            return null;
        });
        api.put("/a/l/user/query-account.json", c -> m("phone", c.me.phone, "hasWX", c.me.wx != null, "hasWB", c.me.sina != null, "hasQQ", c.me.qq != null));
        api.put("/a/l/user/modify-passwd.json", c -> {
            if (c.me.passwd != null && !c.me.passwd.equals(s(c, "oldPasswd"))) throw new Fail("1", "原密码错误");
            c.me.passwd = need(c, "newPasswd", "请输入新密码");
            return null;
        });
        api.put("/a/l/sys/feedback.json", c -> {
            st.feedbacks.add(m("userId", c.me.id, "content", need(c, "content", "请填写反馈内容"), "contact", s(c, "contact"), "time", c.now));
            return null;
        });
        api.put("/a/l/user/modify-info.json", c -> {
            String f = need(c, "fieldName", "参数错误");
            String v = need(c, "fieldValue", "内容不能为空");
            User u = c.me;
            switch (f) {
                case "nickName":
                    if (v.length() > 20) throw new Fail("1", "昵称过长");
                    u.nickName = v;
                    break;
                case "userSign":
                    u.sign = v;
                    break;
                case "userOutsideHome":
                    if (!v.startsWith("http")) throw new Fail("1", "链接格式不正确");
                    u.outsideHome = v;
                    break;
                case "userSex":
                    if (i(c, "fieldValue") != 1 && i(c, "fieldValue") != 2) throw new Fail("1", "性别错误");
                    u.sex = i(c, "fieldValue");
                    break;
                case "userBirthday":
                    u.birthday = l(c, "fieldValue");
                    break;
                case "userRegion":
                    String[] p = v.split("@", -1);
                    u.province = p.length > 1 && !p[1].isEmpty() ? st.region(p[0]) : null;
                    u.city = st.region(p.length > 1 && !p[1].isEmpty() ? p[1] : p[0]);
                    break;
                case "userSchool":
                    String name = null;
                    for (String[] sc : st.schools) {
                        if (sc[0].equals(String.valueOf(i(c, "fieldValue")))) name = sc[1];
                    }
                    if (name == null) throw new Fail("1", "学校不存在");
                    u.schoolId = i(c, "fieldValue");
                    u.school = name;
                    break;
                case "userIcon":
                    u.icon = url(v);
                    break;
                case "userBackground":
                    u.background = url(v);
                    break;
                default:
                    throw new Fail("1", "不支持修改该字段");
            }
            return null;
        });
        api.put("/a/l/connection/search-user.json", c -> {
            String key = s(c, "searchKey") == null ? "" : s(c, "searchKey").trim();
            return m("userCardList", key.isEmpty() ? new ArrayList<>() : each(where(st.users.values(),
                    u -> !u.disabled && (u.nickName.contains(key) || String.valueOf(u.id).equals(key))), u -> user(u, c.me)));
        });
        api.put("/a/l/connection/attention.json", c -> {
            User u = userArg(c, "targetUid");
            if (u.id == c.me.id) throw new Fail("1", "不能关注自己");
            st.follows.putIfAbsent(c.me.id + ":" + u.id, c.now);
            return m("attentionStatus", status(c.me, u));
        });
        api.put("/a/l/connection/attention-cancel.json", c -> {
            User u = userArg(c, "targetUid");
            st.follows.remove(c.me.id + ":" + u.id);
            return m("attentionStatus", status(c.me, u));
        });
        api.put("/a/l/connection/attention-list.json", c -> followPage(c, true));
        api.put("/a/l/connection/fans-list.json", c -> followPage(c, false));
        api.put("/a/l/sys/get-qiniu-token.json", c -> m("uploadToken", AppServer.qiniuToken(c.now / 1000 + 3600)));
        api.put("/a/l/video/user-list.json", c -> {
            User u = userArg(c, "targetUserId");
            List<Video> vs = videos(c.me, v -> v.userId == u.id);
            return m("videoCards", page(c, vs, v -> video(v, c.me)), "videoWorkTotal", vs.size(), "videoFavoriteTotal", likedBy(u, c.me).size());
        });
        api.put("/a/l/video/favorite-list.json", c -> {
            User u = userArg(c, "targetUserId");
            List<Video> vs = likedBy(u, c.me);
            return m("videoCards", page(c, vs, v -> video(v, c.me)), "videoWorkTotal", videos(c.me, v -> v.userId == u.id).size(), "videoFavoriteTotal", vs.size());
        });
        api.put("/a/l/video/strategy-list.json", c -> m("videoCards", page(c, videos(c.me, v -> st.user(v.userId).role == 4), v -> video(v, c.me))));
        api.put("/a/l/sys/search-school.json", c -> {
            String key = s(c, "searchKey") == null ? "" : s(c, "searchKey").trim();
            return m("schoolList", each(where(st.schools, sc -> sc[1].contains(key)),
                    sc -> m("schoolId", Integer.parseInt(sc[0]), "schoolName", sc[1], "userSchool", sc[1])));
        });
        api.put("/a/l/video/del-favorite.json", c -> {
            st.likes.remove(c.me.id + ":" + l(c, "videoId"));
            return null;
        });
        api.put("/a/l/message/del-video-at-msg.json", c -> {
            if (!st.ats.removeIf(a -> a.id == l(c, "logId") && a.targetId == c.me.id)) throw new Fail("1", "消息不存在");
            return null;
        });
        api.put("/a/l/task/query-central.json", c -> signModel(c.me, 5 * Math.min(7, (Integer) signModel(c.me, 0).get("continuityCnt") + 1)));
        api.put("/a/l/task/signed.json", c -> {
            User u = c.me;
            if ((Boolean) signModel(u, 0).get("hasSign")) return signModel(u, 0);
            u.continuity = u.lastSign != 0 && day(u.lastSign) == day(c.now) - 1 ? u.continuity + 1 : 1;
            u.lastSign = c.now;
            int exp = 5 * Math.min(7, u.continuity);
            u.exp += exp;
            return signModel(u, exp);
        });
        api.put("/a/l/task/questionnaire.json", c -> {
            c.me.questionnaire = true;
            return null;
        });
    }

    Map<String, Object> followPage(Call c, boolean following) {
        User t = c.req.has("targetUid") ? userArg(c, "targetUid") : c.me;
        List<Map.Entry<String, Long>> rows = where(st.follows.entrySet(), e -> {
            String[] k = e.getKey().split(":");
            return (following ? k[0] : k[1]).equals(String.valueOf(t.id)) && st.user(Long.parseLong(following ? k[1] : k[0])) != null;
        });
        rows.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> e.getValue()).reversed());
        return m("pageData", page(c, rows, e -> {
            String[] k = e.getKey().split(":");
            Map<String, Object> row = user(st.user(Long.parseLong(following ? k[1] : k[0])), c.me);
            row.put("attentionTime", e.getValue());
            return row;
        }));
    }

    List<Video> likedBy(User u, User viewer) {
        List<Map.Entry<String, Long>> rows = where(st.likes.entrySet(), e -> e.getKey().startsWith(u.id + ":"));
        rows.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> e.getValue()).reversed());
        List<Video> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : rows) {
            Video v = st.video(Long.parseLong(e.getKey().substring(e.getKey().indexOf(':') + 1)));
            if (visible(v, viewer)) out.add(v);
        }
        return out;
    }

    // ---- messages

    List<Map.Entry<String, Long>> praisesTo(User me) {
        List<Map.Entry<String, Long>> rows = where(st.likes.entrySet(), e -> {
            String[] k = e.getKey().split(":");
            Video v = st.video(Long.parseLong(k[1]));
            return visible(v, me) && v.userId == me.id && !k[0].equals(String.valueOf(me.id)) && st.user(Long.parseLong(k[0])) != null;
        });
        rows.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> e.getValue()).reversed());
        return rows;
    }

    List<Comment> commentsTo(User me) {
        List<Comment> rows = where(st.comments.values(), x -> {
            Comment r = st.comments.get(x.replyId);
            Video v = st.video(x.videoId);
            return !x.deleted && x.userId != me.id && visible(v, me) && st.user(x.userId) != null
                    && (v.userId == me.id || r != null && r.userId == me.id);
        });
        rows.sort(Comparator.comparingLong((Comment x) -> x.time).thenComparingLong(x -> x.id).reversed());
        return rows;
    }

    Map<String, Object> news(User me) {
        long fans = 0;
        for (Map.Entry<String, Long> e : st.follows.entrySet()) {
            if (e.getKey().endsWith(":" + me.id)) fans = Math.max(fans, e.getValue());
        }
        List<Map.Entry<String, Long>> p = praisesTo(me);
        List<Comment> cs = commentsTo(me);
        int last = 0;
        for (Message x : st.messages) last = Math.max(last, x.id);
        return m("fansTimeStamp", fans, "praiseTimeStamp", p.isEmpty() ? 0 : p.get(0).getValue(),
                "commentTimeStamp", cs.isEmpty() ? 0 : cs.get(0).time, "lastMsgId", last);
    }

    void messages() {
        api.put("/a/l/message/list.json", c -> {
            Map<String, Object> r = news(c.me);
            List<Message> ms = where(st.messages, x -> x.id > i(c, "msgId"));
            r.put("messageList", each(ms, x -> m("msgId", x.id, "msgType", x.type, "msgTitle", x.title, "msgContent", x.content,
                    "msgIcon", x.icon, "msgTime", x.time, "msgExtend", m("activityId", x.activityId, "uIcon", x.uIcon, "uRole", x.role))));
            return r;
        });
        api.put("/a/l/message/praise-list.json", c -> m("praiseMessageList", page(c, praisesTo(c.me), e -> {
            String[] k = e.getKey().split(":");
            User u = st.user(Long.parseLong(k[0]));
            Video v = st.video(Long.parseLong(k[1]));
            return m("pariseUserId", u.id, "pariseUserName", u.nickName, "pariseUserIcon", u.icon, "pariseUserRole", u.role,
                    "pariseTitle", "赞了你的作品", "pariseTime", e.getValue(), "videoId", v.id, "videoIcon", v.icon);
        })));
        api.put("/a/l/message/comment-list.json", c -> m("commentMessageList", page(c, commentsTo(c.me), x -> {
            User u = st.user(x.userId);
            Video v = st.video(x.videoId);
            Comment r = st.comments.get(x.replyId);
            User ru = r == null ? null : st.user(r.userId);
            return m("commentUserId", u.id, "commentUserName", u.nickName, "commentUserIcon", u.icon, "commentUserRole", u.role,
                    "commentTitle", r != null && r.userId == c.me.id ? "回复了你的评论" : "评论了你的作品", "commentContent", x.content,
                    "commentTime", x.time, "commentReply", ru == null ? null : m("commentId", r.id, "commentUserId", ru.id,
                            "commentUserName", ru.nickName, "commentContent", r.content), "videoId", v.id, "videoIcon", v.icon);
        })));
        api.put("/a/l/message/video-at-list.json", c -> {
            List<At> rows = where(st.ats, a -> a.targetId == c.me.id && visible(st.video(a.videoId), c.me) && st.user(a.actorId) != null);
            rows.sort(Comparator.comparingLong((At a) -> a.time).thenComparingLong(a -> a.id).reversed());
            return m("atMessageList", page(c, rows, a -> {
                Map<String, Object> row = video(st.video(a.videoId), c.me);
                User u = st.user(a.actorId);
                row.putAll(m("videoUserId", u.id, "videoUserName", u.nickName, "videoUserRole", u.role, "videoUserIcon", u.icon,
                        "atContent", a.content, "atTime", a.time, "logId", a.id));
                return row;
            }));
        });
        api.put("/a/l/user/register-push.json", c -> {
            c.me.registerId = s(c, "registerId");
            return null;
        });
        api.put("/a/l/message/query-news.json", c -> news(c.me));
    }

    // ---- publishing and music

    Video newVideo(Call c, long activityId) {
        Video v = new Video();
        v.aliyunId = need(c, "aliyunVideoId", "视频上传失败");
        v.id = st.next();
        v.userId = c.me.id;
        v.icon = s(c, "videoIcon");
        v.desc = s(c, "videoDesc");
        v.priv = activityId != 0 ? 0 : i(c, "videoPrivate") == 1 ? 1 : 0;
        v.publishTime = c.now;
        v.activityId = activityId;
        v.category = String.valueOf(1001 + v.id % 6);
        String file = st.vod.get(v.aliyunId);
        v.url = file != null ? Store.FILES + file : Store.VOD + "play/" + v.aliyunId;
        Audio a = st.audios.get(l(c, "audioId"));
        if (a != null) v.audioId = a.id;
        st.videos.put(v.id, v);
        for (String id : Store.split(s(c, "shareUserId"))) {
            User u = st.user(Long.parseLong(id));
            if (u != null && u.id != c.me.id && !v.shareUsers.contains(u.id)) {
                v.shareUsers.add(u.id);
                at(c, u.id, v.id, v.desc == null ? "" : v.desc);
            }
        }
        return v;
    }

    void at(Call c, long target, long videoId, String content) {
        At a = new At();
        a.id = st.next();
        a.targetId = target;
        a.actorId = c.me.id;
        a.videoId = videoId;
        a.time = c.now;
        a.content = content;
        st.ats.add(a);
    }

    Map<String, Object> sts(Call c) {
        // These credentials are made up locally, where the Aliyun STS service issues real
        // temporary keys. The key id is built from the user id, and the security token is Base64
        // of user id, session token and time. The expiration is one hour ahead in ISO-8601 form
        // with the fraction of a second removed.
        String iso = Instant.ofEpochMilli(c.now + 3600 * 1000L).toString().replaceAll("\\.\\d+Z$", "Z");
        return m("aliyunSTSTokenDto", m("accessKeyId", "STS.local" + c.me.id, "accessKeySecret", UUID.randomUUID().toString().replace("-", ""),
                "securityToken", Base64.getEncoder().encodeToString((c.me.id + ":" + c.token + ":" + c.now).getBytes(StandardCharsets.UTF_8)),
                "expiration", iso));
    }

    Map<String, Object> musicPage(Call c, List<Audio> as) {
        return m("audioCards", page(c, as, a -> music(a, c.me)));
    }

    Map<String, Object> audioVideos(Call c, boolean hot) {
        Audio a = audioArg(c);
        List<Video> vs = videos(c.me, v -> v.audioId == a.id && v.priv == 0);
        if (hot) vs.sort(Comparator.comparingInt((Video v) -> -st.likeCount(v.id)));
        return m("videoCards", page(c, vs, v -> video(v, c.me)));
    }

    void publish() {
        api.put("/a/l/video/get-aliyun-ststoken.json", this::sts);
        api.put("/a/l/video/publish.json", c -> {
            newVideo(c, 0);
            return null;
        });
        api.put("/a/l/connection/share-friend-list.json", c -> m("userCardList", each(where(st.users.values(),
                u -> status(c.me, u) > 0), u -> m("userId", u.id, "userNickName", u.nickName, "userIcon", u.icon, "userSign", u.sign, "userRole", u.role))));
        api.put("/a/l/activity/enroll-publish.json", c -> {
            newVideo(c, raceArg(c).id);
            return null;
        });
        api.put("/a/l/video/audio-category-list.json", c -> musicPage(c, where(st.audios.values(), a -> a.category != null && a.category.equals(s(c, "categoryCode")))));
        api.put("/a/l/video/audio-search.json", c -> {
            String key = s(c, "searchKey") == null ? "" : s(c, "searchKey").trim();
            return m("audioCardList", key.isEmpty() ? new ArrayList<>() : each(where(st.audios.values(),
                    a -> a.name.contains(key) || a.author != null && a.author.contains(key)), a -> music(a, c.me)));
        });
        api.put("/a/l/video/audio-follow-new-video-list.json", c -> audioVideos(c, false));
        api.put("/a/l/video/audio-follow-hot-video-list.json", c -> audioVideos(c, true));
        api.put("/a/l/video/remove.json", c -> {
            ownVideo(c).deleted = true;
            return null;
        });
        api.put("/a/l/video/audio-hot-list.json", c -> {
            List<Audio> as = new ArrayList<>(st.audios.values());
            as.sort(Comparator.comparingInt((Audio a) -> -usage(a)));
            return musicPage(c, as);
        });
        api.put("/a/l/video/query-audio-favorite-list.json", c -> {
            List<Map.Entry<String, Long>> rows = where(st.audioFavs.entrySet(), e -> e.getKey().startsWith(c.me.id + ":"));
            rows.sort(Comparator.comparingLong((Map.Entry<String, Long> e) -> e.getValue()).reversed());
            List<Audio> as = new ArrayList<>();
            for (Map.Entry<String, Long> e : rows) as.add(st.audios.get(Long.parseLong(e.getKey().split(":")[1])));
            return musicPage(c, as);
        });
        api.put("/a/l/video/audio-favorite.json", c -> {
            st.audioFavs.putIfAbsent(c.me.id + ":" + audioArg(c).id, c.now);
            return null;
        });
        api.put("/a/l/video/audio-favorite-cancel.json", c -> {
            st.audioFavs.remove(c.me.id + ":" + l(c, "audioId"));
            return null;
        });
        api.put("/a/l/video/dynamic-sticker-list.json", c -> m("dynamicStickerList", page(c, st.stickers, x -> m("stickerCode", x[0],
                "stickerName", x[1], "stickerIcon", Store.FILES + "f/icon4.png", "stickerGif", Store.FILES + "f/icon4.png",
                "stickerData", Store.FILES + "f/sticker.zip?code=" + x[0]))));
    }

    // ---- videos, comments, shop and money

    Map<String, Object> teamPage(Call c) {
        int status = i(c, "teamStatus");
        List<Team> ts = where(st.teams, t -> t.members.contains(c.me.id) && (status == 0 || teamStatus(t) == status) && st.video(t.videoId) != null);
        List<Team> sorted = new ArrayList<>(ts);
        sorted.sort(Comparator.comparingLong((Team t) -> t.created).reversed());
        return m("videoTeamCards", page(c, sorted, t -> shop(st.video(t.videoId), t)), "currentTime", c.now);
    }

    void main() {
        api.put("/a/l/video/detail.json", c -> {
            Video v = videoArg(c);
            v.pv++;
            return m("videoDetail", video(v, c.me), "currentTime", c.now);
        });
        api.put("/a/l/video/attention-list.json", c -> m("videoCards", page(c, videos(c.me, v -> v.priv == 0 && status(c.me, st.user(v.userId)) > 0), v -> video(v, c.me))));
        api.put("/a/l/video/praise.json", c -> {
            Video v = videoArg(c);
            st.likes.putIfAbsent(c.me.id + ":" + v.id, c.now);
            return null;
        });
        api.put("/a/l/video/comment.json", c -> {
            Video v = videoArg(c);
            Comment x = new Comment();
            x.content = need(c, "commentContent", "评论内容不能为空");
            Comment r = st.comments.get(l(c, "replyCommentId"));
            if (l(c, "replyCommentId") != 0 && (r == null || r.deleted || r.videoId != v.id)) throw new Fail("1", "回复的评论不存在");
            x.id = st.next();
            x.videoId = v.id;
            x.userId = c.me.id;
            x.time = c.now;
            x.replyId = r == null ? 0 : r.id;
            st.comments.put(x.id, x);
            for (String id : Store.split(s(c, "shareUserId"))) {
                if (st.user(Long.parseLong(id)) != null && Long.parseLong(id) != c.me.id) at(c, Long.parseLong(id), v.id, x.content);
            }
            return m("commentId", x.id);
        });
        api.put("/a/l/video/comment-del.json", c -> {
            Comment x = st.comments.get(l(c, "commentId"));
            if (x == null || x.deleted) throw new Fail("1", "评论不存在");
            Video v = st.video(x.videoId);
            if (x.userId != c.me.id && (v == null || v.userId != c.me.id)) throw new Fail("1", "只能删除自己的评论");
            x.deleted = true;
            return null;
        });
        api.put("/a/l/video/comment-list.json", c -> {
            Video v = videoArg(c);
            List<Comment> cs = where(st.comments.values(), x -> x.videoId == v.id && !x.deleted && st.user(x.userId) != null);
            cs.sort(Comparator.comparingLong((Comment x) -> x.time).thenComparingLong(x -> x.id).reversed());
            return m("commentList", page(c, cs, x -> {
                User u = st.user(x.userId);
                Comment r = st.comments.get(x.replyId);
                User ru = r == null ? null : st.user(r.userId);
                return m("commentId", x.id, "commentUserId", u.id, "commentUserName", u.nickName, "commentUserIcon", u.icon,
                        "commentUserRole", u.role, "commentContent", x.content, "commentTime", x.time,
                        "commentReply", ru == null || r.deleted ? null : m("commentId", r.id, "commentUserId", ru.id, "commentUserName", ru.nickName, "commentContent", r.content));
            }));
        });
        api.put("/a/l/video/modify-private-status.json", c -> {
            ownVideo(c).priv = i(c, "videoPrivate") == 1 ? 1 : 0;
            return null;
        });
        api.put("/a/l/sys/report.json", c -> {
            int type = i(c, "reportType");
            long id = l(c, "reportBusinessId");
            if (type == 1 ? !visible(st.video(id), c.me) : st.user(id) == null) throw new Fail("1", "举报对象不存在");
            Map<String, Object> r = m("userId", c.me.id, "time", c.now);
            for (String k : c.req.keySet()) r.put(k, s(c, k));
            st.reports.add(r);
            return null;
        });
        api.put("/a/l/video/recommend-list.json", c -> {
            List<Video> vs = videos(c.me, v -> v.priv == 0);
            vs.sort(Comparator.comparingInt((Video v) -> -(3 * st.likeCount(v.id) + 2 * commentCount(v) + v.shareCnt)));
            int cur = i(c, "pullType") == 2 ? st.recommendCursor.getOrDefault(c.me.id, 0) : 0;
            List<Video> out = new ArrayList<>();
            for (int k = 0; k < Math.min(PAGE, vs.size()); k++) out.add(vs.get((cur + k) % vs.size()));
            st.recommendCursor.put(c.me.id, vs.isEmpty() ? 0 : (cur + out.size()) % vs.size());
            return m("recommendList", each(out, v -> video(v, c.me)));
        });
        api.put("/a/l/video/category-list.json", c -> m("videoCards", page(c, videos(c.me, v -> v.priv == 0 && v.category.equals(s(c, "categoryCode"))), v -> video(v, c.me))));
        api.put("/a/l/video/shop-list.json", c -> m("videoCards", page(c, videos(c.me, v -> v.priv == 0 && v.shop != null), v -> video(v, c.me))));
        api.put("/a/l/video/audio-detail.json", c -> m("audioDto", music(audioArg(c), c.me)));
        api.put("/a/l/user/invite/query-home.json", c -> m("balance", c.me.balance, "bindAlipay", c.me.alipay != null, "userInviteIdentify", c.me.inviteIdentify));
        api.put("/a/l/user/query-balance.json", c -> m("balance", c.me.balance, "bindAlipay", c.me.alipay != null, "userInviteIdentify", c.me.inviteIdentify));
        api.put("/a/l/video/share-stat.json", c -> {
            videoArg(c).shareCnt++;
            return null;
        });
        api.put("/a/l/user/query-amount-list.json", c -> {
            List<Money> ms = where(st.money, x -> x.userId == c.me.id);
            ms.sort(Comparator.comparingLong((Money x) -> x.time).reversed());
            return m("amountListPage", page(c, ms, x -> m("amount", x.amount, "createTime", x.time, "payStatus", x.payStatus,
                    "userInvite", x.targetUserId == 0 ? null : m("targetUserId", x.targetUserId), "targetUserId", x.targetUserId)));
        });
        api.put("/a/n/start-screen-ad.json", c -> {
            List<Map<String, Object>> ads = banners("launch");
            return ads.isEmpty() ? null : m("activityBanner", ads.get(0));
        });
        api.put("/a/l/user/shop/team-list.json", this::teamPage);
        api.put("/a/l/video/shop-team-opening.json", c -> {
            Video v = videoArg(c);
            if (v.shop == null || v.shop.type != 2) throw new Fail("1", "该视频没有拼团商品");
            Team old = myTeam(v, c.me);
            if (old != null && teamStatus(old) == 1) throw new Fail("1", "你已在拼团中");
            Team t = new Team();
            t.id = "T" + st.next();
            t.videoId = v.id;
            t.created = c.now;
            t.end = c.now + Store.DAY;
            t.members.add(c.me.id);
            st.teams.add(t);
            return m("teamId", t.id);
        });
    }

    List<Map<String, Object>> banners(String place) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> b : st.banners) {
            if (place.equals(b.get("place"))) {
                Map<String, Object> copy = new LinkedHashMap<>(b);
                copy.remove("place");
                out.add(copy);
            }
        }
        return out;
    }

    // ---- races

    void race() {
        api.put("/a/l/sys/get-dict.json", c -> {
            String[] d = st.dict.get(s(c, "dictType"));
            if (d == null) throw new Fail("1", "字典不存在");
            List<Object> out = new ArrayList<>();
            for (int k = 0; k < d.length; k += 2) out.add(m("code", d[k], "name", d[k + 1], "extInfo", m("icon", Store.FILES + "f/icon" + (k / 2 % 4 + 1) + ".png")));
            return m("nameCodes", out);
        });
        api.put("/a/l/activity/publish.json", c -> {
            Race r = new Race();
            r.name = need(c, "activityName", "请输入活动名称");
            r.desc = s(c, "activityDesc");
            String[] d = st.dict.get("activity-type");
            for (String code : Store.split(s(c, "activityType"))) {
                for (int k = 0; k < d.length; k += 2) {
                    if (d[k].equals(code)) r.types.add(code);
                }
            }
            if (r.types.isEmpty()) throw new Fail("1", "请选择活动类型");
            need(c, "aliyunVideoId", "视频上传失败");
            r.id = st.next();
            r.userId = c.me.id;
            r.icon = s(c, "videoIcon");
            r.created = c.now;
            st.races.put(r.id, r);
            newVideo(c, r.id);
            return m("activityId", r.id);
        });
        api.put("/a/l/activity/hot-list.json", c -> {
            List<Race> rs = where(st.races.values(), r -> !r.deleted);
            rs.sort(Comparator.comparingInt((Race r) -> -videos(null, v -> v.activityId == r.id).size()).thenComparingLong(r -> -r.pv));
            Map<String, Object> out = m("hotList", page(c, rs, r -> race(r, c.me)));
            if (Math.max(1, i(c, "currentPage")) == 1) {
                List<Object> top = new ArrayList<>();
                for (Map<String, Object> b : banners("top")) {
                    Race r = Integer.valueOf(2).equals(b.get("abType")) ? st.races.get(Long.parseLong((String) b.get("abBusinessId"))) : null;
                    if (r != null && !r.deleted) top.add(race(r, c.me));
                }
                out.put("topActivityList", top);
                out.put("artificialActivityList", each(where(rs, r -> st.user(r.userId) != null && st.user(r.userId).role == 4), r -> race(r, c.me)));
            }
            return out;
        });
        api.put("/a/l/activity/attention-list.json", c -> {
            List<Race> rs = where(st.races.values(), r -> !r.deleted && (r.userId == c.me.id || st.raceFollows.contains(c.me.id + ":" + r.id)));
            rs.sort(Comparator.comparingLong((Race r) -> r.created).thenComparingLong(r -> r.id).reversed());
            return m("activityCardList", page(c, rs, r -> race(r, c.me)));
        });
        api.put("/a/l/activity/attention.json", c -> {
            st.raceFollows.add(c.me.id + ":" + raceArg(c).id);
            return null;
        });
        api.put("/a/l/activity/attention-cancel.json", c -> {
            st.raceFollows.remove(c.me.id + ":" + l(c, "activityId"));
            return null;
        });
        api.put("/a/l/activity/detail.json", c -> {
            Race r = raceArg(c);
            List<Video> vs = videos(c.me, v -> v.activityId == r.id && v.priv == 0);
            if (i(c, "activityVideoType") != 2) vs.sort(Comparator.comparingInt((Video v) -> -st.likeCount(v.id)));
            return m("activityDetail", race(r, c.me), "activityCardPage", page(c, vs, v -> video(v, c.me)));
        });
        api.put("/a/l/activity/search.json", c -> {
            String key = s(c, "searchKey") == null ? "" : s(c, "searchKey").trim();
            return m("activityCardList", key.isEmpty() ? new ArrayList<>() : each(where(st.races.values(),
                    r -> !r.deleted && (r.name.contains(key) || r.desc != null && r.desc.contains(key))), r -> race(r, c.me)));
        });
        api.put("/a/l/activity/remove.json", c -> {
            Race r = raceArg(c);
            if (r.userId != c.me.id) throw new Fail("1", "只能删除自己发布的活动");
            r.deleted = true;
            return null;
        });
        api.put("/a/l/activity/query-user-balance.json", c -> m("balance", c.me.balance, "bindAlipay", c.me.alipay != null,
                "userAlipay", c.me.alipay, "withdrawalStatus", c.me.withdrawalStatus));
        api.put("/a/l/user/invite/balance-draw.json", c -> {
            User u = c.me;
            if (u.alipay == null) throw new Fail("1", "请先绑定支付宝");
            if (u.withdrawalStatus != 0) throw new Fail("1", "提现申请处理中");
            if (u.balance <= 0) throw new Fail("1", "余额不足");
            Money x = new Money();
            x.userId = u.id;
            x.amount = u.balance;
            x.time = c.now;
            x.payStatus = 2;
            st.money.add(x);
            u.balance = 0;
            u.withdrawalStatus = 1;
            return null;
        });
        api.put("/a/l/user/bind-alipay.json", c -> {
            c.me.alipay = need(c, "alipay", "请输入支付宝账号");
            return null;
        });
        api.put("/a/l/activity/get-top-banner.json", c -> m("activityBannerList", banners("top")));
        api.put("/a/l/activity/get-middle-banner.json", c -> {
            List<Map<String, Object>> bs = banners("middle");
            Map<String, Object> r = new LinkedHashMap<>();
            for (int k = 0; k < Math.min(3, bs.size()); k++) r.put("activityBanner" + (k + 1), bs.get(k));
            return r;
        });
        api.put("/a/l/activity/stat-data/browse.json", c -> {
            raceArg(c).pv++;
            return null;
        });
    }
}
