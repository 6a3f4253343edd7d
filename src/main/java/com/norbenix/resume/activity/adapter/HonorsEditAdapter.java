/*
 * Renders editable honor rows from fragment_honors_edit_item and turns taps into tagged callbacks
 * on a HonorsAdapter.OnRecyclerViewItemClickListener. There is one tag per field (accomplishment,
 * organization, time, description), plus tags for edit, move and a second-step delete. The list
 * arrives through setList, and until then the adapter reports zero rows. Deletion is two-step
 * state shared across rows: clickPosition marks the single armed row and recordSize the list size
 * seen at the last delete tap. onBindViewHolder compares both to pick a row's default or confirm
 * delete control, and edit, move and long press disarm by resetting clickPosition to -1 and
 * refreshing every row.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.ResumeHonors;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

import java.util.HashMap;
import java.util.List;

public class HonorsEditAdapter extends BaseRecyclerAdapter<HonorsEditAdapter.HonorsEditAdapterViewHolder> {
    private final String TAG = this.getClass().getName();
    private List<ResumeHonors> resumeHonorsList;
    private Context context;


    /**
     * Position of the row whose delete is armed, or -1 when none; only one row can be armed
     * because every bind compares against this single value.
     */
    private int clickPosition=-1;
    /**
     * List size recorded right after each default-delete tap; bind shows the confirm control only
     * while the list still has this size.
     */
    private int recordSize;

    /**
     * Only writes a debug log line when invoked.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerResume.d(TAG, "***edit***");
        }
    };

    /**
     * Typed as HonorsAdapter's listener interface, so one listener implementation can serve both
     * adapters; it starts null and is called unchecked, so setOnItemClickListener must come before
     * any tap.
     */
    private HonorsAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Same month table as HonorsAdapter: "01" to "12" map to month names, and any other key yields
     * null.
     */
    private HashMap<String, String> monthHash;

    public HonorsEditAdapter(Context mContext) {
        this.context = mContext;
        monthHash = new HashMap<String, String>();
        monthHash.put("01", "January");
        monthHash.put("02", "February");
        monthHash.put("03", "March");
        monthHash.put("04", "April");
        monthHash.put("05", "May");
        monthHash.put("06", "June");
        monthHash.put("07", "July");
        monthHash.put("08", "August");
        monthHash.put("09", "September");
        monthHash.put("10", "October");
        monthHash.put("11", "November");
        monthHash.put("12", "December");
    }

    /**
     * Replaces the backing list by reference and rebinds every row; getAdapterItemCount returns 0
     * until this has been called with a non-empty list.
     */
    public void setList(List<ResumeHonors> list){
        resumeHonorsList = list;
        notifyDataSetChanged();
    }
    public class HonorsEditAdapterViewHolder extends RecyclerView.ViewHolder {
        //Projects Edit
        public RelativeLayout project_edit_layout;
        public RelativeLayout project_company_layout;
        public RelativeLayout project_title_layout;
        public RelativeLayout project_period_layout;
        public RelativeLayout project_summary_layout;

        public TextView employment_item_move;

        public TextView project_item_company_font;
        public TextView project_item_company_value;
        public TextView project_item_title_font;
        public TextView project_item_title_value;
        public TextView project_item_period_font;
        public TextView project_item_period_value;
        public TextView project_item_summary_font;
        public TextView project_item_summary_value;
        public RelativeLayout employment_del_default_rel;
        public TextView employment_del_default;
        public RelativeLayout employment_del_again_rel;
        public TextView employment_del_again;

        /**
         * Fields stay null when isItem is false; only onCreateViewHolder passes true.
         */
        public HonorsEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                //Projects Edit
                project_edit_layout = (RelativeLayout) itemView.findViewById(R.id.project_edit_layout);
                project_company_layout = (RelativeLayout) itemView.findViewById(R.id.project_company_layout);
                project_title_layout = (RelativeLayout) itemView.findViewById(R.id.project_title_layout);
                project_period_layout = (RelativeLayout) itemView.findViewById(R.id.project_period_layout);
                project_summary_layout = (RelativeLayout) itemView.findViewById(R.id.project_summary_layout);

                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);

                project_item_company_font = (TextView) itemView.findViewById(R.id.project_item_company_font);
                project_item_company_value = (TextView) itemView.findViewById(R.id.project_item_company_value);
                project_item_title_font = (TextView) itemView.findViewById(R.id.project_item_title_font);
                project_item_title_value = (TextView) itemView.findViewById(R.id.project_item_title_value);
                project_item_period_font = (TextView) itemView.findViewById(R.id.project_item_period_font);
                project_item_period_value = (TextView) itemView.findViewById(R.id.project_item_period_value);
                project_item_summary_font = (TextView) itemView.findViewById(R.id.project_item_summary_font);
                project_item_summary_value = (TextView) itemView.findViewById(R.id.project_item_summary_value);
                employment_del_default_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_default_rel);
                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);

                employment_del_again_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_again_rel);
                employment_del_again = (TextView) itemView.findViewById(R.id.employment_del_again);
            }

        }
    }

    @Override
    public HonorsEditAdapterViewHolder getViewHolder(View view) {
        return new HonorsEditAdapter.HonorsEditAdapterViewHolder(view, false);
    }

    @Override
    public HonorsEditAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_honors_edit_item, parent, false);
        HonorsEditAdapterViewHolder vh = new HonorsEditAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final HonorsEditAdapterViewHolder holder, final int position, boolean isItem) {

        final ResumeHonors honors = resumeHonorsList.get(position);

        holder.project_item_company_font.setTypeface(getPathsourceFont());
        holder.project_item_title_font.setTypeface(getPathsourceFont());
        holder.project_item_period_font.setTypeface(getPathsourceFont());
        holder.project_item_summary_font.setTypeface(getPathsourceFont());

        holder.project_item_company_value.setText(honors.getHonorsAccomplishments());
        holder.project_item_title_value.setText(honors.getHonorsOrganization());

        // Same parsing as HonorsAdapter but as plain text: "2015-06-01" gives "June 2015", and
        // strings of seven characters or fewer leave the view unset.
        if(honors.getHonorsTime() !=null && honors.getHonorsTime().length()>7){
            String end_format = honors.getHonorsTime().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);
            String hash_end_month = monthHash.get(end_format_month);
            holder.project_item_period_value.setText(hash_end_month+" "+end_format_year);
        }

        // String.valueOf turns a null description into the text "null", and htmlEncode escapes it
        // so its characters show literally instead of being parsed as tags.
        holder.project_item_summary_value.setText(Html.fromHtml("<font color='#999999'>Summary</font> <font color='#333333'>"+TextUtils.htmlEncode(String.valueOf(honors.getHonorsDesc()))+"</font>"));


        // Disarms any pending delete and rebinds all rows; returning false leaves the long press
        // unconsumed, so the click listener can still run when the press ends.
        holder.project_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                clickPosition=-1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }

        });

        // Forwards the live layout position with the tag "employmentEdit", then disarms delete the
        // same way a long press does.
        holder.project_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "employmentEdit");
                clickPosition=-1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        // Same as the edit tap but tagged "employment_item_move".
        holder.employment_item_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "employment_item_move");
                clickPosition=-1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        // The four field layouts only forward their own tag and leave the delete state untouched.
        holder.project_company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "honors_accomlishment");
            }
        });
        holder.project_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "honors_organzitation");
            }
        });
        holder.project_period_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "honors_time");
            }
        });
        holder.project_summary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "honors_desc");
            }
        });
        // A first tap arms this row; a tap on an already armed row removes the entry at the bound
        // position and disarms. recordSize is taken after either change, so a three-item list that
        // is only armed records 3, while a removal records 2.
        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the position captured at bind time rather than getLayoutPosition,
                // matching how clickPosition itself was set.
                if(clickPosition==position){
                    clickPosition=-1;
                    resumeHonorsList.remove(position);
                    notifyDataSetChanged();
                }else{
                    clickPosition=position;
                    notifyDataSetChanged();
                }
                recordSize = resumeHonorsList.size();
            }
        });

        // With three rows, tapping delete on row 1 sets clickPosition 1 and recordSize 3, so the
        // rebind shows row 1's confirm control. If the list has shrunk to 2 by the next bind, row
        // 1 falls back to the default control. Every other row shows the default, which also
        // resets views recycled from an armed row.
        if(position==clickPosition){
            if(recordSize==resumeHonorsList.size()) {
                holder.employment_del_again_rel.setVisibility(View.VISIBLE);
                holder.employment_del_default_rel.setVisibility(View.GONE);
            }else{
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
            }
        }else{
            holder.employment_del_again_rel.setVisibility(View.GONE);
            holder.employment_del_default_rel.setVisibility(View.VISIBLE);
        }

        // Sets the shared ShareParam.modifyInfoFlag and forwards "delAgain" with the live
        // position; this handler itself neither changes the list nor resets clickPosition.
        holder.employment_del_again_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParam.modifyInfoFlag = true;
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");
            }
        });

        // Applied on every bind, so recycled rows keep the pathsource face on both controls.
        holder.employment_item_move.setTypeface(getPathsourceFont());
        holder.employment_del_default.setTypeface(getPathsourceFont());
    }

    @Override
    public int getAdapterItemCount() {
        // Zero rows for a null or empty list.
        return (resumeHonorsList != null && resumeHonorsList.size() > 0) ? resumeHonorsList.size() : 0;
    }

    public void setOnItemClickListener(HonorsAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    /**
     * Same delegating span as in HonorsAdapter: forwards taps and paints its text blueness with no
     * underline.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }
    }

    /**
     * Creates a new Typeface from the pathsource.ttf asset on each call.
     */
    private Typeface getPathsourceFont() {
        Typeface typeface;
        typeface = Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
        return typeface;

    }
}
