/*
 * Edits the honors entries of the resume from getResume() in a RecyclerView. Long-press drags
 * reorder the list, item taps open one editing activity per field, and the done button renumbers
 * the entries and opens ResumeInfoTypeActivity. After each reorder or delete, the resume is handed
 * to ShareParam under the key "resume". The adapter field is replaced in every onResume and read
 * by the drag callback, so drags act on whichever adapter is current.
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
import com.norbenix.resume.activity.adapter.HonorsAdapter;
import com.norbenix.resume.activity.adapter.HonorsEditAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.honors.AccomplishmentsActivity;
import com.norbenix.resume.activity.section.honors.HonorsDescActivity;
import com.norbenix.resume.activity.section.honors.HonorsTimeActivity;
import com.norbenix.resume.activity.section.honors.OrganizationActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;

public class Honors extends BaseActivity{
    private final String TAG = this.getClass().getName();
    /**
     * Assigned in setContentLayout; initView and the callbacks below rely on it being set before
     * they run.
     */
    private Context context;
    private LinearLayout virtual_keyboard_view;
    private RecyclerView recyclerView;
    private LinearLayout honors_done;
    private LinearLayoutManager layoutManager;
    private HonorsEditAdapter adapter;
    @Override
    public void setContentLayout() {
        setContentView(R.layout.fragment_honors_edit);
        context=this;

    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        // The bottom spacer is sized only if isVersion() is true; the cast assumes its parent is a
        // RelativeLayout.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
       honors_done= (LinearLayout) findViewById(R.id.honors_done);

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
            // Filled by getMovementFlags and used by getAnimationDuration to undo the white
            // background; it stays null until flags are first queried.
            RecyclerView.ViewHolder recordVH;
            RecyclerView.ViewHolder targetVH;

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                LoggerResume.d(TAG,"***getMovementFlags***");
                //必须告诉系统哪些移动方向
                final int dragFlag=ItemTouchHelper.UP|ItemTouchHelper.DOWN;//上下拖动
                // Flags are queried before a drag starts, so this is where the pressed row is
                // remembered and turned white.
                recordVH=viewHolder;
                viewHolder.itemView.setBackgroundResource(R.drawable.contact_rectangle_white);
                // Dragging is limited to up and down; swiping is off because the swipe flags are
                // 0.
                return makeMovementFlags(dragFlag,0);


            }

            @Override
            public boolean onMove(RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                LoggerResume.d(TAG,"***onMove***");
                //显示移动效果，放下之后效果cancel

                targetVH=target;

                Resume resume = getResume();
                // Each step swaps the dragged entry with its neighbour: moving entry 0 of [A,B,C]
                // down one row gives [B,A,C].
                Collections.swap(resume.getResumeHonorsList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Both adapter positions are still the pre-swap ones here, so the notification
                // animates the same pair.
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // The swapped list is set back onto the resume from getResume() before that resume
                // is saved.
                getResume().setResumeHonorsList(resume.getResumeHonorsList());
                ShareParam.putObjectToShare(context, resume, "resume");
                // A new order is uploaded by Complete, as a delete is.
                ShareParam.modifyInfoFlag = true;
                // Returning true lets the drag continue from the new slot.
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
            public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
                LoggerResume.d(TAG,"getAnimationDuration");
                // Called when the released row animates into its slot, so the adapter gets the
                // final order and the remembered row gets its normal background back.
                adapter.setList(getResume().getResumeHonorsList());
                recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }

        });
        helper.attachToRecyclerView(recyclerView);


        // Pressing shows the gray color; lifting restores blue, renumbers the honors and opens
        // ResumeInfoTypeActivity.
        honors_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    honors_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    honors_done.setBackgroundResource(R.drawable.blue_shape);

                    Resume resume = getResume();
                    // Sequences follow list position, so an order of [C,A,B] is stored as C=0,
                    // A=1, B=2.
                    for (int j = 0; j < getResume().getResumeHonorsList().size(); j++) {
                        resume.getResumeHonorsList().get(j).setSequence(j);
                    }
                    ShareParam.putObjectToShare(context, resume, "resume");
                    Intent intent = new Intent();
                    intent.putExtra("fromActivity", "Honors");
                    intent.setClass(Honors.this, ResumeInfoTypeActivity.class);
                    startActivity(intent);
                }

                // Consuming ACTION_DOWN is what makes the later ACTION_UP arrive here.
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs each honor's accomplishment text and sequence before the list is rebound.
        for (int i = 0; i < getResume().getResumeHonorsList().size(); i++) {
            LoggerResume.d(TAG, "title=" + getResume().getResumeHonorsList().get(i).getHonorsAccomplishments());
            LoggerResume.d(TAG, "getSequence=" + getResume().getResumeHonorsList().get(i).getSequence());
        }

        // Either branch creates a new HonorsEditAdapter on the current list, so each return to
        // this screen redraws from getResume().
        if (getResume().getResumeHonorsList() != null && getResume().getResumeHonorsList().size() > 0) {
            adapter=new HonorsEditAdapter(context);
            adapter.setList(getResume().getResumeHonorsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

        }
        else
        {
            adapter=new HonorsEditAdapter(context);
            adapter.setList(getResume().getResumeHonorsList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        adapter.setOnItemClickListener(new HonorsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG,"position="+position+"   type="+type);
                Resume resume=getResume();
                // The tapped position is saved into the resume before any editing activity opens.
                resume.setPosition(position);
                ShareParam.putObjectToShare(context,resume,"resume");
                Intent intent=new Intent();
                // Each of the four field types opens its own activity with "fromActivity" set to
                // "Honors".
                if (type.equals("honors_accomlishment"))
                {
                    intent.putExtra("fromActivity","Honors");
                    intent.setClass(Honors.this,AccomplishmentsActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("honors_organzitation"))
                {
                    intent.putExtra("fromActivity","Honors");
                    intent.setClass(Honors.this,OrganizationActivity.class);
                    startActivity(intent);                }
                else if (type.equals("honors_time"))
                {
                    intent.putExtra("fromActivity","Honors");
                    intent.setClass(Honors.this,HonorsTimeActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("honors_desc"))
                {
                    intent.putExtra("fromActivity","Honors");
                    intent.setClass(Honors.this,HonorsDescActivity.class);
                    startActivity(intent);
                }
                else if (type.equals("del"))
                {

                }
                else if (type.equals("delAgain"))
                {
                    // Nothing happens on "del"; "delAgain" sets the delete flag, drops the entry
                    // at the saved position, saves, and rebinds.
                    resume.setDelFlg(true);
                    resume.getResumeHonorsList().remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context,resume,"resume");
                    // Setting the adapter again and sending a full data-change notification
                    // rebinds all rows, so taps after a removal report the new positions.
                    adapter.setList(getResume().getResumeHonorsList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // No ids are handled, so any click routed here is ignored.
        switch (v.getId()) {

        }
    }

    /**
     * Overriding without calling super means the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed()
    {


    }
}
