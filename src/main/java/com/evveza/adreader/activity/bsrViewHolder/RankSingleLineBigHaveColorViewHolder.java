/*
 * Renders a wide ranking row for one book: name, intro or recommendation, author, category, an
 * icon-driven mark, a cover and a read button, with the row's background and intro color picked
 * from the render object's color type. instantiateUI caches the views and the host activity;
 * renderView takes the first book in the list stored for the current position, records its id,
 * binds every view and attaches two click handlers that pass the same trace tag to different
 * listener methods.
 */
package com.evveza.adreader.activity.bsrViewHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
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

public class RankSingleLineBigHaveColorViewHolder extends BaseViewHolder{
    /**
     * Kept for resource lookups in renderView; assigned in the constructor and again in
     * instantiateUI.
     */
    public Activity hostActivity;
    public View background;
    public RoundImageView markImage;
    public RoundImageView coverImage;
    public TextView nameText;
    public TextView infoText;
    public TextView authorText;
    public TextView typeText;
    public Button readButton;

    public RankSingleLineBigHaveColorViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView,activity);
        this.hostActivity = activity;
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view,activity);
        //获取页面中的控件
        background = view.findViewById(R.id.rl_bg);
        markImage = view.findViewById(R.id.iv_mark);
        coverImage = view.findViewById(R.id.iv_cover);
        nameText = view.findViewById(R.id.tv_book_name);
        infoText = view.findViewById(R.id.tv_book_info);
        authorText = view.findViewById(R.id.tv_book_author);
        typeText = view.findViewById(R.id.tv_book_type);
        readButton = view.findViewById(R.id.button_read_book);
        this.hostActivity = activity;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object,listener);
        BookStoreRenderObject bookBean = (BookStoreRenderObject) object;
        this.sid = bookBean.sid;
        List<Object> list = bookBean.dataMap.get(bookBean.position);
        if (list==null){
            return;
        }
        String extras = bookBean.trace;
        // The list must hold at least one element, and that element must be a
        // BookStoreRankNativeListBean or the cast fails.
        BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) list.get(0);
        idList.add(book.getId());
        nameText.setText(book.getBookName());
        // A non-empty recommendation takes precedence over the intro, and an empty one falls back
        // to the intro. The recommendation must not be null, because equals is called on it.
        if (book.getRecommend().equals("")){
            infoText.setText(StringUtil.formatIntro(book.getIntro()));
        }else {
            infoText.setText(StringUtil.formatIntro(book.getRecommend()));
        }
        authorText.setText(book.getAuthorName());
        // The category name is padded with a space on each side inside its label.
        typeText.setText(" "+book.getClassifySecondName()+" ");
        // Reset because id 0 sets GONE and the holder may render another book later; ids outside 0
        // to 6 leave the previous mark image.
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
        // Type 0 gives an opaque white background with the black999 text color; types 1 to 3 each
        // set a background drawable and a matching text color. Any other value changes neither, so
        // the row keeps colors from an earlier render or from the layout.
        int color = bookBean.colorType;
        switch (color){
            case 0:
                background.setBackgroundColor(0xFFFFFFFF);
                infoText.setTextColor(hostActivity.getResources().getColor(R.color.black999));
                break;
            case 1:
                background.setBackgroundResource(R.drawable.bg_rank_pink_rectangle);
                infoText.setTextColor(hostActivity.getResources().getColor(R.color.rank_pink));
                break;
            case 2:
                background.setBackgroundResource(R.drawable.bg_rank_yellow_rectangle);
                infoText.setTextColor(hostActivity.getResources().getColor(R.color.rank_yellow));
                break;
            case 3:
                background.setBackgroundResource(R.drawable.bg_rank_blue_rectangle);
                infoText.setTextColor(hostActivity.getResources().getColor(R.color.rank_blue));
                break;
            default:
        }
        Glide.with(activity).load(book.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(coverImage);

        // The row tag is trace, position and id joined by dashes, e.g. "rank-2-1001" for trace
        // "rank", position 2, id 1001.
        background.setOnClickListener(v -> listener.onClickListener(book,extras + "-" + bookBean.position + "-" + book.getId()));
        // The button sends the same tag through onReadBtnClickListener, so the listener can tell a
        // read tap from a tap on the row.
        readButton.setOnClickListener(v -> listener.onReadBtnClickListener(book,extras + "-" + bookBean.position + "-" + book.getId()));
    }
}
