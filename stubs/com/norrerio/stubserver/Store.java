/*
 * Stand-in for the company server: its in-memory store (users, sessions, devices, chats,
 * messages, feeds, groups, favorites, org tree, me feed, notifications, apps, commuting, settings,
 * files), seeded with a few users in a few departments, some apps, beacons and GPS points.
 * Records are kept as JSON objects named as the app's beans name them.
 */
package com.norrerio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class Store {

    public static class StoredFile {
        public String viewName;
        public String mime;
        public byte[] bytes;
        public String date;
    }

    public static class Session {
        public String sno;
        public String deviceId;
    }

    /** A login waiting for its SMS code: the device is registered once the code is verified. */
    public static class Ticket {
        public String sno;
        public JsonObject device;
        public String authCode;
    }

    public static class Chat {
        public String chatId;
        public String name;
        public String date;
        public String lastUpdate;
        public String profilePic;
        public String groupId;
        public boolean isGroup;
        public final List<String> members = new ArrayList<>();
        public final List<JsonObject> talks = new ArrayList<>();
        /** sno -> tid of the last message that member has read. */
        public final Map<String, String> lastRead = new HashMap<>();
        public final Set<String> favoriteOf = new LinkedHashSet<>();
        public final Map<String, String> archiveOf = new HashMap<>();
        public final Map<String, Boolean> mobileNoticeOf = new HashMap<>();
    }

    public static class Feed {
        public JsonObject info;
        public final List<JsonObject> comments = new ArrayList<>();
        public final Map<String, String> goods = new LinkedHashMap<>();
        public final Map<String, Map<String, String>> commentGoods = new HashMap<>();
    }

    public static class Group {
        public JsonObject info;
        public final List<String> members = new ArrayList<>();
        public final Set<String> admins = new LinkedHashSet<>();
    }

    private static final AtomicInteger SEQ = new AtomicInteger(1000);

    // Users and sign-in
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> passwords = new HashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Map<String, JsonObject>> devices = new HashMap<>();
    public final Map<String, Ticket> tickets = new HashMap<>();
    /** The last SMS code the server made (the plain stand-in for the SMS gateway). */
    public volatile String lastAuthCode;
    public final List<JsonObject> departments = new ArrayList<>();
    public final Map<String, List<String>> favorites = new HashMap<>();
    public final Map<String, List<JsonObject>> profileBgs = new HashMap<>();

    // Talk
    public final Map<String, Chat> chats = new LinkedHashMap<>();
    // With
    public final Map<Integer, Feed> feeds = new LinkedHashMap<>();
    public final Map<String, Group> groups = new LinkedHashMap<>();
    public final Map<String, List<String>> groupOrders = new HashMap<>();
    public final Map<String, String> groupSortOption = new HashMap<>();
    public final Map<String, String> feedSortOption = new HashMap<>();
    public final Map<String, Map<String, JsonObject>> groupNotice = new HashMap<>();
    // Me, notifications, apps, commuting
    public final Map<String, List<JsonObject>> meItems = new HashMap<>();
    public final List<JsonObject> meCategories = new ArrayList<>();
    public final Map<String, Set<String>> meUnsubscribed = new HashMap<>();
    public final Map<String, List<JsonObject>> notifications = new HashMap<>();
    public final List<JsonObject> apps = new ArrayList<>();
    public final Map<String, List<String>> myApps = new HashMap<>();
    public final List<JsonObject> beacons = new ArrayList<>();
    public final List<JsonObject> gpsPoints = new ArrayList<>();
    public final Map<String, List<JsonObject>> commuting = new HashMap<>();
    // Settings
    public final List<JsonObject> states = new ArrayList<>();
    public final Map<String, JsonObject> notice = new HashMap<>();
    public final List<JsonObject> soundOptions = new ArrayList<>();
    public final Map<String, String> sound = new HashMap<>();
    public final List<JsonObject> archiveOptions = new ArrayList<>();
    public final Map<String, List<JsonObject>> emoticons = new LinkedHashMap<>();
    public final List<String> groupImages = new ArrayList<>();
    public final List<JsonObject> chatRoomColors = new ArrayList<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    /** Guide pages of the apps tab: guide name -> its pictures (stored files). */
    public final Map<String, List<String>> guides = new LinkedHashMap<>();
    /** The lines the speech screen shows as its guide. */
    public final List<String> sttGuide = new ArrayList<>();
    /** Each company's client settings (file policies), by company code. */
    public final Map<String, JsonObject> clientConfigs = new HashMap<>();
    /** Each user's personnel record: flags, education (HEADER02) and appointments (HEADER03). */
    public final Map<String, JsonObject> personnel = new HashMap<>();
    /** Html bodies of bot messages, by body id. */
    public final Map<String, String> botBodies = new HashMap<>();
    /** Video conference rooms, by room id. */
    public final Map<String, JsonObject> videoRooms = new HashMap<>();
    /** The version the server offers; an app of another version is offered the update. */
    public String version = "1.1.11";
    public String versionText = "새 버전이 있습니다.";
    /** Every push the server sent, newest last. */
    public final List<JsonObject> pushed = new ArrayList<>();

    public Store() {
        seed();
    }

    // --- helpers -------------------------------------------------------------------------------

    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS", the form the me feed uses. */
    public static String localNow() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static int seq() {
        return SEQ.incrementAndGet();
    }

    public JsonObject user(String sno) {
        JsonObject u = users.get(sno);
        if (u == null) {
            throw new StubServer.ApiError(4012, "FIND_USER_INFO_FAILURE", "no such user: " + sno);
        }
        return u;
    }

    /** The Member JSON as seen by viewer (isMe, isFavorite). */
    public JsonObject member(String sno, String viewer) {
        JsonObject m = user(sno).deepCopy();
        m.addProperty("isMe", sno.equals(viewer));
        m.addProperty("isFavorite", viewer != null && favorites.getOrDefault(viewer, List.of()).contains(sno));
        m.add("mainProfileBg", mainProfileBg(sno));
        return m;
    }

    /** The user's main background; with none chosen, the default one (no name). */
    public JsonObject mainProfileBg(String sno) {
        for (JsonObject bg : profileBgs.getOrDefault(sno, List.of())) {
            if (bg.get("isMain").getAsBoolean()) {
                return bg;
            }
        }
        return obj("sno", sno, "name", "");
    }

    /** The short writer form (MemberInfo / Writer beans). */
    public JsonObject writer(String sno) {
        JsonObject u = user(sno);
        JsonObject w = new JsonObject();
        for (String k : new String[]{"sno", "name", "duty", "rank", "company", "profile_pic", "state", "pcState", "isInstalled"}) {
            if (u.has(k)) {
                w.add(k, u.get(k));
            }
        }
        w.addProperty("nickname", u.get("name").getAsString());
        w.addProperty("nickName", u.get("name").getAsString());
        JsonObject dep = u.getAsJsonObject("department");
        w.addProperty("department", dep.get("name").getAsString());
        w.addProperty("department_snm", dep.get("name").getAsString());
        return w;
    }

    public JsonObject noticeOf(String sno) {
        return notice.computeIfAbsent(sno, k -> {
            JsonObject n = new JsonObject();
            for (String key : new String[]{"withSound", "talkSound", "meMailSound", "meApprovalSound", "meScheduleSound", "meWriteSound"}) {
                n.addProperty(key, true);
            }
            n.addProperty("hideMessage", false);
            n.addProperty("multiDevice", 0);
            return n;
        });
    }

    public String soundOf(String sno) {
        return sound.getOrDefault(sno, soundOptions.get(0).get("sound").getAsString());
    }

    /** Unread talk messages of this user across all chats. */
    public int totalBadge(String sno) {
        int n = 0;
        for (Chat c : chats.values()) {
            if (c.members.contains(sno)) {
                n += unreadFor(c, sno);
            }
        }
        return n;
    }

    public int unreadFor(Chat c, String sno) {
        String last = c.lastRead.get(sno);
        int n = 0;
        for (int i = c.talks.size() - 1; i >= 0; i--) {
            JsonObject t = c.talks.get(i);
            if (t.get("tid").getAsString().equals(last)) {
                break;
            }
            if (!sno.equals(t.get("sno").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** Stores bytes as a served file and returns its name under v1/files/. */
    public String saveFile(StoredFile f) {
        String ext = "";
        if (f.viewName != null && f.viewName.lastIndexOf('.') > 0) {
            ext = f.viewName.substring(f.viewName.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String name = newId() + ext;
        f.date = now();
        files.put(name, f);
        return name;
    }

    /** FileInfo JSON for a stored file. */
    public JsonObject fileInfo(String name) {
        StoredFile f = files.get(name);
        JsonObject o = new JsonObject();
        o.addProperty("attachment", name);
        o.addProperty("name", name);
        o.addProperty("viewName", f.viewName);
        o.addProperty("mime", f.mime);
        o.addProperty("size", f.bytes.length);
        o.addProperty("date", f.date);
        o.addProperty("fileType", fileType(f.mime));
        o.addProperty("type", fileType(f.mime));
        o.addProperty("thumb", f.mime.startsWith("image/"));
        int[] wh = size(f);
        o.addProperty("width", wh[0]);
        o.addProperty("height", wh[1]);
        o.addProperty("thumbWidth", wh[0]);
        o.addProperty("thumbHeight", wh[1]);
        return o;
    }

    public static String fileType(String mime) {
        if (mime == null) {
            return "file";
        }
        return mime.startsWith("image/") ? "image" : mime.startsWith("video/") ? "video" : "file";
    }

    private static int[] size(StoredFile f) {
        if (f.mime.startsWith("image/")) {
            try {
                BufferedImage img = ImageIO.read(new java.io.ByteArrayInputStream(f.bytes));
                if (img != null) {
                    return new int[]{img.getWidth(), img.getHeight()};
                }
            } catch (Exception ignored) {
                // not a readable image
            }
        }
        return new int[]{0, 0};
    }

    static byte[] png(Color color, int size) {
        try {
            BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = img.createGraphics();
            g.setColor(color);
            g.fillRect(0, 0, size, size);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            return bos.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else if (v != null) {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object o : items) {
            if (o instanceof JsonElement) {
                a.add((JsonElement) o);
            } else {
                a.add(String.valueOf(o));
            }
        }
        return a;
    }

    // --- seed ----------------------------------------------------------------------------------

    private void seed() {
        String[][] deps = {
                // full names and codes: each level between ";;", as the app's org navigation reads them
                {"D000", ";;D000;;", "노레리오", ";;노레리오;;"},
                {"D100", ";;D000;;D100;;", "경영지원팀", ";;노레리오;;경영지원팀;;"},
                {"D200", ";;D000;;D200;;", "개발팀", ";;노레리오;;개발팀;;"},
                {"D300", ";;D000;;D300;;", "영업팀", ";;노레리오;;영업팀;;"},
        };
        int i = 0;
        for (String[] d : deps) {
            departments.add(obj("code", d[0], "fullCode", d[1], "name", d[2], "full", d[3], "seq", ++i, "sortno", i));
        }
        String[][] people = {
                // sno, name, dept, duty, rank, mobile, password
                {"1001", "김하늘", "D200", "팀장", "부장", "010-1111-1001", "pass1001"},
                {"1002", "이바다", "D200", "팀원", "대리", "010-1111-1002", "pass1002"},
                {"1003", "박산", "D100", "팀장", "차장", "010-1111-1003", "pass1003"},
                {"1004", "최들", "D300", "팀원", "사원", "010-1111-1004", "pass1004"},
                {"1005", "정강", "D300", "팀장", "과장", "010-1111-1005", "pass1005"},
        };
        // the state colours read at 4.5:1 or more on white, where the app writes the state's word in them
        JsonObject available = obj("code", "available", "name", "대화가능", "role", "user", "color", "2E7D32");
        for (String[] p : people) {
            JsonObject dep = departments.stream().filter(d -> d.get("code").getAsString().equals(p[2])).findFirst().get();
            users.put(p[0], obj("sno", p[0], "empNo", p[0], "name", p[1], "nickname", p[1], "duty", p[3], "rank", p[4],
                    "department", dep.deepCopy(), "email", "u" + p[0] + "@norrerio.example", "phone", "02-100-" + p[0],
                    "mobile", p[5], "telno", "02-100-" + p[0], "profile_pic", "", "profile_msg", "", "state", available.deepCopy(),
                    "stateLabel", "", "isAdmin", false, "isInstalled", true, "companyCode", "NR", "company", "노레리오",
                    "grouppathname", dep.get("full").getAsString(), "emplevel", 1, "office", "본사",
                    "pcState", obj("code", "offline", "name", "오프라인", "role", "pc", "color", "9E9E9E")));
            passwords.put(p[0], p[6]);
        }
        states.add(available);
        states.add(obj("code", "busy", "name", "회의중", "role", "user", "color", "C62828"));
        states.add(obj("code", "away", "name", "자리비움", "role", "user", "color", "9A6700"));
        states.add(obj("code", "vacation", "name", "휴가", "role", "user", "color", "1565C0"));

        soundOptions.add(obj("name", "기본", "sound", "default.mp3"));
        // after the device's own sound, the sounds the app carries (named by their files)
        soundOptions.add(obj("name", "딩동", "sound", "sound_05.mp3"));
        soundOptions.add(obj("name", "여성 음성", "sound", "woman_02.mp3"));

        archiveOptions.add(obj("code", "default", "val", "0", "type", "none", "name", "보관 안 함"));
        archiveOptions.add(obj("code", "30", "val", "30", "type", "day", "name", "30일"));
        archiveOptions.add(obj("code", "365", "val", "365", "type", "day", "name", "1년"));

        // each set's pictures in colours of their own, so sets and emoticons tell apart
        String[] titles = {"basic", "animal"};
        Color[][] colors = {{Color.YELLOW, Color.PINK, Color.CYAN}, {new Color(0x2E7D32), Color.ORANGE, new Color(0x1565C0)}};
        for (int t = 0; t < titles.length; t++) {
            String title = titles[t];
            List<JsonObject> list = new ArrayList<>();
            for (int k = 1; k <= 3; k++) {
                // The set carries each picture in Base64; a sent one is fetched at _emoticon/<title>/<name>
                StoredFile f = new StoredFile();
                f.viewName = title + k + ".png";
                f.mime = "image/png";
                f.bytes = png(colors[t][k - 1], 32);
                f.date = now();
                files.put("_emoticon/" + title + "/" + title + k, f);
                list.add(obj("name", title + k, "file", Base64.getEncoder().encodeToString(f.bytes), "title", title, "isFavorite", false));
            }
            emoticons.put(title, list);
        }
        for (String g : new String[]{"group_bg_1.png", "group_bg_2.png"}) {
            StoredFile f = new StoredFile();
            f.viewName = g;
            f.mime = "image/png";
            f.bytes = png(Color.LIGHT_GRAY, 64);
            f.date = now();
            files.put(g, f);
            groupImages.add(g);
        }
        chatRoomColors.add(obj("system", "FFFFFF", "background", "B2C7D9", "date", "556677", "watermark", "33000000"));
        chatRoomColors.add(obj("system", "FFFFFF", "background", "F5E6CC", "date", "776655", "watermark", "33000000"));

        String[][] appRows = {{"M1", "전자결재", "https://portal.example/approval", "approval"}, {"M2", "메일", "https://portal.example/mail", "mail"},
                {"M3", "일정", "https://portal.example/schedule", "schedule"}, {"M4", "출퇴근", "hantalk://commuting", "AttendanceEF0List"},
                // the beacon check-ins (commuting buttons, commuting, meal) and the security guide
                {"M5", "출퇴근 체크", "hantalk://wtmf2", "AttendanceEF0"}, {"M6", "근태", "hantalk://wtm", "Attendance"},
                {"M7", "식사", "hantalk://meal", "EmartMeal"}, {"M8", "보안 가이드", "hantalk://guide", "InfoSecurityGuide"}};
        int sort = 0;
        for (String[] a : appRows) {
            sort++;
            apps.add(obj("MN_ID", a[0], "ObjectID", a[0], "DisplayName", a[1], "Title", a[1], "MenuURL", a[2], "URL", a[2],
                    "ProgramURL", a[2], "SortKey", String.valueOf(sort), "MySortKey", String.valueOf(sort), "IsDisplay", "Y",
                    "IsMyMenu", "N", "MenuType", "M", "ObjectType", "MN", "IsURL", "Y", "Target", "_self", "badges", 0,
                    "MAlias", a[3], "MProgramURL", a[2]));
        }
        // a beacon list per check system (the app asks by system code: meal, atm, wtm, wtmf2)
        for (String system : new String[]{"atm", "wtm", "wtmf2"}) {
            beacons.add(obj("systemCode", system, "systemName", "본사 1층", "uuid", "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0",
                    "majorCode", 1, "majorCheckFg", 1, "minorCode", 1, "minorCheckFg", 1, "companyCode", "NR"));
        }
        beacons.add(obj("systemCode", "meal", "systemName", "본사 식당", "uuid", "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0",
                "majorCode", 1, "majorCheckFg", 1, "minorCode", 2, "minorCheckFg", 1, "companyCode", "NR"));
        // each guide of the apps tab: pages of pictures
        Color[] pages = {Color.ORANGE, Color.GREEN};
        for (String guide : new String[]{"secureGuideSI", "secureGuideQna", "secureGuide", "secureGuideDF", "privateGuide", "eCare", "pocketEcare"}) {
            List<String> pictures = new ArrayList<>();
            for (Color page : pages) {
                StoredFile f = new StoredFile();
                f.viewName = guide + (pictures.size() + 1) + ".png";
                f.mime = "image/png";
                f.bytes = png(page, 64);
                f.date = now();
                files.put(f.viewName, f);
                pictures.add(f.viewName);
            }
            guides.put(guide, pictures);
        }
        sttGuide.add("말씀하신 내용이 메시지로 입력됩니다.");
        sttGuide.add("보내기 전에 내용을 고칠 수 있습니다.");
        clientConfigs.put("NR", obj("filePolicies", obj("videoMaxSize", 300)));
        // personnel records: joined a year apart, each with a school and the appointments to the present rank and duty
        int year = 2008;
        for (JsonObject u : users.values()) {
            String joined = ++year + "0302";
            JsonObject dep = u.getAsJsonObject("department");
            JsonArray appointments = new JsonArray();
            appointments.add(obj("cau_nm", "신규입사", "type_nm", "입사", "cam_ymd", joined, "pos_grd_nm", "사원", "company_nm", u.get("company"), "org_nm", dep.get("name")));
            appointments.add(obj("cau_nm", "정기인사", "type_nm", "승진", "cam_ymd", (year + 6) + "0101", "pos_grd_nm", u.get("rank"),
                    "phm_duty_nm", u.get("duty"), "company_nm", u.get("company"), "org_nm", dep.get("name"), "dis_org_nm", dep.get("name")));
            JsonArray education = new JsonArray();
            education.add(obj("sch_nm", "노레리오대학교", "major_nm", dep.get("name").getAsString().replace("팀", "학"), "grad_nm", "졸업", "end_ym", year + "02", "sch_grd_nm", "학사"));
            personnel.put(u.get("sno").getAsString(), obj("in_offi_yn", "Y", "comp_ymd", joined, "group_ymd", joined, "HEADER02", education, "HEADER03", appointments));
        }
        gpsPoints.add(obj("latitude", 37.5665, "longitude", 126.9780, "systemName", "본사", "systemCode", "NR01",
                "gpsCode", "G1", "companyCode", "NR", "checkLimit", 200, "message", 0));

        String[][] cats = {{"MAIL", "메일"}, {"APPROVAL", "결재"}, {"SCHEDULE", "일정"}};
        int c = 0;
        for (String[] cat : cats) {
            c++;
            meCategories.add(obj("BizSystem", cat[0], "BizSystemCode", cat[0], "BizSystemName", cat[1], "IsUse", "Y",
                    "ServiceName", cat[1], "ServiceType", cat[0], "SortKey", String.valueOf(c), "isChecked", true));
        }
        for (String sno : users.keySet()) {
            List<JsonObject> items = new ArrayList<>();
            int k = 0;
            for (String[] cat : cats) {
                k++;
                items.add(obj("TodoID", newId(), "ItemID", newId(), "ChangeKey", newId(), "Category", cat[0], "CategoryName", cat[1],
                        "Title", cat[1] + " 알림 " + k, "Message", cat[1] + " 항목이 도착했습니다.", "ReceivedDates", localNow(),
                        "RegistDate", localNow(), "IsRead", "N", "ImportanceFlag", "N", "Status", "0", "MsgType", cat[0],
                        "OpenType", "web", "URL", "https://portal.example/me/" + k, "MobileURL", "https://portal.example/me/" + k,
                        "ExDisplayName", "시스템", "DisplayNoSender", "N", "ContentID", newId(),
                        "CategoryImageURL", "https://portal.example/me/" + cat[0].toLowerCase() + ".png"));
            }
            meItems.put(sno, items);
        }

        // One team group per department, with its members.
        for (JsonObject d : departments) {
            List<String> members = new ArrayList<>();
            for (JsonObject u : users.values()) {
                if (u.getAsJsonObject("department").get("code").equals(d.get("code"))) {
                    members.add(u.get("sno").getAsString());
                }
            }
            if (!members.isEmpty()) {
                seedGroup("G" + d.get("code").getAsString(), d.get("name").getAsString(), d.get("name").getAsString() + " 팀 그룹", members, true);
            }
        }
        // Each user's own group, "my home" (the app names it "<sno>-myroom"): the user alone, under the user's name.
        for (String sno : users.keySet()) {
            seedGroup(sno + "-myroom", users.get(sno).get("name").getAsString(), "", List.of(sno), false);
        }
        // a chat bot that the talk's bot list finds: a user of its own kind, in no department of the org chart
        JsonObject bot = users.get("1001").deepCopy();
        bot.addProperty("isAutoBot", true);
        bot.add("department", obj("code", "BOT", "fullCode", ";;BOT;;", "name", "자동응답", "full", ";;자동응답;;"));
        for (String[] kv : new String[][]{{"sno", "9001"}, {"empNo", "9001"}, {"name", "업무도우미"}, {"nickname", "업무도우미"}, {"mobile", ""}, {"duty", "봇"}}) {
            bot.addProperty(kv[0], kv[1]);
        }
        users.put("9001", bot);
    }

    /** A seeded group whose first member is its admin. */
    private void seedGroup(String gid, String name, String description, List<String> members, boolean userInvite) {
        Group g = new Group();
        g.members.addAll(members);
        g.admins.add(members.get(0));
        g.info = obj("groupId", gid, "date", now(), "lastUpdate", now(), "name", name, "description", description,
                "admin", members.get(0), "anonymous", false, "userInvite", userInvite, "isPublic", false, "isMentionRequired", false,
                "isAuto", true, "hashes", new JsonArray(), "profile_pic", groupImages.get(0), "lastCommentUpdate", now());
        groups.put(gid, g);
    }
}
