/*
 * Exercises the update flow end to end. start serves a release from a local UpdateServer, points
 * boss_url at it, routes bindService to a real DownloadService, launches MainActivity and waits
 * until no UpdateCheckThread is alive. Each test then inspects the resulting dialog, download,
 * notification, opened file or toast. tearDown stops the server.
 */
package com.tencent.mobileqqu.app;

import static com.tencent.mobileqqu.Hosts.press;
import static com.tencent.mobileqqu.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.main.ui.activity.MainActivity;
import com.tencent.mobileqqu.main.update.checker.UpdateCheckThread;
import com.tencent.mobileqqu.main.update.model.VersionInfo;
import com.tencent.mobileqqu.prefs.SmartPrefs;
import com.tencent.mobileqqu.service.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private UpdateServer server;
    private File apk;

    /** Serves a release with versionCode; this app is 1000000 (1.0.0). */
    private MainActivity start(int versionCode) throws Exception {
        Properties release = new Properties();
        release.setProperty("version_code", String.valueOf(versionCode));
        release.setProperty("channel", "official");
        release.setProperty("description", "Faster clones");
        apk = File.createTempFile("release", ".apk");
        // The apk is 3072 zero bytes, so the dialog shows 3.0 KB (3072 / 1024) and the downloaded
        // length can be checked exactly.
        Files.write(apk.toPath(), new byte[3072]);
        server = new UpdateServer(0, release, apk);
        SmartPrefs.putString(app, "boss_url", "http://127.0.0.1:" + server.getPort());
        // The host binds DownloadService.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                Robolectric.setupService(DownloadService.class).onBind(null));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The check runs on an UpdateCheckThread. Once no such thread is alive, its result has
        // been posted and the assertions can run.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof UpdateCheckThread));
        return activity;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void olderAppDownloadsAndOpensTheUpdate() throws Exception {
        // 1002003 is above 1000000, so an update is offered. It reads as 1.2.3, from 1*1000000 +
        // 2*1000 + 3.
        start(1002003);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1.2.3", text(dialog, R.id.version_name));
        assertEquals("3.0 KB", text(dialog, R.id.size));
        assertEquals("Faster clones", text(dialog, R.id.description));
        // The right button starts the download. Opening the file shows up as a started activity,
        // which is polled for below.
        dialog.findViewById(R.id.btn_right).performClick();

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The opened path is the downloaded file, and its 3072 bytes show the whole body arrived.
        assertEquals(3072, new File(open.getData().getPath()).length());
        // The download notification is titled with the version name.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("1.2.3", notification.extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void completeDownloadIsOpenedAtOnce() throws Exception {
        start(1002003);
        VersionInfo info = new VersionInfo();
        info.cdnUrl = "http://127.0.0.1:" + server.getPort() + "/apk/" + apk.getName();
        info.size = apk.length();
        File done = new File(info.toDownloadEntry().path);
        done.getParentFile().mkdirs();
        Files.write(done.toPath(), new byte[3072]);
        // With the server stopped, the file can only open because it was already complete.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        // This is asserted right after the click, without waiting for background work.
        assertEquals(done.getPath(), shadowOf(app).getNextStartedActivity().getData().getPath());
    }

    @Test
    public void latestAndConnectErrorsShowOnlyWhenAsked() throws Exception {
        // The release has the same version as the app, so the automatic check shows no dialog.
        MainActivity activity = start(1000000);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(activity).clickMenuItem(R.id.about);
        // The about dialog's positive button starts a manual check, and its already-latest result
        // is shown.
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertEquals(app.getString(R.string.app_update_already_latest), text(ShadowDialog.getLatestDialog(), R.id.message));

        // Stopping the server makes the next check fail to connect.
        server.stop();
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof UpdateCheckThread));
        // A failed automatic check stays silent, with no toast.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(offline).clickMenuItem(R.id.about);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> app.getString(R.string.status_code_connect_error).equals(ShadowToast.getTextOfLatestToast()));
        // A connection error only shows a toast; the activity keeps running.
        assertFalse(offline.isFinishing());
    }

}
