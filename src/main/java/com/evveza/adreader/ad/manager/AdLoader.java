/*
 * Holds one loaded ad for rendering. The constructors fill one of three shapes: network creative
 * text and image URLs, a recommended-book list, or just a callback with a deferred show action.
 * AdManager.fillAd and renderAd hand the object to the controller registered for the slot. fillAd
 * runs showAction itself when no controller is registered. getEcpm gives the price used when ads
 * are compared.
 */
package com.evveza.adreader.ad.manager;

import android.view.View;

import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.bean.ad.AdContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条加载好的广告：素材、推荐书籍和渲染回调，可以放进广告池复用
 */
public class AdLoader {
    public String title;
    public String desc;
    public String buttonText;
    public String iconUrl;
    public String imageUrl;
    public List<String> imgList;
    public View view;
    public AdViewCallback callback;
    public AdContent adContent;
    /**
     * 推荐书的排版样式，取自书单配置
     */
    public int style;
    public List<RecommendBook> books;
    /**
     * 激励视频等由外部决定何时展示的广告，展示动作
     */
    public Runnable showAction;
    /**
     * Price reported by the network for this ad; getEcpm treats 0 or less as not reported.
     */
    private int ecpmLevel;

    public AdLoader(String title, String desc, String buttonText, String iconUrl, String imageUrl, AdViewCallback callback) {
        this.title = title;
        this.desc = desc;
        this.buttonText = buttonText;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    public AdLoader(String title, String desc, String buttonText, String iconUrl, String imageUrl, List<String> imgList, AdViewCallback callback) {
        this(title, desc, buttonText, iconUrl, imageUrl, callback);
        this.imgList = imgList;
    }

    public AdLoader(AdViewCallback callback) {
        this.callback = callback;
    }

    public AdLoader(AdViewCallback callback, Runnable showAction) {
        this.callback = callback;
        this.showAction = showAction;
    }

    /**
     * Single-book form: the title, description and image URLs are copied from the book, so the
     * same text fields serve both books and network ads.
     */
    public AdLoader(RecommendBook book, AdViewCallback callback) {
        this.callback = callback;
        this.books = new ArrayList<>();
        this.books.add(book);
        this.title = book.bookName;
        this.desc = book.description;
        this.imageUrl = book.imageUrl;
        this.iconUrl = book.iconUrl;
    }

    /**
     * Book-list form: only books, style and callback are set, and every text and image field stays
     * null.
     */
    public AdLoader(List<RecommendBook> books, int style, AdViewCallback callback) {
        this.callback = callback;
        this.books = books;
        this.style = style;
    }

    public void setAdContent(AdContent adContent) {
        this.adContent = adContent;
    }

    public AdContent getContent() {
        return adContent;
    }

    public void setEcpmLevel(int ecpmLevel) {
        this.ecpmLevel = ecpmLevel;
    }

    public int getEcpmLevel() {
        return ecpmLevel;
    }

    /**
     * 比价用的 ecpm：平台报了价就用报价，否则用广告位配置的等级
     */
    public int getEcpm() {
        // For example, ecpmLevel 0 with a content level of 30 gives 30, and ecpmLevel 50 gives 50
        // whatever the content says. With no content it returns ecpmLevel even when that is 0.
        if (ecpmLevel > 0 || adContent == null) {
            return ecpmLevel;
        }
        return adContent.getEcpmLevel();
    }
}
