/*
 * Tests search under Robolectric, using BrandTest for clicks and waits and Screens to drive
 * screens. The first test works the search box, hot words and history list, and searched() reads
 * each results screen's keyword and closes it so the search screen is current again. The other two
 * run at a height of 1600dp and open SearchSimpleResultActivity through NavigationManager. They
 * check its sections, empty state, brand following and the full list of one kind reached from a
 * "查看更多" row.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.activity.MainActivity;
import com.ralmetor.dpxg.activity.SearchActivity;
import com.ralmetor.dpxg.activity.SearchAllResultActivity;
import com.ralmetor.dpxg.activity.SearchSimpleResultActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Search: the search box, hot words and history, the sectioned results and the full results of one kind. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The keyword of the results screen the last search opened (the user then goes back), or null when none opened. */
    private static String searched() {
        // Looks at the newest open screen; anything other than a results screen means the last
        // search opened nothing.
        Activity a = Screens.current();
        if (!(a instanceof SearchSimpleResultActivity)) return null;
        // Finishing stands for the user going back, so the next search starts from the search
        // screen again.
        a.finish();
        return a.getIntent().getStringExtra("keyword");
    }

    private static void type(Activity a, String text) throws Exception {
        ((EditText) a.findViewById(R.id.search_input)).setText(text);
        // Submitting by button; the IME search action below is checked to behave the same.
        BrandTest.click(a.findViewById(R.id.search_submit));
    }

    @Test
    public void searchByTextHotWordAndHistoryOfTenWithClear() throws Exception {
        Activity home = Screens.launch(new Intent(app, MainActivity.class), 200);
        BrandTest.menu(home, R.id.action_search);
        Activity search = Screens.current();
        assertEquals(SearchActivity.class, search.getClass());
        TextView clear = (TextView) search.findViewById(R.id.clear_search_history_list);
        ViewGroup history = (ViewGroup) search.findViewById(R.id.search_history_list);
        assertEquals("暂无搜索历史", clear.getText().toString());

        // An empty box opens no results screen.
        type(search, "");
        assertNull(searched());

        EditText input = (EditText) search.findViewById(R.id.search_input);
        input.setText("晨光");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.run(100);
        assertEquals("晨光", searched());
        BrandTest.click(Screens.find(search.findViewById(R.id.hotwords_container), "折扣"));
        assertEquals("折扣", searched());
        // Newest first: the hot word 折扣 sits above the typed 晨光.
        assertEquals(Arrays.asList("折扣", "晨光"), Screens.texts(history));
        assertEquals("清空搜索历史", clear.getText().toString());

        // Nine more words make eleven in all; the list keeps ten, so the oldest, 晨光, drops out and
        // 词8 is on top.
        for (int i = 0; i < 9; i++) {
            type(search, "词" + i);
            searched();
        }
        assertEquals(10, history.getChildCount());
        assertEquals("词8", Screens.texts(history).get(0));
        assertFalse(Screens.texts(history).contains("晨光"));
        // Tapping the row, the parent of the text, searches again. It moves 折扣 to the top without
        // adding a duplicate, so the count stays 10.
        BrandTest.click((View) Screens.find(history, "折扣").getParent());
        assertEquals("折扣", searched());
        assertEquals("折扣", Screens.texts(history).get(0));
        // The history manager holds the same ten entries the list shows.
        assertEquals(10, UserApplication.getInstance().getSearchHistoryManager().getHistory().size());

        BrandTest.click(clear);
        assertEquals(0, history.getChildCount());
        assertEquals("暂无搜索历史", clear.getText().toString());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void resultsShowSectionsFollowEmptyStateAndSearchAgain() throws Exception {
        // Logged in so that following a brand succeeds instead of asking for login.
        BrandTest.login();
        Activity home = Screens.launch(new Intent(app, MainActivity.class), 200);
        NavigationManager.navigateToSearchResult(home, "晨光");
        Activity result = BrandTest.await(SearchSimpleResultActivity.class);
        final View list = result.findViewById(R.id.recycler_view);
        // Waits for the last section's "more" row, so all sections have loaded before the order is
        // checked.
        BrandTest.await(list, "查看更多活动结果 >");
        // The brand section comes first: its header, the matching brand and its "more" row, then
        // the deals header.
        assertEquals(Arrays.asList("品牌", "晨光咖啡", "查看更多品牌结果 >", "活动"), Screens.texts(list).subList(0, 4));
        List<String> rows = Screens.texts(list);
        assertTrue(rows.containsAll(Arrays.asList("陶瓷马克杯，350毫升", "樱花风味限定", "云南小粒咖啡，中度烘焙")));

        // The checkbox in the same row as the brand name follows that brand; the poll waits until
        // three brands are followed.
        BrandTest.click(((View) Screens.find(list, "晨光咖啡").getParent()).findViewById(R.id.checkbox));
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return BrandTest.follows(3);
            }
        });

        // A keyword with no results replaces the sections with the empty view.
        type(result, "没有这个词");
        BrandTest.gone(list, "品牌");
        assertTrue(result.findViewById(R.id.empty_view).isShown());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) result.findViewById(R.id.swipe_refresh);
        // After close_btn, submit is still handled by a listener (performClick returns true) but
        // starts no refresh.
        BrandTest.click(result.findViewById(R.id.close_btn));
        assertTrue(result.findViewById(R.id.search_submit).performClick());
        assertFalse(refresh.isRefreshing());
        Screens.run(100);

        type(result, "花间");
        BrandTest.await(list, "花间美妆");
        assertFalse(result.findViewById(R.id.empty_view).isShown());
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void showAllOpensEveryDealOrBrandOfTheKeywordAndFollowingNeedsLogin() throws Exception {
        Activity home = Screens.launch(new Intent(app, MainActivity.class), 200);
        NavigationManager.navigateToSearchResult(home, "晨光");
        Activity result = BrandTest.await(SearchSimpleResultActivity.class);
        // The deals section's "more" row opens the full list of deals for the keyword.
        BrandTest.click(BrandTest.await(result.findViewById(R.id.recycler_view), "查看更多活动结果 >"));
        Activity deals = BrandTest.await(SearchAllResultActivity.class);
        // The title joins the kind and the keyword.
        assertEquals("活动：晨光", ((Toolbar) deals.findViewById(R.id.toolbar)).getTitle().toString());
        BrandTest.await(deals.findViewById(R.id.search_result), "陶瓷马克杯，350毫升");
        assertTrue(Screens.texts(deals.findViewById(R.id.search_result)).containsAll(Arrays.asList("樱花风味限定", "云南小粒咖啡，中度烘焙")));
        // Closing the deals screen makes the results screen current again, so the next await finds
        // the new screen.
        deals.finish();

        BrandTest.click(Screens.find(result.findViewById(R.id.recycler_view), "查看更多品牌结果 >"));
        Activity brands = BrandTest.await(SearchAllResultActivity.class);
        assertEquals("品牌：晨光", ((Toolbar) brands.findViewById(R.id.toolbar)).getTitle().toString());
        BrandTest.await(brands.findViewById(R.id.search_result), "晨光咖啡");
        // Only brands matching the keyword are listed.
        assertFalse(Screens.texts(brands.findViewById(R.id.search_result)).contains("青禾服饰"));

        // This test never logs in, so following a brand opens LoginActivity instead.
        BrandTest.click(((View) Screens.find(brands.findViewById(R.id.search_result), "晨光咖啡").getParent()).findViewById(R.id.checkbox));
        BrandTest.await(LoginActivity.class);
    }
}
