// Stand-in for the JS bridge library cn.com.myjsbridge: the base handler apps extend; by itself it only logs.
package cn.com.myjsbridge;

import android.util.Log;

public class JsMessageHandler implements DefaultJsHandler {

    public JsMessageHandler() {
    }

    @Override
    public void handle(String data, BridgeCallback callBack) {
        Log.d("JsMessageHandler", "unhandled message from js: " + data);
    }
}
