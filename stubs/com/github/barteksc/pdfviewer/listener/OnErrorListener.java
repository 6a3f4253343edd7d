// Stand-in for android-pdf-viewer 2.x (com.github.barteksc.pdfviewer), not served by any registry here.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
