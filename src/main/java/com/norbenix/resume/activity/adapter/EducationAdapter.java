/*
 * Binds a list of education entries to rows that show school, degree, major, graduation month and
 * year, and a summary. The constructor keeps the list and a context, and the context supplies both
 * the font asset and the colour resources. Each bind turns the stored end date into a month name
 * and year through the month table. It then shows a short summary whole, or cuts a long one and
 * adds a tappable "View More" span that swaps in the full text. Row taps go to the listener given
 * to setOnItemClickListener, so it must be set before a row can be tapped.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.norbenix.resume.bean.user.resume.ResumeEducations;

import java.util.HashMap;
import java.util.List;

public class EducationAdapter extends BaseRecyclerAdapter<EducationAdapter.EducationAdapterViewHolder> {
    private final String TAG = this.getClass().getName();
    private List<ResumeEducations> resumeEducationsList;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private Context context;
    /**
     * Maps a two-digit month with its leading zero ("01" to "12") to its English name. It is
     * filled once in the constructor and read on every bind.
     */
    private HashMap<String, String> monthHash;


    /**
     * The list is stored as given, so onBindViewHolder and the View More click both read the
     * caller's list.
     */
    public EducationAdapter(List<ResumeEducations> list, Context mContext) {
        this.resumeEducationsList = list;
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

    @Override
    public EducationAdapterViewHolder getViewHolder(View view) {
        // This holder is built with isItem false, so it looks up none of its views and all of its
        // view fields stay null.
        return new EducationAdapterViewHolder(view, false);
    }

    @Override
    public EducationAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // The row view is not attached here, because the RecyclerView adds it itself. The holder
        // gets true, so every view field is looked up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_educations_item, parent, false);
        EducationAdapterViewHolder vh = new EducationAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final EducationAdapterViewHolder holder, final int position, boolean isItem) {
        final ResumeEducations educations = resumeEducationsList.get(position);

        // Each getPathsourceFont call builds a new Typeface from the asset, so this block reads
        // the font file five times per bind.
        holder.pathsource_font.setTypeface(getPathsourceFont());
        holder.job_title_font.setTypeface(getPathsourceFont());
        holder.time_period_font.setTypeface(getPathsourceFont());
        holder.date_font.setTypeface(getPathsourceFont());
        holder.summary_font.setTypeface(getPathsourceFont());

        holder.education_school.setText(Html.fromHtml("<font color='#13b5b1'>" + educations.getSchool() + "</font>"));
        holder.job_title_value.setText(Html.fromHtml("<font color='#13b5b1'>Degree</font> " + educations.getDegree()));
        holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Major</font> " + educations.getMajor()));

        // The date is used only when it is longer than seven characters. From its first seven,
        // characters 0 to 4 become the year and characters 5 to 7 the month key. For example, a
        // value starting "2015-06" shows "June 2015". A null or shorter value leaves date_value
        // unchanged.
        if(educations.getEnded_at() != null && educations.getEnded_at().length() > 7) {
            String end_format = educations.getEnded_at().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);
            String hash_end_month = monthHash.get(end_format_month);
            holder.date_value.setText(Html.fromHtml("<font color='#13b5b1'>Graduation Date</font> " + hash_end_month + " " + end_format_year));//月份数字转字符串

        }
        holder.employment_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bound position, so
                // the index passed to the listener follows the row's current place.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "Employment");
            }
        });

        // The text gets an 8-character prefix and a 10-character suffix, so a summary of up to 52
        // characters makes at most 70 and goes to the else branch. A 100-character summary makes
        // 118 characters, which are cut to 70 and then given "... View More", for 83 characters in
        // all.
        if(educations.getSummary() != null){//summary string
            String str = "Summary " + educations.getSummary() + " View More";
            if (str.length() > 70) {
                str = str.substring(0, 70) + "... View More";

                SpannableString spanableInfo = new SpannableString(str);
                // Colours characters 0 to 7, the "Summary" label at the start.
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueness)),
                        0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The span covers the last nine characters, the "View More" text; in the
                // 83-character example that is 74 to 83. A tap replaces the whole TextView text
                // with the label and the full summary, HTML-escaped and read again from the list
                // at the bound position.
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    public void onClick(View v) {
                        ((TextView)v).setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(resumeEducationsList.get(position).getSummary().substring(0, resumeEducationsList.get(position).getSummary().length()))));
                    }
                }), spanableInfo.length() - 9, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.summary_value.setText(spanableInfo);
                // LinkMovementMethod is what lets the ClickableSpan receive taps. Without it the
                // span would still be drawn but would not respond.
                holder.summary_value.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // " View More" is ten characters, so stripping the last ten leaves only the
                // summary, which is escaped and shown after the coloured label.
                String str1 =  educations.getSummary() + " View More";
                holder.summary_value.setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(str1.substring(0, str1.length() - 10))));
            }
        }

    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give zero rows.
        return resumeEducationsList != null && resumeEducationsList.size() > 0 ? resumeEducationsList.size() : 0;
    }

    public class EducationAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView pathsource_font;
        public TextView job_title_font;
        public TextView job_title_value;
        public TextView time_period_font;
        public TextView time_period_value;
        public TextView date_font;
        public TextView date_value;
        public TextView summary_font;
        public TextView summary_value;
        public TextView education_school;
        public RelativeLayout employment_item_layout;

        public EducationAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);

            if (isItem) {
                pathsource_font = (TextView) itemView.findViewById(R.id.pathsource_font);
                job_title_font = (TextView) itemView.findViewById(R.id.job_title_font);
                job_title_value = (TextView) itemView.findViewById(R.id.job_title_value);
                time_period_font = (TextView) itemView.findViewById(R.id.time_period_font);
                time_period_value = (TextView) itemView.findViewById(R.id.time_period_value);
                date_font = (TextView) itemView.findViewById(R.id.date_font);
                date_value = (TextView) itemView.findViewById(R.id.date_value);
                summary_font = (TextView) itemView.findViewById(R.id.summary_font);
                summary_value = (TextView) itemView.findViewById(R.id.summary_value);
                education_school = (TextView) itemView.findViewById(R.id.education_school);
                employment_item_layout = (RelativeLayout) itemView.findViewById(R.id.employment_item_layout);
            }
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    /**
     * Nothing is cached, so every call loads the font from the app's assets again.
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
            // Only the colour is set and the superclass is not called, so the default link
            // underline is not applied.
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }
    }
}
