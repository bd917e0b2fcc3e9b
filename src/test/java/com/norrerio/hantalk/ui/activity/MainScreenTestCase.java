package com.norrerio.hantalk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** Tests that start on the main screen as a signed-in user and follow the screens it starts. */
public abstract class MainScreenTestCase extends AppTestCase {

    /** The main screen that signing in as sno opens. */
    protected MainActivity launchMain(String sno) {
        signIn(sno);
        return launch(MainActivity.class, started(MainActivity.class));
    }

    /** Taps the main screen's tab at this position; frames pass, as on a device, until its page has slid in. */
    static void tapTab(MainActivity main, int position) {
        TabLayout tabs = main.findViewById(R.id.a_main_tablayout);
        tap(((ViewGroup) tabs.getChildAt(0)).getChildAt(position));
        ViewPager pager = main.findViewById(R.id.a_main_viewpager);
        View page = ((MainPagerAdapter) pager.getAdapter()).getFragment(position).getView();
        for (int i = 0; i < 200 && pager.getScrollX() != page.getLeft(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.computeScroll(); // what each drawn frame does for the sliding pager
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
