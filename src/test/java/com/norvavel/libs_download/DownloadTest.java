/*
 * Robolectric tests of the download library. Each test starts a CourseServer on a free port,
 * stores its URL under ServerSetting.PROPERTY, initialises the download module on the test
 * application and creates one DownloadService whose controller the helpers feed with the intents
 * the demo screens start. Two tests hold an open transaction on the shared download database so
 * that a pause lands at a known point, then commit and wait. Asynchronous results arrive on the
 * main looper, so waitFor drives it task by task until a condition holds or 20 seconds pass. Two
 * tests point the app at a JDK HttpServer that serves chunked and truncated bodies.
 */
package com.norvavel.libs_download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.libs.base_net.baseurl.ServerSetting;
import com.libs.baselibs.app.BaseLibsApplication;
import com.norvavel.libs_download.app.DownloadAppHolder;
import com.norvavel.libs_download.database.DbFileInfo;
import com.norvavel.libs_download.database.DownloadDaoImpl;
import com.norvavel.libs_download.database.DownloadDbHelper;
import com.norvavel.libs_download.download.callback.DownloadCallback;
import com.norvavel.libs_download.download.exception.RetryWithDelay;
import com.norvavel.libs_download.download.httpdownload.DownFileInfo;
import com.norvavel.libs_download.download.httpdownload.DownloadManager;
import com.norvavel.libs_download.download.service.DownloadService;
import com.norvavel.libs_download.example.DownloadFileDemoActivity;
import com.norvavel.libs_download.example.MainDownloadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ConnectException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import server.CourseServer;

/**
 * The download library as its demo screens drive it, against the server stand-in: ranged download
 * with pause and resume through DownloadService, the SQLite records, the error path and the retry rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseLibsApplication.class)
public class DownloadTest {
    private CourseServer server;
    private Application app;
    /**
     * Created once per test in setUp; click and the error test both send start commands through
     * this one controller.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void setUp() {
        // Port 0 lets the OS pick a free port; the URL stored in the next line is overwritten by
        // localServer in the tests that use it.
        server = CourseServer.start(0);
        System.setProperty(ServerSetting.PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        // The cast holds because @Config makes BaseLibsApplication the Robolectric application.
        new DownloadAppHolder().initApplication((BaseLibsApplication) app);
        service = Robolectric.buildService(DownloadService.class).create();
    }

    @After
    public void tearDown() {
        // Undoes setUp in reverse order: service first, then the property, then the server.
        service.destroy();
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    @Test
    public void demoDownloadsFileWithPauseAndResume() throws Exception {
        MainDownloadActivity main = Robolectric.buildActivity(MainDownloadActivity.class).setup().get();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_main_godownload).performClick();
        // The demo activity is built from the intent the main screen started, so it gets any
        // extras that click put on it.
        Intent next = shadowOf(main).getNextStartedActivity();
        DownloadFileDemoActivity demo = Robolectric.buildActivity(DownloadFileDemoActivity.class, next).setup().get();
        demo.findViewById(R.id.btn_create_data).performClick();
        RecyclerView list = demo.findViewById(R.id.list_view);
        // Idling the main looper lets the RecyclerView bind its rows;
        // findViewHolderForAdapterPosition in click and state needs bound rows.
        shadowOf(Looper.getMainLooper()).idle();

        // row 1: the WeChat apk, 131072 bytes at the server. The test holds the database, so the
        // download stops at its first progress record until the pause has been sent.
        SQLiteDatabase db = DownloadDbHelper.getInstance(app).getWritableDatabase();
        // Begun before the start click and kept open until after the pause click; otherwise the
        // download could finish before the pause reaches it.
        db.beginTransaction();
        // Index 1 is the second adapter position; the loop below polls the state of the file info
        // taken from the started intent.
        DownFileInfo row = (DownFileInfo) click(list, 1, R.id.btn_start_Down).getSerializableExtra(DownloadService.EXTRA_FILE_INFO);
        // A 20 s deadline in nanoseconds; unlike waitFor, running out here does not fail, the test
        // just goes on to pause.
        long end = System.nanoTime() + 20_000_000_000L;
        while (row.getState() != 2 && System.nanoTime() < end) {
            Thread.sleep(5);
        }
        // Sent while the state is 2, so the pause reaches the download held at its progress write
        // before the commit releases it.
        click(list, 1, R.id.btn_pause_Down);
        db.setTransactionSuccessful();
        db.endTransaction();
        // waitFor runs the main-looper tasks that change the pause button's text, which state()
        // reads back.
        waitFor(() -> state(list, 1).equals("已经暂停下载"));

        // The same button is clicked a second time, and the test then waits for the completed
        // text, so a click on a paused row must resume it.
        click(list, 1, R.id.btn_pause_Down);
        waitFor(() -> state(list, 1).equals("已完成下载"));
        DbFileInfo done = record("weixin667android1320.apk");
        assertEquals(6, done.getState());
        assertEquals(131072, done.getReadLength());
        byte[] expected = new byte[131072];
        for (int i = 0; i < expected.length; i++) {
            // Byte i holds i mod 251, the same pattern as bytes(); for example index 251 is 0 and
            // 300 is 49, so a missing or repeated range after the resume breaks the match.
            expected[i] = (byte) (i % 251);
        }
        assertArrayEquals(expected, Files.readAllBytes(new File(done.getSavePath()).toPath()));
    }

    @Test
    public void failedDownloadIsReportedAsError() {
        // Filled by the receiver below; waitFor runs the main-looper work that delivers the
        // broadcast.
        List<Integer> states = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("ACTION_ERROR".equals(intent.getAction())) {
                    // Defaults to 0 when the broadcast carries no state extra, which then fails
                    // the comparison with 5.
                    states.add(intent.getIntExtra("state", 0));
                }
            }
        }, new IntentFilter("ACTION_ERROR"));
        DownFileInfo info = new DownFileInfo();
        info.setUrl("http://files.example/missing.apk");
        // The base URL is derived from the full URL by DownFileInfo itself and stored back, as
        // info() does.
        info.setBaseUrl(info.getBaseUrl(info.getUrl()));
        info.setSavePath(new File(app.getCacheDir(), "missing.apk").getAbsolutePath());
        info.setState(1);
        // The service is driven directly through the controller from setUp, with no demo screen
        // involved.
        service.withIntent(new Intent(app, DownloadService.class).setFlags(1).putExtra(DownloadService.EXTRA_FILE_INFO, info))
                .startCommand(0, 1);
        waitFor(() -> !states.isEmpty());
        // Only the first ACTION_ERROR broadcast is checked, and it must carry state 5.
        assertEquals(5, (int) states.get(0));
    }

    @Test
    public void retryWithDelayRetriesOnlyConnectionErrors() {
        AtomicInteger attempts = new AtomicInteger();
        Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(new ConnectException("refused"));
        }).retryWhen(new RetryWithDelay(2, 10, 10)).test().awaitDone(5, TimeUnit.SECONDS).assertError(ConnectException.class);
        assertEquals(3, attempts.get());

        attempts.set(0);
        Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.error(new IllegalStateException("bad"));
        }).retryWhen(new RetryWithDelay(2, 10, 10)).test().awaitDone(5, TimeUnit.SECONDS).assertError(IllegalStateException.class);
        // An IllegalStateException is not retried: defer is subscribed once and the error passes
        // straight through.
        assertEquals(1, attempts.get());
    }

    @Test
    public void recordOfLargeDownloadKeepsItsLengths() {
        DbFileInfo big = new DbFileInfo();
        big.setFileName("big.iso");
        // Both lengths exceed Integer.MAX_VALUE (2147483647), so they come back intact only if
        // stored and read as long values.
        big.setCountLength(3_000_000_000L);
        big.setReadLength(2_500_000_000L);
        new DownloadDaoImpl(app).insert(big);
        assertEquals(3_000_000_000L, record("big.iso").getCountLength());
        assertEquals(2_500_000_000L, record("big.iso").getReadLength());
    }

    @Test
    public void createDataTwiceKeepsFiveDownloads() {
        DownloadFileDemoActivity demo = Robolectric.buildActivity(DownloadFileDemoActivity.class).setup().get();
        demo.findViewById(R.id.btn_create_data).performClick();
        // After the second click both the table and the adapter must still hold five entries, so
        // the list and the database agree.
        demo.findViewById(R.id.btn_create_data).performClick();
        assertEquals(5, new DownloadDaoImpl(app).queryAll().size());
        assertEquals(5, ((RecyclerView) demo.findViewById(R.id.list_view)).getAdapter().getItemCount());
    }

    @Test
    public void restartAfterPauseReportsProgressToNewCallback() throws Exception {
        // info() saves to the URL's last path segment in the cache directory.
        DownFileInfo info = info("/thunderx/XunLeiWebSetup10.1.34.800gw.exe");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // held at its first progress record, as in the demo test
        SQLiteDatabase db = DownloadDbHelper.getInstance(app).getWritableDatabase();
        db.beginTransaction();
        // first is never asserted on; it only takes the callback slot of the first run.
        DownloadManager.getInstance().startDownload(info, first);
        long end = System.nanoTime() + 20_000_000_000L;
        while (info.getState() != 2 && System.nanoTime() < end) {
            Thread.sleep(5);
        }
        // Paused through DownloadManager while the progress write is held; the commit then lets
        // the paused run finish its write.
        DownloadManager.getInstance().pause(info);
        db.setTransactionSuccessful();
        db.endTransaction();
        // Restarted on the same DownFileInfo with a new callback; the assertion requires second,
        // not first, to receive 65536 among its progress values.
        DownloadManager.getInstance().startDownload(info, second);
        waitFor(() -> second.done);
        assertTrue(second.progress.contains(65536L));
    }

    @Test
    public void fileOfUnknownLengthIsDownloaded() throws Exception {
        HttpServer http = localServer();
        try {
            DownFileInfo info = info("/chunked.bin");
            Recorder callback = new Recorder();
            DownloadManager.getInstance().startDownload(info, callback);
            // Waits for either outcome so a failure ends the wait early; the error's text becomes
            // the assertion message.
            waitFor(() -> callback.done || callback.error != null);
            assertTrue(String.valueOf(callback.error), callback.done);
            // bytes(20000) is exactly what localServer sends for any path other than /cut.bin.
            assertArrayEquals(bytes(20000), Files.readAllBytes(new File(info.getSavePath()).toPath()));
        } finally {
            http.stop(0);
        }
    }

    @Test
    public void droppedDownloadClosesItsFile() throws Exception {
        HttpServer http = localServer();
        try {
            DownFileInfo info = info("/cut.bin");
            Recorder callback = new Recorder();
            DownloadManager.getInstance().startDownload(info, callback);
            // The truncated body ends the download with an error, and only then are the open
            // descriptors listed.
            waitFor(() -> callback.error != null);
            List<String> open = new ArrayList<>();
            // /proc/self/fd lists this process's open descriptors as symbolic links, so this check
            // needs Linux; getCanonicalPath resolves each link to its target file.
            for (File fd : new File("/proc/self/fd").listFiles()) {
                open.add(fd.getCanonicalPath());
            }
            // The save path is canonicalised too, so both sides compare as resolved paths.
            assertFalse(open.contains(new File(info.getSavePath()).getCanonicalPath()));
        } finally {
            http.stop(0);
        }
    }

    /** A server of the test's own, which the app is pointed at: /cut.bin announces 20000 bytes and
     * sends 5000, any other path sends 20000 bytes with no length (chunked). */
    private static HttpServer localServer() throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            boolean cut = ex.getRequestURI().getPath().equals("/cut.bin");
            // A length of 0 makes HttpServer send a chunked body; a positive length sets
            // Content-Length, and /cut.bin then writes only 5000 of the announced 20000 bytes
            // before closing.
            ex.sendResponseHeaders(200, cut ? 20000 : 0);
            OutputStream out = ex.getResponseBody();
            out.write(bytes(cut ? 5000 : 20000));
            out.close();
        });
        http.start();
        // Overrides the CourseServer URL from setUp; tearDown clears the property, and each caller
        // stops this server in its finally block.
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:" + http.getAddress().getPort());
        return http;
    }

    private static byte[] bytes(int length) {
        byte[] data = new byte[length];
        for (int i = 0; i < length; i++) {
            // The period of 251 is not a power of two, so shifted blocks do not line up by chance;
            // index 251 is 0 again.
            data[i] = (byte) (i % 251);
        }
        return data;
    }

    private DownFileInfo info(String path) {
        DownFileInfo info = new DownFileInfo();
        info.setUrl("http://files.example" + path);
        info.setBaseUrl(info.getBaseUrl(info.getUrl()));
        // The save name is the last path segment, for example /chunked.bin gives chunked.bin in
        // the cache directory.
        info.setSavePath(new File(app.getCacheDir(), path.substring(path.lastIndexOf('/') + 1)).getAbsolutePath());
        // Starts in state 1, as the error test does; the held-database test waits for it to become
        // 2.
        info.setState(1);
        return info;
    }

    private static class Recorder extends DownloadCallback<DownFileInfo> {
        /**
         * Set from the download callbacks and read by the waitFor conditions.
         */
        final List<Long> progress = new ArrayList<>();
        boolean done;
        Throwable error;

        @Override
        public void onProgress(long current, long total, DownFileInfo fileInfo) {
            // Only the current count is kept; total is ignored.
            progress.add(current);
        }

        @Override
        public void onSuccess(DownFileInfo file) {
            done = true;
        }

        @Override
        public void onError(Throwable e, DownFileInfo info) {
            error = e;
        }
    }

    /** Clicks a row's button; the DownloadService it starts runs the command. */
    private Intent click(RecyclerView list, int row, int button) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(button).performClick();
        // The click only records the service start on the shadow application; the intent is taken
        // here and delivered to the test's controller by hand.
        Intent intent = shadowOf(app).getNextStartedService();
        service.withIntent(intent).startCommand(0, 1);
        return intent;
    }

    private static String state(RecyclerView list, int row) {
        // The pause button's text is the row state the demo test waits on.
        return ((Button) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.btn_pause_Down)).getText().toString();
    }

    private DbFileInfo record(String name) {
        // Scans every stored record, and the first one with a matching file name is returned.
        for (DbFileInfo info : new DownloadDaoImpl(app).queryAll()) {
            if (name.equals(info.getFileName())) {
                return info;
            }
        }
        throw new AssertionError("no record " + name);
    }

    /** Runs the main looper's tasks one by one (downloads post to it from io threads) until the condition holds; the pay and update tests use it too. */
    public static void waitFor(Callable<Boolean> condition) {
        // The deadline is checked only after the condition fails, so a condition that already
        // holds returns at once.
        long end = System.nanoTime() + 20_000_000_000L;
        try {
            while (!condition.call()) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("timed out");
                }
                ShadowLooper looper = shadowOf(Looper.getMainLooper());
                // Sleeping when idle gives the io threads time to post, and running one task at a
                // time rechecks the condition after each.
                if (looper.isIdle()) {
                    Thread.sleep(5);
                } else {
                    looper.runOneTask();
                }
            }
        } catch (Exception e) {
            // Checked exceptions from call() or sleep are wrapped; the timeout's AssertionError is
            // an Error and passes through unchanged.
            throw new RuntimeException(e);
        }
    }
}
