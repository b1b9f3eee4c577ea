/*
 * Renders a ranking card with a background image, an optional title and subtitle, and three books
 * side by side. instantiateUI caches every view once; renderView reads the ranking group stored at
 * the current position, binds the header from it, then fills the left, center and right slots from
 * the group's first three books. Each slot records its book id in the inherited id list, gets its
 * own click tag, a mark picked by icon id, a cover and the book name.
 */
package com.evveza.adreader.activity.bsrViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.reader.core.view.holder.BaseViewHolder;
import app.reader.core.view.bookstore.model.BookStoreRenderObject;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeBean;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.view.RoundImageView;

import java.util.List;

public class RankWithBackgroundViewHolder extends BaseViewHolder {
    public ImageView backgroundImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView moreText;
    public ImageView arrowImage;
    public View leftContainer;
    public RoundImageView leftCover;
    public RoundImageView leftMark;
    public TextView leftAuthorText;
    public View centerContainer;
    public RoundImageView centerCover;
    public RoundImageView centerMark;
    public TextView centerAuthorText;
    public View rightContainer;
    public RoundImageView rightCover;
    public RoundImageView rightMark;
    public TextView rightAuthorText;

    public RankWithBackgroundViewHolder(@NonNull View itemView, Activity activity) {
        super(itemView,activity);
    }

    @Override
    public void instantiateUI(View view, Activity activity) {
        super.instantiateUI(view,activity);
        backgroundImage = (ImageView) view.findViewById(R.id.rank_with_bg_background);
        titleText = (TextView) view.findViewById(R.id.rank_with_bg_title);
        subtitleText = (TextView) view.findViewById(R.id.rank_with_bg_subtitle);
        moreText = (TextView) view.findViewById(R.id.rank_with_bg_more);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow);
        leftContainer = view.findViewById(R.id.rank_with_bg_left_container);
        leftCover = (RoundImageView) view.findViewById(R.id.rank_with_bg_left_cover);
        leftMark = (RoundImageView) view.findViewById(R.id.rank_with_bg_left_mark);
        leftAuthorText = (TextView) view.findViewById(R.id.rank_with_bg_left_author);
        centerContainer = view.findViewById(R.id.rank_with_bg_center_container);
        centerCover = (RoundImageView) view.findViewById(R.id.rank_with_bg_center_cover);
        centerMark = (RoundImageView) view.findViewById(R.id.rank_with_bg_center_mark);
        centerAuthorText = (TextView) view.findViewById(R.id.rank_with_bg_center_author);
        rightContainer = view.findViewById(R.id.rank_with_bg_right_container);
        rightCover = (RoundImageView) view.findViewById(R.id.rank_with_bg_right_cover);
        rightMark = (RoundImageView) view.findViewById(R.id.rank_with_bg_right_mark);
        rightAuthorText = (TextView) view.findViewById(R.id.rank_with_bg_right_author);
    }

    @Override
    public void renderView(Object object, ViewHolderListener listener) {
        super.renderView(object,listener);
        BookStoreRenderObject bookBean = (BookStoreRenderObject) object;
        this.sid = bookBean.sid;
        // No list for this position returns early and leaves the whole card as last rendered.
        List<Object> list = bookBean.dataMap.get(bookBean.position);
        if (list==null){
            return;
        }
        String extras = bookBean.trace;

        // Element 0 here is a ranking group rather than a book; its nested list supplies the three
        // slots.
        BookStoreRankNativeBean.DataBean.ChildrenBean rankList = (BookStoreRankNativeBean.DataBean.ChildrenBean)list.get(0);
        // The background loads without a placeholder or thumbnail, unlike the covers below.
        Glide.with(activity).load(rankList.getImageUrl()).into(backgroundImage);
        titleText.setText(rankList.getDisplayName());
        // Hidden first and shown only for a non-empty name, so a title from an earlier render
        // cannot remain on a card whose group has none; the name must be non-null for equals.
        titleText.setVisibility(View.GONE);
        if (!rankList.getDisplayName().equals("")){
            titleText.setVisibility(View.VISIBLE);
        }
        subtitleText.setText(rankList.getIntro());
        // Same rule for the subtitle: hidden by default, shown only when the intro is non-empty,
        // and the intro must not be null.
        subtitleText.setVisibility(View.GONE);
        if (!rankList.getIntro().equals("")){
            subtitleText.setVisibility(View.VISIBLE);
        }
        // The "more" label and arrow are always hidden here.
        moreText.setVisibility(View.GONE);
        arrowImage.setVisibility(View.GONE);
        // A tap on the label would send the whole group with a tag of trace and position only,
        // e.g. "rank-4".
        moreText.setOnClickListener(v -> listener.onClickListener(rankList,extras + "-" + bookBean.position));
        // Indices 0, 1 and 2 are read, so the nested list needs at least three books; a shorter
        // list throws IndexOutOfBoundsException after the earlier slots are already bound, and
        // books past index 2 are ignored.
        BookStoreRankNativeListBean book1 = rankList.getList().get(0);
        // Each render adds three ids to idList, one per slot.
        idList.add(book1.getId());
        // Slot tag example: trace "rank", position 4, id 88 gives "rank-4-88".
        leftContainer.setOnClickListener(v -> listener.onClickListener(book1,extras + "-" + bookBean.position + "-" + book1.getId()));
        // Reset per slot because icon id 0 hides the mark and the holder may render again; ids
        // outside 0 to 6 keep the previous image.
        leftMark.setVisibility(View.VISIBLE);
        if (book1.getIconId()==0){
            leftMark.setVisibility(View.GONE);
        } else if (book1.getIconId()==1){
            leftMark.setImageResource(R.drawable.book_store_renqi);
        } else if (book1.getIconId()==2){
            leftMark.setImageResource(R.drawable.book_store_dujia);
        } else if (book1.getIconId()==3){
            leftMark.setImageResource(R.drawable.book_store_huobao);
        } else if (book1.getIconId()==4){
            leftMark.setImageResource(R.drawable.book_store_qianli);
        } else if (book1.getIconId()==5){
            leftMark.setImageResource(R.drawable.book_store_jingpin);
        } else if (book1.getIconId()==6){
            leftMark.setImageResource(R.drawable.book_store_gaofne);
        }
        Glide.with(activity).load(book1.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(leftCover);
        // The field named for the author receives the book name.
        leftAuthorText.setText(book1.getBookName());

        // Center slot from the second book, bound the same way as the left one.
        BookStoreRankNativeListBean book2 = rankList.getList().get(1);
        idList.add(book2.getId());
        centerContainer.setOnClickListener(v -> listener.onClickListener(book2,extras + "-" + bookBean.position + "-" + book2.getId()));
        // Same reset as the left mark so an earlier GONE does not carry over.
        centerMark.setVisibility(View.VISIBLE);
        if (book2.getIconId()==0){
            centerMark.setVisibility(View.GONE);
        } else if (book2.getIconId()==1){
            centerMark.setImageResource(R.drawable.book_store_renqi);
        } else if (book2.getIconId()==2){
            centerMark.setImageResource(R.drawable.book_store_dujia);
        } else if (book2.getIconId()==3){
            centerMark.setImageResource(R.drawable.book_store_huobao);
        } else if (book2.getIconId()==4){
            centerMark.setImageResource(R.drawable.book_store_qianli);
        } else if (book2.getIconId()==5){
            centerMark.setImageResource(R.drawable.book_store_jingpin);
        } else if (book2.getIconId()==6){
            centerMark.setImageResource(R.drawable.book_store_gaofne);
        }
        Glide.with(activity).load(book2.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(centerCover);
        centerAuthorText.setText(book2.getBookName());

        // Right slot from the third book, bound the same way.
        BookStoreRankNativeListBean book3 = rankList.getList().get(2);
        idList.add(book3.getId());
        rightContainer.setOnClickListener(v -> listener.onClickListener(book3,extras + "-" + bookBean.position + "-" + book3.getId()));
        // Same reset as the other marks so an earlier GONE does not carry over.
        rightMark.setVisibility(View.VISIBLE);
        if (book3.getIconId()==0){
            rightMark.setVisibility(View.GONE);
        } else if (book3.getIconId()==1){
            rightMark.setImageResource(R.drawable.book_store_renqi);
        } else if (book3.getIconId()==2){
            rightMark.setImageResource(R.drawable.book_store_dujia);
        } else if (book3.getIconId()==3){
            rightMark.setImageResource(R.drawable.book_store_huobao);
        } else if (book3.getIconId()==4){
            rightMark.setImageResource(R.drawable.book_store_qianli);
        } else if (book3.getIconId()==5){
            rightMark.setImageResource(R.drawable.book_store_jingpin);
        } else if (book3.getIconId()==6){
            rightMark.setImageResource(R.drawable.book_store_gaofne);
        }
        Glide.with(activity).load(book3.getBookPic()).placeholder(R.drawable.default_cover).thumbnail(0.1f).into(rightCover);
        // As in the other slots, the book name goes into the author-named field.
        rightAuthorText.setText(book3.getBookName());
    }
}
