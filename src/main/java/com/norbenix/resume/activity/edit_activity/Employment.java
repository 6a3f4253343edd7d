/*
 * Lets the user reorder, edit and delete the employment entries of the resume returned by
 * getResume(), shown as a vertical RecyclerView. initView must run before dealLogicAfterInitView
 * and onResume, because both use the views it looks up. onResume builds a fresh
 * EmploymentEditAdapter over the list each time. A long-press drag swaps entries in that list and
 * hands the resume to ShareParam under the key "resume". Item taps save the tapped position and
 * open a step activity for that field, and the done button renumbers sequences and opens
 * ResumeInfoTypeActivity.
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
import com.norbenix.resume.activity.adapter.EmploymentAdapter;
import com.norbenix.resume.activity.adapter.EmploymentEditAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.step_activity.SBSDescribeActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkDateActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkNowActivity;
import com.norbenix.resume.activity.step_activity.SBSWorkTitleActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;
import java.util.List;

public class Employment extends BaseActivity {
    private final String TAG = this.getClass().getName();
    /**
     * Set in setContentLayout and used as the Context for the layout manager, adapters and
     * ShareParam calls, so setContentLayout must run first.
     */
    private Context context;
    private LinearLayout virtual_keyboard_view;
    private RecyclerView recyclerView;
    /**
     * Replaced on every onResume; the drag callback reads this field at call time, so it acts on
     * the newest adapter.
     */
    private EmploymentEditAdapter adapter;
    private LinearLayout employment_done;
    private LinearLayoutManager layoutManager;


    @Override
    public void setContentLayout() {
        setContentView(R.layout.fragment_employments_edit);
        context=this;

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The bottom spacer view is resized to DensityUtil.getBottomStatusHeight only when
        // isVersion() returns true; the cast assumes its parent is a RelativeLayout.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
        employment_done= (LinearLayout) findViewById(R.id.employment_done);

        recyclerView= (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        // 优化：
        //如果改变内容不会改变RecyclerView的布局大小，
        //设置这个标志true通过防止重新计算大小提高性能
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        //自定义分隔线
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.vertical_space);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
    }

    @Override
    public void dealLogicAfterInitView() {


        // 特定字段标示可以长按拖拽，相当于设置setLongPressDragEnabled(true)
       ItemTouchHelper helper=new ItemTouchHelper(new ItemTouchHelper.Callback() {
           // Holder last passed to getMovementFlags; getAnimationDuration restores its background
           // after a drop, and it is null until flags are first queried.
           RecyclerView.ViewHolder recordVH;
           RecyclerView.ViewHolder targetVH;
           @Override
           public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
               LoggerResume.d(TAG,"***getMovementFlags***");
               //必须告诉系统哪些移动方向
               final int dragFlag=ItemTouchHelper.UP|ItemTouchHelper.DOWN;//上下拖动
               // ItemTouchHelper queries flags for a holder before dragging it, so this is where
               // the pressed row is remembered and turned white.
               recordVH=viewHolder;
               viewHolder.itemView.setBackgroundResource(R.drawable.contact_rectangle_white);
               // Swipe flags are 0, so only vertical drags are possible, in line with
               // isItemViewSwipeEnabled returning false.
               return makeMovementFlags(dragFlag,0);


           }

           @Override
           public boolean onMove(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
               LoggerResume.d(TAG,"***onMove***");
               //显示移动效果，放下之后效果cancel

               targetVH=target;

               Resume resume = getResume();
               // Swaps one step at a time as the item passes each neighbour: dragging the third of
               // [A,B,C,D] up one row gives [A,C,B,D], and one more step gives [C,A,B,D].
               Collections.swap(resume.getResumeEmploymentsList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
               // Neither holder has been rebound yet, so getAdapterPosition still returns the pair
               // just swapped and the adapter animates that same move.
               adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
               getResume().setResumeEmploymentsList(getResume().getResumeEmploymentsList());
               // Saving on each step keeps the stored resume in the same order as the list on
               // screen, even if the drag stops midway.
               ShareParam.putObjectToShare(context, resume, "resume");
               // A new order is uploaded by Complete, as a delete is.
               ShareParam.modifyInfoFlag = true;
               // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging
               // from the target's slot.
               return true;
           }

           @Override
           public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
               LoggerResume.d(TAG,"***onSwiped***");
           }

           @Override
           public boolean isLongPressDragEnabled() {
               LoggerResume.d(TAG,"***isLongPressDragEnabled***");
               return true;
           }

           @Override
           public boolean isItemViewSwipeEnabled() {
               return false;
           }

           @Override
           public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
               return super.canDropOver(recyclerView, current, target);
           }

           @Override
           public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder selected, List<RecyclerView.ViewHolder> dropTargets, int curX, int curY) {
               return super.chooseDropTarget(selected, dropTargets, curX, curY);
           }

           @Override
           public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
               LoggerResume.d(TAG,"getAnimationDuration");
               // ItemTouchHelper asks for this duration when a dragged row is released and
               // animates into place, so the drop handling lives here: the adapter gets the
               // reordered list and the recorded row gets its normal background again.
               adapter.setList(getResume().getResumeEmploymentsList());
               recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
               return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
           }

           @Override
           public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
               LoggerResume.d(TAG,"getSwipeThreshold");
               return super.getSwipeThreshold(viewHolder);
           }

           @Override
           public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
               return super.getMoveThreshold(viewHolder);
           }
       });

        helper.attachToRecyclerView(recyclerView);

        // The done button works on raw touch events: pressing turns it gray, and lifting turns it
        // blue again before the save.
        employment_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    employment_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    employment_done.setBackgroundResource(R.drawable.blue_shape);
                    Resume resume = getResume();
                    // Sequences are rewritten from the current list order, so after a drag to
                    // [Y,X,Z] the entries get 0, 1 and 2 in that order; a null list skips the
                    // loop.
                    for (int j = 0; getResume().getResumeEmploymentsList() != null && j < getResume().getResumeEmploymentsList().size(); j++) {
                        resume.getResumeEmploymentsList().get(j).setSequence(j);
                    }
                    ShareParam.putObjectToShare(context, resume, "resume");
                    Intent intent = new Intent();
                    intent.putExtra("fromActivity", "Employment");
                    intent.setClass(Employment.this, ResumeInfoTypeActivity.class);
                    startActivity(intent);

                }

                // Returning true for ACTION_DOWN is what makes the later ACTION_UP reach this
                // listener.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        for (int i = 0; getResume().getResumeEmploymentsList() != null && i < getResume().getResumeEmploymentsList().size(); i++) {
            LoggerResume.d(TAG, "title=" + getResume().getResumeEmploymentsList().get(i).getJob_title());
            LoggerResume.d(TAG, "getSequence=" + getResume().getResumeEmploymentsList().get(i).getSequence());
        }

        // Both branches create a new EmploymentEditAdapter over the current list and install it,
        // so the list is rebound from getResume() each time the activity returns to the front.
        if (getResume().getResumeEmploymentsList() != null && getResume().getResumeEmploymentsList().size() > 0) {
            adapter=new EmploymentEditAdapter(context);
            adapter.setList(getResume().getResumeEmploymentsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        else
        {
            adapter=new EmploymentEditAdapter(context);
            adapter.setList(getResume().getResumeEmploymentsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        // The listener is attached after the adapter exists, and the type string the adapter
        // reports picks the branch below.
        adapter.setOnItemClickListener(new EmploymentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG,"position="+position+"   type="+type);
                Resume resume=getResume();
                // The tapped index is stored in the resume and saved before any step activity
                // starts.
                resume.setPosition(position);
                ShareParam.putObjectToShare(context,resume,"resume");

                Intent intent=new Intent();
                if (type.equals("company"))
                {
                    intent.putExtra("toCount",1);
                    intent.putExtra("fromActivity","Employment");
                    intent.putExtra("position",position);
                    intent.setClass(Employment.this,SBSWorkNowActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("title"))
                {
                    intent.putExtra("fromActivity","Employment");
                    intent.setClass(Employment.this,SBSWorkTitleActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("period"))
                {
                    intent.putExtra("fromActivity","Employment");
                    intent.setClass(Employment.this,SBSWorkDateActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("summary"))
                {
                    intent.putExtra("fromActivity","Employment");
                    intent.setClass(Employment.this,SBSDescribeActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("del"))
                {

                }
                else if (type.equals("delAgain"))
                {
                    // A "del" tap does nothing here; only "delAgain" sets the delete flag, removes
                    // the entry at the index read through getPosition, saves, and rebinds the
                    // adapter.
                    resume.setDelFlg(true);
                    resume.getResumeEmploymentsList().remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context,resume,"resume");
                    // Setting the adapter again and notifying a full change redraws every row, so
                    // later taps report the shifted positions.
                    adapter.setList(getResume().getResumeEmploymentsList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The empty body with no call to super means the back key does nothing; the done button leads
     * on to ResumeInfoTypeActivity.
     */
    @Override
    public void onBackPressed()
    {


    }
}
