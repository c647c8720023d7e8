package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.base.BaseResultNoPagerListBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.milelia.emsfit.zcontrol.protocol.commands.Register;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import standin.backend.StandInBackend;
import standin.ems.EmsDevice;

/**
 * Steps the VIP job tests share: an account on the stand-in backend, the app's own login, a
 * device connected through BleUtils, and the frames the stand-in device got.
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
        String taskId = post("/app/captcha.json", "mb", mobile).getAsJsonObject("data").get("task_id").getAsString();
        post("/app/register.json", "mb", mobile, "pwd", PASSWORD, "pwd2", PASSWORD, "task_id", taskId,
                "code", StandInBackend.lastCode(mobile));
        String token = post("/app/login.json", "mb", mobile, "pwd", PASSWORD).getAsJsonObject("data").get("unique").getAsString();
        post("/app/perfect/submit.json", "token", token, "height", "175", "weight", "68", "sex", "1", "birthday", "1990-01-01");
    }

    /** Logs in through the login screen, which stores the token and goes on to the home screen. */
    static void logIn(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.mobile_et)).setText(mobile);
        ((TextView) login.findViewById(R.id.password_et)).setText(PASSWORD);
        login.findViewById(R.id.open_tv).performClick();
        assertEquals(HomeActivity.class.getName(), TestSupport.nextStarted(10000).getComponent().getClassName());
    }

    /** The VIP scene of a device kind ("4ems", "8ems") as the scene list gives it. */
    static SceneBean vipScene(String token, String unique) throws IOException {
        String json = post("/app/context.json", "token", token, "unique", unique).toString();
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

    /** Scans with BleUtils and connects the device whose name starts with the prefix; BaseApplication then sets Constant. */
    static void connect(String prefix) {
        BleDevice[] found = new BleDevice[1];
        EventNotifyHelper.NotificationCenterDelegate scan = (id, args) -> {
            if (((BleDevice) args[0]).getBleName().startsWith(prefix)) {
                found[0] = (BleDevice) args[0];
            }
        };
        EventNotifyHelper.getInstance().addObserver(scan, 1233);
        BleUtils.getInstance().startScan();
        TestSupport.idleUntil(() -> found[0] != null, 5000);
        EventNotifyHelper.getInstance().removeObserver(scan, 1233);
        BleUtils.getInstance().stopScan();
        BleUtils.getInstance().connectDevice(found[0]);
        TestSupport.idleUntil(() -> Constant.bleDevice == found[0], 5000);
    }

    /**
     * The intent that opens the VIP settings for a scene, as the home screen's fit page sends it
     * (a plain activity stands in for the home screen).
     */
    static Intent vipSetting(SceneBean scene) {
        IntentManager.startToVIPSettingActivity(Robolectric.buildActivity(Activity.class).setup().get(), scene);
        return TestSupport.nextStarted(1000);
    }

    /** The parameters the backend holds for the account and device kind, or null when none are saved. */
    static JsonObject saved(String token, String unique) {
        try {
            JsonObject answer = post("/app/parameters.json", "token", token, "unique", unique);
            return answer.get("status").getAsBoolean() ? answer.getAsJsonObject("data") : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Posts a form to the backend, as the app does, and returns its JSON answer. */
    static JsonObject post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app.fitservice.example" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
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
