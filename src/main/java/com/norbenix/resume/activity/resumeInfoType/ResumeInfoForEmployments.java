/*
 * Fragment that lists the resume's employments and lets the user add one. onCreateView inflates
 * the list, sets up a vertical RecyclerView and configures its XRefreshView wrapper with
 * pull-to-refresh and pull-to-load switched off. onResume builds a fresh EmploymentAdapter from
 * getResume() each time, and item clicks are only logged. The add button opens SBSWorkNowActivity
 * with extras that mark this fragment as the caller and ask for a new employment.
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
import com.norbenix.resume.activity.adapter.EmploymentAdapter;
import com.norbenix.resume.activity.step_activity.SBSWorkNowActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;

public class ResumeInfoForEmployments extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private LinearLayout employment_add;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private EmploymentAdapter adapter;
    private XRefreshView xRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employments, container, false);
        employment_add = (LinearLayout) view.findViewById(R.id.employment_add);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-load, pull-to-refresh and auto load-more are all disabled below, so no refresh
        // or load action is started from this view.
        xRefreshView.setPinnedTime(1000);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.enableReleaseToLoadMore(true);
        xRefreshView.enableRecyclerViewPullUp(true);
        xRefreshView.enablePullUpWhenLoadCompleted(true);
        // The fragment itself is the click listener, and onClick sorts clicks by view id.
        employment_add.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Building the adapter here instead of in onCreateView means the list shows whatever
        // getResume() holds each time the fragment resumes, not only when its view is first made.
        Resume resumeL = getResume();
        adapter = new EmploymentAdapter(resumeL.getResumeEmploymentsList(), getActivity());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new EmploymentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                // Clicks only log the position; the type argument is ignored.
                LoggerResume.d(TAG, "position=" + position);

            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewID = view.getId();
        switch (viewID) {
            // This fragment's activity is not finished here, so Back from SBSWorkNowActivity
            // returns to this screen.
            case R.id.employment_add:
                Intent i = new Intent();
                i.putExtra("fromActivity", "ResumeInfoForEmployments");
                i.putExtra("addEmployment", "addEmployment");
                i.setClass(getActivity(), SBSWorkNowActivity.class);
                startActivity(i);
                break;
            default:
        }
    }
}
