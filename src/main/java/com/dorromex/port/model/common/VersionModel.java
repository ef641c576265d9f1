/*
 * Holds the latest-version response that BaseActivity.checkVersion reads; version_code is text
 * that is parsed as an int there and compared with the installed versionCode.
 */
package com.dorromex.port.model.common;

/**
 * Latest published version; is_force "1" means the update cannot be skipped.
 */
public class VersionModel {

    private String version_code;
    private String title;
    private String content;
    private String is_force;
    private String apk_url;

    public String getVersion_code() {
        return version_code;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIs_force() {
        return is_force;
    }

    public String getApk_url() {
        return apk_url;
    }
}
