/*
 * Stand-in for the company's chat bot service: a plain bot, 업무도우미 (the seeded bot user 9001,
 * isAutoBot). Each text a user sends in a talk with a bot is answered by one "autobot" message whose
 * text (and contents.message.text) takes up the question. When the question names a member (holds
 * the member's name, as the org search matches a name), the answer tells of that member (department,
 * contact or mail, as asked), carries a follow-up question about them (messageButtons), a link to
 * them (linkButtons) and footer buttons to call them (their mobile number) and to talk with them
 * (their sno); when it names no one, the answer says so. Every answer carries the feedback footer
 * buttons good and bad, which /v1/chat/autobot/t/{tid}/satisfaction keeps on the message.
 */
package com.norrerio.stubserver;

import static com.norrerio.stubserver.Store.arr;
import static com.norrerio.stubserver.Store.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class ChatBot {

    private ChatBot() {
    }

    /** The bot among the talk's members, or null when none is one. */
    static String botOf(Store st, Store.Chat c) {
        for (String m : c.members) {
            if (st.user(m).has("isAutoBot")) {
                return m;
            }
        }
        return null;
    }

    /** Fills the bot's answer message m (type autobot) from the question. */
    static void answer(Store st, String question, JsonObject m) {
        JsonObject member = named(st, question);
        JsonArray footer = new JsonArray();
        footer.add(obj("type", "good"));
        footer.add(obj("type", "bad"));
        JsonObject message;
        if (member == null) {
            message = obj("text", "'" + question + "'에서 찾는 직원을 알 수 없습니다. 직원의 이름을 넣어 다시 물어 주세요.");
        } else {
            String name = member.get("name").getAsString();
            String sno = member.get("sno").getAsString();
            String mobile = member.get("mobile").getAsString();
            String dep = member.getAsJsonObject("department").get("name").getAsString();
            boolean aboutDepartment = asks(question, "부서", "소속");
            String about;
            if (aboutDepartment) {
                about = name + " 님은 " + member.get("company").getAsString() + " " + dep + " 소속 " + member.get("rank").getAsString()
                        + "(" + member.get("duty").getAsString() + ")입니다.";
            } else if (asks(question, "메일")) {
                about = name + " 님의 메일 주소는 " + member.get("email").getAsString() + "입니다.";
            } else if (asks(question, "연락처", "전화", "번호")) {
                about = name + " 님의 휴대폰은 " + mobile + ", 사무실 전화는 " + member.get("telno").getAsString() + "입니다.";
            } else {
                about = name + " 님은 " + dep + " " + member.get("rank").getAsString() + "이고, 휴대폰은 " + mobile + "입니다.";
            }
            message = obj("text", "'" + question + "'에 대해 알려 드립니다. " + about);
            // the follow-up asks what this answer did not tell
            String follow = aboutDepartment ? name + " 님 연락처 알려 주세요" : name + " 님은 어느 부서인가요?";
            message.add("messageButtons", arr(List.of(obj("label", follow, "text", follow))));
            message.add("linkButtons", arr(List.of(obj("label", name + " 님 프로필", "url", "https://portal.example/org/members/" + sno,
                    "isExternal", false))));
            footer.add(obj("type", "call", "param", mobile));
            footer.add(obj("type", "talk", "param", sno));
        }
        m.add("text", message.get("text"));
        m.add("contents", obj("message", message));
        m.add("footerBtns", footer);
    }

    /** The member whose name the question holds (the longest such name), or null. */
    private static JsonObject named(Store st, String question) {
        JsonObject found = null;
        for (JsonObject u : st.users.values()) {
            String name = u.get("name").getAsString();
            if (!u.has("isAutoBot") && UserApi.nameMatches(question, name)
                    && (found == null || name.length() > found.get("name").getAsString().length())) {
                found = u;
            }
        }
        return found;
    }

    private static boolean asks(String question, String... words) {
        for (String w : words) {
            if (question.contains(w)) {
                return true;
            }
        }
        return false;
    }
}
