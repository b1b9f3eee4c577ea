/*
 * Adds a dimmed, full-screen, clickable layer to the activity's decor view with the given content
 * centered on it. The layer is removed by a tap on it or by closeView(). The static instance
 * tracks the window currently showing, so showing a new window closes the previous one first. The
 * Listener decides whether showing is allowed and is notified after each show and close.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 首页上层的弹窗窗口（如弹窗广告）：盖在页面内容之上，同一时间只有一个（instance）
 */
public class AlertWindow {
    /**
     * Set at the end of show(). It is cleared only by closeView() on the same object.
     */
    public static AlertWindow instance;

    public interface Listener {
        void show();

        void hide();

        boolean isShowAllowed();
    }

    private final Activity activity;
    private final Listener listener;
    private FrameLayout layer;

    public AlertWindow(Activity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 在页面上层显示内容；宿主不允许时不显示
     */
    public void show(View content) {
        if (!listener.isShowAllowed() || activity.isFinishing()) {
            return;
        }
        // Another window's layer is closed before this one is added, so at most one layer from
        // these windows is on screen.
        if (instance != null && instance != this) {
            instance.closeView();
        }
        // A repeated show() on the same window replaces its layer. Note that closeView() here also
        // calls listener.hide() before the show() below.
        if (layer != null) {
            closeView();
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new FrameLayout(activity);
        layer.setBackgroundColor(0x99000000);
        // The clickable layer consumes touches that miss the content, so the page underneath
        // receives none of them.
        layer.setClickable(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        layer.addView(content, params);
        layer.setOnClickListener(v -> closeView());
        decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        instance = this;
        listener.show();
    }

    /**
     * 回到页面时按宿主当前是否允许决定显示或收起
     */
    public void refresh() {
        if (layer != null) {
            // Only hides or reveals the existing layer. A hidden layer stays attached, and
            // instance still points at this window.
            layer.setVisibility(listener.isShowAllowed() ? View.VISIBLE : View.GONE);
        }
    }

    public void closeView() {
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        if (instance == this) {
            instance = null;
        }
        // hide() is called even when no layer was showing.
        listener.hide();
    }
}
