/*
 * Fragment that shows the resume's contact block: title, full name, email, phone and a one-line
 * address. onCreateView only finds the views and sets getFont() on the four icon views. onResume
 * writes every value again from getResume(), so the block reflects the stored resume each time the
 * fragment comes back to the front. The address is joined from street, house number, city, state
 * and zipcode, skipping any part that is missing.
 */
package com.norbenix.resume.activity.resumeInfoType;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;

public class ResumeInfoForUser extends SBSFragment implements View.OnClickListener {
    private final String TAG = getClass().getName();
    private TextView resume_info_user_name_icon;
    private TextView resume_info_user_name_value;
    private TextView resume_info_user_email_icon;
    private TextView resume_info_user_email_value;
    private TextView resume_info_user_phone_icon;
    private TextView resume_info_user_phone_value;
    private TextView resume_info_user_address_value;
    private TextView resume_info_user_address_icon;
    private TextView contact_text;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.resume_info_for_user, container, false);
        resume_info_user_name_icon = (TextView) view.findViewById(R.id.resume_info_user_name_icon);
        resume_info_user_name_value = (TextView) view.findViewById(R.id.resume_info_user_name_value);
        resume_info_user_email_icon = (TextView) view.findViewById(R.id.resume_info_user_email_icon);
        resume_info_user_email_value = (TextView) view.findViewById(R.id.resume_info_user_email_value);
        resume_info_user_phone_icon = (TextView) view.findViewById(R.id.resume_info_user_phone_icon);
        resume_info_user_phone_value = (TextView) view.findViewById(R.id.resume_info_user_phone_value);
        resume_info_user_address_icon = (TextView) view.findViewById(R.id.resume_info_user_address_icon);
        resume_info_user_address_value = (TextView) view.findViewById(R.id.resume_info_user_address_value);
        contact_text = (TextView) view.findViewById(R.id.contact_text);
        // Only the icon views get the custom typeface; the value views and the title keep the font
        // from the layout.
        resume_info_user_name_icon.setTypeface(getFont());
        resume_info_user_email_icon.setTypeface(getFont());
        resume_info_user_phone_icon.setTypeface(getFont());
        resume_info_user_address_icon.setTypeface(getFont());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoggerResume.d(TAG,"resume name="+getResume().getResumeTitle());
        // The resume title fills the heading view contact_text.
        contact_text.setText(getResume().getResumeTitle());
        resume_info_user_name_value.setText(getResume().getFull_name());
        resume_info_user_email_value.setText(getResume().getEmail());
        resume_info_user_phone_value.setText(getResume().getPhone_number());
        // A part counts only if it is not null, not the literal string "null" and not empty;
        // skipped parts add nothing, separator included.
        String street = "";
        if (getResume().getStreet() != null && !getResume().getStreet().equals("null") && !getResume().getStreet().equals("")) {
            street = getResume().getStreet() + ", ";
        }
        String house_number = "";
        if (getResume().getHouse_number() != null && !getResume().getHouse_number().equals("null") && !getResume().getHouse_number().equals("")) {
            house_number = getResume().getHouse_number() + ", ";
        }
        String city = "";
        if (getResume().getCity() != null && !getResume().getCity().equals("null") && !getResume().getCity().equals("")) {
            city = getResume().getCity() + ", ";
        }
        String state = "";
        if (getResume().getState() != null && !getResume().getState().equals("null") && !getResume().getState().equals("")) {
            state = getResume().getState();
        }
        String zipcode = "";
        if (getResume().getZipcode() != null && !getResume().getZipcode().equals("null") && !getResume().getZipcode().equals("")) {
            zipcode = getResume().getZipcode();
        }
        // Street, house number and city each carry a trailing ", ", while state and zipcode carry
        // none. For example, street "Main St", house number "5", city "Springfield", state "IL"
        // and an empty zipcode give "Main St, 5, Springfield, IL".
        String address = street + house_number + city + state+ zipcode;
        resume_info_user_address_value.setText(address);
    }

    /**
     * Required by View.OnClickListener; no view in this fragment is registered with it.
     */
    @Override
    public void onClick(View view) {
    }
}
