/*
 * Returns the signatures array already held in the given PackageInfo, without any lookup.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

public class fix {

    public static Signature[] getSignatures(PackageInfo packageInfo) {
        return packageInfo.signatures;
    }

}
