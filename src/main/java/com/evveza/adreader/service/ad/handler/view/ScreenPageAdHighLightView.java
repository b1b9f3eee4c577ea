/*
 * Builds and fills a native ad card for the reading screen, inflated from one layout into this
 * RelativeLayout. A caller sizes the poster area with adjustLayout, then calls getClickViews,
 * which writes title, description, poster or template view, logos, app details and button into the
 * card and returns the views to register for clicks. applyTheme recolours the text and bottom
 * strip to match the page background, and showFreeTip reveals an animated tip. The card keeps the
 * last layout mode and the chosen button label between calls, so one instance can be refilled for
 * each new ad.
 */
package com.evveza.adreader.service.ad.handler.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.qq.e.ads.nativ.MediaView;
import com.weldevia.xs.R;
import com.evveza.adreader.ad.event.AppInfoEvent;
import com.evveza.adreader.ad.core.model.AdActionInfo;
import com.evveza.adreader.ad.core.model.AdDisplayInfo;
import com.evveza.adreader.ad.core.model.AppInfo;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.config.AppConfigManager;
import com.evveza.adreader.util.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Only the two-argument constructor inflates the layout and binds the child fields; after the
 * one-argument constructor every view field stays null and the other methods would throw.
 */
public class ScreenPageAdHighLightView extends RelativeLayout {

    /**
     * Public close button; this class sets no listener on it.
     */
    public View closeView;

    FrameLayout videoPosterLayout;
    MediaView gdtMediaView;
    ImageView posterImage;
    ImageView cpLogo;
    AdRemoveCoverView removeCoverView;
    RelativeLayout bottomContainer;
    public FrameLayout appInfoLayout;
    TextView descText;
    TextView titleText;
    public TextView actionButton;
    /**
     * Label actually shown on the big button, as resolved by getClickViews, including the default
     * used when the ad supplies none.
     */
    public String buttonText;
    ConstraintLayout bottomBtnLayout;
    public ImageView actionIcon;
    ImageView adIcon;
    View markView;
    // 章节 免广告
    TextView chapterFreeText;
    /**
     * Picks which wording showFreeTip shows on each reveal.
     */
    private Random random = new Random();

    public ScreenPageAdHighLightView(Context context) {
        super(context);
    }

    // 显示方式 1是16:9 2是大图
    int displayMode = -1;
    int defaultWidth = 280;
    int defaultHeight = 170;

    /**
     * The layout is inflated first and bottomContainer resolved before the text, button and icon
     * lookups, because those are searched only inside the bottom container.
     */
    public ScreenPageAdHighLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.layout_read_screen_ad_hl, this);
        closeView = findViewById(R.id.img_close_hl);
        videoPosterLayout = findViewById(R.id.video_poster);
        gdtMediaView = findViewById(R.id.gdt_media_view);
        posterImage = findViewById(R.id.img_poster);
        cpLogo = findViewById(R.id.cp_logo);
        removeCoverView = (AdRemoveCoverView) findViewById(R.id.native_ad_remove_hl);
        bottomContainer = findViewById(R.id.bottom_container_hl);
        appInfoLayout = findViewById(R.id.normal_ad_app_info);
        descText = bottomContainer.findViewById(R.id.text_desc);
        titleText = bottomContainer.findViewById(R.id.text_title);
        actionButton = bottomContainer.findViewById(R.id.button);
        bottomBtnLayout = bottomContainer.findViewById(R.id.rl_bottom_btn);
        actionIcon = bottomContainer.findViewById(R.id.iv_git_button);
        adIcon = bottomContainer.findViewById(R.id.ad_hl_icon);
        markView = bottomContainer.findViewById(R.id.iv_mark_right);
        chapterFreeText = bottomContainer.findViewById(R.id.chapter_free_tv);
    }

    /**
     * A non-empty logo URL wins; otherwise a known cp key selects a bundled drawable. cp must not
     * be null, since switching on a null String throws NullPointerException.
     */
    private void setAdLogo(String cp, String logoUrl, String customAdIcoUrl, AdDisplayInfo display) {
        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadScaled(getContext(), logoUrl, adIcon, 0.1f);
        } else {
            switch (cp) {
                case "baidu":
                    adIcon.setImageResource(R.drawable.logo_baidu);
                    break;
                case "guangdiantong":
                    adIcon.setImageResource(R.drawable.logo_gdt);
                    break;
                case "toutiao":
                    adIcon.setImageResource(R.drawable.logo_csj);
                    break;
                case "kuaishou":
                    adIcon.setImageResource(R.drawable.logo_kuaishou);
                    break;
                case "sogou":
                    adIcon.setImageResource(R.drawable.logo_sogou);
                    break;
                case "huawei":
                    adIcon.setImageResource(R.drawable.huawei_logo);
                    break;
                default:
                    // Unknown cp keys fall back to the custom icon URL, which getClickViews passes
                    // as the poster image URL.
                    ImageLoader.loadScaled(getContext(), customAdIcoUrl, adIcon, 0.1f);
                    break;
            }
        }
    }

    /**
     * Shows the app details block only when appInfo exists and adds the block and its text views
     * to the caller's click list; with null appInfo the block is hidden and nothing is added.
     */
    @SuppressLint("SetTextI18n")
    private void fillAppInfo(String cp, AppInfo appInfo, List<View> clickViews) {
       if (appInfo != null) {
            appInfoLayout.setVisibility(VISIBLE);
            TextView version = findViewById(R.id.normal_ad_app_version);
            TextView author = findViewById(R.id.normal_ad_app_author_name);
            if (!TextUtils.isEmpty(appInfo.versionName)) {
                version.setText("V" + appInfo.versionName);
            }
            if (!TextUtils.isEmpty(appInfo.authorName)) {
                author.setText(appInfo.authorName);
            }
            // 显示权限, 显示隐私
            findViewById(R.id.normal_ad_app_permissions).setVisibility(VISIBLE);
            findViewById(R.id.normal_ad_exp_line).setVisibility(VISIBLE);
            findViewById(R.id.normal_ad_app_privacy).setVisibility(VISIBLE);
            // Permission, separator and privacy views are reset to VISIBLE above so a reused card
            // does not keep an earlier ad's hidden state; only for this cp key are they hidden
            // again when the matching text is empty. The separator is shared, so a missing
            // permission text or a missing privacy text removes it.
            if ("kuaishou".equals(cp)) {
                if (TextUtils.isEmpty(appInfo.permissions)) {
                    // 如果没有权限，去掉 权限和分割线
                    findViewById(R.id.normal_ad_app_permissions).setVisibility(GONE);
                    findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                }

                if (TextUtils.isEmpty(appInfo.privacy)) {
                    // 如果没有隐私，去掉 隐私和分割线
                    findViewById(R.id.normal_ad_exp_line).setVisibility(GONE);
                    findViewById(R.id.normal_ad_app_privacy).setVisibility(GONE);
                }
            }
            // Event code 1 is posted for the permissions link and 2 for the privacy link, each
            // carrying this appInfo for a subscriber to open.
            findViewById(R.id.normal_ad_app_permissions).setOnClickListener(v -> EventBus.getDefault().post(new AppInfoEvent(1, appInfo)));
            findViewById(R.id.normal_ad_app_privacy).setOnClickListener(v -> EventBus.getDefault().post(new AppInfoEvent(2, appInfo)));

            clickViews.add(appInfoLayout);
            clickViews.add(version);
            clickViews.add(author);
        } else {
            appInfoLayout.setVisibility(GONE);
        }
    }

    /**
     * Maps the cp key to a corner badge drawable; an unmatched key leaves resId at 0, which
     * ImageView treats as no image, so the badge is cleared.
     */
    private void setCpLogo(String cp) {
        int resId = 0;
        switch (cp) {
            case "huawei":
                resId = R.drawable.style_0_hw;
                break;
            case "aid":
                resId = R.drawable.style_0_ad;
                break;
            case "guangdiantong":
                resId = R.drawable.style_0_gdt;
                break;
            case "toutiao":
                resId = R.drawable.style_0_tt;
                break;
            case "baidu":
                resId = R.drawable.style_0_bd;
                break;
            case "kuaishou":
                resId = R.drawable.style_0_ks;
                break;
            case "xiaomi":
                resId = R.drawable.style_0_xm;
                break;
            case "jingzhuntong":
                resId = R.drawable.style_0_jd;
                break;
            case "sogou":
                resId = R.drawable.style_0_sg;
                break;
            case "vivo":
                resId = R.drawable.style_0_vv;
                break;
            case "youkeying":
                resId = R.drawable.style_0_kv;
                break;
            case "evveza":
                resId = R.drawable.style_0_yy;
                break;
        }
        cpLogo.setImageResource(resId);
    }

    /**
     * Returns this so it can be chained with adjustLayout.
     */
    public ScreenPageAdHighLightView hideRemoveCover() {
        if (removeCoverView != null) {
            removeCoverView.setVisibility(GONE);
        }
        return this;
    }

    /**
     * @param mode 1 16:9  2 大图
     */
    public ScreenPageAdHighLightView adjustLayout(View parent, int mode) {
        // displayMode starts at -1, so the first call always lays out; later calls with the same
        // mode skip the work.
        if (displayMode == mode) {
            return this;
        }
        DisplayMetrics metrics = AppConfigManager.getInstance().getDisplayMetrics();
        ConstraintLayout adTopLayout = findViewById(R.id.cl_ad_top);
        // Card width is the screen width minus a 30dp margin. For example, a 1080px-wide screen
        // where dp2px returns 90 gives 990px; mode 1 then sets the height to (int)(990 × 0.5636) =
        // 557px.
        int frameWidth = metrics.widthPixels - PageJumpUtil.dp2px(getContext(), 30.0f);
        int frameHeight;
        if (mode == 2) {
            // Mode 2 checks the width-to-height ratio against a fixed threshold: tall screens get
            // the taller poster, the others a medium height with the remove cover in big mode.
            boolean isLarge16x9 = ((float) metrics.widthPixels / metrics.heightPixels) <= 0.5192308f;
            if (isLarge16x9) {
                // 显示更大的面积
                frameHeight = (int) (frameWidth * 0.94f);
                // With a 990px width this branch gives (int)(990 × 0.94) = 930px, and the else
                // branch (int)(990 × 0.7272) = 719px.
                removeCoverView.setBigMode(false);
            } else {
                frameHeight = (int) (frameWidth * 0.7272f);
                removeCoverView.setBigMode(mode == 2);
            }
        } else {
            // 显示常规的面积
            frameHeight = (int) (frameWidth * 0.5636f);
            removeCoverView.setBigMode(false);
        }


        ConstraintLayout.LayoutParams adTopParams = (ConstraintLayout.LayoutParams) adTopLayout.getLayoutParams();
        adTopParams.height = frameHeight;
        adTopLayout.setLayoutParams(adTopParams);

        ConstraintLayout.LayoutParams posterParams = (ConstraintLayout.LayoutParams) posterImage.getLayoutParams();
        posterParams.height = frameHeight;
        // 将宽度自适应变成系统默认
        posterImage.setAdjustViewBounds(mode == 2);
        // In mode 2 the poster wraps its width and keeps its aspect ratio through
        // adjustViewBounds; otherwise width 0 lets the constraints stretch it across the card.
        posterParams.width = mode == 2 ? LayoutParams.WRAP_CONTENT : 0;

        posterImage.setLayoutParams(posterParams);
        // Only mode 1 forces FIT_XY; mode 2 leaves the scale type as it already was.
        if (mode == 1) {
            posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        displayMode = mode;
        return this;
    }

    /**
     * Night mode keeps the grey description, uses a light title and the dark bottom strip. In day
     * mode the four listed light backgrounds get dark description text and a white strip, the one
     * listed dark background keeps the dark strip and uses the night tip style, and any other
     * background sets description, title and strip colours to 0, which is fully transparent.
     */
    public void applyTheme(int bgColor, int shadow, boolean isNightMode, boolean applyShadow) {
        int textColor = 0xFFAEAEAE;
        int titleColor = 0;
        int bottomTextBg = 0xFF605C5A;
        // 根据背景类型 确定，背景，文字图片等的区域
        if (isNightMode) {
            titleColor = 0xFFE4E4E4;
            if (chapterFreeText != null) {
                chapterFreeText.setTextColor(Color.parseColor("#E7BCBD"));
                chapterFreeText.setBackgroundResource(R.drawable.icon_read_free_light_night);
            }
        } else {
            if(chapterFreeText!=null) {
                chapterFreeText.setTextColor(Color.parseColor("#ffffff"));
                chapterFreeText.setBackgroundResource(R.drawable.icon_read_free_light);
            }
            if (bgColor == 0xFFFFF5DE || bgColor == 0xFFEEEEEE || bgColor == 0xFFBBDEC1 || bgColor == 0xFFF2CBD7) {
                textColor =  0xFF222222;
                titleColor = 0xFF838383;
                bottomTextBg = 0xFFFFFFFF;
            } else if (bgColor == 0xFF494441) {
                if(chapterFreeText!=null) {
                    chapterFreeText.setTextColor(Color.parseColor("#E7BCBD"));
                    chapterFreeText.setBackgroundResource(R.drawable.icon_read_free_light_night);
                }
                titleColor = 0xFF838383;
            } else {
                textColor = 0;
                bottomTextBg = 0;
            }
        }

        descText.setTextColor(textColor);
        titleText.setTextColor(titleColor);
        bottomContainer.setBackgroundColor(bottomTextBg);
    }

    public AdRemoveCoverView getRemoveCoverView() {
        return removeCoverView;
    }

    /**
     * Writes the ad content into the card and returns the views that should react to clicks, with
     * parent and this included. Any exception, such as a null contentInfo, cp or displayInfo,
     * makes it return null, leaving whatever view changes were made before the failure.
     */
    public View[] getClickViews(View parent, AdContent contentInfo, String title, String desc, String buttonText, String adLogoUrl, String imgUrl,
                                View adTemplateView, AdActionInfo actionInfo, AdDisplayInfo displayInfo) {
        List<View> views = new ArrayList<>();
        try {
            // An empty button text falls back to the default label, which the small-button mapping
            // below turns into the detail icon.
            String actionText = TextUtils.isEmpty(buttonText) ? "查看详情" : buttonText;
            String customTitle = TextUtils.isEmpty(title) ? "" : title.trim();
            String customDescribe = TextUtils.isEmpty(desc) ? "" : desc.trim();
            // With no description, the title moves into the description slot and the fallback
            // slogan becomes the title; e.g. title "Hello" with empty desc shows "支持正版阅读" over
            // "Hello".
            if (TextUtils.isEmpty(customDescribe)) {
                customDescribe = TextUtils.isEmpty(customTitle) ? "" : customTitle;
                customTitle = "支持正版阅读";
            } else if (!TextUtils.isEmpty(customTitle)) {
                // 百度开屏标题少于3个字、其他少于10个字时加上支持正版阅读
                int limit = (contentInfo.getCp().equals("baidu") && contentInfo.getStyle().equals("splash")) ? 3 : 10;
                // With a description present the slogan is appended to short titles: a 5-character
                // title gets it under the general limit of 10, but not under the limit of 3 used
                // for this cp key in splash style.
                if (customTitle.length() < limit) {
                    customTitle += " 支持正版阅读";
                }
            } else {
                customTitle = "支持正版阅读";
            }

            // All media areas and the description are hidden first so that only the branch chosen
            // below makes one visible again.
            posterImage.setVisibility(GONE);
            videoPosterLayout.setVisibility(GONE);
            gdtMediaView.setVisibility(GONE);
            titleText.setText(customTitle);
            descText.setVisibility(GONE);
            if (!TextUtils.isEmpty(customDescribe)) {
                descText.setVisibility(VISIBLE);
                descText.setText(customDescribe);
            }
            findViewById(R.id.v_bg).setVisibility(GONE);
            bottomBtnLayout.setVisibility(VISIBLE);
            actionIcon.setVisibility(VISIBLE);

            this.buttonText = actionText;
            actionButton.setText(actionText);
            views.add(parent);
            // For this cp key the poster is loaded and clickable unless adType is 2, in which case
            // no media area is shown.
            if(contentInfo.getCp().equals("vivo")) {
                if (contentInfo.adType != 2) {
                    posterImage.setVisibility(VISIBLE);
                    ImageLoader.loadImage(getContext(), imgUrl, posterImage);
                    views.add(posterImage);
                }
            } else {
                // An image URL with this marker prefix selects the media view instead of a loaded
                // image; the media view is added to the click list without being given any content
                // here.
                if (imgUrl != null && imgUrl.startsWith("gdt_video#")) {
                    gdtMediaView.setVisibility(VISIBLE);
                    views.add(gdtMediaView);
                } else {
                    // 先要屏蔽掉百度的按钮
                    if (contentInfo.getCp().equals("baidu") && contentInfo.getStyle().equals("splash")) {
                        // This cp key in splash style hides both the big button and the small
                        // icon.
                        bottomBtnLayout.setVisibility(GONE);
                        actionIcon.setVisibility(GONE);
                    } else {
                        bottomBtnLayout.setVisibility(VISIBLE);
                        actionIcon.setVisibility(VISIBLE);
                    }
                    // With no image URL the supplied template view replaces the poster frame's
                    // children; it is clickable only for one cp key. If the template view already
                    // has a parent, addView throws and the method returns null.
                    if (TextUtils.isEmpty(imgUrl)) {
                        videoPosterLayout.setVisibility(VISIBLE);
                        videoPosterLayout.removeAllViews();
                        videoPosterLayout.addView(adTemplateView);
                        if (contentInfo.getCp().equals("huawei")) {
                            views.add(adTemplateView);
                        }
                    } else {
                        // The background layer shows only for sizeType 2.
                        findViewById(R.id.v_bg).setVisibility(contentInfo.getSizeType() == 2 ? VISIBLE : GONE);

                        posterImage.setVisibility(VISIBLE);
                        ImageLoader.loadImage(getContext(), imgUrl, posterImage);
                        views.add(posterImage);
                        descText.setVisibility(VISIBLE);
                    }
                }
            }
            // These views are added for every ad, after the media view chosen above.
            views.add(bottomContainer);
            views.add(this);
            views.add(cpLogo);
            views.add(titleText);
            views.add(descText);
            setAdLogo(contentInfo.getCp(), adLogoUrl, imgUrl, displayInfo);
            setCpLogo(contentInfo.getCp());
            // May append the app details block and its two text views, so their position in the
            // array depends on appInfo.
            fillAppInfo(contentInfo.getCp(), displayInfo.appInfo, views);
            views.add(actionButton);
            views.add(markView);
            // 小按钮样式
            if (contentInfo.getButtonStyle() == 1) {
                // 小按钮需要隐藏掉大按钮
                bottomBtnLayout.setVisibility(GONE);
                // Known labels map to small-button types; any other label keeps -1, which hits the
                // default case and shares the detail icon with type 5.
                int type = -1;
                switch (actionText) {
                    case "查看详情":
                        type = 5;
                        break;
                    case "点击下载":
                        type = 1;
                        break;
                    case "立即下载":
                        type = 0;
                        break;
                    case "立即试玩":
                        type = 4;
                        break;
                    case "点击安装":
                        type = 3;
                        break;
                    case "立即安装":
                        type = 2;
                        break;
                }
                // Types 0 and 1 share the download icon, 2 and 3 the install icon, and 4 the try
                // icon.
                switch (type) {
                    default:
                    case 5:
                        ImageLoader.loadResource(ReflectionUtils.getActivity(), R.drawable.button_detail, actionIcon);
                        break;
                    case 0:
                    case 1:
                        ImageLoader.loadResource(ReflectionUtils.getActivity(), R.drawable.button_download, actionIcon);
                        break;
                    case 2:
                    case 3:
                        ImageLoader.loadResource(ReflectionUtils.getActivity(), R.drawable.button_install, actionIcon);
                        break;
                    case 4:
                        ImageLoader.loadResource(ReflectionUtils.getActivity(), R.drawable.button_try, actionIcon);
                        break;
                }
                views.add(actionIcon);
            } else {
                // In the big-button style the small icon is hidden and the whole button row
                // becomes clickable instead.
                actionIcon.setVisibility(GONE);
                views.add(bottomBtnLayout);
            }
            // The list may hold the same view twice, since parent can also be this card.
            View[] clickViews = new View[views.size()];
            views.toArray(clickViews);
            return clickViews;
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Does nothing when the tip view is missing or already visible, so the callback fires only on
     * the call that actually reveals it.
     */
    public void showFreeTip(ShownCallback callback, int time) {
        if (chapterFreeText == null) {
            return;
        }
        if (chapterFreeText.getVisibility() == View.GONE) {
            chapterFreeText.setVisibility(View.VISIBLE);
            // [0, 10)
            int value = random.nextInt(10);
            String text = "当前随机数 == " + value;
            // nextInt(10) yields 0 to 9, so values 5 to 9 show the timed wording; with time 30 the
            // tip reads "点击免30分钟广告", while 0 to 4 show "点击领特权".
            String tip = value > 4 ? "点击免" + time + "分钟广告" : "点击领特权";
            chapterFreeText.setText(tip);
            Animation animation = AnimationUtils.loadAnimation(chapterFreeText.getContext(), R.anim.pop_grow_from_bottom);
            chapterFreeText.startAnimation(animation);
            // Runs right after the animation is started, not when it ends.
            if (callback != null)callback.onShown();
        }
    }

    /**
     * Lets the caller react when the free tip is first shown.
     */
    public interface ShownCallback {
        void onShown();
    }
}
