/*
 * Renders a read-only list of honor entries, one inflated fragment_honors_item row per
 * ResumeHonors, and reports row taps to an OnRecyclerViewItemClickListener with the tag "Honors".
 * onCreateViewHolder inflates the row and looks up its child views, and onBindViewHolder fills
 * them. The name and organization are shown in a fixed HTML font color, and the date becomes a
 * month name and year via monthHash. The summary is cut to 70 characters and ends in a clickable
 * "View More" span that swaps in the full text. The constructor's list and context are kept by
 * reference and read on every bind and count.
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
import com.norbenix.resume.bean.user.resume.ResumeHonors;

import java.util.HashMap;
import java.util.List;

public class HonorsAdapter extends BaseRecyclerAdapter<HonorsAdapter.HonorsAdapterViewHolder> {
    private final String TAG = this.getClass().getName();
    /**
     * Same list object the caller passed in; no copy is made, so whatever the caller puts in it is
     * what the next bind and count see.
     */
    private List<ResumeHonors> resumeHonorsList;
    private Context context;

    /**
     * Starts null and is called without a check in the row click handler, so
     * setOnItemClickListener has to run before any row can be tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Maps two-character month keys "01" to "12" to English month names; any other key yields
     * null.
     */
    private HashMap<String, String> monthHash;

    public HonorsAdapter(List<ResumeHonors> list, Context mContext) {
        resumeHonorsList = list;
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

    public class HonorsAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView pathsource_font;
        public TextView role_font;
        public TextView role_value;
        public TextView time_period_font;
        public TextView time_period_value;
        public TextView summary_font;
        public TextView summary_value;
        public TextView honors_name;
        public RelativeLayout projects_item_layout;
        /**
         * With isItem false every lookup is skipped and all fields stay null; only holders from
         * onCreateViewHolder pass true.
         */
        public HonorsAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                pathsource_font = (TextView) itemView.findViewById(R.id.pathsource_font);
                role_font = (TextView) itemView.findViewById(R.id.role_font);
                role_value = (TextView) itemView.findViewById(R.id.role_value);
                time_period_font = (TextView) itemView.findViewById(R.id.time_period_font);
                time_period_value = (TextView) itemView.findViewById(R.id.time_period_value);
                summary_font = (TextView) itemView.findViewById(R.id.summary_font);
                summary_value = (TextView) itemView.findViewById(R.id.summary_value);
                honors_name = (TextView) itemView.findViewById(R.id.honors_name);
                projects_item_layout = (RelativeLayout) itemView.findViewById(R.id.projects_item_layout);
            }

        }
    }

    @Override
    public HonorsAdapterViewHolder getViewHolder(View view) {
        return new HonorsAdapterViewHolder(view, false);
    }

    @Override
    public HonorsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_honors_item, parent, false);
        HonorsAdapterViewHolder vh = new HonorsAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final HonorsAdapterViewHolder holder, final int position, boolean isItem) {
        final ResumeHonors honors = resumeHonorsList.get(position);

        // Each getPathsourceFont call loads pathsource.ttf from assets again; the four label views
        // all get that face.
        holder.pathsource_font.setTypeface(getPathsourceFont());
        holder.role_font.setTypeface(getPathsourceFont());
        holder.time_period_font.setTypeface(getPathsourceFont());
        holder.summary_font.setTypeface(getPathsourceFont());

        // The font tag makes Html.fromHtml render the whole name in the fixed color, while the
        // organization line colors only its "Organization" label.
        holder.honors_name.setText(Html.fromHtml("<font color='#13b5b1'>"+honors.getHonorsAccomplishments()+"</font>"));
        holder.role_value.setText(Html.fromHtml("<font color='#13b5b1'>Organization</font> " +honors.getHonorsOrganization()));

        // Needs more than seven characters, so "2015-06" alone is skipped; for "2015-06-01" the
        // first seven are "2015-06", chars 0 to 4 give "2015", chars 5 to 7 give "06", and the row
        // shows "Date June 2015".
        if(honors.getHonorsTime() !=null && honors.getHonorsTime().length()>7){
            String end_format = honors.getHonorsTime().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);
            String hash_end_month = monthHash.get(end_format_month);
            holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Date</font> " +hash_end_month+" "+end_format_year));
        }


        // Reads the position at click time with getLayoutPosition, not the bound position, and
        // forwards it with the tag "Honors".
        holder.projects_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "Honors");
            }
        });

        if(honors.getHonorsDesc() !=null) {
            // The " View More" suffix counts toward the 70-character limit: a 50-character
            // description gives 8 + 50 + 10 = 68 and takes the plain branch, while a 60-character
            // one gives 78 and is cut.
            String str = "Summary " +honors.getHonorsDesc() + " View More";
            if(str.length()>70) {
                // Keeps "Summary " plus the first 62 description characters, then appends "...
                // View More", so the link range is always the last 9 characters.
                str = str.substring(0,70) + "... View More";
                SpannableString spanableInfo = new SpannableString(str);

                // Colors characters 0 to 7, the word "Summary".
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueness)), 0,7, 33);

                // On tap, replaces the whole text of the tapped TextView with the label and the
                // full HTML-escaped description, read from the list by the position captured at
                // bind time.
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        ((TextView) view).setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " +TextUtils.htmlEncode(resumeHonorsList.get(position).getHonorsDesc().substring(0, resumeHonorsList.get(position).getHonorsDesc().length()))));
                    }
                }), str.length() - 9, str.length(), 33);

                holder.summary_value.setText(spanableInfo);
                // LinkMovementMethod is what routes touches to the ClickableSpan; without it the
                // "View More" link would not respond.
                holder.summary_value.setMovementMethod(LinkMovementMethod.getInstance());
            }else{
                // Appending " View More" and then dropping the last 10 characters leaves the
                // description unchanged; it is then HTML-escaped and placed after a colored
                // "Summary" label.
                String str1 = honors.getHonorsDesc()+" View More";

                holder.summary_value.setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> "+TextUtils.htmlEncode(str1.substring(0, str1.length()- 10))));
            }
        }
    }

    /**
     * ClickableSpan that hands taps to a View.OnClickListener and paints its text in the blueness
     * color; because updateDrawState does not call the superclass, the default link color and
     * underline are not applied.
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


    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both report 0 rows.
        return (resumeHonorsList != null && resumeHonorsList.size() > 0) ? resumeHonorsList.size() : 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }


    /**
     * Creates a Typeface from the pathsource.ttf asset on every call; nothing is cached.
     */
    private Typeface getPathsourceFont() {
        Typeface typeface;
        typeface = Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
        return typeface;

    }

}
