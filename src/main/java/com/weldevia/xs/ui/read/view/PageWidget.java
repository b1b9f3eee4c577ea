/*
 * A reading view whose page turns use a SimulationPageAnimation. Pagination, drawing and touch
 * handling all come from BaseReadView.
 */
package com.weldevia.xs.ui.read.view;

import android.content.Context;

import com.weldevia.xs.bean.lty.BookChaperInfo;
import com.weldevia.xs.bookread.animation.PageAnimation;
import com.weldevia.xs.bookread.animation.SimulationPageAnimation;

import java.util.List;

/**
 * 仿真翻页的阅读控件
 */
public class PageWidget extends BaseReadView {

    public PageWidget(Context context, int bookId, List<BookChaperInfo> chapters, ReadViewCallback callback) {
        super(context, bookId, chapters, callback);
    }

    @Override
    protected PageAnimation createAnimation(int w, int h, PageAnimation.AnimationListener listener) {
        // Called from onSizeChanged, so each size change replaces the animation with one sized to
        // the view.
        return new SimulationPageAnimation(w, h, this, listener);
    }
}
