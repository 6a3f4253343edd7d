/*
 * Runs the name step of a step-by-step resume flow as a chain of animations. Opening the screen
 * slides the header and progress bar up into place and then fades in the name field and its
 * button. Submitting a name fades those views out, slides the progress bar down, shows a greeting
 * with the name, and then uses two delayed handler messages to slide everything off screen. When
 * that last slide ends, the name is saved through ShareParam and the screen either starts the
 * email step for a result or opens ContactInformation. A result coming back replays the entry
 * animation from above.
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
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

public class SBSNameActivity extends BaseActivity{
	
	/**
	 * getClass() on the instance yields the fully qualified class name, which is used as the log
	 * tag.
	 */
	private final String TAG = SBSNameActivity.this.getClass().getName();
	
	
	private TextView sbs_name_tips,sbs_name_wont,sbs_name_f,sbs_name_s,sbs_name_great,sbs_name_great_user,next_txt;
	private View sbs_name_line;
	private EditText sbs_name_edit;
	private LinearLayout next,sbs_name_header,step_progress,virtual_keyboard_view;
	private RelativeLayout sbs_name_hello;
	
	private DensityUtil densityUtil;
	private Context context;
	
	private String fromActivity;
	
	/**
	 * Both fields are reassigned with a new animation at each stage, so they only refer to
	 * whichever animation was built most recently.
	 */
	private TranslateAnimation trananimation,trananimationDown;
	/**
	 * One shared field, rebuilt for each fade; the same instance is started on several views at
	 * once.
	 */
	private AlphaAnimation alphaAnim;
	
	private TranslateListener translateListener;
	private TranslateListenerDown translateListenerDown;
	private AlphaListener alphaListener;
	private AlphaListenerDown alphaListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;
	
	private TranslateListenerBack translateListenerBack;
	
	/**
	 * Message codes handled by the handler: the first hides the greeting, and the second starts
	 * the slide off screen.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100; 
	private final int JUMP_TO_EMAIL = 101; 
		
	private InputMethodManager manager;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		sbs_name_tips.setVisibility(View.VISIBLE);
        sbs_name_f.setVisibility(View.VISIBLE);
        sbs_name_s.setVisibility(View.VISIBLE);
		
		trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_name_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);      
        sbs_name_tips.startAnimation(trananimation);
        sbs_name_f.startAnimation(trananimation);
        sbs_name_s.startAnimation(trananimation);
	}
	
	/**
	 * Ends the return slide in the same way TranslateListener ends the first entry slide, by
	 * fading in the field, its underline, the secondary text and the button.
	 */
	class TranslateListenerBack implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			alphaAnim = new AlphaAnimation(0, 1);
	        alphaAnim.setDuration(500);
	        // fillAfter keeps the views at full opacity after the fade instead of snapping back to
	        // their pre-animation state.
	        alphaAnim.setFillAfter(true);
	        alphaAnim.setAnimationListener(alphaListener);
	        LoggerResume.d(TAG, "###bbb");
	        sbs_name_edit.startAnimation(alphaAnim);
	        sbs_name_line.startAnimation(alphaAnim);
	        sbs_name_wont.startAnimation(alphaAnim);  
	        next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.sbs_name_activity);	
		context = this;
		ActivityCollector.addActivity(this);
		LoggerResume.d(TAG, "######");
				
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }  
	
    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        fromActivity = i.getStringExtra("fromActivity");
        LoggerResume.d(TAG, "fromActivity="+fromActivity);
        if (fromActivity != null) {
        	if(fromActivity.equals("NewResumeActivity")){
        		if(getUser_2()!=null){
        			// For any step index other than 17, the step index is reset to 0 and the
        			// button reads "next" with the greeting header shown.
        			if(getUser_2().getStep_index() != 17){
        				setStepIndex(context, 0);
                		next_txt.setText(R.string.next);
                		sbs_name_hello.setVisibility(View.VISIBLE);
        			}
        		}
        	}
        	// When editing from ContactInformation, the button reads "save", the greeting is
        	// hidden and the field is prefilled with the stored full name. The cursor is placed at
        	// the end of the text.
        	if (fromActivity.equals("ContactInformation")) {
        		next_txt.setText(R.string.save);
        		sbs_name_hello.setVisibility(View.GONE);
        		sbs_name_edit.setText(getResume().getFull_name());
        		sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
			}
		}
    }
	
	@Override
	public void dealLogicBeforeInitView() {
		// Read before any view exists, and used both after view setup and when the final slide
		// ends.
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {
		// All listeners are created before any animation starts, because translateAnimation and
		// the later stages attach these fields when they build each animation.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		translateListenerBack = new TranslateListenerBack();
		translateListener = new TranslateListener();
		translateListenerDown = new TranslateListenerDown();
		alphaListener = new AlphaListener();
		alphaListenerDown = new AlphaListenerDown();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		
		densityUtil = new DensityUtil(context);
		
		sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
		sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
		sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_wont = (TextView) findViewById(R.id.sbs_name_wont);
		sbs_name_tips = (TextView) findViewById(R.id.sbs_name_tips);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		sbs_name_s = (TextView) findViewById(R.id.sbs_name_s);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		sbs_name_great = (TextView) findViewById(R.id.sbs_name_great);
		sbs_name_great_user = (TextView) findViewById(R.id.sbs_name_great_user);
		sbs_name_line = (View) findViewById(R.id.sbs_name_line);
		
		// The bottom spacer's height is set to DensityUtil.getBottomStatusHeight, so the content
		// sits above that bar.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
	    	params.height = DensityUtil.getBottomStatusHeight(context);
	    	virtual_keyboard_view.setLayoutParams(params);
		}

		
		// The button starts disabled, and the watcher below keeps it enabled only while the field
		// holds at least one character, switching its background to match.
		next.setEnabled(false);
		sbs_name_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() != 0) {
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
				}
				else
				{
					next.setEnabled(false);		
					next.setBackgroundResource(R.drawable.sbs_next_unnable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		// Returning true consumes every touch, so the button is driven by this listener alone. Its
		// ACTION_DOWN dims the label to alpha 80 as pressed feedback, and its ACTION_UP restores
		// white and starts the submit fade.
		next.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An empty field ignores the touch entirely, which adds to the disabled state set
				// by the watcher.
				if(sbs_name_edit.getText().toString().equals("")){
				}else {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						next_txt.setTextColor(Color.argb(80, 255, 255, 255));
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						next_txt.setTextColor(getResources().getColor(R.color.white));
						alphaAnim = new AlphaAnimation(1, 0);
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						// alphaListenerDown continues the submit chain once this 500 ms fade out
						// ends.
						alphaAnim.setAnimationListener(alphaListenerDown);
						LoggerResume.d(TAG, "###ccc");
						sbs_name_edit.startAnimation(alphaAnim);
						sbs_name_line.startAnimation(alphaAnim);
						sbs_name_wont.startAnimation(alphaAnim);  
						next.startAnimation(alphaAnim);
						sbs_name_tips.startAnimation(alphaAnim);
						sbs_name_f.startAnimation(alphaAnim);
						sbs_name_s.startAnimation(alphaAnim);
						sbs_name_hello.startAnimation(alphaAnim);
					}
				}
				return true;
			}
		});
		
		// Each call builds its own 1000 ms slide, and because the duration is 1000 each one gets
		// translateListener, which starts the input fade when it ends.
		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);
		
		// Requests the soft keyboard for the name field as soon as the view is set up.
		showInputBoard(sbs_name_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
        // Same branching as onNewIntent, now that the views from initView exist.
        if (fromActivity != null) {
        	if(fromActivity.equals("NewResumeActivity")){
        		if(getUser_2()!=null){
        			if(getUser_2().getStep_index() != 17){
        				setStepIndex(context, 0);
                		next_txt.setText(R.string.next);
                		sbs_name_hello.setVisibility(View.VISIBLE);
        			}
        		}
        	}
        	if (fromActivity.equals("ContactInformation")) {
        		next_txt.setText(R.string.save);
        		sbs_name_hello.setVisibility(View.GONE);
        		sbs_name_edit.setText(getResume().getFull_name());
        		sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
			}
		}
        
        sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				
				// Submits only when the field is non-empty and the action is Send or Done, or a
				// hardware Enter key-down arrives. A null event is allowed only for the IME action
				// cases.
				if (!sbs_name_edit.getText().toString().equals("") && (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					alphaAnim = new AlphaAnimation(1, 0);
					alphaAnim.setDuration(500);
					alphaAnim.setFillAfter(true);
					alphaAnim.setAnimationListener(alphaListenerDown);
					LoggerResume.d(TAG, "###ccc");
					sbs_name_edit.startAnimation(alphaAnim);
					sbs_name_line.startAnimation(alphaAnim);
					sbs_name_wont.startAnimation(alphaAnim);  
					next.startAnimation(alphaAnim);
					sbs_name_tips.startAnimation(alphaAnim);
					sbs_name_f.startAnimation(alphaAnim);
					sbs_name_s.startAnimation(alphaAnim);
					sbs_name_hello.startAnimation(alphaAnim);
					LoggerResume.d(TAG, "press enter");
				}
				// Returning false leaves the editor action to default handling even after the fade
				// starts.
				return false;
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Slides a view from one full screen height below to a small offset of height/100 with integer
	 * division. For example, with a screen height of 1920 it ends 19 px below its layout position
	 * and stays there because of fillAfter.
	 */
	private void translateAnimation(int time,View view){
        trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight()/100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // The entry listener is attached only for a 1000 ms duration, and the calls in initView
        // both pass 1000.
        if(time == 1000){
        	trananimation.setAnimationListener(translateListener);
        }
        view.startAnimation(trananimation);
	}
	
	class TranslateListener implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG,"TranslateListener onAnimationStart");
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG,"TranslateListener onAnimationEnd");
			
			alphaAnim = new AlphaAnimation(0, 1);
	        alphaAnim.setDuration(500);
	        alphaAnim.setFillAfter(true);
	        alphaAnim.setAnimationListener(alphaListener);
	        LoggerResume.d(TAG, "###aaa");
	        sbs_name_edit.startAnimation(alphaAnim);
	        sbs_name_line.startAnimation(alphaAnim);
	        sbs_name_wont.startAnimation(alphaAnim);  
	        next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	class TranslateListenerDown implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
			// The greeting appears only after the progress bar has finished sliding down, and it
			// shows the entered name followed by "!".
			sbs_name_great.setVisibility(View.VISIBLE);
			sbs_name_great_user.setVisibility(View.VISIBLE);
			sbs_name_great_user.setText(sbs_name_edit.getText().toString()+"!");
			// The greeting stays for 2000 ms before the handler begins the exit.
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 2000);	
					
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	class AlphaListener implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG,"AlphaListener onAnimationStart");
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG,"AlphaListener onAnimationEnd");
			
			// Fixes the faded-in views as VISIBLE once the fade completes. Before that, only
			// fillAfter holds their opacity.
			sbs_name_edit.setVisibility(View.VISIBLE);
			sbs_name_line.setVisibility(View.VISIBLE);
			sbs_name_wont.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			sbs_name_edit.setVisibility(View.VISIBLE);
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	class AlphaListenerDown implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG,"AlphaListenerDown onAnimationStart");
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG,"AlphaListenerDown onAnimationEnd");
			
			// Once the fade out ends, the inputs and tips are removed from layout (GONE), which
			// clears space for the greeting.
			sbs_name_edit.setVisibility(View.GONE);
			sbs_name_line.setVisibility(View.GONE);
			sbs_name_wont.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_tips.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);
			sbs_name_s.setVisibility(View.GONE);
			
			
			LoggerResume.d(TAG,"densityUtil.getScreenHeight()="+densityUtil.getScreenHeight());
			// The downward slide distance depends on screen size. A height of exactly 1024 uses
			// fractions: 1024/100=10 to 1024/15=68 when the width is under 1000, or to 1024/25=40
			// otherwise. Every other height uses fixed pixels: 30 to 100, or 30 to 200 when the
			// width is 1000 or more.
			if(densityUtil.getScreenHeight() == 1024)
			{
		        if(getScreenWidth() <1000){
		        	 trananimationDown = new TranslateAnimation(0, 0, densityUtil.getScreenHeight()/100, densityUtil.getScreenHeight()/15);
		        }else{
		        	 trananimationDown = new TranslateAnimation(0, 0, densityUtil.getScreenHeight()/100, densityUtil.getScreenHeight()/25);
		        }
			}
			else
			{
				if(getScreenWidth() <1000)
				{
					 trananimationDown = new TranslateAnimation(0, 0, 30, 100);
				}
				else
				{
					 trananimationDown = new TranslateAnimation(0, 0, 30, 200);
				}
			}
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			trananimationDown.setAnimationListener(translateListenerDown);
			// Only the progress bar moves here, and translateListenerDown shows the greeting when
			// it stops.
			step_progress.startAnimation(trananimationDown);
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	class TranslateListenerUpWindow implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
			sbs_name_great.setVisibility(View.GONE);
			sbs_name_great_user.setVisibility(View.GONE);
			
			// Any name already stored on the user is kept. The resume full name is always
			// overwritten with the field text, and both objects are written back through
			// ShareParam under "user" and "resume".
			User user = getUser_2();
			if (user.getName() == null) {
				user.setName(sbs_name_edit.getText().toString());
			}
			ShareParam.putObjectToShare(context, user, "user");
			LoggerResume.d(TAG, "userName="+getUser_2().getName());
			Resume resume = getResume();
			resume.setFull_name(sbs_name_edit.getText().toString());
			ShareParam.putObjectToShare(context, resume, "resume");
			// A static flag on ShareParam marks that stored info was changed.
			ShareParam.modifyInfoFlag = true;
			// From the new-resume or resume-list paths, the flow continues to the email step with
			// request code 201, and this activity stays alive so onActivityResult can replay the
			// entry animation. Any other origin opens ContactInformation and finishes this screen.
			if(fromActivity.equals("NewResumeActivity") || fromActivity.equals("ResumeListActivity"))
			{
				Intent intent = new Intent();
				intent.putExtra("fromActivity", "SBSNameActivity");
				intent.setClass(SBSNameActivity.this, SBSEmailActivity.class);
				SBSNameActivity.this.startActivityForResult(intent, 201);
				// Passing 0, 0 turns off the window transition, so only this screen's own slide
				// animations are seen.
				SBSNameActivity.this.overridePendingTransition(0, 0);
				
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(SBSNameActivity.this, ContactInformation.class);
				startActivity(intent);
				finish();
			}
					
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
	
	// Hides the greeting, then slides the header and progress bar off screen
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MOVE_UP_OUT_SCREEN:
				sbs_name_great.setVisibility(View.GONE);
				sbs_name_great_user.setVisibility(View.GONE);
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);	
				break;
			case JUMP_TO_EMAIL:
				// The slide starts at 100 or 200 px depending on screen width, which matches the
				// fixed end offset of the downward slide for heights other than 1024. It then runs
				// to one screen height above the layout position over 1000 ms.
				if(getScreenWidth() <1000){
			         trananimation = new TranslateAnimation(0, 0, 100, -densityUtil.getScreenHeight());
			    }else{
			         trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
			   }
		       trananimation.setDuration(1000);
		       trananimation.setFillAfter(true);
		       // translateListenerUpWindow saves the name and navigates when this slide ends, so
		       // the save happens only after the full exit animation.
		       trananimation.setAnimationListener(translateListenerUpWindow);
		       sbs_name_header.startAnimation(trananimation);
		       step_progress.startAnimation(trananimation);
		       break;
			}
		}
	};
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
