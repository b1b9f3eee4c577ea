/*
 * Compound view that inflates view_cate_bottom into itself and sets its title TextView from the
 * cate_title attribute of the CateTitleView styleable, when that attribute is present. Unlike
 * CateTitleView, it reads no leader colour and has no setters, so the title can only come from XML
 * or from the layout.
 */
package com.weldevia.xs.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weldevia.xs.R;

public class CateBottomView extends FrameLayout {
    private TextView titleView;

    public CateBottomView(Context context) {
        this(context, null);
    }

    public CateBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CateBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs){//这里主要是设置普通的初始布局
        LayoutInflater.from(context).inflate(R.layout.view_cate_bottom, this, true);

        titleView = findViewById(R.id.tv_cate_title);

        // Reads the CateTitleView styleable and uses only cate_title, as the title. If it is
        // absent, the layout's own text stays.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CateTitleView);
            if (ta.hasValue(R.styleable.CateTitleView_cate_title)) {
                String title = ta.getString(R.styleable.CateTitleView_cate_title);
                titleView.setText(title);
            }
            // recycle gives the TypedArray back to the system, so ta must not be read after this.
            ta.recycle();
        }
    }
}
