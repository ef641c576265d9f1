package com.dorromex.port.greendao;

import chihane.jdselector.ISelectAble;

/**
 * greenDAO entity: one province, city or district. Top-level rows have pid "100000"; the others
 * carry the id of their parent.
 */
public class City implements ISelectAble {

    private int id;
    private String pid;
    private String name;

    public City() {
    }

    public City(int id, String pid, String name) {
        this.id = id;
        this.pid = pid;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getArg() {
        return null;
    }
}
