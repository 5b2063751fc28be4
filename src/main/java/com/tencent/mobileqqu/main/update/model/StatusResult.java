/*
 * Holds a status code parsed from a JSON response and maps it to a toast message.
 */
package com.tencent.mobileqqu.main.update.model;

import android.app.Activity;

import com.tencent.mobileqqu.R;
import com.tencent.mobileqqu.app.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResult {

    public int statusCode;

    public void parseJson(final JSONObject jsonObject) throws JSONException {
        // getInt throws JSONException when status_code is missing or not numeric, leaving the
        // previous statusCode unchanged.
        statusCode = jsonObject.getInt("status_code");
    }

    public void showStatusToast(final Activity activity) {
        // Codes other than 200, 101 and 102 keep this default. For example, 500 shows
        // status_code_unknown_error.
        int messageId = R.string.status_code_unknown_error;
        switch (statusCode) {
        case 200:
            messageId = R.string.status_code_success;
            break;
        case 101:
            messageId = R.string.status_code_data_disconnected;
            break;
        case 102:
            messageId = R.string.status_code_connect_error;
            break;
        }

        // The toast uses the application context rather than the activity itself.
        AppUtils.showToast(activity.getApplicationContext(), messageId);
    }

}
