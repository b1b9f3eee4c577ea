/*
 * Renders one book tile with cover, name and an optional corner mark chosen by the book's icon id.
 * instantiateUI caches the four views once; each renderView call takes the first entry of the list
 * stored for the current position, adds its id to the inherited id list, fills the views and makes
 * a tap on the cover area report the book to the listener with a trace tag.
 */
package com.evveza.adreader.activity.bsrViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.reader.core.view.holder.BaseViewHolder;
import app.reader.core.view.bookstore.model.BookStoreRenderObject;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.view.RoundImageView;

import java.util.List;

public class RankLineFourViewHolder extends BaseViewHolder {
    public View coverContainer;
    public RoundImageView markImage;
    public RoundImageView coverImage;
    public TextView bookNameText;

    public RankLineFourViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView,activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view,activity);
        //获取页面中的控件
        coverContainer = view.findViewById(R.id.book_cover_container);
        markImage = view.findViewById(R.id.iv_mark);
        coverImage = view.findViewById(R.id.iv_cover);
        bookNameText = view.findViewById(R.id.tv_book_name);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object,listener);
        BookStoreRenderObject bookBean = (BookStoreRenderObject) object;
        this.sid = bookBean.sid;
        List<Object> list = bookBean.dataMap.get(bookBean.position);
        // No entry for this position means nothing to draw, so the views keep their earlier
        // content.
        if (list==null){
            return;
        }
        String extras = bookBean.trace;
        BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) list.get(0);
        idList.add(book.getId());
        bookNameText.setText(book.getBookName());
        // Visibility is reset first because icon id 0 sets the mark to GONE; without the reset, a
        // later render of a book that has a mark on the same holder would leave it hidden. Ids
        // other than 0 to 6 keep the mark visible with whatever image it last had.
        markImage.setVisibility(View.VISIBLE);

        if (book.getIconId()==0){
            markImage.setVisibility(View.GONE);
        } else if (book.getIconId()==1){
            markImage.setImageResource(R.drawable.book_store_renqi);
        } else if (book.getIconId()==2){
            markImage.setImageResource(R.drawable.book_store_dujia);
        } else if (book.getIconId()==3){
            markImage.setImageResource(R.drawable.book_store_huobao);
        } else if (book.getIconId()==4){
            markImage.setImageResource(R.drawable.book_store_qianli);
        } else if (book.getIconId()==5){
            markImage.setImageResource(R.drawable.book_store_jingpin);
        } else if (book.getIconId()==6){
            markImage.setImageResource(R.drawable.book_store_gaofne);
        }
        // The placeholder shows while loading, and thumbnail(0.1f) lets Glide show a copy at a
        // tenth of the size first.
        Glide.with(activity).load(book.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(coverImage);

        // The tag joins trace, row position and book id with dashes, e.g. trace "rank", position 3
        // and id 42 give "rank-3-42".
        coverContainer.setOnClickListener(v -> listener.onClickListener(book,extras + "-" + bookBean.position + "-" + book.getId()));
    }
}
