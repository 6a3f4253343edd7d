/*
 * Binds a list of ResumeProjects into RecyclerView rows. Each row shows a project's name, role, a
 * month-and-year time period and a summary that can be expanded in place. onCreateViewHolder
 * inflates a row and looks up its views, and onBindViewHolder fills those views from the list
 * entry at the same position. A tap on a row goes to the listener set through
 * setOnItemClickListener, tagged "Projects". A long summary ends in a "View More" Clickable span
 * that swaps the shortened text for the full description.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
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
import com.norbenix.resume.bean.user.resume.ResumeProjects;

import java.util.HashMap;
import java.util.List;

public class ProjectsAdapter extends BaseRecyclerAdapter<ProjectsAdapter.ProjectsAdapterViewHolder> {

    private final String TAG = this.getClass().getName();
    private Context context;
    private List<ResumeProjects> resumeProjectsList;

    /**
     * maps two-digit month numbers to month names
     */
    private HashMap<String, String> monthHash;

    /**
     * Must be set through setOnItemClickListener before any row is tapped, because the row click
     * handler calls it without checking for null.
     */
    private ProjectsAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    /**
     * The list is kept by reference, so the row count and the bound data follow any later changes
     * the caller makes to it.
     */
    public ProjectsAdapter(List<ResumeProjects> resumeProjectsList, Context context) {
        this.resumeProjectsList = resumeProjectsList;
        this.context = context;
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
    public ProjectsAdapter.ProjectsAdapterViewHolder getViewHolder(View view) {
        // Holders built this way skip the child view lookups, so all of their view fields stay
        // null.
        return new ProjectsAdapter.ProjectsAdapterViewHolder(view, false);
    }

    @Override
    public ProjectsAdapter.ProjectsAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates fragment_projects_item without attaching it, leaving attachment to the
        // RecyclerView. The holder is built with isItem true so that its views are looked up.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_projects_item, parent, false);
        ProjectsAdapter.ProjectsAdapterViewHolder vh = new ProjectsAdapter.ProjectsAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ProjectsAdapter.ProjectsAdapterViewHolder holder, final int position, boolean isItem) {
        ResumeProjects projects = resumeProjectsList.get(position);

        // Each of these calls loads a new Typeface from the asset, so binding one row reads the
        // font file four times.
        holder.pathsource_font.setTypeface(getPathsourceFont());
        holder.role_font.setTypeface(getPathsourceFont());
        holder.time_period_font.setTypeface(getPathsourceFont());
        holder.summary_font.setTypeface(getPathsourceFont());

        holder.project_name.setText(Html.fromHtml("<font color='#13b5b1'>" + projects.getProjectsName() + "</font>"));
        holder.role_value.setText(Html.fromHtml("<font color='#13b5b1'>Role</font> " + projects.getProjectsRole()));

        // Both dates need at least the seven characters of "yyyy-mm". If either is shorter or
        // null, the time period view is not set during this bind.
        if (projects.getStarted_at() != null && projects.getStarted_at().length() >= 7
                && projects.getEnded_at() != null && projects.getEnded_at().length() >= 7) {
            // The year is read from characters 0-3 and the month from characters 5-6. So
            // "2015-03-20" gives year "2015" and key "03", shown as "March 2015". A key outside
            // 01-12 returns null from the map, and concatenation prints it as "null".
            String start_format = projects.getStarted_at().substring(0, 7);
            String start_format_year = start_format.substring(0, 4);
            String start_format_month = start_format.substring(5, 7);

            String end_format = projects.getEnded_at().substring(0, 7);
            String end_format_year = end_format.substring(0, 4);
            String end_format_month = end_format.substring(5, 7);

            String hash_start_month = monthHash.get(start_format_month);
            String hash_end_month = monthHash.get(end_format_month);

            // an end date of 2100-01 marks a project that is still ongoing
            if (projects.getEnded_at().substring(0, 7).equals("2100-01")) {
                holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Time Period</font> " + hash_start_month + " " + start_format_year + " / Present"));
            } else {
                holder.time_period_value.setText(Html.fromHtml("<font color='#13b5b1'>Time Period</font> " + hash_start_month + " " + start_format_year + " / " + hash_end_month + " " + end_format_year));
            }
        }

        holder.projects_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, so it matches
                // where the holder sits in the layout at that moment.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "Projects");
            }
        });

        if (projects.getProjectsDesc() != null) {
            // The fixed parts add 18 characters: "Summary " is 8 and " View More" is 10. So any
            // description longer than 52 characters takes the truncated branch.
            final String str = "Summary " + projects.getProjectsDesc() + " View More";
            if (str.length() > 70) {
                // Example: a 100-character description makes str 118 characters long. str2 keeps
                // the first 70 of those and adds "... View More", giving 83 characters.
                String str2 = str.substring(0, 70) + "... View More";
                SpannableString spanableInfo = new SpannableString(str2);
                // Characters 0-7 cover the word "Summary" at the start of the truncated text, and
                // only that word is colored.
                spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueness)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The clickable span covers the last 9 characters, which are exactly "View More".
                // A tap replaces the whole text with an accent-colored label and the full
                // description, HTML-encoded so its characters are not read as markup. The
                // description is looked up by the position captured when this row was bound.
                spanableInfo.setSpan(new Clickable(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TextView) v).setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(resumeProjectsList.get(position).getProjectsDesc().substring(0, resumeProjectsList.get(position).getProjectsDesc().length()))));
                    }
                }), str2.length() - 9, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.summary_value.setText(spanableInfo);
                // LinkMovementMethod is what makes the TextView pass taps on to the ClickableSpan.
                holder.summary_value.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Appending " View More" and then cutting off the last 10 characters gives back
                // exactly the description, so this branch shows it in full.
                String str1 = projects.getProjectsDesc() + " View More";
                holder.summary_value.setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + TextUtils.htmlEncode(str1.substring(0, str1.length() - 10))));
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give zero rows.
        return resumeProjectsList != null && resumeProjectsList.size() > 0 ? resumeProjectsList.size() : 0;
    }

    /**
     * Holds a row's views. The fields are filled only when isItem is true.
     */
    public class ProjectsAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView pathsource_font;
        public TextView role_font;
        public TextView time_period_font;
        public TextView summary_font;
        public TextView role_value;
        public TextView time_period_value;
        public TextView summary_value;
        public RelativeLayout projects_item_layout;
        public TextView project_name;

        public ProjectsAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                pathsource_font = (TextView) itemView.findViewById(R.id.pathsource_font);
                role_font = (TextView) itemView.findViewById(R.id.role_font);
                role_value = (TextView) itemView.findViewById(R.id.role_value);
                time_period_font = (TextView) itemView.findViewById(R.id.time_period_font);
                time_period_value = (TextView) itemView.findViewById(R.id.time_period_value);
                summary_font = (TextView) itemView.findViewById(R.id.summary_font);
                summary_value = (TextView) itemView.findViewById(R.id.summary_value);
                project_name = (TextView) itemView.findViewById(R.id.project_name);
                projects_item_layout = (RelativeLayout) itemView.findViewById(R.id.projects_item_layout);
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
        // Builds a new Typeface from the pathsource.ttf asset on every call; nothing is cached.
        return Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
    }

    /**
     * Adapts a View.OnClickListener to a ClickableSpan by passing the tapped view on to it.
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
            // The superclass is not called here, so only the color is applied and the link text is
            // drawn without an underline.
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }
    }
}
