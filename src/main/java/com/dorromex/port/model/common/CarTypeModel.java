/*
 * Holds one car type option as strings and adapts it to ISelectAble. getName returns
 * category_name, getId parses the id string, and getArg always returns null.
 */
package com.dorromex.port.model.common;

import chihane.jdselector.ISelectAble;

public class CarTypeModel implements ISelectAble {

    private String id;
    private String category_name;
    private String status;

    public String getCar_type_id() {
        return id;
    }

    public void setCar_type_id(String car_type_id) {
        this.id = car_type_id;
    }

    public String getCar_type_name() {
        return category_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.category_name = car_type_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getName() {
        return category_name;
    }

    @Override
    public int getId() {
        // If id is null or not an integer, the exception is printed and 0 is returned, so "7"
        // gives 7 while "7a" gives 0.
        int i = 0;
        try {
            i = Integer.parseInt(id);
        }catch (NumberFormatException ex){
            ex.printStackTrace();
        }
        return i;
    }

    @Override
    public Object getArg() {
        return null;
    }
}
