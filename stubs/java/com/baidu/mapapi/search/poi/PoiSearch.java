// Stand-in for the Baidu map SDK's PoiSearch: searches the stand-in place list.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so that a result still on its way is not delivered. */
    public void destroy() {
        listener = null;
    }

    /** Places within the radius whose name or address holds the keyword, nearest first. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        send(new PoiResult(Places.near(option.location, option.radius, option.keyword, option.pageCapacity)));
        return true;
    }

    /** Places of the city (a name such as 宁波 or 宁波市) whose name or address holds the keyword. */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : Places.ALL) {
            if (found.size() < option.pageCapacity && option.city != null && p.city.startsWith(option.city)
                    && Places.matches(p, option.keyword)) found.add(p);
        }
        send(new PoiResult(found));
        return true;
    }

    private void send(PoiResult result) {
        Places.deliver(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
    }
}
