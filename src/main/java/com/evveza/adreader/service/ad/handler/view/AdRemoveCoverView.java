/*
 * Overlay that offers ways to remove an ad (open VIP, watch a video, exchange coins, dislike,
 * close) and passes the choice to a RemoveCoverListener. The cover_mode attribute picks the mode,
 * which decides the inflated layout, the icon colours and whether a tap on the background or on
 * dislike hides the view. Callers set the scene through setListener, store the ad under the
 * remove_ad_content tag, then call showOptions, which decides which buttons show and sends
 * per-scene show events. Each button click sends the matching click event and hands the scene and
 * that tag to the listener.
 */
package com.evveza.adreader.service.ad.handler.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.weldevia.xs.R;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.app.ReadSettingInfo;
import com.evveza.adreader.bean.read.FaultTolerantBean;
import com.evveza.adreader.util.ClickFilter;

import java.util.HashMap;

public class AdRemoveCoverView extends RelativeLayout {
    final String logTag = "AdRemoveCoverView";

    private RemoveCoverListener listener;

    private TextView vipButton;
    private TextView rewardButton;
    private TextView unInterestedButton;
    public TextView coinButton;

    private View closeButton;
    private View maskView;
    /**
     * Every callback receives the scene given to setListener and the object stored under the
     * remove_ad_content tag, which may be null or not an AdContent.
     */
    public interface RemoveCoverListener {

        void showRemovePopWindow(int scene, AdContent content, View v);

        void clickOpenVipButton(int scene, Object tag);

        void clickRewardVideo(int scene, Object tag);

        void clickUnInterested(int scene, Object tag);

        void clickExchangeVip(int scene, Object tag);
    }

    /**
     * Scene code from setListener; it only selects which tracking events fire. Left at 0, no show
     * or click event matches, but the buttons still work.
     */
    int scene = 0;
    /**
     * Layout mode read from the cover_mode attribute in the two-argument constructor, 15 when the
     * attribute is absent.
     */
    private int viewMode;

    public AdRemoveCoverView(Context context) {
        super(context);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void bindViews(int viewMode) {
        vipButton = findViewById(R.id.tv_rm_ad_dlg_vip);
        rewardButton = findViewById(R.id.tv_rm_ad_dlg_reward);
        coinButton = findViewById(R.id.tv_rm_ad_dlg_coin);
        unInterestedButton = findViewById(R.id.tv_rm_ad_dlg_unins);
        closeButton = findViewById(R.id.tv_rm_ad_dlg_close);
        maskView = findViewById(R.id.rm_ad_dlg_mask);
        applyIcons();

        // The close button is forced visible only in modes 15 and 42; in other modes it keeps
        // whatever visibility the layout gives it.
        if (viewMode == 15 || viewMode == 42){
            closeButton.setVisibility(View.VISIBLE);
        }

        // Each handler first returns early when ClickFilter.isFastClick reports true, so a
        // repeated tap neither logs nor calls the listener.
        vipButton.setOnClickListener(v -> onVipClick(v));

        rewardButton.setOnClickListener(v -> onRewardClick(v));

        coinButton.setOnClickListener(v -> onCoinClick(v));

        unInterestedButton.setOnClickListener(v -> onUnInterestedClick(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));

    }

    /**
     * Does nothing without a listener, not even logging; otherwise it logs the click, then passes
     * the current scene and tag.
     */
    private void onVipClick(View v) {
        if (ClickFilter.isFastClick()) return;
        if (listener != null) {
            logClickEvent(scene, v.getId());
            listener.clickOpenVipButton(scene, getTag(R.id.remove_ad_content));
        }
    }

    private void onRewardClick(View v) {
        if (ClickFilter.isFastClick()) return;
        if (listener != null) {
            logClickEvent(scene, v.getId());
            listener.clickRewardVideo(scene, getTag(R.id.remove_ad_content));
        }
    }

    private void onCoinClick(View v) {
        if (ClickFilter.isFastClick()) return;
        if (listener != null) {
            logClickEvent(scene, v.getId());
            listener.clickExchangeVip(scene, getTag(R.id.remove_ad_content));
        }
    }

    private void onUnInterestedClick(View v) {
        if (ClickFilter.isFastClick()) return;
        if (listener != null) {
            logClickEvent(scene, v.getId());
            listener.clickUnInterested(scene, getTag(R.id.remove_ad_content));
            // In mode 5 the cover stays visible after a dislike; other modes hide it right after
            // the listener has run.
            if (viewMode != 5) setVisibility(GONE);
        }
    }

    /**
     * Hides the cover without telling the listener or logging an event.
     */
    private void onCloseClick(View v) {
        if (ClickFilter.isFastClick()) return;
        setVisibility(GONE);
    }

    /**
     * Mode 5 uses black icons and gives the dislike button an icon; other modes use white icons
     * and underline the dislike text instead. setCompoundDrawables draws nothing for a drawable
     * without bounds, hence the setBounds call on each one.
     */
    private void applyIcons() {
        Drawable vip, reward, coin;
        if (viewMode == 5) {
            vip = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_openvip_black, null);
            reward = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_reward_black, null);
            coin = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_coin_ex_black, null);
            Drawable uninterested = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_unins_black, null);
            uninterested.setBounds(0, 0, uninterested.getIntrinsicWidth(), uninterested.getIntrinsicHeight());
            unInterestedButton.setCompoundDrawables(uninterested, null, null, null);
        } else {
            vip = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_openvip_white, null);
            reward = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_reward_white, null);
            coin = ResourcesCompat.getDrawable(getResources(), R.drawable.icon_coin_ex_white, null);
            // setFlags replaces every existing paint flag with underline alone, which is why the
            // next line turns anti-aliasing back on.
            unInterestedButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            unInterestedButton.getPaint().setAntiAlias(true);//抗锯齿
        }
        vip.setBounds(0, 0, vip.getIntrinsicWidth(), vip.getIntrinsicHeight());
        reward.setBounds(0, 0, reward.getIntrinsicWidth(), reward.getIntrinsicHeight());
        coin.setBounds(0, 0, coin.getIntrinsicWidth(), coin.getIntrinsicHeight());

        vipButton.setCompoundDrawables(vip, null, null, null);
        rewardButton.setCompoundDrawables(reward, null, null, null);
        coinButton.setCompoundDrawables(coin, null, null, null);
    }


    /**
     * Attached only outside mode 5, on the whole view, so a tap that misses every button hides the
     * cover.
     */
    private void onBackgroundClick(View v) {
        if (ClickFilter.isFastClick()) return;
        setVisibility(GONE);
    }

    public AdRemoveCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without cover_mode the mode is 15, and without cover_mode_big big mode is off.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.evveza.adreader.R.styleable.AdRemoveCoverView);
        viewMode = ta.getInt(com.evveza.adreader.R.styleable.AdRemoveCoverView_cover_mode, 15);
        boolean bigMode = ta.getBoolean(com.evveza.adreader.R.styleable.AdRemoveCoverView_cover_mode_big, false);
        // The TypedArray is recycled as soon as both values are read, so it must not be used after
        // this line.
        ta.recycle();
        int inflateId;
        // Modes 15 and 42 inflate the screen layout; every other mode, including 5, uses the
        // banner layout.
        if(viewMode == 15 || viewMode == 42){
            inflateId = R.layout.layout_remove_ad_screen;
        }else {
            inflateId=R.layout.layout_remove_ad_banner;
        }
        // Inflating with this view as root attaches the layout's children here, where bindViews
        // then finds them.
        inflate(getContext(), inflateId, this);
        bindViews(viewMode);
        // Mode 5 gets no background click handler, so tapping outside the buttons does not hide
        // it.
        if (viewMode != 5) {
            applyBigMode(bigMode);
            setOnClickListener(v -> onBackgroundClick(v));
        }
    }

    /**
     * Recomputes every button's visibility on each call, so calling it again refreshes the cover.
     * Example: price 0, showVideoReward true, no fault-tolerant config and a tagged AdContent with
     * showDislike 1 shows the reward and dislike buttons and hides the coin button.
     */
    public void showOptions(int coinVipPrice, int coinVipDays, boolean showVideoReward) {
        boolean uninterestedShow = false;

        // This first event marks the cover itself being shown, before any button is decided.
        if(scene == 5){
            SourceTracer.getInstance().trackEvent("12-3-5", "show", new HashMap<>());
        }else if (scene == 42){
            SourceTracer.getInstance().trackEvent("12-27-1", "show", new HashMap<>());
        }else if (scene == 15){
            SourceTracer.getInstance().trackEvent("12-3-1", "show", new HashMap<>());
        }else if (scene == 3){
            SourceTracer.getInstance().trackEvent("12-3-17", "show", new HashMap<>());
        }

        ReadSettingInfo readSettingInfo = AppPrefs.getReadSettingInfo(getContext());
        // Only scenes 5 and 3 match the mask to night mode; other scenes keep the mask's current
        // visibility, and a null read setting hides it.
        if(scene == 5 || scene == 3){
            setMaskVisible(readSettingInfo != null && readSettingInfo.isNight());
        }
        Object contentTag = getTag(R.id.remove_ad_content);
        // The dislike button relies on the caller storing an AdContent under this tag; a missing
        // tag or any other type leaves it hidden.
        if(contentTag != null && contentTag instanceof AdContent )
            uninterestedShow = ((AdContent)contentTag).showDislike == 1;

        // A price of 0 or less hides the coin exchange option; coinVipDays only feeds the label
        // text.
        if (coinVipPrice > 0) {
            if(scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-8", "show", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-4", "show", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-4", "show", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-20", "show", new HashMap<>());
            }

            // (100, 3) gives "100金币兑换3天vip".
            coinButton.setText(coinVipPrice + "金币兑换" + (coinVipDays) + "天vip");
            coinButton.setVisibility(VISIBLE);
        } else {
            coinButton.setVisibility(GONE);
        }

        // Read on every call, so a config saved after the cover was built takes effect at the next
        // showOptions call.
        FaultTolerantBean faultTolerantBean = AppPrefs.getFaultTolerantBean();
        //存在容错配置时不显示看视频广告按钮
        if (showVideoReward && faultTolerantBean == null) {
            if(scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-7", "show", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-3", "show", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-3", "show", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-19", "show", new HashMap<>());
            }
            // With getFreeAdIntervalMinutes returning 30 the text is "看视频免30分钟广告".
            int rewardTime = AdManager2.getInstance().getFreeAdIntervalMinutes();
            rewardButton.setText("看视频免" + rewardTime + "分钟广告");
            rewardButton.setVisibility(VISIBLE);
        } else {
            rewardButton.setVisibility(GONE);
        }

        if (uninterestedShow) {
            if (scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-14", "show", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-21", "show", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-13", "show", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-5", "show", new HashMap<>());
            }
            unInterestedButton.setVisibility(VISIBLE);
        } else {
            unInterestedButton.setVisibility(GONE);
        }
    }

    /**
     * Skips when maskView is null, as when bindViews has not run; returns this so calls can be
     * chained.
     */
    public AdRemoveCoverView setMaskVisible(boolean visible) {
        if (maskView != null) {
            if (visible) {
                maskView.setVisibility(VISIBLE);
            } else {
                maskView.setVisibility(GONE);
            }
        }
        return this;
    }

    /**
     * The scene is read when events fire, so changing it after showOptions affects later click
     * events but not the show events already sent.
     */
    public AdRemoveCoverView setListener(RemoveCoverListener listener,int scene) {
        this.listener = listener;
        this.scene = scene;
        return this;
    }

    public void setBigMode(boolean limit) {
        applyBigMode(limit);
    }

    private void applyBigMode(boolean limit) {
    }

    /**
     * Maps the clicked button id and scene to a click event id; unknown ids or scenes log nothing.
     * For reward, coin and dislike the click id equals that button's show id for the same scene,
     * while the VIP button has click ids only.
     */
    private void logClickEvent(int scene, int id) {
        if (id == R.id.tv_rm_ad_dlg_vip) {
            if (scene == 5) {
                SourceTracer.getInstance().trackEvent("12-3-6", "click", new HashMap<>());
            } else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-2", "click", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-2", "click", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-18", "click", new HashMap<>());
            }
        } else if (id == R.id.tv_rm_ad_dlg_reward) {
            if (scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-7", "click", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-3", "click", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-3", "click", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-19", "click", new HashMap<>());
            }
        } else if (id == R.id.tv_rm_ad_dlg_coin) {
            if (scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-8", "click", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-4", "click", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-4", "click", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-20", "click", new HashMap<>());
            }
        } else if (id == R.id.tv_rm_ad_dlg_unins) {
            if (scene == 5){
                SourceTracer.getInstance().trackEvent("12-3-14", "click", new HashMap<>());
            }else if (scene == 3){
                SourceTracer.getInstance().trackEvent("12-3-21", "click", new HashMap<>());
            }else if (scene == 15){
                SourceTracer.getInstance().trackEvent("12-3-13", "click", new HashMap<>());
            }else if (scene == 42){
                SourceTracer.getInstance().trackEvent("12-27-5", "click", new HashMap<>());
            }
        }
    }
}
