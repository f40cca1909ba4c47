/*
 * Base for plain screens. onCreate sets the subclass layout, binds views while keeping the
 * Unbinder, then calls initViews(savedInstanceState), initData, sets up the title bar and finally
 * loadData. The title bar is optional; when it is present and leftButtonHidden is false, it gets a
 * back icon whose taps go to a BackClickListener set by the subclass. onDestroy releases the
 * bindings.
 */
package com.velmefen.lgitt.base;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velmefen.lgitt.R;
import com.partnfire.rapiddeveloplibrary.view.TitleBar;

import rapid.RapidActivity;

import utils.StatusBarUtils;

/**
 * <pre>
 *     desc   ：简单页面基类
 * </pre>
 */
public abstract class SimpleActivity extends RapidActivity {

    private Unbinder unbinder;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * When true, initTitleBar leaves the left button untouched.
     */
    private boolean leftButtonHidden;

    public interface BackClickListener {
        void onBackClick();
    }

    private BackClickListener backClickListener;

    public void setBackClickListener(BackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    protected abstract int getLayoutId();

    protected abstract void loadData();

    protected abstract void initData();

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // This Unbinder is the one released in onDestroy.
        unbinder = ButterKnife.bind(this);
        initViews(savedInstanceState);
        initData();
        initTitleBar();
        loadData();
    }

    private void initTitleBar() {
        if (titleBar != null && !leftButtonHidden) {
            titleBar.setLeftImageResource(R.mipmap.ic_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, tapping back does nothing, and the activity is not
                    // finished here.
                    if (backClickListener != null) {
                        backClickListener.onBackClick();
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void setTitle(int titleId) {
        if (titleBar != null) {
            titleBar.setTitle(titleId);
        }
    }

    @Override
    public void setTitleColor(int textColorId) {
        // Sets the title bar background, not its text, from the resolved color; unlike setTitle,
        // it does not check for a missing title bar.
        titleBar.setBackgroundColor(StatusBarUtils.getColor(textColorId));
    }
}
