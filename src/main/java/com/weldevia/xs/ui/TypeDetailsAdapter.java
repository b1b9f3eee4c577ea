/*
 * Shows a list of BookInfo rows followed by one footer row whose look reflects a load state, for a
 * list that loads more pages on demand. setBooks replaces or appends to the backing list, and
 * setLoadState switches the footer; both call notifyDataSetChanged so every visible row is
 * rebound. Item positions map straight onto the list because the header count is zero, and the
 * footer sits at index books.size(). BaseViewHolder scales and binds views before a subclass
 * constructor runs. A tap on a book row goes to the set listener or, without one, opens that
 * book's detail screen.
 */
package com.weldevia.xs.ui;

import android.app.Activity;
import android.content.Context;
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TypeDetailsAdapter extends RecyclerView.Adapter {

  /**
   * The footer type must differ from the item type. getItemViewType returns one of these two, or
   * -1 for a position outside both ranges.
   */
  private static final int ITEM_VIEW_TYPE = 0;
  public static final int FOOTER_VIEW_TYPE = 20;

  private List<BookInfo> books = new ArrayList<>();

  private Context context;

  private OnItemClickListener listener;

  /**
   * Starts at 2, so before any setLoadState call the footer shows only its progress bar. Values
   * outside 0 to 3 leave the footer as it was last bound.
   */
  private int loadState = 2;

  /**
   * context must be an Activity, because both cover loading and the detail screen launch cast it.
   */
  public TypeDetailsAdapter(Context context) {
    this.context = context;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because createHolder builds only BaseViewHolder subclasses.
    bindViewHolder((BaseViewHolder) holder, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  /**
   * Returns null for any view type other than the two known ones. getItemViewType yields -1 only
   * for positions past the footer, and getItemCount keeps those out of range.
   */
  public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
    BaseViewHolder holder = null;
    if (viewType == ITEM_VIEW_TYPE) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_commen_one, parent, false);
      holder = new VH(view);
    } else if (viewType == FOOTER_VIEW_TYPE) {
      View view = LayoutInflater.from(context)
              .inflate(R.layout.load_more_footview_layout, parent, false);
      holder = new FooterViewHolder(view);
    }
    return holder;
  }

  public void bindViewHolder(BaseViewHolder viewHolder, int position) {
    int viewType = getItemViewType(position);
    if (viewType == ITEM_VIEW_TYPE) {
      // position indexes books directly, which matches the item range only while getHeaderCount
      // returns 0.
      viewHolder.bindData(books.get(position));
    } else if (viewType == FOOTER_VIEW_TYPE) {
      FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
      switch (loadState) {
        case 0: // 上拉加载更多
          footerViewHolder.pbLoad.setVisibility(View.GONE);
          footerViewHolder.tvLoadText.setText("上拉加载更多");
          footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
          footerViewHolder.imgNoDate.setVisibility(View.GONE);
          break;

        case 1: // 正加载更多
          footerViewHolder.tvLoadText.setText("正加载更多...");
          footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
          footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
          footerViewHolder.imgNoDate.setVisibility(View.GONE);
          break;

        // State 2 leaves tvLoadText untouched and hides loadLayout, so only the progress bar stays
        // visible.
        case 2: // 显示加载中Loading
          footerViewHolder.pbLoad.setVisibility(View.VISIBLE);
          footerViewHolder.loadLayout.setVisibility(View.GONE);
          footerViewHolder.imgNoDate.setVisibility(View.GONE);
          break;

        case 3: // 暂无更多数据
          footerViewHolder.pbLoad.setVisibility(View.GONE);
          footerViewHolder.tvLoadText.setText("暂无更多数据");
          footerViewHolder.loadLayout.setVisibility(View.VISIBLE);
          footerViewHolder.imgNoDate.setVisibility(View.GONE);
          break;
      }
    }
  }

  @Override
  public int getItemViewType(int position) {
    int hcount = getHeaderCount();
    // Example with three books: positions 0 to 2 are items, and position 3, which equals
    // getFooterPosition, is the footer.
    if (position >= hcount && position < hcount + books.size()) {
      return ITEM_VIEW_TYPE;
    } else if (position == getFooterPosition()) {
      return FOOTER_VIEW_TYPE;
    }
    return -1;
  }

  @Override
  public int getItemCount() {
    int count = 0;
    if (books != null) {
      count = books.size();
    }
    // The extra row is the footer and is present even when the list is empty, so an empty adapter
    // still reports one row.
    return count + 1;// 尾部
  }

  /**
   * loadmode 1 replaces the list; any other value appends a page to it. A null list clears
   * everything and puts the footer back into state 2.
   */
  public void setBooks(List<BookInfo> books, int loadmode) {
    if (books != null) {
      if (loadmode == 1) {
        this.books.clear();
        this.books.addAll(books);
      } else {
        this.books.addAll(books);
      }
    } else {
      loadState = 2;
      this.books.clear();
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(OnItemClickListener listener) {
    this.listener = listener;
  }

  public interface OnItemClickListener {

    void onItemClick(BookInfo item);
  }

  public int getHeaderCount() {
    return 0;
  }

  private int getFooterPosition() {
    return getHeaderCount() + books.size();
  }

  /**
   * Only the state is stored here; the footer picks it up when notifyDataSetChanged causes it to
   * be rebound.
   */
  public void setLoadState(int loadState) {
    this.loadState = loadState;
    notifyDataSetChanged();// 刷新后才会重新绑定
  }

  public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
      super(itemView);
      // AutoUtils scales the inflated layout before ButterKnife.bind fills the @BindView fields,
      // so subclass constructors already see their views bound.
      com.zhy.autolayout.utils.AutoUtils.auto(itemView);
      ButterKnife.bind(this, itemView);
    }

    abstract void bindData(Object data);
  }

  public class VH extends BaseViewHolder implements View.OnClickListener {
    @BindView(R.id.view_top_juli)
    View viewTopJuli;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.view_top1)
    View viewTop1;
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

    public VH(View itemView) {
      super(itemView);
      // imgFengmian is already set here because the base constructor ran ButterKnife.bind.
      // bindData loads covers through this weak reference.
      if (coverRef == null) {
        coverRef = new WeakReference<>(imgFengmian);
      }
      itemView.setOnClickListener(this);
    }

    @Override
    void bindData(Object data) {
      if (data != null) {
        this.book = (BookInfo) data;
        // Only a row whose id matches the first book in the list shows the top spacing views; a
        // later book sharing that id would show them too.
        if (book.getId() == books.get(0).getId()) {
          viewTop.setVisibility(View.VISIBLE);
          viewTopJuli.setVisibility(View.VISIBLE);
        } else {
          viewTop.setVisibility(View.GONE);
          viewTopJuli.setVisibility(View.GONE);
        }
        // 书名
        if (StringUtils.isNotEmpty(book.title))
          bookTitle.setText(book.title);
        else
          bookTitle.setText("");
        // 书的分类
        if (StringUtils.isNotEmpty(book.type)) {
          // Only the first part before a ';' is shown, so a type of "A;B" displays A.
          String[] tags = book.type.split(";");
          bookTag.setText(tags[0]);
        }

        // When the type, author or intro is empty, its view is not reset and keeps what it
        // showed before; an empty title or cover is cleared.
        if (StringUtils.isNotEmpty(book.coverImage)) {
          if (coverRef.get() != null) {
            // Loading needs the Activity cast of context, and it is skipped without error if the
            // referenced view has been collected.
            ImageLoader.getInstance().loadImage((Activity) (context), book.coverImage, coverRef.get());
          }
        } else if (coverRef.get() != null) {
          coverRef.get().setImageDrawable(null);
        }
        if (StringUtils.isNotEmpty(book.author)) {
          bookAuthor.setText(book.author);
        }
        // Status 2 gets one background, text colour and label. Every other status, including
        // unknown values, gets the other style and label.
        if (book.status == 2) {
          tvStatus.setBackgroundResource(R.drawable.shape_stoke_dbebf5_radius6);
          tvStatus.setTextColor(context.getResources().getColor(R.color.commen_34A9EC));
          tvStatus.setText("完结");
        } else {
          tvStatus.setBackgroundResource(R.drawable.shape_stoke_fbc5d1_radius6);
          tvStatus.setTextColor(context.getResources().getColor(R.color.commen_F2728D));
          tvStatus.setText("连载");
        }
        if (StringUtils.isNotEmpty(book.intro)) {
          bookMiaoshu.setText(book.intro);
        }
      }
    }

    @Override
    public void onClick(View v) {
      // A tap does nothing before the first bind (book is null). A set listener gets the book and
      // checks for a fast repeat itself; otherwise ClickUtils is asked here.
      if (book != null && listener != null) {
        listener.onItemClick(book);
      } else if (book != null && ClickUtils.canClick()) {
        BookDetailActivity.start((Activity) (context), book.id);
      }
    }
  }

  public class FooterViewHolder extends BaseViewHolder {

    @BindView(R.id.pbLoad)
    ProgressBar pbLoad;
    @BindView(R.id.tvLoadText)
    TextView tvLoadText;
    @BindView(R.id.foot)
    LinearLayout foot;
    @BindView(R.id.loadLayout)
    LinearLayout loadLayout;
    @BindView(R.id.imgNoDate)
    ImageView imgNoDate;

    public FooterViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * The footer is filled by bindViewHolder according to loadState rather than through bindData,
     * so this method stays empty.
     */
    @Override
    void bindData(Object data) {

    }
  }
}
