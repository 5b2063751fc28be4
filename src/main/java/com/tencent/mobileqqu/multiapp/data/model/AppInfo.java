package com.tencent.mobileqqu.multiapp.data.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.tencent.mobileqqu.prefs.SmartPrefs;

/** A clone held by the engine; two are equal when they clone the same package. */
public class AppInfo {

    public final String packageName;
    public final String path;
    public String label;
    private Drawable icon;

    public AppInfo(String packageName, String path, String label) {
        this.packageName = packageName;
        this.path = path;
        this.label = label;
    }

    /** The clone of packageName, with the name the user gave it, else the original app's label. */
    public static AppInfo create(Context context, String packageName, String path) {
        String label = SmartPrefs.getString(context, "label_" + packageName, null);
        if (label == null) {
            PackageManager pm = context.getPackageManager();
            try {
                label = pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                label = packageName;
            }
        }
        return new AppInfo(packageName, path, label);
    }

    public Drawable getIcon() {
        return icon;
    }

    /** Loads the original app's icon, or the default one when that app is gone. */
    public Drawable loadIcon(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            icon = pm.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            icon = pm.getDefaultActivityIcon();
        }
        return icon;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && packageName.equals(((AppInfo) o).packageName);
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

}
