/*
 * Carries a chosen app across a Parcel. writeToParcel writes the package name, the path, the
 * fastOpen flag and the label in a fixed order, and CREATOR reads them back in that same order.
 */
package com.tencent.mobileqqu.multiapp.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/** An app picked to be cloned: its package, its apk, whether the clone uses that apk in place. */
public class AppInfoLite implements Parcelable {

    public final String packageName;
    public final String path;
    public final boolean fastOpen;
    /**
     * This is the only field left out of the constructor, so it stays null until it is set or read
     * from a parcel.
     */
    public String label;

    public AppInfoLite(String packageName, String path, boolean fastOpen) {
        this.packageName = packageName;
        this.path = path;
        this.fastOpen = fastOpen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(path);
        dest.writeInt(fastOpen ? 1 : 0);
        dest.writeString(label);
    }

    public static final Creator<AppInfoLite> CREATOR = new Creator<AppInfoLite>() {

        @Override
        public AppInfoLite createFromParcel(Parcel source) {
            // Java evaluates these arguments left to right, so the three reads take the fields in
            // the order writeToParcel wrote them. The label is read fourth.
            AppInfoLite info = new AppInfoLite(source.readString(), source.readString(), source.readInt() != 0);
            info.label = source.readString();
            return info;
        }

        @Override
        public AppInfoLite[] newArray(int size) {
            return new AppInfoLite[size];
        }
    };

}
