/*
 * Lets the user pick the month and year an honor was received from two scrolling lists. The header
 * and progress bar slide up from below, then the lists, the date label and the next button fade
 * in. Tapping a list item builds the label from status_start_month and status_start_year, and the
 * next button takes its enabled look once both are set. Pressing next hides the pickers and slides
 * the header up off screen. When that slide ends, the chosen time is written into the stored
 * resume and control goes back to Honors or on to HonorsDescActivity. The shared trananimation and
 * alphaAnim fields are rebuilt for each stage, and the listener objects chain one stage into the
 * next.
 */
package com.norbenix.resume.activity.section.honors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.ActivityCollector;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.edit_activity.Honors;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 时间界面
 */
public class HonorsTimeActivity extends BaseActivity {
    /**
     * Tag passed to LoggerResume by the animation listeners below.
     */
    private final String TAG = getClass().getName();
    private ListView monthlv;//月listView
    private ListView yearlv;//年listView
    private List<String> monthList;//月数list
    private List<String> yearList;//年数list
    private TranslateAnimation trananimation;//平移动画
    private TextView start_date_txt;//所选时间
    private TextView section_molecule;//具体哪一个环节分子
    private TextView section_denominator;//具体哪一个环节分母
    private LinearLayout sbs_date_header;//时间和工作动画界面
    private RelativeLayout sbs_date_hello;//hello界面动画
    private MonthAdapter monthAdapter;
    private YearAdapter yearAdapter;
    private TextView lv_next;//下一步【保存】按钮
    private TextView title_font;//标题
    private AlphaAnimation alphaAnim;//透明动画
    private Context context;
    private LayoutInflater inflater;
    /**
     * Gates month taps and the year-label update; set true in dealLogicBeforeInitView and
     * onResume, and false once next is accepted so the lists ignore taps while the exit animation
     * runs.
     */
    private boolean startClickFlg = false;  //判断是否能点击
    /**
     * An empty string means the part has not been chosen yet; the next button and the save path
     * both need this and status_start_year to be non-empty.
     */
    private String status_start_month = "";
    private String status_start_year = "";
    private LinearLayout step_progress;//进度条
    private RelativeLayout lv_next_view;//下一步按钮动画
    private DensityUtil densityUtil;
    private TranslateListener translateListener;//位移监听
    private TranslateListenerBack translateListenerBack;//位移监听
    private TranslateListenerUpWindow translateListenerUpWindow;//位移监听
    private AlphaListener alphaListener;//透明监听
    /**
     * Becomes true in onActivityResult, so AlphaListener plays the zoom on the date label only on
     * the first entrance and not after returning from HonorsDescActivity.
     */
    private boolean scaleFlg = false;//缩放标志位
    private ScaleAnimation scaleAnimation;//拉伸动画
    private TextView sbs_date_f;//介绍语
    private LinearLayout virtual_keyboard_view;//虚拟按键
    /**
     * The value "Honors" means an existing entry is being edited: the button reads save, the hello
     * view is hidden, and saving returns to Honors instead of moving forward.
     */
    private String fromActivity;//用来判断是从哪个页面跳转过来的

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whatever the request and result codes are, and replays the entrance in reverse
        // direction when coming back from HonorsDescActivity.
        scaleFlg = true;
        alphaAnim = new AlphaAnimation(0, 1);
        // A zero duration with fillAfter makes the hello view opaque at once and keeps it that
        // way.
        alphaAnim.setDuration(0);
        alphaAnim.setFillAfter(true);
        sbs_date_hello.startAnimation(alphaAnim);
        // Slides down from one screen height above to the resting place; with a 1920 px screen, Y
        // goes from -1920 to 0 over 1000 ms, after which TranslateListenerBack fades the pickers
        // back in.
        trananimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -densityUtil.getScreenHeight(), Animation.ABSOLUTE, 0);
        trananimation.setDuration(1000);
        trananimation.setFillAfter(true);
        trananimation.setAnimationListener(translateListenerBack);
        sbs_date_header.startAnimation(trananimation);
        step_progress.startAnimation(trananimation);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.honors_time_activity);
        // initView builds DensityUtil and the inflater from this context, so it must be set before
        // initView runs.
        context = this;
        ActivityCollector.addActivity(this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets its new source page here; when it is "Honors", the button
        // switches to save and the hello view is hidden.
        fromActivity = intent.getStringExtra("fromActivity");
        if (fromActivity != null && fromActivity.equals("Honors")) {
            lv_next.setText(R.string.save);
            sbs_date_hello.setVisibility(View.GONE);
        }
    }

    @Override
    public void dealLogicBeforeInitView() {
        // The listeners are created here because initView's translateAnimation attaches
        // translateListener; if it were still null, the pickers would never fade in.
        fromActivity = getIntent().getStringExtra("fromActivity");
        startClickFlg = true;
        translateListener = new TranslateListener();
        translateListenerUpWindow = new TranslateListenerUpWindow();
        alphaListener = new AlphaListener();
        translateListenerBack = new TranslateListenerBack();
    }

    @Override
    public void initView() {
        // 往时间集合中填充数据
        monthList = new ArrayList<String>();
        // Copied in order, so a list position equals the index in monthArr.
        for (int i = 0; i < monthArr.length; i++) {
            monthList.add(monthArr[i]);
        }
        yearList = new ArrayList<String>();
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Years run newest first from the current Calendar year down to 1970 inclusive; for a
        // current year Y the list holds Y - 1969 entries and position 0 is Y.
        for (int i = year; i >= 1970; i--) {
            yearList.add(i + "");
        }
        densityUtil = new DensityUtil(context);
        monthlv = ((ListView) findViewById(R.id.monthlv));
        yearlv = ((ListView) findViewById(R.id.yearlv));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sbs_date_header = (LinearLayout) findViewById(R.id.sbs_date_header);
        sbs_date_hello = (RelativeLayout) findViewById(R.id.sbs_date_hello);
        sbs_date_f = ((TextView) findViewById(R.id.sbs_date_f));
        section_molecule = ((TextView) findViewById(R.id.section_molecule));
        section_denominator = ((TextView) findViewById(R.id.section_denominator));
        start_date_txt = ((TextView) findViewById(R.id.start_date_txt));
        step_progress = ((LinearLayout) findViewById(R.id.step_progress));
        lv_next = ((TextView) findViewById(R.id.lv_next));
        title_font = ((TextView) findViewById(R.id.title_font));
        // The button starts with the disabled-look drawable until both a month and a year are
        // chosen.
        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
        lv_next_view = ((RelativeLayout) findViewById(R.id.lv_next_view));
        title_font.setTypeface(getPathsourceFont());
        section_molecule.setText("3");
        section_denominator.setText("4");
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        // When isVersion() is true, the spacer view's height is set to the value from
        // DensityUtil.getBottomStatusHeight.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams v_keyLp = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            v_keyLp.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(v_keyLp);
        }
        // Grows the date label to 1.4 times its size around its own center; the duration is set
        // later, in AlphaListener, just before it plays.
        scaleAnimation = new ScaleAnimation(1, 1.4f, 1, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Y轴位移动画
        translateAnimation(1000, sbs_date_header);
        // Each call builds a fresh animation carrying translateListener, so its end callback runs
        // once for the header and once for the progress bar, and each run restarts the fade-in.
        translateAnimation(1000, step_progress);
        sbs_date_f.setText("When did you receive it?");
        sbs_date_f.setTextColor(getResources().getColor(R.color.red));
    }

    @Override
    public void dealLogicAfterInitView() {
        fromActivity = getIntent().getStringExtra("fromActivity");
        // Repeats the check done in onNewIntent, for a fresh launch.
        if (fromActivity != null && fromActivity.equals("Honors")) {
            lv_next.setText(R.string.save);
            sbs_date_hello.setVisibility(View.GONE);
        }
        monthAdapter = new MonthAdapter();
        monthlv.setAdapter(monthAdapter);
        yearAdapter = new YearAdapter();
        yearlv.setAdapter(yearAdapter);

        monthlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (startClickFlg) {
                    // The label is month, a space, then year; if no year has been chosen yet, it
                    // shows the month followed by a trailing space.
                    status_start_month = monthList.get(position);
                    start_date_txt.setText(status_start_month + " " + status_start_year);
                    if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("")) {
                        // The drawable depends on the screen width: 720 gives the small drawable,
                        // 1080 gives the red one.
                        if (getScreenWidth() < 1000) {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                        } else {
                            lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                        }

                    }
                }
            }
        });
        yearlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (startClickFlg) {
                    // Unlike the month list, only the year assignment and the label update are
                    // gated by startClickFlg.
                    status_start_year = yearList.get(position);
                    start_date_txt.setText(status_start_month + " " + status_start_year);
                }
                // Runs on every year tap and swaps in the enabled drawable once both parts are
                // non-empty, using the same width threshold as the month list.
                if (status_start_year != null && !status_start_year.equals("") && status_start_month != null && !status_start_month.equals("")) {
                    if (getScreenWidth() < 1000) {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_small));
                    } else {
                        lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_red));
                    }

                }
            }
        });
        lv_next.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables list taps when the activity comes back to the front.
        startClickFlg = true;
    }

    @Override
    public void onClick(View v) {
        Calendar c = Calendar.getInstance();
        c.get(Calendar.YEAR);
        switch (v.getId()) {
            case R.id.lv_next:
                // A tap counts only when the label is not "--/--" and both parts are non-empty;
                // otherwise the switch falls through and nothing changes.
                if (!start_date_txt.getText().toString().equals("--/--") &&
                        status_start_year != null && !status_start_year.equals("")
                        && status_start_month != null && !status_start_month.equals("")) {
                    startClickFlg = false;
                    start_date_txt.setVisibility(View.INVISIBLE);
                    lv_next_view.setVisibility(View.INVISIBLE);
                    monthlv.setVisibility(View.INVISIBLE);
                    yearlv.setVisibility(View.INVISIBLE);
                    // Alpha 1 to 0 with zero duration and fillAfter hides the views at once and
                    // holds them hidden, on top of the INVISIBLE visibility set above.
                    alphaAnim = new AlphaAnimation(1, 0);
                    alphaAnim.setDuration(0);
                    alphaAnim.setFillAfter(true);
                    monthlv.startAnimation(alphaAnim);
                    yearlv.startAnimation(alphaAnim);
                    start_date_txt.startAnimation(alphaAnim);
                    lv_next_view.startAnimation(alphaAnim);
                    sbs_date_hello.startAnimation(alphaAnim);
                    // Slides from 200 px below the resting place to one screen height above it;
                    // with a 1920 px screen, Y goes from 200 to -1920. When it ends,
                    // translateListenerUpWindow saves the time and navigates away.
                    trananimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 200, Animation.ABSOLUTE, -densityUtil.getScreenHeight());
                    trananimation.setDuration(1000);
                    trananimation.setFillAfter(true);
                    trananimation.setAnimationListener(translateListenerUpWindow);

                    step_progress.startAnimation(trananimation);
                    sbs_date_header.startAnimation(trananimation);
                    // Puts back the disabled look so the button looks inactive if the user returns
                    // here.
                    lv_next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));

                }
                break;

            default:
                break;
        }
    }

    /**
     * Y轴位移
     */
    private void translateAnimation(int time, View view) {
        // Rises from one screen height down to a hundredth of it; with a 1920 px screen, Y goes
        // from 1920 to 19 (integer division), stopping just below the resting place.
        trananimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, densityUtil.getScreenHeight(), Animation.ABSOLUTE, densityUtil.getScreenHeight() / 100);
        trananimation.setDuration(time);
        trananimation.setFillAfter(true);
        // Only the 1000 ms form gets the listener that starts the fade-in; other durations just
        // slide.
        if (time == 1000)
            trananimation.setAnimationListener(translateListener);
        view.startAnimation(trananimation);
    }

    class TranslateListenerBack implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Fades the pickers in over 500 ms; alphaListener then makes them VISIBLE again after
            // onClick hid them.
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);
            start_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);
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
            // Sets the shared modifyInfoFlag before the resume is saved.
            ShareParam.modifyInfoFlag = true;
            Resume resume = getResume();
            if (fromActivity != null && fromActivity.equals("Honors")) {
                if (resume.getResumeHonorsList() != null) {
                    // Edits the entry at the position stored on the resume; nothing is saved when
                    // the honors list is null.
                    ResumeHonors honors = resume.getResumeHonorsList().get(getResume().getPosition());
                    // The time stored is whatever formatTime returns for the label text.
                    honors.setHonorsTime(formatTime(start_date_txt));
                    ShareParam.putObjectToShare(context, resume, "resume");
                }
            } else {
                // New-entry path: the time goes on the resume's single ResumeHonors, and the whole
                // resume is saved under the key "resume".
                resume.getResumeHonors().setHonorsTime(formatTime(start_date_txt));
                ShareParam.putObjectToShare(context, resume, "resume");
            }
            // The same source check decides where to go: editing goes back to Honors and closes
            // this screen.
            if (fromActivity != null && fromActivity.equals("Honors")) {
                Intent honorsIntent = new Intent();
                honorsIntent.setClass(HonorsTimeActivity.this, Honors.class);
                startActivity(honorsIntent);
                finish();
            } else {
                Intent descIntent = new Intent();
                descIntent.putExtra("fromActivity", "HonorsTimeActivity");
                descIntent.setClass(HonorsTimeActivity.this, HonorsDescActivity.class);
                // Uses request code 201 with no transition animation; on return, onActivityResult
                // replays the entrance so the user can change the date.
                startActivityForResult(descIntent, 201);
                overridePendingTransition(0, 0);
            }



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
            // Visibility must be restored because onClick left these views INVISIBLE, and the fade
            // alone does not undo that.
            monthlv.setVisibility(View.VISIBLE);
            yearlv.setVisibility(View.VISIBLE);
            lv_next_view.setVisibility(View.VISIBLE);
            start_date_txt.setVisibility(View.VISIBLE);
            // Plays the 1000 ms zoom on the date label only while scaleFlg is false, that is
            // before any return through onActivityResult.
            if (!scaleFlg) {
                scaleAnimation.setDuration(1000);
                start_date_txt.startAnimation(scaleAnimation);
                scaleFlg = false;
            }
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
            // Same fade-in as TranslateListenerBack, started after the first-entrance slide ends.
            alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(500);
            alphaAnim.setFillAfter(true);
            alphaAnim.setAnimationListener(alphaListener);
            monthlv.startAnimation(alphaAnim);
            yearlv.startAnimation(alphaAnim);
            start_date_txt.startAnimation(alphaAnim);
            lv_next_view.startAnimation(alphaAnim);

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Feeds yearList to yearlv, reusing rows through a holder stored in each row's tag.
     */
    class YearAdapter extends BaseAdapter {
        private ViewHolder vh;

        public YearAdapter() {
        }

        @Override
        public int getCount() {
            return yearList.size();
        }

        @Override
        public Object getItem(int position) {
            // Falls back to the position itself when the list is null or empty.
            return yearList != null && yearList.size() > 0 ? yearList.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are inflated with a null parent, so the date_item root's layout params come
                // from the ListView and not from the layout file.
                convertView = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = ((TextView) convertView.findViewById(R.id.date_item_txt));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The text is set on every call, so a recycled row always shows the year for its
            // current position.
            vh.date_item_txt.setText(yearList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    /**
     * Same recycling scheme as YearAdapter, but reads from monthList for monthlv.
     */
    class MonthAdapter extends BaseAdapter {
        private ViewHolder vh;

        public MonthAdapter() {
        }

        @Override
        public int getCount() {
            return monthList.size();
        }

        @Override
        public Object getItem(int position) {
            // Like the year adapter, returns the position when there are no months.
            return monthList != null && monthList.size() > 0 ? monthList.get(position) : position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.date_item, null);
                vh = new ViewHolder();
                vh.date_item_txt = ((TextView) convertView.findViewById(R.id.date_item_txt));
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.date_item_txt.setText(monthList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }
}
