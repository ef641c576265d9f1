/*
 * Plain data holder filled from a response; its id and plate_name are exposed through getters
 * only.
 */
package com.dorromex.port.model.common;

/**
 * Licence-plate colour option.
 */
public class VehiclePlateModel {

    private String id;
    private String plate_name;

    public String getId() {
        return id;
    }

    public String getPlate_name() {
        return plate_name;
    }
}
