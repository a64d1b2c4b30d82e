/*
 * Reads the Wi-Fi and mobile connection states from ConnectivityManager and reports them either as
 * a type code or as a yes/no. Both methods look up each of the two network types and treat a
 * missing network as not connected.
 */
package com.taltaro.gao.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


public class NetworkUtils {

    // Returns 0 for Wi-Fi, 1 for mobile data, 2 for no connection
    public static int getNetworkType(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;


        // The null check covers devices without that network type, whose state then stays null and
        // never equals CONNECTED.
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }

        // Wi-Fi is checked first, so with both connected the result is 0.
        if (wifiState == NetworkInfo.State.CONNECTED) {
            return 0;

        } else if (mobileState == NetworkInfo.State.CONNECTED) {
            return 1;

        } else {
            return 2;
        }
    }

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo.State mobileState = null;
        NetworkInfo.State wifiState = null;


        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
            mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        }
        if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
            wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        }

        // Either network being connected is enough; other connection types are not checked.
        if (wifiState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTED) {
            return true;
        } else {
            return false;
        }
    }


}
