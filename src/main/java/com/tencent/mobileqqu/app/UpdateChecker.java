/*
 * Runs an update check on a background UpdateCheckThread and reacts to its result on the UI thread
 * with a dialog or a toast. When an update exists, UpdateDialog lets the user dismiss it, open an
 * already downloaded package, or queue the download with a bound download service. That service
 * handle is shared state set by the connection callbacks, so bindService must have connected
 * before the download button is used, and unbindService must be called with the same connection.
 */
package com.tencent.mobileqqu.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.main.ui.dialog.SingleButtonDialog;
import com.tencent.mobileqqu.main.update.checker.UpdateCheckThread;
import com.tencent.mobileqqu.main.update.model.StatusResult;
import com.tencent.mobileqqu.main.update.model.VersionInfo;
import com.tencent.mobileqqu.receiver.UpdateReceiver;
import com.tencent.mobileqqu.service.DownloadEntry;
import com.tencent.mobileqqu.service.DownloadService;
import com.tencent.mobileqqu.service.IDownloadService;

public class UpdateChecker {

    private static final String TAG = UpdateChecker.class.getSimpleName();

    private Activity activity;
    private UpdateCheckThread updater;
    /**
     * When true, the "already latest" dialog and the failure toast are suppressed, but an
     * available update still shows its dialog.
     */
    private boolean silent;

    /**
     * Written only by the connection callbacks below, so it is null until bindService has
     * connected and again after the service disconnects.
     */
    private IDownloadService downloadService = null;
    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = IDownloadService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadService = null;
        }
    };

    public UpdateChecker(Activity activity, boolean silent) {
        super();
        this.activity = activity;
        this.silent = silent;
    }

    public void checkUpdate() {
        // A non-null updater means a check is in flight, so repeated calls do nothing until
        // onResult clears it, and only one thread runs per checker.
        if (this.updater == null) {
            this.updater = new UpdateCheckThread(activity.getApplicationContext(), new UpdateCheckThread.Callback() {

                @Override
                public void onStart() {
                }

                @Override
                public void onResult(final StatusResult result, final int code, final VersionInfo info) {
                    // Cleared before the UI work is posted, so a new checkUpdate can start as soon
                    // as a result arrives; dialogs and toasts are then built through
                    // runOnUiThread.
                    updater = null;
                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Any statusCode other than 200 is a failure. On success, code 0 means
                            // up to date, 1 means an update exists, and any other value shows
                            // nothing.
                            if (result.statusCode == 200) {
                                if (code == 0) { /* 当前已是最新版本 */
                                    if (!silent) {
                                        SingleButtonDialog dialog = new SingleButtonDialog(activity, R.string.app_update_already_latest);
                                        // Showing a dialog on a finishing activity can fail
                                        // because its window is going away, so the dialog is built
                                        // but only shown while the activity is alive.
                                        if (!activity.isFinishing()) {
                                            dialog.show();
                                        }
                                    }
                                } else if (code == 1) { /* 有可用更新 */
                                    UpdateDialog dialog = new UpdateDialog(activity, info);
                                    if (!activity.isFinishing()) {
                                        dialog.show();
                                    }
                                }
                            } else {
                                if (!silent) {
                                    result.showStatusToast(activity);
                                }
                            }
                        }
                    });
                }
            });
            this.updater.start();
        }
    }

    /**
     * Uses the application context, so the binding is not tied to the activity's own context; it
     * must be paired with unbindService.
     */
    public void bindService() {
        DownloadService.bindService(activity.getApplicationContext(), connection);
    }

    public void unbindService() {
        DownloadService.unbindService(activity.getApplicationContext(), connection);
    }

    /**
     * Shows the version name, formatted size and description from info, and cannot be dismissed by
     * touching outside it. The left button dismisses it, and the right button opens or queues the
     * package.
     */
    private class UpdateDialog extends Dialog implements View.OnClickListener {

        private final VersionInfo info;

        public UpdateDialog(Context context, VersionInfo info) {
            super(context, R.style.BaseDialog);
            setContentView(R.layout.dialog_update);
            setCanceledOnTouchOutside(false);
            this.info = info;
            ((TextView) findViewById(R.id.version_name)).setText(info.getVersionName());
            ((TextView) findViewById(R.id.size)).setText(AppUtils.formatSize(info.size));
            ((TextView) findViewById(R.id.description)).setText(info.description);
            findViewById(R.id.btn_left).setOnClickListener(this);
            findViewById(R.id.btn_right).setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v != null) {
                final int id = v.getId();
                switch (id) {
                case R.id.btn_left:
                    dismiss();
                    break;
                case R.id.btn_right:
                    DownloadEntry entry = info.toDownloadEntry();

                    // An already downloaded package is opened directly.
                    if (entry.status == 4) {
                        AppUtils.openFile(activity.getApplicationContext(), entry.path);
                        break;
                    }

                    try {
                        // The task handle returned by the service is stored on the entry before
                        // the notification and intent are registered for that same entry.
                        entry.task = downloadService.addTaskWithClient(entry, null);

                        // The VersionInfo is written into a Parcel and marshalled to bytes, so
                        // UpdateReceiver gets it back as the "extra_data" byte array extra.
                        Parcel parcel = Parcel.obtain();
                        info.writeToParcel(parcel);
                        parcel.setDataPosition(0);
                        Intent data = new Intent(activity.getApplicationContext(), UpdateReceiver.class);
                        data.putExtra("extra_data", parcel.marshall());
                        // Both PendingIntents use request code 0, and intents that differ only in
                        // extras match, so FLAG_UPDATE_CURRENT puts this update's extras in place.
                        downloadService.addTaskWithNotification(entry, true, info.getVersionName(), PendingIntent.getBroadcast(activity.getApplicationContext(), 0, data, PendingIntent.FLAG_UPDATE_CURRENT));
                        downloadService.addTaskWithIntent(entry, PendingIntent.getBroadcast(activity.getApplicationContext(), 0, data, PendingIntent.FLAG_UPDATE_CURRENT));
                        AppUtils.showToast(activity.getApplicationContext(), activity.getApplicationContext().getString(R.string.download_service_state_downloading, info.getVersionName()));
                    } catch (RemoteException e) {
                    }
                    // Reached after a successful queue or a swallowed RemoteException; in the
                    // failure case no toast is shown, but the dialog still closes.
                    dismiss();
                    break;
                default:
                    break;
                }
            }
        }
    }
}
