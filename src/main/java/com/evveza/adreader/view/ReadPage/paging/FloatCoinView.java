/*
 * Draws a circular reading-reward progress ring behind a short text label. The host feeds it
 * elapsed seconds and a 0 to 100 progress through updateProgress. It calls showFinish when a round
 * completes and showStart to reset. Each of these calls invalidates the view, so onDraw repaints
 * the ring from the progress field.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 阅读页边上的读书领金币进度圈：一圈读完得一次金币
 */
public class FloatCoinView extends AppCompatTextView {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private boolean userBind;
    private int progress;
    private View coinsPrompt;
    /**
     * This is the ring colour; setSkin replaces it with the text colour.
     */
    private int ringColor = 0xFFFFA53D;

    public FloatCoinView(Context context) {
        this(context, null);
    }

    public FloatCoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextSize(10);
        setMinWidth((int) (44 * density));
        setMinHeight((int) (44 * density));
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        setText("金币");
    }

    public void setIsUserBind(boolean userBind) {
        this.userBind = userBind;
    }

    public boolean isUserBind() {
        return userBind;
    }

    public void setSkin(int style, int bgColor, int textColor) {
        setTextColor(textColor);
        ringColor = textColor;
        invalidate();
    }

    /**
     * 领到金币时闪一下的提示
     */
    public void setCoinsPrompt(View prompt) {
        coinsPrompt = prompt;
    }

    /**
     * @param time          本圈已读秒数
     * @param processCoins  本圈进度（0 到 100）
     */
    public void updateProgress(int time, int processCoins) {
        // Clamped so that the arc never exceeds a full circle: 150 becomes 100, and -5 becomes 0.
        progress = Math.max(0, Math.min(100, processCoins));
        setText(time + "s");
        invalidate();
    }

    public void showFinish() {
        progress = 100;
        setText("+金币");
        invalidate();
        if (coinsPrompt != null) {
            coinsPrompt.setVisibility(VISIBLE);
            // The prompt hides itself after 1500 ms through a delayed post on the prompt view.
            coinsPrompt.postDelayed(() -> coinsPrompt.setVisibility(GONE), 1500);
        }
    }

    public void showStart() {
        progress = 0;
        setText("金币");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by the stroke width keeps the whole stroke inside the view bounds, so the ring
        // is not clipped.
        float inset = ringPaint.getStrokeWidth();
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x33999999);
        // A faint translucent grey full circle is drawn first as the track.
        canvas.drawOval(ring, ringPaint);
        ringPaint.setColor(ringColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise 3.6 degrees per percent:
        // progress 25 gives 90 degrees, a quarter ring.
        canvas.drawArc(ring, -90, progress * 3.6f, false, ringPaint);
        // Called last so that the text is drawn over the ring.
        super.onDraw(canvas);
    }
}
