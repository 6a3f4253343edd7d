// Stand-in for android-pdf-viewer 2.x (com.github.barteksc.pdfviewer), not served by any registry here.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
