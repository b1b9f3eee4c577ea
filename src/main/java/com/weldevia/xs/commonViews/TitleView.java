/*
 * A reusable title bar that inflates R.layout.view_title into itself, looks up its child views,
 * and applies optional XML attributes for the title text, the right text, both icons and a shared
 * text color. All three constructors end in the three-argument one, so initViews always runs once
 * before any setter can be called. Clicks are sent through onClick by view id: the left icon goes
 * to a LeftClickListener, and the right text and the right container both go to one
 * RightClickListener. The public setters change text, images, padding and visibility of those
 * children later on.
 */
package com.weldevia.xs.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.utils.ScreenUtils;
import com.weldevia.xs.utils.BitmapUtils;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * TitleViewBar
 */
public class TitleView extends AutoFrameLayout implements View.OnClickListener {


    /**
     * Child views are filled once in initViews by findViewById. A field is null only when the
     * inflated layout has no view with that id.
     */
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView titleContent;
    private TextView rightText;
    private TextView bottomText;
    private RelativeLayout rightContentLayout;
    private TextView spareText;
    /**
     * Both listeners stay null until their setters are called. onClick checks for null, so a click
     * before registration does nothing.
     */
    private RightClickListener rightClickListener;
    private LeftClickListener leftClickListener;

    public interface LeftClickListener {
        void onLeftClick();
    }

    /**
     * 右边点击事件
     */
    public interface RightClickListener {
        void onRightClick();
    }

    /**
     * 左边点击
     * @param leftClickListener
     */
    public void setOnClickLeftListener(LeftClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    /**
     * 右边点击
     * @param rightClickListener
     */
    public void setOnClickRightListener(RightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public TitleView(Context context) {
        this(context, null);

    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        // super must run first so this layout exists before initViews inflates children into it.
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // With attachToRoot set to true, the layout's views are added directly under this frame
        // layout.
        LayoutInflater.from(context).inflate(R.layout.view_title, this,
                true);
        titleContent = (TextView) findViewById(R.id.tv_title_content);
        leftIcon = (ImageView) findViewById(R.id.iv_title_left);
        rightIcon = (ImageView) findViewById(R.id.iv_title_right);
        rightText = (TextView) findViewById(R.id.tv_title_right);
        bottomText = (TextView) findViewById(R.id.tv_view);
        rightContentLayout = (RelativeLayout) findViewById(R.id.layout);
        // attrs is null when the view is built in code through the one-argument constructor. In
        // that case no attributes are read and the children keep their layout defaults.
        if (attrs != null) {
            TypedArray ta = context
                    .obtainStyledAttributes(attrs, R.styleable.TitleView);
            //标题
            if (ta.hasValue(R.styleable.TitleView_title_text)) {
                String title = ta.getString(R.styleable.TitleView_title_text);
                titleContent.setText(title);
            }

            //右边标题
            if (ta.hasValue(R.styleable.TitleView_title_right_text)) {
                String rightContent = ta.getString(R.styleable.TitleView_title_right_text);
                rightText.setText(rightContent);
            }

            //左边图片
            if (ta.hasValue(R.styleable.TitleView_title_left_icon)) {
                // The resource id is decoded to a Bitmap by BitmapUtils using the application
                // instance, not the view's context.
                int resourceId = ta.getResourceId(R.styleable.TitleView_title_left_icon, 0);
                leftIcon.setImageBitmap(BitmapUtils.readBitmap(XsApp.getInstance(), resourceId));
            }

            //右边图片
            if (ta.hasValue(R.styleable.TitleView_title_right_icon)) {
                int resourceId = ta.getResourceId(R.styleable.TitleView_title_right_icon, 0);
                rightIcon.setImageBitmap(BitmapUtils.readBitmap(XsApp.getInstance(), resourceId));
            }
            //字体颜色
            if (ta.hasValue(R.styleable.TitleView_title_text_color)) {
                // One color is applied to both the title and the right text. There is no separate
                // attribute for the right text color.
                int textColor = ta.getColor(R.styleable.TitleView_title_text_color, Color.BLACK);
                titleContent.setTextColor(textColor);
                rightText.setTextColor(textColor);
            }


            // Recycling releases the TypedArray, so it must come after every read above.
            ta.recycle();
        }

        // Only these three children get this class as their listener. The right icon and the
        // bottom text are not registered here.
        leftIcon.setOnClickListener(this);
        rightContentLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left: {
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick();
                }
                break;
            }

            // The two cases fall through together, so the right text and its container fire the
            // same right callback.
            case R.id.tv_title_right:
            case R.id.layout: {
                if (rightClickListener != null) {
                    rightClickListener.onRightClick();
                }

                break;
            }


            default: {
                break;
            }
        }

    }

    public void setTitle(String name) {

        titleContent.setText(name);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the bottom text takes up no space.
     */
    public void setmBottomTvStatus(boolean status) {
        if (status) {
            bottomText.setVisibility(VISIBLE);
        } else {
            bottomText.setVisibility(GONE);
        }

    }

    public TextView getContentView() {
        return titleContent;
    }

    /**
     * When the view is missing, this logs an error instead of throwing.
     */
    public void setmLeftIv(Bitmap src) {
        if (leftIcon != null) {
            leftIcon.setImageBitmap(src);
        } else {
            Log.e("viewviewview", "view为空");
        }

    }

    public void setVisibilityContext() {
        titleContent.setVisibility(View.VISIBLE);
    }

    public void setGoneContext() {
        titleContent.setVisibility(View.GONE);
    }

    /**
     * The argument is in dp and is converted by ScreenUtils.dpToPx. The call also resets left, top
     * and bottom padding to 0. For example, 10 gives padding of (0, 0, dpToPx(10), 0).
     */
    public void setRightIvMargin(int rightPadding) {
        rightText.setPadding(0, 0, ScreenUtils.dpToPx(rightPadding), 0);

    }

    /**
     * true hides the right icon and false shows it.
     */
    public void setGoneRightSrc(boolean gone) {
        if (gone) {
            rightIcon.setVisibility(View.GONE);
        } else {
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * src is a drawable resource id, decoded the same way as the XML icon attribute.
     */
    public void setmRighttIv(int src) {
        if (rightIcon != null) {
            rightIcon.setImageBitmap(BitmapUtils.readBitmap(XsApp.getInstance(), src));
        } else {
            Log.e("viewviewview", "view为空");
        }
    }

    public void setmRightIv(Bitmap src) {
        if (rightIcon != null) {
            rightIcon.setImageBitmap(src);
        } else {
            Log.e("viewviewview", "view为空");
        }

    }

    /**
     * Despite the method name, true shows the right text and container, and false removes both.
     */
    public void setGoneRightContent(boolean visible) {
        if (visible) {
            rightText.setVisibility(View.VISIBLE);
            rightContentLayout.setVisibility(VISIBLE);
        } else {
            rightText.setVisibility(GONE);
            rightContentLayout.setVisibility(GONE);
        }
    }

    public void setmLeftIv(int src) {
        if (leftIcon != null) {
            leftIcon.setImageBitmap(BitmapUtils.readBitmap(XsApp.getInstance(), src));
        } else {
            Log.e("viewviewview", "view为空");
        }
    }

    /**
     * TextView.setTextSize(float) reads the value as sp, so 16 means 16sp.
     */
    public void setRightSize(int size) {
        if (rightText != null) {
            rightText.setTextSize(size);
        } else {
            Log.e("viewviewview", "view为空");
        }

    }

    public void setRightColor(int color) {
        if (rightText != null) {
            rightText.setTextColor(color);
        } else {
            Log.e("viewviewview", "view为空");
        }
    }

    /**
     * Does the same as setRightIvMargin but checks for null first.
     */
    public void setMaginRight(int rightPadding) {
        if (rightText != null) {
            rightText.setPadding(0, 0, ScreenUtils.dpToPx(rightPadding), 0);
        } else {
            Log.e("viewviewview", "view为空");
        }

    }

    public void setRightContent(String content) {
        rightText.setText(content);
    }

}
