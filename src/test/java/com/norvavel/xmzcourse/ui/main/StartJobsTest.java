/*
 * Drives the app's start-up path under Robolectric: the application's initialisation and image
 * loading through the host setting, the splash screen's consent dialog and start-up report, the
 * guide pager, and the main screen's tabs and exit. Each test first seeds preferences to pick the
 * splash's branch (first start or later start), then opens a screen, follows the intents it starts
 * and reads the server's start log to check what was reported. Progress depends on idling the main
 * looper, because the splash moves on after a delay and server answers arrive through that looper.
 */
package com.norvavel.xmzcourse.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.MobSDK;
import com.norvavel.course_xiti.base.AppConfig;
import com.norvavel.course_xiti.base.AppDelegate;
import com.norvavel.course_xiti.utils.ConfigPreferences;
import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.xmzcourse.R;
import com.norvavel.xmzcourse.ui.main.activity.GuideActivity;
import com.norvavel.xmzcourse.ui.main.activity.MainCourseActivity;
import com.norvavel.xmzcourse.ui.main.activity.SplashActivity;
import com.norvavel.xmzcourse.ui.my.fragment.MyFragment;
import com.norvavel.xmzcourse.ui.study.fragment.StudyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The start: the application's set-up, the splash screen's consent and start-up report, the
 * guide, and the main screen's tabs, from the launcher on.
 */
public class StartJobsTest extends AppTest {

    /**
     * Returns the server's recorded start-up reports as JSON text, "[]" when there are none.
     * IOException becomes an AssertionError so that lambdas passed to waitFor can call this.
     */
    private String starts() {
        try {
            return get("/_stub/starts");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Advances the main looper's clock by one second, so the splash's delayed work runs if it is
     * due within that time.
     */
    private static void waitSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The application runs the modules' initializers and Mob's set-up; Glide's images follow the host setting. */
    @Test
    public void applicationSetsUpTheModulesAndLoadsImagesThroughTheHostSetting() throws Exception {
        // These three asserts check that set-up handed the same application object to the
        // delegate, the download holder and the Mob SDK.
        assertSame(app, AppDelegate.getApplication());
        assertSame(app, DownloadAppHolder.getApplication());
        assertSame(app, MobSDK.getContext());

        // Builds a 2x2 RGB PNG in memory with AWT, so that a real image is uploaded.
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        RequestBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uimg", "a.png", RequestBody.create(MediaType.parse("image/png"), png.toByteArray())).build();
        // Uploads the image for user 10001 first, so the later image request for that user has
        // something to return.
        new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/app_client_api/upload_uimg2.aspx?uid=10001")
                .post(upload).build()).execute().close();
        // Glide's callbacks fill this slot: a Bitmap on success, the string "failed" on error. It
        // stays null until one of them runs, which is what waitFor polls for.
        Object[] result = new Object[1];
        // The URL's host is not the test server, so the load succeeds only if image requests
        // follow the host setting made in startServer.
        Glide.with(app).asBitmap().load("http://img.training.example/user/uimg.aspx?lid=10001").into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                result[0] = resource;
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                result[0] = "failed";
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
        waitFor(() -> result[0] != null);
        // On failure the message shows "failed" rather than an empty text.
        assertTrue(String.valueOf(result[0]), result[0] instanceof Bitmap);
    }

    /** The first start asks for consent (its links open the texts); agreeing keeps the answer and the channel, reports the start and opens the guide. */
    @Test
    public void firstStartAsksForConsentThenReportsTheStartAndOpensTheGuide() {
        // Uses the package manager's launch intent, as a launcher would, so the test also checks
        // that the manifest's entry point is the splash.
        SplashActivity splash = open(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Preferences are cleared before each test, so no consent is stored and the dialog shows
        // at once. dialogTexts joins the visible texts with "|", so this prefix checks the title
        // and then the start of the first paragraph.
        assertTrue(dialogTexts(), dialogTexts().startsWith("用户条款和隐私政策|请你务必审慎阅读"));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_content);
        // The protocol text has its clickable spans in order: the first opens the terms page
        // through the web URL extra, the second opens the privacy page, named by its title extra.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        assertEquals("http://www.training.example/service.html", started(splash).getStringExtra(AppConfig.WEB_URL_KEY));
        links[1].onClick(content);
        assertEquals("隐私条款", started(splash).getStringExtra(AppConfig.MEMBER_LEVEL_KEY));
        // Even after the splash delay nothing is reported before the user agrees, so the server's
        // list is still empty.
        waitSplash();
        assertEquals("[]", starts());

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_protocol_ok).performClick();
        assertEquals(1, ConfigPreferences.getInt(ConfigPreferences.SHOW_OPEN_SERVICE_KEY, 0));
        assertEquals("official", pref(ConfigPreferences.channelName));
        waitSplash();
        // The guide flag was never set on a first start, so the splash goes to the guide rather
        // than the main screen.
        assertEquals(GuideActivity.class.getName(), started(splash).getComponent().getClassName());
        // The report is sent asynchronously; with no signed-in user it carries uid 0.
        waitFor(() -> starts().contains("\"uid\":\"0\""));
        assertTrue(splash.isFinishing());
    }

    /** Declining closes the app and keeps no answer, so the next start asks again. */
    @Test
    public void decliningConsentClosesTheSplash() {
        // A bare intent is enough, since the splash does not need the launcher action.
        SplashActivity splash = open(SplashActivity.class, new Intent());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol_no).performClick();
        assertTrue(splash.isFinishing());
        waitSplash();
        // After the delay no screen has been started, so declining also stops the splash's timed
        // step, not only the activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(0, ConfigPreferences.getInt(ConfigPreferences.SHOW_OPEN_SERVICE_KEY, 0));
    }

    /** A later start reports the signed-in user and grade, then opens the main screen; so does a link with a classid. */
    @Test
    public void laterStartReportsTheUserAndOpensTheMainScreen() {
        // Consent already given and the guide flag set to 0, so the splash shows no dialog and
        // skips the guide.
        ConfigPreferences.putInt(ConfigPreferences.SHOW_OPEN_SERVICE_KEY, 1);
        ConfigPreferences.putInt(ConfigPreferences.GO_GUIDE_KEY, 0);
        ConfigPreferences.getInstance(app).setUserId("10001");
        ConfigPreferences.getInstance(app).putString(ConfigPreferences.MEMBERSHIP_GRADE_KEY, "学员");
        SplashActivity splash = open(SplashActivity.class, new Intent());
        assertNull(ShadowDialog.getLatestDialog());
        waitSplash();
        assertEquals(MainCourseActivity.class.getName(), started(splash).getComponent().getClassName());
        waitFor(() -> starts().contains("\"uid\":\"10001\"") && starts().contains("\"grade\":\"学员\""));

        // A custom-scheme link; resolving it proves the manifest routes it to the splash.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xmzcourse://open?classid=12"));
        assertEquals(SplashActivity.class.getName(), app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        SplashActivity linked = open(SplashActivity.class, link);
        waitSplash();
        // Splitting on "uid" gives n+1 pieces for n reports, so 3 means the linked start added a
        // second report after the first.
        waitFor(() -> starts().split("\"uid\"").length == 3);
        assertEquals(MainCourseActivity.class.getName(), started(linked).getComponent().getClassName());
    }

    /** Three guide pages, the start button on the last; its permission answers, even a refusal, lead on once. */
    @Test
    public void guideLeadsToTheMainScreenFromItsLastPage() {
        GuideActivity guide = open(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.vpg_main_guide);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(app.getString(R.string.guide_top1_name1), text(guide, R.id.tv_guide_topname1));
        // The start button is hidden on the first page.
        assertEquals(View.GONE, guide.findViewById(R.id.btn_main_guide_start).getVisibility());
        // Jumps without animation to index 2, the last of three pages; idling lets the pager lay
        // out that page.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the pager's last child as the shown page; the title check that follows confirms it
        // is the third page.
        View page = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(app.getString(R.string.guide_top1_name3), ((TextView) page.findViewById(R.id.tv_guide_topname1)).getText().toString());

        page.findViewById(R.id.btn_main_guide_start).performClick();
        // Tapping start asks for five permissions in a single request.
        ShadowActivity.PermissionsRequest asked = shadowOf(guide).getLastRequestedPermission();
        assertEquals(5, asked.requestedPermissions.length);
        // All five are denied, to show that a refusal still leads on.
        int[] answers = new int[5];
        java.util.Arrays.fill(answers, PackageManager.PERMISSION_DENIED);
        guide.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
        shadowOf(Looper.getMainLooper()).idle();
        // Drains every started intent and counts those aimed at the main screen, so a double start
        // would show up as 2.
        int mains = 0;
        for (Intent next; (next = shadowOf(guide).getNextStartedActivity()) != null; ) {
            mains += next.getComponent() != null && next.getComponent().getClassName().equals(MainCourseActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, mains);
        // The default of 1 makes sure a 0 was actually written, which keeps later starts off the
        // guide.
        assertEquals(0, ConfigPreferences.getInt(ConfigPreferences.GO_GUIDE_KEY, 1));
        assertTrue(guide.isFinishing());
    }

    /** Study and My tabs, the notification prompt when notifications are off, and back twice to leave. */
    @Test
    public void mainScreenSwitchesTabsAndLeavesOnASecondBack() {
        // Notifications are turned off so that the main screen shows its prompt to enable them.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        MainCourseActivity main = open(MainCourseActivity.class, new Intent());
        assertTrue(dialogTexts(), dialogTexts().contains("为了给您提供更好的使用体验，请手动将通知权限打开|"));
        ViewPager pager = main.findViewById(R.id.vp_user_home);
        assertTrue(((RadioButton) main.findViewById(R.id.rbt_m_home_bottom1)).isChecked());
        // The fragments are added in tab order: index 0 is Study, index 1 is My.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof StudyFragment);

        // tap idles the looper, so the page switch and the My fragment's creation finish before
        // the checks.
        tap(main, R.id.rbt_m_home_bottom2);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof MyFragment);

        // The first back only shows the toast and keeps the screen; the second back right after
        // finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
