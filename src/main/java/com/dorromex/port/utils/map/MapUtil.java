package com.dorromex.port.utils.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a vehicle's history track on a map: the line through its points, a start and an end
 * marker (icons from BitmapUtil.init()), and the view moved to take the whole track in.
 */
public class MapUtil {
    private static final MapUtil instance = new MapUtil();
    private BaiduMap baiduMap;

    public static MapUtil getInstance() {
        return instance;
    }

    public void init(MapView mapView) {
        baiduMap = mapView.getMap();
    }

    public void drawHistoryTrack(List<LatLng> points) {
        List<OverlayOptions> options = new ArrayList<>();
        options.add(new PolylineOptions().width(10).color(0xAA1577FD).points(points));
        options.add(new MarkerOptions().position(points.get(0)).icon(BitmapUtil.bmStart));
        options.add(new MarkerOptions().position(points.get(points.size() - 1)).icon(BitmapUtil.bmEnd));
        baiduMap.addOverlays(options);
        double minLat = 90, maxLat = -90, minLon = 180, maxLon = -180;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLon = Math.min(minLon, p.longitude);
            maxLon = Math.max(maxLon, p.longitude);
        }
        // Each zoom level halves the span shown: take the closest level that still holds the track.
        double span = Math.max(Math.max(maxLat - minLat, maxLon - minLon), 0.0001);
        float zoom = (float) Math.max(3, Math.min(19, Math.floor(Math.log(360 / span) / Math.log(2))));
        baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng((minLat + maxLat) / 2, (minLon + maxLon) / 2), zoom));
    }
}
