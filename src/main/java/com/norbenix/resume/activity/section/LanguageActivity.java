/*
 * Lets the user enter one foreign language and pick a proficiency level for a resume, either
 * adding a new entry or editing the entry at the resume's current position when launched with
 * fromActivity "Language". On open, the header and step bar slide up from the bottom,
 * TranslateListener fades the inputs in, and AlphaListener then makes them visible. Submitting, by
 * releasing the next button or by a keyboard send/done/enter, fades the inputs out
 * (AlphaListenerDown) and drops the step bar (TranslateListenerDown). The handler then waits and
 * slides the header off the top, and TranslateListenerUpWindow saves the resume through
 * ShareParam, moves to the next screen and sends the update on a background thread. enterFlg and
 * fluentStr carry the form state between these callbacks.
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
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.List;

public class LanguageActivity extends BaseActivity {

    /**
     * Logging tag for LoggerResume; it is the runtime class name.
     */
    private final String TAG = this.getClass().getName();
    private LinearLayout sbs_name_header, language_lv, proficiency, step_progress, next;
    private RelativeLayout sbs_name_hello;
    private TextView next_txt, sbs_name_f, quit_language, language_beginner, language_basic, language_fluent, language_native, proficiency_txt,
        section_denominator, small_next;
    private EditText sbs_name_edit;
    /**
     * fromActivity equal to "Language" selects edit mode for the entry at
     * getResume().getPosition(). fluentStr holds the level label tapped in this session and stays
     * null until one is tapped.
     */
    private String fromActivity, fluentStr;
    private Context context;
    /**
     * Reused for each slide; translateAnimation and the JUMP_TO_EMAIL step replace it with a new
     * instance rather than restarting the old one.
     */
    private TranslateAnimation trananimation, trananimationDown;
    private AlphaAnimation alphaAnim;
    private TranslateListener translateListener;
    private TranslateListenerDown translateListenerDown;
    private TranslateListenerBack translateListenerBack;
    private AlphaListenerDown alphaListenerDown;
    private AlphaListener alphaListener;
    private TranslateListenerUpWindow translateListenerUpWindow;
    private InputMethodManager manager;

    private DensityUtil densityUtil;
    /**
     * Gates keyboard submission: the editor action only submits when this is true. It is
     * recomputed by onTextChanged, the small_next click and the editor action itself.
     */
    private boolean enterFlg;
    private LinearLayout virtual_keyboard_view;
    private TextView name_font;
    private View sbs_name_line;
    /**
     * Message codes for the two handler steps that run between the step-bar drop and the final
     * slide off screen.
     */
    private final int MOVE_UP_OUT_SCREEN = 100;
    private final int JUMP_TO_EMAIL = 101;

    /**
     * Resets the form when a launched activity returns, which in the shown code is
     * LanguageAgainActivity started with request 201 after a new entry is saved. The field, the
     * level text and all four level colours go back to their empty state, and the opening slide-in
     * is replayed so another language can be added. The null checks cover a result arriving before
     * initView has bound the views.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (sbs_name_edit != null)
            sbs_name_edit.setText("");

        if (proficiency_txt != null)
            proficiency_txt.setText(getResources().getString(R.string.foreign_language_proficiency));
        if (language_beginner != null)
            language_beginner.setTextColor(getResources().getColor(R.color.grayness));
        if (language_basic != null)
            language_basic.setTextColor(getResources().getColor(R.color.grayness));
        if (language_fluent != null)
            language_fluent.setTextColor(getResources().getColor(R.color.grayness));
        if (language_native != null)
            language_native.setTextColor(getResources().getColor(R.color.grayness));

        // Brings back the title and greeting that the submit fade-out left hidden.
        if (sbs_name_f != null) {
            // clearAnimation is needed because the fade-out used setFillAfter(true); without it
            // the views would stay drawn at alpha 0 even with VISIBLE set.
            sbs_name_f.clearAnimation();
            sbs_name_f.setVisibility(View.VISIBLE);
        }
        if (sbs_name_hello != null)
            sbs_name_hello.clearAnimation();

        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);

    }

    /**
     * Runs when an existing instance receives a new intent instead of being recreated. It rereads
     * fromActivity and repeats the label and prefill logic of dealLogicAfterInitView, so the
     * button shows "Save" only for "Language".
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity = intent.getStringExtra("fromActivity");
        if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Language")) {
            next_txt.setText("Save");
        } else {
            next_txt.setText("Next");
        }
        // Prefill requires edit mode, a non-null and non-empty language list, and a non-null entry
        // at the resume's current position.
        if (fromActivity != null && fromActivity.equals("Language") && getResume().getLanguageInformationList() != null &&
            getResume().getLanguageInformationList().size() > 0 && getResume().getLanguageInformationList().get(getResume().getPosition()) != null) {

            List<LanguageInformation> languageInformations = getResume().getLanguageInformationList();
            sbs_name_edit.setText(languageInformations.get(getResume().getPosition()).getLanguageForeign());
            proficiency_txt.setText(languageInformations.get(getResume().getPosition()).getLanguageFluent());
        }
    }


    @Override
    public void setContentLayout() {
        // context is cached here because initView passes it to DensityUtil and the listeners pass
        // it to ShareParam.
        setContentView(R.layout.language_information);
        context = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Read before the views exist so that dealLogicAfterInitView can choose between edit mode
        // and add mode.
        Intent intent = getIntent();
        fromActivity = intent.getStringExtra("fromActivity");
    }

    @Override
    public void initView() {
        // Kept so that onTouchEvent can hide the soft keyboard.
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Each listener is created once and shared by every animation that uses it. They must
        // exist before the first translateAnimation call below, which attaches translateListener.
        translateListenerBack = new TranslateListenerBack();
        translateListener = new TranslateListener();
        translateListenerDown = new TranslateListenerDown();
        alphaListener = new AlphaListener();
        alphaListenerDown = new AlphaListenerDown();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        densityUtil = new DensityUtil(context);

        sbs_name_header = (LinearLayout) this.findViewById(R.id.sbs_name_header);
        sbs_name_hello = (RelativeLayout) this.findViewById(R.id.sbs_name_hello);
        sbs_name_edit = (EditText) this.findViewById(R.id.sbs_name_edit);
        next = (LinearLayout) this.findViewById(R.id.next);
        next_txt = (TextView) this.findViewById(R.id.next_txt);
        sbs_name_f = (TextView) this.findViewById(R.id.sbs_name_f);
        quit_language = (TextView) this.findViewById(R.id.quit_language);
        section_denominator = (TextView) this.findViewById(R.id.section_denominator);
        step_progress = (LinearLayout) this.findViewById(R.id.step_progress);
        sbs_name_line = this.findViewById(R.id.sbs_name_line);

        proficiency = (LinearLayout) this.findViewById(R.id.proficiency);
        language_lv = (LinearLayout) this.findViewById(R.id.language_lv);
        small_next = (TextView) this.findViewById(R.id.small_next);
        language_beginner = (TextView) this.findViewById(R.id.language_beginner);
        language_basic = (TextView) this.findViewById(R.id.language_basic);
        language_fluent = (TextView) this.findViewById(R.id.language_fluent);
        language_native = (TextView) this.findViewById(R.id.language_native);
        proficiency_txt = (TextView) this.findViewById(R.id.proficiency_txt);

        sbs_name_edit.setHint(getResources().getString(R.string.foreign_language_hint));

        name_font = (TextView) findViewById(R.id.name_font);
        name_font.setText(R.string.font_languages);
        name_font.setTypeface(getPathsourceFont());

        if (isVersion()) {
            // Reserve space at the bottom for the on-screen navigation bar
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams relativeLayout = (RelativeLayout.LayoutParams) virtual_keyboard_view
                .getLayoutParams();
            relativeLayout.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(relativeLayout);
        }

        // The button starts disabled because the field is empty and no level is chosen. A disabled
        // view does not deliver events to its OnTouchListener, so this also blocks the submit code
        // below.
        enterFlg = false;
        next.setEnabled(false);
        sbs_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                // The form counts as complete only when the language text is non-empty and
                // proficiency_txt no longer shows the placeholder string
                // foreign_language_proficiency. Comparing against the placeholder is how "no level
                // chosen" is detected.
                if (charSequence.length()!=0 && !proficiency_txt.getText().toString().equals(getResources().getString(R.string.foreign_language_proficiency))){
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else {
                    enterFlg = false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });

        // Tapping the text field closes the level panel so that the keyboard and the panel are not
        // shown together.
        sbs_name_edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                language_lv.setVisibility(View.GONE);
            }
        });
        next.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // An empty field ignores the gesture. The listener still returns true, so every
                // event is consumed either way.
                if (!sbs_name_edit.getText().toString().equals("")) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Pressing dims the label to alpha 80 of 255, and releasing restores white
                        // before the submit fade begins.
                        next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));

                        // Submit starts here: one fade from 1 to 0 over 500 ms is applied to all
                        // seven views. setFillAfter keeps them transparent until AlphaListenerDown
                        // sets them to GONE, and that listener starts the rest of the exit chain.
                        alphaAnim = new AlphaAnimation(1, 0);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        alphaAnim.setAnimationListener(alphaListenerDown);

                        sbs_name_edit.startAnimation(alphaAnim);
                        quit_language.startAnimation(alphaAnim);
                        sbs_name_line.startAnimation(alphaAnim);
                        proficiency.startAnimation(alphaAnim);
                        next.startAnimation(alphaAnim);
                        sbs_name_f.startAnimation(alphaAnim);
                        sbs_name_hello.startAnimation(alphaAnim);
                    }
                }
                return true;
            }

        });

        // Both views slide in with the 1000 ms duration, which is the one that attaches
        // TranslateListener, so the input fade-in begins when a slide ends.
        translateAnimation(1000, sbs_name_header);
        translateAnimation(1000, step_progress);

        showInputBoard(sbs_name_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        section_denominator.setText("1");

        quit_language.setOnClickListener(this);
        proficiency.setOnClickListener(this);
        small_next.setOnClickListener(this);
        language_beginner.setOnClickListener(this);
        language_basic.setOnClickListener(this);
        language_fluent.setOnClickListener(this);
        language_native.setOnClickListener(this);

        // The button reads "Save" when editing an existing entry and "Next" when adding one.
        if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Language")) {
            LoggerResume.d(TAG, "###Save");
            next_txt.setText("Save");
        } else {
            LoggerResume.d(TAG, "###Next");
            next_txt.setText("Next");
        }
        if (fromActivity != null && fromActivity.equals("Language") && getResume().getLanguageInformationList() != null &&
            getResume().getLanguageInformationList().size() > 0 && getResume().getLanguageInformationList().get(getResume().getPosition()) != null) {
            List<LanguageInformation> languageInformations = getResume().getLanguageInformationList();
            // proficiency_txt is set before the text field on purpose. Setting the text fires
            // onTextChanged, which then sees the stored level instead of the placeholder and
            // enables next.
            proficiency_txt.setText(languageInformations.get(getResume().getPosition()).getLanguageFluent());
            sbs_name_edit.setText(languageInformations.get(getResume().getPosition()).getLanguageForeign());
        }

        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send or done actions, or a hardware Enter key-down; the event is
                // null for IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (enterFlg) {
                        // Rechecks the form because enterFlg may have been set before the level or
                        // text changed. On success it runs the same fade-out chain as releasing
                        // the next button.
                        if(sbs_name_edit.getText().toString().length()!=0 && !proficiency_txt.getText().toString().equals(getResources().getString(R.string.foreign_language_proficiency))){
                            enterFlg = true;
                            next.setEnabled(true);
                            next.setBackgroundResource(R.drawable.sbs_next_red);
                            next_txt.setTextColor(getResources().getColor(R.color.white));

                            alphaAnim = new AlphaAnimation(1, 0);
                            alphaAnim.setDuration(500);
                            alphaAnim.setFillAfter(true);
                            alphaAnim.setAnimationListener(alphaListenerDown);
                            sbs_name_edit.startAnimation(alphaAnim);
                            quit_language.startAnimation(alphaAnim);
                            sbs_name_line.startAnimation(alphaAnim);
                            proficiency.startAnimation(alphaAnim);
                            next.startAnimation(alphaAnim);
                            sbs_name_f.startAnimation(alphaAnim);
                            sbs_name_hello.startAnimation(alphaAnim);


                        }else{
                            enterFlg = false;
                            next.setEnabled(false);
                            next.setBackgroundResource(R.drawable.sbs_next_unnable);
                        }
                    }
                }
                // Returning false leaves the keyboard's default handling of the action in place.
                return false;
            }
        });
    }

    /**
     * Receives only touches that no child view consumed. A press on empty space hides the
     * keyboard, and HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    public void onClick(View v) {

        switch (v.getId()) {
            // Opens the level panel and hides the keyboard. small_next starts grey until a level
            // is tapped.
            case R.id.proficiency:
                hideInputBoard(proficiency);
                language_lv.setVisibility(View.VISIBLE);
                small_next.setBackgroundResource(R.drawable.gray_shape);
                break;
            // Leaves the form without saving and returns to ResumeInfoTypeActivity, tagged
            // "LanguageActivity"; this instance is finished.
            case R.id.quit_language:
                Intent i = new Intent();
                i.putExtra("fromActivity", "LanguageActivity");
                i.setClass(LanguageActivity.this, ResumeInfoTypeActivity.class);
                startActivity(i);
                finish();
                break;

            // Confirms the level panel, which closes only when the form is complete. Otherwise it
            // stays open and next stays disabled, for example when a level is chosen but the
            // language field is still empty.
            case R.id.small_next:
                LoggerResume.d(TAG, "----" + proficiency_txt.getText().toString());
                if(sbs_name_edit.getText().toString().length()!=0 && !proficiency_txt.getText().toString().equals(getResources().getString(R.string.foreign_language_proficiency))){
                    language_lv.setVisibility(View.GONE);
                    enterFlg = true;
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else {
                    enterFlg = false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                    LoggerResume.d(TAG, "22222");
                }
                break;
            // Each level case copies the tapped label's text into fluentStr and proficiency_txt,
            // so the saved value is the displayed text of that label. The tapped label is coloured
            // black and the other three grey. Choosing a level only turns small_next red; next is
            // re-evaluated when small_next is tapped or the text changes.
            case R.id.language_beginner:
                small_next.setBackgroundResource(R.drawable.sbs_next_red);
                fluentStr = language_beginner.getText().toString();
                proficiency_txt.setText(fluentStr);

                language_beginner.setTextColor(getResources().getColor(R.color.black_color));
                language_basic.setTextColor(getResources().getColor(R.color.grayness));
                language_fluent.setTextColor(getResources().getColor(R.color.grayness));
                language_native.setTextColor(getResources().getColor(R.color.grayness));
                break;
            case R.id.language_basic:
                small_next.setBackgroundResource(R.drawable.sbs_next_red);
                fluentStr = language_basic.getText().toString();
                proficiency_txt.setText(fluentStr);

                language_beginner.setTextColor(getResources().getColor(R.color.grayness));
                language_basic.setTextColor(getResources().getColor(R.color.black_color));
                language_fluent.setTextColor(getResources().getColor(R.color.grayness));
                language_native.setTextColor(getResources().getColor(R.color.grayness));
                break;
            case R.id.language_fluent:
                small_next.setBackgroundResource(R.drawable.sbs_next_red);
                fluentStr = language_fluent.getText().toString();
                proficiency_txt.setText(fluentStr);

                language_beginner.setTextColor(getResources().getColor(R.color.grayness));
                language_basic.setTextColor(getResources().getColor(R.color.grayness));
                language_fluent.setTextColor(getResources().getColor(R.color.black_color));
                language_native.setTextColor(getResources().getColor(R.color.grayness));
                break;
            case R.id.language_native:
                small_next.setBackgroundResource(R.drawable.sbs_next_red);
                fluentStr = language_native.getText().toString();
                proficiency_txt.setText(fluentStr);

                language_beginner.setTextColor(getResources().getColor(R.color.grayness));
                language_basic.setTextColor(getResources().getColor(R.color.grayness));
                language_fluent.setTextColor(getResources().getColor(R.color.grayness));
                language_native.setTextColor(getResources().getColor(R.color.black_color));
                break;


            default:
                break;
        }
    }

    // Fades the input views in once the header has slid into place
    class TranslateListener implements TranslateAnimation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            quit_language.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);

        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

    }

    /**
     * After the fade-in, it marks the input views VISIBLE so that they stay shown and clickable
     * once the animation state is cleared.
     */
    class AlphaListener implements AlphaAnimation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");

            sbs_name_edit.setVisibility(View.VISIBLE);
            quit_language.setVisibility(View.VISIBLE);
            sbs_name_line.setVisibility(View.VISIBLE);
            proficiency.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

    }

    /**
     * Last step of the submit chain, after the header has left the screen. In edit mode it
     * overwrites the language of the current entry and changes the level only when one was tapped
     * this session. It then saves the resume and returns to ResumeInfoTypeActivity with
     * "Language". In add mode it builds a new entry, saves it as the resume's current language,
     * inserts it at index 0 of the list, saves again and opens LanguageAgainActivity for result
     * 201 while keeping this activity alive. Both paths end with a server update.
     */
    class TranslateListenerUpWindow implements TranslateAnimation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
            // Global flag in ShareParam telling other screens that resume data changed.
            ShareParam.modifyInfoFlag = true;
            Intent q = new Intent();
            Resume resume = getResume();
            resume.setLanguages_enable(true);
            if ("Language".equals(fromActivity)) {
                LanguageInformation languageInformation = resume.getLanguageInformationList().get(getResume().getPosition());
                languageInformation.setLanguageForeign(sbs_name_edit.getText().toString());
                // If fluentStr is null or empty, no level was tapped this session, so the entry
                // keeps its stored level.
                if (fluentStr == null || fluentStr.equals(""))
                    languageInformation.setLanguageFluent(languageInformation.getLanguageFluent());
                else
                    languageInformation.setLanguageFluent(fluentStr);
                resume.setLanguageInformation(languageInformation);
                ShareParam.putObjectToShare(context, resume, "resume");

                q.putExtra("fromActivity", "Language");
                q.setClass(LanguageActivity.this, ResumeInfoTypeActivity.class);
                startActivity(q);
                finish();
            } else {
                // The new entry becomes the resume's current language and is saved before its
                // fields are filled; the filled values are saved again right after.
                LanguageInformation languageInformation = new LanguageInformation();
                resume.setLanguageInformation(languageInformation);
                ShareParam.putObjectToShare(context, resume, "resume");
                resume.getLanguageInformation().setLanguageForeign(sbs_name_edit.getText().toString());
                resume.getLanguageInformation().setLanguageFluent(fluentStr);
                ShareParam.putObjectToShare(context, resume, "resume");

                // The resume is read again through getResume() and its current language is
                // inserted at the front of the list, so the newest entry comes first.
                Resume resumeTemp = getResume();
                resumeTemp.getLanguageInformationList().add(0, resumeTemp.getLanguageInformation());
                ShareParam.putObjectToShare(context, resumeTemp, "resume");

                q.setClass(LanguageActivity.this, LanguageAgainActivity.class);
                LanguageActivity.this.startActivityForResult(q, 201);
                // Passing 0 for both transitions turns off the window animation, because this
                // screen has already animated its own exit.
                overridePendingTransition(0, 0);
            }
            LoggerResume.d(TAG, "language id=" + getResume().getId());
            // The update endpoint is built from the resume id, and the body comes from
            // resumeinfo(null, null).
            String url =  "https://api.resume-builder.example/standard_resumes/"
                + getResume().getId();
            updateResume(url, resumeinfo(null, null));
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {
        }

    }

    /**
     * Once the step bar has dropped, it posts MOVE_UP_OUT_SCREEN with no delay so the handler
     * drives the next stage.
     */
    class TranslateListenerDown implements TranslateAnimation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
            handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Performs the same 500 ms fade-in of the input views as TranslateListener, with AlphaListener
     * attached so they end VISIBLE.
     */
    class TranslateListenerBack implements TranslateAnimation.AnimationListener {

        public void onAnimationEnd(Animation animation) {
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_name_edit.startAnimation(alphaAnim);
            quit_language.startAnimation(alphaAnim);
            sbs_name_line.startAnimation(alphaAnim);
            proficiency.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {

        }

    }

    /**
     * Runs when the submit fade-out ends. It sets the faded views to GONE so they take no space
     * and ignore taps, then moves the step bar from 30 px to 200 px below its layout position over
     * 500 ms. TranslateListenerDown continues the chain from there.
     */
    class AlphaListenerDown implements AlphaAnimation.AnimationListener {
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
            sbs_name_edit.setVisibility(View.GONE);
            quit_language.setVisibility(View.GONE);
            sbs_name_line.setVisibility(View.GONE);
            proficiency.setVisibility(View.GONE);
            next.setVisibility(View.GONE);
            sbs_name_f.setVisibility(View.GONE);
            trananimationDown = new TranslateAnimation(0.0f, 0, 30f, 200.0f);
            trananimationDown.setDuration(500);
            trananimationDown.setFillAfter(true);
            trananimationDown.setAnimationListener(translateListenerDown);
            step_progress.startAnimation(trananimationDown);
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
        }

    }

    /**
     * Slides a view up from one screen height below its layout position to a hundredth of the
     * screen height below it. For a 2000 px screen the view moves from 2000 px to 20 px over the
     * given time. Only a time of 1000 attaches TranslateListener; every shown call passes 1000.
     */
    private void translateAnimation(int time, View view) {
        trananimation = new TranslateAnimation(0.0f, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if (time == 1000)
            trananimation.setAnimationListener(translateListener);

        view.startAnimation(trananimation);
    }

    /**
     * Created on the thread that builds the activity, so messages run on the UI thread where views
     * may be animated. MOVE_UP_OUT_SCREEN waits 300 ms and posts JUMP_TO_EMAIL. JUMP_TO_EMAIL
     * slides the header and step bar from 200 px down, where the step bar's drop ended, to one
     * screen height above, and TranslateListenerUpWindow runs at the end. Other message codes fall
     * to the default branch and are ignored.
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
                    trananimation = new TranslateAnimation(0.0f, 0, 200, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);

                    sbs_name_header.startAnimation(trananimation);
                    step_progress.startAnimation(trananimation);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Handles the back key the same way as quit_language: it opens ResumeInfoTypeActivity without
     * saving and finishes this screen.
     */
    public boolean onKeyUp(int key, KeyEvent event) {

        if (key == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent i = new Intent();
            i.putExtra("fromActivity", "LanguageActivity");
            i.setClass(LanguageActivity.this, ResumeInfoTypeActivity.class);
            startActivity(i);
            finish();
            return super.onKeyUp(key, event);
        }
        return super.onKeyUp(key, event);

    }

    /**
     * Runs the network update on a new thread so that the UI thread is not blocked. It passes
     * along the activity's handler together with the user's email and authentication token from
     * getUser_2().
     */
    private void updateResume(final String url, final String json) {
        new Thread(new Runnable() {
            public void run() {
                OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(), getUser_2().getAuthentication_token(), 1);

            }
        }).start();
    }

}
