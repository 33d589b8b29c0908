// Stand-in for the ad SDK's value set (the ad service is not rebuilt): a type only.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
}
