/*
 * Fills MyAccountActivity's ten bound fields from the views in source and sends clicks on seven of
 * them (back, pay and five rows) to the single onViewClicked(View) handler. The handler receives
 * the tapped view and switches on its id. Every clickable view is also kept in a private field, so
 * unbind() can remove its listener after the target's fields are cleared. Construction must happen
 * on the UI thread, and it throws if an id is missing or a view has the wrong type; the
 * description string names the field and method for that error.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class MyAccountActivity_ViewBinding<T extends MyAccountActivity> implements Unbinder {
    protected T target;

    private View viewImgBack;
    private View viewReTangdou;
    private View viewReShuquan;
    private View viewImgPay;
    private View viewReChongzhijilu;
    private View viewReXiaofeijilu;
    private View viewReDashang;

    @UiThread
    public MyAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Reused for each clickable lookup: findRequiredView() returns the raw View for the
        // listener, and castView() checks its type before it is stored in the target field.
        View view;
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        viewImgBack = view;
        // The listener forwards v, the view that was clicked, so the activity's switch can tell
        // the seven sources apart. Debouncing stops a quick second tap from reaching the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and type-checked in one call, and no reference to
        // them is kept here.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
        target.tvTangdou = Utils.findRequiredViewAsType(source, R.id.tv_tangdou, "field 'tvTangdou'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_tangdou, "field 'reTangdou' and method 'onViewClicked'");
        target.reTangdou = Utils.castView(view, R.id.re_tangdou, "field 'reTangdou'", RelativeLayout.class);
        viewReTangdou = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvShuquan = Utils.findRequiredViewAsType(source, R.id.tv_shuquan, "field 'tvShuquan'", TextView.class);
        view = Utils.findRequiredView(source, R.id.re_shuquan, "field 'reShuquan' and method 'onViewClicked'");
        target.reShuquan = Utils.castView(view, R.id.re_shuquan, "field 'reShuquan'", RelativeLayout.class);
        viewReShuquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_pay, "field 'imgPay' and method 'onViewClicked'");
        target.imgPay = Utils.castView( view, R.id.img_pay, "field 'imgPay'", ImageView.class);
        viewImgPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_chongzhijilu, "field 'reChongzhijilu' and method 'onViewClicked'");
        target.reChongzhijilu = Utils.castView(view, R.id.re_chongzhijilu, "field 'reChongzhijilu'", RelativeLayout.class);
        viewReChongzhijilu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_xiaofeijilu, "field 'reXiaofeijilu' and method 'onViewClicked'");
        target.reXiaofeijilu = Utils.castView(view, R.id.re_xiaofeijilu, "field 'reXiaofeijilu'", RelativeLayout.class);
        viewReXiaofeijilu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.re_dashang, "field 'reDashang' and method 'onViewClicked'");
        target.reDashang = Utils.castView(view, R.id.re_dashang, "field 'reDashang'", RelativeLayout.class);
        viewReDashang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, and a second unbind() must fail
        // instead of touching views that are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The target's fields are cleared first, so the activity holds no views once unbinding
        // finishes.
        target.imgBack = null;
        target.llTop = null;
        target.tvTangdou = null;
        target.reTangdou = null;
        target.tvShuquan = null;
        target.reShuquan = null;
        target.imgPay = null;
        target.reChongzhijilu = null;
        target.reXiaofeijilu = null;
        target.reDashang = null;

        // Listeners are removed through the saved references, because the target fields that
        // pointed to the same views are already null. Dropping each listener also drops its hold
        // on target.
        viewImgBack.setOnClickListener(null);
        viewImgBack = null;
        viewReTangdou.setOnClickListener(null);
        viewReTangdou = null;
        viewReShuquan.setOnClickListener(null);
        viewReShuquan = null;
        viewImgPay.setOnClickListener(null);
        viewImgPay = null;
        viewReChongzhijilu.setOnClickListener(null);
        viewReChongzhijilu = null;
        viewReXiaofeijilu.setOnClickListener(null);
        viewReXiaofeijilu = null;
        viewReDashang.setOnClickListener(null);
        viewReDashang = null;

        // Cleared last so the guard above rejects any later call.
        this.target = null;
    }
}
