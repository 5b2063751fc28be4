/*
 * Rebuilds a VersionInfo from marshalled Parcel bytes and opens the file at its download entry's
 * path.
 */
package com.tencent.mobileqqu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.tencent.mobileqqu.app.AppUtils;
import com.tencent.mobileqqu.main.update.model.VersionInfo;

/** Opens a downloaded update, described by the VersionInfo bytes under "extra_data". */
public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] data = intent.getByteArrayExtra("extra_data");
        // A broadcast without the bytes is ignored.
        if (data == null) {
            return;
        }
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so the position is rewound
        // before reading.
        parcel.setDataPosition(0);
        VersionInfo info = new VersionInfo();
        info.readFromParcel(parcel);
        parcel.recycle();
        AppUtils.openFile(context, info.toDownloadEntry().path);
    }

}
