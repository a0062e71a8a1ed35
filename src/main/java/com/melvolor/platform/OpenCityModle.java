/*
 * Plain holder for one row of the city table, with a nullable key, name and visibility flag. The
 * DAO fills it through the full constructor or the setters, and writes the generated id back after
 * an insert.
 */
package com.melvolor.platform;

/**
 * Entity mapped to table "OPEN_CITY_MODLE".
 */
public class OpenCityModle {

    private Long id;
    private String name;
    private Boolean is_show;

    public OpenCityModle() {
    }

    public OpenCityModle(Long id, String name, Boolean is_show) {
        this.id = id;
        this.name = name;
        this.is_show = is_show;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIs_show() {
        return is_show;
    }

    public void setIs_show(Boolean is_show) {
        this.is_show = is_show;
    }

}
