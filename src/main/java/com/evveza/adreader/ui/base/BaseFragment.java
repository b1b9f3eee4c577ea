/*
 * Inflates the subclass layout into rootView and fires onLazyLoad once per created view. It fires
 * the first time the fragment is resumed, not hidden and marked visible to the user. Each
 * lifecycle hook that can change one of those conditions rechecks them.
 */
package com.evveza.adreader.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 页面基类：按 getLayoutId() 建视图（rootView），页面第一次对用户可见时调用一次 onLazyLoad()
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;
    protected boolean isAttached;
    private boolean lazyLoaded;

    protected abstract int getLayoutId();

    protected void onLazyLoad() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Reset for each new view, so a fragment whose view is recreated loads again.
        lazyLoaded = false;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkLazyLoad();
    }

    private void checkLazyLoad() {
        // setUserVisibleHint can arrive before the view exists, hence the rootView check.
        // lazyLoaded is set before the call, so a recheck triggered from inside onLazyLoad does
        // not fire it a second time.
        if (!lazyLoaded && rootView != null && isResumed() && !isHidden() && getUserVisibleHint()) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }
}
