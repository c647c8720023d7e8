package com.renvetix.lsxlibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.milelia.emsfit.TestSupport;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.utils.LSXIntentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Image browsing: LSXIntentManager opens GalleryActivity on the given image of a list, and the
 * pager turns through the others.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageBrowseJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theGalleryOpensOnTheGivenImageAndPagesOn() throws Exception {
        // Wide, tall and square pictures, told apart by the shape of what each page shows.
        ArrayList<String> images = new ArrayList<>();
        images.add(picture("wide.png", 80, 40));
        images.add(picture("tall.png", 40, 80));
        images.add(picture("square.png", 60, 60));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // Index 1 is the tall picture, the second in the list.
        LSXIntentManager.startToImageBrowseActivity(caller, images, 1);
        GalleryActivity gallery = TestSupport.launch(TestSupport.nextStarted(1000));
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // The pager holds every image, not just the one opened on.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Only proportions are checked, since the shown drawable may be scaled.
        assertShape(pager, 40, 80);

        // Without smooth scrolling the pager jumps at once, so its scroll position matches the
        // page's left edge.
        pager.setCurrentItem(2, false);
        assertShape(pager, 60, 60);
        pager.setCurrentItem(0, false);
        assertShape(pager, 80, 40);

        gallery.findViewById(R.id.title_back_iv).performClick();
        assertTrue(gallery.isFinishing());
    }

    /** Waits until the page in view shows a picture of the given proportions. */
    private static void assertShape(ViewPager pager, int width, int height) {
        TestSupport.idleUntil(() -> {
            // The pager keeps neighbouring pages as children too, so the page in view is found by
            // its position, not its index.
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                Drawable shown = ((ImageView) page.findViewById(R.id.thumb)).getDrawable();
                // the page in view is the one the pager is scrolled to
                if (pager.getWidth() > 0 && page.getLeft() == pager.getScrollX()) {
                    // Cross-multiplying compares ratios without division: 40x80 scaled to 80x160
                    // still matches.
                    return shown instanceof BitmapDrawable
                            && shown.getIntrinsicWidth() * height == shown.getIntrinsicHeight() * width;
                }
            }
            // Until a page is laid out at the scroll position, keep waiting.
            return false;
        }, 5000);
    }

    private String picture(String name, int width, int height) throws Exception {
        File file = folder.newFile(name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }
}
