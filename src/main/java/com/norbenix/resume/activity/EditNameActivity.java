/*
 * Lets the user change the profile name and sends it to the server. A TextWatcher keeps a length
 * counter under the field. A touch listener on the confirm area dims its label on press and, on
 * release, builds a JSON body and posts it from a background thread through OkHttpUtil. The reply
 * comes back to the handler, which saves the new name into the stored user under the key "user"
 * and closes the screen.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.ShareParam;

import org.json.JSONObject;

public class EditNameActivity extends BaseActivity{
	private final String TAG = getClass().getName();
	private Context context;
	private TextView layout_back,layout_txt_value,wordImpose,edit_confirm_txt;
	private LinearLayout status_bar,edit_confirm_layout;
	private EditText edit_name;
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.edit_name_activity);
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {
		
	}

	@Override
	public void initView() {
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
		params.height = getStatusBarHeight();
		status_bar.setLayoutParams(params);
		status_bar.setBackgroundColor(getResources().getColor(R.color.red));
		layout_back = (TextView) findViewById(R.id.layout_back);
		layout_back.setTypeface(getFamilyFont());
		layout_txt_value= (TextView) findViewById(R.id.layout_txt_value);
		layout_txt_value.setText(getResources().getString(R.string.edit_name_title));
		
		edit_name= (EditText) findViewById(R.id.edit_name);
		wordImpose= (TextView) findViewById(R.id.wordImpose);
		// Starting value before any typing. onTextChanged replaces it with the current length, so
		// typing "Ann" shows 3/1000.
		wordImpose.setText("0/1000");

		edit_confirm_layout= (LinearLayout) findViewById(R.id.edit_confirm_layout);
		edit_confirm_txt= (TextView) findViewById(R.id.edit_confirm_txt);
	}

	@Override
	public void dealLogicAfterInitView() {
		layout_back.setOnClickListener(this);
		edit_name.addTextChangedListener(new TextWatcher(){
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				
			}
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				wordImpose.setText(s.length()+"/1000");
			}
			public void afterTextChanged(Editable s) {
			}
		});
		// Returning true consumes every touch on this area, so it never produces a click; the
		// request is sent on ACTION_UP only.
		edit_confirm_layout.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					// An alpha of 80 out of 255 dims the white label while it is pressed.
					edit_confirm_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					String profile="\"profile\" : {";
					// quote() escapes the entered name so it cannot break the JSON body
					String name="\"name\" : "+JSONObject.quote(edit_name.getText().toString())+"}";
					// For the name Ann the result is {"profile" : {"name" : "Ann"}}: the name part
					// closes the inner object, and the outer braces wrap both parts.
					String json=("{"+profile+name+"}");
					// getUser_2() must be non-null here for the email and the token.
					getEditName(json,getUser_2().getEmail(),getUser_2().getAuthentication_token());
				}
				return true;
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			finish();
			break;
			default:
				break;
		}
	}
	/**
	 * The request runs on a new thread because Android rejects network calls on the main thread.
	 * The result reaches this screen through handler, not through a return value.
	 */
	private void getEditName(final String temp,final String email,final String token) {
		new Thread(new Runnable() {
            public void run() {
            	String api_url="https://app.resume-service.example/profiles/0.json?api_version=v2";
            	OkHttpUtil.getInstance().getEditText(api_url,temp,handler,email,token);
            }
        }).start();
	}
	
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can update the stored user and call finish().
     */
    Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		switch (msg.what) {
    		// Only message code 114 is handled. msg.obj is taken as the saved name and written
    		// into the cached user before the screen closes; any other code leaves the screen
    		// open.
    		case 114:
    			String name=(String) msg.obj;
    			User user=getUser_2();
    			user.setName(name);
				ShareParam.putObjectToShare(context, user, "user");
    			finish();
    			break;
    		default:
    			break;
    		}; 
    	}
    };
}
