/*
 * Builds the book detail header in code and fills it one book at a time. onCreateView creates a
 * horizontal row with a fixed-size cover and a column of four text lines, and keeps references to
 * them in fields. update then writes the book's data into those views, loads the cover with Glide,
 * and hands the caller one of five header colors chosen from the book id. update must come after
 * onCreateView, because it does nothing while the views are still null.
 */
package com.evveza.adreader.fragment.bookdetail;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.util.PageJumpUtil;

/**
 * 书籍详情页头部：封面、书名、作者、分类、连载状态、收费标签、排行入口；按书给出页头渐变底色
 */
public class BookDetailHeaderFragment extends Fragment {
    /**
     * Gets the chosen color once per update call, synchronously, before update returns.
     */
    public interface ColorCallback {
        /**
         * @param color #RRGGBB
         */
        void onColor(String color);
    }

    /**
     * Indexed by book id modulo its length, so the same id always gets the same color.
     */
    private static final String[] HEADER_COLORS = {"#7A9CC6", "#C69C7A", "#8AB07E", "#B07E9E", "#7EA9B0"};
    private ImageView coverView;
    private TextView nameView;
    private TextView infoView;
    private TextView tagView;
    private TextView rankView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes below are in dp multiplied by the screen density; at density 2.0 the 90x120 cover
        // becomes 180x240 pixels.
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setPadding((int) (16 * density), (int) (64 * density), (int) (16 * density), (int) (16 * density));
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(coverView, new LinearLayout.LayoutParams((int) (90 * density), (int) (120 * density)));
        LinearLayout texts = new LinearLayout(getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding((int) (14 * density), 0, 0, 0);
        nameView = text(texts, 20, Color.WHITE);
        infoView = text(texts, 13, 0xDDFFFFFF);
        tagView = text(texts, 12, 0xDDFFFFFF);
        rankView = text(texts, 13, Color.WHITE);
        // Width 0 with weight 1 lets the text column take all the width left after the cover and
        // the padding.
        root.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return root;
    }

    /**
     * Appends to parent, so the order of calls sets the vertical order of the lines; the size is
     * in sp, the TextView default unit.
     */
    private TextView text(LinearLayout parent, int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.START);
        view.setPadding(0, 6, 0, 6);
        parent.addView(view);
        return view;
    }

    public void update(String bookName, String authorName, String classifySecondName, BookDetailFull.BookRank bookRank,
                       int unitCprice, String bookPic, int isFee, int isVipFree, String iconUrl, int fullFlag,
                       String trace, String bookId, ColorCallback callback) {
        // A call made before onCreateView is ignored, and then the color callback is not invoked
        // either.
        if (nameView == null) {
            return;
        }
        nameView.setText(bookName);
        // Joins author, optional category and serial state with " · ": author "A", no category and
        // fullFlag 0 give "A · 连载中"; a null author leaves the line starting with the separator.
        StringBuilder info = new StringBuilder(authorName == null ? "" : authorName);
        if (!TextUtils.isEmpty(classifySecondName)) {
            info.append(" · ").append(classifySecondName);
        }
        info.append(" · ").append(fullFlag == 1 ? "完结" : "连载中");
        infoView.setText(info);
        // Paid books show the coin price when it is positive (isFee 1 and unitCprice 5 give "付费
        // 5金币/千字") and otherwise the bare paid label; isVipFree is checked only for books that are
        // not paid.
        tagView.setText(isFee == 1 ? (unitCprice > 0 ? "付费 " + unitCprice + "金币/千字" : "付费") : isVipFree == 1 ? "会员免费" : "免费");
        // The rank entry gets text and a click only when a jump URL exists; the click opens that
        // URL with the trace passed in.
        if (bookRank != null && !TextUtils.isEmpty(bookRank.jumpUrl)) {
            rankView.setText("排行榜 〉");
            rankView.setOnClickListener(v -> PageJumpUtil.openUrl(requireActivity(), bookRank.jumpUrl, "", trace));
        }
        // The placeholder shows while the cover loads.
        Glide.with(requireContext()).load(bookPic).placeholder(R.drawable.default_cover).into(coverView);
        int index = 0;
        try {
            // A null or non-numeric id throws NumberFormatException and keeps index 0; "42" gives
            // 42 % 5 = 2, the third color.
            index = Math.abs(Integer.parseInt(bookId)) % HEADER_COLORS.length;
        } catch (NumberFormatException ignored) {
        }
        callback.onColor(HEADER_COLORS[index]);
    }
}
