// Stand-in for the ad SDK's bridge interface (the ad service is not rebuilt): only what tr uses.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {
    ValueSet values();

    <T> T call(int method, ValueSet valueSet, Class<T> cla);
}
