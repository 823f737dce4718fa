// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode.GeoCoder): reverse
// geocoding over the stand-in's place table; the result goes to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = ReverseGeoCodeResult.search(option);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    /**
     * Drops the listener, so a result still on its way is not delivered.
     */
    public void destroy() {
        listener = null;
    }
}
