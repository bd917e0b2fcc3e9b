/*
 * Stand-in for the company server: the FeedService and GroupService endpoints (feeds with likes,
 * shares, comments, search, paging and order; groups with members, admins, hashtags, files and
 * orders), answered from the Store; new feeds, comments and invitations are pushed over MQTT.
 */
package com.norrerio.stubserver;

import static com.norrerio.stubserver.ChatApi.str;
import static com.norrerio.stubserver.Store.arr;
import static com.norrerio.stubserver.Store.obj;
import static com.norrerio.stubserver.UserApi.invalid;
import static com.norrerio.stubserver.UserApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers feed and group handlers on the StubServer, each reading and changing the shared Store
 * and answering with JSON. Access checks build on each other: group looks up the group, joined
 * also requires the caller among its members, admin also requires the caller among its admins, and
 * feed resolves a feed and then applies joined to its group; each failure throws ApiError 4000.
 * Replies are deep copies of stored objects with fields for the viewer added by feedJson,
 * commentOf and groupJson. New feeds and comments go through push, which sends to each group
 * member and keeps a notification for every member but the writer.
 */
final class FeedApi {

    private static final String[][] FEED_SORTS = {{"date", "최신 글 순"}, {"comment", "최신 댓글 순"}};
    private static final String[][] GROUP_SORTS = {{"user", "사용자 지정 순"}, {"name", "이름 순"}, {"date", "최근 활동 순"}};

    private FeedApi() {
    }

    static Store.Group group(Store st, String groupId) {
        Store.Group g = st.groups.get(groupId);
        if (g == null) {
            throw new StubServer.ApiError(4000, "NOT_FOUND_GROUP", "그룹이 없습니다.");
        }
        return g;
    }

    private static Store.Group joined(Store st, StubServer.Req r, String groupId) {
        Store.Group g = group(st, groupId);
        if (!g.members.contains(r.sno)) {
            throw new StubServer.ApiError(4000, "NOT_JOINED_GROUP", "가입하지 않은 그룹입니다.");
        }
        return g;
    }

    private static Store.Group admin(Store st, StubServer.Req r, String groupId) {
        Store.Group g = joined(st, r, groupId);
        if (!g.admins.contains(r.sno)) {
            throw new StubServer.ApiError(4000, "BAD_GROUP_PERMISSION", "그룹 관리자만 할 수 있습니다.");
        }
        return g;
    }

    private static Store.Feed feed(Store st, StubServer.Req r, String feedId) {
        Store.Feed f = st.feeds.get(Integer.valueOf(feedId));
        if (f == null) {
            throw new StubServer.ApiError(4000, "NOT_FOUND_FEED", "게시물이 없습니다.");
        }
        joined(st, r, f.info.get("groupId").getAsString());
        return f;
    }

    private static JsonObject comment(Store.Feed f, String commentId) {
        return f.comments.stream().filter(c -> c.get("commentId").getAsString().equals(commentId)).findFirst()
                .orElseThrow(() -> new StubServer.ApiError(4000, "NOT_FOUND_COMMENT", "댓글이 없습니다."));
    }

    static void register(StubServer s) {
        Store st = s.store;

        // --- feeds ---
        s.post("/v1/feed/f", r -> {
            Store.Group g = joined(st, r, r.s("groupId"));
            Store.Feed f = new Store.Feed();
            int id = Store.seq();
            f.info = obj("feedId", id, "date", Store.now(), "groupId", r.s("groupId"), "writer", st.writer(r.sno), "sno", r.sno,
                    "lastCommentUpdate", Store.now(), "shareCount", 0);
            fill(st, f.info, r);
            st.feeds.put(id, f);
            g.info.addProperty("lastUpdate", Store.now());
            JsonObject out = feedJson(st, f, r.sno);
            push(s, g, r.sno, "feedCreate", "feedMentioned", f.info, out);
            return out;
        });
        s.put("/v1/feed/f/{feedId}", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            mine(f.info, r.sno, "BAD_FEED_PERMISSION");
            fill(st, f.info, r);
            return feedJson(st, f, r.sno);
        });
        s.delete("/v1/feed/f/{feedId}", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            String groupId = f.info.get("groupId").getAsString();
            if (!f.info.get("sno").getAsString().equals(r.sno) && !group(st, groupId).admins.contains(r.sno)) {
                throw new StubServer.ApiError(4000, "BAD_FEED_PERMISSION", "삭제할 수 없습니다.");
            }
            st.feeds.remove(f.info.get("feedId").getAsInt());
            return ok();
        });
        s.get("/v1/feed/f/{feedId}", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            JsonObject out = feedJson(st, f, r.sno);
            out.add("comments", comments(st, f, r.sno));
            return out;
        });
        s.post("/v1/feed/f/{feedId}/share", r -> {
            Store.Feed src = feed(st, r, r.p("feedId"));
            Store.Group g = joined(st, r, r.s("groupId"));
            Store.Feed f = new Store.Feed();
            int id = Store.seq();
            f.info = obj("feedId", id, "date", Store.now(), "groupId", r.s("groupId"), "writer", st.writer(r.sno), "sno", r.sno,
                    "lastCommentUpdate", Store.now(), "shareCount", 0, "referred", src.info.get("feedId").getAsInt(),
                    "startGroupId", src.info.get("groupId").getAsString());
            fill(st, f.info, r);
            if (!f.info.has("attachments") || f.info.getAsJsonArray("attachments").size() == 0) {
                f.info.add("attachments", src.info.get("attachments"));
            }
            src.info.addProperty("shareCount", src.info.get("shareCount").getAsInt() + 1);
            st.feeds.put(id, f);
            JsonObject out = feedJson(st, f, r.sno);
            push(s, g, r.sno, "feedCreate", "feedMentioned", f.info, out);
            return out;
        });
        s.get("/v1/feed/f/{feedId}/good", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            return likes(st, f.goods, f.info, null, r.qi("offset", 0), r.qi("limit", Integer.MAX_VALUE));
        });
        s.post("/v1/feed/f/{feedId}/comments", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            if ("good".equals(r.s("type"))) {
                f.goods.put(r.sno, Store.now());
                return commentOf(st, f, obj("commentId", "good", "commentType", "good", "sno", r.sno, "date", Store.now(),
                        "writer", st.writer(r.sno)), r.sno);
            }
            JsonObject c = obj("commentId", "CM" + Store.seq(), "feedId", f.info.get("feedId").getAsInt(), "sno", r.sno,
                    "date", Store.now(), "writer", st.writer(r.sno), "commentType", r.s("type") == null ? "text" : r.s("type"));
            fillComment(st, c, r);
            f.comments.add(c);
            f.info.addProperty("lastCommentUpdate", Store.now());
            JsonObject out = commentOf(st, f, c, r.sno);
            push(s, group(st, f.info.get("groupId").getAsString()), r.sno, "commentCreate", "commentMentioned", c, out);
            return out;
        });
        s.put("/v1/feed/f/{feedId}/comments/{commentId}", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            JsonObject c = comment(f, r.p("commentId"));
            mine(c, r.sno, "BAD_COMMENT_PERMISSION");
            fillComment(st, c, r);
            return commentOf(st, f, c, r.sno);
        });
        s.delete("/v1/feed/f/{feedId}/comments/{commentId}", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            JsonObject c = comment(f, r.p("commentId"));
            mine(c, r.sno, "BAD_COMMENT_PERMISSION");
            f.comments.remove(c);
            return commentOf(st, f, c, r.sno);
        });
        s.post("/v1/feed/f/{feedId}/comments/{commentId}/good", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            JsonObject c = comment(f, r.p("commentId"));
            f.commentGoods.computeIfAbsent(r.p("commentId"), k -> new java.util.LinkedHashMap<>()).put(r.sno, Store.now());
            return commentOf(st, f, c, r.sno);
        });
        s.delete("/v1/feed/f/{feedId}/comments/{commentId}/good", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            JsonObject c = comment(f, r.p("commentId"));
            f.commentGoods.getOrDefault(r.p("commentId"), new java.util.HashMap<>()).remove(r.sno);
            return commentOf(st, f, c, r.sno);
        });
        s.get("/v1/feed/f/{feedId}/comments/{commentId}/good", r -> {
            Store.Feed f = feed(st, r, r.p("feedId"));
            comment(f, r.p("commentId"));
            return likes(st, f.commentGoods.getOrDefault(r.p("commentId"), Map.of()), f.info, r.p("commentId"), 0, Integer.MAX_VALUE);
        });
        s.delete("/v1/feed/f/{feedId}/good", r -> {
            feed(st, r, r.p("feedId")).goods.remove(r.sno);
            return ok();
        });
        s.get("/v1/feed/_me/comments", r -> {
            List<JsonObject> mine = new ArrayList<>();
            for (Store.Feed f : st.feeds.values()) {
                for (JsonObject c : f.comments) {
                    if (c.get("sno").getAsString().equals(r.sno)) {
                        mine.add(commentOf(st, f, c, r.sno));
                    }
                }
            }
            mine.sort(Comparator.comparing((JsonObject c) -> c.get("date").getAsString()).reversed());
            int offset = r.qi("offset", 0);
            int limit = r.qi("limit", 20);
            return obj("count", mine.size(), "comments", arr(mine.subList(Math.min(offset, mine.size()), Math.min(offset + limit, mine.size()))));
        });
        s.get("/v1/feed/orders", r -> {
            String selected = st.feedSortOption.getOrDefault(r.sno, "date");
            JsonArray options = new JsonArray();
            for (String[] o : FEED_SORTS) {
                options.add(obj("code", o[0], "name", o[1], "selected", o[0].equals(selected)));
            }
            return obj("feedSortOptions", options, "arrange", options);
        });
        s.put("/v1/feed/orders", r -> {
            String code = r.s("feedSortOption");
            if (code == null || java.util.Arrays.stream(FEED_SORTS).noneMatch(o -> o[0].equals(code))) {
                throw invalid("unknown feed order");
            }
            st.feedSortOption.put(r.sno, code);
            return ok();
        });
        StubServer.Handler feeds = r -> feedList(st, r);
        s.get("/v1/feed", feeds);
        s.get("/v1/feed/search", feeds);

        // --- groups ---
        s.get("/v1/group", r -> {
            JsonArray list = new JsonArray();
            for (Store.Group g : orderedGroups(st, r.sno)) {
                list.add(groupJson(st, g, r.sno));
            }
            return obj("count", list.size(), "list", list);
        });
        s.get("/v1/group/orders", r -> {
            String selected = st.groupSortOption.getOrDefault(r.sno, "user");
            JsonArray options = new JsonArray();
            for (String[] o : GROUP_SORTS) {
                options.add(obj("code", o[0], "name", o[1], "selected", o[0].equals(selected)));
            }
            JsonArray arrange = new JsonArray();
            for (Store.Group g : orderedGroups(st, r.sno)) {
                arrange.add(obj("groupId", g.info.get("groupId"), "name", g.info.get("name"), "profile_pic", g.info.get("profile_pic")));
            }
            return obj("ok", true, "groupSortOption", selected, "arrange", arrange, "groupSortOptions", options);
        });
        s.put("/v1/group/orders", r -> {
            if (r.s("groupSortOption") != null) {
                st.groupSortOption.put(r.sno, r.s("groupSortOption"));
            }
            if (r.body.has("arrange")) {
                st.groupOrders.put(r.sno, new ArrayList<>(r.list("arrange")));
            }
            JsonArray ids = new JsonArray();
            orderedGroups(st, r.sno).forEach(g -> ids.add(g.info.get("groupId")));
            return obj("ok", true, "arrange", ids);
        });
        s.post("/v1/group/g", r -> {
            Store.Group g = new Store.Group();
            String gid = "G" + Store.seq();
            g.info = obj("groupId", gid, "date", Store.now(), "lastUpdate", Store.now(), "admin", r.sno, "isAuto", false,
                    "lastCommentUpdate", Store.now());
            g.members.add(r.sno);
            g.admins.add(r.sno);
            fillGroup(st, g, r);
            st.groups.put(gid, g);
            List<String> invited = new ArrayList<>();
            for (String m : r.list("members")) {
                if (!g.members.contains(st.user(m).get("sno").getAsString())) {
                    g.members.add(m);
                    invited.add(m);
                }
            }
            invite(s, g, r.sno, invited);
            return groupJson(st, g, r.sno);
        });
        s.get("/v1/group/g/{groupId}", r -> groupJson(st, joined(st, r, r.p("groupId")), r.sno));
        s.put("/v1/group/g/{groupId}", r -> {
            Store.Group g = admin(st, r, r.p("groupId"));
            fillGroup(st, g, r);
            return groupJson(st, g, r.sno);
        });
        s.delete("/v1/group/g/{groupId}", r -> {
            admin(st, r, r.p("groupId"));
            st.groups.remove(r.p("groupId"));
            st.feeds.values().removeIf(f -> f.info.get("groupId").getAsString().equals(r.p("groupId")));
            return obj("ok", true, "groupId", r.p("groupId"));
        });
        s.get("/v1/group/g/{groupId}/files", r -> {
            Store.Group g = joined(st, r, r.p("groupId"));
            String type = r.q("fileType");
            List<JsonObject> files = new ArrayList<>();
            int feedCount = 0;
            for (Store.Feed f : st.feeds.values()) {
                if (f.info.get("groupId").getAsString().equals(g.info.get("groupId").getAsString())) {
                    feedCount++;
                    if (f.info.has("attachments")) {
                        for (JsonElement a : f.info.getAsJsonArray("attachments")) {
                            if (type == null || java.util.Arrays.asList(type.split(",")).contains(str(a.getAsJsonObject(), "fileType"))) {
                                files.add(0, a.getAsJsonObject());
                            }
                        }
                    }
                }
            }
            int offset = r.qi("offset", 0);
            int limit = r.qi("limit", 30);
            return obj("feedCnt", feedCount, "list", arr(files.subList(Math.min(offset, files.size()), Math.min(offset + limit, files.size()))));
        });
        s.post("/v1/group/g/{groupId}/files", r -> {
            // "_unknown": the background of a group not made yet
            if (!"_unknown".equals(r.p("groupId"))) {
                joined(st, r, r.p("groupId"));
            }
            return st.fileInfo(st.saveFile(UserApi.file(r)));
        });
        s.get("/v1/group/g/{groupId}/members", r -> {
            Store.Group g = joined(st, r, r.p("groupId"));
            String kw = r.q("keyword");
            List<String> found = new ArrayList<>();
            for (String m : g.members) {
                if (kw == null || kw.isEmpty() || UserApi.matches(st.user(m), kw)) {
                    found.add(m);
                }
            }
            int offset = r.qi("offset", 0);
            int limit = r.qi("limit", 100);
            JsonArray members = new JsonArray();
            for (String m : found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))) {
                JsonObject mj = st.member(m, r.sno);
                mj.addProperty("isAdmin", g.admins.contains(m));
                members.add(mj);
            }
            return obj("memberCount", g.members.size(), "totalCount", found.size(), "members", members);
        });
        s.post("/v1/group/g/{groupId}/members", r -> {
            Store.Group g = joined(st, r, r.p("groupId"));
            if (!g.info.get("userInvite").getAsBoolean() && !g.admins.contains(r.sno)) {
                throw new StubServer.ApiError(4000, "BAD_GROUP_PERMISSION", "초대할 수 없습니다.");
            }
            List<String> invited = new ArrayList<>();
            for (String m : r.list("members")) {
                if (!g.members.contains(st.user(m).get("sno").getAsString())) {
                    g.members.add(m);
                    invited.add(m);
                }
            }
            invite(s, g, r.sno, invited);
            return obj("ok", true, "members", arr(invited));
        });
        s.delete("/v1/group/g/{groupId}/members/{sno}", r -> {
            Store.Group g = joined(st, r, r.p("groupId"));
            String target = UserApi.who(r, r.p("sno"));
            if (!target.equals(r.sno) && !g.admins.contains(r.sno)) {
                throw new StubServer.ApiError(4000, "BAD_GROUP_PERMISSION", "내보낼 수 없습니다.");
            }
            g.members.remove(target);
            g.admins.remove(target);
            return obj("ok", true, "members", arr(List.of(target)));
        });
        s.put("/v1/group/g/{groupId}/members/{sno}/isAdmin", r -> {
            Store.Group g = admin(st, r, r.p("groupId"));
            String target = r.p("sno");
            if (!g.members.contains(target)) {
                throw invalid("not a member");
            }
            if (r.b("isAdmin")) {
                g.admins.add(target);
            } else {
                g.admins.remove(target);
            }
            return obj("ok", true, "sno", target, "isAdmin", g.admins.contains(target));
        });
        s.put("/v1/group/g/{groupId}/admin", r -> {
            Store.Group g = admin(st, r, r.p("groupId"));
            String target = r.s("admin");
            if (!g.members.contains(target)) {
                throw invalid("not a member");
            }
            g.info.addProperty("admin", target);
            g.admins.add(target);
            return obj("ok", true, "sno", target, "isAdmin", true);
        });
        s.put("/v1/group/g/{groupId}/hashes", r -> {
            Store.Group g = admin(st, r, r.p("groupId"));
            g.info.add("hashes", arr(new LinkedHashSet<>(r.list("hashes"))));
            return obj("ok", true, "hashes", g.info.get("hashes"));
        });
        s.put("/v1/group/g/{groupId}/profile_pic", r -> {
            Store.Group g = admin(st, r, r.p("groupId"));
            g.info.addProperty("profile_pic", r.s("profile_pic"));
            return new StubServer.Top(obj("ok", true, "profile_pic", r.s("profile_pic")));
        });
    }

    private static void mine(JsonObject o, String sno, String code) {
        if (!o.get("sno").getAsString().equals(sno)) {
            throw new StubServer.ApiError(4000, code, "작성자만 할 수 있습니다.");
        }
    }

    private static List<String> hashes(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("#([^\\s#]+)").matcher(text == null ? "" : text);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }

    private static void fill(Store st, JsonObject info, StubServer.Req r) {
        for (String k : new String[]{"text", "color", "startDate", "endDate", "dateTitle", "title"}) {
            if (r.s(k) != null) {
                info.addProperty(k, r.s(k));
            }
        }
        info.addProperty("isSecret", r.b("isSecret"));
        // the app writes a mention into the text as "@{sno|name}"; the server lists the snos
        LinkedHashSet<String> mentions = new LinkedHashSet<>(r.list("mentions"));
        Matcher m = Pattern.compile("@\\{(\\w+)\\|[^@}]*\\}").matcher(r.s("text") == null ? "" : r.s("text"));
        while (m.find()) {
            if (st.users.containsKey(m.group(1))) {
                mentions.add(m.group(1));
            }
        }
        info.add("mentions", arr(mentions));
        info.add("accesses", arr(r.list("accesses")));
        info.add("hashes", arr(hashes(r.s("text"))));
        JsonArray attachments = new JsonArray();
        if (r.body.has("attachments") && r.body.get("attachments").isJsonArray()) {
            for (JsonElement a : r.body.getAsJsonArray("attachments")) {
                String name = str(a.getAsJsonObject(), "attachment");
                attachments.add(name != null && st.files.containsKey(name) ? st.fileInfo(name) : a);
            }
        }
        info.add("attachments", attachments);
    }

    private static void fillComment(Store st, JsonObject c, StubServer.Req r) {
        for (String k : new String[]{"text", "emo", "attachment", "viewName", "fileType"}) {
            if (r.s(k) != null) {
                c.addProperty(k, r.s(k));
            }
        }
        for (String k : new String[]{"width", "height", "size"}) {
            if (r.body.has(k)) {
                c.add(k, r.body.get(k));
            }
        }
        List<String> mentions = new ArrayList<>();
        Matcher m = Pattern.compile("@\\{(\\w+)\\|[^@}]*\\}").matcher(r.s("text") == null ? "" : r.s("text"));
        while (m.find()) {
            if (st.users.containsKey(m.group(1))) {
                mentions.add(m.group(1));
            }
        }
        c.add("mentions", arr(mentions));
    }

    private static void fillGroup(Store st, Store.Group g, StubServer.Req r) {
        for (String k : new String[]{"name", "description", "profile_pic"}) {
            if (r.s(k) != null) {
                g.info.addProperty(k, r.s(k));
            }
        }
        if (!g.info.has("name") || g.info.get("name").getAsString().trim().isEmpty()) {
            throw invalid("group name");
        }
        g.info.addProperty("isPublic", r.b("isPublic"));
        g.info.addProperty("anonymous", r.b("anonymous"));
        g.info.addProperty("userInvite", r.b("userInvite"));
        g.info.addProperty("isMentionRequired", g.info.has("isMentionRequired") && g.info.get("isMentionRequired").getAsBoolean());
        g.info.add("hashes", arr(r.list("hashes")));
        if (!g.info.has("profile_pic")) {
            g.info.addProperty("profile_pic", st.groupImages.get(0));
        }
    }

    private static void invite(StubServer s, Store.Group g, String invitor, List<String> invited) {
        Store st = s.store;
        for (String m : invited) {
            JsonObject payload = obj("groupId", g.info.get("groupId"), "groupName", g.info.get("name"), "invitor", invitor,
                    "invitee", m, "invitorInfo", st.writer(invitor), "inviteeInfo", st.writer(m), "profile_pic", g.info.get("profile_pic"),
                    "sno", m);
            s.push(List.of(m), "invite", payload);
            note(st, m, "invite", payload);
        }
    }

    /** Pushes a new feed or comment to the group: the mentioned get the "mentioned" hint. */
    private static void push(StubServer s, Store.Group g, String writer, String hint, String mentionHint, JsonObject stored, JsonObject payload) {
        List<String> mentions = new ArrayList<>();
        stored.getAsJsonArray("mentions").forEach(x -> mentions.add(x.getAsString()));
        for (String m : g.members) {
            JsonObject p = payload.deepCopy();
            p.addProperty("groupId", g.info.get("groupId").getAsString());
            p.addProperty("groupName", g.info.get("name").getAsString());
            boolean mentioned = mentions.contains(m);
            p.addProperty("isMentioned", mentioned);
            s.push(List.of(m), mentioned ? mentionHint : hint, p);
            if (!m.equals(writer)) {
                note(s.store, m, mentioned ? mentionHint : hint, p);
            }
        }
    }

    /** Keeps a notification for the notice list (NotificationInfo). */
    static void note(Store st, String sno, String hint, JsonObject payload) {
        payload = payload.deepCopy();
        payload.addProperty("commentType", hint.startsWith("comment"));
        st.notifications.computeIfAbsent(sno, k -> new ArrayList<>()).add(0, obj("date", Store.now(), "sno", sno,
                "actionId", hint, "payload", payload, "noticeId", "N" + Store.seq(), "read", false, "hint", hint));
    }

    private static JsonObject likes(Store st, Map<String, String> goods, JsonObject feed, String commentId, int offset, int limit) {
        JsonArray list = new JsonArray();
        int i = 0;
        for (Map.Entry<String, String> e : goods.entrySet()) {
            if (i++ >= offset && list.size() < limit) {
                list.add(obj("feedId", feed.get("feedId"), "commentId", commentId, "groupId", feed.get("groupId"), "date", e.getValue(),
                        "writer", st.writer(e.getKey()), "goodId", e.getKey(), "sno", e.getKey()));
            }
        }
        return obj("count", goods.size(), "goodList", list);
    }

    private static JsonObject commentOf(Store st, Store.Feed f, JsonObject c, String viewer) {
        JsonObject out = c.deepCopy();
        Map<String, String> goods = f.commentGoods.getOrDefault(str(c, "commentId"), Map.of());
        out.addProperty("feedId", f.info.get("feedId").getAsInt());
        out.addProperty("goodCount", goods.size());
        out.addProperty("alreadyGood", goods.containsKey(viewer));
        out.addProperty("goodChecked", goods.containsKey(viewer));
        out.addProperty("permission", viewer.equals(str(c, "sno")));
        out.addProperty("isMentioned", c.has("mentions") && c.getAsJsonArray("mentions").toString().contains("\"" + viewer + "\""));
        out.addProperty("groupId", f.info.get("groupId").getAsString());
        Store.Group g = st.groups.get(f.info.get("groupId").getAsString());
        if (g != null) {
            out.add("groupName", g.info.get("name"));
        }
        return out;
    }

    private static JsonArray comments(Store st, Store.Feed f, String viewer) {
        JsonArray a = new JsonArray();
        f.comments.forEach(c -> a.add(commentOf(st, f, c, viewer)));
        return a;
    }

    private static JsonObject feedJson(Store st, Store.Feed f, String viewer) {
        JsonObject out = f.info.deepCopy();
        Store.Group g = st.groups.get(f.info.get("groupId").getAsString());
        out.addProperty("goodCount", f.goods.size());
        out.addProperty("goodChecked", f.goods.containsKey(viewer));
        out.addProperty("commentCount", f.comments.size());
        out.addProperty("permission", viewer.equals(f.info.get("sno").getAsString()));
        out.addProperty("isMentioned", f.info.getAsJsonArray("mentions").toString().contains("\"" + viewer + "\""));
        out.addProperty("anonymous", g != null && g.info.get("anonymous").getAsBoolean());
        if (g != null) {
            out.add("groupName", g.info.get("name"));
            out.add("profile_pic", g.info.get("profile_pic"));
        }
        JsonArray latest = new JsonArray();
        for (int i = Math.max(0, f.comments.size() - 2); i < f.comments.size(); i++) {
            latest.add(commentOf(st, f, f.comments.get(i), viewer));
        }
        out.add("latestComments", latest);
        return out;
    }

    /** Every feed list: by group, writer, mention or keyword (search type), in the user's order. */
    private static JsonObject feedList(Store st, StubServer.Req r) {
        String groupId = r.q("groupId");
        String writer = r.q("writer");
        String kw = r.q("keyword");
        String type = r.q("type") == null ? "all" : r.q("type");
        if (groupId != null && !groupId.isEmpty()) {
            joined(st, r, groupId);
        }
        Predicate<Store.Feed> keep = f -> {
            JsonObject i = f.info;
            Store.Group g = st.groups.get(i.get("groupId").getAsString());
            if (g == null || !g.members.contains(r.sno)) {
                return false;
            }
            if (groupId != null && !groupId.isEmpty() && !groupId.equals(i.get("groupId").getAsString())) {
                return false;
            }
            if (writer != null && !UserApi.who(r, writer).equals(i.get("sno").getAsString())) {
                return false;
            }
            if ("true".equals(r.q("mentionOk")) && !i.getAsJsonArray("mentions").toString().contains("\"" + r.sno + "\"")) {
                return false;
            }
            if (kw == null || kw.isEmpty()) {
                return true;
            }
            String k = kw.startsWith("#") ? kw.substring(1) : kw;
            boolean name = st.user(i.get("sno").getAsString()).get("name").getAsString().contains(k);
            boolean title = String.valueOf(str(i, "title")).contains(k);
            boolean text = String.valueOf(str(i, "text")).contains(k);
            boolean hash = i.getAsJsonArray("hashes").toString().contains("\"" + k + "\"");
            switch (type) {
                case "name":
                    return name;
                case "title":
                    return title;
                case "text":
                    return text;
                case "hashtag":
                    return hash;
                default:
                    return name || title || text || hash;
            }
        };
        List<Store.Feed> found = new ArrayList<>();
        for (Store.Feed f : st.feeds.values()) {
            if (keep.test(f)) {
                found.add(f);
            }
        }
        String key = "comment".equals(st.feedSortOption.getOrDefault(r.sno, "date")) ? "lastCommentUpdate" : "date";
        found.sort(Comparator.comparing((Store.Feed f) -> f.info.get(key).getAsString()).reversed());
        int offset = r.qi("offset", 0);
        int limit = r.qi("limit", 20);
        JsonArray list = new JsonArray();
        for (int i = offset; i < found.size() && list.size() < limit; i++) {
            list.add(feedJson(st, found.get(i), r.sno));
        }
        return obj("count", found.size(), "list", list);
    }

    private static JsonObject groupJson(Store st, Store.Group g, String viewer) {
        JsonObject out = g.info.deepCopy();
        out.addProperty("memberCount", g.members.size());
        out.addProperty("isAdmin", g.admins.contains(viewer));
        out.addProperty("isMyRoom", g.info.get("groupId").getAsString().equals(viewer + "-myroom"));
        JsonObject n = st.groupNotice.getOrDefault(viewer, Map.of()).getOrDefault(g.info.get("groupId").getAsString(), new JsonObject());
        for (String k : new String[]{"mentionNotice", "commentNotice", "feedNotice"}) {
            out.addProperty(k, !n.has(k) || n.get(k).getAsBoolean());
        }
        int badges = 0;
        for (JsonObject note : st.notifications.getOrDefault(viewer, List.of())) {
            if (!note.get("read").getAsBoolean() && note.getAsJsonObject("payload").has("groupId")
                    && note.getAsJsonObject("payload").get("groupId").getAsString().equals(g.info.get("groupId").getAsString())) {
                badges++;
            }
        }
        out.addProperty("badges", badges);
        return out;
    }

    /** The user's groups in their chosen order: own arrangement, by name, or by last activity. */
    private static List<Store.Group> orderedGroups(Store st, String sno) {
        List<Store.Group> mine = new ArrayList<>();
        for (Store.Group g : st.groups.values()) {
            if (g.members.contains(sno)) {
                mine.add(g);
            }
        }
        String option = st.groupSortOption.getOrDefault(sno, "user");
        if ("name".equals(option)) {
            mine.sort(Comparator.comparing(g -> g.info.get("name").getAsString()));
        } else if ("date".equals(option)) {
            mine.sort(Comparator.comparing((Store.Group g) -> g.info.get("lastUpdate").getAsString()).reversed());
        } else {
            List<String> order = st.groupOrders.getOrDefault(sno, List.of());
            mine.sort(Comparator.comparingInt(g -> {
                int i = order.indexOf(g.info.get("groupId").getAsString());
                return i < 0 ? Integer.MAX_VALUE : i;
            }));
        }
        return mine;
    }
}
