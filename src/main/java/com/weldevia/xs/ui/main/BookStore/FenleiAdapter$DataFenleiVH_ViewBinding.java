/*
 * Fills the category row holder's title, tag flow, three cover images and two edge spacers from
 * its item layout, and clears them on unbind. It runs during the base holder's ButterKnife.bind
 * call. That is before the DataFenleiVH constructor wraps the three covers in weak references.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class FenleiAdapter$DataFenleiVH_ViewBinding<T extends FenleiAdapter.DataFenleiVH> implements Unbinder {
    protected T target;

    @UiThread
    public FenleiAdapter$DataFenleiVH_ViewBinding(T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // TagFlowLayout comes from the flow layout library; the holder later gives it a TagAdapter
        // of tag strings.
        target.taglayout = Utils.findRequiredViewAsType(source, R.id.taglayout, "field 'taglayout'", TagFlowLayout.class);
        target.imgFengmian1 = Utils.findRequiredViewAsType(source, R.id.img_fengmian1, "field 'imgFengmian1'", RoundedImageView.class);
        target.imgFengmian2 = Utils.findRequiredViewAsType(source, R.id.img_fengmian2, "field 'imgFengmian2'", RoundedImageView.class);
        target.imgFengmian3 = Utils.findRequiredViewAsType(source, R.id.img_fengmian3, "field 'imgFengmian3'", RoundedImageView.class);
        // The two spacers are plain Views, found without a cast.
        target.viewLeft = Utils.findRequiredView(source, R.id.view_left, "field 'viewLeft'");
        target.viewRight = Utils.findRequiredView(source, R.id.view_right, "field 'viewRight'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.taglayout = null;
        target.imgFengmian1 = null;
        target.imgFengmian2 = null;
        target.imgFengmian3 = null;
        target.viewLeft = null;
        target.viewRight = null;

        // Nulling target makes this binding single-use.
        this.target = null;
    }
}
