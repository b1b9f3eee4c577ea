/*
 * Lists reading-history entries and lets each row either open its book or add it to the local
 * bookshelf. LatelyTimeActivity hands entries in through setItems, which copies them into the
 * adapter's own list and redraws. Each BaseVH shows the entry's BookInfo. It then checks the local
 * BookInfo table, filtered by the current openId, to decide whether the shelf button offers to add
 * the book or shows it as already shelved. Row taps go through ClickUtils throttling to the
 * OnItemClickListener. The shelf button writes the book locally, posts a BookShelfEvent and sends
 * the addition to the server.
 */
package com.weldevia.xs.ui.main.shujia;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

public class LatelyTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<LatelyTime> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener = null;
    private Context context;
    /**
     * Holds the reference the activity passed in until the first add-to-shelf request replaces it.
     */
    private Subscription subscription;
    /**
     * One DAO, obtained in the constructor and shared by all rows, serves both the shelf check
     * during binding and the insert on tap.
     */
    private BookInfoDao bookInfoDao;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createBaseVH, so this cast holds for any holder the adapter
        // created.
        bindBaseVH((BaseVH) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBaseVH(parent, viewType);
    }

    public LatelyTimeAdapter(Context context, Subscription subscription) {
        this.context = context;
        this.subscription = subscription;
        bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();

    }

    public BaseVH createBaseVH(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new BaseVH(LayoutInflater.from(context).inflate(R.layout.item_bookreadtime_ad, parent, false));
    }

    public void bindBaseVH(BaseVH holder, int position) {
        holder.bind(items.get(position));
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Copies the given entries into the adapter's own list rather than keeping the caller's list;
     * items must not be null, since addAll would throw.
     */
    public void setItems(List<LatelyTime> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(LatelyTime latelyTime);
    }


    /**
     * Holds one row's views and its current LatelyTime. The holder is itself the listener for row
     * taps, and it also handles shelf-button taps until bind replaces that listener.
     */
    public class BaseVH extends RecyclerView.ViewHolder implements View.OnClickListener {
        /*封面*/
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        /*书本名字*/
        @BindView(R.id.tv_book_title)
        TextView tvBookTitle;
        /*时间*/
        @BindView(R.id.tv_time)
        TextView tvTime;
        /*书本章节名*/
        @BindView(R.id.tv_book_chapter)
        TextView tvBookChapter;

        @BindView(R.id.layout)
        LinearLayout layout;

        @BindView(R.id.mview)
        View mview;

        @BindView(R.id.tv_addbookshelf)
        TextView tvAddbookshelf;

        /**
         * Set on each bind; the click handlers read this field at tap time, so they act on the
         * entry currently shown rather than the one present when the holder was created.
         */
        LatelyTime latelyTime;

        public BaseVH(View itemView) {
            super(itemView);
            //初始化自动布局控件
            AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // bind replaces this listener, so before the first bind a tap on the button behaves
            // like a row tap.
            tvAddbookshelf.setOnClickListener(this);

        }

        void bind(Object object) {
            // With a null entry no views change and latelyTime keeps its previous value.
            if (object != null) {
                latelyTime = (LatelyTime) object;
                if (StringUtils.isNotEmpty(latelyTime.getBookInfo().title)) {
                    tvBookTitle.setText(latelyTime.getBookInfo().title);

                } else {
                    tvBookTitle.setText("");
                }
                // The time shown is the BookInfo's cutTime, not the entry's CurTime, formatted
                // down to seconds.
                tvTime.setText(DateUtils.format(latelyTime.getBookInfo().cutTime, "yyyy-MM-dd HH:mm:ss"));
                if (StringUtils.isNotEmpty(latelyTime.getBookInfo().chapterName)) {
                    tvBookChapter.setText("读至：" + latelyTime.getBookInfo().chapterName);
                } else {
                    tvBookChapter.setText("");
                }
                /*加载封面*/
                if (StringUtils.isNotEmpty(latelyTime.getBookInfo().coverImage)) {
                    ImageLoader.getInstance().loadImage(context, latelyTime.getBookInfo().coverImage, imgFengmian);
                } else {
                    // A bundled placeholder is shown when there is no cover URL, so a recycled row
                    // does not keep another book's cover.
                    imgFengmian.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_tongyongshufeng));
                }
                // For a signed-in user the button reflects whether this book id is already in the
                // shelf table under the current openId; unique() expects at most one such row.
                if (UserSession.isLogin()) {
                    BookInfo bookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(latelyTime.getBookInfo().getId())).unique();
                    if (bookInfo != null) {
                        tvAddbookshelf.setText("已在书架");
                        tvAddbookshelf.setTextColor(context.getResources().getColor(R.color.commen_nightnight));
                        tvAddbookshelf.setClickable(false);
                    } else {
                        tvAddbookshelf.setClickable(true);
                        tvAddbookshelf.setText("加入书架");
                        tvAddbookshelf.setTextColor(context.getResources().getColor(R.color.commem_red));
                    }
                } else {
                    // Signed-out users always see the red add button, and tapping it leads to the
                    // login screen.
                    tvAddbookshelf.setClickable(true);
                    tvAddbookshelf.setText("加入书架");
                    tvAddbookshelf.setTextColor(context.getResources().getColor(R.color.commem_red));
                }
            }

            // setOnClickListener makes a view clickable again, so the state chosen above is saved
            // here and restored after the new listener is attached; without this, the button of a
            // shelved book would accept taps.
            boolean clickable = tvAddbookshelf.isClickable();
            tvAddbookshelf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserSession.isLogin()) {
                        //判断用户是否登陆
                        BookInfo shelfBook = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(latelyTime.getBookInfo().getId())).unique();
                        if (shelfBook == null) {
                            // The book is tagged with the current openId, and one timestamp is
                            // written to both the history entry and the book, so the two share the
                            // same read time.
                            latelyTime.getBookInfo().setOpenId(UserSession.getOpenId());
                            long cutTime = System.currentTimeMillis();
                            latelyTime.setCurTime(cutTime);
                            latelyTime.getBookInfo().setCutTime(cutTime);
                            // insertOrReplace returns the row id, and a value above zero counts as
                            // success.
                            long insert = bookInfoDao.insertOrReplace(latelyTime.getBookInfo());
                            if (insert > 0) {
                                ToastUtils.show("加入书架成功");
                                // Notifies EventBus subscribers of the addition;
                                // notifyDataSetChanged then rebinds every row, so this one now
                                // finds the book on the shelf and greys its button.
                                EventBus.getDefault().post(new BookShelfEvent("addbookshelf"));
                                List<Integer> bookIds = new ArrayList<>();
                                bookIds.add(latelyTime.getBookInfo().id);
                                notifyDataSetChanged();
                                if (bookIds.size() > 0) {
                                    // Sends the single book id with the current openId and token;
                                    // whatever the server answers, the local insert is kept.
                                    subscription = ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 1, bookIds.toArray(), UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse>() {
                                        @Override
                                        public void onSuccess(ApiResponse apiResponse) {
                                            super.onSuccess(apiResponse);
                                            // isLogin false means the session is no longer valid,
                                            // so the stored openId and token are cleared, a toast
                                            // says the account signed in on another phone, and the
                                            // login screen opens.
                                            if (!apiResponse.isLogin) {
                                                UserSession.setOpenId("");
                                                UserSession.setToken("");
                                                ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                                                // context must be an Activity for this cast;
                                                // LatelyTimeActivity passes itself.
                                                LoginActivity.start((Activity) context, "LatelyTimeActivity");
                                            }
                                        }

                                        @Override
                                        public void onFailure(String msg) {
                                            super.onFailure(msg);
                                            // A failed request is only logged, and the book stays
                                            // in the local shelf.
                                            Log.e("添加书架", msg);
                                        }
                                    });
                                }
                            } else {
                                ToastUtils.show("加入书架失败");
                            }
                        }

                    } else {
                        //否则进登录页面
                        LoginActivity.start((Activity) context, "LatelyTimeActivity");
                    }
                }
            });
            tvAddbookshelf.setClickable(clickable);

        }

        @Override
        public void onClick(View v) {
            // ClickUtils.canClick rejects taps that come too fast, and a toast then asks the user
            // to slow down.
            if (ClickUtils.canClick()) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(latelyTime);
                }
            } else {
                ToastUtils.show("你点击的速度太快了");
            }
        }
    }


}
