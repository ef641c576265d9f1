// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the nearest place's address and city, and the places around.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final AddressComponent detail = new AddressComponent();
    private final List<PoiInfo> poiList;

    /**
     * Carries only city, unlike Baidu's AddressComponent, which also has province, district and
     * street.
     */
    public static class AddressComponent {
        public String city;
    }

    ReverseGeoCodeResult(PoiInfo nearest, List<PoiInfo> poiList) {
        if (nearest == null) error = ERRORNO.RESULT_NOT_FOUND;
        address = nearest == null ? null : nearest.address;
        detail.city = nearest == null ? null : nearest.city;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return detail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
