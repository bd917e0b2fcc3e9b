/*
 * Checks the commuting history screen against the stub server. One test posts a check for the user
 * and waits for the list to show it. The other starts from no records and expects the list gone
 * and the empty label shown.
 */
package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.R;

import org.junit.Test;

/** Commuting history: the user's check records from the server. */
public class CommutingHistoryActivityTest extends AppTestCase {

    @Test
    public void listsTheChecksOfTheDay() {
        // Clearing the store first makes the posted check the only record for this user.
        server.store.commuting.remove("1005");
        signIn("1005");
        JsonObject check = new JsonObject();
        check.addProperty("majorcd", "1");
        check.addProperty("minorcd", "1");
        check.addProperty("regtype", "1");
        // Posted straight to the stub server as the user, so the screen has one check to list.
        callAs("1005", "POST", "/v1/me/apps/wtmf2/sensing", check);
        CommutingHistoryActivity history = launch(CommutingHistoryActivity.class, new Intent());
        View list = history.findViewById(R.id.a_visit_rv_status);
        waitFor("the history", () -> list.getVisibility() == View.VISIBLE
                && visibleTexts(list).contains("출근"));
    }

    @Test
    public void noRecordsShowsEmptyState() {
        server.store.commuting.remove("1002");
        signIn("1002");
        CommutingHistoryActivity history = launch(CommutingHistoryActivity.class, new Intent());
        View list = history.findViewById(R.id.a_visit_rv_status);
        // With no records the list goes GONE, and the empty label takes its place.
        waitFor("the list hidden", () -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, history.findViewById(R.id.a_commuting_history_tv_empty).getVisibility());
    }
}
