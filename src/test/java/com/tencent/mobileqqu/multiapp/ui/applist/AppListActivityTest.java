/*
 * Tests the app picker. Its adapter appears only after loading, and the list starts empty. It
 * picks up newly installed apps on a PACKAGE_ADDED broadcast. A tap finishes the picker with
 * RESULT_OK and an AppInfoLite under "extra_data" holding the tapped item's package, label and apk
 * path. The action bar's back view closes the picker without a pick.
 */
package com.tencent.mobileqqu.multiapp.ui.applist;

import static com.tencent.mobileqqu.Hosts.installApp;
import static com.tencent.mobileqqu.Hosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.multiapp.data.model.AppInfoLite;
import com.tencent.mobileqqu.multiapp.data.model.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    @Test
    public void listsPhoneAppsFollowsChangesAndReturnsTheTappedOne() throws Exception {
        AppListActivity picker = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // The adapter is not there right after setup, so the wait comes before the empty-view
        // check.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.list_empty_view).getVisibility());

        installApp("com.example.mail", "Mail");
        installApp("com.example.maps", "Maps");
        // Only maps is named in the broadcast, yet both apps must appear, so the picker takes in
        // mail as well and not just the named package.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        waitFor(() -> list.getAdapter().getCount() == 2);

        AppItem item = (AppItem) list.getAdapter().getItem(1);
        shadowOf(list).performItemClick(1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        AppInfoLite picked = shadowOf(picker).getResultIntent().getParcelableExtra("extra_data");
        assertEquals(item.applicationInfo.packageName, picked.packageName);
        assertEquals(item.label, picked.label);
        // The returned path must follow the /data/app/<package>.apk form, the same one
        // pickAndClone in MainActivityTest sends back.
        assertEquals("/data/app/" + picked.packageName + ".apk", picked.path);

        AppListActivity other = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ((com.tencent.mobileqqu.main.ui.widget.ActionBar) other.findViewById(R.id.action_bar)).backView.performClick();
        assertTrue(other.isFinishing());
    }

}
