/*
 * Shows an editable list of resume projects, one ResumeProjects per row, with its name, role,
 * period and summary. setList supplies the list, and onBindViewHolder formats each row and wires
 * its touch targets. Each tap goes to one listener as a type string plus the row's layout
 * position. Delete takes two steps: clickPosition marks the armed row and recordSize holds the
 * list size at that tap. Each rebind, triggered by the notifyDataSetChanged calls, reads both to
 * choose which delete layer is visible.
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
import com.norbenix.resume.bean.user.resume.ResumeProjects;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.ShareParam;

import java.util.HashMap;
import java.util.List;

public class ProjectEditAdapter extends BaseRecyclerAdapter<ProjectEditAdapter.projectEditAdapterViewHolder>{

    private final String TAG = getClass().getName();
    private int clickPosition = -1 ;

    private Context context;

    private List<ResumeProjects> resumeProjectsList ;
    private int recordSize ;

    /**
     * Maps the two-digit month numbers "01" to "12" to English month names for the period text.
     */
    private HashMap<String,String> monthHash;

    /**
     * Only logs "***edit***" under this adapter's class name. It has the View.OnClickListener
     * shape that the Clickable span forwards to.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoggerResume.d(TAG,"***edit***");
        }
    };

    /**
     * Typed with the listener interface declared by ProjectsAdapter and set by
     * setOnItemClickListener.
     */
    private ProjectsAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public ProjectEditAdapter(Context mContext){
        context = mContext;
        monthHash=new HashMap<String,String>();
        monthHash.put("01","January");
        monthHash.put("02","February");
        monthHash.put("03","March");
        monthHash.put("04","April");
        monthHash.put("05","May");
        monthHash.put("06","June");
        monthHash.put("07","July");
        monthHash.put("08","August");
        monthHash.put("09","September");
        monthHash.put("10","October");
        monthHash.put("11","November");
        monthHash.put("12","December");
    }

    /**
     * Keeps the caller's list itself, so removals in the delete handler change that list. It then
     * redraws every row.
     */
    public void setList(List<ResumeProjects> list){
        resumeProjectsList = list;
        notifyDataSetChanged();
    }

    /**
     * Builds a holder with isItem false, so no child views are looked up and every field stays
     * null.
     */
    @Override
    public projectEditAdapterViewHolder getViewHolder(View view) {
        projectEditAdapterViewHolder holder = new projectEditAdapterViewHolder(view, false);
        return holder;
    }

    @Override
    public projectEditAdapterViewHolder onCreateViewHolder(ViewGroup parent,
                                                     int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_project_edit_item, parent, false);
        projectEditAdapterViewHolder vh = new projectEditAdapterViewHolder(v, true);

        return vh;
    }

    @Override
    public void onBindViewHolder(final projectEditAdapterViewHolder holder,
                                 final int position, boolean isItem) {

        final ResumeProjects resumeProjects = resumeProjectsList.get(position);

        holder.project_item_company_font.setTypeface(getPathsourceFont());
        holder.project_item_title_font.setTypeface(getPathsourceFont());
        holder.project_item_period_font.setTypeface(getPathsourceFont());
        holder.project_item_summary_font.setTypeface(getPathsourceFont());

        holder.project_item_company_value.setText(resumeProjects.getProjectsName());
        holder.project_item_title_value.setText(resumeProjects.getProjectsRole());

        // Writes the period only when both dates are non-null and at least seven characters long,
        // the length of a yyyy-MM prefix. The year is taken from characters 0 to 3 and the month
        // from 5 and 6, which skips the separator at index 4.
        if (resumeProjects.getStarted_at()!=null && resumeProjects.getStarted_at().length()>=7 && resumeProjects.getEnded_at()!=null && resumeProjects.getEnded_at().length()>=7 ){
            String start_format = resumeProjects.getStarted_at().substring(0,7);
            String start_format_year = start_format.substring(0,4);
            String start_format_month = start_format.substring(5,7);

            String end_format = resumeProjects.getEnded_at().substring(0,7);
            String end_format_year = end_format.substring(0,4);
            String end_format_month = resumeProjects.getEnded_at().substring(5,7);

            // For example, a start of "2016-03-15" gives year "2016" and month "03", which maps to
            // "March".
            String hash_start_month =  monthHash.get(start_format_month);
            String hash_end_month = monthHash.get(end_format_month);

            // An end date beginning "2100-01" is shown as Present, as in "March 2016 / Present".
            // Any other end date gives text such as "March 2016 / July 2018".
            if(resumeProjects.getEnded_at().substring(0,7).equals("2100-01")){
                holder.project_item_period_value.setText(hash_start_month + " " + start_format_year + " / Present");
            }else{
                holder.project_item_period_value.setText(hash_start_month + " " + start_format_year + " / " + hash_end_month + " " + end_format_year);
            }
        }
        // The summary is shown after a grey "Summary" label. The description is escaped before
        // it is placed inside the markup.
        holder.project_item_summary_value.setText(Html.fromHtml("<font color='#999999'>Summary</font> " + "<font color='#333333'>" + TextUtils.htmlEncode(String.valueOf(resumeProjects.getProjectsDesc())) + "</font>"));

        // Long press, row tap and move tap all disarm delete. The holder's layers reset at once,
        // and the full redraw reverts whichever row was armed. The long press returns false,
        // leaving it unconsumed.
        holder.project_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }
        });

        // A tap on the whole row is reported as "employmentEdit", using the layout position at tap
        // time.
        holder.project_edit_layout.setOnClickListener(new View.OnClickListener() {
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

        // Taps on the name, role, period and summary sections report "projectName", "projectRole",
        // "projectTime" and "projectSummary" with the layout position. Unlike the row tap, they
        // leave the delete state as it is.
        holder.project_company_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "projectName");
            }
        });

        holder.project_title_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "projectRole");
            }
        });

        holder.project_period_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "projectTime");
            }
        });

        holder.project_summary_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "projectSummary");
            }
        });

        // Uses the position captured at bind time. A tap while this row is armed removes its
        // project; otherwise it moves the arm to this row. Either way recordSize takes the new
        // size, for example 4 after arming in a 4-item list.
        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickPosition == position){
                    clickPosition = -1;
                    resumeProjectsList.remove(position);
                    notifyDataSetChanged();
                }else{
                    clickPosition = position;
                    notifyDataSetChanged();
                }
                recordSize = resumeProjectsList.size();
            }
        });

        // The confirm layer shows only for the armed row and only while the size equals
        // recordSize. For example, with row 2 armed and recordSize 4, the row returns to the
        // default layer if the list drops to 3 items.
        if(position == clickPosition){
            if(recordSize == resumeProjectsList.size()){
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

        // The confirm tap sets the static ShareParam.modifyInfoFlag and passes "delAgain" to the
        // listener, which does the delete. The adapter's list is not changed here.
        holder.employment_del_again_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareParam.modifyInfoFlag = true;
                int pos = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(v, pos, "delAgain");
            }
        });

        holder.employment_item_move.setTypeface(getPathsourceFont());
        holder.employment_del_default.setTypeface(getPathsourceFont());

    }

    @Override
    public int getAdapterItemCount() {
        // Returns 0 for a null list as well as an empty one, so nothing binds before setList.
        if(resumeProjectsList!=null && resumeProjectsList.size() > 0){
            return resumeProjectsList.size();
        }
        return 0;
    }

    public class projectEditAdapterViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout project_edit_layout;
        public RelativeLayout project_company_layout;
        public RelativeLayout project_title_layout;
        public RelativeLayout project_period_layout;
        public RelativeLayout project_summary_layout;
        public TextView project_item_company_font;
        public TextView project_item_company_value;
        public TextView project_item_title_font;
        public TextView project_item_title_value;
        public TextView project_item_period_font;
        public TextView project_item_period_value;
        public TextView project_item_summary_font;
        public TextView project_item_summary_value;
        public TextView employment_del_default ;
        public RelativeLayout employment_del_default_rel;
        public RelativeLayout employment_del_again_rel;

        public TextView employment_item_move ;

        /**
         * Child views are looked up only when isItem is true, which is the case onCreateViewHolder
         * uses.
         */
        public projectEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {

                project_edit_layout = (RelativeLayout) itemView.findViewById(R.id.project_edit_layout);
                project_company_layout = (RelativeLayout) itemView.findViewById(R.id.project_company_layout);
                project_title_layout = (RelativeLayout) itemView.findViewById(R.id.project_title_layout);
                project_period_layout = (RelativeLayout) itemView.findViewById(R.id.project_period_layout);
                project_summary_layout = (RelativeLayout) itemView.findViewById(R.id.project_summary_layout);

                project_item_company_font = (TextView) itemView.findViewById(R.id.project_item_company_font);
                project_item_company_value = (TextView) itemView.findViewById(R.id.project_item_company_value);
                project_item_title_font = (TextView)itemView.findViewById(R.id.project_item_title_font);
                project_item_title_value = (TextView)itemView.findViewById(R.id.project_item_title_value);

                project_item_period_font = (TextView) itemView.findViewById(R.id.project_item_period_font);
                project_item_period_value = (TextView)itemView.findViewById(R.id.project_item_period_value);

                project_item_summary_font = (TextView) itemView.findViewById(R.id.project_item_summary_font);
                project_item_summary_value = (TextView) itemView.findViewById(R.id.project_item_summary_value);

                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);
                employment_del_default_rel = (RelativeLayout)itemView.findViewById(R.id.employment_del_default_rel);

                employment_del_again_rel = (RelativeLayout)itemView.findViewById(R.id.employment_del_again_rel);
                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);
            }

        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position, String type);
    }

    public void setOnItemClickListener(ProjectsAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Creates a new Typeface from the asset pathsource.ttf on each call. It is used for the four
     * font labels and for the move and delete labels.
     */
    private Typeface getPathsourceFont(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
        return tf;
    }

    /**
     * A ClickableSpan that forwards taps to the given View.OnClickListener and draws its text in
     * the blueness colour resource.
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

        /**
         * Sets only the paint colour and does not call the base updateDrawState, so
         * ClickableSpan's default link styling is not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.blueness));
        }

    }
}
