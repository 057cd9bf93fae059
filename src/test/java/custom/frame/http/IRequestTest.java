/*
 * Tests IRequest against a local HttpServer that answers by path: a phone echo, a list of two
 * cards, an expired code, a 20000-byte file, and a non-JSON body for every other path. setUp
 * starts the server and points dz.server at it before IRequest is fetched, and tearDown stops it
 * and clears the property. Each call gets a Recorder, which logs callbacks in order and asserts
 * that they run on the main thread. awaitEnd pumps the main looper until every recorder ends, and
 * each test then checks the recorded sequence and the parsed reply.
 */
package custom.frame.http;

import static com.velvara.dz.AppTestSupport.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import custom.base.entity.base.BaseResponse;
import custom.base.entity.base.UserCard;
import custom.frame.http.listener.ResponseAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the screens rest on: a reply reaches only the listener that asked for it, already
 * turned into what the caller casts to; other codes and failures take their own callbacks; cancel
 * stops delivery.
 */
@RunWith(RobolectricTestRunner.class)
public class IRequestTest {
    /**
     * Zero-filled bytes served for /app.apk; the download test compares the saved file and the
     * progress totals against this array.
     */
    private static final byte[] APK = new byte[20000];

    private HttpServer server;
    private IRequest request;

    @Before
    public void setUp() throws IOException {
        // Port 0 makes the system pick a free port, which base reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                InputStream in = exchange.getRequestBody();
                // The whole request body is URL-decoded first; the verify-code branch then drops
                // its leading "phone=" to echo the number back, so "phone=13800000000" replies
                // with data "13800000000".
                String form = URLDecoder.decode(new String(readAll(in), "UTF-8"), "UTF-8");
                String path = exchange.getRequestURI().getPath();
                String reply;
                // Each path drives one outcome: success with text data, success with a list, a
                // non-200 code, a file, and an unparseable body for any other path, such as
                // checkVerifyCode.
                if (path.equals("/getVerifyCode"))
                    reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":\"" + form.substring("phone=".length()) + "\"}";
                else if (path.equals("/getUserCard"))
                    reply = "{\"code\":\"200\",\"msg\":\"ok\",\"data\":[{\"cardNo\":\"C1\"},{\"cardNo\":\"C2\"}]}";
                else if (path.equals("/checkPhoneExists"))
                    reply = "{\"code\":\"10401004\",\"msg\":\"expired\",\"data\":null}";
                else if (path.equals("/app.apk"))
                    reply = null;
                else
                    reply = "not json";
                byte[] bytes = reply == null ? APK : reply.getBytes("UTF-8");
                // The exact length is sent up front, so the client can report the total before the
                // body arrives.
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        // The address has to be set before getInstance, because tearDown clears it after each
        // test.
        System.setProperty("dz.server", base());
        request = IRequest.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("dz.server");
    }

    @Test
    public void replyReachesOnlyTheListenerThatAsked() {
        Recorder cards = new Recorder();
        Recorder code = new Recorder();
        request.getUserCard("token", "1", cards);
        request.getVerifyCode("13800000000", code);
        // Both requests run at the same time, so each recorder has to receive only its own task's
        // reply.
        awaitEnd(cards, code);

        assertEquals(Arrays.asList("start GET_USER_CARD", "success GET_USER_CARD", "end GET_USER_CARD"), cards.events);
        // The card reply's data arrives already as a list of UserCard, ready to cast.
        ArrayList<UserCard> list = (ArrayList<UserCard>) cards.response.getData();
        assertEquals("C2", list.get(1).getCardNo());
        assertEquals(Arrays.asList("start GET_VERIFY_CODE", "success GET_VERIFY_CODE", "end GET_VERIFY_CODE"), code.events);
        assertEquals("13800000000", code.response.getData());
    }

    @Test
    public void otherCodesAndFailuresTakeTheirOwnCallbacks() {
        Recorder expired = new Recorder();
        Recorder broken = new Recorder();
        request.checkPhoneExists("13800000000", expired);
        request.checkVerifyCode("13800000000", "1234", broken);
        awaitEnd(expired, broken);

        assertEquals(Arrays.asList("start CHECK_PHONE_EXISTS", "codeError CHECK_PHONE_EXISTS", "end CHECK_PHONE_EXISTS"), expired.events);
        // The non-200 reply is still parsed, so its code can be read in onResponseCodeError.
        assertEquals("10401004", expired.response.getCode());
        // The non-JSON body goes to onResponseError, not to the code-error path.
        assertEquals(Arrays.asList("start CHECK_VERIFY_CODE", "error CHECK_VERIFY_CODE", "end CHECK_VERIFY_CODE"), broken.events);
    }

    @Test
    public void cancelStopsDeliveryToThatListenerOnly() throws InterruptedException {
        Recorder cancelled = new Recorder();
        Recorder other = new Recorder();
        request.getVerifyCode("1", cancelled);
        request.getVerifyCode("2", other);
        // Cancelled right after it was sent, while the reply may still be on its way.
        request.cancel(Tasks.GET_VERIFY_CODE, cancelled);
        awaitEnd(other);
        // Gives the cancelled reply time to arrive, so that if it were delivered anyway it would
        // show up in the events.
        Thread.sleep(300);
        idle();

        // Only the cancel callback is recorded: no start, success or end reaches the cancelled
        // listener.
        assertEquals(Arrays.asList("cancel GET_VERIFY_CODE"), cancelled.events);
        assertEquals("2", other.response.getData());
    }

    @Test
    public void downloadApkWritesTheFileAndReportsTotalThenCurrent() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "apk/test.apk");
        Recorder recorder = new Recorder();
        // downloadApk returns the task it runs, DOWNLOAD_FILE.
        assertEquals(Tasks.DOWNLOAD_FILE, request.downloadApk(base() + "app.apk", file.getPath(), recorder));
        awaitEnd(recorder);

        // The file callback comes right before end; progress calls add no events, so they cannot
        // sit between them.
        assertEquals("file DOWNLOAD_FILE", recorder.events.get(recorder.events.size() - 2));
        // The last progress report shows the whole file, 20000/20000.
        assertEquals(APK.length + "/" + APK.length, recorder.lastLoading);
        assertArrayEquals(APK, Files.readAllBytes(file.toPath()));
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Runs the paused main looper until every recorder has its end callback (at most 10 s).
     */
    private static void awaitEnd(Recorder... recorders) {
        for (int i = 0; i < 1000; i++) {
            idle();
            boolean ended = true;
            for (Recorder recorder : recorders)
                ended &= recorder.events.size() > 0 && recorder.events.get(recorder.events.size() - 1).startsWith("end");
            if (ended)
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("no end callback");
    }

    /**
     * Reads the stream to the end in 4096-byte chunks, because a single read may return only part
     * of the body.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1)
            bytes.write(buffer, 0, len);
        return bytes.toByteArray();
    }

    /**
     * Records the callbacks in order, checking each arrives on the main thread.
     */
    private static class Recorder extends ResponseAdapter<BaseResponse> {
        /**
         * Entries are the callback name followed by the task, for example "start GET_USER_CARD".
         */
        final List<String> events = new ArrayList<String>();
        BaseResponse response;
        String lastLoading;

        private void add(String event, Tasks task) {
            // Every recorded callback must run on the main looper, not on the network thread.
            assertTrue(Looper.myLooper() == Looper.getMainLooper());
            events.add(event + " " + task);
        }

        @Override
        public void onReponseStart(Tasks tasks) {
            add("start", tasks);
        }

        @Override
        public void onReponseEnd(Tasks tasks) {
            add("end", tasks);
        }

        @Override
        public void onResponseSuccess(Tasks tasks, BaseResponse object) {
            add("success", tasks);
            response = object;
        }

        @Override
        public void onReponseLoading(Tasks tasks, boolean isUploading, long total, long current) {
            // Progress only keeps the latest current/total pair and is not added to events.
            lastLoading = current + "/" + total;
        }

        @Override
        public void onReponseFile(Tasks tasks, File file) {
            add("file", tasks);
        }

        @Override
        public void onResponseCodeError(Tasks tasks, BaseResponse code) {
            add("codeError", tasks);
            response = code;
        }

        @Override
        public void onResponseError(Tasks tasks, Exception ex) {
            add("error", tasks);
        }

        @Override
        public void onReponseCancel(Tasks tasks) {
            add("cancel", tasks);
        }
    }
}
