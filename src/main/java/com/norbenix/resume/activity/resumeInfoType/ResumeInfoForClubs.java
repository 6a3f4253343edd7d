/*
 * Fragment that shows the resume's clubs and volunteer description. It inflates fragment_clubs,
 * sets getFont() on the two heading views and, when clubs data exists, fills the value view with a
 * colored label followed by the description, rendered as HTML.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.resume.R;

public class ResumeInfoForClubs extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private TextView objective_des_font;
    private TextView objective_font;
    private TextView objective_des_value;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clubs, container, false);
        objective_des_font = (TextView) view.findViewById(R.id.objective_des_font);
        objective_font = (TextView) view.findViewById(R.id.objective_font);
        objective_des_value = (TextView) view.findViewById(R.id.objective_des_value);
        objective_des_font.setTypeface(getFont());
        objective_font.setTypeface(getFont());
        // Without clubs data, the value view keeps its text from the layout. A null description
        // would be joined as the text null.
        if (getResume().getResumeClubs() != null) {
            objective_des_value.setText(Html.fromHtml("<font color='#13b5b1'> Clubs & Volunteer </font>" + getResume().getResumeClubs().getClubsDesc()));
        }
        return view;
    }

    /**
     * Required by View.OnClickListener; no view in this fragment is registered with it.
     */
    @Override
    public void onClick(View view) {
    }
}
