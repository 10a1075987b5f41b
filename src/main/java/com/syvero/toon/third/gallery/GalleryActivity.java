/*
 * openActivity starts the activity for a result with the single and maxNum extras. onCreate reads
 * them, loads the image paths into paths and shows them in a checkable list. Taps go through
 * onPick, which keeps chosen (the picked paths in tap order) within maxNum and keeps the counter
 * in step. The done button, or a tap in single mode, returns a copy of chosen through
 * finishWithChosen.
 */
package com.syvero.toon.third.gallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.toon.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks pictures from the phone's album: lists the images the media store knows, newest first, and returns the
 * paths of the chosen ones (at most maxNum) in the "PHOTOS" extra. With single set, the first tap returns.
 */
public class GalleryActivity extends Activity {

    public static final String EXTRA_PHOTOS = "PHOTOS";
    private static final String EXTRA_SINGLE = "single";
    private static final String EXTRA_MAX = "maxNum";

    private final ArrayList<String> paths = new ArrayList<>();
    private final ArrayList<String> chosen = new ArrayList<>();
    private boolean single;
    private int maxNum;
    private TextView tvCount;

    /** Opens the album; the result comes back under requestCode. */
    public static void openActivity(Activity activity, boolean single, int maxNum, int requestCode) {
        Intent intent = new Intent(activity, GalleryActivity.class);
        intent.putExtra(EXTRA_SINGLE, single);
        intent.putExtra(EXTRA_MAX, maxNum);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        single = getIntent().getBooleanExtra(EXTRA_SINGLE, false);
        // maxNum is at least 1: a missing extra, 0 or a negative number all become 1.
        maxNum = Math.max(1, getIntent().getIntExtra(EXTRA_MAX, 1));
        tvCount = (TextView) findViewById(R.id.tv_gallery_count);
        // paths is filled before the adapter is given the same list, so the first layout already
        // shows every image found.
        loadImages();
        ListView listView = (ListView) findViewById(R.id.lv_gallery);
        // Single mode turns list checking off, so a tap only returns. Multiple mode lets the list
        // toggle a row's check on each tap before onPick runs.
        listView.setChoiceMode(single ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick((ListView) parent, position);
            }
        });
        ((Button) findViewById(R.id.btn_gallery_done)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithChosen();
            }
        });
        showCount();
    }

    private void onPick(ListView listView, int position) {
        String path = paths.get(position);
        if (single) {
            chosen.clear();
            chosen.add(path);
            finishWithChosen();
            return;
        }
        if (chosen.remove(path)) {
            listView.setItemChecked(position, false);
        } else if (chosen.size() < maxNum) {
            chosen.add(path);
        } else {
            // The limit is reached, so the row the list just checked is unchecked again. With
            // maxNum 3 and three paths chosen, a fourth tap leaves chosen at three and that row
            // clear.
            listView.setItemChecked(position, false);
        }
        showCount();
    }

    private void showCount() {
        tvCount.setText(getString(R.string.gallery_chosen_count, chosen.size(), maxNum));
    }

    private void finishWithChosen() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_PHOTOS, new ArrayList<>(chosen));
        // An empty choice, as when done is tapped before any pick, gives RESULT_CANCELED, still
        // with an empty list under PHOTOS.
        setResult(chosen.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // Newest first by DATE_ADDED; the cursor is closed on leaving the try, and a null cursor
        // simply ends the loop.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null, or whose file no longer exists, are skipped, so the
                // list holds only existing files.
                if (path != null && new File(path).exists()) {
                    paths.add(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the album: the list stays empty
        }
    }
}
