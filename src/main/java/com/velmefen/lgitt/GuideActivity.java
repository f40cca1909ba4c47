/*
 * Runs a swipe-driven introduction: initViews fills a ViewFlipper with image pages, sends the
 * flipper's touches to a GestureDetector and creates a Handler. Each horizontal fling reaches
 * onFling, which moves one page with slide animations, stops at both ends and reveals the enter
 * button shortly after the last page appears. The enter button, or a left fling on the last page
 * when resultOnFinish is set, closes the activity, optionally returning RESULT_OK.
 */
package com.velmefen.lgitt;

import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.velmefen.lgitt.base.SimpleActivity;

/**
 * <pre>
 *     desc   :新功能介绍页、引导页
 * </pre>
 */
public class GuideActivity extends SimpleActivity implements GestureDetector.OnGestureListener, View.OnTouchListener {

    private GestureDetector gestureDetector;
    private ViewFlipper flipper;
    private ImageButton enterButton;
    /**
     * When true, both ways of leaving report RESULT_OK to the caller before finishing.
     */
    private boolean resultOnFinish;

    /**
     * onFling posts to this, so it must exist before the first touch arrives.
     */
    private Handler handler = null;

    /**
     * Each array entry becomes one cropped ImageView child of the flipper, so this array's length
     * is the child count that onFling checks.
     */
    private void addGuidePages() {
        int[] imageResIds = new int[]{
                R.mipmap.splash_start,
                R.mipmap.splash_start,
                R.mipmap.splash_start,
                R.mipmap.splash_start,
                R.mipmap.splash_start
        };

        for (int i = 0; i < imageResIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(getResources().getDrawable(imageResIds[i]));
            flipper.addView(imageView);
        }
    }


    private void setupListeners() {

        flipper.setOnTouchListener(this);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resultOnFinish) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        gestureDetector = new GestureDetector(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        flipper = findViewById(R.id.flipper_function_guide_container);
        enterButton = findViewById(R.id.btn_function_guide_enter);

        addGuidePages();
        setupListeners();
        handler = new Handler();
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // Finger moved right to left, so the flipper advances toward the last page.
        if (e1.getX() > e2.getX()) {

            // On the last page with resultOnFinish set, the close is posted rather than done
            // inline, so it runs after this touch event has been handled.
            if (resultOnFinish && ((flipper.getDisplayedChild() + 1) >= flipper.getChildCount())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                return false;
            }


            // This fires one page before the end and again on the last page. With five pages, a
            // fling from child 3 gives 3 + 2 >= 5, so the button appears 210 ms later as child 4
            // slides in.
            if (flipper.getDisplayedChild() + 2 >= flipper.getChildCount()) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enterButton.setVisibility(View.VISIBLE);
                    }
                }, 210);

            }
            // Already on the last page: there is nothing to show next, but the fling is still
            // reported as handled.
            if ((flipper.getDisplayedChild() + 1) >= flipper.getChildCount()) {
                return true;
            }
            flipper.setInAnimation(this, R.anim.push_left_in);
            flipper.setOutAnimation(this, R.anim.push_left_out);
            flipper.showNext();
        } else if (e2.getX() > e1.getX()) {
            // Moving back always hides the button, even when the fling is refused at the first
            // page.
            enterButton.setVisibility(View.GONE);
            if (flipper.getDisplayedChild() == 0) {
                return true;
            }
            flipper.setInAnimation(this, R.anim.push_right_in);
            flipper.setOutAnimation(this, R.anim.push_right_out);
            flipper.showPrevious();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's return value is ignored. Returning true for the flipper keeps the rest of
        // each touch stream coming, so flings can be recognized.
        gestureDetector.onTouchEvent(event);
        return (v == flipper);
    }

}
