/*
 * Opens a detail screen for one cached book. start packs the book id and BookInfo into the intent.
 * initViews reads them back into fields held by the base activity, finds the title bar and list,
 * and makes the title bar close the screen.
 */
package com.weldevia.xs.ui.bookcache;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.listener.ChapterListener;

public class DownBookCacheDetailActivity extends BaseActivity {

    TitleView viewTitle;
    RecyclerView rvSc;
    private ChapterListener chapterListener;

    /**
     * BookInfo is read back with getSerializableExtra, so it travels as a Serializable extra.
     */
    public static void start(Activity activity, int bookId, BookInfo bookInfo) {
        Intent it = new Intent(activity, DownBookCacheDetailActivity.class);
        it.putExtra("bookId", bookId);
        it.putExtra("bookInfo", bookInfo);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_book_down_detail;
    }

    @Override
    public void initViews() {
        // Gives -1 when the intent has no bookId extra; the value goes into chapterIndex.
        chapterIndex = getIntent().getIntExtra("bookId", -1);
        selectedBook = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        viewTitle = (TitleView) findViewById(R.id.viewTitle);
        rvSc = (RecyclerView) findViewById(R.id.rv_sc);
        viewTitle.setmBottomTvStatus(true);

        // A tap anywhere on the title view closes the screen.
        viewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
