/*
 * Runs one step of a resume flow that asks whether to enter another project or finish the projects
 * section. initView slides the header and progress bar up from below the screen, and
 * TranslateListener then fades the option rows in. Tapping an option in onClick records the choice
 * in checkItemStr and enables next. Releasing next fades the content out, and AlphaListenerDown
 * then navigates on checkItemStr while TranslateListenerDown hands off to the handler, which
 * slides the header off the top. onActivityResult replays the entry from above, and both entry
 * paths end in AlphaListener.
 */
package com.norbenix.resume.activity.section.projects;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

public class ProjectsAgainActivity extends BaseActivity {

	/**
	 * Log tag taken from the runtime class name, so a subclass would log under its own name.
	 */
	private final String TAG = getClass().getName();
	private Context context;
	private InputMethodManager manager;
	private LinearLayout sbs_name_header, next, language_more, language_done,
			step_progress, proficiency;
	private TextView language_more_txt, language_done_txt, next_txt, sbs_name_f,
			section_denominator, name_font, proficiency_txt, language_later_txt;
	private RelativeLayout sbs_name_hello;
	private TranslateAnimation trananimation, trananimationDown;
	private TranslateListenerBack translateListenerBack;
	private TranslateListener translateListener;
	private TranslateListenerDown translateListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private AlphaListener alphaListener;
	private AlphaListenerDown alphaListenerDown;
	private AlphaAnimation alphaAnim;
	private LinearLayout virtual_keyboard_view;
	private DensityUtil densityUtil;
	/**
	 * Handler message codes: TranslateListenerDown posts MOVE_UP_OUT_SCREEN, which schedules
	 * JUMP_TO_EMAIL 300 ms later.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100, JUMP_TO_EMAIL = 101;
	/**
	 * Stays empty until an option is tapped; AlphaListenerDown navigates only for "continue" or
	 * "done", so an empty value leaves the screen faded with no navigation.
	 */
	private String checkItemStr = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passing 0 makes the title visible again, undoing the GONE set by AlphaListenerDown; the
		// request and result codes are ignored.
		sbs_name_f.setVisibility(0);
		// Slides in from one screen height above to the resting position, the reverse of the exit
		// slide; one animation object drives all three views.
		trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListenerBack);
		sbs_name_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
		sbs_name_f.startAnimation(trananimation);
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.language_again_information);
		context = this;
		// Registers this screen so a later ActivityCollector.finishAll can close it.
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		translateListenerBack = new TranslateListenerBack();
		translateListener = new TranslateListener();
		translateListenerDown = new TranslateListenerDown();
		alphaListener = new AlphaListener();
		alphaListenerDown = new AlphaListenerDown();
		translateListenerUpWindow = new TranslateListenerUpWindow();

		densityUtil = new DensityUtil(context);
		sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
		sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		section_denominator = (TextView) findViewById(R.id.section_denominator);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		proficiency = (LinearLayout) findViewById(R.id.proficiency);
		language_more = (LinearLayout) findViewById(R.id.language_more);
		language_done = (LinearLayout) findViewById(R.id.language_done);
		language_more_txt = (TextView) findViewById(R.id.language_more_txt);
		language_done_txt = (TextView) findViewById(R.id.language_done_txt);
		language_later_txt = (TextView) findViewById(R.id.language_later_txt);
		proficiency_txt = (TextView) findViewById(R.id.proficiency_txt);
		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(R.string.font_projects);
		name_font.setTypeface(getPathsourceFont());

		proficiency_txt.setText(getResources().getString(R.string.foreign_project_again));

		// When isVersion holds, the spacer's height is set to DensityUtil.getBottomStatusHeight
		// before the first layout.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view
					.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}

		// next stays disabled until onClick records a choice, so its touch handling normally sees
		// a filled checkItemStr.
		next.setEnabled(false);

		// Presses give visual feedback and trigger the exit; returning true consumes every event,
		// so next never receives a click.
		next.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Dims the label to alpha 80 of 255 while pressed; ACTION_UP restores white.
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					next_txt.setTextColor(getResources().getColor(R.color.white));
					// A single 500 ms fade from 1 to 0 is shared by six views, and
					// alphaListenerDown runs the next stage when it ends.
					alphaAnim = new AlphaAnimation(1, 0);
					alphaAnim.setDuration(500);
					alphaAnim.setFillAfter(true);
					alphaAnim.setAnimationListener(alphaListenerDown);
					proficiency.startAnimation(alphaAnim);
					next.startAnimation(alphaAnim);
					language_more.startAnimation(alphaAnim);
					language_done.startAnimation(alphaAnim);
					sbs_name_f.startAnimation(alphaAnim);
					sbs_name_hello.startAnimation(alphaAnim);
				}

				return true;
			}

		});

		// A time of 1000 is what attaches translateListener, so the option fade-in starts once the
		// slide finishes.
		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);
	}

	@Override
	public void dealLogicAfterInitView() {
		section_denominator.setText("1");
		proficiency.setOnClickListener(this);
		language_more.setOnClickListener(this);
		language_done.setOnClickListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch down that no child consumed hides the soft keyboard; the focus and its window
		// token are checked first because there may be no focused view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		// Choosing "continue" colours this row red, greys the other row and the later text, and
		// turns next red.
		case R.id.language_more:
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sbs_next_red);
			checkItemStr = "continue";
			language_more.setBackgroundResource(R.drawable.red_hollow);
			language_more_txt.setTextColor(getResources().getColor(R.color.red));
			language_done.setBackgroundResource(R.drawable.grayness_hollow);
			language_done_txt.setTextColor(getResources().getColor(R.color.grayness));
			language_later_txt.setTextColor(getResources().getColor(R.color.grayness));
			break;
		// Choosing "done" reverses the colours and also turns the later text red; tapping again
		// simply overwrites checkItemStr.
		case R.id.language_done:
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sbs_next_red);
			checkItemStr = "done";
			language_more.setBackgroundResource(R.drawable.grayness_hollow);
			language_more_txt.setTextColor(getResources().getColor(R.color.grayness));
			language_done.setBackgroundResource(R.drawable.red_hollow);
			language_done_txt.setTextColor(getResources().getColor(R.color.red));
			language_later_txt.setTextColor(getResources().getColor(R.color.red));
			break;

		default:
			break;
		}

	}

	private void translateAnimation(int time, View view) {
		// Starts one screen height below and ends at one hundredth of it, so the view rests
		// slightly low; on a 1920 px screen it moves from 1920 to 19 px.
		trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(),
				densityUtil.getScreenHeight() / 100);
		trananimation.setDuration(time);
		// fillAfter keeps the final offset after the animation ends instead of snapping back.
		trananimation.setFillAfter(true);

		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}

		view.startAnimation(trananimation);
	}

	/**
	 * Ends the return slide from onActivityResult with the same 500 ms fade-in as
	 * TranslateListener, minus the logging.
	 */
	class TranslateListenerBack implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			proficiency.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
			language_more.startAnimation(alphaAnim);
			language_done.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	class TranslateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			proficiency.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
			language_more.startAnimation(alphaAnim);
			language_done.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}
	}

	class TranslateListenerDown implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting with zero delay moves the next stage onto the handler, which waits another
			// 300 ms before the upward slide.
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	/**
	 * Attached to the final upward slide; nothing follows that slide.
	 */
	class TranslateListenerUpWindow implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	class AlphaListenerDown implements Animation.AnimationListener {
		@Override
		public void onAnimationEnd(Animation animation) {
			// Only these three become GONE; the option rows and greeting stay hidden solely
			// through the fade's fillAfter.
			proficiency.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);
			// Drops the progress bar from 30 to 200 px over 500 ms; the upward slide in the
			// handler starts from the same 200 px.
			trananimationDown = new TranslateAnimation(0, 0, 30, 200);
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			trananimationDown.setAnimationListener(translateListenerDown);
			step_progress.startAnimation(trananimationDown);

			Intent i = new Intent();
			// Navigation runs straight after the drop starts, not when it ends. Both branches
			// close every registered activity, tag the intent with its origin and finish this one.
			if (checkItemStr.equals("continue")) {
				ActivityCollector.finishAll();
				i.putExtra("fromActivity", "ProjectsAgainActivity");
				i.setClass(ProjectsAgainActivity.this, ProjectsNameActivity.class);
				startActivity(i);
				finish();
			}

			if (checkItemStr.equals("done")) {
				ActivityCollector.finishAll();
				i.putExtra("fromActivity", "ProjectsAgainActivity");
				// "done" leaves the projects section for ResumeInfoTypeActivity, while "continue"
				// above goes to ProjectsNameActivity.
				i.setClass(ProjectsAgainActivity.this, ResumeInfoTypeActivity.class);
				startActivity(i);
				finish();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	}

	class AlphaListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			// Sets VISIBLE explicitly so the rows stay shown once the fade-in's own effect is
			// gone, including after an earlier exit set some to GONE.
			proficiency.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			language_more.setVisibility(View.VISIBLE);
			language_done.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	// Moves the header and progress bar up out of the screen after a short delay
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// MOVE_UP_OUT_SCREEN only adds a 300 ms pause. JUMP_TO_EMAIL then moves the header and
			// progress bar from 200 px to one screen height above; on a 1920 px screen that is 200
			// to -1920 px over 1000 ms.
			switch (msg.what) {
			case MOVE_UP_OUT_SCREEN:
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
				break;
			case JUMP_TO_EMAIL:
				trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());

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
}
