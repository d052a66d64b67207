// Stand-in for RongCloud IMLib 2.x's Conversation (io.rong.imlib.model): only the conversation types.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private"), CUSTOMER_SERVICE("customer_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        /** 会话 URI 里的路径名 */
        public String getName() {
            return name;
        }
    }
}
