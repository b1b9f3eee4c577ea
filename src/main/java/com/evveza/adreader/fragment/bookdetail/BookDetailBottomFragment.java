/*
 * Builds the detail page's bottom bar in code and routes each button to the hosting
 * BookDetailActivity. It casts requireActivity to that class, so it only works inside that
 * activity. update supplies the book, the starting chapter, the VIP-free flag and the
 * recommendation callback, refreshes the shelf and download labels and subscribes to download
 * status text. Until update runs, bookInfo is null and every button click does nothing.
 * updateUserVip can be called at any time: it stores the flag and relabels the read button once
 * the view exists.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.view.ReadPage.paging.RecomView;

/**
 * 书籍详情页底栏：加入书架、下载、开始阅读（会员免费书未开会员时显示“开通会员免费读”）
 */
public class BookDetailBottomFragment extends Fragment {
    private TextView shelfButton;
    private TextView downloadButton;
    private TextView readButton;
    private BookInfo bookInfo;
    private int chapterId;
    private int isVipFree;
    private boolean userVip;
    private RecomView.OnRecomActionListener recomListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 52dp is converted to pixels, so at density 3 the bar is 156 px high.
        int height = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setBackgroundColor(Color.WHITE);
        shelfButton = button("加入书架", Color.DKGRAY, Color.WHITE);
        root.addView(shelfButton, new LinearLayout.LayoutParams(0, height, 1));
        downloadButton = button("下载", Color.DKGRAY, Color.WHITE);
        root.addView(downloadButton, new LinearLayout.LayoutParams(0, height, 1));
        readButton = button("开始阅读", Color.WHITE, 0xFFFF6A3D);
        // Weights 1, 1 and 1.5 give the read button 1.5/3.5 of the width, about 43%.
        root.addView(readButton, new LinearLayout.LayoutParams(0, height, 1.5f));
        shelfButton.setOnClickListener(v -> {
            if (bookInfo != null) {
                // A shelf click uses trace "12-2-3", then marks the book as added and no longer
                // temporary, and the label update disables the button.
                activity().addBookToBookShelf(bookInfo, chapterId, true, false, "12-2-3");
                activity().setAddedToBookshelf(true);
                activity().setIsTmpBook(false);
                updateBookInBookshelfStatus();
            }
        });
        downloadButton.setOnClickListener(v -> {
            if (bookInfo != null) {
                // 首次打开详情时下载服务还没连上，update 里没登记上监听，这里补登记
                activity().registerBookDownload(bookInfo.getSiteBookID(), bookInfo.getChapterCount());
                activity().switchDLBookTaskStatus(bookInfo);
            }
        });
        readButton.setOnClickListener(v -> {
            if (bookInfo == null) {
                return;
            }
            // A VIP-free book (isVipFree == 1) sends a non-VIP user to the VIP page instead of
            // reading, and the recommendation listener is not run.
            if (isVipFree == 1 && !userVip) {
                activity().goToVip();
                return;
            }
            if (recomListener != null) {
                recomListener.onRecomAction();
            }
            // Reading uses trace "12-2-1" and different boolean flags from the shelf button.
            activity().addBookToBookShelf(bookInfo, chapterId, false, true, "12-2-1");
        });
        return root;
    }

    private BookDetailActivity activity() {
        return (BookDetailActivity) requireActivity();
    }

    private TextView button(String text, int textColor, int bgColor) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundColor(bgColor);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        return view;
    }

    /**
     * Must run after onCreateView, because downloadButton is used without a null check. info must
     * be non-null.
     */
    public void update(BookInfo info, int chapterId, int isFee, int isVipFree, RecomView.OnRecomActionListener listener) {
        this.bookInfo = info;
        // A passed chapter id above the book id is kept; otherwise book id + 1 is used. For
        // example, book 5000 with chapterId 0 gives 5001, matching the book-id-plus-seq ids of the
        // chapter list.
        this.chapterId = chapterId > info.getSiteBookID() ? chapterId : info.getSiteBookID() + 1;
        this.isVipFree = isVipFree;
        this.recomListener = listener;
        // Only a book that is on the shelf and not temporary is shown as already added.
        if (activity().isInBookShelf(info.getSiteBookID()) && !activity().isTmpBook()) {
            updateBookInBookshelfStatus();
        }
        // registerBookDownload returns the current status text; an empty result keeps the default
        // "下载" label.
        String status = activity().registerBookDownload(info.getSiteBookID(), info.getChapterCount());
        if (!TextUtils.isEmpty(status)) {
            downloadButton.setText(status);
        }
        // Status text from the activity replaces the download label, and chapter-id changes are
        // ignored here.
        activity().addOnBookDownloadStatusChangedListener(new BookDetailActivity.OnBookDownloadStatusChangedListener() {
            @Override
            public void onStatusDescChanged(String description) {
                downloadButton.setText(description);
            }

            @Override
            public void onChapterIdChanged(int id) {
            }
        });
        // Re-applies the stored VIP flag so that the read label reflects the isVipFree value just
        // set.
        updateUserVip(userVip);
    }

    public void updateBookInBookshelfStatus() {
        if (shelfButton != null) {
            shelfButton.setText("已在书架");
            shelfButton.setEnabled(false);
        }
    }

    public void updateUserVip(boolean isVip) {
        userVip = isVip;
        if (readButton != null) {
            readButton.setText(isVipFree == 1 && !isVip ? "开通会员免费读" : "开始阅读");
        }
    }
}
