package com.velmefen.lgitt;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velmefen.lgitt.base.SimpleActivity;

/**
 * Shows the app's start page, whose address is the string resource start_page_url.
 */
public class WebViewActivity extends SimpleActivity {

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void loadData() {
        webView.loadUrl(getString(R.string.start_page_url));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        webView = (WebView) findViewById(R.id.web_view);
        // Links open in this view rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        setTitle(R.string.app_name);
        // The title bar's back arrow closes the page, as the system back does.
        setBackClickListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }
}
