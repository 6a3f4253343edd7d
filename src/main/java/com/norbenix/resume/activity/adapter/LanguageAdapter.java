/*
 * Renders each LanguageInformation as a fragment_language_item row showing the language and its
 * fluency in two HTML font colors. Row taps are forwarded with their live position to an
 * OnRecyclerViewItemClickListener. The constructor's list and context are kept by reference, and
 * onBindViewHolder and getAdapterItemCount read the list directly.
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

import java.util.List;

public class LanguageAdapter extends BaseRecyclerAdapter<LanguageAdapter.LanguageAdapterViewHolder> {
    private final String TAG = this.getClass().getName();
    private List<LanguageInformation> resumeLanguagesList;
    private Context context;

    /**
     * Starts null and is invoked without a check, so setOnItemClickListener must be called before
     * a row is tapped.
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public LanguageAdapter(List<LanguageInformation> list, Context mContext) {
        resumeLanguagesList = list;
        this.context = mContext;
    }

    public class LanguageAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView language_item_font;
        public TextView language_item_value;
        public RelativeLayout language_layout;
        public LanguageAdapterViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                language_item_font = (TextView) itemView.findViewById(R.id.language_item_font);
                language_item_value = (TextView) itemView.findViewById(R.id.language_item_value);
                language_layout = (RelativeLayout) itemView.findViewById(R.id.language_layout);
            }

        }
    }

    @Override
    public LanguageAdapterViewHolder getViewHolder(View view) {
        return new LanguageAdapterViewHolder(view, false);
    }

    @Override
    public LanguageAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_language_item, parent, false);
        LanguageAdapterViewHolder vh = new LanguageAdapterViewHolder(v, true);
        return vh;
    }

    @Override
    public void onBindViewHolder(final LanguageAdapterViewHolder holder, final int position, boolean isItem) {
        final LanguageInformation languages = resumeLanguagesList.get(position);

        holder.language_item_font.setTypeface(getPathsourceFont());
        // Produces text such as "English / Fluent", with the language in one fixed color and " / "
        // plus the fluency in another; both values go into the HTML as they are.
        holder.language_item_value.setText(Html.fromHtml("<font color='#13b5b1'>"+languages.getLanguageForeign()+"</font>"+"<font color='#999999'> / "+languages.getLanguageFluent()+"</font>"));

        holder.language_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getLayoutPosition();
                // Tags the callback "Employment", using the position read at click time.
                mOnItemClickListener.onItemClick(v, pos, "Employment");
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // Zero rows for a null or empty list.
        return (resumeLanguagesList != null && resumeLanguagesList.size() > 0) ? resumeLanguagesList.size() : 0;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position, String type);
    }


    /**
     * Loads pathsource.ttf from assets anew on each call; nothing is cached.
     */
    private Typeface getPathsourceFont() {
        Typeface typeface;
        typeface = Typeface.createFromAsset(context.getAssets(), "pathsource.ttf");
        return typeface;

    }

}
