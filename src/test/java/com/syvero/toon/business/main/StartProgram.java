/*
 * Drives the app's start in Robolectric, following it screen by screen as a device would. The
 * servers start once for the class. The launcher activity from the manifest is then built and set
 * up, and shownNext follows each activity start to the screen it opens. When the toon.login
 * property is set and the first screen has the phone field, the number is typed, and the code the
 * server stored for that number is read back and typed. The screen that login opens is then
 * followed. The final screen's texts are printed by a depth-first walk, and its decor view is
 * drawn to a PNG.
 */
package com.syvero.toon.business.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.toon.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import imserver.StandInMessageServer;
import standin.StandInServer;

/**
 * The program's start command under Robolectric, its host here (README: mvn test -Dtest=StartProgram):
 * creates the Application and the launcher activity from the manifest as a device would, prints the texts that the
 * first screen shows and writes a screenshot of it to target/screenshot.png. Not one of the tests.
 * With no one signed in the launcher opens the login screen, which is shown; with -Dtoon.login=MOBILE the number
 * signs in on it, with the code the stand-in server sent to it, and the main screen that login opens is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /**
     * Kept so that start can read the verification code the server stored for the typed number.
     */
    private static StandInServer server;

    /** The back ends the app reaches: the stand-in servers on this machine. */
    @BeforeClass
    public static void startServers() throws Exception {
        // Started once for the whole class by @BeforeClass; the message server's handle is not
        // kept because nothing here reads from it.
        server = StandInServer.startDefault();
        StandInMessageServer.startDefault();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so whichever activity the manifest
        // marks as launcher is started, not a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume and makes it visible, as a
        // device does before the user sees the screen.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs the work the launcher posted to the main looper before shownNext looks for a
        // started activity.
        ShadowLooper.idleMainLooper();
        activity = shownNext(activity);
        String mobile = System.getProperty("toon.login");
        // The phone field is looked up first: when the first screen has no such field, the
        // property is ignored and the shown screen is captured as it is.
        if (mobile != null && activity.findViewById(R.id.et_phone_num) != null) {
            ((TextView) activity.findViewById(R.id.et_phone_num)).setText(mobile);
            activity.findViewById(R.id.rv_enter).performClick();
            activity = shownNext(activity);
            // The server writes the vcode row after the first click, so the row is polled up to 50
            // times at 100 ms, about five seconds; if it never comes, the get below throws a
            // NullPointerException.
            for (int i = 0; i < 50 && server.store().first("vcode", "mobile", mobile) == null; i++) {
                Thread.sleep(100);
            }
            ((TextView) activity.findViewById(R.id.et_verify_code)).setText(
                    server.store().first("vcode", "mobile", mobile).get("code").getAsString());
            activity.findViewById(R.id.rv_enter).performClick();
            // Waits up to about five seconds for the login screen to finish, idling the looper
            // each round so that work posted to the main thread is handled.
            for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            activity = shownNext(activity);
        }
        // Reassigned to the class actually shown, which after login is no longer the launcher.
        launcher = activity.getClass();
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getName() + " shows:");
        printTexts(root);
        // Measured and laid out at a fixed 720×1280 with EXACTLY specs, so the drawing does not
        // depend on the window size Robolectric gives; the bitmap below has the same size.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; try-with-resources closes the stream even
        // when compress throws.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screenshot.png");
    }

    /** The activity that the shown one opened (as a device would show it next), else the shown one. */
    private static Activity shownNext(Activity shown) {
        // Idles one second of looper time first, so that starts posted after setup are recorded
        // before they are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // getNextStartedActivity consumes the recorded start, so each start is followed once.
        Intent next = org.robolectric.Shadows.shadowOf(shown).getNextStartedActivity();
        if (next == null) {
            return shown;
        }
        try {
            Class<? extends Activity> cls =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Only one start is followed, not a chain; start calls this again after each step that
            // may open a screen.
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints the text of every visible TextView, depth first in child order. A view that is not
     * VISIBLE hides its whole subtree, and empty texts are skipped. Buttons and EditTexts print
     * too, since they extend TextView.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
