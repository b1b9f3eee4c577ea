/*
 * Manages the interstitial ad shown between reading pages. It requests ads through AdManager2,
 * turns each loaded AdContent and its loader data into an inflated, themed view, queues those
 * views in adItems, and later moves one of them into adContainer as currentAd. The host reader
 * drives the sequence: attach must come first because almost every method touches container. Then
 * come requestAds or requestAdsOnce, createViews or bindAdViews as ads arrive, activateAd for a
 * chapter, showScreenAd to reveal the ad, and the pause, resume and destroy callbacks. A shared
 * Handler updates the countdown text on the toast from lastShowTime, remainingPauseTime and
 * pauseFlag, which the show, pause and resume paths all update.
 */
package com.evveza.adreader.ad.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.evveza.adreader.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.bean.read.CoinVipCfgBean;
import com.evveza.adreader.ad.manager.AdEventInfo;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.core.ad.manager.AdPool;
import com.evveza.adreader.ad.manager.AdViewCallback;
import com.evveza.adreader.core.ad.manager.BaseAdController;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.core.event.LoginEvent;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSScrennBookMatterView;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSScrennBookView;
import com.evveza.adreader.service.ad.handler.view.AdRemoveCoverView;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.ThemeUtil;
import com.evveza.adreader.util.config.AppConfigManager;
import com.evveza.adreader.util.screen.ScreenSize;
import com.evveza.adreader.view.RewardTipView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：阅读插屏广告管理
 */
public class ReadScreenAdController extends BaseAdController {
    /**
     * Reader callbacks, assigned only in attach. applyTheme, activateAd, bindAdViews and
     * createViews all call into it, so the controller cannot bind or activate anything before
     * attach has run.
     */
    private AdHost host;

    /**
     * What the controller needs from the reader: whether pages scroll rather than flip, notices
     * when the ad view changes, starts with its show time, or is closed, and the chapter ad
     * configuration that activateAd checks.
     */
    public interface AdHost {
        boolean isScrollFlipMode();

        void onAdUpdate();

        void onAdStart(AdContent adContent, long now);

        void onAdClosed();

        ChapterAdsCfg getChapterAdsCfg();
    }

    /**
     * screenStyle and bookStyle are copied from the loader in createViews for the
     * book-recommendation cp and read by inflateLayout. They must therefore be assigned before
     * createAdItem runs for such content.
     */
    public int screenStyle;
    public int bookStyle;
    /**
     * Passed unchanged to every recommendation book view's bindData call.
     */
    public String bookSource;
    /**
     * container is the overlay root given to attach. adContainer is its ad_container_page child,
     * which holds at most the one view of currentAd.
     */
    private volatile ViewGroup container;
    private volatile ViewGroup adContainer;
    /**
     * Overwritten by each createViews call. The value 1 makes activateAd anchor the ad near the
     * top with fixed dp sizes and move the toast to the bottom; any other value centres the ad
     * vertically.
     */
    private int adPosition;
    /**
     * The style fields are stored by updateStyle and read by createAdItem, so each newly built
     * item starts with the page's current look.
     */
    private int paletteColor;
    private int textColor;
    private int bgColor;
    private int marginTop;
    private boolean parchmentMode;
    private boolean nightMode;
    /**
     * Looked up in activateAd. The countdown handler ignores ticks while it is still null.
     */
    private TextView toastView;
    /**
     * Set by setRemoveListener and handed to the remove-cover view that onCloseClick opens.
     */
    private AdRemoveCoverView.RemoveCoverListener coverListener;

    /**
     * Runs on the looper of the thread that created the controller. Message 2 is the countdown
     * tick and message 32 forwards a click to the current listener. Message 1 has no case here;
     * loadAd only checks whether it is still queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Forwards a click on the current ad view to its callback. An exception from the
            // callback is logged and does not stop the handler.
            if (msg.what == 32) {
                try {
                    if (currentAd.listener != null) {
                        currentAd.listener.onViewClick(currentAd.view);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                // Remaining seconds for the toast. Example: with a pause time of 5000 ms and no
                // saved remainder, a tick 1200 ms after lastShowTime passes 3800 ms to
                // LogUtil.millisToSeconds.
                int seconds;
                if (toastView == null) {
                    return;
                }
                if (currentAd == null || currentAd.content == null || currentAd.content.getShowCountdown() != 1) {
                    return;
                }
                // After a pause, remainingPauseTime holds the unexpired part. It replaces the
                // configured time, because lastShowTime was reset to the resume moment.
                if (remainingPauseTime > 0) {
                    seconds = LogUtil.millisToSeconds(remainingPauseTime -
                            (System.currentTimeMillis() - lastShowTime));
                } else {
                    seconds = LogUtil.millisToSeconds(currentAd.content.getPauseTime() -
                            (System.currentTimeMillis() - lastShowTime));
                }

                // Only results from 1 to 99 show a countdown and schedule the next tick 300 ms
                // later. Zero, negative or larger results show the final text and clear
                // remainingPauseTime, which ends the loop.
                if (seconds > 0 && seconds < 100) {
                    toastView.setText(seconds + "s后，点击或滑动继续阅读");
                    handler.sendEmptyMessageDelayed(2, 300);
                } else {
                    toastView.setText("点击或滑动继续阅读");
                    remainingPauseTime = 0;
                }
            }
        }
    };
    /**
     * Controller-level state. clearAds sets 1, markReady sets 2 and markDismissed sets 3.
     * activateAd does nothing while it is 3.
     */
    private int state;

    /**
     * The 15 given to the base class is the same number passed to the remove-cover listener and to
     * AdManager2.resetAdList.
     */
    public ReadScreenAdController() {
        super(15);
    }

    public RewardVideoAd getRewardVideoAd() {
        return rewardVideoAd;
    }

    /**
     * Created with the controller and activated in attach. It is paused, resumed and destroyed by
     * the lifecycle callbacks and shown when the reward tip is tapped.
     */
    private RewardVideoAd rewardVideoAd = new RewardVideoAd();

    /**
     * Waiting items. bindAdViews and createViews insert at index 0, and activateAd takes the
     * highest index whose state is 1, so the oldest waiting item is shown first. Only the field
     * reference is volatile; the list is a plain ArrayList.
     */
    private volatile List<AdItem> adItems = new ArrayList<>();
    /**
     * Set through setCoinVipCfg and read only to price the remove-ad offer in onCloseClick.
     */
    private CoinVipCfgBean coinVipCfg;

    /**
     * Returns -1 until the first bindAdViews or recommendation createViews call. showScreenAd
     * reveals nothing unless this value is positive.
     */
    public int getAdTime() {
        return adTime;
    }

    /**
     * One inflated ad with the data it came from. state starts at 1 while the item waits,
     * showScreenAd sets 2 once it is shown, and clearAds sets 3 on the current item.
     */
    static class AdItem {
        AdContent content; // 广告的数据
        AdViewCallback listener; // UI视图改变的监听器
        String cpName;           // 广告平台的名称
        int sizeType;            // 广告的尺寸类型
        int cpType;              // 广告平台的类型
        View view;              // 广告的视图
        int state;
        /**
         * hasActiveAd reads flipSwitchV for items whose sizeType is 2 and flipSwitch for all
         * others. In either case the value 1 means true.
         */
        int flipSwitch;
        int flipSwitchV;
        /**
         * Set by showAd the first time it runs for this item, so the countdown start and
         * host.onAdStart happen once per item even after repeated clicks.
         */
        boolean bound;

        AdItem(AdContent content, String cpName, int sizeType, int cpType, View view,
               int flipSwitch, int flipSwitchV, AdViewCallback listener) {
            this.content = content;
            this.listener = listener;
            this.cpName = cpName;
            this.sizeType = sizeType;
            this.cpType = cpType;
            this.view = view;
            this.state = 1;
            this.flipSwitch = flipSwitch;
            this.flipSwitchV = flipSwitchV;
            this.bound = false;
        }
    }

    /**
     * Carries the views array out of bindAdViews. getViews returns the same array instance it was
     * built with.
     */
    static class ViewsResult implements AdEventInfo {
        private View[] views;

        public ViewsResult(View[] views, AdItem adItem) {
            this.views = views;
        }

        @Override
        public View[] getViews() {
            return views;
        }
    }

    /**
     * Resets the controller to state 1, marks the current item as state 3, hides the overlay, and
     * empties both adContainer and the queue. currentAd stays assigned, but checkAdShowing reports
     * false for it and activateAd may replace it. Any exception, for example before attach has set
     * container, is logged and swallowed.
     */
    private void clearAds() {
        try {
            state = 1;
            if (currentAd != null) {
                currentAd.state = 3;
            }
            if (container.getVisibility() == View.VISIBLE) {
                container.setVisibility(View.GONE);
            }
            adContainer.removeAllViews();
            adItems.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds up to 10 loaders. loadAd and createViews obtain and release them, and createViews
     * pushes a losing incoming loader back in.
     */
    private AdPool adPool = new AdPool(10);

    /**
     * Hides all four remove-cover variants so that a freshly bound item never starts with a cover
     * open. onCloseClick reopens only the one that matches the close button tapped.
     */
    private void hideRemoveCovers(AdItem item) {
        AdRemoveCoverView coverView = item.view.findViewById(R.id.native_ad_remove);
        if (coverView != null) {
            coverView.setVisibility(View.GONE);
        }
        if (item.view.findViewById(R.id.native_big_ad_remove) != null) {
            item.view.findViewById(R.id.native_big_ad_remove).setVisibility(View.GONE);
        }
        if (item.view.findViewById(R.id.native_express_ad_remove) != null) {
            item.view.findViewById(R.id.native_express_ad_remove).setVisibility(View.GONE);
        }
        if (item.view.findViewById(R.id.native_express_big_ad_remove) != null) {
            item.view.findViewById(R.id.native_express_big_ad_remove).setVisibility(View.GONE);
        }
    }

    /**
     * While message 1 is queued, meaning a load began within the last 2000 ms, the call returns at
     * once. Example: a load at t=0 proceeds, one at t=1500 returns, and one at t=2100 proceeds.
     * onAdReceived clears all messages before calling here, so arriving ads are never held back by
     * this check.
     */
    private void loadAd(AdContent adContent) {
        if (handler.hasMessages(1)) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, 2000);
        // Example: bookId 10000 and chapterId 10523 give 523.
        int sectionNum = chapterId - bookId; // 章节序号（章节 id 减书籍 id），用于广告显示策略

        // 根据广告显示策略决定是否显示广告
        if (AdManager2.getInstance().isAdHidden(siteId, scrollFlip, sectionNum, adsCfg)) {
            // Clearing the queue here keeps ads loaded for an earlier chapter from being shown in
            // a chapter where ads are hidden.
            clearAds();
            return;
        }
        // 通过广告池获取一个空闲的广告项
        AdLoader loader = adPool.obtain(null);
        if (loader != null) { // 如果池中有空闲项，尝试显示广告
            // 尝试在容器中显示广告
            if (AdManager2.getInstance().showChapterMultiAd(adContainer, container, bookId, chapterId, scrollFlip, adsCfg, adContent, loader)) {
                adPool.release(loader); // 广告显示成功，将广告项释放回池中
                AdEventInfo eventInfo = bindAdViews(loader.getContent(), adContainer, loader.title, loader.desc,
                        loader.buttonText, loader.iconUrl, loader.imageUrl, loader.view, loader.callback);
                if ("aid".equals(loader.getContent().getCp())) {
                    if (loader.callback != null) {
                        loader.callback.onAdEvent(eventInfo);
                    }
                } else {
                    if (loader.callback != null) {
                        loader.callback.onViewsReady(eventInfo.getViews());
                    }
                }
            }
        } else { // 如果广告池中没有空闲项，直接尝试显示广告
            // With an empty pool a null loader is passed and the result is ignored, so anything
            // bound comes from AdManager2's own path.
            AdManager2.getInstance().showChapterMultiAd(adContainer, container, bookId, chapterId, scrollFlip, adsCfg, adContent,
                    null);
        }
    }


    /**
     * Maps the cp name to cpType: four specific names give 2, 3, 5 and 4, and any other name gives
     * 1. cpType selects the layout in inflateLayout and is checked again in showScreenAd. A null
     * cp would throw at the first equals call.
     */
    private AdItem createAdItem(AdContent content, AdViewCallback listener) {
        String cpName = content.getCp();
        int sizeType = content.getSizeType();
        int flipSwitch = content.getFlipSwitch();
        int flipSwitchV = content.getFlipSwitchV();
        int cpType;
        if (cpName.equals("guangdiantong")) {
            cpType = 2;
        } else if (cpName.equals("sogou")) {
            cpType = 3;
        } else if (cpName.equals("huawei")) {
            cpType = 5;
        } else if (cpName.equals("yueyoutuishu")) {
            cpType = 4;
        } else {
            cpType = 1;
        }

        View view = inflateLayout(cpType);
        // This changes the shared tip in container, not the new item's view, so it affects
        // whichever ad is showing.
        if (!AdManager2.getInstance().canShowFreeAd()) {
            container.findViewById(R.id.rl_bottom_reward_tip).setVisibility(View.GONE);
        }
        // All four close buttons get the same listener. Each non-recommendation layout must
        // contain all four ids, because the lookups are used without null checks.
        if (!cpName.equals("yueyoutuishu")) {
            View imgCloseBtn = view.findViewById(R.id.img_close);
            imgCloseBtn.setOnClickListener(closeClickListener);
            imgCloseBtn = view.findViewById(R.id.video_img_close);
            imgCloseBtn.setOnClickListener(closeClickListener);
            imgCloseBtn = view.findViewById(R.id.express_ad_img_close);
            imgCloseBtn.setOnClickListener(closeClickListener);
            imgCloseBtn = view.findViewById(R.id.express_big_pic_ad_img_close);
            imgCloseBtn.setOnClickListener(closeClickListener);
        }
        AdItem adItem = new AdItem(content, cpName, sizeType, cpType, view,
                flipSwitch, flipSwitchV, listener);
        // Uses the style fields stored by updateStyle, so an item built after a theme change
        // matches the current page.
        applyTheme(adItem, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);

        return adItem;
    }

    /**
     * Inflates with no parent, so the views have no layout params until activateAd assigns them.
     * For the recommendation cp (4), the matter layout is used only when screenStyle is 1 and
     * bookStyle is 2; every other combination gets the three-book layout.
     */
    private View inflateLayout(int cpType) {
        View view = null;
        if (cpType == 2) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_gdt, null, false);
        } else if (cpType == 3) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_sogou, null, false);
        } else if (cpType == 5) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_huawei, null, false);
        } else if (cpType == 4) {
            if (screenStyle == 1) {
                if (bookStyle == 2) {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_book_matter, null, false);
                } else {
                    view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_book_3n, null, false);
                }
            } else {
                view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_book_3n, null, false);
            }
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.ad_read_page_screen_normal, null, false);
        }
        return view;
    }

    /**
     * Looks up the card colour keyed by the page bgColor. When the map has no entry, the card
     * keeps the colour from its layout.
     */
    private void applyCardColor(CardView cardView) {
        if (ThemeUtil.cardColors.containsKey(bgColor)) {
            cardView.setCardBackgroundColor(ThemeUtil.cardColors.get(bgColor));
        }
    }

    private View.OnClickListener closeClickListener = v -> {
        onCloseClick(v);
    };

    /**
     * Opens the remove-ad cover for the current ad, offering a price, a free-ad tip and a dislike
     * form as each applies.
     */
    private void onCloseClick(View v) {
        if (currentAd == null || currentAd.view == null) {
            return;
        }
        // price comes from the amount fields and days from the day fields. The first-time values
        // apply until convertStatus is non-zero.
        int price = 0;
        int days = 0;
        if (coinVipCfg != null) {
            price = coinVipCfg.firstAmount;
            days = coinVipCfg.firstDay;
            if (coinVipCfg.convertStatus != 0) {
                price = coinVipCfg.normalAmount;
                days = coinVipCfg.normalDay;
            }
        }
        // Example: firstAmount 6 and firstDay 3 with convertStatus 0 give price 6 and days 3, so
        // hasCoin is true. A null coinVipCfg leaves both values at 0.
        boolean hasCoin = price > 0; //是否有金币奖励

        boolean showDislike = currentAd.content.showDislike == 1; //是否显示不喜欢表单
        // The tip is offered only when both AdManager2 checks pass.
        boolean canShowTip = AdManager2.getInstance().canShowFreeAd(); //是否免广告
        if (canShowTip && AdManager2.getInstance().checkActionAdContentState()) {
            canShowTip = true;
        } else {
            canShowTip = false;
        }
        // With no tip, no coin offer and no dislike form there is nothing to show, so a
        // LoginEvent(true) is posted instead and no cover opens.
        if (!canShowTip && !hasCoin && !showDislike) {
            EventBus.getDefault().post(new LoginEvent(true));
            return;
        }

        // Each close button id maps to its own cover id in the current ad view. Tagging the cover
        // with the content lets coverListener tell which ad was closed.
        AdRemoveCoverView adRemoveCoverView = null;
        if (v.getId() == R.id.img_close) {
            adRemoveCoverView = currentAd.view.findViewById(R.id.native_ad_remove);
            adRemoveCoverView.setListener(coverListener, 15);
            adRemoveCoverView.setTag(R.id.remove_ad_content, currentAd.content);
        } else if (v.getId() == R.id.video_img_close) {
            adRemoveCoverView = currentAd.view.findViewById(R.id.native_big_ad_remove);
            adRemoveCoverView.setListener(coverListener, 15);
            adRemoveCoverView.setTag(R.id.remove_ad_content, currentAd.content);
        } else if (v.getId() == R.id.express_ad_img_close) {
            adRemoveCoverView = currentAd.view.findViewById(R.id.native_express_ad_remove);
            adRemoveCoverView.setListener(coverListener, 15);
            adRemoveCoverView.setTag(R.id.remove_ad_content, currentAd.content);
        } else if (v.getId() == R.id.express_big_pic_ad_img_close) {
            adRemoveCoverView = currentAd.view.findViewById(R.id.native_express_big_ad_remove);
            adRemoveCoverView.setListener(coverListener, 15);
            adRemoveCoverView.setTag(R.id.remove_ad_content, currentAd.content);
        }
        // A view whose id matches none of the four close buttons opens nothing.
        if (adRemoveCoverView != null) {
            adRemoveCoverView.showOptions(price, days, canShowTip);
            adRemoveCoverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a queued AdItem from raw ad fields. The steps run in order: record adTime, inflate
     * and theme the item, set the cp logo, queue the item, fill text and icon, choose a media
     * branch, recolour the card, notify the host and hide the covers. It returns the views for the
     * loader callback.
     */
    private AdEventInfo bindAdViews(AdContent content, ViewGroup container, String title, String desc, String btn, String iconUrl, String imgUrl, View adTemplView, AdViewCallback listener) {
        // Every bind overwrites adTime, so showScreenAd's check reflects the most recently bound
        // content, whether or not that content is currentAd.
        adTime = content.getTime();
        AdItem adItem = createAdItem(content, listener);
        adItem.state = 1;
        // All three logo slots are hidden first; the switch below turns on the one that matches
        // the cp.
        adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
        adItem.view.findViewById(R.id.cp_sogou_logo).setVisibility(View.GONE);
        adItem.view.findViewById(R.id.cp_gdt_logo).setVisibility(View.GONE);
        // For the cps that check it, sizeType 2 puts the logo in cp_logo_big and hides the small
        // slot; other size types do the reverse.
        switch (content.getCp()) {
            case "xiaomi":
                if (content.getSizeType() == 2) {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo_big)).setImageResource(R.drawable.style_1_xm);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                } else {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_xm);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.GONE);
                }
                break;
            case "toutiao":
                if (content.getSizeType() == 2) {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo_big)).setImageResource(R.drawable.style_1_tt);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                } else {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_tt);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.GONE);
                }
                break;
            case "baidu":
                if (content.getSizeType() == 2) {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo_big)).setImageResource(R.drawable.style_1_bd);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_bd);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.GONE);
                }
                break;
            case "kuaishou":
                ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_ks);
                adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                if (content.getSizeType() == 2) {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo_big)).setImageResource(R.drawable.style_1_ks);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.VISIBLE);
                } else {
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.GONE);
                }
                break;
            case "evveza":
                ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_1_yy);
                adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                break;
            case "huawei":
                if (content.getSizeType() == 2) {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo_big)).setImageResource(R.drawable.style_1_hw);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_hw);
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_logo_big).setVisibility(View.GONE);
                }
                break;
            case "aid":
                ((ImageView) adItem.view.findViewById(R.id.cp_logo)).setImageResource(R.drawable.style_0_ad);
                adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                break;
            case "sogou":
                adItem.view.findViewById(R.id.cp_sogou_logo).setVisibility(View.VISIBLE);
                break;
            case "guangdiantong":
                adItem.view.findViewById(R.id.cp_gdt_logo).setVisibility(View.VISIBLE);
                break;
            case "jingzhuntong":
                adItem.view.findViewById(R.id.cp_jd_logo).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        if ("sogou".equals(content.getCp())) {
            adItem.view.setTag(content);
        }

        // Inserting at the front keeps the oldest waiting item at the end of the list, where
        // activateAd looks first.
        adItems.add(0, adItem);

        // An empty title falls back to a fixed text. An empty description is still set but then
        // hidden.
        if (TextUtils.isEmpty(title)) {
            title = "支持正版阅读";
        }
        ((TextView) adItem.view.findViewById(R.id.text_title)).setText(title);
        ((TextView) adItem.view.findViewById(R.id.text_desc)).setText(desc);

        if (TextUtils.isEmpty(desc)) {
            ((TextView) adItem.view.findViewById(R.id.text_desc)).setVisibility(View.GONE);
        }
        // Icon precedence: the icon URL first. Without one, a fixed drawable is used for six
        // listed cps, and any other cp loads the main image URL through Glide. Example: the "aid"
        // cp with an empty iconUrl falls to the Glide branch.
        ImageView iconView = adItem.view.findViewById(R.id.ad_insert_screen_icon);
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(container.getContext())
                    .load(iconUrl)
                    .thumbnail(0.1f)
                    .into(iconView);
        } else {
            switch (content.getCp()) {
                case "huawei":
                    iconView.setImageResource(R.drawable.huawei_logo);
                    break;
                case "sogou":
                    iconView.setImageResource(R.drawable.logo_sogou);
                    break;
                case "baidu":
                    iconView.setImageResource(R.drawable.logo_baidu);
                    break;
                case "kuaishou":
                    iconView.setImageResource(R.drawable.logo_kuaishou);
                    break;
                case "toutiao":
                    iconView.setImageResource(R.drawable.logo_csj);
                    break;
                case "guangdiantong":
                    iconView.setImageResource(R.drawable.logo_gdt);
                    break;
                default:
                    Glide.with(container.getContext())
                            .load(imgUrl)
                            .thumbnail(0.1f)
                            .into(iconView);
                    break;
            }
        }

        // Four branches decide the views handed to the loader callback, checked in this order: a
        // video URL prefix, a non-empty image URL, a template content type of 2, and otherwise a
        // media view placed in the poster containers. In every branch the first element is the
        // item's root view.
        View[] views;
        // This branch hides every poster and express container, then shows either the big or the
        // small media view depending on sizeType.
        if (imgUrl != null && imgUrl.startsWith("gdt_video#")) {
            adItem.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
            if (content.getSizeType() == 2) {
                adItem.view.findViewById(R.id.gdt_media_view).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.video_poster_big).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.gdt_media_view_big).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.VISIBLE);

                ((TextView) adItem.view.findViewById(R.id.text_title_big)).setText(title);
                ((TextView) adItem.view.findViewById(R.id.tv_desc_big)).setText(desc);

                views = new View[]{adItem.view, adItem.view.findViewById(R.id.gdt_media_view_big),
                        adItem.view.findViewById(R.id.button_big), adItem.view.findViewById(R.id.cp_gdt_logo_big)};
            } else {
                adItem.view.findViewById(R.id.gdt_media_view).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.gdt_media_view_big).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.rl_native_big_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.cp_gdt_logo).setVisibility(View.VISIBLE);

                views = new View[]{adItem.view, adItem.view.findViewById(R.id.gdt_media_view),
                        adItem.view.findViewById(R.id.bottom_container),
                        adItem.view.findViewById(R.id.button),
                        adItem.view.findViewById(R.id.cp_gdt_logo)};
            }
        } else if (imgUrl != null && imgUrl.length() > 0) {
            // Five listed cps use the big poster card when sizeType is 2. Every other cp, or any
            // other size, uses the small poster inside ll_native_ad.
            if ((content.getCp().equals("xiaomi") || content.getCp().equals("guangdiantong") || content.getCp().equals("toutiao")
                    || content.getCp().equals("baidu") || content.getCp().equals("huawei")) && content.getSizeType() == 2) {
                ImageView imageView = adItem.view.findViewById(R.id.img_poster_big);
                imageView.setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                ((TextView) adItem.view.findViewById(R.id.text_title_big)).setText(title);
                ((TextView) adItem.view.findViewById(R.id.tv_desc_big)).setText(desc);
                Glide.with(container.getContext())
                        .load(imgUrl)
                        .thumbnail(0.1f)
                        .into(imageView);
                ((TextView) adItem.view.findViewById(R.id.button_big)).setText(TextUtils.isEmpty(btn) ? "查看详情" : btn);
                // The extra views in the array differ by cp. One cp lists the title, description,
                // button and image; another lists its own logo.
                if (content.getCp().equals("guangdiantong")) {
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
                    adItem.view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.VISIBLE);
                    views = new View[]{adItem.view, imageView, adItem.view.findViewById(R.id.button_big),
                            adItem.view.findViewById(R.id.cp_gdt_logo_big)};
                } else if (content.getCp().equals("huawei")) {
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.GONE);
                    views = new View[]{adItem.view, adItem.view.findViewById(R.id.text_title_big), adItem.view.findViewById(R.id.tv_desc_big),
                            adItem.view.findViewById(R.id.button_big), imageView};
                } else {
                    adItem.view.findViewById(R.id.cp_logo).setVisibility(View.VISIBLE);
                    adItem.view.findViewById(R.id.cp_gdt_logo_big).setVisibility(View.GONE);
                    views = new View[]{adItem.view, imageView, adItem.view.findViewById(R.id.button_big),
                            adItem.view.findViewById(R.id.cp_logo)};
                }
            } else {
                ImageView imageView = adItem.view.findViewById(R.id.img_poster);
                imageView.setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                Glide.with(container.getContext())
                        .load(imgUrl)
                        .thumbnail(0.1f)
                        .into(imageView);
                ((TextView) adItem.view.findViewById(R.id.button)).setText(TextUtils.isEmpty(btn) ? "查看详情" : btn);
                if (content.getCp().equals("huawei")) {
                    views = new View[]{adItem.view, adItem.view.findViewById(R.id.text_title), adItem.view.findViewById(R.id.text_desc),
                            adItem.view.findViewById(R.id.button), imageView};
                } else {
                    views = new View[]{adItem.view, imageView,
                            adItem.view.findViewById(R.id.bottom_container),
                            adItem.view.findViewById(R.id.button)};
                }
            }
        } else if (content.getType() == 2) {
            adItem.view.findViewById(R.id.video_poster).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
            adItem.view.findViewById(R.id.cp_logo).setVisibility(View.GONE);
            ViewGroup expressBannerContainer = adItem.view.findViewById(R.id.express_ad);
            ImageView imgBannerClose = adItem.view.findViewById(R.id.express_ad_img_close);

            ViewGroup expressBigPicBannerContainer = adItem.view.findViewById(R.id.express_big_pic_ad);
            ImageView imgBigPicBannerClose = adItem.view.findViewById(R.id.express_big_pic_ad_img_close);
            if (content.getSizeType() == 2) {
                expressBannerContainer.setVisibility(View.GONE);
                imgBannerClose.setVisibility(View.GONE);

                expressBigPicBannerContainer.setVisibility(View.VISIBLE);
                imgBigPicBannerClose.setVisibility(View.VISIBLE);

                expressBigPicBannerContainer.removeAllViews();
                expressBigPicBannerContainer.addView(adTemplView);

                TextView btnBigLookDetail = adItem.view.findViewById(R.id.button_big);
                btnBigLookDetail.setText(TextUtils.isEmpty(btn) ? "查看详情" : btn);
                if (content.getCp().equals("baidu") && content.getStyle().equals("splash")) { // 百度的开屏样式不显示查看详情
                    btnBigLookDetail.setVisibility(View.GONE);
                } else {
                    btnBigLookDetail.setVisibility(View.VISIBLE);
                }
            } else {
                expressBigPicBannerContainer.setVisibility(View.GONE);
                imgBigPicBannerClose.setVisibility(View.GONE);

                expressBannerContainer.setVisibility(View.VISIBLE);
                imgBannerClose.setVisibility(View.VISIBLE);

                // 展示模板广告(banner)
                expressBannerContainer.removeAllViews();
                expressBannerContainer.addView(adTemplView);
            }
            views = new View[]{adItem.view, adItem.view.findViewById(R.id.button)};
        } else {
            // The loader's media view goes into the big or small video poster container, again
            // after clearing it.
            if (content.getSizeType() == 2) {
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.img_poster_big).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.gdt_media_view_big).setVisibility(View.GONE);

                adItem.view.findViewById(R.id.rl_native_big_ad).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.video_poster_big).setVisibility(View.VISIBLE);
                ((ViewGroup) adItem.view.findViewById(R.id.video_poster_big)).removeAllViews();
                ((ViewGroup) adItem.view.findViewById(R.id.video_poster_big)).addView(adTemplView);
                ((TextView) adItem.view.findViewById(R.id.text_title_big)).setText(title);
                ((TextView) adItem.view.findViewById(R.id.tv_desc_big)).setText(desc);
                TextView btnBigLookDetail = adItem.view.findViewById(R.id.button_big);
                btnBigLookDetail.setText(TextUtils.isEmpty(btn) ? "查看详情" : btn);
                if (content.getCp().equals("baidu") && content.getStyle().equals("splash")) { // 百度的开屏样式不显示查看详情
                    btnBigLookDetail.setVisibility(View.GONE);
                } else {
                    btnBigLookDetail.setVisibility(View.VISIBLE);
                }
            } else {
                adItem.view.findViewById(R.id.express_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_ad_img_close).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.express_big_pic_ad_img_close).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.img_poster).setVisibility(View.GONE);
                adItem.view.findViewById(R.id.video_poster).setVisibility(View.VISIBLE);
                adItem.view.findViewById(R.id.ll_native_ad).setVisibility(View.VISIBLE);
                ((ViewGroup) adItem.view.findViewById(R.id.video_poster)).removeAllViews();
                ((ViewGroup) adItem.view.findViewById(R.id.video_poster)).addView(adTemplView);
            }
            ((TextView) adItem.view.findViewById(R.id.button)).setText(TextUtils.isEmpty(btn) ? "查看详情" : btn);
            // One cp returns only the text and button views. Every other cp also returns
            // adTemplView, so the media view itself is in the array.
            if (content.getSizeType() == 2) {
                if (content.getCp().equals("huawei")) {
                    views = new View[]{adItem.view, adItem.view.findViewById(R.id.text_title_big), adItem.view.findViewById(R.id.tv_desc_big),
                            adItem.view.findViewById(R.id.button_big)};
                } else {
                    views = new View[]{adItem.view, adTemplView,
                            adItem.view.findViewById(R.id.text_title_big), adItem.view.findViewById(R.id.tv_desc_big),
                            adItem.view.findViewById(R.id.button_big)};
                }
            } else {
                if (content.getCp().equals("huawei")) {
                    views = new View[]{adItem.view, adItem.view.findViewById(R.id.text_title), adItem.view.findViewById(R.id.text_desc),
                            adItem.view.findViewById(R.id.button)};
                } else {
                    views = new View[]{adItem.view, adTemplView, adItem.view.findViewById(R.id.button)};
                }
            }
        }

        applyCardColor((CardView) adItem.view.findViewById(R.id.ll_native_ad));
        // The host is told about the new view before the covers are hidden, and the item stays
        // queued until activateAd moves it into adContainer.
        host.onAdUpdate();
        hideRemoveCovers(adItem);
        return new ViewsResult(views, adItem);
    }

    /**
     * Zero or negative dimensions fall back to 690 by 338. Example: content with width 720 and
     * height 0 yields 720 by 338.
     */
    @Override
    public AdSize getAdSize(AdContent content, ViewGroup container) {
        int width = content.getWidth() > 0 ? content.getWidth() : 690;
        int height = content.getHeight() > 0 ? content.getHeight() : 338;
        return new AdSize(width, height);
    }

    /**
     * Returns the views for this content. A null result means views were delivered through a
     * loader callback instead, or nothing was bound.
     */
    @Override
    public View[] createViews(AdContent adContent, ViewGroup parent, AdLoader adLoader) {
        adPosition = adContent.adPosition;

        if (adContent.getCp().equals("yueyoutuishu")) { //自出品推书
            screenStyle = adLoader.style;
            // bookStyle comes from the first book, so adLoader.books must hold at least one entry
            // for this cp.
            bookStyle = adLoader.books.get(0).type;
            adTime = adContent.getTime();

            AdItem adItem = createAdItem(adContent, adLoader.callback);
            adItem.state = 1;
            adItems.add(0, adItem);
            View[] views;
            // screenStyle 1 binds only the first book into one large view, using the matter view
            // when bookStyle is 2.
            if (screenStyle == 1) {
                views = new View[adLoader.books.size()];
                if (bookStyle == 2) {
                    TSScrennBookMatterView view = adItem.view.findViewById(R.id.read_screen_book_matter);
                    view.bindData(adLoader.books.get(0), bookSource);
                    view.applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode, adItem.view.findViewById(R.id.read_screen_book_matter_root));
                    views[0] = view;
                } else {
                    TSScrennBookView view = adItem.view.findViewById(R.id.read_screen_book_root1);
                    view.bindData(adLoader.books.get(0), 1, bookSource);
                    view.applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
                    views[0] = view;
                }
            } else {
                // Otherwise book i is bound into root view i+1 in mode 2. A null book entry leaves
                // its view unbound.
                views = new View[]{adItem.view.findViewById(R.id.read_screen_book_root1), adItem.view.findViewById(R.id.read_screen_book_root2), adItem.view.findViewById(R.id.read_screen_book_root3)};
                for (int i = 0, size = adLoader.books.size(); i < size; i++) {
                    RecommendBook book = adLoader.books.get(i);
                    TSScrennBookView view = (TSScrennBookView) views[i];
                    if (book != null) {
                        view.bindData(book, 2, bookSource);
                        view.applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
                    }
                }
            }
            host.onAdUpdate();
            return views;
        }
        //普通广告
        if (adContent.isSiteMultiLevel()) {
            // Multi-level content from the cp with cpType 2 goes through showChapterMultiAd with a
            // pooled loader. On success the pooled loader's data is bound and sent through its
            // callback; this branch always ends at the final return null.
            if (adContent.isMultiLevel() && "guangdiantong".equals(adContent.getCp())) {
                AdLoader newLoader = adPool.obtain(adLoader);
                if (AdManager2.getInstance().showChapterMultiAd(adContainer, container, bookId, chapterId, scrollFlip, adsCfg,
                        adContent, newLoader)) {
                    if (newLoader != null) {
                        adPool.release(newLoader);
                        AdEventInfo adInfo = bindAdViews(newLoader.adContent, parent, newLoader.title, newLoader.desc,
                                newLoader.buttonText, newLoader.iconUrl, newLoader.imageUrl, newLoader.view, newLoader.callback);
                        View[] views = adInfo.getViews();
                        if (newLoader.callback != null) {
                            newLoader.callback.onViewsReady(views);
                        }
                    }
                }
            } else {
                // Compares a pooled loader with the incoming one. Example: pooled ecpm 120 against
                // an ecpm level of 100 binds the pooled ad and pushes the incoming loader into the
                // pool; at 80 the incoming ad is bound and its views returned.
                AdLoader newLoader = adPool.obtain(null);
                if (newLoader == null) {
                    return bindAdViews(adContent, parent, adLoader.title, adLoader.desc, adLoader.buttonText, adLoader.iconUrl, adLoader.imageUrl, adLoader.view, adLoader.callback).getViews();
                } else {
                    if (newLoader.getEcpm() > adContent.getEcpmLevel()) {
                        adPool.release(newLoader);
                        adPool.push(adLoader);
                        AdEventInfo adInfo = bindAdViews(newLoader.adContent, parent, newLoader.title, newLoader.desc,
                                newLoader.buttonText, newLoader.iconUrl, newLoader.imageUrl, newLoader.view, newLoader.callback);
                        View[] views = adInfo.getViews();
                        if (newLoader.callback != null) {
                            newLoader.callback.onViewsReady(views);
                        }
                        // Null is returned here because the views already went to the pooled
                        // loader's callback.
                        return null;
                    } else {
                        return bindAdViews(adContent, parent, adLoader.title, adLoader.desc, adLoader.buttonText, adLoader.iconUrl, adLoader.imageUrl, adLoader.view, adLoader.callback).getViews();
                    }
                }
            }
        } else {
            return bindAdViews(adContent, parent, adLoader.title, adLoader.desc, adLoader.buttonText, adLoader.iconUrl, adLoader.imageUrl, adLoader.view, adLoader.callback).getViews();
        }
        return null;
    }

    /**
     * Moves the oldest waiting item into adContainer and lays it out for the chapter. The
     * parameter chapterId, not the field, is used with the field bookId for sectionNum.
     */
    public void activateAd(int chapterId) {
        try {
            setOffset(0, 0);
            // An unshown current ad is kept. showScreenAd changes its state to 2, after which a
            // later call may replace it.
            if (currentAd != null && currentAd.state == 1) { // 检查当前广告
                return;
            }
            int sectionNum = chapterId - bookId;
            // 检查广告显示策略
            if (AdManager2.getInstance().isAdHidden(siteId, scrollFlip, sectionNum, host.getChapterAdsCfg())) {
                return;
            }

            // 如果广告被标记为移除，不继续执行
            if (state == 3) {
                return;
            }
            // 从末尾查找未被激活的广告项
            int index = adItems.size() - 1;
            AdItem adItem = null; // 待激活的广告项
            while (index >= 0) {
                adItem = adItems.get(index);
                if (adItem.state == 1) {
                    break;
                }
                adItem = null;
                index--;
            }

            if (adItem == null) {
                return;
            }

            toastView = container.findViewById(R.id.toast);
            // For position 1 the toast is moved to the bottom of its parent with a 115 margin.
            // setMargins takes pixels, so this value is not converted from dp.
            if (adPosition == 1) {
                try {
                    toastView.setVisibility(View.VISIBLE);
                    toastView.setText("点击或滑动继续阅读");
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.toastView.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.setMargins(0, 0, 0, 115);
                    this.toastView.setLayoutParams(params);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The initial countdown text uses the item's own pause time. For a position other than
            // 1, the toast is hidden when there is no countdown.
            if (adItem.content == null || adItem.content.getShowCountdown() != 1 || adItem.content.getPauseTime() <= 0) {
                if (adPosition != 1) {
                    toastView.setVisibility(View.GONE);
                }
            } else {
                long second = LogUtil.millisToSeconds(adItem.content.getPauseTime());
                toastView.setVisibility(View.VISIBLE);
                toastView.setText(second + "s后，点击或滑动继续阅读");
            }
            // Timing state is cleared so that a pause left over from the previous ad does not
            // shorten this one.
            remainingPauseTime = 0;
            lastShowTime = 0;
            pauseFlag = false;
            RewardTipView rewardTip = container.findViewById(R.id.rl_bottom_reward_tip);
            // Big items (sizeType 2) from five listed cps get a sized card and no reward tip.
            // Small items, and every other cp, share the full-width layout below.
            if (adItem.cpName.equals("xiaomi") || adItem.cpName.equals("toutiao") || adItem.cpName.equals("guangdiantong")
                    || adItem.cpName.equals("kuaishou") || adItem.cpName.equals("baidu")) {
                if (adItem.sizeType == 2) {
                    rewardTip.setVisibility(View.GONE);
                    // 获取布局参数
                    CardView cdView = adItem.view.findViewById(R.id.rl_native_big_ad);
                    android.view.ViewGroup.LayoutParams cardParams = cdView.getLayoutParams();
                    FrameLayout.LayoutParams aiflParams = (FrameLayout.LayoutParams) adItem.view.getLayoutParams();
                    // For position 1 the card is fixed at 255 by 453 dp, with a 75 dp top margin,
                    // centred horizontally. Example: at a density of 2 that is 510 by 906 pixels.
                    if (adPosition == 1) {// 宽255，高453，上边距75
                        int widthPixels = PageJumpUtil.dp2px(EvveZaApplication.getContext(), 255);
                        int heightPixels = PageJumpUtil.dp2px(EvveZaApplication.getContext(), 453);
                        cardParams.width = widthPixels;
                        cardParams.height = heightPixels;
                        cdView.setLayoutParams(cardParams);

                        aiflParams = new FrameLayout.LayoutParams(widthPixels, heightPixels);
                        aiflParams.topMargin = PageJumpUtil.dp2px(EvveZaApplication.getContext(), 75);
                        aiflParams.gravity = Gravity.CENTER_HORIZONTAL;
                    } else {
                        // 获取屏幕尺寸
                        ScreenSize screenSize = AppConfigManager.getInstance().getScreenSize();
                        cardParams.width = screenSize.width;
                        cardParams.height = screenSize.height;
                        cdView.setLayoutParams(cardParams);

                        if (aiflParams == null) {
                            aiflParams = new FrameLayout.LayoutParams(screenSize.width, screenSize.height);
                        } else {
                            aiflParams.width = screenSize.width;
                            aiflParams.height = screenSize.height;
                        }
                        // 添加重力，让布局居中
                        aiflParams.gravity = Gravity.CENTER;

                        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        adContainer.setLayoutParams(containerParams);
                    }
                    adItem.view.setLayoutParams(aiflParams);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                    // Position 1 puts the ad 110 dp from the top. Other positions centre it and
                    // replace adContainer's params with vertically centred ones.
                    if (adPosition == 1) {
                        params.topMargin = PageJumpUtil.dp2px(EvveZaApplication.getContext(), 110);
                    } else {
                        params.gravity = Gravity.CENTER;
                        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        adContainer.setLayoutParams(containerParams);
                    }
                    adItem.view.setLayoutParams(params);
                    // On a chapter AdManager2 reports as a recommendation chapter, the reward tip
                    // is hidden; otherwise its visibility follows updateRewardTip.
                    if (AdManager2.getInstance().isRecommendChapter(sectionNum, host.getChapterAdsCfg())) {
                        rewardTip.setVisibility(View.GONE);
                    } else {
                        updateRewardTip(rewardTip);
                    }

                }
            } else {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                if (adPosition == 1) {
                    params.topMargin = PageJumpUtil.dp2px(EvveZaApplication.getContext(), 110);
                } else {
                    params.gravity = Gravity.CENTER;
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    adContainer.setLayoutParams(containerParams);
                }
                adItem.view.setLayoutParams(params);
                if (AdManager2.getInstance().isRecommendChapter(sectionNum, host.getChapterAdsCfg())) {
                    rewardTip.setVisibility(View.GONE);
                } else {
                    updateRewardTip(rewardTip);
                }
            }

            // The previous listener is released before the reference moves, so only the current ad
            // keeps a live callback.
            if (currentAd != null) {
                if (currentAd.listener != null) {
                    currentAd.listener.release();
                    currentAd.listener = null;
                }
                currentAd = null;
            }

            currentAd = adItem;
            // Clearing first keeps exactly one ad view in adContainer.
            adContainer.removeAllViews();
            adContainer.addView(currentAd.view);

            // Removing by the scanned index takes the item out of the queue now that it is
            // current.
            adItems.remove(index);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * The earliest time at which the next tap on the reward tip is accepted.
     */
    private long clickTime = 0;

    /**
     * The tip is hidden when the app's control content includes the key "jl_btn_show". Otherwise a
     * show event is tracked and tapping launches the reward video.
     */
    private void setupRewardTip(View view) {
        boolean hideTip = AppPrefs.isInCtlContent(view.getContext(), "jl_btn_show");
        view.setVisibility(hideTip ? View.GONE : View.VISIBLE);

        if (!hideTip) {
            SourceTracer.getInstance().trackEvent("12-16-1", "show", new HashMap<>());
            view.setOnClickListener(v -> {
                if (System.currentTimeMillis() > clickTime) {
                    SourceTracer.getInstance().trackEvent("12-16-1", "click", new HashMap<>());
                    rewardVideoAd.showAd();
                    // Example: a tap at time t sets clickTime to t+2000, so further taps are
                    // ignored for the next two seconds.
                    clickTime = System.currentTimeMillis() + 2000L;
                }
            });
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateRewardTip(RewardTipView rewardTip) {
        rewardTip.setVisibility(View.GONE);

        boolean canShowTip = AdManager2.getInstance().canShowFreeAd(); //是否免广告
        if (canShowTip && AdManager2.getInstance().checkActionAdContentState()) {
            canShowTip = true;
        } else {
            canShowTip = false;
        }

        if (canShowTip) {
            rewardTip.setVisibility(View.VISIBLE);
            int interval = AdManager2.getInstance().getFreeAdIntervalMinutes();
            int freeCountRemaining = AdManager2.getInstance().getRemainingFreeTimes();
            rewardTip.setTip(interval, freeCountRemaining);
        }
    }

    /**
     * Offsets are negated and truncated to int. Example: yOffset 12.7 gives translationY -12.
     * activateAd and checkAdShowing both reset it to 0.
     */
    public void setOffset(float xOffset, float yOffset) {
        container.setTranslationY(-(int) yOffset);
        container.setTranslationX(-(int) xOffset);
    }

    /**
     * Stores the new style, then reapplies it to the current item and every queued item, so
     * nothing built under the old style stays out of date.
     */
    public void updateStyle(int paletteColor, int bgColor, int textColor, int marginTop, boolean nightMode, boolean parchmentMode) {
        this.paletteColor = paletteColor;
        this.bgColor = bgColor;
        this.textColor = textColor;
        this.marginTop = marginTop;
        this.nightMode = nightMode;
        this.parchmentMode = parchmentMode;
        if (currentAd != null) {
            applyTheme(currentAd, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
        }
        for (int i = 0; i < adItems.size(); i++) {
            applyTheme(adItems.get(i), paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
        }
    }

    /**
     * Colours one item and also resets the background of the shared ad_inner_container on every
     * call. All exceptions are logged and swallowed.
     */
    public void applyTheme(AdItem adItem, int paletteColor, int bgColor, int textColor, int marginTop, boolean nightMode, boolean parchmentMode) {
        try {
            View item = adItem.view;

            View parent = container.findViewById(R.id.ad_inner_container);
            // Scroll mode always uses a transparent background. Page-flip mode uses the parchment
            // drawable in parchment mode and bgColor otherwise.
            if (parchmentMode) {
                if (host.isScrollFlipMode()) {
                    parent.setBackgroundColor(parent.getResources().getColor(android.R.color.transparent));
                    parent.setAlpha(1);
                } else {
                    parent.setBackgroundResource(R.drawable.parchment);
                }
            } else {
                if (host.isScrollFlipMode()) {
                    parent.setAlpha(1);
                    parent.setBackgroundColor(parent.getResources().getColor(android.R.color.transparent));
                } else {
                    parent.setAlpha(1);
                    parent.setBackgroundColor(bgColor);
                }
            }

            // desColor starts at the same value as the night card colour. The final palette check
            // leaves it there when paletteColor equals that value.
            int desColor = -11975615;
            if (!adItem.cpName.equals("yueyoutuishu")) {
                CardView cardView = item.findViewById(R.id.ll_native_ad);
                // In night mode, fixed card and night text colours are used. Otherwise the card
                // colour is looked up by bgColor, and text takes textColor.
                if (nightMode) {
                    cardView.setCardBackgroundColor(-11975615);
                    ((TextView) item.findViewById(R.id.text_desc))
                            .setTextColor(container.getResources().getColor(R.color.night_ad_text));
                    ((TextView) item.findViewById(R.id.text_title))
                            .setTextColor(container.getResources().getColor(R.color.night_ad_text));
                    ((TextView) container.findViewById(R.id.toast))
                            .setTextColor(container.getResources().getColor(R.color.night_ad_text));
                } else {
                    applyCardColor(cardView);
                    ((TextView) item.findViewById(R.id.text_desc)).setTextColor(textColor);
                    ((TextView) item.findViewById(R.id.text_title)).setTextColor(textColor);
                    // The toast colour changes only when bgColor has an entry in
                    // ThemeUtil.toastColors.
                    if (ThemeUtil.toastColors.containsKey(bgColor)) {
                        ((TextView) container.findViewById(R.id.toast))
                                .setTextColor(ThemeUtil.toastColors.get(bgColor));
                    }
                }
            } else {
                // Recommendation items pick their palette by matching paletteColor exactly against
                // fixed values. Any unmatched value other than the default turns all three colours
                // to 0, which as an ARGB int is fully transparent.
                int titleTextColor = -6712175;
                int titleBgColor = -10791856;
                // In night mode a recommendation item keeps its default colours, and only the
                // toast text changes.
                if (nightMode) {
                    TextView toast = container.findViewById(R.id.toast);
                    toast.setTextColor(container.getResources().getColor(R.color.night_ad_text));
                } else if (paletteColor == -2594) {
                    titleBgColor = -1059163;
                    desColor = -5698;
                    titleTextColor = -11253183;
                } else if (paletteColor == -1118482) {
                    titleBgColor = -1710619;
                    titleTextColor = -13421773;
                    desColor = -1118482;
                } else if (paletteColor == -4464959) {
                    titleBgColor = -6173783;
                    titleTextColor = -13349578;
                    desColor = -4464959;
                } else if (paletteColor == -865321) {
                    titleBgColor = -935478;
                    titleTextColor = -7459510;
                    desColor = -865321;
                } else if (paletteColor != -11975615) {
                    desColor = 0;
                    titleTextColor = 0;
                    titleBgColor = 0;
                }
                // The content_root and title backgrounds are cast to GradientDrawable, so those
                // layouts must give them shape drawables.
                ConstraintLayout view = item.findViewById(R.id.content_root);
                if (view != null) {
                    GradientDrawable desDrawable = (GradientDrawable) view.getBackground();
                    desDrawable.setColor(desColor);
                }
                TextView textView = item.findViewById(R.id.text_title);
                if (textView != null) {
                    GradientDrawable titleDrawable = (GradientDrawable) textView.getBackground();
                    if (titleDrawable != null) {
                        titleDrawable.setColor(titleBgColor);
                        textView.setTextColor(titleTextColor);
                    }
                }

                // Each book view that the inflated layout contains gets the same style arguments.
                // Views the layout lacks are skipped.
                TSScrennBookMatterView bookView = item.findViewById(R.id.read_screen_book_matter);
                if (bookView != null) {
                    bookView.applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode, item.findViewById(R.id.read_screen_book_matter_root));
                }

                TSScrennBookView firstBookView = item.findViewById(R.id.read_screen_book_root1);
                if (firstBookView != null) {
                    firstBookView.applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
                }

                TSScrennBookView[] bookViews = new TSScrennBookView[]{item.findViewById(R.id.read_screen_book_root1), item.findViewById(R.id.read_screen_book_root2), item.findViewById(R.id.read_screen_book_root3)};
                for (int i = 0; i < 3; i++) {
                    if (bookViews[i] != null) {
                        bookViews[i].applyTheme(host, container, paletteColor, bgColor, textColor, marginTop, nightMode, parchmentMode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * markReady and markDismissed set the controller state that clearAds resets to 1. Only the
     * dismissed value, 3, blocks activateAd.
     */
    public void markReady() {
        state = 2;
    }

    public void markDismissed() {
        state = 3;
    }

    @Override
    public void handleAdContent(AdContent content) {
        super.handleAdContent(content);
    }

    /**
     * Must run before other calls. It takes the overlay and its ad holder, wires and refreshes the
     * reward tip, starts with the overlay hidden, and activates the reward video.
     */
    public void attach(ViewGroup container, AdHost host) {
        this.host = host;
        this.container = container;
        adContainer = this.container.findViewById(R.id.ad_container_page);
        setupRewardTip(this.container.findViewById(R.id.rl_bottom_reward_tip));
        updateRewardTip(this.container.findViewById(R.id.rl_bottom_reward_tip));
        hideContainer();
        rewardVideoAd.setActive(true);
    }

    /**
     * Uses the base class siteId with the caller's values, without changing the saved request
     * fields.
     */
    public boolean isAdHidden(boolean scrollFlip, int sectionNum, ChapterAdsCfg adsCfg) {
        return AdManager2.getInstance().isAdHidden(siteId, scrollFlip, sectionNum, adsCfg);
    }

    public void setRemoveListener(AdRemoveCoverView.RemoveCoverListener listener) {
        this.coverListener = listener;
    }

    public void setCoinVipCfg(CoinVipCfgBean bean) {
        coinVipCfg = bean;
    }

    /**
     * False when there is no current ad. Otherwise the flip switch that matches the content's size
     * type decides.
     */
    public boolean hasActiveAd() {
        if (currentAd == null) {
            return false;
        }
        if (currentAd.content.getSizeType() == 2) {
            return currentAd.flipSwitchV == 1;
        }
        return currentAd.flipSwitch == 1;
    }

    public boolean isAdShowing() {
        return checkAdShowing();
    }

    public boolean isAdListEmpty() {
        return AdManager2.getInstance().isAdListEmpty(siteId);
    }

    public boolean isAdInCooldown() {
        return AdManager2.getInstance().isAdInCooldown();
    }

    public boolean isContainerVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * showContainer and hideContainer only call setVisibility when the visibility actually
     * changes.
     */
    public void showContainer() {
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);
        }
    }

    public void hideContainer() {
        if (container.getVisibility() != View.GONE) {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Skipped while any item is queued. Otherwise it saves the chapter context that loadAd and
     * createViews read, then loads.
     */
    public void requestAds(int bookId, int chapterId, boolean scrollFlip, ChapterAdsCfg adsCfg) {
        if (adItems.size() >= 1) {
            return;
        }
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.scrollFlip = scrollFlip;
        this.adsCfg = adsCfg;
        loadAd(null);
    }

    // 检查广告是否正在显示
    private boolean checkAdShowing() {
        try {
            setOffset(0, 0);
            return currentAd != null && currentAd.state != 3;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * In scroll mode parchment clears the background resource and any other mode uses bgColor. In
     * page-flip mode parchment uses the drawable.
     */
    public void updateBackground() {
        View parent = container.findViewById(R.id.ad_inner_container);
        if (host.isScrollFlipMode()) {
            if (parchmentMode) {
                parent.setAlpha(1);
                parent.setBackgroundResource(0);
            } else {
                parent.setAlpha(1);
                parent.setBackgroundColor(bgColor);
            }

        } else {
            if (parchmentMode) {
                parent.setBackgroundResource(R.drawable.parchment);
            } else {
                parent.setAlpha(1);
                parent.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * For one cp the click is reported to the listener first; showAd then starts the countdown if
     * it has not yet run for this item.
     */
    public void onAdClicked() {
        // 百度广告上报点击事件
        if (currentAd != null && currentAd.listener != null && "baidu".equals(currentAd.cpName)) {
            currentAd.listener.onViewClick(currentAd.view);
        }
        showAd(currentAd);

    }

    /**
     * Runs once per item. With no saved remainder it sends a tick at once. With a saved remainder
     * it overwrites the content's pause time (cast to int) so the host counts from that remainder.
     */
    public void showAd(AdItem adItem) {
        if (!adItem.bound) {
            AdContent content = adItem.content;
            lastShowTime = System.currentTimeMillis();
            // 如果剩余暂停时间小于或等于0，则发送消息进行处理
            if (remainingPauseTime <= 0) {
                handler.sendEmptyMessage(2);
            } else {
                // 设置广告的暂停时间为剩余暂停时间
                content.setPauseTime((int) remainingPauseTime);
            }
            host.onAdStart(content, lastShowTime);
            pauseFlag = false;
            adItem.bound = true;
        }
    }

    /**
     * Reveals currentAd only when adTime is positive and a current ad exists. It brings the
     * overlay to the front, reports the impression to the listener and, for some cps, to
     * AdManager, and marks the item shown.
     */
    public boolean showScreenAd(boolean scrollFlip, int scrollRange, ChapterAdsCfg adsCfg) {
        this.scrollFlip = scrollFlip;
        boolean hasAdInQueue = adTime > 0 && currentAd != null;
        if (hasAdInQueue) {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();

            if (currentAd.listener != null) {
                currentAd.listener.onViewShow(currentAd.view);
            }
            if (currentAd.cpType == 1) {
                try {
                    AdContent sogouAd = (AdContent) currentAd.view.getTag();
                    if (sogouAd != null && sogouAd.getCp().equals("sogou")) {
                        AdManager.getInstance().reportSogou(sogouAd);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if ("baidu".equals(currentAd.cpName) || "kuaishou".equals(currentAd.cpName)) {
                AdManager.getInstance().reportAd(currentAd.content);
            }
            // State 2 lets the next activateAd replace this item.
            currentAd.state = 2; //已显示
        }

        return hasAdInQueue;
    }

    /**
     * A running countdown survives as a fresh tick 300 ms later. Every other pending message is
     * dropped, which also releases loadAd's 2000 ms hold.
     */
    @Override
    public void onAdReceived(AdContent adContent) {
        if (handler.hasMessages(2)) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(2, 300);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
        loadAd(adContent);
    }

    @Override
    public void onAdAction(Context context, AdContent adContent) {
        // For site 14 the reward-video view time is stored as now plus the content time times
        // 1000. Example: a time of 1800 stores a moment 30 minutes ahead. The queue is then
        // cleared and the host told the ad closed.
        if (adContent.getSiteId() == 14) {
            AppPrefs.setRewardVideoViewTime(context, System.currentTimeMillis() + adContent.getTime() * 1000);
            clearAds();
            host.onAdClosed();
        }
    }

    public void releaseRewardVideoAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.release();
        }
    }

    /**
     * Chapter context saved by requestAds and requestAdsOnce and read by loadAd and createViews.
     * activateAd takes chapterId as a parameter instead.
     */
    private boolean scrollFlip;
    private int bookId, chapterId;

    /**
     * requested is never cleared in this class, so only the first call loads, whatever chapter
     * later calls pass.
     */
    public void requestAdsOnce(int bookId, int chapterId, boolean scrollFlip, ChapterAdsCfg adsCfg) {
        if (requested) {
            return;
        }
        requested = true;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.scrollFlip = scrollFlip;
        this.adsCfg = adsCfg;
        loadAd(null);
    }

    /**
     * adTime starts at -1 so showScreenAd stays inactive until content has been bound.
     */
    private int adTime = -1;
    private boolean requested = false;
    private volatile AdItem currentAd;
    private long lastShowTime;
    /**
     * lastShowTime is when the countdown last restarted. remainingPauseTime is the unexpired pause
     * in milliseconds, with 0 meaning none saved. pauseFlag records that a pause happened after
     * the last show.
     */
    private long remainingPauseTime = 0;
    private boolean pauseFlag;
    private ChapterAdsCfg adsCfg = null;

    /**
     * Saves how much of the pause is left. Example: pause time 5000 ms, shown at t=0 and paused at
     * t=2000 gives 3000 ms. After a resume at t=10000 and another pause at t=11000, pauseFlag is
     * still true, so 1000 is subtracted, leaving 2000. Negative results are clamped to 0.
     */
    @Override
    public void onAdPause() {
        super.onAdPause();
        rewardVideoAd.pause();
        handler.removeCallbacksAndMessages(null);
        if (currentAd != null && currentAd.content != null) {
            if (currentAd.content.getPauseTime() > 0) {
                // 如果当前剩余时间小于等于0且暂停标志为false，则重新计算剩余时间
                if (!(remainingPauseTime > 0 || pauseFlag)) {
                    remainingPauseTime = currentAd.content.getPauseTime() - (System.currentTimeMillis() - lastShowTime);
                } else {
                    // 如果剩余时间已经计算过或者暂停标志为true，则直接减去当前时间与上次显示时间的差值
                    remainingPauseTime -= System.currentTimeMillis() - lastShowTime;
                }
                if (remainingPauseTime < 0) {
                    remainingPauseTime = 0;
                }
            }
            pauseFlag = true;
        }
    }

    /**
     * Clears the queue and stops the reward video, the ad list and all handler messages. currentAd
     * is released and nulled only when it still has a listener.
     */
    @Override
    public void onAdDestroy() {
        super.onAdDestroy();
        clearAds();
        rewardVideoAd.destroy();
        AdManager2.getInstance().resetAdList(15);
        handler.removeCallbacksAndMessages(null);
        if (currentAd != null && currentAd.listener != null) {
            currentAd.listener.release();
            currentAd.listener = null;
            currentAd = null;
        }
    }

    /**
     * Resets lastShowTime to now. With a saved remainder, it restarts the countdown 300 ms later
     * and tells the host the ad started again with that pause time.
     */
    @Override
    public void onAdResume() {
        super.onAdResume();
        rewardVideoAd.resume();
        if (currentAd != null && currentAd.listener != null) {
            currentAd.listener.resume();
        }
        if (currentAd != null) {
            AdContent adContent = currentAd.content;
            if (adContent != null) {
                lastShowTime = System.currentTimeMillis();
                if (remainingPauseTime > 0) { // 如果剩余暂停时间大于0
                    adContent.setPauseTime((int) remainingPauseTime);
                    handler.sendEmptyMessageDelayed(2, 300);
                    host.onAdStart(adContent, lastShowTime);
                }
            }
        }
    }

    public void bringContainerToFront() {
        container.bringToFront();
    }

    /**
     * Paints only the background onto the bitmap: the parchment bitmap in parchment mode,
     * otherwise bgColor. It returns true whenever a current ad exists.
     */
    public boolean drawAdToBitmap(Bitmap bitmap, int bgColor, Bitmap parchmentBitmap) {
        // 如果当前广告为空，直接返回false
        if (currentAd == null) {
            return false;
        }

        Canvas canvas = new Canvas(bitmap);
        if (parchmentMode) {
            canvas.drawBitmap(parchmentBitmap, 0, 0, null);
        } else {
            canvas.drawColor(bgColor);
        }
        return true;
    }
}
