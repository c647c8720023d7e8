package com.milelia.emsfit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.ImageDecoder;

import androidx.viewpager.widget.ViewPager;

import com.milelia.emsfit.R;
import com.milelia.emsfit.TestSupport;
import com.milelia.emsfit.util.PublicUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;


/**
 * The poster of a session: the backend's posters and legends and the user's avatar are downloaded
 * and drawn with the course's name, time and calories into one picture, which is saved to the
 * phone or handed to WeChat for a chat or the timeline.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareJobTest.ShadowFileImageDecoder.class)
public class ShareJobTest {

    /**
     * Robolectric 4.18's ImageDecoder reads no picture from a file descriptor, which SDK 35 uses
     * for a file (as MediaStore's insertImage does): the file is read as a stream instead.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    @Rule
    public final TestRule backend = TestSupport.standInBackend();

    @Test
    public void thePosterIsComposedSavedAndHandedToWeChat() throws Exception {
        Intent result = TrainingSession.start("燃脂塑形", 0).trainAndQuit(6000);
        TestSupport.<FitResultActivity>launch(result).findViewById(R.id.punch_card_ll).performClick();
        ShareActivity screen = TestSupport.launch(TestSupport.nextStarted(1000));
        ViewPager posters = screen.findViewById(R.id.vp);
        TestSupport.idleUntil(() -> posters.getAdapter() != null, 5000);
        assertEquals(3, posters.getAdapter().getCount());

        // Saved: the poster, the legends and the avatar are downloaded and drawn into a picture of
        // the poster's size
        screen.findViewById(R.id.local_iv).performClick();
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        String saved = screen.getString(R.string.save_to_local, "");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(saved));
        assertSize(ImageIO.read(new File(ShadowToast.getTextOfLatestToast().substring(saved.length()))));
        File images = new File(PublicUtils.getImagePath(RuntimeEnvironment.getApplication()));
        for (String name : new String[]{"poster-1-720x1280.jpg", "legend-1-400x400.png", "legend-2-400x400.png", "avatar-160x160.jpg"}) {
            assertTrue(name, new File(images, name).isFile());
        }

        // A chat and the timeline: the request with the picture goes to WeChat
        screen.findViewById(R.id.wechat_iv).performClick();
        assertSharedTo(SendMessageToWX.Req.WXSceneSession, TestSupport.nextStarted(20000));
        screen.findViewById(R.id.circle_iv).performClick();
        assertSharedTo(SendMessageToWX.Req.WXSceneTimeline, TestSupport.nextStarted(20000));
    }

    private static void assertSharedTo(int scene, Intent wechat) throws IOException {
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(wechat.getExtras());
        assertEquals(scene, req.scene);
        assertSize(ImageIO.read(new ByteArrayInputStream(((WXImageObject) req.message.mediaObject).imageData)));
    }

    private static void assertSize(BufferedImage picture) {
        assertEquals(720, picture.getWidth());
        assertEquals(1280, picture.getHeight());
    }
}
