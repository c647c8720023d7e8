package com.milelia.emsfit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.SpUtils;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Completing the profile of a new account: IntroActivity (avatar picked, cropped and uploaded,
 * nickname) and InformationActivity (gender, birthday, height, weight and goals), through the
 * stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    /**
     * Used for the sign-up in setUp and again for the login request that reads the submitted
     * profile back, always with the password passed to signUp.
     */
    private static final String MOBILE = "13800000002";

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    /**
     * All three are set anew by setUp before each test; the token is passed straight to the
     * backend queries.
     */
    private Application app;
    private SpUtils sp;
    private String token;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sp = SpUtils.getInstance(app);
        // Clears any session left in the preferences before the new account's token is stored, so
        // the screens see no earlier login.
        sp.logout();
        // As LoginActivity leaves it for an account whose profile is not complete yet.
        token = TestSupport.signUp(MOBILE, "secret1");
        // Only the token is stored, not the login flag; the information test expects submitting
        // the profile to set that flag.
        sp.setToken(token);
    }

    @Test
    public void introSavesAvatarAndNickname() throws IOException {
        Activity intro = TestSupport.launch(new Intent(app, IntroActivity.class));
        // chooseAvatar returns only once the upload dialog has closed, so the avatar is already
        // saved when the next button is pressed.
        File cropped = chooseAvatar(intro);
        ((EditText) intro.findViewById(R.id.nick_et)).setText("Runner");
        intro.findViewById(R.id.next_tv).performClick();

        assertEquals(InformationActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertEquals("Runner", sp.getNickname());
        // Queries the account with the same token, so the check covers what the server stored and
        // not just the local preferences.
        JsonObject extra = TestSupport.postExpectingSuccess("/app/user.json", "token", token).getAsJsonObject("data")
                .getAsJsonObject("extra");
        assertEquals("Runner", extra.get("nickname").getAsString());
        String avatar = extra.get("avatar").getAsString();
        // The preferences keep only the part of the avatar URL after the server's base, while the
        // backend reports the full URL.
        assertEquals("https://app.fitservice.example" + sp.getAvatar(), avatar);
        // Downloading the avatar and comparing byte for byte shows that the 30x30 cropped JPEG was
        // uploaded, not the 40x30 PNG photo it was made from.
        try (InputStream in = new URL(avatar).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void informationReadsGoalsAndSubmitsTheProfile() throws IOException {
        Activity information = TestSupport.launch(new Intent(app, InformationActivity.class));
        RecyclerView goals = information.findViewById(R.id.flag_rlv);
        TestSupport.idleUntil(() -> goals.getAdapter().getItemCount() == 5, 10000);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out yet, so the
        // list gets 100 ms to lay out its five rows first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("减脂", ((TextView) goals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name_tv))
                .getText().toString());

        information.findViewById(R.id.female_tv).performClick();
        information.findViewById(R.id.birthday_ll).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // find lists views depth first in child order; the test takes the three wheels in that
        // order as year, month and day.
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class);
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(5);
        wheels.get(2).setValue(6);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the positive button posted to the main looper; the date text then shows month
        // and day padded to two digits, 5 becoming 05.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990年05月06日", ((TextView) information.findViewById(R.id.birthday_tv)).getText().toString());
        ((EditText) information.findViewById(R.id.stature_tv)).setText("168");
        ((EditText) information.findViewById(R.id.weight_tv)).setText("55");
        // Goals 0 and 2 are chosen; the flags string expected below is their names in list order
        // joined by the list separator.
        clickGoal(goals, 0);
        clickGoal(goals, 2);
        information.findViewById(R.id.ok_tv).performClick();

        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
        assertTrue(sp.isLogin());
        assertEquals("女", sp.getGender());
        assertEquals("168", sp.getUserHeight());
        assertEquals("55", sp.getUserWeight());
        assertEquals("减脂、塑形", sp.getFlags());
        // Logging in again with the phone number and password returns the stored profile, whose
        // status must be 1 once the profile is submitted.
        JsonObject data = TestSupport.postExpectingSuccess("/app/login.json", "mb", MOBILE, "pwd", "secret1")
                .getAsJsonObject("data");
        assertEquals(1, data.get("status").getAsInt());
        JsonObject extra = data.getAsJsonObject("extra");
        assertEquals("女", extra.get("sex").getAsString());
        assertEquals("1990年05月06日", extra.get("birthday").getAsString());
        assertEquals("168", extra.get("height").getAsString());
        assertEquals("55", extra.get("weight").getAsString());
        assertEquals("减脂、塑形", extra.get("goals").getAsString());
    }

    /**
     * Picks a photo for the avatar as the user does: the avatar view, "from the gallery", the
     * picker, then uCrop, whose part the test plays by writing the cropped picture where the app
     * asked and answering the crop request. Waits for the upload; returns the cropped file.
     */
    static File chooseAvatar(Activity intro) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the camera and storage permissions up front, so the intro need not ask for them
        // before opening the gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public folders lie in the external storage that FileProvider's
        // external-path names (Robolectric keeps them apart).
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A 40x30 black PNG for the picker to offer; it differs in size and format from the crop
        // written later, so the upload check can tell the two apart.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(pictures, "photo.png"));

        intro.findViewById(R.id.avatar_iv).performClick();
        // The choice dialog has no known ids, so its option is found by its text among every
        // TextView in its window.
        Dialog choose = ShadowDialog.getLatestDialog();
        for (TextView option : find(choose.getWindow().getDecorView(), TextView.class)) {
            if (option.getText().toString().equals("从相册选择")) {
                option.performClick();
            }
        }
        Intent pick = TestSupport.nextStarted(1000);
        Activity picker = TestSupport.launch(pick);
        AdapterView<?> grid = find(picker.getWindow().getDecorView(), AdapterView.class).get(0);
        grid.performItemClick(null, 0, 0);
        // The picker runs as a separate activity here, so tapping its first grid item only sets
        // its result, and receiveResult hands that result to the intro.
        shadowOf(intro).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent crop = TestSupport.nextStarted(1000);
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.getComponent().getClassName());
        Uri output = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        File cropped = new File(output.getPath());
        // uCrop's screen is never run: a 30x30 JPEG is written at the output path the app chose,
        // then answered as RESULT_OK with the same URI.
        ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "jpg", cropped);
        shadowOf(intro).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        // The latest dialog after the crop answer is taken as the upload's progress, so it must be
        // shown during receiveResult; its closing marks the end of the upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> !uploading.isShowing(), 10000);
        return cropped;
    }

    /** Taps a goal once the list has been laid out again (each tap redraws the whole list). */
    private static void clickGoal(RecyclerView goals, int position) {
        // Each tap redraws the list, so without this pause the holder looked up may be null or
        // belong to the layout before the last tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        goals.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Collects the view itself when it matches, then each child's matches in child order; a view
     * that is not a ViewGroup yields at most itself.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
