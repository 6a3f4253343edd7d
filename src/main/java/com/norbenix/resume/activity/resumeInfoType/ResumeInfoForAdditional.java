/*
 * Fragment that shows the resume's additional information. It inflates fragment_additional, sets
 * getFont() on the two heading views, and fills the value view with a colored "Information" label
 * followed by the stored text. Because String.valueOf is used, a null value shows as the word
 * null.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.resume.R;

public class ResumeInfoForAdditional extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private TextView additional_font;
    private TextView additional_des_font;
    private TextView additional_des_value;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_additional, container, false);
        additional_font = (TextView) view.findViewById(R.id.additional_font);
        additional_des_font = (TextView) view.findViewById(R.id.additional_des_font);
        additional_des_value = (TextView) view.findViewById(R.id.additional_des_value);
        // Only the two heading views get the custom typeface; the value view keeps the font from
        // the layout.
        additional_font.setTypeface(getFont());
        additional_des_font.setTypeface(getFont());
        // The stored text is escaped before it is appended to the HTML, so it is shown as written.
        additional_des_value.setText(Html.fromHtml("<font color='#13b5b1'>Information </font> "+TextUtils.htmlEncode(String.valueOf(getResume().getAdditionalInformation()))));
        return view;
    }

    /**
     * Required by View.OnClickListener; no view in this fragment is registered with it.
     */
    @Override
    public void onClick(View view) {
    }
}
