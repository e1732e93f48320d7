/*
 * Loads a properties file from the app's assets into a new mutable HashMap of strings. Each call
 * reads the file again, and nothing is cached between calls.
 */
package com.sh.sdk;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ShSDKTools {

    /**
     * 读取assets中的properties配置; a file that can't be read gives an empty map.
     */
    public static Map<String, String> getAssetPropConfig(Context context, String fileName) {
        Map<String, String> config = new HashMap<>();
        try (InputStream in = context.getAssets().open(fileName)) {
            Properties prop = new Properties();
            prop.load(in);
            // The map is filled only after load has finished, so if open or load fails the map
            // stays empty rather than half filled.
            for (String key : prop.stringPropertyNames()) {
                config.put(key, prop.getProperty(key));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }
}
