/*
 * Renders a wide ranking row for one book without color theming: name, intro or recommendation,
 * author, a reader or word-count figure, category, mark and cover. instantiateUI caches the views;
 * renderView takes the first book stored for the current position, records its id in the inherited
 * id list, binds the views and makes a tap on the row report the book with a trace tag.
 */
package com.evveza.adreader.activity.bsrViewHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.reader.core.view.holder.BaseViewHolder;
import app.reader.core.view.bookstore.model.BookStoreRenderObject;
import app.reader.core.util.StringUtil;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.view.RoundImageView;

import java.util.List;

public class RankSingleLineBigNoColorViewHolder extends BaseViewHolder {
    public Activity hostActivity;
    public View background;
    public RoundImageView markImage;
    public RoundImageView coverImage;
    public TextView nameText;
    public TextView infoText;
    public TextView authorText;
    public TextView hotText;
    public TextView typeText;

    public RankSingleLineBigNoColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView,activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view,activity);
        this.hostActivity = activity;
        //获取页面中的控件
        background = view.findViewById(R.id.rl_bg);
        markImage = view.findViewById(R.id.iv_mark);
        coverImage = view.findViewById(R.id.iv_cover);
        nameText = view.findViewById(R.id.tv_book_name);
        infoText = view.findViewById(R.id.tv_book_info);
        authorText = view.findViewById(R.id.tv_book_author);
        hotText = view.findViewById(R.id.tv_hot);
        typeText = view.findViewById(R.id.tv_book_type);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object,listener);
        BookStoreRenderObject bookBean = (BookStoreRenderObject) object;
        this.sid = bookBean.sid;
        // No list for this position means an early return with the views unchanged; otherwise
        // element 0 is read, so the list must not be empty.
        List<Object> list = bookBean.dataMap.get(bookBean.position);
        if (list==null){
            return;
        }
        String extras = bookBean.trace;
        BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) list.get(0);
        idList.add(book.getId());
        nameText.setText(book.getBookName());
        // An empty recommendation falls back to the intro; equals is called on the recommendation,
        // so it must be non-null.
        if (book.getRecommend().equals("")){
            infoText.setText(StringUtil.formatIntro(book.getIntro()));
        }else {
            infoText.setText(StringUtil.formatIntro(book.getRecommend()));
        }
        authorText.setText(book.getAuthorName());
        // TextUtils.isEmpty treats null and "" alike; then the formatted word count plus a fixed
        // suffix is shown, otherwise the reader description followed by the render object's unit
        // string.
        if(TextUtils.isEmpty(book.getReaderDesc())){
            hotText.setText(StringUtil.formatWordCount(book.getWords())+"万字");
        }else {
            hotText.setText(book.getReaderDesc()+bookBean.readerDescUnit);
        }
        // Category name padded with one space on each side.
        typeText.setText(" "+book.getClassifySecondName()+" ");
        // Shown again before the icon check so a GONE set by icon id 0 on an earlier render does
        // not persist; unknown ids keep the old image.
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
        // No background or text color is set here, so the row keeps the layout's styling.
        Glide.with(activity).load(book.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(coverImage);

        // Only the background is clickable; its tag is trace, position and id, e.g. "hot-0-55" for
        // trace "hot", position 0, id 55.
        background.setOnClickListener(v -> listener.onClickListener(book,extras + "-" + bookBean.position + "-" + book.getId()));
    }
}
