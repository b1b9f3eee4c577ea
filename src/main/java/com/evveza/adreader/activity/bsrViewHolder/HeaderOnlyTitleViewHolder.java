/*
 * Binds a heading-only row of the book store: instantiateUI caches the single title view, and
 * renderView looks up the row's item list by position in the render object's data map and shows
 * the first item's display name in that view.
 */
package com.evveza.adreader.activity.bsrViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.reader.core.view.holder.BaseViewHolder;
import app.reader.core.view.bookstore.model.BookStoreRenderObject;

import com.weldevia.xs.R;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;

import java.util.List;

public class HeaderOnlyTitleViewHolder extends BaseViewHolder {
    //要使用的控件
    public TextView titleView;

    public HeaderOnlyTitleViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView,activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view,activity);
        //获取页面中的控件
        titleView = view.findViewById(R.id.header_only_t_title);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object,listener);
        BookStoreRenderObject bookBean = (BookStoreRenderObject) object;
        this.sid = bookBean.sid;
        // The map is keyed by row position; with no entry the method returns early and the title
        // keeps whatever text an earlier render gave it, while a present list must hold at least
        // one element.
        List<Object> list = bookBean.dataMap.get(bookBean.position);
        if (list==null){
            return;
        }
        BookStoreHeaderOnlyText book = (BookStoreHeaderOnlyText) list.get(0);
        titleView.setText(book.getDisplayName());
    }
}
