/*
 * Looks up the six TextViews of the spending header row by id under source and stores them in a
 * HeaderVH, whose bind later fills them and shows or hides them. unbind nulls every field and then
 * the target, so a second call finds target null and throws IllegalStateException.
 */
package com.weldevia.xs.ui.main.My;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldevia.xs.R;

public class BookXiaofeiDetailAdapter$HeaderVH_ViewBinding<T extends BookXiaofeiDetailAdapter.HeaderVH>
    implements Unbinder {
  protected T target;

  @UiThread
  public BookXiaofeiDetailAdapter$HeaderVH_ViewBinding(T target, View source) {
    this.target = target;

    // Layout ids use underscores while the fields do not, so tv_chapter lands in tvChapter. A
    // missing id or wrong view class fails here at construction rather than later in bind.
    target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_chapter, "field 'tvChapter'", TextView.class);
    target.tvPrize = Utils.findRequiredViewAsType(source, R.id.tv_prize, "field 'tvPrize'", TextView.class);
    target.tangdou = Utils.findRequiredViewAsType(source, R.id.tangdou, "field 'tangdou'", TextView.class);
    target.jiahao = Utils.findRequiredViewAsType(source, R.id.jiahao, "field 'jiahao'", TextView.class);
    target.tvShuquan = Utils.findRequiredViewAsType(source, R.id.tv_shuquan, "field 'tvShuquan'", TextView.class);
    target.shuquan = Utils.findRequiredViewAsType(source, R.id.shuquan, "field 'shuquan'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvChapter = null;
    target.tvPrize = null;
    target.tangdou = null;
    target.jiahao = null;
    target.tvShuquan = null;
    target.shuquan = null;

    this.target = null;
  }
}
