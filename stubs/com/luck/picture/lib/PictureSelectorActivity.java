// Stand-in for the video chooser library's picker screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Lists the device's videos, one row each: thumbnail and file name. */
public class PictureSelectorActivity extends Activity {
    static ImageEngine engine;
    static OnResultCallbackListener<LocalMedia> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
                names.add(cursor.getString(1));
            }
            cursor.close();
        }
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        // One thumbnail and one name per row in a single column, unlike the library's grid, so the
        // span count given to the model has no effect here.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                ImageView thumb = new ImageView(getContext());
                TextView name = new TextView(getContext());
                engine.loadImage(getContext(), paths.get(position), thumb);
                name.setText(names.get(position));
                row.addView(thumb, size, size);
                row.addView(name);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            finish();
            listener.onResult(Collections.singletonList(new LocalMedia(paths.get(position))));
        });
        setContentView(list);
    }

    @Override
    public void onBackPressed() {
        finish();
        listener.onCancel();
    }
}
