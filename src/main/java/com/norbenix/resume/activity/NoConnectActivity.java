/*
 * Shows an error tip screen that closes when its OK button is tapped, and registers itself with
 * ActivityCollectorTips before its views are built. The message becomes the connect-failure string
 * only when the intent's "error_msg" extra equals "no_wifi"; any other value, or none, keeps the
 * layout's default text.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.norbenix.resume.R;

public class NoConnectActivity extends BaseActivity{
	
	private final String TAG = getClass().getName();
	
	private Context context;
	private String error_msg;
	private TextView error_content, error_ok;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.error_tips);
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {
		ActivityCollectorTips.addActivity(this);
    	error_msg = getIntent().getStringExtra("error_msg");
	}

	@Override
	public void initView() {
		error_content = (TextView) findViewById(R.id.error_content);
		error_ok = (TextView) findViewById(R.id.error_ok);
	}

	@Override
	public void dealLogicAfterInitView() {
		if (error_msg != null) {
			if (error_msg.equals("no_wifi")) {
				error_content.setText(getResources().getString(R.string.connect_fail));
			}
		}
		error_ok.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.error_ok:
				finish();
				break;
			default:
				break;
		}
	}

}
