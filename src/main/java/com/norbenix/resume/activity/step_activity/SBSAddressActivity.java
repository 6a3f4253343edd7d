/*
 * Runs one step of a guided resume setup where the user types a zip code and the app fills in city
 * and state. On start the header and progress bar slide up from the bottom; when that ends,
 * TranslateListener fades in the edit field, underline and next button. Typing five characters
 * starts a background lookup whose result comes back to the handler as message 105 or 106. A
 * successful lookup enables next and saves the address into the stored Resume. Pressing next, skip
 * or Enter then queues SBS_ADDRESS_GREATE, which fades the controls, slides the header away and
 * opens the next screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.ContactInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SBSAddressActivity extends BaseActivity {

	private final String			TAG						= getClass().getName();
	/**
	 * Message code that starts the exit animation; handled in the handler's first case and always
	 * sent with a 2000 ms delay.
	 */
	private final int				SBS_ADDRESS_GREATE		= 100;
	private Context					context;
	private TranslateAnimation		trananimation;
	private AlphaAnimation			alphaAnim;
	private AlphaListener			alphaListener;
	private TranslateListener		translateListener;
	private TranslateListenerBack	translateListenerBack;
	private TranslateListenerUpWindow translateListenerUpWindow;

	private InputMethodManager		manager;
	private DensityUtil				densityUtil;
	private LinearLayout			sbs_address_header;
	private TextView				sbs_address_f;
	private TextView				address_font;
	private EditText				sbs_address_edit;
	private LinearLayout			next;
	private TextView				section_molecule;
	private TextView				next_txt;
	/**
	 * Which screen opened this one: SBSPhoneActivity and NewResumeActivity continue the guided
	 * flow, ContactInformation edits an existing resume.
	 */
	private String					fromActivity;
	/**
	 * True only after a lookup succeeded (case 106); the Enter key moves on only while it holds.
	 */
	private boolean					enterFlg				= false;
	private ImageView				loading_img;
	private View					sbs_address_line;
	private RelativeLayout			sbs_address_hello;
	private LinearLayout			step_progress;
	private String					zipcode;
	private String					street;
	private String					city;
	private String					state;
	private String					country;
	private TextView				skip;
	private Pattern					p;
	/**
	 * Text length after the last accepted edit; afterTextChanged compares it with
	 * newCharSequenceCount to tell a deletion from an insertion.
	 */
	private int						oldCharSequenceCount;
	private int						newCharSequenceCount;
	private LinearLayout virtual_keyboard_view;
	private String recordZipcode;
	private TextView sbs_address_tips;
	/**
	 * Set when Enter moves on; beforeTextChanged clears it on every edit, so afterTextChanged runs
	 * with it false.
	 */
	boolean pressEnterFlg = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A zero-length fade with fillAfter shows the greeting at once, undoing the fade-out done
		// before leaving.
		alphaAnim = new AlphaAnimation(0, 1);
		alphaAnim.setDuration(0);
		alphaAnim.setFillAfter(true);
		sbs_address_hello.startAnimation(alphaAnim);
		
		trananimation = new TranslateAnimation(0, 0, -densityUtil.getScreenHeight(), 0);
		trananimation.setDuration(1000);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListenerBack);
		sbs_address_header.startAnimation(trananimation);
		step_progress.startAnimation(trananimation);
	}

	@Override
	public void setContentLayout() {

		setContentView(R.layout.sbs_address_activity);
		context = this;
		ActivityCollector.addActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the button label and greeting visibility are refreshed here; the step index is not
		// touched as it is in dealLogicAfterInitView.
		fromActivity = intent.getStringExtra("fromActivity");
		if (fromActivity != null) {
			if (fromActivity.equals("SBSPhoneActivity")) {
				next_txt.setText(R.string.next);
				sbs_address_hello.setVisibility(View.VISIBLE);
			}
			if (fromActivity.equals("ContactInformation")) {
				next_txt.setText(R.string.save);
				sbs_address_hello.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void dealLogicBeforeInitView() {
		fromActivity = getIntent().getStringExtra("fromActivity");
	}

	@Override
	public void initView() {

		manager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
		alphaListener = new AlphaListener();
		translateListener = new TranslateListener();
		translateListenerUpWindow = new TranslateListenerUpWindow();
		translateListenerBack = new TranslateListenerBack();
		// When isVersion() holds, a spacer is sized to the bottom navigation bar height so the
		// layout clears it.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		// Must be created before the translateAnimation calls below, which read the screen height
		// from it.
		densityUtil = new DensityUtil(context);
		sbs_address_header = (LinearLayout) findViewById(R.id.sbs_address_header);
		sbs_address_f = (TextView) findViewById(R.id.sbs_address_f);
		address_font = (TextView) findViewById(R.id.address_font);
		sbs_address_edit = (EditText) findViewById(R.id.sbs_address_edit);
		next = (LinearLayout) findViewById(R.id.next);
		next_txt = (TextView) findViewById(R.id.next_txt);
		section_molecule = (TextView) findViewById(R.id.section_molecule);
		loading_img = (ImageView) findViewById(R.id.loading_img);
		section_molecule.setText("4");
		sbs_address_line = (View) findViewById(R.id.sbs_address_line);
		sbs_address_hello = (RelativeLayout) findViewById(R.id.sbs_address_hello);
		step_progress = (LinearLayout) findViewById(R.id.step_progress);
		skip = (TextView) findViewById(R.id.skip);
		sbs_address_tips = (TextView) findViewById(R.id.sbs_address_tips);
		address_font.setTypeface(getPathsourceFont());
		showInputBoard(sbs_address_edit);
		// Both calls pass 1000, so both animations get translateListener and the controls fade in
		// once each slide ends.
		translateAnimation(1000, sbs_address_header);
		translateAnimation(1000, step_progress);
	}

	@Override
	public void dealLogicAfterInitView() {
		if (fromActivity != null) {
			if (fromActivity.equals("SBSPhoneActivity") || fromActivity.equals("NewResumeActivity")) {
				// Records step index 3 unless the user's step index is 17.
				if (getUser_2() != null && (getUser_2().getStep_index() != 17)) {
					setStepIndex(context, 3);
					next_txt.setText(R.string.next);
					sbs_address_hello.setVisibility(View.VISIBLE);
				}
			}
			if (fromActivity.equals("ContactInformation")) {
				next_txt.setText(R.string.save);
				sbs_address_hello.setVisibility(View.GONE);
			}
		}
		sbs_address_f.setText(R.string.sbs_address_tips);
		// "[0-9]*" also matches the empty string, so a cleared field counts as digits only.
		p = Pattern.compile("[0-9]*");
		enterFlg = false;
		// Stays disabled until a lookup succeeds; Android dispatches the touch listener below only
		// while next is enabled.
		next.setEnabled(false);
		sbs_address_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				pressEnterFlg = false;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				newCharSequenceCount = s.length();
			}

			@Override
			public void afterTextChanged(Editable s) {
				LoggerResume.d(TAG, "***excute afterTextChanged pressEnterFlg=" + pressEnterFlg);
				if (!pressEnterFlg) {
					Matcher m = p.matcher(sbs_address_edit.getText().toString());
					// A length of exactly 5 triggers a lookup; longer input does not.
					// recordZipcode keeps the digits because the lookup replaces the field text.
					if (newCharSequenceCount == 5) {
						recordZipcode = sbs_address_edit.getText().toString();
						zipCodeToCity(sbs_address_edit.getText().toString());
					}
					// A deletion from text that is not all digits, such as "Austin, TX" (10
					// characters) cut to 9, clears the whole field so the user starts again with
					// digits. Clearing re-enters this watcher with length 0; "" matches the
					// pattern, so that pass only resets oldCharSequenceCount to 0.
					if (newCharSequenceCount < oldCharSequenceCount && !m.matches()) {
						LoggerResume.d(TAG, "press del key");
						sbs_address_edit.setVisibility(View.VISIBLE);
						sbs_address_edit.setText("");
						sbs_address_edit.setSelection(sbs_address_edit.getText().length());
						enterFlg = false;
						next.setEnabled(false);
						next.setBackgroundResource(R.drawable.sbs_next_unnable);
					} else {
						oldCharSequenceCount = newCharSequenceCount;
					}
				}
			}
		});
		next.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing dims the label to alpha 80; releasing restores white and queues the
				// move on, so a tap on the enabled button starts the exit.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					next_txt.setTextColor(Color.argb(80, 255, 255, 255));
				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					alphaAnim = new AlphaAnimation(0, 1);
					alphaAnim.setDuration(500);
					alphaAnim.setFillAfter(true);
					sbs_address_tips.startAnimation(alphaAnim);
					sbs_address_tips.setVisibility(View.VISIBLE);

					next_txt.setTextColor(getResources().getColor(R.color.white));
					handler.removeMessages(SBS_ADDRESS_GREATE);
					handler.sendEmptyMessageDelayed(SBS_ADDRESS_GREATE, 2000);
				}
				// Returning true consumes the touch, so the layout's own click handling does not
				// also run.
				return true;
			}
		});
		skip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Skip queues the exit without checking enterFlg, so it moves on even without a
				// lookup.
				handler.removeMessages(SBS_ADDRESS_GREATE);
				handler.sendEmptyMessageDelayed(SBS_ADDRESS_GREATE, 2000);
			}
		});

		sbs_address_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				LoggerResume.d(TAG, "excute onEditorAction");
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
						|| ((event != null) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
					LoggerResume.d(TAG, "enterFlg=" + enterFlg);
					if (enterFlg) {
						pressEnterFlg = true;
						alphaAnim = new AlphaAnimation(0, 1);
						alphaAnim.setDuration(500);
						alphaAnim.setFillAfter(true);
						sbs_address_tips.startAnimation(alphaAnim);
						sbs_address_tips.setVisibility(View.VISIBLE);

						next_txt.setTextColor(getResources().getColor(R.color.white));
						// Removing any pending message first keeps repeated presses from queuing
						// several exits.
						handler.removeMessages(SBS_ADDRESS_GREATE);
						handler.sendEmptyMessageDelayed(SBS_ADDRESS_GREATE, 2000);
					}
				}
				// Returning false lets the keyboard run its default handling for the action.
				return false;
			}
		});

	}

	private void translateAnimation(int time, View view) {
		// Slides from one full screen height below to 1% of that height. For example, a 2000 px
		// screen moves the view from 2000 to 20 px below its place.
		trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight() / 100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		if (time == 1000) {
			trananimation.setAnimationListener(translateListener);
		}
		view.startAnimation(trananimation);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity, outside any view that consumes it, hides the soft
		// keyboard.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		return super.onTouchEvent(event);
	}
	

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back returns result code 201 to the caller before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Intent i = new Intent();
			setResult(201, i);
			finish();
		}
		return super.onKeyUp(keyCode, event);
	}

	class TranslateListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			// The same fade object goes to three views with one listener, so AlphaListener can run
			// for each of them.
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_address_edit.startAnimation(alphaAnim);
			sbs_address_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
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
			// Visibility is set after the fade so the views remain shown once the animation is
			// cleared.
			sbs_address_edit.setVisibility(View.VISIBLE);
			sbs_address_line.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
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
			// Sets the shared modifyInfoFlag before either branch leaves this screen.
			ShareParam.modifyInfoFlag = true;
			// Within the guided flow the next step opens for a result (code 201) with no window
			// transition, and this screen stays underneath so onActivityResult can replay its
			// entrance. From any other source it goes to ContactInformation and finishes.
			if (!fromActivity.equals("SBSPhoneActivity") && !fromActivity.equals("NewResumeActivity")) {
				Intent q = new Intent();
				q.setClass(SBSAddressActivity.this, ContactInformation.class);
				startActivity(q);
				finish();
			} else {
				Intent i = new Intent();
				i.putExtra("fromActivity", "SBSAddressActivity");
				i.setClass(SBSAddressActivity.this, SBSFirstPartActivity.class);
				startActivityForResult(i, 201);
				overridePendingTransition(0, 0);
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
			// Does the same fade-in as TranslateListener, but after the return slide started in
			// onActivityResult.
			alphaAnim = new AlphaAnimation(0, 1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_address_edit.startAnimation(alphaAnim);
			sbs_address_line.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}
	
	/**
	 * Receives SBS_ADDRESS_GREATE from this class and the lookup results 105 and 106 posted by
	 * OkHttpUtil. The resume is read from storage on every message; only cases 105 and 106 use it.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Resume resume = getResume();
			switch (msg.what) {
			case SBS_ADDRESS_GREATE:
				// All controls, including the greeting, are hidden at once, then header and
				// progress bar slide from 200 px below to one screen height above; the end of that
				// slide starts navigation.
				sbs_address_edit.setVisibility(View.INVISIBLE);
				alphaAnim = new AlphaAnimation(1, 0);
				alphaAnim.setDuration(0);
				alphaAnim.setFillAfter(true);
				sbs_address_edit.startAnimation(alphaAnim);
				sbs_address_line.startAnimation(alphaAnim);
				sbs_address_tips.startAnimation(alphaAnim);
				next.startAnimation(alphaAnim);
				sbs_address_hello.startAnimation(alphaAnim);

				trananimation = new TranslateAnimation(0, 0, 200, -densityUtil.getScreenHeight());
				trananimation.setDuration(1000);
				trananimation.setFillAfter(true);
				trananimation.setAnimationListener(translateListenerUpWindow);
				step_progress.startAnimation(trananimation);
				sbs_address_header.startAnimation(trananimation);
				break;
			// zip code lookup found no location
			case 105:
				// Only country and zip code are saved here, and next stays disabled, so the user
				// can move on only through skip or by retyping.
				loading_img.setVisibility(View.GONE);
				sbs_address_edit.setText(R.string.location_not_found);
				sbs_address_edit.setSelection(sbs_address_edit.getText().length());
				country = "America";
				zipcode = recordZipcode;
				resume.setCountry(country);
				resume.setZipcode(zipcode);
				ShareParam.putObjectToShare(context, resume, "resume");
				break;
			// zip code lookup returned "City, State"
			case 106:
				loading_img.setVisibility(View.GONE);
				if (msg.obj != null) {
					// The text is expected as "City, State": city is everything before the first
					// comma and state everything after the comma and the space that follows it.
					// For example "Austin, TX" gives city "Austin" and state "TX", with street
					// empty.
					String address = (String) msg.obj;
					// Setting this text also runs the text watcher, which takes the address length
					// as the new baseline, so a later deletion clears the field.
					sbs_address_edit.setText(address);
					sbs_address_edit.setSelection(sbs_address_edit.getText().length());

					enterFlg = true;
					next.setEnabled(true);
					next.setBackgroundResource(R.drawable.sbs_next_red);
					/******************* set resume attributes *******************/
					state = address.substring(address.indexOf(",")+2, address.length());
					street = "";
					city = address.substring(0, address.indexOf(","));
					country = "United States";
					zipcode = recordZipcode;
					
					// The keyboard is closed once a match fills the field, leaving next as the way
					// to continue.
					manager.hideSoftInputFromWindow(sbs_address_edit.getWindowToken(), 0);
					resume.setState(state);
					resume.setStreet(street);
					resume.setCity(city);
					resume.setCountry(country);
					resume.setZipcode(zipcode);
					ShareParam.putObjectToShare(context, resume, "resume");
				}
				break;
			}
			
		}
		
	};
	
	
	
	private void zipCodeToCity(String zipcode){
		// The loading indicator stays visible until the handler receives 105 or 106, which hide
		// it.
		loading_img.setVisibility(View.VISIBLE);
		setLoading(loading_img);
		// The request runs off the main thread. Results come back through handler, which was
		// created with the activity and so handles them on the main thread where views may be
		// changed.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The zip code is added to the query string as typed, with no encoding.
				OkHttpUtil.getInstance().getCityForZipCode("https://app.resume-builder.example/api/zip_codes/search?q=" + zipcode, handler);
				
			}
		}).start();
	}
	

}
