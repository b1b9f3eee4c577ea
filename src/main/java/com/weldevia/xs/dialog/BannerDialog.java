/*
 * Dialog whose whole layout is built in code in onCreate: a vertical, centred column holding a
 * Glide-loaded image and a white × text button below it. Tapping the image runs openBanner and
 * then dismisses, while tapping × only dismisses. openBanner prefers a non-empty activityUrl over
 * a positive bookId, and does nothing when neither applies or when the context is not an Activity.
 */
package com.weldevia.xs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;

/**
 * 首页弹窗横幅：图片 + 关闭按钮。点图片打开活动页（activityUrl）或书籍详情（bookId），然后关闭。
 */
public class BannerDialog extends Dialog {
    private final Context context;
    private final BannerInfo bannerInfo;

    public BannerDialog(Context context, BannerInfo bannerInfo) {
        super(context, R.style.ActivityDialog);
        this.context = context;
        this.bannerInfo = bannerInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Density converts dp sizes to pixels; for example, at density 2 the image box is 560 by
        // 746 pixels and the close button is 96 by 96.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView img = new ImageView(context);
        img.setAdjustViewBounds(true);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // With no banner or an empty image URL, the image stays blank but can still be clicked.
        if (bannerInfo != null && StringUtils.isNotEmpty(bannerInfo.imgUrl)) {
            Glide.with(context).load(bannerInfo.imgUrl).into(img);
        }
        if (bannerInfo != null && StringUtils.isNotEmpty(bannerInfo.title)) {
            img.setContentDescription(bannerInfo.title);
        }
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation starts before dismiss, so the target page opens even though the
                // dialog closes right after.
                openBanner();
                dismiss();
            }
        });
        // A fixed 280 by 373 dp box; FIT_CENTER scales the picture inside it and keeps its aspect
        // ratio.
        root.addView(img, new LinearLayout.LayoutParams((int) (280 * density), (int) (373 * density)));

        TextView close = new TextView(context);
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        setContentView(root);
    }

    private void openBanner() {
        // Starting a page needs an Activity here, so any other kind of context just closes the
        // dialog.
        if (bannerInfo == null || !(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // A URL wins even when bookId is also set, and a bookId of 0 or below counts as absent.
        if (StringUtils.isNotEmpty(bannerInfo.activityUrl)) {
            ActiviorWebViewActivity.start(activity, new AllActivior(bannerInfo.title, bannerInfo.activityUrl));
        } else if (bannerInfo.bookId > 0) {
            BookDetailActivity.start(activity, bannerInfo.bookId);
        }
    }
}
