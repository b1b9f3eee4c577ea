/*
 * Shows a fixed shelf-recommendation prompt with a close button and a "去看看" button. Only the
 * second reports back: it dismisses, then passes the given item to Listener.onClick.
 */
package com.evveza.adreader.view.dlg;

import android.app.Activity;
import android.app.Dialog;

import com.weldevia.xs.R;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;

/**
 * 书架浮标推荐：点“去看看”打开推荐内容
 */
public class ShelfRecommendDialog extends Dialog {
    public interface Listener {
        void onClick(BookShelfRecommend.ShelfGroup.RecommendBookItem item);
    }

    private ShelfRecommendDialog(Activity activity) {
        super(activity, R.style.CommonDialog);
    }

    public static ShelfRecommendDialog show(Activity activity, BookShelfRecommend.ShelfGroup.RecommendBookItem item, Listener listener) {
        ShelfRecommendDialog dialog = new ShelfRecommendDialog(activity);
        DialogPanel panel = new DialogPanel(activity);
        panel.addTitle("书架推荐");
        panel.addText("为你挑选了一本好书，去看看吧");
        // The item is only carried through to the callback; none of its fields appear in the
        // dialog.
        panel.addButtons("关闭", v -> dialog.dismiss(), "去看看", v -> {
            dialog.dismiss();
            listener.onClick(item);
        });
        panel.into(dialog).show();
        return dialog;
    }
}
