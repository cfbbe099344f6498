package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of the work tab: projects, crews, clock-in, tasks and salaries (jobs J15-J32) that a line of
 * the route table can't give, worked out from the store.
 */
final class WorkBackend {

    private WorkBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
    }
}
