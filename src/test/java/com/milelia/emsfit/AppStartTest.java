package com.milelia.emsfit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.milelia.emsfit.activity.HomeActivity;
import com.milelia.emsfit.activity.LoginActivity;
import com.milelia.emsfit.activity.WelcomeActivity;
import com.milelia.emsfit.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app starts: BaseApplication, then the splash, which routes after its 3 s by the stored login.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void aSplashBroughtToFrontOpensNothing() {
        Intent again = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        Robolectric.buildActivity(WelcomeActivity.class, again).setup();
        // 3100 ms is past the 3 s delay, so any scheduled route would already have been started
        // when the assertion runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private Intent routeAfterSplash() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Nothing may have started at 2900 ms. The next 200 ms carries the clock to 3100 ms, so
        // the route must fall between 2.9 s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void withoutStoredLoginTheSplashOpensLogin() {
        Intent next = routeAfterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Launching the routed intent also checks that the target screen starts with it as given.
        TestSupport.launch(next);
    }

    @Test
    public void withStoredLoginTheSplashOpensHome() {
        // Set before the splash is built, so its routing check sees a stored login.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).setLogin(true);
        Intent next = routeAfterSplash();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        TestSupport.launch(next);
    }
}
