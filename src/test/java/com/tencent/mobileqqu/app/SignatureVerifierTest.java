/*
 * Checks that SignatureVerifier.hasValidSignature refuses this app both with the test package's
 * default signatures and after they are replaced with one arbitrary signature.
 * getInternalMutablePackageInfo edits the shadow package manager's own record, so the second call
 * sees the change.
 */
package com.tencent.mobileqqu.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    @Test
    public void foreignOrMissingSignaturesAreRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(SignatureVerifier.hasValidSignature(app));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a1b2c3d")};
        assertFalse(SignatureVerifier.hasValidSignature(app));
    }

}
