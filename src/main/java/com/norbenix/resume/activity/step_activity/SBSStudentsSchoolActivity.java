/*
 * Collects the school name for one résumé education entry in a step-by-step flow, using slide and
 * fade animations and server-backed suggestions. dealLogicBeforeInitView reads the launch extras,
 * and initView slides the header and progress bar in; when that ends, TranslateListener fades in
 * the edit box, line and next button. Typing enables next and, after a one-second pause, asks for
 * suggestions on a background thread; the handler shows them in the list view when a 107 message
 * arrives. Pressing next or the keyboard action posts SBS_WORK_GREATE, which fades the inputs out
 * and slides the header up. When that slide ends, TranslateListenerUpWindow writes the school into
 * the Resume, saves it through ShareParam and opens the degree step or the Education screen,
 * depending on fromActivity. Returning from the degree step slides the header back in. The
 * animations, fromActivity, resultList and lvIsShowing are shared as fields across these
 * callbacks.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Education;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.List;

public class SBSStudentsSchoolActivity extends BaseActivity {
	/**
	 * The runtime class name, used as the log tag.
	 */
	private final String TAG = getClass().getName();
	private Context context;
	private LayoutInflater inflater;
	private EditText sbs_student_school_edit;
	private LinearLayout next, virtual_keyboard_view;
	private TextView section_molecule, next_txt, shcool_font, quit_education;
	/**
	 * Handler message codes: 100 starts the exit animation and 101 sends a suggestion request.
	 */
	private final int SBS_WORK_GREATE = 100, SBS_AUTO_COMPLETE=101;
	/**
	 * These fields are overwritten each time a new animation is built, so they only ever hold the
	 * most recent one.
	 */
	private AlphaAnimation alphaAnim;
	private TranslateAnimation trananimation;
	private AlphaListener alphaListener;
	private TranslateListener translateListener;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private TranslateListenerBack translateListenerBack;
	/**
	 * Extras from the launching intent: students and addEducation are passed on unchanged to the
	 * degree step, and fromActivity selects the labels, the save path and the next screen.
	 */
	private String students, fromActivity, addEducation;
	private DensityUtil densityUtil;
	private InputMethodManager manager;
	private LinearLayout sbs_student_school_header, step_progress;
	private RelativeLayout sbs_student_school_hello;
	private TextView sbs_student_school_f;
	private TextView section_denominator;
	private View sbs_student_school_line;
	private ListView search_result_lv;
	/**
	 * Latest suggestion list, replaced by each 107 message and read directly by ResultAdapter.
	 */
	private List<String> resultList;
	private ResultAdapter resultAdapter;
	/**
	 * While false, typing schedules no lookup and an arriving result keeps the list hidden; the
	 * next 107 message sets it back to true.
	 */
	private boolean lvIsShowing = true;
	/**
	 * True while the field holds text; the keyboard send/done action is ignored while it is false.
	 */
	private boolean enterFlg = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A zero-duration fade with fillAfter hides the header at once before it slides back.
		alphaAnim = new AlphaAnimation(1.0f, 0.0f);
		alphaAnim.setDuration(0);
		alphaAnim.setFillAfter(true);
		sbs_student_school_header.startAnimation(alphaAnim);

		// Header and progress bar share one animation that slides down from one screen height
		// above into place over 1 s; when it ends, TranslateListenerBack fades the inputs in
		// again. requestCode and resultCode are not checked.
		trananimation = new TranslateAnimation(0.0f, 0.0f,
				-densityUtil.getScreenHeight(), 0.0f);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListenerBack);
		sbs_student_school_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
	}
	
	@Override
	public void setContentLayout() {
		setContentView(R.layout.sbs_student_school_activity);
		context = this;
		// Registers this instance with ActivityCollector.
		ActivityCollector.addActivity(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Re-reads the extras when an existing instance receives a new intent, then repeats the
		// label setup from dealLogicAfterInitView.
		fromActivity = intent.getStringExtra("fromActivity");
		addEducation = intent.getStringExtra("addEducation");
		if (fromActivity != null) {
		    // Unless the stored user's step index is 17, shows "next" and the greeting and records
		    // step index 10; the NewResumeActivity branch below does the same.
		    if (fromActivity.equals("SBSStudentsActivity") && (getUser_2()!=null &&getUser_2().getStep_index() != 17)) {
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
				setStepIndex(context, 10);
			}
			if (fromActivity.equals("NewResumeActivity") && (getUser_2()!=null &&getUser_2().getStep_index() != 17)) {
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
				setStepIndex(context, 10);
			}
			if (fromActivity.equals("Education")) {
				next_txt.setText(R.string.save);
				sbs_student_school_hello.setVisibility(View.GONE);
				// Prefills the school of the education entry at the résumé's current position,
				// with the cursor at the end. setText also runs the text watcher, which enables
				// next.
				sbs_student_school_edit.setText(getResume().getResumeEducationsList().get(getResume().getPosition()).getSchool());
				sbs_student_school_edit.setSelection(sbs_student_school_edit.getText().toString().length());
			}
			LoggerResume.d(TAG, "111 fromActivity=" + fromActivity);
			if (fromActivity.equals("ResumeInfoForEducations")) {
				section_molecule.setText("1");
				section_denominator.setText("5");
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
			}
		}

	}
	@Override
	public void dealLogicBeforeInitView() {
		// Read before the views exist so that initView and the listeners can branch on
		// fromActivity.
		students = getIntent().getStringExtra(
				"students");
		fromActivity = getIntent().getStringExtra("fromActivity");
		addEducation = getIntent().getStringExtra("addEducation");
	}
	@Override
	public void initView() {
		manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The listeners are created before any animation that uses them is started.
		alphaListener = new AlphaListener();
		translateListener = new TranslateListener();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		translateListenerBack = new TranslateListenerBack();
		resultAdapter=new ResultAdapter();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		densityUtil = new DensityUtil(context);
		sbs_student_school_header = (LinearLayout) findViewById(R.id.sbs_student_school_header);
		sbs_student_school_hello = (RelativeLayout) findViewById(R.id.sbs_student_school_hello);
		sbs_student_school_f = (TextView) findViewById(R.id.sbs_student_school_f);
		section_molecule = (TextView) findViewById(R.id.section_molecule);
		sbs_student_school_edit = (EditText) findViewById(R.id.sbs_student_school_edit);
		sbs_student_school_line = findViewById(R.id.sbs_student_school_line);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		shcool_font = (TextView) findViewById(R.id.shcool_font);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
		search_result_lv = (ListView) findViewById(R.id.search_result_lv);
		section_denominator = (TextView) findViewById(R.id.section_denominator);
		quit_education = (TextView) findViewById(R.id.quit_education);
		shcool_font.setTypeface(getPathsourceFont());
		section_molecule.setText("11");

		// When isVersion() is true, virtual_keyboard_view is given the height returned by
		// DensityUtil.getBottomStatusHeight.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		Resume resume = getResume();
		// The prompt depends on student status; any other value, including null, keeps the
		// layout's own text.
		if (resume.getStudentStatus() != null && resume.getStudentStatus().equals("isStudent")) {
			sbs_student_school_f.setText("What school are you attending?");
			sbs_student_school_f.setTextColor(getResources().getColor(
					R.color.red));
		} else if (resume.getStudentStatus() != null && resume.getStudentStatus().equals("noStudent")) {
			sbs_student_school_f.setText("Which school were you attending?");
			sbs_student_school_f.setTextColor(getResources().getColor(
					R.color.red));
		}

		// Both calls pass 1000 ms, so each slide-in carries translateListener and its end starts
		// the fade-in of the inputs.
		translateAnimation(1000, sbs_student_school_header);
		translateAnimation(1000, step_progress);
		showInputBoard(sbs_student_school_edit);
		quit_education.setOnClickListener(this);
	}
	@Override
	public void dealLogicAfterInitView() {
		enterFlg = false;
		// next stays disabled until the field has text.
		next.setEnabled(false);
		sbs_student_school_edit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable editable) {
				LoggerResume.d(TAG, "editable.toString()="+editable.toString());
				if (editable.toString().length() != 0) {
					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
					// 启动计时提示
					LoggerResume.d(TAG, "lvIsShowing="+lvIsShowing);
					// Debounce: each change drops the pending lookup and posts a new one 1000 ms
					// later, so quickly typing "ab" sends a single request for "ab".
					if(lvIsShowing){
					handler.removeMessages(SBS_AUTO_COMPLETE);
					handler.sendEmptyMessageDelayed(SBS_AUTO_COMPLETE, 1000);
					}
				} else {
					// An empty field disables next and sets the inactive background.
					enterFlg = false;
					next.setEnabled(false);
					next.setBackgroundResource(R.drawable.sbs_next_unnable);
				}
			}
		});

		// Because the touch listener returns true, every event is consumed here and no click
		// listener runs. Android calls a touch listener only while the view is enabled, so an
		// empty field blocks this path.
		next.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// On press the label dims to alpha 80; on release it turns white again and the
				// exit sequence is posted 500 ms later.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					// 手指接触屏幕
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));

				}
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					// 手指离开屏幕
					next_txt.setTextColor(getResources()
							.getColor(R.color.white));
					handler.sendEmptyMessageDelayed(SBS_WORK_GREATE, 500);
				}
				return true;
			}
		});

		sbs_student_school_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Accepts the send or done actions, or an Enter key-down, but only when
						// text exists. Returning false lets the editor's default handling go on.
						if (actionId == EditorInfo.IME_ACTION_SEND
								|| actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null
										&& KeyEvent.KEYCODE_ENTER == event
												.getKeyCode() && event
										.getAction() == KeyEvent.ACTION_DOWN)) {
							if (enterFlg) {
								next_txt.setTextColor(getResources().getColor(
										R.color.white));
								handler.sendEmptyMessageDelayed(SBS_WORK_GREATE,
										500);
							}
						}
						return false;
					}

				});

		sbs_student_school_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean b) {
				LoggerResume.d(TAG, "b="+b);
				//失去焦点隐藏lv
				if(!b){
					search_result_lv.setVisibility(View.GONE);
				}
			}
		});
		//lv点击赋值给edt且隐藏lv
		search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// setText fires the text watcher before lvIsShowing is cleared below, so a lookup
				// is still queued; when its result arrives, the list stays hidden.
				sbs_student_school_edit.setText(resultList.get(position));
				search_result_lv.setVisibility(View.GONE);
				sbs_student_school_edit.setSelection(sbs_student_school_edit.length());
				lvIsShowing=false;
			}
		});
		// Same label setup as onNewIntent, applied on first creation.
		if (fromActivity != null) {
		    if (fromActivity.equals("SBSStudentsActivity") && (getUser_2()!=null &&getUser_2().getStep_index() != 17)) {
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
				setStepIndex(context, 10);
			}
			if (fromActivity.equals("NewResumeActivity") && (getUser_2()!=null &&getUser_2().getStep_index() != 17)) {
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
				setStepIndex(context, 10);
			}
			if (fromActivity.equals("Education")) {
				next_txt.setText(R.string.save);
				sbs_student_school_hello.setVisibility(View.GONE);
				sbs_student_school_edit.setText(getResume().getResumeEducationsList().get(getResume().getPosition()).getSchool());
				sbs_student_school_edit.setSelection(sbs_student_school_edit.getText().toString().length());
			}
			LoggerResume.d(TAG, "222 fromActivity=" + fromActivity);
			if (fromActivity.equals("ResumeInfoForEducations")) {
				section_molecule.setText("1");
				section_denominator.setText("5");
				next_txt.setText(R.string.next);
				sbs_student_school_hello.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 键盘顶部空白处收起键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child consumes reach the activity; on press the keyboard is hidden if a
		// focused view has a window token.
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			if(getCurrentFocus() != null &&
					getCurrentFocus().getWindowToken() != null){
				manager.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			// Opens ResumeInfoTypeActivity and finishes this screen.
			case R.id.quit_education:
				Intent i = new Intent();
				i.setClass(SBSStudentsSchoolActivity.this, ResumeInfoTypeActivity.class);
				startActivity(i);
				finish();
				break;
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
			// Runs after the fade-in, making the inputs visible again after SBS_WORK_GREATE set
			// them INVISIBLE. The quit link is shown only in the ResumeInfoForEducations flow.
			sbs_student_school_edit.setVisibility(View.VISIBLE);
			if (fromActivity.equals("ResumeInfoForEducations")) {
				quit_education.setVisibility(View.VISIBLE);
			}
			sbs_student_school_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	class TranslateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			// A 500 ms fade from 0 to 1, shared by all the input views; alphaListener reveals them
			// when it ends.
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_student_school_edit.startAnimation(alphaAnim);
			if (fromActivity.equals("ResumeInfoForEducations")) {
				quit_education.startAnimation(alphaAnim);
			}
			sbs_student_school_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	class TranslateListenerUpWindow implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Sets ShareParam.modifyInfoFlag before saving.
			ShareParam.modifyInfoFlag = true;
			Resume resume = getResume();
			// Editing an existing entry: updates the school of the entry at the current position
			// in place and saves the whole résumé under the key "resume".
			if (fromActivity != null && fromActivity.equals("Education")) {
				if (resume.getResumeEducationsList() != null) {
					ResumeEducations resumeEmployments = resume.getResumeEducationsList().get(getResume().getPosition());
					resumeEmployments.setSchool(sbs_student_school_edit.getText().toString());
					ShareParam.putObjectToShare(context, resume, "resume");
				}
			}
			// New-entry flows replace the résumé's educations with a fresh ResumeEducations
			// holding only the school, save it, then open the degree step for a result with code
			// 201 and no transition. For "Education" the first block saves and this else branch
			// opens the Education screen.
			if ((fromActivity != null && fromActivity.equals("SBSStudentsActivity")) || fromActivity.equals("NewResumeActivity") || fromActivity.equals("ResumeInfoForEducations")) {
				ResumeEducations educations = new ResumeEducations();
				resume.setEducations(educations);
				resume.getEducations().setSchool(sbs_student_school_edit.getText().toString());
				ShareParam.putObjectToShare(context, resume, "resume");
				Intent i = new Intent();
				i.putExtra("students", students);
				i.putExtra("fromActivity", "SBSStudentsSchoolActivity");
				i.putExtra("addEducation", addEducation);
				i.setClass(SBSStudentsSchoolActivity.this,
						SBSStudentsDegreeActivity.class);
					startActivityForResult(i, 201);
					overridePendingTransition(0, 0);
			}else{
				Intent q = new Intent();
				q.setClass(SBSStudentsSchoolActivity.this,
						Education.class);
				startActivity(q);
			}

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
			// Same fade-in as TranslateListener, started after the slide-back from
			// onActivityResult.
			alphaAnim = new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_student_school_edit.startAnimation(alphaAnim);
			if (fromActivity.equals("ResumeInfoForEducations")) {
				quit_education.startAnimation(alphaAnim);
			}
			sbs_student_school_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);

		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/** 获取自动补全数据*/
	private void getAutoComplete(final String url){
		// The request runs off the main thread. The handler is passed in, and its 107 case reads a
		// List<String> from msg.obj.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpUtil.getInstance().getAutoComplete(url,handler);
			}
		}).start();
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main looper and may touch views.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what){
				// Exit: hides the inputs, then applies a zero-duration fade with fillAfter to them
				// and the greeting. Header and progress then slide from 200 px below to one screen
				// height above over 1 s; with a 1920 px screen that is from 200 to -1920. The end
				// triggers the save and navigation.
				case SBS_WORK_GREATE:
					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
					sbs_student_school_edit.setVisibility(View.INVISIBLE);
					quit_education.setVisibility(View.INVISIBLE);
					alphaAnim = new AlphaAnimation(1.0f, 0.0f);
					alphaAnim.setDuration(0);
					alphaAnim.setFillAfter(true);
					sbs_student_school_edit.startAnimation(alphaAnim);
					if (fromActivity.equals("ResumeInfoForEducations")) {
						quit_education.startAnimation(alphaAnim);
					}
					sbs_student_school_line.startAnimation(alphaAnim);

					next.startAnimation(alphaAnim);
					sbs_student_school_hello.startAnimation(alphaAnim);
					trananimation = new TranslateAnimation(0.0f, 0.0f, 200,
							-densityUtil.getScreenHeight());
					trananimation.setDuration(1000);
					trananimation.setFillAfter(true);
					trananimation.setAnimationListener(translateListenerUpWindow);
					step_progress.startAnimation(trananimation);
					sbs_student_school_header.startAnimation(trananimation);
					break;
				case SBS_AUTO_COMPLETE:
					// Uri.encode escapes the typed text, so "St Mary" is sent as "St%20Mary".
					getAutoComplete("https://app.school-lookup.example/api/keywords/school?q="+Uri.encode(sbs_student_school_edit.getText().toString()));

					break;
				// With a non-null list, it is shown only if it has entries and lvIsShowing is
				// true; lvIsShowing is then reset, and the adapter is attached and refreshed.
				case 107:
					if (msg.obj!=null){
						resultList= ((List<String>) msg.obj);
						if (resultList.size()>0 && lvIsShowing) {
							search_result_lv.setVisibility(View.VISIBLE);
						} else {
							search_result_lv.setVisibility(View.GONE);
						}
						lvIsShowing=true;
						search_result_lv.setAdapter(resultAdapter);
					    resultAdapter.notifyDataSetChanged();
					}
					break;
			}
		}
	};

	/** 复写onBackPressed */
	@Override
	public void onBackPressed() {
		// Back is ignored when the screen was reached from SBSStudentsActivity; otherwise the
		// default behaviour applies.
		if (fromActivity != null && fromActivity.equals("SBSStudentsActivity")) {
			return;
		}
		super.onBackPressed();
	}

	class ResultAdapter extends BaseAdapter{
		/**
		 * Holds the holder for the row being bound; it is only used inside getView.
		 */
		private ViewHolder vh;

		public ResultAdapter() {
		}

		@Override
		public int getCount() {
			// Reads resultList directly; the adapter is attached only in the 107 case, after
			// resultList is assigned.
			return resultList.size();
		}

		@Override
		public Object getItem(int i) {
			// With an empty or null list, the position itself is returned as an Integer.
			return resultList!=null && resultList.size()>0?resultList.get(i):i;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup) {
			// Row recycling: date_item is inflated only when no view can be reused, and its holder
			// is stored in the tag so later binds skip findViewById.
			if (convertView==null){
				convertView=inflater.inflate(R.layout.date_item,null);
				vh=new ViewHolder();
				vh.date_item_txt = (TextView) convertView
						.findViewById(R.id.date_item_txt);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder) convertView.getTag();
			}
			vh.date_item_txt.setText(resultList.get(i));
			return convertView;
		}

		class ViewHolder{
			TextView date_item_txt;
		}
	}

	private void translateAnimation(int time, View view) {
		// Slides from one screen height below to one hundredth of it; with a height of 1920 the
		// integer division gives 19, so the view comes to rest 19 px below its place. fillAfter
		// keeps it there.
		trananimation = new TranslateAnimation(0.0f, 0.0f,
				densityUtil.getScreenHeight(), densityUtil.getScreenHeight()/100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		// Only a 1000 ms run attaches translateListener, which starts the input fade-in.
		if (time == 1000) {

			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}
}
