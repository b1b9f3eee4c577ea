/*
 * Compound view that inflates view_cate_title and keeps a title TextView and a leader View. The
 * XML attributes cate_title and cate_title_leader set the text and the leader colour when present.
 * setTitle, setTitleColor and setLeaderColor change these later.
 */
package com.weldevia.xs.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldevia.xs.R;

public class CateTitleView extends FrameLayout {
    private TextView titleView;
    private View leaderView;

    public CateTitleView(Context context) {
        this(context, null);
    }

    public CateTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CateTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){//这里主要是设置普通的初始布局
        LayoutInflater.from(context).inflate(R.layout.view_cate_title, this, true);

        titleView = findViewById(R.id.tv_cate_title);
        // init touches these views only when attributes are given, but every setter dereferences
        // them, so the layout must contain both ids.
        leaderView = findViewById(R.id.view_leader);

        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CateTitleView);
            // The title and the leader colour are each set only when given; any absent value leaves
            // the layout default.
            if (ta.hasValue(R.styleable.CateTitleView_cate_title)){
                String title = ta.getString(R.styleable.CateTitleView_cate_title);
                titleView.setText(title);
            }
            if (ta.hasValue(R.styleable.CateTitleView_cate_title_leader)){
                // The default 0 is never used, because hasValue was checked first.
                setLeaderColor(ta.getColor(R.styleable.CateTitleView_cate_title_leader,0));
            }
            // recycle gives the TypedArray back to the system, so ta must not be read after this.
            ta.recycle();
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    /**
     * Casts the leader's background to GradientDrawable and replaces its fill colour. Any other
     * background type throws ClassCastException, and a missing background throws
     * NullPointerException.
     */
    public void setLeaderColor(int color){
        ((GradientDrawable)(leaderView.getBackground())).setColor(color);
    }
}
