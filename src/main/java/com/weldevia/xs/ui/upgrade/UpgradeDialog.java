/*
 * Builds an upgrade prompt entirely in code: a rounded white vertical panel with a title, a body
 * text and a right-aligned row of text buttons, laid out 300dp wide. The UpgradeWrapper passed in
 * decides both the content and the behavior. When its update flag is true the dialog cannot be
 * cancelled, has no dismiss button, and stays open after the confirm tap with that button
 * disabled. The confirm tap passes the download URL to UpgradeService.Factory.invoke, which does
 * the download.
 */
package com.weldevia.xs.ui.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.UpgradeWrapper;
import com.weldevia.xs.service.UpgradeService;
import com.weldevia.xs.utils.StringUtils;

/**
 * 版本升级对话框：新版本号、说明和安装包大小；“立即升级”交给 UpgradeService 下载安装。
 * update 为 true 时是强制升级：没有“以后再说”，也不能取消。
 */
public class UpgradeDialog extends Dialog {
    /**
     * Kept for building views and reading resources in onCreate, and for starting the download
     * from the confirm listener.
     */
    private final Context context;
    private final UpgradeWrapper upgrade;

    public UpgradeDialog(Context context, UpgradeWrapper upgrade) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.upgrade = upgrade;
        // The back key cancels only optional upgrades; a touch outside never dismisses the dialog
        // in either mode.
        setCancelable(!upgrade.update);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every size is a dp value times density; at density 3, for example, pad is 60px and the
        // dialog is 900px wide.
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setTextSize(18);
        title.setTextColor(context.getResources().getColor(R.color.black333));
        // Falls back to a default heading when title is empty, and appends " v" plus versionName
        // only when one is present, e.g. "发现新版本 v2.1".
        title.setText((StringUtils.isNotEmpty(upgrade.title) ? upgrade.title : "发现新版本")
                + (StringUtils.isNotEmpty(upgrade.versionName) ? " v" + upgrade.versionName : ""));
        root.addView(title);

        // Each part that is present ends with a newline; trim removes the last one when no size
        // follows, and an upgrade with none of the three parts shows empty text.
        StringBuilder text = new StringBuilder();
        if (StringUtils.isNotEmpty(upgrade.summary)) text.append(upgrade.summary).append('\n');
        if (StringUtils.isNotEmpty(upgrade.brief)) text.append(upgrade.brief).append('\n');
        if (upgrade.softwareSize > 0) text.append("安装包大小：").append(formatSize(upgrade.softwareSize));
        TextView content = new TextView(context);
        content.setTextSize(14);
        content.setTextColor(context.getResources().getColor(R.color.black666));
        content.setPadding(0, pad / 2, 0, pad / 2);
        content.setText(text.toString().trim());
        root.addView(content);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        // Forced upgrades get only the confirm button, so the user has no way to close the dialog.
        if (!upgrade.update) {
            TextView later = button("以后再说", R.color.black999, pad);
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            buttons.addView(later);
        }
        TextView confirm = button("立即升级", R.color.commen_red, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts first; optional upgrades then close at once, while forced
                // ones disable the button so a second tap cannot start another download.
                UpgradeService.Factory.invoke(context, upgrade.downloadUrl);
                if (!upgrade.update) {
                    dismiss();
                } else {
                    v.setEnabled(false);
                    ((TextView) v).setText("正在下载...");
                }
            }
        });
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root, new LinearLayout.LayoutParams((int) (300 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Shared button style: left padding of pad spaces adjacent buttons apart, with half that
     * padding above and below and none on the right.
     */
    private TextView button(String text, int color, int pad) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(15);
        tv.setTextColor(context.getResources().getColor(color));
        tv.setPadding(pad, pad / 2, 0, pad / 2);
        return tv;
    }

    /** softwareSize 以字节计 */
    private static String formatSize(int bytes) {
        // From one MiB up, the size shows one decimal in M, e.g. 5,767,168 bytes gives 5.5M; below
        // that it shows whole K rounded down with a floor of 1, so 300 bytes shows 1K.
        if (bytes >= 1024 * 1024) return String.format("%.1fM", bytes / 1024f / 1024f);
        return Math.max(1, bytes / 1024) + "K";
    }
}
