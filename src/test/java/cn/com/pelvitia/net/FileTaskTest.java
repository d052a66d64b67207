/*
 * Runs DownloadTask through TaskManager against a local HttpServer and checks what its callback
 * reports, as well as the JSON repair done by parseBean. download queues a task, then polls until
 * a result with a retStatus other than 1 arrives or ten seconds pass. While polling it idles the
 * main looper so callbacks posted there run. The results list collects every callback of the
 * current test.
 */
package cn.com.pelvitia.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileTaskTest {

    private HttpServer server;
    /**
     * 102400 bytes, served as one hundred 1024-byte chunks.
     */
    private final byte[] body = new byte[100 * 1024];
    private final List<TaskData> results = new ArrayList<>();

    @Before
    public void serve() throws Exception {
        // Each byte holds its index modulo 256, so a chunk written out of place fails the array
        // comparison.
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        // Port 0 lets the system pick a free port, which download reads back. Only /apk is mapped,
        // so any other path gets the server's 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apk", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                for (int i = 0; i < body.length; i += 1024) {
                    out.write(body, i, 1024);
                    // Flushing each chunk makes the body arrive in parts rather than all at once.
                    out.flush();
                }
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private TaskData download(String path, File target) throws Exception {
        TaskData data = new TaskData();
        data.url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
        data.filePath = target.getPath();
        // Every callback is appended, so results keeps the whole sequence of reports.
        data.callBack = results::add;
        TaskManager.getInstance().addTask(new DownloadTask(data));
        long end = System.currentTimeMillis() + 10000;
        // retStatus 1 marks a report that is not final; the wait ends at the first report with any
        // other value.
        while (System.currentTimeMillis() < end && (results.isEmpty() || results.get(results.size() - 1).retStatus == 1)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The last report is the final one.
        return results.get(results.size() - 1);
    }

    @Test
    public void downloadEndsOnceWithStatusThreeOnTheMainLooper() throws Exception {
        // The sub directory does not exist yet, so the download has to create it.
        File target = new File(Files.createTempDirectory("dl").toFile(), "sub/a.apk");
        TaskData last = download("/apk", target);
        // A finished download ends with retStatus 2, and the file holds exactly the served bytes.
        assertEquals(2, last.retStatus);
        assertArrayEquals(body, Files.readAllBytes(target.toPath()));
        // Every report has status 2 except exactly one with status 3, and there are at least two
        // reports.
        int done = 0;
        for (TaskData d : results) {
            if (d.status == 3) done++;
            else assertEquals(2, d.status);
        }
        assertEquals(1, done);
        assertTrue(results.size() > 1);
    }

    @Test
    public void failedDownloadEndsWithStatusFiveAndNoFile() throws Exception {
        File target = new File(Files.createTempDirectory("dl").toFile(), "b.apk");
        TaskData last = download("/missing", target);
        // A 404 ends with retStatus 4 and status 5, and leaves no file behind.
        assertEquals(4, last.retStatus);
        assertEquals(5, last.status);
        assertFalse(target.exists());
    }

    @Test
    public void quotesInsideStringsAreRepairedBeforeParsing() {
        TaskData data = new TaskData();
        // The desc value holds unescaped quotes. parseBean turns each into a right double
        // quotation mark (U+201D) so the text parses, giving 他说”好”.
        data.resultData = "{\"code\":3,\"desc\":\"他说\"好\"\",\"data\":null}";
        DownloadTask task = new DownloadTask(data);
        assertTrue(task.parseBean());
        assertEquals(3, data.responseBean.code);
        assertEquals("他说\u201D好\u201D", data.responseBean.desc);
        // whitespace after a closing quote; a data object with no resultType fails, not throws
        data.resultData = "{\"code\":0,\"desc\":\"好\" ,\n\"data\":null,\"x\":\"y\"\n}";
        // The extra key "x" is ignored.
        assertTrue(task.parseBean());
        assertEquals("好", data.responseBean.desc);
        data.resultData = "{\"code\":0,\"desc\":\"ok\",\"data\":{\"a\":1}}";
        assertFalse(task.parseBean());
    }
}
