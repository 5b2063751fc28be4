/*
 * Release fields come from stubs/release.properties, and the packaged resources are the file the
 * server serves. print walks the view tree depth-first, skipping invisible subtrees and adding two
 * spaces of indent per level, so the output mirrors the layout's nesting.
 */
package com.tencent.mobileqqu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqqu.main.ui.activity.IndexActivity;
import com.tencent.mobileqqu.prefs.SmartPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.util.Properties;

import updateserver.UpdateServer;

/**
 * The start (mvn test -Dtest=AppLauncher): does the host's part only. Runs the update server
 * stand-in, points "boss_url" at it, starts IndexActivity and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        Properties release = new Properties();
        try (FileReader reader = new FileReader("stubs/release.properties")) {
            release.load(reader);
        }
        // The server is created with port 0, and the port it reports through getPort is what
        // boss_url uses.
        UpdateServer server = new UpdateServer(0, release, new File("target/resources.ap_"));
        SmartPrefs.putString(RuntimeEnvironment.getApplication(), "boss_url", "http://127.0.0.1:" + server.getPort());
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        server.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not visible hides its whole subtree, so returning here skips its children
        // too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as buttons are printed as well, under their own class names.
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

}
