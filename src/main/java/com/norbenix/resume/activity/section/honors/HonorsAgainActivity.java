/*
 * Runs an animated yes/no screen that asks whether to add another award, honor or certification,
 * then moves to the next screen. On entry, the header and step bar slide up from below the screen,
 * and TranslateListener then fades in the question and the choice buttons. Clicking a choice
 * enables next and stores the choice in checkItemStr. Releasing next fades the controls out;
 * AlphaListenerDown then drops the step bar, closes the collected activities and starts
 * AccomplishmentsActivity or ResumeInfoTypeActivity. The handler chain slides the header off the
 * top. The animation fields are shared and replaced by several listeners, so each start uses
 * whichever instance was assigned last.
 */
package com.norbenix.resume.activity.section.honors;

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

public class HonorsAgainActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	/**
	 * Handler message codes: TranslateListenerDown posts MOVE_UP_OUT_SCREEN, and the handler
	 * answers it by posting JUMP_TO_EMAIL 300 ms later.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100, JUMP_TO_EMAIL = 101;
	private LinearLayout sbs_name_header, next, step_progress, proficiency, virtual_keyboard_view,
			language_more, language_done;
	private RelativeLayout sbs_name_hello;
	private TextView section_denominator, name_font, next_txt, language_more_txt, language_done_txt,
			language_later_txt, proficiency_txt, sbs_name_f;
	private AlphaAnimation alphaAnim;
	private TranslateAnimation trananimation, trananimationDown;
	private AlphaListener alphaListener;
	private AlphaListenerDown alphaListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private TranslateListenerDown translateListenerDown;
	private TranslateListener translateListener;
	private TranslateListenerBack translateListenerBack;
	private Context context;
	private DensityUtil densityUtil;
	private InputMethodManager manager;
	/**
	 * Stays empty until language_more or language_done is clicked; AlphaListenerDown navigates
	 * only for "continue" or "done", so an empty value leaves the user on this screen.
	 */
	private String checkItemStr = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sbs_name_f.setVisibility(View.VISIBLE);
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
		// Registering here lets ActivityCollector.finishAll in AlphaListenerDown close this screen
		// along with the others.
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
		manager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The listeners must exist before translateAnimation runs at the end of this method,
		// because it attaches translateListener to the entrance animation.
		translateListenerBack = new TranslateListenerBack();
		translateListener = new TranslateListener();
		translateListenerDown = new TranslateListenerDown();
		alphaListener = new AlphaListener();
		alphaListenerDown = new AlphaListenerDown();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		densityUtil = new DensityUtil(context);
		sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		section_denominator = (TextView) findViewById(R.id.section_denominator);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		proficiency = (LinearLayout) findViewById(R.id.proficiency);
		sbs_name_hello = (RelativeLayout)findViewById(R.id.sbs_name_hello);
		language_more = (LinearLayout) findViewById(R.id.language_more);
		language_done = (LinearLayout) findViewById(R.id.language_done);
		language_more_txt = (TextView) findViewById(R.id.language_more_txt);
		language_done_txt = (TextView) findViewById(R.id.language_done_txt);
		language_later_txt = (TextView) findViewById(R.id.language_later_txt);
		proficiency_txt = (TextView) findViewById(R.id.proficiency_txt);
		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(R.string.font_honors);
		name_font.setTypeface(getPathsourceFont());
		// When isVersion() is true, the bottom spacer takes the bottom status bar height reported
		// by DensityUtil, so the content stays above that bar.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams ps = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			ps.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(ps);
		}
		// Android calls a view's touch listener only while the view is enabled, so next ignores
		// touches until onClick enables it after a choice.
		next.setEnabled(false);
		next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if(motionEvent.getAction()==MotionEvent.ACTION_UP) {
				next_txt.setTextColor(getResources().getColor(R.color.white));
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
		// Both calls use 1000 ms, the only duration for which translateAnimation attaches
		// translateListener. Each call creates a new animation, so each view runs its own.
		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);
		
	}

	@Override
	public void dealLogicAfterInitView() {
		section_denominator.setText("1");
		proficiency.setOnClickListener(this);
		language_more.setOnClickListener(this);
		language_done.setOnClickListener(this);
		// The prompt is set in code and colored red, so it replaces any text from the layout.
		proficiency_txt.setText("Would you like to add another award, honor or certification?");
		proficiency_txt.setTextColor(getResources().getColor(R.color.red));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A press on an area that no child consumes hides the soft keyboard, but only when a
		// focused view with a window token exists. The event is then passed to the default
		// handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null)
				if (this.getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(
							this.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent();
		switch (v.getId()) {
		case R.id.language_more:
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sbs_next_red);
			checkItemStr = "continue";
			language_more.setBackgroundResource(R.drawable.red_hollow);
			language_more_txt.setTextColor(getResources().getColor(R.color.red));
			language_done.setBackgroundResource(R.drawable.grayness_hollow);
			language_done_txt
					.setTextColor(getResources().getColor(R.color.grayness));
			language_later_txt.setTextColor(getResources().getColor(
					R.color.grayness));
			break;
		case R.id.language_done:
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sbs_next_red);
			checkItemStr = "done";
			language_more.setBackgroundResource(R.drawable.grayness_hollow);
			language_more_txt
					.setTextColor(getResources().getColor(R.color.grayness));
			language_done.setBackgroundResource(R.drawable.red_hollow);
			language_done_txt
					.setTextColor(getResources().getColor(R.color.red));
			language_later_txt.setTextColor(getResources().getColor(R.color.red));
			break;
		default:
			break;
		}
	}

	/**
	 * 平移动画
	 */

	private void translateAnimation(int time, View view) {
		// Starts one full screen height below the layout position and ends at screenHeight / 100
		// using integer division. For 1920 px, it moves from 1920 to 19 px, so the view settles
		// slightly low, and fill-after keeps it there.
		trananimation = new TranslateAnimation(0, 0,
				densityUtil.getScreenHeight(), densityUtil.getScreenHeight()
						/ 100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		if (time == 1000) {

			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}

	/**
	 * 监听Alpha动画（渐渐出现）
	 *
	 */
	class AlphaListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Making the views VISIBLE when the fade-in ends keeps them shown even if they started
			// hidden; the fill-after alpha holds them opaque.
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			proficiency.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			language_more.setVisibility(View.VISIBLE);
			language_done.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	/**
	 * 监听平移动画（从下往上）
	 *
	 */
	class TranslateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			// Fades the question, next and both choices from transparent to opaque over 500 ms,
			// then AlphaListener marks them visible.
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

	}

	class TranslateListenerBack implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Repeats the entrance fade-in after the slide back from onActivityResult. sbs_name_f
			// is not faded here because onActivityResult already made it visible.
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

	}

	class TranslateListenerDown implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting with zero delay runs the next step from the message queue instead of inside
			// the animation callback.
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	class TranslateListenerUpWindow implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		/**
		 * Ends with no follow-up; the header simply stays off screen because of fill-after.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	class AlphaListenerDown implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Hides the faded views, then drops the step bar from 30 to 200 px over 500 ms. When
			// that drop ends, TranslateListenerDown starts the handler chain.
			proficiency.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);
			trananimationDown = new TranslateAnimation(0, 0, 30, 200);
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			trananimationDown.setAnimationListener(translateListenerDown);
			step_progress.startAnimation(trananimationDown);
			Intent i = new Intent();
			// Every collected activity is finished before the next screen starts, so back
			// navigation cannot return to earlier steps. The extra tells the target screen which
			// screen launched it.
			if(checkItemStr.equals("continue")){
				ActivityCollector.finishAll();
				i.putExtra("fromActivity","HonorsAgainActivity");
			i.setClass(HonorsAgainActivity.this, AccomplishmentsActivity.class);
			startActivity(i);
			finish();
			}
			if(checkItemStr.equals("done")){
				ActivityCollector.finishAll();
				i.putExtra("fromActivity","HonorsAgainActivity");
			i.setClass(HonorsAgainActivity.this, ResumeInfoTypeActivity.class);
			startActivity(i);
			finish();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}

	Handler handler = new Handler() {
		// The handler is bound to the thread that creates the activity, so animations started here
		// run on the UI thread.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MOVE_UP_OUT_SCREEN:
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
				break;

			case JUMP_TO_EMAIL:
				// Moves the header and step bar from 200 px below their place to one screen height
				// above, taking them fully off the top in 1000 ms.
				trananimation = new TranslateAnimation(0, 0, 200,-densityUtil.getScreenHeight());
				trananimation.setDuration(1000);
				trananimation.setFillAfter(true);
				trananimation.setAnimationListener(translateListenerUpWindow);
				sbs_name_header.startAnimation(trananimation);
				step_progress.startAnimation(trananimation);
				break;

			default:
				break;
			}

		};
	};

}
