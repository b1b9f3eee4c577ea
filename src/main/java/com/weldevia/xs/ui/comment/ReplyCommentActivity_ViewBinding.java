/*
 * Connects ReplyCommentActivity's view fields to the views in a layout and sends taps on the
 * network icon, send icon and login prompt to onViewClicked. The constructor finds each view by id
 * and sets the activity's fields. It keeps the three clickable views so that unbind can remove
 * their listeners and null every field again. A binding can be cleared only once.
 */
package com.weldevia.xs.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class ReplyCommentActivity_ViewBinding<T extends ReplyCommentActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind; a later unbind sees null and throws.
     */
    protected T target;
    private View networkView;
    private View sendView;
    private View textView;

    @UiThread
    public ReplyCommentActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Butter Knife's findRequiredView methods throw when the id is missing from source, and
        // the quoted text names the field in that error.
        target.viewTitle = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'viewTitle'", TitleView.class);
        View imgNetwork = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
        target.imgNetwork = Utils.castView(imgNetwork, R.id.img_network, "field 'imgNetwork'", ImageView.class);
        this.networkView = imgNetwork;
        // Butter Knife's DebouncingOnClickListener ignores further taps until the next frame, so
        // rapid repeat taps reach onViewClicked once.
        imgNetwork.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvSc = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'rvSc'", RecyclerView.class);
        target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", EditText.class);
        View imgSend = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onViewClicked'");
        target.imgSend = Utils.castView(imgSend, R.id.img_send, "field 'imgSend'", ImageView.class);
        this.sendView = imgSend;
        imgSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", LinearLayout.class);
        // The same view is kept in the activity's layoutText field and in textView here, so unbind
        // can later remove its listener.
        View layoutText = Utils.findRequiredView(source, R.id.layout_text, "field 'layoutText' and method 'onViewClicked'");
        target.layoutText = Utils.castView(layoutText, R.id.layout_text, "field 'layoutText'", LinearLayout.class);
        this.textView = layoutText;
        layoutText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.buttom = Utils.findRequiredViewAsType(source, R.id.buttom, "field 'buttom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T t = this.target;
        // Guards against a second unbind, since the view fields below would already be null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        t.viewTitle = null;
        t.imgNetwork = null;
        t.rvSc = null;
        t.edit = null;
        t.imgSend = null;
        t.layoutEdit = null;
        t.layoutText = null;
        t.buttom = null;

        // Removing the listeners drops their references to target, so the views no longer hold on
        // to the activity.
        this.networkView.setOnClickListener(null);
        this.networkView = null;

        this.sendView.setOnClickListener(null);
        this.sendView = null;

        this.textView.setOnClickListener(null);
        this.textView = null;

        this.target = null;
    }
}
