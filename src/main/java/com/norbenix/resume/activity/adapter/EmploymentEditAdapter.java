/*
 * Binds ResumeEmployments records to editable rows. Each row shows the company, job title, period
 * and summary, and sends taps on those sections, on the row, on a move control and on a
 * confirm-delete control to one listener together with a tag string. The data arrives later
 * through setList, and getAdapterItemCount returns 0 until then. Deleting takes two steps. A tap
 * on a row's default delete control arms that row by saving its position in clickPosition and the
 * list size in recordSize. The refresh then shows the confirm control (del_again) for that row. A
 * tap on the row, a long press or a tap on move disarms the row by setting clickPosition back to
 * -1 and refreshing.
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
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

import java.util.HashMap;
import java.util.List;

/**
 * Only one row can be armed for deletion at a time, because clickPosition holds a single index
 * shared by all holders.
 */
public class EmploymentEditAdapter extends BaseRecyclerAdapter<EmploymentEditAdapter.EmploymentEditAdapterViewHolder> {

    private final String TAG = getClass().getName();
    private Context context;

    private List<ResumeEmployments> resumeEmploymentsList = null;
    private HashMap<String, String> monthHash;
    private EmploymentAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    /**
     * -1 means no row is armed. Any other value is the bound position of the row whose delete
     * control was tapped last.
     */
    private int clickPosition = -1;
    /**
     * Holds the list size saved after the last tap on a delete control. A bind shows the confirm
     * control only while the current size still equals this value. If the list grows or shrinks
     * after a row is armed, the row at the saved index shows the default control instead.
     */
    private int recordSize;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerResume.d(TAG, "***edit***");
        }
    };

    /**
     * Does not take a list. setList must be called before any rows appear.
     */
    public EmploymentEditAdapter(Context mContext) {
        this.context = mContext;

        monthHash = new HashMap<>();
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
     * Uses the given list as is. The delete handler in onBindViewHolder removes entries from this
     * same list, so the caller's list shrinks too.
     */
    public void setList(List<ResumeEmployments> list) {
        this.resumeEmploymentsList = list;
        notifyDataSetChanged();
    }

    @Override
    public EmploymentEditAdapterViewHolder getViewHolder(View view) {
        // Passes false, so all view fields in this holder stay null.
        return new EmploymentEditAdapterViewHolder(view, false);
    }

    @Override
    public EmploymentEditAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_employment_edit_item, parent, false);
        EmploymentEditAdapterViewHolder vh = new EmploymentEditAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final EmploymentEditAdapterViewHolder holder, final int position, boolean isItem) {

        // position indexes the list that setList supplied, and must be below getAdapterItemCount.
        final ResumeEmployments employments = resumeEmploymentsList.get(position);

        holder.employment_item_company_font.setTypeface(getPathsourceFont());
        holder.employment_item_title_font.setTypeface(getPathsourceFont());
        holder.employment_item_period_font.setTypeface(getPathsourceFont());
        holder.employment_item_summary_font.setTypeface(getPathsourceFont());


        // The company and job title are set as plain text, not HTML. A literal "null" string
        // counts as missing and clears the field.
        if (employments.getCompany() != null && !employments.getCompany().equals("null"))
            holder.employment_item_company_value.setText(employments.getCompany());
        else
            holder.employment_item_company_value.setText("");

        if (employments.getJob_title() != null && !employments.getJob_title().equals("null"))
            holder.employment_item_title_value.setText(employments.getJob_title());
        else
            holder.employment_item_title_value.setText("");

        // Builds the period the same way as the read-only adapter. For example, started "2015-03"
        // and ended "2100-01" shows "March 2015 / Present". If either date is null or shorter than
        // seven characters, the period text is not set here.
        if (employments.getStarted_at() != null && employments.getStarted_at().length() >= 7 && employments.getEnded_at() != null && employments.getEnded_at().length() >= 7) {

            String start_format = employments.getStarted_at().substring(0, 7);
            String start_format_year = start_format.substring(0, 4);
            String start_format_month = start_format.substring(5, 7);

            String end_format = employments.getEnded_at().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);

            String hash_start_month = monthHash.get(start_format_month);
            String hash_end_month = monthHash.get(end_format_month);

            // An end date of 2100-01 marks a current position
            if (employments.getEnded_at().substring(0, 7).equals("2100-01"))
                holder.employment_item_period_value.setText(hash_start_month + " " + start_format_year + " / Present");
            else
                holder.employment_item_period_value.setText(hash_start_month + " " + start_format_year + " / " + hash_end_month + " " + end_format_year);

        }

        // The summary is HTML-encoded before being wrapped in font tags, so characters such as '<'
        // in the summary are shown literally.
        if (employments.getSummary() != null && !employments.getSummary().equals("null"))
            holder.employment_item_summary_value.setText(Html.fromHtml("<font color='#999999'>Summary</font> <font color='#333333'>" + TextUtils.htmlEncode(employments.getSummary()) + "</font>"));
        else
            holder.employment_item_summary_value.setText("");

        // A long press disarms any row and refreshes all rows. It returns false, so the long press
        // is not marked as consumed.
        holder.employment_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }
        });


        // A row tap reports "employmentEdit" with the current layout position, then disarms the
        // row and refreshes.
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

        // Each section tap reports its own tag ("company", "title", "period" or "summary") with
        // the current layout position. These taps do not change the armed state.
        holder.employment_company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "company");
            }
        });

        holder.employment_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "title");
            }
        });

        holder.employment_period_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "period");
            }
        });

        holder.employment_summary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "summary");
            }
        });

        // Resets both delete controls to the default state before the armed check below, because a
        // recycled holder may still show the confirm control from another row.
        holder.employment_del_again_rel.setVisibility(View.GONE);
        holder.employment_del_default_rel.setVisibility(View.VISIBLE);

        // First tap selects the row for deletion, a second tap on the same row removes it
        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured when this row was bound. On the first tap,
                // clickPosition is, say, -1, so it becomes this position and the row is armed. If
                // the default control is tapped again while clickPosition still equals the
                // position, the entry is removed from the list directly, without calling the
                // listener.
                if (clickPosition == position) {

                    clickPosition = -1;

                    resumeEmploymentsList.remove(position);
                    notifyDataSetChanged();

                } else {
                    clickPosition = position;
                    notifyDataSetChanged();
                }


                // Recorded after either branch, so it matches the list size that the refresh
                // started by notifyDataSetChanged will compare against.
                recordSize = resumeEmploymentsList.size();

            }
        });
        // For example, a tap arms row 2 while the list holds 5 records, so recordSize becomes 5.
        // On the rebind, row 2 matches clickPosition and 5 equals the size, so the confirm control
        // shows. If the size has since changed to 4, row 2 keeps the default control.
        if (position == clickPosition) {
            if (recordSize == resumeEmploymentsList.size()) {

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

                ShareParam.modifyInfoFlag = true;

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");
            }
        });

        // A confirm tap sets ShareParam.modifyInfoFlag, reports "delAgain" with the current layout
        // position, and hides the confirm control on this holder. It does not change clickPosition
        // or the list itself.
        holder.employment_del_again_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShareParam.modifyInfoFlag = true;

                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");

                holder.employment_del_again_rel.setVisibility(View.GONE);
            }
        });

        // A move tap reports "employment_item_move", then disarms the row and refreshes, in the
        // same way as a row tap.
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

        // These two typefaces are set on every bind, together with the four label typefaces above.
        // Each call loads the asset again.
        holder.employment_item_move.setTypeface(getPathsourceFont());
        holder.employment_del_default.setTypeface(getPathsourceFont());


    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 both before setList is called and for an empty list.
        return (resumeEmploymentsList != null && resumeEmploymentsList.size() > 0) ? resumeEmploymentsList.size() : 0;
    }

    public class EmploymentEditAdapterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout employment_edit_layout;

        public RelativeLayout employment_company_layout;
        public RelativeLayout employment_title_layout;
        public RelativeLayout employment_period_layout;
        public RelativeLayout employment_summary_layout;

        public RelativeLayout employment_del_default_rel;
        public TextView employment_del_default;

        public RelativeLayout employment_del_again_rel;
        public TextView employment_del_again;

        public TextView employment_item_move;

        public TextView employment_item_company_font;
        public TextView employment_item_company_value;

        public TextView employment_item_title_font;
        public TextView employment_item_title_value;

        public TextView employment_item_period_font;
        public TextView employment_item_period_value;

        public TextView employment_item_summary_font;
        public TextView employment_item_summary_value;

        /**
         * When isItem is false, all fields stay null. Only holders made by onCreateViewHolder have
         * them filled, and those are the ones onBindViewHolder uses.
         */
        public EmploymentEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                employment_edit_layout = (RelativeLayout) itemView.findViewById(R.id.employment_edit_layout);

                employment_company_layout = (RelativeLayout) itemView.findViewById(R.id.employment_company_layout);
                employment_title_layout = (RelativeLayout) itemView.findViewById(R.id.employment_title_layout);
                employment_period_layout = (RelativeLayout) itemView.findViewById(R.id.employment_period_layout);
                employment_summary_layout = (RelativeLayout) itemView.findViewById(R.id.employment_summary_layout);

                employment_del_default_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_default_rel);
                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);

                employment_del_again_rel = (RelativeLayout) itemView.findViewById(R.id.employment_del_again_rel);
                employment_del_again = (TextView) itemView.findViewById(R.id.employment_del_again);

                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);

                employment_item_company_font = (TextView) itemView.findViewById(R.id.employment_item_company_font);
                employment_item_company_value = (TextView) itemView.findViewById(R.id.employment_item_company_value);

                employment_item_title_font = (TextView) itemView.findViewById(R.id.employment_item_title_font);
                employment_item_title_value = (TextView) itemView.findViewById(R.id.employment_item_title_value);

                employment_item_period_font = (TextView) itemView.findViewById(R.id.employment_item_period_font);
                employment_item_period_value = (TextView) itemView.findViewById(R.id.employment_item_period_value);

                employment_item_summary_font = (TextView) itemView.findViewById(R.id.employment_item_summary_font);
                employment_item_summary_value = (TextView) itemView.findViewById(R.id.employment_item_summary_value);

            }
        }
    }

    /**
     * Takes EmploymentAdapter's listener interface, not the interface nested in this class. The
     * same listener type can therefore serve both adapters, and each tells its events apart by the
     * tag string.
     */
    public void setOnItemClickListener(EmploymentAdapter.OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Has the same method signature as EmploymentAdapter's interface, but setOnItemClickListener
     * does not accept it.
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String str);
    }

    /**
     * Creates a new Typeface from the pathsource.ttf asset on each call rather than reusing one.
     */
    private Typeface getPathsourceFont() {
        return Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
    }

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

}
