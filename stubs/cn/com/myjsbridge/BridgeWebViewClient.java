// Stand-in for the JS bridge library cn.com.myjsbridge: injects the page side of the bridge when a page has loaded.
// Page API: WebViewJavascriptBridge.send(data, function(answer){}) to native code, and
// WebViewJavascriptBridge.init(function(data, respond){}) to receive native messages; the
// "WebViewJavascriptBridgeReady" event fires when it is there.
package cn.com.myjsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    static final String PAGE_SCRIPT = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + BridgeWebView.JS_INTERFACE_NAME + ",cbs={},seq=0,receiver=null;"
            + "window.WebViewJavascriptBridge={"
            + "send:function(data,cb){var id=null;if(cb){id='page_'+(++seq);cbs[id]=cb;}n.send(String(data),id);},"
            + "init:function(r){receiver=r;},"
            + "_handleMessageFromNative:function(data,id){if(receiver)receiver(data,function(a){if(id!==null)n.respond(id,String(a));});},"
            + "_handleResponseFromNative:function(id,data){var cb=cbs[id];if(cb){delete cbs[id];cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:" + PAGE_SCRIPT);
    }
}
