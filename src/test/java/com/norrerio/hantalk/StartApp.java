package com.norrerio.hantalk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norrerio.hantalk.ui.activity.OnBoardingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the program (README: mvn -B test -Dtest=StartApp): with the server and broker
 * stand-ins up, the app starts from its manifest's launcher activity, as a fresh install, and each
 * screen it opens is printed with its visible texts and saved as target/start-N-Screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

    @Test
    public void startShowsTheFirstScreens() throws Exception {
        System.out.println("server stand-in on " + server.getBaseUrl() + ", broker on " + System.getProperty("hantalk.mqtt"));
        Intent launcher = MyApplication.getInstance().getPackageManager()
                .getLaunchIntentForPackage(MyApplication.getInstance().getPackageName());
        Activity screen = launch(launcherClass(launcher), launcher);
        show(1, screen);

        waitFor("the screen after " + screen.getLocalClassName(), () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = nextStarted(screen);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        Activity onBoarding = launch(OnBoardingActivity.class, next);
        assertTrue(show(2, onBoarding).contains(onBoarding.getString(R.string.boarding_desc_title)));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launcher) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
    }

    /** Prints the screen's visible texts and writes a PNG of it; gives the texts. */
    private static String show(int n, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        String texts = visibleTexts(root);
        String name = activity.getClass().getSimpleName();
        System.out.println("=== screen " + n + ": " + name + " ===\n" + texts);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-" + n + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png.getAbsolutePath() + ")");
        return texts;
    }
}
