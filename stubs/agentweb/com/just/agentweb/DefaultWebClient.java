// Stand-in for AgentWeb's DefaultWebClient: only its OpenOtherPageWays setting is used.
package com.just.agentweb;

public class DefaultWebClient {

    /** Whether a link to another app may open that app (only DISALLOW is asked for). */
    public enum OpenOtherPageWays {
        DISALLOW
    }
}
