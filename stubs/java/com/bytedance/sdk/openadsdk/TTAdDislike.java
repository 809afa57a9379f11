// Stand-in for the CSJ (Pangle) ad SDK (not served): dislike dialog callback. Both callback forms the project
// implements have default bodies.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value, boolean enforce) {
            onSelected(position, value);
        }

        default void onSelected(int position, String value) {
        }

        void onCancel();
    }
}
