/*
 * Gives callers one static check so they can skip network work when the device is offline.
 */
package com.dorsarex.fillintheblanks.Classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobleFun {

    /** True when the device reports an active network that is connected. */
    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which the null test turns
        // into false instead of a crash.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
