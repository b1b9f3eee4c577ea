/*
 * Listening bubble added lazily to the activity's content frame at the bottom-end corner. init
 * builds the TextView, attach adds it on the first show, and setData, setMoveState and resume
 * rebuild its text from the shelf entry and the pause flag. destroy removes the view and drops it,
 * so a later show builds a fresh one.
 */
package com.evveza.adreader.view.FloatingView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookShelfItem;

/**
 * 听书悬浮球：挂在页面右下角，显示正在听的书，点开回到这本书
 */
public class FloatingView {
    private final Activity activity;
    private TextView bubble;
    private int bookId;
    private boolean paused;
    private boolean night;

    public FloatingView(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        // Repeat calls keep the existing view; the text is not filled here but on the next
        // setData, resume or setMoveState.
        if (bubble != null) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        bubble = new TextView(activity);
        bubble.setTextSize(12);
        bubble.setSingleLine();
        bubble.setMaxWidth((int) (140 * density));
        int pad = (int) (10 * density);
        bubble.setPadding(pad, pad / 2, pad, pad / 2);
        bubble.setVisibility(View.GONE);
        bubble.setOnClickListener(v -> {
            // An id of 0 or below means no book, so the tap does nothing.
            if (bookId > 0) {
                Intent intent = new Intent(activity, ReadActivity.class);
                intent.putExtra(ReadActivity.KEY_BOOK_ID, bookId);
                activity.startActivity(intent);
            }
        });
        applyStyle();
    }

    private void attach() {
        init();
        // Only the first show after init or destroy adds the view; without a content frame it
        // stays detached.
        if (bubble.getParent() == null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            content.addView(bubble, params);
            // Margins need the FrameLayout params that addView has just set, so they are applied
            // right after attaching.
            setPosition(false, 0);
        }
    }

    public void setData(int bookId) {
        this.bookId = bookId;
        refreshText();
    }

    private void refreshText() {
        if (bubble == null) {
            return;
        }
        // The title comes from the shelf entry; a book not on the shelf leaves just the state
        // label.
        BookShelfItem item = bookId > 0 ? BookShelfManager.getInstance().getBook(bookId) : null;
        String name = item == null ? "" : "《" + item.getBookName() + "》";
        bubble.setText((paused ? "暂停 " : "听书中 ") + name);
    }

    public void show() {
        attach();
        bubble.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (bubble != null) {
            bubble.setVisibility(View.GONE);
        }
    }

    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both go to hide, which uses GONE.
        if (visibility == View.VISIBLE) {
            show();
        } else {
            hide();
        }
    }

    public void resume() {
        refreshText();
    }

    public void destroy() {
        if (bubble != null && bubble.getParent() != null) {
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        }
        // With the field null, every text and style update is a no-op until show rebuilds the
        // view.
        bubble = null;
    }

    /**
     * 阅读页里抬高一些，避开底部菜单；首页避开底部标签栏
     */
    public void setPosition(boolean isRead, int tabSelectPosition) {
        if (bubble == null || !(bubble.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bubble.getLayoutParams();
        // dp values scaled by density, e.g. at density 3 the bottom margin is 360 px in the reader
        // and 210 px elsewhere.
        params.bottomMargin = (int) ((isRead ? 120 : 70) * density);
        params.rightMargin = (int) (12 * density);
        bubble.setLayoutParams(params);
    }

    public void setMoveState(boolean readIsPause, boolean isReadKeep) {
        paused = readIsPause;
        refreshText();
    }

    public void setNightMode() {
        // The flag is kept so a bubble built later by init also gets the night colours.
        night = true;
        applyStyle();
    }

    private void applyStyle() {
        if (bubble == null) {
            return;
        }
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(20 * activity.getResources().getDisplayMetrics().density);
        bg.setColor(night ? 0xEE333333 : 0xEEFFFFFF);
        bubble.setBackground(bg);
        bubble.setTextColor(night ? 0xFFAAAAAA : 0xFF333333);
    }
}
