/*
 * Singleton that moves a splash view out of its old parent into a new full-screen layer on the
 * decor view, then scales it to 30% over 400 ms toward the content view's bottom-right corner.
 * startZoomOut takes the splash view and clears the field before using it, so a second call
 * returns null.
 */
package com.evveza.adreader.core.ad.sdk.gdt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;

/**
 * 广点通开屏"缩小"：开屏页结束后，开屏视图缩到首页右下角继续展示
 */
public class SplashZoomOutManager {
    private static final SplashZoomOutManager instance = new SplashZoomOutManager();
    private static final long DURATION = 400;
    private static final float SCALE = 0.3f;

    /**
     * 有待缩小的开屏时为 true，首页恢复时处理
     */
    public boolean zoomOutPending;
    private SplashAD splashAD;
    private View splashView;

    public interface ZoomOutCallback {
        void onAnimationEnd();

        void onAnimationStart(int type);
    }

    public static SplashZoomOutManager getInstance() {
        return instance;
    }

    public SplashAD getSplashAD() {
        return splashAD;
    }

    /**
     * 把开屏视图移入 decorView 上的浮层并缩到右下角；没有开屏视图时返回 null
     *
     * @return 浮层，用完后由调用方移除
     */
    public ViewGroup startZoomOut(ViewGroup decorView, ViewGroup contentView, ZoomOutCallback callback) {
        View view = splashView;
        splashView = null;
        if (view == null) {
            return null;
        }
        // A View that still has a parent cannot be added elsewhere, because addView would throw
        // IllegalStateException.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout layer = new FrameLayout(decorView.getContext());
        layer.addView(view, new FrameLayout.LayoutParams(contentView.getWidth(), contentView.getHeight()));
        decorView.addView(layer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Pivots at the content size's corner: for a 1080x2200 content view, the splash view
        // shrinks to 324x660 toward (1080, 2200).
        view.setPivotX(contentView.getWidth());
        view.setPivotY(contentView.getHeight());
        callback.onAnimationStart(0);
        // onAnimationEnd runs on completion, and the layer stays in the decor view until the
        // caller removes it.
        view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION).withEndAction(callback::onAnimationEnd).start();
        return layer;
    }
}
