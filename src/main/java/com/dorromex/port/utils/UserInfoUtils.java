/*
 * Copies the login fields of a user model into SPUtils storage under fixed keys.
 */
package com.dorromex.port.utils;

import android.content.Context;

import com.dorromex.port.model.user.UserModel;

public class UserInfoUtils {

    /**
     * Each null field is skipped, so its previously stored value stays in place rather than being
     * cleared. userInfo itself must not be null.
     */
    public static void saveInfo(Context mContext, UserModel userInfo) {
        if (userInfo.getAccessToken() != null) {
            SPUtils.put(mContext, "accessToken", userInfo.getAccessToken());
        }
        if (userInfo.getRealname() != null) {
            SPUtils.put(mContext, "realname", userInfo.getRealname());
        }
        if (userInfo.getPhone() != null) {
            SPUtils.put(mContext, "phone", userInfo.getPhone());
        }
        if (userInfo.getUsername() != null) {
            SPUtils.put(mContext, "username", userInfo.getUsername());
        }
    }
}
