/*
 * Stand-in for the company server: the MeService, NoticeService, BlossomService and
 * WebViewService endpoints (me feed with filters and subscriptions, apps, guides, personnel info,
 * beacon/GPS/meal check-ins and their history, notifications and badges, version, emoticons,
 * web uploads), answered from the Store.
 */
package com.norrerio.stubserver;

import static com.norrerio.stubserver.ChatApi.str;
import static com.norrerio.stubserver.Store.arr;
import static com.norrerio.stubserver.Store.obj;
import static com.norrerio.stubserver.UserApi.invalid;
import static com.norrerio.stubserver.UserApi.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class MeApi {

    private MeApi() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    private static String digits(String s) {
        return s == null ? "" : s.replaceAll("[^0-9]", "");
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void register(StubServer s) {
        Store st = s.store;

        // --- me feed ---
        s.get("/v1/me/filters", r -> obj("list", arr(st.meCategories)));
        s.get("/v1/me", r -> {
            Set<String> cats = new HashSet<>();
            for (String c : String.valueOf(r.q("categories")).trim().split(";")) {
                if (!c.trim().isEmpty()) {
                    cats.add(c.trim());
                }
            }
            String from = digits(r.q("startDate"));
            String to = digits(r.q("endDate"));
            JsonArray list = new JsonArray();
            for (JsonObject m : st.meItems.getOrDefault(r.sno, List.of())) {
                String d = digits(str(m, "ReceivedDates"));
                if (!cats.isEmpty() && !cats.contains(str(m, "Category"))
                        || st.meUnsubscribed.getOrDefault(r.sno, Set.of()).contains(str(m, "Category"))
                        || !blank(r.q("isRead")) && !r.q("isRead").trim().equalsIgnoreCase(str(m, "IsRead"))
                        || !blank(r.q("isImportant")) && !r.q("isImportant").trim().equalsIgnoreCase(str(m, "ImportanceFlag"))
                        || !from.isEmpty() && d.compareTo(from) < 0
                        || !to.isEmpty() && d.substring(0, Math.min(d.length(), to.length())).compareTo(to) > 0) {
                    continue;
                }
                list.add(m);
            }
            return obj("list", list);
        });
        s.get("/v1/me/subscriptions/2", r -> {
            JsonArray settings = new JsonArray();
            for (JsonObject c : st.meCategories) {
                String code = str(c, "BizSystem");
                boolean use = !st.meUnsubscribed.getOrDefault(r.sno, Set.of()).contains(code);
                settings.add(obj("Code", code, "Name", c.get("BizSystemName"), "SortKey", c.get("SortKey"),
                        "Service", arr(List.of(obj("BizSystemCode", code, "IsUse", use ? "Y" : "N", "ServiceName", c.get("ServiceName"),
                                "ServiceType", c.get("ServiceType"), "SortKey", c.get("SortKey"))))));
            }
            return settings;
        });
        s.put("/v1/me/subscriptions", r -> {
            Set<String> off = st.meUnsubscribed.computeIfAbsent(r.sno, k -> new HashSet<>());
            off.removeAll(r.list("subscribe"));
            off.addAll(r.list("describe"));
            return ok();
        });
        s.delete("/v1/me/m/{TodoID}", r -> {
            JsonObject m = meItem(st, r, r.p("TodoID"));
            st.meItems.get(r.sno).remove(m);
            return obj("ok", true, "TodoID", r.p("TodoID"));
        });
        s.put("/v1/me/m/{TodoID}/importanceFlag", r -> {
            JsonObject m = meItem(st, r, r.p("TodoID"));
            m.addProperty("ImportanceFlag", "Y".equals(str(m, "ImportanceFlag")) ? "N" : "Y");
            return obj("ok", true, "TodoID", r.p("TodoID"));
        });
        s.put("/v1/me/m/{TodoID}/IsRead", r -> {
            meItem(st, r, r.p("TodoID")).addProperty("IsRead", "Y");
            return obj("ok", true, "TodoID", r.p("TodoID"));
        });
        s.post("/v1/me/dates/{date}/IsRead", r -> {
            String day = digits(r.p("date"));
            for (JsonObject m : st.meItems.getOrDefault(r.sno, List.of())) {
                if (digits(str(m, "ReceivedDates")).startsWith(day)) {
                    m.addProperty("IsRead", r.s("IsRead") == null ? "Y" : r.s("IsRead"));
                }
            }
            return ok();
        });
        s.put("/v1/me/mail/delete", r -> {
            List<JsonObject> items = st.meItems.getOrDefault(r.sno, new ArrayList<>());
            JsonObject m = items.stream().filter(x -> String.valueOf(r.s("ItemID")).equals(str(x, "ItemID"))).findFirst()
                    .orElseThrow(() -> invalid("no such mail"));
            items.remove(m);
            return obj("ok", true, "TodoID", m.get("TodoID"));
        });

        // --- apps ---
        s.get("/v1/me/apps/menus", r -> apps(st, r.sno));
        s.get("/v1/me/apps/menus/badges", r -> {
            // an app's badge: my unread me items of the app's category
            JsonArray list = new JsonArray();
            for (JsonObject a : st.apps) {
                list.add(obj("MAlias", a.get("MAlias"), "badges", st.meItems.getOrDefault(r.sno, List.of()).stream()
                        .filter(m -> str(m, "Category").equalsIgnoreCase(str(a, "MAlias")) && "N".equals(str(m, "IsRead"))).count()));
            }
            return obj("list", list);
        });
        s.put("/v1/me/apps/menus/mine", r -> {
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(r.s("menuIds")).split("[,;|]")) {
                if (st.apps.stream().anyMatch(a -> str(a, "MN_ID").equals(id.trim()))) {
                    ids.add(id.trim());
                }
            }
            st.myApps.put(r.sno, ids);
            return ok();
        });
        s.get("/v1/me/apps/appffice/{deviceType}", r -> {
            JsonArray list = new JsonArray();
            int row = 0;
            for (JsonObject a : st.apps) {
                row++;
                list.add(obj("APP_ID", a.get("MN_ID"), "APP_KIND", "web", "APP_Name", a.get("DisplayName"), "APP_Desc", a.get("Title"),
                        "APP_Version", "1.0", "APP_EXE_URL", a.get("URL"), "APP_OPEN_TYPE", "web", "APP_DeviceInfo", r.p("deviceType"),
                        "APP_PACKAGE_NM", "com.norrerio." + str(a, "MAlias").toLowerCase(),
                        "APP_ComCode", "NR", "ROW_NUM", String.valueOf(row), "Priority", String.valueOf(row), "app_new_fg", "N"));
            }
            return obj("list", list);
        });
        for (String guide : st.guides.keySet()) {
            // the guide's pages: the addresses of its pictures
            s.get("/v1/me/apps/" + guide, r -> {
                JsonArray urls = new JsonArray();
                st.guides.get(guide).forEach(name -> urls.add(s.getBaseUrl() + "v1/files/" + name));
                return obj("list", urls);
            });
        }
        s.get("/v1/me/apps/shrs", r -> {
            JsonObject u = st.user(UserApi.who(r, r.q("sno")));
            JsonObject dep = u.getAsJsonObject("department");
            // a user with no personnel record has no education or appointments
            JsonObject hr = st.personnel.getOrDefault(str(u, "sno"), obj("HEADER02", new JsonArray(), "HEADER03", new JsonArray()));
            JsonObject header = obj("grd_duty_nm", u.get("rank"), "emp_nm", u.get("name"), "job_group_job_nm", u.get("duty"),
                    "in_offi_yn", hr.get("in_offi_yn"), "comp_ymd", hr.get("comp_ymd"), "group_ymd", hr.get("group_ymd"), "email", u.get("email"),
                    "cell_phone", u.get("mobile"), "comp_phone", u.get("telno"), "org_nm", dep.get("name"), "company_nm", u.get("company"), "emp_no", u.get("empNo"));
            return obj("HEADER01", arr(List.of(header)), "HEADER02", hr.get("HEADER02"), "HEADER03", hr.get("HEADER03"));
        });

        // --- commuting ---
        s.get("/v1/me/apps/beacon/{systemcode}/list", r -> {
            JsonArray list = new JsonArray();
            st.beacons.stream().filter(b -> str(b, "systemCode").equals(r.p("systemcode"))).forEach(list::add);
            return obj("beaconlist", list);
        });
        s.get("/v1/me/apps/gps/dwtm/list", r -> obj("gpslist", arr(st.gpsPoints)));
        s.get("/v1/me/apps/attendance/check", r -> {
            JsonObject in = first(st, r.sno, "attendance", "1");
            // result Y: check-in is open (not yet checked in today)
            return obj("ok", "Y", "result", in == null ? "Y" : "N", "message", "", "checkDate", in == null ? null : str(in, "sensingTime"));
        });
        s.post("/v1/me/apps/attendance/sensing", r -> {
            String fail = beaconFail(st, r.s("majorcd"), r.s("minercd"));
            if (fail != null) {
                return obj("ok", "N", "result", "N", "message", fail);
            }
            JsonObject rec = record(st, r.sno, "attendance", r.s("regtype") == null ? "1" : r.s("regtype"), null);
            return obj("ok", "Y", "result", "Y", "message", "출근이 등록되었습니다.", "checkDate", rec.get("sensingTime"));
        });
        s.get("/v1/me/apps/wtm/check", r -> wtm(st, r.sno, "wtm", null));
        s.get("/v1/me/apps/dwtm/check", r -> wtm(st, r.sno, "dwtm", null));
        s.post("/v1/me/apps/wtm/sensing", r -> {
            String fail = beaconFail(st, r.s("majorcd"), r.s("minorcd"));
            if (fail == null) {
                record(st, r.sno, "wtm", r.s("regtype"), r.s("regReasonCode"));
            }
            return wtm(st, r.sno, "wtm", fail);
        });
        s.post("/v1/me/apps/dwtm/sensing", r -> {
            String fail = gpsFail(st, r.s("latitude"), r.s("longitude"));
            if (fail == null) {
                record(st, r.sno, "dwtm", r.s("regtype"), r.s("regReasonCode"));
            }
            return wtm(st, r.sno, "dwtm", fail);
        });
        s.get("/v1/me/apps/wtmf2/check", r -> wtmf(st, r.sno, null));
        s.post("/v1/me/apps/wtmf2/sensing", r -> {
            String fail = beaconFail(st, r.s("majorcd"), r.s("minorcd"));
            if (fail == null) {
                JsonObject rec = record(st, r.sno, "wtmf", r.s("regtype"), r.s("regReasonCode"));
                JsonObject answer = wtmf(st, r.sno, null);
                answer.add("resultPopup", obj("title", "1".equals(r.s("regtype")) ? "출근 등록" : "퇴근 등록", "desc", str(rec, "sensingTime")));
                return answer;
            }
            return wtmf(st, r.sno, fail);
        });
        s.get("/v1/me/apps/wtmf2/history", r -> {
            JsonArray list = new JsonArray();
            // the history shows the kind of each record as its label
            for (JsonObject c : st.commuting.getOrDefault(r.sno, List.of())) {
                JsonObject row = c.deepCopy();
                row.addProperty("regType", "1".equals(str(c, "regType")) ? "출근" : "2".equals(str(c, "regType")) ? "퇴근" : "식사");
                list.add(row);
            }
            return obj("list", list);
        });
        s.get("/v1/me/apps/emartmeal/check", r -> meal(st, r.sno, null));
        s.post("/v1/me/apps/emartmeal/sensing", r -> {
            // the store code is the restaurant beacon's major
            String fail = st.beacons.stream().anyMatch(b -> "meal".equals(str(b, "systemCode")) && String.valueOf(b.get("majorCode")).equals(r.s("storecd")))
                    ? null : "식당 비콘이 확인되지 않았습니다.";
            if (fail == null) {
                record(st, r.sno, "meal", "M", r.s("msrmcd"));
            }
            JsonObject answer = meal(st, r.sno, fail);
            answer.addProperty("result", fail == null ? "Y" : "N");
            return answer;
        });

        // --- notifications ---
        s.get("/v1/notice", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject n : st.notifications.getOrDefault(r.sno, List.of())) {
                if ((r.q("read") == null || r.q("read").equals(String.valueOf(n.get("read").getAsBoolean())))
                        && (r.q("hint") == null || r.q("hint").isEmpty() || List.of(r.q("hint").split(",")).contains(str(n, "hint")))) {
                    found.add(n);
                }
            }
            int offset = r.qi("offset", 0);
            int limit = r.qi("limit", 20);
            return obj("count", found.size(), "list", arr(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
        });
        s.get("/v1/notice/n/{noticeId}", r -> obj("data", notice(st, r, r.p("noticeId"))));
        s.post("/v1/notice/read", r -> {
            List<String> ids = r.list("noticeIds");
            if (!r.body.has("noticeIds")) {
                // no list (Mark all read): every notice of mine; the badges count the unread ones
                st.notifications.getOrDefault(r.sno, List.of()).forEach(n -> ids.add(str(n, "noticeId")));
            }
            for (String id : ids) {
                notice(st, r, id).addProperty("read", true);
            }
            return obj("ok", true, "noticeIds", arr(ids));
        });
        s.get("/v1/notice/badges", r -> {
            int notices = (int) st.notifications.getOrDefault(r.sno, List.of()).stream().filter(n -> !n.get("read").getAsBoolean()).count();
            int feeds = (int) st.notifications.getOrDefault(r.sno, List.of()).stream()
                    .filter(n -> !n.get("read").getAsBoolean() && str(n, "hint").startsWith("feed")).count();
            int me = (int) st.meItems.getOrDefault(r.sno, List.of()).stream().filter(m -> "N".equals(str(m, "IsRead"))).count();
            return obj("me", me, "chat", st.totalBadge(r.sno), "feed", feeds, "notice", notices, "group", notices - feeds);
        });

        // --- version, emoticons, web upload ---
        s.open("GET", "/v1/getVersion", r -> obj("version", st.version, "download", s.getBaseUrl() + "v1/files/hantalk.apk",
                "text", st.versionText, "type", r.q("type"), "hybrid", st.version));
        s.open("GET", "/v1/files/_emoticon/{title}", r -> {
            List<JsonObject> list = st.emoticons.get(r.p("title"));
            if (list == null) {
                throw invalid("no such emoticon set");
            }
            return obj("date", Store.now(), "list", arr(list));
        });
        s.open("POST", "/WebSite/Mobile/Common/Controls/AjaxFileUpload_App.aspx", r -> {
            String name = st.saveFile(UserApi.file(r));
            return new StubServer.Top(obj("status", "success", "responseText", s.getBaseUrl() + "v1/files/" + name));
        });
    }

    private static JsonObject meItem(Store st, StubServer.Req r, String todoId) {
        return st.meItems.getOrDefault(r.sno, List.of()).stream().filter(m -> todoId.equals(str(m, "TodoID"))).findFirst()
                .orElseThrow(() -> invalid("no such item"));
    }

    private static JsonObject notice(Store st, StubServer.Req r, String id) {
        return st.notifications.getOrDefault(r.sno, List.of()).stream().filter(n -> id.equals(str(n, "noticeId"))).findFirst()
                .orElseThrow(() -> invalid("no such notice"));
    }

    private static JsonObject apps(Store st, String sno) {
        List<String> mine = st.myApps.getOrDefault(sno, List.of());
        JsonArray list = new JsonArray();
        for (JsonObject a : st.apps) {
            JsonObject c = a.deepCopy();
            int i = mine.indexOf(str(a, "MN_ID"));
            c.addProperty("IsMyMenu", i >= 0 ? "Y" : "N");
            c.addProperty("MySortKey", i >= 0 ? String.valueOf(i + 1) : "");
            list.add(c);
        }
        return obj("list", list);
    }

    private static String beaconFail(Store st, String major, String minor) {
        for (JsonObject b : st.beacons) {
            if (String.valueOf(b.get("majorCode").getAsInt()).equals(major) && String.valueOf(b.get("minorCode").getAsInt()).equals(minor)) {
                return null;
            }
        }
        return "등록된 비콘이 확인되지 않았습니다.";
    }

    /** Fails unless the point lies within a GPS point's checkLimit metres. */
    private static String gpsFail(Store st, String lat, String lon) {
        try {
            double la = Double.parseDouble(lat);
            double lo = Double.parseDouble(lon);
            for (JsonObject g : st.gpsPoints) {
                double dLat = Math.toRadians(la - g.get("latitude").getAsDouble());
                double dLon = Math.toRadians(lo - g.get("longitude").getAsDouble()) * Math.cos(Math.toRadians(la));
                if (6371000 * Math.sqrt(dLat * dLat + dLon * dLon) <= g.get("checkLimit").getAsInt()) {
                    return null;
                }
            }
        } catch (RuntimeException e) {
            return "위치 정보가 없습니다.";
        }
        return "근무지 반경 밖입니다.";
    }

    private static JsonObject record(Store st, String sno, String kind, String regType, String reason) {
        if (!Arrays.asList("1", "2", "M").contains(regType)) {
            throw invalid("regtype");
        }
        // HH:mm, as the app keeps a day's "in~out" times for the working-time screen to read back
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        JsonObject rec = obj("regType", regType, "companyCode", st.user(sno).get("companyCode"), "sensingTime", time,
                "empNo", st.user(sno).get("empNo"), "regDate", today(), "reason", reason, "kind", kind);
        st.commuting.computeIfAbsent(sno, k -> new ArrayList<>()).add(rec);
        return rec;
    }

    private static JsonObject first(Store st, String sno, String kind, String regType) {
        JsonObject found = null;
        for (JsonObject c : st.commuting.getOrDefault(sno, List.of())) {
            if (kind.equals(str(c, "kind")) && regType.equals(str(c, "regType")) && today().equals(str(c, "regDate"))) {
                if (found == null || "2".equals(regType)) {
                    found = c;
                }
            }
        }
        return found;
    }

    private static JsonObject wtm(Store st, String sno, String kind, String fail) {
        JsonObject in = first(st, sno, kind, "1");
        JsonObject out = first(st, sno, kind, "2");
        return obj("ok", fail == null ? "Y" : "N", "message", fail == null ? "" : fail, "attendanceTime", in == null ? "" : str(in, "sensingTime"),
                "quittingTime", out == null ? "" : str(out, "sensingTime"), "otTime", "", "availAttendance", in == null ? "Y" : "N",
                "availQuitting", in != null ? "Y" : "N");
    }

    private static JsonObject wtmf(Store st, String sno, String fail) {
        JsonObject in = first(st, sno, "wtmf", "1");
        JsonObject out = first(st, sno, "wtmf", "2");
        String day = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        return obj("ok", fail == null ? "Y" : "N", "message", fail == null ? "" : fail,
                "attendance", obj("date", in == null ? "" : day, "time", in == null ? "" : str(in, "sensingTime"), "availSensing", in == null ? "Y" : "N",
                        "reasonPopup", reasonPopup("출근 사유", "A")),
                "quitting", obj("date", out == null ? "" : day, "time", out == null ? "" : str(out, "sensingTime"), "availSensing", in != null ? "Y" : "N",
                        "reasonPopup", reasonPopup("퇴근 사유", "Q")),
                "resultPopup", fail == null ? null : obj("title", "확인 실패", "desc", fail));
    }

    /** The reasons a user picks from for an unusual check-in or check-out. */
    private static JsonObject reasonPopup(String title, String prefix) {
        JsonArray options = new JsonArray();
        options.add(obj("code", prefix + "01", "name", "외근", "desc", "외부 업무"));
        options.add(obj("code", prefix + "02", "name", "연장근무", "desc", "연장 근무 신청"));
        return obj("title", title, "desc", "사유를 선택해주세요", "options", options);
    }

    private static JsonObject meal(Store st, String sno, String fail) {
        long count = st.commuting.getOrDefault(sno, List.of()).stream().filter(c -> "meal".equals(str(c, "kind")) && today().equals(str(c, "regDate"))).count();
        JsonObject last = first(st, sno, "meal", "M");
        // result Y: a meal check is open (none yet today)
        return obj("ok", fail == null ? "Y" : "N", "result", count == 0 ? "Y" : "N", "message", fail == null ? "" : fail,
                "mealCount", String.valueOf(count), "mealDate", today(), "mealtime", last == null ? "" : str(last, "sensingTime"),
                "mealTypeText", Integer.parseInt(new SimpleDateFormat("HH").format(new Date())) < 15 ? "중식" : "석식");
    }
}
