/*
 * Binds a list of ResumeSkills into RecyclerView rows. Each row shows the skill name in an accent
 * color followed by its proficiency. onCreateViewHolder inflates a row and looks up its views, and
 * onBindViewHolder fills them from the entry at that position. A tap on a row goes to the listener
 * from setOnItemClickListener, tagged "Skills".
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

import java.util.List;

public class SkillAdapter extends BaseRecyclerAdapter<SkillAdapter.SkillAdapterViewHolder> {

    private final String TAG = this.getClass().getName();
    private Context context;
    private List<ResumeSkills> resumeSkillsList;

    private String summaryStr;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((TextView) v).setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + summaryStr.substring(0, summaryStr.length() - 9)));
        }
    };

    /**
     * Must be set before a row is tapped, because the row click handler calls it without a null
     * check.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }

    /**
     * The list is kept by reference, not copied, so later changes by the caller show up in the
     * rows.
     */
    public SkillAdapter(List<ResumeSkills> resumeSkillsList, Context context) {
        this.resumeSkillsList = resumeSkillsList;
        this.context = context;
    }

    @Override
    public SkillAdapter.SkillAdapterViewHolder getViewHolder(View view) {
        // Holders built with isItem false skip the view lookups, so their fields stay null.
        return new SkillAdapter.SkillAdapterViewHolder(view, false);
    }

    @Override
    public SkillAdapter.SkillAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates fragment_skills_item without attaching it, and builds the holder with isItem
        // true so its views are found.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_skills_item, parent, false);
        SkillAdapter.SkillAdapterViewHolder vh = new SkillAdapter.SkillAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SkillAdapter.SkillAdapterViewHolder holder, final int position, boolean isItem) {

        ResumeSkills resumeSkills = resumeSkillsList.get(position);
        // Loads a new Typeface from the asset each time a row is bound.
        holder.pathsource_font.setTypeface(getPathsourceFont());

        // Renders as "Name / Proficiency", with only the name colored.
        holder.job_title_value.setText(Html.fromHtml("<font color='#13b5b1'>" + resumeSkills.getName() + "</font>" + " / " + resumeSkills.getProficiency()));

        holder.skills_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time so it matches the holder's current layout
                // position, not the one it had at bind.
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "Skills");
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list and an empty list both give zero rows.
        return resumeSkillsList != null && resumeSkillsList.size() > 0 ? resumeSkillsList.size() : 0;
    }

    /**
     * Holds a row's views. The fields are filled only when isItem is true.
     */
    public class SkillAdapterViewHolder extends RecyclerView.ViewHolder {

        public TextView pathsource_font;
        public TextView job_title_value;
        public RelativeLayout skills_item_layout;

        public SkillAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                pathsource_font = (TextView) itemView.findViewById(R.id.pathsource_font);
                job_title_value = (TextView) itemView.findViewById(R.id.job_title_value);
                skills_item_layout = (RelativeLayout) itemView.findViewById(R.id.skills_item_layout);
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
     * Passes a span tap on to the wrapped listener. Its updateDrawState sets only the color, so no
     * underline is drawn.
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
