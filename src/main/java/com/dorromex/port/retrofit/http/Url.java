/*
 * Chooses server base addresses by build type: debug builds talk to the test API and all other
 * builds to the release API.
 */
package com.dorromex.port.retrofit.http;

import com.dorromex.port.base.MyApplication;

/**
 * Description: 全局公用体
 */
public class Url {

    public static String ALCT_BASE = "";// 项目地址基类

    public static final String BASE_TEST_URL = "http://test-api.example/javaapi/";//接口请求的baseurl
    public static final String BASE_RELEASE_URL = "https://api.example/javaapi/";//接口请求的baseurl

    public static final String BASE_VERSION_RELEASE_URL = "https://version.example/";//App版本 baseurl



    /**
     * 接口地址，调试包使用测试环境
     */
    public static String getUrl() {
        // The build check runs on each call, but Api reads the result only once, when it builds
        // its service.
        if (MyApplication.isApkInDebug()) {
            return BASE_TEST_URL;
        } else {
            return BASE_RELEASE_URL;
        }
    }

    /**
     * 版本接口地址
     */
    public static String getVersionUrl() {
        if (MyApplication.isApkInDebug()) {
        }
        // Debug or not, the version address is the release one.
        return BASE_VERSION_RELEASE_URL;
    }

}
