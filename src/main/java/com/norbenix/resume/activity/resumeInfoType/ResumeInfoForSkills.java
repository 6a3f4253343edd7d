/*
 * Fragment tab that lists the skills of the stored resume. onCreateView inflates the layout, sets
 * up a vertical list with fixed spacing between rows, configures the refresh wrapper, and wires
 * the add button. onResume builds a new SkillAdapter from getResume().getResumeSkillsList() each
 * time the tab resumes, so skills saved by the add flow appear on return. The add button starts
 * SkillActivity with fromActivity "ResumeInfoForSkills" and finishes the host activity.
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
import com.norbenix.resume.activity.adapter.SkillAdapter;
import com.norbenix.resume.activity.section.SkillActivity;
import com.norbenix.resume.custom.SpaceItemDecoration;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Lists the resume's skills, with a button that opens SkillActivity to add one (a non-null
 * fromActivity other than "Skills" sends it on to SkillAgainActivity).
 */
public class ResumeInfoForSkills extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private LinearLayout skills_add;
    private RecyclerView recyclerView;
    private SkillAdapter adapter;
    private XRefreshView xRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skills, container, false);
        skills_add = (LinearLayout) view.findViewById(R.id.skills_add);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again on updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getDimensionPixelSize converts the vertical_space_10 dimension to whole pixels for the
        // current screen density.
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.vertical_space_10);
        // The decoration is added once, in onCreateView. Adding it again would stack a second
        // spacing on every row.
        recyclerView.addItemDecoration(new SpaceItemDecoration(spacingInPixels));
        // Pull to refresh and load more are both off; the refresh view only wraps the list.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // onClick handles only the skills_add id.
        skills_add.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is made on every resume, so the list always matches the latest stored
        // resume.
        adapter = new SkillAdapter(getResume().getResumeSkillsList(), getActivity());
        recyclerView.setAdapter(adapter);
        // Rows call the listener unchecked; taps are only logged.
        adapter.setOnItemClickListener(new SkillAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.skills_add:
                Intent i = new Intent();
                // This value is non-null and is not "Skills", which is the case the class comment
                // describes for reaching SkillAgainActivity.
                i.putExtra("fromActivity", "ResumeInfoForSkills");
                i.setClass(getActivity(), SkillActivity.class);
                startActivity(i);
                // The add flow ends by opening a new sections screen.
                getActivity().finish();
                break;
            default:
        }
    }
}
