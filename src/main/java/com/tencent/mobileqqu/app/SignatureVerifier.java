/*
 * Reports whether the running package is signed with one of two known certificates, by
 * hex-encoding each signature's bytes and comparing the result to two fixed strings. Any exception
 * during lookup counts as a mismatch.
 */
package com.tencent.mobileqqu.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import unnamed.fix;

public class SignatureVerifier {

    private static final String TAG = SignatureVerifier.class.getSimpleName();

    public static boolean hasValidSignature(Context context) {
        try {
            Signature[] sigs = fix.getSignatures(context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES));
            if (sigs != null && sigs.length > 0) {
                for (Signature sig : sigs) {
                    byte[] data = sig.toByteArray();
                    String hash = AppUtils.toHexString(data);

                    // String equals is exact and case-sensitive, so a match needs
                    // AppUtils.toHexString to produce the same letter case as these constants.
                    if ("A2E000F7EEAB37A41B9E4137464EC6F5".equals(hash) ||
                    	"28E70379F462CDC9D5AC96A0826362ED".equals(hash)) return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

}
