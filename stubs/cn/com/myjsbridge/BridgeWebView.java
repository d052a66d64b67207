// Stand-in for the JS bridge library cn.com.myjsbridge: a WebView carrying a small two-way bridge.
// The page talks to native code through the JavaScript interface JS_INTERFACE_NAME (see PageInterface);
// native code talks to the page through the script BridgeWebViewClient injects (window.WebViewJavascriptBridge).
package cn.com.myjsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    /** 页面一侧可见的 Java 对象名 */
    public static final String JS_INTERFACE_NAME = "NativeBridge";
    /** 页面一侧的桥对象（由 BridgeWebViewClient 注入） */
    static final String PAGE_BRIDGE = "window.WebViewJavascriptBridge";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeCallback> responseCallbacks = new HashMap<>();
    private DefaultJsHandler defaultHandler;
    private long lastId;

    public BridgeWebView(Context context) {
        super(context);
        addJavascriptInterface(new PageInterface(), JS_INTERFACE_NAME);
    }

    public void setDefaultHandler(DefaultJsHandler handler) {
        defaultHandler = handler;
    }

    /** 发一条消息给页面；页面的答复交给 responseCallback（可为 null） */
    public void send(String data, BridgeCallback responseCallback) {
        String id = null;
        if (responseCallback != null) {
            id = "native_" + (++lastId);
            responseCallbacks.put(id, responseCallback);
        }
        callPage("_handleMessageFromNative", data, id);
    }

    private void callPage(String function, String a, String b) {
        loadUrl("javascript:" + PAGE_BRIDGE + "&&" + PAGE_BRIDGE + "." + function + "(" + quote(a) + "," + quote(b) + ");");
    }

    /** 写成 JS 字符串字面量；% 也转义，免得 javascript: URL 被解码 */
    static String quote(String s) {
        if (s == null) {
            return "null";
        }
        return JSONObject.quote(s).replace("%", "\\u0025").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** 页面调用的入口（在 WebView 的 JS 线程上调用，转到主线程处理） */
    public class PageInterface {

        /** 页面发来消息；callbackId 不为 null 时，答复以它回给页面 */
        @JavascriptInterface
        public void send(final String data, final String callbackId) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (defaultHandler == null) {
                        return;
                    }
                    defaultHandler.handle(data, new BridgeCallback() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId != null) {
                                callPage("_handleResponseFromNative", callbackId, answer);
                            }
                        }
                    });
                }
            });
        }

        /** 页面答复 native 的 send */
        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    BridgeCallback callback = responseCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
