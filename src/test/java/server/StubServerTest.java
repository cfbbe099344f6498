package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's rules that the sign-in and upload jobs rest on, over HTTP. */
public class StubServerTest {
    private final HttpClient http = HttpClient.newHttpClient();
    private String base;

    @Before
    public void start() throws Exception {
        base = StubServer.start(0, null);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    private HttpResponse<String> call(String path, String token, String form) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(base + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form));
        if (token != null) {
            b.header("x-tt8-token", token);
        }
        return http.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private JsonObject post(String path, String token, String form) throws Exception {
        return JsonParser.parseString(call(path, token, form).body()).getAsJsonObject();
    }

    private String lastSmsCode() {
        List<JsonObject> sms = StubServer.store().list("sms");
        return sms.get(sms.size() - 1).get("code").getAsString();
    }

    @Test
    public void weChatCodeBindsToPhoneThenSignsInWithToken() throws Exception {
        JsonObject first = post("/user-service/user/login/wx/auth", null, "code=wx1&merchantId=1");
        assertEquals(208, first.get("code").getAsInt());
        String userId = first.getAsJsonObject("body").get("userId").getAsString();

        assertEquals(0, post("/user-service/user/register/send/code", null,
                "merchantId=1&mobile=13800000000&userId=" + userId).get("code").getAsInt());
        String code = lastSmsCode();
        assertEquals(6, code.length());
        String wrong = code.equals("000000") ? "111111" : "000000";
        String bind = "/user-service/user/register/bind/mobile";
        assertNotEquals(0, post(bind, null, "mobile=13800000000&userId=" + userId + "&code=" + wrong).get("code").getAsInt());
        JsonObject bound = post(bind, null, "mobile=13800000000&userId=" + userId + "&code=" + code);
        assertEquals(0, bound.get("code").getAsInt());
        String token = bound.get("body").getAsString();

        JsonObject again = post("/user-service/user/login/wx/auth", null, "code=wx1");
        assertEquals(0, again.get("code").getAsInt());
        assertEquals("13800000000", post("/user-service/user", token, "").getAsJsonObject("body").get("mobile").getAsString());

        HttpResponse<String> anonymous = call("/user-service/user", "unknown", "");
        assertEquals("true", anonymous.headers().firstValue("x-tt8-get-token").orElse(""));
        assertEquals(401, JsonParser.parseString(anonymous.body()).getAsJsonObject().get("code").getAsInt());
    }

    @Test
    public void uploadedFileIsServedBackAtItsUrl() throws Exception {
        JsonObject user = post("/user-service/user/login/wx/auth", null, "code=wx2");
        String userId = user.getAsJsonObject("body").get("userId").getAsString();
        post("/user-service/user/register/send/code", null, "mobile=13900000000");
        String token = post("/user-service/user/register/bind/mobile", null,
                "mobile=13900000000&userId=" + userId + "&code=" + lastSmsCode()).get("body").getAsString();

        String boundary = "b0undary";
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"fileName\"\r\n\r\na.png\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n"
                + "Content-Type: image/png\r\n\r\npixels\r\n--" + boundary + "--\r\n";
        HttpRequest up = HttpRequest.newBuilder(URI.create(base + "/file-service/file/custom/upload"))
                .header("x-tt8-token", token)
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body)).build();
        String url = JsonParser.parseString(http.send(up, HttpResponse.BodyHandlers.ofString()).body())
                .getAsJsonObject().get("body").getAsString();

        assertEquals("pixels", http.send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofString()).body());
    }
}
