/*
 * One-field step that edits the clubs description of the stored resume, driven by chained view
 * animations. On entry, the header and progress bar slide up, TranslateListener fades the input
 * in, and AlphaListener makes it visible. Next or a keyboard send, done or enter starts startExit.
 * The input then fades out, AlphaListenerDown hides it and drops step_progress,
 * TranslateListenerDown posts MOVE_UP_OUT_SCREEN, and the handler waits 300 ms and slides both
 * views off the top. TranslateListenerUpWindow then saves the text and opens the sections screen.
 * Quit and Back leave without saving.
 */
package com.norbenix.resume.activity.section;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

/**
 * Single text step for the clubs and volunteer section. Opened from AddSectionActivity (add) or
 * from the Clubs edit screen ("Clubs", label Save); both end at ResumeInfoTypeActivity.
 */
public class ClubsActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout sbs_name_header;
    private RelativeLayout sbs_name_hello;
    private EditText sbs_name_edit;
    private LinearLayout next;
    private TextView next_txt;
    private TextView sbs_name_f;
    private View sbs_name_line;
    private TextView quit_additional;
    private TextView section_denominator;
    private LinearLayout step_progress;
    private LinearLayout virtual_keyboard_view;
    private TextView name_font;
    /**
     * Holds the latest slide; each use creates a fresh TranslateAnimation before assigning it
     * here.
     */
    private TranslateAnimation trananimation;
    private AlphaAnimation alphaAnim;
    private DensityUtil densityUtil;
    private InputMethodManager manager;
    private Context context;
    private String fromActivity;
    private TranslateListener translateListener;
    private TranslateListenerDown translateListenerDown;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private AlphaListener alphaListener;
    private AlphaListenerDown alphaListenerDown;

    /**
     * Exit sequence messages: MOVE_UP_OUT_SCREEN waits 300 ms, JUMP_TO_RESUME_INFO slides out.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;
    private final int JUMP_TO_RESUME_INFO = 101;

    /**
     * Mirrors whether the field is non-empty. The editor action listener reads it as its only gate
     * on leaving.
     */
    private boolean enterFlg = false;

    /**
     * The no-argument Handler binds to the thread that creates the activity, so handleMessage runs
     * on the main thread, where it may start animations.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MOVE_UP_OUT_SCREEN:
                    // The drop has already ended, so this adds a 300 ms pause before
                    // JUMP_TO_RESUME_INFO starts the slide-out.
                    handler.sendEmptyMessageDelayed(JUMP_TO_RESUME_INFO, 300);
                    break;
                case JUMP_TO_RESUME_INFO:
                    // From y 200, where AlphaListenerDown left step_progress, to above the screen.
                    trananimation = new TranslateAnimation(0.0f, 0.0f, 200.0f, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    // One instance runs on both header and step_progress; its listener saves the
                    // text and leaves.
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
            }
        }
    };

    @Override
    public void setContentLayout() {
        setContentView(R.layout.additional_information);
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The value is null when the caller sent no extra. Later uses either check for null first
        // or only log it.
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    @Override
    public void initView() {
        // onTouchEvent uses this manager to hide the keyboard.
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        // densityUtil is built only after setContentLayout has stored context, and the slide
        // animations read the screen height from it.
        densityUtil = new DensityUtil(context);

        sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
        sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
        next = (LinearLayout) findViewById(R.id.next);
        next_txt = (TextView) findViewById(R.id.next_txt);
        sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
        section_denominator = (TextView) findViewById(R.id.section_denominator);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);
        sbs_name_line = findViewById(R.id.sbs_name_line);
        quit_additional = (TextView) findViewById(R.id.quit_additional);
        name_font = (TextView) findViewById(R.id.name_font);
        // Section icon (a flag); there is no clubs entry among the font_* strings.
        name_font.setText("\u2691");
        name_font.setTypeface(getPathsourceFont());

        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            // Reserve space for the on-screen navigation bar
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }

        // Next is enabled only while the text is non-empty; enterFlg gates the keyboard action.
        enterFlg = false;
        // Next starts disabled; the watcher below is the only place that enables it.
        next.setEnabled(false);
        sbs_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" sets enterFlg to true and shows the red background, and
                // deleting back to "" sets it to false and shows the disabled one. A field holding
                // only spaces still counts as non-empty.
                enterFlg = s.length() != 0;
                next.setEnabled(enterFlg);
                next.setBackgroundResource(enterFlg ? R.drawable.sbs_next_red : R.drawable.sbs_next_unnable);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A disabled view does not pass touches to its OnTouchListener, so next.setEnabled(false)
        // is what stops an empty field from leaving through this path.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Finger down dims the label to alpha 80; startExit sets it back to white.
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    startExit();
                }
                return true;
            }
        });

        // The watcher is already in place, so a stored description enables Next.
        if (getResume().getResumeClubs() != null && getResume().getResumeClubs().getClubsDesc() != null) {
            // setText runs the watcher, which sets enterFlg and enables Next. setSelection then
            // puts the cursor after the last character.
            sbs_name_edit.setText(getResume().getResumeClubs().getClubsDesc());
            sbs_name_edit.setSelection(sbs_name_edit.getText().length());
        }

        // Each call builds its own animation, so TranslateListener runs once per view and the
        // fade-in starts twice.
        translateAnimation(sbs_name_header);
        translateAnimation(step_progress);
        showInputBoard(sbs_name_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        section_denominator.setText("1");
        quit_additional.setOnClickListener(this);

        if (fromActivity != null && fromActivity.equals("Clubs")) {
            next_txt.setText("Save");
        }

        sbs_name_f.setText("Tell us about the clubs, associations or volunteer work you take part in.");
        sbs_name_f.setTextColor(getResources().getColor(R.color.red));

        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Send, done, or an Enter key-down all qualify, but only when enterFlg is true.
                // For example, done on an empty field does nothing, while Enter on "chess club"
                // starts the exit.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN))
                        && enterFlg) {
                    startExit();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * Fades the input out (500 ms); AlphaListenerDown continues the exit sequence.
     */
    private void startExit() {
        // Restores the label colour that was dimmed on finger down.
        next_txt.setTextColor(getResources().getColor(R.color.white));
        alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(500);
        alphaAnim.setFillAfter(true);
        alphaAnim.setAnimationListener(alphaListenerDown);
        // One AlphaAnimation drives all five views. Its listener is AlphaListenerDown, which
        // continues the exit.
        sbs_name_edit.startAnimation(alphaAnim);
        sbs_name_line.startAnimation(alphaAnim);
        next.startAnimation(alphaAnim);
        sbs_name_f.startAnimation(alphaAnim);
        // sbs_name_hello fades with the rest but is not set to GONE later. fillAfter keeps it
        // transparent while it still takes up its space.
        sbs_name_hello.startAnimation(alphaAnim);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch no view consumes hides the keyboard.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Both checks make sure a focused window exists. HIDE_NOT_ALWAYS does not hide a
            // keyboard that was opened with SHOW_FORCED.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quit_additional:
                // Leaves at once, skipping the exit animations and the save in
                // TranslateListenerUpWindow.
                backToResumeInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Like quit: leaves without storing the text (the Clubs editor below was finished).
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            backToResumeInfo();
        }
        return super.onKeyUp(keyCode, event);
    }

    private void backToResumeInfo() {
        Intent i = new Intent();
        // The extra names this step as the caller for the sections screen.
        i.putExtra("fromActivity", "ClubsActivity");
        i.setClass(ClubsActivity.this, ResumeInfoTypeActivity.class);
        startActivity(i);
        // Finishing after startActivity keeps this step out of the back stack behind the sections
        // screen.
        finish();
    }

    private void translateAnimation(View view) {
        // Slides up from one screen height below; the end starts the input fade-in.
        trananimation = new TranslateAnimation(0.0f, 0.0f, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        // When the slide ends, TranslateListener starts the 500 ms fade-in of the input.
        trananimation.setAnimationListener(translateListener);
        view.startAnimation(trananimation);
    }

    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // This runs only at the end of the slide-out, so the text is stored only when the
            // whole exit sequence completes.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            // Resumes rebuilt from a server reply without volunteer_and_club have no clubs object.
            if (resume.getResumeClubs() == null) {
                resume.setResumeClubs(new ResumeClubs());
            }
            // The text is stored as typed, without trimming.
            resume.getResumeClubs().setClubsDesc(sbs_name_edit.getText().toString());
            // The whole resume object is written back under the "resume" key, not only its clubs
            // part.
            ShareParam.putObjectToShare(context, resume, "resume");
            LoggerResume.d(TAG, "clubs saved, fromActivity=" + fromActivity);

            backToResumeInfo();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class TranslateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // A 0-to-1 fade over 500 ms. It replaces alphaAnim, which startExit later replaces
            // again.
            alphaAnim = new AlphaAnimation(0.0f, 1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class TranslateListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting with no delay moves the next stage out of the animation callback and into a
            // later message-loop pass.
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class AlphaListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Setting VISIBLE once the fade ends keeps the views shown even if they started hidden
            // in the layout.
            sbs_name_edit.setVisibility(View.VISIBLE);
            sbs_name_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    class AlphaListenerDown implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // GONE takes these views out of the layout; sbs_name_hello stays in place,
            // transparent.
            sbs_name_edit.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);

            // step_progress drops from y 30 to 200; the slide-out starts from 200.
            TranslateAnimation trananimationDown = new TranslateAnimation(0.0f, 0.0f, 30.0f, 200.0f);
            // A 500 ms drop. When it ends, TranslateListenerDown posts MOVE_UP_OUT_SCREEN.
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
