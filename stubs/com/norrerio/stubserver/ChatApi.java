/*
 * Stand-in for the company server: the ChatService endpoints (talks and their members, messages
 * with paging, read counts and deletion, files, names, pictures, favorites, archive, video rooms,
 * previews), answered from the Store; each change is pushed to the members over MQTT. A talk with a
 * bot is an auto bot talk, whose texts the bot answers (ChatBot).
 */
package com.norrerio.stubserver;

import static com.norrerio.stubserver.Store.arr;
import static com.norrerio.stubserver.Store.obj;
import static com.norrerio.stubserver.UserApi.invalid;
import static com.norrerio.stubserver.UserApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ChatApi {

    private static final int PAGE = 30;

    private ChatApi() {
    }

    static Store.Chat chat(Store st, StubServer.Req r, String chatId) {
        Store.Chat c = st.chats.get(chatId);
        if (c == null) {
            throw new StubServer.ApiError(4000, "NOT_FOUND_CHAT", "대화방이 없습니다.");
        }
        if (!c.members.contains(r.sno)) {
            throw new StubServer.ApiError(4000, "NOT_JOINED_USER_CHAT", "참여하지 않은 대화방입니다.");
        }
        return c;
    }

    static void register(StubServer s) {
        Store st = s.store;

        s.post("/v1/chat/c", r -> {
            Set<String> members = new LinkedHashSet<>();
            members.add(r.sno);
            for (String m : r.list("members")) {
                members.add(st.user(m).get("sno").getAsString());
            }
            return created(s, r, members, r.s("name"));
        });
        s.post("/v1/chat/bots/message/srms", r -> {
            Set<String> members = new LinkedHashSet<>();
            members.add(r.sno);
            for (String m : String.valueOf(r.s("receivers")).split("[,;\\s]+")) {
                if (!m.isEmpty()) {
                    members.add(st.user(m).get("sno").getAsString());
                }
            }
            JsonObject info = created(s, r, members, r.s("chatname"));
            Store.Chat c = st.chats.get(info.get("chatId").getAsString());
            StringBuilder html = new StringBuilder("<p>").append(r.s("text") == null ? "" : r.s("text")).append("</p>");
            for (String img : new String[]{r.s("img"), r.s("img2"), r.s("img3")}) {
                if (img != null && !img.isEmpty()) {
                    html.append("<img src=\"").append(img).append("\"/>");
                }
            }
            String bodyId = Store.newId();
            st.botBodies.put(bodyId, html.toString());
            // a link message whose body is html ("H"), shown in full by the push html screen
            JsonObject talk = message(st, c, r.sno, "botlink");
            talk.addProperty("text", r.s("text"));
            talk.addProperty("title", r.s("chatname"));
            talk.addProperty("bodyId", bodyId);
            talk.addProperty("bodyType", "H");
            talk.addProperty("isHtml", true);
            post(s, c, talk);
            return info;
        });
        s.get("/v1/chat", r -> {
            JsonArray list = new JsonArray();
            List<Store.Chat> mine = new ArrayList<>();
            for (Store.Chat c : st.chats.values()) {
                if (c.members.contains(r.sno)) {
                    mine.add(c);
                }
            }
            mine.sort((a, b) -> b.lastUpdate.compareTo(a.lastUpdate));
            mine.forEach(c -> list.add(talk(st, c, r.sno)));
            return obj("count", list.size(), "list", list);
        });
        s.get("/v1/chat/talkArchiveOptions", r -> obj("talkArchiveOptions", arr(st.archiveOptions)));
        s.get("/v1/chat/c/{chatId}", r -> talk(st, chat(st, r, r.p("chatId")), r.sno));
        s.get("/v1/chat/c/{chatId}/lastRead", r -> obj("list", reads(chat(st, r, r.p("chatId")))));
        s.get("/v1/chat/c/{chatId}/more", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            JsonObject t = talk(st, c, r.sno);
            JsonArray members = new JsonArray();
            for (String m : c.members) {
                JsonObject w = st.writer(m);
                w.addProperty("unread", st.unreadFor(c, m));
                members.add(w);
            }
            JsonArray pictures = new JsonArray();
            for (int i = c.talks.size() - 1; i >= 0; i--) {
                JsonObject m = c.talks.get(i);
                if ("image".equals(str(m, "fileType")) && !m.get("isRemoved").getAsBoolean()) {
                    pictures.add(st.fileInfo(m.get("attachment").getAsString()));
                }
            }
            JsonObject d = obj("members", members, "pictures", pictures);
            for (String k : new String[]{"chatId", "isGroup", "groupId", "isInActive", "talkArchive", "isParty", "date",
                    "isAutoBotChat", "isBotChat", "isAloneChat", "availableTalkArchiveSet", "sno", "name", "lastUpdate"}) {
                if (t.has(k)) {
                    d.add(k, t.get(k));
                }
            }
            return d;
        });
        s.put("/v1/chat/c/{chatId}/name", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            c.name = r.s("name");
            system(s, c, r.sno, "system", st.user(r.sno).get("name").getAsString() + "님이 대화방 이름을 '" + c.name + "'(으)로 바꾸었습니다.", List.of());
            return obj("name", c.name, "chatId", c.chatId);
        });
        s.post("/v1/chat/c/{chatId}/isFavorite", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            if (r.b("isFavorite")) {
                c.favoriteOf.add(r.sno);
            } else {
                c.favoriteOf.remove(r.sno);
            }
            return obj("isFavorite", c.favoriteOf.contains(r.sno), "chatId", c.chatId);
        });
        s.post("/v1/chat/c/{chatId}/talkArchive", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            JsonObject option = st.archiveOptions.stream().filter(o -> o.get("code").getAsString().equals(r.s("talkArchiveCode")))
                    .findFirst().orElseThrow(() -> invalid("unknown archive code"));
            c.archiveOf.put(r.sno, option.get("code").getAsString());
            system(s, c, r.sno, "talkarchive", "대화 보관 기간이 " + option.get("name").getAsString() + "(으)로 설정되었습니다.", List.of());
            return option;
        });
        s.delete("/v1/chat/c/{chatId}/profile_pic", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            c.profilePic = "";
            return obj("profile_pic", "", "chatId", c.chatId);
        });
        s.post("/v1/chat/c/{chatId}/profile_pic", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            c.profilePic = st.saveFile(UserApi.file(r));
            return obj("profile_pic", c.profilePic, "chatId", c.chatId);
        });
        s.delete("/v1/chat/c/{chatId}/members", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            system(s, c, r.sno, "exit", st.user(r.sno).get("name").getAsString() + "님이 나갔습니다.", List.of(r.sno));
            c.members.remove(r.sno);
            c.lastRead.remove(r.sno);
            return obj("chatId", c.chatId);
        });
        s.post("/v1/chat/c/{chatId}/members", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            List<String> invited = new ArrayList<>();
            for (String m : r.list("members")) {
                if (!c.members.contains(st.user(m).get("sno").getAsString())) {
                    invited.add(m);
                }
            }
            if (invited.isEmpty()) {
                throw invalid("no new members");
            }
            boolean isNew = !c.isGroup;
            if (isNew) {
                Set<String> all = new LinkedHashSet<>(c.members);
                all.addAll(invited);
                c = newChat(st, r.sno, all, null);
            } else {
                c.members.addAll(invited);
            }
            StringBuilder names = new StringBuilder();
            for (String m : invited) {
                names.append(names.length() > 0 ? ", " : "").append(st.user(m).get("name").getAsString());
            }
            system(s, c, r.sno, "invite", st.user(r.sno).get("name").getAsString() + "님이 " + names + "님을 초대했습니다.", invited);
            return obj("chatId", c.chatId, "members", arr(c.members), "isNew", isNew);
        });
        s.delete("/v1/chat/c/{chatId}/talks/{tid}", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            JsonObject m = c.talks.stream().filter(t -> t.get("tid").getAsString().equals(r.p("tid"))).findFirst()
                    .orElseThrow(() -> invalid("no such message"));
            if (!r.sno.equals(m.get("sno").getAsString())) {
                throw new StubServer.ApiError(4000, "BAD_COMMENT_PERMISSION", "내가 보낸 메시지만 삭제할 수 있습니다.");
            }
            m.addProperty("isRemoved", true);
            m.addProperty("text", "삭제된 메시지입니다.");
            s.push(c.members, "deleteTalk", m);
            return ok();
        });
        s.get("/v1/chat/c/{chatId}/files", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            String type = r.q("fileType");
            List<JsonObject> files = new ArrayList<>();
            for (JsonObject m : c.talks) {
                if ("file".equals(str(m, "type")) && !m.get("isRemoved").getAsBoolean()
                        && (type == null || List.of(type.split(",")).contains(str(m, "fileType")) || "media".equals(type) && !"file".equals(str(m, "fileType")))) {
                    files.add(m);
                }
            }
            if (r.q("sort") == null || r.q("sort").endsWith("-1")) {
                Collections.reverse(files);
            }
            return page(st, c, files, r.qi("offset", 0), r.qi("limit", PAGE));
        });
        s.get("/v1/chat/c/{chatId}/talks", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            boolean after = "true".equals(r.q("isOnlyAfter"));
            int at = -1;
            for (int i = 0; i < c.talks.size() && r.q("tid") != null; i++) {
                if (c.talks.get(i).get("tid").getAsString().equals(r.q("tid"))) {
                    at = i;
                }
            }
            int from;
            int to;
            if (at >= 0) {
                from = after ? at + 1 : Math.max(0, at - PAGE);
                to = after ? c.talks.size() : at;
            } else if (r.q("date") != null && after) {
                from = c.talks.size();
                for (int i = 0; i < c.talks.size(); i++) {
                    if (c.talks.get(i).get("date").getAsString().compareTo(r.q("date")) > 0) {
                        from = i;
                        break;
                    }
                }
                to = c.talks.size();
            } else {
                to = c.talks.size();
                from = Math.max(0, to - PAGE);
            }
            JsonObject data = page(st, c, c.talks.subList(from, to), 0, Integer.MAX_VALUE);
            data.addProperty("totalCount", c.talks.size());
            return data;
        });
        s.get("/v1/chat/c/{chatId}/searchResults", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            String kw = r.q("keyword") == null ? "" : r.q("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (int i = c.talks.size() - 1; i >= 0; i--) {
                JsonObject m = c.talks.get(i);
                if (!m.get("isRemoved").getAsBoolean() && str(m, "text") != null && str(m, "text").contains(kw)) {
                    found.add(m);
                }
            }
            JsonObject data = page(st, c, found, r.qi("offset", 0), r.qi("limit", PAGE));
            data.add("result", data.get("list"));
            return data;
        });
        s.get("/v1/chat/autobot/c/{chatId}/stt/guide", r -> {
            chat(st, r, r.p("chatId"));
            return obj("ok", true, "sttGuide", arr(st.sttGuide));
        });
        s.post("/v1/chat/c/{chatId}/talks", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            JsonObject m;
            Store.StoredFile f = r.file();
            if (f != null) {
                m = fileMessage(st, c, r.sno, st.saveFile(f));
            } else if (r.s("transfile") != null) {
                if (!st.files.containsKey(r.s("transfile"))) {
                    throw invalid("no such file");
                }
                m = fileMessage(st, c, r.sno, r.s("transfile"));
            } else if (r.body.has("videoConf")) {
                m = message(st, c, r.sno, "videoConf");
                m.add("videoConf", r.body.get("videoConf"));
            } else if (r.s("phone") != null) {
                m = message(st, c, r.sno, "contact");
                m.add("contact", obj("firstName", r.s("firstName"), "lastName", r.s("lastName"), "company", r.s("company"),
                        "email", r.s("email"), "phone", r.s("phone")));
            } else if (r.s("text") != null || r.s("emo") != null) {
                m = message(st, c, r.sno, "text");
            } else {
                throw invalid("empty message");
            }
            // every message carries its text: empty for a file, emoticon, contact or video message sent without one
            m.addProperty("text", r.s("text") == null ? "" : r.s("text"));
            if (r.s("emo") != null) {
                m.addProperty("emo", r.s("emo"));
            }
            post(s, c, m);
            // in a talk with a bot, the bot answers each text (ChatBot)
            String bot = ChatBot.botOf(st, c);
            if (bot != null && !bot.equals(r.sno) && "text".equals(str(m, "type")) && !str(m, "text").isEmpty()) {
                JsonObject answer = message(st, c, bot, "autobot");
                ChatBot.answer(st, str(m, "text"), answer);
                post(s, c, answer);
            }
            return obj("chatId", c.chatId, "talk", m);
        });
        s.post("/v1/chat/autobot/t/{tid}/satisfaction", r -> {
            for (Store.Chat c : st.chats.values()) {
                for (JsonObject m : c.talks) {
                    if (m.get("tid").getAsString().equals(r.p("tid")) && c.members.contains(r.sno)) {
                        m.addProperty("satisfaction", r.s("type"));
                        return ok();
                    }
                }
            }
            throw invalid("no such message");
        });
        s.post("/v1/chat/c/{chatId}/lastRead", r -> {
            Store.Chat c = chat(st, r, r.p("chatId"));
            String tid = r.s("tid");
            if (tid == null && !c.talks.isEmpty()) {
                tid = c.talks.get(c.talks.size() - 1).get("tid").getAsString();
            }
            if (tid != null) {
                c.lastRead.put(r.sno, tid);
                JsonObject read = obj("sno", r.sno, "chatId", c.chatId, "tid", tid, "dt", Store.now());
                s.push(c.members, "talkRead", obj("list", arr(List.of(read))));
            }
            if (r.b("clearBadge")) {
                s.push(List.of(r.sno), "badge", obj("chatId", c.chatId));
            }
            return ok();
        });
        s.get("/v1/chat/bots/bodyhtml/{bodyId}", r -> {
            String html = st.botBodies.get(r.p("bodyId"));
            if (html == null) {
                throw invalid("no such body");
            }
            return arr(List.of(obj("sno", r.sno, "bodyId", r.p("bodyId"), "body_html", html)));
        });

        // --- previews and video rooms ---
        StubServer.Handler preview = r -> {
            String name = r.path.values().iterator().next();
            if (!st.files.containsKey(name)) {
                throw invalid("no such file");
            }
            return obj("type", st.files.get(name).mime, "url", s.getBaseUrl() + "v1/files/" + name);
        };
        s.post("/v1/synap/preview/files/{filename}", preview);
        s.post("/v1/fasoo/viewer/files/{url}", preview);
        s.post("/v1/gooroomee/room", r -> {
            String roomId = Store.newId();
            String url = s.getBaseUrl() + "room/" + roomId;
            JsonObject conf = obj("creator", r.sno, "openUrl", url, "roomId", roomId, "type", r.s("roomType"),
                    "urlCopyText", url, "passwd", r.s("passwd"), "roomName", r.s("roomTitle"), "roomUrlId", roomId);
            st.videoRooms.put(roomId, conf);
            return room(conf, null);
        });
        s.post("/v1/gooroomee/room/otp", r -> {
            JsonObject conf = st.videoRooms.get(r.s("roomId"));
            if (conf == null) {
                throw invalid("no such room");
            }
            return room(conf, conf.get("openUrl").getAsString() + "?otp=" + Store.newId());
        });
    }

    private static JsonObject room(JsonObject conf, String otp) {
        return obj("videoConf", conf, "roomId", conf.get("roomId"), "talkMsg", "화상회의: " + str(conf, "roomName"),
                "urlCopyText", conf.get("urlCopyText"), "openUrl", conf.get("openUrl"), "otpUrl", otp, "initOtpUrl", otp);
    }

    private static JsonObject created(StubServer s, StubServer.Req r, Set<String> members, String name) {
        Store st = s.store;
        if (members.size() <= 2 && (name == null || name.isEmpty())) {
            for (Store.Chat c : st.chats.values()) {
                if (!c.isGroup && c.members.size() == members.size() && c.members.containsAll(members)) {
                    return obj("isNew", false, "chatId", c.chatId, "members", arr(c.members));
                }
            }
        }
        Store.Chat c = newChat(st, r.sno, members, name);
        return obj("isNew", true, "chatId", c.chatId, "members", arr(c.members));
    }

    private static Store.Chat newChat(Store st, String creator, Set<String> members, String name) {
        Store.Chat c = new Store.Chat();
        c.chatId = "C" + Store.seq();
        c.members.addAll(members);
        c.isGroup = members.size() > 2;
        c.name = name;
        c.date = Store.now();
        c.lastUpdate = c.date;
        c.profilePic = "";
        c.archiveOf.put(creator, st.archiveOptions.get(0).get("code").getAsString());
        st.chats.put(c.chatId, c);
        return c;
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private static JsonObject message(Store st, Store.Chat c, String sno, String type) {
        return obj("tid", "T" + Store.seq(), "type", type, "isRemoved", false, "date", Store.now(), "writer", st.writer(sno),
                "chatId", c.chatId, "sno", sno);
    }

    private static JsonObject fileMessage(Store st, Store.Chat c, String sno, String file) {
        JsonObject m = message(st, c, sno, "file");
        JsonObject fi = st.fileInfo(file);
        m.add("attachment", fi.get("attachment"));
        m.add("viewName", fi.get("viewName"));
        m.add("mime", fi.get("mime"));
        m.add("fileType", fi.get("fileType"));
        m.add("fileSize", fi.get("size"));
        m.add("width", fi.get("width"));
        m.add("height", fi.get("height"));
        return m;
    }

    /** Adds the message, counts it read by its writer and pushes it to every member. */
    private static void post(StubServer s, Store.Chat c, JsonObject m) {
        c.talks.add(m);
        c.lastUpdate = m.get("date").getAsString();
        c.lastRead.put(m.get("sno").getAsString(), m.get("tid").getAsString());
        JsonObject pushed = m.deepCopy();
        pushed.addProperty("unread", c.members.size() - 1);
        s.push(c.members, "talk", pushed);
    }

    private static void system(StubServer s, Store.Chat c, String sno, String type, String text, List<String> target) {
        JsonObject m = message(s.store, c, sno, type);
        m.addProperty("text", text);
        post(s, c, m);
        s.push(c.members, "talkSystem", obj("type", type, "target", arr(target), "tid", m.get("tid"), "chatId", c.chatId));
    }

    /** Each member's last read message. */
    private static JsonArray reads(Store.Chat c) {
        JsonArray list = new JsonArray();
        for (String m : c.members) {
            String tid = c.lastRead.get(m);
            String date = null;
            for (JsonObject t : c.talks) {
                if (t.get("tid").getAsString().equals(tid)) {
                    date = t.get("date").getAsString();
                }
            }
            list.add(obj("sno", m, "tid", tid, "date", date, "chatId", c.chatId));
        }
        return list;
    }

    /** A page of messages, each with its count of members who have not read it yet. */
    private static JsonObject page(Store st, Store.Chat c, List<JsonObject> all, int offset, int limit) {
        JsonArray list = new JsonArray();
        for (int i = Math.max(0, offset); i < all.size() && list.size() < limit; i++) {
            JsonObject m = all.get(i).deepCopy();
            int index = c.talks.indexOf(all.get(i));
            int unread = 0;
            for (String member : c.members) {
                int read = -1;
                for (int k = 0; k < c.talks.size(); k++) {
                    if (c.talks.get(k).get("tid").getAsString().equals(c.lastRead.get(member))) {
                        read = k;
                    }
                }
                if (read < index) {
                    unread++;
                }
            }
            m.addProperty("unread", unread);
            list.add(m);
        }
        return obj("count", list.size(), "totalCount", all.size(), "list", list, "reads", reads(c));
    }

    /** The Talk JSON as the given member sees it. */
    static JsonObject talk(Store st, Store.Chat c, String viewer) {
        JsonArray members = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (String m : c.members) {
            members.add(st.writer(m));
            if (!m.equals(viewer)) {
                names.append(names.length() > 0 ? ", " : "").append(st.user(m).get("name").getAsString());
            }
        }
        String code = c.archiveOf.getOrDefault(viewer, st.archiveOptions.get(0).get("code").getAsString());
        JsonObject archive = st.archiveOptions.stream().filter(o -> o.get("code").getAsString().equals(code)).findFirst().get();
        JsonObject t = obj("chatId", c.chatId, "date", c.date, "profile_pic", c.profilePic,
                "name", c.name != null && !c.name.isEmpty() ? c.name : names.length() > 0 ? names.toString() : st.user(viewer).get("name").getAsString(),
                "isGroup", c.isGroup, "isAloneChat", c.members.size() == 1, "isFavorite", c.favoriteOf.contains(viewer),
                "webNotice", true, "pcNotice", true, "mobileNotice", c.mobileNoticeOf.getOrDefault(viewer, true), "isParty", c.isGroup,
                "members", members, "sno", c.members.isEmpty() ? null : c.members.get(0), "badge", st.unreadFor(c, viewer),
                "isInActive", c.members.size() < 2 && c.talks.size() > 0, "groupId", c.groupId, "isBotChat", false,
                "isAutoBotChat", ChatBot.botOf(st, c) != null, "talkArchive", archive, "availableTalkArchiveSet", true, "lastUpdate", c.lastUpdate);
        if (!c.talks.isEmpty()) {
            JsonObject last = c.talks.get(c.talks.size() - 1);
            JsonObject latest = new JsonObject();
            for (String k : new String[]{"tid", "sno", "text", "type", "date", "emo", "fileType", "isRemoved", "writer"}) {
                if (last.has(k)) {
                    latest.add(k, last.get(k));
                }
            }
            t.add("latest", latest);
            if (last.has("bodyId")) {
                t.add("bodyId", last.get("bodyId"));
                t.addProperty("isHtml", true);
            }
        }
        return t;
    }
}
