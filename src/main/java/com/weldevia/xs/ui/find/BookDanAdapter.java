/*
 * Feeds a RecyclerView list of book lists (NovelBookCollectIntro) in three kinds of rows: one top
 * row holding the first three entries, one row per remaining entry, and a footer whose views
 * reflect a load-state code. setBooks splits incoming data between topBooks and bookList,
 * appendBooks extends bookList and setLoadState changes the footer. Each of them calls
 * notifyDataSetChanged, after which the position helpers map every adapter position to a row kind.
 * Holders get their views through ButterKnife in BaseViewHolder and fill them in bind. Tapping a
 * book row stamps the current open id on the entry and opens BookDanDetailActivity, so the context
 * must be an Activity.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BookDanAdapter extends RecyclerView.Adapter {
    private static final int TYPE_TOP = 0;
    private static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;
    private Context context;
    /**
     * Footer state code, read only by bindItemHolder. The values 0, 1, 2 and 3 each pick a set of
     * visibilities there, and any other value leaves the footer's views as they were. The default
     * 2 shows the progress bar and hides loadLayout.
     */
    private int loadState = 2;
    /**
     * Entries for the single top row; setBooks puts the first three entries of each list it
     * receives here. Neither list is cleared anywhere in this class.
     */
    private List<NovelBookCollectIntro> topBooks = new ArrayList<>();
    /**
     * Entries shown one per row after the top row, in insertion order. appendBooks adds only to
     * this list.
     */
    private List<NovelBookCollectIntro> bookList = new ArrayList<>();

    public BookDanAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        Log.e("ssss",(((topBooks.size()>0)?1:0)+1+bookList.size())+"");
        // One top row if topBooks has any entries, one footer row always, plus one row per
        // bookList entry. Example: setBooks with 5 entries gives topBooks 3 and bookList 2, so 1 +
        // 1 + 2 = 4 rows: the top row at 0, items at 1 and 2, and the footer at 3.
        return ((topBooks.size() > 0) ? 1 : 0) + 1 + bookList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type stays -1 only for a position that none of the three ranges covers. That cannot
        // happen for positions 0 to getItemCount() - 1, because those ranges together cover
        // exactly that count.
        int viewType = -1;
        if (topBooks.size() > 0 && position == getTopPosition()) {
            //前三个书单
            viewType = TYPE_TOP;
        } else if (bookList.size() > 0 && position >= getBookStartPosition() && position < getBookStartPosition() + bookList.size()) {
            //其余书单
            viewType = TYPE_ITEM;
        } else if (position == getFooterPosition()) {
            viewType = TYPE_FOOTER;
        }
        return viewType;
    }

    /**
     * Inflates the layout that matches the type, using the parent for layout params but not
     * attaching the view (false). Any other type, such as -1, leaves holder null.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == TYPE_TOP) {
            //前三个书单
            holder = new DataBookDanTop(LayoutInflater.from(context).inflate(R.layout.item_commen_bookdan_one, parent, false));
        } else if (viewType == TYPE_ITEM) {
            //其余书单
            holder = new DataBookDanVH(LayoutInflater.from(context).inflate(R.layout.item_commen_bookdan, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            //底部
            View foot = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder = new FooterViewHolder(foot);
        }
        return holder;
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        // The type is recomputed from the position instead of being taken from the holder. The
        // footer cast below therefore relies on this position still mapping to the footer kind.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_TOP) {
            //前三个书单
            holder.bind(topBooks, position);
        } else if (viewType == TYPE_ITEM) {
            //其余书单
            int pos = position - getBookStartPosition();
            // Skips an index past the end of the list. getItemViewType already confines TYPE_ITEM
            // positions to this range, so the check only matters if the two ever disagree.
            if (pos < bookList.size()) {
                holder.bind(bookList.get(pos), position);
            }
        } else if (viewType == TYPE_FOOTER) {
            //底部
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // Each case sets only some of the footer's views, so a view that a case skips keeps
            // its visibility from an earlier state. Case 2 leaves tvLoadText and foot as they
            // were, and imgNoDate is never changed here.
            switch (loadState) {
                case 2: // 隐藏加载更多
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case 0: // 上拉加载更多
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case 1: // 正加载更多
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.tvLoadText.setVisibility(View.VISIBLE);
                    footerViewHolder.foot.setVisibility(View.GONE);
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case 3: // 加载到底
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setVisibility(View.GONE);
                    footerViewHolder.foot.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder that createItemHolder returns is a BaseViewHolder, so the cast holds for
        // any holder this adapter made.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public void setBooks(List<NovelBookCollectIntro> list) {
        // Splits the list by index: indices 0–2 go to topBooks and the rest to bookList, each
        // appended after what the lists already hold. A second call therefore adds three more
        // entries to topBooks, while the top row still shows only entries 0–2.
        for (int i = 0; i < list.size(); i++) {
            if (i<3) {
                topBooks.add(list.get(i));
            }else{
                bookList.add(list.get(i));
            }
        }
        // Rebinds all rows, because the row count and the position of every item may have changed.
        notifyDataSetChanged();
    }

    public void appendBooks(List<NovelBookCollectIntro> list) {
        // Adds only to bookList, so the new rows go between the last item and the footer, and the
        // footer moves down by list.size().
        bookList.addAll(list);
        notifyDataSetChanged();
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            // Binding here, in the base constructor, means every subclass's @BindView fields are
            // set before that subclass's own constructor body runs.
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * data is the whole topBooks list for DataBookDanTop, one NovelBookCollectIntro for
         * DataBookDanVH and null for the footer. position is the adapter position.
         */
        abstract void bind(Object data, int position);
    }

    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.foot)
        LinearLayout foot;
        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;
        @BindView(R.id.imgNoDate)
        ImageView imgNoDate;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        void bind(Object data, int position) {

        }

        @Override
        public void onClick(View view) {
        }
    }

    public class DataBookDanTop extends BaseViewHolder {
        @BindView(R.id.img_shuzi1)
        ImageView imgShuzi1;
        @BindView(R.id.tv_title1)
        TextView tvTitle1;
        @BindView(R.id.tv_des1)
        TextView tvDes1;
        @BindView(R.id.img1)
        RoundedImageView img1;
        @BindView(R.id.tv_auth1)
        TextView tvAuth1;
        @BindView(R.id.tv_shoucang1)
        TextView tvShoucang1;
        @BindView(R.id.img_one)
        RoundedImageView imgOne;
        @BindView(R.id.img_three)
        RoundedImageView imgThree;
        @BindView(R.id.img_two)
        RoundedImageView imgTwo;
        @BindView(R.id.ll1)
        LinearLayout ll1;
        @BindView(R.id.img_shuzi2)
        ImageView imgShuzi2;
        @BindView(R.id.tv_title2)
        TextView tvTitle2;
        @BindView(R.id.tv_des2)
        TextView tvDes2;
        @BindView(R.id.img2)
        RoundedImageView img2;
        @BindView(R.id.tv_auth2)
        TextView tvAuth2;
        @BindView(R.id.tv_shoucang2)
        TextView tvShoucang2;
        @BindView(R.id.img_one2)
        RoundedImageView imgOne2;
        @BindView(R.id.img_three2)
        RoundedImageView imgThree2;
        @BindView(R.id.img_two2)
        RoundedImageView imgTwo2;
        @BindView(R.id.ll2)
        LinearLayout ll2;
        @BindView(R.id.img_shuzi3)
        ImageView imgShuzi3;
        @BindView(R.id.tv_title3)
        TextView tvTitle3;
        @BindView(R.id.tv_des3)
        TextView tvDes3;
        @BindView(R.id.img3)
        RoundedImageView img3;
        @BindView(R.id.tv_auth3)
        TextView tvAuth3;
        @BindView(R.id.tv_shoucang3)
        TextView tvShoucang3;
        @BindView(R.id.img_one3)
        RoundedImageView imgOne3;
        @BindView(R.id.img_three3)
        RoundedImageView imgThree3;
        @BindView(R.id.img_two3)
        RoundedImageView imgTwo3;
        @BindView(R.id.ll3)
        LinearLayout ll3;
        /**
         * The list last passed to bind. The click listeners read the slot fields below, not this
         * list.
         */
        private List<NovelBookCollectIntro> boundBooks;

        public DataBookDanTop(View itemView) {
            super(itemView);
        }

        /**
         * Each is set by bindFirstBook, bindSecondBook or bindThirdBook and read by the click
         * listeners at the moment of a tap. They are never reset, so if a later bind passes fewer
         * than three entries, the unfilled slots keep the earlier book and its texts.
         */
        private NovelBookCollectIntro firstBook;
        private NovelBookCollectIntro secondBook;
        private NovelBookCollectIntro thirdBook;

        @Override
        void bind(Object data, int position) {
            // Null data leaves the views and listeners untouched. The cast assumes the list type
            // that bindItemHolder passes.
            if (data != null) {
                boundBooks = (List<NovelBookCollectIntro>) data;
                // Fills as many slots as there are entries, up to three. For example, 2 entries
                // fill slots 1 and 2, and 5 entries fill all three and ignore the rest. An empty
                // list fills no slot but still sets the listeners below.
                if (boundBooks.size()==1){
                    bindFirstBook(boundBooks.get(0));
                }else if (boundBooks.size()==2){
                    bindFirstBook(boundBooks.get(0));
                    bindSecondBook(boundBooks.get(1));
                }else if(boundBooks.size()>=3){
                    bindFirstBook(boundBooks.get(0));
                    bindSecondBook(boundBooks.get(1));
                    bindThirdBook(boundBooks.get(2));
                }
                // The listeners are set again on each bind. A tap on a slot that was never filled
                // does nothing, because that slot's book field is still null.
                ll1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (firstBook!=null&&ClickUtils.canClick()){
                            // Stores the entry's bookInfos as JSON and the current open id on the
                            // entry before handing it to BookDanDetailActivity. The context must
                            // be an Activity for the cast to succeed.
                            firstBook.setJson(JsonUtils.toJson(firstBook.bookInfos));
                            firstBook.setOpenId(UserSession.getOpenId());
                            BookDanDetailActivity.start((Activity) context,firstBook);
                        }
                    }
                });
                ll2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (secondBook!=null&&ClickUtils.canClick()){
                            secondBook.setJson(JsonUtils.toJson(secondBook.bookInfos));
                            secondBook.setOpenId(UserSession.getOpenId());
                            BookDanDetailActivity.start((Activity) context,secondBook);
                        }
                    }
                });
                ll3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (thirdBook!=null&&ClickUtils.canClick()){
                            thirdBook.setJson(JsonUtils.toJson(thirdBook.bookInfos));
                            thirdBook.setOpenId(UserSession.getOpenId());
                            BookDanDetailActivity.start((Activity) context,thirdBook);
                        }
                    }
                });
            }
        }

        public void bindFirstBook(NovelBookCollectIntro book){
            firstBook = book;
            // Texts are set only when non-empty, so an empty title, author or description leaves
            // the view's earlier text in place. The description falls back from intro to
            // description.
            if (StringUtils.isNotEmpty(firstBook.getTitle())) {
                tvTitle1.setText(firstBook.getTitle());
            }
            if (StringUtils.isNotEmpty(firstBook.getIntro())) {
                tvDes1.setText(firstBook.getIntro());
            }else if (StringUtils.isNotEmpty(firstBook.getDescription())){
                tvDes1.setText(firstBook.getDescription());
            }
            if (StringUtils.isNotEmpty(firstBook.getAuth())) {
                tvAuth1.setText(firstBook.getAuth());
            }
            // The collect count is always shown, followed by 人收藏.
            tvShoucang1.setText(firstBook.getCollect() + "人收藏");
            // Covers need at least three bookInfos entries; with two or fewer, none are loaded.
            // Entry 1 goes to imgOne, entry 2 to imgThree and entry 0 to imgTwo.
            if (firstBook.bookInfos.size()>2) {
                if (StringUtils.isNotEmpty(firstBook.bookInfos.get(1).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, firstBook.bookInfos.get(1).getCoverImage(), imgOne);
                }
                if (StringUtils.isNotEmpty(firstBook.bookInfos.get(2).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, firstBook.bookInfos.get(2).getCoverImage(), imgThree);
                }
                if (StringUtils.isNotEmpty(firstBook.bookInfos.get(0).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, firstBook.bookInfos.get(0).getCoverImage(), imgTwo);
                }
            }
            // The author avatar goes through loadAvatar rather than loadImage, and is loaded only
            // when its URL is non-empty.
            if (StringUtils.isNotEmpty(firstBook.getAuthIcon())) {
                ImageLoader.getInstance().loadAvatar(context, firstBook.getAuthIcon(), img1);
            }
        }
        public void bindSecondBook(NovelBookCollectIntro book){
            // Follows the same steps as bindFirstBook with the slot-2 views; only the order of the
            // avatar load and the author text differs.
            secondBook = book;
            if (StringUtils.isNotEmpty(secondBook.getTitle())) {
                tvTitle2.setText(secondBook.getTitle());
            }
            if (StringUtils.isNotEmpty(secondBook.getIntro())) {
                tvDes2.setText(secondBook.getIntro());
            }else if (StringUtils.isNotEmpty(secondBook.getDescription())){
                tvDes2.setText(secondBook.getDescription());
            }
            if (StringUtils.isNotEmpty(secondBook.getAuthIcon())) {
                ImageLoader.getInstance().loadAvatar(context, secondBook.getAuthIcon(), img2);
            }
            if (StringUtils.isNotEmpty(secondBook.getAuth())) {
                tvAuth2.setText(secondBook.getAuth());
            }
            tvShoucang2.setText(secondBook.getCollect() + "人收藏");
            if (secondBook.bookInfos.size()>2) {
                if (StringUtils.isNotEmpty(secondBook.bookInfos.get(1).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, secondBook.bookInfos.get(1).getCoverImage(), imgOne2);
                }
                if (StringUtils.isNotEmpty(secondBook.bookInfos.get(2).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, secondBook.bookInfos.get(2).getCoverImage(), imgThree2);
                }
                if (StringUtils.isNotEmpty(secondBook.bookInfos.get(0).getCoverImage())) {
                    ImageLoader.getInstance().loadImage(context, secondBook.bookInfos.get(0).getCoverImage(), imgTwo2);
                }
            }
        }
        public void bindThirdBook(NovelBookCollectIntro book){
            // Follows the same steps as bindSecondBook with the slot-3 views, except that the
            // cover loads pass the context cast to Activity.
            thirdBook = book;
            if (StringUtils.isNotEmpty(thirdBook.getTitle())) {
                tvTitle3.setText(thirdBook.getTitle());
            }
            if (StringUtils.isNotEmpty(thirdBook.getIntro())) {
                tvDes3.setText(thirdBook.getIntro());
            }else if (StringUtils.isNotEmpty(thirdBook.getDescription())){
                tvDes3.setText(thirdBook.getDescription());
            }
            if (StringUtils.isNotEmpty(thirdBook.getAuthIcon())) {
                ImageLoader.getInstance().loadAvatar(context, thirdBook.getAuthIcon(), img3);
            }
            if (StringUtils.isNotEmpty(thirdBook.getAuth())) {
                tvAuth3.setText(thirdBook.getAuth());
            }
            tvShoucang3.setText(thirdBook.getCollect() + "人收藏");
            if (thirdBook.bookInfos.size()>2) {
                if (StringUtils.isNotEmpty(thirdBook.bookInfos.get(1).getCoverImage())) {
                    ImageLoader.getInstance().loadImage((Activity) context, thirdBook.bookInfos.get(1).getCoverImage(), imgOne3);
                }
                if (StringUtils.isNotEmpty(thirdBook.bookInfos.get(2).getCoverImage())) {
                    ImageLoader.getInstance().loadImage((Activity) context, thirdBook.bookInfos.get(2).getCoverImage(), imgThree3);
                }
                if (StringUtils.isNotEmpty(thirdBook.bookInfos.get(0).getCoverImage())) {
                    ImageLoader.getInstance().loadImage((Activity) context, thirdBook.bookInfos.get(0).getCoverImage(), imgTwo3);
                }
            }
        }
    }

    /**
     * Holder for one bookList entry. Unlike the top slots, it clears any text whose value is
     * empty, and the whole row is the tap target.
     */
    class DataBookDanVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.img)
        RoundedImageView img;
        @BindView(R.id.tv_auth)
        TextView tvAuth;
        @BindView(R.id.tv_shoucang)
        TextView tvShoucang;
        @BindView(R.id.img_one)
        RoundedImageView imgOne;
        @BindView(R.id.img_three)
        RoundedImageView imgThree;
        @BindView(R.id.img_two)
        RoundedImageView imgTwo;
        @BindView(R.id.view_fg16)
        View viewFg16;
        @BindView(R.id.fengexian)
        View fengexian;
        private NovelBookCollectIntro book;

        public DataBookDanVH(View itemView) {
            super(itemView);
            // viewFg16 is made visible once at creation, and bind never changes it.
            viewFg16.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object data, int position) {
            if (data != null) {
                book = (NovelBookCollectIntro) data;
                // Empty values are replaced with an empty string so that a recycled row does not
                // keep an earlier book's text.
                if (StringUtils.isNotEmpty(book.getTitle())) {
                    tvTitle.setText(book.getTitle());
                } else {
                    tvTitle.setText("");
                }
                if (StringUtils.isNotEmpty(book.getAuth())) {
                    tvAuth.setText(book.getAuth());
                } else {
                    tvAuth.setText("");
                }
                tvShoucang.setText(book.getCollect() + "人收藏");
                if (StringUtils.isNotEmpty(book.getIntro())) {
                    tvDes.setText(book.getIntro());
                }else if (StringUtils.isNotEmpty(book.getDescription())){
                    tvDes.setText(book.getDescription());
                } else {
                    tvDes.setText("");
                }
                // Needs at least three entries here, as in the top row; entries 0–2 are shown.
                // The JSON is set only on this path, since onClick does not set it.
                // Cover URLs are passed without an empty check.
                if (book.bookInfos.size()>2) {
                    book.setJson(JsonUtils.toJson(book.bookInfos));
                    ImageLoader.getInstance().loadImage(context, book.bookInfos.get(1).coverImage, imgOne);
                    ImageLoader.getInstance().loadImage(context, book.bookInfos.get(2).coverImage, imgThree);
                    ImageLoader.getInstance().loadImage(context, book.bookInfos.get(0).coverImage, imgTwo);
                }
                // position is the adapter position, so which entry loses its divider depends on
                // the top row. With a top row, position 2 is bookList index 1; without one, it is
                // index 2.
                if (position == 2){
                    fengexian.setVisibility(View.GONE);
                }else {
                    fengexian.setVisibility(View.VISIBLE);
                }
                // The avatar is loaded only for a non-empty URL, so a recycled row whose new book
                // has no URL keeps the earlier avatar image.
                if (StringUtils.isNotEmpty(book.getAuthIcon())) {
                    ImageLoader.getInstance().loadAvatar(context, book.getAuthIcon(), img);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // Taps before the first bind with data do nothing, because book is still null.
            if (book!=null&&ClickUtils.canClick()){
                book.setOpenId(UserSession.getOpenId());
                BookDanDetailActivity.start((Activity) context,book);
            }
        }
    }

    /**
     * Returns TYPE_TOP, whose value 0 is also the top row's position; the top row is always first.
     */
    public int getTopPosition() {
        return TYPE_TOP;
    }

    public int getBookStartPosition() {
        // Adds 1 when a top row exists and 0 otherwise.
        return getTopPosition()+ (topBooks.size() > 0 ? 1 : 0);
    }

    private int getFooterPosition() {
        // The footer comes directly after the last bookList row. Example: with a top row and four
        // items it is 1 + 4 = 5.
        return getBookStartPosition()+bookList.size();
    }

    public void setLoadState(int state) {
        // Rebinds every row, although only the footer reads loadState.
        loadState = state;
        notifyDataSetChanged();
    }

    public interface OnBookClickListener {
        void onBookClick(NovelBookCollectIntro collBookBean);
    }
}
