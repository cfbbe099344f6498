package io.rong.calllib;

import io.rong.imlib.RongIMClient;

/** Stand-in for RongCloud's call client (not served): there is one while the IM is connected. */
public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();

    /** @return the call client, or null while the IM is not connected */
    public static RongCallClient getInstance() {
        return RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED ? INSTANCE : null;
    }
}
