/*
 * Lists the resume's education entries in a RecyclerView, where each entry can be reordered by
 * long-press drag, opened in one of five step editors, or deleted after a confirmation. The list
 * belongs to the Resume from getResume(), and every change (a swap, a chosen position, a removal,
 * the final renumbering) is saved back with ShareParam under the "resume" key. onResume rebuilds
 * the adapter each time, so edits made in the step screens show on return, and the drag callback
 * refreshes the adapter's list when a drag ends. The done button stores each entry's index as its
 * sequence before opening ResumeInfoTypeActivity.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.adapter.EducationEditAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDateActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsDegreeActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsEducationActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsMajorActivity;
import com.norbenix.resume.activity.step_activity.SBSStudentsSchoolActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;

public class Education extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout education_done;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EducationEditAdapter adapter;
    private Context context;
    /**
     * Bottom spacer, looked up and sized only when isVersion() returns true; otherwise the field
     * stays null.
     */
    private LinearLayout virtual_keyboard_view;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.fragment_educations_edit);
        context=this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The spacer's height is set to DensityUtil.getBottomStatusHeight. The cast requires the
        // spacer's parent in this layout to be a RelativeLayout.
        if(isVersion()){
            virtual_keyboard_view= (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params= (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
        education_done = (LinearLayout) findViewById(R.id.education_done);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Rows are separated by a SpaceItemDecoration that uses the vertical_space dimension,
        // converted to pixels.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.vertical_space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    /**
     * Attaches the drag helper and the done button. The adapter is created in onResume, and the
     * callbacks read the adapter field only when they fire, so they use whichever adapter onResume
     * set most recently.
     */
    @Override
    public void dealLogicAfterInitView() {

        ItemTouchHelper helper = new ItemTouchHelper(
                new ItemTouchHelper.Callback() {
                    // recordVH remembers the row that getMovementFlags turned white, so that
                    // getAnimationDuration can restore that row's normal background.
                    RecyclerView.ViewHolder recordVH,targetVH;
                    @Override
                    public boolean isLongPressDragEnabled() {
                        LoggerResume.d(TAG, "***isLongPressDragEnabled***");
                        return true;
                    }
                    @Override
                    public boolean isItemViewSwipeEnabled() {
                        return false;
                    }
                    @Override
                    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                        LoggerResume.d(TAG, "***getMovementFlags***");
                        recordVH = viewHolder;
                        viewHolder.itemView.setBackgroundResource(R.drawable.contact_rectangle_white);
                        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        final int swipeFlags =  0;
                        return makeMovementFlags(dragFlags, swipeFlags);
                    }

                    @Override
                    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                        LoggerResume.d(TAG, "***onMove***");
                        targetVH = target;
                        Resume resume = getResume();
                        Collections.swap(resume.getResumeEducationsList(),
                                viewHolder.getAdapterPosition(), target.getAdapterPosition());
                        adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                        getResume().setResumeEducationsList(resume.getResumeEducationsList());
                        ShareParam.putObjectToShare(context, resume, "resume");
                        // A new order is uploaded by Complete, as a delete is.
                        ShareParam.modifyInfoFlag = true;
                        return true;
                    }

                    @Override
                    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                        LoggerResume.d(TAG, "getAnimationDuration");
                        adapter.setList(getResume().getResumeEducationsList());
                        recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
                        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
                    }

                    @Override
                    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                        LoggerResume.d(TAG, "***onSwiped***");
                    }
                });
        helper.attachToRecyclerView(recyclerView);

        // The listener consumes every event. A press grays the button, and only the release saves
        // the order and navigates.
        education_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    education_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    education_done.setBackgroundResource(R.drawable.blue_shape);
                    Resume resume = getResume();
                    // Each entry's sequence is set to its list index, so the order left by
                    // dragging is what gets stored. After a drag to [B, A, C], B gets 0, A gets 1
                    // and C gets 2. A null list skips the loop.
                    for (int j = 0; getResume().getResumeEducationsList() != null && j < getResume().getResumeEducationsList().size(); j++) {
                        ((ResumeEducations) resume.getResumeEducationsList().get(j)).setSequence(j);
                    }
                    ShareParam.putObjectToShare(context, resume, "resume");
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, ResumeInfoTypeActivity.class);
                    // This path opens ResumeInfoTypeActivity without calling finish(), unlike the
                    // editor taps in the other edit screens.
                    startActivity(i);

                }
                return true;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0;getResume().getResumeEducationsList() != null && i < getResume().getResumeEducationsList().size();i ++){
            LoggerResume.d(TAG,"title="+((ResumeEducations) getResume().getResumeEducationsList().get(i)).getSchool());
            LoggerResume.d(TAG,"getSequence="+((ResumeEducations) getResume().getResumeEducationsList().get(i)).getSequence());
        }
       //如果不为空
        if (getResume().getResumeEducationsList() != null &&
                getResume().getResumeEducationsList().size()>0){
            adapter = new EducationEditAdapter(context);
            adapter.setList(getResume().getResumeEducationsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }else{
            adapter = new EducationEditAdapter(context);
            adapter.setList(getResume().getResumeEducationsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new EducationEditAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position + "   type=" + type);
                Resume resume = getResume();
                resume.setPosition(position);
                ShareParam.putObjectToShare(context, resume, "resume");
                Intent i = new Intent();
                if (type.equals("school")) {
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, SBSStudentsSchoolActivity.class);
                    startActivity(i);
                } else if (type.equals("degree")) {
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, SBSStudentsDegreeActivity.class);
                    startActivity(i);
                } else if (type.equals("major")) {
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, SBSStudentsMajorActivity.class);
                    startActivity(i);
                } else if (type.equals("summary")) {
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, SBSStudentsEducationActivity.class);
                    startActivity(i);
                } else if (type.equals("date")) {
                    i.putExtra("fromActivity", "Education");
                    i.setClass(Education.this, SBSStudentsDateActivity.class);
                    startActivity(i);
                } else if (type.equals("del")) {
                    //删除确认提示
                } else if (type.equals("delAgain")) {
                    //这里做真正的删除
                    resume.setDelFlg(true);
                    // For example, with three entries and a stored position of 1, the middle entry
                    // is removed and the list shrinks to two. The adapter is then given the
                    // shortened list and set again so the rows redraw.
                    resume.getResumeEducationsList().remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context, resume, "resume");
                    adapter.setList(getResume().getResumeEducationsList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * No view in this class registers this listener, so the switch has no cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Empty so the back key is ignored; this screen is left through the done button or a step
     * editor.
     */
    @Override
    public void onBackPressed() {
    }
}
