/*
 * Checks the first-run agreement screen. Tapping start with only the privacy box ticked shows a
 * toast, stores nothing and opens nothing. With both boxes ticked, it stores "papers_agreed" in
 * SmartPrefs, opens MainActivity and finishes. A second IndexActivity built later in the same test
 * reads that stored flag and goes straight on to MainActivity with the in_from_right enter
 * animation, so the second half only passes because the first half saved the flag.
 */
package com.tencent.mobileqqu.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.prefs.SmartPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void agreementNeedsBothBoxesThenIsRemembered() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.hint)).getText().toString().contains("Privacy Policy"));

        ((CheckBox) activity.findViewById(R.id.privacy_policy_checkbox)).setChecked(true);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(app.getString(R.string.b7x), ShadowToast.getTextOfLatestToast());
        // After the refused tap the flag must still read false, the same value a fresh install
        // sees through the false default.
        assertFalse(SmartPrefs.getBoolean(app, "papers_agreed", false));
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((CheckBox) activity.findViewById(R.id.terms_service_checkbox)).setChecked(true);
        activity.findViewById(R.id.btn_start).performClick();
        assertTrue(SmartPrefs.getBoolean(app, "papers_agreed", false));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // No checkbox is touched here, so the launch to MainActivity must come from the saved flag
        // alone, during setup.
        IndexActivity later = Robolectric.buildActivity(IndexActivity.class).setup().get();
        Intent next = shadowOf(later).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(R.anim.in_from_right, shadowOf(later).getPendingTransitionEnterAnimationResourceId());
        assertTrue(later.isFinishing());
    }

}
