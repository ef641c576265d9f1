/*
 * Process-wide state, reached through the static instance set in onCreate. Hawk storage and a
 * greenDAO session on "port.db" are opened at startup. The user fields are read from the
 * preferences on every call. The current position is held in memory as strings, filled by
 * BaiduMapManager and reset by clearAddress.
 */
package com.dorromex.port.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.dorromex.port.greendao.DaoMaster;
import com.dorromex.port.greendao.DaoSession;
import com.dorromex.port.utils.SPUtils;
import com.orhanobut.hawk.Hawk;

/**
 * Holds the signed-in user (read from the preferences that UserInfoUtils writes), the last known
 * location, Hawk and the city database.
 */
public class MyApplication extends Application {
    private static MyApplication instances;
    private DaoSession daoSession;
    /**
     * The location fields start empty rather than null, so callers can test them with isEmpty
     * before the first fix.
     */
    private String currentAddress = "";
    private String currentCity = "";
    private String currentlatitude = "";
    private String currentlongitude = "";
    private String location = "";

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstances returns null until this line runs.
        instances = this;
        Hawk.init(this).build();
        // DevOpenHelper drops and recreates every table on a schema upgrade, so the city rows in
        // port.db do not survive a version change.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "port.db").getWritableDb()).newSession();
    }

    public static MyApplication getInstances() {
        return instances;
    }

    public static boolean isApkInDebug() {
        return (instances.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public String getToken() {
        // Each user getter reads the preference on every call with an empty default, so a
        // signed-out user yields empty strings; the cast needs the values to be stored as strings.
        return (String) SPUtils.get(this, "accessToken", "");
    }

    public String getRealname() {
        return (String) SPUtils.get(this, "realname", "");
    }

    public String getUsername() {
        return (String) SPUtils.get(this, "username", "");
    }

    public String getProfilePhotos() {
        return (String) SPUtils.get(this, "profilePhotos", "");
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentlatitude() {
        return currentlatitude;
    }

    public void setCurrentlatitude(String currentlatitude) {
        this.currentlatitude = currentlatitude;
    }

    public String getCurrentlongitude() {
        return currentlongitude;
    }

    public void setCurrentlongitude(String currentlongitude) {
        this.currentlongitude = currentlongitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void clearAddress() {
        // Returns all five location fields to empty, as before any fix.
        currentAddress = "";
        currentCity = "";
        currentlatitude = "";
        currentlongitude = "";
        location = "";
    }
}
