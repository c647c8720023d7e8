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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Preparing a photo for upload: LSXImageUtils shrinks a large image, turns one whose EXIF says it
 * was taken on its side, and saves the result as a JPEG in the app's image folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageUtilsJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String saved;

    @Test
    public void aPhotoIsShrunkTurnedAndSaved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        File wide = photo("wide.jpg", 3000, 1000);
        File shrunk = compress(activity, wide);
        assertEquals(LSXPublicUtils.getImagePath(activity), shrunk.getParent() + File.separator);
        assertSize(shrunk, 1500, 500);

        File sideways = photo("sideways.jpg", 400, 300);
        ExifInterface exif = new ExifInterface(sideways.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertSize(compress(activity, sideways), 300, 400);
    }

    /** Runs compressImages and returns the file it saved. */
    private File compress(Activity activity, File photo) {
        saved = null;
        LSXImageUtils.compressImages(activity, photo.getPath(), new LSXOnCompressImageListener() {
            @Override
            public void onCompleted(String path) {
                saved = path;
            }

            @Override
            public void onCompressError(String message) {
                throw new AssertionError(message);
            }
        });
        TestSupport.idleUntil(() -> saved != null, 5000);
        assertTrue(new File(saved).isFile());
        return new File(saved);
    }

    private File photo(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpeg", file);
        return file;
    }

    private static void assertSize(File image, int width, int height) throws Exception {
        BufferedImage read = ImageIO.read(image);
        assertEquals(width + "x" + height, read.getWidth() + "x" + read.getHeight());
    }
}
