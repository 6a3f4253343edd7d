/*
 * Collects a project's name as the first of four steps, animating the screen in and out and
 * storing the name in the persisted resume. On start, the header and step indicator slide up, then
 * the field, quit link and next button fade in. Typing enables next, and releasing next or an IME
 * Done/Send/Enter starts a chain: fade-out, a drop of the step indicator, a handler-delayed slide
 * off screen, then save and navigate. The fromActivity extra, read at start and again in
 * onNewIntent, picks the mode: "Project" edits the existing entry and returns to Project, while
 * other values create a new project and open ProjectsRoleActivity for a result, whose return
 * replays the entrance.
 */
package com.norbenix.resume.activity.section.projects;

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
import com.norbenix.resume.activity.edit_activity.Project;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

/**
 * projects 
 *
 */
public class ProjectsNameActivity extends BaseActivity{
	
	private final String TAG = getClass().getName();
	
	private Context context;
	private DensityUtil densityUtil;
	private LinearLayout sbs_name_header;
	private RelativeLayout sbs_name_hello;
	private EditText sbs_name_edit;
	private LinearLayout next;
	private TextView next_txt;
	private TextView sbs_name_f;
	private TextView quit_projects;
	/**
	 * Caller tag from the intent: "Project" selects edit mode; "ProjectsAgainActivity" (and
	 * "ResumeInfoForProjects", checked only in onNewIntent) clears the field and replays the
	 * slide-in.
	 */
	private String fromActivity;
	/**
	 * Each animation stage builds a fresh instance and overwrites this field, so it only ever
	 * refers to the latest slide.
	 */
	private TranslateAnimation trananimation;
	private TranslateAnimation trananimationDown;
	/**
	 * One instance is started on several views at once so they fade together; it is replaced at
	 * each fade stage.
	 */
	private  AlphaAnimation alphaAnim;
	private InputMethodManager manager;
	private LinearLayout step_progress;
	private View sbs_name_line;
	private TextView section_molecule;
	private TextView section_denominator;
	private TranslateListener translateListener;
	private TranslateListenerBack translateListenerBack;
	private TranslateListenerDown translateListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private AlphaListener alphaListener;
	private AlphaListenerDown alphaListenerDown;
	private LinearLayout virtual_keyboard_view;
	/**
	 * Handler message codes: MOVE_UP_OUT_SCREEN is posted when the step indicator's drop ends and
	 * schedules JUMP_TO_EMAIL 300 ms later, which starts the exit slide.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100;
	private final int JUMP_TO_EMAIL = 101;
	/**
	 * Mirrors whether the name field is non-empty; the IME action handler checks this flag instead
	 * of reading the text.
	 */
	private boolean enterFlg = false;
	private TextView name_font;
	
	Handler  handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MOVE_UP_OUT_SCREEN:
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
				break;
			case JUMP_TO_EMAIL:
				// Starts at 200 px down, where the drop in AlphaListenerDown left the step
				// indicator, and ends one screen height above; for a 1920 px screen that is 200 to
				// -1920. fillAfter keeps both views off screen until onActivityResult brings them
				// back.
				trananimation = new TranslateAnimation(0, 0,200, -densityUtil.getScreenHeight());
				trananimation.setDuration(1000);
				trananimation.setFillAfter(true);
				// The end of this slide triggers the save and the navigation.
				trananimation.setAnimationListener(translateListenerUpWindow);
				sbs_name_header.startAnimation(trananimation);
				step_progress.startAnimation(trananimation);
				break;
			
			}
			
		}
		
	};
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The fade-out set the prompt GONE, so it is shown again and slides with the header and
		// step indicator from one screen height above back to rest; TranslateListenerBack then
		// fades the controls in.
		sbs_name_f.setVisibility(View.VISIBLE);
		trananimation = new TranslateAnimation(0, 0,-densityUtil.getScreenHeight(), 0);
	
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		
		trananimation.setAnimationListener(translateListenerBack);
		sbs_name_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
		sbs_name_f.startAnimation(trananimation);
	}
	
	
	/**
	 * 
	 * 重写该方法之后可以再次出发新界面后，相关属性重新再定义
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A newly delivered intent does not replace getIntent(), so the mode is re-read here to
		// follow the latest caller.
		fromActivity = intent.getStringExtra("fromActivity");
		if(fromActivity != null && fromActivity.equals("Project")) {
			next_txt.setText(R.string.save);
			sbs_name_hello.setVisibility(View.GONE);
			// Prefills the name of the project at getResume().getPosition() and puts the cursor
			// after its last character.
			sbs_name_edit.setText((getResume().getProjectsList().get(getResume().getPosition())).getProjectsName());
			sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
		}
		LoggerResume.d(TAG, "@@@ fromActivity=" + fromActivity);
		if(fromActivity != null && (fromActivity.equals("ProjectsAgainActivity") || fromActivity.equals("ResumeInfoForProjects"))) {
			if(sbs_name_edit != null) {
				sbs_name_edit.setText("");
			}
			// Replays the slide-in; its end listener also fades the controls back in.
			translateAnimation(1000, sbs_name_header);
			translateAnimation(1000, step_progress);
		}
		sbs_name_f.setVisibility(View.VISIBLE);
		// A zero-length 0 to 1 fade with fillAfter resets the prompt's opacity, which the earlier
		// 1 to 0 fade-out had left at zero.
		alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(0);
		alphaAnim.setFillAfter(true);
		
		sbs_name_f.startAnimation(alphaAnim);
		
		sbs_name_f.setText("What's the name of a project you'd like to add your resume?");
		sbs_name_f.setTextColor(getResources().getColor(R.color.red));
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.projects_name_activity);
		context = this;
		
		ActivityCollector.addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void dealLogicBeforeInitView() {
		 // Stores the caller tag for the mode checks in dealLogicAfterInitView and in the save
		 // listener.
		 fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {
		manager =  (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		// The listeners are created once and reused by every animation stage, so they must exist
		// before the slide-in at the end of this method starts.
		translateListenerBack = new TranslateListenerBack();
		translateListener = new TranslateListener();
		translateListenerDown = new TranslateListenerDown();
		alphaListener = new AlphaListener();
		alphaListenerDown = new AlphaListenerDown();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		densityUtil = new DensityUtil(context);
		
		sbs_name_header = (LinearLayout)findViewById(R.id.sbs_name_header);
		sbs_name_hello = (RelativeLayout)findViewById(R.id.sbs_name_hello);
		
		sbs_name_edit = (EditText)findViewById(R.id.sbs_name_edit);
		next = (LinearLayout)findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		quit_projects = (TextView) findViewById(R.id.quit_projects);
		step_progress = (LinearLayout)findViewById(R.id.step_progress);
		sbs_name_line = (View) findViewById(R.id.sbs_name_line);
		section_molecule = (TextView)findViewById(R.id.section_molecule);
		section_denominator = (TextView)findViewById(R.id.section_denominator);
		// The step indicator reads 1 of 4.
		section_molecule.setText("1");
		section_denominator.setText("4");
		
		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(R.string.font_projects);
		name_font.setTypeface(getPathsourceFont());
		
		// When isVersion() holds, the bottom spacer's height is set to the value from
		// DensityUtil.getBottomStatusHeight.
		if(isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		
		// Next starts disabled because the field starts empty; the watcher keeps enterFlg, the
		// enabled state and the background in step with whether the text is non-empty.
		enterFlg = false;
		next.setEnabled(false);
		sbs_name_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.length() != 0){
					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
				}else{
					enterFlg = false;
					next.setEnabled(false);
					next.setBackgroundResource(R.drawable.sbs_next_unnable);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns true for every event, so next never gets a click callback. With text
				// present, a press dims the label to alpha 80 of 255, and a release restores white
				// and starts the same fade-out as the IME action.
				if(!sbs_name_edit.getText().toString().equals("")){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						next_txt.setTextColor(Color.argb(80, 255, 255, 255));
					}
					if(event.getAction() == MotionEvent.ACTION_UP){
						next_txt.setTextColor((ProjectsNameActivity.this).getResources().getColor(R.color.white));
						alphaAnim = new AlphaAnimation(1.0f, 0.0f); 
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						// When this fade ends, AlphaListenerDown hides the controls and drops the
						// step indicator, continuing the exit chain.
						alphaAnim.setAnimationListener(alphaListenerDown);
						sbs_name_edit.startAnimation(alphaAnim);
						quit_projects.startAnimation(alphaAnim);
						sbs_name_line.startAnimation(alphaAnim);
						next.startAnimation(alphaAnim);
						sbs_name_f.startAnimation(alphaAnim);
						sbs_name_hello.startAnimation(alphaAnim);
					}
				}
				return true;
			}
		});
		
		// Slides the header and step indicator into place while the keyboard is shown for the
		// field; TranslateListener fades the controls in afterwards.
		this.translateAnimation(1000, sbs_name_header);
		this.translateAnimation(1000, step_progress);
		showInputBoard(sbs_name_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
		 // Defaults for adding a project, overridden just below when editing an existing one.
		 next_txt.setText(R.string.next);
		 sbs_name_hello.setVisibility(View.VISIBLE);
		if(fromActivity != null && fromActivity.equals("Project")) {
			next_txt.setText(R.string.save);
			sbs_name_hello.setVisibility(View.GONE);
			sbs_name_edit.setText((getResume().getProjectsList().get(getResume().getPosition())).getProjectsName());
			sbs_name_edit.setSelection(sbs_name_edit.getText().toString().length());
		}
		
		// Unlike onNewIntent, only "ProjectsAgainActivity" triggers the clear and replay here.
		if(fromActivity != null && fromActivity.equals("ProjectsAgainActivity")) {
			if(sbs_name_edit != null) {
				sbs_name_edit.setText("");
			}
			this.translateAnimation(1000, sbs_name_header);
			this.translateAnimation(1000, step_progress);
		}
		sbs_name_f.setText("What's the name of a project you'd like to add your resume?");
		sbs_name_f.setTextColor(getResources().getColor(R.color.red));
		
		quit_projects.setOnClickListener(this);
		sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done, Send or an Enter key-down proceed only when enterFlg is set; returning
				// false in every case leaves the editor's own handling of the action in place.
				if(actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)){
					if(enterFlg){
						next_txt.setTextColor((ProjectsNameActivity.this).getResources().getColor(R.color.white));
						alphaAnim = new AlphaAnimation(1.0f, 0.0f); 
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						alphaAnim.setAnimationListener(alphaListenerDown);
						sbs_name_edit.startAnimation(alphaAnim);
						quit_projects.startAnimation(alphaAnim);
						sbs_name_line.startAnimation(alphaAnim);
						next.startAnimation(alphaAnim);
						sbs_name_f.startAnimation(alphaAnim);
						sbs_name_hello.startAnimation(alphaAnim);
					}
					return false;
				}
				return false;
			}
			
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch-down that reaches the activity hides the soft keyboard, but only when some view
		// has focus and a window token.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null){
				manager.hideSoftInputFromWindow(ProjectsNameActivity.this.getCurrentFocus().getWindowToken(), manager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Leaves the projects flow for ResumeInfoTypeActivity, tagged with fromActivity
		// "ProjectsNameActivity", and finishes this screen so it leaves the back stack.
		case R.id.quit_projects:
			Intent i = new Intent();
			i.putExtra("fromActivity", "ProjectsNameActivity");
			i.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(i);
			finish();
			break;
		}
	}
	
	
	
	/**
	 * time毫秒的文本移动动画
	 */
	private void translateAnimation(int time, View view ){
			// Moves from one screen height below to screenHeight/100 px below the laid-out
			// position; for 1920 px that is 1920 to 19, using integer division.
			trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(),densityUtil.getScreenHeight()/100);
		
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		
		// Only 1000 ms slides get translateListener, and every current call passes 1000.
		if(time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}


	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing Back does the same as the quit link before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent i = new Intent();
			i.putExtra("fromActivity", "ProjectsNameActivity");
			i.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(i);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 下到上的title移动监听器
	 *
	 */
	class TranslateListenerUpWindow implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			
			// This flag is set on every save, before the resume is written.
			ShareParam.modifyInfoFlag = true;
			
			Resume resume = (Resume)getResume();
			
			// Edit mode writes the name into the existing project at the resume's position; if the
			// list is null nothing is saved, but the navigation below still happens. Otherwise a
			// new ResumeProjects holding only the name becomes the resume's current project.
			if(fromActivity != null && fromActivity.equals("Project")) {
				if(resume.getProjectsList() != null) {
					ResumeProjects resumeProjects = resume.getProjectsList().get((getResume()).getPosition());
					resumeProjects.setProjectsName(sbs_name_edit.getText().toString());
					// The whole resume is persisted under the key "resume".
					ShareParam.putObjectToShare(ProjectsNameActivity.this.context, resume, "resume");
				}
			}else  {
				ResumeProjects resumeProjects = new ResumeProjects();
				resume.setProjects(resumeProjects);
				resume.getProjects().setProjectsName(sbs_name_edit.getText().toString());
				ShareParam.putObjectToShare(ProjectsNameActivity.this.context, resume, "resume");
			}
			
			if(fromActivity != null && fromActivity.equals("Project")) {
				Intent q = new Intent();
				q.setClass(ProjectsNameActivity.this, Project.class);
				startActivity(q);
				finish();
			} else {
				Intent i = new Intent();
				i.putExtra("fromActivity", "ProjectsNameActivity");
				i.setClass(ProjectsNameActivity.this, ProjectsRoleActivity.class);
				// Request code 201: when ProjectsRoleActivity returns, onActivityResult replays
				// the entrance. overridePendingTransition(0, 0) removes the default window
				// transition.
				startActivityForResult(i, 201);
				overridePendingTransition(0, 0);  
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
	}
	
	class TranslateListenerDown implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			// Posting defers the next step to the handler instead of running it inside the
			// animation callback.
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
	 * 上到下title移动监听器
	 *
	 */
	class TranslateListenerBack implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			
			// Unlike TranslateListener, this also fades the greeting back in, since
			// onActivityResult only replays the slide.
			alphaAnim = new AlphaAnimation(0.0f, 1.0f); 
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_name_edit.startAnimation(alphaAnim);
			quit_projects.startAnimation(alphaAnim);
			sbs_name_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
			sbs_name_hello.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
	}
	
	/**
	 * title移动监听器
	 *
	 */
	class TranslateListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			// Fades in the field, quit link, underline and next button; the greeting and prompt
			// are not animated here.
			alphaAnim = new AlphaAnimation(0.0f, 1.0f); 
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_name_edit.startAnimation(alphaAnim);
			quit_projects.startAnimation(alphaAnim);
			sbs_name_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}
		
	}
	
	class AlphaListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			// AlphaListenerDown may have set these views GONE, and a fade alone would not show
			// them, so their visibility is restored here.
			sbs_name_edit.setVisibility(View.VISIBLE);
			quit_projects.setVisibility(View.VISIBLE);
			sbs_name_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}
		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}
	
		
	}
	
	class AlphaListenerDown implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
			// Removes the faded controls and the prompt from the layout, then drops the step
			// indicator from 30 to 200 px over 500 ms; TranslateListenerDown then posts
			// MOVE_UP_OUT_SCREEN.
			sbs_name_edit.setVisibility(View.GONE);
			quit_projects.setVisibility(View.GONE);
			sbs_name_line.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);
			trananimationDown = new TranslateAnimation(0, 0, 30,200);
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			
			trananimationDown.setAnimationListener(translateListenerDown);
			step_progress.startAnimation(trananimationDown);
			
		}
		@Override
		public void onAnimationRepeat(Animation animation) {}

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
		}
			
	}

}
