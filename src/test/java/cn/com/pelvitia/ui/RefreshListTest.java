/*
 * Exercises BaseRefreshActivity through a minimal ListScreen subclass. requestData sends a page
 * request to a local HttpServer; onResultCallBack records the result, ends the refresh and hands
 * the rows to setData. The server picks how many rows to return only from the pageNo in the
 * request body, so every paging number in the tests follows from what each request asks for. The
 * tests check the loading dialog, page counting, the end of load more, and the empty and error
 * placeholder.
 */
package cn.com.pelvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelvitia.BasicApplication;
import cn.com.pelvitia.ResourceIds.LayoutIds;
import cn.com.pelvitia.ResourceIds.StringIds;
import cn.com.pelvitia.ResourceIds.ViewIds;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.ui.views.ListNullView;

import com.android.tenmin.bean.Article;
import com.android.tenmin.bean.ArticlePage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;

/** A paged list screen: request → worker thread → onResultCallBack, and the paging rules of setData. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshListTest {

    /** Serves 12 articles in pages: pageNo=1 gives 10, pageNo=2 gives 2. */
    private HttpServer server;
    /**
     * The running server's address; requestResultAndPaging copies it into its screen before
     * requesting.
     */
    private String url;

    public static class ListScreen extends BaseRefreshActivity {
        /**
         * Must be set before requestData, since setup leaves it null.
         */
        public String url;
        /**
         * Every callback is kept, so waitFor can count them and tests can read retStatus.
         */
        public final ArrayList<TaskData> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(LayoutIds.merge_refresh_layout);
            initRefreshView();
            // One ListNullView serves as both the empty and the error view; only its tip text
            // tells them apart.
            mListNullView = new ListNullView(this);
            mEmptyView = mListNullView;
            mErrorView = mListNullView;
            mAdapter = new BaseRefreshAdapter(this) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView v = new TextView(ctx);
                    // Each row shows the article's title, so tests can check row order by title.
                    v.setText(((Article) list.get(position)).title);
                    return v;
                }
            };
        }

        @Override
        public void requestData(int refreshType) {
            // Runs before paramStr is built. After a refresh (0) the request asks for pageNo=1,
            // which the third request in requestResultAndPaging confirms by getting ten rows
            // again.
            super.requestData(refreshType);
            TaskData task = new TaskData();
            task.url = url;
            // After one loaded page mPageNo is 1, so load more sends pageNo=2 and the server
            // answers with 2 rows.
            task.paramStr = "pageNo=" + (mPageNo + 1) + "&pageSize=" + mPageSize;
            task.refreshType = refreshType;
            task.resultType = ArticlePage.class;
            startRequestTask(1, task, true, 0);
        }

        @Override
        public void onResultCallBack(TaskData data) {
            results.add(data);
            onRefreshFinish(data);
            // A failed result passes null rows, which setData shows as the error placeholder.
            setData(data.isOk() ? ((ArticlePage) data.responseBean.data).list : null, data);
        }
    }

    @Before
    public void startServer() throws Exception {
        // Points the library's static context at the test application before any screen or task
        // runs.
        BasicApplication.mCon = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context of "/" matches every path, so the request path does not matter.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            // The check includes the &, so only page 1 gets ten rows; pageNo=11 would not match.
            int n = body.contains("pageNo=1&") ? 10 : 2;
            StringBuilder json = new StringBuilder("{\"code\":0,\"desc\":\"ok\",\"data\":{\"list\":[");
            for (int i = 0; i < n; i++) {
                // Titles count up from a0, so page 1 holds a0 to a9 and page 2 holds a0 and a1.
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(i).append(",\"title\":\"a").append(i).append("\"}");
            }
            byte[] out = json.append("]}}").toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/list.do";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(ListScreen screen, int results) throws InterruptedException {
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper so
        // results posted there are delivered.
        for (int i = 0; i < 500 && screen.results.size() < results; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Asserts an exact count, so an extra callback fails too.
        assertEquals(results, screen.results.size());
    }

    private static String tip(ListScreen screen) {
        // The tip TextView inside the placeholder holds the no_data or data_error text.
        return ((TextView) screen.mListNullView.findViewById(ViewIds.tip)).getText().toString();
    }

    @Test
    public void requestResultAndPaging() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        screen.url = url;
        // No adapter is attached until the first data arrives.
        assertNull(screen.mListView.getAdapter());

        // refresh: the dialog shows while the task runs, the result arrives on the main thread
        screen.requestData(0);
        // The dialog opened by the request task is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(screen, 1);
        assertFalse(dialog.isShowing());
        // retStatus 2 marks a completed request. The full first page leaves load more possible
        // (mCanDown true) and attaches the adapter.
        assertEquals(2, screen.results.get(0).retStatus);
        assertEquals(10, screen.mAdapter.getCount());
        assertEquals(1, screen.mPageNo);
        assertTrue(screen.mPtrl.mCanDown);
        assertSame(screen.mAdapter, screen.mListView.getAdapter());

        // load more appends the short last page, which ends the loading
        screen.requestData(1);
        waitFor(screen, 2);
        assertEquals(12, screen.mAdapter.getCount());
        // Row 11, the twelfth, is the second page's a1, so the new rows were appended after the
        // old ones.
        assertEquals("a1", ((Article) screen.mAdapter.list.get(11)).title);
        assertEquals(2, screen.mPageNo);
        // A page shorter than the first ends load more: mCanDown turns false and the no_more_data
        // toast shows.
        assertFalse(screen.mPtrl.mCanDown);
        assertEquals(screen.getString(StringIds.no_more_data), ShadowToast.getTextOfLatestToast());

        // a new refresh starts again from page 1 and replaces the rows
        screen.requestData(0);
        waitFor(screen, 3);
        // The refresh replaces the rows rather than adding to the 12.
        assertEquals(10, screen.mAdapter.getCount());
        assertEquals(1, screen.mPageNo);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyAndErrorViews() throws Exception {
        ListScreen screen = Robolectric.buildActivity(ListScreen.class).setup().get();
        TaskData data = new TaskData();
        data.retStatus = 2;

        // An empty list from a completed request adds the placeholder as the list's one footer,
        // with the no_data text.
        screen.setData(new ArrayList<Article>(), data);
        assertEquals(1, screen.mListView.getFooterViewsCount());
        assertEquals(screen.getString(StringIds.no_data), tip(screen));

        // a failed request (nothing listens on port 1) shows the error view instead
        screen.url = "http://127.0.0.1:1/api/list.do";
        screen.requestData(0);
        waitFor(screen, 1);
        // A connection failure gives retStatus 4. The placeholder is reused, so the footer count
        // stays at 1, and its tip changes to data_error.
        assertEquals(4, screen.results.get(0).retStatus);
        assertEquals(1, screen.mListView.getFooterViewsCount());
        assertEquals(screen.getString(StringIds.data_error), tip(screen));
        // The request dialog is closed on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // rows remove the placeholder; an empty list with showEmpty off shows nothing
        ArrayList<Article> rows = new ArrayList<>();
        rows.add(new Article());
        screen.setData(rows, data);
        // Any row removes the placeholder footer.
        assertEquals(0, screen.mListView.getFooterViewsCount());
        screen.showEmpty = false;
        // With showEmpty off, an empty list adds no placeholder.
        screen.setData(new ArrayList<Article>(), data);
        assertEquals(0, screen.mListView.getFooterViewsCount());
    }
}
