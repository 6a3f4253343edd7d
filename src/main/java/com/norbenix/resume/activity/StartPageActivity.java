/*
 * Plays a two-stage start animation and then opens NewResumeActivity. dealLogicAfterInitView
 * slides the icon up from below the screen. TranslateListener then fades in the two text views.
 * AlphaListener starts the next screen when the fade ends. The listeners are built in initView,
 * which must therefore run before dealLogicAfterInitView.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

/**
 * 开始的页面
 */
public class StartPageActivity extends BaseActivity{
	
	//标识符
private Context context;
	

	/**
	 * Both text views stay hidden until the slide ends, then fade in together.
	 */
	private TextView new_resume_pathsource,new_resume_txt;
	private LinearLayout virtual_keyboard_view;
	private ImageView new_resume_icon; 
	
	//Animation
	private TranslateAnimation trananimation;
	
	//DensityUtil
	private DensityUtil densityUtil;

	//监听
	private TranslateListener translateListener;
	/**
	 * Ends the sequence: its onAnimationEnd launches NewResumeActivity.
	 */
	private AlphaListener alphaListener;
	
	//调试
	private final String TAG=this.getClass().getName();
	
	/**
	 * Created only when the slide finishes, and shared by both text views.
	 */
	private AlphaAnimation alphaAnim;
	

	@Override
	public void setContentLayout() {
		setContentView(R.layout.startpage_activity);
		context=this;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		densityUtil=new DensityUtil(context);
		

		new_resume_icon=(ImageView)findViewById(R.id.new_resume_icon);
		new_resume_txt=(TextView)findViewById(R.id.new_resume_txt);
		new_resume_pathsource=(TextView)findViewById(R.id.new_resume_pathsource);
	
		if(isVersion()){
			// Sizes the bottom spacer to the navigation bar height when isVersion() is true, so
			// content sits above the on-screen buttons.
			virtual_keyboard_view=(LinearLayout)findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)virtual_keyboard_view.getLayoutParams();
			params.height=DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}

		translateListener=new TranslateListener();
		alphaListener=new AlphaListener();
	}

	@Override
	public void dealLogicAfterInitView() {
		//动画,new_resume_icon从屏幕底部移入
		//float startX, float endX, float startY, float endY
		trananimation =new TranslateAnimation(0, 0, densityUtil.getScreenHeight(), 400);
		// Offsets are in pixels from the icon's laid-out position: it starts one full screen
		// height lower and over 2000 ms rises to 400 px below that position.
		trananimation.setDuration(2000);
		// Keeps the icon at its final 400 px offset instead of snapping back when the slide ends.
		trananimation.setFillAfter(true);
		trananimation.setAnimationListener(translateListener);		
		new_resume_icon.startAnimation(trananimation);
	}

	@Override
	public void onClick(View v) {

	}



	class TranslateListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");
			
			// The fade goes from fully transparent (0.0) to opaque (1.0) over 2000 ms, and
			// fill-after keeps the text opaque.
			alphaAnim =new AlphaAnimation(0.0f, 1.0f);
			alphaAnim.setDuration(2000);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);	
			// The text is made visible first, or the fade would have nothing to draw.
			new_resume_txt.setVisibility(View.VISIBLE);
			new_resume_pathsource.setVisibility(View.VISIBLE);
			new_resume_txt.startAnimation(alphaAnim);
			new_resume_pathsource.startAnimation(alphaAnim);
			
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
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "AlphaListener onAnimationEnd");
			// NewResumeActivity is started without extras, and this screen is not finished here.
			Intent i=new Intent();
			i.setClass(StartPageActivity.this, NewResumeActivity.class);
			startActivity(i);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}
		
	}
}
