package com.sh.gamesdk.statistics.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in of the channel SDK's toast helper.
 */
public class ToastUtils {
    public static void toastShow(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
