/*
 * Runs one step of a multi-step project entry flow, collecting the user's role in a project and
 * storing it in the saved resume. On entry, the header and progress bar slide up from the bottom
 * and the input controls fade in. Confirming non-empty text, by touching the bottom button or by
 * an editor action, starts an exit chain: the controls fade out, the progress bar drops, the
 * handler waits, and then the header and progress bar slide off the top. After that slide, the
 * role is saved and the flow moves to ProjectsTimeActivity, or back to Project when fromActivity
 * is "Project". The listener objects and shared animation fields link these stages, so each stage
 * begins from the previous one's end callback.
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
 * 项目角色输入页面Activity
 */
public class ProjectsRoleActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	private LinearLayout sbs_name_header;// 头部动画布局
	private RelativeLayout sbs_name_hello;

	private EditText sbs_name_edit;
	private LinearLayout next;// 底部按钮
	private TextView next_txt;// 底部按钮文本
	private TextView sbs_name_f;// 动画中的文本（用于提示）
	private TextView quit_projects;// 左上角角退出按钮（用于跳到简历信息类型页面）
	private TranslateAnimation trananimation;// 头部进入动画
	private TranslateAnimation trananimationDown;// 底部向下滑的动画
	private AlphaAnimation alphaAnim;// 渐变动画
	private LinearLayout step_progress;// 进度条
	private View sbs_name_line;// 控件直接线
	private TextView section_molecule;// 进度条分子
	private TextView section_denominator;// 进度条分母
	private TextView name_font;
	private Context context;
	private DensityUtil densityUtil;
	/**
	 * Only the value "Project" is tested; it switches the screen to editing the project at
	 * getResume().getPosition() instead of filling in a new one.
	 */
	private String fromActivity;// 更新过来的页面名字
	private LinearLayout virtual_keyboard_view;// 虚拟键盘
	private InputMethodManager manager;

	/**
	 * Handler message codes: MOVE_UP_OUT_SCREEN is posted when the progress bar finishes dropping,
	 * and JUMP_TO_EMAIL follows 300 ms later to start the slide off the top.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100;
	private final int JUMP_TO_EMAIL = 101;

	// 输入框是否有内容
	private boolean enterFlg = false;

	/**
	 * All of these listeners are created once in initView and reused by every animation, so they
	 * must exist before any animation starts.
	 */
	private TranslateListenerBack translateListenerBack;
	private TranslateListener translateListener;
	private TranslateListenerDown translateListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;// 向上动画结束后切换页面

	private AlphaListenerDown alphaListenerDown;// 渐变消失监听
	private AlphaListener alphaListener;// 渐变动画监听器

	@Override
	public void setContentLayout() {
		setContentView(R.layout.projects_role_activity);
		context = this;
		ActivityCollector.addActivity(ProjectsRoleActivity.this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Repeats the edit-mode setup of dealLogicAfterInitView for a reused instance; when the
		// extra is not "Project", the views keep whatever text and state they already had.
		fromActivity = intent.getStringExtra("fromActivity");
		if (fromActivity != null && fromActivity.equals("Project")) {
			next_txt.setText(R.string.save);
			sbs_name_hello.setVisibility(View.GONE);

			// Requires getProjectsList() to hold an entry at getPosition(); otherwise get throws.
			sbs_name_edit.setText(getResume().getProjectsList()
					.get(getResume().getPosition()).getProjectsRole());
			sbs_name_edit.setSelection(sbs_name_edit.getText().toString()
					.length());

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for any request or result code, such as the return from ProjectsTimeActivity. The
		// prompt must be made visible again because AlphaListenerDown set it GONE on the way out.
		sbs_name_f.setVisibility(View.VISIBLE);

		// Slides from one screen height above the view down to its place; on a 1920 px screen, Y
		// goes from -1920 to 0 over one second.
		trananimation = new TranslateAnimation(0, 0,
				-densityUtil.getScreenHeight(), 0);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListenerBack);

		// One Animation instance drives all three views, so they move in step.
		sbs_name_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
		sbs_name_f.startAnimation(trananimation);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read early because dealLogicAfterInitView and TranslateListenerUpWindow both branch on
		// it.
		fromActivity = getIntent().getStringExtra("fromActivity");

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

		sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
		next = (LinearLayout) findViewById(R.id.next);

		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		quit_projects = (TextView) findViewById(R.id.quit_projects);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);

		sbs_name_line = findViewById(R.id.sbs_name_line);
		section_molecule = (TextView) findViewById(R.id.section_molecule);
		section_denominator = (TextView) findViewById(R.id.section_denominator);

		// This screen is shown as step 2 of 4.
		section_molecule.setText("2");
		section_denominator.setText("4");

		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(R.string.font_projects);
		name_font.setTypeface(getPathsourceFont());

		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view
					.getLayoutParams();
			// When isVersion() is true, the spacer takes the height DensityUtil reports for the
			// bottom status area.
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}

		enterFlg = false;
		// The button starts disabled and only the TextWatcher below enables it; any non-empty
		// text, even a single space, counts as input.
		next.setEnabled(false);
		sbs_name_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Returns true for every event, so the button's touches never reach a click handler.
		// Touches are ignored while the field is empty. ACTION_DOWN dims the label to alpha 80 as
		// press feedback, and ACTION_UP restores it and starts the exit fade.
		View.OnTouchListener nextbtnlistener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (!sbs_name_edit.getText().toString().equals("")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {

						next_txt.setTextColor(Color.argb(80, 255, 255, 255));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						next_txt.setTextColor(getResources().getColor(
								R.color.white));

						alphaAnim = new AlphaAnimation(1, 0);
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						// AlphaListenerDown continues the exit chain once this fade ends.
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
		};
		next.setOnTouchListener(nextbtnlistener);
		// Both calls pass 1000, so both slides get TranslateListener, which fades the inputs in
		// when they end.
		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);
		showInputBoard(sbs_name_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Defaults for a new entry; edit mode then swaps "Next" for "Save" and hides the greeting.
		next_txt.setText(R.string.next);
		sbs_name_hello.setVisibility(View.VISIBLE);
		if (fromActivity != null && fromActivity.equals("Project")) {
			next_txt.setText(R.string.save);
			sbs_name_hello.setVisibility(View.GONE);
			sbs_name_edit.setText(getResume().getProjectsList()
					.get(getResume().getPosition()).getProjectsRole());
			sbs_name_edit.setSelection(sbs_name_edit.getText().toString()
					.length());

		}
		sbs_name_f.setText("What is/was your role in the project?");
		sbs_name_f.setTextColor(getResources().getColor(R.color.red));

		quit_projects.setOnClickListener(this);
		sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on the Send or Done action, or on an Enter key-down, but only while
				// enterFlg says the field has text. It returns false so the editor's default
				// handling of the action still runs.
				if ((actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE || event != null
						&& KeyEvent.KEYCODE_ENTER == event.getKeyCode()
						&& event.getAction() == KeyEvent.ACTION_DOWN)
						&& enterFlg) {
					next_txt.setTextColor(getResources().getColor(R.color.white));

					alphaAnim = new AlphaAnimation(1, 0);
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
		});
	}

	// 点击界面以外的地方关闭输入键盘
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Receives only touches that no child view consumed, so tapping empty space hides the
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null
					&& getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	// 物理返回键设置返回值
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Sets result code 100 with back_value "project_role" for the caller before super handles
		// the back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent intent = new Intent();
			intent.putExtra("back_value", "project_role");
			setResult(100, intent);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出按钮（跳到简历信息类型页面）
		case R.id.quit_projects:
			Intent intent = new Intent();
			// The target screen is told the caller was "ProjectsNameActivity", not this class, and
			// this screen finishes.
			intent.putExtra("fromActivity", "ProjectsNameActivity");
			intent.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	// 页面进入动画
	private void translateAnimation(int time, View view) {
		// Starts one screen height below the view and ends at a hundredth of it; for 1920 px that
		// is 1920 to 19, because integer division drops the fraction.
		trananimation = new TranslateAnimation(0, 0,
				densityUtil.getScreenHeight(),
				densityUtil.getScreenHeight() / 100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		// Only the one-second entry slide chains into the fade-in; other durations would just
		// slide.
		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}

	class TranslateListenerBack implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		/**
		 * On the return path the greeting fades in too, which the first entry fade does not do.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {

			// The input row and the greeting fade back; sbs_name_f was made visible before the slide.
			alphaAnim = new AlphaAnimation(0, 1);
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

	}

	// 页面底部向上滑入动画监听器
	class TranslateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			// Fades in the four input controls; AlphaListener then marks them VISIBLE.
			alphaAnim = new AlphaAnimation(0, 1);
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
	}

	// 进度条向下滑动动画监听器
	class TranslateListenerDown implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Hands the next step to the handler instead of running it inside this callback.
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

	// 向上动画结束后切换页面
	class TranslateListenerUpWindow implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 动画结束后 启动下一个页面
			ShareParam.modifyInfoFlag = true;
			Intent intent = null;
			// Edit mode overwrites the role of the selected list entry; otherwise it fills the
			// in-progress project from getProjects(). Both branches persist the whole resume under
			// the key "resume".
			Resume resume = getResume();

			if (fromActivity != null && fromActivity.equals("Project")) {
				if (resume.getProjectsList() != null) {
					ResumeProjects resumeProjects = resume.getProjectsList()
							.get(getResume().getPosition());
					resumeProjects.setProjectsRole(sbs_name_edit.getText()
							.toString());
					ShareParam.putObjectToShare(context, resume, "resume");
				}
			} else {
				resume.getProjects().setProjectsRole(
						sbs_name_edit.getText().toString());
				ShareParam.putObjectToShare(context, resume, "resume");
			}

			// Edit mode returns to Project and finishes. A new entry starts ProjectsTimeActivity
			// for result 201 with no transition and keeps this screen alive, so onActivityResult
			// later replays the entry from the top.
			if (fromActivity != null && fromActivity.equals("Project")) {
				intent = new Intent();
				intent.setClass(ProjectsRoleActivity.this, Project.class);
				startActivity(intent);
				finish();
			} else {
				intent = new Intent();
				intent.putExtra("fromActivity", "ProjectsRoleActivity");
				intent.setClass(ProjectsRoleActivity.this,
						ProjectsTimeActivity.class);
				startActivityForResult(intent, 201);
				overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	// 前进
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			// 延迟后执行向上移出动画
			case MOVE_UP_OUT_SCREEN:
				// Adds a 300 ms pause between the progress bar's drop and the slide off screen.
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
				break;

			case JUMP_TO_EMAIL:
				// Starts at Y 200, where trananimationDown left the progress bar, and ends one
				// screen height above. TranslateListenerUpWindow saves and navigates when it ends.
				trananimation = new TranslateAnimation(0, 0, 200,
						-densityUtil.getScreenHeight());
				trananimation.setDuration(1000);
				trananimation.setFillAfter(true);
				trananimation
						.setAnimationListener(translateListenerUpWindow);

				sbs_name_header.startAnimation(trananimation);
				step_progress.startAnimation(trananimation);
				break;
			default:
				break;
			}
		}
	};

	// 渐变动画监听器（进入动画结束后执行）
	class AlphaListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");

		}

		/**
		 * fillAfter alone keeps only the final alpha, so the views are also set VISIBLE to undo
		 * the GONE set by AlphaListenerDown.
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			sbs_name_edit.setVisibility(View.VISIBLE);
			quit_projects.setVisibility(View.VISIBLE);
			sbs_name_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * Runs when the exit fade ends. It removes the faded controls from the layout and drops the
	 * progress bar to begin the slide-out.
	 */
	class AlphaListenerDown implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
			sbs_name_edit.setVisibility(View.GONE);
			quit_projects.setVisibility(View.GONE);
			sbs_name_line.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);

			// Moves the progress bar from Y 30 to 200 over 500 ms; its end posts
			// MOVE_UP_OUT_SCREEN through TranslateListenerDown.
			trananimationDown = new TranslateAnimation(0, 0, 30, 200);
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			trananimationDown.setAnimationListener(translateListenerDown);

			step_progress.startAnimation(trananimationDown);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
