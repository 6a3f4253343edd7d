/*
 * Screen that collects an expected salary amount and a pay unit (year, month or hour), stores both
 * in the shared resume, and then moves on. On entry, initView slides the header and step bar up
 * from below the screen. TranslateListener then fades the input controls in, and AlphaListener
 * makes them visible. Typing an amount and tapping a unit enable next. Releasing next, or pressing
 * the keyboard's done key, posts a delayed message to handler, which hides the inputs and slides
 * the header off the top. TranslateListenerUpWindow then saves the values and navigates. On
 * return, onActivityResult and TranslateListenerBack run the same steps in reverse.
 */
package com.norbenix.resume.activity.section;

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
import com.norbenix.resume.activity.edit_activity.Objective;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;
import com.norbenix.resume.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 期望薪资
 */
public class ObjectiveSalaryActivity extends BaseActivity
{
	/**
	 * Assigned in setContentLayout. Passed to DensityUtil in initView and to ShareParam when the
	 * resume is saved.
	 */
	private Context context;
	
	/**
	 * Supplies the screen height used as the offset in every slide animation.
	 */
	private DensityUtil densityUtil;
	
	/**
	 * Reused for each slide. Each caller replaces it with a new instance before starting it.
	 */
	private TranslateAnimation trananimation;
	
	/**
	 * Reused for each fade. The handler sets it to fully transparent, and the fade-in paths set it
	 * to go from 0 to 1.
	 */
	private AlphaAnimation alphaAnim;
	
	/**
	 * Attached only to the 1000 ms slide-in built by translateAnimation. It starts the fade-in of
	 * the inputs.
	 */
	private TranslateListener translateListener;
	
	/**
	 * Makes the inputs VISIBLE once a fade-in ends.
	 */
	private AlphaListener alphaListener;
	
	/**
	 * Saves the resume and navigates once the header has slid off the top.
	 */
	private TranslateListenerUpWindow translateListenerUpWindow;
	
	/**
	 * Fades the inputs back in after the header slides back on return.
	 */
	private TranslateListenerBack translateListenerBack;
	
	/**
	 * Used by onTouchEvent to hide the soft keyboard.
	 */
	private InputMethodManager manager;
	
	private LinearLayout objective_describtion_header;
	
	private LinearLayout step_progress;
	
	private LinearLayout virtual_keyboard_view;
	
	/**
	 * Holds the three unit buttons, salary_year, salary_month and salary_hour.
	 */
	private LinearLayout salary_time;
	
	/**
	 * Acts as the submit button. It stays disabled until there is both a non-empty amount and a
	 * chosen unit.
	 */
	private LinearLayout next;
	
	private EditText objective_describtion_edit;
	
	private View objective_describtion_edit_line;
	
	private TextView next_txt;
	
	private TextView describtion_font;
	
	private TextView objective_describtion_f;
	
	private TextView objective_quit;
	
	private TextView salary_year;
	
	private TextView salary_month;
	
	private TextView salary_hour;
	
	/**
	 * Currency prefix beside the amount. It shows "$" while text is present and "$0" when the
	 * field is empty.
	 */
	private TextView edit_linear_text;
	
	/**
	 * Set to "Year", "Month" or "Hour" by onClick. It is null until a unit is tapped, and it is
	 * stored as the resume's time unit on save.
	 */
	private String salaryTime;
	
	/**
	 * When equal to "Objective", the button reads Save and finishing returns to Objective. Any
	 * other value, including null, leads on to ObjectiveSalaryDescActivity.
	 */
	private String fromActivity;
	
	private final String TAG = getClass().getName();
	
	/**
	 * Message code posted by both submit paths and handled in handler.
	 */
	private final int SBS_DESCRIBTION_GREATE = 100;
	
	/**
	 * True only while both an amount and a unit are set. The keyboard submit path checks it, while
	 * the touch path relies on next being disabled.
	 */
	private boolean enterFlg = false;
	
	private TextView section_molecule;// 当前资料编辑页面是该组模块编辑的第几步
	
	private TextView section_denominator;// 该组模块编辑完成后总共需要几步完成，不算期望的目标是
											// 总数为 模块总数+1（期望目标）
	
	Handler handler = new Handler()
	{
		// Runs the leaving sequence. It hides the inputs and slides the header away. About 1000 ms
		// later, TranslateListenerUpWindow saves and navigates.
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what) {
			case SBS_DESCRIBTION_GREATE:
				enterFlg = true;
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sbs_next_red);
				edit_linear_text.setVisibility(View.INVISIBLE);
				
				objective_describtion_edit.setVisibility(View.INVISIBLE);
				objective_describtion_edit_line.setVisibility(View.INVISIBLE);
				salary_time.setVisibility(View.INVISIBLE);
				
				// A zero-duration fade with fillAfter makes the controls transparent at once. They
				// stay transparent until a later fade-in resets them to opaque.
				alphaAnim = new AlphaAnimation(1.0f, 0.0f);
				alphaAnim.setDuration(0);// 动画时间毫秒
				alphaAnim.setFillAfter(true);// 设置保持动画最后的状态
				
				objective_describtion_edit.startAnimation(alphaAnim);
				objective_describtion_edit_line.startAnimation(alphaAnim);
				edit_linear_text.startAnimation(alphaAnim);
				salary_time.startAnimation(alphaAnim);
				next.startAnimation(alphaAnim);
				salary_time.startAnimation(alphaAnim);
				
				// Moves from 200 px below the layout position to a full screen height above it.
				// For example, with a screen height of 1920 it goes from +200 to -1920, which ends
				// fully off screen.
				trananimation = new TranslateAnimation(0.0f, 0.0f, 200, -densityUtil.getScreenHeight());// 向上移出屏幕
				trananimation.setDuration(1000);// 动画时间毫秒
				trananimation.setFillAfter(true);// 设置保持动画最后的状态
				trananimation.setAnimationListener(translateListenerUpWindow);// 设置动画监听事件
				step_progress.startAnimation(trananimation);// 开始动画
				objective_describtion_header.startAnimation(trananimation);// 开始动画
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handles the return from any activity started for result, such as ObjectiveSalaryDescActivity
	 * with code 201. Request and result codes are not checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		alphaAnim = new AlphaAnimation(0.0f, 1.0f);
		alphaAnim.setDuration(0);// 动画时间毫秒
		alphaAnim.setFillAfter(true);// 设置保持动画最后的状态
		
		// 初始化
		trananimation = new TranslateAnimation(0.0f, 0.0f, -densityUtil.getScreenHeight(), 0f);// 从屏幕上方移回原位
		trananimation.setDuration(1000);// 动画时间毫秒
		trananimation.setFillAfter(true);// 设置保持动画最后的状态
		trananimation.setAnimationListener(translateListenerBack);// 设置动画监听事件
		objective_describtion_header.startAnimation(trananimation);// 开始动画
		step_progress.startAnimation(trananimation);// 开始动画
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Reads fromActivity again for a reused instance so the button label matches the new
		// caller.
		fromActivity = intent.getStringExtra("fromActivity");
		if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Objective")) {
			next_txt.setText("Save");
		} else {
			next_txt.setText("Next");
			
		}
		if (fromActivity != null && fromActivity.equals("Objective")) {
			// Copies the stored salary into the field only when the objective information and its
			// description exist and the description equals the empty string.
			if (getResume().getObjectiveInformation() != null
					&& getResume().getObjectiveInformation().getObjectiveDesc() != null
					&& getResume().getObjectiveInformation().getObjectiveDesc().equals("")) {
				objective_describtion_edit.setText(getResume().getObjectiveInformation()
						.getSalary());
			}
		}
	}
	
	@Override
	public void setContentLayout()
	{
		// Registers this screen with ActivityCollector so it can be managed alongside the app's
		// other activities.
		setContentView(R.layout.objective_information_salary);
		context = ObjectiveSalaryActivity.this;
		// add this Activity to alist with global control
		ActivityCollector.addActivity(this);
	}
	
	@Override
	public void dealLogicBeforeInitView()
	{
		// Read here so that fromActivity is set before dealLogicAfterInitView chooses the button
		// label and the prefill.
		fromActivity = getIntent().getStringExtra("fromActivity");
	}
	
	@Override
	public void initView()
	{
		section_molecule = (TextView) findViewById(R.id.section_molecule);
		section_denominator = (TextView) findViewById(R.id.section_denominator);
		
		// Marks this as step 2 of 3 in the progress header.
		section_molecule.setText("2");
		section_denominator.setText("3");
		
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		alphaListener = new AlphaListener();
		
		translateListener = new TranslateListener();
		
		translateListenerUpWindow = new TranslateListenerUpWindow();
		
		translateListenerBack = new TranslateListenerBack();
		
		// Created before translateAnimation is called below, because that method reads the screen
		// height from it.
		densityUtil = new DensityUtil(context);
		
		objective_describtion_header = (LinearLayout) findViewById(R.id.objective_describtion_header);
		virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
		next = (LinearLayout) findViewById(R.id.next);
		objective_describtion_f = (TextView) findViewById(R.id.objective_describtion_f);
		next_txt = (TextView) findViewById(R.id.next_txt);
		describtion_font = (TextView) findViewById(R.id.describtion_font);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		
		salary_time = (LinearLayout) findViewById(R.id.salary_time);
		objective_describtion_edit = (EditText) findViewById(R.id.objective_describtion_edit);
		objective_describtion_edit_line = findViewById(R.id.objective_describtion_edit_line);
		objective_quit = (TextView) findViewById(R.id.objective_quit);
		salary_year = (TextView) findViewById(R.id.salary_year);
		salary_month = (TextView) findViewById(R.id.salary_month);
		salary_hour = (TextView) findViewById(R.id.salary_hour);
		edit_linear_text = (TextView) findViewById(R.id.edit_linear_text);
		
		describtion_font.setTypeface(getPathsourceFont());
		// Resizes virtual_keyboard_view to DensityUtil.getBottomStatusHeight when isVersion()
		// holds.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams parame = (RelativeLayout.LayoutParams) virtual_keyboard_view
					.getLayoutParams();
			parame.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(parame);
		}
		
		objective_describtion_f.setText(R.string.objective_salary);
		// Each call builds its own 1000 ms slide with translateListener attached. The fade-in of
		// the inputs is therefore started once when each slide ends.
		translateAnimation(1000, objective_describtion_header);
		translateAnimation(1000, step_progress);
		showInputBoard(objective_describtion_edit);
		// Routes the unit buttons to onClick, which records salaryTime and updates the next state.
		salary_year.setOnClickListener(this);
		salary_month.setOnClickListener(this);
		salary_hour.setOnClickListener(this);
	}
	
	@Override
	public void dealLogicAfterInitView()
	{
		if (fromActivity != null && !fromActivity.equals("") && fromActivity.equals("Objective")) {
			next_txt.setText("Save");
		} else {
			next_txt.setText("Next");
			
		}
		if (fromActivity != null && fromActivity.equals("Objective")) {
			if (getResume().getObjectiveInformation() != null) {
				// Formats the stored plain number with grouping and at most two decimals. For
				// example, "50000" becomes "50,000" and "1234.5" becomes "1,234.5". A non-numeric
				// stored value makes parseDouble throw NumberFormatException.
				NumberFormat nf = new DecimalFormat("#,###.##");
				String salary = getResume().getObjectiveInformation().getSalary();
				String gold = (salary == null || salary.equals("")) ? "" : nf.format(Double
						.parseDouble(salary));
				
				// This runs before the TextWatcher below is added, so the prefill does not pass
				// through the watcher.
				objective_describtion_edit.setText(gold);
				objective_describtion_edit.setSelection(objective_describtion_edit.getText()
						.toString().length());
				// Colours the prefix to match the prefilled state, which the watcher would
				// otherwise set.
				if (objective_describtion_edit.getText().toString().length() != 0) {
					edit_linear_text.setTextColor(getResources().getColor(R.color.blueness));
				} else {
					edit_linear_text.setTextColor(getResources().getColor(R.color.grayness));
				}
			}
		}
		
		LoggerResume.d(TAG, "getSalary=" + getResume().getObjectiveInformation().getSalary());
		// Starts disabled even with a prefilled amount, because salaryTime stays null until a unit
		// is tapped.
		enterFlg = false;
		
		next.setEnabled(false);
		objective_describtion_edit.addTextChangedListener(new TextWatcher()
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Uses the same rule as onClick: both a non-empty amount and a non-empty unit are
				// needed to enable next.
				if (s.length() != 0 && salaryTime != null && !salaryTime.equals("")) {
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
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				LoggerResume.d(TAG, "execute afterTextChanged method");
				if (s.toString().length() > 0) {
					edit_linear_text.setText("$");
					edit_linear_text.setTextColor(getResources().getColor(R.color.blueness));
				} else {
					edit_linear_text.setText("$0");
					edit_linear_text.setTextColor(getResources().getColor(R.color.grayness));
				}
				// Unless the comma-free text equals StringUtils.touzi_ed_values22, rewrites the
				// field with StringUtils.addComma output and puts the cursor at its end. Calling
				// setText here re-enters this watcher.
				if (!StringUtils.touzi_ed_values22.equals(objective_describtion_edit.getText()
						.toString().trim().replaceAll(",", ""))) {
					objective_describtion_edit
							.setText(StringUtils.addComma(objective_describtion_edit.getText()
									.toString().trim().replaceAll(",", ""),
									objective_describtion_edit));
					objective_describtion_edit.setSelection(StringUtils.addComma(
							objective_describtion_edit.getText().toString().trim()
									.replaceAll(",", ""), objective_describtion_edit).length());
				}
			}
		});
		
		next.setOnTouchListener(new View.OnTouchListener()
		{
			
			@Override
			public boolean onTouch(View view, MotionEvent event)
			{
				// Pressing dims the label to alpha 80 of 255. Releasing restores white and posts
				// the submit message 500 ms later.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					next_txt.setTextColor(getResources().getColor(R.color.white));
					handler.sendEmptyMessageDelayed(SBS_DESCRIBTION_GREATE, 500);
				}
				// Returning true consumes every touch, so next never receives click callbacks.
				return true;
			}
		});
		
		objective_quit.setOnClickListener(this);
		objective_describtion_edit.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Accepts the IME send or done actions, or an Enter key-down. Submits only when
				// enterFlg is set. Returns false so default editor handling still runs.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					if (enterFlg) {
						next_txt.setTextColor(getResources().getColor(R.color.white));
						handler.sendEmptyMessageDelayed(SBS_DESCRIBTION_GREATE, 500);
					}
				}
				return false;
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch that reaches the activity hides the soft keyboard for the focused view, if it
		// has a window token.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null) {
				if (getCurrentFocus().getWindowToken() != null) {
					manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// On releasing Back, sets result code 100 with an empty intent for a caller that started
		// this screen for result.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent resultIntent = new Intent();
			setResult(100, resultIntent);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void onClick(View v)
	{
		// The quit button opens ResumeInfoTypeActivity and finishes this screen. Each unit button
		// records its unit, gives itself white text and a selector background, and gives the other
		// two black text and plain backgrounds.
		switch (v.getId()) {
		// 返回键
		case R.id.objective_quit:
			Intent intent = new Intent();
			intent.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(intent);
			finish();
			break;
		case R.id.salary_year:
			salaryTime = "Year";
			salary_year.setTextColor(getResources().getColor(R.color.white));
			salary_month.setTextColor(getResources().getColor(R.color.black_color));
			salary_hour.setTextColor(getResources().getColor(R.color.black_color));
			
			salary_year.setBackgroundResource(R.drawable.objective_shape_year_selector);
			salary_month.setBackgroundResource(R.drawable.objective_shape_month);
			salary_hour.setBackgroundResource(R.drawable.objective_shape_hour);
			
			break;
		case R.id.salary_month:
			salaryTime = "Month";
			salary_year.setTextColor(getResources().getColor(R.color.black_color));
			salary_month.setTextColor(getResources().getColor(R.color.white));
			salary_hour.setTextColor(getResources().getColor(R.color.black_color));
			salary_year.setBackgroundResource(R.drawable.objective_shape_year);
			salary_month.setBackgroundResource(R.drawable.objective_shape_month_selector);
			salary_hour.setBackgroundResource(R.drawable.objective_shape_hour);
			
			break;
		case R.id.salary_hour:
			salaryTime = "Hour";
			salary_year.setTextColor(getResources().getColor(R.color.black_color));
			salary_month.setTextColor(getResources().getColor(R.color.black_color));
			salary_hour.setTextColor(getResources().getColor(R.color.white));
			salary_year.setBackgroundResource(R.drawable.objective_shape_year);
			salary_month.setBackgroundResource(R.drawable.objective_shape_month);
			salary_hour.setBackgroundResource(R.drawable.objective_shape_hour_selector);
			
			break;
		default:
			break;
		}
		// Recomputes the next state after every click. Picking a unit after typing fires no text
		// change, so the watcher alone would leave next disabled.
		if (objective_describtion_edit != null
				&& !objective_describtion_edit.getText().toString().equals("") && salaryTime != null
				&& !salaryTime.equals("")) {
			enterFlg = true;
			next.setEnabled(true);
			next.setBackgroundResource(R.drawable.sbs_next_red);
		} else {
			enterFlg = false;
			next.setEnabled(false);
			next.setBackgroundResource(R.drawable.sbs_next_unnable);
		}
	}
	
	/**
	 * 创建伸展/收回进度条动画
	 * 
	 * @param time
	 * @param view
	 */
	private void translateAnimation(int time, View view)
	{
		// Slides from one screen height below to one hundredth of the screen height, using integer
		// division. For example, 1920 goes to 19, so the view ends 19 px below its layout
		// position.
		trananimation = new TranslateAnimation(0.0f, 0.0f, densityUtil.getScreenHeight(),
				densityUtil.getScreenHeight() / 100);// 表示从屏幕高度偏移量到屏幕高度百分之一的位置
		trananimation.setDuration(time);// 动画时间毫秒
		trananimation.setFillAfter(true);// 设置保持动画最后的状态
		// Only a 1000 ms slide gets translateListener. Any other duration runs without starting
		// the fade-in.
		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);// 设置动画监听事件
		}
		view.startAnimation(trananimation);// 开始动画
	}
	
	/**
	 * After the entry slide, fades the inputs from transparent to opaque over 500 ms.
	 * AlphaListener then sets them VISIBLE.
	 */
	class TranslateListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}
		
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation)
		{
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			
			// 创建渐变动画
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(500);// 动画时间毫秒
			alphaAnim.setFillAfter(true);// 设置保持动画最后的状态
			alphaAnim.setAnimationListener(alphaListener);
			
			objective_describtion_edit.startAnimation(alphaAnim);// 开始动画
			objective_describtion_edit_line.startAnimation(alphaAnim);// 开始动画
			salary_time.startAnimation(alphaAnim);// 开始动画
			next.startAnimation(alphaAnim);// 开始动画
			salary_time.startAnimation(alphaAnim);// 开始动画
			edit_linear_text.startAnimation(alphaAnim);
			
		}
		
	}
	
	/**
	 * Shared by both fade-in paths. Setting VISIBLE undoes the INVISIBLE set in handler, and
	 * fillAfter keeps the final opacity.
	 */
	class AlphaListener implements Animation.AnimationListener
	{
		
		@Override
		public void onAnimationStart(Animation animation)
		{
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}
		
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}
		
		@Override
		public void onAnimationEnd(Animation animation)
		{
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			edit_linear_text.setVisibility(View.VISIBLE);
			objective_describtion_edit.setVisibility(View.VISIBLE);
			objective_describtion_edit_line.setVisibility(View.VISIBLE);
			salary_time.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
			salary_time.setVisibility(View.VISIBLE);
		}
		
	}
	
	class TranslateListenerUpWindow implements Animation.AnimationListener
	{
		
		@Override
		public void onAnimationStart(Animation animation)
		{
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}
		
		/**
		 * Marks the info as modified and stores the amount with commas removed, so "50,000"
		 * becomes "50000". Also stores salaryTime as the unit and persists the resume under the
		 * key "resume".
		 */
		@Override
		public void onAnimationEnd(Animation animation)
		{
			ShareParam.modifyInfoFlag = true;
			Resume resume = getResume();
			resume.getObjectiveInformation().setSalary(
					objective_describtion_edit.getText().toString().replace(",", ""));
			
			resume.getObjectiveInformation().setTime_unit(salaryTime);
			ShareParam.putObjectToShare(context, resume, "resume");
			
			Intent intent = new Intent();
			// From Objective, returns there and finishes. Otherwise, opens the description step
			// for result 201 with no transition and keeps this screen, so onActivityResult can
			// slide it back.
			if (fromActivity != null && fromActivity.equals("Objective")) {
				intent.setClass(ObjectiveSalaryActivity.this, Objective.class);
				startActivity(intent);
				finish();
			} else {
				intent.putExtra("fromActivity", "ObjectiveSalaryActivity");
				intent.setClass(ObjectiveSalaryActivity.this, ObjectiveSalaryDescActivity.class);
				startActivityForResult(intent, 201);
				overridePendingTransition(0, 0);
			}
			
		}
	}
	
	class TranslateListenerBack implements Animation.AnimationListener
	{
		
		@Override
		public void onAnimationStart(Animation animation)
		{
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation)
		{
			
		}
		
		/**
		 * Repeats TranslateListener's 500 ms fade-in once the return slide has finished.
		 */
		@Override
		public void onAnimationEnd(Animation animation)
		{
			// 创建渐变动画
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(500);// 动画时间毫秒
			alphaAnim.setFillAfter(true);// 设置保持动画最后的状态
			alphaAnim.setAnimationListener(alphaListener);
			
			objective_describtion_edit.startAnimation(alphaAnim);
			objective_describtion_edit_line.startAnimation(alphaAnim);
			salary_time.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
			salary_time.startAnimation(alphaAnim);
			edit_linear_text.startAnimation(alphaAnim);
		}
		
	}
	
	/**
	 * 在后台线程中提交简历更新
	 * 
	 * @param url
	 * @param json
	 */
	private void updateResume(final String url, final String json)
	{
		// Sends the update on a new thread, passing handler, the user's email and token from
		// getUser_2, and 1 to OkHttpUtil.updateResume.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				OkHttpUtil.getInstance().updateResume(handler, url, json, getUser_2().getEmail(),
						getUser_2().getAuthentication_token(), 1);
			}
		}).start();
	}
}
