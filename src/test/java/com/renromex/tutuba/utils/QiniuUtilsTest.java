/*
 * Signs a user in on the test backend over plain HTTP and stores the token where the app reads it.
 * It then uploads a small file through QiniuUtils and fetches the file back by the key the
 * callback reports. The backend starts before each test and stops after it. The callback fills a
 * shared array while the test pumps the main looper, so the checks run once it has answered or
 * once about five seconds have passed.
 */
package com.renromex.tutuba.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiniu.android.http.ResponseInfo;
import com.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.List;

import server.StubServer;
import server.TestBackend;

/** Uploads (ID cards, agreements, courses, complaints) go through QiniuUtils to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QiniuUtilsTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private String base;

    @Before
    public void startBackend() throws Exception {
        base = TestBackend.start(null);
    }

    @After
    public void stopBackend() {
        StubServer.stop();
    }

    private JsonObject post(String path, String form) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        // Parses the answer as a JSON object; a body that is not one throws.
        return JsonParser.parseString(http.send(request, HttpResponse.BodyHandlers.ofString()).body()).getAsJsonObject();
    }

    @Test
    public void uploadedFileCanBeFetchedBackUnderTheReportedKey() throws Exception {
        String userId = post("/user-service/user/login/wx/auth", "code=qn").getAsJsonObject("body").get("userId").getAsString();
        post("/user-service/user/register/send/code", "mobile=13700000000");
        List<JsonObject> sms = StubServer.store().list("sms");
        // The backend keeps each SMS it sends in its store, and the last one holds the code for
        // this mobile.
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        String token = post("/user-service/user/register/bind/mobile", "mobile=13700000000&userId=" + userId + "&code=" + code)
                .get("body").getAsString();
        // Put under the key the app reads its token from, so the upload's requests go as this
        // user.
        SPUtils.getInstance().put("com.renromex.helmet.user.token", token);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.front.png");
        byte[] pixels = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), pixels);

        // Slot 0 gets the key and slot 1 the ResponseInfo; the callback writes them and the test
        // reads them here.
        Object[] done = new Object[2];
        QiniuUtils.upload(RuntimeEnvironment.getApplication(), photo, (key, info, response) -> {
            done[0] = key;
            done[1] = info;
        });
        // Runs at most 500 rounds of 10 ms, about 5 s, idling the main looper so that callbacks
        // posted to it run.
        for (int i = 0; i < 500 && done[1] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // If the wait ran out, done[1] is still null and this line throws NullPointerException.
        assertTrue(((ResponseInfo) done[1]).isOK());
        String key = (String) done[0];
        assertTrue(key, key.endsWith(".png") && key.length() > ".png".length());
        String url = SPUtils.getInstance().getString("qiniu_domain") + key;
        assertArrayEquals(pixels, http.send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());
    }
}
