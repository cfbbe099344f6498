/*
 * Tests the request manager against a JDK HttpServer that each test starts on a free loopback
 * port. Each test records its callback calls in the events list and waits for a final event by
 * idling Robolectric's main looper. The envelope test calls checkResult directly and never touches
 * the server.
 */
package com.renromex.tutuba.okhttp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renromex.tutuba.okhttp.result.OkHttpCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpLoadingCallBack;
import com.renromex.tutuba.okhttp.result.OkHttpResult;
import com.sun.net.httpserver.HttpServer;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app's requests: the envelope check, and a request's path from the form to the callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkHttpManagerTest {
    /**
     * Callback calls in arrival order. JUnit 4 builds a new instance for each test, so the list
     * starts empty every time.
     */
    private final List<String> events = new ArrayList<>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default; base is
        // read back from the bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Echoes the form and the token inside the envelope; /broken fails with HTTP 500.
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            exchange.getRequestBody().transferTo(in);
            String token = exchange.getRequestHeaders().getFirst("x-tt8-token");
            // The form and token go into the JSON unescaped, so they must not contain quotes. A
            // missing header is written as the text null.
            byte[] body = ("{\"code\":0,\"message\":\"ok\",\"body\":{\"form\":\"" + in + "\",\"token\":\"" + token
                    + "\"},\"timestamp\":7}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Gives up after 500 rounds of 10 ms, about 5 seconds, without throwing, so the assertion that
     * follows reports a timeout.
     */
    private void awaitEvent(String last) throws InterruptedException {
        for (int i = 0; i < 500 && !events.contains(last); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void badEnvelopesBecomeCodeMinus8888() {
        // Null, empty and non-JSON text all give -8888, with a reason in body. Valid JSON without
        // a code keeps its message but still gets -8888.
        assertEquals(-8888, OkHttpManager.checkResult(null).code);
        assertEquals("返回字符串为空", OkHttpManager.checkResult("").body);
        assertEquals("返回字符串解析失败", OkHttpManager.checkResult("<html>").body);
        OkHttpResult noCode = OkHttpManager.checkResult("{\"message\":\"m\"}");
        assertEquals(-8888, noCode.code);
        assertEquals("m", noCode.message);
        // A present code leaves body as the raw JSON text of that field.
        assertEquals("[1,2]", OkHttpManager.checkResult("{\"code\":0,\"body\":[1,2]}").body);
    }

    @Test
    public void postSendsFormAndTokenAndWrapsTheAnswerInLoading() throws Exception {
        // The echoed token proves the manager reads this preference into the x-tt8-token header.
        SPUtils.getInstance().put("com.renromex.helmet.user.token", "t1");

        OkHttpManager.startPost(base + "/echo", Map.of("name", "x"), new OkHttpLoadingCallBack() {
            public void showLoading() {
                events.add("show");
            }

            public void onSuccess(OkHttpResult result) {
                events.add(result.code + " " + result.body + " " + result.timestamp);
            }

            public void onError(String message) {
                events.add(message);
            }

            public void dismissLoading() {
                events.add("dismiss");
            }
        });
        awaitEvent("dismiss");

        // The expected list fixes the order: showLoading first, then the decoded envelope (code 0,
        // echoed body, timestamp 7), then dismissLoading.
        assertEquals(List.of("show", "0 {\"form\":\"name=x\",\"token\":\"t1\"} 7", "dismiss"), events);
    }

    @Test
    public void httpFailureReachesOnError() throws Exception {
        OkHttpManager.startGet(base + "/broken", null, new OkHttpCallBack() {
            public void onSuccess(OkHttpResult result) {
                events.add("success");
            }

            public void onError(String message) {
                events.add(message);
            }
        });
        awaitEvent("网络不稳定，请检查您的网络设置");

        // The 500 reaches only onError, never onSuccess.
        assertEquals(List.of("网络不稳定，请检查您的网络设置"), events);
    }
}
