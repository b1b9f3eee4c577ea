/*
 * Confirms a download purchase. It shows the original price struck through, the discounted price,
 * the ticket and coin balances, and a status image. Clicking that image either opens PayActivity
 * or reports the download to the ChapterListener. onCreate picks a discount factor from wholeBook
 * and discountChapters and passes that same factor to both showDiscountPrice and checkBalance.
 * checkBalance sets needRecharge, which onViewClicked reads later. Price data arrives through the
 * constructor, and views are bound by ButterKnife in onCreate.
 */
package com.weldevia.xs.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelDownloadPrice;
import com.weldevia.xs.NumberUtils;
import com.weldevia.xs.listener.ChapterListener;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.ui.pay.PayActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.utils.BitmapUtils;

public class DownBookOkDialog extends Dialog {
    @BindView(R.id.tv_zhengben_title)
    TextView tvZhengbenTitle;
    @BindView(R.id.tv_tishi)
    TextView tvTishi;
    @BindView(R.id.ll_zhengben)
    LinearLayout llZhengben;
    @BindView(R.id.tv_shuquan)
    TextView tvShuquan;
    @BindView(R.id.tv_tangdou)
    TextView tvTangdou;
    @BindView(R.id.tv_shifu_tangdou)
    TextView tvShifuTangdou;
    @BindView(R.id.img_zhekou)
    ImageView imgZhekou;
    @BindView(R.id.tv_yuanjia)
    TextView tvYuanjia;
    @BindView(R.id.img_status)
    ImageView imgStatus;
    private Context context;
    private ChapterListener chapterListener;
    private BookInfo bookInfo;
    private NovelDownloadPrice price;
    private boolean wholeBook;
    /**
     * May be null, meaning all chapters after the current one. 50 uses a factor of 0.95, 100 uses
     * 0.92, and null or any other count uses 0.88.
     */
    private Integer discountChapters;
    /**
     * Set by checkBalance during onCreate; it decides what a click on imgStatus does.
     */
    private boolean needRecharge;
    private int chapterSeq;

    public DownBookOkDialog(@NonNull Context context, int chapterSeq, Integer discountChapters, BookInfo bookInfo, boolean wholeBook, NovelDownloadPrice price, ChapterListener chapterListener) {
        super(context, R.style.shareDialog);
        this.context = context;
        this.bookInfo = bookInfo;
        this.chapterListener = chapterListener;
        this.price = price;
        this.wholeBook = wholeBook;
        this.discountChapters = discountChapters;
        this.chapterSeq = chapterSeq;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.downbookok_dialog, null, false);
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        setContentView(view);

        ButterKnife.bind(this, view);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // A whole-book download always uses the 0.88 factor. For example, a price of 200 shows
        // 176.0 as the amount to pay.
        if (wholeBook) {
            tvTishi.setText("此书为整本付费，需整本下载");
            tvZhengbenTitle.setText("下载《" + bookInfo.getTitle() + "》");
            imgZhekou.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_shuxiang88));
            showDiscountPrice(NumberUtils.multiply(price.getPrice(), 0.88));
            checkBalance(0.88);
        } else {
            tvTishi.setText("已付费章节不会重复购买");
            if (discountChapters == null) {
                tvZhengbenTitle.setText(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapterName + "后续所有章节");
                showDiscountPrice(NumberUtils.multiply(price.getPrice(), 0.88));
                imgZhekou.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_shuxiang88));
                checkBalance(0.88);

            } else {
                // Comparing the Integer with an int literal unboxes it, so this is a value
                // comparison. The null case was handled above, so unboxing here cannot throw.
                if (discountChapters == 50) {
                    tvZhengbenTitle.setText(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapterName + "(后" + discountChapters + "章）");
                    imgZhekou.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_shuxiang95));
                    showDiscountPrice(NumberUtils.multiply(price.getPrice(), 0.95));
                    checkBalance(0.95);
                } else if (discountChapters == 100) {
                    tvZhengbenTitle.setText(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapterName + "(后" + discountChapters + "章）");
                    showDiscountPrice(NumberUtils.multiply(price.getPrice(), 0.92));
                    imgZhekou.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_shuxiang92));
                    checkBalance(0.92);
                } else {
                    tvZhengbenTitle.setText(ReadProgressManager.getInstance().getProgress(bookInfo.getId(), UserSession.getOpenId()).chapterName + "(后" + discountChapters + "章）");
                    showDiscountPrice(NumberUtils.multiply(price.getPrice(), 0.88));
                    imgZhekou.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_shuxiang88));
                    checkBalance(0.88);
                }
            }


        }
        tvYuanjia.getPaint().setAntiAlias(true);
        // setFlags replaces the paint's flags with strike-through plus anti-aliasing, crossing out
        // the original price.
        tvYuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvYuanjia.setText("原价：" + price.getPrice() + "糖豆");
        // A ticket count of zero or below shows the fallback text instead of a number.
        if (price.getTicket() > 0) {
            tvShuquan.setText(price.getTicket() + "书券");
        } else {
            tvShuquan.setText("无可用");
        }
        tvTangdou.setText(price.getBookCoin() + "糖豆");


    }

    // a recharge is needed when the discounted price exceeds coins plus tickets
    private void checkBalance(double factor) {
        // Example: a price of 100 with factor 0.95 gives 95. With 60 coins and 30 tickets the
        // total is 90, so a recharge is needed. If the total equals the discounted price, no
        // recharge is needed.
        if (NumberUtils.multiply(price.getPrice(), factor) > price.getBookCoin() + price.getTicket()) {
            needRecharge = true;
            imgStatus.setImageBitmap(
                    BitmapUtils.readBitmap(context, R.drawable.btn_shuxiang_chongxia));
        } else {
            needRecharge = false;
            imgStatus.setImageBitmap(
                    BitmapUtils.readBitmap(context, R.drawable.btn_shuxiang_quexia));
        }
    }


    /**
     * The recharge path casts the dialog's context to Activity, so the dialog must be built with
     * an Activity context. On the other path needRecharge is false, so the third argument is
     * always false.
     */
    @OnClick(R.id.img_status)
    public void onViewClicked() {
        if (needRecharge) {
            PayActivity.start((Activity) context, bookInfo.getId());
            dismiss();
        } else {
            if (chapterListener != null) {
                chapterListener.onDownload(chapterSeq, discountChapters, needRecharge);
            }
            dismiss();
        }

    }

    /**
     * The Double is concatenated in its Double.toString form, so 176 appears as "176.0" followed
     * by the suffix.
     */
    public void showDiscountPrice(Double v) {

        tvShifuTangdou.setText(v + "糖豆");

    }
}
