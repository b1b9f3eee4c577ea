/*
 * Shows text with adjustable gaps between characters by putting a non-breaking space between each
 * pair of characters and scaling only those spaces horizontally. The caller's text is kept in a
 * field and returned by getText, while the widget displays the expanded spannable. Both setText
 * and setSpacing rebuild the display from that stored text.
 */
package com.weldevia.xs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 改变文字间隔AppCompatTextView控件
 */

public class ChangeTextSpaceView extends AppCompatTextView {
    public class SpacingConstants {
        public static final float DEFAULT_SPACING = 0.0f;
    }

    private float spacing = SpacingConstants.DEFAULT_SPACING;
    /**
     * Unexpanded text as last passed to setText; the displayed text differs from it.
     */
    private CharSequence text;

    public ChangeTextSpaceView(Context context) {
        super(context);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeTextSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.text = text;
        applySpacing();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    private void applySpacing() {
        if (this == null || text == null)
            return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");// 不换行的空格
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The inserted spaces sit at odd indices, so "abc" gets spans at 1 and 3, each scaled
            // by (spacing + 1) / 100, for example 0.01 at the default spacing of 0.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 100), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, TextView.BufferType.SPANNABLE);
    }
}
