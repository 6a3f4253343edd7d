/*
 * Shows a non-cancelable message dialog with a bold title, a body text and one OK button, and can
 * finish an activity when OK is released. Builder.create takes the title and message strings,
 * inflates the layout and shows the dialog at once. The Builder constructor that was used decides
 * whether an activity is held for that. setDialogScreen gives the same display-relative window
 * sizing as the other dialog classes.
 */
package com.norbenix.resume.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbenix.resume.R;

public class CustomDialog extends Dialog {
	private final String TAG = getClass().getName();

    public CustomDialog(Context context, int theme) {
        super(context, theme);
	}
	
	/**
	 * Width is the display width minus 40 and height a third of the display height: a 720 by 1280
	 * display gives 680 by 426, as integer division drops the remainder.
	 */
	public static void setDialogScreen(Activity activity, Dialog dialog) {
		WindowManager windowManager = activity.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.width = display.getWidth() - 40;
		lp.height = display.getHeight()/3;
		dialog.getWindow().setAttributes(lp);
	}
	
    public static class Builder {
    	private Context context;
    	/**
    	 * Null with the one-argument constructor, in which case OK only dismisses.
    	 */
    	private Activity activity;
    	private TextView OK;
    	private TextView alert_title;
    	
    	public CustomDialog customDialog;
    	
        public Builder(Context context) {
            this.context = context;
        }
        
        public Builder(Context context, Activity activity) {
        	this.context = context;
        	this.activity = activity;
        }
        public CustomDialog create(String errorTitle, String errorMsg) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
        	//instantiate the dialog with the custom Theme
            customDialog = new CustomDialog(context, R.style.MyDialog);
            
            View layout = inflater.inflate(R.layout.custom_dialog, null);
            // Both dimensions wrap content, whereas the delete dialog fills the parent width.
            customDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            ///set the confirm button
            OK = (TextView) layout.findViewById(R.id.alert_ok);
            
            //set the title
            alert_title = (TextView)layout.findViewById(R.id.alert_title);
            alert_title.setText(errorTitle);
            TextPaint tp = alert_title.getPaint(); 
            tp.setFakeBoldText(true);
            
            //set the content message
            TextView alert_content = (TextView)layout.findViewById(R.id.alert_content);
            alert_content.setText(errorMsg);
            
            TextPaint tp_ok = OK.getPaint();
            tp_ok.setFakeBoldText(true);
            OK.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						OK.setBackgroundColor(context.getResources().getColor(R.color.program_line));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						OK.setBackgroundColor(context.getResources().getColor(R.color.white));
						// Dismiss comes before finish so the dialog window is not left attached to
						// an activity being destroyed.
						customDialog.dismiss();
						if(activity != null) {
							activity.finish();
						}
					}
					// Consuming ACTION_DOWN is what lets this listener receive the matching
					// ACTION_UP.
					return true;
				}
			});
            
            customDialog.setContentView(layout);
            // The back key cannot close it, so OK is the only user control that does.
            customDialog.setCancelable(false);
            customDialog.show();

            return customDialog;
        }
    }
}
