// Stand-in for the ad SDK's holder of the initial bridge values (the ad service is not rebuilt).
package com.bykv.tr.tr.tr.tr;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class os {
    public static final ValueSet tr = new ValueSet() {
    };
}
