/*
 * Builds and immediately shows a non-cancelable confirmation dialog with yes and cancel text
 * buttons and a message taken from a string resource. Builder.create inflates the layout and wires
 * touch listeners that tint a button on press, then restore white and dismiss on release. Only a
 * release on yes calls the listener stored by setClickListener, so that listener must be set
 * before the user lifts a finger on yes. setDialogScreen separately resizes a given dialog's
 * window relative to the display.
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

public class CustomDelDialog extends Dialog {
	private final String TAG = getClass().getName();

    public CustomDelDialog(Context context, int theme) {
        super(context, theme);
	}
	
	/**
	 * Centers the window and sizes it from the default display: a 1080 by 1920 display gives a
	 * dialog 1040 wide and 640 tall.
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
    	private TextView alert_yes;
    	private TextView alert_cancel;

        /**
         * Stays null until setClickListener runs; the yes release handler calls it with no null
         * check.
         */
        private OnDeleteClickListener onDeleteClickListener = null;

        public interface OnDeleteClickListener {
            void onClick();
        }
    	
    	/**
    	 * Public and replaced on each create call, so it refers to the latest dialog this builder
    	 * made.
    	 */
    	public CustomDelDialog customDialog;
    	
        public Builder(Context context) {
            this.context = context;
        }

        public CustomDelDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
        	//instantiate the dialog with the custom Theme
            customDialog = new CustomDelDialog(context, R.style.MyDialog);
            View layout = inflater.inflate(R.layout.custom_del_dialog, null);
            customDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            //set the confirm button
            alert_yes = (TextView) layout.findViewById(R.id.alert_yes);
            alert_cancel = (TextView) layout.findViewById(R.id.alert_cancel);
            
            TextView alert_content = (TextView)layout.findViewById(R.id.alert_content);
            alert_content.setText(R.string.del_resume);
            
            TextPaint tp_yes = alert_yes.getPaint();
            TextPaint tp_cancel = alert_cancel.getPaint();
            tp_yes.setFakeBoldText(true);
            tp_cancel.setFakeBoldText(true);

            alert_yes.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN)
						alert_yes.setBackgroundColor(context.getResources().getColor(R.color.program_line));
					
					if(event.getAction() == MotionEvent.ACTION_UP) {
						// The callback runs before dismiss, while the dialog is still showing.
						onDeleteClickListener.onClick();
						
						alert_yes.setBackgroundColor(context.getResources().getColor(R.color.white));
						customDialog.dismiss();
					}
					// Returning true consumes ACTION_DOWN, which is what lets this listener
					// receive the later ACTION_UP of the same touch.
					return true;
				}
			});
            alert_cancel.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN)
						alert_cancel.setBackgroundColor(context.getResources().getColor(R.color.program_line));
					
					// Cancel only restores the color and dismisses; no callback runs.
					if(event.getAction() == MotionEvent.ACTION_UP) {
						alert_cancel.setBackgroundColor(context.getResources().getColor(R.color.white));
						customDialog.dismiss();
					}
					return true;
				}
			});
            
            customDialog.setContentView(layout);
            // The back key cannot close it, so the two buttons are the only user controls that do.
            customDialog.setCancelable(false);
            customDialog.show(); 
                    
            // The returned dialog is already showing, since create calls show itself.
            return customDialog;
        }

        public void setClickListener(OnDeleteClickListener clickListener) {
            this.onDeleteClickListener = clickListener;
        }
    }
}
