/*
 * Stand-in for the foamtrace PhotoPicker library (com.foamtrace.photopicker), which no registry
 * here serves; not the real library. Only what this app calls: the picker screen that
 * PhotoPickerIntent opens.
 */
package com.foamtrace.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Locale;

/**
 * Grid of the device's images, from MediaStore and from the public Pictures and DCIM folders,
 * newest MediaStore entries first. In SINGLE mode a tap returns that image; in MULTI mode taps
 * mark images (up to the maximum) and "完成" returns them. The chosen paths come back with
 * RESULT_OK as an ArrayList of String under EXTRA_RESULT; leaving with back returns
 * RESULT_CANCELED.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private static final int DEFAULT_MAX_TOTAL = 9;
    private static final int COLUMNS = 3;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private SelectModel mode;
    private int maxTotal;
    private TextView doneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The show-camera extra is never read here, so the grid never has a camera tile; the
        // library's picker adds one to its grid when that extra is true.
        mode = (SelectModel) getIntent().getSerializableExtra(EXTRA_SELECT_MODE);
        if (mode == null) {
            mode = SelectModel.MULTI;
        }
        maxTotal = getIntent().getIntExtra(EXTRA_SELECT_COUNT, DEFAULT_MAX_TOTAL);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (defaults != null) {
            selected.addAll(defaults);
        }
        images.addAll(findImages());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buildTitleBar());

        final int cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new ImageAdapter(cellSize));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = images.get(position);
            if (mode == SelectModel.SINGLE) {
                ArrayList<String> one = new ArrayList<>();
                one.add(path);
                finishWith(one);
                return;
            }
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() >= maxTotal) {
                Toast.makeText(this, "最多选择" + maxTotal + "张", Toast.LENGTH_SHORT).show();
                return;
            } else {
                selected.add(path);
            }
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            updateDone();
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private View buildTitleBar() {
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.DKGRAY);

        TextView backTv = new TextView(this);
        backTv.setText("返回");
        backTv.setTextColor(Color.WHITE);
        backTv.setPadding(padding, padding, padding, padding);
        backTv.setOnClickListener(v -> finish());
        bar.addView(backTv);

        TextView titleTv = new TextView(this);
        titleTv.setText("选择图片");
        titleTv.setTextColor(Color.WHITE);
        titleTv.setGravity(Gravity.CENTER);
        bar.addView(titleTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        doneTv = new TextView(this);
        doneTv.setTextColor(Color.WHITE);
        doneTv.setPadding(padding, padding, padding, padding);
        doneTv.setOnClickListener(v -> finishWith(new ArrayList<>(selected)));
        // A single pick returns on the tap itself.
        doneTv.setVisibility(mode == SelectModel.MULTI ? View.VISIBLE : View.INVISIBLE);
        bar.addView(doneTv);
        return bar;
    }

    private void updateDone() {
        doneTv.setText("完成(" + selected.size() + "/" + maxTotal + ")");
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Image files known to MediaStore, then those in the public Pictures and DCIM folders, each
     * path once.
     */
    private LinkedHashSet<String> findImages() {
        LinkedHashSet<String> found = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    found.add(path);
                }
            }
            cursor.close();
        }
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), found);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), found);
        return found;
    }

    private void collect(File dir, LinkedHashSet<String> found) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, found);
            } else if (isImage(file.getName())) {
                found.add(file.getPath());
            }
        }
    }

    private boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }

    /**
     * Square cells with the image and, when chosen, a check mark.
     */
    private class ImageAdapter extends BaseAdapter {

        private final int cellSize;

        ImageAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(PhotoPickerActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(0x9900AA00);
                check.setPadding(12, 4, 12, 4);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).centerCrop().into((ImageView) cell.getChildAt(0));
            cell.getChildAt(1).setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            return cell;
        }
    }
}
