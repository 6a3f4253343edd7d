package com.norbenix.resume.activity.DravoTro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.dravotro.android.DravoTro;
import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Shows the DravoTro gallery. Subclasses choose the items by overriding initGalleryAdapter(),
 * which is called once, in onCreate.
 */
public class BaseDravoTroActivity extends Activity {
    private final String TAG = getClass().getName();
    private DravoTro dravotro_gallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dravotro_activity);
        dravotro_gallery = (DravoTro) findViewById(R.id.dravotro_gallery);
        BaseAdapter adapter = initGalleryAdapter();
        dravotro_gallery.setAdapter(adapter);
        LoggerResume.d(TAG, "gallery items=" + adapter.getCount());
    }

    /**
     * The gallery's adapter; by default a few text labels.
     */
    protected BaseAdapter initGalleryAdapter() {
        return new ArrayAdapter<String>(this, android.R.layout.simple_gallery_item,
                new String[]{"1", "2", "3", "4", "5"});
    }
}
