// Stand-in for AgentWeb's WebViewClient: the client a caller gives AgentBuilder.setWebViewClient;
// AgentWeb hands the web view's callbacks to it.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
