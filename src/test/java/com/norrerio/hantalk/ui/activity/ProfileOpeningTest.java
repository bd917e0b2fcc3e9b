package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.norrerio.hantalk.AppTestCase;
import com.norrerio.hantalk.MyApplication;
import com.norrerio.hantalk.R;
import com.norrerio.hantalk.ui.adapter.MainPagerAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Profiles open from the rows that show a member, with the shared picture and name. */
public class ProfileOpeningTest extends AppTestCase {

    @Test
    public void aMemberRowOfTheOrgTabAndAFavoriteOpenTheirProfiles() {
        addUser("7701", 1);
        server.store.favorites.put("7701", new ArrayList<>(List.of("1003")));
        MainActivity main = launchMain("7701");
        tapTab(main, MainActivity.MAIN_TAB_ORG);
        View root = main.getWindow().getDecorView();
        waitFor("my team in the org tab", () -> shows(main, "정강"));
        clickText(root, "정강(정강) 과장");
        ProfileDetailActivity profile = launch(ProfileDetailActivity.class, started(ProfileDetailActivity.class));
        waitFor("정강's profile", () -> shows(profile, "정강"));

        clickMenu(main, "Favorites");
        FavoriteActivity favorites = launch(FavoriteActivity.class, started(FavoriteActivity.class));
        waitFor("my favorite", () -> shows(favorites, "박산"));
        clickText(favorites.getWindow().getDecorView(), "박산");
        Intent opened = started(ProfileDetailActivity.class);
        assertEquals("1003", opened.getStringExtra("sno"));
        ProfileDetailActivity favorite = launch(ProfileDetailActivity.class, opened);
        waitFor("박산's profile", () -> shows(favorite, "박산"));
    }

    /** The main screen that signing in as sno opens. */
    MainActivity launchMain(String sno) {
        signIn(sno);
        return launch(MainActivity.class, started(MainActivity.class));
    }

    /** Taps the main screen's tab at this position; frames pass, as on a device, until its page has slid in. */
    static void tapTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.a_main_tablayout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        ViewPager pager = main.findViewById(R.id.a_main_viewpager);
        View page = ((MainPagerAdapter) pager.getAdapter()).getFragment(position).getView();
        View window = main.getWindow().getDecorView();
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 200 && pager.getScrollX() != page.getLeft(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(frame);
        }
        assertEquals("the tab's page in view", page.getLeft(), pager.getScrollX());
    }

    /** The screen the app started last, which must be of this type; the ones before it are dropped. */
    static Intent started(Class<?> type) {
        waitFor("a screen started", () -> shadowOf(MyApplication.getInstance()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity();
        shadowOf(MyApplication.getInstance()).clearNextStartedActivities();
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }
}
