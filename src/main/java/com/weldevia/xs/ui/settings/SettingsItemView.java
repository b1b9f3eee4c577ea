/*
 * Reusable settings row that inflates its own layout with an icon, title, description and
 * right-hand image. XML attributes from the SettingsItemView styleable fill these views once, at
 * construction. The setters let code change the title, description, description typeface and right
 * image afterwards.
 */
package com.weldevia.xs.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.BitmapUtils;
import com.zhy.autolayout.AutoFrameLayout;

public class SettingsItemView extends AutoFrameLayout {
    private ImageView iconView;
    private TextView titleView;
    private ImageView rightView;
    private TextView descView;

    public SettingsItemView(Context context) {
        // The two shorter constructors chain to the three-argument one, so init runs exactly once
        // for every creation path.
        this(context, null);
    }

    public SettingsItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        // Inflating with attachToRoot true makes the layout's views children of this frame, which
        // is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.view_settings_item, this, true);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightView = (ImageView) findViewById(R.id.iv_right);
        descView = (TextView) findViewById(R.id.tv_desc);

        // attrs is null only when the view is built in code; the views then keep whatever the
        // layout file gives them.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItemView);
            // Each attribute is applied only when present, so an omitted attribute leaves the
            // layout's value instead of overwriting it with null or 0.
            if (typedArray.hasValue(R.styleable.SettingsItemView_settings_label)) {
                String text = typedArray.getString(R.styleable.SettingsItemView_settings_label);
                titleView.setText(text);
            }
            if (typedArray.hasValue(R.styleable.SettingsItemView_settings_note)) {
                String text = typedArray.getString(R.styleable.SettingsItemView_settings_note);
                descView.setText(text);
            }
            if (typedArray.hasValue(R.styleable.SettingsItemView_settings_icon)) {
                // hasValue has already confirmed the attribute, so the fallback 0 is returned only
                // if the value is not a resource reference.
                int resId = typedArray.getResourceId(R.styleable.SettingsItemView_settings_icon, 0);
                iconView.setImageBitmap(BitmapUtils.readBitmap(context, resId));
            }
            if (typedArray.hasValue(R.styleable.SettingsItemView_settings_right_image)) {
                int resId = typedArray.getResourceId(R.styleable.SettingsItemView_settings_right_image, 0);
                rightView.setImageBitmap(BitmapUtils.readBitmap(context, resId));
            }
            // The TypedArray is recycled after all reads so the framework can reuse it.
            typedArray.recycle();
        }


    }

    public void setRightSrc(int resId) {
        // The application instance from XsApp supplies the context for the bitmap read, not this
        // view's own context.
        rightView.setImageBitmap(BitmapUtils.readBitmap(XsApp.getInstance(), resId));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    /**
     * Only the description's font changes; the title keeps its own typeface.
     */
    public void setDescTypeface(Typeface typeface){
        descView.setTypeface(typeface);
    }
}
