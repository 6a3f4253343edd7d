/*
 * Shows the signed-in user's resume screen: a preview of resume.pdf from external storage when
 * that file exists, or a start-now prompt that opens SBSNameActivity when it does not, plus a left
 * sidebar revealed by sliding the right panel over. dealLogicAfterInitView relies on fromActivity
 * from dealLogicBeforeInitView and on the views found in initView, so it must come after both.
 * onResume refills names and reloads the preview each time the screen returns. Sidebar entries
 * close the panel before opening settings, the store, feedback or an about page, and Back does
 * nothing here.
 */
package com.norbenix.resume.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationMode;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.step_activity.SBSNameActivity;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.io.File;

public class ResumeListActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    private RelativeLayout left_view, right_view;
    private View shadow_view;
    /**
     * Set true when slideview finishes opening the panel and false when slideviewZero finishes.
     */
    private boolean sideBarFlg = false;
    //left sideBar Components
    private RelativeLayout left_user;
    private TextView left_user_icon, left_user_name, left_user_email;
    private LinearLayout careers_and_jobs, rate_our_app, contact_us, about_pathsource;
    private TextView careers, rateApp, contact, about;
    //right sideBar Components
    private LinearLayout resume_sign_alert_bg, start_now_alert_layout;
    private LinearLayout virtual_keyboard_view;
    private TextView resume_list_user_icon, resume_list_user_name, resume_list_date, pdf_page_count_txt;
    private PDFView pdfView;
    private RelativeLayout resume_sign_alert_view;
    private TextView start_now_txt, resume_sign_alert_ok;
    private LinearLayout start_now_layout;
    /**
     * Name of the launching screen, from the "fromActivity" extra; only the value "SignInActivity"
     * changes behaviour, by allowing the multi-resume alert.
     */
    private String fromActivity;

    private Context context;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.resume_list_activity);
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
    }

    @Override
    public void initView() {

        // When isVersion() is true, the spacer view is sized to the height
        // DensityUtil.getBottomStatusHeight returns; otherwise it keeps its layout height.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams v_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            v_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(v_params);
        }


        left_user = (RelativeLayout) findViewById(R.id.left_user);
        left_view = (RelativeLayout) findViewById(R.id.left_view);
        right_view = (RelativeLayout) findViewById(R.id.right_view);

        left_user_icon = (TextView) findViewById(R.id.left_user_icon);
        left_user_name = (TextView) findViewById(R.id.left_user_name);
        left_user_email = (TextView) findViewById(R.id.left_user_email);
        pdf_page_count_txt = (TextView) findViewById(R.id.pdf_page_count_txt);
        careers_and_jobs = (LinearLayout) findViewById(R.id.careers_and_jobs);
        careers = (TextView) findViewById(R.id.careers);
        rate_our_app = (LinearLayout) findViewById(R.id.rate_our_app);
        rateApp = (TextView) findViewById(R.id.rateApp);
        contact_us = (LinearLayout) findViewById(R.id.contact_us);
        contact = (TextView) findViewById(R.id.contact);
        about_pathsource = (LinearLayout) findViewById(R.id.about_pathsource);
        about = (TextView) findViewById(R.id.about);
        shadow_view = findViewById(R.id.shadow_view);


        resume_list_user_icon = (TextView) findViewById(R.id.resume_list_user_icon);
        resume_list_user_name = (TextView) findViewById(R.id.resume_list_user_name);
        resume_list_date = (TextView) findViewById(R.id.resume_list_date);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        start_now_alert_layout = (LinearLayout) findViewById(R.id.start_now_alert_layout);

        start_now_layout = (LinearLayout) findViewById(R.id.start_now_layout);
        start_now_txt = (TextView) findViewById(R.id.start_now_txt);

        resume_sign_alert_bg = (LinearLayout) findViewById(R.id.resume_sign_alert_bg);
        resume_sign_alert_view = (RelativeLayout) findViewById(R.id.resume_sign_alert_view);
        resume_sign_alert_ok = (TextView) findViewById(R.id.resume_sign_alert_ok);


    }

    @Override
    public void dealLogicAfterInitView() {
        // After a delete (extra "del_resume") the step and the resume stay as delFile() left them.
        boolean deleted = getIntent().getStringExtra("del_resume") != null;
        if (!deleted) {
            // Records step 17 through setStepIndex on every entry except one that follows a
            // delete.
            setStepIndex(context, 17);
        }
        // The alert only appears when arriving from sign-in with more than one resume; a missing
        // count defaults to 0 and shows nothing.
        if ((fromActivity != null) && (fromActivity.equals("SignInActivity"))) {
            int resumeCount = getIntent().getIntExtra("resumeCount", 0);
            LoggerResume.d(TAG, "resumeCount=" + resumeCount);
            if (resumeCount > 1) {
                resume_sign_alert_view.setVisibility(View.VISIBLE);
            }
        }


        resume_list_date.setText(getResume().getLast_modify_resume_time());
        resume_list_user_icon.setText(R.string.font_me);
        resume_list_user_icon.setTypeface(getPathsourceFont());
        // Date and full name come from getResume(); onResume later writes the resume title into
        // this same view, replacing the name.
        resume_list_user_name.setText(getResume().getFull_name());
        left_user_icon.setTypeface(getPathsourceFont());
        careers.setTypeface(getPathsourceFont());
        rateApp.setTypeface(getFamilyFont());
        contact.setTypeface(getFamilyFont());
        about.setTypeface(getFamilyFont());

        // Returning true consumes the gesture so ACTION_UP arrives; on release the name step
        // opens, tagged with this screen as its origin, and this activity finishes so it is not
        // kept underneath.
        start_now_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start_now_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    start_now_txt.setTextColor(getResources().getColor(R.color.white));
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "ResumeListActivity");
                    i.setClass(ResumeListActivity.this, SBSNameActivity.class);
                    startActivity(i);
                    finish();
                }
                return true;
            }

        });

        left_user.setOnClickListener(this);
        careers_and_jobs.setOnClickListener(this);
        rate_our_app.setOnClickListener(this);
        contact_us.setOnClickListener(this);
        about_pathsource.setOnClickListener(this);
        resume_list_user_icon.setOnClickListener(this);
        shadow_view.setOnClickListener(this);
        pdfView.setOnClickListener(this);

        resume_sign_alert_view.setOnClickListener(this);

        // Dims the OK text to a faint white on press; on release it turns red and hides the alert
        // overlay.
        resume_sign_alert_ok.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    resume_sign_alert_ok.setTextColor(Color.argb(10, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    resume_sign_alert_ok.setTextColor(getResources().getColor(R.color.red));
                    resume_sign_alert_view.setVisibility(View.GONE);
                }
                return true;
            }
        });

        // Sends the current resume to the server under its id with a body from resumeinfo(null,
        // null) and message code 0; this screen's handler does nothing with whatever comes back.
        if (!deleted) {
            updateResume("https://app.cvbuilder.example/standard_resumes/" + getResume().getId(), resumeinfo(null, null), 0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared every time the screen returns to the foreground.
        ShareParam.modifyInfoFlag = false;
        LoggerResume.d(TAG, "email=" + getResume().getEmail());

        // Null checks let this block run even if initView has not yet found these views.
        if (left_user_name != null) {
            left_user_name.setText(getUser_2().getName());
        }
        if (resume_list_user_name != null) {
            resume_list_user_name.setText(getResume().getResumeTitle());
        }
        if (left_user_email != null) {
            left_user_email.setText(getUser_2().getEmail());
        }

        // The preview depends on a file at the root of external storage; whether it exists decides
        // between the PDF preview and the start-now prompt.
        File myFile = new File(Environment.getExternalStorageDirectory() + "/resume.pdf");
        if (myFile.exists()) {
            pdf_page_count_txt.setVisibility(View.VISIBLE);
            pdfView.fromFile(myFile)
                    .enableSwipe(true)
                    .swipeHorizontal(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {
                            LoggerResume.d(TAG, "page=" + page + "   pageCount=" + pageCount);
                            // Pages arrive zero-based, so the first of three pages reads "1/3".
                            pdf_page_count_txt.setText(page + 1 + "/" + pageCount);
                        }
                    })
                    .scrollHandle(new ScrollHandle() {
                        @Override
                        public void setScroll(float position) {

                        }

                        @Override
                        public void setupLayout(PDFView pdfView) {
                            LoggerResume.d(TAG, "setupLayout");

                        }

                        @Override
                        public void destroyLayout() {
                            LoggerResume.d(TAG, "destroyLayout");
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
                    .spacing(0)
                    .load();
            LoggerResume.d(TAG, "pageCount=" + pdfView.getPageCount());
        } else {
            // Without the file, the name, date, page count and preview are hidden and the
            // start-now prompt is shown instead.
            pdf_page_count_txt.setVisibility(View.GONE);
            resume_list_user_name.setVisibility(View.GONE);
            resume_list_date.setVisibility(View.GONE);
            pdfView.setVisibility(View.GONE);
            start_now_alert_layout.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Hides the shade and animates right_view with an x offset running from left_view's width to 0
     * over 300 ms; for a 240-pixel left view the offset goes 240 to 0, and setFillAfter keeps the
     * final frame once the animation ends.
     */
    private void goneRightView() {
        shadow_view.setVisibility(View.GONE);
        TranslateAnimation animationBack = new TranslateAnimation(left_view.getWidth(), 0, 0, 0);
        animationBack.setDuration(300);
        animationBack.setFillAfter(true);
        right_view.startAnimation(animationBack);
    }

    /**
     * Left empty without calling super, so pressing Back on this screen has no effect.
     */
    @Override
    public void onBackPressed() {


    }

    @Override
    public void onClick(View v) {
        // Each sidebar entry first runs goneRightView, so the panel slides back before the next
        // screen, store page, feedback form or web page opens.
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.left_user:
                goneRightView();
                i.setClass(ResumeListActivity.this, SettingsActivity.class);
                startActivity(i);
                break;
            case R.id.careers_and_jobs:
                goneRightView();
                // The string resource is appended to the store URI as the id value, the same way
                // the package name is for rate_our_app.
                googlePlay(getResources().getString(R.string.pathsource_url));
                break;
            case R.id.rate_our_app:
                goneRightView();
                googlePlay(context.getPackageName());
                break;
            case R.id.contact_us:
                goneRightView();
                Instabug.invoke(InstabugInvocationMode.NEW_FEEDBACK);
                break;
            case R.id.about_pathsource:
                goneRightView();
                // The about page opens in WebViewActivity with the app version added as a query
                // parameter.
                i.putExtra("weburl", "https://app.cvbuilder.example/static/about?ps_platform=family-resume-android&version=" + getVersion());
                i.setClass(ResumeListActivity.this, WebViewActivity.class);
                startActivity(i);
                break;
            case R.id.resume_list_user_icon:
                LoggerResume.d(TAG, "left_view.width=" + left_view.getWidth());
                // Opening the sidebar: the shade is shown and right_view slides right by
                // left_view's width; a later tap on the shade closes the panel through the
                // shadow_view case.
                shadow_view.setVisibility(View.VISIBLE);
                slideview(right_view, 0, left_view.getWidth());
                break;
            case R.id.pdfView:
                i.setClass(ResumeListActivity.this, ResumePreviewActivity.class);
                startActivity(i);
                break;
            case R.id.shadow_view:
                shadow_view.setVisibility(View.GONE);
                // Same steps as goneRightView, written out inline.
                TranslateAnimation animationBack = new TranslateAnimation(left_view.getWidth(), 0, 0, 0);
                animationBack.setDuration(300);
                animationBack.setFillAfter(true);
                right_view.startAnimation(animationBack);
                break;
            default:
                break;
        }
    }


    /**
     * Plays a 300 ms horizontal move, then on end clears the animation and calls layout() with the
     * left edge shifted by toX - fromX, so the view really sits where the animation ended and its
     * touch area moves with it; for fromX 0, toX 240 and a left edge of 0 the view is laid out
     * from 240 to 240 + width. Clearing first stops the translation being drawn again on top of
     * the new position.
     */
    public void slideview(final View view, final float fromX, final float toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(300);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //layout(left,top,right,bottom)
                int left = view.getLeft() + (int) (toX - fromX);
                int top = view.getTop();
                int width = view.getWidth();
                int height = view.getHeight();

                view.clearAnimation();
                view.layout(left, top, left + width, top + height);
                sideBarFlg = true;
                LoggerResume.d(TAG, "left=" + left + "   top=" + top + "   width=" + view.getWidth() + "   height=" + view.getHeight());
            }
        });
        view.startAnimation(animation);
    }

    /**
     * Same relayout as slideview but with a zero-length animation, so the move happens at once,
     * and it marks the sidebar as closed.
     */
    public void slideviewZero(final View view, final float fromX, final float toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                //layout(left,top,right,bottom)
                int left = view.getLeft() + (int) (toX - fromX);
                int top = view.getTop();
                int width = view.getWidth();
                int height = view.getHeight();

                view.clearAnimation();
                view.layout(left, top, left + width, top + height);
                sideBarFlg = false;
                LoggerResume.d(TAG, "left=" + left + "   top=" + top + "   width=" + view.getWidth() + "   height=" + view.getHeight());
            }
        });
        view.startAnimation(animation);
    }

    private void googlePlay(String url) {
        // Tries the store app through a market URI first; the flags keep it out of history and
        // open it as a new document in its own task.
        Uri    uri        = Uri.parse("market://details?id=" + url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // When no app handles market URIs, the same id is opened as the Play Store web page
            // through any app that views web links.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + url)));
        }

    }

    /**
     * Receives the reply to updateResume; it only calls the superclass, so the result is not shown
     * anywhere.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };


    /**
     * Runs the upload on a new thread with the signed-in user's email and authentication token
     * from getUser_2(); msgInt and this screen's handler are passed through to OkHttpUtil for the
     * reply.
     */
    private void updateResume(final String url, final String json, final int msgInt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(), getUser_2().getAuthentication_token(), msgInt);
            }
        }).start();
    }
}
