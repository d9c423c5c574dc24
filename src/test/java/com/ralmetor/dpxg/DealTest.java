/*
 * Robolectric tests for the deal page, favourites, sharing, the clerk page and the article and
 * selection pages, run against the DpxgServer store, which some tests change before opening a
 * screen. deal opens ActivityInfoActivity by id and waits for its title. see waits for a text,
 * favs waits for the server's favourite count, and next pops the next activity start recorded by
 * the shadow application. Tests that need a user call Screens.login before opening screens. The
 * assertions rely on the store's seeded deals 1 and 8, their clerks and their texts.
 */
package com.ralmetor.dpxg;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralmetor.base.model2.Select;
import com.ralmetor.dpxg.activity.ActivityInfoActivity;
import com.ralmetor.dpxg.activity.ArticleDetailActivity;
import com.ralmetor.dpxg.activity.ChatActivity;
import com.ralmetor.dpxg.activity.ClerkInfoActivity;
import com.ralmetor.dpxg.activity.FavoriteActivity;
import com.ralmetor.dpxg.activity.LoginActivity;
import com.ralmetor.dpxg.activity.PlaceOrderActivity;
import com.ralmetor.dpxg.activity.SelectDetailActivity;
import com.ralmetor.dpxg.fragment.ImageTagFragment;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import dpxg.server.DpxgServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deals, favourites, sharing, clerks, articles and selections. */
@RunWith(RobolectricTestRunner.class)
public class DealTest {
    /**
     * Robolectric's application for the test, used to build intents and to read which activities
     * were started.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Waits until the title view holds any text, so the caller gets a loaded deal page rather than
     * the empty layout.
     */
    private Activity deal(String id) throws Exception {
        final Activity a = Screens.launch(new Intent(app, ActivityInfoActivity.class).putExtra("id", id), 100);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) a.findViewById(R.id.title)).length() > 0;
            }
        });
        return a;
    }

    private static void see(final Activity a, final String text) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return Screens.texts(a).contains(text);
            }
        });
    }

    /**
     * Polls the server store, not the screen, so it only passes once the favourite request has
     * actually changed the server's data.
     */
    private void favs(final int n) throws Exception {
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return DpxgServer.store().favs.size() == n;
            }
        });
    }

    /**
     * Each call takes one recorded start, so calls must match the taps in order, and it returns
     * null once none are left.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void dealPageShowsTheDealOrSoldOut() throws Exception {
        Activity a = deal("1");
        // Price, original price, description, shop, clerk, store and the buy button all come from
        // the store's deal 1.
        assertTrue(Screens.texts(a).containsAll(Arrays.asList("青禾亚麻衬衫", "¥199.0", "¥399.0", "透气亚麻，夏季新款", "青禾服饰", "小王", "青禾服饰静安店", "立即购买")));
        ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
        // Deal 1 has two pictures, so the pager has two pages, and each is an ImageTagFragment.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof ImageTagFragment);

        // A deal passed as an object with only id 7, not as an id extra. The page shows the
        // sold-out text and makes buy now unclickable.
        com.ralmetor.base.model2.Activity m = new com.ralmetor.base.model2.Activity();
        m.setId(7);
        Activity sold = Screens.launch(new Intent(app, ActivityInfoActivity.class).putExtra("activity", m), 100);
        see(sold, "已售罄");
        assertFalse(sold.findViewById(R.id.buy_now).isClickable());
    }

    @Test
    public void aDealThatFailsToLoadIgnoresTaps() throws Exception {
        Screens.login("13800000001");
        // Deal 99 fails to load. The test waits until the loading dialog is gone, and after that
        // every button tap must leave the screen and the server's favourites unchanged.
        Activity a = Screens.launch(new Intent(app, ActivityInfoActivity.class).putExtra("id", "99"), 100);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        for (int id : new int[]{R.id.favorite, R.id.share, R.id.clerk_info, R.id.start_chat, R.id.buy_now})
            OrderTest.click(a, id);
        assertEquals(a, Screens.current());
        assertTrue(DpxgServer.store().favs.isEmpty());
    }

    @Test
    public void favouritingWhileLoggedOutAsksToLogIn() throws Exception {
        // Favouriting while logged out shows a dialog. Only its positive button starts
        // LoginActivity, with from set to "activity_detail", and nothing is favourited.
        deal("1").findViewById(R.id.favorite).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog click posted, so the login start is
        // recorded before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("activity_detail", login.getStringExtra("from"));
        assertTrue(DpxgServer.store().favs.isEmpty());
    }

    @Test
    public void favouriteThenUnfavourite() throws Exception {
        Screens.login("13800000001");
        Activity a = deal("1");
        TextView fav = (TextView) a.findViewById(R.id.favorite);
        // The favourite button shows the deal's count, 5. A favourite raises both the server's
        // list and the label to 6, and a second tap brings them back to 5.
        assertEquals("5", fav.getText().toString());
        fav.performClick();
        favs(1);
        see(a, "6");
        Screens.run(100);
        fav.performClick();
        favs(0);
        see(a, "5");
    }

    @Test
    public void shareDeal() throws Exception {
        deal("1").findViewById(R.id.share).performClick();
        Screens.run(100);
        // ShareAction.last holds the most recent share. Title, text and image come from the deal
        // and its first picture, and the target page the server serves contains the title.
        ShareAction s = ShareAction.last;
        assertEquals(Arrays.asList("青禾亚麻衬衫", "透气亚麻，夏季新款", "http://cdn.example/img/a1.png"), Arrays.asList(s.title, s.text, s.imageUrl));
        assertTrue(new Scanner(new URL(s.targetUrl).openStream(), "UTF-8").useDelimiter("\\A").next().contains("青禾亚麻衬衫"));

        // Emptying the picture list of the store's first deal, which the next lines open as deal
        // 8, leaves the share with the title but a null image url.
        DpxgServer.store().activities.get(0).put("activityItems", new ArrayList<Object>());
        deal("8").findViewById(R.id.share).performClick();
        Screens.run(100);
        assertEquals(Arrays.asList("晨光马克杯", null), Arrays.asList(ShareAction.last.title, ShareAction.last.imageUrl));
    }

    @Test
    public void clerkAvatarOpensTheClerkAndTheirDeals() throws Exception {
        Screens.login("13800000001");
        deal("1").findViewById(R.id.clerk_info).performClick();
        // The clerk page lists the clerk's own deals, not the other clerk's, and its first text is
        // the name with the shop role in brackets.
        Activity c = Screens.run(100);
        assertEquals(ClerkInfoActivity.class, c.getClass());
        see(c, "纯羊毛，多色可选");
        List<String> t = Screens.texts(c);
        assertEquals("小王(青禾服饰营业员)", t.get(0));
        assertTrue(t.contains("全场商品五折起 全场5折"));
        assertFalse(t.contains("陶瓷马克杯，350毫升"));
    }

    @Test
    public void chatAndBuyNowOpenTheirScreens() throws Exception {
        Screens.login("13800000001");
        Activity a = deal("1");
        a.findViewById(R.id.start_chat).performClick();
        Intent chat = next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the clerk's user id "1" and the deal object with id 1.
        assertEquals("1", chat.getStringExtra("user_id"));
        assertEquals(1, ((com.ralmetor.base.model2.Activity) chat.getSerializableExtra("activity")).getId());
        // Drains the main looper so anything the chat tap posted runs before buy now is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.buy_now).performClick();
        Intent buy = next();
        assertEquals(PlaceOrderActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("青禾亚麻衬衫", ((com.ralmetor.base.model2.Activity) buy.getSerializableExtra("activity")).getTitle());

        // A deal with no pictures must still open a chat screen that shows its title.
        DpxgServer.store().activities.get(0).put("activityItems", new ArrayList<Object>());
        deal("8").findViewById(R.id.start_chat).performClick();
        Activity chatWithoutPictures = Screens.run(200);
        assertEquals(ChatActivity.class, chatWithoutPictures.getClass());
        assertTrue(Screens.texts(chatWithoutPictures).contains("晨光马克杯"));
    }

    @Test
    public void favouritesNewestFirstAfterEmptyAndRefreshedOnChange() throws Exception {
        Screens.login("13800000001");
        // setup takes the screen through create, start and resume, so the empty-list text shows
        // before any favourite exists.
        ActivityController<FavoriteActivity> c = Robolectric.buildActivity(FavoriteActivity.class).setup();
        see(c.get(), "还没有收藏的活动");
        // The screen is paused while two deals are favourited, and resuming it must reload the
        // list.
        c.pause();
        deal("1").findViewById(R.id.favorite).performClick();
        favs(1);
        deal("8").findViewById(R.id.favorite).performClick();
        favs(2);
        c.resume();
        see(c.get(), "透气亚麻，夏季新款");
        List<String> t = Screens.texts(c.get());
        // The deal favourited last, deal 8, is listed above deal 1, and the empty text is gone.
        assertTrue(t.indexOf("陶瓷马克杯，350毫升") >= 0 && t.indexOf("陶瓷马克杯，350毫升") < t.indexOf("透气亚麻，夏季新款"));
        assertFalse(t.contains("还没有收藏的活动"));
    }

    @Test
    public void articlePageLinksToDealsAndShares() throws Exception {
        Activity a = Screens.launch(new Intent(app, ArticleDetailActivity.class).putExtra("id", "1"), 100);
        final WebView w = (WebView) a.findViewById(R.id.webview);
        Screens.until(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(w).getLastLoadedUrl() != null;
            }
        });
        // The article page loads the server's view page for article 1 into its WebView.
        String url = shadowOf(w).getLastLoadedUrl();
        assertEquals("https://api.shop.example:8001/article/1/view.html", url);
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The greedy leading .* makes the regex keep the last dpxg activity link on the page. With
        // no such link, replaceAll returns the whole page unchanged.
        String link = page.replaceAll("(?s).*href=\"(dpxg://activity\\?id=\\d+)\".*", "$1");
        // Calling the client's shouldOverrideUrlLoading with the app-scheme link opens
        // ActivityInfoActivity with the id taken from the link, here "2".
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, link);
        Intent deal = next();
        assertEquals(ActivityInfoActivity.class.getName(), deal.getComponent().getClassName());
        assertEquals("2", deal.getStringExtra("id"));

        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_share, 0);
        Screens.run(100);
        // The toolbar share shares the article title and the same page url that was loaded.
        assertEquals(Arrays.asList("夏日通勤穿搭指南", url), Arrays.asList(ShareAction.last.title, ShareAction.last.targetUrl));
    }

    @Test
    public void selectionPageShowsItsUrlAndShares() throws Exception {
        // The Select is built in the test and passed as the model extra, together with its title
        // and url as separate extras.
        Select s = new Select();
        s.setTitle("一杯好咖啡的秘密");
        s.setUrl("https://api.shop.example:8001/article/2/view.html");
        s.setPicUrl("http://cdn.example/img/article2.png");
        Activity a = Screens.launch(new Intent(app, SelectDetailActivity.class).putExtra("title", s.getTitle()).putExtra("model", s).putExtra("url", s.getUrl()), 100);
        assertEquals(s.getUrl(), shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl());
        Toolbar bar = (Toolbar) a.findViewById(R.id.toolbar);
        // The toolbar shows a fixed selection-detail label, not the title passed in the extra.
        assertEquals("精选详情", bar.getTitle());
        bar.getMenu().performIdentifierAction(R.id.action_share, 0);
        Screens.run(100);
        // The share takes title, url and picture from the Select model.
        assertEquals(Arrays.asList(s.getTitle(), s.getUrl(), s.getPicUrl()), Arrays.asList(ShareAction.last.title, ShareAction.last.targetUrl, ShareAction.last.imageUrl));
    }
}
