/*
 * Lets a user ask for a password-reset email. When the confirm button is released, the typed
 * address is checked against an email pattern, and only a match is sent as a small JSON body
 * through OkHttpUtil.forgotPwd on a background thread. The reply comes back as a Message to the
 * handler field, which shows its text in a CustomDialog titled by outcome (103 or 104). Back,
 * layout_back and the sign-in link all return to SignInActivity.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.custom.CustomDialog;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwdActivity extends BaseActivity {

    private final String TAG = getClass().getName();

    private TextView confirm_txt;
    private EditText reset_email;
    private LinearLayout reset_confirm;
    private Context context;
    /**
     * Request body built in sentEmail and read by the worker thread that sends it; each new
     * request overwrites it.
     */
    private String json;
    private TextView signIn;
    /**
     * Created in initView; the handler uses it to show the server's reply text.
     */
    private CustomDialog.Builder builder;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.reset_pwd_activity);
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        builder = new CustomDialog.Builder(context);
        reset_email = (EditText) findViewById(R.id.reset_email);
        reset_confirm = (LinearLayout) findViewById(R.id.reset_confirm);
        confirm_txt = (TextView) findViewById(R.id.confirm_txt);
        signIn = (TextView) findViewById(R.id.signIn);
        // Returning true consumes the whole gesture, which is what lets ACTION_UP reach this
        // listener after ACTION_DOWN; the text dims on press and returns to white on release.
        reset_confirm.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    confirm_txt.setTextColor(Color.argb(80, 255, 255, 255));
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    confirm_txt.setTextColor(getResources().getColor(R.color.white));
                    String str = reset_email.getText().toString();
                    Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+", Pattern.CASE_INSENSITIVE);
                    Matcher matcher = pattern.matcher(str);
                    if (matcher.matches()) {
                        //send email for account verification
                        sentEmail(reset_email.getText().toString());
                    }
                }
                return true;
            }
        });
        signIn.setOnClickListener(this);
    }

    @Override
    public void dealLogicAfterInitView() {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the key-up of Back opens SignInActivity with no transition animation; the event is
        // still passed to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Intent i = new Intent();
                i.setClass(ResetPwdActivity.this, SignInActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
            }

        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent();
        switch (v.getId()) {
            case R.id.layout_back:
                i.setClass(this, SignInActivity.class);
                startActivity(i);
                break;
            case R.id.signIn:
                i.setClass(this, SignInActivity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void sentEmail(String email) {
        json = "{\"user\":{\"email\":\"" + email + "\"}}";
        LoggerResume.d(TAG, "sentEmail json=" + json);

        // The network call runs off the UI thread; its result returns through the handler rather
        // than as a return value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().forgotPwd(handler, "https://app.cvbuilder.example/users/password.json", json);
            }
        }).start();

    }

    /**
     * Created with the activity on its thread, so handleMessage runs there and may touch views and
     * the dialog builder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after Back has closed the screen shows nothing.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                //verification request success!
                case 103:
                    if (msg.obj != null) {
                        if (msg.obj != null) {
                            String msgInfo = (String) msg.obj;
                            builder.create(getResources().getString(R.string.verification_title), msgInfo);
                        }
                    }
                    break;
                //verification request failed!
                case 104:
                    if (msg.obj != null) {
                        if (msg.obj != null) {
                            String msgInfo = (String) msg.obj;
                            builder.create(getResources().getString(R.string.invalid_email), msgInfo);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
