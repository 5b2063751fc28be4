/*
 * Tests LoadingActivity, which takes a package name under "extra_data", shows the clone's label,
 * and starts the clone's activity for a result with REQUEST_LAUNCH. It finishes once that activity
 * returns. Before launching, it may show a dialog listing dangerous permissions the clone asks
 * for; both accepting, which requests them, and declining lead on to the launch. A package that is
 * no longer cloned gives an app_not_found dialog naming the app, and the activity closes.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import static com.tencent.mobileqqu.Hosts.installApp;
import static com.tencent.mobileqqu.Hosts.press;
import static com.tencent.mobileqqu.Hosts.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mobileqqu.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import engine.CloneEngine;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    private static final String CAMERA = "android.permission.CAMERA";

    @Before
    public void setUp() throws Exception {
        // CAMERA is registered as dangerous so the camera app's permission counts as one to ask
        // about, while the mail app's INTERNET does not; the mail test therefore expects no
        // dialog.
        PermissionInfo camera = new PermissionInfo();
        camera.name = CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);
        installApp("com.example.mail", "Mail", "android.permission.INTERNET");
        installApp("com.example.camera", "Camera", CAMERA);
        // Both clones are recorded in the engine before any test opens a LoadingActivity.
        CloneEngine.init(RuntimeEnvironment.getApplication());
        CloneEngine.get().install("com.example.mail", "/data/app/mail.apk");
        CloneEngine.get().install("com.example.camera", "/data/app/camera.apk");
    }

    private static LoadingActivity open(String packageName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingActivity.class)
                .putExtra("extra_data", packageName);
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
    }

    /** The clone's activity that activity started, past any permission request. */
    private static ShadowActivity.IntentForResult started(LoadingActivity activity) throws Exception {
        // The one-element array lets the lambda keep a match across polls. Each pass drains queued
        // started activities, and any entry whose requestCode is not REQUEST_LAUNCH resets
        // launch[0] to null so draining goes on. Once a match is kept, the launch[0] == null test
        // stops the loop.
        ShadowActivity.IntentForResult[] launch = new ShadowActivity.IntentForResult[1];
        waitFor(() -> {
            for (ShadowActivity.IntentForResult next; launch[0] == null
                    && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                launch[0] = next.requestCode == LoadingActivity.REQUEST_LAUNCH ? next : null;
            }
            return launch[0] != null;
        });
        return launch[0];
    }

    @Test
    public void opensTheCloneAndFinishesWhenItReturns() throws Exception {
        LoadingActivity activity = open("com.example.mail");
        assertEquals("Mail", ((TextView) activity.findViewById(R.id.label)).getText().toString());
        ShadowActivity.IntentForResult launch = started(activity);
        assertEquals("com.example.mail.Main", launch.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(launch.intent, Activity.RESULT_OK, null);
        // Idling the main looper runs any work queued by the result before the finish check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingPermissionsAreAskedForOrSkipped() throws Exception {
        LoadingActivity allow = open("com.example.camera");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The dialog lists the missing permissions by name, and CAMERA is the first.
        assertEquals(CAMERA, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
        press(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(new String[] {CAMERA}, shadowOf(allow).getLastRequestedPermission().requestedPermissions);
        // The grant result -1 is PERMISSION_DENIED, sent with request code 2; the clone must still
        // be launched after a refusal.
        allow.onRequestPermissionsResult(2, new String[] {CAMERA}, new int[] {-1});
        assertEquals("com.example.camera.Main", started(allow).intent.getComponent().getClassName());

        // Clearing the first dialog makes the next wait match only the second activity's dialog.
        ShadowAlertDialog.reset();
        LoadingActivity skip = open("com.example.camera");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("com.example.camera.Main", started(skip).intent.getComponent().getClassName());
    }

    @Test
    public void deletedCloneIsNamedAndClosed() throws Exception {
        // removeData is true, so both the engine record and the data folder go. The message must
        // still name the app by the label Mail given by installApp.
        CloneEngine.get().uninstall("com.example.mail", true);
        LoadingActivity activity = open("com.example.mail");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_not_found, "Mail"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

}
