/*
 * Shows the résumé's projects as a vertical list that the user can reorder by long-press drag,
 * delete, or open field by field for editing. A Done button renumbers every project's sequence to
 * match the list order, saves, and goes to ResumeInfoTypeActivity. initView finds the views and
 * sets up the RecyclerView, and dealLogicAfterInitView attaches the drag helper and the Done
 * listener to them, so it needs initView to have run first. onResume builds a fresh
 * ProjectEditAdapter from getResume() each time the screen comes back, and every change is saved
 * through ShareParam.putObjectToShare under the key "resume".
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
import com.norbenix.resume.activity.adapter.ProjectEditAdapter;
import com.norbenix.resume.activity.adapter.ProjectsAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.projects.ProjectsDescActivity;
import com.norbenix.resume.activity.section.projects.ProjectsNameActivity;
import com.norbenix.resume.activity.section.projects.ProjectsRoleActivity;
import com.norbenix.resume.activity.section.projects.ProjectsTimeActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;

/**
 * EditActivity
 */
public class Project extends BaseActivity {
    private final String TAG = this.getClass().getName();
    private Context context;
    private LinearLayout project_done;
    /**
     * Replaced on every onResume. The drag callback and the click listener read this field when
     * they run, so they always act on the adapter installed most recently.
     */
    private ProjectEditAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private LinearLayout virtual_keyboard_view;

    /**
     * setContentLayout
     *
     */
    @Override
    public void setContentLayout() {

        setContentView(R.layout.fragment_projects_edit);
        context = this;
    }

    /**
     * dealLogicBeforeInitView
     *
     */
    @Override
    public void dealLogicBeforeInitView() {

    }

    /**
     * initView
     *
     */
    @Override
    public void initView() {

        // Sets the spacer's height to DensityUtil.getBottomStatusHeight only when isVersion() is
        // true. The cast needs the spacer's parent to be a RelativeLayout.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
        project_done = (LinearLayout) findViewById(R.id.project_done);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        // Tells RecyclerView that content changes never change its own size, so item updates can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The vertical_space dimension in whole pixels becomes the gap that SpaceItemDecoration
        // puts between rows.
        int spacingInPixels = getResources().getDimensionPixelSize(
                R.dimen.vertical_space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    /**
     * dealLogicAfterInitView
     *
     */
    @Override
    public void dealLogicAfterInitView() {
        // Turns on long-press drag to reorder rows. Swipe is off both through zero swipe flags and
        // through isItemViewSwipeEnabled returning false.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            RecyclerView.ViewHolder recordVH;
            RecyclerView.ViewHolder targetVH;

            /**
             * @param recyclerView recyclerView
             * @param viewHolder   viewHolder
             * @return int
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                LoggerResume.d(TAG, "***getMovementFlags***");
                // The dragged row gets a white background, and its holder is stored so
                // getAnimationDuration can restore the normal one.
                recordVH = viewHolder;
                viewHolder.itemView.setBackgroundResource(R.drawable.contact_rectangle_white);
                final int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // vertical drag only, no swipe
                return makeMovementFlags(dragFlag, 0);
            }

            /**
             * deal
             *
             * @param recyclerView recyclerView
             * @param viewHolder   viewHolder
             * @param target       target
             * @return is move
             */
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                LoggerResume.d(TAG, "***onMove***");
                targetVH = target;
                Resume resume = getResume();
                // Swaps the two projects and then tells the adapter; both calls read the same
                // positions because adapter positions change only after notifyItemMoved. Example:
                // dragging row 0 below row 1 gives swap(list, 0, 1) and notifyItemMoved(0, 1).
                Collections.swap(resume.getProjectsList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Writes the swapped list back and saves it; sequence numbers are not updated
                // until Done is released.
                getResume().setProjectsList(resume.getProjectsList());
                ShareParam.putObjectToShare(context, resume, "resume");
                // A new order is uploaded by Complete, as a delete is.
                ShareParam.modifyInfoFlag = true;
                // Returning true tells ItemTouchHelper the move was applied, so the drag continues
                // from the new position.
                return true;
            }

            /**
             * deal
             *
             * @param viewHolder viewHolder
             * @param direction  direction
             */
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                LoggerResume.d(TAG, "***onSwiped***");
            }

            /**
             * @return is Long Press Drag Enabled
             */
            @Override
            public boolean isLongPressDragEnabled() {
                LoggerResume.d(TAG, "***isLongPressDragEnabled***");
                return true;
            }

            /**
             * @return is ItemViewSwipeEnabled
             */
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            /**
             * deal
             *
             * @param recyclerView  recyclerView
             * @param animationType animationType
             * @param animateDx     animateDx
             * @param animateDy     animateDy
             * @return duration
             */
            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                LoggerResume.d(TAG, "getAnimationDuration");
                // Runs as the released row animates into place. It gives the adapter the current
                // list again and clears the drag highlight.
                adapter.setList(getResume().getProjectsList());
                recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }
        });
        helper.attachToRecyclerView(recyclerView);

        project_done.setOnTouchListener(new View.OnTouchListener() {
            /**
             * deal
             *
             * @param v     v
             * @param event event
             * @return true
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gray while pressed, blue on release; only ACTION_UP saves and navigates.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    project_done.setBackgroundResource(R.drawable.gray_shape_done);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    project_done.setBackgroundResource(R.drawable.blue_shape);
                    Resume resume = getResume();
                    // Numbers every project from zero in current list order before saving.
                    // Example: after a drag leaves the order B, A, C, their sequences become 0, 1,
                    // 2.
                    for (int j = 0; j < getResume().getProjectsList().size(); j++) {
                        ResumeProjects p  = ((ResumeProjects) resume.getProjectsList().get(j));
                        p.setSequence(j);
                    }
                    ShareParam.putObjectToShare(context, resume, "resume");
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Project");
                    i.setClass(Project.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                }


                // Returning true consumes the gesture. Android delivers ACTION_UP to this listener
                // only if it returned true for ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * onResume
     *
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Logs each project's name and stored sequence, but only when the list is not null.
        if (getResume().getProjectsList() != null) {
            for (int i = 0; i < getResume().getProjectsList().size(); i++) {
                LoggerResume.d(TAG, "title=" + ((ResumeProjects) getResume().getProjectsList().get(i)).getProjectsName());
                LoggerResume.d(TAG, "getSequence=" + ((ResumeProjects) getResume().getProjectsList().get(i)).getSequence());
            }
        }


        // Both branches install a fresh adapter over the current list, so an empty list still gets
        // an adapter for the listener below.
        if (getResume().getProjectsList() != null && getResume().getProjectsList().size() > 0) {
            adapter = new ProjectEditAdapter(context);
            adapter.setList(getResume().getProjectsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ProjectEditAdapter(context);
            adapter.setList(getResume().getProjectsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        adapter.setOnItemClickListener(new ProjectsAdapter.OnRecyclerViewItemClickListener() {
            /**
             * @param view     view
             * @param position position
             * @param type     type
             */
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position + "   type=" + type);
                Resume resume = getResume();
                // The clicked position is stored and saved before the type is checked; the editing
                // screens started below get it with the saved résumé.
                resume.setPosition(position);
                ShareParam.putObjectToShare(context, resume, "resume");

                Intent i = new Intent();
                // Each field type opens its own editor with fromActivity=Project; "del" does
                // nothing beyond the save above.
                if (type.equals("projectName")) {
                    i.putExtra("fromActivity", "Project");
                    i.setClass(Project.this, ProjectsNameActivity.class);
                    startActivity(i);
                } else if (type.equals("projectRole")) {
                    i.putExtra("fromActivity", "Project");
                    i.setClass(Project.this, ProjectsRoleActivity.class);
                    startActivity(i);
                } else if (type.equals("projectTime")) {
                    i.putExtra("fromActivity", "Project");
                    i.setClass(Project.this, ProjectsTimeActivity.class);
                    startActivity(i);
                } else if (type.equals("projectSummary")) {
                    i.putExtra("fromActivity", "Project");
                    i.setClass(Project.this, ProjectsDescActivity.class);
                    startActivity(i);
                } else if (type.equals("del")) {
                } else if (type.equals("delAgain")) {
                    // On "delAgain", sets the delete flag, removes the project at the saved
                    // position, saves, and rebinds the adapter. Example: with projects A, B, C and
                    // position 2, the list becomes A, B; sequence numbers are renumbered only when
                    // Done is released.
                    resume.setDelFlg(true);
                    resume.getProjectsList().remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context, resume, "resume");
                    adapter.setList(getResume().getProjectsList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * onClick
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * onBackPress
     *
     */
    @Override
    public void onBackPressed() {
    }

}
