package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.result_bean.LoginBean;
import com.milelia.emsfit.util.PublicUtils;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.backend.StandInBackend;

/**
 * The account safety screen: binding WeChat through WeChat's answer and unbinding it after the
 * confirmation, the privacy page, and logging out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSafetyJobTest {

    private StandInBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = StandInBackend.start();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void weChatIsBoundByWeChatsAnswerAndUnboundAfterTheConfirmation() throws IOException {
        String token = signIn("13800000051", "secret1");
        AccountSafetyActivity safety = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        assertFalse(safety.findViewById(R.id.wx_bind_switch_iv).isSelected());

        // the switch asks WeChat to authorise; WeChat answers the app's WXEntryActivity
        safety.findViewById(R.id.bind_weixin_ll).performClick();
        Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer("wx-code-51")).create();
        TestSupport.idleUntil(() -> safety.findViewById(R.id.wx_bind_switch_iv).isSelected(), 10000);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, weChatState(token));

        // unbinding waits for the confirmation
        safety.findViewById(R.id.bind_weixin_ll).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(safety.getString(R.string.unbind_hint), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(() -> !safety.findViewById(R.id.wx_bind_switch_iv).isSelected(), 10000);
        assertEquals(0, weChatState(token));
    }

    @Test
    public void thePrivacyPageOpensWithItsTitle() throws IOException {
        signIn("13800000052", "secret1");
        AccountSafetyActivity safety = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        safety.findViewById(R.id.privacy_policy_ll).performClick();
        WebViewActivity page = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals(safety.getString(R.string.privacy_policy), ((TextView) page.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("https://app.sample-service.example/m/privacy.html",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void logoutClearsTheLoginClosesEveryScreenAndOpensLogin() throws IOException {
        signIn("13800000053", "secret1");
        HomeActivity home = TestSupport.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        home.findViewById(R.id.my_ll).performClick();
        TestSupport.idleUntil(() -> home.findViewById(R.id.account_safety_ll) != null, 1000);
        home.findViewById(R.id.account_safety_ll).performClick();
        AccountSafetyActivity safety = TestSupport.launch(TestSupport.nextStarted(1000));
        assertEquals("13800000053", ((TextView) safety.findViewById(R.id.mobile_tv)).getText().toString());

        safety.findViewById(R.id.logout_tv).performClick();
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        assertFalse(sp.isLogin());
        assertEquals("", sp.getToken());
        assertTrue(home.isFinishing());
        assertTrue(safety.isFinishing());
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted(1000).getComponent().getClassName());
    }

    /**
     * WeChat's answer to the authorisation, as WeChat delivers it and the SDK's handleIntent reads
     * it: the message header with its checksum, then the SendAuth.Resp.
     */
    private static Intent weChatAnswer(String code) {
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", Build.SDK_INT);
        intent.putExtra("_mmessage_appPackage", "com.tencent.mm");
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, "com.tencent.mm"));
        intent.putExtra("_wxapi_command_type", 1);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "none";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        intent.putExtras(answer);
        return intent;
    }

    /** The WeChat binding state the stand-in reports for the account of token. */
    private static int weChatState(String token) throws IOException {
        return post("user", "token=" + token).getAsJsonObject("data").getAsJsonArray("third")
                .get(0).getAsJsonObject().get("state").getAsInt();
    }

    /** Registers mobile at the stand-in and keeps its login as LoginActivity does; returns the token. */
    private static String signIn(String mobile, String password) throws IOException {
        String taskId = post("captcha", "mb=" + mobile).getAsJsonObject("data").get("task_id").getAsString();
        post("register", "mb=" + mobile + "&pwd=" + password + "&pwd2=" + password
                + "&code=" + StandInBackend.lastCode(mobile) + "&task_id=" + taskId);
        LoginBean login = new Gson().fromJson(post("login", "mb=" + mobile + "&pwd=" + password).get("data"), LoginBean.class);
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        PublicUtils.saveInfo(login, sp);
        sp.setLogin(true);
        return login.getUnique();
    }

    private static JsonObject post(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("https://app.fitservice.example/app/" + endpoint + ".json").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
