/*
 * Fragment that lists the resume's languages and lets the user add one. onCreateView inflates the
 * layout, sets up a vertical RecyclerView with row spacing, configures the XRefreshView wrapper
 * with pull actions off, and builds a LanguageAdapter from getResume()'s language list. Unlike the
 * employments screen, the adapter is made only once, when the view is created. The add button
 * opens LanguageActivity and finishes the host activity.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.norbenix.resume.R;
import com.norbenix.resume.activity.adapter.LanguageAdapter;
import com.norbenix.resume.activity.section.LanguageActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;

public class ResumeInfoForLanguage extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private LinearLayout language_add;
    private XRefreshView xRefreshView;
    private RecyclerView recyclerView;
    private LanguageAdapter adapter;
    private LinearLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LoggerResume.d(TAG, "execute onCreateView");
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        language_add = (LinearLayout) view.findViewById(R.id.language_add);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The vertical_space_10 dimension, converted to pixels, sets the gap SpaceItemDecoration
        // adds between language rows.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.vertical_space_10);
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Pull-to-load, pull-to-refresh and auto load-more are switched off, so the wrapper starts
        // no refresh or load.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // The list is read once here and not again in onResume, so changes to the resume only show
        // when this view is created again.
        Resume resumeL = getResume();
        adapter = new LanguageAdapter(resumeL.getLanguageInformationList(), getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LanguageAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // Item clicks only log the position; the type argument is ignored.
                LoggerResume.d(TAG, "position=" + position);
            }
        });
        language_add.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            case R.id.language_add:
                Intent i = new Intent();
                i.putExtra("fromActivity", "ResumeInfoForLanguage");
                i.setClass(getActivity(), LanguageActivity.class);
                startActivity(i);
                // The host activity is finished after LanguageActivity starts, so Back from
                // LanguageActivity does not return to this screen.
                getActivity().finish();
                break;
            default:
        }
    }
}
