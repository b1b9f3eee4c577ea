/*
 * Lays out a book store page as one vertical list: an optional custom header, four optional
 * sections with a title row each, and an optional footer. The first two sections each show all
 * their books in one row holding a nested four-column grid, while the third and fourth show one
 * row per book. Row positions come from a chain of position helpers, each starting where the
 * previous section ends. getItemViewType, getItemCount and onBindViewHolder all rely on that
 * chain, so they must change together. Tapping a title row spins the refresh icon, and when the
 * spin ends the row's section is passed to the listener.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class XinshuAdapter extends RecyclerView.Adapter<XinshuAdapter.BaseViewHolder>{
    public static final int TYPE_FIRST_GRID = 2;
    public static final int TYPE_SECOND_TITLE = 3;
    public static final int TYPE_SECOND_GRID = 4;
    public static final int TYPE_THIRD_TITLE = 5;
    public static final int TYPE_THIRD_ITEM = 6;
    public static final int TYPE_FOURTH_TITLE = 8;
    public static final int TYPE_FOURTH_ITEM = 9;
    public static final int TYPE_FOOTER = 19;
    private static final int TYPE_CUSTOM_HEADER = 0;
    private static final int TYPE_FIRST_TITLE = 1;

    private Context context;
    private RecyclerView recyclerView;
    /**
     * When non-null, this view fills position 0 and pushes every other row down by one.
     */
    private View headerView;
    //第一段
    private NovelCategoryInfoVo firstSection;
    /**
     * The adapter keeps its own copy of each section's books; a list's size decides whether that
     * section's rows appear at all.
     */
    private List<BookInfo> firstBooks = new ArrayList<>();
    //第二段
    private NovelCategoryInfoVo secondSection;
    private List<BookInfo> secondBooks = new ArrayList<>();
    //第三段
    private NovelCategoryInfoVo thirdSection;
    private List<BookInfo> thirdBooks = new ArrayList<>();
    //第四段
    private NovelCategoryInfoVo fourthSection;
    private List<BookInfo> fourthBooks = new ArrayList<>();
    //底部
    private Boolean showFooter = false;
    /**
     * While this is null, tapping a title row does nothing.
     */
    private SectionListener listener;

    /**
     * Checks rows in layout order and skips a section whose list is empty. Example: header set, 8
     * first books, 4 second, 3 third, 0 fourth, footer shown gives header 0, first title 1, first
     * grid 2, second title 3, second grid 4, third title 5, third items 6 to 8, footer 9.
     */
    @Override
    public int getItemViewType(int position) {
        if (headerView != null && getCustomHeaderPosition() == position) {
            return TYPE_CUSTOM_HEADER;
        }

        if (firstBooks.size() > 0) {
            if (getFirstTitlePosition() == position) {
                return TYPE_FIRST_TITLE;
            }

            if (position == getFirstGridPosition()) {
                return TYPE_FIRST_GRID;
            }
        }
        if (secondBooks.size() > 0) {
            if (getSecondTitlePosition() == position) {
                return TYPE_SECOND_TITLE;
            }

            if (position == getSecondGridPosition()) {
                return TYPE_SECOND_GRID;
            }
        }
        if (thirdBooks.size() > 0) {
            if (getThirdTitlePosition() == position) {
                return TYPE_THIRD_TITLE;
            }

            if (position >= getThirdItemsStart() && position < (getThirdItemsStart() + thirdBooks.size())) {
                return TYPE_THIRD_ITEM;
            }
        }
        if (fourthBooks.size() > 0) {
            if (getFourthTitlePosition() == position) {
                return TYPE_FOURTH_TITLE;
            }

            if (position >= getFourthItemsStart() && position < (getFourthItemsStart() + fourthBooks.size())) {
                return TYPE_FOURTH_ITEM;
            }
        }
        // The footer position is computed whether or not the footer is shown; when it is hidden
        // that position equals getItemCount, so no caller asks for it.
        if(getFooterPosition() == position){
            return TYPE_FOOTER;
        }
        // Returned for a position that no row claims.
        return -1;
    }

    /**
     * Installs its own layout manager on the given list, replacing any layout manager set there
     * before.
     */
    public XinshuAdapter(Context context, RecyclerView rv) {
        this.context = context;
        this.recyclerView = rv;
        setupLayoutManager();
    }

    private void setupLayoutManager() {
        // Every view type returns the full 4 spans, so each row spans the whole width and the grid
        // behaves as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);

        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (getItemViewType(position)) {
                    case TYPE_CUSTOM_HEADER:
                    case TYPE_FIRST_GRID:
                    case TYPE_SECOND_GRID:
                    case TYPE_THIRD_ITEM:
                    case TYPE_FOURTH_ITEM:
                    case TYPE_FIRST_TITLE:
                    case TYPE_SECOND_TITLE:
                    case TYPE_THIRD_TITLE:
                    case TYPE_FOURTH_TITLE:
                    default:
                        return 4;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FIRST_GRID:
            case TYPE_SECOND_GRID:
                return new Data4VH(LayoutInflater.from(context).inflate(R.layout.item_rv_layout, parent, false));

            case TYPE_THIRD_ITEM:
            case TYPE_FOURTH_ITEM:
                return new Data1VH(LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false));

            case TYPE_SECOND_TITLE:
            case TYPE_THIRD_TITLE:
            case TYPE_FOURTH_TITLE:
            case TYPE_FIRST_TITLE:
                return new TitleVH(LayoutInflater.from(context).inflate(R.layout.item_commen_header, parent, false));

            case TYPE_FOOTER:
                return new EmptyFooterVH(LayoutInflater.from(context).inflate(R.layout.item_commen_foot, parent, false));

            case TYPE_CUSTOM_HEADER:
                return new HeaderVH(headerView);
        }

        // Reached only for a view type the switch does not list.
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CUSTOM_HEADER) {
            holder.bind(null, position);
        } else
        if (type == TYPE_FIRST_TITLE) {
            holder.bind(firstSection, position);
        } else
        if (type == TYPE_SECOND_TITLE) {
            holder.bind(secondSection, position);
        } else
        if (type == TYPE_THIRD_TITLE) {
            holder.bind(thirdSection, position);
        }else
        if (type == TYPE_FOURTH_TITLE) {
            holder.bind(fourthSection, position);
        }else
        if(type == TYPE_FOOTER){
        } else
        if (type == TYPE_FIRST_GRID) {
            holder.bind(firstBooks, position);
        } else
        if (type == TYPE_SECOND_GRID) {
            holder.bind(secondBooks, position);
        } else
        if (type == TYPE_THIRD_ITEM) {
            // Converts the adapter position to an index in the section's book list. For example,
            // with the third items starting at 6, position 7 gives index 1.
            int index = position - getThirdItemsStart();
            // Guards against a position past the list, for example when the list was changed
            // before the list view has refreshed.
            if (index < thirdBooks.size()) {
                holder.bind(thirdBooks.get(index), position);
            }
        } else
        if (type == TYPE_FOURTH_ITEM) {
            int index = position - getFourthItemsStart();
            if (index < fourthBooks.size()) {
                holder.bind(fourthBooks.get(index), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;

        if (headerView != null) {
            count += 1;
        }

        if (firstBooks.size() > 0) {
            count += 2;
        }
        if (secondBooks.size() > 0) {
            count += 2;
        }
        if (thirdBooks.size() > 0) {
            count += 1;
        }
        // Adding the size when it is zero changes nothing, so no guard is needed.
        count += thirdBooks.size();
        if (fourthBooks.size() > 0) {
            count += 1;
        }
        count += fourthBooks.size();
        count += showFooter ? 1 : 0;

        return count;
    }

    /**
     * Passing null removes the header and shifts every row up by one.
     */
    public void setCustomHeader(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    private int getCustomHeaderPosition() {
        int position = 0;
        return position;
    }

    /**
     * The first title sits right after the header, if there is one.
     */
    private int getFirstTitlePosition() {
        int position = 0;
        if (headerView != null) {
            position += 1;
        }
        return position;
    }

    private int getFirstGridPosition() {
        int position = getFirstTitlePosition();
        if (firstBooks.size() > 0) {
            position += 1;
        }
        return position;
    }

    private int getSecondTitlePosition() {
        // Adds the first grid row only when the first section is shown. With no header and an
        // empty first section this stays 0, so the second title becomes the top row.
        int position = getFirstGridPosition();
        if (firstBooks.size() > 0) {
            position += 1;
        }

        return position;
    }

    private int getSecondGridPosition() {
        int position = getSecondTitlePosition();
        if (secondBooks.size() > 0) {
            position += 1;
        }
        return position;
    }


    /**
     * Each step adds the previous section's rows only when that section has books, so empty
     * sections take up no positions.
     */
    private int getThirdTitlePosition() {
        int position = getSecondGridPosition();
        if (secondBooks.size() > 0) {
            position += 1;
        }

        return position;
    }

    private int getThirdItemsStart() {
        int position = getThirdTitlePosition();
        if (thirdBooks.size() > 0) {
            position += 1;
        }

        return position;
    }
    /**
     * getThirdItemsStart already counts the third title. Only the third books' rows are added
     * here.
     */
    private int getFourthTitlePosition() {
        int position = getThirdItemsStart();
        position += thirdBooks.size();
        return position;
    }

    private int getFourthItemsStart() {
        int position = getFourthTitlePosition();
        if (fourthBooks.size() > 0) {
            position += 1;
        }
        return position;
    }

    /**
     * The row right after the last fourth-section item, which is the last index whenever the
     * footer is shown.
     */
    private int getFooterPosition() {
        int position = getFourthItemsStart();
        position += fourthBooks.size();
        return position;
    }
    /**
     * Clearing first means a null section removes this section's rows. The passed section is
     * changed: its book list is moved into the adapter and set to null there. A non-null section
     * whose bookInfos is null makes addAll throw.
     */
    public void setFirstSection(NovelCategoryInfoVo section){
        firstBooks.clear();
        if(section!=null) {
            firstBooks.addAll(section.bookInfos);
            firstSection = section;
            firstSection.bookInfos = null;
        }
        notifyDataSetChanged();
    }
    public void setSecondSection(NovelCategoryInfoVo section){
        secondBooks.clear();
        if(section!=null) {
            secondBooks.addAll(section.bookInfos);
            secondSection = section;
            secondSection.bookInfos = null;
        }
        notifyDataSetChanged();
    }
    /**
     * Replaces only the second section's books and keeps its title object. An empty list hides
     * both of the section's rows, and a null list makes addAll throw.
     */
    public void setSecondBooks(List<BookInfo> list){
        secondBooks.clear();
        secondBooks.addAll(list);
        notifyDataSetChanged();
    }

    public void setThirdSection(NovelCategoryInfoVo section){
        thirdBooks.clear();
        if(section!=null) {
            thirdBooks.addAll(section.bookInfos);
            thirdSection = section;
            thirdSection.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    public void setFourthSection(NovelCategoryInfoVo section){
        fourthBooks.clear();
        if(section!=null) {
            fourthBooks.addAll(section.bookInfos);
            fourthSection = section;
            fourthSection.bookInfos = null;
        }
        notifyDataSetChanged();
    }

    /**
     * Adds or removes the trailing footer row, which changes getItemCount by one.
     */
    public void setShowFooter(Boolean show){
        this.showFooter = show;
        notifyDataSetChanged();
    }

    /**
     * One row holding a nested four-column grid that shows all of one section's books.
     */
    public class Data4VH extends BaseViewHolder {
        @BindView(R.id.item_rv)
        RecyclerView itemRv;
        private ItemAdapter itemAdapter;

        public Data4VH(View itemView) {
            super(itemView);
            // The field is still null when the constructor runs, so each holder gets its own
            // nested adapter and layout manager.
            if (itemAdapter == null) {
                itemAdapter = new ItemAdapter(itemView.getContext());
                GridLayoutManager gm = new GridLayoutManager(itemView.getContext(), 4);
                gm.setAutoMeasureEnabled(true);
                itemRv.setAdapter(itemAdapter);
                itemRv.setLayoutManager(gm);
            }
            //取消刷新动画
            itemRv.getItemAnimator().setChangeDuration(0);
            //移除刷新动画，全替换为自定义
            itemRv.setItemAnimator(new CustomItemAnimator());
            ((SimpleItemAnimator) itemRv.getItemAnimator()).setSupportsChangeAnimations(false);

        }

        @Override
        void bind(Object datas, int position) {
            if(datas!=null) {
                List<BookInfo> books = (List<BookInfo>) datas;
                itemAdapter.setData(books,1);
            }
        }
    }

    /**
     * One book row. Tapping it opens the book's detail screen for the last bound book.
     */
    class Data1VH extends BaseViewHolder implements View.OnClickListener{
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.book_title)
        TextView bookTitle;
        @BindView(R.id.book_miaoshu)
        TextView bookMiaoshu;
        @BindView(R.id.book_author)
        TextView bookAuthor;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.book_tag)
        TextView bookTag;
        @BindView(R.id.view)
        View view;

        private WeakReference<ImageView> coverRef;
        private BookInfo book;

        public Data1VH(View itemView) {
            super(itemView);
            // The base constructor has already bound the fields, so imgFengmian is set by the time
            // this reference is made.
            coverRef = new WeakReference<ImageView>(imgFengmian);
            itemView.setOnClickListener(this);
        }

        /**
         * An empty title, tag, author or intro clears the view's text, and an empty cover clears
         * the image.
         */
        @Override
        void bind(Object obj, int position) {
            if(obj!=null) {
                book = (BookInfo) obj;
                if(StringUtils.isNotEmpty(book.title)){
                    bookTitle.setText(book.title);
                }else{
                    bookTitle.setText("");
                }
                if(StringUtils.isNotEmpty(book.type)){
                    // Only the first ';'-separated part is shown: a type of "x;y" shows "x".
                    String[] types  = book.type.split(";");
                    bookTag.setText(types[0]);
                }else{
                    bookTag.setText("");
                }
                // Both branches need the context to be an Activity for the image loader. When
                // there is no cover, the pending Glide request is cleared so a recycled row does
                // not keep the previous book's cover.
                if (StringUtils.isNotEmpty(book.coverImage)&&coverRef.get()!=null) {
                    ImageLoader.getInstance()
                            .loadImage((Activity) context, book.coverImage, coverRef.get());
                } else if (coverRef.get() != null) {
                    Glide.clear(coverRef.get());
                    coverRef.get().setImageDrawable(null);
                }
                if(StringUtils.isNotEmpty(book.author)){
                    bookAuthor.setText(book.author);
                }else{
                    bookAuthor.setText("");
                }
                // Status 2 gets the finished label and style; every other value, including an
                // unset one, gets the ongoing label and style.
                if(book.status == 2){
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
                    tvStatus.setText("完结");
                }else{
                    tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
                    tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
                    tvStatus.setText("连载");
                }
                if(StringUtils.isNotEmpty(book.intro)){
                    bookMiaoshu.setText(book.intro);
                }else{
                    bookMiaoshu.setText("");
                }
            }
        }

        @Override
        public void onClick(View view) {
            if(book!=null) {
                if (ClickUtils.canClick()) {
                    BookDetailActivity.start((Activity) context,book.id);
                }
            }
        }
    }

    /**
     * The shared title row for all four sections. Its look depends on the view type the holder was
     * created for, not on the position.
     */
    class TitleVH extends BaseViewHolder implements View.OnClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_right)
        ImageView imgRight;
        @BindView(R.id.img_huan)
        ImageView imgHuan;
        @BindView(R.id.tv_hunayihuan)
        TextView tvHunayihuan;

        private NovelCategoryInfoVo section;

        public TitleVH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        void bind(Object obj, int position) {
            if (obj != null) {
                section = (NovelCategoryInfoVo) obj;
                // With a null argument the holder keeps the section and title from whatever it
                // last showed.
                tvTitle.setText(section.title);
            }
            // The top strip is hidden only above the first section's title, so the list does not
            // begin with a gap.
            if (getItemViewType() == XinshuAdapter.TYPE_FIRST_TITLE) {
                viewTop.setVisibility(View.GONE);
            } else {
                viewTop.setVisibility(View.VISIBLE);
            }
            //只换一换的那一排
            if (getItemViewType() == XinshuAdapter.TYPE_SECOND_TITLE) {
                tvHunayihuan.setVisibility(View.VISIBLE);
                imgRight.setVisibility(View.GONE);
                imgHuan.setVisibility(View.VISIBLE);
            } else {
                imgHuan.setVisibility(View.GONE);
                tvHunayihuan.setVisibility(View.GONE);
                imgRight.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Only when a listener is set does the refresh icon spin; the row's section is passed
            // on when the spin ends, not at the tap.
            if (ClickUtils.canClick()) {
                if(listener!=null) {
                    animateAndSelect(imgHuan,section);
                }
            }
        }
    }

    /**
     * Wraps the caller's header view, which still goes through the base constructor's binding and
     * AutoUtils pass.
     */
    class HeaderVH extends BaseViewHolder{

        public HeaderVH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object datas, int position) {

        }
    }
    class EmptyFooterVH extends BaseViewHolder{

        public EmptyFooterVH(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object datas, int position) {

        }
    }
    /**
     * Binds the annotated fields before any subclass constructor body runs, which is why Data4VH
     * and Data1VH can use them in their constructors.
     */
    public abstract  class BaseViewHolder extends RecyclerView.ViewHolder{
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        /**
         * What datas holds depends on the view type: a section for titles, a list for grids, one
         * book for items, and null for the header.
         */
        abstract void bind(Object datas,int position);
    }

    public interface SectionListener {
        void onSectionSelected(NovelCategoryInfoVo sectionVo);
    }

    /**
     * Pass null to stop title taps from reaching any listener.
     */
    public void setListener(SectionListener listener) {
        this.listener = listener;
    }

    /**
     * Turns the view through a full circle around its centre over 300 ms, speeding up as it goes,
     * and keeps the end state. The listener is attached right after startAnimation; it still sees
     * the end because the animation runs on later frames. Because listener is read again at the
     * end, clearing it during the spin drops the callback.
     */
    public void animateAndSelect(View view, final NovelCategoryInfoVo sectionVo){
        RotateAnimation animation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setFillAfter(true);

        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onSectionSelected(sectionVo);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

}
