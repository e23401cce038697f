// Stand-in for Google Mobile Ads: no ad network is reached. Shared by the ad stand-ins: answers
// come later on the main looper, as the real service's callbacks do, and a load fails without a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class AdService {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdService() {
    }

    public static void post(String what, Runnable answer) {
        System.out.println("Ads: " + what);
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static boolean isOnline(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
