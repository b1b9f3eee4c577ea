/*
 * Cover page shown before the first chapter: show fills name and author in the given colours and
 * raises it above the page, close hides it and clears showing, and the dialog pair hides and
 * restores it around dialogs.
 */
package com.evveza.adreader.view.ReadPage;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 第一章之前的封面页：书名、作者和“听书”按钮；翻到正文或点开菜单时关掉
 */
public class CoverView extends LinearLayout {
    public interface Listener {
        void clickListenButton();
    }

    private final TextView nameView;
    private final TextView authorView;
    /**
     * Logical shown state, kept apart from the view's visibility.
     */
    private boolean showing;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        nameView = new TextView(context);
        nameView.setTextSize(26);
        nameView.setTextColor(Color.BLACK);
        nameView.setGravity(Gravity.CENTER);
        addView(nameView);
        authorView = new TextView(context);
        authorView.setGravity(Gravity.CENTER);
        // Raw pixel padding: 24 above the author line, 48 below it.
        authorView.setPadding(0, 24, 0, 48);
        addView(authorView);
        Button listen = new Button(context);
        listen.setText("听书");
        listen.setOnClickListener(v -> {
            // The hosting context must implement Listener, otherwise the button does nothing.
            if (getContext() instanceof Listener) {
                ((Listener) getContext()).clickListenButton();
            }
        });
        addView(listen);
    }

    /**
     * 显示封面
     */
    public void show(String bookName, String author, int bgColor, int textColor) {
        nameView.setText(bookName);
        nameView.setTextColor(textColor);
        authorView.setText(author);
        authorView.setTextColor(textColor);
        setBackgroundColor(bgColor);
        showing = true;
        setVisibility(VISIBLE);
        // Raised above sibling views so it covers the reading page.
        bringToFront();
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        showing = false;
        setVisibility(GONE);
    }

    /**
     * 有对话框时先藏起来，isShowing 仍为 true
     */
    public void hideForDialog() {
        setVisibility(GONE);
    }

    public void showAfterDialog() {
        if (showing) {
            // Restores only if close was not called while the dialog was open.
            setVisibility(VISIBLE);
        }
    }
}
