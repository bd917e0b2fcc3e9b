/*
 * Stand-in for the company server: the UserService endpoints (sign-in with SMS code, devices and
 * push tokens, profiles and backgrounds, favorites, org tree and user search, states, notice and
 * sound settings, policies, tokens), answered from the Store.
 */
package com.norrerio.stubserver;

import static com.norrerio.stubserver.Store.arr;
import static com.norrerio.stubserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers the user-service routes from the shared in-memory Store, where a "_me" path segment
 * resolves to the calling user's sno. Login checks the typed password: a device already registered
 * for that user gets a session token at once, while any other device gets a ticket holding the
 * device record. The client must then call authcode, which puts a random six-digit code on the
 * ticket and also keeps it as the store's last code, and then register, which checks the code,
 * drops the ticket, records the device and opens a session. Sessions map tokens to a sno and
 * device id, and web tokens use the client name as the device id. Opening a session through login
 * or register also stamps the device's contact time and opens an MQTT session for the token, and
 * deleting a device drops every session on it. The remaining routes read or change the caller's
 * favorites, profile backgrounds, notice and sound settings, state, and org-tree or name searches
 * in that same Store.
 */
final class UserApi {

    private UserApi() {
    }

    static StubServer.ApiError invalid(String msg) {
        return new StubServer.ApiError(4000, "INVALID_PARAMS", msg);
    }

    static JsonObject ok() {
        return obj("ok", true);
    }

    /** "_me" is the caller; any other value a user's sno. */
    static String who(StubServer.Req r, String sno) {
        return "_me".equals(sno) ? r.sno : sno;
    }

    static void register(StubServer s) {
        Store st = s.store;

        // --- sign-in ---
        s.open("POST", "/v1/user/login", r -> {
            String sno = r.s("sno");
            if (sno == null || !st.users.containsKey(sno)) {
                throw new StubServer.ApiError(4012, "FIND_USER_INFO_FAILURE", "등록되지 않은 사용자입니다.");
            }
            if (!st.passwords.get(sno).equals(r.s("pwd"))) { // the password as typed
                throw new StubServer.ApiError(4011, "ERP_VALIDATE_FAILURE", "아이디 또는 비밀번호가 올바르지 않습니다.");
            }
            String deviceId = r.s("deviceId");
            JsonObject device = obj("sno", sno, "deviceId", deviceId, "type", r.s("type"), "name", r.s("name"),
                    "agent", r.s("type"), "wide", r.s("wide"), "created", Store.now());
            JsonObject info = obj("sno", sno, "deviceId", deviceId);
            if (deviceId != null && st.devices.getOrDefault(sno, Map.of()).containsKey(deviceId)) {
                info.addProperty("needRegister", false);
                info.addProperty("token", newSession(s, sno, deviceId));
            } else {
                Store.Ticket t = new Store.Ticket();
                t.sno = sno;
                t.device = device;
                String ticket = Store.newId();
                st.tickets.put(ticket, t);
                info.addProperty("needRegister", true);
                info.addProperty("ticket", ticket);
            }
            return info;
        });
        s.open("POST", "/v1/user/authcode", r -> {
            Store.Ticket t = ticket(st, r.s("ticket"));
            t.authCode = String.format("%06d", new Random().nextInt(1000000));
            st.lastAuthCode = t.authCode;
            return obj("ok", true, "ticket", r.s("ticket"), "phone", st.user(t.sno).get("mobile").getAsString());
        });
        s.open("POST", "/v1/user/register", r -> {
            Store.Ticket t = ticket(st, r.s("ticket"));
            if (t.authCode == null || !t.authCode.equals(r.s("authcode"))) {
                throw new StubServer.ApiError(4000, "INVALID_PARAMS", "인증번호가 올바르지 않습니다.");
            }
            st.tickets.remove(r.s("ticket"));
            String deviceId = t.device.get("deviceId").getAsString();
            st.devices.computeIfAbsent(t.sno, k -> new LinkedHashMap<>()).put(deviceId, t.device);
            return obj("token", newSession(s, t.sno, deviceId), "sno", t.sno, "deviceId", deviceId);
        });
        s.post("/v1/user/logout", r -> {
            st.sessions.remove(r.token);
            return ok();
        });

        // --- me ---
        s.get("/v1/user/u/_me", r -> st.member(r.sno, r.sno));
        s.put("/v1/user/u/_me", r -> {
            JsonObject u = st.user(r.sno);
            for (String k : new String[]{"stateLabel", "profile_msg"}) {
                if (r.s(k) != null) {
                    u.addProperty(k, r.s(k));
                }
            }
            if (r.b("isResetWorkTime")) {
                u.remove("workDate");
            } else if (r.s("workStartDate") != null) {
                u.addProperty("workDate", r.s("workStartDate") + "~" + (r.s("workEndDate") == null ? "" : r.s("workEndDate")));
            }
            return st.member(r.sno, r.sno);
        });
        s.post("/v1/user/u/_me/mobiletoken", r -> obj("token", webToken(st, r, "web")));
        // a token for the web pages of one company system
        s.post("/v1/legacy/authtoken", r -> obj("token", webToken(st, r, "legacy:" + r.s("systemcode"))));
        s.get("/v1/me/apps/srms/authtoken", r -> obj("token", webToken(st, r, "srms")));
        s.get("/v1/user/u/_me/clientConfig", r -> st.clientConfigs.get(st.user(r.sno).get("companyCode").getAsString()));
        s.get("/v1/user/u/_me/floatingbtns", r -> {
            JsonArray btns = new JsonArray();
            for (String f : st.favorites.getOrDefault(r.sno, List.of())) {
                JsonObject u = st.user(f);
                btns.add(obj("sno", f, "type", "talk", "title", u.get("name").getAsString(), "img", u.get("profile_pic").getAsString()));
            }
            // beside them, the chat bots of my company, each starting a talk with its bot
            for (JsonObject u : st.users.values()) {
                if (u.has("isAutoBot") && u.get("companyCode").equals(st.user(r.sno).get("companyCode"))) {
                    btns.add(obj("sno", u.get("sno"), "type", "autobot", "title", u.get("name").getAsString(), "img", u.get("profile_pic").getAsString()));
                }
            }
            return obj("isUse", btns.size() > 0, "floatingBtnList", btns);
        });

        // --- favorites ---
        s.get("/v1/user/u/_me/favoriteUsers", r -> {
            JsonArray list = new JsonArray();
            for (String f : st.favorites.getOrDefault(r.sno, List.of())) {
                list.add(st.member(f, r.sno));
            }
            return obj("users", list);
        });
        s.post("/v1/user/u/_me/favoriteUsers", r -> {
            List<String> favs = st.favorites.computeIfAbsent(r.sno, k -> new ArrayList<>());
            for (String sno : r.list("sno")) {
                st.user(sno);
                if (!favs.contains(sno)) {
                    favs.add(sno);
                }
            }
            return ok();
        });
        s.put("/v1/user/u/_me/favoriteUsers", r -> {
            List<String> favs = st.favorites.computeIfAbsent(r.sno, k -> new ArrayList<>());
            List<String> order = new ArrayList<>(r.list("sno"));
            order.retainAll(favs);
            favs.removeAll(order);
            order.addAll(favs);
            favs.clear();
            favs.addAll(order);
            return ok();
        });
        s.delete("/v1/user/u/_me/favoriteUsers/{sno}", r -> {
            st.favorites.getOrDefault(r.sno, new ArrayList<>()).remove(r.p("sno"));
            return ok();
        });

        // --- profile pictures and backgrounds ---
        s.post("/v1/user/u/_me/profile_pic", r -> {
            st.user(r.sno).addProperty("profile_pic", st.saveFile(file(r)));
            return st.member(r.sno, r.sno);
        });
        s.post("/v1/user/u/_me/profile_pic/reset", r -> {
            st.user(r.sno).addProperty("profile_pic", "");
            return st.member(r.sno, r.sno);
        });
        s.post("/v1/user/u/_me/profile_bg", r -> {
            String name = st.saveFile(file(r));
            JsonObject fi = st.fileInfo(name);
            // a new background becomes the main one
            st.profileBgs.computeIfAbsent(r.sno, k -> new ArrayList<>()).forEach(bg -> bg.addProperty("isMain", false));
            st.profileBgs.get(r.sno).add(0, obj("filename", name, "name", name,
                    "size", fi.get("size"), "sno", r.sno, "mime", fi.get("mime"), "viewName", fi.get("viewName"),
                    "date", fi.get("date"), "width", fi.get("width"), "height", fi.get("height"), "orientation", 0, "isMain", true));
            return bgInfo(st, r.sno);
        });
        s.get("/v1/user/u/{sno}/profile_bg", r -> bgInfo(st, who(r, r.p("sno"))));
        s.put("/v1/user/u/_me/profile_bg/main", r -> {
            String name = r.s("filename");
            for (JsonObject bg : st.profileBgs.getOrDefault(r.sno, List.of())) {
                bg.addProperty("isMain", bg.get("filename").getAsString().equals(name));
            }
            return bgInfo(st, r.sno);
        });
        s.delete("/v1/user/u/_me/profile_bg/main/f/{filename}", r -> {
            for (JsonObject bg : st.profileBgs.getOrDefault(r.sno, List.of())) {
                if (bg.get("filename").getAsString().equals(r.p("filename"))) {
                    bg.addProperty("isMain", false);
                }
            }
            return bgInfo(st, r.sno);
        });
        s.delete("/v1/user/u/_me/profile_bg/f/{filename}", r -> {
            st.profileBgs.getOrDefault(r.sno, new ArrayList<>()).removeIf(bg -> bg.get("filename").getAsString().equals(r.p("filename")));
            st.files.remove(r.p("filename"));
            return bgInfo(st, r.sno);
        });

        // --- devices and push ---
        s.get("/v1/user/u/_me/devices", r -> {
            JsonArray list = new JsonArray();
            String mine = st.sessions.get(r.token).deviceId;
            for (JsonObject d : st.devices.getOrDefault(r.sno, Map.of()).values()) {
                JsonObject c = d.deepCopy();
                c.addProperty("isMe", String.valueOf(d.get("deviceId").getAsString().equals(mine)));
                c.remove("pushToken");
                list.add(c);
            }
            return obj("list", list);
        });
        s.delete("/v1/user/u/_me/devices/{deviceId}", r -> {
            if (st.devices.getOrDefault(r.sno, new LinkedHashMap<>()).remove(r.p("deviceId")) == null) {
                throw new StubServer.ApiError(4014, "DEVICE_NOT_FOUND", "등록되지 않은 기기입니다.");
            }
            st.sessions.values().removeIf(x -> x.sno.equals(r.sno) && x.deviceId.equals(r.p("deviceId")));
            return ok();
        });
        s.put("/v1/user/u/_me/devices/{deviceId}/pushToken", r -> {
            JsonObject d = st.devices.getOrDefault(r.sno, Map.of()).get(r.p("deviceId"));
            if (d == null) {
                throw new StubServer.ApiError(4014, "DEVICE_NOT_FOUND", "등록되지 않은 기기입니다.");
            }
            d.addProperty("pushToken", r.s("pushToken"));
            return obj("sno", r.sno, "pushToken", r.s("pushToken"), "deviceId", r.p("deviceId"));
        });

        // --- org tree and search ---
        s.get("/v1/userSearch/trees", r -> trees(st, r, r.q("keyword"), r.q("fullcode")));
        s.get("/v1/userSearch/users", r -> {
            String kw = r.q("keyword") == null ? "" : r.q("keyword").trim();
            JsonArray users = new JsonArray();
            for (JsonObject u : st.users.values()) {
                if (!kw.isEmpty() && matches(u, kw)) {
                    users.add(st.member(u.get("sno").getAsString(), r.sno));
                }
            }
            return obj("dep_count", 0, "departments", new JsonArray(), "user_count", users.size(), "users", users);
        });
        s.get("/v1/userSearch/autobots", r -> {
            // the chat bots whose name holds the keyword (all of them for none)
            String kw = r.q("keyword") == null ? "" : r.q("keyword").trim();
            JsonArray bots = new JsonArray();
            for (JsonObject u : st.users.values()) {
                if (u.has("isAutoBot") && nameMatches(u.get("name").getAsString(), kw)) {
                    bots.add(st.member(u.get("sno").getAsString(), r.sno));
                }
            }
            return obj("dep_count", 0, "departments", new JsonArray(), "user_count", bots.size(), "users", bots);
        });

        // --- other users ---
        s.get("/v1/user/u/{sno}", r -> st.member(who(r, r.p("sno")), r.sno));
        s.get("/v1/user/u/{sno}/phone", r -> {
            // the numbers to reach the user: "phone" the mobile, "office" the office line
            JsonObject m = st.member(who(r, r.p("sno")), r.sno);
            m.add("phone", m.get("mobile"));
            m.add("office", m.get("telno"));
            return m;
        });

        // --- settings ---
        s.get("/v1/user/soundOptions", r -> obj("soundOptions", arr(st.soundOptions)));
        s.get("/v1/user/u/_me/sound", r -> soundFor(st, r.sno));
        s.put("/v1/user/u/_me/sound", r -> {
            // the app sends the sound's file name, with or without its extension
            String sound = r.s("sound");
            JsonObject option = st.soundOptions.stream().filter(o -> o.get("sound").getAsString().equals(sound)
                    || o.get("sound").getAsString().startsWith(sound + ".")).findFirst().orElseThrow(() -> invalid("unknown sound: " + sound));
            st.sound.put(r.sno, option.get("sound").getAsString());
            return ok();
        });
        s.get("/v1/user/u/_me/notice", r -> st.noticeOf(r.sno));
        s.put("/v1/user/u/_me/notice/chat/{chatId}/mobile", r -> {
            ChatApi.chat(st, r, r.p("chatId")).mobileNoticeOf.put(r.sno, r.b("notice"));
            return ok();
        });
        s.put("/v1/user/u/_me/notice/group/{groupId}/{noticeType}", r -> {
            FeedApi.group(st, r.p("groupId"));
            // the app names a group alarm by its sound ("feedSound"); the group reads it as "feedNotice"
            st.groupNotice.computeIfAbsent(r.sno, k -> new LinkedHashMap<>())
                    .computeIfAbsent(r.p("groupId"), k -> new JsonObject()).addProperty(noticeKey(r.p("noticeType").replace("Sound", ""), "Notice"), r.b("notice"));
            return ok();
        });
        s.put("/v1/user/u/_me/notice/{noticeType}", r -> {
            JsonObject n = st.noticeOf(r.sno);
            String type = r.p("noticeType");
            if ("all".equals(type)) {
                n.addProperty("withSound", r.b("notice"));
                n.addProperty("talkSound", r.b("notice"));
            } else if ("with".equals(type)) {
                n.addProperty("withSound", r.b("notice"));
                for (Store.Group g : st.groups.values()) {
                    if (g.members.contains(r.sno)) {
                        JsonObject gn = st.groupNotice.computeIfAbsent(r.sno, k -> new LinkedHashMap<>())
                                .computeIfAbsent(g.info.get("groupId").getAsString(), k -> new JsonObject());
                        for (String k : new String[]{"feedNotice", "commentNotice", "mentionNotice"}) {
                            gn.addProperty(k, r.b("notice"));
                        }
                    }
                }
            } else {
                n.addProperty(noticeKey(type, "Sound"), r.b("notice"));
            }
            return ok();
        });
        s.get("/v1/user/u/_me/policies", r -> {
            JsonArray versions = new JsonArray();
            st.emoticons.keySet().forEach(k -> versions.add(1));
            return obj("emoticonList", arr(st.emoticons.keySet()), "emoticonVersion", versions,
                    "emoticonFile", arr(st.emoticons.keySet()), "groupImages", arr(st.groupImages),
                    "chatRoomColors", arr(st.chatRoomColors));
        });
        s.get("/v1/user/states", r -> obj("states", arr(st.states)));
        s.put("/v1/user/u/_me/state", r -> {
            JsonObject state = st.states.stream().filter(x -> x.get("code").getAsString().equals(r.s("state")))
                    .findFirst().orElseThrow(() -> invalid("unknown state: " + r.s("state")));
            st.user(r.sno).add("state", state.deepCopy());
            return state;
        });
        s.post("/v1/user/policyagree/log", r -> {
            st.user(r.sno).addProperty("agreed_" + r.s("category") + "_" + r.s("item"), r.s("result"));
            return ok();
        });
    }

    /** The device of sno registered and a session opened on it, as a login with its SMS code ends. */
    static String registeredSession(StubServer s, String sno, String deviceId) {
        s.store.devices.computeIfAbsent(sno, k -> new LinkedHashMap<>()).put(deviceId, obj("sno", sno,
                "deviceId", deviceId, "type", "android", "name", "Robolectric", "agent", "android", "created", Store.now()));
        return newSession(s, sno, deviceId);
    }

    private static String newSession(StubServer s, String sno, String deviceId) {
        Store st = s.store;
        Store.Session session = new Store.Session();
        session.sno = sno;
        session.deviceId = deviceId;
        String token = Store.newId();
        st.sessions.put(token, session);
        JsonObject d = st.devices.getOrDefault(sno, Map.of()).get(deviceId);
        if (d != null) {
            d.addProperty("contact", Store.now());
        }
        s.openMqttSession(token);
        return token;
    }

    /** A session of the signed-in user for a web client (its name stands as the device). */
    private static String webToken(Store st, StubServer.Req r, String client) {
        String token = Store.newId();
        Store.Session s = new Store.Session();
        s.sno = r.sno;
        s.deviceId = client;
        st.sessions.put(token, s);
        return token;
    }

    private static Store.Ticket ticket(Store st, String ticket) {
        Store.Ticket t = ticket == null ? null : st.tickets.get(ticket);
        if (t == null) {
            throw new StubServer.ApiError(4000, "TICKET_AUTH_FAILURE", "유효하지 않은 요청입니다.");
        }
        return t;
    }

    static Store.StoredFile file(StubServer.Req r) {
        Store.StoredFile f = r.file();
        if (f == null) {
            throw invalid("no file");
        }
        return f;
    }

    /** "meMail" -> "meMailSound", "comment" -> "commentNotice"; a key already ending so stays. */
    private static String noticeKey(String type, String suffix) {
        return type.endsWith(suffix) ? type : type + suffix;
    }

    private static JsonObject soundFor(Store st, String sno) {
        String sound = st.soundOf(sno);
        return st.soundOptions.stream().filter(o -> o.get("sound").getAsString().equals(sound)).findFirst().get().deepCopy();
    }

    private static JsonObject bgInfo(Store st, String sno) {
        st.user(sno);
        return obj("profileBgList", arr(st.profileBgs.getOrDefault(sno, List.of())), "mainProfileBg", st.mainProfileBg(sno));
    }

    private static final String INITIALS = "ㄱㄲㄴㄷㄸㄹㅁㅂㅃㅅㅆㅇㅈㅉㅊㅋㅌㅍㅎ";

    /** A name matches a keyword that it contains, where a lone consonant stands for any syllable it begins. */
    static boolean nameMatches(String name, String kw) {
        for (int start = 0; start + kw.length() <= name.length(); start++) {
            int i = 0;
            for (; i < kw.length(); i++) {
                char c = name.charAt(start + i), k = kw.charAt(i);
                boolean initial = INITIALS.indexOf(k) >= 0 && c >= 0xAC00 && c <= 0xD7A3 && INITIALS.charAt((c - 0xAC00) / 588) == k;
                if (c != k && !initial) {
                    break;
                }
            }
            if (i == kw.length()) {
                return true;
            }
        }
        return false;
    }

    static boolean matches(JsonObject u, String kw) {
        return nameMatches(u.get("name").getAsString(), kw) || u.get("sno").getAsString().equals(kw)
                || u.getAsJsonObject("department").get("name").getAsString().contains(kw)
                || u.get("mobile").getAsString().replace("-", "").endsWith(kw);
    }

    /**
     * A department's full name lists its sub-departments and members; any other keyword is a
     * search over department and user names. fullcode narrows the departments to that code.
     */
    private static JsonObject trees(Store st, StubServer.Req r, String keyword, String fullcode) {
        String kw = keyword == null ? "" : keyword.trim();
        JsonObject exact = null;
        for (JsonObject d : st.departments) {
            if (d.get("full").getAsString().equals(kw) || d.get("code").getAsString().equals(kw)
                    || fullcode != null && d.get("fullCode").getAsString().equals(fullcode)) {
                exact = d;
            }
        }
        JsonArray deps = new JsonArray();
        JsonArray users = new JsonArray();
        if (exact != null) {
            String full = exact.get("full").getAsString();
            for (JsonObject d : st.departments) {
                String f = d.get("full").getAsString();
                if (f.startsWith(full) && f.length() > full.length() && !f.substring(full.length(), f.length() - 2).contains(";;")) {
                    deps.add(d);
                }
            }
            for (JsonObject u : st.users.values()) {
                if (u.getAsJsonObject("department").get("code").equals(exact.get("code"))) {
                    users.add(st.member(u.get("sno").getAsString(), r.sno));
                }
            }
        } else if (!kw.isEmpty()) {
            for (JsonObject d : st.departments) {
                if (d.get("name").getAsString().contains(kw)) {
                    deps.add(d);
                }
            }
            for (JsonObject u : st.users.values()) {
                if (matches(u, kw)) {
                    users.add(st.member(u.get("sno").getAsString(), r.sno));
                }
            }
        }
        return obj("dep_count", deps.size(), "departments", deps, "user_count", users.size(), "users", users);
    }

    static JsonElement members(Store st, List<String> snos, String viewer) {
        JsonArray a = new JsonArray();
        for (String sno : snos) {
            a.add(st.member(sno, viewer));
        }
        return a;
    }
}
