/*
 * Drives the screen shown while a clone opens. onCreate initialises the engine and starts a
 * background reload. onReloaded then checks, on the UI thread, that the clone is installed and
 * which dangerous permissions are missing. Every path that continues ends in launch, which hands
 * the package to CloneLauncher. Permission-dialog choices come back through onItemsDialogClick,
 * and the clone's return comes through onActivityResult.
 */
package com.tencent.mobileqqu.multiapp.ui.activty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.multiapp.data.model.AppInfo;
import com.tencent.mobileqqu.multiapp.ui.applist.DeferredManagerHolder;

import java.util.LinkedHashSet;
import java.util.Set;

import engine.CloneEngine;

/**
 * Opens the clone named by "extra_data": reloads the engine, asks for the dangerous permissions the
 * clone wants and this app lacks, then starts the clone and finishes when it returns.
 */
public class LoadingActivity extends Activity {

    static final int REQUEST_LAUNCH = 1;
    private static final int REQUEST_PERMISSIONS = 2;

    private AppInfo appInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        // The engine is initialised before the reload below and before every CloneEngine.get call
        // that follows.
        CloneEngine.init(this);

        appInfo = AppInfo.create(this, getIntent().getStringExtra("extra_data"), null);
        ((ImageView) findViewById(R.id.app_icon)).setImageDrawable(appInfo.loadIcon(this));
        ((TextView) findViewById(R.id.label)).setText(appInfo.label);

        // The reload runs on the shared deferred manager, so its done callback may arrive off the
        // UI thread. onReloaded is therefore sent back to the UI thread before it shows any
        // dialog.
        DeferredManagerHolder.getManager().when(ReloadRunnable.getInstance())
                .done(result -> runOnUiThread(this::onReloaded));
    }

    private void onReloaded() {
        if (!CloneEngine.get().isInstalled(appInfo.packageName)) {
            // The dialog is not cancelable, so back cannot dismiss it and its button is the only
            // way on.
            new AlertDialog.Builder(this).setMessage(getString(R.string.app_not_found, appInfo.label))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, NamedDialogClickListener.create(this, appInfo.label))
                    .show();
            return;
        }
        Set<String> missing = missingPermissions();
        if (missing.isEmpty()) {
            launch();
        } else {
            // One listener serves both buttons. The button index tells onItemsDialogClick whether
            // to request the permissions or to launch without them.
            DialogInterface.OnClickListener listener = LoadingDialogClickListener.create(this, missing);
            new AlertDialog.Builder(this).setTitle(R.string.permissions_needed).setCancelable(false)
                    .setItems(missing.toArray(new String[0]), null)
                    .setPositiveButton(R.string.allow, listener)
                    .setNegativeButton(R.string.skip, listener).show();
        }
    }

    private Set<String> missingPermissions() {
        // Insertion order keeps the clone's request order and drops duplicates. An unknown package
        // leaves requested null, which gives an empty set and no dialog.
        Set<String> missing = new LinkedHashSet<String>();
        PackageManager pm = getPackageManager();
        String[] requested = null;
        try {
            requested = pm.getPackageInfo(appInfo.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
        }
        for (String permission : requested != null ? requested : new String[0]) {
            try {
                PermissionInfo info = pm.getPermissionInfo(permission, 0);
                // PROTECTION_MASK_BASE strips the flag bits. A level of 0x21 (dangerous plus a
                // flag) masks to 1 and still counts. Permissions this app already holds are left
                // out.
                if ((info.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS
                        && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Not a permission this phone defines.
            }
        }
        return missing;
    }

    private void launch() {
        new CloneLauncher(this).prepare(appInfo.packageName);
    }

    void onItemsDialogClick(Set items, DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The outcome of the request comes back through onRequestPermissionsResult.
            requestPermissions((String[]) items.toArray(new String[0]), REQUEST_PERMISSIONS);
        } else {
            launch();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not read, so the clone launches whether or not anything was granted.
        launch();
    }

    void onNameDialogClick(String name, DialogInterface dialog, int which) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is handled on a later turn of the main looper, not inside this callback.
        new Handler(getMainLooper()).post(ActivityResultRunnable.create(this, data, requestCode));
    }

    void processResult(Intent intent, int requestCode) {
        // Only the clone's return finishes the screen; other request codes are ignored.
        if (requestCode == REQUEST_LAUNCH) {
            finish();
        }
    }

}
