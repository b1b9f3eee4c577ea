/*
 * Shows a web page on a home tab inside a CustomWebView built as the fragment's whole view. The
 * URL comes from the arguments bundle. The web view's pause, resume and destroy follow the
 * fragment's lifecycle.
 */
package com.evveza.adreader.ui.main.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.view.webview.CustomWebView;

/**
 * 首页标签上的网页（服务器配置的 http(s) 地址）；网页 JS 桥的宿主是所在的首页
 */
public class WebFragment extends Fragment {
    private CustomWebView webView;

    public static WebFragment newInstance(String url) {
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new CustomWebView(requireContext());
        // Makes the containing activity the host of the page's script bridge.
        webView.setHost(getActivity());
        // A missing URL argument loads an empty string.
        webView.loadUrl(getArguments().getString("url", ""));
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view exists only between onCreateView and onDestroyView, and these calls rely on
        // the lifecycle running inside that span.
        webView.resumeWebView();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed with the view, because a new CustomWebView is created for each view.
        webView.destroy();
    }
}
