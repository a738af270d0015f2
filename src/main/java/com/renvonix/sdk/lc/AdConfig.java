package com.renvonix.sdk.lc;

/**
 * The ad settings of the build's channel.
 */
public class AdConfig {
    /** True in the VIVO channel's build, which sets it; false in every other. */
    public static boolean isVIVO = false;
}
