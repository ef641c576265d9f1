/*
 * Builds the shared request parameters for network calls: plain maps for ordinary requests and
 * multipart form builders for uploads. The signed variants stamp the current time in milliseconds
 * and add an MD5 of that time concatenated with a salt constant. The version-check map uses
 * VERSION_SIGN, while file uploads use SIGN.
 */
package com.dorromex.port.retrofit.util;

import android.text.TextUtils;

import com.dorromex.port.base.MyApplication;
import com.dorromex.port.utils.MD5Utils;
import com.dorromex.port.utils.SystemUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class MapUtils {
    public static final String SIGN = "YOUR_SIGN_SALT";

    public static Map<String, String> createMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("osType", "2");//安卓

        // The version is read twice, and the key is left out entirely when the version is null or
        // empty rather than sent blank.
        if (!TextUtils.isEmpty(SystemUtil.getLocalVersion())) {
            map.put("versionNumber", SystemUtil.getLocalVersion());
        }
        return map;
    }

    public static final String VERSION_SIGN = "YOUR_VERSION_SIGN_SALT";
    public static Map<String, String> createVersionMap() {
        Map<String, String> map = new HashMap<String, String>();
        //签名
        long time = System.currentTimeMillis();

        map.put("request_time", time + "");

        // The hash uses the same time value as request_time: for a time of 1700000000000 it hashes
        // the string 1700000000000 followed by VERSION_SIGN.
        String sign = MD5Utils.getMD5(time + VERSION_SIGN);
        map.put("sign", sign);

        map.put("os_type", "2");

        return map;
    }
    public static MultipartBody.Builder getParamsWithFile() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("accessToken", MyApplication.getInstances().getToken());
        builder.addFormDataPart("os_type", "2");//安卓
        long time = System.currentTimeMillis();
        builder.addFormDataPart("request_time", time + "");

        String sign = MD5Utils.getMD5(time + SIGN);
        builder.addFormDataPart("sign", sign);
        return builder;
    }
    /**
     * Adds no token or signature. The caller's builder is changed and returned, and the keys here
     * are snake_case, unlike the osType and versionNumber keys in createMap.
     */
    public static MultipartBody.Builder formSign(MultipartBody.Builder builder) {
        builder.addFormDataPart("os_type", "2");//安卓
        if (!TextUtils.isEmpty(SystemUtil.getLocalVersion())) {
            builder.addFormDataPart("version_number", SystemUtil.getLocalVersion());
        }
        return builder;
    }

}
