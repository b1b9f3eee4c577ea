/*
 * Fills the view fields of a LatelyTimeAdapter.BaseVH from its row view and clears them again.
 * BaseVH's constructor reaches this through ButterKnife.bind. After that, bind() and the click
 * handlers can use the cover, title, time, chapter, layout, divider and shelf-button views.
 */
package com.weldevia.xs.ui.main.shujia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class LatelyTimeAdapter$BaseVH_ViewBinding<T extends LatelyTimeAdapter.BaseVH> implements Unbinder {
    protected T target;

    @UiThread
    public LatelyTimeAdapter$BaseVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the row view lacks the id or holds a different view type there, so
        // item_bookreadtime_ad must contain all seven views.
        target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
        target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvBookChapter = Utils.findRequiredViewAsType(source, R.id.tv_book_chapter, "field 'tvBookChapter'", TextView.class);
        target.tvAddbookshelf = Utils.findRequiredViewAsType(source, R.id.tv_addbookshelf, "field 'tvAddbookshelf'", TextView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        // mview is bound as a plain View, so no type check is made for it.
        target.mview = Utils.findRequiredView(source, R.id.mview, "field 'mview'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice is rejected here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgFengmian = null;
        target.tvBookTitle = null;
        target.tvTime = null;
        target.tvBookChapter = null;
        target.tvAddbookshelf = null;
        target.layout = null;
        target.mview = null;

        this.target = null;
    }
}
