/*
 * Drives MainActivity against the CloneEngine stub. It covers picking an app through the add
 * button and the picker's result, installing it behind a confirmation and a progress dialog, and
 * listing clones with icons. It also covers opening a clone through LoadingActivity, the edit-mode
 * popup (rename, pinned shortcut, delete with its data folder), recovery when clones.json cannot
 * be parsed, and the About dialog. pickAndClone and choose replay the exact click sequence each
 * feature needs. waitFor covers results that are not ready when a click returns.
 */
package com.tencent.mobileqqu.main.ui.activity;

import static com.tencent.mobileqqu.Hosts.installApp;
import static com.tencent.mobileqqu.Hosts.press;
import static com.tencent.mobileqqu.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.main.ui.dialog.ProgressDialog;
import com.tencent.mobileqqu.multiapp.data.model.AppInfo;
import com.tencent.mobileqqu.multiapp.data.model.AppInfoLite;
import com.tencent.mobileqqu.multiapp.ui.activty.LoadingActivity;
import com.tencent.mobileqqu.prefs.SmartPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import engine.CloneEngine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The start-up update check goes to a closed local port.
        SmartPrefs.putString(app, "boss_url", "http://127.0.0.1:1");
        // The tests clone, list and launch these two packages, so they must exist before any
        // MainActivity is built.
        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    private static AppInfo clone(MainActivity activity, int position) {
        return (AppInfo) list(activity).getAdapter().getItem(position);
    }

    /**
     * Replays one whole clone. The add button starts the picker for a result, and the test answers
     * that request with an AppInfoLite under "extra_data" whose path follows the
     * /data/app/<package>.apk form. It then confirms the install dialog and waits for install_done
     * to turn visible before tapping btn_done.
     */
    private void pickAndClone(MainActivity activity, String packageName, String label) throws Exception {
        activity.findViewById(R.id.btn_add).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        AppInfoLite picked = new AppInfoLite(packageName, "/data/app/" + packageName + ".apk", true);
        picked.label = label;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_data", picked));
        press(AlertDialog.BUTTON_POSITIVE);
        // The progress dialog is taken as the latest dialog, so it must be the one the positive
        // press just opened.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> progress.findViewById(R.id.install_done).getVisibility() == View.VISIBLE);
        progress.findViewById(R.id.btn_done).performClick();
    }

    @Test
    public void clonesPickedAppsAndShowsThem() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty view shows before any clone has been made.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_empty_view).getVisibility());
        pickAndClone(activity, "com.example.mail", "Mail");
        pickAndClone(activity, "com.example.maps", "Maps");
        waitFor(() -> list(activity).getAdapter().getCount() == 2);
        // Maps was cloned second and sits at position 1, so the list keeps the order in which
        // clones were made.
        assertEquals("Maps", clone(activity, 1).label);
        // getView with a null convertView builds a fresh row, so the icon check does not rely on
        // rows laid out on screen.
        View row = list(activity).getAdapter().getView(0, null, list(activity));
        assertNotNull(((ImageView) row.findViewById(R.id.app_icon)).getDrawable());
        assertTrue(CloneEngine.get().isInstalled("com.example.maps"));
    }

    @Test
    public void editModeRenamesPinsAndDeletes() throws Exception {
        // The clone is recorded straight through the engine, so the activity finds one clone on
        // its first load without going through the picker.
        CloneEngine.init(app);
        CloneEngine.get().install("com.example.mail", "/data/app/mail.apk");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(activity).getAdapter().getCount() == 1);
        View row = list(activity).getAdapter().getView(0, null, list(activity));

        // Outside edit mode a tap opens the clone through LoadingActivity, passing the package
        // name under "extra_data".
        row.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("com.example.mail", open.getStringExtra("extra_data"));

        // A long press enters edit mode, and a freshly built row shows the edit view as visible.
        row.performLongClick();
        assertEquals(View.VISIBLE, list(activity).getAdapter().getView(0, null, list(activity))
                .findViewById(R.id.edit).getVisibility());
        // A name of only spaces counts as empty: the name_empty toast shows and the label stays
        // Mail.
        choose(row, R.id.rename, "  ");
        assertEquals(app.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("Mail", clone(activity, 0).label);
        choose(row, R.id.rename, "Work mail");
        assertEquals("Work mail", clone(activity, 0).label);

        // The shortcut item asks for a label and pins a shortcut whose intent carries the package
        // under "extra_data", as the plain tap did.
        choose(row, R.id.shortcut, "Mail 2");
        ShortcutManager shortcuts = app.getSystemService(ShortcutManager.class);
        assertEquals("Mail 2", shortcuts.getPinnedShortcuts().get(0).getShortLabel());
        assertEquals("com.example.mail", shortcuts.getPinnedShortcuts().get(0).getIntent().getStringExtra("extra_data"));

        // A second activity must read back "Work mail", so the rename was stored and not only held
        // in the first list.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> list(again).getAdapter().getCount() == 1 && "Work mail".equals(clone(again, 0).label));

        // The clone's data folder is <package> under the app's "clones" dir, which the engine's
        // install created.
        File data = new File(app.getDir("clones", 0), "com.example.mail");
        assertTrue(data.isDirectory());
        // Delete asks for no text, so typed is null and only the confirm dialog is pressed;
        // afterwards both the engine record and the folder must be gone.
        choose(row, R.id.delete, null);
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list(activity).getAdapter().getCount() == 0);
        assertFalse(CloneEngine.get().isInstalled("com.example.mail"));
        assertFalse(data.exists());

        // Another long press followed by a tap must start an activity again rather than open the
        // edit popup.
        row.performLongClick();
        row.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Taps the row, which in edit mode opens a popup menu, then fires the menu's listener for
     * itemId directly. When typed is non-null it fills the dialog's EditText and confirms. Callers
     * must put the row in edit mode first.
     */
    private static void choose(View row, int itemId, String typed) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
        if (typed != null) {
            ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(typed);
            press(AlertDialog.BUTTON_POSITIVE);
        }
    }

    @Test
    public void failedLoadOffersRetryAndClose() throws Exception {
        File state = new File(app.getFilesDir(), "clones.json");
        // clones.json is the file the CloneEngine stub reads, so text that is not JSON makes the
        // activity's load fail.
        Files.write(state.toPath(), "not json".getBytes());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.load_failed), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // The file is made valid before the positive (retry) button is pressed, so the retried
        // load finds exactly one clone.
        Files.write(state.toPath(), "{\"com.example.mail\":\"/data/app/mail.apk\"}".getBytes());
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> list(activity).getAdapter().getCount() == 1);

        Files.write(state.toPath(), "not json".getBytes());
        // Clearing the earlier dialog makes the wait below match only the new activity's error
        // dialog.
        ShadowAlertDialog.reset();
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The negative button on the load error closes the activity instead of retrying.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
    }

    @Test
    public void aboutChecksShowsPolicyAndCloses() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        assertEquals(app.getString(R.string.about_version, "1.0.0"), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        press(AlertDialog.BUTTON_NEUTRAL);
        // The neutral button of the About dialog opens the channel page by its URL.
        assertEquals("https://info.example/channel", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.about);
        press(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.about);
        // The positive button runs the update check, and boss_url points at closed port 1, so the
        // check ends in the status_code_connect_error toast.
        press(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> app.getString(R.string.status_code_connect_error).equals(ShadowToast.getTextOfLatestToast()));
    }

}
