/*
 * Collects the resume title as one step of a step-by-step flow, moving the screen with slide and
 * fade animations. On opening, the header and progress bar slide up, and when that slide ends the
 * text field, its underline and the next button fade in. A release on the enabled button, or a
 * send, done or enter key once text exists, posts a delayed handler message that hides the input
 * and slides the header off the top. When that slide ends, the title is stored in the shared
 * resume and the flow either returns to the contact screen or opens the career step. Coming back
 * from the career step replays the slide-in.
 */
package com.norbenix.resume.activity.step_activity;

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
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.ContactInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class SBSResumeNameActivity extends BaseActivity {

	private Context context;
	/**
	 * Caller tag from the "fromActivity" extra; "ContactInformation" makes the button save and go
	 * back there instead of moving on.
	 */
	private String fromActivity;
	private final String TAG = getClass().getName();
	private EditText sbs_work_edit;
	private TranslateAnimation trananimation;
	private AlphaAnimation alphaAnim;
	private DensityUtil densityUtil;
	private LinearLayout step_progress;
	private LinearLayout sbs_work_header;
	private TextView sbs_work_f;
	private InputMethodManager manager;
	private TranslateListener translateListener;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private TranslateListenerBack translateListenerBack;
	private AlphaListener alphaListener;
	private LinearLayout next;
	private TextView next_txt;
	private TextView resume_name_font;
	private LinearLayout virtual_keyboard_view;
	/**
	 * What value of the handler message that starts the leave animation; both the button and the
	 * keyboard action post it.
	 */
	private final int SBS_WORK_GREATE =100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		trananimation = new TranslateAnimation(0, 0,
				-densityUtil.getScreenHeight(), 0);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListenerBack);
		sbs_work_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.sbs_resume_name_activity);
		context = this;
		ActivityCollector.addActivity(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		alphaListener = new AlphaListener();
		translateListener = new TranslateListener();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		translateListenerBack = new TranslateListenerBack();
		densityUtil = new DensityUtil(context);
		sbs_work_header = (LinearLayout) findViewById(R.id.sbs_work_header);
		sbs_work_f = (TextView) findViewById(R.id.sbs_work_f);

		resume_name_font = (TextView) findViewById(R.id.resume_name_font);

		sbs_work_edit = (EditText) findViewById(R.id.sbs_work_edit);

		sbs_work_line = findViewById(R.id.sbs_work_line);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		virtual_keyboard_view=(LinearLayout) findViewById(R.id.virtual_keyboard_view);
		 // 给字体设置字体样式
		resume_name_font.setTypeface(getPathsourceFont());

		
		 if (isVersion()) {
			   virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			  // The cast requires the spacer's parent to be a RelativeLayout; its height is set to
			  // DensityUtil.getBottomStatusHeight.
			  RelativeLayout.LayoutParams  params=(RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			  params.height= DensityUtil.getBottomStatusHeight(context);
			  virtual_keyboard_view.setLayoutParams(params);
        
			  }
		sbs_work_f.setText(R.string.sbs_resume_name_tips);// 简历名称提示
		
		// Both calls pass 1000, so translateAnimation attaches TranslateListener to each slide,
		// and its end callback starts the fade-in.
		translateAnimation(1000, sbs_work_header);
		translateAnimation(1000, step_progress);
		// 显示软键盘
		showInputBoard(sbs_work_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
		enterFlg = false; // 刚进来的时候防止已执行下一步
		// Android calls an OnTouchListener only on an enabled view, so the disabled button ignores
		// presses until text arrives.
		next.setEnabled(false);
		// From the contact screen the button saves; otherwise it advances, and the step index is
		// set to 15 unless the user's current index is 17.
		if (fromActivity != null && fromActivity.equals("ContactInformation")) {
			next_txt.setText(R.string.save);
		} else {
			next_txt.setText(R.string.next);
			// 设置当前的步骤
			if (getUser_2() != null && getUser_2().getStep_index() != 17) {
				setStepIndex(context, 15);
			}
		}
		final EditText editText = sbs_work_edit;
		editText.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any non-empty text, even one space, enables the button and sets enterFlg;
				// clearing the field reverts both.
				if (s.length() != 0) {
					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
				} else {
					enterFlg = false;
					next.setEnabled(false);
					next.setBackgroundResource(R.drawable.sbs_next_unnable);
				}

			}
		});
		// Returns true, consuming every event so no click is generated; ACTION_UP advances
		// wherever the finger is lifted.
		next.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					next_txt.setTextColor(getResources().getColor(
							R.color.white));
					// Each release posts its own message, and the leave animation starts 500 ms
					// later.
					handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
				}
				return true;
			}

		});
		//点击下一步
		sbs_work_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Send, done or a hardware enter key-down count as advance, but only while
				// enterFlg is set; returning false leaves default editor handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEND
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
					if(enterFlg) {
						next_txt.setTextColor(getResources().getColor(
								R.color.white));
						handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
					}
				} 
				return false;
			}
		});

	}

	@Override
	public void onClick(View v) {

	}
	// 点击空白区域，消除键盘
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	class TranslateListener implements Animation.AnimationListener {

		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		/**
		 * One 500 ms fade shared by field, underline and button makes them appear together;
		 * AlphaListener marks them visible afterwards.
		 */
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_work_edit.startAnimation(alphaAnim);
			sbs_work_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	class TranslateListenerUpWindow implements Animation.AnimationListener {

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			Resume resume = getResume();
			// Stores the typed text as the title and saves the whole resume under the "resume" key
			// before either navigation branch.
			resume.setResumeTitle(sbs_work_edit.getText().toString());

			ShareParam.putObjectToShare(context, resume, "resume");	
			
			// A new ContactInformation is started and this activity finished, so no result returns
			// here.
			if(fromActivity!=null&&fromActivity.equals("ContactInformation")) {
				Intent intentContact = new Intent();
				intentContact.setClass(SBSResumeNameActivity.this,ContactInformation.class);
				startActivity(intentContact);
				SBSResumeNameActivity.this.finish();
				return ;
				
			}
			// 跳转到下一步
						Intent intent = new Intent();
						intent.setClass(SBSResumeNameActivity.this,
								SBSCareerActivity.class);
						// Request code 201 with no transition; this activity stays underneath and
						// onActivityResult slides its content back on return.
						startActivityForResult(intent, 201);
						overridePendingTransition(0, 0);

		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	class TranslateListenerBack implements Animation.AnimationListener {

		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {

			// Needed after a return because the handler's zero-length fade with fillAfter left the
			// input transparent.
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_work_edit.startAnimation(alphaAnim);
			sbs_work_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	class AlphaListener implements Animation.AnimationListener {

		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}

		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			// The handler made the field INVISIBLE before leaving, so this restores it after the
			// fade-in.
			sbs_work_edit.setVisibility(View.VISIBLE);
			sbs_work_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}

		public void onAnimationRepeat(Animation animation) {
		}
	}

	private void translateAnimation(int time, View view) {
		// Slides from one screen height below to a hundredth of it; on a 1920 px screen it moves
		// from 1920 to 19 (integer division) and holds there via fillAfter.
		trananimation = new TranslateAnimation(0, 0,
				densityUtil.getScreenHeight(),
				(densityUtil.getScreenHeight() / 100));
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}

		view.startAnimation(trananimation);

	}

	private View sbs_work_line;
	private boolean enterFlg=false;
	/** 处理情况 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// 进入下一步
				case SBS_WORK_GREATE: {
					// Sets the flag and button back to enabled before hiding the input, so they
					// are already in that state if this screen is shown again.
					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
					sbs_work_edit.setVisibility(View.INVISIBLE);
					// 下一步以前的操作
					alphaAnim = new AlphaAnimation(1, 0);
					// A zero-length fade with fillAfter hides field, underline and button at once
					// until a later fade replaces it.
					alphaAnim.setDuration(0);
					alphaAnim.setFillAfter(true);
					sbs_work_edit.startAnimation(alphaAnim);
					sbs_work_line.startAnimation(alphaAnim);
					next.startAnimation(alphaAnim);
					// 上移动画结束后跳转到下一步
					trananimation = new TranslateAnimation(0, 0,
							200,
							-densityUtil.getScreenHeight());
					// Header and progress bar move from 200 px below rest to one screen height
					// above; the end listener saves and navigates.
					trananimation.setDuration(1000);
					trananimation.setFillAfter(true);
					trananimation.setAnimationListener(translateListenerUpWindow);
					step_progress.startAnimation(trananimation);
					sbs_work_header.startAnimation(trananimation);
				}
					break;
				}

			}

		};
}
