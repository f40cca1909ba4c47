/*
 * Shows a guide pager holding one GuideFragment with argument "index" 1, plus a start button that
 * becomes visible ten seconds after creation. onCreate colors the status bar and sets the layout,
 * then runs initViews, initFragments and initViewPager in that order, because the delayed task and
 * the adapter rely on what the earlier steps set. Tapping the start button opens WebViewActivity
 * and closes this screen.
 */
package com.velmefen.lgitt;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.velmefen.lgitt.ui.feature.fragment.GuideFragment;

import app.hash.StatisticsAgent;

import utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GuildActivity2 extends AppCompatActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private ImageView startButton;

    private List<Fragment> fragments;

    private void initViews() {
        viewPager = findViewById(R.id.vp);
        startButton = findViewById(R.id.button_start);
        startButton.setOnClickListener(this);
        StatisticsAgent.attach(this);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        Fragment guideFragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt("index", 1);
        guideFragment.setArguments(args);
        fragments.add(guideFragment);

        // The delayed task reads startButton, so initViews must already have found it.
        delayShowStartButton();
    }

    private void initViewPager() {

        viewPager.setOffscreenPageLimit(3);
        // The adapter reads the fragments list when asked, so initFragments must run first;
        // getCount on a null list would throw.
        viewPager.setAdapter(new GuideFragmentAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new PageChangeListener());

    }

    /**
     * 延迟显示开始按钮
     */
    public void delayShowStartButton(){
        // The Handler binds to the calling thread's looper, here the main thread from onCreate,
        // and runs the task after 10000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startButton.setVisibility(View.VISIBLE);
            }
        },10000);
    }

    @Override
    public void onClick(View view) {
        // Finishing after starting the next screen removes the guide from the back stack, so Back
        // from the web view does not return here.
        startActivity(new Intent(this,WebViewActivity.class));
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This runs before super.onCreate, so the window colors are set before the content view is
        // attached.
        StatusBarUtils.setStatusBarColor("#ffffff","#cccccc",getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_vedio);
        initViews();
        initFragments();
        initViewPager();
    }

    /**
     * Serves pages straight from the fragments list; each position is the list index.
     */
    private class GuideFragmentAdapter extends FragmentPagerAdapter {

        public GuideFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }


    /**
     * Every callback is empty, so paging changes no state here.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int position) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
