// Stand-in for android-pdf-viewer 2.x (com.github.barteksc.pdfviewer), not served by any registry here.
// The real view renders through Android's native pdfium; this one draws nothing. load() reads the file,
// counts its page objects and reports them to the page listener and the scroll handle synchronously.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final String TAG = PDFView.class.getSimpleName();

    // a page object, not the /Type /Pages tree nodes
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?!s)");

    private int pageCount;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    private void load(Configurator config) {
        // drop the previous document
        if (scrollHandle != null) {
            scrollHandle.destroyLayout();
            scrollHandle = null;
        }
        pageCount = 0;

        String content;
        try {
            content = new String(Files.readAllBytes(config.file.toPath()), StandardCharsets.ISO_8859_1);
            if (!content.startsWith("%PDF")) {
                throw new IOException("Not a PDF file: " + config.file);
            }
        } catch (IOException e) {
            // A read failure or a missing %PDF header is only logged and leaves pageCount at 0.
            // This Configurator has no onError hook, while the real one reports failures to an
            // OnErrorListener.
            Log.e(TAG, "load pdf error", e);
            return;
        }

        int count = 0;
        // The count comes from matching the raw file text, so page objects inside compressed
        // object streams are missed, and superseded copies left by incremental updates are counted
        // again; the real view takes the count from pdfium's parse.
        Matcher matcher = PAGE.matcher(content);
        while (matcher.find()) {
            count++;
        }
        pageCount = count;
        int page = Math.max(0, Math.min(config.defaultPage, pageCount - 1));

        scrollHandle = config.scrollHandle;
        if (scrollHandle != null) {
            scrollHandle.setupLayout(this);
        }
        if (config.onPageChangeListener != null) {
            config.onPageChangeListener.onPageChanged(page, pageCount);
        }
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page + 1);
        }
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 0;
        private OnPageChangeListener onPageChangeListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        // Display options: accepted for the chain, nothing is drawn.
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        public Configurator spacing(int spacing) {
            return this;
        }

        // Encrypted files are not read by this stand-in.
        public Configurator password(String password) {
            return this;
        }

        // 0-based
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }
}
