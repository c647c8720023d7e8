package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.foamtrace.photopicker.PhotoPickerActivity;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.SpUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The profile screen: an avatar from the camera or the gallery, cropped and uploaded, and the
 * nickname, gender, birthday, height, weight and goals saved and shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeInfoJobTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Before
    public void grantPermissions() {
        // Granted before each test, so any camera or storage permission check the screen makes
        // passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void anAvatarFromTheCameraOrTheGalleryIsCroppedUploadedAndSaved() throws IOException {
        // signIn stores a login, so the screen's uploads and saves go out with a valid token.
        TestSupport.signIn("13800000071", "secret1");
        // on a device the public Pictures folder lies in the external storage; Robolectric keeps them apart
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Makes Pictures lie inside external storage, as it does on a device, so the picker can
        // find files written there.
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // The controller is kept because the screen is recreated later.
        ActivityController<ChangeInfoActivity> screen = Robolectric.buildActivity(ChangeInfoActivity.class).setup();
        ChangeInfoActivity info = screen.get();
        SpUtils sp = SpUtils.getInstance(info);

        // the camera writes its photo to the file the app's provider Uri names; meanwhile Android
        // recreates the screen
        choose(info, "拍照");
        // The camera is not run; its intent and request code are recorded, and the request code is
        // reused to deliver the result.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The path's first segment is the provider's root name. Stripping "/external_files/" maps
        // it to a file under getExternalFilesDir.
        assertEquals("com.milelia.emsfit.provider", photo.getAuthority());
        // The photo is written before the result arrives, as a camera would do.
        Files.write(new File(info.getExternalFilesDir(null), photo.getPath().replaceFirst("^/external_files/", "")).toPath(),
                image(Color.RED));
        // Recreation checks that the screen keeps the photo Uri across being rebuilt. From here
        // on, only the new instance may be used.
        info = screen.recreate().get();
        // The result carries null data, so the screen must rely on the output Uri it chose itself.
        shadowOf(info).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        // Green differs from the red photo, so the uploaded bytes show that the cropped picture,
        // not the raw photo, was sent.
        byte[] cropped = crop(info, Color.GREEN);
        // The stored avatar changes to an https URL once the upload answer is saved.
        TestSupport.idleUntil(() -> sp.getAvatar().startsWith("https://"), 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(cropped, get(sp.getAvatar()));
        // Kept so the gallery run can wait for a different URL.
        String cameraAvatar = sp.getAvatar();

        // the gallery picker returns the photo chosen there
        File picture = new File(pictures, "beach.jpg");
        // Files.write does not create missing directories.
        pictures.mkdirs();
        Files.write(picture.toPath(), image(Color.BLUE));
        choose(info, "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        PhotoPickerActivity picker = TestSupport.launch(pick.intent);
        // The grid is the second child of the first LinearLayout in the picker's content, so this
        // depends on the picker's layout.
        GridView grid = (GridView) ((LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // Tapping the first and only picture makes the picker set the result code and intent read
        // next.
        grid.performItemClick(null, 0, 0);
        // receiveResult matches the intent to the pending picker request and hands the picker's
        // result back to the screen.
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Yellow differs from both the blue gallery photo and the earlier green crop.
        cropped = crop(info, Color.YELLOW);
        TestSupport.idleUntil(() -> !sp.getAvatar().equals(cameraAvatar), 10000);
        assertArrayEquals(cropped, get(sp.getAvatar()));
    }

    @Test
    public void theProfileIsSavedAndShownAgain() throws IOException {
        TestSupport.signIn("13800000072", "secret1");
        ChangeInfoActivity info = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeInfoActivity.class));
        RecyclerView goals = info.findViewById(R.id.flag_rlv);
        // The goal list fills asynchronously from the backend; five items means it has loaded.
        TestSupport.idleUntil(() -> goals.getAdapter().getItemCount() == 5, 10000);

        ((TextView) info.findViewById(R.id.nick_et)).setText("小林");
        info.findViewById(R.id.gender_ll).performClick();
        // Option index 2 is the one later shown as "女".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // a birthday in the future is refused
        info.findViewById(R.id.birthday_ll).performClick();
        // 2100-01-01 lies in the future, so the screen must refuse it with the birthday hint, and
        // the dialog is opened again for a valid date.
        pickDate(2100, 1, 1);
        assertEquals(info.getString(R.string.birthday_hint), ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.birthday_ll).performClick();
        // Year 1990, month 5, day 17 must come back as "1990年05月17日", with month and day padded to
        // two digits.
        pickDate(1990, 5, 17);
        ((TextView) info.findViewById(R.id.stature_et)).setText("175");
        ((TextView) info.findViewById(R.id.weight_et)).setText("68");
        // 100 ms lets the RecyclerView lay out its rows, so findViewHolderForAdapterPosition does
        // not return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selects the goal at position 1. After saving, position 1 must show its check mark and
        // position 0 must not.
        goals.findViewHolderForAdapterPosition(1).itemView.performClick();
        info.findViewById(R.id.save_tv).performClick();
        // The screen finishes only once saving succeeds, so this waits for the whole round trip.
        TestSupport.idleUntil(info::isFinishing, 10000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // A new instance has to load the saved values instead of keeping the typed ones.
        ChangeInfoActivity again = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeInfoActivity.class));
        assertEquals("小林", text(again, R.id.nick_et));
        assertEquals("女", text(again, R.id.gender_tv));
        assertEquals("1990年05月17日", text(again, R.id.birthday_tv));
        assertEquals("175", text(again, R.id.stature_et));
        assertEquals("68", text(again, R.id.weight_et));
        RecyclerView goalsAgain = again.findViewById(R.id.flag_rlv);
        TestSupport.idleUntil(() -> goalsAgain.getAdapter().getItemCount() == 5, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, goalsAgain.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checked_iv).getVisibility());
        assertEquals(View.GONE, goalsAgain.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checked_iv).getVisibility());
    }

    /** Taps an option of the avatar dialog. */
    private static void choose(Activity info, String option) {
        info.findViewById(R.id.avatar_ll).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The option rows are the children of the content's first child and are matched by exact
        // text. If a label changes, nothing is tapped, and the next started-for-result intent is
        // null.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (option.contentEquals(((TextView) sheet.getChildAt(i)).getText())) {
                sheet.getChildAt(i).performClick();
            }
        }
    }

    /**
     * Plays uCrop: answers the crop request with the cropped picture written to the output Uri
     * the app gave; returns the picture.
     */
    private static byte[] crop(Activity info, int color) throws IOException {
        // The crop request must be the next activity started for a result after the camera or
        // picker result is delivered, and it must carry uCrop's request code.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] picture = image(color);
        // getPath is used as a file path, which holds only for a file Uri.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            out.write(picture);
        }
        // The output Uri goes back under the same extra key that uCrop's UCrop.getOutput reads.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        return picture;
    }

    private static void pickDate(int year, int month, int day) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's view holds three NumberPickers: year, month and day, in that order.
        ViewGroup wheels = (ViewGroup) shadowOf(picker).getView();
        ((NumberPicker) wheels.getChildAt(0)).setValue(year);
        ((NumberPicker) wheels.getChildAt(1)).setValue(month);
        ((NumberPicker) wheels.getChildAt(2)).setValue(day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the confirm click posted, such as a toast, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A small JPEG of one color. */
    private static byte[] image(int color) {
        // A 90x90 bitmap of one colour, compressed at JPEG quality 90. Different colours give
        // different bytes, which lets avatars be told apart.
        Bitmap bitmap = Bitmap.createBitmap(90, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return jpeg.toByteArray();
    }

    private static byte[] get(String url) throws IOException {
        // Downloads the avatar from the URL the app stored, for a byte-for-byte comparison with
        // the crop.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
