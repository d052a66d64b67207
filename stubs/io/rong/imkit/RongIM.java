// Stand-in for RongCloud IMKit 2.x's RongIM (io.rong.imkit): only the members the app calls. Connect
// checks the token minted by the stub server (<uid>.<hex HmacSHA256("rongcloud-stand-in", uid)>);
// chats open the app's own ConversationActivity through rong://<package>/conversation/<type>.
// receiveMessage(Message) is where a test plays the other side of a chat; a message the receive listener
// leaves to the SDK is notified.
package io.rong.imkit;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RongIM {

    /** 会话列表里的点击回调 */
    public interface ConversationListBehaviorListener {
        /**
         * Nothing in this stub calls these methods. In IMKit the conversation list calls them on
         * taps; here only the app or tests read them back.
         */
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    private static final String TOKEN_KEY = "rongcloud-stand-in";
    private static RongIM instance = new RongIM();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String connectedUserId;
    private UserInfo currentUserInfo;
    private boolean messageAttachedUserInfo;
    private CSCustomServiceInfo customServiceInfo;
    private RongIMClient.OnReceiveMessageListener receiveListener;
    private ConversationListBehaviorListener behaviorListener;
    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> unreadObservers = new LinkedHashMap<>();
    /** 未读数，按 "类型/对方id" 记 */
    private final Map<String, Integer> unread = new HashMap<>();

    /** 每次初始化都是一个新的 SDK 实例（对应一个新进程） */
    public static void init(Context context) {
        instance = new RongIM();
        instance.context = context.getApplicationContext();
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        instance.receiveListener = listener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        instance.behaviorListener = listener;
    }

    /** 会话列表界面（或测试）取点击回调 */
    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return instance.behaviorListener;
    }

    /** token 正确时以其中的用户连上，回调在主线程 */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        final RongIM im = instance;
        final String uid = userOf(token);
        im.main.post(new Runnable() {
            @Override
            public void run() {
                if (im.context == null) {
                    callback.onError(RongIMClient.ErrorCode.CLIENT_NOT_INIT);
                } else if (uid == null) {
                    callback.onTokenIncorrect();
                } else {
                    im.connectedUserId = uid;
                    callback.onSuccess(uid);
                }
            }
        });
    }

    private static String userOf(String token) {
        int dot = token == null ? -1 : token.lastIndexOf('.');
        if (dot <= 0) {
            return null;
        }
        String uid = token.substring(0, dot);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            for (byte b : mac.doFinal(uid.getBytes(StandardCharsets.UTF_8))) {
                sig.append(String.format("%02x", b & 0xff));
            }
            boolean ok = MessageDigest.isEqual(sig.toString().getBytes(StandardCharsets.UTF_8),
                    token.substring(dot + 1).getBytes(StandardCharsets.UTF_8));
            return ok ? uid : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Here disconnect stops all delivery, since receiveMessage then returns false. In the SDK,
     * disconnect keeps push notifications and only logout stops them.
     */
    public void disconnect() {
        connectedUserId = null;
    }

    /**
     * This value and the attached-info flag are only stored and nothing here reads them, whereas
     * the SDK shows the user info and attaches it to sent messages.
     */
    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attached) {
        messageAttachedUserInfo = attached;
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        unreadObservers.put(observer, types);
        reportUnread();
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    public void startCustomerServiceChat(Context context, String customServiceId, String title,
                                        CSCustomServiceInfo info) {
        customServiceInfo = info;
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customServiceId, title);
    }

    /** 打开会话页，该会话的未读数清零 */
    private void startConversation(Context ctx, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = new Uri.Builder().scheme("rong").authority(ctx.getPackageName())
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(ctx.getPackageName());
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        if (unread.remove(type + "/" + targetId) != null) {
            reportUnread();
        }
    }

    /**
     * 收到一条消息（测试以此扮演对方）：已连接时交给接收监听（监听不接手时发通知）并向未读观察者报新的未读数，回调在主线程。
     * 未连接时收不到消息，返回 false。
     */
    public boolean receiveMessage(final Message message) {
        if (connectedUserId == null) {
            return false;
        }
        String key = message.getConversationType() + "/" + message.getTargetId();
        Integer n = unread.get(key);
        unread.put(key, n == null ? 1 : n + 1);
        final RongIMClient.OnReceiveMessageListener listener = receiveListener;
        // left is always 0 here, as if each message came alone; the SDK passes how many messages
        // of a batch are still to come.
        main.post(new Runnable() {
            @Override
            public void run() {
                // 监听返回 true 表示应用自己提醒；否则按 SDK 的默认做法发通知
                if (listener == null || !listener.onReceived(message, 0)) {
                    notifyMessage(message);
                }
            }
        });
        reportUnread();
        return true;
    }

    private void notifyMessage(Message message) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("rong", "消息", NotificationManager.IMPORTANCE_DEFAULT));
        nm.notify(message.getTargetId().hashCode(), new Notification.Builder(context, "rong")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(message.getTargetId())
                .setContentText(message.getContent()).setAutoCancel(true).build());
    }

    private void reportUnread() {
        for (final Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> e : unreadObservers.entrySet()) {
            int count = 0;
            for (Map.Entry<String, Integer> u : unread.entrySet()) {
                for (Conversation.ConversationType t : e.getValue()) {
                    if (u.getKey().startsWith(t + "/")) {
                        count += u.getValue();
                    }
                }
            }
            final int total = count;
            main.post(new Runnable() {
                @Override
                public void run() {
                    e.getKey().onCountChanged(total);
                }
            });
        }
    }
}
