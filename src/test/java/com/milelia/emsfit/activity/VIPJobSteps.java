package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.base.BaseResultNoPagerListBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.zcontrol.CustomButton;
import com.milelia.emsfit.zcontrol.protocol.commands.CH;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import standin.backend.StandInBackend;
import standin.ems.EmsDevice;

/**
 * Steps the VIP job tests share: an account on the stand-in backend, the app's own login, the VIP
 * settings and mode screens, and the frames the stand-in device got.
 */
final class VIPJobSteps {

    private static final String PASSWORD = "secret12";
    static final int RESET = Register.RESET.sAddr;
    static final int SEL = Register.SEL.sAddr;
    static final int LENGTH = Register.IMPULSE_LENGTH_CLOCK.sAddr;
    static final int INTENSITY = Register.IMPULSE_INTENSITY_PERCENT.sAddr;

    private VIPJobSteps() {
    }

    /** Registers the mobile on the backend with a finished profile (height and weight feed the calories). */
    static void signUp(String mobile) throws IOException {
        String token = TestSupport.signUp(mobile, PASSWORD);
        TestSupport.post("/app/perfect/submit.json", "token", token, "height", "175", "weight", "68", "sex", "1",
                "birthday", "1990-01-01");
    }

    /** Logs in through the login screen, which stores the token and goes on to the home screen. */
    static void logIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_et)).setText(PASSWORD);
        login.findViewById(R.id.open_tv).performClick();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
    }

    /**
     * Opens the VIP settings of the device kind's ("4ems", "8ems") VIP scene and waits until the
     * form shows the frequency (the one saved on the backend, or else the stored one).
     */
    static VIPSettingActivity openSetting(String token, String unique, int frequency) throws IOException {
        VIPSettingActivity setting = TestSupport.launch(vipSetting(vipScene(token, unique)));
        TestSupport.idleUntil(() -> ((CustomButton) setting.findViewById(R.id.setFrequency)).getValue() == frequency, 10000);
        return setting;
    }

    /** The VIP scene of a device kind ("4ems", "8ems") as the scene list gives it. */
    private static SceneBean vipScene(String token, String unique) throws IOException {
        String json = TestSupport.post("/app/context.json", "token", token, "unique", unique).toString();
        BaseResultNoPagerListBean<SceneBean> list = new Gson().fromJson(json,
                new TypeToken<BaseResultNoPagerListBean<SceneBean>>() {
                }.getType());
        for (SceneBean scene : list.getData()) {
            if (scene.getVip() == 1) {
                return scene;
            }
        }
        throw new AssertionError("no VIP scene for " + unique);
    }

    /**
     * The intent that opens the VIP settings for a scene, as the home screen's fit page sends it
     * (a plain activity stands in for the home screen).
     */
    private static Intent vipSetting(SceneBean scene) {
        IntentManager.startToVIPSettingActivity(Robolectric.buildActivity(Activity.class).setup().get(), scene);
        return TestSupport.nextStarted(1000);
    }

    /** The parameters the backend holds for the account and device kind, or null when none are saved. */
    static JsonObject saved(String token, String unique) {
        try {
            JsonObject answer = TestSupport.post("/app/parameters.json", "token", token, "unique", unique);
            return answer.get("status").getAsBoolean() ? answer.getAsJsonObject("data") : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Waits for the program a mode screen sends first: the reset, the frequency's period on each
     * of the 8 channels, output off; returns the index after it.
     */
    static int awaitProgram(EmsDevice device, int from, int frequency) {
        int at = awaitFrame(device, from, 0, RESET, 1);
        at = awaitFrame(device, at, 0, SEL, CH.ALLOFF);
        for (int channel = 1; channel <= 8; channel++) {
            assertEquals(Arrays.asList(1000000 / frequency), values(device, from, channel, LENGTH));
        }
        return at;
    }

    /**
     * After the mode screen's connect dialog: waits until each area (button id, channel, saved
     * value) got and shows its saved value, then raises each by one with its button; returns the
     * index after the last raise.
     */
    static int awaitSavedAreasThenRaiseEach(Activity mode, EmsDevice device, int from, int[][] areas) {
        idleFor(7000);
        int at = from;
        for (int[] a : areas) {
            awaitFrame(device, from, a[1], INTENSITY, a[2]);
            assertEquals(a[2], area(mode, a[0]).getValue());
        }
        for (int[] a : areas) {
            area(mode, a[0]).findViewById(R.id.custom_increase).performClick();
            at = awaitFrame(device, from, a[1], INTENSITY, a[2] + 1);
        }
        return at;
    }

    /**
     * Resets a running mode screen: output off, the ResetParameterDialog confirmed, output off
     * again and every area (button id, channel) back to 0; returns the index after it.
     */
    static int resetAreas(Activity mode, EmsDevice device, int from, int[][] areas) {
        mode.findViewById(R.id.control_reset).performClick();
        int at = awaitFrame(device, from, 0, SEL, CH.ALLOFF);
        ShadowDialog.getLatestDialog().findViewById(R.id.reset_tv).performClick();
        int mark = at;
        at = awaitFrame(device, at, 0, SEL, CH.ALLOFF);
        for (int[] a : areas) {
            assertEquals(0, area(mode, a[0]).getValue());
            assertEquals(Arrays.asList(0), values(device, mark, a[1], INTENSITY));
        }
        return at;
    }

    /** The calories a mode screen shows ("24.0/cal" gives 24.0). */
    static double shownCalories(Activity mode) {
        return Double.parseDouble(((TextView) mode.findViewById(R.id.label_claorie_value)).getText().toString()
                .replace("/cal", ""));
    }

    /**
     * After a mode screen was closed: waits 2 s more for any further push, then checks that the
     * backend holds count records for the mobile, the newest with the calories given.
     */
    static void assertRecords(String mobile, int count, double calories) {
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        List<Map<String, Object>> records = StandInBackend.records(mobile);
        assertEquals(count, records.size());
        assertEquals(calories, Double.parseDouble((String) records.get(0).get("heat")), 0.1);
    }

    /** The button of a body area on a mode screen. */
    static CustomButton area(Activity mode, int id) {
        return (CustomButton) mode.findViewById(id);
    }

    /** Runs the main looper's clock ms on. */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A frame as Command.getBytes lays it out: 0x36, channel | register, a 4-byte value, 0xC9. */
    static final class Frame {
        final int channel;
        final int register;
        final int value;

        Frame(byte[] bytes) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            assertEquals(8, bytes.length);
            assertEquals(0x36, buffer.get() & 0xff);
            int address = buffer.getShort() & 0xffff;
            channel = address >> 4;
            register = address & 0x0f;
            value = buffer.getInt();
            assertEquals(0xC9, buffer.get() & 0xff);
        }

        boolean is(int channel, int register) {
            return this.channel == channel && this.register == register;
        }

        @Override
        public String toString() {
            return "ch" + channel + " reg" + register + " = " + Integer.toHexString(value);
        }
    }

    /** The frames the device got from index from on. */
    static List<Frame> frames(EmsDevice device, int from) {
        List<byte[]> all = device.getFrames();
        List<Frame> frames = new ArrayList<>();
        for (byte[] bytes : all.subList(from, all.size())) {
            frames.add(new Frame(bytes));
        }
        return frames;
    }

    /** The values of one channel register the device got from index from on. */
    static List<Integer> values(EmsDevice device, int from, int channel, int register) {
        List<Integer> values = new ArrayList<>();
        for (Frame frame : frames(device, from)) {
            if (frame.is(channel, register)) {
                values.add(frame.value);
            }
        }
        return values;
    }

    /** Runs the main looper until the device got, from index from on, a frame that matches; returns the index after it. */
    static int awaitFrame(EmsDevice device, int from, Predicate<Frame> match) {
        int[] after = new int[1];
        try {
            TestSupport.idleUntil(() -> {
                List<Frame> frames = frames(device, from);
                for (int i = 0; i < frames.size(); i++) {
                    if (match.test(frames.get(i))) {
                        after[0] = from + i + 1;
                        return true;
                    }
                }
                return false;
            }, 20000);
        } catch (AssertionError e) {
            throw new AssertionError("frame not sent; frames from " + from + ": " + frames(device, from), e);
        }
        return after[0];
    }

    /** Waits for the frame of one channel register with the value; returns the index after it. */
    static int awaitFrame(EmsDevice device, int from, int channel, int register, int value) {
        return awaitFrame(device, from, f -> f.is(channel, register) && f.value == value);
    }
}
