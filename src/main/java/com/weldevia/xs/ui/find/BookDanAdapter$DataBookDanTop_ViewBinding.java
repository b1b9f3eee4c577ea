/*
 * Looks up the thirty views of the top row, which has three book-list slots of ten views each, in
 * a row's view tree. It stores them in the matching fields of a DataBookDanTop holder and clears
 * those fields again on unbind. ButterKnife finds this class by appending _ViewBinding to the
 * holder's class name and calls the constructor from ButterKnife.bind. BaseViewHolder runs that
 * bind in its own constructor, so the fields are set before any DataBookDanTop code reads them.
 * The object keeps the target from construction until unbind, and unbind succeeds only once.
 */
package com.weldevia.xs.ui.find;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

public class BookDanAdapter$DataBookDanTop_ViewBinding<T extends BookDanAdapter.DataBookDanTop> implements Unbinder {
  /**
   * The holder whose fields are filled. The constructor sets it and unbind sets it to null, and
   * unbind treats null as the mark that unbinding has already happened.
   */
  protected T target;

  @UiThread
  public BookDanAdapter$DataBookDanTop_ViewBinding(T target, View source) {
    this.target = target;

    // Slot 1's ten views come first, then slot 2 and slot 3 in the same order. The cover views
    // imgOne, imgThree and imgTwo have no number suffix in slot 1 but end in 2 or 3 in the other
    // slots.
    target.imgShuzi1 = Utils.findRequiredViewAsType(source, R.id.img_shuzi1, "field 'imgShuzi1'", ImageView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvDes1 = Utils.findRequiredViewAsType(source, R.id.tv_des1, "field 'tvDes1'", TextView.class);
    target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", RoundedImageView.class);
    target.tvAuth1 = Utils.findRequiredViewAsType(source, R.id.tv_auth1, "field 'tvAuth1'", TextView.class);
    target.tvShoucang1 = Utils.findRequiredViewAsType(source, R.id.tv_shoucang1, "field 'tvShoucang1'", TextView.class);
    target.imgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'imgOne'", RoundedImageView.class);
    target.imgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'imgThree'", RoundedImageView.class);
    target.imgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'imgTwo'", RoundedImageView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.imgShuzi2 = Utils.findRequiredViewAsType(source, R.id.img_shuzi2, "field 'imgShuzi2'", ImageView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.tvDes2 = Utils.findRequiredViewAsType(source, R.id.tv_des2, "field 'tvDes2'", TextView.class);
    target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", RoundedImageView.class);
    target.tvAuth2 = Utils.findRequiredViewAsType(source, R.id.tv_auth2, "field 'tvAuth2'", TextView.class);
    target.tvShoucang2 = Utils.findRequiredViewAsType(source, R.id.tv_shoucang2, "field 'tvShoucang2'", TextView.class);
    target.imgOne2 = Utils.findRequiredViewAsType(source, R.id.img_one2, "field 'imgOne2'", RoundedImageView.class);
    target.imgThree2 = Utils.findRequiredViewAsType(source, R.id.img_three2, "field 'imgThree2'", RoundedImageView.class);
    target.imgTwo2 = Utils.findRequiredViewAsType(source, R.id.img_two2, "field 'imgTwo2'", RoundedImageView.class);
    target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", LinearLayout.class);
    target.imgShuzi3 = Utils.findRequiredViewAsType(source, R.id.img_shuzi3, "field 'imgShuzi3'", ImageView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tvTitle3'", TextView.class);
    target.tvDes3 = Utils.findRequiredViewAsType(source, R.id.tv_des3, "field 'tvDes3'", TextView.class);
    target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", RoundedImageView.class);
    target.tvAuth3 = Utils.findRequiredViewAsType(source, R.id.tv_auth3, "field 'tvAuth3'", TextView.class);
    target.tvShoucang3 = Utils.findRequiredViewAsType(source, R.id.tv_shoucang3, "field 'tvShoucang3'", TextView.class);
    target.imgOne3 = Utils.findRequiredViewAsType(source, R.id.img_one3, "field 'imgOne3'", RoundedImageView.class);
    target.imgThree3 = Utils.findRequiredViewAsType(source, R.id.img_three3, "field 'imgThree3'", RoundedImageView.class);
    target.imgTwo3 = Utils.findRequiredViewAsType(source, R.id.img_two3, "field 'imgTwo3'", RoundedImageView.class);
    target.ll3 = Utils.findRequiredViewAsType(source, R.id.ll3, "field 'll3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local so that the null check and the clearing act on the same
    // reference. A second call finds null here and throws.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgShuzi1 = null;
    target.tvTitle1 = null;
    target.tvDes1 = null;
    target.img1 = null;
    target.tvAuth1 = null;
    target.tvShoucang1 = null;
    target.imgOne = null;
    target.imgThree = null;
    target.imgTwo = null;
    target.ll1 = null;
    target.imgShuzi2 = null;
    target.tvTitle2 = null;
    target.tvDes2 = null;
    target.img2 = null;
    target.tvAuth2 = null;
    target.tvShoucang2 = null;
    target.imgOne2 = null;
    target.imgThree2 = null;
    target.imgTwo2 = null;
    target.ll2 = null;
    target.imgShuzi3 = null;
    target.tvTitle3 = null;
    target.tvDes3 = null;
    target.img3 = null;
    target.tvAuth3 = null;
    target.tvShoucang3 = null;
    target.imgOne3 = null;
    target.imgThree3 = null;
    target.imgTwo3 = null;
    target.ll3 = null;

    // The target is dropped last, so a later unbind fails at the check above instead of clearing
    // the holder's fields again.
    this.target = null;
  }
}
