/*
 * Wires the views of a BookDanAvtivity layout into its fields and sends clicks on the network
 * image to the activity's loadData, then undoes both in unbind. Construction must happen on the UI
 * thread once the content view exists, because lookups search from a root view. unbind clears the
 * activity's fields and the stored listener view, and works only once.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class BookDanAvtivity_ViewBinding implements Unbinder {
  private BookDanAvtivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's own field has been set
   * to null.
   */
  private View imgNetworkView;

  @UiThread
  public BookDanAvtivity_ViewBinding(BookDanAvtivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDanAvtivity_ViewBinding(final BookDanAvtivity target, View source) {
    this.target = target;

    View view;
    target.titleView = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleView'", TitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_sc, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // If the id is missing, findRequiredView throws with this description, which names both the
    // field and the method that depend on the view.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'networkErrorImage' and method 'loadData'");
    target.networkErrorImage = Utils.castView(view, R.id.img_network, "field 'networkErrorImage'", ImageView.class);
    imgNetworkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.loadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDanAvtivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.networkErrorImage = null;

    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
