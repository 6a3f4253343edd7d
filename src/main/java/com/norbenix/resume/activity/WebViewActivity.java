/*
 * Shows the page named by the "weburl" extra in a WebView under a fixed title, with a red
 * status-bar spacer. A dimmed loading overlay covers it until progress first reaches 100. Links
 * open inside the same WebView. Back steps through the page history and closes the screen only
 * when none is left. dealLogicBeforeInitView must read the URL before initView loads it.
 */
package com.norbenix.resume.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.resume.R;
import com.norbenix.resume.logger.LoggerResume;
import com.norbenix.resume.utils.DensityUtil;

public class WebViewActivity extends BaseActivity{
	
	private Context context;
	private LinearLayout virtual_keyboard_view;
	private TextView layout_back;
	private TextView layout_txt_value;
	private WebView webView;
	private ImageView loading_template;
	private RelativeLayout loading_view;
	/**
	 * Set from the intent before initView loads it; a missing extra leaves it null.
	 */
	private String weburl;
	
	//状态栏
	private LinearLayout status_bar;
	
	//调试
	private final String TAG=this.getClass().getName();

	@Override
	public void setContentLayout() {
		setContentView(R.layout.web_activity);
		context=this;
	}

	@Override
	public void dealLogicBeforeInitView() {
		weburl=getIntent().getStringExtra("weburl");
	}

	@Override
	public void initView() {
		//全面屏底部
		if(isVersion()){
			// Sizes the bottom spacer to the navigation bar height when isVersion() is true.
			virtual_keyboard_view=(LinearLayout)findViewById(R.id.virtual_keyboard_view);
			RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)virtual_keyboard_view.getLayoutParams();
			params.height=DensityUtil.getBottomStatusHeight(context);
			virtual_keyboard_view.setLayoutParams(params);
		}
		
		status_bar=(LinearLayout)findViewById(R.id.status_bar);
		// The status-bar spacer takes the status bar's height and the red colour, so the top band
		// matches the title bar.
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)status_bar.getLayoutParams();
		params.height=getStatusBarHeight();;
		status_bar.setLayoutParams(params);
		status_bar.setBackgroundColor(getResources().getColor(R.color.red));
		
		layout_back=(TextView)findViewById(R.id.layout_back);
		layout_back.setTypeface(getFamilyFont());
		layout_txt_value=(TextView)findViewById(R.id.layout_txt_value);
		layout_txt_value.setText(getResources().getString(R.string.about_resume));
		
		loading_view=(RelativeLayout)findViewById(R.id.loading_view);
		// The overlay background is set to alpha 120 of 255, letting the page show dimly while it
		// loads.
		loading_view.getBackground().setAlpha(120);
		loading_view.setVisibility(View.VISIBLE);
		loading_template=(ImageView)findViewById(R.id.loading_template);
		setLoading(loading_template);

		webView=(WebView)findViewById(R.id.webview);
		webView.loadUrl(weburl);
 
		// Returning true after loading the URL ourselves keeps every link inside this WebView
		// rather than handing it to another app.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				LoggerResume.d(TAG, "resume webview url="+url);
				view.loadUrl(url);
				
				return true;
			}
		});
		
		WebSettings settings=webView.getSettings();
		// 启用JavaScript
		settings.setJavaScriptEnabled(true);
		// Progress is the only signal that loading has ended; the overlay is not shown again for
		// later navigations.
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				 // Reaching 100 stops the loading animation and hides the overlay; repeat 100s
				 // only hide it again.
				 if(newProgress==100){
			    		removeHandler();
						loading_view.setVisibility(View.GONE);
			    	}
			}
		});

	}

	@Override
	public void dealLogicAfterInitView() {
		layout_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_back:
			// The loading handler is stopped before finishing, as with Back on the first page.
			removeHandler();
			finish();
			break;

		default:
			break;
		}
	}
	
	  // 设置回退  
    // 覆盖Activity类的onKeyDown(int keyCoder,KeyEvent event)方法  
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if ((keyCode == KeyEvent.KEYCODE_BACK)) //监控/拦截/屏蔽返回键  
        {  
        	// Back walks the page history first. With none left, only this screen is closed.
        	if(webView.canGoBack()){  
                // Both branches return true, so Back never reaches the default handling.
                webView.goBack();  
                return true;  
            }else{  
                removeHandler();
                finish();
                return true;
            }
		}  
        // Keys other than Back keep their default behaviour.
        return super.onKeyDown(keyCode, event);  
    }  
}
