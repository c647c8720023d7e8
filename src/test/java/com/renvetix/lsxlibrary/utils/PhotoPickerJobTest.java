package com.renvetix.lsxlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.milelia.emsfit.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Choosing photos: LSXIntentManager opens the photo picker once the camera and storage may be
 * used, and the chosen paths come back to the caller's onActivityResult under "select_result".
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerJobTest {

    /** A screen that starts the picker and keeps what comes back. */
    public static class Caller extends Activity {
        int requestCode;
        ArrayList<String> chosen;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only an OK result is kept; a cancelled pick leaves requestCode and chosen as they
            // were, and data is read only then.
            if (resultCode == RESULT_OK) {
                this.requestCode = requestCode;
                chosen = data.getStringArrayListExtra("select_result");
            }
        }
    }

    @Test
    public void thePickerOpensOnceThePermissionsAreGrantedAndItsChoiceComesBack() throws Exception {
        // pick() matches grid items against these exact paths.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // ImageIO.write needs the folder to exist before it can create the file.
        String first = picture(new File(pictures, "first.png"));
        String second = picture(new File(pictures, "second.png"));
        Caller caller = Robolectric.buildActivity(Caller.class).setup().get();

        // First use: the permission screen asks (after looking whether to explain), the user grants.
        LSXIntentManager.startToSingleGallery(caller, 4);
        // The first screen started is only launched; the second one requests the permissions.
        TestSupport.launch(declared(TestSupport.nextStarted(1000)));
        Activity ask = TestSupport.launch(declared(TestSupport.nextStarted(1000)));
        ShadowActivity.PermissionsRequest asked = shadowOf(ask).getLastRequestedPermission();
        // Granting in the shadow application makes later permission checks pass; the result array
        // alone changes no granted state.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // One grant per requested permission, in the same order.
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        ask.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        pick(caller, second);
        assertEquals(4, caller.requestCode);
        assertEquals(Arrays.asList(second), caller.chosen);

        // Granted from now on: the picker opens at once, with what was chosen before.
        LSXIntentManager.startToGallery(caller, 5, new ArrayList<>(Arrays.asList(first)), 2);
        pick(caller, second);
        assertEquals(5, caller.requestCode);
        assertEquals(Arrays.asList(first, second), caller.chosen);
    }

    /** Taps path in the picker the caller started, then "完成" where several may be chosen, and hands the result back. */
    private static void pick(Caller caller, String path) {
        // This takes the start off Robolectric's queue, so each call sees the next one.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        Activity picker = TestSupport.launch(started.intent);
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItemAtPosition(i).equals(path)) {
                // Only visible items have child views, so the child index is the position minus
                // the first visible one.
                grid.performItemClick(grid.getChildAt(i - grid.getFirstVisiblePosition()), i, i);
            }
        }
        // A single-choice picker finishes on the tap alone.
        if (!picker.isFinishing()) {
            TextView done = find(picker.getWindow().getDecorView(), TextView.class, "完成");
            done.performClick();
        }
        // Robolectric does not deliver the result on its own; this calls the caller's
        // onActivityResult with the started intent's request code.
        shadowOf(caller).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The intent, after checking that it names a screen the app declares, as a device needs. */
    private static Intent declared(Intent intent) {
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String... textStart) {
        if (type.isInstance(view) && (textStart.length == 0
                || ((TextView) view).getText().toString().startsWith(textStart[0]))) {
            return (T) view;
        }
        // Grid items are never searched.
        if (view instanceof ViewGroup && !(view instanceof GridView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, textStart);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
