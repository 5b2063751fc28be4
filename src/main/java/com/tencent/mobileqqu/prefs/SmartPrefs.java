/*
 * Reads and writes typed values in one private preferences file named "smart_pref", always through
 * the application context. Each getter returns def when the name is absent, and each setter
 * commits at once and returns whether the write succeeded.
 */
package com.tencent.mobileqqu.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SmartPrefs {

    public static int getInt(Context context, String name, int def) {
        SharedPreferences pref =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        // A key stored under a different type makes SharedPreferences throw ClassCastException
        // instead of returning def.
        return pref.getInt(name, def);
    }

    public static boolean putInt(Context context, String name, int value) {
        SharedPreferences.Editor editor =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
        editor.putInt(name, value);
        // commit blocks the calling thread until the value is written to disk, and returns false
        // if the write fails.
        return editor.commit();
    }

    public static long getLong(Context context, String name, long def) {
        SharedPreferences pref =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        return pref.getLong(name, def);
    }

    public static boolean putLong(Context context, String name, long value) {
        SharedPreferences.Editor editor =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
        editor.putLong(name, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String name, boolean def) {
        SharedPreferences pref =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        return pref.getBoolean(name, def);
    }

    public static boolean putBoolean(Context context, String name, boolean value) {
        SharedPreferences.Editor editor =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
        editor.putBoolean(name, value);
        return editor.commit();
    }

    public static String getString(Context context, String name, String def) {
        SharedPreferences pref =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE);
        // def may be null, in which case an absent key yields null.
        return pref.getString(name, def);
    }

    public static boolean putString(Context context, String name, String value) {
        SharedPreferences.Editor editor =
            context.getApplicationContext().getSharedPreferences("smart_pref", Context.MODE_PRIVATE).edit();
        // With SharedPreferences, putting a null string value removes the key, so a later
        // getString returns def.
        editor.putString(name, value);
        return editor.commit();
    }
}
