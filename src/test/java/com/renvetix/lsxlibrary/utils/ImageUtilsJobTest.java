package com.renvetix.lsxlibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.media.ExifInterface;

import com.milelia.emsfit.TestSupport;
import com.renvetix.lsxlibrary.my_interface.LSXOnCompressImageListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Preparing a photo for upload: LSXImageUtils shrinks a large image, turns one by the angle its EXIF
 * gives, and saves the result as a JPEG of at most 200 KB in the app's image folder. NATIVE graphics
 * encode real JPEG bytes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String saved;

    @Test
    public void aPhotoIsShrunkTurnedAndSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // A 3000 x 1000 photo comes back halved at 1500 x 500, and 2900 square at 1450; 640 x 480
        // is kept as is.
        File wide = photo("wide.jpg", 3000, 1000);
        File shrunk = compress(activity, wide);
        // getImagePath ends in a separator, so the parent is compared with one appended.
        assertEquals(LSXPublicUtils.getImagePath(activity), shrunk.getParent() + File.separator);
        assertSize(shrunk, 1500, 500);
        // Noise compresses badly, so this checks the 200 KB limit on a hard case.
        assertTrue(shrunk.length() + " bytes", shrunk.length() <= 200 * 1024);
        assertSize(compress(activity, photo("square.jpg", 2900, 2900)), 1450, 1450);

        // a white mark in the top left corner ends in the bottom right one
        BufferedImage upright = assertSize(compress(activity, turned("upsideDown.jpg", 640, 480, ExifInterface.ORIENTATION_ROTATE_180)), 640, 480);
        // The low byte is blue: the 40 x 40 white mark now covers 600..639 by 440..479.
        assertTrue((upright.getRGB(620, 460) & 0xff) > 200);
        // After turning, the top left corner holds dim noise, at most 63 per channel before JPEG
        // error.
        assertTrue((upright.getRGB(20, 20) & 0xff) < 200);
    }

    /** Runs compressImages and returns the file it saved. */
    private File compress(Activity activity, File photo) {
        // Reset so the wait cannot pass on the previous call's path.
        saved = null;
        LSXImageUtils.compressImages(activity, photo.getPath(), new LSXOnCompressImageListener() {
            @Override
            public void onCompleted(String path) {
                saved = path;
            }

            @Override
            public void onCompressError(String message) {
                // A compression error fails the test rather than leaving it to time out.
                throw new AssertionError(message);
            }
        });
        // The result arrives asynchronously; wait at most 5 s for it.
        TestSupport.idleUntil(() -> saved != null, 5000);
        assertTrue(new File(saved).isFile());
        return new File(saved);
    }

    /** A photo of dim noise, which compresses badly, with a white mark in its top left corner. */
    private File photo(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // A fixed seed gives the same noise, and so similar file sizes, on every run.
        Random random = new Random(16);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Masking with 0x3f3f3f keeps each channel at 63 or below, so the white mark
                // stands out.
                image.setRGB(x, y, x < 40 && y < 40 ? 0xffffff : random.nextInt() & 0x3f3f3f);
            }
        }
        ImageIO.write(image, "jpeg", file);
        return file;
    }

    private File turned(String name, int width, int height, int orientation) throws Exception {
        File file = photo(name, width, height);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // Only the EXIF orientation changes; the pixels stay as drawn.
        exif.saveAttributes();
        return file;
    }

    private static BufferedImage assertSize(File image, int width, int height) throws Exception {
        BufferedImage read = ImageIO.read(image);
        // Width and height are compared together so a failure shows both.
        assertEquals(width + "x" + height, read.getWidth() + "x" + read.getHeight());
        return read;
    }
}
