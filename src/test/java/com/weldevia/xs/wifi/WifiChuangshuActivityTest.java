/*
 * Walks the bookshelf's add menu to the Wi-Fi transfer screen, builds the service that screen
 * started, and talks to it over plain HTTP on the loopback port: a page fetch, a refused non-txt
 * upload, an accepted txt and the same txt again. It then checks the overwrite dialog, the upload
 * counter and, after forcing a layout, the shelf's visible titles. request builds the multipart
 * body by hand and retries while nothing listens yet. The service is destroyed in a finally block,
 * so it is torn down even when an assertion fails.
 */
package com.weldevia.xs.wifi;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi transfer serves an upload page on this device; a .txt posted to it lands on the shelf once (the same file again asks to overwrite), another file type is refused. */
@RunWith(RobolectricTestRunner.class)
public class WifiChuangshuActivityTest {
    /**
     * Used both in the Content-Type header and as the body's part delimiter; the two must match,
     * and the string must not occur in the content.
     */
    private static final String BOUNDARY = "----xsUpload";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void uploadedTxtIsOnShelf() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        main.findViewById(R.id.tabview_shujia).performClick();
        main.findViewById(R.id.layout_jiahao).performClick();
        // Item id 1 must lead to the Wi-Fi transfer screen, since the loop below looks for that
        // screen's intent.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        Intent next;
        // Earlier taps may have started other screens, so intents are dropped until the Wi-Fi
        // screen's appears; if it never started, next becomes null and the loop throws a
        // NullPointerException.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!WifiChuangshuActivity.class.getName().equals(next.getComponent().getClassName()));
        WifiChuangshuActivity wifi = Robolectric.buildActivity(WifiChuangshuActivity.class, next).setup().get();
        // Robolectric does not run started services, so the test builds the service from the
        // screen's intent and calls only create.
        ServiceController<WebService> service = Robolectric.buildService(WebService.class, shadowOf(app).getNextStartedService()).create();
        try {
            assertTrue(request("GET", "/", null, null).contains("<form"));
            assertTrue(request("POST", "/upload", "cover.jpg", "not a book").contains("不是txt文件"));
            assertTrue(request("POST", "/upload", "夜航船.txt", "第一章\n夜里开船。").contains("夜航船.txt 上传成功"));
            AppLauncher.settle();
            // The first upload of a title must raise no dialog.
            assertNull(ShadowDialog.getLatestDialog());
            // the same file again: the screen asks whether to overwrite it
            request("POST", "/upload", "夜航船.txt", "第一章\n夜里开船。");
            AppLauncher.settle();
        } finally {
            service.destroy();
        }
        assertEquals("夜航船.txt已在书架，是否覆盖上传", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        // The counter is read on the Wi-Fi screen, which stayed open through all the uploads.
        assertEquals("已上传2本，可继续上传", ((TextView) wifi.findViewById(R.id.tv_count)).getText().toString());

        View screen = main.getWindow().getDecorView();
        // Measuring and laying out the window at 720x1280 makes the RecyclerView create its rows;
        // without a layout it has no children to read.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        RecyclerView shelf = main.findViewById(R.id.rv_shujia);
        List<String> titles = new ArrayList<>();
        // Only the rows created by this layout are read, so a title placed below the first 1280
        // pixels would not be seen.
        for (int i = 0; i < shelf.getChildCount(); i++) {
            titles.add(((TextView) shelf.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        // A count of exactly 1 shows that the repeated upload added no second shelf entry; the
        // refused cover.jpg must not appear under its base name either.
        assertEquals(1, Collections.frequency(titles, "夜航船"));
        assertTrue(!titles.contains("cover"));
    }

    /** One request to the upload page; a file name makes it a multipart upload. Waits for the service to listen. */
    private static String request(String method, String path, String fileName, String content) throws Exception {
        // Each ConnectException sleeps 100 ms and retries; attempts 0 to 50 retry, and the 52nd
        // failure is rethrown, which gives about five seconds of waiting.
        for (int attempt = 0; ; attempt++) {
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + WifiUploadConfig.PORT + path).openConnection();
            http.setRequestMethod(method);
            try {
                if (fileName != null) {
                    http.setDoOutput(true);
                    http.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    // The body holds the opening boundary, the file part's headers, a blank line,
                    // the content, then the closing boundary with a trailing --; the file name
                    // goes in raw inside quotes and the whole body is encoded as UTF-8.
                    String body = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName
                            + "\"\r\nContent-Type: text/plain\r\n\r\n" + content + "\r\n--" + BOUNDARY + "--\r\n";
                    try (OutputStream out = http.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                // getInputStream throws on an HTTP error status, so a refusal must come back as a
                // normal page for the contains checks to pass.
                try (InputStream in = http.getInputStream()) {
                    ByteArrayOutputStream page = new ByteArrayOutputStream();
                    for (int b; (b = in.read()) >= 0; ) page.write(b);
                    return page.toString("UTF-8");
                }
            } catch (ConnectException notYet) {
                if (attempt > 50) throw notYet;
                Thread.sleep(100);
            }
        }
    }
}
