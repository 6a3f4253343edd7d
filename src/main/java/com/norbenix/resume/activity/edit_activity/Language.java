/*
 * Shows the résumé's language entries as a vertical list that the user can reorder by long-press
 * drag, delete, or open for editing. A Done button leads to ResumeInfoTypeActivity.
 * setContentLayout inflates the layout and keeps the context, and initView finds the views and
 * sets up the RecyclerView. dealLogicAfterInitView attaches the drag helper and the Done listener,
 * so it needs initView to have run first or its fields are still null. onResume builds a fresh
 * LanguageEditAdapter from getResume() each time the screen comes back, so changes made elsewhere
 * show up, and every change to order or contents is saved through ShareParam.putObjectToShare
 * under the key "resume".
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
import com.norbenix.resume.activity.adapter.LanguageAdapter;
import com.norbenix.resume.activity.adapter.LanguageEditAdapter;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.section.LanguageActivity;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.util.Collections;
import java.util.List;

/**
 * EditActivity
 */
public class Language extends BaseActivity {
    private final String TAG = this.getClass().getName();
    private Context context;
    /**
     * Done button; the touch listener swaps its background to show the pressed state.
     */
    private LinearLayout language_done;
    /**
     * Replaced on every onResume. The drag callback and the click listener read this field when
     * they run, so they always act on the adapter installed most recently.
     */
    private LanguageEditAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Looked up and sized only when isVersion() is true; otherwise it stays null.
     */
    private LinearLayout virtual_keyboard_view;

    /**
     * setContentLayout
     *
     */
    @Override
    public void setContentLayout() {

        setContentView(R.layout.fragment_language_edit);
        // Kept so that the layout manager, the adapters and the ShareParam calls in the listeners
        // can use this activity as their Context.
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

        // Sets the spacer's height to DensityUtil.getBottomStatusHeight. The cast to
        // RelativeLayout.LayoutParams needs the spacer's parent in the layout to be a
        // RelativeLayout, or it throws ClassCastException.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams virtual_params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            virtual_params.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(virtual_params);
        }
        language_done = (LinearLayout) findViewById(R.id.language_done);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_test_rv);
        // Tells RecyclerView that adapter changes never change its own size, so item updates can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Turns the vertical_space dimension into whole pixels, which SpaceItemDecoration uses as
        // the gap between rows.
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
        // Turns on long-press drag to reorder rows. Swipe is off twice over: the swipe flags are
        // zero and isItemViewSwipeEnabled returns false.
        ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            RecyclerView.ViewHolder recordVH;

            /**
             * @param recyclerView recyclerView
             * @param viewHolder   viewHolder
             * @return int
             */
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                LoggerResume.d(TAG, "***getMovementFlags***" + viewHolder.getAdapterPosition());
                // The white background marks the row being dragged. The holder is stored so that
                // getAnimationDuration can put back the normal background once the row settles.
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
                Resume resume = getResume();

                // Swaps the two entries in the résumé's list and then tells the adapter; both
                // calls read the same positions because adapter positions change only after
                // notifyItemMoved. Example: dragging row 2 above row 1 gives swap(list, 2, 1) and
                // notifyItemMoved(2, 1); a longer drag repeats this one step at a time.
                Collections.swap(resume.getLanguageInformationList(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                adapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                // Writes the swapped list onto the object that a new getResume() call returns,
                // then saves the résumé.
                getResume().setLanguageInformationList(resume.getLanguageInformationList());

                ShareParam.putObjectToShare(context, resume, "resume");
                // A new order is uploaded by Complete, as a delete is.
                ShareParam.modifyInfoFlag = true;

                // Returning true tells ItemTouchHelper the move was applied, so it keeps tracking
                // the drag from the new position.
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
                //侧滑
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
                // list again and puts back the row's normal background, which undoes the highlight
                // set in getMovementFlags.
                adapter.setList(getResume().getLanguageInformationList());
                recordVH.itemView.setBackgroundResource(R.drawable.contact_rectangle);
                return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
            }
        });
        helper.attachToRecyclerView(recyclerView);

        language_done.setOnTouchListener(new View.OnTouchListener() {
            /**
             * deal
             *
             * @param v     v
             * @param event event
             * @return true
             */
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Gray while pressed, blue on release; only ACTION_UP starts
                // ResumeInfoTypeActivity, and this screen stays open under it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    language_done.setBackgroundResource(R.drawable.gray_shape_done);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    language_done.setBackgroundResource(R.drawable.blue_shape);
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Language");
                    i.setClass(Language.this, ResumeInfoTypeActivity.class);
                    startActivity(i);
                }


                // Returning true consumes the gesture. Android delivers the later ACTION_UP to
                // this listener only if it returned true for ACTION_DOWN.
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

        // Both branches install a fresh adapter over the current list, so an empty list still gets
        // an adapter and the listener set below always has one.
        if (getResume().getLanguageInformationList() != null && getResume().getLanguageInformationList().size() > 0) {
            adapter = new LanguageEditAdapter(context);
            adapter.setList(getResume().getLanguageInformationList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            adapter = new LanguageEditAdapter(context);
            adapter.setList(getResume().getLanguageInformationList());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }


        adapter.setOnItemClickListener(new LanguageAdapter.OnRecyclerViewItemClickListener() {
            /**
             * @param view     view
             * @param position position
             * @param type     type
             */
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position + "   type=" + type);
                Resume resume = getResume();
                // The clicked position is stored in the résumé and saved before any type is
                // checked, so a "del" click does nothing beyond this save.
                resume.setPosition(position);
                ShareParam.putObjectToShare(context, resume, "resume");
                if (type.equals("del")) {
                }
                if (type.equals("delAgain")) {
                    // On "delAgain", sets the delete flag, removes the entry at the saved
                    // position, saves, and rebinds the adapter. Example: with entries A, B, C and
                    // position 1, the list becomes A, C.
                    resume.setDelFlg(true);

                    List<LanguageInformation> languageInformationList = resume.getLanguageInformationList();
                    languageInformationList.remove(getResume().getPosition());
                    ShareParam.putObjectToShare(context, resume, "resume");
                    adapter.setList(getResume().getLanguageInformationList());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
                // Opens LanguageActivity with fromActivity=Language; the position saved above goes
                // with the résumé.
                if (type.equals("language_item")) {
                    Intent i = new Intent();
                    i.putExtra("fromActivity", "Language");
                    i.setClass(Language.this, LanguageActivity.class);
                    startActivity(i);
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
