package com.dorromex.port.model.common;

/**
 * A service rule whose sublist holds title/value rows.
 */
public class RuleModel {

    public static class SublistBean {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
