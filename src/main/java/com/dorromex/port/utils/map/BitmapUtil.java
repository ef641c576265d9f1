package com.dorromex.port.utils.map;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.dorromex.port.R;

/**
 * Marker icons for a drawn track: where it starts and where the vehicle is now.
 */
public class BitmapUtil {
    public static BitmapDescriptor bmStart;
    public static BitmapDescriptor bmEnd;

    public static void init() {
        bmStart = BitmapDescriptorFactory.fromResource(R.mipmap.gps_location);
        bmEnd = BitmapDescriptorFactory.fromResource(R.mipmap.gps_query_location);
    }
}
