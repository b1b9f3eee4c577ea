/*
 * Wires the coupon-book dialog's views and clicks to the dialog object, and undoes that wiring in
 * unbind. The constructor finds each view by id inside the inflated dialog layout and stores it in
 * the matching field of the target. It also sends every click on the back button, the five book
 * slots and the add button to the target's single onViewClicked handler. It keeps its own
 * references to those seven clickable views so unbind can remove their listeners after the
 * target's fields are cleared. unbind clears everything and then drops the target, so a second
 * unbind call fails.
 */
package com.weldevia.xs.ui.main.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;

/**
 * The type bound lets one binding serve any subtype of the dialog; the dialog's fields are
 * assigned directly, so they must not be private.
 */
public class BookcouponsActivity$ShuquanDalog_ViewBinding<T extends BookcouponsActivity.ShuquanDalog> implements Unbinder {
    /**
     * Set in the constructor and nulled at the end of unbind; a null value is what marks the
     * bindings as already cleared.
     */
    protected T target;

    /**
     * The seven clickable views are held here as well as in the target, because unbind nulls the
     * target fields before it detaches the listeners.
     */
    private View imgBackView;

    private View layout1View;

    private View layout2View;

    private View layout3View;

    private View layout4View;

    private View layout5View;

    private View addBookView;

    @UiThread
    public BookcouponsActivity$ShuquanDalog_ViewBinding(final T target, View source) {
        this.target = target;

        // A scratch reference reused for each view that needs both a field and a click listener.
        View view;
        // Butter Knife's findRequiredView throws if the id is absent from source and puts this
        // description in the message, so the layout must contain every id used below.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackView = view;
        // The debouncing listener drops a click that arrives while another click is still being
        // handled, so a fast double tap cannot start two actions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call and are not remembered by the
        // binding.
        target.img1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'img1'", RoundedImageView.class);
        target.bookTitle1 = Utils.findRequiredViewAsType(source, R.id.book_title1, "field 'bookTitle1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onViewClicked'");
        target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", LinearLayout.class);
        layout1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'img2'", RoundedImageView.class);
        target.bookTitle2 = Utils.findRequiredViewAsType(source, R.id.book_title2, "field 'bookTitle2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onViewClicked'");
        target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", LinearLayout.class);
        layout2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only a field is bound for the row containers; the dialog switches between the two-slot
        // row and the three-slot row by changing their visibility.
        target.llTwo = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'llTwo'", LinearLayout.class);
        target.img3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'img3'", RoundedImageView.class);
        target.bookTitle3 = Utils.findRequiredViewAsType(source, R.id.book_title3, "field 'bookTitle3'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout3, "field 'layout3' and method 'onViewClicked'");
        target.layout3 = Utils.castView(view, R.id.layout3, "field 'layout3'", LinearLayout.class);
        layout3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'img4'", RoundedImageView.class);
        target.bookTitle4 = Utils.findRequiredViewAsType(source, R.id.book_title4, "field 'bookTitle4'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout4, "field 'layout4' and method 'onViewClicked'");
        target.layout4 = Utils.castView(view, R.id.layout4, "field 'layout4'", LinearLayout.class);
        layout4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.img5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'img5'", RoundedImageView.class);
        target.bookTitle5 = Utils.findRequiredViewAsType(source, R.id.book_title5, "field 'bookTitle5'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout5, "field 'layout5' and method 'onViewClicked'");
        target.layout5 = Utils.castView(view, R.id.layout5, "field 'layout5'", LinearLayout.class);
        layout5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'llThree'", LinearLayout.class);
        // The add button is bound last; like the other clickable views it both fills a field and
        // routes its clicks to onViewClicked.
        view = Utils.findRequiredView(source, R.id.add_book, "field 'addBook' and method 'onViewClicked'");
        target.addBook = Utils.castView(view, R.id.add_book, "field 'addBook'", ImageView.class);
        addBookView = view;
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
        // The field is read into a local so the null check and the clearing below work on the same
        // reference.
        T target = this.target;
        // A second unbind call finds the target already null and throws instead of failing later
        // on a null view field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields stops the dialog from holding the views after unbind; code in the
        // dialog that touches them afterward will see null.
        target.imgBack = null;
        target.img1 = null;
        target.bookTitle1 = null;
        target.layout1 = null;
        target.img2 = null;
        target.bookTitle2 = null;
        target.layout2 = null;
        target.llTwo = null;
        target.img3 = null;
        target.bookTitle3 = null;
        target.layout3 = null;
        target.img4 = null;
        target.bookTitle4 = null;
        target.layout4 = null;
        target.img5 = null;
        target.bookTitle5 = null;
        target.layout5 = null;
        target.llThree = null;
        target.addBook = null;

        // The listener on each view is removed before the reference is dropped, so the view no
        // longer holds the handler that calls back into the target.
        imgBackView.setOnClickListener(null);
        imgBackView = null;
        layout1View.setOnClickListener(null);
        layout1View = null;
        layout2View.setOnClickListener(null);
        layout2View = null;
        layout3View.setOnClickListener(null);
        layout3View = null;
        layout4View.setOnClickListener(null);
        layout4View = null;
        layout5View.setOnClickListener(null);
        layout5View = null;
        addBookView.setOnClickListener(null);
        addBookView = null;

        // Nulling the target last is what makes a repeated call throw at the check above.
        this.target = null;
    }
}
