/*
 * Runs one step of a multi-screen flow in which the user picks one of three rows, and the choice
 * is kept in toCount. On entry, initView slides the header and progress bar up from the bottom of
 * the screen; when that slide ends, the option list and the next button fade in. Each row's touch
 * listener marks that row as chosen and enables next. Lifting a finger on next posts a delayed
 * handler message, which hides the options and slides the header and progress off the top. When
 * that slide ends, TranslateListenerUpWindow starts the next screen for a result, and
 * onActivityResult plays the slide back in and the fade again.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

/**
 * SBS step: pick one of three options, then move on to the matching next step.
 */
public class SBSFirstPartActivity extends BaseActivity {

	/**
	 * Used only as the tag on the LoggerResume debug lines in the listeners.
	 */
	private final String TAG = this.getClass().getName();

	/**
	 * Message code that next's touch listener posts with a delay and that the handler's switch
	 * acts on.
	 */
	private final int SBS_FIRST_PARTY = 100;
	/**
	 * Shared by every slide; each new slide reassigns it, so it only holds the most recently built
	 * animation.
	 */
	private TranslateAnimation trananimation;
	private AlphaAnimation alphaAnim;

	private Context context;

	private LinearLayout next;
	private LinearLayout step_progress;
	private LinearLayout sbs_first_party_item;
	private LinearLayout virtual_keyboard_view;
	private TextView sbs_fp_f;
	private TextView employment_font;
	private TextView next_txt;

	private RelativeLayout party_first_item;
	private RelativeLayout party_second_item;
	private RelativeLayout party_three_item;

	private TextView party_first_item_txt;
	private TextView party_first_item_select;

	private TextView party_second_item_txt;
	private TextView party_second_item_select;

	private TextView party_three_item_txt;
	private TextView party_three_item_select;
	
	private DensityUtil densityUtil;
	/**
	 * These listeners are built in initView; onActivityResult attaches translateListenerBack and
	 * relies on that having happened first.
	 */
	private TranslateListener translateListener;
	private AlphaListener alphaListener;
	private TranslateListenerUpWindow translateListenerUpWindow;
	private TranslateListenerBack translateListenerBack;
    private String fromActivity;
    /**
     * Stays 0 until a row gets ACTION_UP, then becomes 1, 2 or 3 for the first, second or third
     * row; TranslateListenerUpWindow sends it as an extra and uses it to pick the next screen.
     */
    private int toCount=0;
    private LinearLayout sbs_fp_header;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any result coming back replays the entry
        // sequence.
        super.onActivityResult(requestCode, resultCode, data);
        // Moves from one full screen height above down to the resting position; the same animation
        // object is started on both the header and the progress bar, and its end triggers the
        // fade-in through translateListenerBack.
        trananimation = new TranslateAnimation(0, 0,-densityUtil.getScreenHeight(), 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_fp_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
	public void setContentLayout() {
		setContentView(R.layout.sbs_first_party_activity);
        context=this;
        // Registers this screen with ActivityCollector alongside the other steps.
        ActivityCollector.addActivity(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
        // The launching intent is expected to carry a fromActivity string, because equals is
        // called on it directly below.
        fromActivity=getIntent().getStringExtra("fromActivity");
        // The step index is set to 4 only when arriving from SBSAddressActivity or NewResumeActivity
        // and the stored user's index is not 17.
        if(fromActivity.equals("SBSAddressActivity")||fromActivity.equals("NewResumeActivity")){
            if(getUser_2()!=null){
                if(getUser_2().getStep_index()!=17){
                    setStepIndex(context, 4);
                }
            }
        }
	}

	@Override
	public void initView() {
        translateListener = new TranslateListener();
        alphaListener = new AlphaListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        translateListenerBack = new TranslateListenerBack();

        // Only when isVersion() holds, the bottom spacer's height is set from
        // DensityUtil.getBottomStatusHeight; its layout params must be RelativeLayout params for
        // the cast to succeed.
        if(isVersion()){
            virtual_keyboard_view=(LinearLayout)findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)virtual_keyboard_view.getLayoutParams();
            layoutParams.height=DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(layoutParams);
        }
        // Must come before the translateAnimation calls further down, which read the screen height
        // through densityUtil.
        densityUtil = new DensityUtil(context);
		sbs_first_party_item = (LinearLayout) findViewById(R.id.sbs_first_party_item);
		next = (LinearLayout) findViewById(R.id.next);
        sbs_fp_header = (LinearLayout) findViewById(R.id.sbs_fp_header);
        step_progress = (LinearLayout) findViewById(R.id.step_progress);

        sbs_fp_f = (TextView) findViewById(R.id.sbs_fp_f);
        employment_font = (TextView) findViewById(R.id.employment_font);
        next_txt = (TextView) findViewById(R.id.next_txt);
		
		party_first_item = (RelativeLayout) findViewById(R.id.party_first_item);
		party_second_item = (RelativeLayout) findViewById(R.id.party_second_item);
		party_three_item = (RelativeLayout) findViewById(R.id.party_three_item);
		
		party_first_item_txt = (TextView) findViewById(R.id.party_first_item_txt);
		party_first_item_select = (TextView) findViewById(R.id.party_first_item_select);
		
		party_second_item_txt = (TextView) findViewById(R.id.party_second_item_txt);
		party_second_item_select = (TextView) findViewById(R.id.party_second_item_select);
		
		party_three_item_txt = (TextView) findViewById(R.id.party_three_item_txt);
		party_three_item_select = (TextView) findViewById(R.id.party_three_item_select);

        party_first_item_select.setTypeface(getFamilyFont());
        party_second_item_select.setTypeface(getFamilyFont());
        party_three_item_select.setTypeface(getFamilyFont());
        employment_font.setTypeface(getPathsourceFont());
        // Passing 1000 attaches translateListener, so the fade-in of the options starts when this
        // slide ends.
        translateAnimation(1000,sbs_fp_header);
        translateAnimation(1000,step_progress);
		// ACTION_DOWN does nothing here, and returning true consumes every event so the row still
		// receives ACTION_UP, where the selection is applied.
		party_first_item.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					party_first_item_txt.setTextColor(getResources().getColor(R.color.red));
					party_first_item_select.setVisibility(View.VISIBLE);
					
					party_second_item_select.setVisibility(View.INVISIBLE);
					party_three_item_select.setVisibility(View.INVISIBLE);
					
					party_second_item_txt.setTextColor(getResources().getColor(R.color.program_line));
					party_three_item_txt.setTextColor(getResources().getColor(R.color.program_line));
					next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
					
					// A value of 1 later leads to SBSWorkNowActivity.
					toCount=1;
				}
				return true;
			}
		});
		
		party_second_item.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					party_second_item_txt.setTextColor(getResources().getColor(R.color.red));
					party_second_item_select.setVisibility(View.VISIBLE);
					
					party_first_item_select.setVisibility(View.INVISIBLE);
					party_three_item_select.setVisibility(View.INVISIBLE);
					
					party_first_item_txt.setTextColor(getResources().getColor(R.color.program_line));
					party_three_item_txt.setTextColor(getResources().getColor(R.color.program_line));

                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    // A value of 2 also leads to SBSWorkNowActivity.
                    toCount=2;
				}
				return true;
			}
		});

		party_three_item.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(event.getAction() == MotionEvent.ACTION_DOWN){
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					party_three_item_txt.setTextColor(getResources().getColor(R.color.red));
					party_three_item_select.setVisibility(View.VISIBLE);
					
					party_first_item_select.setVisibility(View.INVISIBLE);
					party_second_item_select.setVisibility(View.INVISIBLE);
					
					party_first_item_txt.setTextColor(getResources().getColor(R.color.program_line));
					party_second_item_txt.setTextColor(getResources().getColor(R.color.program_line));

                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                    // A value of 3 falls into the else branch and leads to SBSStudentsActivity.
                    toCount=3;
				}
				return true;
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
        sbs_fp_f.setText(R.string.sbs_first_party);
        // Next stays disabled until a row is chosen; Android does not hand touch events to the
        // OnTouchListener of a disabled view, so the handler message cannot be posted before a
        // selection.
        next.setEnabled(false);
		next.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
                    // Pressed feedback: white text at alpha 80 out of 255.
                    next_txt.setTextColor(Color.argb(80,255,255,255));
				}
				if(event.getAction() == MotionEvent.ACTION_UP){
					next_txt.setTextColor(getResources().getColor(R.color.white));
					// The leave sequence runs 500 ms after release, once the text colour is back
					// to white.
					handler.sendEmptyMessageDelayed(SBS_FIRST_PARTY, 500);
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {

	}
	
	private void translateAnimation(int time,View view){
		// Starts one screen height below and ends at one hundredth of it; for a 1920 px screen it
		// goes from 1920 to 19, since 1920/100 is integer division. setFillAfter keeps the views
		// at that final offset.
		trananimation = new TranslateAnimation(0, 0, densityUtil.getScreenHeight(),densityUtil.getScreenHeight()/100);
		trananimation.setDuration(time);
		trananimation.setFillAfter(true);

		// Only a duration of 1000 gets the listener; both calls in initView pass 1000.
		if(time==1000){
			trananimation.setAnimationListener(translateListener);
		}
        view.startAnimation(trananimation);
	}
	
	class TranslateListener implements Animation.AnimationListener{

		@Override
		public void onAnimationStart(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationStart");
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			LoggerResume.d(TAG, "TranslateListener onAnimationEnd");

			// A 500 ms fade from transparent to opaque, shared by the option list and next, with
			// alphaListener reacting when it ends.
			alphaAnim=new AlphaAnimation(0,1);
			alphaAnim.setDuration(500);
			alphaAnim.setFillAfter(true);
			alphaAnim.setAnimationListener(alphaListener);
			sbs_first_party_item.startAnimation(alphaAnim);
			next.startAnimation(alphaAnim);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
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
			// Sets real visibility once the fade is done; the handler makes the options INVISIBLE
			// before leaving, so this restores them after the return sequence.
			sbs_first_party_item.setVisibility(View.VISIBLE);
			next.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}

    class TranslateListenerUpWindow implements Animation.AnimationListener{

        @Override
        public void onAnimationStart(Animation animation) {}

        @Override
        public void onAnimationEnd(Animation animation) {
            // toCount 1 or 2 opens SBSWorkNowActivity, and any other value opens
            // SBSStudentsActivity. Both use request code 201, so onActivityResult runs when that
            // screen finishes.
            Intent intent=new Intent();
            intent.putExtra("toCount", toCount);
            if(toCount==1||toCount==2){
                intent.putExtra("fromActivity", "SBSFirstPartActivity");
                intent.setClass(SBSFirstPartActivity.this, SBSWorkNowActivity.class);
                startActivityForResult(intent, 201);
                // Turns off the default window transition so that only this screen's own slides
                // are seen.
                overridePendingTransition(0,0);
            }else{
                intent.putExtra("fromActivity", "SBSFirstPartActivity");
                intent.setClass(SBSFirstPartActivity.this, SBSStudentsActivity.class);
                startActivityForResult(intent, 201);
                overridePendingTransition(0,0);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }
    class TranslateListenerBack implements Animation.AnimationListener{
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Repeats the entry fade after the return slide, so the options and next appear again
            // in the same way as on first entry.
            alphaAnim=new AlphaAnimation(0,1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            sbs_first_party_item.startAnimation(alphaAnim);
            next.startAnimation(alphaAnim);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread
	 * creating the activity, normally the main thread; only SBS_FIRST_PARTY triggers any work.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case SBS_FIRST_PARTY:
			{
				// The zero-duration fade from opaque to transparent, kept by setFillAfter, blanks
				// the options and next at once before the slide starts.
				sbs_first_party_item.setVisibility(View.INVISIBLE);
				alphaAnim=new AlphaAnimation(1,0);
				alphaAnim.setDuration(0);
				alphaAnim.setFillAfter(true);
				sbs_first_party_item.startAnimation(alphaAnim);
				next.startAnimation(alphaAnim);
                // Moves from 200 px down to one full screen height above the top; its end runs
                // translateListenerUpWindow, which launches the next screen.
                trananimation = new TranslateAnimation(0, 0,200, -densityUtil.getScreenHeight());
                trananimation.setDuration(1000);
                trananimation.setFillAfter(true);
                trananimation.setAnimationListener(translateListenerUpWindow);
                step_progress.startAnimation(trananimation);
                sbs_fp_header.startAnimation(trananimation);
			}
			
				
				break;

			default:
				break;
			}
		}
	};
	
}
