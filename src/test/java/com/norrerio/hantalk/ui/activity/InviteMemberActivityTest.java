package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.CreateTalkRequest;

import java.util.Arrays;

import org.junit.Test;

public class InviteMemberActivityTest extends AppTestCase {

    /** Member picking for a new talk, opened as the main screen's new-talk menu opens it. */
    private InviteMemberActivity newTalk() {
        signIn("1003");
        while (shadowOf(MyApplication.getInstance()).getNextStartedActivity() != null) {
            // the main screen that sign-in started is not looked at here
        }
        InviteMemberActivity invite = launch(InviteMemberActivity.class,
                new Intent(MyApplication.getInstance(), InviteMemberActivity.class)
                        .putExtra("inviteType", 1).putExtra("multiSelectable", true));
        // My own team first; the company's crumb leads to the other teams
        waitFor("my team", () -> shows(invite, "박산(박산) 차장"));
        clickText(invite.mMemberView, "노레리오");
        RecyclerView list = invite.findViewById(R.id.l_member_view_recyclerview);
        waitFor("the teams", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(invite, "영업팀");
        });
        clickText(invite.mMemberView, "영업팀");
        waitFor("the sales team", () -> shows(invite, "최들(최들) 사원"));
        return invite;
    }

    /** Scrolls the member list to the member's row and taps it. */
    private static void pick(InviteMemberActivity invite, String member) {
        RecyclerView list = invite.findViewById(R.id.l_member_view_recyclerview);
        for (int i = 0; findText(list, member) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shows(invite, member);
        }
        clickText(list, member);
    }

    private static Intent started(InviteMemberActivity invite, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName(), () -> {
            Intent next = nextStarted(invite);
            found[0] = next != null && type.getName().equals(next.getComponent().getClassName()) ? next : found[0];
            return found[0] != null;
        });
        return found[0];
    }

    /** Long presses on the members' rows, which showed the teams before: no team is offered to pick whole. */
    @Test
    public void longPressOnAMemberOffersNoTeam() {
        InviteMemberActivity invite = newTalk();
        RecyclerView list = invite.findViewById(R.id.l_member_view_recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.i_common_member_ll_profile).getVisibility() == android.view.View.VISIBLE) {
                longTapRow(list, i);
            }
        }
        waitForAnswers();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shown == null || !shown.isShowing());
    }

    @Test
    public void twoPickedMembersGoOnToBeNamed() {
        InviteMemberActivity invite = newTalk();
        pick(invite, "최들(최들) 사원");
        // the picked mark of a picked and of an unpicked member: both show, and look apart
        RecyclerView list = invite.findViewById(R.id.l_member_view_recyclerview);
        android.widget.ImageView picked = GroupActivityTest.row(list, "최들(최들) 사원").findViewById(R.id.i_common_member_iv_select);
        android.widget.ImageView other = GroupActivityTest.row(list, "정강(정강) 과장").findViewById(R.id.i_common_member_iv_select);
        assertTappable(picked);
        assertTappable(other);
        assertTrue(picked.isSelected() && !other.isSelected());
        assertTrue(((android.graphics.drawable.GradientDrawable) picked.getDrawable().getCurrent()).getColor().getDefaultColor()
                != ((android.graphics.drawable.GradientDrawable) other.getDrawable().getCurrent()).getColor().getDefaultColor());
        // the second one found by name: SEARCH opens the field, the keyboard's search key sends it
        tap(invite.findViewById(R.id.search_button));
        TextView field = invite.findViewById(R.id.search_src_text);
        assertTappable(field);
        field.setText("정강");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the member found", () -> shows(invite, "정강(정강) 과장") && !shows(invite, "최들(최들) 사원"));
        pick(invite, "정강(정강) 과장");
        // with the search open, the invite item beside it and the search's own invite label show whole
        assertWhole(invite.findViewById(R.id.menu_invite));
        assertWhole(findText(invite.findViewById(R.id.submit_area), invite.getString(R.string.invite) + " 2"));
        invite.onBackPressed(); // closes the search
        MenuItem inviteItem = shadowOf(invite).getOptionsMenu().findItem(R.id.menu_invite);
        assertTrue(inviteItem.isVisible() && inviteItem.isEnabled());
        assertEquals(invite.getString(R.string.invite) + " 2", inviteItem.getTitle().toString());
        clickMenu(invite, invite.getString(R.string.invite) + " 2");
        CreateTalkRequest request = (CreateTalkRequest) started(invite, ChatNameActivity.class).getSerializableExtra("talkRequestInfo");
        assertTrue(request.members.containsAll(Arrays.asList("1004", "1005")) && request.members.size() == 2);
    }

    /** One picked member: the talk opens straight away, the one the server already has with them. */
    @Test
    public void oneMemberOpensTheExistingTalk() {
        JsonObject body = new JsonObject();
        JsonArray members = new JsonArray();
        members.add("1003");
        body.add("members", members);
        String chatId = callAs("1004", "POST", "/v1/chat/c", body).get("chatId").getAsString();
        InviteMemberActivity invite = newTalk();
        pick(invite, "최들(최들) 사원");
        clickMenu(invite, invite.getString(R.string.invite) + " 1");
        assertEquals(chatId, started(invite, TalkDetailActivity.class).getStringExtra("chatId"));
    }
}
