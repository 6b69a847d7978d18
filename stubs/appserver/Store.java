// Stand-in for the app's server: its in-memory state and the seed data it starts with.
package appserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Store {
    public static final String FILES = "https://files.videoapp.example/";
    public static final String VOD = "https://vod.videoapp.example/";
    public static final String WAP = "http://wap.videoapp.example/";
    public static final long DAY = 24 * 3600 * 1000L;

    public static class User {
        public long id, birthday, created, lastSign;
        public String phone, passwd, nickName, icon, background, sign, outsideHome, province, city, school, alipay, registerId, inviteIdentify, wx, wxUnion, qq, sina;
        public int sex, role = 1, level = 1, schoolId, balance, withdrawalStatus, exp, continuity;
        public boolean disabled, questionnaire;
    }

    public static class Video {
        public long id, userId, publishTime, activityId, audioId, pv;
        public String aliyunId, icon, url, desc, category;
        public int priv, shareCnt;
        public boolean deleted;
        public List<Long> shareUsers = new ArrayList<>();
        public Shop shop;
    }

    public static class Shop {
        public String title, icon, url, desc;
        public List<String> images = new ArrayList<>();
        public int price, type, teamLimit;
        public Integer discounted;
    }

    public static class Team {
        public String id;
        public long videoId, created, end;
        public List<Long> members = new ArrayList<>();
    }

    public static class Comment {
        public long id, videoId, userId, time, replyId;
        public String content;
        public boolean deleted;
    }

    public static class At {
        public long id, targetId, actorId, videoId, time;
        public String content;
    }

    public static class Audio {
        public long id, userId;
        public String name, author, icon, url, category;
        public int type, used;
    }

    public static class Race {
        public long id, userId, created, pv;
        public String name, desc, icon;
        public List<String> types = new ArrayList<>();
        public boolean deleted;
    }

    public static class Message {
        public int id, type, role;
        public String title, content, icon, uIcon;
        public long time, activityId;
    }

    public static class Money {
        public long userId, time, targetUserId;
        public int amount, payStatus;
    }

    public long seq = 100;
    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<String, String[]> codes = new HashMap<>();
    public final Map<String, String> lastCode = new HashMap<>();
    public final Map<String, Long> follows = new LinkedHashMap<>();
    public final Map<String, Long> likes = new LinkedHashMap<>();
    public final Map<String, Long> audioFavs = new LinkedHashMap<>();
    public final Set<String> raceFollows = new HashSet<>();
    public final Map<Long, Video> videos = new LinkedHashMap<>();
    public final Map<Long, Comment> comments = new LinkedHashMap<>();
    public final List<At> ats = new ArrayList<>();
    public final Map<Long, Audio> audios = new LinkedHashMap<>();
    public final Map<Long, Race> races = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final List<Money> money = new ArrayList<>();
    public final List<Team> teams = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>(), feedbacks = new ArrayList<>();
    public final Map<Long, Integer> recommendCursor = new HashMap<>();
    public final Map<String, String[]> dict = new LinkedHashMap<>();
    public final Map<String, String> vod = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final List<Map<String, Object>> banners = new ArrayList<>();
    public final List<String[]> stickers = new ArrayList<>();
    public final List<String[]> schools = new ArrayList<>();
    /** Region codes to names: the table that the app's region picker (assets/provinceAndCity.json) shows. */
    public final Map<String, String> regions = new HashMap<>();

    public long next() {
        return ++seq;
    }

    public User user(long id) {
        return users.get(id);
    }

    public User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone != null && phone.equals(u.phone)) return u;
        }
        return null;
    }

    public String region(String code) {
        return regions.getOrDefault(code, code);
    }

    private void regions(com.google.gson.JsonArray list) {
        for (com.google.gson.JsonElement e : list) {
            com.google.gson.JsonObject r = e.getAsJsonObject();
            regions.put(r.get("code").getAsString(), r.get("name").getAsString());
            if (r.has("children")) regions(r.getAsJsonArray("children"));
        }
    }

    public Video video(long id) {
        return videos.get(id);
    }

    public int likeCount(long videoId) {
        int n = 0;
        for (String k : likes.keySet()) {
            if (k.endsWith(":" + videoId) && user(Long.parseLong(k.substring(0, k.indexOf(':')))) != null) n++;
        }
        return n;
    }

    Store() {
        long now = System.currentTimeMillis();
        files.put("f/icon1.png", png(0xE86A5C));
        files.put("f/icon2.png", png(0x5C8DE8));
        files.put("f/icon3.png", png(0x6AC46A));
        files.put("f/icon4.png", png(0xE8C45C));
        files.put("f/cover.png", png(0x8A5CE8));
        files.put("f/ad.png", png(0x2CB5A8));
        files.put("f/level.png", png(0xF0A030));
        files.put("f/video.mp4", mp4());
        files.put("f/music.wav", wav());
        files.put("f/sticker.zip", zip("sticker/config.json", "{\"name\":\"sticker\"}"));
        files.put("f/app.apk", zip("AndroidManifest.xml", "<manifest/>"));
        String[] names = {"花生妈妈", "小树老师", "乐乐爸", "官方小助手"};
        int[] roles = {1, 5, 2, 4};
        for (int i = 0; i < 4; i++) {
            User u = new User();
            u.id = i + 1;
            u.phone = "1380000000" + (i + 1);
            u.passwd = "abc12345";
            u.nickName = names[i];
            u.icon = FILES + "f/icon" + (i + 1) + ".png";
            u.background = FILES + "f/cover.png";
            u.sign = "你好，我是" + names[i];
            u.role = roles[i];
            u.level = i == 3 ? 3 : 1;
            u.sex = i % 2 + 1;
            u.inviteIdentify = "INV" + u.id;
            u.created = now - 30 * DAY;
            if (u.role > 1) u.outsideHome = WAP + "home/" + u.id;
            users.put(u.id, u);
        }
        user(1).wx = "wx-openid-1";
        user(1).balance = 2500;
        Money m = new Money();
        m.userId = 1;
        m.amount = 2500;
        m.time = now - 2 * DAY;
        m.payStatus = 1;
        m.targetUserId = 3;
        money.add(m);
        follows.put("1:2", now - 5 * DAY);
        follows.put("2:1", now - 4 * DAY);
        follows.put("3:2", now - 3 * DAY);
        follows.put("3:4", now - 3 * DAY);
        dict.put("audio-type", new String[]{"A01", "热门", "A02", "儿歌", "A03", "轻音乐"});
        dict.put("activity-type", new String[]{"R01", "才艺", "R02", "亲子", "R03", "校园"});
        String[][] tracks = {{"小星星", "童声合唱", "A02"}, {"晨光", "钢琴小组", "A03"}, {"快乐出发", "乐队", "A01"}, {"摇篮曲", "童声合唱", "A02"}};
        for (int i = 0; i < tracks.length; i++) {
            Audio a = new Audio();
            a.id = 201 + i;
            a.name = tracks[i][0];
            a.author = tracks[i][1];
            a.category = tracks[i][2];
            a.icon = FILES + "f/cover.png";
            a.url = FILES + "f/music.wav";
            a.type = 1;
            a.userId = 4;
            a.used = 10 - i;
            audios.put(a.id, a);
        }
        String[] descs = {"宝宝第一次走路", "周末去公园", "学校运动会", "找到你啦", "育儿小妙招", "早教游戏"};
        for (int i = 0; i < 12; i++) {
            Video v = new Video();
            v.id = 301 + i;
            v.userId = i % 4 + 1;
            v.aliyunId = "seed-" + v.id;
            v.icon = FILES + "f/cover.png";
            v.url = FILES + "f/video.mp4";
            v.desc = descs[i % 6] + " #" + (i + 1);
            v.category = String.valueOf(1001 + i % 6);
            v.publishTime = now - (12 - i) * 3600 * 1000L;
            v.audioId = i % 3 == 0 ? 201 + i % 4 : 0;
            videos.put(v.id, v);
            vod.put(v.aliyunId, "f/video.mp4");
        }
        Shop s = new Shop();
        s.title = "儿童绘本套装";
        s.icon = FILES + "f/cover.png";
        s.url = WAP + "h5/shopping/index.html";
        s.desc = "精选绘本十册";
        s.images.add(FILES + "f/cover.png");
        s.price = 9900;
        s.discounted = 6900;
        s.type = 2;
        s.teamLimit = 3;
        video(302).shop = s;
        Shop s2 = new Shop();
        s2.title = "积木玩具";
        s2.icon = FILES + "f/cover.png";
        s2.url = WAP + "h5/shopping/index.html";
        s2.desc = "益智积木";
        s2.images.add(FILES + "f/cover.png");
        s2.price = 4900;
        s2.type = 1;
        video(305).shop = s2;
        String[][] rs = {{"萌娃才艺秀", "晒出宝宝的才艺", "R01"}, {"亲子运动会", "和孩子一起动起来", "R02"}};
        for (int i = 0; i < rs.length; i++) {
            Race r = new Race();
            r.id = 401 + i;
            r.userId = 4;
            r.name = rs[i][0];
            r.desc = rs[i][1];
            r.types.add(rs[i][2]);
            r.icon = FILES + "f/cover.png";
            r.created = now - 10 * DAY;
            r.pv = 50 - i * 20;
            races.put(r.id, r);
        }
        video(303).activityId = 401;
        video(307).activityId = 401;
        video(304).activityId = 402;
        likes.put("2:301", now - 3600 * 1000L);
        likes.put("3:301", now - 1800 * 1000L);
        likes.put("1:302", now - 1200 * 1000L);
        Comment c = new Comment();
        c.id = 501;
        c.videoId = 301;
        c.userId = 2;
        c.content = "好可爱！";
        c.time = now - 1000 * 1000L;
        comments.put(c.id, c);
        for (int i = 0; i < 2; i++) {
            Message msg = new Message();
            msg.id = i + 1;
            msg.type = i + 1;
            msg.title = i == 0 ? "欢迎来到这里" : races.get(401L).name;
            msg.content = i == 0 ? "记录孩子成长的每一刻" : races.get(401L).desc;
            msg.icon = FILES + "f/icon4.png";
            msg.time = now - (2 - i) * DAY;
            msg.activityId = i == 0 ? 0 : 401;
            msg.uIcon = FILES + "f/icon4.png";
            msg.role = 4;
            messages.add(msg);
        }
        banners.add(banner(1, "launch", "开屏", 0, null, null));
        banners.add(banner(2, "top", "萌娃才艺秀", 2, null, "401"));
        banners.add(banner(3, "top", "活动规则", 1, WAP + "h5/activity/rule.html", null));
        banners.add(banner(4, "middle", "热门视频", 3, null, "301"));
        banners.add(banner(5, "middle", "亲子运动会", 2, null, "402"));
        banners.add(banner(6, "middle", "活动说明", 1, WAP + "h5/activity/intro.html", null));
        stickers.add(new String[]{"st01", "小猫耳朵"});
        stickers.add(new String[]{"st02", "彩虹"});
        schools.add(new String[]{"1", "实验小学"});
        schools.add(new String[]{"2", "第一中学"});
        schools.add(new String[]{"3", "阳光幼儿园"});
        try {
            regions(new com.google.gson.JsonParser().parse(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/provinceAndCity.json")), "UTF-8")).getAsJsonArray());
        } catch (java.io.IOException e) {
            System.out.println("[appserver] no region table: " + e);
        }
    }

    private static Map<String, Object> banner(int id, String place, String title, int type, String url, String business) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("place", place);
        b.put("abId", id);
        b.put("abIcon", FILES + (id == 1 ? "f/ad.png" : "f/cover.png"));
        b.put("abType", type);
        b.put("abOutsiteUrl", url);
        b.put("abBusinessId", business);
        b.put("abTitle", title);
        Map<String, String> img = new HashMap<>();
        img.put("image01", FILES + "f/ad.png");
        b.put("adImages", img);
        return b;
    }

    static byte[] png(int rgb) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 32; x++) {
                for (int y = 0; y < 32; y++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static byte[] zip(String name, String text) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(out);
            z.putNextEntry(new ZipEntry(name));
            z.write(text.getBytes("UTF-8"));
            z.closeEntry();
            z.close();
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static byte[] wav() {
        int n = 8000;
        byte[] b = new byte[44 + n];
        byte[] head = "RIFF....WAVEfmt ".getBytes();
        System.arraycopy(head, 0, b, 0, 16);
        int[][] f = {{4, 36 + n}, {16, 16}, {24, 8000}, {28, 8000}, {40, n}};
        for (int[] p : f) {
            for (int k = 0; k < 4; k++) b[p[0] + k] = (byte) (p[1] >> (8 * k));
        }
        b[20] = 1;
        b[22] = 1;
        b[32] = 1;
        b[34] = 8;
        System.arraycopy("data".getBytes(), 0, b, 36, 4);
        for (int i = 0; i < n; i++) b[44 + i] = (byte) (128 + 60 * Math.sin(i * 2 * Math.PI * 440 / 8000));
        return b;
    }

    static byte[] mp4() {
        byte[] b = new byte[32 + 8];
        byte[] ftyp = {0, 0, 0, 32, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'i', 's', 'o', '2', 'a', 'v', 'c', '1', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, b, 0, 32);
        System.arraycopy(new byte[]{0, 0, 0, 8, 'f', 'r', 'e', 'e'}, 0, b, 32, 8);
        return b;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String p : Arrays.asList(s.split(","))) {
            if (!p.trim().isEmpty()) out.add(p.trim());
        }
        return out;
    }
}
