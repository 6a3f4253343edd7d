/*
 * Entry screen that shows a three-page first-run guide or the start view, then launches the
 * step-by-step resume flow. A stored "guide" flag picks the view, and the saved user's step index
 * picks which step screen opens. With no stored user, a blank User and Resume are seeded first. At
 * step 17 with a resume id, the resume is posted on a worker thread and handler acts on the result
 * codes. Dot indicators and the ViewPager stay in sync through currentIndex.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.adapter.GuideViewPagerAdapter;
import com.norbenix.resume.activity.step_activity.SBSAddressActivity;
import com.norbenix.resume.activity.step_activity.SBSCareerActivity;
import com.norbenix.resume.activity.step_activity.SBSDescribeActivity;
import com.norbenix.resume.activity.step_activity.SBSEmailActivity;
import com.norbenix.resume.activity.step_activity.SBSFirstPartActivity;
import com.norbenix.resume.activity.step_activity.SBSNameActivity;
import com.norbenix.resume.activity.step_activity.SBSPhoneActivity;
import com.norbenix.resume.activity.step_activity.SBSResumeNameActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDateActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDegreeActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsEducationActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsMajorActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsSchoolActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkDateActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkNowActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkTitleActivity;
import com.norbenix.resume.application.BaseApplication;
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
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.service.NetworkStateService;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewResumeActivity extends BaseActivity {
	
	private final String TAG = getClass().getName();
	
	private Context context;
	
	private RelativeLayout download_view, guide_view, new_resume_view;
	private LinearLayout new_resume_layout, virtual_keyboard_view;
	private ImageView downloading_template, guide_start;
	private TextView new_resume_txt, signIn;
	/**
	 * Caller name read from the "fromActivity" extra at creation and again in onNewIntent; this
	 * class only logs it.
	 */
	private String fromActivity;
	
	private TranslateAnimation trananimation;
	private AlphaAnimation alphaAnim;
	private AlphaListenerResume alphaListenerResume;
	private TranslateListener translateListener;

	/**
	 * Layouts inflated as guide pages, in order; their count also sets how many dots initDots
	 * reads and the valid range for setCurView.
	 */
	private static final int[] pics = { R.layout.guid_view1,R.layout.guid_view2, R.layout.guid_view3 };   
	
	/**
	 * Inflated guide pages handed to GuideViewPagerAdapter, in the same order as pics.
	 */
	private List<View> views;
	private ViewPager vp;     
	private ImageView[] dots;     // 底部小点图片
    /**
     * Index of the one enabled dot; initDots enables only dot 0, and setCurDot swaps the enabled
     * state between this index and the new one.
     */
    private int currentIndex;     // 记录当前选中位置
	private GuideViewPagerAdapter adapter;
	private DensityUtil densityUtil;
	
    
	/**
     * 渐隐动画的消息标识
     */
    private final int NEW_RESUME_ANIMATION = 100;
    
    @Override
	public void setContentLayout() {
		setContentView(R.layout.new_resume_activity);
		// Kept so the touch listener and handler can pass the activity as a Context.
		context = this;
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// Only the field is refreshed; getIntent() still returns the creating intent, because
    	// setIntent is not called here.
    	fromActivity = intent.getStringExtra("fromActivity");
    	LoggerResume.d(TAG, "onNewIntent=" + fromActivity);
    }
	
	@Override
	public void dealLogicBeforeInitView() {
		// 动态申请存储权限
		verifyStoragePermissions(this);
		// 弱网监控
		Intent i = new Intent(this, NetworkStateService.class);
		startService(i);
		// Read after the permission request and the service start; the value is only logged in
		// this class.
		fromActivity = getIntent().getStringExtra("fromActivity");
		LoggerResume.d(TAG, "fromActivity=" + fromActivity);
	}

	@Override
	public void initView() {
		// When isVersion() is true, the spacer's height is set to the bottom status height that
		// DensityUtil reports.
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		densityUtil = new DensityUtil(context);
		translateListener = new TranslateListener();
		alphaListenerResume = new AlphaListenerResume();
		new_resume_layout = (LinearLayout) findViewById(R.id.new_resume_layout);
		new_resume_txt = (TextView) findViewById(R.id.new_resume_txt);
		signIn = (TextView) findViewById(R.id.signIn);
		download_view = (RelativeLayout) findViewById(R.id.download_view);
		new_resume_view = (RelativeLayout) findViewById(R.id.new_resume_view);
		downloading_template = (ImageView) findViewById(R.id.downloading_template);
		guide_view = (RelativeLayout) findViewById(R.id.guide_view);
		signIn.setOnClickListener(this);
		download_view.setOnClickListener(this);
		// 初始化引导页视图列表     
        views = new ArrayList<View>();  
        
     // 初始化引导图片列表   
        for(int i = 0; i < pics.length; i++) {  
            // Inflated with a null parent, so this call ignores the root element's XML layout
            // params.
            View view = LayoutInflater.from(this).inflate(pics[i], null);  
            // Only the last page's guide_start button gets a listener; tapping it hides the guide
            // and shows the start view in onClick.
            if(i == pics.length - 1) {                  
                guide_start = (ImageView) view.findViewById(R.id.guide_start);                  
                guide_start.setOnClickListener(this);  
            }  
            views.add(view);  
        }  
        // Pager and dots are linked two ways: swipes reach PageChangeListener.onPageSelected, and
        // dot taps reach onClick through each dot's Integer tag.
        vp = (ViewPager) findViewById(R.id.vp_guide);  
        // 初始化Adapter      
        adapter = new GuideViewPagerAdapter(views);      
        vp.setAdapter(adapter);  
        // 绑定回调      
        vp.setOnPageChangeListener(new PageChangeListener());  
        
     // 初始化底部小点     
        initDots(); 
	}

	@Override
	public void dealLogicAfterInitView() {
		LoggerResume.d(TAG, "Share=" + ShareParam.getIntParam(context, "guide"));
		// First run: "guide" reads 0 and is set to 1 at once, so the guide shows a single time;
		// later launches go straight to the start view.
		if (ShareParam.getIntParam(context, "guide") == 0) {
			// 引导
			ShareParam.putIntParam(context, "guide", 1);
			guide_view.setVisibility(View.VISIBLE);
		}else {
			guide_view.setVisibility(View.GONE);
			new_resume_view.setVisibility(View.VISIBLE);
		}
		// Example: step index 5 shows the continue text; a missing user, index 0 or index 17 shows
		// the start text.
		if (getUser_2() != null && getUser_2().getStep_index() != 0 && getUser_2().getStep_index() != 17) {
			// 展示 continue
			new_resume_txt.setText(getResources().getString(R.string.continue_new_resume_txt));
		}else {
			new_resume_txt.setText(getResources().getString(R.string.start_now_txt));
		}
		// The listener returns true for every event, so the layout's own click handling never
		// runs; the flow starts on ACTION_UP wherever the finger is lifted.
		new_resume_layout.setOnTouchListener(new View.OnTouchListener() {

			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View arg0, MotionEvent motionEvent) {
				// Dims the label while it is pressed; ACTION_UP sets it back to red.
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					new_resume_txt.setTextColor(Color.argb(80, 80, 80, 80));
					LoggerResume.d(TAG, "onTouch ACTION_DOWN");
				}
				
				if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
					new_resume_txt.setTextColor(getResources().getColor(R.color.red));
					LoggerResume.d(TAG, "onTouch ACTION_UP");
					if (getResume() != null) {
						LoggerResume.d(TAG, "getResume().getFlg()=" + getResume().getFlg() + "   getResume()=" + getResume());
					}
					Intent i = new Intent();
					if (getUser_2() != null) {
						// Step 17 with no resume id: Career is chosen here. Then the else branch
						// below also runs, because the id test fails. Its switch hits default for
						// 17 and leaves Career set, so startActivity opens SBSCareerActivity.
						if (getResume() != null && getResume().getId() == null && getUser_2().getStep_index() == 17) {
							i.setClass(NewResumeActivity.this, SBSCareerActivity.class);
						}
						// Step 17 with an id: no activity starts from this touch. The request runs
						// on a worker thread with handler as its target and msgInt 1.
						if (getResume() != null && getResume().getId() != null && getUser_2().getStep_index() == 17) {
							// 获取最新的resume长图
							updateResume("https://app.cvbuilder.example/standard_resumes/" + getResume().getId(), resumeinfo(download_view, downloading_template), 1);
						}else {
							// The extra names this activity as the caller for the step screen that
							// opens.
							i.putExtra("fromActivity", "NewResumeActivity");
							LoggerResume.d(TAG, "getUser().getStep_index()=" + getUser_2().getStep_index());
							// Example: step index 3 opens SBSAddressActivity; an index outside 0
							// to 16 matches no case and keeps any class already set on the intent.
							switch (getUser_2().getStep_index()) {
								case 0:
									i.setClass(NewResumeActivity.this, SBSNameActivity.class);
									break;
								case 1:
									i.setClass(NewResumeActivity.this, SBSEmailActivity.class);
									break;
								case 2:
									i.setClass(NewResumeActivity.this, SBSPhoneActivity.class);
									break;
								case 3:
									i.setClass(NewResumeActivity.this, SBSAddressActivity.class);
									break;
								case 4:
									i.setClass(NewResumeActivity.this, SBSFirstPartActivity.class);
									break;
								case 5:
									i.setClass(NewResumeActivity.this, SBSWorkNowActivity.class);
									break;
								case 6:
									i.setClass(NewResumeActivity.this, SBSStudentsActivity.class);
									break;
								case 7:
									i.setClass(NewResumeActivity.this, SBSWorkTitleActivity.class);
									break;
								case 8:
									i.setClass(NewResumeActivity.this, SBSWorkDateActivity.class);
									break;
								case 9:
									i.setClass(NewResumeActivity.this, SBSDescribeActivity.class);
									break;
								case 10:
									i.setClass(NewResumeActivity.this, SBSStudentsSchoolActivity.class);
									break;
								case 11:
									i.setClass(NewResumeActivity.this, SBSStudentsDegreeActivity.class);
									break;
								case 12:
									i.setClass(NewResumeActivity.this, SBSStudentsMajorActivity.class);
									break;
								case 13:
									i.setClass(NewResumeActivity.this, SBSStudentsDateActivity.class);
									break;
								case 14:
									i.setClass(NewResumeActivity.this, SBSStudentsEducationActivity.class);
									break;
								case 15:
									i.setClass(NewResumeActivity.this, SBSResumeNameActivity.class);
									break;
								case 16:
									i.setClass(NewResumeActivity.this, SBSCareerActivity.class);
									break;
								default:
									break;
							}
							startActivity(i);
						}}else {
						LoggerResume.d(TAG, "else user=" + getUser_2());
						// No stored user: an empty User and a blank Resume are saved under "user"
						// and "resume", then the flow starts at the name step with no transition
						// animation.
						User user = new User();
						ShareParam.putObjectToShare(context, user, "user");
						// Every section starts disabled, and each section object and list is
						// created empty, so the stored Resume holds no null sections for these
						// setters.
						Resume resume = new Resume();
						resume.setEmployments_enable(false);
						resume.setEducations_enable(false);
						resume.setProjects_enable(false);
						resume.setCertifications_enable(false);
						resume.setSkills_enable(false);
						resume.setLanguages_enable(false);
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
						// 增加salary对象
						ObjectiveInformation objectiveInformation =  new ObjectiveInformation();
						resume.setObjectiveInformation(objectiveInformation);
						LoggerResume.d(TAG, "objectiveInformation=" + objectiveInformation);
						
						// 添加多个language, projects
						List<LanguageInformation> languageInformationList = new ArrayList<LanguageInformation>();
						resume.setLanguageInformationList(languageInformationList);
						List<ResumeProjects> resumeProjectsList = new ArrayList<ResumeProjects>();
						resume.setProjectsList(resumeProjectsList);
						List<ResumeHonors> resumeHonorsList = new ArrayList<ResumeHonors>();
						resume.setResumeHonorsList(resumeHonorsList);
						List<ResumeSkills> resumeSkillsList = new ArrayList<ResumeSkills>();
						resume.setResumeSkillsList(resumeSkillsList);
						ShareParam.putObjectToShare(context, resume, "resume");
						LoggerResume.d(TAG, "newResume salary=" + getResume().getObjectiveInformation());
						i.putExtra("fromActivity", "NewResumeActivity");
						i.setClass(NewResumeActivity.this, SBSNameActivity.class);
						startActivity(i);
						overridePendingTransition(0, 0);
					}}
				// Consumes every touch event, including moves, so no other touch handling on this
				// layout sees them.
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dots get an Integer tag in initDots; a tapped dot moves the pager and the indicator to
		// its index before the id switch runs.
		if (null != v.getTag()) {	// 圆点tag
            int position = (Integer)v.getTag();  
            setCurView(position);  
            setCurDot(position);
        }
		switch (v.getId()) {
			case R.id.guide_start:
				LoggerResume.d(TAG, "***onclick guide_start***");
				guide_view.setVisibility(View.GONE);
				new_resume_view.setVisibility(View.VISIBLE);
				break;
			case R.id.signIn:
				// sign in
				Intent i = new Intent();
				i.setClass(NewResumeActivity.this, SignInActivity.class);
				startActivity(i);
				overridePendingTransition(0, 0);
				break;
			case R.id.download_view:
				LoggerResume.d(TAG, "onclick download_view");
				break;

			default:
				break;
		}
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
        	case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_UP) {
                	// Quit runs on the back key's ACTION_UP, and super.onKeyUp is still called
                	// afterwards.
                	BaseApplication.quit();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
	
	/**
	 * Listener set by translateAnimation; its callbacks only log.
	 */
	class TranslateListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation arg0) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}
		
	}
	
	/**
	 * 动画结束后发送渐隐消息
	 */
	class AlphaListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation arg0) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			// Hands the fade step to handler's NEW_RESUME_ANIMATION case.
			handler.sendEmptyMessageAtTime(NEW_RESUME_ANIMATION, 2000);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}
		
	}
	
	class AlphaListenerResume implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation arg0) {
			LoggerResume.d(TAG, "AlphaListenerResume onAnimationEnd");
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
			
		}

		@Override
		public void onAnimationStart(Animation arg0) {
			LoggerResume.d(TAG, "AlphaListenerResume onAnimationStart");
		}
		
	}
	
	/**
	 * 下载生成的resume
	 * @param url
	 */
	private void downloadResume(final String url){
		// The blocking request runs on a new thread. handler is passed along, and any message it
		// gets is processed on the main thread that created it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpUtil.getInstance().downloadResume(handler, url, 
						getUser_2().getEmail(), getUser_2().getAuthentication_token());
			}
		}).start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views, including messages sent from the worker threads.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The stored resume is loaded again for every message, including codes that never use
			// it.
			Resume resume1 = (Resume) ShareParam.getObjectFromShare(context, "resume");
			switch (msg.what) {
				case NEW_RESUME_ANIMATION:
					// 图片渐渐隐藏
				    alphaAnim = new AlphaAnimation(1, 0);
				    alphaAnim.setDuration(0);
				    alphaAnim.setFillAfter(true);
				    // 设置动画监听器
				    alphaAnim.setAnimationListener(alphaListenerResume);
					break;
				case 109:
					download_view.setVisibility(View.GONE);
					removeHandler();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					Intent i = new Intent();
					i.setClass(NewResumeActivity.this, ResumeListActivity.class);
					// Stamps the current local time on the stored resume before ResumeListActivity
					// opens, formatted to the second on a 24-hour clock.
					resume1.setLast_modify_resume_time(df.format(new Date()));
					ShareParam.putObjectToShare(context, resume1, "resume");
					startActivity(i);
					break;
				// Codes 121 and 112 share one path: hide the overlay, call removeHandler and show
				// a long toast.
				case 121:
				case 112:
					download_view.setVisibility(View.GONE);
					removeHandler();
					Toast.makeText(context, "download timeout...", Toast.LENGTH_LONG).show();
					break;
				case 118:
					// Code 118 carries a Resume in msg.obj. Only its id is copied into the stored
					// resume, while its theme, font family and font size go into the download
					// query.
					Resume resumeTmp = (Resume) msg.obj;
					
					LoggerResume.d(TAG, "resume_id=" + resumeTmp.getId());
					LoggerResume.d(TAG, "theme_name=" + resumeTmp.getTheme_name());
					LoggerResume.d(TAG, "font_family=" + resumeTmp.getFont_family());
					LoggerResume.d(TAG, "font_size=" + resumeTmp.getFont_size());
					LoggerResume.d(TAG, "email=" + resumeTmp.getEmail());
					resume1.setId(resumeTmp.getId());
					ShareParam.putObjectToShare(context, resume1, "resume");
					// 获取生成的长图
					downloadResume("https://app.cvbuilder.example/resume_layouts/2.pdf" + 
							"?resume_id=" + resumeTmp.getId() + "&theme_name=" + resumeTmp.getTheme_name() + "&font_family=" + resumeTmp.getFont_family() + "&font_size=" + resumeTmp.getFont_size());
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * resume 请求接口调用
	 * @param url
	 * @param resumeInfo
	 * @param msgInt
	 */
	private void updateResume(final String url, final String resumeInfo, final int msgInt){
		// Same pattern as downloadResume: a blocking request on a new thread, with handler and
		// msgInt passed through and the user's email and token read on that thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				OkHttpUtil.getInstance().updateResume(handler, url, 
						resumeInfo, getUser_2().getEmail(), getUser_2().getAuthentication_token(), msgInt);
			}
		}).start();
	}
	
	private void translateAnimation(int time, View view){
		// TranslateAnimation offsets are relative to the view. Example on a 1920-pixel screen: the
		// view starts 1920 px below its place and ends 150 px below it, since 1920-(1920-150) is
		// 150. Fill-after keeps that end position.
		trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), densityUtil.getScreenHeight()-(densityUtil.getScreenHeight()-150));
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListener);
		view.startAnimation(trananimation);
	}
	  
    /**
     * 初始化底部小点  
     */  
    private void initDots() {  
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);  
          
        // One dot per guide page: ll must hold at least pics.length ImageView children, in page
        // order, or the cast or the index fails.
        dots = new ImageView[pics.length];  
          
        // 循环取得小点图片  
        for (int i = 0; i < pics.length; i++) {  
        	dots[i] = (ImageView) ll.getChildAt(i);
        	dots[i].setEnabled(false);// 都设为灰色    
        	dots[i].setOnClickListener(this);
        	dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应  
        }  
          
        // Starts on the first page, with dot 0 enabled and the rest disabled.
        currentIndex = 0;  
        dots[currentIndex].setEnabled(true);// 设置为白色，即选中状态  
    } 
    
    /**
     * 设置当前view  
     * @param position
     */  
    private void setCurView(int position){  
        // Out-of-range positions are ignored. A valid one moves the pager, which may also report
        // the change through onPageSelected; setCurDot's equality check makes a second call with
        // the same position do nothing.
        if (position < 0 || position >= pics.length) return;  
        vp.setCurrentItem(position);  
    }  
    
    /**
     * 设置当前指示点  
     * @param position
     */  
    private void setCurDot(int position){  
        // Example: with currentIndex 0, position 2 enables dot 2, disables dot 0 and stores 2; a
        // repeat call with 2 then returns early.
        if (position < 0 || position > pics.length || currentIndex == position) return;  
          
        dots[position].setEnabled(true);  
        dots[currentIndex].setEnabled(false);  
          
        currentIndex = position;  
    }  
    
    /**
     * 页面切换时更新底部小点
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener{  
        @Override  
        public void onPageScrollStateChanged(int arg0) {  
              
        }  
  
        @Override  
        public void onPageScrolled(int arg0, float arg1, int arg2) {  
              
        }  
  
        @Override  
        public void onPageSelected(int pos) {  
            // Swipes keep the dots in step with the visible page.
            setCurDot(pos);  
            LoggerResume.d(TAG, "position=" + pos);
        }          
    }

}
