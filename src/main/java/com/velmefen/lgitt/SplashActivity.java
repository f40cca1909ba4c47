/*
 * Shows a fixed splash image, then after one second opens WebViewActivity and finishes itself.
 * When the launch intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity finishes at once and
 * shows nothing.
 */
package com.velmefen.lgitt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.velmefen.lgitt.base.SimpleActivity;

import java.util.Random;

import splash.SplashImages;

import utils.AppHelper;

public class SplashActivity extends SimpleActivity {


    @BindView(R.id.iv_defult_pic)
    ImageView ivDefultPic;

    /**
     * One shared Handler, so onDestroy can cancel the pending navigation it posted.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    private void showSplash() {
        // the random index is not used; the fixed start image is shown
        int rndPosition = new Random().nextInt(SplashImages.images.length);
        ivDefultPic.setImageDrawable(AppHelper.getDrawable(R.mipmap.splash_start));
        navigateToWebView();
    }

    private void navigateToWebView(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this,WebViewActivity.class);
                startActivity(intent);
                // Finishing removes the splash from the back stack, so Back from the web view
                // skips it.
                SplashActivity.this.finish();
            }
        }, 1000);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The flag means an existing task was brought forward, so the splash would only repeat
        // itself.
        boolean broughtToFront = (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0;
        if (broughtToFront) {
            finish();
            return;
        }
        showSplash();
    }

    @Override
    protected void onDestroy() {
        // Leaving before the second is up opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
