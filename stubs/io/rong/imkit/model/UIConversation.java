// Stand-in for RongCloud IMKit 2.x's UIConversation (io.rong.imkit.model): a row of the conversation list.
package io.rong.imkit.model;

public class UIConversation {
    private final String targetId;

    public UIConversation(String targetId) {
        this.targetId = targetId;
    }

    public String getConversationTargetId() {
        return targetId;
    }
}
