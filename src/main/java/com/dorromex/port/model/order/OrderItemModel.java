package com.dorromex.port.model.order;

import java.io.Serializable;

/**
 * A waybill as the upload page shows it; passed as an intent extra, hence Serializable.
 */
public class OrderItemModel implements Serializable {

    private String source_address;
    private String destination_address;
    private String driver_phone;
    private String create_time;

    public String getSource_address() {
        return source_address;
    }

    public String getDestination_address() {
        return destination_address;
    }

    public String getDriver_phone() {
        return driver_phone;
    }

    public String getCreate_time() {
        return create_time;
    }

    /**
     * A titled row of tags: value is a comma list, color six hex digits without '#'.
     */
    public static class MultiTitleBean implements Serializable {
        private String title;
        private String value;
        private String color;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getColor() {
            return color;
        }
    }
}
