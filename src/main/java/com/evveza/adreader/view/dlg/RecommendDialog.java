/*
 * Shows one book from a recommendation group: its cover, title and author, optional tips, an
 * add-to-shelf button, a read-now button and a "see more" link. Every action dismisses the dialog,
 * then passes the book, its index and the group id as category text to the matching Listener
 * method.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.weldevia.xs.R;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;

import java.util.List;

/**
 * 书架/书城的荐书弹窗：展示推荐组里的一本书，可直接阅读、加入书架、查看书或看更多
 */
public class RecommendDialog extends Dialog {
    public interface Listener {
        void onReadBook(BookShelfRecommend.PopGroup.RecommendBook book, int pos, String category);

        void onAddBook(BookShelfRecommend.PopGroup.RecommendBook book, int pos, String category);

        void onBookClick(BookShelfRecommend.PopGroup.RecommendBook book, int pos, String category);

        void onMoreClick(BookShelfRecommend.PopGroup.RecommendBook book, int pos, String category);
    }

    private RecommendDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    /**
     * 展示推荐组里第 position 本书；组里没有书时不弹，返回 null
     */
    public static RecommendDialog show(Activity activity, BookShelfRecommend.PopGroup group, int position, Listener listener) {
        List<BookShelfRecommend.PopGroup.RecommendBook> books = group.getList();
        // Nothing is shown and null is returned when the group has no list, the index is outside
        // it, or the activity is finishing, so callers must handle the null.
        if (books == null || position < 0 || position >= books.size() || activity.isFinishing()) {
            return null;
        }
        BookShelfRecommend.PopGroup.RecommendBook book = books.get(position);
        // The group id is turned into text and sent with every callback; for example, 12 becomes
        // "12".
        String category = String.valueOf(group.getId());
        RecommendDialog dialog = new RecommendDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addTitle("为你推荐");
        panel.addImage(book.getBookCover(), 140).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onBookClick(book, position, category);
        });
        // With book name A and author B, the line reads 《A》  B; an empty or null author leaves
        // just 《A》.
        panel.addText("《" + book.getBookName() + "》" + (TextUtils.isEmpty(book.getAuthor()) ? "" : "  " + book.getAuthor()));
        if (!TextUtils.isEmpty(book.getTips())) {
            panel.addText(book.getTips());
        }
        panel.addButtons("加入书架", v -> {
            dialog.dismiss();
            listener.onAddBook(book, position, category);
        }, "立即阅读", v -> {
            dialog.dismiss();
            listener.onReadBook(book, position, category);
        });
        panel.addText("查看更多").setOnClickListener(v -> {
            dialog.dismiss();
            listener.onMoreClick(book, position, category);
        });
        panel.into(dialog).show();
        return dialog;
    }
}
