// Stand-in for Boxing's com.bilibili.boxing_impl.ui.BoxingActivity (the picture picker screen).
package com.bilibili.boxing_impl.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists by name the picture files of the folder named by the system property
 * {@value #DIR_PROPERTY}; tapping one returns it as the result {@link Boxing#getResult} reads.
 */
public class BoxingActivity extends Activity {

    public static final String DIR_PROPERTY = "stub.boxing.dir";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final List<String> names = new ArrayList<>();
        // The picker in the Boxing library reads pictures from the device's media store, but this
        // stub lists only the files in this folder. With the property unset, or a folder that
        // cannot be listed, the list is empty.
        String dir = System.getProperty(DIR_PROPERTY);
        final File folder = dir == null ? null : new File(dir);
        String[] files = folder == null ? null : folder.list();
        if (files != null) {
            Arrays.sort(files);
            for (String name : files) {
                if (name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    names.add(name);
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<BaseMedia> result = new ArrayList<>();
                result.add(new ImageMedia(new File(folder, names.get(position)).getAbsolutePath()));
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, result));
                finish();
            }
        });
        setContentView(list);
    }
}
