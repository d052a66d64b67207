// Stand-in for RongCloud IMLib 2.x's Message (io.rong.imlib.model): a received message.
package io.rong.imlib.model;

public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String content;

    public Message(Conversation.ConversationType conversationType, String targetId, String content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /**
     * Plain text here; the SDK returns a MessageContent object.
     */
    public String getContent() {
        return content;
    }
}
