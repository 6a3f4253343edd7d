/*
 * Shows a non-cancelable loading dialog whose image cycles through seven drawable frames until
 * hide is called. Builder.create inflates the layout and starts a Handler loop: a Runnable reposts
 * itself every 300 ms, and the Handler's dispatchMessage override advances the frame each time a
 * posted message passes through. hide dismisses the dialog and removes the pending Runnable so the
 * loop ends. The frame index pos lives in the Builder and is not reset by create.
 */
package com.norbenix.resume.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;

public class LoadingDialog extends Dialog {
	private final String TAG = getClass().getName();

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
	}
	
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
    	private int pos = 0;
    	private Context context;
    	private Runnable runnableDetail;
    	/**
    	 * Built without a Looper argument, so it binds to the looper of the thread that calls
    	 * create, which must have one.
    	 */
    	private Handler imgHandlerDetail;
    	public LoadingDialog customDialog;
    	
        public Builder(Context context) {
            this.context = context;
        }
        
        public LoadingDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            
        	//instantiate the dialog with the custom Theme
            customDialog = new LoadingDialog(context, R.style.LoadingDialog);
            
            View layout = inflater.inflate(R.layout.loading_dialog, null);
            customDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            
            //setloading
			final ImageView loading_img = (ImageView) layout.findViewById(R.id.loading_img);
			
			try{
				final int loadingImgArr[] =
					{ R.drawable.loading_01,
						R.drawable.loading_02,
						R.drawable.loading_03,
						R.drawable.loading_04,
						R.drawable.loading_05,
						R.drawable.loading_06,
						R.drawable.loading_07};
				
				// each reposted runnable passes through here and advances the frame
				imgHandlerDetail = new Handler() {
					@Override
					public void dispatchMessage(Message msg) {
						// super runs the posted Runnable, which reposts itself, before the frame
						// changes; each tick thus schedules the next and updates the image.
						super.dispatchMessage(msg);
						LoggerResume.d("LoadingDialog", "setloading detail");
						// pos cycles 0 to 6: after the frame at index 6 is shown it resets to 0,
						// so the seventh frame is followed by the first.
						if (pos < 7) {
							loading_img.setImageResource(loadingImgArr[pos]);
							if (pos < loadingImgArr.length - 1) {
								pos++;
							} else {
								pos = 0;
							}
						}
					}
				};
				
				runnableDetail = new Runnable() {
					@Override
					public void run() {
						imgHandlerDetail.postDelayed(this, 300);
					}
				};
				
				// The first frame appears about 50 ms after create, then one every 300 ms.
				imgHandlerDetail.postDelayed(runnableDetail, 50);
				
			}catch(Exception e){
				LoggerResume.d("LoadingDialog", "loading Exception");
				e.printStackTrace();
			}
            
            customDialog.setContentView(layout);
            customDialog.setCancelable(false);
            customDialog.show();
            
            return customDialog;
        }

        /**
         * Both null checks let hide run even when create never did.
         */
        public void hide() {
			if (customDialog != null) {
				customDialog.dismiss();
			}
			LoggerResume.d("LoadingDialog", "removeHandler Detail");
			if (imgHandlerDetail != null) {
				// Without removing the pending Runnable, the Handler would keep reposting it and
				// changing the image after dismissal.
				imgHandlerDetail.removeCallbacks(runnableDetail);
				imgHandlerDetail.removeCallbacksAndMessages(runnableDetail);
			}
		}
    }
}
