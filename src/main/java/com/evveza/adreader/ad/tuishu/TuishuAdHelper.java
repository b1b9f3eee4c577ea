/*
 * Renders tuishu book-recommendation ads and wires up their show and click reporting. loadAd picks
 * the source by site id: 5 takes one book from BookCacheManager, and 15 fills a list and a style
 * from RecommendCacheManager. Both paths build an AdLoader, have AdManager render it on the UI
 * thread of the container's Activity, and pass the returned views to bindClickListeners, which
 * onViewsReady also calls. bindClickListeners reports the show per book, then attaches listeners
 * that report the click and either post the book on the EventBus or open its link.
 */
package com.evveza.adreader.ad.tuishu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.evveza.adreader.R;
import com.evveza.adreader.ad.manager.AdEventInfo;
import com.evveza.adreader.ad.manager.AdLoader;
import com.evveza.adreader.ad.manager.AdManager;
import com.evveza.adreader.ad.manager.AdViewCallback;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.tuishu.cache.BookCacheManager;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.ad.tuishu.cache.RecommendCacheManager;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSScrennBookMatterView;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSScrennBookView;
import com.evveza.adreader.util.PageJumpUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TuishuAdHelper {

    /**
     * Site ids other than 5 or 15 do nothing, and so does an empty cache for the chosen source,
     * with no error sent. Only a non-empty cache that yields no book reports onAdError.
     */
    public static void loadAd(Activity activity, ViewGroup viewGroup, AdContent adContent) {
        List<RecommendBook> list = new ArrayList<>();
        int style = 0;
        if (adContent.getSiteId() == 5) {
            if (ExposureManager.getInstance().hasBookCache()) {
                // The lookup key is adContent's book id as a string, plus the site id.
                RecommendBook book = BookCacheManager.getInstance().getBook(String.valueOf(adContent.getBookId()), adContent.getSiteId());
                if (book != null) {
                    // Before rendering, the content is filled as a non-download ad of adType 3,
                    // with the book name as title and the book description as description.
                    adContent.isDownLoadAd = false;
                    adContent.adTitle = book.bookName;
                    adContent.adDesc = book.description;
                    adContent.adType = 3;
                    // Only onViewsReady does anything; the other callbacks are left empty.
                    AdViewCallback adViewCallback = new AdViewCallback() {
                        @Override
                        public void onViewsReady(View[] adView) {
                            // No loader is passed, because the site 5 branch of bindClickListeners
                            // uses a fixed style of 1.
                            bindClickListeners(activity, adContent, book, null, adView);
                        }

                        @Override
                        public void onViewShow(View adView) {

                        }

                        @Override
                        public void onViewClick(View adView) {

                        }

                        @Override
                        public void onAdEvent(AdEventInfo adEventInfo) {

                        }

                        @Override
                        public void release() {

                        }

                        @Override
                        public void resume() {

                        }
                    };
                    AdLoader loader = new AdLoader(book, adViewCallback);
                    loader.setAdContent(adContent);
                    // Rendering happens only when the container's context is an Activity, and then
                    // on its UI thread. With any other context nothing is rendered and no error is
                    // reported.
                    if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
                        ((Activity) viewGroup.getContext()).runOnUiThread(() -> {
                            adContent.getCp();
                            bindClickListeners(activity, adContent, book, null, AdManager.getInstance().renderAd(adContent, viewGroup, loader));
                        });
                    }
                } else {
                    // Code 0 with an empty message marks the case where the cache had entries but
                    // getBook returned null.
                    AdManager.getInstance().onAdError(adContent, 0, "");
                }
            }
        } else if (adContent.getSiteId() == 15) {
            if (ExposureManager.getInstance().hasRecomCache()) {
                // fillBooks appends into list and returns the layout style, which AdLoader takes
                // along with the list.
                style = RecommendCacheManager.getInstance().fillBooks(list, String.valueOf(adContent.getBookId()), adContent.getSiteId());
                // An empty list after filling is reported as an error, the same way as a missing
                // single book.
                if (list.size() != 0) {
                    AdViewCallback adViewCallback = new AdViewCallback() {
                        @Override
                        public void onViewsReady(View[] adView) {
                            bindClickListeners(activity, adContent, null, null, adView);
                        }

                        @Override
                        public void onViewShow(View adView) {

                        }

                        @Override
                        public void onViewClick(View adView) {

                        }

                        @Override
                        public void onAdEvent(AdEventInfo adEventInfo) {

                        }

                        @Override
                        public void release() {

                        }

                        @Override
                        public void resume() {

                        }
                    };
                    AdLoader loader = new AdLoader(list, style, adViewCallback);
                    loader.setAdContent(adContent);
                    if (viewGroup.getContext() != null && viewGroup.getContext() instanceof Activity) {
                        ((Activity) viewGroup.getContext()).runOnUiThread(() -> {
                            adContent.getCp();
                            // Passes the loader, whose style field bindClickListeners reads for
                            // each book's report params.
                            bindClickListeners(activity, adContent, null, loader, AdManager.getInstance().renderAd(adContent, viewGroup, loader));
                        });
                    }
                } else {
                    AdManager.getInstance().onAdError(adContent, 0, "");
                }
            }
        }
    }

    /**
     * Nothing happens unless views is non-empty. For site 5, book must be non-null and views[0]
     * must carry a trace tag. For site 15, loader must be non-null. Each of these is dereferenced.
     */
    private static void bindClickListeners(Activity activity, AdContent adContent, RecommendBook book, AdLoader loader, View[] views) {
        if (views != null && views.length > 0) {
            AdManager.getInstance().onAdShow(adContent, null, null);

            if (adContent.getSiteId() == 5) {
                int type = 1;
                // A missing trace tag makes toString throw a NullPointerException.
                String trace = views[0].getTag(R.id.tuishu_read_trance).toString();
                // Style 1 is fixed for the single-book card. The same params map serves both the
                // show and the click, so the loc entry that reportEvent adds during the show is
                // already there when the click trace is built.
                HashMap params = ExposureManager.getInstance().buildParams(type, adContent.getBookId(), book);
                ExposureManager.getInstance().reportEvent(adContent.getSiteId(), book.bookId, false, trace, params);
                views[0].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdManager.getInstance().onAdClick(adContent);

                        ExposureManager.getInstance().reportEvent(adContent.getSiteId(), book.bookId, true, trace, params);
                        // The click trace uses resource id 12-28-2, the same one reportEvent uses
                        // for site 5, and is stored on the book before the book is dispatched.
                        String clickTrace = SourceTracer.getInstance().buildTrace(trace, "12-28-2", "" + book.bookId, params);
                        book.reportParams = clickTrace;
                        // Links with the in-app reader scheme are posted as an event for
                        // subscribers. Every other link opens through PageJumpUtil, so jumpUrl
                        // must be non-null.
                        if (book.jumpUrl.contains("evveza://bookStore/bookRead")) {
                            EventBus.getDefault().post(book);
                        } else {
                            PageJumpUtil.openUrl(activity, book.jumpUrl, book.bookName, clickTrace);
                        }
                    }
                });
            } else if (adContent.getSiteId() == 15) {
                if (views.length == 0) {
                    return;
                }
                // Each view carrying a book is reported as shown and gets its own listener with its
                // own trace and params.
                for (int i = 0; i < views.length; i++) {
                    Object object = views[i].getTag(R.id.tuishu_read_bean);
                    String trace = (String) views[i].getTag(R.id.tuishu_read_trance);
                    // 1: book matter view, 2: book view, 3: text tag
                    int viewType;
                    if (object instanceof String) {
                        viewType = 3;
                    } else if (object instanceof RecommendBook) {
                        // A RecommendBook on a view of neither card class gets viewType 0. It is
                        // reported as shown and its click is reported, but nothing is opened.
                        if (views[i] instanceof TSScrennBookMatterView) {
                            viewType = 1;
                        } else if (views[i] instanceof TSScrennBookView) {
                            viewType = 2;
                        } else {
                            viewType = 0;
                        }
                    } else {
                        viewType = 0;
                    }
                    // Only views tagged with a RecommendBook get reports and listeners, so a
                    // listener never sees viewType 3.
                    if (!(object instanceof RecommendBook)) {
                        continue;
                    }
                    RecommendBook item = (RecommendBook) object;
                    // Each book gets its own params map with the loader's shared style, so the loc
                    // entry added by its show report stays with that book's click.
                    HashMap params = ExposureManager.getInstance().buildParams(loader.style, adContent.getBookId(), item);
                    ExposureManager.getInstance().reportEvent(adContent.getSiteId(), item.bookId, false, trace, params);
                    views[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager.getInstance().onAdClick(adContent);

                            ExposureManager.getInstance().reportEvent(adContent.getSiteId(), item.bookId, true, trace, params);
                            String clickTrace = SourceTracer.getInstance().buildTrace(trace, "12-28-1", "" + item.bookId, params);
                            item.reportParams = clickTrace;
                            // Matter views follow the link as the site 5 card does, while book
                            // views always post the book on the EventBus whatever its link.
                            // Resource id 12-28-1 above matches the one reportEvent uses for site
                            // 15.
                            if (viewType == 1) {
                                if (item.jumpUrl.contains("evveza://bookStore/bookRead")) {
                                    EventBus.getDefault().post(item);
                                } else {
                                    PageJumpUtil.openUrl(activity, item.jumpUrl, item.bookName, item.reportParams);
                                }
                            } else if (viewType == 2) {
                                EventBus.getDefault().post(item);
                            }
                        }
                    });
                }
            }

        }
    }
}
