/*
 * A round, filled "open box" button built in code. When clicked, it calls onOpenBox() on its
 * context if that context implements Listener; otherwise the click does nothing.
 */
package com.evveza.adreader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 书城宝箱：点开后由宿主（实现 Listener 的页面）播放激励视频领取奖励
 */
public class TreasureBoxView extends AppCompatTextView {
    public interface Listener {
        void onOpenBox();
    }

    public TreasureBoxView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setText("开宝箱\n领金币");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(12);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xFFFFA53D);
        setBackground(bg);
        // Keeps the oval at least 64dp across, even when the two lines of text are smaller.
        setMinimumWidth((int) (64 * density));
        setMinimumHeight((int) (64 * density));
        setOnClickListener(v -> {
            if (context instanceof Listener) {
                ((Listener) context).onOpenBox();
            }
        });
    }
}
