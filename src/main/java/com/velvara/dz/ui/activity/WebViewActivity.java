/*
 * Shows a web page whose title and address come from the launching Intent's "web_view_title" and
 * "web_view_url" extras. initData sets up the WebView, starts loading, shows a loading state
 * through LoadViewUtils until progress reaches 100, and keeps followed links inside the same view.
 * Both the top-bar back icon and the hardware back key step back through the page history first.
 * They leave the screen only when there is no history.
 */
package com.velvara.dz.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.velvara.dz.R;
import com.velvara.dz.utils.view.LoadViewUtils;

import custom.frame.ui.activity.BaseSlideActivity;

/**
 * Web页面
 */
public class WebViewActivity extends BaseSlideActivity {

    @Bind(R.id.act_web_view_title)
    TextView tvTitle;
    @Bind(R.id.top_bar_back)
    ImageView ivBack;
    @Bind(R.id.act_web_view_webView)
    WebView webView;

    private LoadViewUtils loadViewUtils;
    private WebSettings webSetting;
    private Intent intent;
    /**
     * Stays empty if there is no Intent. A missing extra sets it to null.
     */
    private String url = "";

    @Override
    public int getLayoutID() {
        return R.layout.act_web_view;
    }

    @Override
    public boolean isInitBackBtn() {
        return true;
    }

    @Override
    public void initData(@NonNull Bundle savedInstanceState) {
        loadViewUtils = new LoadViewUtils(this);
        intent = getIntent();
        if (intent != null){
            tvTitle.setText(intent.getStringExtra("web_view_title"));
            url = intent.getStringExtra("web_view_url");
        }

        if (ivBack != null) {
            ivBack.setOnClickListener(new TopBarClickedListener());
        }

        //设置WebView
        webSetting = webView.getSettings();
        // JavaScript is enabled for every page loaded here, including links followed from the
        // first page.
        webSetting.setJavaScriptEnabled(true);

        webView.loadUrl(url);

        loadViewUtils.requesting(webView);
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress reaches 100 each time a page finishes, so the success state may be set
                // again after later navigations.
                if (newProgress == 100){
                    loadViewUtils.requestSuccess(webView);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                view.loadUrl(url);
                // Returning true stops the default handling of the link, after view.loadUrl has
                // already started it in this view.
                return true;
            }
        });
    }

    private class TopBarClickedListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.top_bar_back:
                    // Once one link has been followed, a tap returns to the first page. With no
                    // history the activity finishes.
                    if (webView.canGoBack()){
                        webView.goBack();
                    }else{
                        finish();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时操作
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){
            // 返回上一页面
            webView.goBack();
            return true;
        }else{
            // Other keys, and back with no page history, go to the default handling.
            return super.onKeyDown(keyCode, event);
        }
    }

}
