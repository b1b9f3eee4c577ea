/*
 * Creates and shows a full-screen popup whose content is an ad-removal cover, anchored to the
 * bottom of the activity window. create() builds the popup once and ties its lifetime to the
 * cover's visibility. show() refills the cover with the current price, days and video availability
 * every time it appears. dismiss() closes it only while the activity is not finishing.
 */
package com.evveza.adreader.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.weldevia.xs.R;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.service.ad.handler.view.AdRemoveCoverView;

/**
 * 阅读页底部横幅的“去广告”弹窗：用去广告遮罩（场景 5）列出开会员、看视频免广告、金币兑换会员、不感兴趣；
 * 遮罩自己关掉时弹窗随之关闭
 */
public class RemovePopupHelper {

    public static PopupWindow create(Activity activity, AdRemoveCoverView.RemoveCoverListener listener) {
        AdRemoveCoverView cover = new AdRemoveCoverView(activity, null);
        cover.setListener(listener, 5);
        // The true argument makes the popup focusable, so it receives key events such as back.
        PopupWindow popup = new PopupWindow(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any layout pass after the cover has hidden itself closes the popup, so the cover never
        // needs a reference to it.
        cover.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (cover.getVisibility() != View.VISIBLE && popup.isShowing()) {
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * @param price  兑换会员要的金币，0 时不出兑换
     * @param days   兑换的会员天数
     * @param adData 对应的广告（AdContent）
     */
    public static void show(PopupWindow popup, int price, int days, Object adData, Activity activity) {
        // A null popup or a finishing activity returns quietly, so no window is attached to an
        // activity that is going away.
        if (popup == null || activity.isFinishing()) {
            return;
        }
        AdRemoveCoverView cover = (AdRemoveCoverView) popup.getContentView();
        // The ad is kept as a tag on the cover so that code handling the cover can read it back by
        // this id.
        cover.setTag(R.id.remove_ad_content, adData);
        // The video option is offered only when both AdManager2 checks pass.
        boolean canReward = AdManager2.getInstance().canShowFreeAd() && AdManager2.getInstance().checkActionAdContentState();
        cover.showOptions(price, days, canReward);
        cover.setVisibility(View.VISIBLE);
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void dismiss(PopupWindow popup, Activity activity) {
        if (popup != null && popup.isShowing() && !activity.isFinishing()) {
            popup.dismiss();
        }
    }
}
