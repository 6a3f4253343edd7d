/*
 * Fragment that shows the resume's objective section. It inflates fragment_objective and sets
 * getFont() on four heading views. When objective data exists, it fills three value views with
 * HTML: the objective text, a compensation line, and a summary, each after a colored label.
 * Without objective data, the value views keep their text from the layout.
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

public class ResumeInfoForObjective extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private TextView objective_des_font;
    private TextView objective_font;
    private TextView objective_des_value;
    private TextView objective_gold__desc_value_font;
    private TextView objective_gold_font;
    private TextView objective_gold_value;
    private TextView objective_gold__desc_value;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_objective, container, false);
        objective_des_font = (TextView) view.findViewById(R.id.objective_des_font);
        objective_font = (TextView) view.findViewById(R.id.objective_font);
        objective_des_value = (TextView) view.findViewById(R.id.objective_des_value);
        objective_gold_font = (TextView) view.findViewById(R.id.objective_gold_font);
        objective_gold_value = (TextView) view.findViewById(R.id.objective_gold_value);
        objective_gold__desc_value = (TextView) view.findViewById(R.id.objective_gold__desc_value);
        objective_gold__desc_value_font = (TextView) view.findViewById(R.id.objective_gold__desc_value_font);
        // Only the four heading views get the custom typeface; the three value views keep the font
        // from the layout.
        objective_gold__desc_value_font.setTypeface(getFont());
        objective_des_font.setTypeface(getFont());
        objective_gold_font.setTypeface(getFont());
        objective_font.setTypeface(getFont());
        // All three value lines come from the same objective object, so they are filled only when
        // it is present.
        if (getResume().getObjectiveInformation() != null) {
            objective_des_value.setText(Html.fromHtml("<font color='#13b5b1'>Objective</font> " + getResume().getObjectiveInformation().getObjectiveDesc()));
            // The compensation line is "$" + salary + " Per " + time unit. For example, salary 20
            // and unit Hour give "$20 Per Hour"; a null part would appear as the text null.
            objective_gold_value.setText(Html.fromHtml("<font color='#13b5b1'>Expected Compensation</font> $" + getResume().getObjectiveInformation().getSalary()+ " Per " + getResume().getObjectiveInformation().getTime_unit()));
            // The Summary line shows getCompensation(), not the objective description.
            objective_gold__desc_value.setText(Html.fromHtml("<font color='#13b5b1'>Summary</font> " + getResume().getObjectiveInformation().getCompensation()));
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
