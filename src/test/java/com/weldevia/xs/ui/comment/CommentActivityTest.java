/*
 * Follows one comment through several screens. The detail page's comment button supplies the
 * CommentActivity intent, the posted comment appears in CommentDetailActivity, a row tap yields
 * the ReplyCommentActivity intent, and MyCommentActivity lists both the comment and a reply. Each
 * screen is built from the intent the previous one started, read back from the application shadow,
 * so the extras a real tap sets are the ones used. Both tests log in the same account first; text
 * of spaces only is refused.
 */
package com.weldevia.xs.ui.comment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.TestUser;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.ClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A comment posted from the book detail, listed, replied to, and shown among the user's comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // tall enough that every row is laid out
public class CommentActivityTest {
    /**
     * Application whose shadow records the activities started, which the tests read back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedIn() throws Exception {
        StubServer.start();
        StubServer.reset();
        TestUser.login("13800000014");
    }

    @Test
    public void commentIsPostedListedRepliedAndMine() throws Exception {
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, writeIntent()).setup().get();
        ((EditText) comment.findViewById(R.id.edit)).setText("写得真好");
        // tv_title_right sends; a successful post closes the screen.
        click(comment, R.id.tv_title_right);
        assertTrue(comment.isFinishing());

        // The write intent carries the book as a serializable extra under "bookId"; the list
        // screen takes it under "bookInfo".
        Intent toList = new Intent(app, CommentDetailActivity.class).putExtra("bookInfo", comment.getIntent().getSerializableExtra("bookId"));
        CommentDetailActivity list = Robolectric.buildActivity(CommentDetailActivity.class, toList).setup().get();
        AppLauncher.settle();
        // The first laid-out row must be the comment just posted, with its text and a rating of 5.
        View row = ((RecyclerView) list.findViewById(R.id.rv_sc)).getChildAt(0);
        assertEquals("写得真好", ((TextView) row.findViewById(R.id.tv_context)).getText().toString());
        assertEquals(5f, ((RatingBar) row.findViewById(R.id.ratingBar)).getRating(), 0f);

        ClickUtils.reset();
        // A tap on a comment row starts the reply screen for that comment; its intent is taken off
        // the queue.
        row.performClick();
        Intent toReply = shadowOf(app).getNextStartedActivity();
        ReplyCommentActivity reply = Robolectric.buildActivity(ReplyCommentActivity.class, toReply).setup().get();
        AppLauncher.settle();
        ((EditText) reply.findViewById(R.id.edit)).setText("谢谢支持");
        click(reply, R.id.img_send);
        RecyclerView replies = reply.findViewById(R.id.rv_sc);
        // Two items after one reply, and child 1 is that reply's row, used as the reply target
        // below.
        assertEquals(2, replies.getAdapter().getItemCount());
        assertTrue(TestUser.sees(replies, "谢谢支持"));
        // a reply row answers that reply, not the thread
        View first = replies.getChildAt(1);
        // The reply author's displayed name, which the next reply's text must quote.
        String name = ((TextView) first.findViewById(R.id.name)).getText().toString();
        ClickUtils.reset();
        first.performClick();
        ((EditText) reply.findViewById(R.id.edit)).setText("再次感谢");
        click(reply, R.id.img_send);
        assertEquals("回复" + name + "：再次感谢", ((TextView) replies.getChildAt(2).findViewById(R.id.tv_context)).getText().toString());
        // a reply under 80 characters shows whole, though its "回复name：" prefix takes it past 80
        String longReply = new String(new char[78]).replace('\0', '好');
        ClickUtils.reset();
        // Replies to row 1 again, so this reply becomes the fourth item.
        replies.getChildAt(1).performClick();
        ((EditText) reply.findViewById(R.id.edit)).setText(longReply);
        click(reply, R.id.img_send);
        assertEquals("回复" + name + "：" + longReply, ((TextView) replies.getChildAt(3).findViewById(R.id.tv_context)).getText().toString());

        // Built without extras; lists what this account has written.
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        AppLauncher.settle();
        View mineList = mine.findViewById(R.id.rv_sc);
        assertTrue(TestUser.sees(mineList, "写得真好") && TestUser.sees(mineList, "谢谢支持"));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, writeIntent()).setup().get();
        ((EditText) comment.findViewById(R.id.edit)).setText("   ");
        click(comment, R.id.tv_title_right);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        // A refused comment leaves the screen open.
        assertFalse(comment.isFinishing());
    }

    /** The intent the book detail's "write a comment" button starts. */
    private Intent writeIntent() throws Exception {
        // Builds the detail of book 2 and taps img_shuping; the started intent is taken off the
        // queue, not run.
        Intent toDetail = new Intent(app, BookDetailActivity.class).putExtra("bookId", 2);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, toDetail).setup().get();
        AppLauncher.settle();
        ClickUtils.reset();
        detail.findViewById(R.id.img_shuping).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void click(Activity activity, int id) throws Exception {
        // Reset before the tap, settle after it.
        ClickUtils.reset();
        activity.findViewById(id).performClick();
        AppLauncher.settle();
    }
}
