/*
 * Binds an editable list of education entries: school, degree, major, summary and graduation date.
 * A tap on a field goes to the listener with a type string that names that field. Deleting takes
 * two steps: a tap on the default delete view marks the row in clickPosition, and a rebind swaps
 * in the confirm view. A tap on the confirm view sets a shared edit flag and reports "delAgain".
 * All rows share clickPosition and recordSize, and tapping the row, tapping its move view or
 * long-pressing it clears a pending confirm. setList must be called before rows are bound, and
 * setOnItemClickListener before any tap is reported.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.ResumeEducations;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

import java.util.HashMap;
import java.util.List;

public class EducationEditAdapter extends BaseRecyclerAdapter<EducationEditAdapter.EducationEditAdapterViewHolder> {
    private final String TAG = this.getClass().getName();
    private Context context;

    /**
     * Turns a two-digit month key ("01" to "12") into its English name for the date line. It is
     * filled once in the constructor.
     */
    private HashMap<String, String> monthHash;

    public EducationEditAdapter(Context mContext) {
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
     * This is set only through setList, and getAdapterItemCount treats null as zero rows. The
     * delete handler removes items from this same object, which is the list the caller passed in.
     */
    private List<ResumeEducations> resumeEducationsList;
    public void setList(List<ResumeEducations> listes){
        resumeEducationsList = listes;
        // Rebinds every row so the new list is shown at once.
        notifyDataSetChanged();
    }

    @Override
    public EducationEditAdapterViewHolder getViewHolder(View view) {
        // This holder is built with isItem false, so none of its views are looked up and every
        // view field stays null.
        return new EducationEditAdapterViewHolder(view, false);
    }

    @Override
    public EducationEditAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row is inflated without attaching, because the RecyclerView adds it. The holder gets
        // true so every view field is found.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_education_edit_item, parent, false);
        EducationEditAdapterViewHolder vh = new EducationEditAdapterViewHolder(v, true);
        return vh;
    }

    /**
     * Bound position of the row waiting for delete confirmation, or -1 when no row is waiting. All
     * rows share this one field, so at most one row can wait at a time.
     */
    private int clickPosition = -1;
    /**
     * List size saved after each tap on a default delete view. A bind compares it with the current
     * size to decide whether the marked row shows the confirm view.
     */
    private int recordSize;
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            LoggerResume.d(TAG, "***edit***");
        }
    };

    @Override
    public void onBindViewHolder(final EducationEditAdapterViewHolder holder, final int position, boolean isItem) {
        final ResumeEducations educations = resumeEducationsList.get(position);

        holder.employment_item_company_font.setTypeface(getPathsourceFont());
        holder.employment_item_title_font.setTypeface(getPathsourceFont());
        holder.employment_item_period_font.setTypeface(getPathsourceFont());
        holder.employment_item_summary_font.setTypeface(getPathsourceFont());
        holder.date_font.setTypeface(getPathsourceFont());

        // School, degree and major are set as plain text. Only the summary below goes through
        // HTML.
        holder.employment_item_company_value.setText(educations.getSchool());
        holder.employment_item_title_value.setText(educations.getDegree());
        holder.employment_item_period_value.setText(educations.getMajor());
        // The summary is escaped and placed inside the HTML: a grey label followed by the value
        // in dark grey.
        holder.employment_item_summary_value.setText(Html.fromHtml("<font color='#999999'>Summary</font> <font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(educations.getSummary())) + "</font>"));
        // This uses the same parse as the display adapter: the year comes from characters 0 to 4
        // and the month key from 5 to 7, so "2015-06..." shows "June 2015". A null value or one of
        // seven or fewer characters leaves date_value unchanged.
        if(educations.getEnded_at() != null && educations.getEnded_at().length() > 7) {
            String end_format = educations.getEnded_at().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);
            String hash_end_month = monthHash.get(end_format_month);

            holder.date_value.setText(hash_end_month + " " + end_format_year);//月份数字转字符串
        }

        // A long press cancels any pending delete confirmation and rebinds every row. Returning
        // false leaves the long click unconsumed.
        holder.employment_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }

        });

        // The listener gets "employmentEdit" with the current layout position first, and only then
        // is the pending delete cleared and all rows rebound.
        holder.employment_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "employmentEdit");
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
        });

        // The move view reports "employment_item_move" and then cancels any pending delete, just
        // as a tap on the row does.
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



        // This and the next four field taps report "school", "degree", "major", "summary" and
        // "date". None of them touch the delete state.
        holder.employment_company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "school");
            }
        });

        holder.employment_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "degree");
            }
        });

        holder.employment_period_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "major");
            }
        });

        holder.employment_summary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "summary");
            }
        });

        holder.date_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "date");
            }
        });

        // The position is the one captured at bind time. For example, with clickPosition -1, a tap
        // on row 2 sets it to 2 and rebinds, and with four items recordSize becomes 4. If row 2's
        // default view is tapped again while clickPosition is still 2, row 2 is removed from the
        // list, clickPosition returns to -1 and recordSize becomes 3.
        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickPosition == position) {
                    clickPosition = -1;
                    resumeEducationsList.remove(position);
                    notifyDataSetChanged();
                } else {
                    clickPosition = position;
                    notifyDataSetChanged();
                }
                recordSize = resumeEducationsList.size();
            }
        });
        // The marked row shows the confirm view only while the list size still equals recordSize.
        // Every branch sets both visibilities, because holders are reused for other positions and
        // would otherwise keep a previous row's state.
        if(position == clickPosition){
            if(recordSize == resumeEducationsList.size()) {
                holder.employment_del_again_rel.setVisibility(View.VISIBLE);
                holder.employment_del_default_rel.setVisibility(View.GONE);
            }
            else {
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
            }

        }else{
            holder.employment_del_again_rel.setVisibility(View.GONE);
            holder.employment_del_default_rel.setVisibility(View.VISIBLE);
        }

        // This handler does not remove anything from the list. It sets ShareParam.modifyInfoFlag
        // and passes "delAgain" with the current layout position to the listener.
        holder.employment_del_again_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParam.modifyInfoFlag = true;
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");
            }
        });


        // The move and delete labels get the same asset font, again loaded afresh for each view.
        holder.employment_item_move.setTypeface(getPathsourceFont());
        holder.employment_del_default.setTypeface(getPathsourceFont());
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give zero rows, so rows are bound only after setList
        // has supplied a non-empty list.
        return resumeEducationsList != null && resumeEducationsList.size() > 0 ? resumeEducationsList.size() : 0;
    }

    public class EducationEditAdapterViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout date_layout;
        public RelativeLayout employment_edit_layout;
        public RelativeLayout employment_company_layout;
        public RelativeLayout employment_title_layout;
        public RelativeLayout employment_period_layout;
        public RelativeLayout employment_summary_layout;

        public TextView employment_item_company_font;
        public TextView employment_item_company_value;
        public TextView employment_item_title_font;
        public TextView employment_item_title_value;
        public TextView employment_item_period_font;
        public TextView employment_item_period_value;
        public TextView employment_item_summary_font;
        public TextView employment_item_summary_value;
        public TextView date_font;
        public TextView date_value;

        public RelativeLayout employment_del_default_rel;
        public TextView employment_del_default;
        public RelativeLayout employment_del_again_rel;
        public TextView employment_del_again;
        public TextView employment_item_move;

        public EducationEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                date_layout = (RelativeLayout) itemView.findViewById(R.id.date_layout);
                employment_edit_layout = (RelativeLayout) itemView.findViewById(R.id.employment_edit_layout);
                employment_company_layout = (RelativeLayout) itemView.findViewById(R.id.employment_company_layout);
                employment_title_layout = (RelativeLayout) itemView.findViewById(R.id.employment_title_layout);
                employment_period_layout = (RelativeLayout) itemView.findViewById(R.id.employment_period_layout);
                employment_summary_layout = (RelativeLayout) itemView.findViewById(R.id.employment_summary_layout);

                employment_item_company_font = (TextView) itemView.findViewById(R.id.employment_item_company_font);
                employment_item_company_value = (TextView) itemView.findViewById(R.id.employment_item_company_value);
                employment_item_title_font = (TextView) itemView.findViewById(R.id.employment_item_title_font);
                employment_item_title_value = (TextView) itemView.findViewById(R.id.employment_item_title_value);
                employment_item_period_font = (TextView) itemView.findViewById(R.id.employment_item_period_font);
                employment_item_period_value = (TextView) itemView.findViewById(R.id.employment_item_period_value);
                employment_item_summary_font = (TextView) itemView.findViewById(R.id.employment_item_summary_font);
                employment_item_summary_value = (TextView) itemView.findViewById(R.id.employment_item_summary_value);
                date_font = (TextView) itemView.findViewById(R.id.date_font);
                date_value = (TextView) itemView.findViewById(R.id.date_value);

                employment_del_default_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_default_rel);
                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);
                employment_del_again_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_again_rel);
                employment_del_again = (TextView) itemView.findViewById(R.id.employment_del_again);
                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);

            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    /**
     * Nothing is cached, so every call creates a new Typeface from the asset.
     */
    private Typeface getPathsourceFont() {
        return Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
    }

    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;
        public Clickable(View.OnClickListener l) {
            mListener = l;
        }
        /**
         * Performs the click action associated with this span.
         */
        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }
    }
}
