/*
 * A tab item that inflates a label and an icon into itself and takes their initial text and image
 * from XML attributes. It copies its own selected flag onto both children, so their selected state
 * always changes together. setTabSelected is the way to change that state, and isSelected reports
 * the stored flag rather than the view's built-in state.
 */
package com.weldevia.xs.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * tab view
 */
public class TabView extends AutoFrameLayout {

    private TextView textView;
    private ImageView imageView;
    /**
     * Kept apart from the view's built-in selected state; only setTabSelected writes it.
     */
    private boolean selected = false;

    public TabView(Context context) {
        this(context, null);
    }

    /**
     * Every constructor reaches init through this one, so the child views are inflated and
     * looked up on all paths.
     */
    public TabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public TabView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Attaches the inflated children to this layout, so the lookups below find them inside
        // this view.
        LayoutInflater.from(context).inflate(R.layout.view_tab, this, true);
        textView = (TextView) findViewById(R.id.tv_tab);
        imageView = (ImageView) findViewById(R.id.iv_tab);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
            // The label text and the image resource are each applied only when set in XML.
            if (typedArray.hasValue(R.styleable.TabView_tab_label)) {
                String textString = typedArray.getString(R.styleable.TabView_tab_label);
                textView.setText(textString);
            }

            if (typedArray.hasValue(R.styleable.TabView_tab_image)) {
                int imgSrcId = typedArray.getResourceId(R.styleable.TabView_tab_image, 0);
                imageView.setImageResource(imgSrcId);
            }

            // Returns the attribute array to the system; it must not be read after this.
            typedArray.recycle();
        }

    }

    /**
     * 设置是否选中
     */
    public void setTabSelected(boolean selected) {
        // Only the two children get setSelected. The tab's own built-in selected state is not
        // changed here, so callers read the state through isSelected.
        this.selected = selected;
        if (this.selected) {
            imageView.setSelected(true);
            textView.setSelected(true);
        } else {
            imageView.setSelected(false);
            textView.setSelected(false);
        }
    }

    /**
     * 获取当前view是否被选中
     */
    @Override
    public boolean isSelected() {
        return selected;
    }
}
