/*
 * A bottom tab built in code: a vertical column with an icon and a title, plus a red dot and a red
 * badge hanging from the top center and shifted right. The checked flag drives both the title
 * color and which icon is shown. setChecked(), setImg() and setImages() all end in updateState().
 * The icon stays hidden until setImg() or setImages() supplies a default drawable. Tracking data
 * stored by setTraceInfo() is sent by reportShow() and reportClick(), which do nothing until an
 * event id is set.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.prefs.SourceTracer;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页底部的一个标签：图标、标题、红点和角标文字，并上报曝光和点击。
 * 标题按布局里的 id 取（书架、书城、福利、精选、我的）
 */
public class ToolBar extends FrameLayout {
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_CHECKED = 0xFFFF6A3D;

    private final ImageView iconView;
    private final TextView titleView;
    private final View redDot;
    private final TextView noticeView;
    private String imageUrl;
    private String focusImageUrl;
    private int defaultRes;
    private boolean checked;
    private String eventId;
    /**
     * Replaced as a whole by setTraceInfo(). It holds a copy of the caller's map plus the id and
     * trace entries.
     */
    private Map<String, Object> traceParams = new HashMap<>();

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (6 * density);
        content.setPadding(0, pad, 0, pad);
        iconView = new ImageView(context);
        iconView.setVisibility(GONE);
        content.addView(iconView, new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density)));
        titleView = new TextView(context);
        titleView.setTextSize(12);
        // When the view is inflated from XML, super(context, attrs) has already applied the
        // layout's id, so the title can be chosen from it. Built in code without an id, the tab
        // gets an empty title.
        titleView.setText(titleOf(getId()));
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        redDot = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        redDot.setBackground(dot);
        redDot.setVisibility(GONE);
        // Both markers hang from the top center and are pushed right by a left margin: 16dp for
        // the dot and 30dp for the badge.
        LayoutParams dotParams = new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.leftMargin = (int) (16 * density);
        dotParams.topMargin = pad;
        addView(redDot, dotParams);

        noticeView = new TextView(context);
        noticeView.setTextSize(9);
        noticeView.setTextColor(Color.WHITE);
        GradientDrawable noticeBg = new GradientDrawable();
        noticeBg.setColor(Color.RED);
        noticeBg.setCornerRadius(8 * density);
        noticeView.setBackground(noticeBg);
        noticeView.setPadding(pad, 0, pad, 0);
        noticeView.setVisibility(GONE);
        LayoutParams noticeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        noticeParams.leftMargin = (int) (30 * density);
        addView(noticeView, noticeParams);
        // At this point only the title color takes effect, because no URL or drawable has been set
        // yet.
        updateState();
    }

    /**
     * Maps the five tab ids to their titles; any other id gives an empty string.
     */
    private static String titleOf(int id) {
        if (id == R.id.main_tab_0) return "书架";
        if (id == R.id.main_tab_1) return "书城";
        if (id == R.id.main_tab_2) return "福利";
        if (id == R.id.main_tab_3) return "精选";
        if (id == R.id.main_tab_4) return "我的";
        return "";
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateState();
    }

    private void updateState() {
        titleView.setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
        // When checked, the focus URL is used if present, otherwise the normal URL. For example,
        // checked with an empty focusImageUrl still loads imageUrl.
        String url = checked && !TextUtils.isEmpty(focusImageUrl) ? focusImageUrl : imageUrl;
        if (!TextUtils.isEmpty(url)) {
            iconView.setAlpha(1f);
            // A remote icon is shown fully opaque, with defaultRes as the placeholder while it
            // loads.
            Glide.with(getContext()).load(url).placeholder(defaultRes).into(iconView);
        } else if (defaultRes != 0) {
            iconView.setImageResource(defaultRes);
            iconView.setAlpha(checked ? 1f : 0.5f);
        }
    }

    public void setRedDotVisibility(int visibility) {
        redDot.setVisibility(visibility);
    }

    public void setNoticeVisiblity(int visibility) {
        noticeView.setVisibility(visibility);
    }

    public void setNoticeText(String text) {
        noticeView.setText(text);
    }

    /**
     * Makes the icon visible and redraws it. setImages() goes through here so the new URLs take
     * effect.
     */
    public void setImg(int drawableRes) {
        defaultRes = drawableRes;
        iconView.setVisibility(VISIBLE);
        updateState();
    }

    /**
     * 服务器下发的图标（普通、选中）和标题；图片加载前显示 defaultRes
     */
    public void setImages(String imageUrl, String focusImageUrl, String description, int defaultRes) {
        this.imageUrl = imageUrl;
        this.focusImageUrl = focusImageUrl;
        // An empty description keeps the title chosen from the id.
        if (!TextUtils.isEmpty(description)) {
            titleView.setText(description);
        }
        setImg(defaultRes);
    }

    public void setTraceInfo(String eventId, int jumpUrlId, String trace, HashMap params) {
        this.eventId = eventId;
        // The caller's map is copied, so adding entries to it later does not change what is
        // reported. The id and trace entries then overwrite any keys with the same names.
        traceParams = new HashMap<>(params);
        traceParams.put("id", String.valueOf(jumpUrlId));
        traceParams.put("trace", trace);
    }

    public void reportShow() {
        if (eventId != null) {
            SourceTracer.getInstance().trackEvent(eventId, "show", traceParams);
        }
    }

    public void reportClick() {
        if (eventId != null) {
            SourceTracer.getInstance().trackEvent(eventId, "click", traceParams);
        }
    }
}
