package com.dorromex.port.model.common;

/**
 * Result of an upload: the address of the stored file.
 */
public class UploadModel {

    private String path;

    public String getPath() {
        return path;
    }
}
