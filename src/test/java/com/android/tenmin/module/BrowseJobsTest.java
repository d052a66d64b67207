/*
 * Drives the browsing screens under Robolectric against the stub server and checks that what they
 * show matches what the API returns for the same query. Each test starts with a freshly
 * registered, signed-in user, seeds data through API calls (members publishing, recharges,
 * rewards, likes, profile edits), then starts a screen, lets its delayed first load run and waits
 * for the background answers. Views are compared field by field with JSON from the API, clicks are
 * checked by the intent they start, and paging is driven through onLoadMore until the screen's
 * no-more toast appears. Failure paths use an expired token, a missing extra or a removed network.
 */
package com.android.tenmin.module;

import static com.android.tenmin.StubApi.await;
import static com.android.tenmin.StubApi.call;
import static com.android.tenmin.StubApi.idle;
import static com.android.tenmin.StubApi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelvitia.ui.BaseRefreshActivity;
import cn.com.pelvitia.ui.refresh.PullToRefreshLayout;
import cn.com.pelvitia.util.MoneyUtils;
import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;

import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.StubApi.Account;
import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.Tag;
import com.android.tenmin.bean.User;
import com.android.tenmin.module.article.ArticleDetailActivity;
import com.android.tenmin.module.article.AuthorListActivity;
import com.android.tenmin.module.article.CategoryActivity;
import com.android.tenmin.module.article.RankingArticleActivity;
import com.android.tenmin.module.article.RankingPersonActivity;
import com.android.tenmin.module.article.TagActivity;
import com.android.tenmin.module.article.TagListActivity;
import com.android.tenmin.module.article.UserActivity;
import com.android.tenmin.utils.CommonRequest;
import com.android.tenmin.utils.UtilTools;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;

/** The tab shell, home feed, rankings, discovery, tags, categories, authors and user pages. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

    /**
     * Toast text the list screens show once a load-more returns nothing further; the paging loops
     * stop on it.
     */
    private static final String NO_MORE = "没有更多数据了";
    /**
     * Fresh for every test, so follow state, wallet and notices start empty for this user.
     */
    private Account me;

    @Before
    public void signIn() throws Exception {
        me = StubApi.signIn(StubApi.newUser());
    }

    /** A new user with membership, who may publish. */
    static Account member() throws Exception {
        Account a = StubApi.newUser();
        StubApi.makeMember(a, 1);
        return a;
    }

    /**
     * Title and HTML content are URL-encoded; pics is sent as given, a comma-separated URL list or
     * empty. The returned cid is the article id the screens pass as the id extra.
     */
    static long publish(Account a, String title, int cate, String pics) throws Exception {
        return call(a, "publish.do", "title=" + URLEncoder.encode(title, "UTF-8") + "&content="
                + URLEncoder.encode("<p>" + title + "</p>", "UTF-8") + "&category=" + cate + "&coverPic=" + pics)
                .getJSONObject("data").getLong("cid");
    }

    /**
     * Calls as the signed-in user and returns only the data object of the answer.
     */
    JSONObject data(String api, String params) throws Exception {
        return call(me, api, params).getJSONObject("data");
    }

    /** At least n authors with an article each. */
    void authors(int n) throws Exception {
        for (int i = data("activeUsers.do", "pageSize=1").getInt("total"); i < n; i++) publish(member(), "短文" + i, 1, "");
    }

    /** Runs the delayed first load (getData posts it 200 ms later), then waits for the condition. */
    static void load(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 250 ms covers the 200 ms delay of the first load; only then does polling start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        await(done);
    }

    /** The activity the click started. */
    static Intent opens(Runnable click) {
        // Earlier started activities are cleared first, so the intent returned is the one this
        // click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click.run();
        Intent next = StubApi.next();
        assertNotNull(next);
        return next;
    }

    static Intent opensRow(ListView list, int position) {
        // The position goes unchanged to the list's item-click listener, as both position and id.
        return opens(() -> list.performItemClick(null, position, position));
    }

    static void assertOpened(Class<? extends Activity> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    static String title(Activity screen) {
        return text(screen.getWindow().getDecorView(), R.id.title_content);
    }

    static int icon(ImageView view) {
        // The resource id the drawable was created from, so icons can be compared with R.drawable
        // values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Pulls up until the screen says there is no more, as the footer would. */
    static void pageToEnd(BaseRefreshActivity screen) throws InterruptedException {
        // Reset first, so a no-more toast left by an earlier step does not end the loop at once.
        ShadowToast.reset();
        while (!NO_MORE.equals(ShadowToast.getTextOfLatestToast())) {
            // Each round records the count and waits until it grows or the no-more toast appears,
            // so one call of onLoadMore is followed by exactly one wait.
            int n = screen.mAdapter.getCount();
            screen.onLoadMore(screen.mPtrl);
            await(() -> screen.mAdapter.getCount() > n || NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the last page, pulling up for more must be switched off.
        assertFalse(screen.mPtrl.mCanDown);
    }

    static String tip(BaseRefreshActivity screen) {
        // Exactly one footer means the empty or error view took the list's footer slot; its tip
        // text is returned.
        assertEquals(1, screen.mListView.getFooterViewsCount());
        return text(screen.mListNullView, R.id.tip);
    }

    @Test
    public void tabShellSwitchesTabsAndShowsTheNoticeDot() throws Exception {
        // The recharge is the only seeded activity before the screen opens, and the test expects
        // it to light the dot on the my tab.
        StubApi.recharge(me, 100);
        ActivityController<NavigationActivity> c = Robolectric.buildActivity(NavigationActivity.class).setup();
        NavigationActivity nav = c.get();
        await(() -> nav.my_dot.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nav.chat_dot.getVisibility());

        // The four arrays are parallel: tab layout, fragment class in ly_content, title and label
        // by index, ending on the home tab.
        int[] tabs = {R.id.tabar_wealth_layout, R.id.tabar_discover_layout, R.id.tabar_my_layout, R.id.tabar_product_layout};
        Class<?>[] screens = {NavRankingFragment.class, NavDiscoveryFragment.class, NavMyFragment.class, NavHomeFragment.class};
        String[] titles = {"排行", "发现", "我的", "首页"};
        TextView[] labels = {nav.ranking_txt, nav.chat_txt, nav.my_txt, nav.home_txt};
        int red = nav.getResources().getColor(R.color.comm_red);
        for (int i = 0; i < tabs.length; i++) {
            nav.findViewById(tabs[i]).performClick();
            idle();
            assertEquals(screens[i], nav.getSupportFragmentManager().findFragmentById(R.id.ly_content).getClass());
            assertEquals(titles[i], title(nav));
            // Only the selected tab's label may be red; every other label must have another color.
            for (TextView label : labels) assertEquals(label == labels[i], label.getCurrentTextColor() == red);
        }

        // Reading notice 1 through the API and then pausing and resuming the screen must clear the
        // dot, so resume has to query the notice state again.
        data("noticeDetail.do", "sid=1");
        c.pause().resume();
        await(() -> nav.my_dot.getVisibility() == View.GONE);
    }

    @Test
    public void unreadChatShowsTheChatDotAndAConversationTapPaysBeforeTheChatOpens() throws Exception {
        Account peer = StubApi.newUser();
        StubApi.recharge(me, 500);
        PrefUtils.putLong(RuntimeEnvironment.getApplication(), PrefKeys.PREFS_NAME, PrefKeys.KEY_LAST_CHECK_TIME, System.currentTimeMillis());
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // receiveMessage is retried inside await until it returns true, since the chat connection
        // comes up in the background after the token request.
        CommonRequest.getInstance().getRongToken();
        Message hello = new Message(Conversation.ConversationType.PRIVATE, peer.uid, "你好");
        await(() -> RongIM.getInstance().receiveMessage(hello));
        idle();
        assertEquals(View.VISIBLE, nav.chat_dot.getVisibility());

        // The click must be consumed and open the pay popup rather than the chat; the peer set no
        // price, and its default shows as 5 yuan.
        assertTrue(RongIM.getConversationListBehaviorListener().onConversationClick(nav, nav.chat_dot, new UIConversation(peer.uid)));
        await(() -> nav.chatPayPopup != null && nav.chatPayPopup.isShowing());
        assertEquals("￥5", text(nav.chatPayPopup.getContentView(), R.id.content));
        // Confirming the popup pays and only then starts the chat, whose URI carries the peer's
        // uid and the name the API reports for it.
        nav.chatPayPopup.getContentView().findViewById(R.id.ok).performClick();
        Intent[] chat = new Intent[1];
        await(() -> (chat[0] = StubApi.next()) != null);
        assertEquals(peer.uid, chat[0].getData().getQueryParameter("targetId"));
        assertEquals(call(me, "otherUserinfo.do", "otherUid=" + peer.uid).getJSONObject("data").getString("name"),
                chat[0].getData().getQueryParameter("title"));
        idle();
        assertEquals(View.GONE, nav.chat_dot.getVisibility());

        // The popup is already set from the first tap, so the wait checks only that it shows
        // again; 1250 fen appear as 12.5.
        Account dearer = StubApi.newUser(); // a second peer with another price
        call(dearer, "editUser.do", "chatAmount=1250");
        RongIM.getConversationListBehaviorListener().onConversationClick(nav, nav.chat_dot, new UIConversation(dearer.uid));
        await(() -> nav.chatPayPopup.isShowing());
        assertEquals("￥12.5", text(nav.chatPayPopup.getContentView(), R.id.content));
    }

    @Test
    public void homeFeedShowsTheNewestArticlesPagesAndRefreshes() throws Exception {
        Account author = member();
        // Ten older articles make the first page full, so the newest one must come first and
        // paging has something to fetch.
        for (int i = 0; i < 10; i++) publish(author, "旧文" + i, 3, "");
        call(author, "editUser.do", "name=首页作者");
        // Three pictures select the three-image row layout instead of the single image.
        String pics = StubApi.SERVER + "/files/a.png," + StubApi.SERVER + "/files/b.png," + StubApi.SERVER + "/files/c.png";
        long id = publish(author, "Android 面试题", 2, pics);
        // One like from the signed-in user gives the praise count of 1 checked in the row.
        call(me, "content/dianzan.do", "type=0&cId=" + id);

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        NavHomeFragment home = nav.homeFragment;
        PullToRefreshLayout ptrl = (PullToRefreshLayout) home.mViewGroup.findViewById(R.id.refresh_view);
        // The wait also covers the header title, which fills from a separate prize request.
        load(() -> home.mAdapter.getCount() > 0 && ((TextView) ptrl.findViewById(R.id.title)).length() > 0);
        assertEquals(10, home.mAdapter.getCount());
        assertTrue(ptrl.mCanDown);
        assertEquals("奖金池" + MoneyUtils.format(data("prizeInfo.do", "").getLong("prize")) + "元", text(ptrl, R.id.title));

        Article first = (Article) home.mAdapter.list.get(0);
        assertEquals(id, first.id);
        View row = home.mAdapter.getView(0, null, home.mListView);
        assertEquals("首页作者", text(row, R.id.name));
        assertEquals(UtilTools.getDateDetail(first.createTime), text(row, R.id.time));
        assertEquals("Android", text(row, R.id.tag));
        assertEquals("科技", text(row, R.id.cate));
        // The praise text carries its own separator and leading space; with no comments the
        // comment count stays hidden.
        assertEquals(" · 赞 1", text(row, R.id.praise));
        assertEquals(View.GONE, row.findViewById(R.id.comments).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image3).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
        // Tag and category clicks start their own screens, with the tag id and the category number
        // the article was published with.
        Intent tag = opens(() -> row.findViewById(R.id.tag).performClick());
        assertOpened(TagActivity.class, tag);
        assertEquals(1, tag.getIntExtra("tagId", 0));
        Intent cate = opens(() -> row.findViewById(R.id.cate).performClick());
        assertOpened(CategoryActivity.class, cate);
        assertEquals(2, cate.getIntExtra("cateId", 0));
        Intent detail = opensRow(home.mListView, 0);
        assertOpened(ArticleDetailActivity.class, detail);
        assertEquals(id, detail.getLongExtra("id", 0));

        // Total comes from the API with pageSize 1, and after paging the adapter must hold every
        // article exactly once.
        int total = data("content/list", "pageSize=1").getInt("total");
        for (ShadowToast.reset(); !NO_MORE.equals(ShadowToast.getTextOfLatestToast()); ) {
            int n = home.mAdapter.getCount();
            home.onLoadMore(ptrl);
            await(() -> home.mAdapter.getCount() > n || NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(total, home.mAdapter.getCount());
        assertFalse(ptrl.mCanDown);

        // A refresh drops the extra pages and goes back to the first 10 rows.
        home.onRefresh(ptrl);
        await(() -> home.mAdapter.getCount() == 10);

        ConnectivityManager cm = (ConnectivityManager) nav.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, a pull shows the network error toast and the header's refresh
        // failure state; the old network info is restored in finally even if an assertion fails.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            pullDown(ptrl);
            assertEquals(nav.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            assertEquals(nav.getString(R.string.refresh_fail), text(ptrl, R.id.state_tv));
        } finally {
            shadowOf(cm).setActiveNetworkInfo(network);
        }
    }

    /** A finger drags the list down past the refresh header and lets go. */
    static void pullDown(PullToRefreshLayout ptrl) {
        // All events share one timestamp; the ten moves add up to 2.5 times the height of the
        // first child, so with a 200 px child the finger goes from 10 to 510.
        long t = SystemClock.uptimeMillis();
        float y = 10;
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 0; i < 10; i++) {
            y += ptrl.getChildAt(0).getMeasuredHeight() / 4f;
            ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        ptrl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y, 0));
    }

    @Test
    public void rankingTabShowsTheTopFourAndOpensTheFullRankings() throws Exception {
        Account author = member();
        // The reader opens the article, then rewards its author 4000 of the 5000 fen recharged, so
        // both the article and the person rankings get an income entry.
        long id = publish(author, "收益排行文章", 5, "");
        Account reader = member();
        call(reader, "content/detail.do", "id=" + id);
        StubApi.recharge(reader, 5000);
        call(reader, "reward.do", "toUid=" + author.uid + "&amount=4000");

        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.tabar_wealth_layout).performClick();
        idle();
        NavRankingFragment ranking = nav.rankingFragment;
        // Both lists and the prize line load separately, so the wait covers all three.
        await(() -> ranking.articleRankingAdapter.list != null && ranking.personRankingAdapter.list != null
                && ranking.prize.length() > 0);
        assertEquals(MoneyUtils.format(data("prizeInfo.do", "").getLong("prize")) + "元", ranking.prize.getText().toString());

        // The tab shows the first four entries of each ranking, in the API's order.
        JSONArray articles = data("content/articleRankingList.do", "pageNo=1&pageSize=4").getJSONArray("list");
        JSONArray users = data("content/userRankingList.do", "pageNo=1&pageSize=4").getJSONArray("list");
        assertEquals(articles.length(), ranking.articleRankingAdapter.getCount());
        assertEquals(users.length(), ranking.personRankingAdapter.getCount());
        for (int i = 0; i < articles.length(); i++) {
            Article a = (Article) ranking.articleRankingAdapter.list.get(i);
            assertEquals(articles.getJSONObject(i).getLong("contentId"), a.contentId);
            View row = ranking.articleRankingAdapter.getView(i, null, ranking.articleListView);
            assertEquals("￥" + MoneyUtils.format(a.totalAmount), text(row, R.id.money));
            assertEquals(a.contentTitle, text(row, R.id.title));
        }
        for (int i = 0; i < users.length(); i++)
            assertEquals(users.getJSONObject(i).getString("uid"), ((User) ranking.personRankingAdapter.list.get(i)).uid);

        Article top = (Article) ranking.articleRankingAdapter.list.get(0);
        // The article row opens detail by contentId; the person row at position 1 opens that
        // user's page, so the ranking needs at least two people.
        assertEquals(top.contentId, opensRow(ranking.articleListView, 0).getLongExtra("id", 0));
        Intent user = opensRow(ranking.userListView, 1);
        assertOpened(UserActivity.class, user);
        assertEquals(((User) ranking.personRankingAdapter.list.get(1)).uid, user.getStringExtra("uid"));
        assertOpened(RankingArticleActivity.class, opens(ranking.article_all::performClick));
        assertOpened(RankingPersonActivity.class, opens(ranking.user_all::performClick));
    }

    @Test
    public void rankingScreensPageInIncomeOrderAndShowTheirError() throws Exception {
        // Eleven authors ensure a second page, so index 10 is the first row loaded by paging.
        authors(11);
        RankingArticleActivity articles = StubApi.start(RankingArticleActivity.class, null);
        assertEquals("个人文章排行", title(articles));
        load(() -> articles.mAdapter.getCount() == 10);
        pageToEnd(articles);
        assertEquals(data("content/articleRankingList.do", "pageSize=1").getInt("total"), articles.mAdapter.getCount());
        // Rows must be in non-increasing totalAmount, equal incomes allowed.
        for (int i = 1; i < articles.mAdapter.getCount(); i++)
            assertTrue(((Article) articles.mAdapter.list.get(i - 1)).totalAmount >= ((Article) articles.mAdapter.list.get(i)).totalAmount);
        Intent detail = opensRow(articles.mListView, 10);
        assertOpened(ArticleDetailActivity.class, detail);
        assertEquals(((Article) articles.mAdapter.list.get(10)).contentId, detail.getLongExtra("id", 0));

        RankingPersonActivity people = StubApi.start(RankingPersonActivity.class, null);
        assertEquals("个人收入排行", title(people));
        load(() -> people.mAdapter.getCount() == 10);
        pageToEnd(people);
        assertEquals(data("content/userRankingList.do", "pageSize=1").getInt("total"), people.mAdapter.getCount());
        for (int i = 1; i < people.mAdapter.getCount(); i++)
            assertTrue(((User) people.mAdapter.list.get(i - 1)).totalAmount >= ((User) people.mAdapter.list.get(i)).totalAmount);
        Intent user = opensRow(people.mListView, 10);
        assertOpened(UserActivity.class, user);
        assertEquals(((User) people.mAdapter.list.get(10)).uid, user.getStringExtra("uid"));

        // An unknown token makes the ranking request fail: no rows, and the data error tip in the
        // footer.
        me.token = "expired";
        StubApi.signIn(me);
        RankingArticleActivity failed = StubApi.start(RankingArticleActivity.class, null);
        load(() -> failed.mListView.getFooterViewsCount() > 0);
        assertEquals(0, failed.mAdapter.getCount());
        assertEquals(failed.getString(R.string.data_error), tip(failed));
    }

    @Test
    public void discoveryListsCategoriesHotTagsAndActiveUsersAndOpensThem() throws Exception {
        // Four authors fill the active-user block, which shows up to four.
        authors(4);
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.tabar_discover_layout).performClick();
        idle();
        NavDiscoveryFragment discovery = nav.chatFragment;
        // Categories, hot tags and active users load separately, so all three must have children
        // before any is compared.
        await(() -> discovery.hScrollview.getChildCount() > 0 && discovery.tag_list.getChildCount() > 0
                && discovery.user_list.getChildCount() > 0);

        // Each block must show exactly the API's list, matched by count and by the first entry's
        // text.
        JSONArray cates = data("cateList.do", "pageNo=1&pageSize=100").getJSONArray("list");
        JSONArray tags = data("hotTagList.do", "").getJSONArray("list");
        JSONArray users = data("activeUsers.do", "pageNo=1&pageSize=4").getJSONArray("list");
        assertEquals(cates.length(), discovery.hScrollview.getChildCount());
        assertEquals(tags.length(), discovery.tag_list.getChildCount());
        assertEquals(users.length(), discovery.user_list.getChildCount());
        JSONObject cate = cates.getJSONObject(0), tag = tags.getJSONObject(0), user = users.getJSONObject(0);
        View cateView = discovery.hScrollview.getChildAt(0);
        assertEquals(cate.getString("name"), text(cateView, R.id.name));
        assertEquals("文章 " + cate.getInt("cotentNum") + " 篇，总值 " + MoneyUtils.format(cate.getLong("totalValue")) + " 元",
                text(cateView, R.id.detail));
        View tagView = discovery.tag_list.getChildAt(0);
        assertEquals(tag.getString("name"), text(tagView, R.id.name));
        assertEquals(tag.getInt("focusNum") + " 人关注，文章 " + tag.getInt("contentNum") + " ，总值 "
                + MoneyUtils.format(tag.getLong("totalValue")) + " 元", text(tagView, R.id.detail));
        View userView = discovery.user_list.getChildAt(0);
        assertEquals(user.getString("userName"), text(userView, R.id.name));
        assertEquals("文章 " + user.getInt("contentNum") + " 篇，月收益 " + MoneyUtils.format(user.getLong("monthAmount")) + " 元",
                text(userView, R.id.detail));

        // Each first entry opens its screen with its id; the all-tags link opens the full tag
        // list.
        Intent intent = opens(cateView.findViewById(R.id.item)::performClick);
        assertOpened(CategoryActivity.class, intent);
        assertEquals(cate.getInt("id"), intent.getIntExtra("cateId", 0));
        intent = opens(tagView.findViewById(R.id.tag_item)::performClick);
        assertOpened(TagActivity.class, intent);
        assertEquals(tag.getInt("id"), intent.getIntExtra("tagId", 0));
        intent = opens(userView.findViewById(R.id.user_item)::performClick);
        assertOpened(UserActivity.class, intent);
        assertEquals(user.getString("uid"), intent.getStringExtra("uid"));
        assertOpened(TagListActivity.class, opens(discovery.mViewGroup.findViewById(R.id.tag_all)::performClick));
    }

    /** The follow icon of tag id among rows holding their Tag on R.id.attention. */
    static ImageView attention(ViewGroup rows, int id) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ImageView icon = (ImageView) rows.getChildAt(i).findViewById(R.id.attention);
            if (icon.getTag() instanceof Tag && ((Tag) icon.getTag()).id == id) return icon;
        }
        return null;
    }

    boolean followed(int tagId) throws Exception {
        // The server's isAttenion flag, 1 meaning the signed-in user follows the tag.
        return data("tagDetail.do", "tagId=" + tagId).getInt("isAttenion") == 1;
    }

    @Test
    public void followingATagFlipsItsIconInDiscoveryTagListAndArticle() throws Exception {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        nav.findViewById(R.id.tabar_discover_layout).performClick();
        idle();
        ViewGroup hot = nav.chatFragment.tag_list;
        await(() -> hot.getChildCount() > 0);
        ImageView icon = (ImageView) hot.getChildAt(0).findViewById(R.id.attention);
        Tag tag = (Tag) icon.getTag();
        // The user is new, so the first hot tag starts unfollowed.
        assertEquals(R.drawable.attention, icon(icon));
        icon.performClick();
        await(() -> attention(hot, tag.id) != null && icon(attention(hot, tag.id)) == R.drawable.cancel_attention);
        assertTrue(followed(tag.id));

        TagListActivity all = StubApi.start(TagListActivity.class, null);
        load(() -> all.mAdapter.getCount() > 0);
        ListView list = all.mListView;
        int row = 0;
        while (((Tag) all.mAdapter.list.get(row)).id != tag.id) row++;
        ImageView rowIcon = (ImageView) all.mAdapter.getView(row, null, list).findViewById(R.id.attention);
        assertEquals(R.drawable.cancel_attention, icon(rowIcon));
        rowIcon.performClick();
        int at = row;
        // The click must update the adapter's own Tag, since getView then redraws the icon from
        // it.
        await(() -> ((Tag) all.mAdapter.list.get(at)).isAttenion == 0);
        assertEquals(R.drawable.attention, icon((ImageView) all.mAdapter.getView(row, null, list).findViewById(R.id.attention)));
        assertFalse(followed(tag.id));

        // An article named after the tag is published and the reader becomes a member before the
        // detail screen opens; the tag row in the detail header must then follow and unfollow in
        // turn, each click checked against the server.
        long id = publish(member(), tag.name + "入门", 1, "");
        StubApi.makeMember(me, 1);
        ArticleDetailActivity detail = StubApi.start(ArticleDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("id", id));
        ViewGroup related = (ViewGroup) detail.mHeaderView.findViewById(R.id.cate_tag_all);
        await(() -> attention(related, tag.id) != null);
        assertEquals(R.drawable.attention, icon(attention(related, tag.id)));
        attention(related, tag.id).performClick();
        await(() -> icon(attention(related, tag.id)) == R.drawable.cancel_attention);
        assertTrue(followed(tag.id));
        attention(related, tag.id).performClick();
        await(() -> icon(attention(related, tag.id)) == R.drawable.attention);
        assertFalse(followed(tag.id));
    }

    @Test
    public void tagListShowsAllTagsOnOnePageAndOpensATag() throws Exception {
        TagListActivity tags = StubApi.start(TagListActivity.class, null);
        assertEquals("标签", title(tags));
        // Pulling down is switched off on this screen.
        assertFalse(tags.mPtrl.mCanPull);
        load(() -> tags.mAdapter.getCount() > 0);
        JSONObject page = data("tagList.do", "pageNo=1&pageSize=10");
        // Every tag arrives with the first load, so the adapter count equals the API total even
        // though the query asks for 10 per page.
        assertEquals(page.getInt("total"), tags.mAdapter.getCount());
        JSONObject first = page.getJSONArray("list").getJSONObject(0);
        View row = tags.mAdapter.getView(0, null, tags.mListView);
        assertEquals(first.getString("name"), text(row, R.id.name));
        // Unlike the discovery rows, this detail text has no spaces around the numbers.
        assertEquals(first.getInt("focusNum") + "人关注，文章" + first.getInt("contentNum") + "，总值"
                + MoneyUtils.format(first.getLong("totalValue")) + "元", text(row, R.id.detail));
        // Paging to the end must not add rows.
        pageToEnd(tags);
        assertEquals(page.getInt("total"), tags.mAdapter.getCount());
        Intent tag = opensRow(tags.mListView, 1);
        assertOpened(TagActivity.class, tag);
        assertEquals(page.getJSONArray("list").getJSONObject(1).getInt("id"), tag.getIntExtra("tagId", 0));
    }

    @Test
    public void tagAndCategoryPagesShowTheirHeaderAndArticles() throws Exception {
        Account author = member();
        long id = publish(author, "周末电影推荐", 6, "");
        // The API detail of tag 5 and category 6 is read after publishing, so the header counts
        // include the new article.
        JSONObject tag = data("tagDetail.do", "tagId=5"), cate = data("cateDetail.do", "cateId=6");

        TagActivity tagPage = StubApi.start(TagActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagActivity.class).putExtra("tagId", 5));
        View header = tagPage.mHeaderView;
        load(() -> tagPage.mAdapter.getCount() > 0 && ((TextView) header.findViewById(R.id.name)).length() > 0);
        assertEquals("电影", text(header, R.id.name));
        assertEquals("文章（" + tag.getInt("contentNum") + "）", text(header, R.id.count));
        assertEquals("￥" + MoneyUtils.format(tag.getLong("totalValue")), text(header, R.id.total_monty));
        assertEquals("影评与观影推荐", text(header, R.id.sign));
        // The tag page shows at most one page of 10 articles.
        assertEquals(Math.min(10, tag.getInt("contentNum")), tagPage.mAdapter.getCount());
        assertEquals(id, opensRow(tagPage.mListView, 1).getLongExtra("id", 0));

        CategoryActivity catePage = StubApi.start(CategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CategoryActivity.class).putExtra("cateId", 6));
        View top = catePage.mHeaderView;
        load(() -> catePage.mAdapter.getCount() > 0 && ((TextView) top.findViewById(R.id.name)).length() > 0);
        assertEquals("读书", text(top, R.id.name));
        // cotentNum is the key the category answer uses for its article count.
        assertEquals("文章（" + cate.getInt("cotentNum") + "）", text(top, R.id.count));
        assertEquals("￥" + MoneyUtils.format(cate.getLong("totalValue")), text(top, R.id.total_monty));
        assertEquals("书评与读书笔记", text(top, R.id.sign));
        // Adapter item 0 is the new article while list position 1 opens it, so the header occupies
        // position 0.
        assertEquals("周末电影推荐", text(catePage.mAdapter.getView(0, null, catePage.mListView), R.id.title));
        Intent detail = opensRow(catePage.mListView, 1);
        assertOpened(ArticleDetailActivity.class, detail);
        assertEquals(id, detail.getLongExtra("id", 0));

        // Without a tagId extra the header stays empty and the list shows the no-data tip.
        TagActivity missing = StubApi.start(TagActivity.class, null);
        load(() -> missing.mListView.getFooterViewsCount() > 0);
        assertEquals("", text(missing.mHeaderView, R.id.name));
        assertEquals(missing.getString(R.string.no_data), tip(missing));
    }

    @Test
    public void authorListPagesAndOpensAnAuthor() throws Exception {
        // Eleven authors ensure a second page, so index 10 comes from paging.
        authors(11);
        AuthorListActivity authors = StubApi.start(AuthorListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorListActivity.class));
        assertEquals("跳跃作者", title(authors));
        load(() -> authors.mAdapter.getCount() == 10);
        assertTrue(authors.mPtrl.mCanDown);
        pageToEnd(authors);
        assertEquals(data("activeUsers.do", "pageSize=1").getInt("total"), authors.mAdapter.getCount());
        User author = (User) authors.mAdapter.list.get(10);
        View row = authors.mAdapter.getView(10, null, authors.mListView);
        assertEquals(author.userName, text(row, R.id.name));
        // The monthly income text is built from the User's totalAmount.
        assertEquals("文章 " + author.contentNum + " 篇，月收益 " + MoneyUtils.format(author.totalAmount) + " 元", text(row, R.id.detail));
        Intent user = opensRow(authors.mListView, 10);
        assertOpened(UserActivity.class, user);
        assertEquals(author.uid, user.getStringExtra("uid"));
    }

    @Test
    public void userPageShowsTheProfileAndArticles() throws Exception {
        Account author = member();
        // sex=1 selects the boy icon and chatAmount=1250 fen shows as 12.5 yuan per 24 hours.
        call(author, "editUser.do", "name=王五&sex=1&signature=写点东西&position=上海&chatAmount=1250");
        publish(author, "第一篇", 4, "");
        long id = publish(author, "第二篇", 4, "");

        UserActivity page = StubApi.start(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", author.uid));
        View header = page.mHeaderView;
        load(() -> page.mAdapter.getCount() == 2 && ((TextView) header.findViewById(R.id.username)).length() > 0);
        assertEquals("王五", text(header, R.id.username));
        assertEquals(R.drawable.boy, icon((ImageView) header.findViewById(R.id.sex)));
        assertEquals("写点东西", text(header, R.id.sign));
        assertEquals("上海", text(header, R.id.location));
        assertEquals("文章（2）", text(header, R.id.count));
        assertEquals("￥12.5/24h", text(header, R.id.money));
        // The newest article comes first, and list position 1 opens it because the header sits at
        // position 0.
        assertEquals("第二篇", text(page.mAdapter.getView(0, null, page.mListView), R.id.title));
        assertEquals(id, opensRow(page.mListView, 1).getLongExtra("id", 0));

        // A user who edited nothing: no articles, the other sex icon, hidden signature and
        // location, and the same default price of 5 yuan the chat popup showed.
        Account blank = StubApi.newUser();
        UserActivity empty = StubApi.start(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", blank.uid));
        View top = empty.mHeaderView;
        // The wait covers both the footer and the header count, which fill from separate requests.
        load(() -> empty.mListView.getFooterViewsCount() > 0 && ((TextView) top.findViewById(R.id.count)).length() > 0);
        assertEquals("文章（0）", text(top, R.id.count));
        assertEquals(R.drawable.gril, icon((ImageView) top.findViewById(R.id.sex)));
        assertEquals(View.GONE, top.findViewById(R.id.sign).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.location).getVisibility());
        assertEquals("￥5/24h", text(top, R.id.money));
        assertEquals(empty.getString(R.string.no_data), tip(empty));
    }
}
