// Stand-in for a Pangle app-open request.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenRequest {
    /**
     * Ignored here, unlike the real load timeout.
     */
    public void setTimeout(int timeoutMillis) {
    }
}
