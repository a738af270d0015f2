/*
 * Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: just what the
 * app's ad helper calls. Every ad is a plain view that says it stands for an ad.
 */
package com.qq.e.comm.managers.setting;

import java.util.HashMap;
import java.util.Map;

public class GlobalSetting {
    private static final Map<String, Boolean> agreeReadPrivacyInfo = new HashMap<>();
    private static final Map<String, String> extraUserData = new HashMap<>();

    public static void setAgreeReadPrivacyInfo(Map<String, Boolean> info) {
        agreeReadPrivacyInfo.putAll(info);
    }

    public static void setExtraUserData(Map<String, String> data) {
        extraUserData.putAll(data);
    }
}
