package com.milelia.emsfit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.milelia.emsfit.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.backend.StandInBackend;

/**
 * Starts the program as Android does, under Robolectric: the stand-in backend, the application,
 * then the splash; after its 3 s prints the screen it routed to and the texts on it. Run with
 * {@code mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false} (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInBackend backend = StandInBackend.start();
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Idles the splash's 3 s before asking which screen it started.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity screen = TestSupport.launch(next);
            // let the screen's first requests to the backend answer
            long end = System.currentTimeMillis() + 1000;
            // The wait runs on wall-clock time, because the backend answers on other threads. Each
            // idle runs whatever they have posted back to the main looper.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
        } finally {
            // The backend is stopped even when a step throws.
            backend.stop();
        }
    }

    /** Every visible text of the view tree: Button texts, EditText texts and hints, TextView texts. */
    private static void print(View view) {
        // isShown is false when this view or any ancestor is hidden, so a whole hidden subtree is
        // skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText and Button are both TextViews, so they are told apart here.
            String kind = view instanceof EditText ? "EditText" : view instanceof Button ? "Button" : "TextView";
            // A text wins over a hint. A view with neither prints nothing.
            if (text.getText().length() > 0) {
                System.out.println("  " + kind + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + kind + " (hint): " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
