package com.milelia.emsfit.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.bean.CourseBean;
import com.milelia.emsfit.bean.SceneBean;
import com.milelia.emsfit.constant.Constant;
import com.milelia.emsfit.manager.IntentManager;
import com.milelia.emsfit.util.BleUtils;
import com.milelia.emsfit.util.DeviceTypeEnum;
import com.milelia.emsfit.util.SpUtils;
import com.milelia.emsfit.zcontrol.protocol.commands.Channel;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseTPeriodUsCommand;
import com.milelia.emsfit.zcontrol.protocol.commands.channel.SetImpulseWorkLengthSCommand;
import com.milelia.emsfit.zcontrol.protocol.workqueue.SetImpulseIntensityPercentWorkItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ems.EmsDevice;

/**
 * A program reaches the device: with the EMS08 suit connected, the training screen of a scene
 * writes the scene's program to it, as the reset frame, 13 frames for each of the 8 channels and
 * the enable-off frame; the registers take their values in their units and widths.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramToDeviceJobTest {

    /**
     * Frames are 8 bytes: 0x36, 0x00, then (channel << 4) | register, a 4-byte big-endian payload,
     * and 0xC9.
     */
    private static final byte[] RESET = {0x36, 0x00, 0x00, 0x00, 0x00, 0x00, 0x01, (byte) 0xC9};
    /**
     * Closes a program.
     */
    private static final byte[] ENABLE_OFF = {0x36, 0x00, 0x03, 0x00, (byte) 0xFF, 0x00, 0x00, (byte) 0xC9};
    /** Registers each channel is set in, in order: frequency, step, intensity, width, T period, T1-T4, step values. */
    private static final int[] REGISTERS = {0x0, 0x1, 0x2, 0x3, 0x6, 0x7, 0x8, 0x9, 0xA, 0xB, 0xC, 0xD, 0xE};

    @Test
    public void aScenesProgramReachesTheConnectedSuit() throws Exception {
        SpUtils sp = SpUtils.getInstance(RuntimeEnvironment.getApplication());
        sp.setLogin(true);
        sp.setUserHeight("175cm");
        sp.setUserWeight("130");

        EmsDevice suit = EmsDevice.find("EMS08");
        TestSupport.connect(suit.getName());
        // the application's observer takes the device and sends its two start frames
        TestSupport.idleUntil(() -> suit.getFrames().size() >= 2, 5000);
        // The type is set from the connected device. Reaching EIGHT_BTA means the suit was taken.
        assertEquals(DeviceTypeEnum.EIGHT_BTA, Constant.DEVICE_TYPE);

        SceneBean scene = sceneOfBackend("8ems", 0);
        // Set as the scene's screen leaves it, before the training screen is started.
        Constant.sceneBean = scene;
        // A bare activity only serves to start the intent, which is then launched by hand.
        Activity sceneDetails = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startToFitDetailsActivity(sceneDetails, scene, 0, 10001);
        Intent intent = shadowOf(sceneDetails).getNextStartedActivity();
        TestSupport.launch(intent);

        // Null until a reset and a later enable-off have both arrived. The wait is up to 30 s.
        TestSupport.idleUntil(() -> program(suit.getFrames()) != null, 30000);
        List<byte[]> program = program(suit.getFrames());
        assertEquals(1 + 8 * 13 + 1, program.size());
        assertArrayEquals(RESET, program.get(0));
        assertArrayEquals(ENABLE_OFF, program.get(program.size() - 1));
        for (int channel = 1; channel <= 8; channel++) {
            for (int r = 0; r < REGISTERS.length; r++) {
                // The frame index is 1 + (channel − 1) × 13 + r. For example, channel 2 with r = 3
                // gives 1 + 13 + 3 = 17.
                byte[] frame = program.get(1 + (channel - 1) * 13 + r);
                assertEquals(8, frame.length);
                assertEquals(0x36, frame[0]);
                assertEquals(0x00, frame[1]);
                // For example, channel 3 with intensity register 0x2 gives byte 0x32.
                assertEquals("channel " + channel + " frame " + r, (channel << 4) | REGISTERS[r], frame[2] & 0xFF);
                assertEquals((byte) 0xC9, frame[7]);
            }
            // the scene's frequency as a period in microseconds, its pulse width in 0.2 us
            assertEquals(1000000 / scene.getParameter().getFrequency(), payload(program, channel, 0));
            // For example, a width of 200 us is sent as 1000.
            assertEquals(scene.getParameter().getPulse_width() * 5, payload(program, channel, 3));
        }
    }

    @Test
    public void registersTakeTheirValuesInTheirUnitsAndWidths() throws Exception {
        // a T period of 3 us in 0.1 us; a 17 s work length held at the top of its 16 bits
        assertEquals(30, payload(new SetImpulseTPeriodUsCommand(Channel.CHANNEL1, 3).getBytes()));
        assertEquals(0xffff, payload(new SetImpulseWorkLengthSCommand(Channel.CHANNEL1, 17).getBytes()));

        // intensity 2 with the start work lengths of 100 impulses: both ramp steps (50) held at 31
        EmsDevice suit = EmsDevice.find("EMS04");
        TestSupport.connect(suit.getName());
        BleUtils.getInstance().addWorkItem(new SetImpulseIntensityPercentWorkItem(Constant.bleDevice, Channel.CHANNEL1, 2));
        byte[][] nor = new byte[1][];
        // Byte 0x11 is channel 1, register 0x1 (step). A one-element array lets the lambda keep
        // the frame.
        TestSupport.idleUntil(() -> (nor[0] = suit.getFrames().stream().filter(f -> f[2] == 0x11).findFirst()
                .orElse(null)) != null, 5000);
        // Its two low bytes are 0x1f = 31, the held ramp steps.
        assertEquals(0x01011f1f, payload(nor[0]));
    }

    private static int payload(byte[] frame) {
        // ByteBuffer reads big-endian by default, so bytes 3 to 6 give the payload as written.
        return ByteBuffer.wrap(frame, 3, 4).getInt();
    }

    private static int payload(List<byte[]> program, int channel, int register) {
        return ByteBuffer.wrap(program.get(1 + (channel - 1) * 13 + register), 3, 4).getInt();
    }

    /** From the reset frame up to the enable-off frame that follows it, or null before both arrived. */
    private static List<byte[]> program(List<byte[]> frames) {
        // The start frames before the reset are skipped. The first reset followed by an enable-off
        // wins, and any later program is ignored.
        for (int start = 0; start < frames.size(); start++) {
            if (Arrays.equals(RESET, frames.get(start))) {
                for (int end = start + 1; end < frames.size(); end++) {
                    if (Arrays.equals(ENABLE_OFF, frames.get(end))) {
                        // Copied, so frames arriving later do not change the result.
                        return new ArrayList<>(frames.subList(start, end + 1));
                    }
                }
            }
        }
        return null;
    }

    /** A scene of the stand-in backend's data, with its courses as the scene's screen stores them. */
    private static SceneBean sceneOfBackend(String device, int index) throws Exception {
        // The data lies under the folder named by the system property standin.dir, keyed by device
        // name, then by index.
        try (Reader in = new FileReader(System.getProperty("standin.dir") + "/data/scenes.json")) {
            Gson gson = new Gson();
            JsonObject json = gson.fromJson(in, JsonObject.class).getAsJsonArray(device).get(index).getAsJsonObject();
            SceneBean scene = gson.fromJson(json, SceneBean.class);
            // The courses are read separately and set with setCourseData, as the scene's screen
            // stores them.
            scene.setCourseData(gson.fromJson(json.get("courses"), new TypeToken<ArrayList<CourseBean>>() {
            }.getType()));
            return scene;
        }
    }
}
