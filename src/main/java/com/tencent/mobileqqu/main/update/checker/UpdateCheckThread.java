/*
 * Runs an update check on its own background-priority thread. It posts the channel and the
 * installed versionCode to a configurable server endpoint and reports the parsed outcome through a
 * Callback. onStart fires before any network work and onResult fires afterwards, both on this
 * worker thread, so any UI work in them has to be moved to the main thread. A missing callback
 * ends the run before any request is made.
 */
package com.tencent.mobileqqu.main.update.checker;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mobileqqu.ChannelConfig;
import com.tencent.mobileqqu.UpdateConfig;
import com.tencent.mobileqqu.app.HttpUtils;
import com.tencent.mobileqqu.main.update.model.StatusResult;
import com.tencent.mobileqqu.main.update.model.VersionInfo;
import com.tencent.mobileqqu.prefs.SmartPrefs;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateCheckThread extends Thread {

    private static final String TAG = UpdateCheckThread.class.getSimpleName();

    private final Context context;
    private final Callback callback;

    public UpdateCheckThread(final Context context, final Callback callback) {
        super();
        this.context = context;
        this.callback = callback;
    }

    public interface Callback {

        void onStart();

        void onResult(StatusResult statusResult, int mode, VersionInfo versionInfo);

    }

    @Override
    public void run() {
        super.run();

        // Lowers priority so the network call and parsing compete less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        // Without a callback there is nobody to report to, so the thread returns before touching
        // the network.
        if (callback != null) {
            callback.onStart();
        } else {
            return;
        }

        StatusResult statusResult = new StatusResult();
        // -1 is the default status, kept if parsing throws before StatusResult fills in its
        // fields.
        statusResult.statusCode = -1;
        VersionInfo versionInfo = new VersionInfo();
        // mode stays 0 unless the reply supplies one, and only mode 1 fills versionInfo; otherwise
        // onResult gets a fresh, unparsed VersionInfo.
        int mode = 0;

        int versionCode = 0;
        // If the package lookup throws, the exception is swallowed and 0 is sent, so the server
        // then sees version_code=0.
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("channel", ChannelConfig.channel));
        params.add(new BasicNameValuePair("version_code", String.valueOf(versionCode)));
        Log.d(TAG, "request:\n" + params.toString());
        // The base URL comes from the boss_url preference, falling back to UpdateConfig.updateUrl,
        // and the API path is appended to it.
        String url = String.format("%s/oss/api/check_android_version/",
                SmartPrefs.getString(context, "boss_url", UpdateConfig.updateUrl));
        String json = HttpUtils.post(context, url, params);
        // TextUtils.isEmpty covers both null and an empty string; either is reported as status 102
        // with mode 0 and an empty VersionInfo.
        if (TextUtils.isEmpty(json)) {
            statusResult.statusCode = 102;
            callback.onResult(statusResult, mode, versionInfo);
        } else {
            Log.d(TAG, "result:\n" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                // Status is parsed before mode. For example, if app_info parsing throws after mode
                // was read as 1, onResult gets status -1 but mode 1.
                statusResult.parseJson(jsonObject);
                mode = jsonObject.getInt("mode");
                if (mode == 1) {
                    versionInfo.parseJson(jsonObject.getJSONObject("app_info"));
                }
            } catch (Exception e) {
                // A reply that can't be read whole is an error, not an update.
                statusResult.statusCode = -1;
            }
            // Both the parsed path and the parse-failure path report through this single call.
            callback.onResult(statusResult, mode, versionInfo);
        }
    }

}
