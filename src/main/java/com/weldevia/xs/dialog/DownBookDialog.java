/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers batch download options
 * for one book and passes the user's choice to a ChapterListener. The constructor stores the book,
 * the hideLayout flag and the listener, and fetches the BookDownInfoDao. onCreate inflates and
 * binds the views through ButterKnife. It then sets which option rows are visible from the user's
 * stored download record, the book's chargeType and the number of chapters left after the reading
 * progress. onViewClicked turns each handled row into an option code from 1 to 5 and reports it to
 * onDownload together with the current chapter from ReadProgressManager.
 */
package com.weldevia.xs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.listener.ChapterListener;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.data.user.UserSession;

public class DownBookDialog extends Dialog {
    @BindView(R.id.tv_select_chapter)
    TextView tvSelectChapter;
    @BindView(R.id.ll_chapter)
    LinearLayout llChapter;
    @BindView(R.id.ll_chapter1)
    LinearLayout llChapter1;
    @BindView(R.id.ll_chapter2)
    LinearLayout llChapter2;
    @BindView(R.id.ll_chapter3)
    LinearLayout llChapter3;
    @BindView(R.id.tv_down_guanli)
    TextView tvDownGuanli;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.ll_layout)
    LinearLayout llLayout;
    @BindView(R.id.tv_yixiazai)
    TextView tvYixiazai;
    private Context context;
    private ChapterListener chapterListener;
    private BookInfo bookInfo;
    /**
     * When true, ll_layout starts hidden, and the value is forwarded as the third onDownload
     * argument for the ll_chapter3 option only.
     */
    private boolean hideLayout;
    private BookDownInfoDao downInfoDao;
    /**
     * The current user's download record for this book, looked up in onCreate. When no record
     * matches it is null, which keeps tvYixiazai hidden.
     */
    private BookDownInfo downInfo;


    public DownBookDialog(@NonNull Context context, BookInfo bookInfo, boolean hideLayout, ChapterListener chapterListener) {
        super(context, R.style.shareDialog);
        this.context = context;
        this.bookInfo = bookInfo;
        this.hideLayout = hideLayout;
        this.chapterListener = chapterListener;

        // The DAO is fetched in the constructor so it is ready when onCreate queries it.
        downInfoDao = XsApp.getDaoInstant().getBookDownInfoDao();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.downbook_dialog, null, false);
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        setContentView(view);

        // The @BindView fields stay null until this call, so every view access below depends on it
        // running first.
        ButterKnife.bind(this, view);

        Window window = getWindow();
        // Window sizing is set after the content: full width, wrap-content height, anchored to the
        // bottom edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        if (hideLayout) {
            llLayout.setVisibility(View.GONE);
        } else {
            llLayout.setVisibility(View.VISIBLE);
        }
        // greenDAO's unique() returns the one row matching both the user's openId and this book
        // id, or null if none matches. It throws if more than one row matches.
        downInfo = downInfoDao.queryBuilder()
                .where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookDownInfoDao.Properties.bookId.eq(bookInfo.getId())).unique();
        if (downInfo != null) {
            // tvYixiazai is shown only when a record exists and is marked free. onViewClicked
            // later reads this visibility to decide how ll_chapter behaves.
            if (downInfo.getIsFree()) {
                tvYixiazai.setVisibility(View.VISIBLE);
            } else {
                tvYixiazai.setVisibility(View.GONE);
            }
        } else {
            tvYixiazai.setVisibility(View.GONE);
        }
        // A chargeType of 1 hides the batch block no matter what hideLayout set above.
        if (bookInfo.chargeType == 1) {
            llLayout.setVisibility(View.GONE);
        } else {
            // the number of chapters left after the current one decides which batch options are offered
            int chapter = ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter;
            // The remaining count is seq minus chapter, and zero is checked before the ≤50 range.
            // Example with seq 180: chapter 180 gives 0, chapter 150 gives 30 (block hidden),
            // chapter 100 gives 80 (llChapter2 hidden), chapter 60 gives 120 (all rows shown). A
            // chapter past seq gives a negative count, which falls into the ≤50 branch.
            if (bookInfo.seq - chapter == 0) {
                llLayout.setVisibility(View.GONE);
                llChapter3.setVisibility(View.GONE);
                llChapter3.setVisibility(View.GONE);
            } else if (bookInfo.seq - chapter <= 50) {
                llLayout.setVisibility(View.GONE);
                llChapter3.setVisibility(View.VISIBLE);
            } else if (bookInfo.seq - chapter <= 100) {
                llLayout.setVisibility(View.VISIBLE);
                llChapter2.setVisibility(View.GONE);
                llChapter3.setVisibility(View.VISIBLE);
            } else {
                llChapter3.setVisibility(View.VISIBLE);
                llLayout.setVisibility(View.VISIBLE);
                llChapter2.setVisibility(View.VISIBLE);
            }
        }

        // Shows the free range ending just before chargeSince. For example, chargeSince 21
        // produces "1-20" followed by the suffix.
        tvFree.setText("1-" + (bookInfo.chargeSince - 1) + "章");


    }

    /**
     * A single handler serves six ids, and the switch dispatches on the clicked view's id. The
     * second onDownload argument is the option code: 1 for ll_chapter, 2 to 4 for ll_chapter1 to
     * ll_chapter3, and 5 for tv_down_guanli.
     */
    @OnClick({R.id.ll_chapter, R.id.ll_chapter1, R.id.ll_chapter2, R.id.ll_chapter3, R.id.tv_select_chapter, R.id.tv_down_guanli})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_chapter:
                // If tvYixiazai was made visible in onCreate, the download starts at chapter 0 and
                // the dialog stays open. Otherwise it starts at the current progress chapter and
                // the dialog closes.
                if (tvYixiazai.getVisibility() == View.VISIBLE) {
                    if (chapterListener != null) {
                        chapterListener.onDownload(0, 1, false);
                    }
                } else {
                    if (chapterListener != null) {
                        // Progress is read again at click time rather than cached in onCreate, so
                        // the latest saved chapter is used.
                        chapterListener.onDownload(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter, 1, false);
                    }
                    dismiss();
                }
                break;
            case R.id.ll_chapter1:
                if (chapterListener != null) {
                    chapterListener.onDownload(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter, 2, false);
                }

                dismiss();
                break;
            case R.id.ll_chapter2:
                if (chapterListener != null) {
                    chapterListener.onDownload(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter, 3, false);
                }

                dismiss();
                break;
            case R.id.ll_chapter3:
                if (chapterListener != null) {
                    // This is the only option that forwards hideLayout; every other option passes
                    // false.
                    chapterListener.onDownload(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter, 4, hideLayout);
                }

                dismiss();
                break;
            case R.id.tv_down_guanli:
                if (chapterListener != null) {
                    chapterListener.onDownload(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapter, 5, false);
                }

                dismiss();
                break;
        }
    }


}
