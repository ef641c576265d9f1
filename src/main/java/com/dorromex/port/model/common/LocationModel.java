package com.dorromex.port.model.common;

/**
 * A vehicle position: lat and lon as decimal text, drc the heading in degrees.
 */
public class LocationModel {

    private String lat;
    private String lon;
    private String drc;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getDrc() {
        return drc;
    }
}
