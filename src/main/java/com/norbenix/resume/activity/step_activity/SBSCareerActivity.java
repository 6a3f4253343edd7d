/*
 * Runs the career step of a stepwise resume flow. initView slides the header and progress bar up
 * from the bottom, and the end of that slide fades in the selector and the next button. Releasing
 * the selector opens OccupationResuletActivity for a result; a returned career_name is shown and
 * enables next. Releasing next posts a delayed message 99 to the handler. That message either
 * registers the stored user's email on a background thread, with the reply arriving as message
 * 100, or closes the collected activities and opens ResumeInfoTypeActivity. The handler, the
 * listeners and the animation helpers share the next, select_occ and alphaAnim fields.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class SBSCareerActivity extends BaseActivity{
    /**
     * Uses the runtime class name, so every log line from this screen carries the full class name
     * as its tag.
     */
    private final String TAG =  getClass().getName();
    private Context context;
    private LinearLayout sbs_work_header;
    private TextView sbs_work_f;
    private TextView next_txt;
    private LinearLayout step_progress;
    private LinearLayout virtual_keyboard_view;
    private LinearLayout next;
    private LinearLayout select_occ;
    private TextView careers_font;
    private TranslateAnimation trananimation;
    private DensityUtil densityUtil;
    private TextView select_occ_txt;
    private AlphaAnimation alphaAnim;
    /**
     * The what code used both when posting from the next button and as case 99 in handleMessage,
     * so the two must stay equal.
     */
    private final int SBS_WORK_GREATE = 99;
    /**
     * Written by signIn and read later by the background thread, so the request body passes
     * through this field rather than a local.
     */
    private String json;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. handleMessage can therefore touch views even when the message comes from the network
     * thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 99:
                    LoggerResume.d(TAG, "career id=" + getUser_2().getId());
                    LoggerResume.d(TAG, "career email=" + getUser_2().getEmail());
                    // a user without an id is registered first; the result arrives as message 100
                    if(getUser_2() != null && getUser_2().getId() == null){
                        signIn(getUser_2().getEmail());
                        // The resume is saved under "resume" with the email as soon as
                        // registration starts, without waiting for message 100.
                        Resume resume = getResume();
                        resume.setEmail(getUser_2().getEmail());
                        ShareParam.putObjectToShare(context, resume, "resume");
                    }else{
                        next.setEnabled(true);
                        next.setBackgroundResource(R.drawable.sbs_next_red);
                        // A zero-length fade from 1 to 0 with fillAfter hides next and the
                        // selector at once, before this screen leaves.
                        alphaAnim = new AlphaAnimation(1.0F,0.0F);
                        alphaAnim.setDuration(0);
                        alphaAnim.setFillAfter(true);
                        next.startAnimation(alphaAnim);
                        select_occ.startAnimation(alphaAnim);
                        // Closes the activities held by ActivityCollector, including this one
                        // because setContentLayout adds it, so back from the next screen does not
                        // return here.
                        ActivityCollector.finishAll();
                        Intent i = new Intent();
                        i.setClass(SBSCareerActivity.this, ResumeInfoTypeActivity.class);
                        startActivity(i);
                    }
                    break;
                case 100:
                    // msg.obj is cast to User. A null user saves nothing and leaves the screen as
                    // it is.
                    User user = (User) msg.obj;
                    if(user != null){
                        ShareParam.putObjectToShare(context, user, "user");
                        next.setEnabled(true);
                        next.setBackgroundResource(R.drawable.sbs_next_red);
                        alphaAnim = new AlphaAnimation(1.0F,0.0F);
                        alphaAnim.setDuration(0);
                        alphaAnim.setFillAfter(true);
                        next.startAnimation(alphaAnim);
                        select_occ.startAnimation(alphaAnim);
                        ActivityCollector.finishAll();
                        Intent i = new Intent();
                        i.setClass(SBSCareerActivity.this, ResumeInfoTypeActivity.class);
                        startActivity(i);
                    }
                    break;
            }
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerResume.d(TAG, "data=" + data);
        LoggerResume.d(TAG, "resultCode=" + resultCode);
        String career_name;
        if(data != null){
            career_name = data.getStringExtra("career_name");
            if(career_name != null && !career_name.equals("")){
                select_occ_txt.setText(career_name);
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.sbs_next_red);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that a later getIntent, as in onResume, reads the extras
        // of this newer intent.
        setIntent(intent);
        String career_name;
        career_name = intent.getStringExtra("career_name");
        LoggerResume.d(TAG, "onNewIntent career_name=" + career_name);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String career_name = getIntent().getStringExtra("career_name");
        LoggerResume.d(TAG, "onResume career_name=" + career_name);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_career_activity);
        context = this;
        // A stored user at step 17 keeps that value; any other stored step is set to 16. Without a
        // stored user, nothing is recorded.
        if(getUser_2() != null){
            if(getUser_2().getStep_index() != 17){
                setStepIndex(context, 16);
            }
        }
        // Registering here is what lets ActivityCollector.finishAll close this screen later.
        ActivityCollector.addActivity(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The listeners must exist before translateAnimation runs below, or the slides would start
        // with a null listener and the fade-in would never begin.
        alphaListener = new AlphaListener();
        translateListener = new TranslateListener();
        densityUtil = new DensityUtil(context);
        sbs_work_header = (LinearLayout) findViewById(R.id.sbs_work_header);
        sbs_work_f = (TextView) findViewById(R.id.sbs_work_f);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        careers_font = (TextView) findViewById(R.id.careers_font);
        select_occ = (LinearLayout) findViewById(R.id.select_occ);
        select_occ_txt = (TextView) findViewById(R.id.select_occ_txt);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);

        careers_font.setTypeface(getPathsourceFont());

        // When isVersion is true, the spacer's height is set to the bottom status bar height. The
        // cast needs the spacer's parent to be a RelativeLayout, or it throws ClassCastException.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }
        sbs_work_f.setText(R.string.sbs_career_tips);
        // Both slides last 1000 ms, so both get translateListener and onAnimationEnd runs twice,
        // starting the fade-in twice.
        translateAnimation(1000, sbs_work_header);
        translateAnimation(1000, step_progress);
    }

    @Override
    public void dealLogicAfterInitView() {
        select_occ_txt.setText(R.string.sbs_career);
        // A disabled view does not call its touch listener, so next does nothing until a career is
        // chosen or a handler path enables it.
        next.setEnabled(false);
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    // The dimmed text (alpha 80 of 255) gives press feedback until ACTION_UP
                    // restores white.
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // The move on happens 500 ms after release, in handleMessage case 99. A new
                    // release replaces any message still pending.
                    handler.removeMessages(SBS_WORK_GREATE);
                    handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
                }
                // Returning true consumes the whole gesture, so the ACTION_UP that follows is
                // delivered to this listener.
                return true;
            }
        });
        select_occ.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    select_occ_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    select_occ_txt.setTextColor(getResources().getColor(R.color.white));
                    Intent i = new Intent();
                    i.setClass(SBSCareerActivity.this, OccupationResuletActivity.class);
                    // Request code 201 is not checked on return; onActivityResult handles any
                    // result the same way.
                    startActivityForResult(i, 201);
                    // Zero enter and exit animations make the switch to the selector screen
                    // instant.
                    overridePendingTransition(0, 0);
                }

                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void translateAnimation(int time, View view){
        // The view starts a full screen height below its laid-out spot and ends a hundredth of
        // that below it. On a 1920 px screen it moves from 1920 px to about 19 px below, and
        // fillAfter holds it there.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight()/100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // The listener is attached only for 1000 ms slides, which is the only duration used in
        // this class.
        if(time == 1000){
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    class TranslateListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            // One AlphaAnimation object is shared by both views, so next and the selector fade in
            // from 0 to 1 together over 500 ms. fillAfter keeps them opaque.
            alphaAnim = new AlphaAnimation(0F,1.0F);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            next.startAnimation(alphaAnim);
            select_occ.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class AlphaListener implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            // next is set to VISIBLE only after its fade-in ends.
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Assigned in initView before the first slide starts.
     */
    private TranslateListener translateListener;
    private AlphaListener alphaListener;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent i = new Intent();
            // Back release returns result code 201 with an empty intent to the caller.
            // super.onKeyUp still runs after finish.
            setResult(201, i);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    private void signIn(final String email) {
        // escape the email so it cannot break out of the JSON string
        String safeEmail = email == null ? null : email.replace("\\", "\\\\").replace("\"", "\\\"");
        json = "{\"user\":" +
                "{\"email\":" + "\"" + safeEmail + "\"" + "}"+
                "}";

        // The request runs on a new thread, and the reply comes back through the main-thread
        // handler passed to registrationEmail.
        new Thread() {
            @Override
            public void run() {
                super.run();
                OkHttpUtil.getInstance().registrationEmail(handler, "https://app.resume-service.example/users.json", json);
            }
        }.start();
    }
}
