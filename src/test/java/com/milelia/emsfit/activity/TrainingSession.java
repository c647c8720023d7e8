package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milelia.emsfit.MyJzvdStd;
import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ems.EmsDevice;

/**
 * A training screen the training job tests run (private to them): started from the Intent the
 * scene's screen sent, with the four-channel stand-in device it drives; time passes in small steps
 * while the device takes the frames each step queues.
 */
final class TrainingSession {

    /** Channel|register of frames the session sends: outputs on/off, heartbeat, back channel intensity. */
    static final int SEL = 0x03;
    static final int SYNC = 0x05;
    static final int BACK_INTENSITY = 0x42;
    static final int ALL_ON = 0x000000ff;
    static final int ALL_OFF = 0x00ff0000;

    final EmsDevice ems = EmsDevice.find("EMS04");
    final ActivityController<FitDetailsActivity> controller;
    final MyJzvdStd player;
    private ActivityController<PauseAndCompletedActivity> answering;

    private TrainingSession(Intent training) {
        controller = Robolectric.buildActivity(FitDetailsActivity.class, training).setup();
        player = controller.get().findViewById(R.id.jz_video);
    }

    /**
     * Signs in, downloads the course at position of a four-channel scene (and the courses in
     * others) and starts its training screen.
     */
    static TrainingSession open(String scene, int position, int... others) throws Exception {
        Intent training = TrainingSteps.openCourse("EMS04", scene, position, others);
        return new TrainingSession(training);
    }

    /** As open, returning once the 7 s wait is over, the video set up and the strength risen. */
    static TrainingSession start(String scene, int position, int... others) throws Exception {
        TrainingSession session = open(scene, position, others);
        session.play(7000 + 8 * 500);
        return session;
    }

    View view(int id) {
        return controller.get().findViewById(id);
    }

    void click(int id) {
        view(id).performClick();
        drain();
    }

    String level() {
        return ((TextView) view(R.id.level_tv)).getText().toString();
    }

    /**
     * The screen the app opened for its result, started from the Intent (the session screen
     * leaving the front, as Android has it).
     */
    PauseAndCompletedActivity openAnswer(Intent pause) {
        assertEquals(PauseAndCompletedActivity.class.getName(), pause.getComponent().getClassName());
        controller.pause();
        answering = Robolectric.buildActivity(PauseAndCompletedActivity.class, pause).setup();
        return answering.get();
    }

    /** The opened screen answers with the button tapped there; the session screen comes back with it. */
    void answer(Intent pause, int button) {
        PauseAndCompletedActivity screen = answering.get();
        screen.findViewById(button).performClick();
        answering.pause().stop().destroy();
        shadowOf(controller.get()).receiveResult(pause, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        if (!controller.get().isFinishing()) {
            controller.resume();
        }
        drain();
    }

    /**
     * Plays the video for ms, pauses and quits on the pause screen: the Intent of the result screen.
     */
    Intent trainAndQuit(long ms) {
        TrainingSteps.showFirstFrame(player);
        play(ms);
        click(R.id.pause_start_ll);
        Intent pause = TestSupport.nextStarted(1000);
        openAnswer(pause);
        answer(pause, R.id.quit_ll);
        Intent result = TestSupport.nextStarted(1000);
        assertEquals(FitResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    /** Lets ms of time pass in 100 ms steps, the device taking what each step queues. */
    void play(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drain();
        }
    }

    /**
     * Runs the main looper (which takes the write confirmations) until the BLE work queue's
     * thread has waited for work at three looks in a row.
     */
    void drain() {
        int waiting = 0;
        while (waiting < 3) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            waiting = workQueueWaits() ? waiting + 1 : 0;
        }
    }

    private static boolean workQueueWaits() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("WorkQueue") && thread.getState() != Thread.State.WAITING) {
                return false;
            }
        }
        return true;
    }

    /** The 32-bit values of the frames written to a channel|register, oldest first. */
    List<Integer> values(int address) {
        List<Integer> values = new ArrayList<>();
        for (byte[] frame : ems.getFrames()) {
            if ((((frame[1] & 0xff) << 8) | (frame[2] & 0xff)) == address) {
                values.add(((frame[3] & 0xff) << 24) | ((frame[4] & 0xff) << 16) | ((frame[5] & 0xff) << 8) | (frame[6] & 0xff));
            }
        }
        return values;
    }

    int last(int address) {
        List<Integer> values = values(address);
        return values.get(values.size() - 1);
    }
}
