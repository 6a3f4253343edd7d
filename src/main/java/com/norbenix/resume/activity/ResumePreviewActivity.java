/*
 * Shows the PDF at resume.pdf in the external storage root as a horizontally swiped preview with a
 * page counter, and offers back, edit, delete, export and rating actions. Export shows a partner
 * panel and fetches an ad image on a new thread. The result reaches the main-thread handler, which
 * loads the image with Glide, and the panel's continue button opens the email-send screen. Delete
 * opens a confirmation dialog, whose listener starts a background request. The handler's 115
 * branch then calls delFile and returns to the resume list. The builder is made in initView and
 * given its listener in dealLogicAfterInitView, so initView must run first.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.pathsource_ads.PathsourceAds;
import com.norbenix.resume.bean.user.pathsource_ads.PathsourceAdsData;
import com.norbenix.resume.custom.CustomDelDialog;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.io.File;

public class ResumePreviewActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout status_bar;
    private LinearLayout virtual_keyboard_view;
    private Context context;
    private PDFView pdfView;
    private TextView ranking_question;
    private TextView pdf_page_count_txt;
    private TextView yes;
    private TextView no;
    private RelativeLayout ranting_view;

    private TextView preview_back;
    private ImageView preview_edit;
    private LinearLayout preview_export;
    private TextView export_txt;

    private TextView pathsource_continue_txt;
    private ImageView preview_del;
    private LinearLayout pathsource_view;
    private LinearLayout pathsource_continue;
    private ImageView pathsource_close;
    private ImageView pathsource_ads_img;
    /**
     * Starts empty so the handler skips Glide until a response supplies a URL. It keeps its last
     * value across export taps.
     */
    private String imgUrl = "";


    /**
     * Created in initView and shown by create() on a delete tap. Deletion only starts when its
     * listener, set in dealLogicAfterInitView, fires.
     */
    private CustomDelDialog.Builder builder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.resume_preview_activity);
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        status_bar = (LinearLayout) findViewById(R.id.status_bar);
        // The cast assumes the status bar's parent in the layout is a RelativeLayout, otherwise it
        // throws ClassCastException. Its height is set so the spacer matches the system status
        // bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
        params.height = getStatusBarHeight();
        status_bar.setLayoutParams(params);
        status_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
        builder = new CustomDelDialog.Builder(context);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // The bottom spacer is sized to the height from DensityUtil only when isVersion() returns
        // true. Otherwise virtual_keyboard_view is never looked up and stays null.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams v_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            v_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(v_params);
        }
        ranking_question = (TextView) findViewById(R.id.ranking_question);
        pdf_page_count_txt = (TextView) findViewById(R.id.pdf_page_count_txt);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        ranting_view = (RelativeLayout) findViewById(R.id.ranting_view);
        preview_back = (TextView) findViewById(R.id.preview_back);
        preview_back.setTypeface(getFamilyFont());
        preview_edit = (ImageView) findViewById(R.id.preview_edit);
        preview_export = (LinearLayout) findViewById(R.id.preview_export);
        export_txt = (TextView) findViewById(R.id.export_txt);
        pathsource_continue_txt = (TextView) findViewById(R.id.pathsource_continue_txt);
        preview_del = (ImageView) findViewById(R.id.preview_del);
        pathsource_view = (LinearLayout) findViewById(R.id.pathsource_view);
        pathsource_continue = (LinearLayout) findViewById(R.id.pathsource_continue);
        pathsource_close = (ImageView) findViewById(R.id.pathsource_close);
        pathsource_ads_img = (ImageView) findViewById(R.id.pathsource_ads_img);
        // A touch listener replaces a click listener so the label can react to both phases.
        // ACTION_DOWN dims it to alpha 80 of 255, and ACTION_UP restores white and acts. Returning
        // true consumes the whole gesture.
        preview_export.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    export_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction()== MotionEvent.ACTION_UP) {
                    export_txt.setTextColor(getResources().getColor(R.color.white));
                    // The request runs on its own thread, so the panel appears at once and the
                    // image appears only when the handler's 110 branch receives a result.
                    requestPathsourceAds();
                    pathsource_view.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        pathsource_continue.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    pathsource_continue_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction()== MotionEvent.ACTION_UP) {
                    pathsource_continue_txt.setTextColor(getResources().getColor(R.color.white));
                    // The panel is hidden before the send screen starts, so it is closed when the
                    // user comes back here.
                    pathsource_view.setVisibility(View.GONE);
                    Intent i = new Intent();
                    i.setClass(ResumePreviewActivity.this, SendResumeToEmailActivity.class);
                    startActivity(i);
                }
                return true;
            }
        });
        preview_back.setOnClickListener(this);
        preview_edit.setOnClickListener(this);
        preview_del.setOnClickListener(this);
        pathsource_close.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The rating panel shows only when the extra is exactly "ranting". A null or any other
        // value hides it.
        String ranting = getIntent().getStringExtra("ranting");
        LoggerResume.d(TAG, "ranting=" + ranting);
        if (ranting != null && ranting.equals("ranting")) {
            ranting_view.setVisibility(View.VISIBLE);
        } else
            ranting_view.setVisibility(View.GONE);
        // The panel always starts at the satisfied question. The yes and no branches in onClick
        // compare the current text to the string resources to tell which step is showing.
        ranking_question.setText(R.string.ranting_satisfied);
        yes.setText("YES, I like it.");
        no.setText("NO, not yet.");
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        builder.setClickListener(new CustomDelDialog.Builder.OnDeleteClickListener() {
            @Override
            public void onClick() {
                LoggerResume.d(TAG, "***del resume");
                delResume();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case, but only the navigation cases use it.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.preview_back:
                i.setClass(this, ResumeListActivity.class);
                startActivity(i);
                break;
            case R.id.preview_edit:
                i.putExtra("fromActivity", "ResumePreviewActivity");
                i.setClass(this, ResumeInfoTypeActivity.class);
                startActivity(i);
                break;
            case R.id.preview_del:
                builder.create();
                break;
            case R.id.pathsource_close:
                pathsource_view.setVisibility(View.GONE);
                break;
            // On the satisfied step Yes moves to the feedback question and relabels both buttons.
            // On the feedback step Yes does nothing.
            case R.id.yes:
                if (!ranking_question.getText().toString().equals(getString(R.string.ranting_feedback))) {
                    if (ranking_question.getText().toString().equals(getString(R.string.ranting_satisfied))) {
                        ranking_question.setText(R.string.ranting_feedback);
                        yes.setText("Sure.");
                        no.setText("No.");
                    }
                }
                break;
            // No only acts on the feedback step, where it hides the panel. On the satisfied step
            // it does nothing.
            case R.id.no:

                if (!ranking_question.getText().toString().equals(getString(R.string.ranting_satisfied))) {
                    if (ranking_question.getText().toString().equals(getString(R.string.ranting_feedback))) {
                        ranting_view.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShareParam.modifyInfoFlag = false;
        Glide.with(getApplicationContext()).resumeRequests();
        // The file is read again on every resume, so changes written to it while another screen
        // was in front are shown. When the file is absent, the PDFView is left as it was.
        File file = new File(Environment.getExternalStorageDirectory() + "/resume.pdf");
        if (file.exists()) {
            pdfView.fromFile(file)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            LoggerResume.d(TAG, "page=" + page + "   " + "pageCount=" + pageCount);
                            // page is zero-based, so page 0 of 3 shows "1/3".
                            pdf_page_count_txt.setText((page + 1) + "/" + pageCount);
                        }
                    })
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(new ScrollHandle() {
                        @Override
                        public void setupLayout(PDFView pdfView) {
                            LoggerResume.d(TAG, "setupLayout");
                        }

                        @Override
                        public void destroyLayout() {
                            LoggerResume.d(TAG, "destroyLayout");
                        }

                        @Override
                        public void setScroll(float position) {

                        }

                        @Override
                        public void setPageNum(int pageNum) {
                            LoggerResume.d(TAG, "setPageNum" + pageNum);
                        }

                        @Override
                        public boolean shown() {
                            LoggerResume.d(TAG, "shown");
                            return false;
                        }

                        @Override
                        public void show() {
                            LoggerResume.d(TAG, "show");
                        }

                        @Override
                        public void hide() {
                            LoggerResume.d(TAG, "hide");
                        }

                        @Override
                        public void hideDelayed() {
                            LoggerResume.d(TAG, "hideDelayed");
                        }
                    })
                    .enableAntialiasing(true)
                    .spacing(0).load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pauseRequests is only called from the main thread. On any other thread the call is
        // skipped.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext()).pauseRequests();
        }
    }

    /**
     * The empty body makes the back key do nothing. The only way out is preview_back, which opens
     * the resume list.
     */
    @Override
    public void onBackPressed() {

    }

    OnLoadCompleteListener onLoadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {

        }
    };
    OnPageChangeListener onPageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {

        }
    };
    OnPageScrollListener onPageScrollListener = new OnPageScrollListener() {
        @Override
        public void onPageScrolled(int page, float positionOffset) {

        }
    };
    OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(Throwable t) {

        }
    };
    OnDrawListener onDrawListener = new OnDrawListener() {
        @Override
        public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

        }
    };
    OnRenderListener onRenderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {

        }
    };

    /**
     * Built by a field initializer, so it binds to the looper of the thread that creates the
     * activity, and handleMessage runs there. It is passed to the OkHttpUtil calls below.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This branch hides the page counter, calls delFile, and opens the resume list
                // with a del_resume extra.
                case 115:
                    pdf_page_count_txt.setVisibility(View.GONE);
                    delFile();
                    Intent intent = new Intent();
                    intent.putExtra("del_resume", "del_resume");
                    intent.setClass(ResumePreviewActivity.this, ResumeListActivity.class);
                    startActivity(intent);
                    break;
                case 110:
                    // The cast assumes obj is a PathsourceAds. A null obj skips the whole branch.
                    PathsourceAds pathsourceAds = (PathsourceAds) msg.obj;
                    if (pathsourceAds != null) {
                        if (pathsourceAds.getPathsourceAdsDataList() != null && pathsourceAds.getPathsourceAdsDataList().size() > 0) {
                            // Each iteration overwrites imgUrl, so with entries A and B only B's
                            // image is loaded. A null or empty list leaves the previous URL, which
                            // is then loaded again.
                            for (int i = 0; i < pathsourceAds.getPathsourceAdsDataList().size(); i++) {
                                imgUrl = ((PathsourceAdsData) pathsourceAds.getPathsourceAdsDataList().get(i)).getPartner_image();
                            }
                        }
                        if (!imgUrl.equals("")) {
                            // Using the application context ties the Glide request to the
                            // application lifecycle rather than this activity.
                            Glide.with(context.getApplicationContext())
                                    .load(imgUrl)
                                    .crossFade()
                                    .into(pathsource_ads_img);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Each export tap starts a separate thread. Overlapping responses each overwrite imgUrl, and
     * the last one handled wins.
     */
    private void requestPathsourceAds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user's email and authentication token from getUser_2 are sent with the ad
                // request.
                OkHttpUtil.getInstance().requestPathsourceAds(handler, "https://app.resumehost.example/api/advertisements?api_version=v4&ad_spaces[]=export_resume", getUser_2().getEmail(), getUser_2().getAuthentication_token());
            }
        }).start();
    }

    /**
     * The id is logged here and read again inside the thread. The resume returned by getResume()
     * at that moment is the one deleted.
     */
    private void delResume() {
        LoggerResume.d(TAG, "email=" + getUser_2().getEmail());
        LoggerResume.d(TAG, "resume id=" + getResume().getId());
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().delResume("https://app.resumehost.example/standard_resumes/" + getResume().getId(), handler, getUser_2().getEmail(), getUser_2().getAuthentication_token());
            }
        }).start();
    }
}
