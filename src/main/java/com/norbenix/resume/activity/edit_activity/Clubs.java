/*
 * Shows the resume's clubs and volunteer description on an edit screen, with a two-tap delete, a
 * tap that opens ClubsActivity for editing, and a done button back to ResumeInfoTypeActivity.
 * initView finds the views that dealLogicAfterInitView fills and wires. A confirmed delete sets
 * the description to an empty string on the Resume from getResume(), raises
 * ShareParam.modifyInfoFlag and saves the Resume under the "resume" key. Both navigation paths
 * finish this activity, and the back key is ignored.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.ClubsActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.utils.ShareParam;

public class Clubs  extends BaseActivity{
    private final String TAG = getClass().getName();
    private LinearLayout objective_done;
    private TextView objective_value;
    private TextView objective_del_font;
    private RelativeLayout objective_del_view;
    public RelativeLayout employment_del_default_rel;
    public RelativeLayout employment_del_again_rel;
    public TextView employment_del_default;
    public TextView employment_del_again;
    private LinearLayout objective_item_txt;
    /**
     * This activity, stored in setContentLayout for the ShareParam save in onClick.
     */
    private Context context;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.clubs_edit);
        context=this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        objective_done = (LinearLayout) findViewById(R.id.objective_done);
        objective_del_font= (TextView) findViewById(R.id.objective_del_font);
        objective_value= (TextView) findViewById(R.id.objective_value);
        objective_del_view= (RelativeLayout) findViewById(R.id.objective_del_view);
        objective_item_txt= (LinearLayout) findViewById(R.id.objective_item_txt);
        employment_del_default_rel= (RelativeLayout) findViewById(R.id.employment_del_default_rel);
        employment_del_default = (TextView) findViewById(R.id.employment_del_default);
        employment_del_again_rel= (RelativeLayout) findViewById(R.id.employment_del_again_rel);
        employment_del_again = (TextView) findViewById(R.id.employment_del_again);
    }

    @Override
    public void dealLogicAfterInitView() {
        // Both the clubs object and its description are checked for null; if either is missing,
        // objective_value keeps whatever text the layout gives it. Otherwise the description is
        // appended after a gray HTML label, and both are parsed together by Html.fromHtml.
        if(getResume().getResumeClubs()!=null){
            if(getResume().getResumeClubs().getClubsDesc()!=null){

                objective_value.setText(Html.fromHtml("<font color='#999999'>Clubs & Volunteer</font> " + getResume().getResumeClubs().getClubsDesc()));
            }

        }
        objective_del_font.setTypeface(getPathsourceFont());
        employment_del_default.setTypeface(getPathsourceFont());

        // The item row and both delete rows go to onClick; the done button handles touches itself
        // below.
        objective_item_txt.setOnClickListener(this);
        employment_del_again_rel.setOnClickListener(this);
        employment_del_default_rel.setOnClickListener(this);

        // Returning true for every event keeps the gesture here. A press grays the button, and a
        // release restores blue, opens ResumeInfoTypeActivity tagged with fromActivity "Clubs" and
        // finishes this screen.
        objective_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    objective_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    objective_done.setBackgroundResource(R.drawable.blue_shape);
                    Intent i=new Intent();
                    i.putExtra("fromActivity", "Clubs");
                    i.setClass(Clubs.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                    finish();
                }
                return true;
            }

        });

    }

    /**
     * The default delete row only reveals the confirm row. The confirm row clears the description,
     * and the item row opens the editor.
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
                // The flag is raised and the delete area hidden before the cleared description is
                // saved back as part of the whole Resume.
                ShareParam.modifyInfoFlag =true;
                objective_del_view.setVisibility(View.GONE);
                Resume resumeDel=getResume();
                resumeDel.getResumeClubs().setClubsDesc("");
                ShareParam.putObjectToShare(context,resumeDel,"resume");
                break;
            case R.id.objective_item_txt:
                // The editor is opened with fromActivity "Clubs", and this screen is finished so
                // it is not left underneath.
                i.putExtra("fromActivity", "Clubs");
                i.setClass(this, ClubsActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }

    /**
     * Empty so that back presses are ignored; the screen is left only through the done button or
     * the item row.
     */
    @Override
    public void onBackPressed() {
    }
}
