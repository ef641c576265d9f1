// Part of the Baidu search stand-in: the place list (places.txt) that PoiSearch and GeoCoder answer from.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
    public static final List<PoiInfo> ALL = load();

    private static List<PoiInfo> load() {
        List<PoiInfo> places = new ArrayList<>();
        InputStream in = Places.class.getResourceAsStream("places.txt");
        if (in == null) throw new IllegalStateException("places.txt is not on the class path");
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) continue;
                String[] f = line.split("\\|");
                PoiInfo p = new PoiInfo();
                p.name = f[0];
                p.address = f[1];
                p.province = f[2];
                p.city = f[3];
                p.area = f[4];
                p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                places.add(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return places;
    }

    /** Metres between two points on the sphere. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** An empty keyword matches every place; otherwise it must be in the name or the address. */
    public static boolean matches(PoiInfo p, String keyword) {
        return keyword == null || keyword.isEmpty() || p.name.contains(keyword) || p.address.contains(keyword);
    }

    /** The places within radius metres of at that match the keyword, nearest first, at most max. */
    public static List<PoiInfo> near(LatLng at, int radius, String keyword, int max) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : ALL) if (distance(at, p.location) <= radius && matches(p, keyword)) found.add(p);
        Collections.sort(found, (x, y) -> Double.compare(distance(at, x.location), distance(at, y.location)));
        return found.size() > max ? found.subList(0, max) : found;
    }

    /** Results reach their listener later on the main thread, as the real search does. */
    public static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
