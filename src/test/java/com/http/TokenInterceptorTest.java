/*
 * Runs TokenInterceptor inside an OkHttp client against a local JDK HttpServer, whose answer
 * depends on the token header of each request. Each test seeds the stored token through SPUtils
 * and makes one call. It then checks the body returned, the tokens the server saw in order, the
 * token left stored, and the activity the application was asked to start. The server is started
 * before each test and stopped after it, so its handler and port serve one test only.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Every request carries the stored token; the server may refresh it or declare it expired. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenInterceptorTest {
    private static final String TOKEN_KEY = "com.renromex.helmet.user.token";
    /**
     * Appended on the server's handler thread and read on the test thread, hence a copy-on-write
     * list.
     */
    private final List<String> sentTokens = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the system for a free port, which is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // "old" gets a refreshed token, "gone" is told that it expired, anything else is answered.
        server.createContext("/", exchange -> {
            String token = exchange.getRequestHeaders().getFirst("x-tt8-token");
            sentTokens.add(token);
            if ("old".equals(token)) exchange.getResponseHeaders().add("x-tt8-refresh-token", "new");
            if ("gone".equals(token)) exchange.getResponseHeaders().add("x-tt8-get-token", "true");
            byte[] body = ("answer for " + token).getBytes(StandardCharsets.UTF_8);
            // Declaring the exact body length lets the client read the whole answer before the
            // exchange closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/user";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String call() throws Exception {
        // A new client for each call, with the interceptor under test as its only added
        // interceptor.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenInterceptor()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void refreshedTokenIsStoredAndTheRequestResent() throws Exception {
        SPUtils.getInstance().put(TOKEN_KEY, "old");

        assertEquals("answer for new", call());
        // Exactly two requests go out: the first with the old token, the second with the token the
        // server put in its refresh header.
        assertEquals(List.of("old", "new"), sentTokens);
        assertEquals("new", SPUtils.getInstance().getString(TOKEN_KEY));
    }

    @Test
    public void expiredTokenIsClearedAndTheLauncherOpened() throws Exception {
        SPUtils.getInstance().put(TOKEN_KEY, "gone");

        // The caller still receives the server's answer to the expired token.
        assertEquals("answer for gone", call());
        assertEquals("", SPUtils.getInstance().getString(TOKEN_KEY));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started activity is matched by its class name alone.
        assertEquals("com.renromex.tutuba.ui.activity.launch.LaunchActivity", started.getComponent().getClassName());
    }
}
