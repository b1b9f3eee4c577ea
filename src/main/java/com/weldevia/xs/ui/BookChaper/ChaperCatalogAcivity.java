/*
 * Shows a book's chapter list and opens the reader at the tapped chapter. start checks the book
 * and passes it in the Intent, getLayoutId reads it back into selectedBook, initViews wires the
 * title bar, list and adapter, and initData asks ChapterLoader for the catalog, which comes back
 * through the ChapterLoadCallback methods. The title bar's right button flips the list. The
 * reversed flag and the order of chapterList must always agree, because both the tap handler and
 * the scroll-to-progress code turn list positions into chapter numbers from them. An ExitReadEvent
 * rebuilds the list from JsonUtils and scrolls to the saved progress again, while a load error or
 * an empty catalog shows a toast and closes the page.
 */
package com.weldevia.xs.ui.BookChaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterInfoVo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bean.lty.ReadBookUpdateInfo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.event.ExitReadEvent;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.greendao.gen.ReadBookUpdateInfoDao;
import com.weldevia.xs.bookread.ChapterAdapter;
import com.weldevia.xs.ui.read.ChapterLoader;
import com.weldevia.xs.ui.read.contract.ChapterLoadCallback;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//章节目录
public class ChaperCatalogAcivity extends BaseActivity implements ChapterLoadCallback {

    /**
     * Gets chapterList on every setData call, so the rows it shows are in the same order the
     * position-to-chapter mapping assumes.
     */
    private ChapterAdapter adapter;
    private TitleView titleView;
    /**
     * Chapters in display order: ascending as loaded, or reversed in place while reversed is true.
     */
    private List<NovelChapterList> chapterList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    private ChapterLoader chapterLoader;
    /**
     * True while the list runs from the last chapter to the first; only the right title button
     * changes it.
     */
    private boolean reversed;
    ListView catalogList;

    /**
     * A null book only shows the error toast and starts nothing.
     */
    public static void start(Activity mContext, BookInfo bookinfo) {
        if (bookinfo != null) {
            Intent intent = new Intent(mContext, ChaperCatalogAcivity.class);
            intent.putExtra("bookInfo", bookinfo);
            mContext.startActivity(intent);
            mContext.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
        } else {
            ToastUtils.show("数据错误");
        }

    }


    @Override
    public int getLayoutId() {
        // Reads back the book that start stored under the "bookInfo" key, alongside returning the
        // layout; initViews and initData use selectedBook as set here.
        selectedBook = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        return R.layout.catalog_activity;
    }

    @Override
    public void initViews() {
        readBookUpdateInfoDao = XsApp.getDaoInstant().getReadBookUpdateInfoDao();
        titleView = findViewById(R.id.view_title);
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        catalogList=findViewById(R.id.rv_catalog);

        titleView.setmBottomTvStatus(true);

        titleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                // Both branches reverse chapterList in place, flip the flag and the sort icon,
                // hand the list back to the adapter and jump to the top, so after a toggle the
                // first row is either the first or the last chapter.
                if (reversed) {
                    reversed = false;
                    titleView.setmRighttIv(R.drawable.icn_read_bookmarks_paixu1);
                    Collections.reverse(chapterList);
                    adapter.setData(chapterList, selectedBook);
                    catalogList.setSelection(0);
                } else {
                    reversed = true;
                    titleView.setmRighttIv(R.drawable.icn_read_bookmarks_paixu2);
                    Collections.reverse(chapterList);
                    adapter.setData(chapterList, selectedBook);
                    catalogList.setSelection(0);
                }
            }
        });

        // attachView registers this activity as the receiver of the loader's ChapterLoadCallback
        // methods (onCatalogLoaded, onLoadError and the rest).
        chapterLoader=new ChapterLoader(this,subscription);
        chapterLoader.attachView(this);
        if (selectedBook!=null&& StringUtils.isNotEmpty(selectedBook.title))
        titleView.setTitle(selectedBook.title);
        adapter=new ChapterAdapter(this);
        catalogList.setAdapter(adapter);
        catalogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to one-based chapter numbers: position p is chapter p+1 in normal
                // order and chapter size-p when reversed, so with 10 chapters reversed, position 0
                // opens chapter 10.
                if (ClickUtils.canClick()){
                    Log.e("打印点点滴滴",position+"位置"+chapterList.size());
                    if (!reversed){
                        BookReadActivity.start(ChaperCatalogAcivity.this,selectedBook,position+1);
                    }else {
                        BookReadActivity.start(ChaperCatalogAcivity.this,selectedBook,chapterList.size()-position);
                    }
                }
            }
        });


    }

    @Override
    public void initData() {


        if (selectedBook != null) {
            showLoading();
            // Looks up the saved update record for this user and this book; unique() expects at
            // most one match.
            readBookUpdateInfo = readBookUpdateInfoDao.queryBuilder().where(
                    ReadBookUpdateInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                    ReadBookUpdateInfoDao.Properties.bookId.eq(selectedBook.getId())).unique();
            // The loader gets 1 when a record exists and its chargeType or seq differs from the
            // book's, and 0 when both match or there is no record.
            if (readBookUpdateInfo != null) {
                if (readBookUpdateInfo.getChargeType() != selectedBook.chargeType) {
                    chapterLoader.loadCatalog(selectedBook, 1);
                } else {
                    if (readBookUpdateInfo.getSeq() != selectedBook.seq) {
                        chapterLoader.loadCatalog(selectedBook, 1);
                    } else {
                        chapterLoader.loadCatalog(selectedBook, 0);
                    }
                }
            } else {
                chapterLoader.loadCatalog(selectedBook, 0);
            }

        } else {
            ToastUtils.show("数据错误");
            finish();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Any catalog load failure shows the error toast and closes the page.
     */
    @Override
    public void onLoadError() {
        ToastUtils.show("数据错误");
        finish();
    }


    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onCatalogLoaded(List<NovelChapterList> data) {
        // The flag is applied again after copying, so a toggle made before the data arrived still
        // holds for the new list. A null or empty result is handled like an error, and the loading
        // indicator is hidden only on success.
        if (data != null && data.size() > 0) {
            hideLoading();
            chapterList.clear();
            chapterList.addAll(data);
            if (reversed) {
                Collections.reverse(chapterList);
            }
            adapter.setData(chapterList,selectedBook);
            // Scrolls to the last read chapter. Chapter numbers start at 1, so chapter 5 is at
            // position 4 in normal order and at position size - 5 when reversed.
            int chapter = ReadProgressManager.getInstance().getProgress(selectedBook.id, UserSession.getOpenId()).chapter;
            catalogList.setSelection(reversed ? chapterList.size() - chapter : chapter-1);
        } else {
            ToastUtils.show("数据错误");
            finish();
        }
    }

    @Override
    public void onChapterLoaded(NovelChapterInfoVo chapterInfoVo, int status) {

    }

    /**
     * Errors while loading chapter content end the page the same way catalog errors do.
     */
    @Override
    public void onChapterError(int error) {
        ToastUtils.show("数据错误");
        finish();
    }

    /**
     * Ends the page-tracking span that onResume starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "章节目录页面退出");

    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "章节目录页面进入");//统计页面
    }

    /**
     * Runs on the main thread when an ExitReadEvent is posted, refreshing the list and the scroll
     * position after the reader closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreChapterInfo(ExitReadEvent event) {

        if (JsonUtils.getChapterList(selectedBook) != null && JsonUtils.getChapterList(selectedBook).size() > 0) {
            // The old list is emptied, then the field points at the list JsonUtils returns, so
            // later toggles reverse that new list. When reversed is set it is reversed in place
            // before display: for 20 chapters and saved chapter 3 the selection is 20 - 3 = 17,
            // otherwise 3 - 1 = 2.
            chapterList.clear();
            chapterList=JsonUtils.getChapterList(selectedBook);
            if (chapterList != null && chapterList.size() > 0) {
                if (!reversed){
                    adapter.setData(chapterList,selectedBook);
                    catalogList.setSelection(ReadProgressManager.getInstance().getProgress(selectedBook.id, UserSession.getOpenId()).chapter-1);
                }else{
                    Collections.reverse(chapterList);
                    adapter.setData(chapterList,selectedBook);
                    catalogList.setSelection(chapterList.size() - ReadProgressManager.getInstance().getProgress(selectedBook.id, UserSession.getOpenId()).chapter);
                }

            }
        }
    }

}
