/*
 * Binds LoginActivity's views by resource id, routes clicks on the qq, wechat and phone views to
 * onViewClicked, and undoes all of it in unbind. The constructor looks up each required view,
 * casts it to its field's type, and attaches a DebouncingOnClickListener to the three clickable
 * views. unbind clears the fields and listeners and drops the target, so the binding cannot be
 * used again.
 */
package com.weldevia.xs.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the listeners set on these views.
     */
    private View viewQq;
    private View viewWechat;
    private View viewPhone;

    @UiThread
    public LoginActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The description string is used in the error message when a view is missing or has the
        // wrong type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewQq = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
        target.qq = Utils.castView(viewQq, R.id.qq, "field 'qq'", RelativeLayout.class);
        // All three listeners send clicks to the same onViewClicked, which tells the buttons apart
        // by view id.
        viewQq.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewWechat = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
        target.wechat = Utils.castView(viewWechat, R.id.wechat, "field 'wechat'", RelativeLayout.class);
        viewWechat.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewPhone = Utils.findRequiredView(source, R.id.phone, "field 'phone' and method 'onViewClicked'");
        target.phone = Utils.castView(viewPhone, R.id.phone, "field 'phone'", TextView.class);
        viewPhone.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutPhoto = Utils.findRequiredViewAsType(source, R.id.layout_photo, "field 'layoutPhoto'", ImageView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the target is set to null at the end of the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgBack = null;
        target.qq = null;
        target.wechat = null;
        target.phone = null;
        target.layoutPhoto = null;

        viewQq.setOnClickListener(null);
        viewQq = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewPhone.setOnClickListener(null);
        viewPhone = null;

        this.target = null;
    }
}
