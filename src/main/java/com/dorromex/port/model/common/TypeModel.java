package com.dorromex.port.model.common;

import java.io.Serializable;

/**
 * Goods category; passed back from the picker as an intent extra, hence Serializable.
 */
public class TypeModel implements Serializable {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
