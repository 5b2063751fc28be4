package com.tencent.mobileqqu.multiapp.data.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import com.tencent.mobileqqu.multiapp.data.model.AppItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The phone's launchable apps, loaded off the UI thread. Each registered handler gets a message
 * (what = its code, arg1 = 2) when a load is done, and what = 2 when a package is added or removed.
 */
public class AppDataManager {

    private final Context context;
    private final LinkedHashMap<Handler, Integer> handlers = new LinkedHashMap<Handler, Integer>();
    private volatile ArrayList<AppItem> apps = new ArrayList<AppItem>();

    private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (AppDataManager.this) {
                for (Handler handler : handlers.keySet()) {
                    handler.sendEmptyMessage(2);
                }
            }
        }
    };

    public AppDataManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    /** Registers handler and loads the apps for it. */
    public synchronized void registerHandler(Handler handler, int what) {
        handlers.put(handler, what);
        reloadApps();
    }

    public synchronized void unregisterHandler(Handler handler) {
        handlers.remove(handler);
    }

    /** Stops listening for added and removed packages. */
    public void release() {
        context.unregisterReceiver(packageReceiver);
    }

    public ArrayList<AppItem> getAppList() {
        return new ArrayList<AppItem>(apps);
    }

    public void reloadApps() {
        new Thread() {

            @Override
            public void run() {
                PackageManager pm = context.getPackageManager();
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                ArrayList<AppItem> list = new ArrayList<AppItem>();
                HashSet<String> seen = new HashSet<String>();
                seen.add(context.getPackageName());
                for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                    ApplicationInfo app = info.activityInfo.applicationInfo;
                    if (seen.add(app.packageName)) {
                        list.add(new AppItem(app, app.loadLabel(pm).toString()));
                    }
                }
                apps = list;
                synchronized (AppDataManager.this) {
                    for (Map.Entry<Handler, Integer> entry : handlers.entrySet()) {
                        entry.getKey().obtainMessage(entry.getValue(), 2, 0).sendToTarget();
                    }
                }
            }
        }.start();
    }

}
