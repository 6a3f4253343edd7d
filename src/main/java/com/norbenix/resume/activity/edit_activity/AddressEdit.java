/*
 * Edits the address part of the stored resume. initView binds the views, and
 * dealLogicAfterInitView fills them from getResume(), loads the country list and the US state list
 * from JSON assets, and wires the listeners. Five boolean flags track whether the street, city and
 * zip code fields and one of the two state fields hold text. Each text watcher and list click
 * recomputes them and enables or disables the next button. The chosen country decides which state
 * control is shown: a tap-to-pick US state list when the country equals the US string resource,
 * otherwise a free-text field. Releasing next writes the form back into the resume, persists it
 * through ShareParam and opens ContactInformation.
 */
package com.norbenix.resume.activity.edit_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.activity.BaseActivity;
import com.norbenix.resume.bean.user.resume.Resume;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;
import com.norbenix.resume.utils.ShareParam;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Gets getResume(), the fonts, the status bar height, isVersion() and hideInputBoard from
 * BaseActivity. The activity registers itself as the click listener for its fields, the arrow and
 * the background, and onClick routes those taps.
 */
public class AddressEdit extends BaseActivity{

    /**
     * Runtime class name, used as the log tag when the JSON loaders log each parsed entry.
     */
    private final String TAG = getClass().getName();
    /**
     * Keyboard service, fetched in initView and used by onTouchEvent to close the soft keyboard.
     */
    private InputMethodManager manager;
    private TextView address_font;
    private TextView address_edit_gps_font;
    private TextView address_text_country;
    private TextView address_edit_oblast_text;
    private TextView next_txt;
    private TextView left_arrow_font;
    private EditText address_edit_street;
    private EditText address_edit_house;
    private EditText address_edit_burlingame;
    private EditText address_edit_oblast_edit;
    private EditText address_edit_zipcode;
    private LinearLayout next;
    /**
     * Layer shown or hidden together with either dropdown list; tapping any text field hides it.
     */
    private LinearLayout lv_view;
    /**
     * Spacer at the top, sized in initView to the status bar height.
     */
    private LinearLayout status_bar;
    /**
     * Bottom spacer; initView resizes it only when isVersion() holds.
     */
    private LinearLayout virtual_keyboard_view;
    private RelativeLayout address_edit_layout;
    private LayoutInflater inflater;
    /**
     * Set to this activity in setContentLayout; the inflater and ShareParam.putObjectToShare use
     * it.
     */
    private Context context;
    /**
     * Country dropdown, fed from countryList through countryAdapter and opened by tapping the
     * country text.
     */
    private ListView oblast_lv;
    /**
     * US state dropdown, fed from obLastList and opened by tapping the state text view.
     */
    private ListView oblast_us_lv;
    /**
     * Display names of US states and territories in dropdown order. A clicked row position indexes
     * this list directly.
     */
    private List<String> obLastList;
    private List<String> countryList;
    /**
     * Each flag is true while its field is non-empty. next is enabled only when street, city and
     * zip code are filled and at least one of oblastFlg (free-text state) or oblastTextFlg (picked
     * US state) is set. House number plays no part.
     */
    private boolean streetFlg= false;
    private boolean burlingameFlg= false;
    private boolean oblastFlg= false;
    private boolean zipcodeFlg= false;
    private boolean oblastTextFlg = false;
    /**
     * Maps a two-letter state code to the full name, so a stored code can be shown as a name in
     * the state text view.
     */
    private HashMap<String,String> stateHash;
    private CountryAdapter countryAdapter;
    private USObLastAdapter usOblastAdapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.address_edit_activity);
        // Kept as a field so the adapters' inflater and the save in setData can reach the activity
        // as a Context.
        context = this;
    }

    @Override
    public void dealLogicBeforeInitView() {

    }

    @Override
    public void initView() {
        status_bar = (LinearLayout) findViewById(R.id.status_bar);
        // Stretches the top spacer to the status bar height so the content starts below it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
        params.height = getStatusBarHeight();
        status_bar.setLayoutParams(params);
        status_bar.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Shared by both adapters' getView to inflate list rows.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        address_font = (TextView)findViewById(R.id.address_font);
        address_edit_gps_font = (TextView)findViewById(R.id.address_edit_gps_font);
        address_text_country = (TextView)findViewById(R.id.address_text_country);
        address_edit_oblast_text = (TextView) findViewById(R.id.address_edit_oblast_text);
        next_txt = (TextView) findViewById(R.id.next_txt);
        left_arrow_font = (TextView)findViewById(R.id.left_arrow_font);

        address_edit_street = (EditText)findViewById(R.id.address_edit_street);
        address_edit_house = (EditText)findViewById(R.id.address_edit_house);
        address_edit_burlingame = (EditText)findViewById(R.id.address_edit_burlingame);
        address_edit_oblast_edit = (EditText)findViewById(R.id.address_edit_oblast_edit);
        address_edit_zipcode = (EditText)findViewById(R.id.address_edit_zipcode);
        next = (LinearLayout) findViewById(R.id.next);
        lv_view = (LinearLayout) findViewById(R.id.lv_view);
        virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
        // The bottom spacer takes the height from DensityUtil.getBottomStatusHeight only when
        // isVersion() holds; otherwise it keeps its layout height.
        if(isVersion()){
            virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
            RelativeLayout.LayoutParams paramsV = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
            paramsV.height = DensityUtil.getBottomStatusHeight(context);
            virtual_keyboard_view.setLayoutParams(paramsV);
        }

        address_edit_layout = (RelativeLayout) findViewById(R.id.address_edit_layout);
        oblast_lv = (ListView) findViewById(R.id.oblast_lv);
        oblast_us_lv = (ListView) findViewById(R.id.oblast_us_lv);
    }

    /**
     * Fills the form from the stored resume, then builds the lists and attaches the listeners. It
     * reads views bound in initView, so it must run after that method. Order inside matters:
     * stateHash must exist before the state lookup, the lists must be created before the JSON
     * loaders add to them, and the text watchers are attached only after the fields are filled, so
     * the initial setText calls do not trigger them.
     */
    @Override
    public void dealLogicAfterInitView() {

        //州名缩写与州名的映射
        getStateData();
        //判断state是否为全称
        if (getResume()!=null &&
                getResume().getState()!=null &&
                getResume().getState().length()!=2) {
            // A stored state whose length is not two, such as "Texas", is shown as stored.
            address_edit_oblast_text.setText(getResume().getState());
        } else {
            // Otherwise the state is treated as a code, so "TX" is shown as "Texas". A null state
            // or a code missing from stateHash makes HashMap.get return null, and no name is
            // shown.
            address_edit_oblast_text.setText(stateHash.get(getResume().getState()));
        }

        address_text_country.setText(getResume().getCountry());
        address_edit_street.setText(getResume().getStreet());
        // A house number stored as the literal text "null" is shown as an empty field.
        if(getResume().getHouse_number()!=null && getResume().getHouse_number().equals("null")){
            address_edit_house.setText("");
        }else{
            address_edit_house.setText(getResume().getHouse_number());
        }

        address_edit_burlingame.setText(getResume().getCity());
        address_edit_zipcode.setText(getResume().getZipcode());
        // Puts the cursor after the existing street text.
        if(getResume().getStreet()!=null){
            address_edit_street.setSelection(getResume().getStreet().length());
        }

        // The country text decides the state control. The US string resource shows the pick-only
        // text view. Any other country clears and hides that view and shows the free-text field
        // holding the stored state as it is.
        if (address_text_country.getText().toString().equals(getResources().getString(R.string.address_edit_US))) {
            address_edit_oblast_text.setVisibility(View.VISIBLE);
            address_edit_oblast_edit.setVisibility(View.GONE);
        } else {
            address_edit_oblast_text.setText("");
            address_edit_oblast_text.setVisibility(View.GONE);
            address_edit_oblast_edit.setVisibility(View.VISIBLE);
            address_edit_oblast_edit.setText(getResume().getState());
        }

        // Seeds the flags from the filled fields, because the watchers attached later react only
        // to edits made after this point.
        if (!address_edit_street.getText().toString().equals("")) {
            streetFlg = true;
        } else {
            streetFlg = false;
        }
        if (!address_edit_burlingame.getText().toString().equals("")) {
            burlingameFlg = true;
        } else {
            burlingameFlg = false;
        }
        if (!address_edit_oblast_edit.getText().toString().equals("")) {
            oblastFlg = true;
        } else {
            oblastFlg = false;
        }

        if (!address_edit_oblast_text.getText().toString().equals("")) {
            oblastTextFlg = true;
        } else {
            oblastTextFlg = false;
        }
        if (!address_edit_zipcode.getText().toString().equals("")) {
            zipcodeFlg = true;
        } else {
            zipcodeFlg = false;
        }

        // Sets the starting state of next with the same rule that every listener reapplies after a
        // change.
        if(streetFlg && burlingameFlg && zipcodeFlg && (oblastFlg || oblastTextFlg)){
            next.setEnabled(true);
            next.setBackgroundResource(R.drawable.sbs_next_red);
        }else{
            next.setBackground(getResources().getDrawable(R.drawable.sbs_next_unnable));
            next.setEnabled(false);
        }


        // Created before JSONForCountry and JSONForOblast add to them; the adapters below receive
        // these same list objects.
        countryList = new ArrayList<>();
        obLastList = new ArrayList<>();

        address_font.setTypeface(getPathsourceFont());
        left_arrow_font.setTypeface(getFamilyFont());
        address_edit_gps_font.setTypeface(getFamilyFont());

        address_edit_street.setOnClickListener(this);
        address_edit_house.setOnClickListener(this);
        address_edit_burlingame.setOnClickListener(this);
        address_edit_oblast_edit.setOnClickListener(this);
        address_edit_zipcode.setOnClickListener(this);
        address_edit_oblast_text.setOnClickListener(this);
        left_arrow_font.setOnClickListener(this);
        address_text_country.setOnClickListener(this);
        address_edit_layout.setOnClickListener(this);

        // Both loaders finish before the adapters are built, so the lists already hold their
        // entries when first shown, and no notifyDataSetChanged is needed.
        JSONForCountry();
        JSONForOblast();

        // Watchers are attached only now, after the initial values are in place.
        checkEditForSave();
        countryAdapter = new CountryAdapter(countryList);
        oblast_lv.setAdapter(countryAdapter);
        usOblastAdapter = new USObLastAdapter(obLastList);
        oblast_us_lv.setAdapter(usOblastAdapter);

        // Handles next through raw touches instead of a click. Android skips a view's
        // OnTouchListener while the view is disabled, so the enabled state kept by the flag rule
        // is what prevents saving an incomplete address.
        next.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Set on every touch event that reaches this listener, not only on release.
                ShareParam.modifyInfoFlag = true;
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Dims the label while pressed; ACTION_UP restores it to white.
                    next_txt.setTextColor(Color.argb(80,255,255,255));
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    next_txt.setTextColor(getResources().getColor(R.color.white));
                    // Saves first, then opens ContactInformation and finishes this screen.
                    setData();
                    Intent it = new Intent();
                    it.setClass(AddressEdit.this, ContactInformation.class);
                    startActivity(it);
                    finish();
                }
                // Returning true consumes the whole gesture, so the press is handled only here.
                return true;
            }
        });

        oblast_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both state fields are cleared on every country choice. Clearing the free-text
                // field also fires its watcher, which sets oblastFlg to false.
                address_edit_oblast_text.setText("");
                address_edit_oblast_edit.setText("");
                // position indexes countryList because the adapter shows this same list in the
                // same order.
                if(countryList != null && countryList.size() > 0) {
                    address_text_country.setText(countryList.get(position));
                }

                // Applies the same rule as the initial fill: the pick-only view for the US, the
                // free-text field for any other country.
                if (address_text_country.getText().toString().equals(getResources().getString(R.string.address_edit_US))) {
                    address_edit_oblast_text.setVisibility(View.VISIBLE);
                    address_edit_oblast_edit.setVisibility(View.GONE);
                } else {
                    address_edit_oblast_text.setText("");
                    address_edit_oblast_text.setVisibility(View.GONE);
                    address_edit_oblast_edit.setVisibility(View.VISIBLE);

                }

                // Both state fields are empty at this point, so both flags end false. next stays
                // disabled until a state is picked or typed.
                oblastTextFlg = false;
                if (!address_edit_oblast_edit.getText().toString().equals("")) {
                    oblastFlg = true;
                } else {
                    oblastFlg = false;
                }
                // Repaints the borders of the required fields before the button state is
                // reapplied.
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg && (oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });

        oblast_us_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Shows the picked row's name; setData later saves this text as the state.
                if(obLastList != null && obLastList.size() > 0) {
                    address_edit_oblast_text.setText(obLastList.get(position));
                }

                // A picked US state becomes the only state source, so the free-text flag is
                // dropped.
                oblastFlg = false;
                if (!address_edit_oblast_text.getText().toString().equals("")) {
                    oblastTextFlg = true;
                } else {
                    oblastTextFlg = false;
                }
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg &&(oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
    }

    /**
     * Activity.onTouchEvent receives only touches that no view consumed, so a press on empty space
     * closes the keyboard of the focused view. The focus and window token checks skip the call
     * when nothing focused is attached.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN && getCurrentFocus()!=null && getCurrentFocus().getWindowToken() != null){
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Gives each required field the red-bordered shape when it is empty and the normal shape
     * otherwise. It changes only backgrounds; callers update the flags and next. The free-text
     * state field is checked whatever the country, even while hidden, and house number is not
     * checked.
     */
    private void checkEditInfo() {
        if (address_edit_street.getText().toString().equals("")) {
            address_edit_street.setBackgroundResource(R.drawable.sbs_party_item_shape_red);
        } else {
            address_edit_street.setBackgroundResource(R.drawable.sbs_party_item_shape);
        }
        if (address_edit_burlingame.getText().toString().equals("")) {
            address_edit_burlingame.setBackgroundResource(R.drawable.sbs_party_item_shape_red);
        } else {
            address_edit_burlingame.setBackgroundResource(R.drawable.sbs_party_item_shape);
        }
        if (address_edit_oblast_edit.getText().toString().equals("")) {
            address_edit_oblast_edit.setBackgroundResource(R.drawable.sbs_party_item_shape_red);
        } else {
            address_edit_oblast_edit.setBackgroundResource(R.drawable.sbs_party_item_shape);
        }
        if (address_edit_zipcode.getText().toString().equals("")) {
            address_edit_zipcode.setBackgroundResource(R.drawable.sbs_party_item_shape_red);
        } else {
            address_edit_zipcode.setBackgroundResource(R.drawable.sbs_party_item_shape);
        }
    }

    /**
     * Attaches one TextWatcher to each of the four required fields. onTextChanged sets the field's
     * flag from the new length. afterTextChanged, which Android calls after onTextChanged,
     * repaints the borders and reapplies the rule for next, so the rule sees the updated flag.
     */
    private void checkEditForSave() {

        address_edit_street.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so length 0 means the field was emptied.
                if (s.length() > 0) {
                    streetFlg = true;
                } else {
                    streetFlg = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after the flag update in onTextChanged, so typing the first character into
                // the last empty required field enables next immediately.
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg && (oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
        address_edit_burlingame.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    burlingameFlg = true;
                } else {
                    burlingameFlg = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg && (oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
        address_edit_oblast_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    oblastFlg = true;
                } else {
                    oblastFlg = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg &&(oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
        address_edit_zipcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    zipcodeFlg = true;
                } else {
                    zipcodeFlg = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkEditInfo();
                if(streetFlg && burlingameFlg && zipcodeFlg &&(oblastFlg || oblastTextFlg)){
                    next.setEnabled(true);
                    next.setBackgroundResource(R.drawable.sbs_next_red);
                }else{
                    next.setEnabled(false);
                    next.setBackgroundResource(R.drawable.sbs_next_unnable);
                }
            }
        });
    }

    /**
     * Copies the form into the resume object returned by getResume() and stores it under the key
     * "resume" through ShareParam.putObjectToShare. A stored code becomes a name on the way
     * through: "NY" is shown as "New York" and saved as "New York".
     */
    private void setData() {

        Resume resume = getResume();
        resume.setCountry(address_text_country.getText().toString());
        resume.setStreet(address_edit_street.getText().toString());

        // Both branches store the field's text, so an empty field replaces any earlier house
        // number with an empty string.
        if(address_edit_house.getText().toString()!=null && !address_edit_house.getText().toString().equals("")){
            resume.setHouse_number(address_edit_house.getText().toString());
        }else{
            resume.setHouse_number("");
        }

        resume.setCity(address_edit_burlingame.getText().toString());
        // The state is read from the control that matches the country: the picked text for the US
        // string, otherwise the free-text field.
        if (address_text_country != null && address_text_country.getText().toString().equals(getResources().getString(R.string.address_edit_US))) {
            resume.setState(address_edit_oblast_text.getText().toString());
        } else {
            resume.setState(address_edit_oblast_edit.getText().toString());
        }
        resume.setZipcode(address_edit_zipcode.getText().toString());
        // Persisting runs before the next screen starts, because the touch handler calls this
        // before startActivity.
        ShareParam.putObjectToShare(context, resume, "resume");
   }

    /**
     * Routes taps on the fields, the country and state text views, the back arrow and the page
     * background. A dropdown and the overlay lv_view each toggle on their own visibility check, so
     * one tap flips both independently.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_arrow_font:
                // Closes the keyboard for every input before finishing; nothing is saved on this
                // path.
                hideInputBoard(address_edit_street);
                hideInputBoard(address_edit_house);
                hideInputBoard(address_edit_burlingame);
                hideInputBoard(address_edit_oblast_edit);
                hideInputBoard(address_edit_zipcode);
                finish();
                break;

            case  R.id.address_edit_layout:
                // Tapping the page background closes both dropdowns, the overlay and the keyboard.
                oblast_lv.setVisibility(View.GONE);
                oblast_us_lv.setVisibility(View.GONE);
                lv_view.setVisibility(View.GONE);
                hideInputBoard(address_edit_street);
                hideInputBoard(address_edit_house);
                hideInputBoard(address_edit_burlingame);
                hideInputBoard(address_edit_oblast_edit);
                hideInputBoard(address_edit_zipcode);
                break;

            case R.id.address_text_country:
                // Opens the country list if closed and closes it if open.
                if (oblast_lv.getVisibility() == View.VISIBLE) {
                    oblast_lv.setVisibility(View.GONE);
                } else {
                    oblast_lv.setVisibility(View.VISIBLE);
                }
                if (lv_view.getVisibility() == View.VISIBLE) {
                    lv_view.setVisibility(View.GONE);
                } else {
                    lv_view.setVisibility(View.VISIBLE);
                }
                break;
            // Tapping any text field hides only the overlay; an open dropdown keeps its
            // visibility.
            case R.id.address_edit_street:
                lv_view.setVisibility(View.GONE);
                break;
            case R.id.address_edit_house:
                lv_view.setVisibility(View.GONE);
                break;
            case R.id.address_edit_burlingame:
                lv_view.setVisibility(View.GONE);
                break;
            case R.id.address_edit_oblast_edit:
                lv_view.setVisibility(View.GONE);
                break;
            case R.id.address_edit_oblast_text:
                // The state text view is visible only for the US, so this toggle is reached only
                // in that mode.
                if ( oblast_us_lv.getVisibility() == View.VISIBLE) {
                    oblast_us_lv.setVisibility(View.GONE);
                } else {
                    oblast_us_lv.setVisibility(View.VISIBLE);
                }
                if (lv_view.getVisibility() == View.VISIBLE) {
                    lv_view.setVisibility(View.GONE);
                } else {
                    lv_view.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.address_edit_zipcode:
                lv_view.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Overridden with an empty body, so the system back key does nothing. The left arrow and the
     * next button are the ways off this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Loads InternationalCode.json into countryList in a fixed order with the US entry first, so
     * the US is the top row. All thirteen getString calls come before any add, so a missing key
     * throws JSONException before anything is added and the list stays empty. The exception is
     * only printed.
     */
    private void JSONForCountry() {
        if(countryList!=null && countryList.size() > 0) {
            countryList.clear();
        }
        InputStream is = null;
        try {
            is = this.getAssets().open("InternationalCode.json");

            //将json数据变成字符串
            int size = is.available();
            // The buffer is sized from available() and filled by a single read, then decoded as
            // GB2312 before JSON parsing.
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "GB2312");
            JSONObject jsonObject = new JSONObject(json);
            String AU = jsonObject.getString("AU");
            String CA = jsonObject.getString("CA");
            String UK = jsonObject.getString("UK");
            String US = jsonObject.getString("US");
            String IE = jsonObject.getString("IE");
            String NZ = jsonObject.getString("NZ");
            String IN = jsonObject.getString("IN");
            String PK = jsonObject.getString("PK");
            String PI = jsonObject.getString("PI");
            String ZA = jsonObject.getString("ZA");
            String HK = jsonObject.getString("HK");
            String SG = jsonObject.getString("SG");
            String ZZ = jsonObject.getString("ZZ");

            countryList.add(US);
            countryList.add(AU);
            countryList.add(CA);
            countryList.add(UK);
            countryList.add(IE);
            countryList.add(NZ);
            countryList.add(IN);
            countryList.add(PK);
            countryList.add(PI);
            countryList.add(ZA);
            countryList.add(HK);
            countryList.add(SG);
            countryList.add(ZZ);


            // Logs each entry, 13 in a full load.
            for (int i = 0; i < countryList.size(); i++) {
                LoggerResume.d(TAG, "country=" + countryList.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The asset stream is closed in finally whether or not parsing succeeded.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

	/*
     * 将json中的字符解析到美国州List当中
	 */

    private void JSONForOblast() {
        // Fills obLastList from StatesOfUSA.json with the values of 51 two-letter keys, read and
        // added in batches, then appends four literal territory names, for 55 rows. Because each
        // batch is added before the next is read, a missing key keeps the earlier batches. For
        // example, with "GA" absent only the ten entries from AL to FL remain, and the territories
        // are not added.
        if(obLastList!=null && obLastList.size() > 0) {
            obLastList.clear();
        }
        InputStream is = null;
        try {
            //将json中的字符转成流

            is = this.getAssets().open("StatesOfUSA.json");

            //将json数据变成字符串
            int size = is.available();
            // Same single-read approach as the country loader: sized from available() and decoded
            // as GB2312.
            byte[] buffer = new byte[size];
            is.read(buffer);
            String json = new String(buffer, "GB2312");
            JSONObject jsonObject = new JSONObject(json);
            String AL = jsonObject.getString("AL");
            String AK = jsonObject.getString("AK");
            String AZ = jsonObject.getString("AZ");
            String AR = jsonObject.getString("AR");
            String CA = jsonObject.getString("CA");
            String CO = jsonObject.getString("CO");
            String CT = jsonObject.getString("CT");
            String DE = jsonObject.getString("DE");
            String DC = jsonObject.getString("DC");
            String FL = jsonObject.getString("FL");
            obLastList.add(AL);
            obLastList.add(AK);
            obLastList.add(AZ);
            obLastList.add(AR);
            obLastList.add(CA);
            obLastList.add(CO);
            obLastList.add(CT);
            obLastList.add(DE);
            obLastList.add(DC);
            obLastList.add(FL);
            String GA = jsonObject.getString("GA");
            String HI = jsonObject.getString("HI");
            String ID = jsonObject.getString("ID");
            String IL = jsonObject.getString("IL");
            String IN = jsonObject.getString("IN");
            String IA = jsonObject.getString("IA");
            String KS = jsonObject.getString("KS");
            String KY = jsonObject.getString("KY");
            String LA = jsonObject.getString("LA");

            obLastList.add(GA);
            obLastList.add(HI);
            obLastList.add(ID);
            obLastList.add(IL);
            obLastList.add(IN);
            obLastList.add(IA);
            obLastList.add(KS);
            obLastList.add(KY);
            obLastList.add(LA);
            String ME = jsonObject.getString("ME");
            String MD = jsonObject.getString("MD");
            String MA = jsonObject.getString("MA");
            String MI = jsonObject.getString("MI");
            String MN = jsonObject.getString("MN");
            String MS = jsonObject.getString("MS");
            String MO = jsonObject.getString("MO");
            String MT = jsonObject.getString("MT");
            String NE = jsonObject.getString("NE");
            String NV = jsonObject.getString("NV");

            obLastList.add(ME);
            obLastList.add(MD);
            obLastList.add(MA);
            obLastList.add(MI);
            obLastList.add(MN);
            obLastList.add(MS);
            obLastList.add(MO);
            obLastList.add(MT);
            obLastList.add(NE);
            obLastList.add(NV);
            String NH = jsonObject.getString("NH");
            String NJ = jsonObject.getString("NJ");
            String NM = jsonObject.getString("NM");
            String NY = jsonObject.getString("NY");
            String NC = jsonObject.getString("NC");
            String ND = jsonObject.getString("ND");
            String OH = jsonObject.getString("OH");
            String OK = jsonObject.getString("OK");
            String OR = jsonObject.getString("OR");
            String PA = jsonObject.getString("PA");

            obLastList.add(NH);
            obLastList.add(NJ);
            obLastList.add(NM);
            obLastList.add(NY);
            obLastList.add(NC);
            obLastList.add(ND);
            obLastList.add(OH);
            obLastList.add(OK);
            obLastList.add(OR);
            obLastList.add(PA);
            String RI = jsonObject.getString("RI");
            String SC = jsonObject.getString("SC");
            String SD = jsonObject.getString("SD");
            String TN = jsonObject.getString("TN");
            String TX = jsonObject.getString("TX");
            String UT = jsonObject.getString("UT");
            String VT = jsonObject.getString("VT");
            String VA = jsonObject.getString("VA");
            String WA = jsonObject.getString("WA");
            String WV = jsonObject.getString("WV");
            obLastList.add(RI);
            obLastList.add(SC);
            obLastList.add(SD);
            obLastList.add(TN);
            obLastList.add(TX);
            obLastList.add(UT);
            obLastList.add(VT);
            obLastList.add(VA);
            obLastList.add(WA);
            obLastList.add(WV);


            String WI = jsonObject.getString("WI");
            String WY = jsonObject.getString("WY");
            obLastList.add(WI);
            obLastList.add(WY);

            // Territories are added as plain strings, not read from the asset, and have no entry
            // in stateHash.
            obLastList.add("Puerto Rico");
            obLastList.add("Guam");
            obLastList.add("Saipan");
            obLastList.add("Samoa");


            // Logs each entry, 55 in a full load.
            for (int i = 0; i < obLastList.size(); i++) {
                LoggerResume.d(TAG, "obLast=" + obLastList.get(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally on both success and failure.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Replaces stateHash with a new map of code-to-name pairs on each call and returns it;
     * dealLogicAfterInitView reads the field. A stored two-letter state that matches no key here
     * shows no name.
     */
    private HashMap<String,String> getStateData() {

        stateHash = new HashMap<>();
        stateHash.put("AL", "Alabama");
        stateHash.put("AK", "Alaska");
        stateHash.put("AZ", "Arizona");
        stateHash.put("AR", "Arkansas");
        stateHash.put("CA", "California");
        stateHash.put("CO", "Colorado");
        stateHash.put("CT", "Connecticut");
        stateHash.put("DE", "Delaware");
        stateHash.put("DC", "District of Columbia");
        stateHash.put("FL", "Florida");
        stateHash.put("GA", "Georgia");
        stateHash.put("HI", "Hawaii");
        stateHash.put("ID", "Idaho");
        stateHash.put("IL", "Illinois");
        stateHash.put("IN", "Indiana");
        stateHash.put("IA", "Iowa");
        stateHash.put("KS", "Kansas");
        stateHash.put("KY", "Kentucky");
        stateHash.put("LA", "Louisiana");
        stateHash.put("ME", "Maine");
        stateHash.put("MD", "Maryland");
        stateHash.put("MD", "Maryland");
        stateHash.put("MA", "Massachusetts");
        stateHash.put("MI", "Michigan");
        stateHash.put("MN", "Minnesota");
        stateHash.put("MS", "Mississippi");
        stateHash.put("MO", "Missouri");
        stateHash.put("MT", "Montana");
        stateHash.put("NE", "Nebraska");
        stateHash.put("NV", "Nevada");
        stateHash.put("NH", "New Hampshire");
        stateHash.put("NJ", "New Jersey");
        stateHash.put("NM", "New Mexico");
        stateHash.put("NY", "New York");
        stateHash.put("NC", "North Carolina");
        stateHash.put("ND", "North Dakota");
        stateHash.put("OH", "Ohio");
        stateHash.put("OK", "Oklahoma");
        stateHash.put("OR", "Oregon");
        stateHash.put("PA", "Pennsylvania");
        stateHash.put("RI", "Rhode Island");
        stateHash.put("SC", "South Carolina");
        stateHash.put("SD", "South Dakota");
        stateHash.put("TN", "Tennessee");
        stateHash.put("TX", "Texas");
        stateHash.put("UT", "Utah");
        stateHash.put("VT", "Vermont");
        stateHash.put("VA", "Virginia");
        stateHash.put("WA", "Washington");
        stateHash.put("WV", "West Virginia");
        stateHash.put("WI", "Wisconsin");
        stateHash.put("WY", "Wyoming");
        return stateHash;
    }

    /**
     * 国家列表适配器
     */
    class CountryAdapter extends BaseAdapter {

        /**
         * Shows each country string in an address_edit_item row. vh holds the holder of the row
         * most recently bound and is reassigned on every getView call.
         */
        private ViewHolder vh;
        /**
         * The list reference passed in, the activity's countryList, so row positions match that
         * list.
         */
        private List<String> countryList;

        public CountryAdapter(List<String> listParam) {
            this.countryList = listParam;
        }

        @Override
        public int getCount() {
            return countryList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the string at position, or the position itself boxed as an Integer when the
            // list is empty.
            return countryList!=null && countryList.size() > 0 ? countryList.get(position):position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when none is offered for reuse. Its holder goes in the
            // tag, so a recycled row skips findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.address_edit_item, null);
                vh = new ViewHolder();
                vh.address_text = (TextView) convertView
                        .findViewById(R.id.address_text);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Binding runs for new and recycled rows alike, so a reused row always shows the
            // current position's text.
            vh.address_text.setText(countryList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView address_text;
        }

    }

    /**
     * 美国州适配器
     */
    class USObLastAdapter extends BaseAdapter {

        /**
         * Same row scheme as CountryAdapter, applied to the US state names; vh is reassigned on
         * each getView.
         */
        private ViewHolder vh;
        /**
         * The activity's obLastList object, so a clicked position maps straight to the picked
         * name.
         */
        private List<String> obLastList;

        public USObLastAdapter(List<String> listParam) {
            this.obLastList = listParam;
        }

        @Override
        public int getCount() {
            return obLastList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the name at position, or the boxed position when the list is empty.
            return obLastList!=null && obLastList.size() > 0 ? obLastList.get(position):position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered and caches its TextView in the
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.address_edit_item, null);
                vh = new ViewHolder();
                vh.address_text = (TextView) convertView
                        .findViewById(R.id.address_text);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            // Sets the state name for this position on both new and reused rows.
            vh.address_text.setText(obLastList.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView address_text;
        }

    }

}
