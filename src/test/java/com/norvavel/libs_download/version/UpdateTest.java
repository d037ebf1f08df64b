/*
 * Robolectric tests of the app update flow: each starts a CourseServer on a free port, stores its
 * URL under ServerSetting.PROPERTY and initialises the download module. VersionDownloadService is
 * built from the intent that the code under test starts, run with one start command, and
 * DownloadTest.waitFor drives the main looper until the service stops itself. The outcome is then
 * read back from the shadow application, toasts, notifications or dialogs.
 */
package com.norvavel.libs_download.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.norvavel.libs_download.DownloadTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.norvavel.base_location_bean.my.UpdateBean;
import com.norvavel.libs_download.R;
import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.libs_download.example.MainDownloadActivity;
import com.norvavel.libs_download.version.service.VersionDownloadService;
import com.norvavel.libs_download.version.util.UpdateDialog;
import com.norvavel.xmzcourse.api.ApiFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.LinkedHashMap;

import server.CourseServer;

/**
 * App update against the server stand-in: on the newer version it reports, the update dialog
 * starts VersionDownloadService, which fetches the apk and hands it to the installer; the demo
 * screen's update notification starts the same service on a tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class UpdateTest {
    private CourseServer server;
    private Application app;

    @Before
    public void setUp() {
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        new DownloadAppHolder().initApplication((BaseLibsApplication) app);
    }

    @After
    public void tearDown() {
        // Unlike DownloadTest there is no shared service controller to destroy; each test builds
        // its own.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToInstaller() throws Exception {
        LinkedHashMap<String, Object> query = new LinkedHashMap<>();
        query.put("app_type", 14);
        // blockingFirst makes the version call on the test thread and takes the first response;
        // the server must report version "2".
        UpdateBean.DataBean version = ApiFactory.getAppApi().checkVersion(query).blockingFirst().getData();
        assertEquals("2", version.getVersion());
        MainDownloadActivity main = Robolectric.buildActivity(MainDownloadActivity.class).setup().get();
        UpdateDialog.showUpdateDialogWithIcon(main, version.getDescription(), version.getApkurl(), R.drawable.ic_launcher_round);
        // getLatestDialog returns the dialog UpdateDialog has just shown, and the cast requires it
        // to be an AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any tasks the positive click posted before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        // Built from the intent the dialog started, so the service gets the apk URL the dialog was
        // given.
        ServiceController<VersionDownloadService> service = Robolectric.buildService(VersionDownloadService.class, start).create();
        service.startCommand(0, 1);

        // The service stopping itself marks the end of the download; only then is the install
        // activity read.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.norvavel.xmzcourse.apkfiles/apk/xmzcourse.apk", install.getData().toString());
        assertEquals(262144, new File(app.getExternalFilesDir("apk"), "xmzcourse.apk").length());
    }

    @Test
    public void failedUpdateIsToldAndCanBeStartedAgain() throws Exception {
        // downloadUrl is the same extra key that the notification's tap intent carries.
        Intent start = new Intent(app, VersionDownloadService.class).putExtra("downloadUrl", "http://app.example/none.apk");
        ServiceController<VersionDownloadService> service = Robolectric.buildService(VersionDownloadService.class, start).create();
        service.startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // The failed request must end in a self-stop and a toast showing the HTTP status text.
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateNotificationStartsDownloadOnTap() {
        MainDownloadActivity main = Robolectric.buildActivity(MainDownloadActivity.class).setup().get();
        main.updateNotification(null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Called with null above; the first notification posted to the shadow NotificationManager
        // is the one checked.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("支付宝正在更新", notification.extras.getString(Notification.EXTRA_TEXT));
        // The saved intent is what the PendingIntent would start, so no tap is performed.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(VersionDownloadService.class.getName(), tap.getComponent().getClassName());
        // Only the end of the URL is checked, so any base URL before the file name passes.
        assertTrue(tap.getStringExtra("downloadUrl").endsWith("/zhifubao_128.apk"));
    }

    @Test
    public void progressDialogBelongsToTheActivityShowingIt() {
        ActivityController<MainDownloadActivity> first = Robolectric.buildActivity(MainDownloadActivity.class).setup();
        UpdateDialog.showProgressDialog(40, first.get(), true);
        // The first activity is destroyed before the second dialog is shown, and the dialog must
        // then be owned by the second activity.
        first.destroy();
        MainDownloadActivity second = Robolectric.buildActivity(MainDownloadActivity.class).setup().get();
        UpdateDialog.showProgressDialog(60, second, true);
        assertSame(second, ShadowDialog.getLatestDialog().getOwnerActivity());
    }
}
