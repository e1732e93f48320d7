package com.a.b.c.a;

import android.app.Activity;

/**
 * Stand-in of the channel SDK plug-in that ShPluginFactory loads for code 1: it keeps its activity.
 */
public class a {
    public final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }
}
