/*
 * Shows an editable list of foreign-language entries, one LanguageInformation per row, in a
 * refreshable RecyclerView adapter. setList supplies the list, onCreateViewHolder inflates each
 * row and onBindViewHolder fills its text and wires every touch target. Row taps, move taps and
 * confirm-delete taps go to one listener as a type string plus the row's layout position. Delete
 * takes two steps, tracked in clickPosition and recordSize, and every rebind reads both to pick
 * which delete layer a row shows.
 */
package com.norbenix.resume.activity.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.norbenix.resume.R;
import com.norbenix.resume.bean.user.resume.LanguageInformation;
import com.norbenix.resume.utils.ShareParam;

import java.util.List;

public class LanguageEditAdapter extends BaseRecyclerAdapter<LanguageEditAdapter.LanguageEditAdapterViewHolder>{

    private final String TAG = getClass().getName();
    /**
     * Position of the row whose delete is armed, or -1 when no row is armed. Only one row can be
     * armed, because each rebind compares its own position with this single value.
     */
    private int clickPosition = -1 ;

    private Context context;

    private List<LanguageInformation> resumeLanguageList;
    /**
     * List size recorded at the last delete tap. An armed row shows its confirm layer only while
     * the list still has this size.
     */
    private int recordSize ;

    private LanguageAdapter.OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LanguageEditAdapter(Context mContext){
        context = mContext;
    }

    /**
     * Keeps the caller's list itself, so a remove in the delete handler changes the caller's list
     * as well.
     */
    public void setList(List<LanguageInformation> list){
        resumeLanguageList = list;
        notifyDataSetChanged();
    }

    /**
     * Builds a holder with isItem false, so no child views are looked up and every field stays
     * null.
     */
    @Override
    public LanguageEditAdapterViewHolder getViewHolder(View view) {
        LanguageEditAdapterViewHolder holder = new LanguageEditAdapterViewHolder(view, false);
        return holder;
    }

    @Override
    public LanguageEditAdapterViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_language_edit_item, parent, false);
        LanguageEditAdapterViewHolder vh = new LanguageEditAdapterViewHolder(v, true);

        return vh;
    }

    @Override
    public void onBindViewHolder(final LanguageEditAdapterViewHolder holder,
                                 final int position, boolean isItem) {

        final LanguageInformation languageInformation = resumeLanguageList.get(position);

        holder.language_item_company_font.setTypeface(getPathsourceFont());
        // Shows the foreign language in teal and the fluency in grey after a slash; for example,
        // English and Fluent render as "English / Fluent".
        holder.language_item_company.setText(Html.fromHtml("<font color='#13b5b1'>" + languageInformation.getLanguageForeign()+"</font>" + "<font color='#999999'> / " + languageInformation.getLanguageFluent()+"</font>"));

        holder.language_edit_layout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press, row tap and move tap all disarm delete. This holder resets at once,
                // and the full redraw reverts whichever row was armed. Returning false leaves the
                // long press unconsumed.
                clickPosition = -1;
                holder.employment_del_again_rel.setVisibility(View.GONE);
                holder.employment_del_default_rel.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
                return false;
            }
        });

        holder.language_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Reads getLayoutPosition at tap time, not the position captured at bind, so the
                // index matches the row as it is laid out now.
                mOnItemClickListener.onItemClick(v, pos, "language_item");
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

        holder.employment_del_default_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap on the armed row's default layer removes its item; any other tap
                // arms this row. For example, in a 3-item list a tap on row 1 sets clickPosition 1
                // and recordSize 3.
                if(clickPosition == position){
                    clickPosition = -1;
                    resumeLanguageList.remove(position);
                    notifyDataSetChanged();
                }else{
                    clickPosition = position;
                    notifyDataSetChanged();
                }
                recordSize = resumeLanguageList.size();
            }
        });

        // Picks the delete layer. For example, with row 1 armed and recordSize 3, row 1 shows the
        // confirm layer, but it falls back to the default layer once the list holds 2 items.
        if(position == clickPosition){
            if(recordSize == resumeLanguageList.size()){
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

        // Leaves the list untouched. It sets the shared static ShareParam.modifyInfoFlag and
        // reports "delAgain", and the listener carries out the delete.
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
        if(resumeLanguageList!=null && resumeLanguageList.size() > 0){
            return resumeLanguageList.size();
        }
        return 0;
    }

    public class LanguageEditAdapterViewHolder extends RecyclerView.ViewHolder{

        public RelativeLayout language_company_layout,language_edit_layout;
        public TextView language_item_company_font,language_item_company;
        public RelativeLayout employment_del_default_rel;
        public TextView employment_del_default ;

        public RelativeLayout employment_del_again_rel;
        public TextView employment_del_again ;
        public TextView employment_item_move ;

        public LanguageEditAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                language_company_layout = (RelativeLayout) itemView.findViewById(R.id.language_company_layout);
                language_edit_layout = (RelativeLayout) itemView.findViewById(R.id.language_edit_layout);
                language_item_company_font = (TextView) itemView.findViewById(R.id.language_item_company_font);
                language_item_company = (TextView)itemView.findViewById(R.id.language_item_company);

                employment_del_default_rel = (RelativeLayout)itemView.findViewById(R.id.employment_del_default_rel);
                employment_del_default = (TextView) itemView.findViewById(R.id.employment_del_default);

                employment_del_again_rel = (RelativeLayout)itemView.findViewById(R.id.employment_del_again_rel);
                employment_del_again = (TextView) itemView.findViewById(R.id.employment_del_again);
                employment_item_move = (TextView) itemView.findViewById(R.id.employment_item_move);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, int position, String type);
    }

    /**
     * Takes the listener type declared by LanguageAdapter, the same type as mOnItemClickListener,
     * through which every click handler reports.
     */
    public void setOnItemClickListener(LanguageAdapter.OnRecyclerViewItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    /**
     * Creates a Typeface from the asset pathsource.ttf on each call. It is applied to the font
     * label and to the move and delete labels.
     */
    private Typeface getPathsourceFont(){
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
        return tf;
    }

}
