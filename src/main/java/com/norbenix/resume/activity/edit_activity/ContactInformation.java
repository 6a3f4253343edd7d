/*
 * Shows the resume's title, name, email, phone and assembled address, read from getResume() each
 * time the screen resumes. Tapping a row opens the matching editor with fromActivity
 * "ContactInformation" and closes this screen. Done (on finger up) and Back both open
 * ResumeInfoTypeActivity with the same extra and close this screen. The screen makes no edits of
 * its own, so every change goes through an editor.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.activity.resumeInfoType.ResumeInfoTypeActivity;
import com.norbenix.resume.activity.step_activity.SBSEmailActivity;
import com.norbenix.resume.activity.step_activity.SBSNameActivity;
import com.norbenix.resume.activity.step_activity.SBSPhoneActivity;
import com.norbenix.resume.activity.step_activity.SBSResumeNameActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

/**
 * Edit screen for the resume title and contact details. Each row opens its editor, which saves
 * and starts a new ContactInformation; Done or Back returns to the contact tab.
 */
public class ContactInformation extends BaseActivity {
    private final String TAG = getClass().getName();
    private LinearLayout status_bar;
    private LinearLayout virtual_keyboard_view;
    private LinearLayout contact_info_done;
    private TextView contact_info_title_value;
    private TextView contact_info_name_value;
    private TextView contact_info_email_value;
    private TextView contact_info_phone_value;
    private TextView contact_info_address_value;
    private Context context;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.contact_information);
        // initView passes this context to DensityUtil.getBottomStatusHeight.
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        status_bar = (LinearLayout) findViewById(R.id.status_bar);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
        // The top spacer takes the height returned by getStatusBarHeight().
        params.height = getStatusBarHeight();
        status_bar.setLayoutParams(params);
        // virtual_keyboard_view is looked up and given the bottom inset height only when
        // isVersion() holds; otherwise the field stays null.
        if (isVersion()) {
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams paramsV = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            paramsV.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(paramsV);
        }
        contact_info_done = (LinearLayout) findViewById(R.id.contact_info_done);
        contact_info_title_value = (TextView) findViewById(R.id.contact_info_title_value);
        contact_info_name_value = (TextView) findViewById(R.id.contact_info_name_value);
        contact_info_email_value = (TextView) findViewById(R.id.contact_info_email_value);
        contact_info_phone_value = (TextView) findViewById(R.id.contact_info_phone_value);
        contact_info_address_value = (TextView) findViewById(R.id.contact_info_address_value);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The rows are looked up only to attach the listener; onClick picks the editor by the same
        // ids.
        findViewById(R.id.contact_info_title_row).setOnClickListener(this);
        findViewById(R.id.contact_info_name_row).setOnClickListener(this);
        findViewById(R.id.contact_info_email_row).setOnClickListener(this);
        findViewById(R.id.contact_info_phone_row).setOnClickListener(this);
        findViewById(R.id.contact_info_address_row).setOnClickListener(this);

        // Returning true claims the whole gesture, so no click event fires for this view. Finger
        // down shows the grey pressed shape. Finger up restores the blue shape and leaves,
        // wherever the finger is lifted.
        contact_info_done.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    contact_info_done.setBackgroundResource(R.drawable.gray_shape_done);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    contact_info_done.setBackgroundResource(R.drawable.blue_shape);
                    backToResumeInfo();
                }
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        // Read again on every resume, so a value saved by an editor shows on return.
        super.onResume();
        Resume resume = getResume();
        LoggerResume.d(TAG, "resume name=" + resume.getResumeTitle());
        // A null title, name, email or phone shows as empty text. Unlike the address, the literal
        // text "null" is shown as it is.
        contact_info_title_value.setText(resume.getResumeTitle());
        contact_info_name_value.setText(resume.getFull_name());
        contact_info_email_value.setText(resume.getEmail());
        contact_info_phone_value.setText(resume.getPhone_number());
        // e.g. "Main St, 12, Springfield, IL 62701"; missing parts are left out.
        contact_info_address_value.setText(part(resume.getStreet(), ", ") + part(resume.getHouse_number(), ", ")
                + part(resume.getCity(), ", ") + part(resume.getState(), " ") + part(resume.getZipcode(), ""));
    }

    /**
     * The value followed by the separator, or "" for null, "" and the text "null".
     */
    private String part(String value, String separator) {
        // The null test comes first, so equals is never called on null. For example, part("IL", "
        // ") gives "IL " and part(null, ", ") gives "".
        if (value == null || value.equals("null") || value.equals("")) {
            return "";
        }
        // Each kept part carries its own trailing separator, so a missing zipcode leaves the
        // state's space at the end. For example, street "Main St", city "Springfield", state "IL"
        // and zip null give "Main St, Springfield, IL ".
        return value + separator;
    }

    private void backToResumeInfo() {
        Intent i = new Intent();
        // The extra names this screen as the caller for the sections screen.
        i.putExtra("fromActivity", "ContactInformation");
        i.setClass(ContactInformation.this, ResumeInfoTypeActivity.class);
        startActivity(i);
        // Finishing right after startActivity keeps this screen out of the back stack, so Back on
        // the new sections screen does not return here.
        finish();
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        // The default case returns before the extra is added, so a click from any other view
        // starts nothing and leaves the screen open.
        switch (v.getId()) {
            case R.id.contact_info_title_row:
                i.setClass(this, SBSResumeNameActivity.class);
                break;
            case R.id.contact_info_name_row:
                i.setClass(this, SBSNameActivity.class);
                break;
            case R.id.contact_info_email_row:
                i.setClass(this, SBSEmailActivity.class);
                break;
            case R.id.contact_info_phone_row:
                i.setClass(this, SBSPhoneActivity.class);
                break;
            case R.id.contact_info_address_row:
                i.setClass(this, AddressEdit.class);
                break;
            default:
                return;
        }
        // The editor saves and starts a new ContactInformation, so this one closes (as Clubs does).
        i.putExtra("fromActivity", "ContactInformation");
        startActivity(i);
        finish();
    }

    /**
     * Back leaves like Done, since ResumeInfoTypeActivity closed itself when it opened this screen.
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. backToResumeInfo does the finishing itself, after it
        // has started the sections screen.
        backToResumeInfo();
    }
}
