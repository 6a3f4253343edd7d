/*
 * Drives the phone-number step of a step-by-step resume setup. The header and progress bar slide
 * in, then the input fades in. One field formats a ten-digit number as "(123) 456-7890"; when the
 * checkbox is ticked, a second field takes free text instead. The next button is enabled only for
 * acceptable input, tracked through the shared enterFlg. Tapping next or pressing Done posts a
 * delayed message to handler, which fades the inputs out and slides the header away.
 * TranslateListenerUpWindow then saves the number into the Resume and opens SBSAddressActivity or
 * ContactInformation, depending on fromActivity, and onActivityResult replays the entrance when
 * the next step returns.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.ContactInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

/**
 * The animation fields are reassigned by whichever method last starts an animation, so they hold
 * no state that outlives a single call; views already animating keep their own animation object.
 */
public class SBSPhoneActivity extends BaseActivity{

    private final String TAG = this.getClass().getName();
    private Context context;
    private DensityUtil densityUtil;
    private TextView section_molecule;
    private LinearLayout virtual_keyboard_view;
    private InputMethodManager manager;
    private LinearLayout sbs_phone_header; //ヘッダー
    private RelativeLayout sbs_phone_hello; //挨拶
    private TextView phone_font; //icon
    private TextView sbs_phone_f; //ヒント文
    private EditText sbs_phone_edit; //電話番号を入力
    private EditText sbs_phone_edit_anthor; //その他の番号を入力
    private View sbs_phone_line; //横線
    private LinearLayout next; //次へ
    private TextView next_txt; //次へボタンの文字
    private LinearLayout step_progress; //進捗表示
    private RelativeLayout sbs_phone_layout; //イベントキーボード表示の時
    private CheckBox check_number; // check number
    private LinearLayout check_view; // checkbox linear
    /**
     * Name of the screen that started this one: "SBSEmailActivity" and "NewResumeActivity" mean
     * the step-by-step flow, and "ContactInformation" means editing an existing number.
     */
    private String fromActivity; //起動のフラグ

    private AlphaAnimation alphaAnim;
    private TranslateAnimation trananimation;

    //アニメーション
    private TranslateListener translateListener;
    private TranslateListenerBack translateListenerBack;
    private AlphaListener alphaListener;
    private TranslateListenerUpWindow translateListenerUpWindow;

    //Handler用
    private TextView sbs_phone_great;

    // 遅延処理用
    private final int SBS_PHONE_GREATE = 100;

    // enterパスチェック用フラグ
    private boolean enterFlg = false;



    /**
     * Created on the thread that builds the activity, so handleMessage runs on the UI thread and
     * may touch views directly.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 遅延処理起動
            switch (msg.what) {
                case SBS_PHONE_GREATE:

                    sbs_phone_edit.setVisibility(View.INVISIBLE);

                    // 入力部分を非表示にする
                    alphaAnim = new AlphaAnimation(1f, 0.0f);
                    alphaAnim.setDuration(0);//时间设置为零可以立即消失
                    alphaAnim.setFillAfter(true);
                    // A zero-length alpha animation with fill-after hides each view at once while
                    // keeping its layout space, unlike setting it GONE.
                    sbs_phone_edit.startAnimation(alphaAnim);
                    sbs_phone_edit_anthor.startAnimation(alphaAnim);
                    check_view.startAnimation(alphaAnim);
                    sbs_phone_line.startAnimation(alphaAnim);
                    sbs_phone_great.startAnimation(alphaAnim);
                    next.startAnimation(alphaAnim);
                    sbs_phone_hello.startAnimation(alphaAnim);


                    // ヘッダーと進捗を上へ移動する
                    trananimation=new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
                    // Starts 200 px below the header's resting place and ends a full screen height
                    // above it, e.g. from +200 to -1920 on a 1920 px screen, over 1000 ms. Its end
                    // listener saves the number and moves on, so the save happens only after this
                    // slide completes.
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    //为动画添加响应事件，可以更好的管理动画
                    trananimation.setAnimationListener(translateListenerUpWindow);
                    step_progress.startAnimation(trananimation);
                    sbs_phone_header.startAnimation(trananimation);
                    break;

                default:
                    break;
            }
        }

    };
    /**
     * Runs when the next step returns, whatever the request or result code, and reverses the exit:
     * the greeting reappears instantly, and the header and progress bar slide down from a screen
     * height above into place. TranslateListenerBack then fades the inputs back in.
     */
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        //アニメションの元に戻す
        alphaAnim = new AlphaAnimation(0.0f,1f);
        alphaAnim.setDuration(0);//时间设置为零可以立即消失
        alphaAnim.setFillAfter(true);
        sbs_phone_hello.startAnimation(alphaAnim);

        trananimation=new TranslateAnimation(0,0,-densityUtil.getScreenHeight(),0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        //为动画添加响应事件，可以更好的管理动画
        trananimation.setAnimationListener(translateListenerBack);
        sbs_phone_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);

    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.sbs_phone_activity);
        context=this;
        // Also registers this activity with ActivityCollector.
        ActivityCollector.addActivity(this);
    }

    /**
     * Handles a new intent delivered to an already running instance by re-reading fromActivity and
     * adjusting the button text and greeting. Setting enterFlg before setText lets the watcher
     * installed by formatNumber override it from the loaded length; for example, a saved
     * 14-character "(123) 456-7890" leaves it true.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        fromActivity = intent.getStringExtra("fromActivity");
        if(fromActivity != null) {
            if (fromActivity.equals("SBSEmailActivity")){
                next_txt.setText(R.string.next);
                sbs_phone_hello.setVisibility(View.VISIBLE);
            }
            if(fromActivity.equals("ContactInformation")) {
                enterFlg = true;
                next.setEnabled(true);
                next_txt.setText(R.string.save);
                sbs_phone_hello.setVisibility(View.GONE);
                sbs_phone_edit.setText(getResume().getPhone_number());
                sbs_phone_edit.setSelection(sbs_phone_edit.getText().toString().length());
            }
        }
    }

    /**
     * Reads fromActivity from the launching intent so the later setup code can branch on it.
     */
    @Override
    public void dealLogicBeforeInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
    }

    /**
     * Finds the views, starts the slide-in of the header and progress bar, opens the soft keyboard
     * on the formatted field, and attaches its formatter and a 14-character cap. densityUtil must
     * exist before translateAnimation runs, since that method reads the screen height from it.
     */
    @Override
    public void initView() {
        // 入力ソフトキーボード制御用オブジェクト取得
        manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //アニメーション
        alphaListener=new AlphaListener();
        translateListener=new TranslateListener();
        translateListenerUpWindow=new TranslateListenerUpWindow();
        translateListenerBack=new TranslateListenerBack();
        //virtual_keyboard_view
        if(isVersion()) {
            // When isVersion() holds, virtual_keyboard_view gets its height from
            // DensityUtil.getBottomStatusHeight.
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }
        densityUtil=new DensityUtil(context);
        section_molecule=(TextView)findViewById(R.id.section_molecule);
        section_molecule.setText("3");
        sbs_phone_great = (TextView)findViewById(R.id.sbs_phone_great);
        phone_font = (TextView)findViewById(R.id.phone_font);
        sbs_phone_header = (LinearLayout)findViewById(R.id.sbs_phone_header);
        sbs_phone_f = (TextView)findViewById(R.id.sbs_phone_f);
        sbs_phone_edit = (EditText)findViewById(R.id.sbs_phone_edit);
        sbs_phone_edit_anthor = (EditText)findViewById(R.id.sbs_phone_edit_anthor);
        next = (LinearLayout)findViewById(R.id.next);
        next_txt = (TextView)findViewById(R.id.next_txt);
        sbs_phone_line = (View)findViewById(R.id.sbs_phone_line);
        sbs_phone_hello = (RelativeLayout)findViewById(R.id.sbs_phone_hello);
        step_progress = (LinearLayout)findViewById(R.id.step_progress);
        check_number = (CheckBox)findViewById(R.id.check_number);
        check_view = (LinearLayout)findViewById(R.id.check_view);
        sbs_phone_layout = (RelativeLayout)findViewById(R.id.sbs_phone_layout);

        phone_font.setTypeface(getPathsourceFont());
        // ヘッダーと進捗のアニメーション
        translateAnimation(1000,step_progress); // top
        translateAnimation(1000, sbs_phone_header); // top
        // 入力ソフトキーボードを表示する
        showInputBoard(sbs_phone_edit);
        // The formatted field allows at most 14 characters, the length of "(123) 456-7890", which
        // is also the only length its watcher accepts.
        formatNumber(sbs_phone_edit,false);
        sbs_phone_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});

    }

    /**
     * Wires the checkbox, the next button and both editor-action listeners, then sets the button
     * text and the starting value of enterFlg from fromActivity.
     */
    @Override
    public void dealLogicAfterInitView() {
        // checkを入れたり、checkを外したりする時に、表示する内容が違います
        check_number.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Both fields are cleared first, so switching never carries text across, and the
                // formatted field's watcher sees empty text and disables next.
                LoggerResume.d(TAG, "b="+b);
                sbs_phone_edit.setText("");
                sbs_phone_edit_anthor.setText("");
                // checkを入れる時は、書式なしの入力欄を使う
                if(b){
                    LoggerResume.d(TAG, "if if if");
                    // Each time the box is ticked, a watcher is added to the free field that
                    // enables next for any non-empty text and keeps the cursor at the end.
                    sbs_phone_edit_anthor.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                            if(charSequence.length() != 0) {
                                enterFlg = true;
                                next.setEnabled(true);
                                next.setBackgroundResource(R.drawable.sbs_next_red);
                            }else {
                                enterFlg = false;
                                next.setEnabled(false);
                                next.setBackgroundResource(R.drawable.sbs_next_unnable);
                            }
                            sbs_phone_edit_anthor.setSelection(charSequence.length());
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });

                    //表示非表示して変更する
                    alphaAnim = new AlphaAnimation(1f,0.0f);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    // The formatted field is hidden both by the instant alpha animation and by
                    // INVISIBLE, and the free field takes its place with an 18-character cap.
                    sbs_phone_edit.startAnimation(alphaAnim);
                    sbs_phone_edit_anthor.setVisibility(View.VISIBLE);
                    sbs_phone_edit.setVisibility(View.INVISIBLE);
                    sbs_phone_edit_anthor.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

                }else{
                    LoggerResume.d(TAG, "else else else");
                    // 0.0f -->1.0fだから、非表示になる-->表示する
                    alphaAnim = new AlphaAnimation(0.0f,1f);
                    // Unticking reverses this: the formatted field and the checkbox row fade in
                    // instantly, then formatNumber runs again on the formatted field and its
                    // 14-character cap is restored.
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    sbs_phone_edit.startAnimation(alphaAnim);
                    check_view.startAnimation(alphaAnim);
                    sbs_phone_edit.setVisibility(View.VISIBLE);
                    sbs_phone_edit_anthor.setVisibility(View.INVISIBLE);
                    formatNumber(sbs_phone_edit,b);
                    sbs_phone_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
                }
            }
        });

        if(fromActivity != null) {
            //次へボタンの文字を変更します
            if (fromActivity.equals("SBSEmailActivity") ||
                    fromActivity.equals("NewResumeActivity")) {
                // In the step-by-step flow, the step index is set to 2 unless the user's step
                // index is already 17; if getUser_2() returns null, nothing here changes.
                if(getUser_2() != null) {
                    if (getUser_2().getStep_index() != 17) {
                        setStepIndex(context, 2);
                        next_txt.setText(R.string.next);
                        sbs_phone_hello.setVisibility(View.VISIBLE); // GONE --> VISIBLE
                    }
                }
            }
            // When editing from ContactInformation, the button reads save, the greeting is hidden
            // and the stored number is loaded with the cursor at its end. Loading it runs the
            // formatNumber watcher, which sets enterFlg from its length.
            if(fromActivity.equals("ContactInformation")) {
                next_txt.setText(R.string.save);
                sbs_phone_hello.setVisibility(View.GONE);
                sbs_phone_edit.setText(getResume().getPhone_number());
                sbs_phone_edit.setSelection(sbs_phone_edit.getText().toString().length());
            }
        }
        sbs_phone_f.setText(R.string.sbs_phone_tips);
        // The step-by-step flow always starts with enterFlg false, so next stays disabled until
        // valid input arrives.
        if(fromActivity != null && (fromActivity.equals("SBSEmailActivity") ||
                fromActivity.equals("NewResumeActivity"))) {
            enterFlg = false;
        }
        // next starts enabled only when enterFlg is already true, e.g. after a 14-character number
        // was loaded from ContactInformation.
        next.setEnabled(enterFlg);

        // Android calls a view's touch listener only while the view is enabled, so next's enabled
        // state, set by the watchers, decides whether a tap can start the transition.
        next.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //タッチしたら、半透明のボタン
                if (1 == motionEvent.getAction()){
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    alphaAnim = new AlphaAnimation(0f,1f);
                    alphaAnim.setDuration(500);
                    alphaAnim.setFillAfter(true);
                    sbs_phone_great.startAnimation(alphaAnim);
                    // 遅延を設定
                    handler.removeMessages(SBS_PHONE_GREATE);
                    handler.sendEmptyMessageDelayed(SBS_PHONE_GREATE, 2000);

                }
                if (0 == motionEvent.getAction()){
                    next_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                return true;
            }
        });
        // Done, Send or an Enter key-down on the formatted field starts the same delayed
        // transition as a tap on next, but only when enterFlg is true and the field holds 14
        // characters. Returning false also leaves the action to the default handling.
        sbs_phone_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                    if(enterFlg) {
                        if(sbs_phone_edit.length() == 14) {
                            next_txt.setTextColor(getResources().getColor(R.color.white));
                            alphaAnim = new AlphaAnimation(0f,1f);
                            alphaAnim.setDuration(500);
                            alphaAnim.setFillAfter(true);
                            sbs_phone_great.startAnimation(alphaAnim);
                            // 遅延を設定
                            handler.removeMessages(SBS_PHONE_GREATE);
                            handler.sendEmptyMessageDelayed(SBS_PHONE_GREATE, 2000);
                        }
                    }
                }
                return false;
            }
        });
        // Done or Enter on the free field needs only enterFlg, since its watcher sets that for any
        // non-empty text.
        sbs_phone_edit_anthor.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND
                        || i == EditorInfo.IME_ACTION_DONE
                        || (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() && KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
                    if (enterFlg) {
                        next_txt.setTextColor(getResources().getColor(R.color.white));
                        alphaAnim = new AlphaAnimation(0f, 1f);
                        alphaAnim.setDuration(500);
                        alphaAnim.setFillAfter(true);
                        sbs_phone_great.startAnimation(alphaAnim);
                        // 遅延を設定
                        handler.removeMessages(SBS_PHONE_GREATE);
                        handler.sendEmptyMessageDelayed(SBS_PHONE_GREATE, 2000);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Adds a global layout listener that detects the soft keyboard by comparing the root view's
     * height with the visible window frame.
     */
    @Override
    protected void onResume() {
        super.onResume();
        sbs_phone_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //拿到根布局顶点信息
                    Rect r = new Rect();
                    sbs_phone_layout.getWindowVisibleDisplayFrame(r);
                    int screenHeight = sbs_phone_layout.getRootView().getHeight();
                    //ステータス：減算値
                    int heightDiff = screenHeight - (r.bottom - r.top);
                    if (heightDiff > 500) {
                        LoggerResume.d(TAG,"keyboard show");
                        // イベントキーボードを表示する時に、上く動画が効果ある
                        TranslateAnimation animation=new TranslateAnimation(0,0,30,-200);
                        animation.setDuration(0);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                               //layout_left, layout_top, layout_width, layout_height
                               int left=sbs_phone_layout.getLeft();
                               // The zero-length animation only serves to trigger this callback.
                               // The callback clears the animation and moves the layout 230 px up
                               // by calling layout with the same width and height, so the new
                               // position holds until the next layout pass.
                               int top=sbs_phone_layout.getTop()-230;
                               int width=sbs_phone_layout.getWidth();
                               int height=sbs_phone_layout.getHeight();
                               sbs_phone_layout.clearAnimation();
                               sbs_phone_layout.layout(left,top, left+width, top+height);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        sbs_phone_layout.startAnimation(animation);
                    } else {
                        LoggerResume.d(TAG,"keyboard hide");
                    }
                }
            });
    }

    /**
     * Slides the view from one screen height below to one hundredth of the screen height and holds
     * it there, e.g. from 1920 px to 19 px on a 1920 px screen. Only a 1000 ms slide gets
     * TranslateListener, which fades the inputs in when it ends; both calls in initView pass 1000.
     */
    private void translateAnimation(int time,View view) {
        trananimation=new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight()/100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        if(time == 1000){
            trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
    }

    /**
     * A touch down that reaches the activity, meaning no child view consumed it, hides the soft
     * keyboard from whichever view has focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //ソフトキーボードを隠す
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Back ends this step and hands result code 201 with an empty intent to the screen that
     * started it for a result.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 戻るキー
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent i=new Intent();
            setResult(201, i);
            finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Text length seen at the end of the previous afterTextChanged call. Comparing with it lets
     * the formatter act only when the text grows, so deleting back to 3 or 9 characters does not
     * re-insert the bracket or dash.
     */
    int oldWordCount;
    /**
     * Attaches a watcher that keeps enterFlg and next in step with the field's length and inserts
     * the "(xxx) xxx-xxxx" punctuation while the user types.
     */
    public void formatNumber(final EditText mEditText,boolean b) {

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // 書式付きの14文字の時だけ次へ進める
                if (charSequence.length() == 0 ) {
                    enterFlg = false;
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                } else {
                    if (charSequence.length() == 14 ){
                        enterFlg = true;
                        next.setEnabled(true);
                        next.setBackgroundResource(R.drawable.sbs_next_red);
                    }else{
                        enterFlg = false;
                        next.setEnabled(false);
                        next.setBackgroundResource(R.drawable.sbs_next_unnable);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 入力中に "(xxx) xxx-xxxx" の書式にする
                if(oldWordCount < editable.toString().length()){
                    // Typing the third digit, e.g. "123", replaces the text with "(123) ", which
                    // is 6 characters, and puts the cursor at 3 + 3 = 6.
                    if(editable.toString().length() == 3) {
                        sbs_phone_edit.setText("(" + editable.toString().substring(0, 3) + ") ");
                        sbs_phone_edit.setSelection(editable.toString().length() + 3);
                    }
                }
                if(oldWordCount < editable.toString().length()){
                    // After three more digits, "(123) 456" is 9 characters and becomes "(123)
                    // 456-" with the cursor at 10; four more digits then reach the 14 characters
                    // of "(123) 456-7890".
                    if(editable.toString().length() == 9) {
                        sbs_phone_edit.setText(editable.toString().substring(0, 9) + "-");
                        sbs_phone_edit.setSelection(editable.toString().length() + 1);
                    }
                }

                LoggerResume.d(TAG,"length="+editable.toString().length());
                oldWordCount =  editable.toString().length();
            }
        });
    }

    /**
     * Ends the slide-in from initView by fading the formatted field, checkbox row, line and next
     * button in over 500 ms; AlphaListener then marks the field, line and button VISIBLE.
     */
    class TranslateListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "TranslateListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
                //フェードインで表示します
                alphaAnim=new AlphaAnimation(0.0f,1.0f);
                alphaAnim.setDuration(500);
                alphaAnim.setFillAfter(true);
                alphaAnim.setAnimationListener(alphaListener);
                sbs_phone_edit.startAnimation(alphaAnim);
                check_view.startAnimation(alphaAnim);
                sbs_phone_line.startAnimation(alphaAnim);
                next.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Sets the formatted field, line and next button VISIBLE when any fade it listens to ends,
     * including fades started by TranslateListenerBack.
     */
    class AlphaListener implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationStart");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
            sbs_phone_edit.setVisibility(View.VISIBLE);
            sbs_phone_line.setVisibility(View.VISIBLE);
            next.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


    /**
     * Ends the slide-back from onActivityResult by fading in whichever field the checkbox selects,
     * together with the checkbox row, line and next button.
     */
    class TranslateListenerBack implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            //フェードインで表示します
            alphaAnim=new AlphaAnimation(0.0f,1.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            if (check_number != null && check_number.isChecked()) {
                sbs_phone_edit_anthor.startAnimation(alphaAnim);
            } else {
                sbs_phone_edit.startAnimation(alphaAnim);
            }
            check_view.startAnimation(alphaAnim);
            sbs_phone_line.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
    class TranslateListenerUpWindow implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // 入力した番号を保存する
            Resume resume = getResume();
            if(check_number.isChecked()){
                resume.setPhone_number(sbs_phone_edit_anthor.getText().toString());
            }else {
                resume.setPhone_number(sbs_phone_edit.getText().toString());
            }
            ShareParam.putObjectToShare(context, resume, "resume");
            ShareParam.modifyInfoFlag = true;
            // In the step-by-step flow, SBSAddressActivity opens for result 201 with no
            // transition, and this activity stays so onActivityResult can replay the entrance.
            // Otherwise ContactInformation opens and this activity finishes.
            if (fromActivity.equals("SBSEmailActivity") ||
                    fromActivity.equals("NewResumeActivity")){
                // 起動フラグを変更します。
                Intent i=new Intent();
                i.putExtra("fromActivity","SBSPhoneActivity");
                i.setClass(SBSPhoneActivity.this,SBSAddressActivity.class);
                startActivityForResult(i, 201);
                overridePendingTransition(0, 0);
            }else{
                // 連絡方法へ移動
                Intent q=new Intent();
                q.setClass(SBSPhoneActivity.this,ContactInformation.class);
                startActivity(q);
                finish();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
