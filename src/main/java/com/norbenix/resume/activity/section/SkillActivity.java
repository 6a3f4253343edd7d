/*
 * Runs one step of a resume wizard: the user names a skill and picks one of four proficiency
 * levels, and the skill is stored in the resume object the base activity supplies. The header
 * slides in, then the name field, level row and Next button fade in. Submitting through Next or
 * the keyboard's Enter writes the skill through ShareParam and fades the form out. Listener
 * callbacks and Handler messages then chain a slide that ends in an upload on a background thread
 * and a jump to another screen. The fromActivity extra decides whether an existing skill is edited
 * in place or a new one is added.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Form state lives in the views themselves: proficiency_txt shows the foreign_language_proficiency
 * placeholder until a level is chosen, and every rule that enables Next compares against that
 * placeholder, so the enabled state of next is what gates saving.
 */
public class SkillActivity extends BaseActivity {

	private final String TAG = getClass().getName();

	// 头部
	private LinearLayout sbs_name_header, step_progress, next, proficiency;
	private View sbs_name_line;
	private RelativeLayout sbs_name_hello;

	// 中间
	private EditText sbs_name_edit;
	private TextView sbs_name_f, next_txt, quit_language, section_denominator,
			proficiency_txt, name_font, small_next;
	// 语言能力等级
	private LinearLayout language_lv;
	private TextView language_beginner, language_basic, language_fluent,
			language_native;
	/**
	 * Label text of the level picked in this session; it stays null until one of the four level
	 * views is clicked and is what gets stored as the skill's proficiency.
	 */
	private String fluentStr;

	/**
	 * Reassigned by translateAnimation and by the handler's exit slide, so it only ever refers to
	 * the most recently built slide.
	 */
	private TranslateAnimation trananimation, trananimationDown;
	private AlphaAnimation alphaAnim;
	private InputMethodManager manager;
	private TranslateListener translateListener;
	private TranslateListenerDown translateListenerDown;
	private AlphaListener alphaListener;
	private AlphaListenerDown alphaListenerDown;
	private DensityUtil densityUtil;
	private TranslateListenerUpWindow translateListenerUpWindow;

	private Context context;

	// 判断是不是新版android虚拟键盘
	private LinearLayout virtual_keyboard_view;

	/**
	 * These values must match the literal cases 100 and 101 in the handler's switch.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100, JUMP_TO_EMAIL = 101;

	/**
	 * Mirrors whether Next is enabled; the editor-action listener only submits while this is true.
	 */
	private boolean enterFlg = false; // 回车监听

	/**
	 * "Skills" means edit the skill at getResume().getPosition(); any other value, or null, means
	 * a new skill is added. Once the exit slide ends, only a non-null value other than "Skills"
	 * leads on to SkillAgainActivity.
	 */
	private String fromActivity;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (sbs_name_edit != null) {
			sbs_name_edit.setText("");
		}
		if (proficiency_txt != null) {
			proficiency_txt.setText(getResources().getString(
					R.string.foreign_language_proficiency));
		}
		if (language_beginner != null) {
			language_beginner.setTextColor(getResources().getColor(
					R.color.grayness));
		}
		if (language_basic != null) {
			language_basic.setTextColor(getResources().getColor(
					R.color.grayness));
		}
		if (language_fluent != null) {
			language_fluent.setTextColor(getResources().getColor(
					R.color.grayness));
		}
		if (language_native != null) {
			language_native.setTextColor(getResources().getColor(
					R.color.grayness));
		}
		// AlphaListenerDown left these views faded with fill-after; clearing the animation drops
		// that held alpha so setting VISIBLE actually shows the prompt again.
		sbs_name_f.clearAnimation();
		sbs_name_f.setVisibility(View.VISIBLE);
		sbs_name_hello.clearAnimation();
		// Replaying the slide re-runs TranslateListener, which fades the form back in, and
		// AlphaListener then marks it visible.
		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);
	}

	@Override
	public void setContentLayout() {
		// initView builds DensityUtil and later code calls ShareParam from this field, so it has
		// to be set before those run.
		setContentView(R.layout.language_information);
		context = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so this prompt text and red colour replace whatever the layout or
		// an earlier state put there.
		sbs_name_f.setText("Highlight your value to employers by rating your skills.");
		sbs_name_f.setTextColor(getResources().getColor(R.color.red));
		sbs_name_f.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When the activity is reused, the new intent's extra replaces the old one, and the button
		// label and prefilled fields are recomputed from it the same way dealLogicAfterInitView
		// does.
		fromActivity = intent.getStringExtra("fromActivity");
		if (fromActivity != null && !fromActivity.equals("")) {
			if (fromActivity.equals("Skills")) {
				next_txt.setText("Save");

			} else {
				next_txt.setText("Next");
			}
		} else {
			next_txt.setText("Next");
		}
		// Prefill only happens when the list is non-empty and the entry at getPosition() is
		// non-null; otherwise the form keeps whatever text it already had.
		if (fromActivity != null && fromActivity.equals("Skills")) {
			if (getResume().getResumeSkillsList() != null
					&& getResume().getResumeSkillsList().size() > 0) {
				if (getResume().getResumeSkillsList().get(
						getResume().getPosition()) != null) {
					List<ResumeSkills> skillsBeans = getResume()
							.getResumeSkillsList();
					sbs_name_edit.setText(skillsBeans.get(
							getResume().getPosition()).getName());
					proficiency_txt.setText(skillsBeans.get(
							getResume().getPosition()).getProficiency());
				}
			}
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		// dealLogicAfterInitView and the save paths read this field, and they also need the views
		// bound in initView.
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {
		// Listener instances are created once here and reused by every animation the chain builds
		// later.
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		translateListener = new TranslateListener();
		translateListenerDown = new TranslateListenerDown();
		alphaListener = new AlphaListener();
		alphaListenerDown = new AlphaListenerDown();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		densityUtil = new DensityUtil(context);
		sbs_name_header = (LinearLayout) findViewById(R.id.sbs_name_header);
		sbs_name_hello = (RelativeLayout) findViewById(R.id.sbs_name_hello);
		sbs_name_edit = (EditText) findViewById(R.id.sbs_name_edit);
		proficiency_txt = (TextView) findViewById(R.id.proficiency_txt);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		sbs_name_f = (TextView) findViewById(R.id.sbs_name_f);
		quit_language = (TextView) findViewById(R.id.quit_language);
		section_denominator = (TextView) findViewById(R.id.section_denominator);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		sbs_name_line = (View) findViewById(R.id.sbs_name_line);
		proficiency = (LinearLayout) findViewById(R.id.proficiency);

		language_lv = (LinearLayout) findViewById(R.id.language_lv);
		small_next = (TextView) findViewById(R.id.small_next);
		language_beginner = (TextView) findViewById(R.id.language_beginner);
		language_basic = (TextView) findViewById(R.id.language_basic);
		language_fluent = (TextView) findViewById(R.id.language_fluent);
		language_native = (TextView) findViewById(R.id.language_native);

		// These labels are read back into fluentStr when a level is clicked, so changing this text
		// changes the proficiency value stored in the resume.
		language_beginner.setText("Beginner");
		language_basic.setText("Intermediate");
		language_fluent.setText("Advanced");
		language_native.setText("Expert");

		sbs_name_edit.setHint(getResources().getString(
				R.string.foreign_skill_hint));

		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(R.string.font_skills);
		name_font.setTypeface(getPathsourceFont());

		// Pads the bottom by the height DensityUtil reports; the cast requires
		// virtual_keyboard_view to sit in a RelativeLayout.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view
					.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}

		enterFlg = false;
		// Android does not deliver touches to an OnTouchListener on a disabled view, so saving
		// stays blocked until one of the enable rules turns Next on.
		next.setEnabled(false);

		/***
		 * 监听输入框有无信息，变更Next背景色
		 */
		sbs_name_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Enables Next only when the name is non-empty and a level has replaced the
				// placeholder. Typing "Java" before picking a level leaves Next off; the later
				// level pick is handled by small_next.
				if (s.length() != 0
						&& !proficiency_txt
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.foreign_language_proficiency))) {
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

		/***
		 * 当点击输入框的时候，关闭语言等级选择界面
		 */
		sbs_name_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the level panel so the name field is usable again.
				language_lv.setVisibility(View.GONE);
			}
		});

		/***
		 * 下一步触屏监听
		 */
		next.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Nothing happens while the name is empty. The method returns true in every case,
				// consuming the event, so no click ever reaches next.
				if (!sbs_name_edit.getText().toString().equals("")) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						// Dims the label to alpha 80 of 255, about 31 percent, while the finger is
						// down.
						next_txt.setTextColor(Color.argb(80, 255, 255, 255));
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {

						next_txt.setTextColor(getResources().getColor(
								R.color.white));
						// Disabling Next at once stops a second tap during the 500 ms fade from
						// saving the same skill again.
						enterFlg = false;
						next.setEnabled(false);
						// The fade-out's end, in AlphaListenerDown, starts the rest of the exit
						// chain.
						alphaAnim = new AlphaAnimation(1f, 0f);
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						alphaAnim.setAnimationListener(alphaListenerDown);
						sbs_name_edit.startAnimation(alphaAnim);
						quit_language.startAnimation(alphaAnim);
						sbs_name_line.startAnimation(alphaAnim);
						proficiency.startAnimation(alphaAnim);
						next.startAnimation(alphaAnim);
						sbs_name_f.startAnimation(alphaAnim);
						sbs_name_hello.startAnimation(alphaAnim);

						Resume resumes = getResume();
						// Edit path: the entry at the current position is changed in place and the
						// whole resume is saved again.
						if ((fromActivity != null) && (fromActivity.equals("Skills"))){
							ResumeSkills skillsBean = resumes.getResumeSkillsList().get(getResume().getPosition());
							skillsBean.setName(sbs_name_edit.getText().toString());
							// With no level picked this session, for example after a prefill, the
							// stored proficiency is written back unchanged.
							if (fluentStr != null && !fluentStr.equals("")) {
								skillsBean.setProficiency(fluentStr);
							} else {
								skillsBean.setProficiency(skillsBean.getProficiency());
							}
							resumes.setResumeSkills(skillsBean);
							ShareParam.putObjectToShare(context, resumes, "resume");
						}else {
							// Add path: a fresh ResumeSkills becomes the resume's current skill
							// before it is filled in.
							ResumeSkills resumeProjects = new ResumeSkills();
							resumes.setResumeSkills(resumeProjects);
							ShareParam.putObjectToShare(context, resumes, "resume");
							
							if (resumes.getResumeSkillsList() != null
									&& resumes.getResumeSkillsList().size() > 0) {
								// Collects every existing sequence number so the new skill can be
								// numbered past the largest.
								List<Integer> data = new ArrayList<Integer>();
								if (data != null && data.size() > 0) {
									data.clear();
								}
								for (int i = 0; i < resumes
										.getResumeSkillsList().size(); i++) {
									LoggerResume.d(TAG, "Seq="+resumes
											.getResumeSkillsList().get(i).getSequence());
									data.add(resumes
											.getResumeSkillsList().get(i).getSequence());
								}
								LoggerResume.d(TAG, "Max="+Collections.max(data));
								skillsSeq = Collections.max(data);
							}
							// Pre-increment gives max plus one: with sequences 2, 5 and 3 the new
							// skill gets 6. With a null or empty list, skillsSeq keeps its earlier
							// value and is incremented from there.
							resumes.getResumeSkills().setSequence(++skillsSeq);
							resumes.getResumeSkills().setName(sbs_name_edit.getText().toString());
							resumes.getResumeSkills().setProficiency(fluentStr);
							
							ShareParam.putObjectToShare(context, resumes, "resume");
							// Fetches the resume again and inserts its current skill at index 0,
							// so the newest skill heads the list, then saves once more.
							Resume resume1 = getResume();
							resume1.getResumeSkillsList().add(0, resume1.getResumeSkills()); 
							ShareParam.putObjectToShare(context, resume1, "resume");
						}
					}
				}
				return true;
			}
		});

		translateAnimation(1000, sbs_name_header);
		translateAnimation(1000, step_progress);

		showInputBoard(sbs_name_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
		// Same label rule as onNewIntent: "Save" only when editing an existing skill.
		if (fromActivity != null && !fromActivity.equals("")) {
			if (fromActivity.equals("Skills")) {
				next_txt.setText("Save");
			} else {
				next_txt.setText("Next");
			}
		} else {
			next_txt.setText("Next");
		}

		// Fills the proficiency before the name, so the TextWatcher sees a chosen level when the
		// name text arrives and enables Next for the prefilled entry.
		if (fromActivity != null && fromActivity.equals("Skills")) {
			if (getResume().getResumeSkillsList() != null
					&& getResume().getResumeSkillsList().size() > 0) {
				if (getResume().getResumeSkillsList().get(
						getResume().getPosition()) != null) {
					List<ResumeSkills> skillsBeans = getResume()
							.getResumeSkillsList();
					proficiency_txt.setText(skillsBeans.get(
							getResume().getPosition()).getProficiency());
					sbs_name_edit.setText(skillsBeans.get(
							getResume().getPosition()).getName());
				}
			}
		}
		// This step is shown as number 1 in the progress display.
		section_denominator.setText("1");
		// All of these views route to this activity's onClick switch.
		quit_language.setOnClickListener(this);
		proficiency.setOnClickListener(this);
		small_next.setOnClickListener(this);
		language_beginner.setOnClickListener(this);
		language_basic.setOnClickListener(this);
		language_fluent.setOnClickListener(this);
		language_native.setOnClickListener(this);

		/***
		 * 监听EditText回车键
		 */
		sbs_name_edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Accepts the SEND or DONE action, or an Enter key-down from a hardware key event,
				// and only while enterFlg is set.
				if ((actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE || (event != null
						&& KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event
						.getAction() == KeyEvent.ACTION_DOWN))
						&& enterFlg) {
					// Re-checks the same name and level rule, because the level can have changed
					// since enterFlg was set.
					if (sbs_name_edit.getText().toString().length() != 0
							&& !proficiency_txt
									.getText()
									.toString()
									.equals(getResources()
											.getString(
													R.string.foreign_language_proficiency))) {
						enterFlg = false;
						next.setEnabled(false);
						next.setBackgroundResource(R.drawable.sbs_next_red);
						next_txt.setTextColor(getResources().getColor(
								R.color.white));
						alphaAnim = new AlphaAnimation(1f, 0f);
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						alphaAnim.setAnimationListener(alphaListenerDown);
						sbs_name_edit.startAnimation(alphaAnim);
						quit_language.startAnimation(alphaAnim);
						sbs_name_line.startAnimation(alphaAnim);
						proficiency.startAnimation(alphaAnim);
						next.startAnimation(alphaAnim);
						sbs_name_f.startAnimation(alphaAnim);
						sbs_name_hello.startAnimation(alphaAnim);

						Resume resumes = getResume();
						if ((fromActivity != null) && (fromActivity.equals("Skills"))){
							ResumeSkills skillsBean = resumes.getResumeSkillsList().get(getResume().getPosition());
							skillsBean.setName(sbs_name_edit.getText().toString());
							if (fluentStr != null && !fluentStr.equals("")) {
								skillsBean.setProficiency(fluentStr);
							} else {
								skillsBean.setProficiency(skillsBean.getProficiency());
							}
							resumes.setResumeSkills(skillsBean);
							ShareParam.putObjectToShare(context, resumes, "resume");
						}else {
							ResumeSkills resumeProjects = new ResumeSkills();
							resumes.setResumeSkills(resumeProjects);
							ShareParam.putObjectToShare(context, resumes, "resume");
							
							if (resumes.getResumeSkillsList() != null
									&& resumes.getResumeSkillsList().size() > 0) {
								List<Integer> data = new ArrayList<Integer>();
								if (data != null && data.size() > 0) {
									data.clear();
								}
								for (int i = 0; i < resumes
										.getResumeSkillsList().size(); i++) {
									LoggerResume.d(TAG, "Seq="+resumes
											.getResumeSkillsList().get(i).getSequence());
									data.add(resumes
											.getResumeSkillsList().get(i).getSequence());
								}
								LoggerResume.d(TAG, "Max="+Collections.max(data));
								skillsSeq = Collections.max(data);
							}
							resumes.getResumeSkills().setSequence(++skillsSeq);
							resumes.getResumeSkills().setName(sbs_name_edit.getText().toString());
							resumes.getResumeSkills().setProficiency(fluentStr);
							
							ShareParam.putObjectToShare(context, resumes, "resume");
							Resume resume1 = getResume();
							resume1.getResumeSkillsList().add(0, resume1.getResumeSkills()); 
							ShareParam.putObjectToShare(context, resume1, "resume");
						}
					} else {
						// A failed check turns Next off until the name or level changes.
						enterFlg = false;
						next.setEnabled(false);
						next.setBackgroundResource(R.drawable.sbs_next_unnable);
					}
				}
				// Returning false lets the default editor handling of the action carry on.
				return false;
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch on the bare screen hides the soft keyboard, but only when some view holds focus
		// and is attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null)
			if (getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quit_language:
			// Abandons the step without saving and opens the section list, flagged as coming from
			// this screen.
			Intent i = new Intent();
			i.putExtra("fromActivity", "SkillActivity");
			i.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(i);
			finish();
			break;
		case R.id.proficiency:
			// Hides the keyboard and opens the level panel; small_next starts grey until a level
			// is clicked.
			hideInputBoard(proficiency);
			language_lv.setVisibility(View.VISIBLE);
			small_next.setBackgroundResource(R.drawable.gray_shape);
			break;
		case R.id.small_next:
			LoggerResume.d(TAG, "----" + proficiency_txt.getText().toString());
			// Closes the panel and enables Next only if both a name and a level are present,
			// otherwise Next stays off and the panel stays open.
			if (sbs_name_edit.getText().toString().length() != 0
					&& !proficiency_txt
							.getText()
							.toString()
							.equals(getResources()
									.getString(
											R.string.foreign_language_proficiency))) {
				language_lv.setVisibility(View.GONE);
				enterFlg = true;
				next.setEnabled(true);
				next.setBackgroundResource(R.drawable.sbs_next_red);

			} else {
				enterFlg = false;
				next.setEnabled(false);
				next.setBackgroundResource(R.drawable.sbs_next_unnable);

			}
			break;
		case R.id.language_beginner:
			// Each level case follows the same pattern: remember its label, show it in
			// proficiency_txt, turn this choice black and the other three grey, and turn
			// small_next red.
			small_next.setBackgroundResource(R.drawable.sbs_next_red);
			fluentStr = language_beginner.getText().toString();
			proficiency_txt.setText(fluentStr);
			language_beginner.setTextColor(getResources().getColor(
					R.color.black_color));
			language_basic.setTextColor(getResources().getColor(
					R.color.grayness));
			language_fluent.setTextColor(getResources().getColor(
					R.color.grayness));
			language_native.setTextColor(getResources().getColor(
					R.color.grayness));
			break;
		case R.id.language_basic:
			small_next.setBackgroundResource(R.drawable.sbs_next_red);
			fluentStr = language_basic.getText().toString();
			proficiency_txt.setText(fluentStr);
			language_beginner.setTextColor(getResources().getColor(
					R.color.grayness));
			language_basic.setTextColor(getResources().getColor(
					R.color.black_color));
			language_fluent.setTextColor(getResources().getColor(
					R.color.grayness));
			language_native.setTextColor(getResources().getColor(
					R.color.grayness));
			break;
		case R.id.language_fluent:
			small_next.setBackgroundResource(R.drawable.sbs_next_red);
			fluentStr = language_fluent.getText().toString();
			proficiency_txt.setText(fluentStr);
			language_beginner.setTextColor(getResources().getColor(
					R.color.grayness));
			language_basic.setTextColor(getResources().getColor(
					R.color.grayness));
			language_fluent.setTextColor(getResources().getColor(
					R.color.black_color));
			language_native.setTextColor(getResources().getColor(
					R.color.grayness));
			break;
		case R.id.language_native:
			small_next.setBackgroundResource(R.drawable.sbs_next_red);
			fluentStr = language_native.getText().toString();
			proficiency_txt.setText(fluentStr);
			language_beginner.setTextColor(getResources().getColor(
					R.color.grayness));
			language_basic.setTextColor(getResources().getColor(
					R.color.grayness));
			language_fluent.setTextColor(getResources().getColor(
					R.color.grayness));
			language_native.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		}
	}

	/***
	 * translate Animation
	 * 
	 * @param time
	 * @param view
	 */
	private void translateAnimation(int time, View view) {
		// Slides the view from one screen height below its place to a hundredth of it: with a
		// height of 1920 px it starts 1920 px down and stops about 19 px down, held there by
		// fill-after.
		trananimation = new TranslateAnimation(0, 0,
				densityUtil.getScreenHeight(),
				densityUtil.getScreenHeight() / 100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		// Every call in this class passes 1000, so each entrance slide gets the listener that
		// starts the fade-in.
		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}

	/**
	 * Ends the entrance by fading in the name field, separator line, quit link, proficiency row
	 * and Next button over 500 ms.
	 */
	class TranslateListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");

			alphaAnim = new AlphaAnimation(0f, 1f);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_name_edit.startAnimation(alphaAnim);
			quit_language.startAnimation(alphaAnim);
			sbs_name_line.startAnimation(alphaAnim);
			proficiency.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);

		}
	}

	/**
	 * After the fade-in, the five views are set VISIBLE so they remain shown and usable once the
	 * fill-after animation is cleared.
	 */
	class AlphaListener implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			sbs_name_edit.setVisibility(View.VISIBLE);
			quit_language.setVisibility(View.VISIBLE);
			sbs_name_line.setVisibility(View.VISIBLE);
			proficiency.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * After the fade-out, the form views are set GONE and the progress bar is nudged downward,
	 * starting the exit slide.
	 */
	class AlphaListenerDown implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationStart");
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListenerDown onAnimationEnd");
			sbs_name_edit.setVisibility(View.GONE);
			quit_language.setVisibility(View.GONE);
			sbs_name_line.setVisibility(View.GONE);
			proficiency.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);
			// Moves step_progress from 30 px to 200 px below its place over 500 ms; the next slide
			// starts from that 200.
			trananimationDown = new TranslateAnimation(0, 0, 30, 200);
			trananimationDown.setDuration(500);
			trananimationDown.setFillAfter(true);
			trananimationDown.setAnimationListener(translateListenerDown);
			step_progress.startAnimation(trananimationDown);
		}
	}

	class TranslateListenerDown implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// A zero delay still posts the step to the message queue, so the next stage runs after
			// this callback has returned.
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
		}
	}

	/**
	 * Final stage: uploads the resume and then leaves the screen.
	 */
	class TranslateListenerUpWindow implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "skills id="+getResume().getId());
			// Sets the shared ShareParam.modifyInfoFlag before the upload starts.
			ShareParam.modifyInfoFlag = true;
			// The request URL is built from the current resume id, and the body comes from
			// resumeinfo(null, null).
			updateResume("https://app.resume-service.example/standard_resumes/" + getResume().getId(), resumeinfo(null, null));
			
			// A non-null origin other than "Skills" offers another skill entry; editing, or a null
			// origin, returns to the section list and finishes.
			if ((fromActivity != null) && (!fromActivity.equals("Skills"))) {
				Intent q = new Intent();
				q.setClass(SkillActivity.this, SkillAgainActivity.class);
				// When this result comes back, onActivityResult blanks the form for the next
				// entry.
				startActivityForResult(q, 201);
				overridePendingTransition(0, 0);
			} else {
				Intent i = new Intent();
				i.putExtra("fromActivity", "SkillActivity");
				i.setClass(SkillActivity.this, ResumeInfoTypeActivity.class);
				startActivity(i);
				finish();
			}
		}
	}

	/***
	 * 返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back on key release goes to the section list without saving, as the quit link does.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP) {
			Intent i = new Intent();
			i.putExtra("fromActivity", "SkillActivity");
			i.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(i);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Fades the five form views in over 500 ms and hands off to AlphaListener, the same steps
	 * TranslateListener takes.
	 */
	class TranslateListenerBack implements AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			alphaAnim = new AlphaAnimation(0f, 1f);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_name_edit.startAnimation(alphaAnim);
			quit_language.startAnimation(alphaAnim);
			sbs_name_line.startAnimation(alphaAnim);
			proficiency.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);

		}
	}

	/**
	 * Created as a field of the activity, so it is bound to the main thread's looper, and its
	 * animation work runs there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				// Waits 300 ms before the exit slide.
				handler.sendEmptyMessageDelayed(JUMP_TO_EMAIL, 300);
				break;
			case 101:
				// Moves the header and progress bar up out of the screen
				trananimation = new TranslateAnimation(0, 0, 200,
						-densityUtil.getScreenHeight());
				// Starts at y=200, where trananimationDown left step_progress, so that bar
				// continues without a jump, and ends a full screen height above.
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

	/**
	 * The network call runs on a new thread so it does not block the main thread. It receives the
	 * handler, the user's email and authentication token, and the constant 1.
	 */
	private void updateResume(final String url, final String json) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				OkHttpUtil.getInstance().updateResume(handler, url, json,
						getUser_2().getEmail(), getUser_2().getAuthentication_token(), 1);
			}
		}).start();
	}
}
