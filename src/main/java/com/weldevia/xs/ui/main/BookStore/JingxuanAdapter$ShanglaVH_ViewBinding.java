/*
 * Binds the thirty-nine views of a ShanglaVH holder, one category block with seven book slots, and
 * nulls every one on unbind. Slots 1 to 4 are compact (cover, title, author, tap area). Slots 5 to
 * 7 are detailed (cover, title, intro, author, status, tag, tap area). ButterKnife.bind in BaseVH
 * creates this binding before ShanglaVH's own field initialisers run, which is why its cover weak
 * references capture the bound images.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class JingxuanAdapter$ShanglaVH_ViewBinding<T extends JingxuanAdapter.ShanglaVH> implements Unbinder {
  protected T target;

  @UiThread
  public JingxuanAdapter$ShanglaVH_ViewBinding(T target, View source) {
    this.target = target;

    // viewTop is the spacer above the block. ShanglaVH hides it for the first category when an
    // empty view is present.
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    // tvTitle carries the category title, which is set only when that title is non-empty.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // bindBook1 fills slot 1 from bookInfos index 0: the cover goes into imgFengmian1, the title
    // into tvBookTitle1 and the author into tvBookauto1. ll1 is the tap area that opens book1's
    // detail page.
    target.imgFengmian1 = Utils.findRequiredViewAsType(source, R.id.img_fengmian1, "field 'imgFengmian1'", RoundedImageView.class);
    target.tvBookTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_book_title1, "field 'tvBookTitle1'", TextView.class);
    target.tvBookauto1 = Utils.findRequiredViewAsType(source, R.id.tv_bookauto1, "field 'tvBookauto1'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    // Slot 2 mirrors slot 1 for bookInfos index 1, with ll2 opening book2.
    target.imgFengmian2 = Utils.findRequiredViewAsType(source, R.id.img_fengmian2, "field 'imgFengmian2'", RoundedImageView.class);
    target.tvBookTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_book_title2, "field 'tvBookTitle2'", TextView.class);
    target.tvBookauto2 = Utils.findRequiredViewAsType(source, R.id.tv_bookauto2, "field 'tvBookauto2'", TextView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    // Slot 3 takes bookInfos index 2 and is tapped through ll3.
    target.imgFengmian3 = Utils.findRequiredViewAsType(source, R.id.img_fengmian3, "field 'imgFengmian3'", RoundedImageView.class);
    target.tvBookTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_book_title3, "field 'tvBookTitle3'", TextView.class);
    target.tvBookauto3 = Utils.findRequiredViewAsType(source, R.id.tv_bookauto3, "field 'tvBookauto3'", TextView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
    // Slot 4 takes bookInfos index 3 and is tapped through ll4. A category with fewer books leaves
    // the higher slots as they were.
    target.imgFengmian4 = Utils.findRequiredViewAsType(source, R.id.img_fengmian4, "field 'imgFengmian4'", RoundedImageView.class);
    target.tvBookTitle4 = Utils.findRequiredViewAsType(source, R.id.tv_book_title4, "field 'tvBookTitle4'", TextView.class);
    target.tvBookauto4 = Utils.findRequiredViewAsType(source, R.id.tv_bookauto4, "field 'tvBookauto4'", TextView.class);
    target.ll4 = Utils.findRequiredViewAsType(source, R.id.ll4, "field 'll4'", LinearLayout.class);
    // Slot 5 is filled by bindBook5 from index 4. It uses the unsuffixed names bookTitle,
    // bookMiaoshu, bookAuthor, tvStatus and bookTag beside imgFengmian5 and ll5, so suffix numbers
    // here do not match slot numbers.
    target.imgFengmian5 = Utils.findRequiredViewAsType(source, R.id.img_fengmian5, "field 'imgFengmian5'", RoundedImageView.class);
    target.bookTitle = Utils.findRequiredViewAsType(source, R.id.book_title, "field 'bookTitle'", TextView.class);
    target.bookMiaoshu = Utils.findRequiredViewAsType(source, R.id.book_miaoshu, "field 'bookMiaoshu'", TextView.class);
    target.bookAuthor = Utils.findRequiredViewAsType(source, R.id.book_author, "field 'bookAuthor'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.bookTag = Utils.findRequiredViewAsType(source, R.id.book_tag, "field 'bookTag'", TextView.class);
    target.ll5 = Utils.findRequiredViewAsType(source, R.id.ll5, "field 'll5'", LinearLayout.class);
    // Slot 6 takes index 5 and uses suffix 2 (bookTitle2 through bookTag2), with imgFengmian6 and
    // ll6.
    target.imgFengmian6 = Utils.findRequiredViewAsType(source, R.id.img_fengmian6, "field 'imgFengmian6'", RoundedImageView.class);
    target.bookTitle2 = Utils.findRequiredViewAsType(source, R.id.book_title2, "field 'bookTitle2'", TextView.class);
    target.bookMiaoshu2 = Utils.findRequiredViewAsType(source, R.id.book_miaoshu2, "field 'bookMiaoshu2'", TextView.class);
    target.bookAuthor2 = Utils.findRequiredViewAsType(source, R.id.book_author2, "field 'bookAuthor2'", TextView.class);
    target.tvStatus2 = Utils.findRequiredViewAsType(source, R.id.tv_status2, "field 'tvStatus2'", TextView.class);
    target.bookTag2 = Utils.findRequiredViewAsType(source, R.id.book_tag2, "field 'bookTag2'", TextView.class);
    target.ll6 = Utils.findRequiredViewAsType(source, R.id.ll6, "field 'll6'", LinearLayout.class);
    // Slot 7 takes index 6 and uses suffix 3, with imgFengmian7 and ll7. No slot exists for an
    // eighth book.
    target.imgFengmian7 = Utils.findRequiredViewAsType(source, R.id.img_fengmian7, "field 'imgFengmian7'", RoundedImageView.class);
    target.bookTitle3 = Utils.findRequiredViewAsType(source, R.id.book_title3, "field 'bookTitle3'", TextView.class);
    target.bookMiaoshu3 = Utils.findRequiredViewAsType(source, R.id.book_miaoshu3, "field 'bookMiaoshu3'", TextView.class);
    target.bookAuthor3 = Utils.findRequiredViewAsType(source, R.id.book_author3, "field 'bookAuthor3'", TextView.class);
    target.tvStatus3 = Utils.findRequiredViewAsType(source, R.id.tv_status3, "field 'tvStatus3'", TextView.class);
    target.bookTag3 = Utils.findRequiredViewAsType(source, R.id.book_tag3, "field 'bookTag3'", TextView.class);
    target.ll7 = Utils.findRequiredViewAsType(source, R.id.ll7, "field 'll7'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the order they were bound, so each lookup above has its reset here. A
    // new field needs a line in both places.
    target.viewTop = null;
    target.tvTitle = null;
    target.imgFengmian1 = null;
    target.tvBookTitle1 = null;
    target.tvBookauto1 = null;
    target.ll1 = null;
    target.imgFengmian2 = null;
    target.tvBookTitle2 = null;
    target.tvBookauto2 = null;
    target.ll2 = null;
    target.imgFengmian3 = null;
    target.tvBookTitle3 = null;
    target.tvBookauto3 = null;
    target.ll3 = null;
    target.imgFengmian4 = null;
    target.tvBookTitle4 = null;
    target.tvBookauto4 = null;
    target.ll4 = null;
    target.imgFengmian5 = null;
    target.bookTitle = null;
    target.bookMiaoshu = null;
    target.bookAuthor = null;
    target.tvStatus = null;
    target.bookTag = null;
    target.ll5 = null;
    target.imgFengmian6 = null;
    target.bookTitle2 = null;
    target.bookMiaoshu2 = null;
    target.bookAuthor2 = null;
    target.tvStatus2 = null;
    target.bookTag2 = null;
    target.ll6 = null;
    target.imgFengmian7 = null;
    target.bookTitle3 = null;
    target.bookMiaoshu3 = null;
    target.bookAuthor3 = null;
    target.tvStatus3 = null;
    target.bookTag3 = null;
    target.ll7 = null;

    // Dropping target last means a later unbind hits the check above instead of clearing fields
    // again.
    this.target = null;
  }
}
