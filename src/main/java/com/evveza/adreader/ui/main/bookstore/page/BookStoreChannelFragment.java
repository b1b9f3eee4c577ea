/*
 * Shows one bookstore channel: requests its blocks from the server by channel id and feed page,
 * hands them to StoreBlockAdapter on a grid whose span sizes the adapter supplies, then asks the
 * ad host to fill the slot above the list. Loading starts on onResume when standalone or visible,
 * on onPageShow, or on an explicit refresh, and the loading and loaded flags keep a finished
 * channel from reloading on every resume. An empty or failed response leaves loaded false, so a
 * later resume or page show tries again, and the empty label offers a manual retry.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.model.BookStoreBlockBean;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 书城的一个频道：从服务器取频道的板块，按板块样式排成列表；顶部留一个信息流广告位，由宿主加载
 */
public class BookStoreChannelFragment extends Fragment {
    /**
     * Sent as the channelId request parameter; 0 when the channel code was not numeric.
     */
    protected int channelId;
    protected int feedPage;
    protected String trace = "";
    /**
     * When true the channel loads on resume without checking the user-visible hint.
     */
    protected boolean standalone;
    private BookStoreAdHost adHost;
    protected StoreBlockAdapter adapter;
    protected RecyclerView listView;
    private FrameLayout adSlot;
    private TextView emptyView;
    private ProgressDlg progressDlg;
    /**
     * loading is true from sending a request until its callback; loaded becomes true only after a
     * non-empty block list has been shown.
     */
    private boolean loading;
    private boolean loaded;

    public static BookStoreChannelFragment newInstance(String trace, boolean standalone) {
        BookStoreChannelFragment fragment = new BookStoreChannelFragment();
        fragment.trace = trace;
        fragment.standalone = standalone;
        return fragment;
    }

    public static BookStoreChannelFragment newInstance(String channelCode) {
        BookStoreChannelFragment fragment = new BookStoreChannelFragment();
        fragment.setChannelCode(channelCode);
        return fragment;
    }

    protected void setChannelCode(String channelCode) {
        try {
            // For example "12" gives 12, while "abc" or null throws NumberFormatException and
            // falls back to 0.
            channelId = Integer.parseInt(channelCode);
        } catch (NumberFormatException e) {
            channelId = 0;
        }
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setFeedPage(int feedPage) {
        this.feedPage = feedPage;
    }

    public void setAdHost(BookStoreAdHost adHost) {
        this.adHost = adHost;
    }

    /**
     * Existing rows get the new trace too once the adapter exists; before onCreateView the value
     * is only stored and passed to the adapter when it is created.
     */
    public void setReference(String reference) {
        trace = reference;
        if (adapter != null) {
            adapter.setTrace(reference);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        adSlot = new FrameLayout(getContext());
        root.addView(adSlot, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(getContext());
        listView = new RecyclerView(getContext());
        adapter = new StoreBlockAdapter(getActivity(), trace);
        // The adapter's span lookup decides how many of the SPAN columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), StoreBlockAdapter.SPAN);
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup());
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(adapter);
        body.addView(listView);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无内容，点击重试");
        emptyView.setGravity(android.view.Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(v -> load());
        body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A recreated view starts with an empty list, so loaded is reset to make the next resume
        // or page show fetch again.
        loaded = false;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Non-standalone channels load on resume only when getUserVisibleHint reports them
        // visible.
        if (!loaded && !loading && (standalone || getUserVisibleHint())) {
            load();
        }
        if (adHost != null) {
            adHost.resumeAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adHost != null) {
            adHost.pauseAd();
        }
        // The loading dialog is closed on pause so it is not left over another screen; nothing
        // reopens it on resume.
        closeProgressDlg();
    }

    /**
     * 频道成为当前页
     */
    public void onPageShow(int position) {
        // The listView check skips calls made before the view is built, since load touches
        // emptyView.
        if (!loaded && !loading && listView != null) {
            load();
        }
    }

    /**
     * Reloads even when already loaded; the current rows stay until a non-empty response replaces
     * them.
     */
    public void refreshPageItemFragment() {
        if (listView != null) {
            load();
        }
    }

    /**
     * 频道还在加载时显示加载框
     */
    public void showProgressDlg() {
        // Does nothing once loading has finished, so a late call cannot show a dialog that no
        // callback would close.
        if (!loading || getActivity() == null) {
            return;
        }
        // The dialog is created once and then reused.
        if (progressDlg == null) {
            progressDlg = new ProgressDlg(getActivity());
            progressDlg.setOwnerActivity(getActivity());
        }
        if (!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }

    public void closeProgressDlg() {
        if (progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    protected void load() {
        // Hides the retry label while the request is running.
        loading = true;
        emptyView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("channelId", String.valueOf(channelId));
        params.put("feedPage", String.valueOf(feedPage));
        ApiEngine.request(false, "/bookStore/blocks.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<BookStoreBlockBean> blocks = null;
                if (response.getCode() == 0 && response.getData() != null) {
                    // A TypeToken carries the list's element type into Gson.
                    blocks = new Gson().fromJson(response.getData().toString(), new TypeToken<List<BookStoreBlockBean>>() {
                    }.getType());
                }
                onLoaded(blocks);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure takes the same path as an empty response.
                onLoaded(null);
            }
        });
    }

    private void onLoaded(List<BookStoreBlockBean> blocks) {
        // Cleared before the detach check, so the flag is reset even when the view is gone.
        loading = false;
        closeProgressDlg();
        if (getActivity() == null || listView == null) {
            return;
        }
        if (blocks == null || blocks.isEmpty()) {
            // Old rows are kept on an empty result; the retry label appears only when there is
            // nothing at all to show.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            return;
        }
        loaded = true;
        adapter.setBlocks(blocks);
        // hasBanner is read after setBlocks has recomputed it for the new blocks.
        onBlocksShown(adapter.hasBanner);
        loadFeedAd();
    }

    /**
     * 板块显示出来之后
     */
    protected void onBlocksShown(boolean hasBanner) {
    }

    /**
     * Requests the big-image ad into adSlot; without a host or a built view nothing is requested.
     */
    private void loadFeedAd() {
        if (adHost == null || adSlot == null) {
            return;
        }
        adHost.loadBigImg(adSlot, new AdLoadCallback() {
            @Override
            public void onAdLoaded(AdContent adContent, View adView) {
                // The ad view is added only when it has no parent, since adding a view that
                // already has one throws; any previous ad is removed first.
                if (adView != null && adView.getParent() == null) {
                    adSlot.removeAllViews();
                    adSlot.addView(adView);
                }
            }

            @Override
            public void onAdClosed() {
                // Closing empties the slot, which then collapses because its height wraps content.
                adSlot.removeAllViews();
            }
        });
    }
}
