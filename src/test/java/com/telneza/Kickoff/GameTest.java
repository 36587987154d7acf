/*
 * Base for the Robolectric tests of U8Start and is abstract, so only subclasses run. Before each
 * test it launches the activity as Android would. Its static helpers read the messages logged
 * under a tag, run work queued on the main looper, poll until a line shows up, and fetch the
 * listener held by U8SDK.
 */
package com.telneza.Kickoff;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.u8.sdk.IU8SDKListener;
import com.u8.sdk.U8SDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Launches U8Start as Android does and reads what the native side and the stand-ins log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Kept so that tests can drive later lifecycle steps, such as pause, stop and destroy, on the
     * same activity.
     */
    ActivityController<U8Start> controller;
    U8Start activity;

    @Before
    public void startGame() {
        // setup() runs create, start, postCreate, resume and visible, so all launch-time logging
        // has happened before any test body starts.
        controller = Robolectric.buildActivity(U8Start.class).setup();
        activity = controller.get();
    }

    /**
     * Returns only the message text, in the order it was logged during the current test, so tests
     * can compare whole sequences.
     */
    static List<String> log(String tag) {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as those posted by U8SDK.runOnMainThread;
        // before this call they have not run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until tag has logged line, as work on other threads finishes. */
    static void waitFor(String tag, String line) throws InterruptedException {
        // 500 rounds with a 10 ms sleep give about five seconds. Each round idles first, so that
        // callbacks posted from other threads run before the log is checked.
        for (int i = 0; i < 500; i++) {
            idle();
            if (log(tag).contains(line)) {
                return;
            }
            Thread.sleep(10);
        }
        fail(tag + " never logged " + line + "; it logged " + log(tag));
    }

    /**
     * The listener last passed to U8SDK.setSDKListener; tests call it directly to play the SDK's
     * answers.
     */
    static IU8SDKListener sdk() {
        return U8SDK.getInstance().getSDKListener();
    }
}
