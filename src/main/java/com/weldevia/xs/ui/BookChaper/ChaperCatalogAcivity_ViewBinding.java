/*
 * Fills the catalog activity's view fields from one root view and forwards clicks on iv_back and
 * ll_catalog_sort to its onViewClicked(View), then reverses both in unbind(). Each lookup throws
 * an IllegalStateException if its id is missing or the view has another type, so the layout must
 * be in place before construction. The two clicked views are also kept in private fields, so their
 * listeners can still be removed after the activity's fields are nulled. unbind() works only once.
 */
package com.weldevia.xs.ui.BookChaper;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class ChaperCatalogAcivity_ViewBinding implements Unbinder {
  private ChaperCatalogAcivity target;

  private View ivBackView;

  private View llCatalogSortView;

  @UiThread
  public ChaperCatalogAcivity_ViewBinding(ChaperCatalogAcivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChaperCatalogAcivity_ViewBinding(final ChaperCatalogAcivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both listeners call the same onViewClicked and pass the clicked view, so the view's id is
    // what separates iv_back from ll_catalog_sort.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tv_book_title, "field 'tvBookTitle'", TextView.class);
    target.tvCatalogSort = Utils.findRequiredViewAsType(source, R.id.tv_catalog_sort, "field 'tvCatalogSort'", TextView.class);
    target.ivCatalogSort = Utils.findRequiredViewAsType(source, R.id.iv_catalog_sort, "field 'ivCatalogSort'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_catalog_sort, "field 'llCatalogSort' and method 'onViewClicked'");
    target.llCatalogSort = Utils.castView(view, R.id.ll_catalog_sort, "field 'llCatalogSort'", LinearLayout.class);
    llCatalogSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvCatalog = Utils.findRequiredViewAsType(source, R.id.rv_catalog, "field 'rvCatalog'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChaperCatalogAcivity target = this.target;
    // A null target means unbind() already ran, so a repeat call throws instead of nulling fields
    // on nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvBookTitle = null;
    target.tvCatalogSort = null;
    target.ivCatalogSort = null;
    target.llCatalogSort = null;
    target.rvCatalog = null;

    // Detaching is needed because each listener captured the activity through the final
    // constructor parameter, which clearing this.target does not reach.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llCatalogSortView.setOnClickListener(null);
    llCatalogSortView = null;
  }
}
