/*
 * Opens BookDetailActivity for book 5, clicks the title bar's share control and checks the dialog:
 * its QQ row is GONE, and its WeChat row closes the dialog and logs the shared title. Then the
 * share button of RetuActivity's first picture opens a dialog whose QQ row shows a failure toast
 * and closes it. click comes from FindFragmentTest, and each screen settles before its views are
 * read.
 */
package com.weldevia.xs.share;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.find.RetuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.weldevia.xs.ui.find.FindFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A book is shared from its detail screen to WeChat only; a hot picture also offers QQ, whose stand-in fails. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void bookGoesToWeChatAndHotPictureToQq() throws Exception {
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("bookId", 5);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, toDetail).setup().get();
        AppLauncher.settle();
        click(detail.findViewById(R.id.view_title).findViewById(R.id.layout));
        Dialog book = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, book.findViewById(R.id.qq_qq).getVisibility());
        click(book.findViewById(R.id.wx_wx));
        assertFalse(book.isShowing());
        // ShadowLog keeps Log calls by tag; the first entry under this tag must begin with the
        // book's name and an underscore.
        assertTrue(ShadowLog.getLogsForTag("分享的书籍title+").get(0).msg.startsWith("桃花落尽时_"));

        RetuActivity pictures = Robolectric.buildActivity(RetuActivity.class).setup().get();
        AppLauncher.settle();
        RecyclerView list = pictures.findViewById(R.id.rv_sc);
        // The list settles before this line, so its first row is laid out; getChildAt(0) would be
        // null otherwise.
        click(list.getChildAt(0).findViewById(R.id.layout_share));
        Dialog picture = ShadowDialog.getLatestDialog();
        click(picture.findViewById(R.id.qq_qq));
        assertEquals("QQ分享失败", ShadowToast.getTextOfLatestToast());
        // The dialog closes even though the share failed.
        assertFalse(picture.isShowing());
    }
}
