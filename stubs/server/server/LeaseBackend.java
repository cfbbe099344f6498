package server;

import java.util.Map;

/**
 * Part of the backend stand-in (see StubServer): the answers of device lease, compressors, invoices, coupons, partners and tuge (jobs-2 1-30) that a line of
 * the route table can't give, worked out from the store.
 */
final class LeaseBackend {

    private LeaseBackend() {
    }

    static void register(Map<String, StubServer.Handler> h) {
    }
}
