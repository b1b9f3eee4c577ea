package com.weldevia.xs.ui.main.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base for views stacked in one parent; subclasses supply the hooks that show and hide call, and
 * may override the ones reload and refresh call.
 */
public abstract class ContentView extends FrameLayout{


    public ContentView(@NonNull Context context) {
        this(context, null);
    }

    public ContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr){
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重新加载界面
     */
    public void reload(){
        onReload();
    }

    /**
     * 展示
     */
    public void show(){
        setVisibility(VISIBLE);
        // The view must be attached, since getParent() is null otherwise. Moves this view above
        // its siblings so it is drawn on top.
        getParent().bringChildToFront(this);
        // onShown always runs before onPostShow on each show().
        onShown();
        onPostShow();
    }

    /**
     * 隐藏
     */
    public void hide(){
        setVisibility(GONE);
        onHidden();
    }

    public void refresh(){
        onRefresh();
    }

    protected void onRefresh() {
    }

    protected void onReload() {
    }

    public abstract void onShown();

    protected abstract void onHidden();

    protected abstract void onPostShow();

}
