/*
 * Adapts a DrawVideoListener to the Bridge interface: call maps two method ids to the listener's
 * click callbacks, then passes the call on to an overridable hook, while values returns a fixed
 * value set.
 */
package com.bytedance.sdk.openadsdk.yg.tr.tr.tr;

import com.bykv.tr.tr.tr.tr.os;
import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class tr implements Bridge {
    private final TTDrawFeedAd.DrawVideoListener listener;
    private ValueSet values = os.tr;

    public tr(TTDrawFeedAd.DrawVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public ValueSet values() {
        return values;
    }

    @Override
    public <T> T call(int method, ValueSet valueSet, Class<T> cla) {
        // With no listener the call returns before the hook runs, so subclasses see nothing.
        if (listener == null) {
            return null;
        }
        switch (method) {
            case 171101://onClick
                listener.onClick();
                break;
            case 171102://onClickRetry
                listener.onClickRetry();
                break;
        }
        tr(method, valueSet, cla);
        return null;
    }

    protected void tr(int method, ValueSet valueSet, Class cla) {

    }

}
