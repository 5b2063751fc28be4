/*
 * Checks that DrawableCache keys icons by package name. A second AppInfo for the same package,
 * even with no path and a different label, returns the same drawable, and another package gets its
 * own.
 */
package com.tencent.mobileqqu.app;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.Drawable;

import com.tencent.mobileqqu.multiapp.data.model.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrawableCacheTest {

    @Test
    public void oneIconPerClonedPackage() {
        DrawableCache cache = new DrawableCache(RuntimeEnvironment.getApplication());
        Drawable mail = cache.get(new AppInfo("com.example.mail", "/data/app/mail.apk", "Mail"));
        assertSame(mail, cache.get(new AppInfo("com.example.mail", null, "Work mail")));
        assertNotSame(mail, cache.get(new AppInfo("com.example.maps", null, "Maps")));
    }

}
