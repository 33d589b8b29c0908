/*
 * Checks that tr's call turns codes into DrawVideoListener callbacks and then into its protected
 * hook. Both the listener and the hook write to the shared seen list, so one list assertion checks
 * the order of both. JUnit builds a new test instance per test, so seen starts empty each time.
 */
package com.bytedance.sdk.openadsdk.yg.tr.tr.tr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class trTest {
    private final List<String> seen = new ArrayList<>();

    /**
     * The anonymous subclass replaces the hook with one that records "hook <code>", which makes
     * hook calls visible next to the listener's entries.
     */
    private tr bridge(TTDrawFeedAd.DrawVideoListener listener) {
        return new tr(listener) {
            @Override
            protected void tr(int method, com.bykv.vk.openvk.api.proto.ValueSet valueSet, Class cla) {
                seen.add("hook " + method);
            }
        };
    }

    @Test
    public void callDispatchesCodesToTheListenerThenTheHook() {
        tr bridge = bridge(new TTDrawFeedAd.DrawVideoListener() {
            @Override
            public void onClick() {
                seen.add("onClick");
            }

            @Override
            public void onClickRetry() {
                seen.add("onClickRetry");
            }
        });

        // Traced expectation: 171101 gives onClick then the hook, 171102 gives onClickRetry then
        // the hook, and 171103 matches no listener method but still reaches the hook; every call
        // returns null whatever class is requested.
        assertNull(bridge.call(171101, bridge.values(), String.class));
        assertNull(bridge.call(171102, bridge.values(), Object.class));
        assertNull(bridge.call(171103, bridge.values(), Void.class));

        assertEquals(List.of("onClick", "hook 171101", "onClickRetry", "hook 171102", "hook 171103"), seen);
    }

    @Test
    public void nullListenerDispatchesNothingAndSkipsTheHook() {
        // The empty list expected below shows that a null listener skips the hook too, not only
        // the callbacks.
        tr bridge = bridge(null);

        assertNull(bridge.call(171101, bridge.values(), Object.class));

        assertEquals(List.of(), seen);
    }
}
