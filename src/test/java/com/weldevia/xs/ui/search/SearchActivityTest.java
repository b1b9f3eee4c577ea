package com.weldevia.xs.ui.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.weldevia.xs.AppLauncher;
import com.weldevia.xs.R;
import com.weldevia.xs.manager.SearchHistoryStore;
import com.weldevia.xs.server.StubServer;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.login.LoginActivityTest;
import com.weldevia.xs.ui.main.BookStore.ColumnListActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Hot words and history from the server and the store, results as the user types, a result opens; no empty query is searched. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private SearchActivity search;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
        search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppLauncher.settle();
    }

    @Test
    public void typedWordListsResultsOpensOneAndIsKept() throws Exception {
        assertEquals(" 星河剑骨", search.etSearchContent.getHint().toString());
        // the empty box has focus on opening: hot words and history show, not the empty result list
        assertEquals(View.VISIBLE, search.rvHistory.getVisibility());
        assertEquals(View.GONE, search.rvResult.getVisibility());
        assertEquals("城南旧事务所", text(search.rvHit, 3, R.id.tv_search));

        search.etSearchContent.setText("城南");
        AppLauncher.settle();
        assertEquals(View.VISIBLE, search.rvResult.getVisibility());
        assertEquals(2, search.rvResult.getAdapter().getItemCount());
        assertEquals("城南旧事务所", text(search.rvResult, 0, R.id.book_title));

        search.etSearchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Collections.singletonList("城南"), SearchHistoryStore.getHistory());
        search.rvResult.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("bookId", 0));

        LoginActivityTest.click(search, R.id.iv_clear_input);
        assertEquals(View.GONE, search.rvResult.getVisibility());
        assertEquals("城南", text(search.rvHistory, 1, R.id.tv_context));

        // 22 titles hold 的: 20 rows and the footer, then the rest once the list is scrolled to its end
        search.etSearchContent.setText("的");
        AppLauncher.settle();
        assertEquals(21, search.rvResult.getAdapter().getItemCount());
        ColumnListActivityTest.loadMore(search.rvResult);
        assertEquals(23, search.rvResult.getAdapter().getItemCount());
    }

    @Test
    public void emptyQueryIsRefused() throws Exception {
        search.etSearchContent.setText("  ");
        AppLauncher.settle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, search.rvResult.getAdapter().getItemCount());
        assertNull(SearchHistoryStore.getHistory());

        // The search key on an empty box searches the hinted hot word instead.
        search.etSearchContent.setText("");
        search.etSearchContent.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppLauncher.settle();
        assertEquals("星河剑骨", search.etSearchContent.getText().toString());
        assertEquals("星河剑骨", text(search.rvResult, 0, R.id.book_title));
        assertEquals(Collections.singletonList("星河剑骨"), SearchHistoryStore.getHistory());
    }

    /** The text of view id in the row at position, after laying the list out. */
    public static String text(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
