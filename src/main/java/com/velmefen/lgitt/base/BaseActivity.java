/*
 * Base for list-style screens built on RapidActivity. onCreate sets the subclass layout, binds
 * views, then calls initViews, initData and loadData(false) before wiring pull-to-refresh. The
 * refresh layout is optional. When present, a pull waits 2000 ms, calls loadData(true), ends the
 * refresh and clears the no-more-data flag. A load-more pull waits 2000 ms and calls loadMore.
 */
package com.velmefen.lgitt.base;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velmefen.lgitt.R;
import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;

import rapid.RapidActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.footer.ClassicsFooter;

import com.scwang.smart.refresh.header.ClassicsHeader;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * <pre>
 *     desc   ：页面基类
 * </pre>
 */
public abstract class BaseActivity<T, V> extends RapidActivity {

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @BindView(R.id.progress)
    ProgressActivity progress;


    /**
     * 布局文件id
     */
    protected abstract int getLayoutId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 加载数据
     */
    protected abstract void loadData(boolean needUpdateCache);

    /**
     * 加载更多
     */
    protected abstract void loadMore();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
        initData();
        loadData(false);
        // Refresh listeners are attached only after the first loadData(false) call has returned.
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        // A layout without R.id.refreshLayout leaves this field null and gets no refresh behavior.
        if (refreshLayout == null) return;
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(
                        () -> {
                    loadData(true);
                    refreshLayout.finishRefresh();
                    // This reset lets load-more work again after a subclass has marked the end of
                    // the data.
                    refreshLayout.setNoMoreData(false);
                },2000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(
                        () -> {
                    // This listener does not end the load-more state itself; that is left to
                    // loadMore.
                    loadMore();
                },2000);
            }
        });
    }
}
