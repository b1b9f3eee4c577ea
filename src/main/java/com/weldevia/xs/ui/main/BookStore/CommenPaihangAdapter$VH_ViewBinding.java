/*
 * Fills the ranking row holder's nine view fields from its inflated item layout and nulls them
 * again on unbind. It runs inside ButterKnife.bind during the holder's base constructor. So the
 * fields are already set when the VH constructor body takes imgFengmian for its weak cover
 * reference.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class CommenPaihangAdapter$VH_ViewBinding<T extends CommenPaihangAdapter.VH> implements Unbinder {
    protected T target;

    @UiThread
    public CommenPaihangAdapter$VH_ViewBinding(T target, View source) {
        this.target = target;

        // viewTop1 and view are plain View fields, so they need only findRequiredView with no
        // cast; every other id is cast to its field's class.
        target.viewTop1 = Utils.findRequiredView(source, R.id.view_top1, "field 'viewTop1'");
        target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", RoundedImageView.class);
        target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
        target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
        target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvRedu = Utils.findRequiredViewAsType(source, R.id.tv_redu, "field 'tvRedu'", TextView.class);
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.imgPaihang = Utils.findRequiredViewAsType(source, R.id.img_paihang, "field 'imgPaihang'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTop1 = null;
        target.imgFengmian = null;
        target.bookTitle = null;
        target.bookMiaoshu = null;
        target.bookAuthor = null;
        target.tvTag = null;
        target.tvRedu = null;
        target.view = null;
        target.imgPaihang = null;

        // Clearing target last is what marks this binding as spent for the check above.
        this.target = null;
    }
}
