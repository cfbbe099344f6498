package server;

import com.util.SPUtils;

import java.io.IOException;
import java.net.URI;

/**
 * Starts the backend stand-in for a Robolectric test and writes the app's server settings (its backend, RongCloud's server API) to point at it. The app fixes
 * its server address once per class loader (AppConst, AppConstants, RequestUrl), so every test of a run gets the port
 * the first one got; each start begins with a fresh store.
 */
public final class TestBackend {
    private static int port;

    private TestBackend() {
    }

    public static String start(String seed) throws IOException {
        String base = StubServer.start(port, seed);
        port = URI.create(base).getPort();
        SPUtils.getInstance().setServerUrl(base);
        SPUtils.getInstance().put("rongcloud_api", base);
        return base;
    }
}
