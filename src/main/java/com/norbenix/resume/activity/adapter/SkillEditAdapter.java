/*
 * Shows an editable list of ResumeSkills. Each row can be edited, moved or deleted in two steps,
 * and actions go to a listener as tagged strings ("skillEdit", "employment_item_move", "school",
 * "delAgain"). The list arrives later through setList, and the adapter shows no rows until then.
 * Delete state is shared across all rows in clickPosition and recordSize. A first tap on a row's
 * delete control marks that row, and the next rebind swaps it to a confirm control. Edit, move and
 * long press clear any pending mark and rebind every row.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.ResumeSkills;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

import java.util.List;

public class SkillEditAdapter extends BaseRecyclerAdapter<SkillEditAdapter.SkillEditAdapterViewHolder> {

    private final String TAG = this.getClass().getName();
    private Context context;

    private List<ResumeSkills> resumeSkillsList;
    /**
     * Index of the row waiting for delete confirmation, or -1 when none is pending. At most one
     * row can be marked at a time.
     */
    private int clickPosition = -1;
    /**
     * List size recorded after the last delete tap. A marked row shows its confirm control only
     * while the list still has this size.
     */
    private int recordSize;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerResume.d(TAG, "***edit***");
        }
    };

    /**
     * Must be set before rows are tapped, because several click handlers call it without a null
     * check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    public SkillEditAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds all rows. A null list gives zero rows.
     */
    public void setList(List<ResumeSkills> resumeSkillsList) {
        this.resumeSkillsList = resumeSkillsList;
        this.notifyDataSetChanged();
    }

    @Override
    public SkillEditAdapter.SkillEditAdapterViewHolder getViewHolder(View view) {
        // Holders built with isItem false skip the view lookups, so their fields stay null.
        return new SkillEditAdapter.SkillEditAdapterViewHolder(view, false);
    }

    @Override
    public SkillEditAdapter.SkillEditAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates fragment_skill_edit_item without attaching it, and builds the holder with
        // isItem true so its views are found.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_skill_edit_item, parent, false);
        SkillEditAdapter.SkillEditAdapterViewHolder vh = new SkillEditAdapter.SkillEditAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SkillEditAdapter.SkillEditAdapterViewHolder holder, final int position, boolean isItem) {
        ResumeSkills resumeSkills = resumeSkillsList.get(position);
        holder.employment_item_company_font.setTypeface(getPathsourceFont());
        holder.employment_item_company_value.setText(Html.fromHtml("<font color='#13b5b1'>" + resumeSkills.getName() + "</font>" + " " + resumeSkills.getProficiency()));

        /** a long press clears any pending delete confirmation */
        holder.employment_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        holder.employment_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the edit first and then clears the pending delete mark.
                // notifyDataSetChanged rebinds every row, so a confirm control showing on any
                // other row also reverts.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "skillEdit");
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        holder.employment_item_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "employment_item_move");
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        holder.employment_company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Unlike the edit and move handlers, this one leaves any pending delete mark as it
                // is.
                mOnItemClickListener.onItemClick(v, pos, "school");
            }
        });

        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind and is compared with the mark from an
                // earlier tap. If they are equal, this is a second tap on the same row and the
                // entry is removed; otherwise this row becomes the marked one. Example: with three
                // skills, tapping delete on row 1 sets clickPosition to 1 and recordSize to 3, and
                // the rebind shows row 1's confirm control.
                if (clickPosition == position) {
                    clickPosition = -1;
                    resumeSkillsList.remove(position);
                    notifyDataSetChanged();
                } else {
                    clickPosition = position;
                    notifyDataSetChanged();
                }

                // notifyDataSetChanged only schedules the rebind, so this size is already stored
                // by the time rows are bound again.
                recordSize = resumeSkillsList.size();
            }
        });

        // The confirm control appears only on the marked row, and only if the list size is
        // unchanged since the mark. If setList supplies a list of a different size, the marked row
        // shows the default control instead. Every branch sets both visibilities because holders
        // are reused for different rows.
        if (position == clickPosition) {
            if (recordSize == resumeSkillsList.size()) {
                holder.employment_del_again_rel.setVisibility(View.VISIBLE);
                holder.employment_del_default_rel.setVisibility(View.GONE);
            } else {
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
            }
        } else {
            holder.employment_del_again_rel.setVisibility(View.GONE);
            holder.employment_del_default_rel.setVisibility(View.VISIBLE);
        }

        holder.employment_del_again_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared ShareParam.modifyInfoFlag before reporting. This handler does
                // not remove the entry itself; it only reports the tapped position, tagged
                // "delAgain".
                ShareParam.modifyInfoFlag = true;
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");
            }
        });

        // Like the bind above, these calls each load a fresh Typeface from the asset.
        holder.employment_item_move.setTypeface(getPathsourceFont());
        holder.employment_del_default.setTypeface(getPathsourceFont());
    }

    @Override
    public int getAdapterItemCount() {
        // A null list, including before setList is first called, and an empty list both give zero
        // rows.
        return resumeSkillsList != null && resumeSkillsList.size() > 0 ? resumeSkillsList.size() : 0;
    }

    /**
     * Holds a row's views. The fields are filled only when isItem is true.
     */
    public class SkillEditAdapterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout employment_edit_layout;
        public RelativeLayout employment_company_layout;
        public TextView employment_item_company_font;
        public TextView employment_item_company_value;
        public TextView employment_del_default;
        public RelativeLayout employment_del_default_rel;
        public RelativeLayout employment_del_again_rel;
        public TextView employment_item_move;

        public SkillEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                employment_edit_layout = (RelativeLayout) itemView.findViewById(R.id.employment_edit_layout);
                employment_company_layout = (RelativeLayout) itemView.findViewById(R.id.employment_company_layout);
                employment_item_company_font = (TextView) itemView.findViewById(R.id.employment_item_company_font);
                employment_item_company_value = (TextView) itemView.findViewById(R.id.employment_item_company_value);
                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);
                employment_del_default_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_default_rel);
                employment_del_again_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_again_rel);
                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * specify pathsource font
     */
    private Typeface getPathsourceFont() {
        // Builds a new Typeface from the pathsource.ttf asset on each call, with no caching.
        return Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
    }

    /**
     * Passes a span tap on to the wrapped listener, and draws the span in the blueness color
     * without an underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view);
        }

        /**
         * specify font color
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }
    }
}
