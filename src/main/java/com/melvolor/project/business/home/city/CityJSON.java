package com.melvolor.project.business.home.city;

/**
 * One city of the server's city list, as fastjson fills it.
 */
public class CityJSON {

    private long id;

    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
