/*
 * Binds a list of ResumeEmployments records to RecyclerView rows that show employment history for
 * reading. onCreateViewHolder inflates the row layout and looks up its views. onBindViewHolder
 * then fills in the company, the job title, a "Month Year / Month Year" period built through
 * monthHash, and a summary. A long summary is cut to a preview that ends in a tappable "View
 * More". A tap on a row goes to the listener given to setOnItemClickListener with the tag
 * "Employment", so that listener must be set before the user can tap a row.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.ResumeEmployments;
import com.norbenix.resume.logger.LoggerResume;

import java.util.HashMap;
import java.util.List;

/**
 * Uses the list passed to the constructor as is, so the caller's later changes to that list show
 * up on the next bind.
 */
public class EmploymentAdapter extends BaseRecyclerAdapter<EmploymentAdapter.EmploymentAdapterViewHolder> {

    private final String TAG = getClass().getName();
    private Context context;
    private List<ResumeEmployments> resumeEmploymentsList = null;
    /**
     * Maps the two-digit month strings "01" to "12" to English month names. Any other key, such as
     * "1" or "13", returns null.
     */
    private HashMap<String, String> monthHash;
    /**
     * Null until setOnItemClickListener is called. The row click handler calls it with no null
     * check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public EmploymentAdapter(List<ResumeEmployments> list, Context mContext) {
        this.resumeEmploymentsList = list;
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

    @Override
    public EmploymentAdapterViewHolder getViewHolder(View view) {
        // Passes false, so none of this holder's view fields are looked up and all of them stay
        // null. Only holders made by onCreateViewHolder have them filled.
        return new EmploymentAdapterViewHolder(view, false);

    }

    @Override
    public EmploymentAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_employments_item, parent, false);
        EmploymentAdapterViewHolder vh = new EmploymentAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final EmploymentAdapterViewHolder holder, final int position, boolean isItem) {

        // position indexes the list directly, so it must be below getAdapterItemCount.
        final ResumeEmployments employments = resumeEmploymentsList.get(position);

        holder.pathsource_font.setTypeface(getPathsourceFont());
        holder.job_title_font.setTypeface(getPathsourceFont());
        holder.time_period_font.setTypeface(getPathsourceFont());
        holder.summary_font.setTypeface(getPathsourceFont());

        // A literal "null" string counts as a missing value, the same as a Java null. The company
        // text is passed through Html.fromHtml without encoding, so any markup in it is parsed.
        if (employments.getCompany() != null && !employments.getCompany().equals("null"))
            holder.employment_company.setText(Html.fromHtml("<font color='#13b5b1'>" + employments.getCompany() + "</font>"));
        else
            holder.employment_company.setText("");

        if (employments.getJob_title() != null && !employments.getJob_title().equals("null"))
            holder.job_title_value.setText(Html.fromHtml("<font color='#13b5b1'>Job Title</font> " + employments.getJob_title()));
        else
            holder.job_title_value.setText("");

        // Both dates need at least seven characters, read as a "YYYY-MM" prefix. For example,
        // "2015-03-10" gives year "2015" and month "03", which shows as "March 2015". If either
        // date is null or too short, this block does not set the period text.
        if (employments.getStarted_at() != null && employments.getStarted_at().length() >= 7 && employments.getEnded_at() != null && employments.getEnded_at().length() >= 7) {

            String start_format = employments.getStarted_at().substring(0, 7);
            String start_format_year = start_format.substring(0, 4);
            String start_format_month = start_format.substring(5, 7);

            String end_format = employments.getEnded_at().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);

            // A month string that is not in the map gives null, and the string concatenation below
            // then shows "null".
            String hash_start_month = monthHash.get(start_format_month);
            String hash_end_month = monthHash.get(end_format_month);

            // An end date of 2100-01 marks a current position
            if (employments.getEnded_at().substring(0, 7).equals("2100-01"))
                holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Time Period</font> " + hash_start_month + " " + start_format_year + " / Present"));
            else
                holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Time Period</font> " + hash_start_month + " " + start_format_year + " / " + hash_end_month + " " + end_format_year));

            // Logs the end month prefix, such as "2100-01", each time a row with valid dates is
            // bound.
            LoggerResume.d(TAG, "employments end time=" + employments.getEnded_at().substring(0, 7));

        }

        // The 8-character "Summary " prefix and the 10-character " View More" suffix are counted
        // in the length test. A 100-character summary gives 118 characters, so it is cut. A
        // 50-character summary gives 68, so it is shown in full.
        if (employments.getSummary() != null && !employments.getSummary().equals("null")) {
            String str = "Summary " + employments.getSummary() + " View More";
            if (str.length() > 70) {
                // Truncate long summaries and make the trailing "View More" expand the full text
                str = str.substring(0, 70) + "... View More";

                // A string cut to 70 characters plus "... View More" has 83 characters. The first
                // span (0 to 7) colors the word "Summary". The clickable span covers the last 9
                // characters, "View More" (74 to 83).
                SpannableString spanableInfo = new SpannableString(str);
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueness)), 0, 7, 33);
                // On tap, the text becomes the full summary read from the list at the bound
                // position. It is HTML-encoded so that its characters appear literally.
                // substring(0, length) keeps the whole string.
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(resumeEmploymentsList.get(position).getSummary().substring(0, resumeEmploymentsList.get(position).getSummary().length()))));
                    }
                }), str.length() - 9, str.length(), 33);
                holder.summary_value.setText(spanableInfo);
                // LinkMovementMethod is what sends touches on the TextView to the ClickableSpan.
                // Without it, "View More" would not respond.
                holder.summary_value.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // The short case adds " View More" and then removes its last 10 characters again,
                // which leaves exactly the summary. For example, "Team lead" becomes "Team lead
                // View More" and then "Team lead" again.
                str = employments.getSummary() + " View More";
                holder.summary_value.setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(str.substring(0, str.length() - 10))));
            }

        } else
            holder.summary_value.setText("");

        holder.employment_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout position is read when the tap happens, not taken from the bind, so
                // the reported index reflects the current layout.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(view, pos, "Employment");
            }
        });

    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 for a null list as well as for an empty one, so onBindViewHolder is never
        // asked for a row while there is no data.
        return (resumeEmploymentsList != null && resumeEmploymentsList.size() > 0) ? resumeEmploymentsList.size() : 0;
    }

    public class EmploymentAdapterViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout employment_item_layout;

        public TextView employment_company;

        public TextView pathsource_font;
        public TextView job_title_font;
        public TextView job_title_value;
        public TextView time_period_font;
        public TextView time_period_value;
        public TextView summary_font;
        public TextView summary_value;

        /**
         * When isItem is false, every field stays null, so such holders must not reach
         * onBindViewHolder.
         */
        public EmploymentAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                pathsource_font = (TextView) itemView.findViewById(R.id.pathsource_font);
                job_title_font = (TextView) itemView.findViewById(R.id.job_title_font);
                job_title_value = (TextView) itemView.findViewById(R.id.job_title_value);
                time_period_font = (TextView) itemView.findViewById(R.id.time_period_font);
                time_period_value = (TextView) itemView.findViewById(R.id.time_period_value);
                summary_font = (TextView) itemView.findViewById(R.id.summary_font);
                summary_value = (TextView) itemView.findViewById(R.id.summary_value);
                employment_item_layout = (RelativeLayout) itemView.findViewById(R.id.employment_item_layout);

                employment_company = (TextView) itemView.findViewById(R.id.employment_company);
            }
        }
    }

    /**
     * Wraps a View.OnClickListener so that it can be attached to a range of text as a
     * ClickableSpan.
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

            // Does not call the superclass, so this span only sets the text color to blueness and
            // does not apply the default link underline.
            ds.setColor(context.getResources().getColor(R.color.blueness));

        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * The String argument is a tag that names which element was tapped. This adapter always passes
     * "Employment".
     */
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String str);
    }

    /**
     * Loads a new Typeface from the asset on each call. onBindViewHolder calls this four times for
     * each bound row.
     */
    private Typeface getPathsourceFont() {
        return Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
    }

}
