// Stand-in for the Baidu map SDK's CoordinateConverter: GPS to Baidu coordinates by a plain approximate offset.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    private LatLng source;

    public enum CoordType {GPS}

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng source) {
        this.source = source;
        return this;
    }

    public LatLng convert() {
        return source == null ? null : new LatLng(source.latitude + 0.004, source.longitude + 0.011);
    }
}
