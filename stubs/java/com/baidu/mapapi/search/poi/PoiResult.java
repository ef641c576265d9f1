// Stand-in for the Baidu map SDK's PoiResult: the places a POI search found (null, with RESULT_NOT_FOUND, when none).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> found) {
        pois = found.isEmpty() ? null : found;
        if (pois == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public List<PoiInfo> getAllPoi() {
        return pois;
    }
}
