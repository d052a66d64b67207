// Stand-in for RongCloud IMLib 2.x's RongIMClient (io.rong.imlib): the callback types the app uses.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public enum ErrorCode {
        /** connect 在 RongIM.init 之前调用 */
        CLIENT_NOT_INIT
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** left：本批还未送达的条数；返回 true 表示由应用自己处理提醒 */
        boolean onReceived(Message message, int left);
    }
}
