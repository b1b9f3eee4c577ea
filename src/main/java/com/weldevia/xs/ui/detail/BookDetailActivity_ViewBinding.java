/*
 * Connects the book detail activity's layout to its fields. It looks up 56 required views under
 * one root and casts each to its declared type. Thirteen of them also get a debounced click
 * listener that forwards the clicked view to the activity's single onViewClicked(View). The
 * constructor needs the layout already in place, since any missing id or wrong view type throws an
 * IllegalStateException partway through. The 13 clickable views are kept in private fields so
 * unbind() can reach them after nulling the activity's fields, and unbind() may run only once.
 */
package com.weldevia.xs.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.commonViews.TitleView;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind() reads this into a local and then sets it to null, and that null is the only record
   * that unbinding has happened.
   */
  private BookDetailActivity target;

  /**
   * This and the twelve fields below hold the same objects as the matching activity fields. They
   * belong to this binding, so listener removal in unbind() still works after the activity fields
   * have been nulled.
   */
  private View viewTitleView;

  private View tvBdDahsnagView;

  private View tvBdAddbookshelfView;

  private View tvBdReadView;

  private View layoutBdCatalogView;

  private View relayoutChaper1View;

  private View relayoutChaper2View;

  private View relayoutChaper3View;

  private View tvBdDownView;

  private View latestChapterView;

  private View dashangMoreView;

  private View layoutDesView;

  private View imgNetworkView;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole window hierarchy
    // rather than a single inflated subtree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because every anonymous listener below captures this parameter directly, so
   * the listeners keep the activity reachable until unbind() detaches them, whatever this.target
   * holds.
   */
  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the raw View is found first and then cast, so the same
    // object can be stored for listener removal.
    View view;
    // The description string appears only in the exception message when the id is missing, where
    // it names both the field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.view_title, "field 'viewTitle' and method 'onViewClicked'");
    target.viewTitle = Utils.castView(view, R.id.view_title, "field 'viewTitle'", TitleView.class);
    viewTitleView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until its reset is
    // posted back to the main thread. Two fast taps on, for example, tv_bd_read and
    // tv_bd_addbookshelf therefore produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views found with findRequiredViewAsType get no listener and are not kept by the binding, so
    // unbind() only nulls them on the activity.
    target.tvBdBookname = Utils.findRequiredViewAsType(source, R.id.tv_bd_bookname, "field 'tvBdBookname'", TextView.class);
    target.tvBdBooktag = Utils.findRequiredViewAsType(source, R.id.tv_bd_booktag, "field 'tvBdBooktag'", TextView.class);
    target.tvBdAuthor = Utils.findRequiredViewAsType(source, R.id.tv_bd_author, "field 'tvBdAuthor'", TextView.class);
    target.tvBdBookstatus = Utils.findRequiredViewAsType(source, R.id.tv_bd_bookstatus, "field 'tvBdBookstatus'", TextView.class);
    // Each clickable view repeats the four steps used for view_title: find, cast, remember, attach
    // a forwarding listener. A new clickable view needs all four plus its two matching lines in
    // unbind().
    view = Utils.findRequiredView(source, R.id.tv_bd_dahsnag, "field 'tvBdDahsnag' and method 'onViewClicked'");
    target.tvBdDahsnag = Utils.castView(view, R.id.tv_bd_dahsnag, "field 'tvBdDahsnag'", TextView.class);
    tvBdDahsnagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd_addbookshelf, "field 'tvBdAddbookshelf' and method 'onViewClicked'");
    target.tvBdAddbookshelf = Utils.castView(view, R.id.tv_bd_addbookshelf, "field 'tvBdAddbookshelf'", TextView.class);
    tvBdAddbookshelfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd_read, "field 'tvBdRead' and method 'onViewClicked'");
    target.tvBdRead = Utils.castView(view, R.id.tv_bd_read, "field 'tvBdRead'", TextView.class);
    tvBdReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBdDes = Utils.findRequiredViewAsType(source, R.id.tv_bd_des, "field 'tvBdDes'", TextView.class);
    target.icBdChapternumber = Utils.findRequiredViewAsType(source, R.id.ic_bd_chapternumber, "field 'icBdChapternumber'", TextView.class);
    target.tcBdChaperMsg = Utils.findRequiredViewAsType(source, R.id.tc_bd_chaper_msg, "field 'tcBdChaperMsg'", TextView.class);
    // layout_bd_catalog is cast to LinearLayout, so if the layout declares it as another ViewGroup
    // type, the cast throws instead of binding.
    view = Utils.findRequiredView(source, R.id.layout_bd_catalog, "field 'layoutBdCatalog' and method 'onViewClicked'");
    target.layoutBdCatalog = Utils.castView(view, R.id.layout_bd_catalog, "field 'layoutBdCatalog'", LinearLayout.class);
    layoutBdCatalogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Three name and peas TextView pairs, with suffixes none, 1 and 2, are bound independently,
    // and a layout lacking any one of the six fails the whole constructor.
    target.tvBdDashangname = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangname, "field 'tvBdDashangname'", TextView.class);
    target.tvBdDashangpeas = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangpeas, "field 'tvBdDashangpeas'", TextView.class);
    target.tvBdDashangname1 = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangname1, "field 'tvBdDashangname1'", TextView.class);
    target.tvBdDashangpeas1 = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangpeas1, "field 'tvBdDashangpeas1'", TextView.class);
    target.tvBdDashangname2 = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangname2, "field 'tvBdDashangname2'", TextView.class);
    target.tvBdDashangpeas2 = Utils.findRequiredViewAsType(source, R.id.tv_bd_dashangpeas2, "field 'tvBdDashangpeas2'", TextView.class);
    // rv_sc1 and rv_dashang are only looked up here; this binding sets no adapter or layout
    // manager on them.
    target.rvSc1 = Utils.findRequiredViewAsType(source, R.id.rv_sc1, "field 'rvSc1'", RecyclerView.class);
    target.dlCatalog = Utils.findRequiredViewAsType(source, R.id.dl_catalog, "field 'dlCatalog'", LinearLayout.class);
    target.imgFengmian = Utils.findRequiredViewAsType(source, R.id.img_fengmian, "field 'imgFengmian'", ImageView.class);
    target.tvBdClicknumber = Utils.findRequiredViewAsType(source, R.id.tv_bd_clicknumber, "field 'tvBdClicknumber'", TextView.class);
    target.tvBdBookallnumber = Utils.findRequiredViewAsType(source, R.id.tv_bd_bookallnumber, "field 'tvBdBookallnumber'", TextView.class);
    target.tvChaperMag1 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_mag1, "field 'tvChaperMag1'", TextView.class);
    // The three relayout_chaper rows are each cast to LinearLayout and forward clicks like the
    // other views, so v in onViewClicked is the row view with id relayout_chaper1, 2 or 3.
    view = Utils.findRequiredView(source, R.id.relayout_chaper1, "field 'relayoutChaper1' and method 'onViewClicked'");
    target.relayoutChaper1 = Utils.castView(view, R.id.relayout_chaper1, "field 'relayoutChaper1'", LinearLayout.class);
    relayoutChaper1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChaperMag2 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_mag2, "field 'tvChaperMag2'", TextView.class);
    target.tvChaperStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_status2, "field 'tvChaperStatus2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_chaper2, "field 'relayoutChaper2' and method 'onViewClicked'");
    target.relayoutChaper2 = Utils.castView(view, R.id.relayout_chaper2, "field 'relayoutChaper2'", LinearLayout.class);
    relayoutChaper2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChaperMag3 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_mag3, "field 'tvChaperMag3'", TextView.class);
    target.tvChaperStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_status3, "field 'tvChaperStatus3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.relayout_chaper3, "field 'relayoutChaper3' and method 'onViewClicked'");
    target.relayoutChaper3 = Utils.castView(view, R.id.relayout_chaper3, "field 'relayoutChaper3'", LinearLayout.class);
    relayoutChaper3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bd_down, "field 'tvBdDown' and method 'onViewClicked'");
    target.tvBdDown = Utils.castView(view, R.id.tv_bd_down, "field 'tvBdDown'", TextView.class);
    tvBdDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bdDashangMsg = Utils.findRequiredViewAsType(source, R.id.bd_dashang_msg, "field 'bdDashangMsg'", LinearLayout.class);
    // The RoundedImageView lookups run in the order 1, 3, 2, which has no effect because each
    // lookup is independent and only the field name decides where the view goes.
    target.imgBdDashangn1 = Utils.findRequiredViewAsType(source, R.id.img_bd_dashangn1, "field 'imgBdDashangn1'", RoundedImageView.class);
    target.imgBdDashangn3 = Utils.findRequiredViewAsType(source, R.id.img_bd_dashangn3, "field 'imgBdDashangn3'", RoundedImageView.class);
    target.imgBdDashangn2 = Utils.findRequiredViewAsType(source, R.id.img_bd_dashangn2, "field 'imgBdDashangn2'", RoundedImageView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.tvChaperStatus1 = Utils.findRequiredViewAsType(source, R.id.tv_chaper_status1, "field 'tvChaperStatus1'", TextView.class);
    target.tvImgtitle = Utils.findRequiredViewAsType(source, R.id.tv_imgtitle, "field 'tvImgtitle'", TextView.class);
    target.tvImgauthor = Utils.findRequiredViewAsType(source, R.id.tv_imgauthor, "field 'tvImgauthor'", TextView.class);
    // Cast against the support-library CardView, so a view of another CardView class in the layout
    // fails the cast.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.textview3 = Utils.findRequiredViewAsType(source, R.id.textview3, "field 'textview3'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textview2 = Utils.findRequiredViewAsType(source, R.id.textview2, "field 'textview2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.latest_chapter, "field 'latestChapter' and method 'onViewClicked'");
    target.latestChapter = Utils.castView(view, R.id.latest_chapter, "field 'latestChapter'", LinearLayout.class);
    latestChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDashang = Utils.findRequiredViewAsType(source, R.id.rv_dashang, "field 'rvDashang'", RecyclerView.class);
    // dashang_more is clickable but dse_more on the next line is not; both are TextViews, so only
    // the listener set here tells them apart.
    view = Utils.findRequiredView(source, R.id.dashang_more, "field 'dashangMore' and method 'onViewClicked'");
    target.dashangMore = Utils.castView(view, R.id.dashang_more, "field 'dashangMore'", TextView.class);
    dashangMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dseMore = Utils.findRequiredViewAsType(source, R.id.dse_more, "field 'dseMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_des, "field 'layoutDes' and method 'onViewClicked'");
    target.layoutDes = Utils.castView(view, R.id.layout_des, "field 'layoutDes'", LinearLayout.class);
    layoutDesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The three bd_dashang_nameandicon containers and the suo1 to suo3 images below are bound
    // without listeners.
    target.bdDashangNameandicon = Utils.findRequiredViewAsType(source, R.id.bd_dashang_nameandicon, "field 'bdDashangNameandicon'", LinearLayout.class);
    target.bdDashangNameandicon1 = Utils.findRequiredViewAsType(source, R.id.bd_dashang_nameandicon1, "field 'bdDashangNameandicon1'", LinearLayout.class);
    target.bdDashangNameandicon2 = Utils.findRequiredViewAsType(source, R.id.bd_dashang_nameandicon2, "field 'bdDashangNameandicon2'", LinearLayout.class);
    target.suo1 = Utils.findRequiredViewAsType(source, R.id.suo1, "field 'suo1'", ImageView.class);
    target.suo2 = Utils.findRequiredViewAsType(source, R.id.suo2, "field 'suo2'", ImageView.class);
    target.suo3 = Utils.findRequiredViewAsType(source, R.id.suo3, "field 'suo3'", ImageView.class);
    // img_network is the last clickable view, and unbind() detaches listeners in the same order,
    // ending with it.
    view = Utils.findRequiredView(source, R.id.img_network, "field 'imgNetwork' and method 'onViewClicked'");
    target.imgNetwork = Utils.castView(view, R.id.img_network, "field 'imgNetwork'", ImageView.class);
    imgNetworkView = view;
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
    // Copying to a local lets this.target be cleared at once, while the rest of the method still
    // reaches the activity's fields through the local.
    BookDetailActivity target = this.target;
    // Fails fast on a second unbind(); without this check, the field nulling below would hit a
    // NullPointerException on the null target instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 56 fields set in the constructor are nulled, including the non-clickable ones, so the
    // activity keeps no view references after unbinding. A field added to the constructor must be
    // added here too.
    target.viewTitle = null;
    target.tvBdBookname = null;
    target.tvBdBooktag = null;
    target.tvBdAuthor = null;
    target.tvBdBookstatus = null;
    target.tvBdDahsnag = null;
    target.tvBdAddbookshelf = null;
    target.tvBdRead = null;
    target.tvBdDes = null;
    target.icBdChapternumber = null;
    target.tcBdChaperMsg = null;
    target.layoutBdCatalog = null;
    target.tvBdDashangname = null;
    target.tvBdDashangpeas = null;
    target.tvBdDashangname1 = null;
    target.tvBdDashangpeas1 = null;
    target.tvBdDashangname2 = null;
    target.tvBdDashangpeas2 = null;
    target.rvSc1 = null;
    target.dlCatalog = null;
    target.imgFengmian = null;
    target.tvBdClicknumber = null;
    target.tvBdBookallnumber = null;
    target.tvChaperMag1 = null;
    target.relayoutChaper1 = null;
    target.tvChaperMag2 = null;
    target.tvChaperStatus2 = null;
    target.relayoutChaper2 = null;
    target.tvChaperMag3 = null;
    target.tvChaperStatus3 = null;
    target.relayoutChaper3 = null;
    target.tvBdDown = null;
    target.bdDashangMsg = null;
    target.imgBdDashangn1 = null;
    target.imgBdDashangn3 = null;
    target.imgBdDashangn2 = null;
    target.hour = null;
    target.tvChaperStatus1 = null;
    target.tvImgtitle = null;
    target.tvImgauthor = null;
    target.cardView = null;
    target.textview3 = null;
    target.textView1 = null;
    target.textview2 = null;
    target.latestChapter = null;
    target.rvDashang = null;
    target.dashangMore = null;
    target.dseMore = null;
    target.layoutDes = null;
    target.bdDashangNameandicon = null;
    target.bdDashangNameandicon1 = null;
    target.bdDashangNameandicon2 = null;
    target.suo1 = null;
    target.suo2 = null;
    target.suo3 = null;
    target.imgNetwork = null;

    // Each anonymous listener holds the activity through the captured constructor parameter, which
    // clearing this.target does not reach. So each listener is removed, and then the binding's own
    // reference is dropped.
    viewTitleView.setOnClickListener(null);
    viewTitleView = null;
    tvBdDahsnagView.setOnClickListener(null);
    tvBdDahsnagView = null;
    tvBdAddbookshelfView.setOnClickListener(null);
    tvBdAddbookshelfView = null;
    tvBdReadView.setOnClickListener(null);
    tvBdReadView = null;
    layoutBdCatalogView.setOnClickListener(null);
    layoutBdCatalogView = null;
    relayoutChaper1View.setOnClickListener(null);
    relayoutChaper1View = null;
    relayoutChaper2View.setOnClickListener(null);
    relayoutChaper2View = null;
    relayoutChaper3View.setOnClickListener(null);
    relayoutChaper3View = null;
    tvBdDownView.setOnClickListener(null);
    tvBdDownView = null;
    latestChapterView.setOnClickListener(null);
    latestChapterView = null;
    dashangMoreView.setOnClickListener(null);
    dashangMoreView = null;
    layoutDesView.setOnClickListener(null);
    layoutDesView = null;
    // None of these 13 references can be null here: the constructor either sets all of them or
    // throws, and a binding whose constructor threw is never returned to call unbind() on.
    imgNetworkView.setOnClickListener(null);
    imgNetworkView = null;
  }
}
