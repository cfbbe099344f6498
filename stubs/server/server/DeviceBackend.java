package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of chat, helmet devices and maps (jobs-2 31-43) that a line of
 * the route table can't give, worked out from the store.
 */
final class DeviceBackend {

    private DeviceBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
    }
}
