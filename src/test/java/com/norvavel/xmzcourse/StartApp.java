/*
 * Drives the real app under Robolectric against a local CourseServer so its screens can be looked
 * at, with no assertions. start brings the server up on a free port and exports its URL through
 * the ServerSetting property. It then loops: settle advances the main looper and swaps in any
 * activity the app started, show prints the texts and saves a PNG of the current screen, and act
 * performs the next tap from xmz.taps. The static answered set lives across settle calls, so each
 * permission request is answered once.
 */
package com.norvavel.xmzcourse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.libs.base_net.baseurl.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import server.CourseServer;

/**
 * The start command (README), not part of the test suite: starts the server stand-in, points the
 * app at it (xmz.server), launches the manifest's launcher activity, prints the visible texts of
 * the screen (and of a dialog over it) and saves a picture of it as target/screen-0.png. With
 * -Dxmz.taps="同意,>,>,立即体验" it then taps each visible text in turn, as a touch reaching its
 * nearest clickable view (">" turns the screen's pager one page on), following the screens the
 * app opens and allowing the permissions it asks for, and shows each screen (screen-1.png, ...).
 * Run it with: mvn -q test -Dtest=StartApp [-Dxmz.taps=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        CourseServer server = CourseServer.start(0);
        // The property is set before the launcher activity is built so that the app's network
        // layer reads this server's URL; port 0 lets CourseServer pick a free port.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(launch);
            // With xmz.taps unset this is a one-element array holding "", so only screen 0 is
            // shown before the loop stops.
            String[] taps = System.getProperty("xmz.taps", "").split(",");
            // Each pass first shows the screen the previous tap led to, and the exit check comes
            // after show, so three taps give four screens (steps 0 to 3).
            for (int step = 0; ; step++) {
                screen = settle(screen);
                show(screen, step);
                if (step >= taps.length || taps[step].isEmpty()) {
                    break;
                }
                act(screen, taps[step].trim());
            }
        } finally {
            // Done in finally so that a tap that throws still leaves the property cleared and the
            // server stopped.
            System.clearProperty(ServerSetting.PROPERTY);
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; the launch intent does, and settle passes on
        // only intents whose component is set.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // laid out and can be drawn by show.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for a few seconds of its time (and the server answer), then follows the screens it opened. */
    private static Activity settle(Activity screen) throws Exception {
        // Twenty rounds of 250 ms move the looper's clock 5 s in all; the 20 ms of real sleep
        // between rounds gives replies from the server time to be posted back before the next
        // idle.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
            // The shadow keeps returning the same last request, so answered.add is what stops it
            // from being granted again on every round.
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null && answered.add(asked)) {
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // every permission in the request is reported as allowed; the shadow grant keeps
                // later permission checks in line with that answer.
                int[] allowed = new int[asked.requestedPermissions.length];
                shadowOf(app()).grantPermissions(asked.requestedPermissions);
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, allowed);
                System.out.println("allowed: " + String.join(", ", asked.requestedPermissions));
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only activities of the app's own package are built, and intents with no component
            // are skipped. The new screen replaces the old one for the remaining rounds, so a
            // chain of screens opened within the 5 s is followed.
            if (next != null && next.getComponent() != null && app().getPackageName().equals(next.getComponent().getPackageName())) {
                screen = open(next);
            }
        }
        return screen;
    }

    /** The permission requests answered "allow", as a user would. */
    private static final Set<ShadowActivity.PermissionsRequest> answered = new HashSet<>();

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * getLatestDialog can return a dialog already dismissed, so only one still showing counts.
     */
    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static void act(Activity screen, String tap) {
        // A showing dialog takes the tap, as it lies over the activity.
        View root = dialog() != null ? dialog().getWindow().getDecorView() : screen.getWindow().getDecorView();
        // ">" looks for the first visible ViewPager; any other tap must equal a visible TextView's
        // whole text.
        View target = ">".equals(tap) ? find(root, ViewPager.class, null) : find(root, TextView.class, tap);
        if (target == null) {
            throw new IllegalArgumentException("nothing to tap on this screen: " + tap);
        } else if (target instanceof ViewPager) {
            ((ViewPager) target).setCurrentItem(((ViewPager) target).getCurrentItem() + 1, false);
        } else {
            // Climbs from the matched text to its nearest clickable ancestor, where a real touch
            // would land; if none is clickable the climb stops at the root, which gets the click.
            while (!target.isClickable() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            target.performClick();
        }
        System.out.println("tapped: " + tap);
    }

    private static View find(View view, Class<?> type, String text) {
        // Depth-first in child order, so the first match wins; isShown and a non-empty visible
        // rect skip hidden views and those outside the window. The text must match exactly, so a
        // label with extra spaces or a line break is not found.
        if (type.isInstance(view) && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        // The loop condition doubles as the ViewGroup check, so a leaf view ends the search here.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void texts(View view, StringBuilder out) {
        // Same walk as find: each visible TextView with text gets its own indented line, line
        // breaks flattened to spaces; an empty text adds nothing.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            out.append(text.length() > 0 ? "  " + text.toString().replace('\n', ' ') + "\n" : "");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static void show(Activity screen, int step) throws Exception {
        View decor = screen.getWindow().getDecorView();
        StringBuilder out = new StringBuilder("screen " + step + ": " + screen.getClass().getSimpleName() + "\n");
        texts(decor, out);
        // At the configured w360dp-h640dp-xhdpi (2x density) a full-screen decor gives a 720 by
        // 1280 px picture.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            out.append(" dialog:\n");
            texts(window, out);
            // Alpha 0x80 dims the screen behind by about half, then the dialog is drawn centred: a
            // 600 px wide dialog on a 720 px screen starts at x = 60.
            canvas.drawARGB(0x80, 0, 0, 0);
            canvas.translate((decor.getWidth() - window.getWidth()) / 2f, (decor.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The path is resolved against the working directory, and the target folder must already
        // exist there for the write to succeed.
        File file = new File("target", "screen-" + step + ".png");
        try (FileOutputStream png = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.print(out + " picture: " + file.getAbsolutePath() + "\n");
    }
}
