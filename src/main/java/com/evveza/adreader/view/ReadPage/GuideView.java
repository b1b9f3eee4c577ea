/*
 * Shows a translucent full-screen hint split into three equal columns that label the tap zones for
 * previous page, menu and next page. showGuide reveals it only while the saved guide step is below
 * 4. A tap anywhere hides it, records step 4 and then runs the listener set through
 * setGuidViewListener.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.util.GuideUtil;

/**
 * 第一次阅读时的操作引导：点左边上一页、右边下一页、中间呼出菜单；点一下关掉，引导记为完成
 */
public class GuideView extends LinearLayout {
    private Runnable guideListener;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // ARGB colour with alpha 0xB3, roughly 70% opaque black, so the page stays faintly visible
        // underneath.
        setBackgroundColor(0xB3000000);
        String[] areas = {"上一页", "呼出菜单", "下一页"};
        for (String area : areas) {
            TextView text = new TextView(context);
            text.setText("点击这里\n" + area);
            text.setTextColor(Color.WHITE);
            text.setTextSize(16);
            text.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives each label a third of the width, matching the left,
            // middle and right tap zones.
            addView(text, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setOnClickListener(v -> finishGuide());
        setVisibility(GONE);
    }

    public void setGuidViewListener(Runnable listener) {
        guideListener = listener;
    }

    /**
     * 引导还没走完时显示；付费书多一句付费说明
     */
    public void showGuide(boolean isPaidBook) {
        // Step 4 is the value finishGuide stores, so once the guide is dismissed it does not show
        // again.
        if (AppPrefs.getReadGuideStep(getContext()) >= 4) {
            return;
        }
        // The third child is the right-hand column, and the paid-chapter line is appended to its
        // current text.
        if (isPaidBook && getChildCount() == 3) {
            TextView paid = (TextView) getChildAt(2);
            paid.setText(paid.getText() + "\n\n付费章节可开通会员阅读");
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void finishGuide() {
        hide();
        // The step is saved only when the context is an Activity, because GuideUtil.updateStep
        // takes one.
        if (getContext() instanceof Activity) {
            GuideUtil.updateStep((Activity) getContext(), 4);
        }
        if (guideListener != null) {
            guideListener.run();
        }
    }
}
