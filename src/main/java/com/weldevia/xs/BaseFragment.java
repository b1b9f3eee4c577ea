/*
 * Base Fragment that inflates the subclass layout, runs the subclass setup hooks for each created
 * view, and turns visibility hints into onUserVisibleChanged calls. The visible and loaded fields
 * carry state between setUserVisibleHint, onViewCreated and onUserVisibleChanged. It also owns one
 * lazily made loading dialog and one Rx subscription, both released in onDestroyView.
 */
package com.weldevia.xs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.commonViews.loading.LoadingDialog;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.greendao.gen.NovelBookCollectIntroDao;
import com.weldevia.xs.greendao.gen.SignInfoDao;

import rx.Subscription;

/**
 * Fragment 基类：加载 getLayoutId() 布局，视图创建后依次调用 initView、setListeners、updateLoginState、loadData；
 * 可见性变化时回调 onUserVisibleChanged，第一次可见时调用 lazyLoad（loaded 置回 false 后下次可见会再次调用）。
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    /** 与 activity 相同，所在的 Activity */
    protected Activity context;
    public Subscription subscription;
    protected LoadingDialog loadingDialog;
    public BookInfo bookInfo;
    public SignInfoDao signInfoDao;
    public LatelyTimeDao latelyTimeDao;
    public NovelBookCollectIntroDao novelBookCollectIntroDao;
    public boolean eventRegistered = false;
    public boolean finishing = false;
    public int pageIndex = 1;
    public int tabIndex;
    public int scrollY;
    public int scrollThreshold;
    /** 下拉刷新/加载更多中，不显示加载对话框 */
    public boolean isRefresh;
    public boolean isLoadMore;
    public boolean noMoreData;
    /** lazyLoad 已执行 */
    public boolean loaded;
    /** 当前对用户可见 */
    public boolean visible;

    protected abstract int getLayoutId();

    protected void initView(View view) {
    }

    protected void setListeners() {
    }

    protected void updateLoginState() {
    }

    protected void loadData() {
    }

    /**
     * 第一次对用户可见时调用
     */
    public void lazyLoad() {
    }

    public void refresh() {
    }

    public void onRetry() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // After super.onAttach, getActivity returns the host, so both fields refer to the same
        // Activity.
        this.activity = getActivity();
        this.context = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        setListeners();
        updateLoginState();
        loadData();
        // Replays a visible hint that arrived before the view existed; since loaded is not reset
        // in onDestroyView, a recreated view does not trigger lazyLoad again.
        if (getUserVisibleHint()) {
            onUserVisibleChanged(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 视图创建之前的可见性由 onViewCreated 补发
        if (getView() != null) {
            onUserVisibleChanged(isVisibleToUser);
        }
    }

    /**
     * 可见性变化，子类覆写时先调用 super
     */
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        visible = isVisibleToUser;
        // Example: a true hint before the view exists is ignored by setUserVisibleHint, replayed
        // by onViewCreated, loaded becomes true and lazyLoad runs; a later true hint only updates
        // visible.
        if (isVisibleToUser && !loaded) {
            loaded = true;
            lazyLoad();
        }
    }

    /*
     * 显示自定义加载中对话框
     */
    public void showLoading() {
        // No dialog is built for a missing or finishing Activity, so no window is shown on an
        // Activity that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is reused while it exists; hideLoading drops it, so the next call builds a
        // fresh one bound to the current activity.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /*
     * 关闭等待对话框
     */
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideLoading();
        // Only this single subscription field is released; any other subscriptions a subclass
        // makes must be ended by that subclass.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
