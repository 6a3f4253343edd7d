/*
 * Runs the sign-in screen: a valid email and password start a chain of background requests whose
 * results all come back as numbered messages to one Handler on the main thread. Sign-in success
 * (100) saves the user and asks for the resume id. That result (116) saves a time-stamped resume
 * and asks for its details. The details (117) replace the saved resume and start the PDF download.
 * Before any view exists, initData overwrites the stored "resume" with a blank one. The isFocus
 * flag and the two length counters make a deletion after the user has been elsewhere wipe the
 * whole password.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.User;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.ObjectiveInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeAdditional;
import com.norbenix.resume.bean.user.resume.ResumeClubs;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.custom.CustomDialog;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.ShareParam;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆类
 */
public class SignInActivity extends BaseActivity{

	//登陆的View
	private TextView layout_back,forgot_pwd,newResumeTxt,refresh_txt;
	
	//提示
	private CustomDialog.Builder builder;
		
	//标识符
	private Context context;
		
	//调试
	private final String TAG=this.getClass().getName();
	
	/**
	 * Credential inputs; both are read only when the sign-in control is released, and sign_pwd's
	 * length also drives the clear-on-delete rule.
	 */
	private EditText sign_email,sign_pwd;
		
	/**
	 * sign_load_rel is the dimmed loading overlay shown for the whole request chain; fail_view is
	 * only ever hidden here, together with it.
	 */
	private RelativeLayout sign_load_rel,fail_view;
	private ImageView sign_load_img;;
	
	
		
	/**
	 * Request body built in signIn and read later by the worker thread, so it must be assigned
	 * before that thread starts.
	 */
	private String json;	
		
	private LinearLayout new_resume_layout;
	private TextView new_resume_txt;
	
	//输入法
	private InputMethodManager manager;
	
	/**
	 * Password length before and after the latest edit, compared in afterTextChanged to tell
	 * typing from deleting.
	 */
	private int oldCharSequenceCount;
	private int newCharSequenceCount;
	/**
	 * Set to false when the user touches the email field, the sign-in control or the reset link
	 * while a password exists; the next deletion then empties the whole password.
	 */
	private boolean isFocus=true;
	
	//resume个数
	private int resumeCount;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.sign_in_activity);
		context=this;	
	}

	@Override
	public void dealLogicBeforeInitView() {
		initData();
	}

	@Override
	public void initView() {
		manager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		builder=new CustomDialog.Builder(context);
		layout_back=(TextView)findViewById(R.id.layout_back);	
		sign_load_rel=(RelativeLayout)findViewById(R.id.sign_load_rel);
		sign_load_img=(ImageView)findViewById(R.id.sign_load_img);
		forgot_pwd=(TextView)findViewById(R.id.forgot_pwd);
		newResumeTxt=(TextView)findViewById(R.id.newResumeTxt);
		sign_email=(EditText)findViewById(R.id.sign_email);
		sign_pwd=(EditText)findViewById(R.id.sign_pwd);
		fail_view=(RelativeLayout)findViewById(R.id.fail_view);
		refresh_txt=(TextView)findViewById(R.id.refresh_txt);
		layout_back.setTypeface(getFamilyFont());
		getBoldText(layout_back);

		new_resume_layout=(LinearLayout)findViewById(R.id.new_resume_layout);
		new_resume_txt=(TextView)findViewById(R.id.new_resume_txt);
		
		sign_pwd.setTypeface(Typeface.DEFAULT);
		sign_pwd.setTransformationMethod(new PasswordTransformationMethod());
		// Only gaining focus matters, and only with a non-empty password; that arms the
		// clear-on-delete rule.
		sign_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(hasFocus){
					if(!sign_pwd.getText().toString().equals("")){
						
						isFocus=false;
					}
				}
				
			}
		});

		// 焦点离开后再删除密码时，清空整个密码
		sign_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				newCharSequenceCount=s.length();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// A longer password means the user is typing again, which disarms the rule.
				if(newCharSequenceCount>oldCharSequenceCount){
					
					isFocus=true;										
				}
				// Trace: password "abcd" (old 4), user taps the email field, comes back and
				// deletes one character: new 3 < old 4 with isFocus false, so the field is
				// emptied. old is zeroed before setText, so the re-entrant callback sees new 0,
				// old 0 and only keeps old at 0.
				if(newCharSequenceCount<oldCharSequenceCount){
					if(isFocus==false){
						
						oldCharSequenceCount=0;
						isFocus=true;
						sign_pwd.setText("");
					}else{
						// Ordinary one-character deletion while not armed: just track the new
						// length.
						oldCharSequenceCount=newCharSequenceCount;
					}				
				}else{
					oldCharSequenceCount=newCharSequenceCount;
				}						
			}
		});
		
		
		new_resume_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Press feedback: the label turns translucent white until release, and a present
				// password arms the clear-on-delete rule.
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					new_resume_txt.setTextColor(Color.argb(0x50, 0xff, 0xff, 0xff));
					if(!sign_pwd.getText().toString().equals("")){
						
						isFocus=false;
					}
				}
				
				// Release hides the keyboard for both fields and restores the red label before
				// validating.
				if(event.getAction()==MotionEvent.ACTION_UP){
					hideInputBoard(sign_email);
					hideInputBoard(sign_pwd);
					
					new_resume_txt.setTextColor(getResources().getColor(R.color.red));
					String email=sign_email.getText().toString();
					String pwdStr=sign_pwd.getText().toString();
					Pattern pattern = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",Pattern.CASE_INSENSITIVE);   
					Matcher matcher = pattern.matcher(email);    
					if(matcher.matches()){
						signIn(sign_email.getText().toString(),sign_pwd.getText().toString());
					}else{
						// An invalid address only shows a dialog; no request is sent and the
						// overlay stays hidden.
						builder.create(context.getResources().getString(R.string.invalid_email),context.getResources().getString(R.string.email_at_error));
					}
					
					LoggerResume.d(TAG, "pwdStr.lenth="+pwdStr.length());
				}
				// Consuming the gesture makes this touch listener, not a click listener, the only
				// handler of the tap.
				return true;
			}
		});
		
		forgot_pwd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					if(!sign_pwd.getText().toString().equals("")){
						
						isFocus=false;
					}
				}		
				
				// Opens the password-reset screen with the transition animation turned off.
				if(event.getAction()==MotionEvent.ACTION_UP){
					Intent i=new Intent();
					i.setClass(SignInActivity.this, ResetPwdActivity.class);
					startActivity(i);
					overridePendingTransition(0,0);
				}
				return true;
			}
		});

		//添加监听
		layout_back.setOnClickListener(this);
		newResumeTxt.setOnClickListener(this);
		// The overlay's listener only logs, but being clickable lets it absorb taps so the form
		// underneath can't be used while loading.
		sign_load_rel.setOnClickListener(this);		
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	@Override
	public void onClick(View view) {
		// layout_back and newResumeTxt both open NewResumeActivity tagged with fromActivity; the
		// newResumeTxt path also hides the overlay and skips the transition.
		Intent i=new Intent();
		switch (view.getId()) {
		case R.id.layout_back:
			i.putExtra("fromActivity", "SignInActivity");
			i.setClass(this, NewResumeActivity.class);
			startActivity(i);
			break;
		case R.id.newResumeTxt:
			sign_load_rel.setVisibility(View.GONE);
			i.putExtra("fromActivity", "SignInActivity");
			i.setClass(this, NewResumeActivity.class);
			startActivity(i);
			overridePendingTransition(0,0);
			break;
		case R.id.sign_load_rel:
			LoggerResume.d(TAG, "sign_load_rel click");
			break;	
		default:
			break;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity-level touches arrive only when no view consumed them, such as taps on empty
		// space, and these close the keyboard; HIDE_NOT_ALWAYS leaves it up if it was forced open.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null) {
			
				if (this.getCurrentFocus().getWindowToken() != null) {	 
					// 输入法隐藏
					manager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Releasing Back opens NewResumeActivity with the same extras as the back button, then
		// still passes the event to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
			sign_load_rel.setVisibility(View.GONE);
			Intent i=new Intent();
			i.putExtra("fromActivity", "SignInActivity");
			i.setClass(this, NewResumeActivity.class);
			startActivity(i);
			overridePendingTransition(0,0);
		}
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * 登陆
	 * @param email
	 * @param password
	 */
	private void signIn(String email,String password){
		// The overlay is drawn at alpha 0x64 (100 of 255) black over the form, with the spinner
		// running, until a later message hides it.
		sign_load_rel.setVisibility(View.VISIBLE);
		sign_load_rel.setBackgroundColor(Color.argb(0x64, 0x00, 0x00, 0x00));
		setLoading(sign_load_img);
		
		//转化成json数据格式
		json="{\"user\":{\"email\":"+JSONObject.quote(email)+",\"password\":"+JSONObject.quote(password)+"}}";
		// The body just built quotes both values with JSONObject.quote, so a password such as a"b
		// is sent as "a\"b" and cannot break the JSON structure.
		LoggerResume.d(TAG, "signIn email="+email);

		
		if (getUser_2()!=null) {
			LoggerResume.d(TAG, "user email="+getUser_2().getEmail());
		}
		
		//发送线程，进行网络访问，登陆
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Network work runs on this thread; its only way back to the screen is messages to
				// handler.
				OkHttpUtil.getInstance().signUp(handler,"https://service.example/users/sign_in.json",json);
			}
		}.start();
	}
	
	
	/**
	 * 根据user的token获取resume的id
	 */
	private void requestIdByToken(String email,String token){
				
		//发送线程，进行网络访问
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Second step of the chain, started by message 100 with the email and token of the
				// user just saved.
				OkHttpUtil.getInstance().requestIdByToken(handler, "https://service.example/resumes?example=false",email , token);
			}
		}.start();
	}
	
	
	/**
	 * 根据resume的id，获取整个简历信息
	 */
	private void requestResumeDetailById(String id, final String email, final String token){
		
		//发送线程，进行网络访问
		new Thread(){
			@Override
			public void run() {
				super.run();
				// Third step, started by message 116 with the id of the resume just saved.
				OkHttpUtil.getInstance().requestResumeDetailById(handler, "https://service.example/standard_resumes/"+id,email,token);
			}
		}.start();
	}
	
	/**
	 * 下载简历
	 * @param url
	 */
	private void downloadResume(final String url){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Email and token are read from the stored user when the thread runs, not passed
				// in.
				OkHttpUtil.getInstance().downloadResume(handler, url,getUser_2().getEmail(),getUser_2().getAuthentication_token());

			}
		}).start();
	}


	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views; each what code is checked by its own if, in this order.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//登陆成功
			if(msg.what==100){
				
				//转型
				User user=(User)msg.obj;
				// Only a user with both email and token is saved and continues the chain;
				// otherwise this branch leaves the overlay showing.
				if(user!=null&&user!=null&&user.getEmail()!=null&&user.getAuthentication_token()!=null){
					LoggerResume.d(TAG, "SIGN_IN_SUCCESS email="+user.getEmail());
					
					//保存到sharepreference存储
					ShareParam.putObjectToShare(context, user, "user");
					
					//根据用户的token获取简历id
					requestIdByToken(user.getEmail(),user.getAuthentication_token());
				}
											
			}
			//失败并带有错误信息
			if(msg.what==101){
				
				// After Back has closed the screen, the refusal shows no dialog.
				if(msg.obj!=null&&!isFinishing()){
					fail_view.setVisibility(View.GONE);
					sign_load_rel.setVisibility(View.GONE);
					String errormsg=(String)msg.obj;
					builder.create(getResources().getString(R.string.sign_up_failure), errormsg);
				}				
			}
			// Opens the resume list; resumeCount holds the arg1 of the latest 116 message, or 0 if
			// none arrived.
			if(msg.what==109){
				fail_view.setVisibility(View.GONE);
				sign_load_rel.setVisibility(View.GONE);
				
				Intent i=new Intent();
				i.putExtra("fromActivity", "SignInActivity");
				i.putExtra("resumeCount", resumeCount);
				i.setClass(SignInActivity.this, ResumeListActivity.class);
				startActivity(i);
								
			}
			if(msg.what==112){
				removeHandler();
				sign_load_rel.setVisibility(View.GONE);
			}
			
			//获取到简历id
			if(msg.what==116){
				// arg1 is kept for the later 109 message, which passes it on as the "resumeCount"
				// extra.
				resumeCount=msg.arg1;
				Resume resume=(Resume)msg.obj;
				if(resume!=null&&resume!=null){
					// The resume is stamped with the current local time in yyyy-MM-dd HH:mm:ss
					// form and tied to the stored user's email before saving, so message 117 can
					// copy that time.
					SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					resume.setLast_modify_resume_time(df.format(new Date()));
					resume.setEmail(getUser_2().getEmail());
					ShareParam.putObjectToShare(context, resume, "resume");
					requestResumeDetailById(resume.getId(),getUser_2().getEmail(),getUser_2().getAuthentication_token());
				}
			}
	
			
			//获取到简历详情
			if(msg.what==117){
				Resume resume=(Resume)msg.obj;
				
				// The details replace the "resume" entry before the download URL is built from
				// getResume(). They keep the sign-in time that 116 set, which the home screen shows.
				resume.setLast_modify_resume_time(getResume().getLast_modify_resume_time());
				ShareParam.putObjectToShare(context, resume, "resume");

				// 发送线程，下载简历
				downloadResume("https://service.example/resume_layouts/2.pdf?resume_id=" + getResume().getId()
						+ "&theme_name=" + getResume().getTheme_name() + "&font_family="
						+ getResume().getFont_family() + "&font_size=" + getResume().getFont_size());
			}
			
			if(msg.what==121){
				sign_load_rel.setVisibility(View.GONE);
			}
			
			// Hides both overlays and reports the failure as a long toast instead of a dialog.
			if(msg.what==402){
				fail_view.setVisibility(View.GONE);
				sign_load_rel.setVisibility(View.GONE);
				
				Toast.makeText(context, getResources().getString(R.string.login_failed), Toast.LENGTH_LONG).show();
			}
		}
	};
	/**
	 * Uses context, which setContentLayout assigns. It saves a Resume with six section flags
	 * enabled and empty section objects and lists under "resume", so each sign-in starts from a
	 * blank entry that messages 116 and 117 later replace.
	 */
	private void initData() {
		Resume resume = new Resume();
		resume.setEmployments_enable(true);
		resume.setEducations_enable(true);
		resume.setProjects_enable(true);
		resume.setCertifications_enable(true);
		resume.setSkills_enable(true);
		resume.setLanguages_enable(true);

		ResumeAdditional resumeAdditional = new ResumeAdditional();
		resume.setResumeAdditional(resumeAdditional);

		ResumeSkills resumeSkills = new ResumeSkills();
		resume.setResumeSkills(resumeSkills);

		LanguageInformation languageInformation = new LanguageInformation();
		resume.setLanguageInformation(languageInformation);

		ResumeEmployments employments = new ResumeEmployments();
		resume.setEmployments(employments);

		ResumeEducations educations = new ResumeEducations();
		resume.setEducations(educations);

		ResumeClubs clubs = new ResumeClubs();
		resume.setResumeClubs(clubs);

		ObjectiveInformation objectiveInformation = new ObjectiveInformation();
		resume.setObjectiveInformation(objectiveInformation);

		// 简历List
		List<LanguageInformation> languageInformationList = new ArrayList<>();
		resume.setLanguageInformationList(languageInformationList);

		List<ResumeProjects> resumeProjectsList = new ArrayList<>();
		resume.setProjectsList(resumeProjectsList);

		List<ResumeHonors> resumeHonorsList = new ArrayList<>();
		resume.setResumeHonorsList(resumeHonorsList);

		List<ResumeSkills> resumeSkillsList = new ArrayList<>();
		resume.setResumeSkillsList(resumeSkillsList);

		ShareParam.putObjectToShare(context, resume, "resume");
	}
	
}
