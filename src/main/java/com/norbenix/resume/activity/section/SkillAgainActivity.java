/*
 * Runs a step in a résumé flow where the user either adds another skill entry or finishes the
 * skills section. On entry, the header and step indicator slide up from the bottom, and then the
 * choice controls fade in. Tapping a choice enables the next button and highlights that choice.
 * Releasing next fades the controls out and then either returns result code 201 to the caller or
 * opens ResumeInfoTypeActivity. A chain of animation listeners and Handler messages passes control
 * from one step to the next, sharing the animation fields and checkItemStr.
 */
package com.norbenix.resume.activity.section;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

public class SkillAgainActivity extends BaseActivity {
    /**
     * Fully qualified class name, used as the log tag by every LoggerResume call here.
     */
    private final String TAG = this.getClass().getName();
    private Context context;
    private InputMethodManager manager;
    private TranslateListener translateListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaListener alphaListener;
    private AlphaListenerDown alphaListenerDown;
    private TranslateListenerBack translateListenerBack;
    private AlphaAnimation alphaAnim;
    private TranslateListenerDown translateListenerDown;
    private TranslateAnimation trananimationDown;

    private LinearLayout sbs_name_header;
    private RelativeLayout sbs_name_hello;
    private LinearLayout next;
    private TextView next_txt;
    private TextView sbs_name_f;
    private TextView section_denominator;
    private LinearLayout step_progress;
    /*** 熟練度 */
    private LinearLayout proficiency;
    private TextView name_font;

    /*** 繼續填寫 */
    private LinearLayout language_more;
    /*** 新增完成 */
    private LinearLayout language_done;

    private TextView language_more_txt;
    private TextView language_done_txt;
    private TextView language_later_txt;
    private LinearLayout virtual_keyboard_view;

    /**
     * Shared by onActivityResult, translateAnimation and the JUMP_TO_EMAIL step. Each assignment
     * only replaces the reference, so an animation already started keeps running on its views.
     */
    private TranslateAnimation trananimation;
    private DensityUtil densityUtil;

    /*** Handler 訊息代碼 */
    private final int MOVE_UP_OUT_SCREEN = 100;
    /**
     * Second Handler step. MOVE_UP_OUT_SCREEN posts it after a 300 ms delay, and it slides the
     * header and step indicator off the top of the screen.
     */
    private final int JUMP_TO_EMAIL = 101;
    /**
     * Stays empty until onClick stores "done" or "continue". AlphaListenerDown reads it to choose
     * where to go once the fade-out ends.
     */
    private String checkItemStr = "";

    /**
     * Runs when a launched activity returns, whatever the codes. It slides the header, step
     * indicator and title back in from above the screen, then fades the choice controls in again
     * through translateListenerBack.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sbs_name_f.setVisibility(View.VISIBLE);
        // Y runs from minus the screen height to 0. On a 1920 px screen, the views start 1920 px
        // above their layout position and end on it. The one instance is started on all three
        // views.
        trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_name_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
        sbs_name_f.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        // Also stores the activity as context, which initView passes to DensityUtil. This method
        // must therefore run before initView.
        setContentView(R.layout.language_again_information);
        context = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {
    }

    /**
     * Creates the listeners before any animation starts. translateAnimation at the end attaches
     * translateListener, which would still be null if the creation order changed.
     */
    @Override
    public void initView() {
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        translateListenerBack = new TranslateListenerBack();
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();

        densityUtil = new DensityUtil(context);
        sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);

        section_denominator = (TextView) findViewById(R.id.section_denominator);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);

        proficiency = (LinearLayout) findViewById(R.id.proficiency);
        language_more = (LinearLayout) findViewById(R.id.language_more);
        language_done = (LinearLayout) findViewById(R.id.language_done);
        language_more_txt = (TextView) findViewById(R.id.language_more_txt);
        language_done_txt = (TextView) findViewById(R.id.language_done_txt);
        language_later_txt = (TextView) findViewById(R.id.language_later_txt);
        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_skills);
        name_font.setTypeface(getPathsourceFont());

        // Only when isVersion() is true does the bottom spacer view get resized. Its height is set
        // to DensityUtil.getBottomStatusHeight so the content is not covered by the on-screen
        // navigation keys.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            // 把虛擬按鍵的高度給設置進去
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }
        // Android calls a View's touch listener only while the view is enabled. Next therefore
        // does nothing until onClick enables it after a choice, which guarantees that checkItemStr
        // is set.
        next.setEnabled(false);
        //next按鈕
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While pressed, the label turns white with alpha 80 of 255, about 31% opaque. On
                // release it goes back to full white.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                //淡出畫面，結束後依選項跳轉
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // A single 500 ms fade-to-zero instance is started on six views. With
                    // fillAfter they stay transparent until alphaListenerDown hides them or the
                    // activity leaves.
                    alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(500);
                    alphaAnim.setFillAfter(true);
                    alphaAnim.setAnimationListener(alphaListenerDown);
                    proficiency.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    language_more.startAnimation(alphaAnim);
                    language_done.startAnimation(alphaAnim);
                    sbs_name_f.startAnimation(alphaAnim);
                    sbs_name_hello.startAnimation(alphaAnim);
                }
                // Returning true consumes every event, so no click listener on next would ever
                // run. Navigation happens only through this touch path.
                return true;
            }
        });
        // Both slide-ins use time 1000, so each gets translateListener. Its end callback starts
        // the fade-in of the choice controls.
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The step counter always shows 1 on this screen.
        section_denominator.setText("1");//初始步數值
        proficiency.setOnClickListener(this);
        language_more.setOnClickListener(this);
        language_done.setOnClickListener(this);

    }

    /**
     * A touch down that reaches the activity hides the soft keyboard, if a focused view with a
     * window token exists. The event is then handled normally.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * The two cases mirror each other. The picked option gets the red outline and red text, the
     * other goes gray, and next turns red and enabled. Tapping again simply repeats the same
     * state. Clicks on proficiency match neither case and change nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.language_done://新增完成
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.sbs_next_red);
                checkItemStr = "done";
                language_more.setBackgroundResource(R.drawable.grayness_hollow);
                language_more_txt.setTextColor(getResources().getColor(R.color.grayness));
                language_done.setBackgroundResource(R.drawable.red_hollow);
                language_done_txt.setTextColor(getResources().getColor(R.color.red));
                // The later text is colored with the done option, red when done is picked and gray
                // when continue is.
                language_later_txt.setTextColor(getResources().getColor(R.color.red));
                break;
            case R.id.language_more://繼續填寫
                next.setEnabled(true);
                next.setBackgroundResource(R.drawable.sbs_next_red);
                checkItemStr = "continue";
                language_more.setBackgroundResource(R.drawable.red_hollow);
                language_more_txt.setTextColor(getResources().getColor(R.color.red));
                language_done.setBackgroundResource(R.drawable.grayness_hollow);
                language_done_txt.setTextColor(getResources().getColor(R.color.grayness));
                language_later_txt.setTextColor(getResources().getColor(R.color.grayness));
                break;
        }
    }

    /**
     * 由螢幕底部滑入 view
     */
    private void translateAnimation(int time, View view) {
        // Y moves from the screen height to one hundredth of it. On a 1920 px screen, the view
        // starts 1920 px below its layout position and stops 19 px below it. The integer division
        // drops the fraction.
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only the 1000 ms variant chains into the fade-in. Any other duration would slide the
        // view without a follow-up.
        if (time == 1000) {
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * Follows the slide-down in onActivityResult. It runs the same 0-to-1 fade as
     * TranslateListener, so returning to this screen shows the controls the same way as first
     * entry.
     */
    class TranslateListenerBack implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            alphaAnim = new AlphaAnimation(0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
            language_more.startAnimation(alphaAnim);
            language_done.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Attached to the final slide-off. It does nothing, so that animation ends the chain.
     */
    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Ends the next-button fade-out and performs the navigation.
     */
    class AlphaListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");

            // Only these three views are set to GONE. language_more, language_done and the
            // greeting stay laid out, kept transparent by fillAfter.
            proficiency.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);

            // Moves the step indicator from 30 px to 200 px down over 500 ms. The later
            // JUMP_TO_EMAIL slide starts at 200, so the two motions join without a jump.
            trananimationDown = new TranslateAnimation(0, 0, 30, 200);
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
            Intent i = new Intent();
            LoggerResume.d(TAG, "checkItemStr=" + checkItemStr);
            // The "continue" branch hands result code 201 with an empty Intent back to the caller
            // and closes this screen. The caller decides what to do with it.
            if (checkItemStr.equals("continue")) {
                LoggerResume.d(TAG, "###continue");
                //回傳結果並返回上一頁
                SkillAgainActivity.this.setResult(201, i);
                finish();
            }
            // The "done" branch opens the info-type screen with fromActivity naming this class,
            // and then closes this one. With an empty checkItemStr, neither branch runs and the
            // activity stays open.
            if (checkItemStr.equals("done")) {
                LoggerResume.d(TAG, "###done");
                //進入履歷資料類型頁面
                i.putExtra("fromActivity", "SkillAgainActivity");
                i.setClass(SkillAgainActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Created while the activity is constructed, so its messages run on that thread's looper. The
     * two codes form a chain: MOVE_UP_OUT_SCREEN waits 300 ms, then JUMP_TO_EMAIL starts the
     * upward slide.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN:
                    handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
                    break;
                case JUMP_TO_EMAIL:
                    // Y goes from 200 to minus the screen height, carrying the header and step
                    // indicator fully above the top edge.
                    trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
            }
        }
    };

    /**
     * After a fade-in, sets the controls to VISIBLE explicitly. They then stay shown even once the
     * animation is no longer applied.
     */
    class AlphaListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            proficiency.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
            language_more.setVisibility(View.VISIBLE);
            language_done.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * End of the slide-in from the bottom. It fades the proficiency row, next and both options in
     * from alpha 0 to 1 over 500 ms.
     */
    class TranslateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
            language_more.startAnimation(alphaAnim);
            language_done.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * When the step indicator finishes sliding down, it hands off to the Handler instead of
     * animating directly.
     */
    class TranslateListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A zero delay still queues the message, so it runs after this callback returns rather
            // than inside it.
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
