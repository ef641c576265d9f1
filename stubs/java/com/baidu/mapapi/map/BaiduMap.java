// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays, the info window and the map status, and reports status changes.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener listener;

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** The stand-in shows no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus old = status;
        status = new MapStatus(update.target != null ? update.target : old.target,
                Float.isNaN(update.zoom) ? old.zoom : update.zoom);
        if (listener != null) {
            listener.onMapStatusChangeStart(old);
            listener.onMapStatusChange(status);
            listener.onMapStatusChangeFinish(status);
        }
    }

    /**
     * Jumps at once, unlike Baidu's map, which animates.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    /**
     * Unlike Baidu's, the Marker returned is not tied to the stored overlay, so hiding it changes
     * nothing.
     */
    public Marker addOverlay(OverlayOptions options) {
        overlays.add(options);
        return new Marker();
    }

    public void addOverlays(List<OverlayOptions> options) {
        overlays.addAll(options);
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }
}
