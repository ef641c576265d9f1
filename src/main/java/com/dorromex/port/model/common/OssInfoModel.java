package com.dorromex.port.model.common;

/**
 * Upload target from upload_cos_info. Every value is base64 text, decoded with formatBaseDecode.
 */
public class OssInfoModel {

    private String access_key_id;
    private String bucket;
    private String object_name;
    private String domain;
    private String path;

    public String getAccessKeyId() {
        return access_key_id;
    }

    public String getBucket() {
        return bucket;
    }

    public String getObjectName() {
        return object_name;
    }

    public String getDomain() {
        return domain;
    }

    public String getPath() {
        return path;
    }
}
