/*
 * Reads the app's own package and application info through the PackageManager and checks two
 * manifest facts. The C2D_MESSAGE permission must be both declared with signature protection and
 * requested, and the Play services meta-data must equal the integer resource.
 */
package com.beldatra.gitarhero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestTest {
    @Test
    public void declaresAndRequestsC2dPermissionAndCarriesPlayServicesVersion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Without GET_PERMISSIONS both permissions and requestedPermissions are left null.
        PackageInfo info = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);

        // orElseThrow fails the test when no declared permission has this name.
        PermissionInfo declared = Arrays.stream(info.permissions)
                .filter(p -> p.name.equals(Manifest.permission.C2D_MESSAGE)).findFirst().orElseThrow();
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, declared.getProtection());
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.C2D_MESSAGE));

        ApplicationInfo appInfo = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        // metaData is filled only because GET_META_DATA is passed; getInt gives 0 for a missing or
        // non-int key, so an absent entry fails unless the resource is also 0.
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                appInfo.metaData.getInt("com.google.android.gms.version"));
    }
}
