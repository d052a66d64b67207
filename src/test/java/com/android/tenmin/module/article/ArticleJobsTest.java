/*
 * Drives the article screens end to end against a stub server. Helpers create accounts, publish
 * and read back state through HTTP calls. open starts ArticleDetailActivity and waits for its
 * article and comment list. The tests then click views and check toasts, started intents and
 * server data. Only signed-in members read others' articles, so most tests build a writer,
 * publish, and only then sign in a reader, because the screens act for whoever signed in last.
 * Amounts go to the server in hundredths and show in yuan, so 250 shows as 2.5.
 */
package com.android.tenmin.module.article;

import static com.android.tenmin.StubApi.call;
import static com.android.tenmin.StubApi.text;
import static com.android.tenmin.StubApi.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.pelvitia.util.PrefKeys;
import cn.com.pelvitia.util.PrefUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.tenmin.R;
import com.android.tenmin.StubApi;
import com.android.tenmin.StubApi.Account;
import com.android.tenmin.bean.Comment;
import com.android.tenmin.http.UrlConstant;
import com.android.tenmin.module.my.RechangeActivity;
import com.android.tenmin.module.rong.ConversationActivity;
import com.android.tenmin.module.rong.ConversationListActivity;
import com.android.tenmin.module.rong.SubConversationListActivtiy;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

/** An article, its votes, comments, report, share, reward and the paid chat with its author. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobsTest {

    /**
     * The test application, used for preferences, string resources, the package manager and the
     * notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A member with a name, who may publish. */
    private static Account writer() throws Exception {
        Account a = StubApi.newUser();
        StubApi.makeMember(a, 1);
        // The name is kept on the account and sent to the server, so tests can compare it with
        // what the screens show.
        a.name = "作者" + a.uid;
        call(a, "editUser.do", "name=" + a.name);
        return a;
    }

    /** A member signed in: only members read others' articles. */
    private static Account reader() throws Exception {
        Account a = StubApi.signIn(StubApi.newUser());
        StubApi.makeMember(a, 1);
        return a;
    }

    /** Publishes an article in two categories with two pictures; "Android" in the title gives it that tag. */
    private static long publish(Account a, String title) throws Exception {
        // The returned cid is the article id every other call takes; categories 1 and 6 become the
        // first two tags on the detail screen.
        return call(a, "publish.do", "title=" + title + "&content=<p>正文" + title + "</p>&category=1,6"
                + "&coverPic=http://p.example/1.jpg,http://p.example/2.jpg").getJSONObject("data").getLong("cid");
    }

    private static JSONArray comments(Account a, long id) throws Exception {
        // First page of up to 20 comments, newest first: with 11 comments, index 0 is the latest
        // and index 10 is the first one posted.
        return call(a, "content/commentList.do", "pageNo=1&pageSize=20&cId=" + id).getJSONObject("data").getJSONArray("list");
    }

    private static JSONObject me(Account a) throws Exception {
        return call(a, "userinfo.do", "").getJSONObject("data");
    }

    private static JSONObject lastWater(Account a) throws Exception {
        // The newest ledger entry; its amount is positive for money received and negative for
        // money paid.
        return call(a, "accountWater.do", "pageNo=1&pageSize=1").getJSONObject("data").getJSONArray("list").getJSONObject(0);
    }

    private static ArticleDetailActivity open(long id) throws Exception {
        ArticleDetailActivity d = StubApi.start(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        // Waits for both the article bean and the comment list, so callers can read either
        // straight away.
        StubApi.await(() -> d.bean != null && d.mAdapter.list != null);
        return d;
    }

    /** Whether a request is under way (every request here shows the loading dialog until it answers). */
    private static boolean loading() {
        Dialog d = ShadowDialog.getLatestDialog();
        // An AlertDialog is a prompt rather than the loading dialog, so it is left out, and a
        // loading dialog that was dismissed counts as idle.
        return d != null && d.isShowing() && !(d instanceof AlertDialog);
    }

    private static Intent awaitNext() throws InterruptedException {
        // The one-slot array lets the lambda keep the intent it found while await itself only sees
        // a boolean.
        Intent[] next = new Intent[1];
        StubApi.await(() -> (next[0] = StubApi.next()) != null);
        return next[0];
    }

    private static void awaitShowing(Supplier<PopupWindow> popup) throws InterruptedException {
        // The popup field stays null until the screen first builds it, so it is checked before
        // isShowing.
        StubApi.await(() -> popup.get() != null && popup.get().isShowing());
    }

    /** Starts the screen a rong:// intent (as the chat SDK sends them) resolves to through the manifest. */
    private <T extends Activity> T resolveAndStart(Class<T> type, Intent intent) {
        // Asserts the manifest maps the intent to this class before starting it, so a wrong intent
        // filter fails here instead of going unseen.
        assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return StubApi.start(type, intent);
    }

    /** Lets the paid chat payer→target run out, as the server's 24 h would. */
    private static void expireChat(Account payer, Account target) throws Exception {
        // Reads the stub server's static api object by reflection through the system class loader.
        Field f = ClassLoader.getSystemClassLoader().loadClass("server.StubServer").getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(null);
        Field chats = api.getClass().getDeclaredField("chats");
        chats.setAccessible(true);
        synchronized (api) {
            // Chats are keyed as payer uid, then '>', then target uid; setting expires one
            // millisecond before now makes the next check treat the chat as expired.
            Object chat = ((Map<?, ?>) chats.get(api)).get(payer.uid + ">" + target.uid);
            Field expires = chat.getClass().getDeclaredField("expires");
            expires.setAccessible(true);
            expires.setLong(chat, System.currentTimeMillis() - 1);
        }
    }

    @Test
    public void readingAnArticleShowsItWithItsPageRowsAndCommentsAndEntersTheHistory() throws Exception {
        Account author = writer(), fan = StubApi.newUser();
        long id = publish(author, "Android入门");
        Account stranger = StubApi.signIn(StubApi.newUser());
        // A signed-in user who is not a member is refused: the screen finishes and shows a toast.
        ArticleDetailActivity refused = StubApi.start(ArticleDetailActivity.class, new Intent().putExtra("id", id));
        StubApi.await(refused::isFinishing);
        assertTrue(toast(), toast().contains("没有加入会员"));
        String closed = UrlConstant.Article_Html + "?id=" + id + "&uid=" + stranger.uid + "&token=" + stranger.token;
        // The article page itself also refuses the non-member, which the http helper reports as an
        // IOException.
        assertThrows(IOException.class, () -> StubApi.http(closed.substring(StubApi.SERVER.length()), "", "text/plain"));

        // The fan becomes a member, tops up 250, reads, rewards 250 (2.5 yuan), likes once and
        // comments, and the author replies to that comment. So the detail shows income 2.5, one
        // like and two comments.
        StubApi.makeMember(fan, 1);
        StubApi.recharge(fan, 250);
        call(fan, "content/detail.do", "id=" + id);
        call(fan, "reward.do", "toUid=" + author.uid + "&amount=250");
        call(fan, "content/dianzan.do", "cId=" + id + "&type=0");
        call(fan, "content/comment.do", "contentId=" + id + "&content=写得好");
        call(author, "content/comment.do", "contentId=" + id + "&content=谢谢&parentId=" + comments(fan, id).getJSONObject(0).getLong("id"));

        Account reader = reader();
        ArticleDetailActivity d = open(id);
        assertEquals("Android入门", d.title.getText().toString());
        assertEquals(author.name, d.username.getText().toString());
        assertFalse(d.time.getText().toString().isEmpty());
        assertEquals("收益：2.5元", d.income.getText().toString());
        assertEquals("1", d.praise.getText().toString());
        assertEquals("2", d.commentNum.getText().toString());
        String page = UrlConstant.Article_Html + "?id=" + id + "&uid=" + reader.uid + "&token=" + reader.token;
        // The web view loads the page URL carrying the reader's uid and token, and that URL
        // returns the article body.
        assertEquals(page, shadowOf(d.webView).getLastLoadedUrl());
        assertTrue(StubApi.http(page.substring(StubApi.SERVER.length()), "", "text/plain").contains("<p>正文Android入门</p>"));

        assertEquals(View.VISIBLE, d.relation.getVisibility());
        // Three tags: the two categories, then the Android tag taken from the title. The tag
        // passes tagId 1 when clicked, while a category opens CategoryActivity.
        assertEquals(3, d.cate_tag_all.getChildCount());
        assertEquals("职场", text(d.cate_tag_all.getChildAt(0), R.id.name));
        assertEquals("读书", text(d.cate_tag_all.getChildAt(1), R.id.name));
        View tag = d.cate_tag_all.getChildAt(2);
        assertEquals("Android", text(tag, R.id.name));
        assertEquals(View.VISIBLE, tag.findViewById(R.id.attention).getVisibility());
        tag.findViewById(R.id.tag_item).performClick();
        assertEquals(1, StubApi.next().getIntExtra("tagId", 0));
        d.cate_tag_all.getChildAt(0).findViewById(R.id.tag_item).performClick();
        assertEquals(CategoryActivity.class.getName(), StubApi.next().getComponent().getClassName());

        assertEquals(1, d.mAdapter.getCount());
        // The reply counts in commentNum but has no row of its own: there is one row, with the
        // reply nested under reply_lay as replier@repliedTo: text.
        View row = d.mAdapter.getView(0, null, d.mListView);
        assertEquals("写得好", text(row, R.id.content));
        assertEquals(1, ((android.view.ViewGroup) row.findViewById(R.id.reply_lay)).getChildCount());
        assertEquals(author.name + "@" + me(fan).getString("userName") + ": 谢谢", text(row, R.id.reply));

        // Opening the detail screen puts the article first in the reader's reading history.
        JSONObject history = call(reader, "content/readingHistory", "pageNo=1&pageSize=10").getJSONObject("data");
        assertEquals(id, history.getJSONArray("list").getJSONObject(0).getLong("id"));

        call(author, "content/dianzan.do", "cId=" + id + "&type=0");
        // A like made through the API shows on the screen after a pull-to-refresh.
        d.onRefresh(d.mPtrl);
        StubApi.await(() -> d.praise.getText().toString().equals("2"));
    }

    @Test
    public void praiseAndNotWorthAreOneVoteThatBlocksBothButtons() throws Exception {
        Account author = writer();
        long liked = publish(author, "一"), disliked = publish(author, "二");
        reader();
        ArticleDetailActivity d = open(liked);
        d.praise.performClick();
        // The loading dialog shows while the like request runs.
        assertTrue(loading());
        StubApi.await(() -> d.bean.zanStatus == 1);
        assertEquals("点赞成功", toast());
        assertEquals("1", d.praise.getText().toString());
        // Once zanStatus is 1, both a second like and a not-worth are refused on the screen with a
        // toast and send no request.
        d.praise.performClick();
        assertEquals("您已点赞过", toast());
        assertFalse(loading());
        d.praise_no.performClick();
        assertEquals("您已点赞过", toast());
        assertFalse(loading());

        ArticleDetailActivity n = open(disliked);
        n.praise_no.performClick();
        // A not-worth sets zanStatus to -1 and leaves the like count at 0.
        StubApi.await(() -> n.bean.zanStatus == -1);
        assertEquals("点不值成功", toast());
        assertEquals("0", n.praise.getText().toString());
        // the vote comes back from the server on the next visit
        ArticleDetailActivity again = open(disliked);
        assertEquals(-1, again.bean.zanStatus);
        again.praise.performClick();
        assertEquals("您已点不值过", toast());
        again.praise_no.performClick();
        assertEquals("您已点不值过", toast());
        assertFalse(loading());
        // The not-worth vote left the stored favour count at 0.
        assertEquals(0, call(author, "content/detail.do", "id=" + disliked).getJSONObject("data").getInt("favour"));
    }

    @Test
    public void commentsWithTheirRepliesArePagedInTheDetailAndTheCommentList() throws Exception {
        Account author = writer(), fan = StubApi.newUser();
        long id = publish(author, "评论多");
        for (int i = 1; i <= 11; i++) call(fan, "content/comment.do", "contentId=" + id + "&content=第" + i + "条");
        // Index 10 of the newest-first list is the first comment, which the author replies to.
        long first = comments(fan, id).getJSONObject(10).getLong("id");
        call(author, "content/comment.do", "contentId=" + id + "&content=回第一条&parentId=" + first);
        reader();

        ArticleDetailActivity d = open(id);
        // The detail loads ten comments a page, newest first.
        assertEquals(10, d.mAdapter.getCount());
        assertEquals("第11条", ((Comment) d.mAdapter.list.get(0)).content);
        // Loading more adds the eleventh and last comment and toasts that there is no more data.
        d.onLoadMore(d.mPtrl);
        StubApi.await(() -> d.mAdapter.getCount() == 11);
        assertEquals(app.getString(R.string.no_more_data), toast());
        Comment last = (Comment) d.mAdapter.list.get(10);
        // The oldest comment, last in the list, carries the author's reply.
        assertEquals("回第一条", last.replyList.get(0).content);
        d.comment_img.performClick();
        Intent list = StubApi.next();
        // The comment icon opens the comment list for this article id.
        assertEquals(id, list.getLongExtra("cId", 0));

        CommentListActivity c = StubApi.start(CommentListActivity.class, list);
        assertEquals("评论", c.mTitle.getText().toString());
        StubApi.await(() -> c.mAdapter.getCount() == 10);
        c.onLoadMore(c.mPtrl);
        StubApi.await(() -> c.mAdapter.getCount() == 11);
        View row = c.mAdapter.getView(10, null, c.mListView);
        assertEquals(author.name + "@" + me(fan).getString("userName") + ": 回第一条", text(row, R.id.reply));
        // Tapping the commenter's name starts a screen with that commenter's uid.
        row.findViewById(R.id.name).performClick();
        assertEquals(fan.uid, StubApi.next().getStringExtra("uid"));
    }

    @Test
    public void aCommentOrReplyIsSentFromTheEditorAndShowsInTheLists() throws Exception {
        Account author = writer(), fan = StubApi.newUser();
        long id = publish(author, "可评论");
        call(fan, "content/comment.do", "contentId=" + id + "&content=沙发");
        Account me = reader();
        ArticleDetailActivity d = open(id);
        // A row's reply button starts the editor for a result with request code 10.
        d.mAdapter.getView(0, null, d.mListView).findViewById(R.id.to_comment).performClick();
        IntentForResult reply = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(10, reply.requestCode);

        CommentActivity editor = StubApi.start(CommentActivity.class, reply.intent);
        // The hint names the user being replied to.
        assertEquals("回复:" + me(fan).getString("userName"), editor.content.getHint().toString());
        // Text of only spaces is refused and the editor stays open.
        editor.content.setText("  ");
        editor.findViewById(R.id.publish).performClick();
        assertEquals("请填写评论", toast());
        assertFalse(editor.isFinishing());
        // Plus, equals, ampersand and percent have meaning in form encoding, so this text checks
        // that the body arrives unchanged.
        editor.content.setText("同意 1+1=2 & 100%");
        editor.findViewById(R.id.publish).performClick();
        StubApi.await(editor::isFinishing);
        assertEquals("评论成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // Handing the editor's result back to the detail screen puts the reply under the first
        // comment.
        shadowOf(d).receiveResult(reply.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        StubApi.await(() -> ((Comment) d.mAdapter.list.get(0)).replyList.size() == 1);
        Comment r = ((Comment) d.mAdapter.list.get(0)).replyList.get(0);
        assertEquals("同意 1+1=2 & 100%", r.content);
        assertEquals(me.uid, r.uid);

        // With type 1, the list's comment button starts an editor for a new top-level comment.
        ActivityController<CommentListActivity> list = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("cId", id).putExtra("type", 1)).setup();
        StubApi.await(() -> list.get().mAdapter.getCount() == 1);
        list.get().findViewById(R.id.comment).performClick();
        CommentActivity top = StubApi.start(CommentActivity.class, StubApi.next());
        top.content.setText("新评论");
        top.findViewById(R.id.publish).performClick();
        StubApi.await(top::isFinishing);
        // Pausing and resuming the list reloads it, bringing the new comment to the top.
        list.pause().resume();
        StubApi.await(() -> list.get().mAdapter.getCount() == 2);
        assertEquals("新评论", ((Comment) list.get().mAdapter.list.get(0)).content);

        // The article's own comment button also goes through the editor, and the result puts the
        // new comment first in the detail list.
        d.comment.performClick();
        IntentForResult box = shadowOf(d).getNextStartedActivityForResult();
        CommentActivity article = StubApi.start(CommentActivity.class, box.intent);
        article.content.setText("文章页评论");
        article.findViewById(R.id.publish).performClick();
        StubApi.await(article::isFinishing);
        shadowOf(d).receiveResult(box.intent, shadowOf(article).getResultCode(), shadowOf(article).getResultIntent());
        StubApi.await(() -> "文章页评论".equals(((Comment) d.mAdapter.list.get(0)).content));
    }

    @Test
    public void praisingACommentCountsOnceAndReloadsTheList() throws Exception {
        Account author = writer();
        long id = publish(author, "赞评论");
        call(author, "content/comment.do", "contentId=" + id + "&content=作者自评");
        reader();
        ArticleDetailActivity d = open(id);
        d.mAdapter.getView(0, null, d.mListView).findViewById(R.id.praise).performClick();
        // The first like raises the comment's favour to 1 and reloads the list.
        StubApi.await(() -> ((Comment) d.mAdapter.list.get(0)).favour == 1);
        assertEquals("点赞成功", toast());
        d.mAdapter.getView(0, null, d.mListView).findViewById(R.id.praise).performClick();
        // A second like on the same comment is refused, and the server count stays at 1.
        StubApi.await(() -> "您已点赞过".equals(toast()));
        assertEquals(1, comments(author, id).getJSONObject(0).getInt("favour"));
    }

    @Test
    public void reportNeedsAReason() throws Exception {
        long id = publish(writer(), "举报我");
        Account me = reader();
        ArticleDetailActivity d = open(id);
        d.mHeaderView.findViewById(R.id.report).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请输入原因", shadowOf(dialog).getTitle().toString());
        // Confirming with no reason shows a toast and sends no request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubApi.idle();
        assertEquals("请输入举报原因", toast());
        assertFalse(loading());

        d.mHeaderView.findViewById(R.id.report).performClick();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(second).getView()).setText("广告");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubApi.await(() -> "举报成功".equals(toast()));
        assertFalse(second.isShowing());
        // Posting the same report straight to the endpoint is refused, which shows the first
        // report was stored for this user.
        String again = StubApi.http("/api/essay.do", "essayId=" + id + "&reason=x&uid=" + me.uid + "&token=" + me.token,
                "application/x-www-form-urlencoded");
        assertTrue(again, again.contains("已举报过"));
    }

    @Test
    public void shareHandsOnTitleTextFirstPictureAndTheShareLink() throws Exception {
        long id = publish(writer(), "分享Android");
        reader();
        // Cleared first, so a null later shows that no share sheet was opened.
        OnekeyShare.lastShown = null;
        // With id -1 the article is not found, so share and chat then do nothing and send no
        // request.
        ArticleDetailActivity missing = StubApi.start(ArticleDetailActivity.class, new Intent().putExtra("id", -1L));
        StubApi.await(() -> "文章不存在".equals(toast()));
        missing.mRight.performClick();
        missing.chat.performClick();
        assertNull(OnekeyShare.lastShown);
        assertFalse(loading());

        ArticleDetailActivity d = open(id);
        d.mRight.performClick();
        OnekeyShare s = OnekeyShare.lastShown;
        assertEquals("分享Android", s.title);
        // The share text is the article HTML with its tags stripped.
        assertEquals("正文分享Android", s.text);
        // The picture shared is the first of the cover pictures.
        assertEquals("http://p.example/1.jpg", s.imageUrl);
        // The link is built from the article's shareKey and serves a page with the title.
        String link = UrlConstant.Share_Url + d.bean.shareKey + ".html";
        assertEquals(link, s.url);
        assertEquals(link, s.titleUrl);
        assertTrue(StubApi.http(link.substring(StubApi.SERVER.length()), "", "text/plain").contains("<h2>分享Android</h2>"));
    }

    @Test
    public void rewardNeedsAnAmountAndBalanceAndShowsInBothLedgers() throws Exception {
        Account author = writer();
        long id = publish(author, "打赏我");
        Account me = reader();
        open(id).reward.performClick();
        Intent intent = StubApi.next();
        // The reward button passes the author's uid, and the amount starts at 2.
        assertEquals(author.uid, intent.getStringExtra("toUid"));
        RewardActivity r = StubApi.start(RewardActivity.class, intent);
        assertEquals("2", r.money.getText().toString());

        // An amount of zero is refused.
        r.money.setText("0");
        r.reward.performClick();
        assertEquals("请输入金额", toast());
        // With an empty wallet, 1.5 brings up the top-up dialog, whose positive button opens the
        // recharge screen.
        r.money.setText("1.5");
        r.reward.performClick();
        StubApi.await(() -> r.dialogRechange != null && r.dialogRechange.isShowing());
        assertEquals("钱包余额不足，去充值！", shadowOf(r.dialogRechange).getTitle().toString());
        r.dialogRechange.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StubApi.idle();
        assertEquals(RechangeActivity.class.getName(), StubApi.next().getComponent().getClassName());

        // After a 200 top-up, a 1.5 reward moves 150: author +150, reader left with 50, ledgers
        // +150 and -150, and the article's income becomes 150.
        StubApi.recharge(me, 200);
        long before = me(author).getLong("balance");
        r.reward.performClick();
        StubApi.await(r::isFinishing);
        assertEquals("打赏成功", toast());
        assertEquals(before + 150, me(author).getLong("balance"));
        assertEquals(50, me(me).getLong("balance"));
        assertEquals(150, lastWater(author).getLong("amount"));
        assertEquals(-150, lastWater(me).getLong("amount"));
        assertEquals(150, call(author, "content/detail.do", "id=" + id).getJSONObject("data").getLong("income"));
    }

    @Test
    public void paidChatFromTheArticle() throws Exception {
        Account author = writer();
        long id = publish(author, "私聊我");
        Account me = reader();
        ArticleDetailActivity d = open(id);
        d.chat.performClick();
        awaitShowing(() -> d.chatPayPopup);
        View pay = d.chatPayPopup.getContentView();
        // The chat costs 5, shown in the pay popup.
        assertEquals("￥5", text(pay, R.id.content));
        pay.findViewById(R.id.cancel).performClick();
        assertFalse(d.chatPayPopup.isShowing());
        d.chat.performClick();
        awaitShowing(() -> d.chatPayPopup);
        // Back is consumed by closing the popup, so the activity does not finish.
        assertTrue(d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(d.chatPayPopup.isShowing());
        assertFalse(d.isFinishing());

        d.chat.performClick();
        awaitShowing(() -> d.chatPayPopup);
        // Confirming with no balance opens the top-up popup, whose button opens the recharge
        // screen.
        pay.findViewById(R.id.ok).performClick();
        awaitShowing(() -> d.rechangePopup);
        View recharge = d.rechangePopup.getContentView();
        assertEquals("钱包余额不足，去充值", text(recharge, R.id.title));
        recharge.findViewById(R.id.ok).performClick();
        assertEquals(RechangeActivity.class.getName(), StubApi.next().getComponent().getClassName());

        // Topping up exactly 500 pays for the chat. The reader is left with 0, the author gets
        // 500, and the returned rong intent opens the conversation titled with the author's name.
        StubApi.recharge(me, 500);
        long before = me(author).getLong("balance");
        d.chat.performClick();
        awaitShowing(() -> d.chatPayPopup);
        pay.findViewById(R.id.ok).performClick();
        ConversationActivity chat = resolveAndStart(ConversationActivity.class, awaitNext());
        assertEquals(author.name, chat.mTitle.getText().toString());
        assertEquals(before + 500, me(author).getLong("balance"));
        assertEquals(0, me(me).getLong("balance"));

        d.chat.performClick(); // the paid session opens the chat straight away
        assertEquals(author.uid, Uri.parse(awaitNext().getDataString()).getQueryParameter("targetId"));
        // After expiry, the chat button toasts and shows the pay popup again.
        expireChat(me, author);
        d.chat.performClick();
        StubApi.await(() -> "已过期，请重新购买".equals(toast()));
        assertTrue(d.chatPayPopup.isShowing());

        // On the author's own article, the chat button sends no request and never builds the pay
        // popup.
        StubApi.signIn(author);
        ArticleDetailActivity own = open(id);
        own.chat.performClick();
        assertFalse(loading());
        assertNull(own.chatPayPopup);
    }

    @Test
    public void paidChatFromTheUserPage() throws Exception {
        Account author = writer();
        Account me = StubApi.signIn(StubApi.newUser());
        UserActivity u = StubApi.start(UserActivity.class, new Intent().putExtra("uid", author.uid));
        // Advances the looper 200 ms before waiting for the profile to load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StubApi.await(() -> u.user != null);
        // The price is shown per 24 hours.
        assertEquals("￥5/24h", u.money.getText().toString());
        u.money.performClick();
        awaitShowing(() -> u.chatPayPopup);
        View pay = u.chatPayPopup.getContentView();
        assertEquals("￥5", text(pay, R.id.content));
        pay.findViewById(R.id.ok).performClick();
        awaitShowing(() -> u.rechangePopup);
        // Back closes the top-up popup and is consumed.
        assertTrue(u.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(u.rechangePopup.isShowing());

        StubApi.recharge(me, 500);
        u.money.performClick();
        awaitShowing(() -> u.chatPayPopup);
        pay.findViewById(R.id.ok).performClick();
        ConversationActivity chat = resolveAndStart(ConversationActivity.class, awaitNext());
        assertEquals(author.name, chat.mTitle.getText().toString());

        // On the author's own page, the price button sends no request and builds no pay popup.
        StubApi.signIn(author);
        UserActivity own = StubApi.start(UserActivity.class, new Intent().putExtra("uid", author.uid));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        StubApi.await(() -> own.user != null);
        own.money.performClick();
        assertFalse(loading());
        assertNull(own.chatPayPopup);
    }

    @Test
    public void chatScreensOpenFromRongLinksAndMessagesAreNotifiedUnlessSwitchedOff() throws Exception {
        // Links with the rong scheme and the app's package resolve through the manifest to the
        // chat list screens.
        String rong = "rong://" + app.getPackageName() + "/";
        assertEquals("聊天", resolveAndStart(ConversationListActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(rong + "conversationlist"))).mTitle.getText().toString());
        assertEquals("聊天", resolveAndStart(SubConversationListActivtiy.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse(rong + "subconversationlist?type=private"))).mTitle.getText().toString());

        Account me = StubApi.signIn(StubApi.newUser());
        // Gets a chat token from the server and connects with it, waiting for onSuccess before
        // delivering messages.
        String token = call(me, "chat/getRongToken.do", "").getJSONObject("data").getString("token");
        boolean[] connected = new boolean[1];
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override public void onSuccess(String userId) { connected[0] = true; }
            @Override public void onError(RongIMClient.ErrorCode errorCode) { }
            @Override public void onTokenIncorrect() { }
        });
        StubApi.await(() -> connected[0]);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // With push on, an incoming private message posts one notification carrying its text.
        PrefUtils.putBoolean(app, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, true);
        assertTrue(RongIM.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "10001", "在吗")));
        StubApi.idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("在吗", shadowOf(nm).getAllNotifications().get(0).extras.getString("android.text"));
        // With push off, a second message adds no notification, so the count stays 1.
        PrefUtils.putBoolean(app, PrefKeys.USER_FILE, PrefKeys.PUSH_ENABLED, false);
        RongIM.getInstance().receiveMessage(new Message(Conversation.ConversationType.PRIVATE, "10002", "还在吗"));
        StubApi.idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
    }
}
