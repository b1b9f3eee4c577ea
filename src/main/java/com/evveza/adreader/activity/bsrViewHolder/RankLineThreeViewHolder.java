/*
 * Renders a single ranked book cell in the same way as RankLineFourViewHolder: cover, name and an
 * icon-dependent mark. Views are looked up once in instantiateUI; each renderView reads the first
 * object of the list stored under the render object's position, records the book id in the
 * inherited id list, binds text, mark and cover, and wires the cover container to the listener.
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

public class RankLineThreeViewHolder extends BaseViewHolder {
    public View coverContainer;
    public RoundImageView markImage;
    public RoundImageView coverImage;
    public TextView bookNameText;

    public RankLineThreeViewHolder(@NonNull View itemView, Activity activity) {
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
        // A missing list stops rendering early and leaves the previous content in place; a present
        // list must not be empty, since element 0 is read.
        if (list==null){
            return;
        }
        String extras = bookBean.trace;
        BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) list.get(0);
        idList.add(book.getId());
        bookNameText.setText(book.getBookName());
        // Made visible before the check because id 0 hides it, and a hidden mark would otherwise
        // carry over to the next book rendered here. Unlisted ids keep the previous image.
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
        // Glide shows the default cover until the image arrives, with a tenth-size thumbnail
        // request first.
        Glide.with(activity).load(book.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(coverImage);

        // Tag example: trace "top", position 5, id 7 yields "top-5-7"; book and tag are captured
        // when the row is rendered.
        coverContainer.setOnClickListener(v -> listener.onClickListener(book,extras + "-" + bookBean.position + "-" + book.getId()));
    }
}
