package com.dravotro.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery configured from the DravoTro attributes (R.styleable.DravoTro). The selected item is
 * scaled by selectedScale around scalePivot (top/center/bottom of the item); the others are faded
 * to unselectedAlpha by Gallery itself.
 */
public class DravoTro extends Gallery {
    private float selectedScale;
    private int scalePivot;

    public DravoTro(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DravoTro);
        setGravity(a.getInt(R.styleable.DravoTro_dravoTro_gravity, Gravity.CENTER_VERTICAL));
        setAnimationDuration(a.getInt(R.styleable.DravoTro_dravoTro_animationDuration, 400));
        setUnselectedAlpha(a.getFloat(R.styleable.DravoTro_dravoTro_unselectedAlpha, 0.5f));
        setSpacing(a.getDimensionPixelOffset(R.styleable.DravoTro_dravoTro_spacing, 0));
        selectedScale = a.getFloat(R.styleable.DravoTro_dravoTro_selectedScale, 1f);
        scalePivot = a.getInt(R.styleable.DravoTro_dravoTro_scalePivot, Gravity.CENTER_VERTICAL);
        a.recycle();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Gallery sets the alpha: 1 for the selected child, unselectedAlpha for the others
        super.getChildStaticTransformation(child, t);
        if (child == getSelectedView() && selectedScale != 1f) {
            float pivotY = child.getHeight() / 2f;
            if (scalePivot == Gravity.TOP) {
                pivotY = 0;
            } else if (scalePivot == Gravity.BOTTOM) {
                pivotY = child.getHeight();
            }
            t.getMatrix().setScale(selectedScale, selectedScale, child.getWidth() / 2f, pivotY);
        }
        return true;
    }
}
