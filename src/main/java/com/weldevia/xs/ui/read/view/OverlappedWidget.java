/*
 * A reading view whose page turns use a CoverPageAnimation. Pagination, drawing and touch handling
 * all come from BaseReadView.
 */
package com.weldevia.xs.ui.read.view;

import android.content.Context;

import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bookread.animation.CoverPageAnimation;
import com.weldevia.xs.bookread.animation.PageAnimation;

import java.util.List;

/**
 * 覆盖翻页的阅读控件
 */
public class OverlappedWidget extends BaseReadView {

    public OverlappedWidget(Context context, int bookId, List<BookChaperInfo> chapters, ReadViewCallback callback) {
        super(context, bookId, chapters, callback);
    }

    @Override
    protected PageAnimation createAnimation(int w, int h, PageAnimation.AnimationListener listener) {
        // Called from onSizeChanged, so each size change replaces the animation with a new one at
        // the new size.
        return new CoverPageAnimation(w, h, this, listener);
    }
}
