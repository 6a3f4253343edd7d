package com.norbenix.resume.activity.DravoTro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.dravotro.android.DravoTro;
import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Shows the DravoTro gallery. Subclasses choose the items by overriding initGalleryAdapter(),
 * which is called once, in onCreate.
 */
public abstract class BaseDravoTroActivity extends Activity {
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
     * The gallery's adapter.
     */
    protected abstract BaseAdapter initGalleryAdapter();
}
