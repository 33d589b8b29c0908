// Stand-in for the ad SDK's draw feed ad (the ad service is not rebuilt): only its listener.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
