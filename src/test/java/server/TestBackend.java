package server;

import com.renromex.tutuba.okhttp.OkHttpUtils;
import com.util.SPUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

/**
 * Starts the backend stand-in for a Robolectric test and writes the app's server settings (its backend, RongCloud's server API) to point at it. The app fixes
 * its server address once per class loader (AppConst, AppConstants, RequestUrl), so every test of a run gets the port
 * the first one got; each start begins with a fresh store.
 */
public final class TestBackend {
    private static int port;
    private static String base;

    private TestBackend() {
    }

    public static String start(String seed) throws IOException {
        // the app's requests still under way from the test before end first, so the new store doesn't answer them
        okhttp3.Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 150 && requests.runningCallsCount() > 0; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        base = StubServer.start(port, seed);
        port = URI.create(base).getPort();
        SPUtils.getInstance().setServerUrl(base);
        SPUtils.getInstance().put("rongcloud_api", base);
        return base;
    }

    /**
     * Signs the user of a phone in, by the SMS code that the backend stand-in sent to it, and keeps the token where the
     * app keeps it, so the app's next requests are that user's (a test's second user, say). Answers the user's id.
     */
    public static String signIn(String mobile) throws IOException, InterruptedException {
        post("/user-service/user/login/send/message", "mobile=" + mobile);
        List<JsonObject> sms = StubServer.store().list("sms");
        String code = sms.get(sms.size() - 1).get("code").getAsString();
        String token = JsonParser.parseString(post("/user-service/user/login", "mobile=" + mobile + "&code=" + code))
                .getAsJsonObject().get("body").getAsString();
        SPUtils.getInstance().put("com.renromex.helmet.user.token", token);
        return StubServer.store().find("user", "mobile", mobile).get("userId").getAsString();
    }

    private static String post(String path, String form) throws IOException, InterruptedException {
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build(), HttpResponse.BodyHandlers.ofString()).body();
    }
}
