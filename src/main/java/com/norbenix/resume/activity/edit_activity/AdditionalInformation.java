/*
 * Shows the resume's additional-information text on an edit screen and lets the user open it for
 * editing, delete it with a two-tap confirmation, or go back to the section list. initView looks
 * up the views that dealLogicAfterInitView then fills and wires, so it must run first. A confirmed
 * delete blanks the text on the Resume from getResume(), sets ShareParam.modifyInfoFlag and stores
 * the Resume under the "resume" key with ShareParam. Both ways out of the screen call
 * startActivity and then finish(), since the back key is ignored.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.AdditionalInformationActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.utils.ShareParam;

public class AdditionalInformation extends BaseActivity{
    private final String TAG = getClass().getName();
    private TextView additional_del_font;
    private RelativeLayout employment_del_default_rel;
    private RelativeLayout employment_del_again_rel;
    private LinearLayout additional_done;
    private LinearLayout additional_item;
    private TextView additional_value;
    private RelativeLayout additional_del_view;
    private TextView employment_del_default;
    /**
     * Set to this activity in setContentLayout and passed to ShareParam when the delete is
     * confirmed.
     */
    private Context context;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.fragment_additional_edit_item);
        context=this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        additional_done = (LinearLayout) findViewById(R.id.additional_done);
        employment_del_default_rel= (RelativeLayout) findViewById(R.id.employment_del_default_rel);
        employment_del_again_rel= (RelativeLayout) findViewById(R.id.employment_del_again_rel);
        additional_del_font= (TextView) findViewById(R.id.additional_del_font);
        additional_value= (TextView) findViewById(R.id.additional_value);
        additional_del_view= (RelativeLayout) findViewById(R.id.additional_del_view);
        additional_item= (LinearLayout) findViewById(R.id.additional_item);
        employment_del_default = (TextView) findViewById(R.id.employment_del_default);

    }

    /**
     * Fills the row and attaches listeners: the two delete rows and the item row report to
     * onClick, while the done button uses a touch listener instead. String.valueOf turns a null
     * value into the text "null", which is then shown after the label.
     */
    @Override
    public void dealLogicAfterInitView() {
        // The gray label is HTML, and the stored text is appended after it, escaped so it is shown
        // as written.
        additional_value.setText(Html.fromHtml("<font color='#999999'>Additional Information</font> "+ TextUtils.htmlEncode(String.valueOf(getResume().getAdditionalInformation()))));
        additional_del_font.setTypeface(getPathsourceFont());
        employment_del_default.setTypeface(getPathsourceFont());
        employment_del_default_rel.setOnClickListener(this);
        employment_del_again_rel.setOnClickListener(this);
        additional_item.setOnClickListener(this);
        // The listener returns true for every event, so it consumes the whole gesture. A press
        // turns the button gray, and only the release turns it blue again and opens
        // ResumeInfoTypeActivity with fromActivity set to "AdditionalInformation".
        additional_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    additional_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    additional_done.setBackgroundResource(R.drawable.blue_shape);
                    Intent i=new Intent();
                    i.putExtra("fromActivity", "AdditionalInformation");
                    i.setClass(AdditionalInformation.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                    // Finishing here removes this screen from the back stack, so the section list
                    // does not return to it.
                    finish();
                }
                return true;
            }

        });
    }

    /**
     * The first tap on the default delete row only swaps it for the confirm row and changes no
     * data; the resume is modified only when the confirm row is tapped.
     */
    @Override
    public void onClick(View v) {
        Intent i=new Intent();
        switch (v.getId()){
            case R.id.employment_del_default_rel:
                employment_del_default_rel.setVisibility(View.GONE);
                employment_del_again_rel.setVisibility(View.VISIBLE);
                break;
            case R.id.employment_del_again_rel:
                // The change flag is set, the whole delete area is hidden, and the emptied text is
                // written back by saving the full Resume through ShareParam.
                ShareParam.modifyInfoFlag =true;
                additional_del_view.setVisibility(View.GONE);
                Resume resumeDel=getResume();
                resumeDel.setAdditionalInformation("");
                ShareParam.putObjectToShare(context,resumeDel,"resume");

                break;
            case R.id.additional_item:
                // Opens AdditionalInformationActivity with the same fromActivity tag and finishes
                // this screen.
                i.putExtra("fromActivity", "AdditionalInformation");
                i.setClass(this, AdditionalInformationActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Left empty so the back key does nothing; the done button and the item row are the only
     * exits.
     */
    @Override
    public void onBackPressed() {
    }
}
