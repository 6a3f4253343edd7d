/*
 * Sends the current resume to an email address the user types, and holds the export button off
 * while a waiting time runs. On each resume a background request delivers remaining seconds in
 * message 113. The handler then either enables the button or runs one-second REDUCETIME ticks that
 * show the time left. Export checks the address against a regex and posts a JSON body from a new
 * thread. A "true" result shows the success text and, a second later, opens the preview with the
 * rating extra. Each network call runs on its own thread and reports to the main-thread handler
 * through OkHttpUtil.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.resume.R;
import com.norbenix.resume.custom.CustomDialog;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.TimeFormattingUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendResumeToEmailActivity extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout status_bar;
    private LinearLayout virtual_keyboard_view;
    private Context context;
    private TextView export_resume_txt;
    private TextView export_resume_des;
    private TextView export_faq_font;
    private TextView export_resume;
    private TextView layout_back;
    private EditText resume_email;
    private LinearLayout export_resume_btn;
    /**
     * Rebuilt on every send, so it holds the body of the latest request.
     */
    private String json = "";
    private InputMethodManager manager;
    private ImageView send_img;
    private CustomDialog.Builder builder;//dialog
    private RelativeLayout send_header;
    private RelativeLayout export_faq_view;//faq
    /**
     * Seconds left before export is allowed. REDUCETIME ticks lower it and it reaches -1 before
     * the button is re-enabled.
     */
    private int countdown;
    /**
     * Both values are cases in the handler's switch beside 111, 112 and 113, so they must stay
     * distinct from those codes.
     */
    private final int REDUCETIME = 99;
    private final int JUMP_TO_PREVIEW = 98;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.send_resume_to_email);
        context = this;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The export limit is queried again on every resume. Message 113 then sets countdown and
        // re-enables the button, or starts the ticks while seconds are left.
        intervalTimeControl();
        if (export_resume != null) {
            export_resume.setText(getResources().getString(R.string.export_your_resume));
        }
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {

        // The bottom spacer is sized only when isVersion() returns true, the same as in the
        // preview screen.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(params);
        }
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        status_bar = (LinearLayout) findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
        params.height = getStatusBarHeight();
        status_bar.setLayoutParams(params);
        status_bar.setBackgroundColor(getResources().getColor(R.color.red));
        builder = new CustomDialog.Builder(context);
        send_header = (RelativeLayout) findViewById(R.id.send_header);
        send_img = (ImageView) findViewById(R.id.send_img);
        send_img.setImageResource(R.drawable.psr_title_export);
        export_resume_txt = (TextView) findViewById(R.id.export_resume_txt);
        export_resume_des = (TextView) findViewById(R.id.export_resume_des);
        export_faq_font = (TextView) findViewById(R.id.export_faq_font);
        layout_back = (TextView) findViewById(R.id.layout_back);
        resume_email = (EditText) findViewById(R.id.resume_email);
        export_resume_btn = (LinearLayout) findViewById(R.id.export_resume_btn);
        export_resume = (TextView) findViewById(R.id.export_resume);
        export_faq_view = (RelativeLayout) findViewById(R.id.export_faq_view);
        layout_back.setTypeface(getFamilyFont());
        // The whole header acts as the back button and calls finish().
        export_resume_btn.setOnClickListener(this);
        export_faq_view.setOnClickListener(this);
        send_header.setOnClickListener(this);
        export_faq_font.setTypeface(getFamilyFont());
    }

    @Override
    public void dealLogicAfterInitView() {
        if (resume_email != null) {
            LoggerResume.d(TAG, "getUser().getEmail()=" + getUser_2().getEmail());
            // The field is filled with the account email, and the cursor is placed at its end.
            resume_email.setText(getUser_2().getEmail());
            resume_email.setSelection(resume_email.getText().toString().length());
        }
    }

    /**
     * An activity's onTouchEvent only gets touches that no view consumed, so only taps on empty
     * areas hide the keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //在触屏中添加关闭软键盘代码即可
        if(event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus() != null){
            if(getCurrentFocus().getWindowToken() != null) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_header://back
                finish();
                break;
            case R.id.export_resume_btn:
                checkEmail();
                break;
            case R.id.export_faq_view:
                Intent intent = new Intent();
                intent.setClass(this, FAQActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void checkEmail() {
        String email = resume_email.getText().toString();
        Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        boolean flag = matcher.matches();
        if (flag == true) {
            // The 111 and 112 branches set the label back to "Send".
            export_resume_txt.setText("Sending");
            sendResumeToEmail();
        }else {
            export_resume_txt.setText("Send");
            builder.create(context.getResources().getString(R.string.invalid_email), context.getResources().getString(R.string.email_at_error));
        }
    }

    private void sendResumeToEmail() {
        // checkEmail only admits letters, digits, underscores, dots, hyphens and @, so the address
        // can go into the JSON string without escaping.
        json = "{\"mail_to\":\"" + resume_email.getText().toString() + "\"}";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The id from getResume() forms the request path. The typed address travels in the
                // JSON body, while the account email and token go as separate arguments.
                OkHttpUtil.getInstance().sendResumeToEmail(handler, "https://app.resumehost.example/standard_resumes/" + getResume().getId() + "/export", getUser_2().getEmail(), getUser_2().getAuthentication_token(), json);
            }
        }).start();
    }

    /**
     * Called from onResume, so each return to this screen starts a new thread and a new 113
     * result.
     */
    public void intervalTimeControl() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().intervalTimeControl(handler, "https://app.resumehost.example/export_resume_limitations", getUser_2().getEmail(), getUser_2().getAuthentication_token());
            }
        }).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 113:
                    // parseInt throws if obj is null or not a decimal string. Seconds left start
                    // the REDUCETIME ticks with the button off; their end turns it back on.
                    countdown = Integer.parseInt((String)msg.obj);
                    if (countdown > 0) {
                        export_resume_btn.setEnabled(false);
                        // Clearing pending ticks before sending a new one keeps a second 113, such
                        // as after another resume, from starting a parallel chain that would count
                        // down twice per second.
                        handler.removeMessages(REDUCETIME);
                        handler.sendEmptyMessage(REDUCETIME);
                        break;
                    }
                    if (export_resume_btn != null) {
                        export_resume_btn.setEnabled(true);
                    }
                    export_resume_des.setText(R.string.export_your_resume_desc);
                    export_resume.setTextColor(getResources().getColor(R.color.red));
                    export_resume.setText(R.string.export_your_resume);
                    break;
                case 111:
                    // Only the string "true" changes the screen. Null or any other value returns
                    // without touching the label or the image.
                    String state = (String) msg.obj;
                    if (state == null) {
                        return;
                    }
                    if (state != null) {
                        if (!state.equals("true")) {
                            return;
                        }
                    }
                    if (state != null) {
                        if (state.equals("true")) {
                            export_resume.setText(getResources().getString(R.string.export_your_resume_success));
                            export_resume_txt.setText("Send");
                            send_img.setImageResource(R.drawable.psr_stack_export);
                            // The one-second delay lets the success text and the new image show
                            // before the preview opens.
                            handler.sendEmptyMessageDelayed(JUMP_TO_PREVIEW, 1000);
                        }
                    }
                    break;
                case 112:
                    // The label goes back to "Send" and a long toast is shown.
                    export_resume_txt.setText("Send");
                    Toast.makeText(context, "download timeout...", Toast.LENGTH_LONG).show();
                    break;
                case REDUCETIME:
                    // The next tick is queued before the decrement. Starting from 2, the ticks
                    // show 1, then 0, then reach -1, which restores the button and cancels the
                    // queued tick, so the button returns about three seconds later.
                    handler.sendEmptyMessageDelayed(REDUCETIME, 1000);
                    countdown--;
                    export_resume.setText(TimeFormattingUtils.secToTime(countdown));
                    if (countdown < 0) {
                        // The -1 value passed to secToTime above is replaced at once by the export
                        // text set here.
                        export_resume_btn.setEnabled(true);
                        export_resume_des.setText(R.string.export_your_resume_desc);
                        export_resume.setTextColor(getResources().getColor(R.color.red));
                        export_resume.setText(R.string.export_your_resume);
                        export_resume_btn.setBackgroundResource(R.drawable.red_shape);
                        handler.removeMessages(REDUCETIME);
                    }
                    break;
                case JUMP_TO_PREVIEW:
                    Intent intent = new Intent();
                    intent.setClass(SendResumeToEmailActivity.this, ResumePreviewActivity.class);
                    // The ranting extra makes the preview screen show its rating panel.
                    intent.putExtra("ranting", "ranting");
                    startActivity(intent);
                    break;
            }
        }
    };
}
