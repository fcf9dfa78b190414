/*
 * CacheUtils.canUse builds its key as vipExpiry_ plus a constant's name.
 */
package com.qualavex.luian.netManas.constants;

/**
 * Paid features.
 */
public enum FeatureEnum {
    MAP_VR
}
