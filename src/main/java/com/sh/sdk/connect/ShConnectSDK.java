package com.sh.sdk.connect;

import android.app.Activity;

/**
 * Holds the activity the SDK was initialised with, for the plug-ins ShPluginFactory makes.
 */
public class ShConnectSDK {
    private static ShConnectSDK instance;
    private Activity activity;

    public static ShConnectSDK getInstance() {
        if (instance == null) {
            instance = new ShConnectSDK();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
