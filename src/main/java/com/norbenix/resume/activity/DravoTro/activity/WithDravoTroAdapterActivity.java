package com.norbenix.resume.activity.DravoTro.activity;

import android.widget.BaseAdapter;

import com.norbenix.resume.activity.DravoTro.adapter.DravoTroAdapter;

public class WithDravoTroAdapterActivity extends BaseDravoTroActivity {

    /**
     * Only the gallery adapter differs from BaseDravoTroActivity here; each call returns a new
     * DravoTroAdapter.
     */
    @Override
    protected BaseAdapter initGalleryAdapter() {
        return new DravoTroAdapter();
    }
}
