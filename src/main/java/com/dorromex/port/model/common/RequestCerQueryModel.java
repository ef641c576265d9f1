/*
 * Holds the three string fields of a query result, with plain accessors and no parsing.
 */
package com.dorromex.port.model.common;

public class RequestCerQueryModel {

    /**
     * deduct_status : success
     * price : 5.00
     * query_id : 20151016024524100010086082255051
     */

    private String deduct_status;
    /**
     * price stays text, so 5.00 keeps its trailing zeros, and any arithmetic needs the caller to
     * parse it first.
     */
    private String price;
    private String query_id;

    public String getDeduct_status() {
        return deduct_status;
    }

    public void setDeduct_status(String deduct_status) {
        this.deduct_status = deduct_status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuery_id() {
        return query_id;
    }

    public void setQuery_id(String query_id) {
        this.query_id = query_id;
    }
}
