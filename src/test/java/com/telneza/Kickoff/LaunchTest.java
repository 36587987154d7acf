/*
 * Checks what launching U8Start does and how it passes on lifecycle calls and permission results.
 * Lifecycle calls should reach U8SDK in order. Results under request code 1 drive the phone and
 * location requests, and other codes go to U8SDK. It also checks that only missing permissions are
 * requested, how the game quits, and which exit mode the package uses.
 */
package com.telneza.Kickoff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

public class LaunchTest extends GameTest {
    private static final String PHONE = Manifest.permission.READ_PHONE_STATE;
    private static final String COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    @Test
    public void launch() {
        // At launch U8SDK.init logs the package name, followed by the three lifecycle calls; the
        // native side should log only setBillingCenterConnected(0) by then.
        assertEquals(Arrays.asList("init com.telneza.fm", "onCreate", "onStart", "onResume"), log("U8SDK"));
        assertEquals(Arrays.asList("setBillingCenterConnected(0)"), log("googleJNILib"));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity, U8Start.getInstance());
    }

    @Test
    public void lifecycleReachesU8SDK() {
        // Each controller step should reach U8SDK in the same order; the onNewIntent line carries
        // the Intent's toString form.
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        // Called directly because the controller has no step for it; U8SDK logs only the request
        // and result codes, giving "7 0".
        activity.onActivityResult(7, 0, null);
        controller.pause().stop().destroy();
        assertEquals(Arrays.asList("init com.telneza.fm", "onCreate", "onStart", "onResume",
                "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent Intent { act=again }", "onActivityResult 7 0",
                "onPause", "onStop", "onDestroy"), log("U8SDK"));
        // Only the count of native lines is checked here, not which calls produced them.
        assertEquals(2, log("googleJNILib").size());
    }

    @Test
    public void phoneStateGrantAsksForLocationAndStartsSDK() {
        // Request code 1 is Kickoff.PERMISSION_REQUEST_CODE, the code that
        // checkPermissionAndRequest uses.
        activity.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{COARSE, FINE}, request.requestedPermissions);
        // Two init lines are expected: one at launch and a second one after phone state is
        // granted.
        assertEquals(2, log("U8SDK").stream().filter(line -> line.equals("init com.telneza.fm")).count());
    }

    @Test
    public void phoneStateRefusalAsksAgain() {
        // A refusal should request phone state again under the same code, and U8SDK should not be
        // initialised a second time, so the init count stays 1.
        activity.onRequestPermissionsResult(1, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{PHONE}, request.requestedPermissions);
        assertEquals(1, log("U8SDK").stream().filter(line -> line.equals("init com.telneza.fm")).count());
    }

    @Test
    public void otherPermissionResultsGoToU8SDK() {
        // U8SDK prints both arrays with Arrays.toString, so PERMISSION_DENIED shows as [-1].
        activity.onRequestPermissionsResult(1001, new String[]{PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(log("U8SDK").contains("onRequestPermissionsResult 1001 [" + PHONE + "] [-1]"));
    }

    @Test
    public void checkPermissionRequestsOnlyTheMissing() {
        // Robolectric's granted set is what ContextCompat.checkSelfPermission sees, so with COARSE
        // granted only FINE is requested, and the call returns false.
        shadowOf(activity.getApplication()).grantPermissions(COARSE);
        assertFalse(activity.checkPermissionAndRequest(new String[]{COARSE, FINE}));
        assertArrayEquals(new String[]{FINE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(FINE);
        // With both permissions granted, the loop finds nothing missing and the method returns
        // true.
        assertTrue(activity.checkPermissionAndRequest(new String[]{COARSE, FINE}));
    }

    @Test
    public void quitGameDomesticEndsTheGame() {
        // The static call reaches the running activity; both the U8SDK onDestroy line and
        // isFinishing are expected afterwards.
        U8Start.quitGameDomestic();
        assertTrue(log("U8SDK").contains("onDestroy"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyChannelPackagesUseSDKExit() {
        // The expected name is this test app's package, which should not use the SDK's own exit.
        assertEquals("com.telneza.fm", U8Start.GetPackageName());
        assertFalse(U8Start.isUseSDKExit());
    }
}
