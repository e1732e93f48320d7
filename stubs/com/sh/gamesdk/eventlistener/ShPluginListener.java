package com.sh.gamesdk.eventlistener;

import android.app.Activity;

/**
 * Stand-in of the channel SDK's event plug-in (ShPluginFactory code 5): it keeps its activity.
 */
public class ShPluginListener {
    public final Activity activity;

    public ShPluginListener(Activity activity) {
        this.activity = activity;
    }
}
