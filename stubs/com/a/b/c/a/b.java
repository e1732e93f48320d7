package com.a.b.c.a;

import android.app.Activity;

/**
 * Stand-in of the channel SDK plug-in that ShPluginFactory loads for code 2: it keeps its activity.
 */
public class b {
    public final Activity activity;

    public b(Activity activity) {
        this.activity = activity;
    }
}
