// Stand-in for AgentWeb's PreAgentWeb: the AgentWeb between createAgentWeb() and get().
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    public AgentWeb get() {
        return agentWeb;
    }
}
