// Stand-in for the Pangle SDK configuration.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    public static class Builder {
        /**
         * Ignored here; the real builder keeps the app id.
         */
        public Builder appId(String appId) {
            return this;
        }

        public Builder debugLog(boolean debugLog) {
            return this;
        }

        public PAGConfig build() {
            return new PAGConfig();
        }
    }
}
