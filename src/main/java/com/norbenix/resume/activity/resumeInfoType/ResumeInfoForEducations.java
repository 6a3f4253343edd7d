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
import com.norbenix.resume.activity.adapter.EducationAdapter;
import com.norbenix.resume.activity.step_activity.SBSStudentsSchoolActivity;
import com.norbenix.resume.logger.LoggerResume;

/**
 * Lists the resume's educations, with a button that opens the school step to add one.
 */
public class ResumeInfoForEducations extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private LinearLayout educations_add;
    private RecyclerView recyclerView;
    private EducationAdapter adapter;
    private XRefreshView xRefreshView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_educations, container, false);
        educations_add = (LinearLayout) view.findViewById(R.id.educations_add);
        xRefreshView = (XRefreshView) view.findViewById(R.id.xrefreshview);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_test_rv);
        recyclerView.setHasFixedSize(true);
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
        educations_add.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null list (a resume without educations) shows no rows.
        adapter = new EducationAdapter(getResume().getResumeEducationsList(), getActivity());
        recyclerView.setAdapter(adapter);
        // Rows call the listener unchecked; taps are only logged.
        adapter.setOnItemClickListener(new EducationAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String type) {
                LoggerResume.d(TAG, "position=" + position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.educations_add:
                Intent i = new Intent();
                i.putExtra("fromActivity", "ResumeInfoForEducations");
                // Marks the school, degree, major and date steps as adding one education.
                i.putExtra("addEducation", "addEducation");
                i.setClass(getActivity(), SBSStudentsSchoolActivity.class);
                startActivity(i);
                // The add flow ends by opening a new sections screen.
                getActivity().finish();
                break;
            default:
        }
    }
}
