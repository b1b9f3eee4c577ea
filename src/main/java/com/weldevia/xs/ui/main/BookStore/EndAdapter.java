/*
 * Feeds a vertical RecyclerView with a list of books followed by one footer row that reports the
 * paging state. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder,
 * which pick book or footer holders through getItemViewType. Book rows fill cover, title, tag,
 * status, click count and intro from a BookInfo and forward taps to the registered listener.
 * updateBooks replaces the list for page 1 and appends for later pages. setLoadState switches the
 * footer's look, and both methods redraw every row with notifyDataSetChanged.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class EndAdapter extends RecyclerView.Adapter {


    /**
     * Footer states read by bindHolder; a value outside these four matches no case, so the footer
     * views keep whatever they showed before.
     */
    public static final int STATE_PULL_UP = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_NO_MORE = 3;

    public static final int TYPE_BOOK = 0;
    /**
     * getItemViewType returns -1 for a position that is neither a book nor the footer, and
     * createHolder returns null for that type.
     */
    public static final int TYPE_FOOTER = 20;


    /**
     * Starts hidden, so the footer container stays collapsed until a load reports a state.
     */
    private int loadState = STATE_HIDDEN;
    private List<BookInfo> books = new ArrayList<>();

    private OnBookClickListener listener = null;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder createHolder builds extends BaseViewHolder, so the cast holds for this
        // adapter's own holders.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public interface OnBookClickListener {
        public void onBookClick(BookInfo book);
    }

    public EndAdapter(Context context){
        this.context = context;
    }
    /**
     * Inflates with parent but without attaching, so RecyclerView attaches the row itself while
     * layout params still come from parent.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == TYPE_BOOK) {
            holder = new BookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_find_ad2, parent, false));
        }else if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_footview_layout, parent, false);
            holder=new FooterViewHolder(view);
        }
        return holder;
    }
    @Override
    public int getItemViewType(int position) {
        // Rows run header count (0 here), then books, then the footer; with 3 books, positions 0
        // to 2 are books and 3 is the footer.
        int headerPosition = getHeaderCount();
        if (position >= headerPosition
                && position < headerPosition + books.size()) {
            return TYPE_BOOK;
        } else if (position == getFooterPosition()) {
            return TYPE_FOOTER;
        }
        return -1;
    }


    @Override
    public int getItemCount() {
        // books is only ever cleared or added to, so this adds one footer row; an empty list still
        // gives a count of 1, with the footer at row 0.
        int count = 0;
        if (books != null) {
            count = books.size();
        }
        // one extra item for the footer
        count += 1;
        return count;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_BOOK) {
            // Indexes books by the raw position, which lines up only because getHeaderCount
            // returns 0.
            holder.bind(books.get(position));
        }else if(type == TYPE_FOOTER){
            FooterViewHolder footerViewHolder= (FooterViewHolder) holder;
            // LOADING shows the spinner with loading text, PULL_UP shows text without a spinner,
            // NO_MORE shows end text without a spinner, and HIDDEN collapses the whole container.
            switch(loadState){
                case STATE_LOADING:
                    footerViewHolder.tvLoadText.setText("正加载更多...");
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
                case STATE_PULL_UP:
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("上拉加载更多");
                    break;
                case STATE_HIDDEN:
                    footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
                    footerViewHolder.loadLayout.setVisibility(View.GONE);
                    break;
                case STATE_NO_MORE:
                    footerViewHolder.pbLoad.setVisibility(View.GONE);
                    footerViewHolder.tvLoadText.setText("暂无更多数据");
                    footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private int getFooterPosition() {
        // The footer sits directly after the last book; with no books it is position 0.
        return getHeaderCount() + books.size();
    }
    public class FooterViewHolder extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.pbLoad)
        ProgressBar pbLoad;
        @BindView(R.id.tvLoadText)
        TextView tvLoadText;

        @BindView(R.id.loadLayout)
        LinearLayout loadLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills pbLoad, tvLoadText and loadLayout here; bindHolder relies on them
            // being non-null.
            ButterKnife.bind(this, itemView);

        }

        @Override
        void bind(Object data) {

        }

        @Override
        public void onClick(View v) {

        }
    }
    public int getHeaderCount() {
        return 0;
    }

    /**
     * Shared by all book holders as scratch space for the whole-number part of the click count, so
     * after binding it holds the last bound row's value.
     */
    public int clickCountDisplay;
    public class BookViewHolder extends BaseViewHolder implements View.OnClickListener {
        public ImageView imgCover;
        public TextView tvTitle;
        public TextView tvTag;
        public TextView tvClickCount;
        public TextView tvIntro;
        public TextView tvStatus;
        public TextView tvImgTitle;
        public TextView tvImgAuthor;

        private BookInfo book;

        /**
         * Looks views up by id directly. AutoUtils.auto runs here and once more in the
         * BaseViewHolder constructor.
         */
        public BookViewHolder(View itemView) {
            super(itemView);
            imgCover = (ImageView) itemView.findViewById(R.id.img_fengmian);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_book_title);
            tvTag = (TextView) itemView.findViewById(R.id.tv_book_tag);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_book_miaoshu);
            tvStatus= (TextView) itemView.findViewById(R.id.stutas);
            tvClickCount = (TextView) itemView.findViewById(R.id.onclicknum);
            tvImgTitle= (TextView) itemView.findViewById(R.id.tv_imgtitle);
            tvImgAuthor = (TextView) itemView.findViewById(R.id.tv_imgauthor);
            itemView.setOnClickListener(this);
            AutoUtils.auto(itemView);
        }

        @Override
        void bind(Object data) {
            // With null data the holder keeps the previous book's views and click target.
            if (data == null) return;
            book = (BookInfo) data;

            // An empty title, tag or intro leaves the text a recycled row showed before, while the
            // overlay title and author are always overwritten.
            if (StringUtils.isNotEmpty(book.title))
                tvTitle.setText(book.title);
            if (StringUtils.isNotEmpty(book.tag)) {
               // Only the first semicolon-separated tag is shown, e.g. "a;b" shows "a".
               String[] tags= book.tag.split(";");
                tvTag.setText(tags[0]);
            }
            tvImgTitle.setText(book.title);

            tvImgAuthor.setText(book.author);

            // Without a cover URL the overlay title and author show over a bundled placeholder
            // image; with one, show's Glide listener decides whether the overlay is visible.
            if (StringUtils.isNotEmpty(book.cover_image))
                show(book.cover_image,imgCover);
            else {
                tvImgTitle.setVisibility(View.VISIBLE);
                tvImgAuthor.setVisibility(View.VISIBLE);
                imgCover.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.splash));
            }
            // Status 2 selects one label and colour; every other value, including 0, selects the
            // other.
            if(book.status == 2){
                tvStatus.setTextColor(context.getResources().getColor(R.color.text_book_author));
                tvStatus.setText("已完结");
            }else{
                tvStatus.setTextColor(context.getResources().getColor(R.color.text_label));
                tvStatus.setText("连载中");
            }
            // Integer division truncates to one decimal: 123456789 gives 1 and
            // 23456789/10000000=2, shown as "1.2亿点击"; 56789 gives 5 and 6789/1000=6, shown as
            // "5.6万点击"; 999 is shown whole.
            if (book.fake_click_number != null) {
                if (book.fake_click_number / 100000000 > 0) {
                    clickCountDisplay = book.fake_click_number / 100000000;
                    tvClickCount.setText(String.valueOf(clickCountDisplay) + "." +
                            String.valueOf(book.fake_click_number % 100000000 / 10000000) + "亿点击");
                } else if (book.fake_click_number / 10000 > 0) {
                    clickCountDisplay = book.fake_click_number / 10000;
                    tvClickCount.setText(String.valueOf(clickCountDisplay) + "." +
                            String.valueOf(book.fake_click_number % 10000 / 1000) + "万点击");
                } else {
                    tvClickCount.setText(book.fake_click_number + "点击");
                }
            }
            if (StringUtils.isNotEmpty(book.intro))
                tvIntro.setText(book.intro);
        }

        @Override
        public void onClick(View v) {
            // Passes the book from the last bind, which is null if bind has not yet run with data.
            if (listener != null) {
                listener.onBookClick(book);
            }
        }

        // the title/author overlay is shown only while no cover image is displayed
        private void show(String imgUrl,ImageView imageView) {

            // Both callbacks return false, so Glide still applies its default result to imageView
            // after the overlay visibility is set.
            Glide.with(context)
                    .load(imgUrl)
                    .listener(new RequestListener<String, GlideDrawable>(){

                        @Override
                        public boolean onException(Exception e, String s, Target<GlideDrawable> target, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.VISIBLE);
                            tvImgAuthor.setVisibility(View.VISIBLE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            tvImgTitle.setVisibility(View.GONE);
                            tvImgAuthor.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            // Scales the item view's dimensions for the screen, for every holder type.
            AutoUtils.auto(itemView);
        }

        /**
         * Receives the object bindHolder passes in; book holders cast it to BookInfo.
         */
        abstract void bind(Object data);
    }

    /**
     * Page 1 replaces the list and any other page appends: loading 10 books for page 1 and then 10
     * for page 2 gives 20. A null list leaves the data unchanged but still redraws.
     */
    public void updateBooks(List<BookInfo> books, int page) {
        if (books != null) {
            if (page == 1) {
                this.books.clear();
                this.books.addAll(books);
            } else {
                this.books.addAll(books);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Same replace-or-append rule, taking the books from findInfo.bookList.
     */
    public void updateBooks(FindInfo findInfo, int page) {
        if (findInfo != null) {
            if (page == 1) {
                this.books.clear();
                this.books.addAll(findInfo.bookList);
            } else {
                this.books.addAll(findInfo.bookList);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnBookClickListener listener) {
        this.listener = listener;
    }
    /**
     * Redraws all rows even though only the footer depends on loadState.
     */
    public void setLoadState(int loadState){
        this.loadState=loadState;
        notifyDataSetChanged();
    }

}
