/*
 * Shows the FAQ page in a WebView, with a loading overlay until the page finishes. initView pads
 * the bottom for the navigation bar when isVersion() holds, sizes the status bar and starts the
 * loading animation. dealLogicAfterInitView loads the page, keeps link navigation inside the
 * WebView and hides the overlay at full progress. Both ways out call removeHandler() before
 * finish().
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.utils.DensityUtil;

public class FAQActivity extends BaseActivity {
	private final String TAG = getClass().getName();
	private Context context;
	private LinearLayout status_bar,virtual_keyboard_view;
	private WebView faqWeb;
	private TextView layout_back,layout_txt_value;
	private RelativeLayout loading_view;
	private ImageView loading_template;
	@Override
	public void setContentLayout() {
		setContentView(R.layout.faq_activity);
		context = this;
	}

	@Override
	public void dealLogicBeforeInitView() {
	}

	@Override
	public void initView() {
		if (isVersion()) {
			virtual_keyboard_view = (LinearLayout) findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) virtual_keyboard_view.getLayoutParams();
			// The spacer gets the bottom bar height reported by DensityUtil.
			params.height = DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		status_bar = (LinearLayout) findViewById(R.id.status_bar);
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) status_bar.getLayoutParams();
		params1.height = getStatusBarHeight();
		status_bar.setLayoutParams(params1);
		status_bar.setBackgroundColor(getResources().getColor(R.color.red));
		
		faqWeb= (WebView) findViewById(R.id.faqWeb);
		layout_back= (TextView) findViewById(R.id.layout_back);
		layout_txt_value = (TextView) findViewById(R.id.layout_txt_value);
		loading_view = (RelativeLayout) findViewById(R.id.loading_view);
		loading_template = (ImageView) findViewById(R.id.loading_template);
		// An alpha of 120 out of 255 leaves the overlay about half opaque, so the page behind
		// stays faintly visible.
		loading_view.getBackground().setAlpha(120);
		loading_view.setVisibility(View.VISIBLE);
		setLoading(loading_template);
		
		layout_back.setTypeface(getFamilyFont());
		layout_txt_value.setText(R.string.faq);
		layout_back.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		String url = "https://app.resume-service.example/static/resume/faq";
		faqWeb.loadUrl(url);
        faqWeb.setWebViewClient(new WebViewClient() {
             // Loading every link into the same view and returning true keeps navigation inside
             // this WebView instead of passing it to another app.
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 view.loadUrl(url);
                 return true;
             }
         });
        faqWeb.getSettings().setJavaScriptEnabled(true);
 
        faqWeb.setWebChromeClient(new WebChromeClient() {
             public void onProgressChanged(WebView view, int newProgress) {
                 // Progress runs from 0 to 100, and only at 100 is the animation stopped and the
                 // overlay removed.
                 if (newProgress == 100) {
                	 removeHandler();
                     loading_view.setVisibility(View.GONE);
                 }
             }
        });
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_back:
			removeHandler();
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Back first walks the WebView history. With none left, this screen closes.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Both branches return true and so consume the back key, which keeps the default back
		// handling from also running.
		if (keyCode == event.KEYCODE_BACK) {
			if (faqWeb.canGoBack()) {
				faqWeb.goBack();
				return true;
			} else {
				removeHandler();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}

}
