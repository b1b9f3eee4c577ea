/*
 * Reuses the bookstore channel page and reports two extra things to an optional PageItemListener:
 * the list's total vertical scroll, and the moment the channel's blocks are shown. Before that
 * second report it records whether the top block has a banner. The listener can be set at any
 * time, but events that happen before it is set are not replayed.
 */
package com.evveza.adreader.fragment.bookstore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.ui.main.bookstore.page.BookStoreChannelFragment;

/**
 * 独立书城页（BookStorePageActivity）里的频道内容：同书城频道页，另把加载完成和滚动距离告诉所在页面
 */
public class BookStorePageItemPageFragment extends BookStoreChannelFragment {
    /** 页面最上面是否是大图/背景图板块（所在页面据此改标题栏样式） */
    public boolean pageHaveBanner;
    private PageItemListener pageItemListener;
    private int scrollY;

    /**
     * Sets the inherited trace and standalone fields directly on the new instance rather than
     * through an arguments Bundle.
     */
    public static BookStorePageItemPageFragment newInstance(String trace, boolean standalone) {
        BookStorePageItemPageFragment fragment = new BookStorePageItemPageFragment();
        fragment.trace = trace;
        fragment.standalone = standalone;
        return fragment;
    }

    public void setPageItemListener(PageItemListener listener) {
        this.pageItemListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reset because the fragment can get a new view while keeping this field; the running sum
        // must start from the new list's top.
        scrollY = 0;
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling down 30 and then back up 10 reports 20.
                scrollY += dy;
                if (pageItemListener != null) {
                    pageItemListener.onScrolled(scrollY);
                }
            }
        });
    }

    @Override
    protected void onBlocksShown(boolean hasBanner) {
        // Stored before the callback so the listener can already read pageHaveBanner inside
        // onPageFinish.
        pageHaveBanner = hasBanner;
        if (pageItemListener != null) {
            pageItemListener.onPageFinish(this);
        }
    }
}
