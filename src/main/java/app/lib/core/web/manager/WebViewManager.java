package app.lib.core.web.manager;

import com.evveza.adreader.activity.ViewPagerView.BaseWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前在页面上的网页 tab（福利、个人中心）
 */
public class WebViewManager {
    private static final WebViewManager instance = new WebViewManager();
    private final List<BaseWebView> webViews = new ArrayList<>();

    public static WebViewManager getInstance() {
        return instance;
    }

    public synchronized void register(BaseWebView webView) {
        if (!webViews.contains(webView)) {
            webViews.add(webView);
        }
    }

    public synchronized void unregister(BaseWebView webView) {
        webViews.remove(webView);
    }
}
