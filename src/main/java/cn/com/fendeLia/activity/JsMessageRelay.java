/*
 * Forwards each message the bridge hands to this handler, along with its callback, to the
 * activity's handleJsMessage, so the activity decides what each message does.
 */
package cn.com.fendeLia.activity;

import cn.com.myjsbridge.BridgeCallback;
import cn.com.myjsbridge.JsMessageHandler;

/**
 * 让Activity得以在handleJsMessage函数中对JS发送的交互消息进行处理,本类在Activity内部使用
 * <p>
 *
 */
class JsMessageRelay extends JsMessageHandler {
    final ToumiEntryActivity activity;

    JsMessageRelay(ToumiEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handle(String data, BridgeCallback callBack) {

        activity.handleJsMessage(data, callBack);

    }
}
