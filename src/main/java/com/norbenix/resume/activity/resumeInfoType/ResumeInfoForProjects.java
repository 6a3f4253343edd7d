/*
 * Fragment tab that lists the projects of the stored resume. onCreateView inflates the layout,
 * sets up the list and the add button, and configures the refresh wrapper. onResume rebuilds a
 * ProjectsAdapter from getResume().getProjectsList() whenever the tab resumes, so a project added
 * in the name step shows once the tab resumes. The add button starts ProjectsNameActivity with
 * fromActivity "ResumeInfoForProjects" and finishes the host activity.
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
import com.norbenix.resume.activity.adapter.ProjectsAdapter;
import com.norbenix.resume.activity.section.projects.ProjectsNameActivity;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Lists the resume's projects, with a button that opens the project name step to add one.
 */
public class ResumeInfoForProjects extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private LinearLayout projects_add;
    private RecyclerView recyclerView;
    private ProjectsAdapter adapter;
    private XRefreshView xRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_projects, container, false);
        projects_add = (LinearLayout) view.findViewById(R.id.projects_add);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again on updates.
        recyclerView.setHasFixedSize(true);
        // A LinearLayoutManager with default settings stacks the projects vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull to refresh and load more are both off; the refresh view only wraps the list.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // onClick reacts only to the projects_add id; every other id falls to the empty default.
        projects_add.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is replaced, not updated, on each resume, so the rows always reflect the
        // resume as stored at that moment.
        adapter = new ProjectsAdapter(getResume().getProjectsList(), getActivity());
        recyclerView.setAdapter(adapter);
        // Rows call the listener unchecked; taps are only logged.
        adapter.setOnItemClickListener(new ProjectsAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.projects_add:
                Intent i = new Intent();
                // The extra tells ProjectsNameActivity which tab started it.
                i.putExtra("fromActivity", "ResumeInfoForProjects");
                i.setClass(getActivity(), ProjectsNameActivity.class);
                startActivity(i);
                // The add flow ends by opening a new sections screen.
                getActivity().finish();
                // The host activity was already finished above, so nothing else runs after the
                // switch.
                break;
            default:
        }
    }
}
