// Stand-in for the Baidu map SDK's UiSettings: which map gestures are on.
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean zoomGestures = true, scrollGestures = true;

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
