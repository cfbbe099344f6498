package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of the home page, projects and sign-in (jobs J1-J14, J50-J55) that a line of
 * the route table can't give, worked out from the store.
 */
final class HomeBackend {

    private HomeBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
    }
}
