/*
 * Exercises the two photo-grid adapters inside a four-column RecyclerView set as a resumed
 * activity's content. For UploadPhotoAdapter, the listener plays the part of the owning screen: it
 * edits the photos list and hands that same list back through setData. assertCells reads each
 * cell's delete mark to tell photos ("x") from the add cell ("+"). cell() idles the main looper
 * before every lookup so that assertions see the layout after the last change.
 * CircleGridImageAdapter is checked for its three-cell limit and for the intent a tapped picture
 * starts.
 */
package com.renvetix.lsxlibrary.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milelia.emsfit.TestSupport;
import com.renvetix.lsxlibrary.R;
import com.renvetix.lsxlibrary.activity.GalleryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The photo grids: UploadPhotoAdapter shows the chosen photos with a delete mark and an add cell
 * while there is room; CircleGridImageAdapter shows the first three pictures and opens the
 * browser on the one tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAdaptersJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Activity host;
    private RecyclerView list;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        // Four columns hold up to three photos plus the add cell in one row, so findViewByPosition
        // finds every cell.
        list.setLayoutManager(new GridLayoutManager(host, 4));
        host.setContentView(list);
    }

    @Test
    public void uploadGridAddsPhotosUpToTheMostAndRemovesTheOneMarked() {
        // With these arguments the grid holds at most three photos; at three, the add cell is no
        // longer offered.
        UploadPhotoAdapter adapter = new UploadPhotoAdapter(host, -1, 20, 4, 3);
        ArrayList<String> photos = new ArrayList<>();
        // The screen that holds the grid keeps the photos, as the adapter's listener asks it to.
        adapter.setOnPhotoListener(new UploadPhotoAdapter.OnPhotoListener() {
            @Override
            public void onAddPhoto(View v) {
                // Each add writes a real 30x30 PNG named by the current count: photo0, photo1,
                // photo2.
                photos.add(photo("photo" + photos.size() + ".png"));
                adapter.setData(photos);
            }

            @Override
            public void onDelete(int position) {
                photos.remove(position);
                adapter.setData(photos);
            }

            @Override
            public void onClick(int position) {
            }
        });
        list.setAdapter(adapter);
        assertCells("+");

        // With no photos, cell 0 is the add cell, and tapping its image reaches onAddPhoto.
        image(0).performClick();
        assertCells("x", "+");
        image(1).performClick();
        image(2).performClick();
        assertCells("x", "x", "x");
        // Cell 2 is now a photo, and onClick does nothing, so the count stays at 3.
        image(2).performClick();
        assertEquals(3, photos.size());

        // once the photos show, the first one is deleted
        TestSupport.idleUntil(() -> shown(0) && shown(1) && shown(2), 5000);
        cell(0).findViewById(R.id.item_upload_local_photo_delete_iv).performClick();
        // Deleting position 0 removes photo0, leaving photo1 and photo2, and the add cell comes
        // back at position 2.
        assertEquals(photos(1, 2), photos);
        assertCells("x", "x", "+");
    }

    @Test
    public void circleGridShowsThreeAndBrowsesAllFromTheOneTapped() {
        CircleGridImageAdapter adapter = new CircleGridImageAdapter(host, 8, 3);
        list.setAdapter(adapter);
        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg", "/p/d.jpg"));
        adapter.setData(pictures);
        // Four pictures are given but only three cells are laid out.
        TestSupport.idleUntil(() -> list.getChildCount() == 3, 1000);

        cell(2).findViewById(R.id.item_circle_grid_img_iv).performClick();
        Intent browse = TestSupport.nextStarted(1000);
        assertEquals(GalleryActivity.class.getName(), browse.getComponent().getClassName());
        // The gallery receives all four paths, not just the three shown, with position 2 for the
        // tapped cell.
        assertEquals(pictures, browse.getBundleExtra("bundle").getStringArrayList("theme"));
        assertEquals(2, browse.getBundleExtra("bundle").getInt("position"));
    }

    /** The cells shown, in order: "x" a photo with its delete mark, "+" the add cell. */
    private void assertCells(String... expected) {
        // Called once so the looper is idled before getChildCount is read.
        cell(0);
        String[] shown = new String[list.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            View delete = cell(i).findViewById(R.id.item_upload_local_photo_delete_iv);
            shown[i] = delete.getVisibility() == View.VISIBLE ? "x" : "+";
            if (shown[i].equals("+")) {
                // The add cell's image must come from the add_photo_icon resource.
                assertEquals(R.mipmap.add_photo_icon, shadowOf(image(i).getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(Arrays.asList(expected), Arrays.asList(shown));
    }

    /** Whether the cell at position shows its photo rather than the placeholder. */
    private boolean shown(int position) {
        // Any drawable not created from nopic counts as loaded.
        return shadowOf(image(position).getDrawable()).getCreatedFromResId() != R.mipmap.nopic;
    }

    /** The cell at position, once the list has laid out what changed. */
    private View cell(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private ImageView image(int position) {
        return cell(position).findViewById(R.id.item_upload_local_photo_iv);
    }

    private String photo(String name) {
        File file = new File(folder.getRoot(), name);
        try {
            ImageIO.write(new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        } catch (IOException e) {
            // Rethrown unchecked because it is called from listener methods that cannot throw
            // IOException.
            throw new AssertionError(e);
        }
        return file.getPath();
    }

    private List<String> photos(int... numbers) {
        List<String> paths = new ArrayList<>();
        for (int number : numbers) {
            // Builds paths exactly as photo() does, so the lists compare equal.
            paths.add(new File(folder.getRoot(), "photo" + number + ".png").getPath());
        }
        return paths;
    }
}
