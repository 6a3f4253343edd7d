/*
 * Runs a career search screen. Each edit to the search box schedules a one-second delayed message
 * on the activity's handler, which starts a background request for occupation suggestions; a reply
 * whose obj holds a list of strings replaces the suggestion list shown by the inner adapter.
 * Tapping a suggestion returns it to the caller under the extra "career_name" with result code 201
 * and closes the screen, while cancel returns 201 with no extra. dealLogicAfterInitView uses views
 * found in initView, so it must run after it.
 */
package com.norbenix.resume.activity.step_activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.net.OkHttpUtil;
import com.norbenix.resume.utils.DensityUtil;

import java.util.List;

public class OccupationResuletActivity extends BaseActivity {
    private final String TAG = getClass().getName();

    private LinearLayout status_bar;

    private ResultAdapter resultAdapter;
    private ListView search_result_lv;
    private LayoutInflater inflater;
    /**
     * Stays null until the first reply with a non-null obj, which is also when the adapter is
     * first attached to the list view.
     */
    private List<String> resultList;
    private RelativeLayout search_careers_layout;//主界面布局
    private InputMethodManager manager;
    private LinearLayout virtual_keyboard_view;
    private Context context;
    private EditText search_careers_edit;
    private TextView search_cancel;
    private String career_name;
    /**
     * What code for the delayed lookup message, kept apart from reply code 107 so the handler can
     * tell the two apart.
     */
    private final int SBS_AUTO_COMPLETE=100;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.search_careers_activity);
        // initView reads this field for the navigation bar height and the inflater, so it has to
        // be set before initView runs.
        context = this;
        ActivityCollector.addActivity(this);
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        manager = (InputMethodManager) OccupationResuletActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only when isVersion holds is the bottom spacer sized to the navigation bar height;
        // otherwise it keeps its layout height.
        if (isVersion()){
            //虚拟键功能
            virtual_keyboard_view=(LinearLayout)findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams relativeParams=(RelativeLayout.LayoutParams)virtual_keyboard_view.getLayoutParams();
            relativeParams.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(relativeParams);
        }
        resultAdapter = new ResultAdapter();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        status_bar = (LinearLayout)findViewById(R.id.status_bar);
        // Sizes the top spacer to the status bar height and paints it red so content starts below
        // the status bar.
        RelativeLayout.LayoutParams relativeParams=(RelativeLayout.LayoutParams)status_bar.getLayoutParams();
        relativeParams.height = getStatusBarHeight();
        status_bar.setLayoutParams(relativeParams);
        status_bar.setBackgroundColor(getResources().getColor(R.color.red));

        search_careers_edit = (EditText)findViewById(R.id.search_careers_edit);
        search_cancel =  (TextView)findViewById(R.id.search_cancel);

        search_result_lv = (ListView)findViewById(R.id.search_result_lv);
        virtual_keyboard_view = (LinearLayout)findViewById(R.id.virtual_keyboard_view);
        search_careers_layout = (RelativeLayout)findViewById(R.id.search_careers_layout);
        // Opens the keyboard on the search box as soon as the screen is built.
        showInputBoard(search_careers_edit);
    }

    @Override
    public void dealLogicAfterInitView() {
        search_cancel.setOnClickListener(this);
        search_careers_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                LoggerResume.d(TAG, "editable.toString()=" + editable.toString());
                // Clearing the box schedules no lookup, so the list keeps its last results.
                // Removing the pending message before reposting means only the last keystroke
                // within 1000 ms fires: typing three letters at 0, 300 and 600 ms sends one
                // request at 1600 ms.
                if (editable.toString().length() != 0) {
                    handler.removeMessages(SBS_AUTO_COMPLETE);
                    handler.sendEmptyMessageDelayed(SBS_AUTO_COMPLETE, 1000);
                }
            }
        });


        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {

                // Adapter positions equal list indexes, so the tapped row maps straight to its
                // entry in resultList.
                career_name=resultList.get(i);
                hideInputBoard(view);
                Intent intent = new Intent();
                intent.putExtra("career_name",career_name);
                // Both the pick and cancel paths use 201, so the caller tells them apart by
                // whether "career_name" is present.
                OccupationResuletActivity.this.setResult(
                        201,intent);
                OccupationResuletActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach here, so a press on empty space hides the
        // keyboard from the focused view's window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (OccupationResuletActivity.this.getCurrentFocus() != null) {
                if (OccupationResuletActivity.this.getCurrentFocus().getWindowToken() != null) {
                    manager.hideSoftInputFromWindow(OccupationResuletActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    class ResultAdapter extends BaseAdapter {

        private ResultAdapter.ViewHolder vh;

        public ResultAdapter() {
        }

        @Override
        public int getCount() {
            return resultList.size();
        }

        @Override
        public Object getItem(int i) {
            // With a null or empty list this returns the position itself in place of a string.
            return resultList != null && resultList.size() > 0 ? resultList.get(i) : i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A new row is inflated only when none can be reused; its holder is stored as the tag
            // so recycled rows skip the findViewById lookup.
            if (view == null) {
                view = inflater.inflate(R.layout.date_item_occ, null);
                vh = new ResultAdapter.ViewHolder();
                vh.date_item_txt = (TextView) view.findViewById(R.id.date_item_txt);
                view.setTag(vh);
            } else {
                vh = (ResultAdapter.ViewHolder) view.getTag();
            }
            vh.date_item_txt.setText(resultList.get(i));
            return view;
        }

        class ViewHolder {
            TextView date_item_txt;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel:
                manager.showSoftInput( search_careers_layout, InputMethodManager.SHOW_FORCED);  //强制显示键盘
                // Hides the keyboard through the root layout's window token before returning the
                // empty result.
                manager.hideSoftInputFromWindow( search_careers_layout.getWindowToken(), 0);
                Intent intent = new Intent();
                setResult(
                        201,intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that creates the activity, the main
     * thread, so the view changes in handleMessage run on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SBS_AUTO_COMPLETE:
                    LoggerResume.d(TAG, "search url=https://app.careers.example/api/keywords/occupation?q=" +
                            search_careers_edit.getText().toString());
                    // The typed text is URL-encoded for the query; the log line above shows it
                    // raw.
                    getAutoComplete("https://app.careers.example/api/keywords/occupation?q=" + Uri.encode(search_careers_edit
                            .getText().toString()));
                    break;
                case 107:
                    if (msg.obj != null) {
                        // Case 107 treats obj as a List<String> and replaces the list wholesale.
                        // An empty reply hides the list view, and the adapter is set again on
                        // every reply.
                        resultList = ((List<String>) msg.obj);
                        LoggerResume.d(TAG, "resultList.size=" + resultList.size());
                        if (resultList.size() > 0) {
                            search_result_lv.setVisibility(View.VISIBLE);
                        } else {
                            search_result_lv.setVisibility(View.GONE);
                        }
                        search_result_lv.setAdapter(resultAdapter);
                        resultAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    /**
     * Each lookup runs on a new thread, and the handler is passed along so the network helper can
     * post results back to the UI thread.
     */
    private void getAutoComplete(final String url) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpUtil.getInstance().getAutoComplete(url, handler);
            }
        });
        thread.start();
    }

}
