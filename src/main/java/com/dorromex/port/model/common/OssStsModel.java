package com.dorromex.port.model.common;

/**
 * Temporary credentials from cos_sts. Every value is base64 text; start_time and expired_time
 * decode to seconds and endpoint to the region.
 */
public class OssStsModel {

    private String access_key_id;
    private String access_key_secret;
    private String security_token;
    private String start_time;
    private String expired_time;
    private String endpoint;

    public String getAccessKeyId() {
        return access_key_id;
    }

    public String getAccessKeySecret() {
        return access_key_secret;
    }

    public String getSecurityToken() {
        return security_token;
    }

    public String getStartTime() {
        return start_time;
    }

    public String getExpiredTime() {
        return expired_time;
    }

    public String getEndpoint() {
        return endpoint;
    }
}
