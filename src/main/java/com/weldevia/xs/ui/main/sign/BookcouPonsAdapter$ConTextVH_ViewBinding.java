/*
 * Binds the eight view fields of a coupon row holder to the views under the row's root view, and
 * later releases them. The constructor looks up each required view by resource id and expected
 * type and stores it straight into the holder's package-visible fields. unbind then nulls those
 * same fields and this object's target reference, so it can succeed only once per binding.
 */
package com.weldevia.xs.ui.main.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookcouPonsAdapter$ConTextVH_ViewBinding<T extends BookcouPonsAdapter.ConTextVH>
        implements Unbinder {
    /**
     * Holder whose fields this binding fills; it becomes null after unbind, which is how a second
     * unbind call is detected.
     */
    protected T target;

    @UiThread
    public BookcouPonsAdapter$ConTextVH_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required: if the id is absent from the inflated layout or its view has
        // another type, ButterKnife throws and uses the quoted field text in the message.
        target.imgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'imgType'",
                ImageView.class);
        target.tvShuquanNumber = Utils.findRequiredViewAsType(source, R.id.tv_shuquan_number,
                "field 'tvShuquanNumber'", TextView.class);
        target.tvShuquanBg = Utils.findRequiredViewAsType(source, R.id.tv_shuquan_bg, "field " +
                "'tvShuquanBg'", TextView.class);
        target.tvShuquanFrom = Utils.findRequiredViewAsType(source, R.id.tv_shuquan_from,
                "field 'tvShuquanFrom'", TextView.class);
        target.tvShuquanType = Utils.findRequiredViewAsType(source, R.id.tv_shuquan_type,
                "field 'tvShuquanType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'",
                TextView.class);
        target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field " +
                "'imgStatus'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'",
                LinearLayout.class);
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated call finds target already null and fails loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.imgType = null;
        target.tvShuquanNumber = null;
        target.tvShuquanBg = null;
        target.tvShuquanFrom = null;
        target.tvShuquanType = null;
        target.tvTime = null;
        target.imgStatus = null;
        target.layout = null;

        // Dropping the reference lets the holder and its views be released independently of this
        // binding object.
        this.target = null;
    }
}
