/*
 * Test helpers. installApp registers a package and a launcher activity with Robolectric's package
 * manager. press clicks a dialog button and then drains the main looper. waitFor polls a condition
 * while letting main-looper work posted by background threads run.
 */
package com.tencent.mobileqqu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

/** The host's part in tests: apps on the phone, and waiting for background work. */
public class Hosts {

    /** Installs a launchable app on the phone, asking for the given permissions. */
    public static void installApp(String packageName, String label, String... permissions) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = "/data/app/" + packageName + ".apk";
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        // The MAIN and LAUNCHER filter on a .Main activity makes the package show up in
        // launcher-intent queries.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** Presses a button of the newest AlertDialog, as a user would. */
    public static void press(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        // Idling runs whatever the click posted to the main looper before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until condition holds, while background threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, for about five seconds in all.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle lets callbacks posted just as the condition became true run. The assert
        // then fails the test on a timeout.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

}
