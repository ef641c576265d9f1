package com.dorromex.port.model.user;

/**
 * The signed-in user, as login and user info return it.
 */
public class UserModel {

    private String accessToken;
    private String realname;
    private String phone;
    private String username;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRealname() {
        return realname;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }
}
