/*
 * Holds one country from the plain list that queryAllCountry returns; Gson fills both fields.
 */
package com.dalbetra.baselib.entity;

/**
 * One country of the finance calendar: its name and the address of its flag.
 */
public class CountryFlag {

    private String name;
    private String flag;

    public String getName() {
        return name;
    }

    public String getFlag() {
        return flag;
    }
}
