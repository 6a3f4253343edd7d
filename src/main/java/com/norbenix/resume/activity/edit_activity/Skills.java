/*
 * Edit screen for the resume's skill list, where the user reorders skills by dragging and deletes
 * them. initView sizes an optional bottom spacer and sets up a vertical list. onResume builds a
 * fresh SkillEditAdapter from getResume()'s skills, and dealLogicAfterInitView wires long-press
 * dragging and the done button. Every drag swaps two skills, saves the resume under the key
 * "resume" through ShareParam and sets ShareParam.modifyInfoFlag; a "delAgain" click removes a
 * skill and saves again. Done renumbers each skill's sequence by its list index, saves, and opens
 * ResumeInfoTypeActivity. The drag callback reads the adapter field, which is only created in
 * onResume.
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
import com.norbenix.resume.activity.adapter.SkillEditAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.SkillActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;

public class Skills extends BaseActivity {
    private final String TAG = getClass().getName();
    private Context context;
    /**
     * Done button; its touch listener gives both its pressed look and the final save and
     * navigation.
     */
    private LinearLayout language_done;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SkillEditAdapter adapter;
    /**
     * Spacer at the bottom of the layout; it is only looked up when isVersion() is true, and stays
     * null otherwise.
     */
    private LinearLayout virtual_keyboard_view;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.fragment_language_edit);
        // Kept so the anonymous listeners below can pass the activity where a Context is needed.
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The spacer's height is set to DensityUtil.getBottomStatusHeight only when isVersion()
        // holds. Its layout params are cast to RelativeLayout.LayoutParams, so the spacer must sit
        // in a RelativeLayout or the cast throws.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
        language_done = (LinearLayout) findViewById(R.id.language_done);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The vertical_space dimension, converted to pixels, is the gap SpaceItemDecoration adds
        // between rows.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.vertical_space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    public void dealLogicAfterInitView() {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            // Holder last passed to getMovementFlags, which also gives it the white drag
            // background; getAnimationDuration uses it to put the normal background back.
            RecyclerView.ViewHolder recordVH;
            RecyclerView.ViewHolder targetVH;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                LoggerResume.d(TAG, "***getMovementFlags***");
                recordVH = viewHolder;
                viewHolder.itemView.setBackgroundResource(R.drawable.contact_rectangle_white);
                // Only up and down drags are allowed; the swipe flags are 0, matching
                // isItemViewSwipeEnabled returning false.
                int dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlag, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                LoggerResume.d(TAG, "***onMove***");
                targetVH = target;
                Resume resume = getResume();
                // The swap uses both holders' current adapter positions. For example, dragging row
                // 2 over row 1 swaps list entries 2 and 1, then tells the adapter that item 2
                // moved to 1, so the list and the rows on screen stay in step.
                Collections.swap(resume.getResumeSkillsList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                getResume().setResumeSkillsList(resume.getResumeSkillsList());
                ShareParam.putObjectToShare(context, resume, "resume");
                // A new order is uploaded by Complete, as a delete is.
                ShareParam.modifyInfoFlag = true;
                // Returning true accepts the move, so ItemTouchHelper keeps dragging the row from
                // its new position.
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                LoggerResume.d(TAG, "***onSwiped***");
            }

            // A long press on any row starts a drag, so rows need no separate drag handle.
            public boolean isLongPressDragEnabled() {
                LoggerResume.d(TAG, "***isLongPressDragEnabled***");
                return true;
            }

            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                LoggerResume.d(TAG, "getAnimationDuration");
                // Runs when ItemTouchHelper animates a row, for example after it is dropped. It
                // reloads the adapter's list from the resume and restores the normal background on
                // the row that was picked up. It relies on recordVH having been set by
                // getMovementFlags.
                adapter.setList(getResume().getResumeSkillsList());
                recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // Works on raw touches, not on a click: DOWN shows the pressed background, and UP restores
        // it and does the save and navigation. Returning true takes every event, so the UP still
        // arrives after the DOWN.
        language_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    language_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    language_done.setBackgroundResource(R.drawable.blue_shape);
                    Resume resume = getResume();
                    // Each skill's sequence becomes its index in the list. For example, after [A,
                    // B, C] is dragged to [B, A, C], B gets 0, A gets 1 and C gets 2.
                    for (int j = 0; j < getResume().getResumeSkillsList().size(); j++) {
                        resume.getResumeSkillsList().get(j).setSequence(j);
                    }
                    ShareParam.putObjectToShare(context, resume, "resume");
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Skills");
                    i.setClass(Skills.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < getResume().getResumeSkillsList().size(); i++) {
            LoggerResume.d(TAG, "title=" + getResume().getResumeSkillsList().get(i).getName());
            LoggerResume.d(TAG, "getSequence=" + getResume().getResumeSkillsList().get(i).getSequence());
        }
        if (getResume().getResumeSkillsList() != null && getResume().getResumeSkillsList().size() > 0) {
            // A new adapter is built on every resume, so the list shows the skills as getResume()
            // holds them each time this screen comes back to the front.
            adapter = new SkillEditAdapter(context);
            adapter.setList(getResume().getResumeSkillsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new SkillEditAdapter(context);
            adapter.setList(getResume().getResumeSkillsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // Click types: "del" only records the position, "delAgain" removes the skill, and "school"
        // opens SkillActivity.
        adapter.setOnItemClickListener(new SkillEditAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position + "   type=" + type);
                Resume resume = getResume();
                // The clicked position is stored on the resume and saved for every type, before
                // the type is checked.
                resume.setPosition(position);
                ShareParam.putObjectToShare(context, resume, "resume");
                if (type.equals("del")) {
                }
                if (type.equals("delAgain")) {
                    resume.setDelFlg(true);
                    // Removes the entry at the position stored just above, then saves and resets
                    // the adapter so the list shrinks on screen.
                    resume.getResumeSkillsList().remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context, resume, "resume");
                    adapter.setList(getResume().getResumeSkillsList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                if (type.equals("school")) {
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Skills");
                    i.setClass(Skills.this, SkillActivity.class);
                    startActivity(i);
                }
            }
        });

    }

    /**
     * Overridden without calling super, so Back does nothing and this screen is left through the
     * done button.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
