/*
 * Assigns the five views of XiaofeijiluAdapter.FooterViewHolder from the inflated footer layout
 * and sets them back to null on unbind. The BaseViewHolder constructor triggers this binding
 * through ButterKnife.bind, so the fields are ready before bindHolder changes their visibility.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class XiaofeijiluAdapter$FooterViewHolder_ViewBinding<T extends XiaofeijiluAdapter.FooterViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public XiaofeijiluAdapter$FooterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the footer layout lacks the id or holds a different view type. The
    // layout and the field types therefore have to change together.
    target.pbLoad = Utils.findRequiredViewAsType(source, R.id.pbLoad, "field 'pbLoad'", ProgressBar.class);
    target.tvLoadText = Utils.findRequiredViewAsType(source, R.id.tvLoadText, "field 'tvLoadText'", TextView.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", LinearLayout.class);
    target.loadLayout = Utils.findRequiredViewAsType(source, R.id.loadLayout, "field 'loadLayout'", LinearLayout.class);
    target.imgNoDate = Utils.findRequiredViewAsType(source, R.id.imgNoDate, "field 'imgNoDate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing, because the target was cleared by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pbLoad = null;
    target.tvLoadText = null;
    target.foot = null;
    target.loadLayout = null;
    target.imgNoDate = null;

    this.target = null;
  }
}
