package com.dorromex.port.model.common;

/**
 * Certificate query category; desc explains the category to the user.
 */
public class CerCategoryModel {

    private String id;
    private String name;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
