package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of the mine tab: profile, skills, real name, reviews, team, deposit, plant paint, stake, business school, cloud shop (jobs J33-J49, J54, J56) that a line of
 * the route table can't give, worked out from the store.
 */
final class MineBackend {

    private MineBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
    }
}
