package com.sh.sdk;

import java.util.Map;

/**
 * The SDK developer settings, read from assets/sh_developer_config.properties.
 */
public class ShSDKParams {
    private final Map<String, String> params;

    public ShSDKParams(Map<String, String> params) {
        this.params = params;
    }

    public String getString(String key) {
        return params.get(key);
    }
}
