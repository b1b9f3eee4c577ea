package com.evveza.adreader.ad.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.bean.read.ChapterAdsCfg;

/**
 * 章末广告位（广告位 5）：广告渲染进章末容器，拉到广告后才显示外框
 */
public class ChapterEndAdManager {
    private RelativeLayout adWrapper;
    private ViewGroup adContainer;
    private View endMask;
    private boolean shown;

    public void bindViews(RelativeLayout adWrapper, ViewGroup adContainer, View endMask) {
        this.adWrapper = adWrapper;
        this.adContainer = adContainer;
        this.endMask = endMask;
    }

    /**
     * 拉取章末广告，拉到后由广告平台填进容器
     */
    public void loadAd(int startIndex, int index, boolean startChapter, ChapterAdsCfg cfg) {
        if (adContainer == null) {
            return;
        }
        AdManager2.getInstance().showChapterAd(adContainer, startIndex, index, startChapter, cfg, null);
    }

    /**
     * 容器里已有广告时显示在章末（包月书不显示）
     */
    public boolean tryShowAd(int curChapterId, int chapterId, boolean isMonthBook, ChapterAdsCfg cfg, int fixedMarginTop) {
        if (isMonthBook || adWrapper == null || adContainer.getChildCount() == 0) {
            return false;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adWrapper.getLayoutParams();
        params.topMargin = fixedMarginTop;
        adWrapper.setLayoutParams(params);
        adWrapper.setVisibility(View.VISIBLE);
        shown = true;
        return true;
    }

    /**
     * 广告显示时章末页拦截翻页手势
     */
    public boolean isTouchEnabled() {
        return shown;
    }

    public void resetState() {
        shown = false;
        if (adWrapper != null) {
            adWrapper.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        if (shown && adContainer.getChildCount() == 0) {
            resetState();
        }
    }

    public void pause() {
    }

    public void destroy() {
        resetState();
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }

    public void setNightMode(int skinId, int marginTop, int marginTop2, boolean night) {
        if (endMask != null) {
            endMask.setVisibility(night ? View.VISIBLE : View.GONE);
        }
    }
}
