// Stand-in for RongCloud IMLib 2.x's CSCustomServiceInfo (io.rong.imlib.model): who talks to customer service.
package io.rong.imlib.model;

/**
 * Three fields and no getters here; the SDK's class offers more of both.
 */
public class CSCustomServiceInfo {
    private final String userId;
    private final String portraitUrl;
    private final String nickName;

    private CSCustomServiceInfo(Builder b) {
        userId = b.userId;
        portraitUrl = b.portraitUrl;
        nickName = b.nickName;
    }

    public static class Builder {
        private String userId;
        private String portraitUrl;
        private String nickName;

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder portraitUrl(String portraitUrl) {
            this.portraitUrl = portraitUrl;
            return this;
        }

        public Builder nickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public CSCustomServiceInfo build() {
            return new CSCustomServiceInfo(this);
        }
    }
}
