/*
 * Lists downloaded books in a RecyclerView and lets the user pick several of them for deletion.
 * The adapter owns items, the rows shown, and selectedItems, the chosen books. selectionMode
 * decides both how a row draws its check image and what a tap does: toggling the book in
 * selectedItems, or handing it to the listener. Every public change ends with
 * notifyDataSetChanged, so all visible rows rebind from this shared state.
 */
package com.weldevia.xs.ui.bookcache;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class BookDownCacheAdapter extends RecyclerView.Adapter {
    private List<BookDownInfo> items = new ArrayList<>();
    private Context context;
    private boolean selectionMode = false;
    /**
     * Membership checks use BookDownInfo equality through contains and remove, so a book counts as
     * selected only if an equal object is in this list.
     */
    private final List<BookDownInfo> selectedItems = new ArrayList<>();
    /**
     * May stay null; every call site checks it first.
     */
    public OnItemActionListener listener;


    public BookDownCacheAdapter(Context context) {
        this.context = context;
    }

    public VH createHolder(ViewGroup parent, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rowView = layoutInflater.inflate(R.layout.item_downbook, parent, false);
        return new VH(rowView);
    }

    public void bindHolder(VH holder, int position) {
        if (items.size() > 0)
            holder.bind(items.get(position));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates VH rows.
        bindHolder((VH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Resets state without a refresh; each caller triggers notifyDataSetChanged itself.
     */
    protected void clearSelection() {
        selectedItems.clear();
        selectionMode = false;
    }

    public void setData(List<BookDownInfo> books) {
        // Selection is dropped first so books from the old list cannot linger in selectedItems and
        // skew isAllSelected.
        clearSelection();
        items.clear();
        items.addAll(books);
        notifyDataSetChanged();
    }

    public void resetSelection() {
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Inner class, so rows read the adapter's context, selectionMode and selectedItems directly.
     */
    class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        @BindView(R.id.tv_book_chapter)
        TextView tvBookChapter;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.imgStutas)
        ImageView imgStutas;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.mview)
        View mview;

        /**
         * Book last bound to this row, read by onClick; null until the first bind.
         */
        private BookDownInfo bookInfo;

        public VH(View view) {
            super(view);
            AutoUtils.auto(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        void bind(Object item) {
            if (item != null) {
                bookInfo = (BookDownInfo) item;
                // loadImage gets the context cast to Activity, so the adapter must be built with
                // an Activity context; the else branch clears the cover so a recycled row does not
                // keep the previous book's image.
                if (StringUtils.isNotEmpty(bookInfo.getBookInfo().coverImage))
                    ImageLoader.getInstance().loadImage((Activity) context, bookInfo.getBookInfo().coverImage, imgFengmian);
                else
                    imgFengmian.setImageDrawable(null);
                if (StringUtils.isNotEmpty(bookInfo.getBookInfo().title))
                    tvBookTitle.setText(bookInfo.getBookInfo().title);
                else
                    tvBookTitle.setText("");
                // For a getSize of 12 this shows 已下载12章.
                tvBookChapter.setText("已下载" + bookInfo.getSize() + "章");
                tvTime.setText(DateUtils.format(bookInfo.cutTime, "yyyy-MM-dd HH:mm")+"");


                // Outside selection mode the check image is INVISIBLE, keeping its space so rows
                // do not shift; in selection mode it is shown and its selected state marks whether
                // the book is chosen.
                if (!selectionMode) {
                    imgStutas.setVisibility(View.INVISIBLE);
                } else {
                    if (selectedItems.contains(bookInfo)) {
                        imgStutas.setVisibility(View.VISIBLE);
                        imgStutas.setSelected(true);
                    } else {
                        imgStutas.setVisibility(View.VISIBLE);
                        imgStutas.setSelected(false);
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (bookInfo != null) {
                if (selectionMode) {
                    // 如果已经有选中项目，将它反选
                    if (selectedItems.contains(bookInfo)) {
                        selectedItems.remove(bookInfo);
                    } else {
                        selectedItems.add(bookInfo);
                    }
                    if (listener != null) {
                        // Reports whether, after this toggle, the selection count equals the item
                        // count.
                        listener.onSelectionChanged(isAllSelected());
                    }
                    notifyDataSetChanged();
                } else {
                    if (listener != null && ClickUtils.canClick()) {
                        // The current time is stamped on the book before the listener receives it.
                        bookInfo.setCutTime(System.currentTimeMillis());
                        listener.onItemClick(bookInfo);
                    }
                }
            }
        }


    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    public interface OnItemActionListener {
        void onItemClick(BookDownInfo bookInfo);

        void onSelectionChanged(boolean isAllSelected);
    }

    /**
     * Switching modes keeps selectedItems as they are.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the selection with every item, so with 4 items getSelectedCount becomes 4 and
     * isAllSelected turns true.
     */
    public void selectAll(boolean selectionMode) {
        selectedItems.clear();
        this.selectionMode = selectionMode;
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Unlike clearSelection, this leaves selectionMode unchanged.
     */
    public void clearSelected() {
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Each selected book is deleted through the greenDAO DAO and taken out of items, then the list
     * is refreshed.
     */
    public void deleteSelected() {
        BookDownInfoDao bookDownInfoDao = XsApp.getDaoInstant().getBookDownInfoDao();
        for (BookDownInfo item : selectedItems) {
            bookDownInfoDao.delete(item);
            items.remove(item);
        }
        bookDownInfoDao.deleteInTx(selectedItems);
        notifyDataSetChanged();
    }


    public int getSelectedCount() {
        return selectedItems.size();
    }

    /**
     * Compares counts only; with no items and nothing selected it is 0 == 0 and returns true.
     */
    public boolean isAllSelected() {
        return selectedItems.size() == items.size();

    }
}
