/*
 * Runs numbered startup steps through U8Start.initSDK and checks their effects in the logs, in
 * TASDK's state and in the activity's views. One test resets TASDK's static state in the middle to
 * act as a new process, and it relies on the stored first-open flag surviving that reset. The
 * help-window tests follow the storage permission request under code 1002 and what each answer
 * leads to.
 */
package com.telneza.Kickoff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

public class StartupStepsTest extends GameTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    /** TASDK keeps its state for the process: start each test as a new process would. */
    private static void newProcess() {
        // ReflectionHelpers writes the private statics back to their pre-init values, so the next
        // TASDK.init reads the stored flag again.
        ReflectionHelpers.setStaticField(TASDK.class, "s_level", 0);
        ReflectionHelpers.setStaticField(TASDK.class, "s_firstOpen", null);
    }

    @Test
    public void everyStepRunsItsActionAndTheCommonPart() {
        // Steps 3, 7 and 8 should each run the common part, giving three SecurityApi lines in all.
        // Step 3 should turn tracking on, step 7 the ad-conversion start, and step 8 Helpshift
        // init.
        U8Start.initSDK(3);
        U8Start.initSDK(7);
        U8Start.initSDK(8);
        // Lets any work posted to the main looper run before the logs are read.
        idle();
        assertEquals(Collections.nCopies(3, "installation com.telneza.fm YOUR_SECURITY_APP_KEY"), log("SecurityApi"));
        assertTrue(TASDK.getLevel() > 0);
        assertEquals(Arrays.asList("trackAdWordsStart"), log("DataTracking"));
        assertEquals(Arrays.asList("initHelpshift"), log("HelpShiftSDK"));
    }

    @Test
    public void textEditorIsAddedAndTrackedOnceTrackingIsOn() {
        newProcess();
        // The first step 6 after the reset should log nothing under TASDK, because TASDK.getLevel
        // is still 0 when the step checks it.
        U8Start.initSDK(6);
        idle();
        assertEquals(Collections.emptyList(), log("TASDK"));
        // The second step 6 should log its event with first_open=true: TASDK.init keeps the first
        // answer for the process even though the stored flag is already marked.
        U8Start.initSDK(6);
        idle();
        assertEquals(Arrays.asList("client_start {first_open=true, step=text_editor_init}"), log("TASDK"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends to the content frame, so the editor is its last child, left GONE
        // by Kickoff.setupTextEditor.
        View editor = content.getChildAt(content.getChildCount() - 1);
        assertTrue(editor instanceof EditText);
        assertEquals(View.GONE, editor.getVisibility());

        newProcess();
        U8Start.initSDK(3);
        // The flag was stored earlier in this same test, and shared preferences outlive the reset
        // of the statics, so the reread gives "false".
        assertEquals("false", TASDK.getFirstOpen());
    }

    @Test
    public void textEditorWithoutRunningActivityIsReportedAsFailed() {
        U8Start.initSDK(3);
        // Destroying the activity clears GL2JNIActivity's running instance, so setupTextEditor
        // throws IllegalStateException. Its message should show up as the reason in the event,
        // which step 3 makes possible by turning tracking on first.
        controller.pause().stop().destroy();
        U8Start.initSDK(6);
        idle();
        assertEquals(Arrays.asList("client_start {reason=no running activity for the text editor, "
                + "first_open=" + TASDK.getFirstOpen() + ", step=text_editor_failed}"), log("TASDK"));
    }

    @Test
    public void helpWindowOpensWhenStorageIsReadable() {
        // With storage readable, the window should open with no permission request.
        shadowOf(activity.getApplication()).grantPermissions(READ);
        U8Start.onShowHelpshiftWindow();
        assertEquals(Arrays.asList("showHelpshiftWindow"), log("HelpShiftSDK"));
    }

    @Test
    public void helpWindowAsksForStorageAndTheAnswerDecides() {
        // Without the grant, a request for READ_EXTERNAL_STORAGE under code 1002 is expected
        // instead of the window.
        U8Start.onShowHelpshiftWindow();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1002, request.requestCode);
        assertArrayEquals(new String[]{READ}, request.requestedPermissions);

        // A grant should open the conversation view, not showHelpshiftWindow.
        activity.onRequestPermissionsResult(1002, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("showConversation"), log("HelpShiftSDK"));
        activity.onRequestPermissionsResult(1002, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        // An empty result should count as a refusal: both the denial and the empty answer should
        // reach native popupDisagree().
        activity.onRequestPermissionsResult(1002, new String[0], new int[0]);
        assertEquals(Arrays.asList("setBillingCenterConnected(0)", "popupDisagree()", "popupDisagree()"),
                log("googleJNILib"));
    }
}
