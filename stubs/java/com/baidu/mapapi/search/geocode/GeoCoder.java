// Stand-in for the Baidu map SDK's GeoCoder: reverse geocodes against the stand-in place list.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so that a result still on its way is not delivered. */
    public void destroy() {
        listener = null;
    }

    /** Answers with the nearest place's address and city, and the places within the radius. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        PoiInfo nearest = null;
        for (PoiInfo p : Places.ALL) {
            if (nearest == null || Places.distance(option.location, p.location) < Places.distance(option.location, nearest.location)) nearest = p;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(nearest,
                Places.near(option.location, option.radius, null, option.pageSize));
        Places.deliver(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }
}
