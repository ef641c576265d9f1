/*
 * Holds one car length option as strings and adapts it to the jdselector ISelectAble interface.
 * getName reads the display text from length_name, getId parses a number from the id string, and
 * getArg always returns null.
 */
package com.dorromex.port.model.common;

import chihane.jdselector.ISelectAble;

public class CarLengthModel implements ISelectAble {

    private String id;
    private String length_name;
    private String status;

    public String getCar_length_id() {
        return id;
    }

    public void setCar_length_id(String car_length_id) {
        this.id = car_length_id;
    }

    public String getCar_length_value() {
        return length_name;
    }

    public void setCar_length_value(String car_length_value) {
        this.length_name = car_length_value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getName() {
        return length_name;
    }

    @Override
    public int getId() {
        // A null or non-numeric id prints a stack trace and leaves 0, so "12" gives 12 but "abc"
        // gives 0.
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
