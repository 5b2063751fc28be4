/*
 * Describes an available update build, filled either from JSON or from a Parcel. It converts
 * itself into a DownloadEntry whose cache file name is derived from its URL and size.
 */
package com.tencent.mobileqqu.main.update.model;

import android.os.Environment;
import android.os.Parcel;

import com.tencent.mobileqqu.app.AppUtils;
import com.tencent.mobileqqu.service.DownloadEntry;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionInfo {

    public int versionCode;
    public long size;
    public long updateTimestamp;
    public String channel;
    public String cdnUrl;
    public String description;

    /**
     * Reads fields in exactly the order that writeToParcel writes them. Any change to one method
     * needs the same change in the other.
     */
    public void readFromParcel(final Parcel parcel) {
        versionCode = parcel.readInt();
        size = parcel.readLong();
        updateTimestamp = parcel.readLong();
        channel = parcel.readString();
        cdnUrl = parcel.readString();
        description = parcel.readString();
    }

    public void writeToParcel(final Parcel parcel) {
        parcel.writeInt(versionCode);
        parcel.writeLong(size);
        parcel.writeLong(updateTimestamp);
        parcel.writeString(channel);
        parcel.writeString(cdnUrl);
        parcel.writeString(description);
    }

    /**
     * Every key is required. A missing key throws JSONException partway through, leaving the
     * fields read before it already set.
     */
    public void parseJson(final JSONObject jsonObject) throws JSONException {
        versionCode = jsonObject.getInt("version_code");
        size = jsonObject.getLong("size");
        updateTimestamp = jsonObject.getLong("update_timestamp");
        channel = jsonObject.getString("channel");
        cdnUrl = jsonObject.getString("cdn_url");
        description = jsonObject.getString("description");
    }

    /**
     * Splits versionCode into three decimal groups. For example, 1002003 gives 1002003 / 1000000 =
     * 1, then 2003 / 1000 = 2, then 1002003 % 1000 = 3, so the result is "1.2.3".
     */
    public String getVersionName() {
        return (versionCode / 1000000) + "." + (versionCode % 1000000 / 1000) + "."
                + versionCode % 1000;
    }

    public DownloadEntry toDownloadEntry() {
        // The size is appended as decimal text before hashing, so the same URL and size always map
        // to the same file name.
        String digest = AppUtils.md5(cdnUrl + size);
        // The file goes under multi/cache in external storage, named by the digest plus .apk. The
        // same digest is also passed to the entry.
        return new DownloadEntry(
                cdnUrl,
                Environment.getExternalStorageDirectory().getPath() + "/multi/cache/" + digest
                        + ".apk",
                size,
                getVersionName(),
                digest);
    }

}
