/*
 * Lists a book's chapters and reports the one picked. Chapters come from JsonUtils.getChapterList
 * each time the list is loaded or resorted, and the adapter shows the current list. loadData
 * scrolls to the reader's saved chapter, and sortChapters, called by the hosting activity, reloads
 * the list in ascending or reversed order. A tap posts a CatalogSelectEvent with a chapter number
 * and finishes the activity.
 */
package com.weldevia.xs.bookread;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.CatalogSelectEvent;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class CataLogFragment extends BaseFragment {
    @BindView(R.id.rv_catalog)
    ListView rvCatalog;
    public ChapterAdapter adapter;
    Unbinder unbinder;
    private List<NovelChapterList> chapters = new ArrayList<>();

    /**
     * True while the list is shown reversed; the click handler reads it to decide how to derive
     * the chapter number.
     */
    private boolean isReverse;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public CataLogFragment(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    @Override
    public void refresh() {
    }
    /**
     * Both branches reload the full list rather than reversing the current one, so repeated calls
     * with the same flag give the same order. The view returns to the top either way.
     */
    public void sortChapters(boolean isReverse) {
        this.isReverse = isReverse;
        if (this.isReverse) {
            // 降
            chapters.clear();
            chapters = JsonUtils.getChapterList(bookInfo);
            Collections.reverse(chapters);
            adapter.setData(chapters, bookInfo);
            rvCatalog.setSelection(0);
        } else {
            // 升
            chapters.clear();
            chapters = JsonUtils.getChapterList(bookInfo);
            adapter.setData(chapters, bookInfo);
            rvCatalog.setSelection(0);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventRegistered = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.catalog_listview_activity;
    }

    @Override
    protected void initView(View view) {
        adapter = new ChapterAdapter(activity);
        rvCatalog.setAdapter(adapter);
        rvCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtils.canClick()) {
                    // In ascending order a list position is the chapter number minus one, so
                    // position 0 maps to chapter 1. Once the list is reversed that no longer
                    // holds, so the chapter's own seq is sent instead; for example, position 0 of
                    // a reversed 100-chapter list sends the last chapter's seq.
                    if (!isReverse) {
                        EventBus.getDefault().post(new CatalogSelectEvent(bookInfo, position +1));
                    } else {
                        EventBus.getDefault().post(new CatalogSelectEvent(bookInfo, chapters.get(position).seq));
                    }
                    activity.finish();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        chapters.clear();
        chapters = JsonUtils.getChapterList(bookInfo);
        adapter.setData(chapters, bookInfo);
        // Saved progress is one-based while list positions are zero-based, so a saved chapter 5
        // selects row 4.
        rvCatalog.setSelection( ReadProgressManager.getInstance().getProgress(bookInfo.id, UserSession.getOpenId()).chapter -1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
