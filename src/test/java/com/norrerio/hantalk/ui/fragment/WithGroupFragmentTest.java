/*
 * Drives the With tab's group grid and the screens opened from its menu: opening a group,
 * notification badges, the user's own group order and choosing a group to write in. Groups come
 * from GroupActivityTest helpers and are checked through the grid's WithGroupListAdapter and
 * server.store. dragDown sends a held and moved finger through the window so the order screen's
 * drag handling runs as it would on a device; badge finds a group's cell by adapter position and
 * scrolls it into view. Each step waits on server answers or looper idling before it asserts.
 */
package com.norrerio.hantalk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.network.bean.GroupInfo;
import com.norrerio.hantalk.ui.adapter.WithGroupListAdapter;
import com.norrerio.hantalk.ui.activity.GroupActivityTest;
import com.norrerio.hantalk.ui.activity.GroupOrderSettingActivity;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.NotificationActivity;
import com.norrerio.hantalk.ui.activity.SelectGroupActivity;
import com.norrerio.hantalk.ui.activity.WriteFeedActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;

public class WithGroupFragmentTest extends AppTestCase {

    /**
     * A finger on the row's drag handle (big enough for it), held until the drag starts, moved down
     * to the next row's place and lifted; the touches go to the window, as a finger's do.
     */
    private static void dragDown(View row) {
        // The handle must show and be at least 48 dp on each side; at density 2 that is 96 px.
        View handle = row.findViewById(R.id.i_select_group_iv_holder);
        assertTappable(handle);
        float dp = handle.getResources().getDisplayMetrics().density;
        assertTrue(handle.getWidth() >= 48 * dp && handle.getHeight() >= 48 * dp);
        int[] at = new int[2];
        // Window coordinates match the root view that receives the events, so x and y land on the
        // handle's center.
        handle.getLocationInWindow(at);
        View window = handle.getRootView();
        long t = SystemClock.uptimeMillis();
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for one second lets a long-press drag start before any move arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ten moves carry the finger 1.5 row heights down; with 100 px rows each step adds 15 px,
        // ending 150 px below the start, past the next row's middle.
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x,
                    y + row.getHeight() * 1.5f * step / 10, 0));
        }
        // Lifting at the final point drops the row in the new place; the idle below runs the
        // resulting layout and callbacks.
        window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x,
                y + row.getHeight() * 1.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The badge of the group's cell on the With tab's grid, scrolled into view. */
    private static View badge(RecyclerView grid, String groupId) {
        // The position is the group's index in the adapter's group list, used both to scroll and
        // to find its laid-out view.
        int position = ((WithGroupListAdapter) grid.getAdapter()).getGroups().indexOf(((WithGroupListAdapter) grid.getAdapter()).getItem(groupId));
        grid.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getLayoutManager().findViewByPosition(position).findViewById(R.id.i_with_group_iv_badge);
    }

    @Test
    public void groupListOwnOrderAndSelectGroupToWrite() {
        // With no saved sort option or order for 1004, the list starts in the server's default
        // order.
        server.store.groupSortOption.remove("1004");
        server.store.groupOrders.remove("1004");
        String alpha = GroupActivityTest.groupOf1005With1004("Alpha club");
        String beta = GroupActivityTest.groupOf1005With1004("Beta club");
        signIn("1004");
        MainActivity main = WithNewsfeedFragmentTest.mainWithTab();

        // the group tab lists my groups
        View groupTab = main.findViewById(R.id.f_main_with_btn_group);
        // The group tab is tapped on each poll, so the grid appears once its fragment has been
        // created and loaded.
        waitFor("the group list loaded", () -> {
            tap(groupTab);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView grid = main.findViewById(R.id.f_with_group_rv_list);
            return grid != null && grid.getAdapter() instanceof WithGroupListAdapter
                    && ((WithGroupListAdapter) grid.getAdapter()).getItem(alpha) != null
                    && ((WithGroupListAdapter) grid.getAdapter()).getItem(beta) != null;
        });
        // each cell shows its picture (my home's too) and its name, the second row of groups on the screen; a tap there opens the group
        RecyclerView grid = main.findViewById(R.id.f_with_group_rv_list);
        List<GroupInfo> listed = ((WithGroupListAdapter) grid.getAdapter()).getGroups();
        // The group flagged isMyRoom is the user's home; the test fails if none is listed.
        int home = listed.indexOf(listed.stream().filter(g -> g.isMyRoom).findFirst().get());
        assertTappable(grid.getLayoutManager().findViewByPosition(home).findViewById(R.id.i_with_group_civ_icon));
        // Position 3 is taken as the first cell of the second row on screen, and it must be laid
        // out.
        View second = grid.getLayoutManager().findViewByPosition(3);
        assertTrue("the second row on screen", second != null);
        assertTappable(second.findViewById(R.id.i_with_group_tv_name));
        tapRow(grid, 3);
        // The opened screen carries the tapped cell's groupId extra.
        assertEquals(((WithGroupListAdapter) grid.getAdapter()).getItem(3).groupId, nextStarted(main).getStringExtra("groupId"));

        // Alpha's invite is an unread notice: its cell shows the badge, with a size, until Mark all read
        assertTappable(badge(grid, alpha));
        clickMenu(main, "Notifications");
        NotificationActivity notices = launch(NotificationActivity.class, nextStarted(main));
        // The notifications load before "Mark all read", so the mark covers Alpha's invite.
        waitForAnswers();
        clickMenu(notices, "Mark all read");
        // badge is called on each poll because rebinding may replace the cell.
        waitFor("the badge gone", () -> badge(grid, alpha).getVisibility() == View.GONE);

        // my own order: Alpha dragged below Beta
        clickMenu(main, "Group order");
        Intent orderIntent = nextStarted(main);
        assertEquals(GroupOrderSettingActivity.class.getName(), orderIntent.getComponent().getClassName());
        GroupOrderSettingActivity order = launch(GroupOrderSettingActivity.class, orderIntent);
        RecyclerView groups = order.findViewById(R.id.a_select_group_recyclerview);
        // The list becomes visible once the user order is the chosen option.
        waitFor("the user order chosen", () -> groups.getVisibility() == View.VISIBLE);
        ((LinearLayoutManager) groups.getLayoutManager()).scrollToPositionWithOffset(groups.getAdapter().getItemCount() - 2, 0);
        shadowOf(Looper.getMainLooper()).idle();
        View alphaRow = findText(groups, "Alpha club");
        // Climbing from the name's TextView to the direct child of the list gives the row whose
        // adapter position can be asked.
        while (alphaRow.getParent() != groups) {
            alphaRow = (View) alphaRow.getParent();
        }
        View betaRow = findText(groups, "Beta club");
        while (betaRow.getParent() != groups) {
            betaRow = (View) betaRow.getParent();
        }
        // the two groups next to each other: the ones made last
        assertEquals(groups.getChildAdapterPosition(alphaRow) + 1, groups.getChildAdapterPosition(betaRow));
        // Alpha moves one place down, below Beta.
        dragDown(alphaRow);
        clickMenu(order, "Done");
        // The screen finishes only after Done's save has been answered.
        waitFor("the order kept", () -> order.isFinishing());
        List<String> kept = server.store.groupOrders.get("1004");
        // Beta must sit directly before Alpha in the kept order; the list is shown on failure.
        assertTrue(kept.toString(), kept.indexOf(beta) + 1 == kept.indexOf(alpha));

        // select a group to write in
        clickMenu(main, "Write");
        Intent selectIntent = nextStarted(main);
        SelectGroupActivity select = launch(SelectGroupActivity.class, selectIntent);
        RecyclerView choices = select.findViewById(R.id.a_select_group_recyclerview);
        // Each poll scrolls to the end again because the list may grow while it loads.
        waitFor("the groups to pick", () -> {
            choices.scrollToPosition(choices.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idle();
            return findText(choices, "Beta club") != null;
        });
        clickText(choices, "Beta club");
        clickMenu(select, "Next");
        // The write screen is started by the select screen, which then finishes.
        Intent write = nextStarted(select);
        assertEquals(WriteFeedActivity.class.getName(), write.getComponent().getClassName());
        assertEquals(beta, ((GroupInfo) write.getSerializableExtra("groupInfo")).groupId);
        assertTrue(select.isFinishing());
    }
}
