package com.norrerio.hantalk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrerio.hantalk.network.RetrofitHelper;
import com.norrerio.hantalk.realm.RealmHelper;
import com.norrerio.hantalk.ui.activity.SplashActivity;
import com.norrerio.stubserver.StubBroker;
import com.norrerio.stubserver.StubServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.android.controller.ActivityController;

/**
 * Base of the app's tests: the server and broker stand-ins run on the addresses that the
 * hantalk.server and hantalk.mqtt system properties give (set in the pom), once for all tests,
 * and the app runs in Robolectric from its manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;
    private static StubBroker broker;

    protected AppTestCase() {
        startServers();
        if (sMainThread == null) {
            newMainThread();
        }
    }

    /** The main thread as this test's process's Rx chains see it (AndroidSchedulers.mainThread). */
    private static ProcessMainThread sMainThread;

    /**
     * Runs on the main looper what the process's chains post to it while the process lives; what
     * a chain of an ended process posts later (an answer to a screen long gone) is dropped.
     */
    private static final class ProcessMainThread extends rx.Scheduler {
        private final rx.Scheduler mLooper = rx.android.schedulers.AndroidSchedulers.from(Looper.getMainLooper());
        private volatile boolean mEnded;

        @Override
        public Worker createWorker() {
            Worker looper = mLooper.createWorker();
            return new Worker() {
                @Override
                public rx.Subscription schedule(rx.functions.Action0 action) {
                    return schedule(action, 0, java.util.concurrent.TimeUnit.MILLISECONDS);
                }

                @Override
                public rx.Subscription schedule(rx.functions.Action0 action, long delay, java.util.concurrent.TimeUnit unit) {
                    return mEnded ? rx.subscriptions.Subscriptions.unsubscribed() : looper.schedule(() -> {
                        if (!mEnded) {
                            action.call();
                        }
                    }, delay, unit);
                }

                @Override
                public void unsubscribe() {
                    looper.unsubscribe();
                }

                @Override
                public boolean isUnsubscribed() {
                    return looper.isUnsubscribed();
                }
            };
        }
    }

    private static void newMainThread() {
        ProcessMainThread main = new ProcessMainThread();
        rx.android.plugins.RxAndroidPlugins.getInstance().reset();
        rx.android.plugins.RxAndroidPlugins.getInstance().registerSchedulersHook(new rx.android.plugins.RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return main;
            }
        });
        rx.android.schedulers.AndroidSchedulers.reset();
        sMainThread = main;
    }

    private static synchronized void startServers() {
        if (server != null) {
            return;
        }
        try {
            URI mqtt = URI.create(System.getProperty("hantalk.mqtt"));
            URI api = URI.create(System.getProperty("hantalk.server"));
            broker = StubBroker.start(mqtt.getPort());
            server = StubServer.start(api.getPort(), System.getProperty("hantalk.mqtt"));
        } catch (Exception e) {
            throw new IllegalStateException("stand-ins did not start", e);
        }
    }

    /**
     * ButterKnife takes no click until a view it posted to runs again; a view closed right after
     * its click never does, which would leave every later test's clicks ignored.
     */
    @Before
    public void enableClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Each test starts with an empty app store (the Realm stand-in keeps its data per process). */
    @Before
    public void clearAppStore() {
        Realm realm = Realm.getDefaultInstance();
        if (realm.isInTransaction()) {
            realm.cancelTransaction(); // one a screen began and left open for a server answer
        }
        realm.executeTransaction(r -> r.deleteAll());
        realm.close();
    }

    /**
     * The signed-in state of sno through the app's own code: the server issues a login token for
     * this device (as login and SMS verification end), the app keeps it as LoginActivity does, and
     * SplashActivity loads my info into Realm and starts the main screen (which stays unopened).
     */
    protected void signIn(String sno) {
        RetrofitHelper.getInstance().setLoginToken(server.signIn(sno, MyApplication.getInstance().getDeviceId_2()));
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        waitFor("the main screen after sign-in", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Realm realm = Realm.getDefaultInstance();
        assertTrue("my info in Realm", sno.equals(RealmHelper.getInstance().getMyInfo(realm).getSno()));
        realm.close();
    }

    /** The file put in the server's store as an upload puts it; gives its name there. */
    protected static String storedFile(String viewName, String mime, byte[] bytes) {
        com.norrerio.stubserver.Store.StoredFile file = new com.norrerio.stubserver.Store.StoredFile();
        file.viewName = viewName;
        file.mime = mime;
        file.bytes = bytes;
        synchronized (server.store) {
            return server.store.saveFile(file);
        }
    }

    /** A user of the server's that no other test uses (a copy of 1005 in its own name), at the given level. */
    protected static void addUser(String sno, int emplevel) {
        synchronized (server.store) {
            JsonObject user = server.store.users.get("1005").deepCopy();
            user.addProperty("sno", sno);
            user.addProperty("empNo", sno);
            user.addProperty("name", "사용자" + sno);
            user.addProperty("emplevel", emplevel);
            server.store.users.put(sno, user);
            server.store.passwords.put(sno, "pass" + sno);
        }
    }

    /** Runs the main looper (and what background threads post to it) until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper until the app has had no server call in flight for a while and the
     * screens have taken every answer (a screen may ask more than once as it opens).
     */
    protected static void waitForAnswers() {
        okhttp3.Dispatcher calls = RetrofitHelper.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        long end = System.currentTimeMillis() + 15000;
        while (quiet < 5) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() == 0 ? quiet + 1 : 0;
            assertTrue("timed out waiting for the server's answers", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static final java.util.List<ActivityController<?>> LAUNCHED = new java.util.ArrayList<>();

    /** Each activity of this test's app that is not destroyed, oldest first, and how far it is up. */
    private final java.util.Map<Activity, Lifecycle.State> mAlive = new java.util.LinkedHashMap<>();

    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle saved) { mAlive.put(a, Lifecycle.State.CREATED); }
            @Override public void onActivityStarted(Activity a) { mAlive.put(a, Lifecycle.State.STARTED); }
            @Override public void onActivityResumed(Activity a) { mAlive.put(a, Lifecycle.State.RESUMED); }
            @Override public void onActivityPaused(Activity a) { mAlive.put(a, Lifecycle.State.STARTED); }
            @Override public void onActivityStopped(Activity a) { mAlive.put(a, Lifecycle.State.CREATED); }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle out) { }
            @Override public void onActivityDestroyed(Activity a) { mAlive.remove(a); }
        });
    }

    /**
     * The test's process ends as the app expects of a new start: every screen ends as the system
     * ends it (newest first, so none still listens to the app's event buses), its windows go, the
     * broker and server lose its connections, the app store empties and the app's singletons and
     * statics are as a fresh process has them.
     */
    @org.junit.After
    public void endProcess() throws Exception {
        sMainThread.mEnded = true;
        try {
            endScreens(); // what the app's code throws as its screens end fails the test
        } finally {
            endRest();
        }
    }

    /**
     * Ends each screen that is still up as far as it is up (one the test already paused, stopped or
     * ended is taken where it stands): those the test launched, then those it built itself.
     */
    private void endScreens() {
        for (int i = LAUNCHED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = LAUNCHED.get(i);
            Lifecycle.State state = mAlive.get(controller.get());
            if (state == null || controller.get().isDestroyed()) {
                continue; // ended by the test itself
            }
            if (state == Lifecycle.State.RESUMED) {
                controller.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                controller.stop();
            }
            controller.destroy();
        }
        java.util.List<Activity> alive = new java.util.ArrayList<>(mAlive.keySet());
        for (int i = alive.size() - 1; i >= 0; i--) {
            if (alive.get(i).isDestroyed()) {
                continue; // ended by the test itself
            }
            // one the test built itself
            ActivityReflector activity = reflector(ActivityReflector.class, alive.get(i));
            if (mAlive.get(alive.get(i)) == Lifecycle.State.RESUMED) {
                activity.performPause();
            }
            if (mAlive.get(alive.get(i)).isAtLeast(Lifecycle.State.STARTED)) {
                activity.performStop(true, "stop()");
            }
            activity.performDestroy();
        }
    }

    private void endRest() throws Exception {
        LAUNCHED.clear();
        Object windows = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        for (String name : (String[]) windows.getClass().getMethod("getViewRootNames").invoke(windows)) {
            View root = (View) windows.getClass().getMethod("getRootView", String.class).invoke(windows, name);
            windows.getClass().getMethod("removeView", View.class, boolean.class).invoke(windows, root, true);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        broker.dropClients("stubserver-");
        okhttp3.OkHttpClient http = RetrofitHelper.getInstance().getOkHttpClient();
        if (http != null) {
            http.dispatcher().cancelAll();
            http.connectionPool().evictAll();
        }
        clearAppStore();
        for (java.lang.reflect.Field singleton : singletons()) {
            singleton.set(null, null);
        }
        MyApplication.lastNotificationGroupId = "";
        MyApplication.lastNotificationFeedId = -1;
        MyApplication.lastNotificationCommentId = -1;
        MyApplication.downloadId = 0;
        // the FileProvider's roots, which it keeps for the process, lie in this test's storage
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        newMainThread();
    }

    private static java.util.List<java.lang.reflect.Field> sSingletons;

    /** The instance fields of the app's singletons (a class with getInstance keeping itself statically). */
    private static java.util.List<java.lang.reflect.Field> singletons() throws Exception {
        if (sSingletons == null) {
            sSingletons = new java.util.ArrayList<>();
            java.nio.file.Path root = java.nio.file.Paths.get(MyApplication.class.getResource("MyApplication.class").toURI()).getParent();
            java.nio.file.Path top = root.getParent().getParent().getParent();
            try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(root)) {
                for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                    String name = top.relativize(file).toString();
                    if (!name.endsWith(".class")) {
                        continue;
                    }
                    Class<?> type = Class.forName(name.substring(0, name.length() - 6).replace(java.io.File.separatorChar, '.'), false, MyApplication.class.getClassLoader());
                    if (java.util.Arrays.stream(type.getDeclaredMethods()).noneMatch(m -> m.getName().equals("getInstance") && java.lang.reflect.Modifier.isStatic(m.getModifiers()))) {
                        continue;
                    }
                    for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (field.getType() == type && java.lang.reflect.Modifier.isStatic(modifiers) && !java.lang.reflect.Modifier.isFinal(modifiers)) {
                            field.setAccessible(true);
                            sSingletons.add(field);
                        }
                    }
                }
            }
        }
        return sSingletons;
    }

    /** Starts an activity through its whole start-up, as the system does. */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        LAUNCHED.add(controller);
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Recreates a launched screen as a rotation does (its state saved, then restored in a new one) and gives the new one. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreate(T activity) {
        ActivityController<?> controller = LAUNCHED.stream().filter(c -> c.get() == activity).findFirst().orElseThrow();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) controller.get();
    }

    /** The activity that the given one started last, as the system would start it. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static final java.util.Map<String, String> OTHER_TOKENS = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Calls the server stand-in as another user does from a device of their own and gives the
     * answer's data, e.g. to make a group or a feed of theirs.
     */
    protected static JsonObject callAs(String sno, String method, String path, JsonObject body) {
        // One session per user while it lasts: each new one would also get every later push
        String token = OTHER_TOKENS.get(sno);
        if (token == null || !server.store.sessions.containsKey(token)) {
            token = server.signIn(sno, "other-device-" + sno);
            OTHER_TOKENS.put(sno, token);
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(new URL(server.getBaseUrl()), path).openConnection();
            c.setRequestMethod(method);
            c.setRequestProperty("x-api-token", token);
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            assertTrue(path + ": " + answer, "SUCCESS".equals(answer.get("code").getAsString()));
            return answer.getAsJsonObject("data");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The visible view under root that shows exactly this text, or null. */
    protected static TextView findText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets a frame pass (lists lay out what changed) and tells whether the screen shows the text. */
    protected static boolean shows(Activity activity, String text) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        return visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the text as a finger does: the innermost clickable view that holds it takes the click. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        assertTrue("no visible " + text, view != null);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Fails unless a user could tap the view: it is shown, has a width and a height, and part of
     * it lies inside its window.
     */
    protected static void assertTappable(View view) {
        layOut(view);
        String name = view.getId() >>> 24 != 0x7f ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        android.graphics.Rect inWindow = new android.graphics.Rect();
        assertTrue(name + " lies outside the window", view.getGlobalVisibleRect(inWindow) && !inWindow.isEmpty());
    }

    /** Fails unless the label shows whole: a user could tap it, nothing clips it, and its text fits on one line. */
    protected static void assertWhole(TextView label) {
        assertTappable(label);
        android.graphics.Rect shown = new android.graphics.Rect();
        label.getGlobalVisibleRect(shown);
        CharSequence text = label.getLayout().getText();
        assertTrue(text + " is cut", shown.width() == label.getWidth() && label.getLayout().getLineCount() == 1
                && label.getPaint().measureText(text, 0, text.length()) <= label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight());
    }

    /** The button's text stands out from its background as drawn now. */
    protected static boolean readable(android.widget.Button button) {
        return standsOut(shapeColour(button), button);
    }

    /** The colour of the view's shape background in its current state. */
    protected static int shapeColour(View view) {
        return ((android.graphics.drawable.GradientDrawable) view.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    /** The text stands out from the plain colour behind it. */
    protected static boolean readable(TextView text) {
        return standsOut(colourBehind(text), text);
    }

    /** The plain colour of the first of the view and its parents that has one. */
    protected static int colourBehind(View view) {
        View back = view;
        while (!(back.getBackground() instanceof android.graphics.drawable.ColorDrawable)) {
            back = (View) back.getParent();
        }
        return ((android.graphics.drawable.ColorDrawable) back.getBackground()).getColor();
    }

    /** The text's colour and the colour behind it have a contrast of 4.5:1 at least. */
    protected static boolean standsOut(int back, TextView text) {
        return standsOut(back, text.getCurrentTextColor());
    }

    /** The two colours have a contrast of 4.5:1 at least. */
    protected static boolean standsOut(int back, int fore) {
        return contrast(back, fore) >= 4.5;
    }

    /** The contrast ratio of the two colours (1 to 21). */
    protected static double contrast(int one, int other) {
        float a = android.graphics.Color.luminance(one), b = android.graphics.Color.luminance(other);
        return (Math.max(a, b) + 0.05) / (Math.min(a, b) + 0.05);
    }

    /** Taps the view as a finger does (a disabled view takes no click); fails when a user couldn't tap it. */
    protected static void tap(View view) {
        assertTappable(view);
        if (view.isEnabled()) {
            view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the view's centre on its window as a finger does: the view that takes touches there gets the tap. */
    protected static void touch(View view) {
        assertTappable(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        press(view.getRootView(), at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, false);
    }

    /** Presses the view long (a disabled view takes no press); fails when a user couldn't touch it. */
    protected static void longTap(View view) {
        assertTappable(view);
        if (view.isEnabled()) {
            view.performLongClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's row at this position, which must be on screen (a disabled list or row takes no click). */
    protected static void tapItem(android.widget.AdapterView<?> list, int position) {
        View row = rowOnScreen(list, position);
        assertTappable(row);
        if (list.isEnabled() && ((android.widget.ListAdapter) list.getAdapter()).isEnabled(position)) {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the list's row at this position long; the row must be on screen. */
    protected static void longTapItem(android.widget.AdapterView<?> list, int position) {
        longTap(rowOnScreen(list, position));
    }

    private static View rowOnScreen(android.widget.AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertTrue("row " + position + " is not on screen", row != null);
        return row;
    }

    /** Taps the row at the adapter position as a finger does (down and up on its centre); the row must be on screen. */
    protected static void tapRow(android.support.v7.widget.RecyclerView list, int position) {
        pressRow(list, position, false);
    }

    /** Presses the row at the adapter position as a finger does, until the long press; the row must be on screen. */
    protected static void longTapRow(android.support.v7.widget.RecyclerView list, int position) {
        pressRow(list, position, true);
    }

    private static void pressRow(android.support.v7.widget.RecyclerView list, int position, boolean hold) {
        // A finger's next tap comes after the double-tap time (a quicker one would be a double tap);
        // the row is looked up after it, until a redraw no longer moves the row views
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getDoubleTapTimeout()));
        View row;
        do {
            row = list.getLayoutManager().findViewByPosition(position);
            assertTrue("no row " + position + " on screen", row != null);
            assertTappable(row);
        } while (row != list.getLayoutManager().findViewByPosition(position));
        press(list, row.getLeft() + row.getWidth() / 2f, row.getTop() + row.getHeight() / 2f, hold);
    }

    /** A finger's down and up at (x, y) of the target's coordinates; held until the long press when hold. */
    private static void press(View target, float x, float y, boolean hold) {
        long now = android.os.SystemClock.uptimeMillis();
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        if (hold) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        }
        long up = hold ? android.os.SystemClock.uptimeMillis() : now + 50;
        target.dispatchTouchEvent(android.view.MotionEvent.obtain(now, up, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the scroll views and lists that hold the view until it shows, as a user's swipe does. */
    protected static void scrollTo(View view) {
        layOut(view); // the place scrolled to is where the view stands once its window is laid out
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper and, while the view's window waits for a layout, its next frames. */
    private static void layOut(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int frame = 0; frame < 10 && (view.getRootView().isLayoutRequested() || view.getWidth() == 0); frame++) {
            // a change not laid out yet shows in the next frames, which the user sees before a tap or a swipe
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
        }
    }

    /** Taps the item with this title in the popup (menu or list) that is showing. */
    protected static void clickPopupItem(String title) {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            String[] names = (String[]) global.getClass().getMethod("getViewRootNames").invoke(global);
            for (int n = names.length - 1; n >= 0; n--) {
                View root = (View) global.getClass().getMethod("getRootView", String.class).invoke(global, names[n]);
                View item = root == null ? null : findText(root, title);
                while (item != null && !(item.getParent() instanceof android.widget.AdapterView)) {
                    item = item.getParent() instanceof View ? (View) item.getParent() : null;
                }
                if (item != null) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
                    tapItem(list, list.getPositionForView(item));
                    return;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no popup item " + title);
    }

    /** Every visible text under the view, joined by newlines. */
    protected static String visibleTexts(View view) {
        StringBuilder out = new StringBuilder();
        collectTexts(view, out);
        return out.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    /** Chooses the toolbar item with this title as a finger does: on the bar, or in the bar's overflow menu. */
    protected static void clickMenu(Activity activity, String title) {
        View bar = shownView(activity.getWindow().getDecorView(), "ActionMenuView");
        assertTrue("no toolbar menu for " + title, bar != null);
        if (findText(bar, title) != null) {
            clickText(bar, title);
            return;
        }
        View overflow = shownView(bar, "OverflowMenuButton");
        assertTrue("no overflow menu for " + title, overflow != null);
        tap(overflow);
        clickPopupItem(title);
    }

    /** The first shown view under view whose class name ends so (e.g. the toolbar's menu bar). */
    private static View shownView(View view, String classEnd) {
        if (view.getClass().getName().endsWith(classEnd) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shownView(((ViewGroup) view).getChildAt(i), classEnd);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the screen's tab (a_main_tablayout) as a finger does; its pages (a_main_viewpager) slide
     * frame by frame (as each drawn frame scrolls them) until the tab's page shows.
     */
    protected static void tapTab(Activity screen, int position) {
        tap(((ViewGroup) ((android.support.design.widget.TabLayout) screen.findViewById(R.id.a_main_tablayout)).getChildAt(0)).getChildAt(position));
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.a_main_viewpager);
        int[] last = {-1};
        waitFor("the tab's page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            pager.computeScroll();
            boolean settled = pager.getScrollX() == last[0];
            last[0] = pager.getScrollX();
            return pager.getCurrentItem() == position && settled;
        });
    }
}
