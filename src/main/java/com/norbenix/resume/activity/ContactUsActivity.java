/*
 * Collects an email address and a suggestion and hands them to Instabug as feedback. initView
 * sizes the red status bar, creates the dialog builder and wires the back and send buttons.
 * onClick then either finishes the screen or sends the feedback and shows a thank-you dialog.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.instabug.library.Instabug;
import com.norbenix.resume.R;
import com.norbenix.resume.custom.CustomDialog;

public class ContactUsActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	private Context context;
	private LinearLayout status_bar;
	private ImageView contact_back,contact_send;
	private EditText contact_enter_email,contact_improve;
	private CustomDialog.Builder builder;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.contact_us);
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
		params1.height = getStatusBarHeight();
		status_bar.setLayoutParams(params1);
		status_bar.setBackgroundColor(getResources().getColor(R.color.red));
		// Built once here and reused for the thank-you dialog after each send.
		builder= new CustomDialog.Builder(context,this);
		contact_back= (ImageView) findViewById(R.id.contact_back);
		contact_send= (ImageView) findViewById(R.id.contact_send);
		contact_enter_email= (EditText) findViewById(R.id.contact_enter_email);
		contact_improve= (EditText) findViewById(R.id.contact_improve);
		
		
		// The email field takes focus when the screen opens.
		contact_enter_email.requestFocus();
		contact_back.setOnClickListener(this);
		contact_send.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.contact_back:
			finish();
			break;
		case R.id.contact_send:
			// invoke() runs before the user data is set. When getUser_2() returns a user, that
			// user's name and email are attached as the identity.
			Instabug.invoke();
			String email=contact_enter_email.getText().toString();
			String improve=contact_improve.getText().toString();
			if(getUser_2()!=null) {
				Instabug.identifyUser(getUser_2().getName(),getUser_2().getEmail());
			}
            Instabug.setUserData(email+improve);
            builder.create("Thank you", getResources().getString(R.string.thank_you_feedback));
			break;

		default:
			break;
		}
	}

}
