// Stand-in for the Baidu map SDK's Marker: an added marker that can be hidden.
package com.baidu.mapapi.map;

public class Marker {
    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
