/*
 * The game activity that U8Start builds on: permission checks with one request for what is
 * missing, and the text input field that the game shows when it asks for input.
 */
package com.telneza.Kickoff;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telneza.SimpleGame.GL2JNIActivity;

import java.util.ArrayList;
import java.util.List;

public class Kickoff extends GL2JNIActivity {
    /**
     * Request code of checkPermissionAndRequest; U8Start answers it in onRequestPermissionsResult.
     */
    static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Creates the game's text input field on the running activity and adds it to its window,
     * hidden until the game asks for input. Throws when no activity runs.
     */
    public static void setupTextEditor() {
        Activity activity = getRunningActivity();
        if (activity == null) {
            throw new IllegalStateException("no running activity for the text editor");
        }
        EditText editor = new EditText(activity);
        editor.setVisibility(View.GONE);
        activity.addContentView(editor, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Returns true when every permission is granted. Otherwise requests the missing ones under
     * PERMISSION_REQUEST_CODE and returns false.
     */
    public boolean checkPermissionAndRequest(String[] permissions) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }
}
