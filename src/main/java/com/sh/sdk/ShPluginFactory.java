/*
 * Provides a lazily created singleton that reads app settings and builds plugin objects by
 * reflection. getMetaData returns the manifest meta-data bundle or an empty one. getSDKParams
 * wraps the key-value pairs from the assets properties file in ShSDKParams. initPlugin maps a
 * numeric code to a class name and constructs that class with the Activity held by ShConnectSDK.
 */
package com.sh.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.sh.sdk.connect.ShConnectSDK;

import java.util.HashMap;
import java.util.Map;

@Deprecated
@SuppressLint("UseSparseArrays")
public class ShPluginFactory {
    /**
     * Holds the single instance: it is created on the first getInstance call and returned on every
     * later one.
     */
    private static ShPluginFactory Instance;
    private final String TAG = this.getClass().toString();
    @SuppressLint("UseSparseArrays")
    private final Map<Integer, String> supportedPlugins = new HashMap<>();

    private ShPluginFactory() {
    }

    public static ShPluginFactory getInstance() {
        if (Instance == null) {
            Instance = new ShPluginFactory();
        }
        return Instance;
    }

    /**
     * 加载AndroidManifest 中的MetaData
     */
    public Bundle getMetaData(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                return applicationInfo.metaData;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the package lookup throws or the app declares no meta-data, so callers
        // always receive a non-null Bundle.
        return new Bundle();
    }

    // 获取SDK参数
    public ShSDKParams getSDKParams(Context context) {
        Map<String, String> prop = ShSDKTools.getAssetPropConfig(context, "sh_developer_config.properties");
        return new ShSDKParams(prop);
    }

    public Object initPlugin(int functionCode) {
        Class<?> pluginClass = null;
        Object pluginInstance = null;
        try {
            // Only codes 1, 2 and 5 map to a class. For any other code pluginClass stays null, the
            // reflective call below throws, the second catch logs it, and null is returned.
            if (functionCode == 1) {
                pluginClass = Class.forName("com.a.b.c.a.a");
            }else if (functionCode == 2) {
                pluginClass = Class.forName("com.a.b.c.a.b");
            }else if (functionCode == 5) {
                pluginClass = Class.forName("com.sh.gamesdk.eventlistener.ShPluginListener");
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return pluginInstance;
        }
        try {
            // The chosen class must declare a constructor taking a single Activity. If that
            // constructor is missing or throws, the exception is logged and null is returned.
            pluginInstance = pluginClass.getDeclaredConstructor(Activity.class)
                    .newInstance(ShConnectSDK.getInstance().getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pluginInstance;
    }

}
