package com.norbenix.resume.activity.DravoTro.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery items: a fixed set of placeholder images, each an ImageView filled with one colour.
 */
public class DravoTroAdapter extends BaseAdapter {
    private final int[] colors = {Color.parseColor("#E53935"), Color.parseColor("#1E88E5"),
            Color.parseColor("#43A047"), Color.parseColor("#FDD835"), Color.parseColor("#8E24AA"),
            Color.parseColor("#999999")};

    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return colors[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            // 120 x 160 dp, from the parent's context since the adapter has none of its own
            float density = parent.getContext().getResources().getDisplayMetrics().density;
            imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new Gallery.LayoutParams((int) (120 * density), (int) (160 * density)));
        }
        imageView.setBackgroundColor(colors[position]);
        return imageView;
    }
}
