package com.dorromex.port.model.common;

/**
 * One title/value row of a certificate query result.
 */
public class CerQueryResultModel {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
