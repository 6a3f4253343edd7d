// Stand-in for android-pdf-viewer 2.x (com.github.barteksc.pdfviewer), not served by any registry here.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {
    void setScroll(float position);

    // called when a document has been loaded
    void setupLayout(PDFView pdfView);

    // called when the loaded document is dropped for the next one
    void destroyLayout();

    // 1-based page number
    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();

    void hideDelayed();
}
