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
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.List;

/**
 * Step 4 of 4 of a project or an honor: its description. In the add flow it puts the finished
 * entry at the end of its list and opens the section's "again" screen; from the section's editor
 * it edits the entry at the resume position and returns to that editor. The subclasses name the
 * section's layout, texts, screens and list.
 */
public abstract class SectionDescActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	private LinearLayout sbs_name_header;
	private RelativeLayout sbs_name_hello;
	private EditText sbs_name_edit;
	private LinearLayout next;
	private TextView next_txt;
	private TextView sbs_name_f;
	private TextView quit_projects;
	private TranslateAnimation trananimation;
	private AlphaAnimation alphaAnim;
	private LinearLayout step_progress;
	private View sbs_name_line;
	private TextView section_molecule;
	private TextView section_denominator;
	private TextView name_font;
	private Context context;
	private DensityUtil densityUtil;
	private String fromActivity;
	private LinearLayout virtual_keyboard_view;
	private InputMethodManager manager;

	/**
	 * Handler messages: the first waits 300 ms and sends the second, which starts the exit slide.
	 */
	private final int MOVE_UP_OUT_SCREEN = 100;
	private final int JUMP_TO_AGAIN = 101;

	private boolean enterFlg = false;
	// True while the entry added by this screen sits at the end of its list.
	private boolean added = false;

	private TranslateListener translateListener;
	private TranslateListenerDown translateListenerDown;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private AlphaListenerDown alphaListenerDown;
	private AlphaListener alphaListener;

	@Override
	public void setContentLayout() {
		setContentView(layout());
		context = this;
		ActivityCollector.addActivity(this);
	}

	/** The step's layout. */
	protected abstract int layout();

	/** The section's icon string. */
	protected abstract int font();

	/** The question shown above the field. */
	protected abstract String question();

	/** The fromActivity tag of the section's editor, which also names edit mode. */
	protected abstract String editTag();

	/** The section's editor, reopened after an edit. */
	protected abstract Class<?> editor();

	/** The fromActivity tag quit sends, one the sections screen recognises for this tab. */
	protected abstract String quitTag();

	/** The "add another" screen opened after an add. */
	protected abstract Class<?> again();

	/** The list the section keeps its entries in. */
	protected abstract List<?> list(Resume resume);

	/** The description of the entry at position. */
	protected abstract String getDesc(Resume resume, int position);

	protected abstract void setDesc(Resume resume, int position, String desc);

	/** Writes the description into the in-progress entry and puts it last in the list with the next sequence. */
	protected abstract void append(Resume resume, String desc);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Back from the again screen: the entry is being edited again, so it leaves the list and
		// the next save appends it once.
		if (added) {
			Resume resume = getResume();
			list(resume).remove(list(resume).size() - 1);
			ShareParam.putObjectToShare(context, resume, "resume");
			added = false;
		}
		// Header, progress and hint drop back in from above.
		sbs_name_f.setVisibility(View.VISIBLE);
		trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListener);
		sbs_name_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
		sbs_name_f.startAnimation(trananimation);
	}

	@Override
	public void dealLogicBeforeInitView() {
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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

		// This page is step 4 of 4.
		section_molecule.setText("4");
		section_denominator.setText("4");

		name_font = (TextView) findViewById(R.id.name_font);
		name_font.setText(font());
		name_font.setTypeface(getPathsourceFont());

		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}

		// Next is enabled only while the field has text; a prefill through setText enables it.
		enterFlg = false;
		next.setEnabled(false);
		sbs_name_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				enterFlg = s.length() != 0;
				next.setEnabled(enterFlg);
				next.setBackgroundResource(enterFlg ? R.drawable.sbs_next_red : R.drawable.sbs_next_unnable);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		next.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					startExit();
				}
				return true;
			}
		});
		translateAnimation(sbs_name_header);
		translateAnimation(step_progress);
		showInputBoard(sbs_name_edit);
	}

	@Override
	public void dealLogicAfterInitView() {
		next_txt.setText(R.string.next);
		sbs_name_hello.setVisibility(View.VISIBLE);
		if (fromActivity != null && fromActivity.equals(editTag())) {
			next_txt.setText(R.string.save);
			sbs_name_hello.setVisibility(View.GONE);
			String desc = getDesc(getResume(), getResume().getPosition());
			if (desc != null) {
				sbs_name_edit.setText(desc);
				sbs_name_edit.setSelection(desc.length());
			}
		}
		sbs_name_f.setText(question());
		sbs_name_f.setTextColor(getResources().getColor(R.color.red));

		quit_projects.setOnClickListener(this);
		sbs_name_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if ((actionId == EditorInfo.IME_ACTION_SEND
						|| actionId == EditorInfo.IME_ACTION_DONE || event != null
						&& KeyEvent.KEYCODE_ENTER == event.getKeyCode()
						&& event.getAction() == KeyEvent.ACTION_DOWN)
						&& enterFlg) {
					startExit();
				}
				return false;
			}
		});
	}

	/**
	 * Fades the input out (500 ms); AlphaListenerDown continues the exit sequence.
	 */
	private void startExit() {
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

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap on empty space hides the keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 退出按钮（跳到简历信息类型页面）
		case R.id.quit_projects:
			Intent intent = new Intent();
			intent.putExtra("fromActivity", quitTag());
			intent.setClass(this, ResumeInfoTypeActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	private void translateAnimation(View view) {
		// Slides up from one screen height to one hundredth of it; the end starts the fade-in.
		trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListener);
		view.startAnimation(trananimation);
	}

	/**
	 * Fades the input row in, after the entry slide or the drop back from the again screen.
	 */
	private void fadeInInput() {
		alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(500);
		alphaAnim.setFillAfter(true);
		alphaAnim.setAnimationListener(alphaListener);
		sbs_name_edit.startAnimation(alphaAnim);
		quit_projects.startAnimation(alphaAnim);
		sbs_name_line.startAnimation(alphaAnim);
		next.startAnimation(alphaAnim);
	}

	class TranslateListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			fadeInInput();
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
			handler.sendEmptyMessageDelayed(MOVE_UP_OUT_SCREEN, 0);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	// 向上动画结束后保存并切换页面
	class TranslateListenerUpWindow implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			ShareParam.modifyInfoFlag = true;
			Resume resume = getResume();
			String desc = sbs_name_edit.getText().toString();

			if (fromActivity != null && fromActivity.equals(editTag())) {
				setDesc(resume, resume.getPosition(), desc);
				ShareParam.putObjectToShare(context, resume, "resume");

				Intent intent = new Intent();
				intent.setClass(SectionDescActivity.this, editor());
				startActivity(intent);
				finish();
			} else {
				append(resume, desc);
				ShareParam.putObjectToShare(context, resume, "resume");
				added = true;
				LoggerResume.d(TAG, "entry added, list size=" + list(resume).size());

				Intent intent = new Intent();
				intent.putExtra("fromActivity", getClass().getSimpleName());
				intent.setClass(SectionDescActivity.this, again());
				startActivityForResult(intent, 201);
				overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MOVE_UP_OUT_SCREEN:
				handler.sendEmptyMessageDelayed(JUMP_TO_AGAIN, 300);
				break;
			case JUMP_TO_AGAIN:
				// From 200 px, where the progress bar stopped, to one screen height above.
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

	class AlphaListener implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			sbs_name_edit.setVisibility(View.VISIBLE);
			quit_projects.setVisibility(View.VISIBLE);
			sbs_name_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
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
			sbs_name_edit.setVisibility(View.GONE);
			quit_projects.setVisibility(View.GONE);
			sbs_name_line.setVisibility(View.GONE);
			next.setVisibility(View.GONE);
			sbs_name_f.setVisibility(View.GONE);

			// The progress bar drops from 30 to 200 px; the exit slide picks up from 200.
			TranslateAnimation trananimationDown = new TranslateAnimation(0, 0, 30, 200);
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
