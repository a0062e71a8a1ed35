/*
 * Plain holder that pairs a numeric city id with a city name.
 */
package com.melvolor.project.business.home.city;

public class CityData {

    public int cityId;

    public String cityName;

}
