package com.milelia.emsfit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.BleDevice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.EventNotifyHelper;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.backend.StandInBackend;

/**
 * Shared steps of the tests: idling the main looper while the app's worker threads (xUtils,
 * the BLE work queue) post back to it, following the screens the app starts, and the setup steps
 * many job tests take: the stand-in backend around each test, accounts made and logged in
 * straight at it, a stand-in EMS device connected through BleUtils, and WeChat's answer.
 */
public final class TestSupport {

    /**
     * The package the WeChat answer names as its sender, and one input to its checksum.
     */
    private static final String WECHAT = "com.tencent.mm";

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) {
        // The deadline uses the wall clock, because the app's worker threads run in real time
        // while the looper only idles when asked.
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after idling and before the deadline, so it is tried at
            // least once, even with a timeout of 0.
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within " + timeoutMs + " ms");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next Intent the app started, waiting for it while the looper runs. */
    public static Intent nextStarted(long timeoutMs) {
        // A one-element array, because the lambda may only capture effectively final locals.
        // getNextStartedActivity consumes the Intent, so the one found must be kept.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                timeoutMs);
        return next[0];
    }

    /** Starts the screen an Intent names, as Android would, up to resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The cast is unchecked. If the caller's T does not match the started class, the
            // ClassCastException surfaces at the caller's assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The stand-in backend, started before each test and stopped after it:
     * {@code @Rule public final TestRule backend = TestSupport.standInBackend();}
     */
    public static TestRule standInBackend() {
        return new ExternalResource() {
            private StandInBackend backend;

            @Override
            protected void before() throws Throwable {
                // A fresh backend for each test, stopped in after even when the test fails.
                backend = StandInBackend.start();
            }

            @Override
            protected void after() {
                backend.stop();
            }
        };
    }

    /** Posts a form (name, value, name, value...) straight to the stand-in backend and returns its JSON answer. */
    public static JsonObject post(String path, String... namesAndValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Arguments go in name/value pairs, and only values are URL-encoded. ("mb", "138", "pwd",
        // "a b") gives "mb=138&pwd=a+b". An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < namesAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
                    .append(URLEncoder.encode(namesAndValues[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL("https://app.fitservice.example" + path).openConnection();
        // setDoOutput turns the request into a POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws IOException on an HTTP error status, before any JSON is read.
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** As post, for a setup step that must succeed: throws when the backend answers with status false. */
    public static JsonObject postExpectingSuccess(String path, String... namesAndValues) throws IOException {
        JsonObject answer = post(path, namesAndValues);
        // A reply without "status" makes get return null and throws NullPointerException here.
        if (!answer.get("status").getAsBoolean()) {
            throw new IOException(path + ": " + answer);
        }
        return answer;
    }

    /**
     * Signs a mobile up straight at the stand-in backend (SMS code, then register) and logs it in
     * there; returns the login's token. Keeps nothing in the app.
     */
    public static String signUp(String mobile, String password) throws IOException {
        register(mobile, password);
        return logIn(mobile, password);
    }

    /** Logs a mobile in straight at the stand-in backend; returns the new token (the one before stops being valid). */
    public static String logIn(String mobile, String password) throws IOException {
        // The token is data.unique. A later login replaces it.
        return postExpectingSuccess("/app/login.json", "mb", mobile, "pwd", password).getAsJsonObject("data")
                .get("unique").getAsString();
    }

    /**
     * Signs a mobile up as signUp does and keeps its login as LoginActivity does
     * (PublicUtils.saveInfo, then the login flag); returns the token.
     */
    public static String signIn(String mobile, String password) throws IOException {
        register(mobile, password);
        return keepLogIn(mobile, password);
    }

    /** Logs a signed-up mobile in at the stand-in backend and keeps the login as signIn does; returns the token. */
    public static String keepLogIn(String mobile, String password) throws IOException {
        // The whole data object is bound to LoginBean, the shape PublicUtils.saveInfo stores.
        LoginBean login = new Gson().fromJson(postExpectingSuccess("/app/login.json", "mb", mobile, "pwd", password)
                .get("data"), LoginBean.class);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        PublicUtils.saveInfo(login, sp);
        sp.setLogin(true);
        return login.getUnique();
    }

    private static void register(String mobile, String password) throws IOException {
        String taskId = postExpectingSuccess("/app/captcha.json", "mb", mobile).getAsJsonObject("data")
                .get("task_id").getAsString();
        // The password is sent twice, as pwd and as its confirmation pwd2.
        postExpectingSuccess("/app/register.json", "mb", mobile, "pwd", password, "pwd2", password, "task_id", taskId,
                "code", StandInBackend.lastCode(mobile));
    }

    /** Turns the Bluetooth adapter on and grants the location and Bluetooth permissions a scan needs. */
    public static void allowBluetooth() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
    }

    /**
     * Scans with BleUtils and connects the stand-in device whose name starts with the prefix
     * (e.g. "EMS08"); waits until BaseApplication has taken it as Constant.bleDevice.
     */
    public static void connect(String prefix) {
        BleDevice[] found = new BleDevice[1];
        // Scan results arrive as event 1233, with the device in args[0]. A later match overwrites
        // an earlier one until the observer is removed.
        EventNotifyHelper.NotificationCenterDelegate scan = (id, args) -> {
            if (((BleDevice) args[0]).getBleName().startsWith(prefix)) {
                found[0] = (BleDevice) args[0];
            }
        };
        EventNotifyHelper.getInstance().addObserver(scan, 1233);
        BleUtils.getInstance().startScan();
        idleUntil(() -> found[0] != null, 5000);
        // The observer is removed and the scan stopped before connecting, so no further result can
        // replace the chosen device.
        EventNotifyHelper.getInstance().removeObserver(scan, 1233);
        BleUtils.getInstance().stopScan();
        BleUtils.getInstance().connectDevice(found[0]);
        // The check is by identity: BaseApplication must keep the very BleDevice object that was
        // passed to connectDevice.
        idleUntil(() -> Constant.bleDevice == found[0], 5000);
    }

    /** The frames a stand-in device got, as PublicUtils.toHexString writes them. */
    public static List<String> hex(List<byte[]> frames) {
        List<String> hex = new ArrayList<>();
        for (byte[] frame : frames) {
            hex.add(PublicUtils.toHexString(frame));
        }
        return hex;
    }

    /**
     * WeChat's answer to an authorisation, as WeChat delivers it to the app's WXEntryActivity and
     * the SDK's handleIntent reads it: the message header with its checksum, then the
     * SendAuth.Resp with the authorisation code.
     */
    public static Intent weChatAnswer(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "none";
        Bundle extras = new Bundle();
        // The response's fields go into the extras that the SDK reads back in handleIntent.
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, WECHAT))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
    }
}
