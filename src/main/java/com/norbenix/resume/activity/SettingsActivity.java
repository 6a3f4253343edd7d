/*
 * Builds the account page through the BaseActivity hooks. setContentLayout sets the layout,
 * initView sizes the top and bottom spacers and looks up the views, and dealLogicAfterInitView
 * routes the three clickable views to onClick. onResume fills the name and email from getUser_2()
 * every time the page shows. onClick either finishes the page or opens the rename or contact
 * screen on top of it.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

/**
 * Account page opened from the home sidebar's user header. It shows the stored user's name and
 * email and leads to the rename screen and the feedback screen; back returns to the home screen.
 */
public class SettingsActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	private Context context;
	private LinearLayout status_bar,virtual_keyboard_view;
	private TextView settings_back,settings_user_name,settings_user_email;
	private RelativeLayout settings_edit_name,settings_contact_us;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.settings_activity);
		// initView reads context when it sizes the bottom spacer through
		// DensityUtil.getBottomStatusHeight.
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {

	}

	@Override
	public void initView() {
		// The bottom spacer is looked up and resized only when isVersion() holds. Otherwise
		// virtual_keyboard_view stays null and keeps its layout height.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
		// The top spacer takes the height returned by getStatusBarHeight() and a red background.
		params1.height = getStatusBarHeight();
		status_bar.setLayoutParams(params1);
		status_bar.setBackgroundColor(getResources().getColor(R.color.red));

		settings_back = (TextView) findViewById(R.id.settings_back);
		settings_user_name = (TextView) findViewById(R.id.settings_user_name);
		settings_user_email = (TextView) findViewById(R.id.settings_user_email);
		settings_edit_name = (RelativeLayout) findViewById(R.id.settings_edit_name);
		settings_contact_us = (RelativeLayout) findViewById(R.id.settings_contact_us);
	}

	@Override
	public void dealLogicAfterInitView() {
		// All three views share this activity as their listener, and onClick tells them apart by
		// view id.
		settings_back.setOnClickListener(this);
		settings_edit_name.setOnClickListener(this);
		settings_contact_us.setOnClickListener(this);
	}

	/**
	 * Re-reads the stored user, so a name saved by EditNameActivity shows on return.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		settings_user_name.setText(getUser_2().getName());
		settings_user_email.setText(getUser_2().getEmail());
		LoggerResume.d(TAG, "user=" + getUser_2().getEmail());
	}

	@Override
	public void onClick(View v) {
		// Both screens open on top of this page, which stays open. Returning from either one runs
		// onResume again, which refreshes the name and email.
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.settings_back:
			finish();
			break;
		case R.id.settings_edit_name:
			i.setClass(SettingsActivity.this, EditNameActivity.class);
			startActivity(i);
			break;
		case R.id.settings_contact_us:
			i.setClass(SettingsActivity.this, ContactUsActivity.class);
			startActivity(i);
			break;
		default:
			break;
		}
	}
}
