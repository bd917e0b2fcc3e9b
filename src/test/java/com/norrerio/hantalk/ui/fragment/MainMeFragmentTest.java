package com.norrerio.hantalk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.activity.MainActivity;
import com.norrerio.hantalk.ui.activity.MeDetailActivity;
import com.norrerio.hantalk.ui.activity.MeSettingActivity;
import com.norrerio.stubserver.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** A phone's screen, on which the list's last row shows in full. */
@Config(qualifiers = "w360dp-h760dp")
public class MainMeFragmentTest extends AppTestCase {

    /** A me item of the user's, received the given number of days ago. */
    private static JsonObject meItem(String title, int daysAgo) {
        JsonObject item = server.store.meItems.get("1005").get(0).deepCopy();
        item.addProperty("TodoID", Store.newId());
        item.addProperty("ContentID", Store.newId());
        item.addProperty("Title", title);
        item.addProperty("MobileURL", "https://portal.example/me/" + item.get("TodoID").getAsString());
        item.addProperty("ReceivedDates", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.KOREA)
                .format(System.currentTimeMillis() - daysAgo * 86400000L));
        return item;
    }

    /** The texts of every row of the list, each scrolled into view. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            out.append(visibleTexts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return out.toString();
    }

    /** The Me tab lists the last weeks, pages to older days, opens an item as read, and sets categories. */
    @Test
    public void listPagesOpensAndSetsCategories() {
        addUser("7301", 1);
        List<JsonObject> items = new ArrayList<>(List.of(meItem("Me today", 0), meItem("Me also today", 0), meItem("Me ten days ago", 10), meItem("Me twenty days ago", 20)));
        server.store.meItems.put("7301", items);
        signIn("7301");
        MainActivity main = launch(MainActivity.class, shadowOf(MyApplication.getInstance()).getNextStartedActivity());
        tapTab(main, MainActivity.MAIN_TAB_ME);
        RecyclerView list = main.findViewById(R.id.f_main_me_rv_list);
        waitFor("the last weeks", () -> rows(list).contains("Me ten days ago"));
        assertTrue(rows(list).contains("Me today") && !rows(list).contains("Me twenty days ago"));
        String shown = rows(list);
        assertEquals(shown, 2, shown.split("Read all").length - 1); // once per date, in its label

        // a fling at the end of the list loads the days before
        list.fling(0, 4000);
        waitFor("the days before", () -> rows(list).contains("Me twenty days ago"));

        shadowOf(main).clearNextStartedActivities();
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        clickText(list, "Me today");
        waitFor("read on the server", () -> "Y".equals(items.get(0).get("IsRead").getAsString()));
        Intent detail = nextStarted(main);
        assertEquals(MeDetailActivity.class.getName(), detail.getComponent().getClassName());
        MeDetailActivity page = launch(MeDetailActivity.class, detail);
        WebView web = page.findViewById(R.id.a_me_detail_webview);
        String url = items.get(0).get("MobileURL").getAsString();
        waitFor("the item's page", () -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(url));

        // a row's More offers to mark it important, which the server keeps
        clickText(list, "More");
        clickPopupItem("Important");
        waitFor("marked important on the server", () -> "Y".equals(items.get(0).get("ImportanceFlag").getAsString()));
        View marked = findText(list, "Me today");
        while (marked.getParent() != list) {
            marked = (View) marked.getParent();
        }
        assertTappable(marked.findViewById(R.id.i_main_me_iv_important)); // its important mark shows, with a size

        // the Me tab's menu opens the category settings; turning one off is kept by the server
        clickMenu(main, "Me settings");
        MeSettingActivity setting = launch(MeSettingActivity.class, nextStarted(main));
        waitFor("the categories", () -> shows(setting, "결재") && shows(setting, "일정"));
        clickText(setting.getWindow().getDecorView(), "결재");
        waitFor("the category turned off", () -> server.store.meUnsubscribed.getOrDefault("7301", java.util.Set.of()).contains("APPROVAL"));
        assertTrue(shows(setting, "메일"));
    }
}
